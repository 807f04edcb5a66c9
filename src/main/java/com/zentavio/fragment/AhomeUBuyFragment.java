/*
 * Hosts the top-level tabbed page. It fetches the first-level channel list over HTTP and builds
 * one CUBuyPagerFragment per channel inside a ViewPager bound to a TabPageIndicator. getResult
 * starts the request, and its callback parses the JSON into data, copies it to the host
 * MainActivity and hands the channel list to initData through updataUIAfterGetResultFirst. The
 * channels field is shared by initData, the page-change listener and PagerAdapter's titles, so all
 * three index the same list. Failures and EventBus string events go to error, which swaps the
 * content for an error panel whose button retries; the header's share button checks storage
 * permissions before opening a share dialog.
 */
package com.zentavio.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.net.ApiClient;
import com.zentavio.net.RequestHeaders;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//整个Ubuy的父Fragment
//顶部的Tabs和点击Tab后不同Fragments的上下切换

public class AhomeUBuyFragment extends Fragment implements View.OnClickListener {
	// Context
	private Context context;
	/**
	 * Root view, inflated once and reused on later onCreateView calls; onDestroyView detaches it
	 * from its parent so it can be returned again.
	 */
	private View llLayout;

	// 顶部的Tabs控件和ViewPager控件
	private TabPageIndicator mIndicator;
	private ViewPager mPager;
	private PagerAdapter mAdapter;

	// Home的Title
	public RelativeLayout activityHead;
	private TextView tips;
	public TextView textTitle;
	RelativeLayout rl_error;
	LinearLayout ll_normal;
	View rl_homepage;
	Button reset;
	/**
	 * Set when the fetched channel list is empty, which makes error(true) show the no-data text
	 * instead of the network text; only the "1" string event clears it.
	 */
	private boolean nodata;

	// 最外面的Channel列表信息对象
	public UBuyListBean ubuyListBean;
	/**
	 * Current first-level channels, replaced on each successful fetch and read by index for page
	 * titles and page refreshes, so it must match mFragments position for position.
	 */
	private List<UBuyListBean.Channel> channels = new ArrayList<UBuyListBean.Channel>();
	private List<CUBuyPagerFragment> mFragments;
	private HttpUtils httpUtils = null;
	RequestParams params = null;
	public boolean isLoadSuccess = false;
	private UBuyListBean data;
	private int shareType;
	View home_head_layout = null;
	String channelId = "";

	// 更新UI数据
	private void initData(final List<UBuyListBean.Channel> channels,
			boolean indicatorVisible) { // 第一级Channel列表资源

		// A null or empty list marks no-data and shows the error panel with the no-data text; no
		// pager is built.
		if (channels == null || channels.size() == 0) {
			nodata = true;
			error(true);
			return;
		} else {
			ll_normal.setVisibility(View.VISIBLE);
			rl_error.setVisibility(View.GONE);
			mIndicator.setVisibility(View.VISIBLE);

		}
		// 为ViewPager加载不同的Fragments
		mFragments = new ArrayList<CUBuyPagerFragment>();
		// Each page gets the whole channel list plus its own channelId, so 3 channels yield 3
		// fragments whose id arguments are the 1st, 2nd and 3rd channelId in order.
		for (int i = 0, size = channels.size(); i < size; i++) {
			// 为每个父Channel创建一个Fragment
			CUBuyPagerFragment fragment = new CUBuyPagerFragment();
			// 传送data数据
			Bundle args = new Bundle();
			args.putSerializable("channels", (Serializable) channels);
			args.putString("id", channels.get(i).channelId);
			fragment.setArguments(args);
			mFragments.add(fragment);
		}
		// 添加适配器, 将Fragment加入到mAdapter中
		mAdapter = new PagerAdapter(getChildFragmentManager(), mFragments);
		// 设置adapter
		mPager.setAdapter(mAdapter);
		// Keeps up to 100 pages on each side of the current one alive, so with 101 channels or
		// fewer every page stays created while swiping.
		mPager.setOffscreenPageLimit(100);
		// 设置indicator和viewPager绑定
		if (indicatorVisible) {
			mIndicator.setViewPager(mPager);
			mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				// Runs on every scroll-state change, so one swipe may refresh a page more than
				// once; it refreshes the page at currentIndex, which onPageSelected keeps current,
				// using that page's channelId.
				@Override
				public void onPageScrollStateChanged(int state) {
					// Fragment刷新

					CUBuyPagerFragment cubuyPagerFragment = mFragments
							.get(currentIndex);
					DebugLog.logLongErrorAlt("onPageScrollStateChanged=="
							+ state);
					String str = channels.get(currentIndex).channelId;
					cubuyPagerFragment.getResult(str);

				}

				@Override
				public void onPageSelected(int position) {
					currentIndex = position;
					DebugLog
							.logLongErrorAlt("onPageSelected==" + currentIndex);

				}
			});

			// 每次都刷新Indicator(顶部选项卡)
			mIndicator.notifyDataSetChanged();
			// Starts on the first tab before any channelId match below moves it.
			mIndicator.setCurrentItem(0);

			// 根据ChannelId跳转到对应子Fragment
			if (!TextUtils.isEmpty(channelId)) {
				// The loop does not stop at a match, so if channelId appears twice the later tab
				// wins; with no match the first tab stays selected.
				for (int i = 0; i < channels.size(); i++) {
					String channelId_temp = channels.get(i).channelId;
					if (channelId.equals(channelId_temp)) {
						mIndicator.setCurrentItem(i);
					}
				}
			}
		} else {
			mIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Called only after data has been parsed; publishing the list to the channels field before
	 * initData keeps PagerAdapter titles in step with the new pages, e.g. one channel passes false
	 * and hides the tabs, two or more pass true.
	 */
	private void updataUIAfterGetResultFirst() {
		// 创建第一层Channel
		List<UBuyListBean.Channel> channelsFirst = data.channels;
		channels = channelsFirst; // 更新channel
		// 更新UI
		initData(channelsFirst, channelsFirst.size() != 1);
	}

	// 网络请求
	public void getResult() {
		getResultFirst();
	}

	/**
	 * Index of the selected page, 0 until onPageSelected runs; read by the scroll-state listener.
	 */
	int currentIndex; // 当前页

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating only when llLayout is null keeps the same view tree, and its ViewPager, across
		// view recreation.
		if (llLayout == null) {
			llLayout = inflater.inflate(R.layout.ahomeubuy_page_body,
					container, false);
		}
		viewHead();
		rl_homepage = (RelativeLayout) llLayout.findViewById(R.id.rl_homepage);
		ll_normal = (LinearLayout) llLayout.findViewById(R.id.ll_normal);
		rl_error = (RelativeLayout) llLayout.findViewById(R.id.rl_error);
		reset = (Button) llLayout.findViewById(R.id.reset);
		tips = (TextView) llLayout.findViewById(R.id.tips);
		mIndicator = (TabPageIndicator) llLayout
				.findViewById(R.id.view_pager_Indicator);
		// Tabs stay hidden until initData finds more than one channel.
		mIndicator.setVisibility(View.GONE);
		mPager = (ViewPager) llLayout.findViewById(R.id.view_pager);
		context = getActivity();
		getResult(); // 初始化网络请求

		// Guarded because onCreateView can run several times while the fragment lives; the
		// registration lasts until onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return llLayout;
	}

	
	/**
	 * 网络失败接口
	 */
	public void onDataRequestError(ErrorInfo info) {
		// Code 3 shows the network or no-data text; 7 and every other code show the server-busy
		// text.
		switch (info.errorCode) {
		case 3:
			error(true);
			break;
		case 7:
			error(false);
			break;
		default:
			error(false);
			break;
		}
	}

	/**
	 * on=true chooses between the no-data and network texts by nodata, on=false shows the
	 * server-busy text; either way the content is hidden and the retry button re-runs getResult.
	 */
	public void error(boolean on) {
		if (on) {
			if (nodata) {
				tips.setText("暂无数据");
			} else {
				tips.setText("您现在网络不佳,请确认是否联网！");
			}
		} else {
			tips.setText("服务器正繁忙，请稍后再试...");
		}
		ll_normal.setVisibility(View.GONE);
		rl_error.setVisibility(View.VISIBLE);
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				getResult();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}


	public void getResultFirst() {
		// A new HttpUtils and RequestParams are built per call, so repeated calls share no request
		// state.
		httpUtils = new HttpUtils(
				HttpUserAgent.getUserAgent());
		params = new RequestParams();
		// xUtils counts this in milliseconds, so a cached GET result goes stale after 100 ms.
		httpUtils.configCurrentHttpCacheExpiry(100L);
		// Attaches the base headers built from the host activity, which must be a BaseActivity.
		params.z(RequestHeaders
				.getBaseHeaders((BaseActivity) getActivity()));
		DebugLog.logLongErrorAlt("UBuy_chn===" + ApiClient.secKillChannelListUrl);
		// 此处不传值就是请求第一层列表数据
		params.addQueryStringParameter("channelId", "");

		httpUtils.send(HttpRequest.HttpMethod.GET,
				ApiClient.secKillChannelListUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						if (context != null) {
							((BaseActivity) context)
									.showLoadingDialog("请稍候...");
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Parsing, storing into the host MainActivity and building the UI share
						// one try: a malformed body, an empty body that Gson turns into null, or a
						// host that is not MainActivity all end in error(true) with the loading
						// dialog dismissed.
						try {
							DebugLog.logLongErrorAlt("UBuy-->服务器返回数据=="
									+ responseInfo.result.toString());
							Gson gson = new Gson();
							 data = gson.fromJson(
									 responseInfo.result.toString(),
									new TypeToken<UBuyListBean>() {
									}.getType());
							((MainActivity)getActivity()).ubuyListBean=data;
							// 更新UI
							updataUIAfterGetResultFirst();

							((BaseActivity) context).dismissLoadingDialog();

						} catch (Exception e) {
							error(true);
							
							((BaseActivity) context).dismissLoadingDialog();
						}
					}

					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
						// Transport failures show the network or no-data text through error(true).
						error(true);
						((BaseActivity) context).dismissLoadingDialog();
					}
				});
	}

	/**
	 * Adapter over the fragments built by initData; titles come from the outer channels list, so
	 * both must be indexed alike.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {

		private List<CUBuyPagerFragment> mList;

		public PagerAdapter(FragmentManager fm, List<CUBuyPagerFragment> list) {
			super(fm);
			// A null list becomes an empty one, giving a pager with zero pages.
			if (list != null) {
				mList = list;
			} else {
				mList = new ArrayList<CUBuyPagerFragment>();
			}
		}

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		/**
		 * The title is the trimmed channelName at the same index, e.g. " Food " becomes "Food".
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			// Channel Name
			return channels.get(position).channelName.toString().trim();
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// 销毁Fragment
			super.destroyItem(container, position, object);
		}
	}

	/**
	 * Returns true when READ_EXTERNAL_STORAGE or WRITE_EXTERNAL_STORAGE is not granted, checking
	 * read first; false only when both are granted.
	 */
	public boolean checkPermission() {
		int checkCallPhonePermission = ContextCompat
				.checkSelfPermission(getActivity(),
						Manifest.permission.READ_EXTERNAL_STORAGE);
		if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			int checkCallPhonePermission2 = ContextCompat
					.checkSelfPermission(getActivity(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (checkCallPhonePermission2 != PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}

		}

	}

	/**
	 * EventBus delivers each posted UBuyListBean here on the main thread; the payload is ignored,
	 * the channel list is fetched again and the tabs jump back to the first page.
	 */
	public void onEventMainThread(UBuyListBean bean) {
		getResult();
		mIndicator.setCurrentItem(0);
		mIndicator.notifyDataSetChanged();
	}

	/**
	 * String events on the default bus: "1" shows the network text, "2" the no-data text, "0" the
	 * server-busy text; any other string is ignored.
	 */
	public void onEventMainThread(String str) {
		if ("1".equals(str)) {
			nodata = false;
			error(true);
		} else if ("2".equals(str)) {
			nodata = true;
			error(true);
		} else if ("0".equals(str)) {
			error(false);
		}
	}

	/**
	 * Fills the shared header with a fixed title and turns the textNextSecond view into a share
	 * button whose clicks reach onClick.
	 */
	public View viewHead() {
		activityHead = (RelativeLayout) llLayout.findViewById(R.id.head);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textTitle.setText("U惠购");
		TextView textnext = (TextView) activityHead.findViewById(R.id.textBack);
		TextView sharePro = (TextView) activityHead
				.findViewById(R.id.textNextSecond);
		sharePro.setBackgroundResource(R.drawable.pro_share_selector);
		sharePro.setVisibility(View.VISIBLE);
		sharePro.setText("");
		sharePro.setOnClickListener(this);
		return activityHead;
	}

	
	
	/**
	 * Shows a toast for each share outcome and, on success or failure, logs one analytics event
	 * per listed SHARE_MEDIA platform; other platforms only get the toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		// Holds the most recent toast message, shared by all callbacks.
		String result = "";

		/**
		 * 分享开始的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		/**
		 * 分享成功的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {

			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			// 统计
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(getActivity(), "90014");
				// 微信好友>U惠购>分享成功
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(getActivity(), "90011");
				// 微信朋友圈>U惠购>分享成功
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(getActivity(), "90017");
				// 新浪微博>U惠购>分享成功
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(getActivity(), "90020");
				// QQ好友>U惠购>分享成功
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(getActivity(), "90023");
				// QQ空间>U惠购>分享成功
			}

		}

		/**
		 * 分享失败的回调
		 * 
		 * @param platform
		 *            平台类型
		 * @param t
		 *            错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			// 统计
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(getActivity(), "90015");
				// 微信好友>U惠购>分享失败
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(getActivity(), "90012");
				// 微信朋友圈>U惠购>分享失败
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(getActivity(), "90018");
				// 新浪微博>U惠购>分享失败
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(getActivity(), "90021");
				// QQ好友>U惠购>分享失败
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(getActivity(), "90024");
				// QQ空间>U惠购>分享失败
			}

		}

		/**
		 * 分享取消的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {

			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();

		}
	};

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		switch (v.getId()) {

		// When checkPermission reports a missing storage permission, both permissions are
		// requested with code 11 and no dialog opens on this tap; otherwise the type chosen in the
		// dialog is stored and passed to MainActivity.getShareContent.
		case R.id.textNextSecond:
			// 分享
			if (checkPermission()) {
				requestPermissionFile();
			} else {
				ShareDialogUtils.getInstance((BaseActivity) getActivity())
						.showShareDialog((BaseActivity) getActivity(),
								new ShareDialogUtils.ShareResultListener() {

									@Override
									public void result(int type) {
										shareType = type;
										((MainActivity) getActivity())
												.getShareContent(shareType);

									}
								}, 1);
			}
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void requestPermissionFile() {
		ActivityCompat.requestPermissions(getActivity(), new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE }, 11);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This and the following lifecycle overrides call super first, then report the event to
	 * FragmentTrackHelper for page analytics.
	 */
	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistered here rather than in onDestroyView, so events still arrive while the view is
		// torn down and rebuilt.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		// The reused llLayout must leave its old parent before onCreateView returns it again,
		// since a view can have only one parent.
		super.onDestroyView();
		((ViewGroup) llLayout.getParent()).removeView(llLayout);
		// Clears the support Fragment's private child manager by reflection, so
		// getChildFragmentManager creates a new one next time; a missing or inaccessible field is
		// rethrown as RuntimeException.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}

}
