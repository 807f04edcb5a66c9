/*
 * Shows a group-buy product detail screen. initialize reads the product and group ids from the
 * launching intent and opens the reminder preferences, requestNetData asks the server for the
 * detail, and inflateContentViews passes the parsed bean to colorChangeProductDetail to fill the
 * views. The sign of the bean's leftsecond picks one of three button states: a per-second
 * countdown that allows buying, a sale-start reminder toggle kept in SharedPreferences and
 * AlarmManager, or an ended state. A Timer thread counts down and posts text to the handler, which
 * updates the label. Tapping buy checks the size and quantity, then opens another screen with a
 * colon-joined sku string.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.DetailGalleryAdapter;
import com.zentavio.bean.DetailBannerBean;
import com.zentavio.bean.GrouponProductDetailBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AlarmReceiver;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.BanInputZeroTextVeiw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品详情业务操作，负责处理与商品详情有关的所有操作和网络请求(团购详情)
 */
@SuppressLint("HandlerLeak")
public class CGrouponDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout activityHead;
	private TextView textBack;
	private TextView textNext;
	private TextView textTitle;
	private Gallery myGallery;

	private TextView productMultidisc;
	TextView productSize;
	private BanInputZeroTextVeiw productNumber;
	private ImageView imageZentavio;
	private TextView haveNumber;
	private TextView minnmber;
	TextView productLeftTime;

	private TextView productPrice1;
	private TextView productPrice2;
	private TextView productPrice1Value;
	private TextView productPrice2Value;
	private TextView productPrice3Value;

	private GrouponProductDetailBean pdcb;
	private String groupid_id;
	String product_id;
	String startTime;

	protected String sizeValue;

	private SharedPreferences sp;
	SharedPreferences.Editor editor;

	private final String COLLECT = "collect";
	TextView buyNow;

	private String activeId = "";
	/**
	 * Background thread for the countdown task; it is cancelled when the count runs out and again
	 * in onDestroy.
	 */
	Timer timer = new Timer();

	/** 刷新倒计时，"-1" 表示活动已结束 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is bound to the looper of the thread that builds the activity, so view
			// updates happen there rather than on the timer thread; msg.obj is either formatted
			// remaining time or the marker "-1".
			if (!"-1".equals(msg.obj)) {
				productLeftTime.setText("剩余时间：" + msg.obj);
			} else {
				buyNow.setText("已结束");
				// Dropping the listener leaves the button inert once the deal has ended.
				buyNow.setOnClickListener(null);
				productLeftTime.setText("活动已结束");
			}
		}
	};

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
		Intent intent = this.getIntent();
		product_id = intent.getStringExtra("product_id");
		DebugLog.log("product_id = " + product_id);
		groupid_id = intent.getStringExtra("groupid_id");
		DebugLog.log("groupid_id = " + groupid_id);
		// "RemindNotify" holds one entry per product with a reminder, keyed by product_id with the
		// start time as value; whether the key exists decides the reminder button's label.
		sp = getSharedPreferences("RemindNotify", MODE_PRIVATE);
		editor = sp.edit();
	}

	@Override
	public void requestNetData() {
		mRequestTask = new NetRequestTask(this);
		Map<String, String> map = new HashMap<String, String>();
		// Both ids come straight from the intent extras and are null if the caller did not supply
		// them.
		map.put("productid", product_id);
		map.put("groupid", groupid_id);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_GROUPON_DETAIL, map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer and clearing queued messages keeps the countdown from updating views
		// after destruction; the "collect" entry is also dropped from the shared store.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		KeyValueStore.getInstance().getData().remove(COLLECT);
	}

	private void helperSetEnable(TextView txtView) {
		if (txtView != null) {
			txtView.setEnabled(true);
		}
	}

	@Override
	protected View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		textNext = (TextView) activityHead.findViewById(R.id.textNext);

		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);

		textBack.setText("返回");
		title.setText("团购详情");
		textNext.setText("完成");

		textBack.setOnClickListener(this);
		textNext.setOnClickListener(this);
	}

	@Override
	protected View createScrollBody() {
		LinearLayout scrollbody = (LinearLayout) getLayoutInflater().inflate(R.layout.groupon_detail_body, null);
		textTitle = (TextView) scrollbody.findViewById(R.id.text_groupon_detail_title);
		myGallery = (Gallery) scrollbody.findViewById(R.id.gallery_product);

		productSize = (TextView) scrollbody.findViewById(R.id.text_product_size);
		productNumber = (BanInputZeroTextVeiw) scrollbody.findViewById(R.id.edit_product_number);

		buyNow = (TextView) scrollbody.findViewById(R.id.button_groupon_itembtn);
		productMultidisc = (TextView) scrollbody.findViewById(R.id.text_product_multidisc_value);

		haveNumber = (TextView) scrollbody.findViewById(R.id.text_groupon_havenumber);
		minnmber = (TextView) scrollbody.findViewById(R.id.text_groupon_minnumber);
		productPrice1 = (TextView) scrollbody.findViewById(R.id.text_groupon_prices1);
		productPrice1Value = (TextView) scrollbody.findViewById(R.id.text_groupon_prices1_value);
		productPrice2 = (TextView) scrollbody.findViewById(R.id.text_groupon_prices2);
		productPrice2Value = (TextView) scrollbody.findViewById(R.id.text_groupon_prices2_value);

		productPrice3Value = (TextView) scrollbody.findViewById(R.id.text_groupon_prices3_value);
		productLeftTime = (TextView) scrollbody.findViewById(R.id.text_groupon_leftsecond);

		buyNow.setVisibility(View.VISIBLE);

		imageZentavio = (ImageView) scrollbody.findViewById(R.id.img_product_zentavio);
		return scrollbody;
	}

	@Override
	public void inflateContentViews(Object dataSource) {
		super.inflateContentViews(dataSource);

		// The buy button is re-enabled each time data arrives, whatever the data type.
		helperSetEnable(buyNow);

		// Only a GrouponProductDetailBean fills the screen and marks the request as connected; any
		// other result leaves the views as they were.
		if (dataSource != null && dataSource instanceof GrouponProductDetailBean) {
			mIsConnected = true;
			pdcb = (GrouponProductDetailBean) dataSource;
			colorChangeProductDetail((GrouponProductDetailBean) dataSource);
		}
	}

	/** 商品详情 */
	private void colorChangeProductDetail(final GrouponProductDetailBean bean) {
		final List<DetailBannerBean> bannerList = bean.bannerList;
		DetailGalleryAdapter bga = new DetailGalleryAdapter(this, bannerList, 190, 190);
		myGallery.setAdapter(bga);
		myGallery.setSpacing(18);
		// Index 1 exists only when there are at least two banners, so a single banner keeps the
		// default first item.
		if (bannerList != null && bannerList.size() > 1) {
			myGallery.setSelection(1);// 默认显示不是第一个的
		}
		myGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Joins every banner's pic1 with a trailing comma, e.g. "a.jpg,b.jpg,", and sends
				// it with the tapped position.
				StringBuffer strbuffer = new StringBuffer();
				for (DetailBannerBean string : bannerList) {
					strbuffer.append(string.getPic1()).append(",");
				}
				Intent intent = new Intent();
				intent.putExtra("pics", strbuffer.toString());
				intent.putExtra("position", position);
				startActivity("113000", 0, intent);
			}
		});
		textTitle.setText(bean.name);
		haveNumber.setText("已经有" + bean.haveNumber + "人参与团购");
		minnmber.setText("最低参团人数" + bean.mixNumber + "人");
		productPrice1.setText(bean.price1Name);
		productPrice1Value.setText("￥" + bean.price1Value);
		productPrice2.setText(bean.price2Name);
		productPrice2Value.setText(bean.price2Value);
		productPrice3Value.setText("￥" + bean.price3Value);
		// leftsecond above zero means the sale is running, below zero means it has not started,
		// and exactly zero means it has ended.
		if (bean.leftsecond > 0) {
			buyNow.setText("购买");
			productLeftTime.setText("剩余时间：" + setSurplusTime(bean.leftsecond.longValue()));
			// The first run comes one second after scheduling, then one per second; each run
			// lowers bean.leftsecond in place. Starting at 2: after 1s it shows 1, after 2s it
			// shows 0, and after 3s it sends "-1" and cancels the timer.
			timer.schedule(new TimerTask() {
				private Message msg;

				@Override
				public void run() {
					if (bean.leftsecond > 0) {
						bean.leftsecond--;
						msg = handler.obtainMessage();
						msg.obj = setSurplusTime(bean.leftsecond);
					} else {
						msg = handler.obtainMessage();
						msg.obj = "-1";
						timer.cancel();
					}
					handler.sendMessage(msg);
				}
			}, 1000, 1000);
			buyNow.setOnClickListener(this);
		} else if (bean.leftsecond < 0) {
			productLeftTime.setText("开售时间：" + bean.startTime);
			// A final array lets each anonymous listener install the other, so the button toggles
			// between setting and cancelling a reminder.
			final View.OnClickListener[] remindListeners = new View.OnClickListener[2];
			remindListeners[0] = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						String sku = bean.productId + "|" + bean.name + "|团购";
						myTracker.trackEvent("开售提醒", "点击事件", sku, null);
						buyNow.setText("取消提醒");
						// startTime is assigned only after these listeners are built, but they run
						// on a click, by which time it holds bean.startTime.
						editor.putString(product_id, startTime);
						editor.commit();
						// The wrapped intent carries the notify id taken from product_id, the same
						// id the cancel listener uses.
						RemindSeckill(startTime, getWrapIntent());
						DebugLog.log("团购开售提醒");
						buyNow.setOnClickListener(remindListeners[1]);
					}

			};
			remindListeners[1] = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						editor.remove(product_id);
						editor.commit();
						buyNow.setText("开售提醒");
						DebugLog.log("取消提醒" + getNotifyId(product_id));
						Intent intent = getWrapIntent();
						// AlarmManager.cancel removes alarms whose PendingIntent matches this one
						// by action, component and request code; the extras play no part in that
						// match.
						PendingIntent sender = PendingIntent.getBroadcast(CGrouponDetailActivity.this, getNotifyId(product_id), intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						// 取消alarm
						am.cancel(sender);
						buyNow.setOnClickListener(remindListeners[0]);
					}
			};
			// 判断是否已经添加开售提醒
			if (!sp.contains(product_id)) {
				buyNow.setText("开售提醒");
				buyNow.setOnClickListener(remindListeners[0]);
			} else {
				buyNow.setText("取消提醒");
				buyNow.setOnClickListener(remindListeners[1]);
			}
			startTime = bean.startTime;
		} else {
			buyNow.setText("已结束");
			buyNow.setOnClickListener(null);
			productLeftTime.setText("活动已结束");
		}
		activeId = bean.skillid;
		String multidisc = bean.product_multidisc;
		// split takes a regex, so the pipe is escaped; "a|b" becomes "a\nb\n", one line per piece.
		String[] multidiscs = multidisc.split("\\|");
		StringBuffer buffer = new StringBuffer();
		for (String str : multidiscs) {
			buffer.append(str + "\n");
		}
		productMultidisc.setText(buffer);

		ArrayList<NameValueBean> sizeList = bean.sizeList;
		// With no sizes the label reads "暂无尺码", which the buy handler rejects; otherwise tapping
		// the label opens the size chooser.
		if (sizeList != null && sizeList.size() > 0) {
			SizeChangeListenter sizeListenter = new SizeChangeListenter(sizeList);
			productSize.setOnClickListener(sizeListenter);
		} else {
			productSize.setText("暂无尺码");
		}
		// The image address is read from the shared store under "zentavio", with loading and error
		// drawables.
		inflateImage(KeyValueStore.getInstance().getData().get("zentavio"), imageZentavio, R.drawable.image_loading_promise,
				R.drawable.image_error_promise);
	}

	/** 尺寸设置 */
	int sizeItem = -1;

	class SizeChangeListenter implements View.OnClickListener {

		private String[] sizes;

		ArrayList<NameValueBean> sizeList;

		public SizeChangeListenter(ArrayList<NameValueBean> sizeList) {
			this.sizeList = sizeList;

			// sizes keeps the same order as sizeList, so the dialog's index maps back to the
			// matching NameValueBean.
			int length = sizeList.size();
			sizes = new String[length];
			for (int i = 0; i < length; i++) {
				sizes[i] = sizeList.get(i).getValue();
			}
		}

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);

			AlertDialog.Builder build = new AlertDialog.Builder(CGrouponDetailActivity.this);
			build.setTitle("尺码");
			build.setSingleChoiceItems(sizes, sizeItem, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The label shows the value, while the name goes into sizeValue, which becomes
					// the first field of the purchase sku.
					sizeItem = which;
					productSize.setText(sizeList.get(which).getValue());
					sizeValue = sizeList.get(which).getName();
					dialog.cancel();
				}

			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				// The empty body is enough, because the negative button closes the dialog by
				// default.
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog dialog = build.create();
			if (dialog != null) {
				// Window features must be requested before the dialog's content is set up, which
				// happens on show.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Window window = dialog.getWindow();
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			dialog.show();
		}

	}

	/** 将product_id转换为int类型 */
	final int getNotifyId(String receiver) {
		// "1234" gives 1234, while null or any non-numeric text gives 0; the result serves as both
		// the alarm request code and the notify id.
		int result = 0;
		try {
			result = Integer.valueOf(receiver);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	final Intent getWrapIntent() {
		// The explicit class and action route the broadcast to AlarmReceiver; the extras carry the
		// screen class to open, the id, the start time and a message built from the title.
		Intent intent = new Intent();
		intent.setClass(this, AlarmReceiver.class);
		intent.setAction(AlarmReceiver.alarmAction);
		intent.putExtra("class", "com.zentavio.activity.CSeckillActivity");
		intent.putExtra("notifyId", getNotifyId(product_id));
		intent.putExtra("startTime", startTime);
		intent.putExtra("info", textTitle.getText() + "团购将要开始!");
		return intent;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {

		case R.id.textBack:
			this.finish();
			break;

		case R.id.button_groupon_itembtn:
			String sizeStr = productSize.getText().toString();
			// These checks compare the label against exact placeholder strings, so changing those
			// texts elsewhere changes which taps are rejected.
			if (sizeStr.equals("请选择")) {
				showSimpleAlertDialog("请选择相应的尺码");
				return;
			}
			if (sizeStr.equals("暂无尺码")) {
				showSimpleAlertDialog("该商品暂无尺码");
				return;
			}

			String number = productNumber.getText().toString().trim();
			// The emptiness check uses the untrimmed text, while number, used below, is trimmed.
			if ("".equals(productNumber.getText().toString())) {
				showSimpleAlertDialog("请选择相应的数量");
				return;
			}

			// A quantity above 3 shows an alert and resets the field to 3 instead of proceeding.
			if (Integer.valueOf(number) > 3) {
				showSimpleAlertDialog("每日同款限购3件");
				productNumber.setText("3");
				return;
			}

			Intent prodCIntent = new Intent();

			StringBuffer strbuffer = new StringBuffer();
			// The sku takes the form size:quantity:activeId:flag, where flag is -1 when activeId
			// is "8" and 99 otherwise; size "M", quantity 2 and activeId "5" give "M:2:5:99".
			strbuffer.append(sizeValue).append(":");
			strbuffer.append(productNumber.getText().toString()).append(":");

			String sku = product_id + "|" + number + "|" + textTitle.getText() + "|" + sizeValue;
			myTracker.trackEvent("立即购买 (立即结算)", "点击事件", sku, null);
			strbuffer.append(activeId);
			if ("8".equals(activeId)) {
				strbuffer.append(":").append("-1");
			} else {
				strbuffer.append(":").append("99");
			}

			// The next screen receives isquick true, type 3 and the sku string.
			prodCIntent.putExtra("isquick", true);
			prodCIntent.putExtra("type", 3);
			prodCIntent.putExtra("sku", strbuffer.toString());
			startActivity("107000", 0, prodCIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * 处理App的退出按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the event; every other key goes to the superclass.
		boolean r = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			r = true;
			break;
		default:
			r = super.onKeyDown(keyCode, event);
			break;
		}
		return r;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The page view is tracked on every start, so returning to this screen counts again.
		myTracker.trackPageView("团购详情");
	}
}
