/*
 * Requests a channel list and stores the parsed UBuyListBean on the hosting CUBuyActivity. It then
 * builds one CUBuyPagerFragment per channel in a ViewPager with a tab indicator. When a
 * "channelId" argument is given, the matching tab is preselected, and whenever a scroll state
 * changes, the current page is asked to load its channel. Request failures, "1"/"0" string events
 * and onDataRequestError all switch to an error panel, whose retry button repeats the channel
 * request. A posted UBuyListBean event also repeats it. The EventBus registration in onCreateView
 * pairs with the unregister call in onDestroy.
 */
package com.zentavio.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CUBuyActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.net.ApiClient;
import com.zentavio.net.RequestHeaders;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.TabPageIndicator;

import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CUBuyFragment extends Fragment  implements View.OnClickListener{
	
	private ViewPager mPager;
	
	View home_head_layout = null;
	LinearLayout ll_normal;
	private TabPageIndicator mIndicator;
	private PagerAdapter mAdapter;
	/**
	 * One page per channel, in channel order, rebuilt by each successful load.
	 */
	private List<CUBuyPagerFragment> mFragments;
	Button reset;
	RelativeLayout rl_error;
	private UBuyListBean data;
	View rl_homepage;
	private TextView tips;
	/**
	 * Channels from the last response. PagerAdapter reads its titles from this list, so it must
	 * stay aligned with mFragments.
	 */
	private List<UBuyListBean.Channel> channels = new ArrayList<UBuyListBean.Channel>();
	private Context context;
    private View llLayout;
    private HttpUtils httpUtils = null;
	RequestParams params = null;
	/**
	 * The selected page, written by the indicator listener and read when the scroll state changes.
	 */
	int currentIndex;
	/**
	 * The channel to preselect. When it is null or empty, the first tab stays selected.
	 */
	String channelId;
	public boolean isLoadSuccess = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		channelId= getArguments().getString("channelId");
		// The layout is inflated once and reused. onDestroyView detaches it from its old parent.
		if (llLayout == null) {
			llLayout = inflater.inflate(R.layout.ubuy_page_body, container,false);
		}
		rl_homepage = (RelativeLayout) llLayout.findViewById(R.id.rl_homepage);
		ll_normal = (LinearLayout) llLayout.findViewById(R.id.ll_normal);
		rl_error = (RelativeLayout) llLayout.findViewById(R.id.rl_error);
		reset = (Button) llLayout.findViewById(R.id.reset);
		tips = (TextView) llLayout.findViewById(R.id.tips);
		mIndicator = (TabPageIndicator) llLayout.findViewById(R.id.view_pager_Indicator);
		mIndicator.setVisibility(View.GONE);
		
		mPager = (ViewPager) llLayout.findViewById(R.id.view_pager);
		
		context = this.getActivity();
		
		getResult();
		
		// Guarded because onCreateView can run again for an instance that is still registered.
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().register(this);
		}
		return llLayout;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}
	
	/**
	 * An empty or null list shows the network error panel instead of pages. When needDivider is
	 * false, the indicator stays hidden, so a single page has no tabs.
	 */
	private void initData(final List<UBuyListBean.Channel> channels, boolean needDivider) {
		if (channels == null || channels.size() == 0) {
			error(true);
			return;
		}
		
		mIndicator.setVisibility(View.VISIBLE);
		mFragments = new ArrayList<CUBuyPagerFragment>();
		int len = channels.size();
		
		for (int i = 0; i < len; i++) {
			CUBuyPagerFragment t = new CUBuyPagerFragment();
			Bundle bundle = new Bundle();
			// Every page receives the whole channel list plus its own id under "id". The list must
			// be Serializable at runtime.
			bundle.putSerializable("channels", (Serializable) channels);
			bundle.putString("id", channels.get(i).channelId);
			t.setArguments(bundle);
			mFragments.add(t);
		}
		mAdapter = new PagerAdapter(getFragmentManager(), mFragments);
		
		mPager.setAdapter(mAdapter);
		currentIndex = 0;
		// Pages within 100 positions of the current one are kept, so with fewer channels than that
		// no page is destroyed while swiping.
		mPager.setOffscreenPageLimit(100);
		
		if (needDivider) {
			mIndicator.setViewPager(mPager);
			mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					currentIndex = position;
					DebugLog.logLongErrorAlt("onPageSelected=="+currentIndex);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				// Fires on every change of scroll state, each time asking the current page to load
				// its channel, so one swipe can call getResult several times.
				@Override
				public void onPageScrollStateChanged(int state) {
					CUBuyPagerFragment fragmentByIndex = mFragments.get(currentIndex);
					DebugLog.logLongErrorAlt("onPageScrollStateChanged=="+state);
					fragmentByIndex.getResult(channels.get(currentIndex).channelId);
				}
			});
			mIndicator.notifyDataSetChanged();
			mIndicator.setCurrentItem(0);
			// The loop keeps going after a match, so if ids repeat, the last matching tab is
			// selected.
			if(!TextUtils.isEmpty(channelId))
			{
				for (int i = 0; i < channels.size(); i++) {
					String id = channels.get(i).channelId;
					if(channelId.equals(id))
					{
						mIndicator.setCurrentItem(i);
					}
				}
			}
			
		} else {
			mIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void updataUIAfterGetResultFirst() {
		
		channels = data.channels;
		
		// A single channel gives needDivider false. A null channel list throws here, and onSuccess
		// catches that and shows the network error panel.
		initData(channels, channels.size() != 1);
		
		ll_normal.setVisibility(View.VISIBLE);
		rl_error.setVisibility(View.GONE);
	}
	
	/**
	 * true shows the network message and false the server-busy message. Either way, the retry
	 * button re-runs the whole channel request.
	 */
	public void error(boolean isNetError) {
		if(isNetError){
			tips.setText("您现在网络不佳,请确认是否联网！");
		}else{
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
	
	 /** 获得频道列表 **/
    public void getResult() {
		getResultFirst();
	}
    
 // 第一次请求
  	public void getResultFirst() {
  		httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());
  		params = new RequestParams();
  		httpUtils.configCurrentHttpCacheExpiry(100);
  		params.z(RequestHeaders.getBaseHeaders((BaseActivity) this.getActivity()));
  		DebugLog.logLongErrorAlt("UBuy_chn===" + ApiClient.secKillChannelListUrl);
  		// channelId is always sent, and always empty.
  		params.addQueryStringParameter("channelId", "");
  		httpUtils.send(HttpRequest.HttpMethod.GET, ApiClient.secKillChannelListUrl, params, new RequestCallBack<String>() {

  			@Override
  			public void onStart() {
                if (context!=null) {					
    			((BaseActivity) context).showLoadingDialog("请稍候...");
                }
  			}

  			@Override
  			public void onLoading(long total, long current, boolean isUploading) {
  			}

  			@Override
  			public void onSuccess(ResponseInfo<String> responseInfo) {
                                try {

                                     DebugLog.logLongErrorAlt("UBuy-->服务器返回数据==" + responseInfo.result.toString());

                                    // The bean is also stored on the hosting activity, so context
                                    // must be a CUBuyActivity. A failed cast reaches the catch
                                    // below just like a parse failure.
                                    data = new Gson().fromJson(responseInfo.result.toString(), new TypeToken<UBuyListBean>() {

                                                }.getType());
                                    
                                    ((CUBuyActivity)context).ubuyListBean = data;

                                     updataUIAfterGetResultFirst(); // 刷新UI
                                    ((BaseActivity) context).dismissLoadingDialog();
                                 } catch (Exception e) {

                                     // Parse and UI failures are shown as a network error, the
                                     // same as transport failures.
                                     error(true);
                                  ((BaseActivity) context).dismissLoadingDialog();
                                }
  			}

  			@Override
  			public void onFailure(HttpException error, String msg) {
  				CUBuyFragment.this.error(true);
  				((BaseActivity) context).dismissLoadingDialog();
  			}
  		});
  	}
	
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A state-saving adapter over a fixed fragment list. Titles come from the enclosing channels
	 * field by position.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {

		private List<CUBuyPagerFragment> mList;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * A null list becomes empty, which gives a pager with no pages.
		 */
		public PagerAdapter(FragmentManager fm, List<CUBuyPagerFragment> pagerList) {
			super(fm);
			if (pagerList != null) {
				mList = pagerList;
			} else {
				mList = new ArrayList<CUBuyPagerFragment>();
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {  
	         super.destroyItem(container, position, object);  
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
			// Each shown channel needs a non-null channelName.
			return channels.get(position).channelName.toString().trim();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded register call in onCreateView.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	// "1" 显示网络不佳提示，"0" 显示服务器繁忙提示
	public void onEventMainThread(String haitao) {
	    if ("1".equals(haitao)) {
	        error(true);
	    } else if ("0".equals(haitao)) {
	        error(false);
	    }
	}
	
	/**
	 * Any posted UBuyListBean triggers a new channel request and resets the indicator to the first
	 * tab. The event's content is not read.
	 */
	public void onEventMainThread(UBuyListBean ubuy) {
		getResult();
		mIndicator.setCurrentItem(0);
		mIndicator.notifyDataSetChanged();
	}
	
	/**
	 * Code 3 shows the network message, while 7 and every other code show the server-busy message.
	 */
	public void onDataRequestError(ErrorInfo errorInfo) {
		switch (errorInfo.errorCode) {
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
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the retained layout so a later onCreateView can return it again.
		ViewGroup vg = (ViewGroup) llLayout.getParent();
		vg.removeView(llLayout);
		try {
			// Sets the support Fragment's private mChildFragmentManager field to null by
			// reflection. If no field has that name, the RuntimeException ends view destruction
			// with a crash.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
	    childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			 throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			 throw new RuntimeException(e);
		}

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
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
}
