/*
 * Binds each order in a list to a row showing its id, price, status and either one product or a
 * pager of products, and shows only the action buttons the order's flags allow. The buttons start
 * network calls through xUtils HttpUtils, each carrying the headers from buildHeaders: rebuy adds
 * the order to the cart, cancel asks for a reason and sends it, and pay runs requestPayInfo,
 * startUnionPay, filterPayTypes, showPayPopup, choosePayWay and requestPayment in that order. The
 * pay flow keeps its state in adapter fields (checkPayBean, payTypes, selectedItem, payType,
 * orderId, price), so each step relies on an earlier one having set them. Replies are parsed with
 * Gson and reported through the host BaseActivity's loading dialog, alerts and error callback.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CLogisticsInfoActivity;
import com.zentavio.activity.CLogisticsInfoActivity_JiTuan;
import com.zentavio.activity.CLogisticsListActivity;
import com.zentavio.activity.CMyOrderListActivity;
import com.zentavio.activity.COrderDetailActivity;
import com.zentavio.activity.CProductCommentListActivity;
import com.zentavio.activity.CSubmitResultActivity;
import com.zentavio.activity.Html5Activity;
import com.zentavio.activity.ProductCommentActivity;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.CMyOrderListItemBean.CancleResons;
import com.zentavio.bean.CMyOrderListItemBean.Orderdetail_productlist;
import com.zentavio.bean.CMyOrderListItemBean.OrdersListItem;
import com.zentavio.bean.CheckpayBean;
import com.zentavio.bean.CheckpayBeanOrderList_PayWay;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.ToPayBean;
import com.zentavio.bean.UpdateBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.WXParamBean;
import com.zentavio.fragment.CMyOrderListPagerFragment;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.AppConstants;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ErrorInfoParser;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PayResult;
import com.zentavio.tools.PayUtils;
import com.zentavio.tools.SessionStore;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.popupwindow.PayPoupWindow;

import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class CMyOrderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BaseActivity activity;
	/**
	 * Index of the tab this adapter serves; it picks the status sent to the order detail screen
	 * and the fragment reloaded after a cancel.
	 */
	public int tabIndex;
	/**
	 * View the payment popup is anchored to in showPayPopup.
	 */
	private View parentView;


	/**
	 * Stores the caller's list reference rather than a copy, so appendOrders also grows the
	 * caller's list. The WeChat API object is created and registered once here, so the payType "7"
	 * branch of requestPayment can reuse it.
	 */
	public CMyOrderListAdapter(BaseActivity activity, List<OrdersListItem> orders, int tabIndex, View parentView) {
		this.orders = orders;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.tabIndex = tabIndex;
		this.parentView=parentView;
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Backing list; getCount treats null as empty, but getView and the click handlers index into
	 * it directly.
	 */
	public List<OrdersListItem> orders;

	/**
	 * Position in the cancel-reason list that keeps the cancel dialog open instead of cancelling;
	 * see showCancelConfirm.
	 */
	public static final int OTHER_REASON_INDEX = 8;
	/**
	 * Reasons shown in the cancel dialog, set from outside; each entry's message is the row label
	 * and its order value is sent as cancelmessage.
	 */
	public List<CancleResons> cancelReasons;

	/**
	 * Labels rebuilt from cancelReasons each time showCancelConfirm runs; left unchanged when
	 * cancelReasons is null.
	 */
	public String[] cancelReasonTexts;

	/**
	 * Id and price of the order being paid, set by choosePayWay; the Alipay result handler reads
	 * orderId.
	 */
	public String orderId = "";
	public String price = "";

	String tag = CMyOrderListAdapter.class.getSimpleName();
		

	 /**
	  * Checked row of the cancel dialog, reset to 0 when it opens and updated on each tap.
	  */
	 int cancelReasonIndex = 0;

	
	/**
	 * Message code for the Alipay result posted from the payment thread.
	 */
	private static final int MESSAGE_PAY_RESULT = 1;
	/**
	 * Pay types left after filterPayTypes; the popup's checked index points into this array.
	 */
	PaymentTypeBean[] payTypes;
	/**
	 * Latest check-pay reply, written by requestPayInfo and read by startUnionPay.
	 */
	CheckpayBean checkPayBean;
	/**
	 * Index picked in the popup; it holds a real value only while onclickPay runs and is -1
	 * otherwise.
	 */
	private int payChoiceIndex = -1;
	/**
	 * Dialog shown by showSingleChoiceDialog.
	 */
	private AlertDialog currentDialog = null;
	/**
	 * Pay type id chosen in the popup; requestPayment branches on it, so choosePayWay sets it
	 * before making that call.
	 */
	private String payType = "";
	/**
	 * Code sent as bankNo, derived from payType in choosePayWay.
	 */
	private String payCode = "";
	private IWXAPI wxApi;
	/**
	 * Sent to the pay endpoint as bizType.
	 */
	private String payScene = "order";
	/**
	 * Sent as aliAuthCode by choosePayWay.
	 */
	private String authCode = "";
	/**
	 * Order whose pay button was tapped last; showPayPopup reads its price and passes it on to
	 * choosePayWay.
	 */
	OrdersListItem selectedItem;
	
	/**
	 * 消息处理，此处的消息为支付宝后台发回的消息
	 */

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {

		// The no-argument Handler binds to the Looper of the thread that created the adapter, so
		// the result screen is started there and not on the payment thread. Status "9000" sets
		// time=success and any other status sets fail; a message with a different what still opens
		// the screen, just without a time extra. orderId is read at this point, so it must still
		// hold the paid order when the result arrives.
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			if (msg.what == MESSAGE_PAY_RESULT) {
				PayResult pr = new PayResult((Map<String, String>) msg.obj);
				if (TextUtils.equals(pr.getResultStatus(), "9000")) {
					intent.putExtra("time","success");
				}else{
					intent.putExtra("time","fail");
				}
			}

			intent.putExtra("orderid", orderId);
			intent.putExtra("payway", "2");
			intent.setClass(activity, CSubmitResultActivity.class);
			activity.startActivity(intent);
		}
	};

	
	/**
	 * Title-only dialog whose button just closes it; rebuyOrder uses it when the rebuy state is
	 * not success.
	 */
	private void showTitleDialog(String content, String okbtn) {
		new AlertDialog.Builder(activity)
				.setTitle(content)
				.setPositiveButton(okbtn, new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).create().show();
	}

	/**
	 * Shown after a cancel succeeds. Its OK button marks the first three tab fragments as not
	 * loaded and back on page 1, then reloads only the current tab. The cast requires the host to
	 * be a CMyOrderListActivity holding at least three fragments.
	 */
	private void showCancelSuccessDialog() {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.tip_title1))
				.setMessage(activity.getString(R.string.cancel_success))
				.setPositiveButton(activity.getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						List<CMyOrderListPagerFragment> tmpFragments = (((CMyOrderListActivity) activity).mFragments);
						for (int i = 0; i < 3; i++) {
							tmpFragments.get(i).isLoadSuccess = false;
							tmpFragments.get(i).curPage = 1;
						}
						tmpFragments.get(tabIndex).getResult();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).create().show();
	}
	
	/**
	 * Tapping a row calls confirmListener right away, with no separate OK button; the dialog is
	 * kept in currentDialog.
	 */
	private void showSingleChoiceDialog(int titleRes, String[] texts,
			int defaultSelection, DialogInterface.OnClickListener confirmListener) {
		currentDialog = new AlertDialog.Builder(activity).
			setTitle(titleRes).
			setSingleChoiceItems(texts, defaultSelection, confirmListener).
			setNegativeButton(R.string.Cancel, null).
			create();
		currentDialog.show();
	}
	
	/**
	 * Asks the pay endpoint for trade data and hands it to the channel that matches payType, which
	 * choosePayWay sets just before this call. bizNo carries the order id and bankNo the pay code.
	 */
	private void requestPayment(String bizNo, String bankNo,
			String bizType, String aliAuthCode, final OrdersListItem orderinfo) {
		

		HttpUtils httpClient = new HttpUtils( HttpUserAgent.getUserAgent());
		// Limits any cached reply for this GET to 100 ms, so repeated taps query the server again.
		httpClient.configCurrentHttpCacheExpiry(100L);

		RequestParams requestParams = new RequestParams();
		requestParams.z(buildHeaders());
		requestParams.addQueryStringParameter("bizNo", bizNo);
		requestParams.addQueryStringParameter("bankNo", bankNo);
		requestParams.addQueryStringParameter("bizType", bizType);
		requestParams.addQueryStringParameter("clientSource", "android");
		requestParams.addQueryStringParameter("aliAuthCode", aliAuthCode);
		requestParams.addQueryStringParameter("clientVersion", AppConstants.cachedText);

		String theAuthCodeOrValidCode = aliAuthCode;
		// The logged URL is assembled separately from requestParams, so a parameter added to only
		// one of them will not appear in the other.
		String s = ApiClient.payUrl + "?bizNo=" + bizNo + "&bankNo=" + bankNo 
				+ "&bizType=" + bizType + "&clientSource=android"
				+ "&aliAuthCode=" + theAuthCodeOrValidCode + "&clientVersion=" + AppConstants.cachedText;
		
		DebugLog.logLongErrorAlt(s);
		AnalyticsTracker.track(activity, s, "", "");
		httpClient.send(HttpMethod.GET, ApiClient.payUrl,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						ErrorInfo ei = new ErrorInfo(1);
						// Network failures are reported as ErrorInfo(1) and parse failures as
						// ErrorInfo(5), both through the activity's fragment error hook with this
						// class's tag.
						activity.onDataRequestErrorForFragment(ei, tag);
						activity.dismissLoadingDialog();

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// onStart and onLoading both show the loading dialog; onSuccess and
						// onFailure dismiss it.
						activity.showLoadingDialog("请稍候...");
					};

					@Override
					public void onStart() {
						activity.showLoadingDialog("请稍候...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A parse error, a null field or a non-numeric payType all land in the
						// catch below and are reported as ErrorInfo(5); the loading dialog is
						// dismissed either way.
						try {
							
							ViewPathUtils.saveTopicInfo("", "", "");
							
							DebugLog.logLongErrorAlt(responseInfo.result.toString());
							final ToPayBean topay = new Gson().fromJson(responseInfo.result.toString(), ToPayBean.class);
							// Only status "1" continues to a pay channel; any other status shows a
							// generic failure alert.
							if("1".equals(topay.status)){
								
								if("2".equals(payType)){
									DebugLog.logLongErrorAlt("支付宝 极简支付 --"+topay.tradeData);
									
									// payV2 blocks until the user finishes, so it runs on a new
									// thread and posts its result map to messageHandler.
									Runnable payRunnable = new Runnable() {

										@Override
										public void run() {
											PayTask alipay = new PayTask(activity);
											String content = topay.tradeData.trim();
											Map<String, String> result = alipay.payV2(content, true);
											DebugLog.printDebug("alipay.pay   result=="+result.toString());
											Message msg = new Message();
											msg.what = MESSAGE_PAY_RESULT;
											msg.obj = result;
											DebugLog.printDebug("msg.obj  =="+msg.obj);
											messageHandler.sendMessage(msg);
										}
									};
									Thread payThread = new Thread(payRunnable);
									payThread.start();
									
									
								}else if("3".equals(payType)){
									DebugLog.logLongErrorAlt("招行支付--"+topay.tradeData);
									// Ids "3", "6" and "9" open the trade data as a URL in
									// Html5Activity along with the order id and type; "3" and "9"
									// trim the URL and "6" does not.
									Intent intent = new Intent();
									intent.putExtra("url", topay.tradeData.trim());
									intent.putExtra("titel", "wap支付");
									intent.putExtra("wappay", "1");

									intent.putExtra("orderid", orderinfo.orderid);
									intent.putExtra("tmpName", "");
									intent.putExtra("type", "3");

									intent.setClass(activity, Html5Activity.class);
									activity.startActivity(intent);
								}else if("5".equals(payType)||Integer.parseInt(payType)>=10){//银联支付
									DebugLog.logLongErrorAlt("银联支付 --"+topay.tradeData);
									String tn = topay.tradeData;
									// A failure to start the pay app is caught here and shown as a
									// toast, so the loading dialog still closes.
									try {
										PayUtils.startUnionPay(activity, tn, Boolean.FALSE,Integer.parseInt(payType));
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(activity, "调用云闪付失败", Toast.LENGTH_LONG).show();
									}	
									
								}else if("6".equals(payType)){
									Intent intent = new Intent();
									intent.putExtra("url", topay.tradeData);
									intent.putExtra("titel", "wap支付");
									intent.putExtra("wappay", "1");

									intent.putExtra("orderid", orderinfo.orderid);
									intent.putExtra("type", "6");
									DebugLog.logLongErrorAlt("订单详情 页面  支付类型==6");
									intent.setClass(activity, Html5Activity.class);
									activity.startActivity(intent);
								}else if("9".equals(payType)){//韩国  wap支付
									Intent intent = new Intent();
									intent.putExtra("url", topay.tradeData.trim());
									intent.putExtra("titel", "wap支付");
									intent.putExtra("wappay", "1");

									intent.putExtra("orderid", orderinfo.orderid);
									intent.putExtra("type", "9");

									intent.setClass(activity, Html5Activity.class);
									activity.startActivity(intent);
								}else if("7".equals(payType)){
									// WeChat pay needs the app installed and a supported API
									// level; otherwise an alert asks the user to pick another
									// method.
									if(wxApi.isWXAppInstalled()){
										boolean isPaySupported = wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
										if (!isPaySupported) {
											activity.showSimpleAlertDialog("抱歉！您的微信版本不支持微信支付，请升级微信");
										}else{
											// The PayReq is filled from the fields of a
											// WXParamBean built from the trade data.
											WXParamBean paramBean = new WXParamBean(topay.tradeData);
											
											PayReq request = new PayReq();
											request.appId = paramBean.appId;
											request.partnerId = paramBean.partnerId;
											request.prepayId= paramBean.prepayId;
											request.nonceStr= paramBean.nonceStr;
											request.timeStamp= paramBean.timeStamp;
											request.packageValue = paramBean.packageInfo;
											request.sign= paramBean.sign;
											wxApi.sendReq(request);
											
											// Runs only after the request has been sent; it
											// records the order id and price in the SessionStore
											// singleton.
											SessionStore.getInstance().setFirst(orderinfo.orderid);
											SessionStore.getInstance().setSecond(orderinfo.price);
										}
									}else{
										activity.showSimpleAlertDialog("抱歉！您没有安装微信，请选择其他支付方式");
									}
								}
							}else{
								activity.showSimpleAlertDialog("抱歉，目前无法支付，请稍候再试！");
							}
						} catch (Exception e) {
							ErrorInfo errorInfo = new ErrorInfo(5);
							activity.onDataRequestErrorForFragment(errorInfo, tag);

						}
						activity.dismissLoadingDialog();
					}
				});
	}

	/**
	 * Flattens the products of all sub-orders into one new list and stores it as the order's
	 * togetherProduct, which the comment button checks later. Example: sub-orders with 2 and 1
	 * products give a list of 3, and null or empty subOrders give an empty list. A fresh list is
	 * built on every call, so the padding added in getView does not pile up across redraws.
	 */
	private List<Orderdetail_productlist> getTogetherProducts(int pos){
		List<Orderdetail_productlist> sumProductList =new LinkedList<Orderdetail_productlist>();
		if (orders.get(pos).subOrders != null && orders.get(pos).subOrders.size()>0){
			for(int jk=0;jk<orders.get(pos).subOrders.size();jk++){
				sumProductList.addAll(orders.get(pos).subOrders.get(jk).orderdetail_productlist);
			}
		}
		orders.get(pos).togetherProduct=sumProductList;
		return sumProductList;
	}

	private void hideActionButtons(ViewHolder holder){
		holder.cancelOrderButton.setVisibility(View.GONE);
		holder.payOrderButton.setVisibility(View.GONE);
		holder.lookLogisticsButton.setVisibility(View.GONE);
		holder.toCommentButton.setVisibility(View.GONE);
		holder.payRepeatButton.setVisibility(View.GONE);
	}
	/**
	 * Shows one button per flag on the order (isCanBuyAgain, isCanCancelOrder, isCanPay,
	 * isCanLookLogistics, isCanComment) and binds each click to the order captured here.
	 */
	private void bindActionButtons(final OrdersListItem orderListItem, ViewHolder holder){
		// Rows are recycled, so every button is hidden first and only the ones this order allows
		// are shown again.
		hideActionButtons(holder);
		DebugLog.logLongError(orderListItem.price+"--"+orderListItem.orderid+"---"+orderListItem.toString());
		if ( orderListItem.isCanBuyAgain){
			holder.payRepeatButton.setVisibility(View.VISIBLE);
			holder.payRepeatButton.setOnClickListener(new View.OnClickListener(){

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					rebuyOrder(orderListItem);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
				
			});
		}
		if ( orderListItem.isCanCancelOrder){
			holder.cancelOrderButton.setVisibility(View.VISIBLE);
			holder.cancelOrderButton.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					showCancelConfirm("是否取消订单", "1", orderListItem);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if ( orderListItem.isCanPay){
			holder.payOrderButton.setVisibility(View.VISIBLE);
			holder.payOrderButton.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Stores the tapped order in selectedItem before starting the pay flow,
					// because showPayPopup and choosePayWay read it later.
					requestPayInfo(selectedItem = orderListItem);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if ( orderListItem.isCanLookLogistics){
			holder.lookLogisticsButton.setVisibility(View.VISIBLE);
			holder.lookLogisticsButton.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Exactly one sub-order opens that sub-order's logistics screen, with the
					// variant chosen by isJiTuanSubOrder; zero or several sub-orders open the list
					// screen keyed by the main order id.
					if(orderListItem.subOrders.size()==1){
						if(orderListItem.subOrders.get(0).isJiTuanSubOrder){
							Intent intent3 = new Intent(activity,CLogisticsInfoActivity_JiTuan.class);
							intent3.putExtra("orderid", orderListItem.subOrders.get(0).suborderid);
							activity.startActivity(intent3);
						}else{
							Intent intent3 = new Intent(activity,CLogisticsInfoActivity.class);
							intent3.putExtra("orderid", orderListItem.subOrders.get(0).suborderid);
							activity.startActivity(intent3);
						}

					}else{
						Intent intent = new Intent(activity,CLogisticsListActivity.class);
						intent.putExtra("mainOrderId",orderListItem.orderid);
						activity.startActivity(intent);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if ( orderListItem.isCanComment){
			holder.toCommentButton.setVisibility(View.VISIBLE);
			holder.toCommentButton.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// togetherProduct is set when the row is bound. A single product opens the
					// comment screen for the first sub-order's first product; otherwise the
					// comment list for the whole order opens.
					if (orderListItem.togetherProduct.size()==1){
						Intent intent3 = new Intent(activity,ProductCommentActivity.class);
						intent3.putExtra("orderid",orderListItem.subOrders.get(0).suborderid);
						intent3.putExtra("productid",orderListItem.subOrders.get(0).orderdetail_productlist.get(0).productid);
						intent3.putExtra("fromMyOrderListActivity","fromMyOrderListActivity");
						intent3.putExtra("noteCode","A_WD_WDDD_QDP");
						activity.startActivity(intent3);
					}else{
						Intent intent3 = new Intent(activity,CProductCommentListActivity.class);
						intent3.putExtra("orderMainNo",orderListItem.orderid);
						intent3.putExtra("noteCode","A_WD_WDDD_QDP");
						activity.startActivity(intent3);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}


	}
	/**
	 * Views of one row, looked up once per inflated view and kept in its tag.
	 */
	class ViewHolder{
		TextView orderIdName;
		TextView orderIdValue;
		TextView statusValue;
		TextView productName;
		TextView countText;
		TextView giftText;
		ImageView shopPic;
		TextView priceText;
		ViewPager productPager;
		LinearLayout productLayout;
		Button cancelOrderButton;
		Button payOrderButton;
		Button lookLogisticsButton;
		Button toCommentButton;
		Button payRepeatButton;
	}
	@Override
	public int getCount() {
		return orders == null ? 0 :orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the order.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// When convertView is reused, the holder comes from its tag, so every value that varies by
		// order is set again below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cmyorderlist_item, parent, false);
			holder.orderIdName = (TextView)convertView.findViewById(R.id.text_order_orderid_name);
			holder.orderIdValue = (TextView)convertView.findViewById(R.id.text_order_orderid_value);
			holder.statusValue = (TextView)convertView.findViewById(R.id.text_order_status_value);
			holder.productName = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView)convertView.findViewById(R.id.count);
			holder.giftText = (TextView) convertView.findViewById(R.id.gift);
			holder.shopPic = ((ImageView) convertView.findViewById(R.id.shop_pic));
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.productPager = (ViewPager) convertView.findViewById(R.id.viewPager);
			holder.productLayout = (LinearLayout) convertView.findViewById(R.id.product_layout);

			holder.cancelOrderButton = (Button) convertView.findViewById(R.id.cancle_order);
			holder.payOrderButton = (Button) convertView.findViewById(R.id.pay_order);
			holder.lookLogisticsButton = (Button) convertView.findViewById(R.id.look_logistics);
			holder.toCommentButton = (Button) convertView.findViewById(R.id.to_comment);
			holder.payRepeatButton = (Button) convertView.findViewById(R.id.pay_repeat);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.orderIdName.setText("订单号：");
		holder.orderIdValue.setText(trimOrEmpty(orders.get(position).orderid));
		holder.priceText.setText(trimOrEmpty(orders.get(position).price));
		// Rebuilds the order's flattened product list each time the row is shown.
		List<Orderdetail_productlist> mProducts = getTogetherProducts(position);
		if(mProducts!=null ){
			// A single product is drawn in the fixed layout: the count shows only when number is
			// not "1", and the gift label only when type is "1".
			if(mProducts.size()==1){
				holder.productLayout.setVisibility(View.VISIBLE);
				holder.productPager.setVisibility(View.GONE);
				Orderdetail_productlist product=mProducts.get(0);
				ImageUtils.loadImageWithPlaceholder(activity, product.pic, true,
						holder.shopPic, R.drawable.image_loading_brand, R.drawable.image_loading_brand);
				holder.productName.setText(trimOrEmpty(product.name));
				if ("1".equals(product.number)){
					holder.countText.setVisibility(View.INVISIBLE);
				}else {
					holder.countText.setText( "X" + product.number);
					holder.countText.setVisibility(View.VISIBLE);
				}

				if ( "1".equals(product.type)){
					holder.giftText.setVisibility(View.VISIBLE);
				}else  {
					holder.giftText.setVisibility(View.INVISIBLE);
				}

			}else {
				// Zero or several products use the pager instead of the fixed layout.
				holder.productLayout.setVisibility(View.GONE);
				holder.productPager.setVisibility(View.VISIBLE);
				// Lists shorter than five are padded with empty beans up to five, so 2 products
				// get 3 blanks, and an empty list gets 5; lists of five or more are left as they
				// are. Because this is the same list stored as togetherProduct, the order sees the
				// padding too.
				if (mProducts.size()<5){
					while(mProducts.size()!=5){
						mProducts.add(new Orderdetail_productlist());
					}
				}
				CMyOrderListProductAdapter productAdapter=new CMyOrderListProductAdapter(activity,mProducts);
				holder.productPager.setAdapter(productAdapter);
				// The selected page is saved on the order as hPosition and restored below, so a
				// recycled row returns to the page the user left for that order.
				holder.productPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						orders.get(position).hPosition = arg0;
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
				holder.productPager.setCurrentItem(orders.get(position).hPosition);
				// Tapping a product opens the order detail with request code 1, passing the status
				// for this adapter's tab rather than the order's own status text.
				productAdapter. itemClickListener =new AdapterView.OnItemClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
						OrdersListItem order=orders.get(position);
						Intent intent = new Intent();
						intent.setClass(activity, COrderDetailActivity.class);
						intent.putExtra("orderid", order.orderid);
						intent.putExtra("ordertime", order.time);
						intent.putExtra("price", order.price);
						intent.putExtra("status", CMyOrderListActivity.tabStatus[tabIndex]);
						activity.startActivityForResult(intent, 1);
						SensorsDataAutoTrackHelper.trackListView(parent, view, position2);
					}
				};
			}
		}

		holder.statusValue.setText(trimOrEmpty(orders.get(position).statusStr));
		// Buttons are bound last, after this position's product list has been built.
		bindActionButtons(orders.get(position),holder);
		return convertView;
	}

	private String trimOrEmpty(String s){
		// Null becomes an empty string, so setText never receives null.
		return s == null ? "" : s.trim();
	}

	/**
	 * First step of the pay flow: asks the check-pay endpoint whether the order can be paid and
	 * which pay ways it offers, and keeps the reply in checkPayBean for startUnionPay and
	 * showPayPopup.
	 */
	private void requestPayInfo(final OrdersListItem orderListItem){
		DebugLog.logLongError(orderListItem.orderid+"--"+orderListItem.price+"____"+orderListItem.toString());
		ViewPathUtils.saveTopicInfo("A_WD_WDDD_QZF", "", "");
		HttpUtils httpClient = new HttpUtils(HttpUserAgent.getUserAgent());
		httpClient.configCurrentHttpCacheExpiry(100L);
		RequestParams requestParams = new RequestParams();
		requestParams.z(buildHeaders());
		requestParams.addQueryStringParameter("orderid",orderListItem.orderid);

		String s = ApiClient.checkPayUrl + "?orderid=" +orderListItem.orderid;

		DebugLog.logLongErrorAlt(s);
		AnalyticsTracker.track(activity, s, "", "");

		httpClient.send(HttpMethod.GET, ApiClient.checkPayUrl,
				requestParams, new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ErrorInfo ei=new ErrorInfo(1);
						activity.onDataRequestErrorForFragment(ei, tag);
						activity.dismissLoadingDialog();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading){
						activity.showLoadingDialog("请稍候...");
					}

					@Override
					public void onStart() {
						activity.showLoadingDialog("请稍候...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							ViewPathUtils.saveTopicInfo("", "", "");
							DebugLog.logLongErrorAlt(arg0.result.toString());
							checkPayBean = new Gson().fromJson(arg0.result.toString(), CheckpayBean.class);
							DebugLog.logLongError(checkPayBean.ispay+"_________"+checkPayBean.toString());

							// paymentTypeBeans is pointed at the same array as pay_way, so the
							// loop fills each entry's own fields, giving selectionText the value
							// of desc; filterPayTypes later compares selectionText with the
							// channel type. A null pay_way throws and is reported as ErrorInfo(5).
							checkPayBean.paymentTypeBeans = checkPayBean.pay_way;
							for (int i = 0; i < checkPayBean.pay_way.length; i++) {
								checkPayBean.paymentTypeBeans[i].id = checkPayBean.pay_way[i].id;
								checkPayBean.paymentTypeBeans[i].selectionText = checkPayBean.pay_way[i].desc;
								checkPayBean.paymentTypeBeans[i].selected = checkPayBean.pay_way[i].selected;
								checkPayBean.paymentTypeBeans[i].payText = checkPayBean.pay_way[i].payText;
								checkPayBean.paymentTypeBeans[i].activeInfo = checkPayBean.pay_way[i].activeInfo;
							}

							DebugLog.logLongError(Arrays.toString(checkPayBean.paymentTypeBeans)+"_________"+checkPayBean.toString());
							// When ispay is true the flow continues to startUnionPay; when false
							// it shows the server's message and stops.
							if(checkPayBean.ispay){
								startUnionPay();
							}else{
								showAlertMessage(checkPayBean.message);
							}
						} catch (Exception e) {
							ErrorInfo errorInfo = new ErrorInfo(5);
							activity.onDataRequestErrorForFragment(errorInfo, tag);
						}

						activity.dismissLoadingDialog();
					}

				});
	}

	/**
	 * Asks the server to put the order's products into the logged-in user's cart.
	 */
	private void rebuyOrder(final OrdersListItem orderListItem){
		ViewPathUtils.saveTopicInfo("A_WD_WDDD_CXGM", "", "");
		HttpUtils httpClient = new HttpUtils(HttpUserAgent.getUserAgent());
		httpClient.configCurrentHttpCacheExpiry(100L);
		RequestParams requestParams = new RequestParams();
		requestParams.z(buildHeaders());
		requestParams.addQueryStringParameter("loginId",UserEntityBean.getInstance().getUserid());
		requestParams.addQueryStringParameter("orderid",orderListItem.orderid);

		String s = ApiClient.addCartProductUrl + "?loginId=" + UserEntityBean.getInstance().getUserid()+"&orderid=" +orderListItem.orderid;
		AnalyticsTracker.track(activity, s, "", "");

		httpClient.send(HttpMethod.GET, ApiClient.addCartProductUrl,
				requestParams, new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ErrorInfo ei=new ErrorInfo(1);
						activity.onDataRequestErrorForFragment(ei, tag);
						activity.dismissLoadingDialog();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading){
						activity.showLoadingDialog("请稍候...");
					}

					@Override
					public void onStart() {
						activity.showLoadingDialog("请稍候...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							ViewPathUtils.saveTopicInfo("", "", "");
							DebugLog.logLongErrorAlt(arg0.result.toString());

							AddCarBean rsb = new Gson().fromJson(arg0.result.toString(), AddCarBean.class);
							// A response of "error" is turned into an ErrorInfo built from the raw
							// body. Otherwise the cart count is updated before state is checked,
							// so the count changes even when state is not "success".
							if(rsb.response.equals("error")){
								ErrorInfo errorInfo=ErrorInfoParser.parseErrorInfo(arg0.result);
								activity.onDataRequestErrorForFragment(errorInfo, tag);
							}else{

								String numStr = rsb.total_count.trim();
								ShopCarNumEntity.getInstance().setNum(numStr);
								refreshCartCount();
								// Only the "success" state moves on to the next screen; any other
								// state shows the failure dialog.
								if ("success".equals(rsb.state)) {
									Intent intent = new Intent();
									intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									activity.startActivity("103000", 0, intent);				
								} else {
									showTitleDialog("重新购买失败", "确定");
								}
							}
						} catch (Exception e) {
							ErrorInfo errorInfo = new ErrorInfo(5);
							activity.onDataRequestErrorForFragment(errorInfo, tag);
						}

						activity.dismissLoadingDialog();
					}

				});
	}

	public void appendOrders(List<OrdersListItem> newOrders){
		// The list view redraws only after notifyDataSetChanged, which this method does not call.
		this.orders.addAll(newOrders);
	}


	/**
	 * Sends the cancel along with the reason text. On success the unpaid count from the reply is
	 * saved first, then the success dialog appears and its button reloads the tabs.
	 */
	public void requestCancelOrder(String orderid,String ordertype,final String cancelMsg){

		HttpUtils httpClient = new HttpUtils( HttpUserAgent.getUserAgent());
		httpClient.configCurrentHttpCacheExpiry(100L);
		RequestParams requestParams = new RequestParams();
		requestParams.z(buildHeaders());
		requestParams.addQueryStringParameter("orderid",orderid);
		requestParams.addQueryStringParameter("ordertype",ordertype);
		requestParams.addQueryStringParameter("cancelmessage",cancelMsg);

		String s = ApiClient.cancelOrderUrl + "?orderid=" +orderid+"&ordertype=" +ordertype+"&cancelmessage=" +cancelMsg;
		AnalyticsTracker.track(activity, s, "", "");

		httpClient.send(HttpMethod.GET, ApiClient.cancelOrderUrl,
				requestParams, new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ErrorInfo ei=new ErrorInfo(1);
						activity.onDataRequestErrorForFragment(ei, tag);
						activity.dismissLoadingDialog();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading){
						activity.showLoadingDialog("请稍候...");
					}
					@Override
					public void onStart() {
						activity.showLoadingDialog("请稍候...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							ViewPathUtils.saveTopicInfo("", "", "");
							DebugLog.logLongErrorAlt(arg0.result.toString());
							UpdateBean updateBean = new Gson().fromJson(arg0.result.toString(), UpdateBean.class);
							String nopaynum = updateBean.nopaynum;
							saveOrderNumber(nopaynum);
							showCancelSuccessDialog();
						} catch (Exception e) {
							ErrorInfo errorInfo = new ErrorInfo(5);
							activity.onDataRequestErrorForFragment(errorInfo, tag);
						}
						activity.dismissLoadingDialog();
					}

				});
	}

	public void refreshCartCount(){
		String skuValues = activity.getSharedPreferences("SHOPCAR", Context.MODE_PRIVATE).getString("sku", "");
		if(!"".equals(skuValues)){
			String[] skus = skuValues.split("\\|");
			for(String sku : skus){
				Integer.valueOf(sku.split(":")[1]).intValue();
			}
		}
		// The count shown comes from the "num" entry of the "shopcarnum" preferences.
		String q = activity.getSharedPreferences("shopcarnum", Context.MODE_PRIVATE).getString("num", "");

    	setCartCountText(String.valueOf(q));
	}

	public void setCartCountText(String num){
		TextView mCartNum = activity.mCartNum;
		// The count is written to ShopCarNumEntity before the view is checked, so it is stored
		// even when the host has no cart badge.
		ShopCarNumEntity.getInstance().setNum(num);
		if(mCartNum!=null){
			// null, "件", "0" and "" all count as an empty cart.
			if(num!=null&&!num.equals("件")&&!num.equals("0")&&!num.equals("")){
				mCartNum.setVisibility(View.VISIBLE);
				mCartNum.setText(num);
			}else{
				mCartNum.setVisibility(View.GONE);
			}
		}
		if(mCartNum!=null){
			mCartNum.setVisibility(View.GONE);
		}
	}

	//保存未支付订单数目
	public void saveOrderNumber(String nopaynum){
		SharedPreferences ordernum=activity.getSharedPreferences("ordernum", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=ordernum.edit();
		editor.putString("num", nopaynum);
		// commit writes synchronously, so the count is stored before the cancel success dialog
		// appears.
		editor.commit();
	}

	/**
	 * Returns each pay way's desc in the same order; a null array throws.
	 */
	public String[] getPayWayDescriptions(CheckpayBeanOrderList_PayWay[] payWays) {
		String[] payWayDescs = new String[payWays.length];
		for(int i = 0; i < payWays.length; i++) {
			payWayDescs[i] = payWays[i].desc;
		}
		return payWayDescs;
	}

	/**
	 * Maps the popup's pay type id to the code sent as bankNo and the scene sent as bizType,
	 * records the order, then calls requestPayment. Example: id "7" gives payCode "2007" with
	 * scene "order", and an id with no case, such as "12", gives "2020".
	 */
	public void choosePayWay(String payTypeId, OrdersListItem orderListItem){
		DebugLog.logLongErrorAlt(orderListItem.toString()+"_____choosePayway--payType=="+payTypeId);
		this.payType = payTypeId;
		payScene = "order";
		if("2".equals(payType)){
			payCode = "2001";
		}else if("3".equals(payType)){
			payCode = "2003";
		}else if("4".equals(payType)){
			payCode = "2002";
		}else if("5".equals(payType)){
			payCode = "2004";
		}else if("6".equals(payType)){
			payCode = "2005";
			// Only ids "6" and "9" set their own scene. Every other id keeps the default "order"
			// set above.
			payScene = "abroad";
		}else if("7".equals(payType)){
			payCode = "2007";
		}else if("8".equals(payType)){
			payCode = "2009";
		}else if("9".equals(payType)){
			payCode = "2010";
			payScene = "seoulAbroad";
		}else{
			payCode = "2020";
		}
		// orderId must be set before requestPayment, because the Alipay result handler reads it
		// after payment.
		orderId = orderListItem.orderid;
		price = orderListItem.price;


		requestPayment(orderId, payCode, payScene, authCode,orderListItem);
	}

	public void showAlertMessage(String message) {
		// The dialog is stored in the activity's mSimpleAlertDialog before it is shown, replacing
		// any dialog already held there.
		activity.mSimpleAlertDialog = new AlertDialog.Builder(activity).
			setTitle(activity.getString(R.string.tip_title1)).
			setMessage(message).
			setPositiveButton(activity.getString(R.string.OK), new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				};
			}).
			create();
		activity.mSimpleAlertDialog.show();
	}
	/**
	 * Asks the UnionPay helper which device pay channel is present, then narrows the pay types to
	 * match before opening the popup. Every outcome (result callback, error callback or thrown
	 * exception) ends in showPayPopup, with an empty channel type passed on failure.
	 */
	public void startUnionPay() {
	    try {
	      UPPayAssistEx.getSEPayInfo(activity, new UPQuerySEPayInfoCallback() {
				@Override
				public void onError(String resultCode, String resultString, String errDetail, String resultExtraInfo) {
					DebugLog.logLongError(resultCode+"_________errss__________"+resultString+"---"+errDetail+"____"+resultExtraInfo+"--"+Arrays.toString(checkPayBean.paymentTypeBeans));
					payTypes = filterPayTypes(checkPayBean.paymentTypeBeans, "");
					showPayPopup();
				}

				@Override
				public void onResult(String payChannelType, String payChannels, int payChannelsNum, Bundle bundle) {
					DebugLog.logLongError("_________________******__________________________");
					DebugLog.logLongError(payChannelType+"___________________"+payChannels+"---"+payChannelsNum);
					payTypes = filterPayTypes(checkPayBean.paymentTypeBeans, payChannelType);
					showPayPopup();
				}
			});
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	payTypes = filterPayTypes(checkPayBean.paymentTypeBeans, "");
			showPayPopup();
	    }
	  }
	/**
	 * Turns each base parameter from RequestHeaders into one HTTP header and logs it; every
	 * request sent from this adapter uses this list.
	 */
	public List<Header> buildHeaders() {
		Map<String, String> params = RequestHeaders.buildBaseParams(activity);
		List<Header> headers = new ArrayList<Header>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "="
					+ entry.getValue() + "]");
		}
		return headers;
	}
	/**
	 * Ids of 10 or less always pass; an id above 10 passes only when its selectionText equals
	 * availableId, ignoring case. Example: with ids "2", "7" and "12", an availableId that matches
	 * the "12" entry keeps all three, while no match keeps only "2" and "7". Order is kept, and a
	 * non-numeric id throws NumberFormatException.
	 */
	public PaymentTypeBean[] filterPayTypes(PaymentTypeBean[] original, String availableId) {
		ArrayList<PaymentTypeBean> selected = new ArrayList<PaymentTypeBean>();
		for(int i = 0; i < original.length; i++) {
			if(Integer.parseInt(original[i].id) > 10) {
				if(availableId.equalsIgnoreCase(original[i].selectionText))
					selected.add(original[i]);
			}
			else {
				selected.add(original[i]);
			}
		}
		PaymentTypeBean[] ptypes = new PaymentTypeBean[selected.size()];
		for(int j=0; j < selected.size(); j++) {
			ptypes[j] = selected.get(j);
		}
		return ptypes;
	}
	/**
	 * Needs payTypes from filterPayTypes and selectedItem from the pay button; the price label is
	 * selectedItem.price, trimmed and prefixed with the yuan sign.
	 */
	public void showPayPopup() {
		DebugLog.logLongError("jinlai l ____________________");
		new PayPoupWindow(activity, Arrays.asList(payTypes),"￥" + trimOrEmpty(selectedItem.price),new PayPoupWindow.PayActionListener() {
					@Override
					public void onclickPay(int checkedId) {
						// checkedId is used as an index into payTypes, so the popup must list
						// payTypes in the same order.
						payChoiceIndex = checkedId;
						choosePayWay(payTypes[payChoiceIndex].id,selectedItem);
						// Reset so that no stale choice remains once the request has started.
						payChoiceIndex = -1;
					}
					@Override
					public void onClickCancel() {
					}
				}, false
		).showAtView(parentView);
	}

	/**
	 * Builds the reason list from cancelReasons and shows it with the first row checked. OK
	 * cancels with the chosen reason's order value, except at OTHER_REASON_INDEX. The orderType
	 * given here is passed on to requestCancelOrder.
	 */
	public void showCancelConfirm(String content,String orderType, final OrdersListItem orderListItem) {

		// the dialog opens with the first reason checked
		cancelReasonIndex = 0;
		if(cancelReasons!=null){
			cancelReasonTexts=new String[cancelReasons.size()];
			for(int ijk=0;ijk<cancelReasons.size();ijk++){
				CancleResons cancleReson=cancelReasons.get(ijk);
				cancelReasonTexts[ijk]=cancleReson.message;
			}
		}
		activity.mSimpleAlertDialog = new AlertDialog.Builder(activity).
			setTitle(activity.getString(R.string.tip_title1)).
			setSingleChoiceItems(cancelReasonTexts, 0, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialogInterface, int i) {
					cancelReasonIndex = i;
					SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
				}
			}).
			setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					UserEntityBean.getInstance().isValid();
					// The reflection below reaches the mShowing field declared on the dialog
					// class's direct superclass. Setting it to false makes the automatic dismiss
					// after the button press treat the dialog as already hidden, so it stays open
					// at OTHER_REASON_INDEX; any failure is only printed.
					if (cancelReasonIndex == OTHER_REASON_INDEX) {
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} else {
						// Any other row sets the flag back to true so the dialog closes, then
						// sends the cancel.
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						requestCancelOrder(orderListItem.orderid,orderType,cancelReasons.get(cancelReasonIndex).order);
					}
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}).
			setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface arg0, int arg1) {
					// Cancel also restores the flag, so a dialog kept open by the
					// OTHER_REASON_INDEX choice can still close.
					try {
						Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(arg0, true);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
				}
			}).
			create();
		activity.mSimpleAlertDialog.show();

	}
}
