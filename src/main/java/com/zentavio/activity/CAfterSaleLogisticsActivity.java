/*
 * Collects the return shipping details (carrier and tracking number) for an after-sale return or
 * exchange and submits them. For a return, it first posts order, product and warehouse data to
 * fetch the return address and carrier list, adding refund account data for cash-on-delivery
 * orders. For an exchange, that same bean arrives ready-made in the intent. Once the bean is set,
 * initView fills the address views and builds the carrier picker, whose chosen index is kept as
 * the tag of etExpressCompany. Submitting validates, asks for confirmation, then posts the form,
 * and a successful response opens the result screen with the returned apply id.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.AfterSaleLogisticsBean;
import com.zentavio.bean.SubmitExchangeGoods;
import com.zentavio.bean.SubmitReturnGoods;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ActivityStack;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.AfterSaleProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CAfterSaleLogisticsActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Values of the "from" extra; any other value, including the -1 default from
	 * getDataFromIntent, takes the exchange branch in both getLogisticsData and doSubmit.
	 */
	public static final int FROM_RETURN_GOODS = 1;
	public static final int FROM_EXCHANGE_GOODS = 2;
	
	private View activityHead;
	private TextView tvTitle;
	private View activityBody;
	private TextView tvTip;
	private TextView tvAddress;
	private TextView tvCode;
	private TextView tvName;
	private TextView tvPhoneNum;
	private EditText etExpressCompany;
	private EditText etExpressCode;
	/**
	 * Holds the return address and the carrier list; positions in logisticsCompany match the
	 * picker's item positions and the index stored in etExpressCompany's tag.
	 */
	private AfterSaleLogisticsBean bean;
	private AlertDialog choiceLogisticsDialog;
	/**
	 * Set only in the return flow, so in the exchange flow it stays null and doSubmit never adds
	 * account fields.
	 */
	private String payWay;
	private String orderDetailId;
	private String warehouseCode;;
	private int from;
	private String subOrderNo;
	private String productNo;
	private String activeId;
	private Button btnSubmit;
	private AfterSaleProgressView asvAccount;
	private AfterSaleProgressView asvApply;

	@Override
	public View createHead() {
		activityHead = getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		// The views must be found before getLogisticsData touches asvAccount and asvApply, and the
		// intent must be read before "from" is tested.
		activityBody = getLayoutInflater().inflate(R.layout.activity_after_sale_logistics, null);
		findBodyViewById();
		getDataFromIntent();
		getLogisticsData();
		return activityBody;
	}

	/**
	 * 如果是提交退货，需要先进行网络请求，得到数据
	 * 如果是提交换货，直接从intent中取数据
	 */
	private void getLogisticsData() {
		if (from == FROM_RETURN_GOODS) {
			//asvAccount 只有货到付款的退货才需要展示
			payWay = getIntent().getStringExtra("payWay");
			if ("CASH_ON_DELIVERY".equals(payWay)) {
				asvAccount.setVisibility(View.VISIBLE);
			} else {
				asvAccount.setVisibility(View.GONE);
			}
			asvApply.setTitle("申请退货");
			requestData(payWay);
		}else {
			asvApply.setTitle("申请换货");
			// The exchange flow makes no network request; the bean comes from the previous screen
			// and the views are filled at once.
			bean = (AfterSaleLogisticsBean) getIntent().getSerializableExtra("AfterSaleLogisticsBean");
			initView();
		}

	}
	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		// Each response type gets its own branch, so one handler serves the address request and
		// both submit requests.
		if(data instanceof AfterSaleLogisticsBean){//物流信息
			bean = (AfterSaleLogisticsBean) data;
			mIsConnected = true;
			initView();
		}
		else if(data instanceof SubmitExchangeGoods)//换货的提交成功
		{
			SubmitExchangeGoods exchangeGoods = (SubmitExchangeGoods)data;
			// The exchange submit counts as successful only when the returned bill id is not the
			// empty string; otherwise the user stays on this screen.
			if(!"".equals(exchangeGoods.getSale_apply_bill_id()))
				gotoSubmitResult(exchangeGoods.getSale_apply_bill_id());
		}
		else if(data instanceof SubmitReturnGoods)//退货的提交成功
		{
			SubmitReturnGoods returnGoods = (SubmitReturnGoods)data;
			// The return submit relies on its isSuccess flag instead, and passes the apply number
			// on as the result's applyId.
			if(returnGoods.isSuccess())
				gotoSubmitResult(returnGoods.getApplyNo());
		}
	}
	
	private AlertDialog initDialog() {
		AlertDialog alertDialog = null;
		// Names are copied in list order, so item position i always refers to
		// bean.logisticsCompany.get(i).
		final ArrayList<String> companyList = new ArrayList<String>(); 
		int a = bean.logisticsCompany.size();
		for(int i = 0;i<a;i++)
		companyList.add(bean.logisticsCompany.get(i).companyName);
		
		alertDialog = new  AlertDialog.Builder(this)
	       .setSingleChoiceItems(
	    		   companyList.toArray(new String[companyList.size()])
		    	   , -1, new DialogInterface.OnClickListener(){
	               @Override
	               @SensorsDataInstrumented
	               public void onClick(DialogInterface dialog, int which) {
	            	 etExpressCompany.setText(companyList.get(which));  
	            	 // Storing the index lets later steps look the carrier up again; picking the
	            	 // third entry stores 2, and submit reads
	            	 // bean.logisticsCompany.get(2).companyName.
	            	 etExpressCompany.setTag(which);
	            	 dialog.dismiss();
	            	 SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	               }
	    })
	    .create();
		//去掉标题栏并全屏显示
		if(alertDialog!=null){
			// The title feature has to be requested before the dialog is first shown, which is why
			// this runs here at creation.
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		return alertDialog;
	}

	private void initView() {
		tvTip.setText(bean.tips);
		tvTitle.setText(bean.title);
		tvName.setText(bean.consignee_name);
		tvPhoneNum.setText(bean.consignee_phone);
		tvAddress.setText(bean.fullDistrictName);
		tvCode.setText(bean.postcode);
		choiceLogisticsDialog = initDialog();
		// Resets the tag to -1, the "nothing chosen" value that checkSubmit tests for.
		etExpressCompany.setTag(-1);
		etExpressCompany.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the field never takes focus or opens the
				// keyboard; the carrier can only come from the dialog.
				choiceLogisticsDialog.show();
				return true;
			}
		});
		
	}

	/**
	 * 点击下一步的逻辑处理与检查
	 */
	private void checkSubmit(){
		// Checks run in order, carrier first, then a tracking number that is not blank after
		// trimming, and each failure stops with its own message.
		if((int)etExpressCompany.getTag() == -1)
		{
			showSimpleAlertDialog("物流公司不能为空");
			return;
		}
		else if("".equals(etExpressCode.getText().toString().trim()))
		{
			showSimpleAlertDialog("快递单号不能为空");
			return;
		}
		new AlertDialog.Builder(this).setTitle("物流信息核对").setMessage("物流公司："+bean.logisticsCompany.get((int)etExpressCompany.getTag()).companyName+"\n快递单号："+etExpressCode.getText().toString().trim()).
			setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				//点击了确定之后开始提交操作，根据from的不同分别进行提交操作
				doSubmit();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).show();
	}
	
	/**
	 * 点击下一步进行提交操作，分为退货提交和换货提交
	 * 退货提交需要在intent中取"saleNum","returnReason","remark","payWay"
	 */
	private void doSubmit() {
		if(from == FROM_RETURN_GOODS)
		{
			// The return form combines the stored order fields, the quantity, reason, remark and
			// pay way passed in from the previous screen, and the chosen carrier's name.
			Intent intent = getIntent();
			Map<String,String> ret = new HashMap<String,String>();
			ret.put("subOrderNo", subOrderNo);
			ret.put("productNo", productNo);
			ret.put("saleNum", intent.getStringExtra("saleNum"));
			ret.put("returnReason", intent.getStringExtra("returnReason"));
			ret.put("remark", intent.getStringExtra("remark"));
			ret.put("payWay", intent.getStringExtra("payWay"));
			ret.put("logisticsCompany", bean.logisticsCompany.get((int)etExpressCompany.getTag()).companyName);
			ret.put("expressNo", etExpressCode.getText().toString().trim());
			if("CASH_ON_DELIVERY".equals(payWay))
			{
				// The refund account details come from the serialized account bean; payeeFlag is
				// sent as text, so a missing extra becomes "-1".
				CSalesReturnPayInfoActivity.NextBean nextBean = (CSalesReturnPayInfoActivity.NextBean) getIntent().getSerializableExtra("account_bean");
				ret.put("payeeFlag", ""+intent.getIntExtra("payeeFlag", -1));
				ret.put("bankName", nextBean.bankAddress);//bankName
				ret.put("bankCode", nextBean.bankAccount);//bankCode
				ret.put("province", nextBean.province);//province
				ret.put("provinceCode",nextBean.provinceCode);//省编码
				ret.put("city", nextBean.city);//city
				ret.put("cityCode",nextBean.cityCode);//市编码
				ret.put("provinceCode", nextBean.provinceCode);
				ret.put("subBankInfo", nextBean.subBankInfo);//subBankInfo
				ret.put("accountHolder", nextBean.accountHolder);//accountHolder
				ret.put("bankAccount", nextBean.bankAccount);//bankAccount
				ret.put("twoBankAccount", nextBean.doubleBankAccount);//twoBankAccount
			}
			mRequestTask = new ActivityResponseHandler(this);
			ret.put("activeId",activeId);
			// Request code 201607 marks the return submission; its SubmitReturnGoods response is
			// handled in inflateContentViews.
			mRequestTask.request(ApiClient.TYPE_POST, 201607, ret);
		}else {
			Intent intent = getIntent();
			// The exchange form was built by the previous screen; only the carrier, the tracking
			// number (under logisticsNo, not expressNo) and activeId are added here before posting
			// with code 201608.
			Map<String,String> ret = (Map<String,String>)getIntent().getSerializableExtra("ExchangeGoodsMap");
			ret.put("logisticsCompany", bean.logisticsCompany.get((int)etExpressCompany.getTag()).companyName);
			ret.put("logisticsNo",etExpressCode.getText().toString().trim());
			ret.put("activeId",activeId);
			mRequestTask = new ActivityResponseHandler(this);
			mRequestTask.request(ApiClient.TYPE_POST, 201608, ret);
		}
	}
	
	/**
	 * This screen is not finished here; the result screen's initialize calls
	 * ActivityStack.finishAll, and this activity registered itself there.
	 */
	private void gotoSubmitResult(String applyId)
	{
		Intent intent = new Intent();
		intent.putExtra("applyId", applyId);
		intent.setClass(this, CAfterSaleResultActivity.class);
		startActivity(intent);
	}
	
	
	private void requestData(String payWay) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("subOrderNo", subOrderNo);
		map.put("productNo",productNo);
		map.put("warehouseCode",warehouseCode);
		map.put("payWay", getIntent().getStringExtra("payWay"));
		// The lookup sends account data under different keys than the return submit does: the city
		// key carries cityCode, and payeeFlag goes out as refundWay.
		if("CASH_ON_DELIVERY".equals(payWay)){
			CSalesReturnPayInfoActivity.NextBean nextBean = (CSalesReturnPayInfoActivity.NextBean) getIntent().getSerializableExtra("account_bean");
			map.put("bankAddress",nextBean.bankAddress);
			map.put("provinceCode",nextBean.provinceCode);
			map.put("city",nextBean.cityCode);
			map.put("subBankInfo",nextBean.subBankInfo);
			map.put("accountHolder",nextBean.accountHolder);
			map.put("bankAccount",nextBean.bankAccount);
			map.put("doubleBankAccount",nextBean.doubleBankAccount);
			map.put("refundWay", ""+getIntent().getIntExtra("payeeFlag", -1));
		}
		mRequestTask = new ActivityResponseHandler(this);
		// Request code 201606 fetches the AfterSaleLogisticsBean, which inflateContentViews stores
		// before calling initView.
		mRequestTask.request(ApiClient.TYPE_POST, 201606,map);
	}

	private void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		title.setText("填写物流");
		textBack.setOnClickListener(this);
	}
	
	private void findBodyViewById() {
		asvApply = (AfterSaleProgressView) activityBody.findViewById(R.id.asv_apply);
		asvAccount = (AfterSaleProgressView) activityBody.findViewById(R.id.asv_account);
		tvTip = (TextView) activityBody.findViewById(R.id.tv_tip);
		tvTitle = (TextView) activityBody.findViewById(R.id.tv_title);
		tvAddress = (TextView) activityBody.findViewById(R.id.tv_address);
		tvCode = (TextView) activityBody.findViewById(R.id.tv_zip_code);
		tvName = (TextView) activityBody.findViewById(R.id.tv_name);
		tvPhoneNum = (TextView) activityBody.findViewById(R.id.tv_phone_num);
		etExpressCompany = (EditText) activityBody.findViewById(R.id.et_express_company);
		etExpressCode = (EditText) activityBody.findViewById(R.id.et_express_code);
		btnSubmit = (Button) activityBody.findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
	}
	
	private void getDataFromIntent() {
		Intent intent = getIntent();
		orderDetailId = intent.getStringExtra("orderDetailId");
		warehouseCode = intent.getStringExtra("warehouseCode");
		subOrderNo = intent.getStringExtra("subOrderNo");
		productNo = intent.getStringExtra("productNo");
		activeId = intent.getStringExtra("activeId");
		DebugLog.logInfo("ws", "submitExchange接口页面"+activeId);
		// Defaults to -1 when the extra is absent, which the flow treats as an exchange.
		from = intent.getIntExtra("from", -1);
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
		// Registration here, and removal in onDestroy, let a later screen finish this activity
		// through ActivityStack.
		ActivityStack.getInstance().getActivities().add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().getActivities().remove(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit://点击下一步开始提交
			checkSubmit();
			break;
		case R.id.textBack://返回
			onBackPressed();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
}
