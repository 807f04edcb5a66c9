/*
 * Collects invoice details for an order, either as a personal invoice (phone only) or a company
 * invoice (title, taxpayer registration number, phone). A radio group sets Radiostate and swaps
 * the two layouts, and every radio change or text edit calls setSubmitButtonBg to enable or
 * disable the submit button. On submit, a non-empty orderId sends the fields to the server, and
 * inflateContentViews finishes with result code 7 on success; otherwise the values go back to the
 * caller in an Intent with result code 6. process reads the caller's extras and fills the views,
 * so the views built in createLinearBody must exist before it runs.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.AppInvoiceBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.PhoneValidator;
import com.zentavio.view.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		TextWatcher {
	private LinearLayout invoiceBody;
	
	private TextView invoice_ok_btn,no_invoice_text;
	
	private EditText edit_invoice_name,edit_invoice_phone,edit_invoice_title,edit_unitRegistrationNo,edit_mobilePhoneNumber;
	/**
	 * Company title, registration number and phone; filled from the Intent in process and re-read
	 * from the fields on a company submit.
	 */
	private String edit_invoice_titletext,edit_unitRegistrationNotext,edit_mobilePhoneNumbertext;
	private RadioGroup radioGroup;
	private RadioButton personal_radiobtn,company_radiobtn;
	
	
	private View personal_layout,company_layout;
	
	/**
	 * Title used for a personal invoice; comes only from the caller's Intent and is cleared when
	 * no invoice is chosen.
	 */
	private String name;
	
	private String phone;
	
	private int from;
	
	/**
	 * Non-empty means submit to the server, while empty or null means hand the values back to the
	 * caller; process replaces it with the Intent extra, which may be null.
	 */
	private String orderId = "";
	
	/**
	 * 0 for personal and 1 for company; set only by onCheckedChanged and read by setSubmitButtonBg
	 * and onClick.
	 */
	private int Radiostate = 0;
	
	private boolean isPhoneCheck, isNameCheck;
	
	@Override
	protected View createHead() {
		RelativeLayout re = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		TextView back = (TextView) re.findViewById(R.id.textBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}

		});
		TextView title = (TextView) re.findViewById(R.id.title);
		title.setText("发票信息");
		return re;
	}
	
	/**
	 * Returns false when the trimmed text is 2 to 25 chars long and holds a char in 0x4e00..0x9fa6
	 * (CJK ideographs), or is 3 to 25 chars long; otherwise true. E.g. two ideographs give false,
	 * "ab" gives true, and empty text gives true.
	 */
	public boolean haveNoEnoughcharacter(String cha)
	{
		
		char[] c=cha.trim().toCharArray();
		DebugLog.logLongErrorAlt("cha=="+c.length);
		if(c.length >0 ){
			for (int i = 0; i < c.length; i++) {
				
				if (c[i] >= 0x4e00 &&c[i] <= 0x9fa6 )
				{
					if(c.length <26 && c.length >=2) return false;
				}
			}
			if(c.length <26 && c.length >2) return false;
		}
		
		return true;
	}
	
	/**
	 * The pattern allows zero digits, so an empty string also counts as numeric.
	 */
	public boolean isAllNumeric(String str){
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches()){
			return false; 
		}
		return true;
	}
	
	
	/**
	 * 是否为15到20位字母与数字的组合（全为0时不算）
	 * @param str
	 * @return
	 */
	public boolean isAllSpecialCharacter(String str) {
		// matches() needs the whole string to fit, so surrounding spaces or any non-ASCII char
		// fail; e.g. fifteen zeros match here but are then rejected by isSameCharacter.
		Pattern pattern = Pattern.compile("[a-zA-Z0-9]{15,20}"); 
		Matcher isNum = pattern.matcher(str);
		if(isNum.matches()) {
			if(isSameCharacter("0",str.trim())){
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断字符串中每个字符是否都与给定字符相等，是为true
	 * @param character
	 * @param str
	 * @return
	 */
	public boolean isSameCharacter(String character,String str){
		// Each char is trimmed before comparing, so whitespace never equals the given character;
		// an empty str skips the loop and returns true.
		for (int i = 0; i < str.length(); i++) {
			if(!character.equals(String.valueOf(str.charAt(i)).trim())){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Enabling and disabling work by attaching or removing this activity as click listener, with
	 * red or grey as the only visible cue, so a grey button ignores taps. Personal mode needs only
	 * a valid phone; company mode also needs title and registration number non-empty and the
	 * number at least 15 chars long.
	 */
	private void setSubmitButtonBg(int Radiostate) {
		if (Radiostate == 0) {
			if(PhoneValidator.isValidPhone(edit_invoice_phone.getText().toString())){
				invoice_ok_btn.setBackgroundColor(Color.parseColor("#ff4664"));
				invoice_ok_btn.setOnClickListener(this);
			}else{
				invoice_ok_btn.setBackgroundColor(Color.parseColor("#999999"));
				invoice_ok_btn.setOnClickListener(null);
			}
			
		} else {
			if (PhoneValidator.isValidPhone(edit_mobilePhoneNumber.getText().toString())) {
				if(!TextUtils.isEmpty(edit_unitRegistrationNo.getText().toString())
						&&!TextUtils.isEmpty(edit_mobilePhoneNumber.getText().toString())
						&&!TextUtils.isEmpty(edit_invoice_title.getText().toString())){
					
					if(edit_unitRegistrationNo.length()>=15){
						invoice_ok_btn.setBackgroundColor(Color.parseColor("#ff4664"));
						invoice_ok_btn.setOnClickListener(this);
					}else{
						invoice_ok_btn.setBackgroundColor(Color.parseColor("#999999"));
						invoice_ok_btn.setOnClickListener(null);
					}
					
				}else{
					invoice_ok_btn.setBackgroundColor(Color.parseColor("#999999"));
					invoice_ok_btn.setOnClickListener(null);
				}
				
			} else {
				invoice_ok_btn.setBackgroundColor(Color.parseColor("#999999"));
				invoice_ok_btn.setOnClickListener(null);
			}
		}
	}

	@Override
	public void inflateContentViews(Object result) {
		// Only AppInvoiceBean results of the submit request from onClick are handled; success
		// returns result code 7 with an empty Intent, failure shows the server message and keeps
		// the form open.
		if(result instanceof AppInvoiceBean){
			AppInvoiceBean bean =(AppInvoiceBean) result;
			if(bean.isSuccess()){
				setResult(7, new Intent());
				finish();
			}else{
				ToastTool(bean.getMessage(),true);	
			}
		}
		
	}

	@Override
	protected View createLinearBody() {
		invoiceBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.invoice_body, null);
		
		no_invoice_text = (TextView) invoiceBody.findViewById(R.id.no_invoice_text);
		
		no_invoice_text.setOnClickListener(this);

		edit_invoice_phone = (EditText) invoiceBody
				.findViewById(R.id.edit_invoice_phone);
		
		invoice_ok_btn = (TextView) invoiceBody.findViewById(R.id.invoice_ok_btn);
		// This listener is replaced by setSubmitButtonBg below, which removes it while the phone
		// is not valid.
		invoice_ok_btn.setOnClickListener(this);
		
		//个人，单位
		radioGroup=(RadioGroup)invoiceBody.findViewById(R.id.invoic_radiogroup);
		personal_radiobtn=(RadioButton) invoiceBody.findViewById(R.id.personal_radiobtn);
		company_radiobtn=(RadioButton) invoiceBody.findViewById(R.id.company_radiobtn);
		radioGroup.setOnCheckedChangeListener(this);
		
		personal_layout=invoiceBody.findViewById(R.id.personal_layout);
		company_layout=invoiceBody.findViewById(R.id.company_layout);
		
		edit_invoice_title=(EditText)invoiceBody.findViewById(R.id.edit_invoice_title);
		edit_unitRegistrationNo=(EditText)invoiceBody.findViewById(R.id.edit_unitRegistrationNo);
		edit_mobilePhoneNumber=(EditText)invoiceBody.findViewById(R.id.edit_mobilePhoneNumber);
		
		//添加监听事件
		edit_invoice_title.addTextChangedListener(this);
		edit_unitRegistrationNo.addTextChangedListener(this);
		edit_mobilePhoneNumber.addTextChangedListener(this);
		edit_invoice_phone.addTextChangedListener(this);
		//初始化按钮是否可用状态
		setSubmitButtonBg(Radiostate);
		return invoiceBody;
	}

	@Override
	protected void initialize() {
		mHasTitle = true;
		mShowBody = true;
		mHasMenuBar = false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Compares against the two button ids, so a checkedId matching neither (e.g. -1 after
		// clearCheck) changes nothing.
		if(personal_radiobtn.getId()==checkedId){//个人
			Radiostate=0;
			// Re-checks the button under the new mode's rules, since the two modes validate
			// different fields.
			setSubmitButtonBg(Radiostate);
			personal_layout.setVisibility(View.VISIBLE);
			company_layout.setVisibility(View.GONE);
		}else if(company_radiobtn.getId()==checkedId){//单位
			Radiostate=1;
			setSubmitButtonBg(Radiostate);
			personal_layout.setVisibility(View.GONE);
			company_layout.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onClick(View v) {
		
		if (v == invoice_ok_btn) {
			if (Radiostate == 0) {
				//个人
				phone = edit_invoice_phone.getText().toString();
				// Server path: the response arrives later in inflateContentViews.
				if (orderId != null && !"".equals(orderId)) {
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("orderMainNo", orderId);
					map.put("isInvoice", "1");
					map.put("invoiceType", "1");
					map.put("invoiceTitleType", "0");
					map.put("invoiceTitle", name);
					map.put("invoiceContentType", "1");
					map.put("mobilePhoneNumber", phone);
					mRequestTask = new ActivityResponseHandler(this);
			        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_APP_INVOICE, map);
					
					
				} else {
					// Local path: result code 6 carries the same values under both the invoice and
					// okInvoice keys.
					Intent intent = new Intent();
					intent.putExtra("invoiceName", name);
					intent.putExtra("invoicePhone", phone);
					intent.putExtra("okInvoiceName", name);
					intent.putExtra("okInvoicePhoneNum", phone);
					intent.putExtra("invoiceTitleType", "0");
					intent.putExtra("ifNeedInvoice", "1");
					setResult(6, intent);
					finish();
				}
				
			} else {
			    //单位
				edit_invoice_titletext=edit_invoice_title.getText().toString();
				edit_unitRegistrationNotext=edit_unitRegistrationNo.getText().toString();
				edit_mobilePhoneNumbertext=edit_mobilePhoneNumber.getText().toString();
	    		// The registration number must pass the 15 to 20 letter-or-digit check before
	    		// either path runs; the button rule only ensured 15 or more chars, so e.g. 21
	    		// chars or a hyphen stops here with a toast.
	    		if(!isAllSpecialCharacter(edit_unitRegistrationNotext)){
	    			 ToastUtil.showToast(this, "请输入正确的纳税人识别号", 1000);
	    			return ;
	    		}
				if (orderId != null && !"".equals(orderId)) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("orderMainNo", orderId);
					map.put("isInvoice", "1");
					map.put("invoiceType", "1");
					map.put("invoiceTitleType", "1");
					map.put("invoiceTitle", edit_invoice_titletext);
					map.put("invoiceContentType", "1");
					map.put("mobilePhoneNumber", edit_mobilePhoneNumbertext);
					map.put("unitRegistrationNo", edit_unitRegistrationNotext);
					mRequestTask = new ActivityResponseHandler(this);
			        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_APP_INVOICE, map);
				} else {
					// The company local path also returns name and phone alongside the three
					// company fields.
					Intent intent = new Intent();
					intent.putExtra("invoiceName", name);
					intent.putExtra("invoicePhone", phone);
					intent.putExtra("okInvoiceName", name);
					intent.putExtra("okInvoicePhoneNum", phone);
					intent.putExtra("ifNeedInvoice", "1");
					intent.putExtra("invoiceTitleType", "1");
					intent.putExtra("invoiceTitle", edit_invoice_titletext);
					intent.putExtra("unitRegistrationNo", edit_unitRegistrationNotext);
					intent.putExtra("mobilePhoneNumber", edit_mobilePhoneNumbertext);
					setResult(6, intent);
					finish();
				}
			}
		} else if (v == no_invoice_text) {
			// Declining clears name and phone so the caller gets empty strings with ifNeedInvoice
			// set to 0.
			name = "";
			phone = "";
			Intent intent = new Intent();
			intent.putExtra("invoiceName", name);
			intent.putExtra("invoicePhone", phone);
			intent.putExtra("okInvoiceName", name);
			intent.putExtra("okInvoicePhoneNum", phone);
			intent.putExtra("ifNeedInvoice", "0");
			setResult(6, intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first Back press is consumed and routed to the base class's onBackPressed;
		// held-key repeats fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			InvoiceActivity.super.onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every keystroke in any watched field, and also when process calls setText.
		setSubmitButtonBg(Radiostate);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Missing extras come back null, except from, which defaults to 0.
		from = getIntent().getIntExtra("from", 0);
		name = getIntent().getStringExtra("invoiceName");
		phone = getIntent().getStringExtra("invoicePhone");
		orderId = getIntent().getStringExtra("orderId");
		
		String invoiceTitleType =getIntent().getStringExtra("invoiceTitleType");
		edit_invoice_titletext =getIntent().getStringExtra("invoiceTitle");
		edit_unitRegistrationNotext =getIntent().getStringExtra("unitRegistrationNo");
		edit_mobilePhoneNumbertext =getIntent().getStringExtra("mobilePhoneNumber");
		
		// The label shows whether tapping sends to the server or just returns to the caller.
		if (orderId != null && !"".equals(orderId)) {
			invoice_ok_btn.setText("提交");
		} else {
			invoice_ok_btn.setText("确认");
		}
		// setChecked fires onCheckedChanged, which sets Radiostate and the layouts; in the company
		// branch it runs before the setText calls, so their text-change checks use company rules.
		// A missing or unknown type leaves Radiostate at 0.
		if("0".equals(invoiceTitleType)){
			edit_invoice_phone.setText(phone);
			personal_radiobtn.setChecked(true);
		}else if("1".equals(invoiceTitleType)){
			company_radiobtn.setChecked(true);
			edit_invoice_title.setText(edit_invoice_titletext);
			edit_unitRegistrationNo.setText(edit_unitRegistrationNotext);
			edit_mobilePhoneNumber.setText(edit_mobilePhoneNumbertext);
		}
		
		// Runs for every type, so the company phone field also receives the passed-in value when
		// the personal type is chosen.
		edit_mobilePhoneNumber.setText(edit_mobilePhoneNumbertext);
		
		// Base processing runs only after the views are filled from the extras.
		super.process(savedInstanceState);
	}

	@Override
	protected void requestNetData() {

	}

}
