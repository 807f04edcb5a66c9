/*
 * Lets the user add, edit or pick a delivery address, choosing province, city and area in three
 * cascading single-choice dialogs fed by a local SQLite table whose path column gives the level
 * (2, 3, 4) and whose parentid links each row to its parent. The type extra picks the mode: 2
 * edits the passed AddressBean, 3 hands the region and detail back with result code 3, anything
 * else adds. findBodyViewById must read type before process opens db and loads the lists. Save
 * validates, copies the ids at the shared position indices, and posts them; inflateContentViews
 * shows the outcome and finishes with code 500.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.AddressBean;
import com.zentavio.bean.UpdateBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AreaDatabaseHelper;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.InputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HandlerLeak is suppressed for the anonymous Handler in myHandler, which holds an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class CAddressManagerActivity extends BaseActivity implements DialogInterface.OnKeyListener{
	protected String area_value;
	protected String postcode_value;
	/**
	 * Also read from the type extra: 3 is pick-only mode, which hides name and phone and sends no
	 * request, and 1 turns on the phone-format check.
	 */
	private int type=0;//0表示新增，2表示编辑
	private RelativeLayout activityHead;
	private TextView textBack;
	private TextView textTitle;
	private TextView textNext;
	
	private View addressManagerBody;
	private TextView delete,textDefault,textP,textC,textA;
	/**
	 * Ids of the chosen province, city and area plus the edited record's fields; in edit mode they
	 * start from the AddressBean, and the list loaders compare row ids with them to find the
	 * starting positions.
	 */
	private String provinceValue,cityValue,addrValue,areaValue,phoneValue,consigneeValue,addressid;
	private String zip;
	/**
	 * isEditor is set on each save press (true only in type 2) so showDialog can tell an edit
	 * reply from a delete reply; isEdit turns true once focus clears the phone field in edit mode,
	 * forcing the phone-format check.
	 */
	private boolean isEditor=false,isEdit=false;
	private EditText consignee_edit, mobile_edit,addr_edit,edit_youbian;
	/**
	 * One builder, created in process, reused by every showDialog call; each call sets the message
	 * and button again before show.
	 */
	private AlertDialog.Builder adb;
	private UpdateBean addressBack;
	private ArrayList<Area> areaList;
	private String[] aArray;
	private AreaDatabaseHelper cityDBHelper;
	private ArrayList<Province> privinceList;
	private ArrayList<City> cityList;
	/**
	 * Positions of the current choice in privinceList, cityList and areaList; they preselect
	 * picker rows, fill the labels and choose the ids sent on save, so they must stay within the
	 * current list sizes.
	 */
	private int pCurrentPlocation;
	private int cCurrentPlocation;
	private int aCurrentPlocation;
	/**
	 * Display names in list order, so entry i of pArray, cArray or aArray names element i of the
	 * matching list; rebuilt by the init*Data methods after each reload.
	 */
	private String[] pArray;
	private String[] cArray;
	/**
	 * Id of the dialog last built by onCreateDialog, used by onKey to remove it.
	 */
	private int index;
	/**
	 * Readable connection opened in process; every query below needs it, and onDestroy closes it.
	 */
	private SQLiteDatabase db;
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is posted by the worker thread in process once getProvinceList has
			// finished, so initSelCity touches the views on the main thread with the list ready.
			if(msg.what==1){
				initSelCity();
			}
		}
	};
	@Override
	public View createHead() {
		this.activityHead = ((RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null));
		findHeadViewById();
		
		return activityHead;
	}
	/**
	 * Shows back, title and save in the header; back and save share one listener that dispatches
	 * on view id.
	 */
	private void findHeadViewById() {
		textBack=(TextView) activityHead.findViewById(R.id.textBack);
		textTitle=(TextView) activityHead.findViewById(R.id.title);
		textNext=(TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.VISIBLE);
		textTitle.setText("收货地址");
		textNext.setText("保存");
		//设置监听
		MyOnClickListener myOnClickListener=new MyOnClickListener();
		textBack.setOnClickListener(myOnClickListener);
		textNext.setOnClickListener(myOnClickListener);
	}
	@Override
	public View createScrollBody() {
		this.addressManagerBody = getLayoutInflater().inflate(
				R.layout.addressmanager_activity, null);
		findBodyViewById();
		return addressManagerBody;
	}
	protected void findBodyViewById() {
		// type is read here, before process runs, and process branches on it.
		type=getIntent().getIntExtra("type", 0);
		// Pick-only mode hides the name and phone rows; checkInputValue skips their checks for the
		// same type.
		if(type==3){
			addressManagerBody.findViewById(R.id.addressManager_layout_name).setVisibility(View.GONE);
			addressManagerBody.findViewById(R.id.addressManager_layout_phone).setVisibility(View.GONE);
		}
		consignee_edit=(EditText) addressManagerBody.findViewById(R.id.editConsignee);
		mobile_edit=(EditText) addressManagerBody.findViewById(R.id.editMobile);
		mobile_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// In edit mode, focusing the phone clears the stored number and sets isEdit, so
				// the new number must pass the format check in checkInputValue.
				if(hasFocus&&type==2){
					mobile_edit.setText("");
					isEdit=true;	
				}
			}
		});
		addr_edit=(EditText) addressManagerBody.findViewById(R.id.editAddr);
		addr_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the address in edit mode also clears it; no flag is needed because the
				// address is checked in every mode.
				if(hasFocus&&type==2){
					addr_edit.setText("");	
				}
			}
		});
		
		delete=(TextView) addressManagerBody.findViewById(R.id.textDelete);
		delete.setVisibility(View.GONE);
		textDefault=(TextView) addressManagerBody.findViewById(R.id.textDefault);
		textDefault.setVisibility(View.GONE);
		textP=(TextView) addressManagerBody.findViewById(R.id.text_address_privince);
		textC=(TextView) addressManagerBody.findViewById(R.id.text_address_city);
		textA=(TextView) addressManagerBody.findViewById(R.id.text_address_area);
	}
	/**
	 * Edit-mode setup run on the main thread from process: fills the fields from the addressbean
	 * extra, then loads provinces and the cascade synchronously, using the bean's ids to preselect
	 * positions. getProvinceList must run before initSelCity, which reads privinceList.
	 */
	private void initEditContent(){
		delete.setVisibility(View.GONE);
		textDefault.setVisibility(View.GONE);
		textNext.setText("保存");
		type=2;
		AddressBean address = (AddressBean) getIntent().getSerializableExtra("addressbean");
		consigneeValue=address.name;
		provinceValue=address.province;
		cityValue=address.city;
		areaValue=address.area;
		addrValue=address.detail;
		addressid=address.id;
		phoneValue=address.mobile;
		zip=address.zip;
		consignee_edit.setText(consigneeValue);
		mobile_edit.setText(phoneValue);
		addr_edit.setText(addrValue);
		getProvinceList();
		initSelCity();
	}
	/**
	 * Rows from the area table; the queries here fill only id, name and father, so isShow and
	 * postCode print as null in toString.
	 */
	class Province{
		public String provinceId;
		public String provincName;
		@Override
		public String toString() {
			return "Province{provinceId='" + provinceId + "', provincName='"
					+ provincName + "'}";
		}
	}
	
	class City{
		public String cityID;
		public String cityName;
		public String father;
		public String isShow;
		@Override
		public String toString() {
			return "City{cityID='" + cityID + "', cityName='" + cityName
					+ "', father='" + father + "', isShow='" + isShow + "'}";
		}

	}
	class Area{
		public String areaId;
		public String areaName;
		public String father;
		public String isShow;
		public String postCode;
		@Override
		public String toString() {
			return "Area{areaId='" + areaId + "', areaName='" + areaName
					+ "', father='" + father + "', isShow='" + isShow
					+ "', postCode='" + postCode + "'}";
		}

	}
	/**
	 * Loads every path = 2 row as a province and stores in pCurrentPlocation the list position of
	 * the row whose id equals provinceValue; if none matches, the previous position is kept (0 at
	 * first). On a query error the exception is printed and the list keeps whatever rows were
	 * read.
	 */
	private void getProvinceList(){
		privinceList = new ArrayList<Province>();
		String[] columns = { "id", "name" };
		Cursor cursor = null;
		try {
			cursor = db.query(AreaDatabaseHelper.tableName, columns,
					"path = 2", null, null, null, null);
			while (cursor.moveToNext()) {
				Province province=new Province();
				province.provinceId=cursor.getString(0);
				province.provincName=cursor.getString(1);
				if(province.provinceId.equals(provinceValue)){
					pCurrentPlocation=privinceList.size();
				}
				privinceList.add(province);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			if (cursor != null) {
				cursor.close();
				cursor=null;
			}
		}
	}
	/**
	 * An empty list gives an empty array; the city and area versions below work the same way.
	 */
	private void initProvinceData(){
		pArray=new String[privinceList.size()];
		for (int i=0;i<privinceList.size();i++) {
			String provincName=privinceList.get(i).provincName;
			pArray[i]=provincName;
		}
		
	}
	private void initCityData(){
		cArray=new String[cityList.size()];
		for (int i=0;i<cityList.size();i++) {
			String provincName=cityList.get(i).cityName;
			cArray[i]=provincName;
		}
	}
	private void initAreaData(){
		aArray=new String[areaList.size()];
		for (int i=0;i<areaList.size();i++) {
			String areaName=areaList.get(i).areaName;
			aArray[i]=areaName;
		}
	}
	/**
	 * Loads path = 3 rows whose parentid equals parentValue, quoted inside the selection string,
	 * and records in cCurrentPlocation the position of the row matching cityValue, keeping the old
	 * position when none matches. For example, if cityValue is the id of the third returned row,
	 * cCurrentPlocation becomes 2.
	 */
	private void getCityList(String parentValue) {
		cityList = new ArrayList<City>();
		String[] columns = {  "id", "name", "parentid" };
		String selection = "parentid = '" + parentValue+"'";
		selection=selection+" AND path = 3";
		Cursor cursor = null;
		try {
			cursor = db.query(AreaDatabaseHelper.tableName, columns,
					selection, null, null, null, null);
			while (cursor.moveToNext()) {
				City cityBean = new City();
				cityBean.cityID=cursor.getString(0);
				cityBean.cityName=cursor.getString(1);
				cityBean.father=cursor.getString(2);
				if(cityBean.cityID.equals(cityValue)){
					cCurrentPlocation=cityList.size();
				}
				cityList.add(cityBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			if (cursor != null) {
				cursor.close();
				cursor=null;
			}
		}
	}
	/**
	 * Same pattern one level down: path = 4 rows under the given city, with aCurrentPlocation set
	 * from areaValue.
	 */
	private void getArea(String parentValue){
		areaList = new ArrayList<Area>();
		String[] columns = {  "id", "name", "parentid" };
		String selection = "parentid = '" + parentValue+"'";
		selection=selection+" AND path = 4";
		Cursor cursor = null;
		try {
			DebugLog.logLongErrorAlt("查询区的数据sql="+selection);
			cursor = db.query(AreaDatabaseHelper.tableName, columns,
					selection, null, null, null, null);
			while (cursor.moveToNext()) {
				Area areaBean = new Area();
				areaBean.areaId=cursor.getString(0);
				areaBean.areaName=cursor.getString(1);
				areaBean.father=cursor.getString(2);
				if(areaBean.areaId.equals(areaValue)){
					aCurrentPlocation=areaList.size();
				}
				areaList.add(areaBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
				cursor=null;
			}
		}
	}
	/**
	 * Wires the picker and action listeners, then walks the cascade from the current province
	 * position: it loads that province's cities, then the areas of the current city, and writes
	 * the three labels. The area label is left blank when the city has no areas. The name arrays
	 * are built last from whatever lists were loaded. With no provinces, only the listeners are
	 * set.
	 */
	private void initSelCity(){
		textP.setOnClickListener(new TextClickListener(0));
		textC.setOnClickListener(new TextClickListener(1));
		textA.setOnClickListener(new TextClickListener(2));
		delete.setOnClickListener(new MyOnClickListener());
		textDefault.setOnClickListener(new MyOnClickListener());
		
		DebugLog.logLongErrorAlt("address>>initSelCity");
		if(privinceList.size()>0){
			getCityList(privinceList.get(pCurrentPlocation).provinceId);
			textP.setText(privinceList.get(pCurrentPlocation).provincName);
			if(cityList.size()>0){
				getArea(cityList.get(cCurrentPlocation).cityID);
				textC.setText(cityList.get(cCurrentPlocation).cityName);
				textA.setText(areaList.size()>0?areaList.get(aCurrentPlocation).areaName:"");
			}
			initProvinceData();
			initCityData();
			initAreaData();
		}
	}
	@Override
	public void inflateContentViews(Object content) {
		super.inflateContentViews(content);
		// The content is expected to be an UpdateBean; its value string decides which dialog
		// showDialog builds.
		addressBack=(UpdateBean) content;
		showDialog(addressBack.value);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Checks stop at the first failure and show its message. Type 3 skips the name checks and the
	 * empty-phone check.
	 */
	private boolean checkInputValue(){
		String consignee=consignee_edit.getText().toString().trim();
		
		// Rejects an empty or whitespace-only name.
		if(type!=3&&(consignee_edit.getText().toString()==null||"".equals(consignee_edit.getText().toString().trim()))){
			showSimpleAlertDialog(getString(R.string.no_name));
			return false;
		}
		// Length rule from haveNoEnoughcharacter: with at least one CJK character, 2 to 25
		// characters pass; otherwise 3 to 25.
		if(type!=3&&(TextUtils.isEmpty(consignee.trim())||haveNoEnoughcharacter(consignee.trim()))){
			DebugLog.logLongErrorAlt("consignee=="+consignee.length());
			showSimpleAlertDialog("请输入收货人姓名3-25个字符");
			return false;
		}
		// Rejects a name made only of digits, or one with no digit, Latin letter or CJK character.
		if(type!=3&&(isAllNumeric(consignee)||isAllSpecialCharacter(consignee))){
			showSimpleAlertDialog("您输入的真实姓名有误，不能全是数字和特殊符号");
			return false;
		}
		if(type!=3&&(mobile_edit.getText().toString()==null||"".equals(mobile_edit.getText().toString().trim()))){
			showSimpleAlertDialog(getString(R.string.no_phone));
			return false;
		}
		// The format is checked only in type 1 or after the phone was cleared in edit mode, so an
		// untouched stored number in edit mode is sent as is; any non-empty message from
		// InputValidator counts as a failure.
		if((type==1||isEdit)&&!"".equals(InputValidator.validatePhoneError(mobile_edit.getText().toString()))){
			showSimpleAlertDialog(getString(R.string.error_phone));
			return false;
		}
		// Address weight must be 5 to 120, with CJK characters counted twice, per
		// checkCharacterCountIsAvailable.
		if(TextUtils.isEmpty(addr_edit.getText().toString().trim())
				||!checkCharacterCountIsAvailable(addr_edit.getText().toString().trim())){
			DebugLog.logLongError(TextUtils.isEmpty(addr_edit.getText().toString().trim())+"==="+isEdit+"----"+!checkCharacterCountIsAvailable(addr_edit.getText().toString().trim()));
			showSimpleAlertDialog("您输入收货人地址有误，5-120个字符");
			return false;
		}
		// Rejects addresses made only of digits, only of Latin letters, or only of symbols.
		if(isAllNumeric(addr_edit.getText().toString().trim())||isAllSpecialCharacter(addr_edit.getText().toString().trim())||isAllEnglishWords(addr_edit.getText().toString().trim())){
			showSimpleAlertDialog("请输入正确的收货地址");
			return false;
		}
		// The area label is blank when the chosen city has no areas, so this blocks saving without
		// an area.
		if("".equals(textA.getText().toString())){
			showSimpleAlertDialog(getString(R.string.no_area));
			return false;
		}
		return true;
	}
	/**
	 * Returns true for an empty or whitespace-only string because the loop never runs; otherwise
	 * every char must fall in the U+4E00 to U+9FA6 range tested throughout this class.
	 */
	private boolean isAllChinese(String value){
		char cha[]=value.trim().toCharArray();
		
		DebugLog.logLongErrorAlt("cha=="+cha.length);
		if(cha.length>0){
			for (int i=0;i<cha.length;i++) {
				if(cha[i]<'\u4E00'||cha[i]>'\u9fa6'){
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Returns false when the trimmed length is acceptable: 2 to 25 if any char is CJK, else 3 to
	 * 25. Example: a two-character CJK name meets the inner test with length 2 and returns false,
	 * while "ab" skips it, fails the length-3 test and returns true. Empty input returns true.
	 */
	public boolean haveNoEnoughcharacter(String value){
		char cha[]=value.trim().toCharArray();//如果有中文的情况下，字符最少为2个字符
		
		DebugLog.logLongErrorAlt("cha=="+cha.length);
		if(cha.length>0){
			for (int i=0;i<cha.length;i++) {
				if(cha[i]>='\u4E00'&&cha[i]<='\u9fa6'){
					if(cha.length>=2&&cha.length<26){
						return false;
					}else{
						continue;
					}
				}
			}
			if(cha.length>2&&cha.length<26){
				return false;
			}
		}
		return true;
	}
	/**
	 * The pattern uses *, so an empty string also counts as all letters; the same holds for
	 * isAllNumeric.
	 */
	public boolean isAllEnglishWords(String value){
		Pattern pattern = Pattern.compile("[A-Za-z]*");
		Matcher m = pattern.matcher(value);
		if(!m.matches()){
			return false;
		}else{
			return true;
		}
		
	}

	public boolean isAllNumeric(String value){
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(value);
		if(!isNum.matches()){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * True when no char is a digit, an ASCII letter or a CJK character, which includes the empty
	 * string.
	 */
	public boolean isAllSpecialCharacter(String string){  
		char[] arrayStr = string.toCharArray();
		for(int i=0;i<arrayStr.length;i++){
			if(arrayStr[i]>='0'&&arrayStr[i]<='9'||arrayStr[i]>='A'&&arrayStr[i]<='Z'||arrayStr[i]>='a'&&arrayStr[i]<='z'||arrayStr[i]>='\u4E00'&&arrayStr[i]<='\u9fa6'){
				return false;
			}
		}
		return true;
	}
	/**
	 * Weighs CJK characters as 2 and all others as 1, and accepts totals from 5 to 120. Example:
	 * three CJK characters plus one digit weigh 7 and pass; four ASCII letters weigh 4 and fail.
	 */
	public boolean checkCharacterCountIsAvailable(String value){
		char[] arrayStr = value.toCharArray();
		int chineseCount=0;
		DebugLog.logLongErrorAlt("收货人地址字符数=="+arrayStr.length);
		for(int i=0;i<arrayStr.length;i++){
			if(arrayStr[i]>='\u4E00'&&arrayStr[i]<='\u9fa6'){
				chineseCount++;
				chineseCount++;
			}else{
				chineseCount++;
			}
		}
		DebugLog.logLongErrorAlt("字符个数=="+chineseCount);
		if(chineseCount>=5&&chineseCount<=120){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Maps null to empty, trims, and replaces newlines with tabs; used for phone and detail before
	 * they are sent or returned.
	 */
	private String isNull(String value){
		if(value==null)
			return "";
		return value.trim().replace('\n', '\t');
	}
	private class MyOnClickListener implements View.OnClickListener{

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Save path; isEditor records whether the coming reply belongs to an edit.
			if(v.getId()==R.id.textNext){
				if(type==2){
					isEditor=true;
				}else{
					isEditor=false;
				}
				// Records an analytics event on every save press, before validation.
				MobclickAgent.onEvent(CAddressManagerActivity.this, "1079");
				if(checkInputValue()){
					// After validation, the ids at the current positions replace the stored
					// values; an empty list leaves the earlier value, which in edit mode is the
					// bean's id.
					if(privinceList.size()>0)
						provinceValue=privinceList.get(pCurrentPlocation).provinceId;
					if(cityList.size()>0){
						cityValue=cityList.get(cCurrentPlocation).cityID;
					}
					if(areaList.size()>0){
						areaValue=areaList.get(aCurrentPlocation).areaId;
					}
					// Dispatch by mode: 2 edits, 3 returns locally, anything else adds.
					if(type==2){
						updateData();
					}else if(type==3){
						addLogoutAddr();
					}else{
						addAddr();
					}
				}
			}else if(v.getId()==R.id.textBack){
				// Back sets result code 0 with result true, then runs the normal back handling.
				Intent intent=new Intent();
				intent.putExtra("result", true);
				setResult(0, intent);
				onBackPressed();
			}else if(v.getId()==R.id.textDefault){
				defaultAddr();
			}else if(v.getId()==R.id.textDelete){
				// Delete asks for confirmation; only the positive button sends the request.
				new AlertDialog.Builder(CAddressManagerActivity.this)
				.setTitle(getString(R.string.sure_delete))
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener(){
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int id) { 
						deleteAddr();
						SensorsDataAutoTrackHelper.trackDialog(dialog, id);
					}
				})    
				.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener(){
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int id) { 
						SensorsDataAutoTrackHelper.trackDialog(dialog, id);
					}
				})  
				.show();							
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
		
	}
	private class TextClickListener implements View.OnClickListener {

		/**
		 * Dialog id 0, 1 or 2 for the province, city or area picker.
		 */
		int index;

		public TextClickListener(int index) {
			this.index = index;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Removing first discards the cached managed dialog, so onCreateDialog rebuilds it
			// from the current arrays and positions.
			CAddressManagerActivity.this.removeDialog(index);
			CAddressManagerActivity.this.showDialog(index);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}
	/**
	 * The name is sent as typed, while phone and detail pass through isNull; the region ids come
	 * from the save handler.
	 */
	private void addAddr(){
        Map<String, String> params = new HashMap<String, String>();
        
		params.put("name", consignee_edit.getText().toString());
        params.put("mobilephone", isNull(mobile_edit.getText().toString()));
        params.put("province", provinceValue);
        params.put("city", cityValue);
        params.put("area", areaValue);
        params.put("detail", isNull(addr_edit.getText().toString()));
        
        mRequestTask  = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_ADDRESS_ADD, params);
        
	}
	/*
	* 不请求服务器，直接把所选地址作为结果返回给调用页面
	* */
	private void addLogoutAddr(){
		StringBuffer buffer=new StringBuffer();
		// The labels are joined with no separator, so labels A, B and C give the location ABC.
		buffer.append(textP.getText().toString()).append(textC.getText().toString()).append(textA.getText().toString());
		Intent intent=new Intent();
		intent.putExtra("province", provinceValue);
		intent.putExtra("city", cityValue);
		intent.putExtra("area", areaValue);
		intent.putExtra("location", buffer.toString());
		intent.putExtra("addressDetail", isNull(addr_edit.getText().toString()));
		// Result code 3 and finish, with no request sent.
		setResult(3, intent);
		finish();
	}
	/**
	 * Delete and default send only addressid, which is assigned only in initEditContent, so they
	 * belong to edit mode.
	 */
	private void deleteAddr(){
        Map<String, String> params = new HashMap<String, String>();
        
		params.put("id", addressid);
        
        mRequestTask  = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_ADDRESS_DEL, params);
        
	}
	private void defaultAddr(){
        Map<String, String> params = new HashMap<String, String>();
       
		params.put("id", addressid);
        
        mRequestTask  = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_ADDRESS_DEF, params);
        
	}
	/**
	 * Same parameters as addAddr, plus the record id.
	 */
	private void updateData(){
        Map<String, String> params = new HashMap<String, String>();
        
		params.put("id", addressid);
		params.put("name", consignee_edit.getText().toString());
        params.put("mobilephone", isNull(mobile_edit.getText().toString()));
        params.put("province", provinceValue);
        params.put("city", cityValue);
        params.put("area", areaValue);
        params.put("detail", isNull(addr_edit.getText().toString()));
        
        mRequestTask  = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_ADDRESS_EDIT, params);
        
	}
	private void showDialog(String value){
		// No dialog is built once the activity is inactive, and no result is set then.
		if(!mIsActive){
			return;
		}
		// Any value containing "error" is a failure: pressing back sets result false with code 500
		// and finishes.
		if (value.indexOf("error") >= 0) {
			adb.setTitle(getString(R.string.tip_title1));
			adb.setMessage(getString(R.string.operate_error));
			adb.setPositiveButton(getString(R.string.back),
					new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.putExtra("result", false);
							setResult(500, intent);
							finish();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					});
			adb.setCancelable(false);
			adb.show();
		} else {
			// In edit mode the message depends on isEditor: true after a save press, false for
			// delete.
			if(type==2){
				if (isEditor) {
					adb.setTitle(getString(R.string.tip_title1));
					adb.setMessage("修改地址成功");
					adb.setPositiveButton(getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.putExtra("result", true);
									setResult(500, intent);
									finish();
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							});
				} else {
					adb.setMessage("删除地址成功");
					adb.setPositiveButton(getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.putExtra("result", true);
									setResult(500, intent);
									finish();
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							});
				}
			}else{
				adb.setTitle(getString(R.string.tip_title1));
				adb.setMessage("增加地址成功");
				adb.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.putExtra("result", true);
								setResult(500, intent);
								finish();
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						});
			}
			
			// Not cancelable, so the activity finishes only through the dialog button.
			adb.setCancelable(false);
			adb.show();
		}
		
	}
	@Override
	protected void initialize() {
		mHideInfoBar=true;
		mHideTitleBar=true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop=false;
		//设置当前分析页面统计
		mCurrentPage = 5;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int index) {
		Dialog dialog=null;
		// Stores index so onKey can remove this dialog.
		this.index = index;
		switch (index) {
		// Picking a province reloads its cities and the first city's areas, resets city and area
		// to position 0, and refreshes the labels; with no cities, both arrays become null and the
		// labels are cleared.
		case 0: {
			dialog = new AlertDialog.Builder(CAddressManagerActivity.this).setTitle(
					"省").setSingleChoiceItems(pArray,pCurrentPlocation,
					new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog,
								int which) {
							provinceValue=privinceList.get(which).provinceId;
							getCityList(provinceValue);
							if(cityList.size()>0){
								getArea(cityList.get(0).cityID);
								initCityData();
								initAreaData();
							}else{
								cArray=null;
								aArray=null;
							}
							pCurrentPlocation=which;
							cCurrentPlocation=0;
							aCurrentPlocation=0;
							textP.setText(privinceList.get(which).provincName);
							if(cArray==null||cArray.length==0){
								textC.setText("");
							}else{
								textC.setText(cArray[0]);
							}
							if(aArray==null||aArray.length==0){
								textA.setText("");
							}else{
								textA.setText(aArray[0]);
							}
							// Removed after a pick so the next open rebuilds it with fresh data.
							removeDialog(0);
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).setOnKeyListener(this).create();
			break;
		}
		case 1: {
			dialog = new AlertDialog.Builder(CAddressManagerActivity.this).setTitle(
					"市").setSingleChoiceItems(cArray,cCurrentPlocation,
					new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog,
								int which) {
							// Picking a city reloads its areas and resets the area to the first one.
							cityValue=cityList.get(which).cityID;
							if(cityList.size()>0){
								getArea(cityValue);
								initAreaData();
							}else{
								aArray=null;
							}
							cCurrentPlocation=which;
							aCurrentPlocation=0;
							textC.setText(cityList.get(which).cityName);
							if(aArray==null||aArray.length==0){
								textA.setText("");
							}else{
								textA.setText(aArray[0]);
							}
							removeDialog(1);
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).setOnKeyListener(this).create();
			break;
		}
		
		// Only the area changes here; no list is reloaded.
		case 2: {
			dialog = new AlertDialog.Builder(CAddressManagerActivity.this).setTitle(
					"区").setSingleChoiceItems(aArray,aCurrentPlocation,
					new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog,
								int which) {
							aCurrentPlocation=which;
							areaValue=areaList.get(which).areaId;
							textA.setText(areaList.get(which).areaName);
							removeDialog(2);
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).setOnKeyListener(this).create();
			break;
		}
		
		}
		// The dialog window gets no title bar and the fullscreen flags before it is returned for
		// showing.
		if (dialog != null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		return dialog;
	}
	@Override
	protected void process(Bundle bundle) {
		// The builder and database are created before either branch, since both branches load
		// lists and showDialog needs adb.
		adb = new AlertDialog.Builder(this);
		cityDBHelper = new AreaDatabaseHelper(this);
		db = cityDBHelper.getReadableDatabase();
		// Edit mode loads on the main thread; add and pick modes load provinces on a worker thread
		// and let myHandler run initSelCity.
		if(type==2){
			initEditContent();
			textTitle.setText("编辑收货地址");
			delete.setVisibility(View.VISIBLE);
		}else{
			textTitle.setText("新增地址");
			delete.setVisibility(View.GONE);
			textDefault.setVisibility(View.GONE);
			textNext.setText("保存");
			new Thread(new Runnable() {
				@Override
				public void run() {
					getProvinceList();
					myHandler.sendMessage(myHandler.obtainMessage(1));
				}
			}).start();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper and the connection it opened.
		if(cityDBHelper!=null){
			cityDBHelper.close();
		}
		if(db!=null){
			db.close();
		}
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Any key removes the last built picker; returning false keeps the default key handling,
		// such as dismissing on back.
		removeDialog(index);
		return false;
	}
	
	
}
