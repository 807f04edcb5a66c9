/*
 * Shows one order's details and lets the user pay, cancel, re-buy or download invoices for it.
 * requestNetData sends the order id from the launching intent, and each server reply comes back
 * through inflateContentViews, which branches on the reply's bean type to fill views or start the
 * next step. Payment is a chain: the pay button asks whether the order can be paid, filterPayWay
 * and getPaymentType trim the offered pay types, the popup's choice goes through choosePayway and
 * toPay, and the ToPayBean reply hands trade data to the Alipay, WeChat or UnionPay SDK or to
 * Html5Activity. SDK results arrive in mHandler or onActivityResult and are forwarded to
 * CSubmitResultActivity, after which this screen finishes. The fields orderid, paytype,
 * requestData and checkpayBean carry state between these asynchronous steps, so each step assumes
 * the earlier ones have filled them.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.zentavio.R;
import com.zentavio.adapter.OrderAdapter;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.AllOrderBean;
import com.zentavio.bean.CheckpayBean;
import com.zentavio.bean.InvoiceOfOrderBean;
import com.zentavio.bean.MyOrdderDetailBean;
import com.zentavio.bean.OrderCanelBean;
import com.zentavio.bean.OrderDetailBean;
import com.zentavio.bean.PayStatisticBean;
import com.zentavio.bean.PayTradeBean;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.bean.SelectionBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.ToPayBean;
import com.zentavio.bean.UnionPayTradeBean;
import com.zentavio.bean.UpdateBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.WXParamBean;
import com.zentavio.bean.WappayBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ActivityStack;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.AppConstants;
import com.zentavio.tools.PayResult;
import com.zentavio.tools.PayUtils;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.SessionStore;
import com.zentavio.view.ExPrductListView;
import com.zentavio.view.OrderDetailTitleView;
import com.zentavio.view.ProductListView;
import com.zentavio.view.popupwindow.PayPoupWindow;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class COrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout myOrderHead;
	private RelativeLayout waitPayLayout;
	private View myOrderBody;
	private TextView textNext;
	private TextView deliveryType;
	private TextView delivery;
	private TextView expresstime;
	private TextView logisticsBtn;

	private TextView textOrderkey;
	private TextView textOrderid;
	private TextView textOrdertimeKey;
	private TextView textOrdertime;
	private TextView textConsignee;
	private LinearLayout linStatisticBody;
	private ExPrductListView productList;
	private LinearLayout ll_productListView;
	private RelativeLayout relLogistic;
	private MyOrdderDetailBean requestData;
	/**
	 * Order state code set in initialize from the status extra: 1 success, 2 uncomplete, 3 fail, 4
	 * missing or any other value. Code 3 shows the re-buy button. Code 1 picks ordertype 1 for the
	 * detail request and a simple error dialog when a cancel fails.
	 */
	private int tag;
	private String state;
	private TextView toPay;
	private TextView chanelPay;
	public static final int RESULT_PAY_YIJIFU = 2;
	private OrderDetailTitleView llOrderDetail;
	private OrderDetailTitleView llShangpinqingdan;
	private ScrollView sv;
	private String type;
	public static String version = "2.0.3";
	/**
	 * Index of the chosen cancel reason in the dialog. It also indexes
	 * requestData.cancleResonsOrder, so the message list and the code list must line up.
	 */
	int cancelmessagePlace = 0;
	/**
	 * Cancel reason texts copied from requestData.cancleResonsMsg in setDetilData. The field stays
	 * null until the first detail reply arrives.
	 */
	private String[] cancelmessage;
	/**
	 * Static copy of the order id, set in requestNetData. The invoice link reads it when it opens
	 * InvoiceActivity.
	 */
	public static String value;
	PayTradeBean payTradeBean;
	private IWXAPI api;
	UnionPayTradeBean unionTradeBean;
	CheckpayBean checkpayBean;
	/**
	 * Order summary name passed to the payment pages. setDetilData prefixes a product count and
	 * cuts the result to 60 characters plus an ellipsis.
	 */
	private String tmpName = "";
	private int paymentType = -1;
	private AlertDialog menuDialog = null;

	/**
	 * Order id from the launching intent, set in requestNetData. It is sent as bizNo for payment
	 * and as the orderid extra of the result screens.
	 */
	private String orderid = "";
	private String bankNo = "";
	private String price = "";
	private String bizType = "order";// order、abroad、seoulAbroad
	private String aliAuthCode = "";
	public static AllOrderBean paymentLogBean;
	/**
	 * Pay type id chosen in the popup. choosePayway sets it before requesting the trade, so the
	 * ToPayBean branch can pick the matching SDK.
	 */
	private String paytype = "";
	private ToPayBean topayBean = null;

	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Receives the Alipay result posted from the pay thread. The code treats status 9000 as
	 * success and any other status as fail, and a message with another what value gets no time
	 * extra. In every case it opens CSubmitResultActivity with payway 2 and finishes this screen
	 * 400 ms later through a second Handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intentPayResult = new Intent();
			if (msg.what == SDK_PAY_FLAG) {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultStatus = payResult.getResultStatus();

				if (TextUtils.equals(resultStatus, "9000")) {
					intentPayResult.putExtra("time", "success");
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					intentPayResult.putExtra("time", "fail");
				}
			}

			intentPayResult.putExtra("orderid", orderid);
			intentPayResult.putExtra("payway", "2"); // 支付宝
			intentPayResult.setClass(COrderDetailActivity.this, CSubmitResultActivity.class);
			startActivity(intentPayResult);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();

				}
			}, 400);
		}
	};

	@Override
	protected void initialize(){
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
		mCurrentPage = 5;
		type = getIntent().getStringExtra("type");
		price = getIntent().getStringExtra("price");
		state = getIntent().getStringExtra("status");
		// Maps the status extra onto tag. The null check comes first because equals is called on
		// state. Example: status uncomplete gives tag 2, and an unlisted status gives 4.
		if (state == null) {
			tag = 4;
		} else if (state.equals("success")) {
			tag = 1;
		} else if (state.equals("uncomplete")) {
			tag = 2;
		} else if (state.equals("fail")) {
			tag = 3;
		} else {
			tag = 4;
		}
		// Creates and registers the WeChat API object, which the ToPayBean branch uses for pay
		// type 7.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	public void reSetLayoutParams(int childCount, int groupCount, ExPrductListView expandableListView) {
		ScreenUtils.getDensity(this);
		ScreenUtils.getDensity(this);
	}

	public void normalreSetLayoutParams(int childCount, ProductListView listView) {
		// Height is density × rows × 132 pixels, truncated to int, plus one pixel per row.
		// Example: density 2.0 and 3 rows give 792 + 3 = 795.
		int listViewHieght = (int) (ScreenUtils.getDensity(this) * childCount * 132) + childCount;
		listView.setLayoutSize(ScreenUtils.getDisplayMetrics(this).widthPixels, listViewHieght);
	}

	@Override
	public View createHead() {
		myOrderHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head,
				null);

		// findHeadViewById reads tag, so initialize must already have set it. While tag is still
		// 0, the re-buy button stays hidden.
		findHeadViewById();

		return myOrderHead;
	}
	/**
	 * Scrolls the page back to the top. inflateContentViews posts it after every reply, so new
	 * content shows from its start.
	 */
	private Runnable mScrollView = new Runnable() {

		@Override
		public void run() {
			sv.scrollTo(0, 0);
		}
	};
	@Override
	public View createLinearBody() {
		myOrderBody = getLayoutInflater().inflate(
				R.layout.myorderdetailactivity_new, null);
		findBodyViewById();

		// Registers this screen in ActivityStack, and onDestroy clears the entry again.
		ActivityStack.getInstance().setActivity(this);

		return myOrderBody;
	}

	private void findBodyViewById() {

		logisticsBtn= (TextView) myOrderBody
				.findViewById(R.id.logisticsBtn);
		logisticsBtn.setOnClickListener(this);
		sv = (ScrollView) this.findViewById(R.id.sv_frame);

		deliveryType = (TextView) myOrderBody.findViewById(R.id.deliveryType);
		expresstime = (TextView) myOrderBody.findViewById(R.id.expresstime);
		delivery = (TextView) myOrderBody.findViewById(R.id.delivery);

		textOrderkey = (TextView) myOrderBody
				.findViewById(R.id.text_order_Id_Key);
		textOrderid = (TextView) myOrderBody.findViewById(R.id.text_order_Id);
		textOrdertimeKey = (TextView) myOrderBody
				.findViewById(R.id.text_order_date_key);

		waitPayLayout = (RelativeLayout) myOrderBody.findViewById(R.id.waitPayLayout);
		toPay = (TextView) myOrderBody.findViewById(R.id.toPay);
		chanelPay = (TextView) myOrderBody.findViewById(R.id.chanelPay);
		toPay.setOnClickListener(this);
		chanelPay.setOnClickListener(this);

		textOrdertimeKey.setText("下单时间：");
		textOrdertime = (TextView) myOrderBody
				.findViewById(R.id.text_order_date);
		textConsignee = (TextView) myOrderBody
				.findViewById(R.id.text_order_consignee);

		linStatisticBody = (LinearLayout) myOrderBody
				.findViewById(R.id.lin_pay_price_body);
		productList = (ExPrductListView) myOrderBody.findViewById(R.id.lin_exproduct_listing);
		ll_productListView = (LinearLayout)myOrderBody.findViewById(R.id.ll_productListView);

		relLogistic = (RelativeLayout) myOrderBody
				.findViewById(R.id.rel_order_logistics);

		relLogistic.setOnClickListener(this);

		llOrderDetail = (OrderDetailTitleView) myOrderBody
				.findViewById(R.id.orderdetailtile_orderstaus);
		llShangpinqingdan = (OrderDetailTitleView) myOrderBody
				.findViewById(R.id.odtv_shangpingqingdan);
		llShangpinqingdan.hideLine();
	}

	private void findHeadViewById() {
		TextView black = (TextView) myOrderHead.findViewById(R.id.textBack);
		TextView title = (TextView) myOrderHead.findViewById(R.id.title);
		textNext = (TextView) myOrderHead.findViewById(R.id.textNext);

		black.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);

		// Only a failed order (tag 3) offers the re-buy action in the title bar.
		if (tag == 3) {
			textNext.setVisibility(View.VISIBLE);
		} else {
			textNext.setVisibility(View.GONE);
		}

		title.setText("订单详情");

		black.setOnClickListener(this);
		textNext.setOnClickListener(this);
	}

	/**
	 * Re-buy: asks the server to add the order's products to the cart. The AddCarBean reply
	 * updates the cart count and, on success, opens page 103000.
	 */
	private void sendRequest(String orderid) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("loginId", UserEntityBean.getInstance().getUserid());
		headers.put("orderid", orderid);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, headers);
	}

	@Override
	protected void requestNetData() {

		super.requestNetData();
		final HashMap<String, String> headers = new HashMap<String, String>();
		String orderid = this.getIntent().getStringExtra("orderid");
		// The id is kept in three places: the request header, the static value read by the invoice
		// link, and the orderid field used by payment and results.
		value = orderid;
		this.orderid = orderid;
		headers.put("orderid", orderid);
		// ordertype comes from the type extra when one is present. Otherwise a successful order
		// (tag 1) sends 1 and every other state sends 0.
		if (type != null && type != "") {
			headers.put("ordertype", type);
		} else if (tag == 1) {
			headers.put("ordertype", "1");
		} else {
			headers.put("ordertype", "0");
		}
		// ordertime is forwarded only when the launching intent carries it.
		if (getIntent().hasExtra("ordertime")) {
			headers.put("ordertime", getIntent().getStringExtra("ordertime"));
		}
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ORDER_DETAIL, headers);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	public void inflateContentViews(Object shuff) {
		super.inflateContentViews(shuff);
		// This check stands apart from the else-if chain below. A re-buy reply is handled here and
		// then reaches only the final scroll.
		if (shuff instanceof AddCarBean) {
			AddCarBean bean = (AddCarBean) shuff;
			// total_count is trimmed and stored as the shared cart count before changeCarNum
			// refreshes it, whether or not the re-buy succeeded.
			String num = bean.total_count.trim();
			ShopCarNumEntity.getInstance().setNum(num);
			changeCarNum();
			if ("success".equals(bean.state)) {
				Intent intentCar = new Intent();
				intentCar.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity("103000", 0, intentCar);
			} else {
				showAddShopcar("重新购买失败", "确定");
			}
		}
		// A detail reply marks the screen as loaded and redraws every section through
		// setDetilData.
		if (shuff instanceof MyOrdderDetailBean) {
			mIsConnected = true;
			requestData = (MyOrdderDetailBean) shuff;
			setDetilData(requestData);
		}else if(shuff instanceof UnionPayTradeBean){
			// Only the unpaid order count is used from this reply.
			unionTradeBean = (UnionPayTradeBean)shuff;

			changeUnpaidOrderNum(unionTradeBean.nopaynum);
		}else if(shuff instanceof OrderCanelBean){
			// On success, the confirm dialog's OK sends a plain cancel with ordertype 0, and the
			// pay bar gives way to the re-buy button. On failure, the refresh dialog's OK calls
			// requestSubmitData.
			OrderCanelBean temp = (OrderCanelBean) shuff;
			if(temp.tradesuccess){
				showCustomAlertDialog(temp.message, "0");
				waitPayLayout.setVisibility(View.GONE);
				textNext.setVisibility(View.VISIBLE);
			}else{
				showRefreshDialog(temp.message);
			}
		}else if(shuff instanceof String){
			// cancelorder is the only success value. Any other string reports failure: as a simple
			// dialog for a successful order, and as a finish dialog otherwise.
			String temp = (String) shuff;
			if (temp.equals("cancelorder")) {
				showCustomerFinishDialog(getString(R.string.cancel_success));
			} else {
				if (tag == 1) {
					showSimpleAlertDialog(getString(R.string.cancel_error));
				} else {
					showCustomerFinishDialog("取消交易失败");
				}
			}
		}else if (shuff instanceof CheckpayBean) {
			// When the server allows payment, the pay type popup is built. Otherwise its message
			// is shown, and OK sends requestSubmitData.
			checkpayBean = (CheckpayBean)shuff;
			DebugLog.logLongError("----"+checkpayBean.toString());
			if(checkpayBean.ispay)
				// 下单成功后直接调起选择选择支付方式
			{
				filterPayWay();
			} else {
				// 下单跳转后重新显示刷新框
				showRefreshDialog(checkpayBean.message);
			}
		} else if (shuff instanceof PayTradeBean) {
			// The reply already holds the payment outcome. Its fields and tmpName are forwarded
			// unchanged to CSubmitResultActivity, and this screen closes.
			payTradeBean = (PayTradeBean) shuff;
			changeUnpaidOrderNum(payTradeBean.nopaynum);
			unpaidOrderNum();
			Intent intentPayResult = new Intent();
			intentPayResult.putExtra("info", payTradeBean.info);
			intentPayResult.putExtra("name", payTradeBean.name);
			intentPayResult.putExtra("orderid", payTradeBean.orderid);
			intentPayResult.putExtra("payway", payTradeBean.payway);
			intentPayResult.putExtra("ispay", payTradeBean.ispay);
			intentPayResult.putExtra("value", payTradeBean.value);
			DebugLog.logLongErrorAlt("payTradeBean=="+payTradeBean);
			intentPayResult.putExtra("time", payTradeBean.time);
			intentPayResult.putExtra("tmpName", tmpName);
			intentPayResult.putExtra("msg", payTradeBean.msg);
			// 更多详细交易信息
			intentPayResult.setClass(COrderDetailActivity.this,
					CSubmitResultActivity.class);
			startActivity(intentPayResult);
			finish();
		} else if (shuff instanceof WappayBean) {
			// The server returned a web payment page. Html5Activity loads temp.url, and this
			// screen closes.
			WappayBean temp = (WappayBean) shuff;
			Intent data = new Intent();
			data.putExtra("url", temp.url);
			data.putExtra("titel", "wap支付");
			data.putExtra("wappay", "1");
			data.putExtra("orderid", requestData.getOrderId());
			data.putExtra("tmpName", tmpName);
			data.putExtra("type", temp.type);
			DebugLog.logLongErrorAlt("订单详情 页面  支付类型=="+temp.type);
			data.setClass(COrderDetailActivity.this, Html5Activity.class);
			startActivity(data);
			finish();
		} else if (shuff instanceof ToPayBean) {
			// status 1 means trade data is ready. paytype, set by choosePayway before the request,
			// selects how tradeData is used; any other status only shows the apology dialog.
			topayBean = (ToPayBean) shuff;
			if("1".equals(topayBean.status)){
				if("2".equals(paytype)){
					DebugLog.logLongErrorAlt("支付宝 极简支付 --"+topayBean.tradeData);
					// payV2 is called on a new thread, and its result map is posted to mHandler,
					// which was created on the main thread and builds the result screen there.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(COrderDetailActivity.this);
							Map<String, String> result = alipay.payV2(topayBean.tradeData.trim(),true);
							DebugLog.logError("alipay.pay   result=="+result.toString());
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							DebugLog.logError("msg.obj  =="+result);
							mHandler.sendMessage(msg);
						}
					};

					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}else if("3".equals(paytype)){
					// Type 3 treats tradeData as a URL for Html5Activity.
					DebugLog.logLongErrorAlt("招行支付--"+topayBean.tradeData);
					Intent data = new Intent();
					data.putExtra("url", topayBean.tradeData.trim());
					data.putExtra("titel", "wap支付");
					data.putExtra("wappay", "1");
					data.putExtra("orderid", requestData.getOrderId());
					data.putExtra("tmpName", tmpName);
					data.putExtra("type", "3");
					data.setClass(this, Html5Activity.class);
					startActivity(data);
					finish();
				}else if("5".equals(paytype) || Integer.parseInt(paytype) >= 10){
					DebugLog.logLongErrorAlt(paytype+"银联支付 --"+topayBean.tradeData);
					String tn = topayBean.tradeData;
			        try {
			        	PayUtils.startUnionPay(COrderDetailActivity.this, tn, Boolean.FALSE, Integer.parseInt(paytype));
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "调用云闪付失败", Toast.LENGTH_LONG).show();
					}
				}else if("6".equals(paytype)){
					// Types 6 and 9 both open tradeData as a web page. Type 9 trims the URL and
					// sends the orderid field instead of requestData's order id.
					Intent data = new Intent();
						data.putExtra("url", topayBean.tradeData);
						data.putExtra("titel", "wap支付");
						data.putExtra("wappay", "1");
						data.putExtra("orderid", requestData.getOrderId());
						data.putExtra("type", "6");
						DebugLog.logLongErrorAlt("订单详情 页面  支付类型==6");
						data.setClass(COrderDetailActivity.this, Html5Activity.class);
						startActivity(data);
						finish();
				}else if("9".equals(paytype)){
					Intent data = new Intent();
					data.putExtra("url", topayBean.tradeData.trim());
					data.putExtra("titel", "wap支付");
					data.putExtra("wappay", "1");
					data.putExtra("orderid", orderid);
					data.putExtra("type", "9");
					data.setClass(COrderDetailActivity.this, Html5Activity.class);
					startActivity(data);
					finish();
				} else if("7".equals(paytype)){
					// WeChat pay needs the app installed and an API level at or above the fixed
					// threshold. Otherwise the user is asked to install or upgrade, and the screen
					// stays open.
					if(api.isWXAppInstalled())
					{
						boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
						if (isPaySupported)
						{
							// WXParamBean parses tradeData into the signed request fields, which
							// are copied one to one into PayReq.
							WXParamBean wxParamBean = new WXParamBean(topayBean.tradeData);
							PayReq req = new PayReq();
							req.appId = wxParamBean.appId;
							req.partnerId = wxParamBean.partnerId;
							req.prepayId = wxParamBean.prepayId;
							req.nonceStr = wxParamBean.nonceStr;
							req.timeStamp = wxParamBean.timeStamp;
							req.packageValue = wxParamBean.packageInfo;
							req.sign = wxParamBean.sign;
							api.sendReq(req);
							// 传递统计数据
							SessionStore.getInstance().setFirst(requestData.getOrderId());
							SessionStore.getInstance().setSecond(requestData.getPrice().getValue());
							finish();
						} else{
							showSimpleAlertDialog("抱歉！您的微信版本不支持微信支付，请升级微信");
						}
					} else {
						showSimpleAlertDialog("抱歉！您没有安装微信，请选择其他支付方式");
					}
				}
			}else{
				showSimpleAlertDialog("抱歉，目前无法支付，请稍候再试！");
			}
		} else if(shuff instanceof UpdateBean){
			// Cancel success reloads the details and sets state to fail. tag keeps its old value,
			// so the header and ordertype logic still follow the original status.
			UpdateBean tempBean = (UpdateBean) shuff;
			changeUnpaidOrderNum(tempBean.nopaynum);
			if (tempBean.value.equals("cancelorder")) {
				showSimpleAlertDialog(getString(R.string.cancel_success));
				requestNetData();
				waitPayLayout.setVisibility(View.GONE);
				textNext.setVisibility(View.VISIBLE);
				state = "fail";
			} else {
				if (tag == 1) {
					showSimpleAlertDialog(getString(R.string.cancel_error));
				} else {
					showCustomerFinishDialog("取消交易失败");
				}
			}
		}
		// Runs after every reply, including replies no branch above matched.
		new Handler().post(mScrollView);
	}

	private void setDetilData(MyOrdderDetailBean bean) {

		// Reads from the requestData field. The bean argument is the same object when called from
		// inflateContentViews, and it is passed on to the invoice and identity sections.
		textOrderkey.setText(requestData.getOrderkey() + "：");
		textOrderid.setText(requestData.getOrdervalue());
		deliveryType.setText(requestData.getPayway());
		expresstime.setText(requestData.getExpresstime());
		delivery.setText(requestData.getDelivery());

		llOrderDetail.setTitle("订单状态：" + requestData.getStatus());
		// These two checks only ever switch their buttons on. The bar around them is hidden when
		// neither flag is set.
		if (requestData.isCancelorder()) {
			chanelPay.setVisibility(View.VISIBLE);
		}

		if (requestData.isOnlinepay()) {
			toPay.setVisibility(View.VISIBLE);
		}


		if(requestData.isCancelorder() || requestData.isOnlinepay()){
			waitPayLayout.setVisibility(View.VISIBLE);
		}else{
			waitPayLayout.setVisibility(View.GONE);
		}

		textOrdertime.setText(requestData.getOrdertime().getValue());
		relLogistic.setVisibility(View.GONE);

		setStatisticsContent(requestData.payStatisticList);

		// Consignee block: name and phone on the first line, separated by spaces, and the address
		// on the second.
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(requestData.getName()+"                  "
				+ requestData.getPhone());
		strBuffer.append("\n" + requestData.getAddress());
		textConsignee.setText(strBuffer);

		addListValue(requestData.getProductlist());

		// Example: three products and an empty tmpName give 共3笔|. A result over 60 characters
		// keeps its first 60 and gains ..., so it is at most 63 long.
		if (requestData.getProductlist().size() > 1) {
			tmpName = "共"+requestData.getProductlist().size() + "笔"+"|"+ tmpName;
		}
		if (tmpName.length() > 60) {
			tmpName = tmpName.substring(0, 60);
			tmpName = tmpName + "...";
		}
		// The array is sized first so toArray fills it in place. showCustomAlertDialogAll lists
		// these texts in this order.
		cancelmessage = new String[requestData.cancleResonsMsg.size()];
		cancelmessage = requestData.cancleResonsMsg
				.toArray(cancelmessage);
		setInvoiceDetail(bean);
		setIdentity(bean);
	}

	/**
	 * 身份证信息
	 */
	private void setIdentity(MyOrdderDetailBean requestData) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_card_message);
		// The card section shows only when authentication exists and has a non-empty card name.
		// The card number is shown as returned.
		if(requestData.getAuthentication() == null
				||requestData.getAuthentication().getCardName() ==null
				|| ("").equals(requestData.getAuthentication().getCardName())
				) {
			layout.setVisibility(View.GONE);
			return;
		}
		layout.setVisibility(View.VISIBLE);

		TextView tvCardName = (TextView) findViewById(R.id.tv_card_name);
		TextView tvCardNum = (TextView) findViewById(R.id.tv_card_num);
		tvCardName.setText(requestData.getAuthentication().getCardName());
		tvCardNum.setText(requestData.getAuthentication().getCardNum());
	}

	private void setInvoiceDetail(MyOrdderDetailBean bean) {

		LinearLayout ll_invoice_content = (LinearLayout) this.findViewById(R.id.ll_invoice_content);
		RelativeLayout rl_apply_invoice = (RelativeLayout) this.findViewById(R.id.rl_apply_invoice);
		LinearLayout ll_have_applied_invoice = (LinearLayout) this.findViewById(R.id.ll_have_applied_invoice);
		// Applied invoices are cleared first, so reloading the details, as after returning from
		// InvoiceActivity, does not stack duplicate rows.
		ll_have_applied_invoice.removeAllViews();

		// 0、3：隐藏发票
		if(bean.getIsInvoice() == 0 || bean.getIsInvoice() == 3) {
			ll_invoice_content.setVisibility(View.GONE);

		// 1.没有申请发票，显示未申请 点击申请发票
		} else if(bean.getIsInvoice() == 1){
			ll_invoice_content.setVisibility(View.VISIBLE);
			rl_apply_invoice.setVisibility(View.VISIBLE);
			ll_have_applied_invoice.setVisibility(View.GONE);
			// 跳转申请发票页面
			TextView tv_apply_invoice = (TextView) this.findViewById(R.id.tv_apply_invoice);
			// Wraps the layout's own text in an underline tag.
			tv_apply_invoice.setText(Html.fromHtml("<u>"+ tv_apply_invoice.getText().toString() +"</u>"));
			// Request code 7 makes onActivityResult reload the details when InvoiceActivity
			// returns.
			tv_apply_invoice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(COrderDetailActivity.this, InvoiceActivity.class);
					intent.putExtra("orderId", value);
					startActivityForResult(intent, 7);
				}
			});
		} else if(bean.getIsInvoice() == 2){
			ll_invoice_content.setVisibility(View.VISIBLE);
			rl_apply_invoice.setVisibility(View.GONE);

			List<InvoiceOfOrderBean> invoiceList = bean.getInvoiceList();
			if(invoiceList == null || invoiceList.size() < 1) {
				ll_invoice_content.setVisibility(View.GONE);
				return;
			}
			ll_invoice_content.setVisibility(View.VISIBLE);
			ll_have_applied_invoice.setVisibility(View.VISIBLE);

			// ---------------------invoice_order_item_all-------------------------------------------------

			// 展示信息均取发票信息list第一项（开票类型，发票抬头，发票内容）
			final InvoiceOfOrderBean invoiceOfOrderBean = invoiceList.get(0);
			// One summary block built from the first invoice goes on top, then one row per invoice
			// below it.
			LinearLayout invoice_item_all = (LinearLayout)getLayoutInflater().inflate(R.layout.invoice_order_item_all, null);
			// 开票类型
			LinearLayout ll_invoice_type = (LinearLayout) invoice_item_all.findViewById(R.id.ll_invoice_type);
			TextView tv_invoice_type = (TextView) invoice_item_all.findViewById(R.id.tv_invoice_type);
			stringNullViewDissmiss(ll_invoice_type, tv_invoice_type, invoiceOfOrderBean.getInvoiceType());
			// 开票抬头
			LinearLayout ll_invoice_title = (LinearLayout) invoice_item_all.findViewById(R.id.ll_invoice_title);
			TextView tv_invoice_title = (TextView) invoice_item_all.findViewById(R.id.tv_invoice_title);
			stringNullViewDissmiss(ll_invoice_title, tv_invoice_title, invoiceOfOrderBean.getInvoiceTitle());
			// 开票内容
			LinearLayout ll_item_invoice_content = (LinearLayout) invoice_item_all.findViewById(R.id.ll_invoice_content);
			TextView tv_invoice_content = (TextView) invoice_item_all.findViewById(R.id.tv_invoice_content);
			stringNullViewDissmiss(ll_item_invoice_content, tv_invoice_content, invoiceOfOrderBean.getInvoiceContent());

			ll_have_applied_invoice.addView(invoice_item_all);
			// ↑---------------------invoice_order_item_all↑-------------------------------------------------

			// ↓---------------------invoice_order_item重复显示list↓-------------------------------------------------
			// ↓---------------------invoice_order_item↓-------------------------------------------------
			// 如果有电子发票需要显示底部提示信息
			boolean isShowInvoiceTip = false;
			// Looks for any electronic invoice (style 3). If one is found, the tip shows under the
			// last row only.
			for (int i = 0; i < invoiceList.size(); i++) {
				if(invoiceList.get(i).getStyle() == 3) {
					isShowInvoiceTip = true;
					break;
				}
			}

			for (int i = 0; i < invoiceList.size(); i++) {
				final InvoiceOfOrderBean invoice = invoiceList.get(i);
				LinearLayout invoice_item = (LinearLayout)getLayoutInflater().inflate(R.layout.invoice_order_item, null);
				// 发票号码
				LinearLayout ll_invoice_code = (LinearLayout) invoice_item.findViewById(R.id.ll_invoice_code);
				TextView tv_invoice_code = (TextView) invoice_item.findViewById(R.id.tv_invoice_code);
				stringNullViewDissmiss(ll_invoice_code, tv_invoice_code, invoice.getInvoiceNo());

				// style 为 3 时隐藏发票号码项
				if(invoice.getStyle() == 3) {
					ll_invoice_code.setVisibility(View.GONE);
					View view_line = invoice_item.findViewById(R.id.view_line);
					// A style 3 row shows its divider only when the row before it is not style 3.
					// Example: styles 1, 3, 3 give a divider on the second row and none on the
					// third.
					if(i > 0 && invoiceList.get(i - 1).getStyle() != 3){
						view_line.setVisibility(View.VISIBLE);
					} else {
						view_line.setVisibility(View.GONE);
					}
				}
				// 发票状态
				LinearLayout ll_invoice_status = (LinearLayout) invoice_item.findViewById(R.id.ll_invoice_status);
				TextView tv_invoice_status = (TextView) invoice_item.findViewById(R.id.tv_invoice_status);
				stringNullViewDissmiss(ll_invoice_status, tv_invoice_status, invoice.getInvoiceStatusText());

				// style 为 2 时可点击直接下载发票
				if(invoice.getStyle() == 2) {
					String link = "下载电子发票";
					SpannableString msp = new SpannableString(link);
					// The span covers all six characters of the link text, colouring it red.
					msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3300")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_invoice_status.append(msp);
					tv_invoice_status.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The file is named after the sub-order number plus .pdf.
							downLoadPDF(invoice.getDownURL(), invoice.getOrderSubNo() + ".pdf");
						}
					});
				}
				// 电子发票说明Tip
				if(isShowInvoiceTip) {
					TextView invoice_tip = (TextView) invoice_item.findViewById(R.id.invoice_tip);
					if(i == (invoiceList.size() - 1))
						invoice_tip.setVisibility(View.VISIBLE);
					else
						invoice_tip.setVisibility(View.GONE);
				}

				ll_have_applied_invoice.addView(invoice_item);
			}
		}
	}

	/**
	 * 如果字段有值显示，没有值不显示
	 */
	private void stringNullViewDissmiss(LinearLayout layout,
			TextView textView, String value) {
		if(value == null || ("").equals(value)) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			textView.setText(value);
		}
	}

	/**
	 * Downloads one invoice PDF on an AsyncTask while a loading dialog shows. The task starts only
	 * when external storage is mounted; otherwise only a toast appears.
	 */
	private void downLoadPDF(final String urlStr, final String name) {
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
			String path = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog(getString(R.string.loading_prompt));
			}

			@SuppressLint("NewApi")
			@Override
			protected Boolean doInBackground(Void... params) {
				// Creates the zentavio/fapiao folder if needed and pre-creates the file. A
				// createNewFile failure is only logged, and the download is still tried.
				String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().toString();
				File destDir = new File(DOWNLOAD_PATH + File.separator + "zentavio" + File.separator +"fapiao");
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				File file = new File(destDir, name);

				// path is shown to the user relative to the storage root. The file itself lives at
				// <external storage>/zentavio/fapiao/<name>.
				path="/zentavio/fapiao/"+name;
				file.setReadable(true);
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The Boolean returned here decides between the success dialog, which names path,
				// and the failure toast.
				boolean b = HttpImageUtils.downloadFile(urlStr, file,
						COrderDetailActivity.this);
				return Boolean.valueOf(b);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result) {
					if(path!=null&&!"".equals(path)){
					if(COrderDetailActivity.this !=null){
						AlertDialog alertDialog = new AlertDialog.Builder(COrderDetailActivity.this)
						.setTitle(getString(R.string.tip_title1))
						.setMessage("电子信息发票下载成功！\n"+"请查看  "+path)
						.setPositiveButton("知道了", null)
						.create();
						alertDialog.show();
					}}
				} else {
					// 显示提示信息
					if(COrderDetailActivity.this!=null){
					ToastTool("电子发票下载失败", true);}
				}
			}
		};
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 外存可用，开始下载
			task.execute();
		} else {
			// 外存不可用
			ToastTool("sd卡不存在，无法下载电子发票", true);
		}
	}

	/**
	 * A null or empty list leaves the product list untouched.
	 */
	private void addListValue(List<OrderDetailBean> proList) {
		if(proList!=null&&proList.size()>0){
			final OrderAdapter adapterlist =new OrderAdapter(proList, this);
			productList.setAdapter(adapterlist);
			 showChildView(proList);
			reSetLayoutParams(proList.size(),adapterlist.getTotalChildCount(),productList);
		}
	}

	private void showChildView(final List<OrderDetailBean> groupData) {
		// 默认展开列表数据 (说明：展开后列表不可收缩)
		for (int i = 0; i < groupData.size(); i++) {
			productList.expandGroup(i); // 初始化时，将ExpandableListView以默认展开的效果展示
		}
		// OnGroupClickListener的onGroupClick()方法，返回true，表示拦截事件，不再执行OnChildClickListener()
		productList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				OrderDetailBean bean =requestData.getProductlist().get(groupPosition);
				if(bean.isJiTuanSubOrder){
					Intent intent = new Intent(COrderDetailActivity.this, CLogisticsInfoActivity_JiTuan.class);
					intent.putExtra("orderid", bean.suborderid);
					startActivity(intent);
				}else{
					Intent intent = new Intent(COrderDetailActivity.this, CLogisticsInfoActivity.class);
					intent.putExtra("orderid", bean.suborderid);
					startActivity(intent);
				}
				return true;
			}
		});

		// OnChildClickListener的onChildClick()方法，返回true，表示拦截事件，影响OnGroupClickListener()和默认事件的实现
		productList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition,
					long id) {
				// Opens the tapped product. noteCode and the saved topic info both use A_WD_WDDD_
				// followed by the product id.
				Intent intent = new Intent(COrderDetailActivity.this, CNewProductDetails.class);
				DebugLog.logLongErrorAlt("product_id::"+requestData.getProductlist().get(groupPosition).getShopCarProductBeans().get(childPosition).getId());
				intent.putExtra("product_id",
						requestData.getProductlist().get(groupPosition).getShopCarProductBeans().get(childPosition).getId());
				String prefixString = "A_WD_WDDD_";
				intent.putExtra("noteCode", prefixString+(requestData.getProductlist().get(groupPosition).getShopCarProductBeans()
						.get(childPosition).getId()));
				ViewPathUtils.saveTopicInfo(prefixString+(requestData.getProductlist().get(groupPosition).getShopCarProductBeans()
						.get(childPosition).getId()), prefixString+(requestData.getProductlist().get(groupPosition).getShopCarProductBeans()
								.get(childPosition).getId()), (requestData.getProductlist().get(groupPosition).getShopCarProductBeans().get(childPosition).getId()));
				startActivity(intent);
				return true;
			}
		});
	}

	/**
	 * One row per statistic, with the name on the left and unit plus value on the right. Style 1
	 * gives 14sp grey, style 2 gives 14sp red, and other styles keep the layout defaults.
	 */
	private void setStatisticsContent(PayStatisticBean[] list) {
		// A null or empty array returns before removeAllViews, so rows from an earlier reply stay.
		if (list == null || list.length == 0) {
			return;
		}
		linStatisticBody.removeAllViews();
		for (PayStatisticBean bean : list) {
			View layout = getLayoutInflater().inflate(R.layout.payment_statistics_item_new, null);

			TextView keyTextView = (TextView) layout.findViewById(R.id.payment_statistics_price_key);
			TextView valueTextView = (TextView) layout.findViewById(R.id.payment_statistics_price_value);
			keyTextView.setText(bean.name);
			valueTextView.setText(bean.unit + bean.value);

			int style = bean.style;
			if (style == 1) {
				valueTextView.setTextSize(14);
				valueTextView.setTextColor(Color.parseColor("#666666"));
			} else if (style == 2) {
				valueTextView.setTextSize(14);
				valueTextView.setTextColor(Color.parseColor("#ff0000"));
			}

			linStatisticBody.addView(layout);
		}
	}

	private void showAddShopcar(String msg, String str) {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle(msg)
				.setPositiveButton(str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create();
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes this screen directly and consumes the key; other keys go to the base
		// class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks the UnionPay library for the device's SE pay info, then filters checkpayBean's pay
	 * types and shows the popup. A successful query filters by the returned merchantId. An error
	 * callback or a thrown exception filters with an empty string. checkpayBean must already hold
	 * the reply to requestCheckpayData.
	 */
	public void filterPayWay() {
		try {
			UPPayAssistEx.getSEPayInfo(this, new UPQuerySEPayInfoCallback() {
				@Override
				public void onResult(String merchantId, String reserved,
						int hasSEPayInfo, Bundle bundle) {
					DebugLog.logLongError("__________******______"+Arrays.toString(checkpayBean.paymentTypeBeans));

					DebugLog.logLongError(merchantId+"___________________"+reserved+"---"+hasSEPayInfo);
					paymentTypeBeans = getPaymentType(checkpayBean.paymentTypeBeans, merchantId);
					DebugLog.logLongError(merchantId+"___________________"+Arrays.toString(paymentTypeBeans));
					setPayway();
				}

				@Override
				public void onError(String errorCode, String errorMsg,
						String errorDes, String tn) {
					DebugLog.logLongError(errorCode+"_________errss__________"+errorMsg+"---"+errorDes+"____"+tn+"--"+Arrays.toString(checkpayBean.paymentTypeBeans));
					paymentTypeBeans = getPaymentType(checkpayBean.paymentTypeBeans, "");
					setPayway();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			paymentTypeBeans = getPaymentType(checkpayBean.paymentTypeBeans, "");
			setPayway();
		}
	}

	/**
	 * Pay types offered in the popup, in popup order. onclickPay indexes it by position.
	 */
	PaymentTypeBean[] paymentTypeBeans;
	/**
	 * Ids of 10 or less are always kept. Ids above 10 are kept only when their selectionText
	 * equals seInfo, ignoring case, and input order is kept. Example: ids 2, 7 and 11, where 11
	 * has selectionText abc, keep all three with seInfo ABC and only 2 and 7 with seInfo xyz.
	 */
	public PaymentTypeBean[] getPaymentType(
			PaymentTypeBean[] paymentTypeBeans, String seInfo) {
		List<PaymentTypeBean> paymentTypeList = new ArrayList<PaymentTypeBean>();
		for (int i = 0; i < paymentTypeBeans.length; i++) {
			// parseInt requires every id to be a decimal string.
			if (Integer.parseInt(paymentTypeBeans[i].id) > 10) {
				if (seInfo.equalsIgnoreCase(paymentTypeBeans[i].selectionText)) {
					paymentTypeList.add(paymentTypeBeans[i]);
				}
			} else {
				paymentTypeList.add(paymentTypeBeans[i]);
			}
		}
		PaymentTypeBean[] types = new PaymentTypeBean[paymentTypeList.size()];
		for (int i = 0; i < paymentTypeList.size(); i++) {
			types[i] = paymentTypeList.get(i);
		}
		return types;
	}

	private void showSelectionDialog(int id, String[] strs,
			int defaultSelectIndex, DialogInterface.OnClickListener listener) {
		menuDialog = new AlertDialog.Builder(this).setTitle(id)
				.setSingleChoiceItems(strs, defaultSelectIndex, listener)
				.setNegativeButton(R.string.Cancel, null).create();

		menuDialog.show();
	}

	/**
	 * Returns each bean's selectionText in the same order, one string per bean.
	 */
	public String[] getSelections(SelectionBean[] selectionBeans) {
		int len = selectionBeans.length;
		String[] strs = new String[len];
		for (int i = 0; i < len; i++) {
			strs[i] = selectionBeans[i].selectionText;
		}
		return strs;
	}

	public void setPayway() {
		DebugLog.logLongError("jinlai l ____________________");
		// Arrays.asList wraps paymentTypeBeans itself, so a popup position is also an index into
		// that array.
		PayPoupWindow window =new PayPoupWindow(this, Arrays.asList(paymentTypeBeans), "￥"+price, new PayPoupWindow.PayActionListener() {

			@Override
			public void onClickCancel() {

			}

			@Override
			public void onclickPay(int position) {
				DebugLog.logLongError("jinlai l ____________________"+position);
				// paymentType holds the position only during this call and is reset to -1
				// afterwards.
				paymentType = position;
				choosePayway(paymentTypeBeans[paymentType].id);
				paymentType = -1;
			}
		}, false);
		window.showAtView(myOrderBody);
	}

	/**
	 * Maps the chosen pay type to the bankNo and bizType sent with the trade request, and stores
	 * it in paytype for the reply. bizType starts as order on each call, so only types 6 and 9
	 * change it. Any unlisted id, such as 11, takes the else branch's bankNo.
	 */
	public void choosePayway(String payType) {
		DebugLog.logLongErrorAlt("choosePayway--payType=="+payType);
		this.paytype =payType;
		bizType = "order";
		if ("2".equals(payType)) {
			bankNo = "2001"; // alipay
		} else if ("3".equals(payType)) {
			bankNo = "2003"; // cmb
		} else if ("4".equals(payType)) {
			bankNo = "2002";
		} else if ("5".equals(payType)) {
			bankNo = "2004"; // 银联
		}  else if ("6".equals(payType)) {
			bankNo = "2005";
			bizType = "abroad";
		} else if("7".equals(payType)){
			bankNo = "2007";
		} else if("8".equals(payType)){
			bankNo = "2009";
		}else if("9".equals(this.paytype)){
			bankNo = "2010";
			bizType = "seoulAbroad";
		} else {
			bankNo = "2020";
		}
		// aliAuthCode is sent as held in the field, and no code in this class assigns it.
		toPay(orderid, bankNo, bizType, aliAuthCode);
	}

	/**
	 * Requests trade data for the order with command 120007, tagged with the client source and the
	 * cached client version.
	 */
	private void toPay(String bizNo, String bankNo, String bizType, String aliAuthCode) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("bizNo", bizNo);
		headers.put("bankNo", bankNo);
		headers.put("bizType", bizType);
		headers.put("clientSource", "android");
		headers.put("aliAuthCode", aliAuthCode);
		headers.put("clientVersion", AppConstants.cachedText);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 120007, headers);
	}

	public void requestWappayData(String type) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("orderid",requestData.getOrderId());
		headers.put("type",type);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 120004, headers);
	}

	/**
	 * Clears the loaded flag that a detail reply sets in inflateContentViews.
	 */
	public void setNeedRequestNetData() {
		mIsConnected = false;
	}

	/**
	 * OK sends a plain cancel only while the user session is valid; Cancel just closes the dialog.
	 */
	public void showCustomAlertDialog(String message,final String orderType) {
		mSimpleAlertDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.tip_title1))
				.setMessage(message)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(UserEntityBean.getInstance().isValid()){
							cancelOrder(requestData.getOrdervalue(), orderType);
						}
					}
				}).setNegativeButton(R.string.Cancel, null).create();
		mSimpleAlertDialog.show();
	}

	/**
	 * Single-choice list of cancel reasons, with index 0 preselected.
	 */
	public void showCustomAlertDialogAll(String message, final String orderType) {
		// 与默认选中的第 0 项保持一致
		cancelmessagePlace = 0;
		mSimpleAlertDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.tip_title1))
				.setSingleChoiceItems(cancelmessage, 0, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						cancelmessagePlace = item;
					}
				})
				.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								UserEntityBean.getInstance().isValid();
								// Setting the private mShowing field of the dialog class's
								// superclass to false makes the button's automatic dismiss skip.
								// Choosing the reason at index 8 therefore keeps the dialog open.
								// Any other reason sets the field back to true, lets the dialog
								// close and sends the cancel with the matching code from
								// cancleResonsOrder. Reflection failures are only logged.
								if (cancelmessagePlace == 8) {
									try {
										Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");//获取父类
										field.setAccessible(true);
										field.set(dialog, Boolean.FALSE);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									try {
										Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");//获取父类
										field.setAccessible(true);
										field.set(dialog, Boolean.TRUE);
									} catch (Exception e) {
										e.printStackTrace();
									}
									cancelOrderAll(requestData.getOrdervalue(), orderType, requestData.cancleResonsOrder.get(cancelmessagePlace).toString());
								}
							}
						})
				.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Restores mShowing to true, so Cancel closes the dialog even after reason
						// 8 had left it false.
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");//获取父类
							field.setAccessible(true);
							field.set(dialog, Boolean.TRUE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).create();
		mSimpleAlertDialog.show();
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String orderid, String type ) {
		// ordertype is added after the log call, so the log line shows only orderid.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("orderid", orderid);
		DebugLog.logLongErrorAlt("MyOrderlist" + headers);
		headers.put("ordertype", type);

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ORDER_CANCEL, headers);
	}

	/**
	 * 取消交易
	 */
	public void cancelOrderAll(String orderid, String type,String cancelmessage) {
		// Same cancel command as cancelOrder, with the chosen reason code added as cancelmessage.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("orderid", orderid);
		DebugLog.logLongErrorAlt("MyOrderlist" + headers);
		headers.put("ordertype", type);
		headers.put("cancelmessage", cancelmessage);

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ORDER_CANCEL, headers);
	}

	/**
	 * 弹出重新刷新数据框
	 */
	public void showRefreshDialog(String message) {
		// The dialog has no cancel button, so leaving it through OK always sends
		// requestSubmitData.
		mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1))
				.setMessage(message)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						requestSubmitData();
					}
				}).create();
		mSimpleAlertDialog.show();
	}

	@Override
	public void requestSubmitData() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("orderid", requestData.getOrdervalue());
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 10004, headers);
	}

	@Override
	public void showCustomerFinishDialog(String message) {
		// Skipped while the screen is not active. The dialog cannot be cancelled, and its OK only
		// closes it.
		if (!mIsActive)
			return;
		new AlertDialog.Builder(this).setTitle(R.string.tip_title1)
				.setMessage(message)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setCancelable(false).create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in createLinearBody.
		ActivityStack.getInstance().setActivity(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.logLongErrorAlt("COrderDetail>>requestCode="+requestCode+",resultCode="+resultCode);
		Intent intentPayResult=new Intent();
		// Code 100 reloads the details and then still runs the checks below, none of which match
		// 100.
		if(requestCode == 100){
			requestNetData();
		}
		// Code 7 comes from the invoice screen and reloads the details to show the new invoice
		// state.
		if(requestCode == 7){//申请发票返回结果
			requestNetData();
			return;
		}
    	else if (requestCode == RESULT_PAY_YIJIFU) {
    		Intent intentPayResult2 = new Intent();
			// A result code of 200 counts as success and any other code as fail. The result screen
			// gets payway 8.
			if ( resultCode == 200) {
				intentPayResult2.putExtra("time", "success");
			} else {
				intentPayResult2.putExtra("time", "fail");
			}
			intentPayResult2.putExtra("orderid", orderid);
			intentPayResult2.putExtra("payway", "8");
			intentPayResult2.setClass(COrderDetailActivity.this, CSubmitResultActivity.class);
			startActivity(intentPayResult2);
			finish();
			return;
    	}
    	else if (requestCode == 10) {
			// This branch runs for requestCode 10, the UnionPay pay screen. A missing data intent is
			// reported as fail. A pay_result outside success, fail and cancel leaves no "time"
			// extra.
			if( data == null){
				intentPayResult.putExtra("time", "fail");
			} else {
				/*
				 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
				 */
				String str = data.getStringExtra("pay_result");
				DebugLog.logLongErrorAlt("支付结果=="+str);
				if ("success".equalsIgnoreCase(str)) {
					intentPayResult.putExtra("time", "success");
				} else if ("fail".equals(str)) {
					// 支付失败
					intentPayResult.putExtra("time", "fail");
				} else if ("cancel".equalsIgnoreCase(str)) {
					// 取消支付
					intentPayResult.putExtra("time", "uncomplete");
				}
			}
			intentPayResult.putExtra("orderid", orderid);
			intentPayResult.putExtra("payway", "10");
			intentPayResult.setClass(COrderDetailActivity.this, CSubmitResultActivity.class);
			startActivity(intentPayResult);
			finish();
    	}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.chanelPay:// 取消交易
			// The cancel button always asks for a reason and uses ordertype 1.
			showCustomAlertDialogAll("是否取消订单", "1");
			break;
		case R.id.toPay:
			MobclickAgent.onEvent(this, "1064");
			// First step of payment: the CheckpayBean reply decides whether the pay type popup
			// opens.
			requestCheckpayData();
			break;
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.textNext:
			// Without a valid session this opens page 110000. Otherwise it re-buys using the
			// trimmed order value.
			if(!UserEntityBean.getInstance().isValid()) {
				startActivity("110000", 0, intent);
			} else {
				MobclickAgent.onEvent(this, "1062");
				ViewPathUtils.saveTopicInfo("C_YQX_CXGM", "", "");
				sendRequest(requestData.getOrdervalue().trim());
			}
			break;
		case R.id.rel_order_logistics:
			intent.setClass(this, CLogisticsInfoActivity.class);
			intent.putExtra("orderid", requestData.getOrderId());
			startActivity(intent);
			break;
			default:
				break;
		}
		// Reports the click to the analytics helper after the switch, whichever branch ran.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Asks whether this order can be paid now, sending command 108201 with the order value as
	 * orderid.
	 */
	private void requestCheckpayData() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("orderid",requestData.getOrdervalue());
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 108201, headers);
	}
}
