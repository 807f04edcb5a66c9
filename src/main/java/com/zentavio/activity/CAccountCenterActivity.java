/*
 * Shows the signed-in user's account page: a header with back and logout buttons, and a body of
 * rows that each open another screen through one click listener shared by every view. After
 * process runs, a valid user gets the name labels filled in. Otherwise the login screen is started
 * for a result, and onActivityResult either finishes the page or resets mIsConnected. The account
 * request and the logout request both end in inflateContentViews, which tells the replies apart by
 * the type of the object it receives. The phone-binding row depends on both the user's verify flag
 * and the bingResult intent extra.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.bean.RegisterBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.ViewPathUtils;

public class CAccountCenterActivity extends BaseActivity {
	private RelativeLayout activityHead;
	private LinearLayout activityBody;
	private TextView orderNumber, textUserInfo, relMyCoupons, relWebcome;
	private RelativeLayout myCommentBtn;
	private RelativeLayout my_integral;
	private RelativeLayout my_dividend;
	private RelativeLayout relAfterSalRecords;
	private ImageView imageBing;
	private TextView textBing;
	private RelativeLayout rl_bing;

	/**
	 * Copied from the intent's bingResult extra in createScrollBody and 0 when the extra is
	 * absent; a value of 1 is treated like a verified account in both the click handler and
	 * inflateContentViews.
	 */
	private int bingResult;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// 标志着进入了个人中心
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");

	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.accountcenteractivity_new, null);
		// Read before findBodyViewById, so the value is set before any click or reply can check
		// it.
		bingResult = getIntent().getIntExtra("bingResult", 0);
		findBodyViewById();
		return activityBody;
	}

	private void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack); // 返回
		TextView title = (TextView) activityHead.findViewById(R.id.title); // 当前页标题
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext); // 退出

		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.VISIBLE);

		title.setText("我的优购");

		textNext.setText("退出");
		// Both header buttons use the body's listener, which branches on the clicked view's id.
		textNext.setOnClickListener(MyClickListener);
		textBack.setOnClickListener(MyClickListener);
	}

	private void findBodyViewById() {
		RelativeLayout delire = (RelativeLayout) activityBody.findViewById(R.id.rel_dice_dingdan); // 所有订单
		RelativeLayout myfavorite = (RelativeLayout) activityBody.findViewById(R.id.relFavorite); // 猜你喜欢

		relMyCoupons = (TextView) activityBody.findViewById(R.id.relMyCoupons); // 修改密码
		// Html.fromHtml renders the label underlined, so this plain TextView reads as a link.
		relMyCoupons.setText(Html.fromHtml("<u>修改密码</u>"));
		RelativeLayout relAreaCity = (RelativeLayout) activityBody.findViewById(R.id.relManageAddresses);
		RelativeLayout appoint = (RelativeLayout) activityBody.findViewById(R.id.my_yuyue_re); // 我的预约
		appoint.setOnClickListener(MyClickListener);
		RelativeLayout bookmark = (RelativeLayout) activityBody.findViewById(R.id.relBookmark); // 我的收藏
		RelativeLayout giftcard = (RelativeLayout) activityBody.findViewById(R.id.my_giftCard); // 礼品卡

		relWebcome = (TextView) activityBody.findViewById(R.id.rel_webcome); // 欢迎信息
		textUserInfo = (TextView) activityBody.findViewById(R.id.accountinfo_con); // 用户信息

		orderNumber = (TextView) activityBody.findViewById(R.id.rel_order_number); // 未付款订单数量
		myCommentBtn = (RelativeLayout) activityBody.findViewById(R.id.myCommentBtn); // 商品评论

		my_integral = (RelativeLayout) activityBody.findViewById(R.id.my_integral); // 我的积分
		my_dividend = (RelativeLayout) activityBody.findViewById(R.id.my_dividend); // 我的分成

		relAfterSalRecords = (RelativeLayout) activityBody.findViewById(R.id.relAfterSalRecords); // 售后记录
		imageBing = (ImageView) activityBody.findViewById(R.id.imageBing);
		textBing = (TextView) activityBody.findViewById(R.id.textBing);
		rl_bing = (RelativeLayout) activityBody.findViewById(R.id.rl_bing);

		delire.setOnClickListener(MyClickListener);
		myfavorite.setOnClickListener(MyClickListener);
		relAreaCity.setOnClickListener(MyClickListener);
		bookmark.setOnClickListener(MyClickListener);
		giftcard.setOnClickListener(MyClickListener);

		relMyCoupons.setOnClickListener(MyClickListener);
		myCommentBtn.setOnClickListener(MyClickListener);
		my_integral.setOnClickListener(MyClickListener);
		my_dividend.setOnClickListener(MyClickListener);

		relAfterSalRecords.setOnClickListener(MyClickListener);

		rl_bing.setOnClickListener(MyClickListener);
		// Called at the end of view lookup, after orderNumber is assigned, so the badge reflects
		// the stored count when the body is first built.
		unPaidOrderNum();

	}

	/**
	 * 显示未付款订单数
	 */
	protected void unPaidOrderNum() {
		// The unpaid count is kept as a string under key num in the private ordernum preferences
		// file.
		SharedPreferences sp = getSharedPreferences("ordernum", MODE_PRIVATE);
		String num = sp.getString("num", "");
		// Guards calls made before findBodyViewById has assigned the badge view.
		if (orderNumber != null) {
			// The badge shows only for a non-empty value other than "0"; for example "3" shows 3,
			// while "0" or the default "" hides it.
			if (num != null && !num.equals("0") && !num.equals("")) {
				orderNumber.setVisibility(View.VISIBLE);
				orderNumber.setText(num);
			} else {
				orderNumber.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * One listener serves every clickable view here, and onBackPressed also calls it directly.
	 * Each click builds a fresh Intent, which some branches fill with extras before passing it to
	 * the base class's page-code startActivity overload.
	 */
	View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reports the click to the NBS tracing agent before any branch runs.
			NBSEventTrace.onClickEvent(v);
			Intent tent = new Intent();
			switch (v.getId()) {
			/** 订单 */
			case R.id.rel_dice_dingdan:
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1082");
				ViewPathUtils.saveTopicInfo("B_WDYG_WDDD", "", "");
				startActivity("118000", 0, tent);
				break;
			/** 关注 */
			case R.id.relFavorite:
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1084");
				startActivity("108061", 0, tent);
				break;
			/** 修改密码 */
			case R.id.relMyCoupons:
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1087");
				startActivity("191111", 0, tent);
				break;
			/** 收货地址 */
			case R.id.relManageAddresses:
				tent.putExtra("from", 1);
				startActivity("115000", 0, tent);
				break;
			/** 礼品卡 */
			case R.id.my_giftCard:
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1086");
				tent.putExtra("pageType", 1);
				ViewPathUtils.saveTopicInfo("B_WDYG_WDLPK", "", "");
				startActivity("107082", 0, tent);
				break;
			/** 收藏 */
			case R.id.relBookmark:
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1085");
				tent.putExtra("pageType", 1);
				ViewPathUtils.saveTopicInfo("B_WDYG_WDYHJ", "", "");
				startActivity("107081", 0, tent);
				break;
			/** 评论 */
			case R.id.myCommentBtn:
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1098");
				startActivity("102350", 0, tent);
				break;
			/** 积分 */
			case R.id.my_integral:
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1094");
				startActivity("102352", 0, tent);
				break;
			/** 分成 */
			case R.id.my_dividend:
				tent.putExtra("topicurl", ApiClient.dividendUrl);
				tent.putExtra("from", 2);
				startActivity("191112", 0, tent);
				break;
			/** 退货 */
			case R.id.relAfterSalRecords:
				startActivity("102356", 0, tent);
				break;
			// 绑定 添加页面跳转
			case R.id.rl_bing:
				// A verified account or a bingResult of 1 opens CSelectWayConfirmActivity by
				// class; any other case goes through the page-code route with the empty intent.
				if (UserEntityBean.getInstance().isVerify() || bingResult == 1) {
					startActivity(new Intent(CAccountCenterActivity.this, CSelectWayConfirmActivity.class));
				} else {
					startActivity("102357", 0, tent);
				}

				break;
			case R.id.my_yuyue_re:
				startActivity("201413", 0, tent);
				break;
			case R.id.textNext: { // 退出
				MobclickAgent.onEvent(CAccountCenterActivity.this, "1081");
				showCustomAlertDialog();
				// showCustomAlertDialog returns as soon as the dialog is shown, so this line runs
				// whether the user later confirms or cancels.
				changeUnpaidOrderNum("0"); // 将它隐藏起来
			}
				break;
			case R.id.textBack:
				tent.setClass(CAccountCenterActivity.this, MainActivity.class);
				// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
				// new one; it receives key 104000 and this page then finishes.
				tent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				tent.putExtra("key", 104000);
				startActivity(tent);
				finish();
				break;
			default:
				break;
			}

		}
	};

	/** 执行退出操作 */
	final void doLogout() {
		// Replaces mRequestTask; inflateContentViews handles a RegisterBean whose response is
		// "logout" by logging the user out and clearing the cart count.
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_LOGOUT, null);
	}

	@Override
	protected void process(Bundle b) {
		super.process(b);
		// 准备数据显示，如果用户信息是有效的
		if (UserEntityBean.getInstance().isValid()) {
			textUserInfo.setText(UserEntityBean.getInstance().getUsername());
			relWebcome.setText(UserEntityBean.getInstance().getUsername() + ",欢迎您来到优购时尚商城");
			mIsConnected = false;
		} else {

			// onActivityResult ignores the request and result codes and checks only whether the
			// user is now valid, so a cancelled login finishes this page.
			Intent i = new Intent(this, CLoginActivity.class);
			i.putExtra("page_id", "108000");
			startActivityForResult(i, 1);
			mIsConnected = true;
			textUserInfo.setText("未登录");
			relWebcome.setText("未登录");
		}
	}

	@Override
	protected void requestNetData() {
		super.requestNetData();
		// Requests account details; a UserEntityBean reply updates the name labels, the binding
		// row and the password row.
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ACCOUNT, null);

	}

	@Override
	public void inflateContentViews(Object obj) {
		// The object's type picks the branch: UserEntityBean for account data, RegisterBean for
		// the logout reply, and anything else, including null, shows the logout-failure alert.
		if (obj instanceof UserEntityBean) {
			textUserInfo.setText(UserEntityBean.getInstance().getUsername());
			relWebcome.setText(UserEntityBean.getInstance().getUsername() + ",欢迎您来到优购时尚商城");
			// 当用户手机已经绑定
			if (((UserEntityBean) obj).isVerify() || bingResult == 1) {
				imageBing.setBackgroundResource(R.drawable.xbindmobile);
				textBing.setText("修改已绑定手机号");
			} else {
				imageBing.setBackgroundResource(R.drawable.bindmobile);
				textBing.setText("绑定手机号");
			}

			// 当登录渠道是联合登录时，屏蔽修改密码功能
			if ("federatedLogin".equals(UserEntityBean.getInstance().getLoginSource())) {
				relMyCoupons.setVisibility(View.GONE);
			} else {
				relMyCoupons.setVisibility(View.VISIBLE);
			}

		} else if (obj instanceof RegisterBean) {
			// Only a response of exactly "logout" acts; any other RegisterBean response does
			// nothing.
			if (((RegisterBean) obj).response.equals("logout")) {
				showCustomerFinishDialog("注销成功");
				// The success dialog is shown first, then the user is logged out and the cart
				// count is set to "" before changeCarNum is called.
				UserEntityBean.logOut(this);
				ShopCarNumEntity.getInstance().setNum("");
				changeCarNum();
			}
		} else {
			showSimpleAlertDialog("注销失败");
		}
	}

	@Override
	public void showCustomerFinishDialog(String message) {
		// The dialog is built only while mIsActive is set. It cannot be cancelled, so OK is the
		// only way out: it reopens page 104000 with REORDER_TO_FRONT, sets CURRENTPAGE back to "5"
		// and clears the saved view paths.
		if (mIsActive) {
			new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(message)
					.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity("104000", 0, intent);
							KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
							ViewPathUtils.clearViewPaths();
						}
					}).setCancelable(false).create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断是否成功登录，若未成功登录，则直接退回上一页
		if (!UserEntityBean.getInstance().isValid()) {
			finish();
		} else {
			// 若成功登录，则尝试去请求数据
			mIsConnected = false;
		}
	}

	/** 提示是否退出登录 */
	public void showCustomAlertDialog() {
		// Kept in mSimpleAlertDialog; OK logs out only if the user is still valid when tapped, and
		// Cancel just closes the dialog.
		mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1)).setMessage("确认退出登录?")
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (UserEntityBean.getInstance().isValid()) {
							doLogout();
						}
					}
				}).setNegativeButton(R.string.Cancel, null).create();
		mSimpleAlertDialog.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		myTracker.trackPageView("我的优购");
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		// Back goes through the same listener branch as the header's back button, so it starts
		// MainActivity and finishes this page.
		MyClickListener.onClick(this.activityHead.findViewById(R.id.textBack));
	}

}
