/*
 * Lists shoe-care orders, showing each order's type and number and a four-step progress strip
 * whose steps darken as the status string advances. It also starts an Alipay payment for orders
 * still in status INIT. In viewMode 0 the strip is shown and INIT orders get a pay button whose
 * click calls payOrder. payOrder sends a GET with the shared request headers and the order number,
 * parses the reply into ToPayBean and, when status is "1", runs PayTask.payV2 on a new thread that
 * posts its result map back through paymentHandler. The activity supplies the loading dialog and
 * the error reporting used by the request callbacks.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShoeHousekeeperOrderBean;
import com.zentavio.bean.ToPayBean;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.PayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lidroid.xutils.exception.HttpException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ShoeHousekeeperAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BaseActivity activity;
	/**
	 * Held by reference and grown in place by appendOrders. getCount and getView read it directly,
	 * so it must not be null.
	 */
	public List<ShoeHousekeeperOrderBean.ShoeHousekeeperOrderList> orders;
	/**
	 * A value of 0 shows the progress strip and, where the status allows, the pay button. Any
	 * other value hides both on every row.
	 */
	private int viewMode;
	String tag = ShoeHousekeeperAdapter.class.getSimpleName();
	/**
	 * The what code the payment thread puts on its result message, matched in paymentHandler.
	 */
	private static final int MESSAGE_PAY_RESULT = 1;
	@SuppressLint("HandlerLeak")
	private Handler paymentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_PAY_RESULT:
				// 同步返回的支付状态只做判断，不作进一步处理
				TextUtils.equals(new PayResult((Map<String, String>) msg.obj).getResultStatus(), "9000");
				break;
			default:
				break;
			}
		}
	};

	public ShoeHousekeeperAdapter(BaseActivity activity, List<ShoeHousekeeperOrderBean.ShoeHousekeeperOrderList> orders, int viewMode) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.orders = orders;
		this.viewMode = viewMode;
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		OrderViewHolder holder;
		View currentView;

		if (arg1 == null) {
			holder = new OrderViewHolder();
			// With a null parent, the row root's layout parameters are not applied from the list.
			currentView = inflater.inflate(R.layout.cshoehousekeeperorder_item, null);
			holder.serviceTypeText = (TextView) currentView.findViewById(R.id.servicetype_tv);
			holder.orderNumberText = (TextView) currentView.findViewById(R.id.ordernumber_tv);
			holder.pickupText = (TextView) currentView.findViewById(R.id.pickup_tv);
			holder.gotoFactoryText = (TextView) currentView.findViewById(R.id.gotofactory_tv);
			holder.machiningText = (TextView) currentView.findViewById(R.id.machining_tv);
			holder.backToText = (TextView) currentView.findViewById(R.id.backto_tv);
			holder.toPayText = (TextView) currentView.findViewById(R.id.toplay_tv);
			holder.orderStateLayout = currentView.findViewById(R.id.layout_orderstate);
			currentView.setTag(holder);
		} else {
			holder = (OrderViewHolder) arg1.getTag();
			currentView = arg1;
		}
		// Declared final so the click listener below can capture this row's order.
		final ShoeHousekeeperOrderBean.ShoeHousekeeperOrderList order = this.orders.get(arg0);
		if(viewMode==0){
			holder.orderStateLayout.setVisibility(View.VISIBLE);
			// A new listener is set on every bind, replacing the one a recycled row held for its
			// earlier order.
			if(!TextUtils.isEmpty(order.orderStatus) && "INIT".equals(order.orderStatus)){
				holder.toPayText.setVisibility(View.VISIBLE);
				holder.pickupText.setTextAppearance(activity, R.style.style_12_999999);
				holder.toPayText.setOnClickListener(new View.OnClickListener() {
					@SensorsDataInstrumented
					@Override
					public void onClick(View v) {
						DebugLog.logInfo("ws", "鞋管家去支付");
						if(order != null && !TextUtils.isEmpty(order.orderNo)){
							// Every pay request from this list sends the fixed bank code "2001"
							// and the biz type "plus".
							payOrder(order.orderNo, "2001","plus");
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else{
				holder.toPayText.setVisibility(View.GONE);
			}
		}else{
			holder.orderStateLayout.setVisibility(View.GONE);
			holder.toPayText.setVisibility(View.GONE);
		}
		
		// An empty value leaves the text untouched, so a recycled row keeps whatever the previous
		// order set there. The same holds for the order number below.
		if (!TextUtils.isEmpty(order.orderType)) {
			holder.serviceTypeText.setText(order.orderType);
		}
		if (!TextUtils.isEmpty(order.orderNo)) {
			holder.orderNumberText.setText("订单编号:" + order.orderNo);
		}
		// Darkens the steps reached so far with style_12_333333 and greys the rest with
		// style_12_999999. For example, DRY darkens pickup, factory and machining and greys the
		// return step, SEND or END darkens all four, and any unlisted status greys all four. An
		// empty status skips styling entirely, so a recycled row keeps its old styles. Status
		// strings are matched exactly as written.
		if (!TextUtils.isEmpty(order.orderStatus)) {
			if ("PAID".equals(order.orderStatus) || "CALL_EXPRESS".equals(order.orderStatus)) {
				holder.pickupText.setTextAppearance(activity, R.style.style_12_333333);
				holder.gotoFactoryText.setTextAppearance(activity, R.style.style_12_999999);
				holder.machiningText.setTextAppearance(activity, R.style.style_12_999999);
				holder.backToText.setTextAppearance(activity, R.style.style_12_999999);
			} else if ("EXPRESS_UP".equals(order.orderStatus) || "WAREHOUSE_UP".equals(order.orderStatus)) {
				holder.pickupText.setTextAppearance(activity, R.style.style_12_333333);
				holder.gotoFactoryText.setTextAppearance(activity, R.style.style_12_333333);
				holder.machiningText.setTextAppearance(activity, R.style.style_12_999999);
				holder.backToText.setTextAppearance(activity, R.style.style_12_999999);
			} else if ("IS_UPLOAD_PIC".equals(order.orderStatus) || "DISINDECT".equals(order.orderStatus)
					|| "PEPAIR_AND_WASHING".equals(order.orderStatus) || "DRY".equals(order.orderStatus)) {
				holder.pickupText.setTextAppearance(activity, R.style.style_12_333333);
				holder.gotoFactoryText.setTextAppearance(activity, R.style.style_12_333333);
				holder.machiningText.setTextAppearance(activity, R.style.style_12_333333);
				holder.backToText.setTextAppearance(activity, R.style.style_12_999999);
			} else if ("SEND".equals(order.orderStatus) || "END".equals(order.orderStatus)) {
				holder.pickupText.setTextAppearance(activity, R.style.style_12_333333);
				holder.gotoFactoryText.setTextAppearance(activity, R.style.style_12_333333);
				holder.machiningText.setTextAppearance(activity, R.style.style_12_333333);
				holder.backToText.setTextAppearance(activity, R.style.style_12_333333);
			} else {
				holder.pickupText.setTextAppearance(activity, R.style.style_12_999999);
				holder.gotoFactoryText.setTextAppearance(activity, R.style.style_12_999999);
				holder.machiningText.setTextAppearance(activity, R.style.style_12_999999);
				holder.backToText.setTextAppearance(activity, R.style.style_12_999999);
			}
		}
		return currentView;
	}
	public static class OrderViewHolder {
		private TextView serviceTypeText, orderNumberText, pickupText, gotoFactoryText, machiningText, backToText,toPayText;
		private View orderStateLayout;
	}

	public void appendOrders(List<ShoeHousekeeperOrderBean.ShoeHousekeeperOrderList> orders) {
		this.orders.addAll(orders);
	}

	// 获取头部
	public List<Header> buildHeaders() {
		Map<String, String> map = RequestHeaders.buildBaseParams(activity);
		List<Header> httpHeaders = new ArrayList<Header>();

		for (Map.Entry<String, String> entry : map.entrySet()) {
			httpHeaders.add(new BasicHeader(entry.getKey(), entry.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");
		}
		return httpHeaders;
	}
	/*去支付*/
	private void payOrder(String bizNo,String bankNo,String bizType) {
		HttpUtils client = new HttpUtils(HttpUserAgent.getUserAgent());
		// Sets this client's HTTP cache expiry to 100 milliseconds.
		client.configCurrentHttpCacheExpiry(100L);
		RequestParams params = new RequestParams();
		params.z(buildHeaders());
		params.addQueryStringParameter("bizNo", bizNo);
		params.addQueryStringParameter("bankNo", bankNo);
		params.addQueryStringParameter("bizType", bizType);
		DebugLog.logLongErrorAlt(ApiClient.plusToPayUrl+"?bizNo="+bizNo+"&bankNo="+bankNo+"&bizType="+bizType);
		client.send(HttpRequest.HttpMethod.GET, ApiClient.plusToPayUrl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A network failure reports error code 1 to the activity under this adapter's tag,
				// then closes the dialog.
				ErrorInfo info = new ErrorInfo(1);
				activity.onDataRequestErrorForFragment(info, tag);
				activity.dismissLoadingDialog();
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The progress callback and the start callback both show the same dialog, and a
				// repeated show while it is already up is left to the activity to handle.
				activity.showLoadingDialog("请稍候...");
			}
			@Override
			public void onStart() {
				activity.showLoadingDialog("请稍候...");
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Any exception while parsing or starting payment, such as an empty or unparseable
				// body, reports error code 5. The dialog closes afterwards either way.
				try {
					DebugLog.logLongErrorAlt(arg0.result.toString());
					final ToPayBean payBean = new Gson().fromJson(arg0.result.toString(), ToPayBean.class);
					// Only status "1" starts payment. Any other status just closes the dialog and
					// shows no message.
					if ("1".equals(payBean.status)) {
				    	DebugLog.logLongErrorAlt("支付宝 极简支付 --"+payBean.tradeData);
						
						// payV2 returns only when the payment flow ends, so it runs on its own
						// thread to keep the request callback's thread free. The tradeData string
						// is trimmed before it is used.
						final Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								PayTask alipay = new PayTask(activity);
								Map<String, String> result = alipay.payV2(payBean.tradeData.trim(), true);
								DebugLog.printDebug("alipay.pay   result=="+result.toString());
								// The result map travels as msg.obj and is read back in
								// paymentHandler.
								Message msg = new Message();
								msg.what = MESSAGE_PAY_RESULT;
								msg.obj = result;
								DebugLog.printDebug("msg.obj  =="+msg.obj);
								paymentHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} 
				} catch (Exception e) {
					ErrorInfo info = new ErrorInfo(5);
					activity.onDataRequestErrorForFragment(info, tag);
				}
				activity.dismissLoadingDialog();
			}
		});
	}
}
