/*
 * Shows the detail of one shoe-care order, identified by the "orderNo" intent extra, and lets the
 * user cancel it or pay for it. createLinearBody binds every view and then sends the detail
 * request. Replies come back into inflateContentViews, which acts on the bean type: a detail bean
 * redraws the progress step, action buttons, shoe list, addresses and logistics log; a cancel bean
 * closes the screen or shows the error; a pay bean starts payment. Payment runs on a worker thread
 * and posts its result to mHandler, which reloads the detail on success so the screen shows the
 * new status.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ShoeCancelBean;
import com.zentavio.bean.ShoeDetailBean;
import com.zentavio.bean.ShoeDetailBean.PlusOrderVo.ItemDetail;
import com.zentavio.bean.ToPayBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.PayResult;
import com.zentavio.view.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CShoeHousekeeperDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout activityHead;

	/**
	 * Latest detail reply; set in inflateContentViews and passed to dealItemDetailsUI when the
	 * shoe list is rebuilt.
	 */
	ShoeDetailBean sDetailBean;
	/**
	 * 图片详情布局
	 */
	View card_itemDetail;
	/**
	 * 共n双鞋子
	 */
	TextView tv_itemCount;
	/**
	 * 图片详情列表
	 */
	LinearLayout ll_itemDetails;

	TextView warehouse_people;

	TextView warehouse_addr;

	View shoe_detail_0;

	View shoe_detail_1;

	View shoe_detail_2;

	View shoe_detail_3;

	View shoe_detail_4;

	View shoe_detail_5;

	View shoe_detail_6;

	View shoe_detail_7;

	View shoe_detail_8;

	TextView order_index;

	TextView order_project;

	TextView order_people;

	TextView order_addr;

	TextView order_money;

	LinearLayout order_logisticsl;

	View order_bottom_layout;

	TextView order_pay;

	TextView order_cancel;

	/**
	 * Order part of the latest detail reply; stays null until the first detail reply arrives,
	 * which is why the pay click checks it.
	 */
	ShoeDetailBean.PlusOrderVo plus = null;

	/**
	 * Kept in a field because the background runnable in toPayByOnline reads its tradeData.
	 */
	private ToPayBean topayBean = null;

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	View bodyLinear;

	/**
	 * 处理图片详情展示
	 * 
	 * @param sDetailBean
	 * @param ll_itemDetails
	 */
	private void dealItemDetailsUI(ShoeDetailBean sDetailBean, LinearLayout ll_itemDetails) {
		// Cleared first so that a reload after payment does not add a second copy of the rows.
		ll_itemDetails.removeAllViews();
		final List<ItemDetail> itemDetails = sDetailBean.plusOrderVo.itemDetails;
		for (int i = 0; i < itemDetails.size(); i++) {
			final ItemDetail itemDetail = itemDetails.get(i);

			View view = null;
			// Rows alternate between two layouts: even indexes (0, 2, …) use shoe_itemdetail_1 and
			// odd indexes use shoe_itemdetail_2.
			if (i % 2 == 0) {
				view = getLayoutInflater().inflate(R.layout.shoe_itemdetail_1, null);
			} else {
				view = getLayoutInflater().inflate(R.layout.shoe_itemdetail_2, null);
			}
			if (view != null) {
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView color = (TextView) view.findViewById(R.id.color);
				TextView wuzi = (TextView) view.findViewById(R.id.wuzi);
				name.setText(itemDetail.name);
				color.setText(itemDetail.color);

				// Flaw text is shortened to fit the row. Null becomes empty. Text longer than six
				// characters is cut to six, and cut again to five when those six hold no space.
				// For example "scuffed toe" becomes "scuffe" and then "scuff", while "ab cdefg"
				// stays "ab cde".
				String flaw = itemDetail.flaw;
				if (flaw == null) {
					flaw = "";
				}
				try {
					if (flaw.length() > 6) {
						flaw = flaw.substring(0, 6);
						if (flaw.indexOf(" ") == -1) {
							flaw = flaw.substring(0, 5);
						}
					}
				} catch (Exception e) {
					DebugLog.logLongError(e.getMessage());
				}
				wuzi.setText(flaw);

				TextView pic = (TextView) view.findViewById(R.id.pic);
				pic.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
				pic.getPaint().setAntiAlias(true);// 抗锯齿 
				// Every row's link opens the picture screen with the whole itemDetails list, not
				// only this row's item, passed as a Serializable extra.
				pic.setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						Intent intent = new Intent(CShoeHousekeeperDetailActivity.this,
								CShoeHousekeeperPicActivity.class);
						ArrayList<ItemDetail> pics = new ArrayList<ItemDetail>();
						pics.addAll(itemDetails);
						intent.putExtra("itemDetails", (Serializable) itemDetails);
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				ll_itemDetails.addView(view);
			}
		}
	}

	@Override
	protected View createLinearBody() {
		// All views are bound before requestData runs, because the reply handling writes into
		// these fields.
		bodyLinear = getLayoutInflater().inflate(R.layout.shoehouse_detail_activity, null);
		card_itemDetail = bodyLinear.findViewById(R.id.card_itemDetail);
		tv_itemCount = (TextView) bodyLinear.findViewById(R.id.tv_itemCount);
		ll_itemDetails = (LinearLayout) bodyLinear.findViewById(R.id.ll_itemDetails);
		// The shoe card stays hidden until a detail reply whose itemCount is not "0" shows it.
		card_itemDetail.setVisibility(View.GONE);
		warehouse_people = (TextView) bodyLinear.findViewById(R.id.warehouse_people);
		warehouse_addr = (TextView) bodyLinear.findViewById(R.id.warehouse_addr);
		shoe_detail_0 = bodyLinear.findViewById(R.id.shoe_detail_0);
		shoe_detail_1 = bodyLinear.findViewById(R.id.shoe_detail_1);
		shoe_detail_2 = bodyLinear.findViewById(R.id.shoe_detail_2);
		shoe_detail_3 = bodyLinear.findViewById(R.id.shoe_detail_3);
		shoe_detail_4 = bodyLinear.findViewById(R.id.shoe_detail_4);
		shoe_detail_5 = bodyLinear.findViewById(R.id.shoe_detail_5);
		shoe_detail_6 = bodyLinear.findViewById(R.id.shoe_detail_6);
		shoe_detail_7 = bodyLinear.findViewById(R.id.shoe_detail_7);
		shoe_detail_8 = bodyLinear.findViewById(R.id.shoe_detail_8);

		order_index = (TextView) bodyLinear.findViewById(R.id.order_index);
		order_project = (TextView) bodyLinear.findViewById(R.id.order_project);
		order_people = (TextView) bodyLinear.findViewById(R.id.order_people);
		order_addr = (TextView) bodyLinear.findViewById(R.id.order_addr);
		order_money = (TextView) bodyLinear.findViewById(R.id.order_money);
		order_logisticsl = (LinearLayout) bodyLinear.findViewById(R.id.order_logisticsl);
		order_bottom_layout = bodyLinear.findViewById(R.id.order_bottom_layout);
		order_pay = (TextView) bodyLinear.findViewById(R.id.order_pay);
		order_cancel = (TextView) bodyLinear.findViewById(R.id.order_cancel);

		order_pay.setOnClickListener(this);
		order_cancel.setOnClickListener(this);

		requestData();
		return bodyLinear;
	}

	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		if (data instanceof ShoeDetailBean) {
			sDetailBean = (ShoeDetailBean) data;
			plus = sDetailBean.plusOrderVo;
			// orderStatus selects one of nine progress panels: INIT gives 0, PAID or CALL_EXPRESS
			// 1, EXPRESS_UP or WAREHOUSE_UP 2, IS_UPLOAD_PIC 3, and so on up to END at 8. Any
			// unknown value falls back to panel 0.
			if ("INIT".equals(plus.orderStatus)) {
				setDetailStatus(0);
			} else if ("PAID".equals(plus.orderStatus) || "CALL_EXPRESS".equals(plus.orderStatus)) {
				setDetailStatus(1);
			} else if ("EXPRESS_UP".equals(plus.orderStatus) || "WAREHOUSE_UP".equals(plus.orderStatus)) {
				setDetailStatus(2);
			} else if ("IS_UPLOAD_PIC".equals(plus.orderStatus)) {
				setDetailStatus(3);
			} else if ("DISINDECT".equals(plus.orderStatus)) {
				setDetailStatus(4);
			} else if ("PEPAIR_AND_WASHING".equals(plus.orderStatus)) {
				setDetailStatus(5);
			} else if ("DRY".equals(plus.orderStatus)) {
				setDetailStatus(6);
			} else if ("SEND".equals(plus.orderStatus)) {
				setDetailStatus(7);
			} else if ("END".equals(plus.orderStatus)) {
				setDetailStatus(8);
			} else {
				setDetailStatus(0);
			}

			// The bar and both buttons are hidden first, so a refreshed reply never keeps buttons
			// from an earlier status. Cancel then appears for INIT, PAID and CALL_EXPRESS, and pay
			// appears only for INIT.
			order_bottom_layout.setVisibility(View.GONE);
			order_cancel.setVisibility(View.GONE);
			order_pay.setVisibility(View.GONE);

			if ("INIT".equals(plus.orderStatus)//下单待支付
					|| "PAID".equals(plus.orderStatus)//              已支付未打包快递
					|| "CALL_EXPRESS".equals(plus.orderStatus)//       已呼叫快递
			) {
				order_bottom_layout.setVisibility(View.VISIBLE);
				order_cancel.setVisibility(View.VISIBLE);
				if ("INIT".equals(plus.orderStatus)) {
					order_pay.setVisibility(View.VISIBLE);
				}
			}

			//处理鞋子图片列表 
			if ("0".equals(sDetailBean.itemCount)) {
				card_itemDetail.setVisibility(View.GONE);
			} else {
				// Any itemCount other than the exact string "0", null included, shows the card and
				// rebuilds the rows.
				card_itemDetail.setVisibility(View.VISIBLE);
				dealItemDetailsUI(this.sDetailBean, ll_itemDetails);
				tv_itemCount.setText("共" + sDetailBean.itemCount + "双鞋子");
			}

			warehouse_people.setText("收件人：" + sDetailBean.warehouse.Name + "　　" + sDetailBean.warehouse.Tel);
			warehouse_addr.setText(sDetailBean.warehouse.Address);

			order_index.setText("订单编号：" + plus.orderNo);
			order_project.setText("服务项目：" + sDetailBean.serviceItems);
			order_people.setText("寄件人：" + plus.addressName + "　　" + plus.addressMobile);
			order_addr.setText(plus.addressVo.provinceName + plus.addressVo.cityName + plus.addressVo.areaName
					+ plus.addressVo.address);
			order_money.setText(plus.payAmount + "元");
			// The log list is rebuilt from scratch on each detail reply.
			order_logisticsl.removeAllViews();
			List<ShoeDetailBean.Log> logs = sDetailBean.logs;
			if (logs != null && logs.size() > 0) {
				for (int i = 0; i < logs.size(); i++) {
					ShoeDetailBean.Log log = logs.get(i);
					RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.shoe_detail_item, null);
					TextView text_tip = (TextView) view.findViewById(R.id.text_tip);
					text_tip.setText(log.time + "\n" + log.context);

					// Only the first log entry gets the grey text and shows left_layout_1 instead
					// of left_layout_2. Later entries keep the layout's defaults.
					if (i == 0) {
						text_tip.setTextColor(0xff999999);
						view.findViewById(R.id.left_layout_1).setVisibility(View.VISIBLE);
						view.findViewById(R.id.left_layout_2).setVisibility(View.GONE);
					}
					order_logisticsl.addView(view);
				}
				order_logisticsl.setVisibility(View.VISIBLE);
			} else {
				order_logisticsl.setVisibility(View.GONE);
			}
		} else if (data instanceof ShoeCancelBean) {
			ShoeCancelBean cBean = (ShoeCancelBean) data;
			// On success the detail screen closes. On failure it stays open and shows the server's
			// msg.
			if (cBean.succ) {
				finish();
				ToastUtil.showToast(this, "取消订单成功", 1000);
			} else {
				ToastUtil.showToast(this, cBean.msg, 1000);
			}
		} else if (data instanceof ToPayBean) {
			ToPayBean bean = (ToPayBean) data;
			this.topayBean = bean;
			toPayByOnline();
		}
	}

	@Override
	public void initialize() {
		// Sets the flags that BaseActivity reads to decide which bars and body to show.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		title.setText("订单详情");

		TextView back = (TextView) activityHead.findViewById(R.id.textBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 更新不同状态下的订单详情
	 * 
	 * @param status 0-8的状态
	 */
	private void setDetailStatus(int status) {
		// All nine panels are hidden first. For a status of 0 to 8 exactly one panel is then
		// visible; any other value leaves all of them hidden.
		shoe_detail_0.setVisibility(View.GONE);
		shoe_detail_1.setVisibility(View.GONE);
		shoe_detail_2.setVisibility(View.GONE);
		shoe_detail_3.setVisibility(View.GONE);
		shoe_detail_4.setVisibility(View.GONE);
		shoe_detail_5.setVisibility(View.GONE);
		shoe_detail_6.setVisibility(View.GONE);
		shoe_detail_7.setVisibility(View.GONE);
		shoe_detail_8.setVisibility(View.GONE);

		if (status == 0) {
			shoe_detail_0.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			shoe_detail_1.setVisibility(View.VISIBLE);
		} else if (status == 2) {
			shoe_detail_2.setVisibility(View.VISIBLE);
		} else if (status == 3) {
			shoe_detail_3.setVisibility(View.VISIBLE);
		} else if (status == 4) {
			shoe_detail_4.setVisibility(View.VISIBLE);
		} else if (status == 5) {
			shoe_detail_5.setVisibility(View.VISIBLE);
		} else if (status == 6) {
			shoe_detail_6.setVisibility(View.VISIBLE);
		} else if (status == 7) {
			shoe_detail_7.setVisibility(View.VISIBLE);
		} else if (status == 8) {
			shoe_detail_8.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The what code that tags a payment-result message for mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and can
	 * touch views even though the payment result is posted from a worker thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					// A successful payment reloads the detail, which redraws the status, buttons
					// and logs through inflateContentViews.
					requestData();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Fetches the order detail for the "orderNo" intent extra. Each call replaces mRequestTask
	 * with a fresh handler bound to this activity, and the reply is handled as a ShoeDetailBean in
	 * inflateContentViews.
	 */
	private void requestData() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("orderNo", getIntent().getStringExtra("orderNo"));
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 20170118, data);
	}

	/**
	 * Asks the server to cancel the same order; the reply is handled as a ShoeCancelBean.
	 */
	private void requestDataCancel() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("orderNo", getIntent().getStringExtra("orderNo"));
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 201701181, data);
	}

	/**
	 * 请求支付数据
	 */
	private void requestPlusToPay(String bizNo, String bankNo, String bizType) {
		// Builds the payment request from the three given values; the reply is handled as a
		// ToPayBean.
		Map<String, String> data = new HashMap<String, String>();
		data.put("bizNo", bizNo);
		data.put("bankNo", bankNo);
		data.put("bizType", bizType);

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300009, data);
	}

	/**
	 * 在线支付
	 */
	private void toPayByOnline() {
		// Payment starts only when the pay reply's status is "1"; any other status does nothing
		// and shows no message.
		if ("1".equals(topayBean.status)) {
			DebugLog.logLongErrorAlt("支付宝 极简支付 --" + topayBean.tradeData);
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// Runs on its own thread so the blocking payV2 call stays off the UI thread.
					PayTask alipay = new PayTask(CShoeHousekeeperDetailActivity.this);
					Map<String, String> result = alipay.payV2(topayBean.tradeData.trim(), true);
					DebugLog.printDebug("alipay.pay   result==" + result.toString());
					// The result map goes back through mHandler, tagged SDK_PAY_FLAG, and is
					// parsed on the main thread.
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					DebugLog.printDebug("msg.obj  ==" + result);
					mHandler.sendMessage(msg);
				}
			};
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_pay:
			// Paying needs a loaded order with a non-empty orderNo, which is sent as bizNo.
			if (plus != null && !TextUtils.isEmpty(plus.orderNo)) {
				requestPlusToPay(plus.orderNo, "2001", "plus");
			}
			break;
		case R.id.order_cancel:
			// Cancel sends the request at once, with no confirmation step.
			requestDataCancel();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
