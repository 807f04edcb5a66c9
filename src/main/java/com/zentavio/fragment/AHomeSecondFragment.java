/*
 * Shows a second-level home page for one activeId. It posts the id to the server, parses the JSON
 * reply into a HomePageBean and hands it to the host activity through CallBackValue. It then
 * builds one PagerFragment per channel inside a ViewPager, with an optional tab indicator. Request
 * failures, parse failures and string EventBus events switch to an error panel whose retry button
 * runs the request again. The root view is inflated once and reused, so onDestroyView detaches it
 * from its parent. The fragment registers on the default EventBus in onCreateView and unregisters
 * in onDestroy.
 */
package com.zentavio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.AHomeSecendActivity;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.Ads;
import com.zentavio.bean.Channels;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.HomePageBean;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpManager;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.TabPageIndicator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AHomeSecondFragment extends Fragment {

	/**
	 * Read from the "activeId" argument; it stays null when there are no arguments. It is sent as
	 * the request parameter and copied into each page's arguments.
	 */
	String activeId;
	private ViewPager mPager;
	private TabPageIndicator mIndicator;
	private List<PagerFragment> mFragments;
	private PagerAdapter mAdapter;
	private Context context;
	LinearLayout ll_normal;
	RelativeLayout rl_error;
	Button reset;
	private TextView tips;
	private View llLayout;
	private List<Channels> channels = new ArrayList<>();
	HttpManager asyncHttpClientUtils;
	RequestParams params = null;
	/**
	 * Static, so it holds the pager of whichever instance created its view most recently.
	 */
	public static ViewPager myPager;
	/**
	 * Set by onPageSelected and read by onPageScrollStateChanged to choose which page reloads.
	 */
	int currentIndex;
	public boolean isLoadSuccess = false;
	private HomePageBean data;

	/**
	 * Implemented by the host activity, which receives every successfully parsed bean before the
	 * pages are built.
	 */
	public interface CallBackValue {
		public void SendMessageValue(HomePageBean data);
	}

	CallBackValue callBackValue;

	View rl_homepage;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement CallBackValue.
		callBackValue = (CallBackValue) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 初始化几个tab
		if (getArguments() != null) {
			activeId = getArguments().getString("activeId");
		}
		// 由于这个Fragment里面的View有可能已经存在，如果此时再加载可能会报错，故在根布局为空时再重新生成
		if (llLayout == null) {
			llLayout = inflater.inflate(R.layout.home_second_page_body, container, false);
		}
		asyncHttpClientUtils = HttpManager.getInstance();
		rl_homepage = (RelativeLayout) llLayout.findViewById(R.id.rl_homepage);
		ll_normal = (LinearLayout) llLayout.findViewById(R.id.ll_normal);
		rl_error = (RelativeLayout) llLayout.findViewById(R.id.rl_error);
		reset = (Button) llLayout.findViewById(R.id.reset);
		tips = (TextView) llLayout.findViewById(R.id.tips);
		mIndicator = (TabPageIndicator) llLayout.findViewById(R.id.view_pager_Indicator);
		// Hidden until initData decides whether the tab strip is shown.
		mIndicator.setVisibility(View.GONE);
		mPager = (ViewPager) llLayout.findViewById(R.id.view_pager);
		myPager = mPager;
		context = getActivity();
		getResult();
		// onCreateView can run again on the same instance while it is still registered (it only
		// unregisters in onDestroy), and EventBus rejects registering the same subscriber twice.
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().register(this);
		}
		return llLayout;
	}

	// 请求服务器数据
	public void getResult() {
		getResultSecond();
	}

	// 二级首页
	public void getResultSecond() {
		params = new RequestParams();
		HttpManager.addHeaders(getActivity());
		DebugLog.logLongErrorAlt("二级首页===" + ApiClient.secondActiveUrl + "?activeId=" + activeId);
		// Casts the context field, so it must be set first; onCreateView assigns it before calling
		// getResult.
		AnalyticsTracker.track(((BaseActivity) context), ApiClient.secondActiveUrl + "?activeId=" + activeId, "", "");
		params.put("activeId", activeId);
		asyncHttpClientUtils.post(ApiClient.secondActiveUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				AHomeSecondFragment.this.error(true);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				try {
					DebugLog.logLongErrorAlt("二级首页===" + ApiClient.secondActiveUrl + "?activeId=" + activeId + ",,服务器返回数据==" + responseString);
					// A body that parses to null leaves data null; the dereferences below then
					// throw, and the catch shows the network error.
					data = new Gson().fromJson(responseString, new TypeToken<HomePageBean>() {
					}.getType());
					callBackValue.SendMessageValue(data);

					if (data.ads != null && data.ads.size() > 0) {
						HomeAdDialog();
					}
					channels = data.getChannels();
					// Only the exact value "yes" shows the tab strip; null or any other value
					// hides it.
					if (("yes").equals(data.getIsDisplay())) {
						initData(channels, true, data.topActiveName);
					} else {
						initData(channels, false, data.topActiveName);
					}
					((AHomeSecendActivity) getActivity()).textTitle.setText(data.topActiveName);
					DebugLog.logLongErrorAlt("data.bg----" + data.bg);
					setBackgroundColor(data);
					ll_normal.setVisibility(View.VISIBLE);
					rl_error.setVisibility(View.GONE);

				} catch (Exception e) {
					DebugLog.logLongError("二级首页出错了---->");
					e.printStackTrace();
					// Any exception in the success path, including a bad cast of the host
					// activity, ends here and shows the network message.
					AHomeSecondFragment.this.error(true);
				}
			}

			// 广告弹窗，每个广告只弹一次
			private void HomeAdDialog() {
				try {
					Ads ads = data.ads.get(0);
					if (MyApplication.HomeAdIDList.size() != 0) {
						boolean isNeedShow = false;

						for (int i = 0; i < MyApplication.HomeAdIDList.size(); i++) {
							if (ads.id.equals(MyApplication.HomeAdIDList.get(i))) {
								isNeedShow = true;
								break;
							}
						}
						if (!isNeedShow) {
							MyApplication.HomeAdIDList.add(ads.id);
							DialogUtils.showAdDialog(((BaseActivity) getActivity()), ads);
						}
					} else {
						MyApplication.HomeAdIDList.add(ads.id);
						DialogUtils.showAdDialog(((BaseActivity) getActivity()), ads);
					}

				} catch (Exception e) {
					DebugLog.logInfo("ws", "二级首页弹窗err" + e.toString());
				}
			}

		});
	}

	/**
	 * Error code 3 shows the network message; code 7 and every other code show the server-busy
	 * message.
	 */
	public void onDataRequestError(ErrorInfo error) {
		switch (error.errorCode) {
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
	 * Pages come from a prebuilt list, but titles are read from the outer channels field rather
	 * than from the titles field.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {
		private List<Channels> titles;
		private List<PagerFragment> mList;

		public PagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		public PagerAdapter(FragmentManager fragmentManager, List<PagerFragment> mList) {
			super(fragmentManager);
			if (mList != null) {
				this.mList = mList;
			} else {
				// A null list becomes an empty one, so getCount returns 0 instead of throwing.
				this.mList = new ArrayList<PagerFragment>();
			}
		}

		@Override
		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
			super.destroyItem(arg0, arg1, arg2);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Reads the outer channels field, which each successful load replaces.
			return channels.get(position).getChannelName().toString().trim();
		}

		public void setTitles(List<Channels> titles) {
			this.titles = titles;
		}
	}

	private void initData(final List<Channels> channels, boolean isDisplay, String topActiveName) {
		mIndicator.setVisibility(View.VISIBLE);
		mFragments = new ArrayList<PagerFragment>();
		// Prefix for the pages' view path. For a last path of "A_XX_WZ3_1", the segment before the
		// first underscore is "A", and the result is "A" plus 'B', giving "AB". For "AB_..." the
		// character after the first letter is appended again, giving "ABB".
		String preString = "A";
		if (activeId != null) {
			String lastViewPath = ViewPathUtils.getLastViewPath();
			if (lastViewPath != null && !lastViewPath.equals("")) {
				preString = lastViewPath.split("_")[0];
				preString = preString + (char) (preString.charAt(0) + 1);// n+1
			}
		}
		for (int i = 0; i < channels.size(); i++) {
			Fragment fragment = new PagerFragment();
			Bundle args = new Bundle();
			// Every page receives the whole channel list as well as its own channel id.
			args.putSerializable("channels", (Serializable) channels);
			args.putString("id", channels.get(i).getChannelId());
			if (activeId != null) {
				args.putString("activeId", activeId);
			}
			args.putString("preString", preString);
			// The position is 1-based: the first page gets 1.
			args.putInt("navigationPosition", i + 1);
			args.putString("titleName", topActiveName);
			fragment.setArguments(args);
			mFragments.add((PagerFragment) fragment);
		}
		mAdapter = new PagerAdapter(getFragmentManager(), mFragments);
		mPager.setAdapter(mAdapter);
		// Keeps one page on each side of the current one alive.
		mPager.setOffscreenPageLimit(1);
		if (isDisplay) {
			mAdapter.setTitles(channels);
			mIndicator.setViewPager(mPager);
			// onPageScrollStateChanged fires on every state change (dragging, settling, idle). One
			// swipe can therefore reload the page at currentIndex several times, and which page
			// reloads depends on whether onPageSelected has already run.
			mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
					PagerFragment fragment = mFragments.get(currentIndex);
					DebugLog.logLongErrorAlt("onPageScrollStateChanged==" + arg0);
					fragment.getResult(channels.get(currentIndex).getChannelId());
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					currentIndex = position;
					DebugLog.logLongErrorAlt("onPageSelected==" + currentIndex);
				}
			});
			mIndicator.notifyDataSetChanged();
			mIndicator.setCurrentItem(0);
		} else {
			// Without the indicator, the pages can still be swiped.
			mIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Any posted HomePageBean triggers a full reload and a reset to the first tab; the payload
	 * itself is ignored.
	 */
	public void onEventMainThread(HomePageBean user) {
		getResult();
		mIndicator.setCurrentItem(0);
		mIndicator.notifyDataSetChanged();
	}

	/**
	 * "1" shows the network message and "0" the server-busy message; other strings are ignored.
	 */
	public void onEventMainThread(String user) {
		if ("1".equals(user)) {
			error(true);
		} else if ("0".equals(user)) {
			error(false);
		}
	}

	/**
	 * 移除复用的根布局，并通过反射清空 mChildFragmentManager
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) llLayout.getParent()).removeView(llLayout);
		try {
			// Nulls the support Fragment's private child manager through reflection. A missing
			// field or a denied access is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Picks the message from the flag and swaps the normal content for the error panel. The retry
	 * listener is reattached on each call. Retry only re-requests, and the panel stays until a
	 * successful load hides it.
	 */
	public void error(boolean internet) {
		if (internet) {
			tips.setText("您现在网络不佳,请确认是否联网！");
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

	/**
	 * A custom colour is used only when typeBg is "2" and bg is non-empty. For example, a bg of "
	 * #ff0000 " is trimmed and parsed. An unparsable colour makes Color.parseColor throw, which
	 * falls back to #f6f6f6.
	 */
	private void setBackgroundColor(HomePageBean data2) {
		try {
			if (!TextUtils.isEmpty(data2.typeBg) && "2".equals(data2.typeBg) && !TextUtils.isEmpty(data2.bg)) {
				ll_normal.setBackgroundColor(Color.parseColor(data2.bg.trim()));
			} else {
				ll_normal.setBackgroundColor(Color.parseColor("#f6f6f6"));
			}
		} catch (Exception e) {
			ll_normal.setBackgroundColor(Color.parseColor("#f6f6f6"));
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the cached view path when this page goes away.
		ViewPathUtils.cachedViewPath = "";
		// Until this point, events can still arrive after onDestroyView and trigger requests.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		// These lifecycle overrides only call super and then report to the analytics helper.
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

}
