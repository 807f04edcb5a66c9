/*
 * Shows the signed-in user's account screen: a pull-to-refresh list whose header holds the
 * signed-in and signed-out layouts, order badges, wallet counts and entry tiles, and whose rows
 * come from the module list of a server bean. onCreateView inflates the tree once, keeps it across
 * view destruction, and binds a new presenter to this fragment. The static isUpdata flag decides
 * whether onResume or an unhide reloads through init, which sets layout visibility and asks the
 * presenter for data; the view-interface callback serverMyInfoSuccess stores the bean and redraws
 * the header and the list. onClick either starts an activity directly or fills a shared intent
 * that a common tail starts by function code through BaseActivity, diverting to the login page
 * code when the user singleton is not valid.
 */
package com.zentavio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CContactCustomerActivity;
import com.zentavio.activity.CGiftcardAndCouponsActivity;
import com.zentavio.activity.CLoginActivity;
import com.zentavio.activity.CMessageBoxActivity;
import com.zentavio.activity.CMyAccountActivity;
import com.zentavio.activity.CSettingNewActivity;
import com.zentavio.activity.view.AMyZentaVioFramentView;
import com.zentavio.adapter.ModuleAdapter;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.MyZentaVioBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ApiClient;
import com.zentavio.persenter.MyZentaVioPresenter;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ErrorInfoParser;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.MessageBoxHelper;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.PrefsUtils;
import com.zentavio.tools.ViewPathUtils;

import java.util.ArrayList;

/**
 * Serves as the click listener for every header control and as the view that the presenter reports
 * results to.
 */
public class AMyZentaVioFragment extends Fragment implements OnClickListener, AMyZentaVioFramentView {

	/**
	 * Root view cached across onCreateView calls, so listeners and view references survive;
	 * onDestroyView detaches it so it can be returned again.
	 */
	private View llLayout;

	BaseActivity baseActivity;
	RelativeLayout login_layout;
	RelativeLayout login_un_layout;
	ListAdapter initAdapter;
	LinearLayout logistics;
	private ListView rListview;
	LinearLayout pointShop;
	LinearLayout contactCustomerService;
	TextView num_nopay, num_comment;
	LinearLayout order;
	LinearLayout nopaynum;
	LinearLayout noCommentTotalNum;
	LinearLayout shoes;
	LinearLayout giftCardTotalCount;
	LinearLayout couponCardTotalCount;
	LinearLayout userAccountCenter;
	LinearLayout collection;
	LinearLayout lookrecord;
	LinearLayout help;
	LinearLayout suggestion;
	LinearLayout usableIntegral;
	LinearLayout redPower;
	LinearLayout signIn;
	ImageView setup;
	ImageView msgbox;
	TextView accountManager;
	ImageView msgbox_red;
	TextView username;
	TextView levelName;
	TextView login_btn;
	TextView giftCard;
	TextView couponCard;
	TextView usableInt;
	ImageView setup_copy;
	ImageView msgbox_copy;
	ImageView msgbox_red_copy;
	ModuleAdapter moduleAdapter;
	PullToRefreshListView refreshListView;
	ImageView iv_account_banner;
	private TextView orderNumber;
	/**
	 * Last bean passed to serverMyInfoSuccess; null until the first load, and several click cases
	 * do nothing while it is null or their URL is empty.
	 */
	MyZentaVioBean myAccountBean;
	// 测试版显示文本view
	View textnetview;
	LinearLayout textnetconnector;
	LinearLayout textgetinfo;

	private ImageView plus_button;
	private ImageView iv_userprofile;
	private LinearLayout linearLayoutDz;
	private String url;
	private MyZentaVioPresenter aMyZentaVioFragmentPersenter;
	/**
	 * Static, so shared by every instance; true means the next onResume or unhide reloads. Some
	 * clicks and the error path set it, and it is cleared just before init.
	 */
	public static boolean isUpdata = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be a BaseActivity; any other activity makes this cast throw
		// ClassCastException.
		baseActivity = (BaseActivity) getActivity();
		// Inflate and wire views only on the first call; later calls reuse the same tree with its
		// listeners already set.
		if (llLayout == null) {
			llLayout = inflater.inflate(R.layout.myyougou_fragment, container, false);// 内容区域
			findBodyViewById(inflater, llLayout);
		}
		url = ApiClient.currentServerUrl();
		unPaidOrderNum();
		// A new presenter is made on every call; init and the pull-to-refresh listener reach it
		// through this field, so they always use the latest one.
		aMyZentaVioFragmentPersenter = new MyZentaVioPresenter();
		aMyZentaVioFragmentPersenter.setView(this);
		return llLayout;
	}

	@Override
	public void onDestroyView() {
		// The cached root still has the old container as parent; without removing it, returning it
		// from the next onCreateView would fail with an IllegalStateException when it is added to
		// a parent again.
		super.onDestroyView();
		((ViewGroup) llLayout.getParent()).removeView(llLayout);
	}

	/**
	 * The header is inflated separately and added to the refreshable list, so every header control
	 * is looked up in that header view, not in convertView.
	 */
	protected void findBodyViewById(LayoutInflater inflater, View convertView) {

		refreshListView = (PullToRefreshListView) convertView.findViewById(R.id.refreshListView);
		// Only a pull from the top triggers a refresh, and a refresh re-requests the account info.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> btPullToRefreshBase) {
				server_myInfo();
			}
		});

		View view = inflater.inflate(R.layout.myyougou_header, null, false);
		ListView lv = refreshListView.getRefreshableView();
		rListview = lv;
		rListview.addHeaderView(view);
		// Placeholder adapter with one empty row, so the list has a body under the header before
		// data arrives; uiListView falls back to it when there are no modules.
		initAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, initListData());
		rListview.setAdapter(initAdapter);

		plus_button = (ImageView) view.findViewById(R.id.plus_button);
		plus_button.setOnClickListener(this);
		// Hidden until refreshUI runs, which always makes it visible and picks its image.
		plus_button.setVisibility(View.INVISIBLE);

		login_layout = (RelativeLayout) view.findViewById(R.id.login_layout);

		iv_userprofile = (ImageView) view.findViewById(R.id.iv_userprofile);
		iv_userprofile.setOnClickListener(this);

		username = (TextView) view.findViewById(R.id.username);
		levelName = (TextView) view.findViewById(R.id.levelName);
		levelName.setOnClickListener(this);

		setup = (ImageView) view.findViewById(R.id.setup);
		msgbox = (ImageView) view.findViewById(R.id.msgbox);
		msgbox_red = (ImageView) view.findViewById(R.id.msgbox_red);
		msgbox.setVisibility(View.VISIBLE);
		// The red dot starts hidden; onResume then sets the real state through initRedPoint.
		msgbox_red.setVisibility(View.GONE);

		accountManager = (TextView) view.findViewById(R.id.accountManager);
		setup.setOnClickListener(this);
		msgbox.setOnClickListener(this);
		msgbox_red.setOnClickListener(this);
		accountManager.setOnClickListener(this);
		login_layout.setOnClickListener(this);
		login_un_layout = (RelativeLayout) view.findViewById(R.id.login_un_layout);

		login_btn = (TextView) view.findViewById(R.id.login_btn);

		// A second set of settings and message icons, routed to the same click cases as the first
		// set.
		setup_copy = (ImageView) view.findViewById(R.id.setup_copy);
		msgbox_copy = (ImageView) view.findViewById(R.id.msgbox_copy);
		msgbox_red_copy = (ImageView) view.findViewById(R.id.msgbox_red_copy);
		msgbox_copy.setVisibility(View.VISIBLE);
		msgbox_red_copy.setVisibility(View.GONE);

		login_btn.setOnClickListener(this);
		setup_copy.setOnClickListener(this);
		msgbox_copy.setOnClickListener(this);
		msgbox_red_copy.setOnClickListener(this);

		shoes = (LinearLayout) view.findViewById(R.id.shoes);
		shoes.setOnClickListener(this);

		order = (LinearLayout) view.findViewById(R.id.order);
		order.setOnClickListener(this);
		linearLayoutDz = (LinearLayout) view.findViewById(R.id.yb_order);
		linearLayoutDz.setOnClickListener(this);
		noCommentTotalNum = (LinearLayout) view.findViewById(R.id.noCommentTotalNum);

		logistics = (LinearLayout) view.findViewById(R.id.logistics);
		nopaynum = (LinearLayout) view.findViewById(R.id.nopaynum);

		noCommentTotalNum.setOnClickListener(this);
		logistics.setOnClickListener(this);
		nopaynum.setOnClickListener(this);

		num_nopay = (TextView) view.findViewById(R.id.num_nopay);
		num_comment = (TextView) view.findViewById(R.id.num_comment);
		// INVISIBLE keeps the badge's space; refreshUI shows a badge only when its count is not
		// "0".
		num_nopay.setVisibility(View.INVISIBLE);
		num_comment.setVisibility(View.INVISIBLE);

		giftCardTotalCount = (LinearLayout) view.findViewById(R.id.giftCardTotalCount);
		couponCardTotalCount = (LinearLayout) view.findViewById(R.id.couponCardTotalCount);
		usableIntegral = (LinearLayout) view.findViewById(R.id.usableIntegral);
		redPower = (LinearLayout) view.findViewById(R.id.redPower);
		signIn = (LinearLayout) view.findViewById(R.id.signIn);
		signIn.setOnClickListener(this);

		giftCardTotalCount.setOnClickListener(this);
		couponCardTotalCount.setOnClickListener(this);
		usableIntegral.setOnClickListener(this);
		redPower.setOnClickListener(this);

		giftCard = (TextView) view.findViewById(R.id.giftCard);
		couponCard = (TextView) view.findViewById(R.id.couponCard);
		usableInt = (TextView) view.findViewById(R.id.usableInt);

		collection = (LinearLayout) view.findViewById(R.id.collection);
		lookrecord = (LinearLayout) view.findViewById(R.id.lookrecord);
		help = (LinearLayout) view.findViewById(R.id.help);
		suggestion = (LinearLayout) view.findViewById(R.id.suggestion);
		userAccountCenter = (LinearLayout) view.findViewById(R.id.userAccountCenter);
		pointShop = (LinearLayout) view.findViewById(R.id.pointShop);
		signIn = (LinearLayout) view.findViewById(R.id.signIn);
		contactCustomerService = (LinearLayout) view.findViewById(R.id.contactCustomerService);

		userAccountCenter.setOnClickListener(this);
		// 测试版显示文本view
		textnetview = view.findViewById(R.id.ll_textnetconnector);
		// The debug controls are looked up and given listeners only in debug builds; otherwise the
		// container is gone and their click cases cannot fire.
		if (MyApplication.isDebug) {
			textnetview.setVisibility(View.VISIBLE);

			textnetconnector = (LinearLayout) view.findViewById(R.id.textnetconnector);
			textnetconnector.setOnClickListener(this);

			textgetinfo = (LinearLayout) view.findViewById(R.id.textgetinfo);
			textgetinfo.setOnClickListener(this);

		} else {
			textnetview.setVisibility(View.GONE);
		}

		signIn.setOnClickListener(this);
		pointShop.setOnClickListener(this);
		contactCustomerService.setOnClickListener(this);
		collection.setOnClickListener(this);
		lookrecord.setOnClickListener(this);
		help.setOnClickListener(this);
		suggestion.setOnClickListener(this);

		iv_account_banner = (ImageView) view.findViewById(R.id.iv_account_banner);
		iv_account_banner.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DebugLog.logLongErrorAlt("AMoreFragment onAttach-----");
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Shared intent that each case fills with extras; the tail after the switch starts it only
		// when a case leaves a non-empty funpageCode.
		Intent intent = new Intent();
		// Cases append a suffix, e.g. sign-in gives "A_WD_QD"; some cases reset it to "" instead.
		String noteCode = "A_WD_";
		String funpageCode = "";
		switch (v.getId()) {
		case R.id.login_layout:
		case R.id.accountManager:
		case R.id.iv_userprofile: {
			// Started through the host activity with request code 3, so the result goes to the
			// activity, not to this fragment.
			Intent intent1 = new Intent(baseActivity, CMyAccountActivity.class);
			getActivity().startActivityForResult(intent1, 3);
			break;
		}
		case R.id.signIn: {
			// Set so the screen reloads when the user comes back from the sign-in page.
			isUpdata = true;
			noteCode += "QD";
			intent.putExtra("topicurl", ApiClient.signUrl);
			intent.putExtra("from", 3);
			funpageCode = "191112";
			// true means the login page was already started with this intent's extras, so the tap
			// ends here; false falls through to the tail, which opens page "191112" with topicurl.
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				break;
			}
		}
		case R.id.levelName:// 更换会员等级按钮
		case R.id.userAccountCenter:
		case R.id.plus_button: {
		    isUpdata = true;
			// 如果地址为空点击无响应
			if (myAccountBean == null || TextUtils.isEmpty(myAccountBean.userCenter)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			DebugLog.logLongErrorAlt("会员中心---->" + myAccountBean.userCenter);

			noteCode += "HYZX";
			intent.putExtra("topicurl", myAccountBean.userCenter);
			intent.putExtra("from", 2);

			funpageCode = "191112";
			if (needToLogin(intent, funpageCode, noteCode)) { 
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
                break;
			}
		}

		case R.id.logistics:
			// These order cases clear noteCode after the login check, so the tail sends "" as the
			// note code; the login redirect also gets "" through the two-argument overload.
			intent.putExtra("from", "104000");
			funpageCode = "20160414"; // 业务代码
			if (needToLogin(intent, funpageCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				noteCode = "";
				break;
			}

		case R.id.iv_account_banner:
			funpageCode = "1028";
			if (needToLogin(intent, funpageCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				noteCode = "";
				break;
			}

		case R.id.pointShop:
		    isUpdata = true;
			// 如果地址为空点击无响应
			if (myAccountBean == null || TextUtils.isEmpty(myAccountBean.integralMall)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			DebugLog.logLongErrorAlt("积分商城---->" + myAccountBean.integralMall);

			noteCode += "JFSC";
			intent.putExtra("topicurl", myAccountBean.integralMall);
			intent.putExtra("from", 2);
			funpageCode = "191112";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				break;
			}
		case R.id.nopaynum:
			intent.putExtra("index", 1);
			funpageCode = "118000"; // 业务代码
			if (needToLogin(intent, funpageCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				noteCode = "";
				break;
			}
		case R.id.noCommentTotalNum:
			intent.putExtra("index", 3);
			funpageCode = "118000";
			if (needToLogin(intent, funpageCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				noteCode = "";
				break;
			}

		case R.id.order: {
			noteCode += "WDDD";
			intent.putExtra("index", 0);
			funpageCode = "118000";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				break;
			}
		}
		case R.id.shoes:

			noteCode += "WDXGJ";

			funpageCode = "20170309";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				break;
			}

		case R.id.couponCardTotalCount: {
			noteCode += "YHQ";
			// pageType and key on this intent only reach the login redirect, which copies it; once
			// signed in the case returns after starting the coupon page directly with key 0.
			intent.putExtra("pageType", 1);
			intent.putExtra("key", 0);
			funpageCode = "107081";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				toCGiftcardAndCouponsActivity(0, noteCode);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
		}
		case R.id.giftCardTotalCount: {
			noteCode += "LPK";
			intent.putExtra("pageType", 1);
			intent.putExtra("key", 1);
			funpageCode = "107082";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				// Gift cards use key 1 and skip the shared tail, like the coupon case.
				toCGiftcardAndCouponsActivity(1, noteCode);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
		}

		case R.id.usableIntegral: {
			isUpdata = true;
			noteCode += "JF";
			// 如果地址为空点击无响应
			if (myAccountBean == null || TextUtils.isEmpty(myAccountBean.integralMall)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// Passes the mall URL under "integralMall" rather than "topicurl", for page "102352".
			intent.putExtra("integralMall", myAccountBean.integralMall);
			funpageCode = "102352";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				break;
			}
		}
		case R.id.redPower: {
			noteCode += "YHL";
			// 如果地址为空点击无响应
			if (myAccountBean == null || TextUtils.isEmpty(myAccountBean.dividendShareLink)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			intent.putExtra("topicurl", myAccountBean.dividendShareLink);
			intent.putExtra("from", 2);
			funpageCode = "191112";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				break;
			}
		}
		case R.id.collection: {
			noteCode += "WDSC";
			funpageCode = "108061";// 业务引用代码
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				break;
			}
		}

		// No login check: the tail always opens page "124000" with note code "A_WD_LLJL".
		case R.id.lookrecord: // 我的 click Lookrecord
			noteCode += "LLJL";
			MobclickAgent.onEvent(getActivity(), "1069");

			funpageCode = "124000";
			break;
		// Help needs no login; it passes the help-center URL, a title and from=5 to page "104021".
		case R.id.help:
			MobclickAgent.onEvent(getActivity(), "1073");
			intent.putExtra("from", 5);
			intent.putExtra("url", ApiClient.helpCenterUrl);
			intent.putExtra("titel", "帮助中心");
			funpageCode = "104021";
			noteCode = "";
			break;
		case R.id.suggestion:
			MobclickAgent.onEvent(getActivity(), "1071");
			funpageCode = "104031";
			noteCode = "";
			break;
		case R.id.login_btn:
			Intent intent1 = new Intent(baseActivity, CLoginActivity.class);
			// Request codes used here: 1 for login, 2 for settings, 3 for the account page.
			getActivity().startActivityForResult(intent1, 1);
			break;
		case R.id.setup:
		case R.id.setup_copy:
			Intent intent2 = new Intent(baseActivity, CSettingNewActivity.class);
			getActivity().startActivityForResult(intent2, 2);
			break;
		case R.id.msgbox:
		case R.id.msgbox_copy:
		case R.id.msgbox_red:
		case R.id.msgbox_red_copy:
			Intent intent3 = new Intent(baseActivity, CMessageBoxActivity.class);
			intent3.putExtra("from", 1);
			getActivity().startActivity(intent3);
			// Clears the in-memory flag and the stored "redPoint" preference, so the next onResume
			// draws the icon without the dot.
			MessageBoxHelper.redPointShown = false;
			PrefsUtils.putBoolean(getActivity(), "redPoint", false);
			break;
		case R.id.contactCustomerService:
			getActivity().startActivity(new Intent(getActivity(), CContactCustomerActivity.class));

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			// Returns early, so the shared tail and its page start are skipped.
			return;
		case R.id.textnetconnector:

			DialogUtils.showServerSwitchDialog(getActivity());
			break;
		case R.id.textgetinfo:

			DialogUtils.showTrackingInfoDialog(getActivity());
			break;
		case R.id.yb_order:
			if (myAccountBean == null || TextUtils.isEmpty(myAccountBean.customUrl)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			DebugLog.logLongErrorAlt("会员中心---->" + myAccountBean.userCenter);

			// Replaces noteCode instead of appending, giving "HYZX" with no prefix, and passes
			// customUrl under "url".
			noteCode = "HYZX";
			intent.putExtra("url", myAccountBean.customUrl);
			intent.putExtra("from", 2);

			funpageCode = "191112";
			if (needToLogin(intent, funpageCode, noteCode)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
                break;
			}
		}

		// Cases that started their own activity or dialog leave funpageCode empty and skip this
		// block.
		if (!"".equals(funpageCode)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra("more", true);
			intent.putExtra("noteCode", noteCode);
			// The note code is saved before the page starts, so the target page can read it.
			ViewPathUtils.saveTopicInfo(noteCode, "", "");
			((BaseActivity) getActivity()).startActivity(funpageCode, 0, intent);
		}
		// Each early return above makes the same tracking call, so every tap is tracked once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 跳转到礼品卡和优惠券
	 * 
	 * @param key
	 */
	private void toCGiftcardAndCouponsActivity(int key, String notecode) {
		Intent in = new Intent(getActivity(), CGiftcardAndCouponsActivity.class);
		in.putExtra("key", key);
		in.putExtra("pageType", 1);
		in.putExtra("noteCode", notecode);
		ViewPathUtils.saveTopicInfo(notecode, "", "");
		getActivity().startActivity(in);
	}

	/**
	 * 登陆之前先判断用户是否登陆了
	 * 
	 * @param intent
	 * @param funpageCode
	 *            业务号
	 */
	private boolean needToLogin(Intent intent, String funpageCode, String noteCode) {
		// When the user singleton is not valid, a copy of the intent gets page_id and noteCode so
		// the login page ("110000") knows where to go next, and true is returned. The caller's
		// intent is left unchanged; when valid, nothing starts and false is returned.
		if (!UserEntityBean.getInstance().isValid()) {
			intent = new Intent(intent);
			intent.putExtra("page_id", funpageCode);
			intent.putExtra("noteCode", noteCode);
			baseActivity.startActivity("110000", 0, intent);
			return true;
		}
		return false;

	}

	/**
	 * Same check with an empty note code.
	 */
	private boolean needToLogin(Intent intent, String funpageCode) {
		return needToLogin(intent, funpageCode, "");
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.logLongErrorAlt("AMoreFragment onHiddenChanged----hidden=" + hidden);
		// The unpaid badge is refreshed on every unhide; a full reload runs only when the flag is
		// set.
		if (!hidden) {
			unPaidOrderNum();
			if (isUpdata){
				// Cleared before init, so an error path that sets the flag back to true is not
				// overwritten by a later reset.
				isUpdata = false;
				init();
			}
		}
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		DebugLog.logLongErrorAlt("AMoreFragment onResume----");
		if (isUpdata){
			isUpdata = false;
			init();
		}
		// 刷新消息入口的小红点
		MessageBoxHelper.initRedPoint(msgbox, msgbox_red, MessageBoxHelper.redPointShown);
		MessageBoxHelper.initRedPoint(msgbox_copy, msgbox_red_copy, MessageBoxHelper.redPointShown);
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Marks page "5" as current in the shared key-value store each time the fragment starts.
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
		DebugLog.logLongErrorAlt("AMoreFragment onStart---");
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		DebugLog.logLongErrorAlt("AMoreFragment onPause---");
		FragmentTrackHelper.trackFragmentPause(this);
	}

	/**
	 * 初始化声明的方法
	 */
	private void init() {
		// 根据用户的登录信息，分别给已登录和未登录的布局设置可见性
		if (UserEntityBean.getInstance().isValid()) {
			login_layout.setVisibility(View.VISIBLE);
			login_un_layout.setVisibility(View.GONE);
		} else {
			login_layout.setVisibility(View.GONE);
			login_un_layout.setVisibility(View.VISIBLE);
		}
		// 用户请求
		server_myInfo();
	}

	@Override
	public void serverMyInfoSuccess(MyZentaVioBean bean) {
		// Called first, so the refresh spinner stops even if handling the bean throws.
		refreshListView.onRefreshComplete();
		try {
			myAccountBean = bean;
			// A null bean or null response throws here and is handled by the catch as error code
			// 5.
			if ((myAccountBean.response.equals("error"))) {
				ErrorInfo ei = ErrorInfoParser.parseErrorInfo(myAccountBean.response);
				baseActivity.onDataRequestErrorForFragment(ei, "amyyougouFragment");
			} else {
				refreshUI(myAccountBean);
			}
		} catch (Exception e) {
			ErrorInfo errorInfo = new ErrorInfo(5);
			baseActivity.onDataRequestErrorForFragment(errorInfo, "amyyougouFragment");
			// 加载出错时标志位同样置为true，下次进入页面再加载
			isUpdata = true;
		}
		// Runs on both the success path and the error path.
		baseActivity.dismissLoadingDialog();

	}

	/**
	 * A null orderinfo, walletinfo or mobileverify throws here; serverMyInfoSuccess catches it and
	 * reports error code 5.
	 */
	private void refreshUI(MyZentaVioBean myZentaVioBean) {
		DebugLog.logLongError("----------------"+myZentaVioBean.openCustom);
		linearLayoutDz.setVisibility(myZentaVioBean.openCustom ? View.VISIBLE : View.GONE);
		username.setText(myZentaVioBean.username);
		levelName.setText(myZentaVioBean.levelName);
		// 待支付和待评价的数量为0时隐藏角标，否则显示数量
		if (!"0".equals(myZentaVioBean.orderinfo.nopaynum)) {
			num_nopay.setVisibility(View.VISIBLE);
			num_nopay.setText(myZentaVioBean.orderinfo.nopaynum);
		} else {
			num_nopay.setVisibility(View.INVISIBLE);
		}
		if (!"0".equals(myZentaVioBean.orderinfo.noCommentTotalNum)) {
			num_comment.setVisibility(View.VISIBLE);
			num_comment.setText(myZentaVioBean.orderinfo.noCommentTotalNum);
		} else {
			num_comment.setVisibility(View.INVISIBLE);
		}

		giftCard.setText(myZentaVioBean.walletinfo.giftCardTotalCount);
		couponCard.setText(myZentaVioBean.walletinfo.couponCardTotalCount);
		usableInt.setText(myZentaVioBean.walletinfo.usableIntegral);

		UserEntityBean.getInstance().setVerify(Boolean.valueOf(myZentaVioBean.mobileverify.isverify));
		UserEntityBean.getInstance().setTitle(myZentaVioBean.mobileverify.title);
		// Both branches make the button visible; only the image depends on isPlus.
		if (myZentaVioBean.isPlus) {
			this.plus_button.setVisibility(View.VISIBLE);
			this.plus_button.setImageResource(R.drawable.plus_button2);
		} else {
			this.plus_button.setVisibility(View.VISIBLE);
			this.plus_button.setImageResource(R.drawable.plus_button);
		}
		// Passes the field, which serverMyInfoSuccess set to this same bean just before.
		uiListView(myAccountBean);
	}

	/**
	 * The only request path, used by init and by pull-to-refresh.
	 */
	private void server_myInfo() {
		aMyZentaVioFragmentPersenter.requestMyInfo();
	}

	/**
	 * 初始化adapter的数据。<br>
	 * 
	 * @return
	 */
	private ArrayList initListData() {
		// One empty string, so the placeholder adapter shows exactly one blank row.
		ArrayList listData = new ArrayList();
		listData.add("");
		return listData;
	}

	private void uiListView(MyZentaVioBean myZentaVioBean) {
		// A null bean or an empty module list puts back the one-row placeholder.
		if (myZentaVioBean == null) {
			rListview.setAdapter(initAdapter);
			return;
		}
		if (myZentaVioBean.module == null || myZentaVioBean.module.size() <= 0) {
			rListview.setAdapter(initAdapter);
			return;
		}
		// The module adapter is created once. Later loads swap its rows and notify, and attach it
		// again only if the placeholder replaced it.
		if (moduleAdapter != null) {
			moduleAdapter.setData(ViewPathUtils.splitModuleRows(myZentaVioBean.module, getActivity()));
			// With header views added, ListView wraps the adapter in HeaderViewListAdapter, so it
			// is unwrapped before comparing it with moduleAdapter.
			ListAdapter current = rListview.getAdapter();
			if (current instanceof HeaderViewListAdapter) {
				current = ((HeaderViewListAdapter) current).getWrappedAdapter();
			}
			if (current != moduleAdapter) {
				rListview.setAdapter(moduleAdapter);
			} else {
				moduleAdapter.notifyDataSetChanged();
			}
			return;
		}
		// First load with modules: the adapter is built once with the split rows, the "A_WD"
		// prefix and the share listener, then reused by the branch above.
		moduleAdapter = new ModuleAdapter(getActivity(), ViewPathUtils.splitModuleRows(myZentaVioBean.module, getActivity()), 1, "A_WD", "", umShareListener, "", null, null, null);
		rListview.setAdapter(moduleAdapter);
	}

	protected void unPaidOrderNum() {
		// Reads "num" from the "ordernum" preferences; the badge is shown unless the value is
		// null, empty or "0", and only when orderNumber is set.
		String num = getActivity().getSharedPreferences("ordernum", Context.MODE_PRIVATE).getString("num", "");
		if (orderNumber != null) {
			if (num != null && !num.equals("0") && !num.equals("")) {
				orderNumber.setVisibility(View.VISIBLE);
				orderNumber.setText(num);
			} else {
				orderNumber.setVisibility(View.GONE);
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	/**
	 * Shows a toast with a success, denied or cancelled string for each share result; the start
	 * callback does nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		String result = "";

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};
}
