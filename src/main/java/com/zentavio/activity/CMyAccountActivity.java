/*
 * Shows the signed-in user's profile (name, gender, birthday and region) and lets the user set or
 * change it, with links to address, phone-binding and account-security screens. process opens a
 * local area database and loads provinces (path 2) and the cities of the checked province (path 3)
 * into lists plus parallel name arrays. Two chained single-choice dialogs read those arrays. Every
 * edit sends the same request; requestIdentify is set first so inflateContentViews knows which row
 * to update when the ImproveMemberInfo answer arrives. getCityList queries db, which process opens
 * and onDestroy closes.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ImproveMemberInfo;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.UserInfo;
import com.zentavio.bean.UserInfoBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AreaDatabaseHelper;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ActionSheet;
import com.zentavio.view.MoreNewItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the address, phone, security, gender and birthday rows, as
 * the gender sheet's item listener, and as the key listener of both area dialogs.
 */
public class CMyAccountActivity extends BaseActivity implements View.OnClickListener,
		ActionSheet.OnItemClickListener, DialogInterface.OnKeyListener {

	private MoreNewItemView moreNewItemName;

	private MoreNewItemView moreNewItemGender;

	private MoreNewItemView moreNewItemBirth;

	private MoreNewItemView moreNewItemAddress;

	private MoreNewItemView moreNewItemModifyPhone;

	private MoreNewItemView account_safe;

	private RelativeLayout activityHead;

	private LinearLayout activityBody;

	/**
	 * Ids of the current province and city. getProvinceList and getCityList compare each row id to
	 * these to preset the checked dialog positions.
	 */
	private String provinceValue = "";
	private String cityValue = "";

	private MoreNewItemView moreNewItemArea;

	private AreaDatabaseHelper cityDBHelper;
	private SQLiteDatabase db;

	/**
	 * Display names parallel to privinceList and cityList, index for index, so a dialog's `which`
	 * can be used directly on the list.
	 */
	private String[] pArray;
	private String[] cArray;
	private ArrayList<Province> privinceList;
	private ArrayList<City> cityList;
	/**
	 * Region text built across both dialogs as "province city"; written to the area row after a
	 * successful save or by setMoreNewItemArea.
	 */
	private String areaName;
	/**
	 * Id of the dialog onCreateDialog built last; onKey removes it.
	 */
	private int index;

	/**
	 * Checked positions passed to the province and city dialogs.
	 */
	private int pCurrentPlocation;
	private int cCurrentPlocation;

	View viewline2;

	/**
	 * One area1 row with path 3. getCityList fills the first three fields; isShow is left null.
	 */
	class City {
		public String cityID;
		public String cityName;
		public String father;
		public String isShow;

		@Override
		public String toString() {
			return "City{" +
					"cityID='" + cityID + '\'' +
					", cityName='" + cityName + '\'' +
					", father='" + father + '\'' +
					", isShow='" + isShow + '\'' +
					'}';
		}
	}

	/**
	 * One area1 row with path 2.
	 */
	class Province {
		public String provinceId;
		public String provincName;

		@Override
		public String toString() {
			return "Province{" +
					"provinceId='" + provinceId + '\'' +
					", provincName='" + provincName + '\'' +
					'}';
		}
	}

	/**
	 * 请求标识，1修改性别2修改生日3修改地区
	 */
	private int requestIdentify = 0;

	/**
	 * Inflates the shared header and wires its title and back text before returning it to the base
	 * class.
	 */
	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		TextView headTitlte = (TextView) activityHead.findViewById(R.id.title);
		headTitlte.setVisibility(View.VISIBLE);
		headTitlte.setText("我的账户");

		TextView headBack = (TextView) activityHead.findViewById(R.id.textBack);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_my_account, null);
		findBodyViewById();
		return activityBody;
	}

	String genderTemp = "";
	String birthday = "";

	/**
	 * Binds the body rows. Gender and birthday get listeners only later, in setUserData, when
	 * their value is empty; the area row opens dialog 0.
	 */
	private void findBodyViewById() {
		moreNewItemName = (MoreNewItemView) activityBody
				.findViewById(R.id.more_item_new_name);
		moreNewItemName.hideArrow();
		moreNewItemGender = (MoreNewItemView) activityBody
				.findViewById(R.id.more_item_new_gender);
		moreNewItemBirth = (MoreNewItemView) activityBody
				.findViewById(R.id.more_item_new_birth);
		moreNewItemArea=(MoreNewItemView) activityBody
				.findViewById(R.id.more_item_new_area);
		moreNewItemArea.setOnClickListener(new TextClickListener(0));
		moreNewItemAddress = (MoreNewItemView) activityBody
				.findViewById(R.id.more_item_new_address);
		moreNewItemAddress.setOnClickListener(this);
		
		
		String loginSource = UserEntityBean.getInstance().getLoginSource();
		"federatedLogin".equals(loginSource);//联合登录
		
		moreNewItemModifyPhone = (MoreNewItemView) activityBody
				.findViewById(R.id.more_item_new_modify_phone);
		viewline2 = activityBody.findViewById(R.id.view_line2);
		moreNewItemModifyPhone.setOnClickListener(this);

		account_safe = (MoreNewItemView)activityBody.findViewById(R.id.account_safe);
		account_safe.setOnClickListener(this);
		// refreshUI touches moreNewItemModifyPhone and viewline2, so it must run after they are
		// looked up.
		refreshUI();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_item_new_address:
			Intent intent = new Intent();
			intent.putExtra("from", 1);
			startActivity("115000", 0, intent);
			break;
		case R.id.more_item_new_modify_phone:
			UserEntityBean loginBean = UserEntityBean.getInstance();
			// The binding screen opens only for unverified users; refreshUI hides this row for
			// verified ones.
			if (!loginBean.isVerify()) {
				startActivity("102357", 0, new Intent());
			}
			break;
		case R.id.account_safe:
			startActivity(new Intent(this,AccountSafeActivity.class));
			break;
		case R.id.more_item_new_gender:
			// The style is applied before the sheet is built in showActionSheet.
			setTheme(R.style.ActionSheetStyleIOS7);
			showActionSheet();
			break;

		case R.id.more_item_new_birth:
			// 选择生日
			long mpresentTime = System.currentTimeMillis();
			Calendar myCalendar = Calendar.getInstance();
			myCalendar.setTimeInMillis(mpresentTime);
			int nowYear = myCalendar.get(Calendar.YEAR);
			int nowMonth = myCalendar.get(Calendar.MONTH);
			int nowDay = myCalendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Map<String, String> param = new HashMap<String, String>();
					// monthOfYear is zero-based, hence +1; year 1990, month 0, day 5 gives
					// "1990-1-5", with no zero padding.
					birthday = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
					DebugLog.logLongErrorAlt("birthday--->" + birthday);
					param.put("birthday", birthday);
					requestIdentify = 2;
					sendEditPersonnalInfoRequest(param);
				}
			};
			new DatePickerDialog(this, date, nowYear, nowMonth, nowDay)
					.show();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Item 0 is male and item 1 female; onItemClick receives these positions.
	 */
	public void showActionSheet() {
		ActionSheet actionSheet = new ActionSheet(this);
		actionSheet.setTitleText("取消");
		actionSheet.setItems("男", "女");
		actionSheet.setOnItemClickListener(this);
		actionSheet.enableCancel(true);
		actionSheet.showSheet();
	}

	@Override
	public void onItemClick(int position) {
		String result="";
		if (position == 0) {
			result = "1";
			genderTemp = "男";
			moreNewItemGender.getContentView().setText(genderTemp);
			moreNewItemGender.hideArrow();
		} else {
			if (1 == position) {
				result = "2";
				genderTemp = "女";
				moreNewItemGender.getContentView().setText(genderTemp);
				moreNewItemGender.hideArrow();
			}
		}
		requestIdentify = 1;
		Map<String, String> param = new HashMap<String, String>();
		param.put("gender", result);
		sendEditPersonnalInfoRequest(param);
	}

	@Override
	protected void onResume() {
		// 刷新界面
		super.onResume();
		// Re-reads the verification state each time the screen comes back, so the phone row
		// follows any change made elsewhere.
		refreshUI();
	}

	private void refreshUI() {
		UserEntityBean instance = UserEntityBean.getInstance();
		if (instance.isVerify()) {
			moreNewItemModifyPhone.setVisibility(View.GONE);
			viewline2.setVisibility(View.GONE);
		} else {
			moreNewItemModifyPhone.setVisibility(View.VISIBLE);
			viewline2.setVisibility(View.VISIBLE);
			moreNewItemModifyPhone.getTitleView().setText("绑定手机号");
		}
	}

	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);
		if(result==null)
			return;
		if (result instanceof UserInfoBean) {
			UserInfoBean userInfoBean = (UserInfoBean) result;
			UserInfo userinfo = userInfoBean.getUserinfo();
			DebugLog.logLongInfo("hhh", "UserInfoBean----"+userInfoBean.toString());
			setUserData(userinfo);
		} else if (result instanceof ImproveMemberInfo) {
			ImproveMemberInfo info = (ImproveMemberInfo) result;
			DebugLog.logLongErrorAlt("ImproveMemberInfo--->" + info.toString());
			// When flag is false nothing is reverted, so a gender picked in onItemClick stays on
			// screen.
			if (info.flag) {
				if (1 == requestIdentify) {
					moreNewItemGender.getContentView().setText(genderTemp);
					moreNewItemGender.hideArrow();
					// Removing the listener makes gender settable once, matching the "设置后不可修改"
					// placeholder set in setUserData; birthday gets the same treatment below.
					moreNewItemGender.setOnClickListener(null);
				} else if (2 == requestIdentify) {
					moreNewItemBirth.getContentView().setText(birthday);
					moreNewItemBirth.hideArrow();
					moreNewItemBirth.setOnClickListener(null);
				}else if(3 == requestIdentify){
					// The area row keeps its listener, so the region can be changed again.
					moreNewItemArea.getContentView().setText(areaName);
				}
				DebugLog.logLongErrorAlt("修改成功了！");
			}

		}
	}

	/**
	 * Carries the dialog id that a click should show.
	 */
	private class TextClickListener implements View.OnClickListener {
		int index;

		public TextClickListener(int index) {
			this.index = index;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			showDialog(index);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		index = id;
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this)
					.setTitle("省")
					.setSingleChoiceItems(pArray, pCurrentPlocation,
							new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int which) {
									provinceValue = privinceList
											.get(which).provinceId;
									DebugLog.logInfo("ws", "cccccccccccccccc"+which+"ddddddddddd"+provinceValue);
									// Reloads cityList for the chosen province. Any match with
									// cityValue is overridden because cCurrentPlocation is reset
									// to 0 below, so the city list opens with its first entry
									// checked.
									getCityList(provinceValue);
									if (cityList.size() > 0)
										initCityData();
									else
										cArray = null;
									pCurrentPlocation = which;
									cCurrentPlocation = 0;
									// areaName starts as the province name; the city dialog
									// appends the city.
									areaName=privinceList.get(which).provincName;
									// Drops the cached province dialog so the next showDialog(0)
									// uses the new pCurrentPlocation.
									removeDialog(0);
									showDialog(1);
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							}).setOnKeyListener(this).create();

			break;
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle("市")
					.setSingleChoiceItems(cArray, cCurrentPlocation,
							new DialogInterface.OnClickListener() {

								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int which) {
									cityValue = cityList.get(which).cityID;
									cCurrentPlocation = which;
									areaName=areaName + " " + cityList.get(which).cityName;

									removeDialog(1);

									// Re-reads both ids from the stored positions before building
									// the request.
									if (privinceList.size() > 0)
										provinceValue = privinceList.get(
												pCurrentPlocation).provinceId;
									if (cityList.size() > 0)
										cityValue = cityList
												.get(cCurrentPlocation).cityID;

									Map<String, String> param = new HashMap<String, String>();
									param.put("province", provinceValue);
									param.put("city", cityValue);
									// Set before sending so the response updates the area row.
									requestIdentify = 3;
									sendEditPersonnalInfoRequest(param);
									
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}

							}).setOnKeyListener(this).create();
			break;

		default:
			break;
		}
		// Every dialog built here is shown without a title and full screen.
		if (dialog != null) {
			// 全屏
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		return dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 在这里移除指定的dialog
		removeDialog(this.index);
		return false;
	}

	/**
	 * Copies names in list order so cArray indexes line up with cityList.
	 */
	private void initCityData() {

		cArray = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			String name = cityList.get(i).cityName;
			cArray[i] = name;
		}

	}

	private void initProvinceData() {
		pArray = new String[privinceList.size()];
		for (int i = 0; i < privinceList.size(); i++) {
			String name = privinceList.get(i).provincName;
			pArray[i] = name;
		}
	}

	/**
	 * Replaces cityList with the area1 rows whose parentid is id and path is 3, and records the
	 * index matching cityValue. On an exception the stack trace is printed and any rows read so
	 * far remain.
	 */
	private void getCityList(String id) {
		Log.e("info", "getCityList:id====== " + id);
		cityList = new ArrayList<City>();
		String[] day = {
				"id", "name", "parentid"
		};
		// Builds "parentid = ? AND path = 3"; id is bound as the argument.
		String where = "parentid" + " = ? AND " + "path" + " = "
				+ 3;
		Cursor cursor = null;
		try {
			cursor = db.query("area1", day, where, new String[] { String.valueOf(id) }, null, null, null);
			while (cursor.moveToNext()) {
				City city = new City();

				city.cityID = cursor.getString(0);
				city.cityName = cursor.getString(1);
				city.father = cursor.getString(2);
				if (city.cityID.equals(cityValue))
					cCurrentPlocation = cityList.size();

				cityList.add(city);
			}

			Log.e("info", "getCityList:id====== " + cityList.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Replaces privinceList with all area1 rows of path 2 and records the index matching
	 * provinceValue in pCurrentPlocation.
	 */
	private void getProvinceList() {
		privinceList = new ArrayList<Province>();
		String[] day = {
				"id", "name"
		};
		String where = "path" + " = " + 2;
		Cursor cursor = null;
		try {
			cursor = db.query("area1", day, where, null, null, null, null);
			while (cursor.moveToNext()) {
				Province province = new Province();
				province.provinceId = cursor.getString(0);
				province.provincName = cursor.getString(1);

				if (province.provinceId.equals(provinceValue))
					pCurrentPlocation = privinceList.size();

				privinceList.add(province);
			}

			Log.e("info", "getProvinceList: " + privinceList.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Closes the helper and the readable database opened in process.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cityDBHelper != null) {
			cityDBHelper.close();
		}
		if (db != null) {
			db.close();
		}
	}

	@Override
	protected void process(Bundle arg0) {
		super.process(arg0);
		cityDBHelper = new AreaDatabaseHelper(this);
		db = cityDBHelper.getReadableDatabase();
		getProvinceList();
		try {
			getCityList(privinceList.get(pCurrentPlocation).provinceId);
			initSelCity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills both name arrays only when provinces exist.
	 */
	private void initSelCity() {
		DebugLog.logLongErrorAlt("address>>initSelCity");
		if (privinceList.size() > 0) {
			getCityList(privinceList.get(pCurrentPlocation).provinceId);
			initProvinceData();
			initCityData();
		}
	}

	@Override
	protected void requestNetData() {
		super.requestNetData();
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300006, null);
	}

	@Override
	public void onDataRequestError(ErrorInfo error) {
		super.onDataRequestError(error);
		// Error code 7 shows its message in a dialog that must be acknowledged; other codes are
		// left to the base class.
		if (error.errorCode == 7) {
			showCustomerIKnowDialog(error.errorMsg);
		}
	}

	private void sendRequestVerifyWay() {
		Map<String, String> param = new HashMap<String, String>();
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 191111, param);
	}

	public void showCustomerIKnowDialog(String msg) {
		// Skips the dialog when the activity is not active.
		if (!mIsActive) {
			return;
		}
		// 弹出一个AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(CMyAccountActivity.this).setTitle(R.string.tip_title1).setMessage(msg);
        builder.setPositiveButton(
                R.string.I_Know,
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                });
        // 显示
        AlertDialog loginDialog = builder.setCancelable(false).create();
        loginDialog.show();
	}

	/**
	 * Gender, birthday and region edits all go through this one request and differ only in param
	 * keys.
	 */
	private void sendEditPersonnalInfoRequest(Map<String, String> param) {
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300004, param);
	}

	private void setUserData(UserInfo userInfo) {
		// Filled rows show their value. Empty gender and birthday rows get a placeholder and a
		// listener, so they become settable.
		moreNewItemName.getContentView().setText(userInfo.username);
		if (!TextUtils.isEmpty(userInfo.gender)) {
			moreNewItemGender.getContentView().setText(userInfo.gender);
			moreNewItemGender.hideArrow();
		}else{
			moreNewItemGender.setOnClickListener(this);
			moreNewItemGender.getContentView().setText("设置后不可修改");
		}
		if (!TextUtils.isEmpty(userInfo.birthday)) {
			moreNewItemBirth.getContentView().setText(userInfo.birthday);
			moreNewItemBirth.hideArrow();
		}else{
			moreNewItemBirth.getContentView().setText("设置后不可修改");
			moreNewItemBirth.setOnClickListener(this);
		}
		// The region is shown only when both ids are present. getCityList loads the cities of the
		// user's province so setMoreNewItemArea can find the city name; this also replaces
		// cityList.
		if (TextUtils.isEmpty(userInfo.province)||TextUtils.isEmpty(userInfo.city)) {

			moreNewItemArea.getContentView().setText("请选择地区");
		
		}else{
			getCityList(userInfo.province);
			if(cityList.size()>0){
				setMoreNewItemArea(userInfo);
				moreNewItemArea.getContentView().setText(areaName);
			}
		}
	}

	/**
	 * Finds the province name by id in privinceList, then appends a space and the city name found
	 * by id in cityList. For example, a matching province "A" and city "B" give "A B".
	 */
	private void setMoreNewItemArea(UserInfo userInfo) {
		areaName=null;
		for (int i = 0; i <privinceList.size(); i++) {
			Province province = privinceList.get(i);
			if (userInfo.province.equals(province.provinceId)) {
				areaName= province.provincName;
				break;
			}
		}

		for (int i = 0; i <cityList.size(); i++) {
			City city = cityList.get(i);
			if (userInfo.city.equals(city.cityID)) {
				areaName+= (" "+city.cityName);
				break;
			}
		}
	
	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody=true;
		mIsTop = false;
		mCurrentPage=5;
	}
}
