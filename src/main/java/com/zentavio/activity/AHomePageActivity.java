/*
 * Hosts the home screen: a header with a search button, and a body that pages through channel
 * fragments under a tab indicator. requestNetData issues a GET. inflateContentViews reads a
 * HomePageBean, builds one PagerFragment per channel and shows the tabs only when the bean allows
 * it. Errors swap the body for an error panel whose button requests again. process may offer a
 * one-time desktop shortcut, tracked by two flags in the "shortcut" preferences. EventBus
 * registration in onCreate is paired with unregistering in onDestroy, which also clears the shared
 * ViewPathUtils code.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.umeng.analytics.MobclickAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.IndexActivity;
import com.zentavio.R;
import com.zentavio.bean.Channels;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.HomeBean;
import com.zentavio.bean.HomePageBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.fragment.PagerFragment;
import com.zentavio.tools.EvnoliaEvent;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class AHomePageActivity extends BaseActivity {
	// 判断是否已经提示过创建快捷方式
    private boolean hasPrompted = false;
	protected boolean isShowShortcut = false;// 是否显示设置快捷方式
	RelativeLayout rl_error;
	Button reset;
	private TextView tips;
	LinearLayout ll_normal;
    private View view;
    private RelativeLayout llLayout;
    private View searchBtn;
    private ViewPager mPager;
	private TabPageIndicator mIndicator;
	/**
	 * Replaced by each successful response. getPageTitle reads names from this list, not from the
	 * adapter's own titles.
	 */
	private List<Channels> channels = new ArrayList<Channels>();
	private List<PagerFragment> mFragments;
	private List<Channels> mTitles = new ArrayList<Channels>();
	private HomeBean homeBean;
	private PagerAdapter mAdapter;
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = true;
		mCurrentPage = 1; // 设置当前页码，标识当前显示页面为首页
		this.moduleId = "100000"; // 设置模块标识为首页模块
		this.nodeCode = "";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myTracker.trackPage(1, "AHomeActivity");
		// Registration enables the two onEventMainThread handlers below.
		EventBus.getDefault().register(this);
	}
	

	@Override
	protected LinearLayout.LayoutParams checkHeadLayoutParams() {
		// A 48 dp header converted to pixels, e.g. 96 px at density 2.0.
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				(int) (48 * mDisplayMetrics.density));
	}
	
	@Override
	protected View createHead() {
		View view = this.getLayoutInflater().inflate(
				R.layout.home_head_layout, null);
		searchBtn = view.findViewById(R.id.btn_home_search);// 搜索
		searchBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	NBSEventTrace.onClickEvent(v);
	               	MobclickAgent.onEvent(AHomePageActivity.this, "1001");
	                Intent intent = new Intent(AHomePageActivity.this,CSearchActivity.class);
	    			startActivity(intent);
	            }
	        });
		return view;
	}
	
	@Override
	protected View createLinearBody() {
		llLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.home_page_body, null);
		ll_normal = (LinearLayout) llLayout.findViewById(R.id.ll_normal);
		rl_error = (RelativeLayout) llLayout.findViewById(R.id.rl_error);
		reset = (Button) llLayout.findViewById(R.id.reset);
		tips = (TextView) llLayout.findViewById(R.id.tips);
	
		mIndicator = (TabPageIndicator) llLayout.findViewById(R.id.view_pager_Indicator);
		// Stays hidden until initData decides whether tabs are shown.
		mIndicator.setVisibility(View.GONE);
		mPager = (ViewPager) llLayout.findViewById(R.id.view_pager);
		return llLayout;
	}
	
	public class PagerAdapter extends FragmentStatePagerAdapter {
		private List<PagerFragment> mList;
		private List<Channels> titles;
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public PagerAdapter(FragmentManager fm, List<PagerFragment> list) {
			super(fm);
			// A null list becomes an empty one, so getCount returns 0 instead of failing.
			if (list != null) {
				this.mList = list;
			} else {
				this.mList = new ArrayList<PagerFragment>();
			}
		}
		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Pads names only when there are three or four channels. The loop wraps the name in
			// spaces (4 - length) / 2 times, then an odd length gets one more wrap. A 2-character
			// name becomes " ab ", a 3-character one " abc ", and a 1-character one "  a  ". Four
			// or more characters skip the loop because the integer division gives zero or less.
			String channelName = channels.get(position).getChannelName().toString().trim();
			if(channels.size()==3||channels.size()==4){
				if(position==1||position==2||position==3||position==0){
					for(int i=0;i<(4-channels.get(position).channelName.length())/2;i++){
						channelName=" "+channelName+" ";
					}
				}
				if(channels.get(position).channelName.length()%2==1){
					channelName=" "+channelName+" ";
				}
			}
			return channelName;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		public void setTitles(List<Channels> titles) {
			this.titles = titles;
		}
	}
	
	private void initData(List<Channels> list,boolean isShow) {
		mIndicator.setVisibility(View.VISIBLE);
		// Each fragment receives the full channel list plus its own channel id, so fragment i
		// serves channel i. Each call builds a fresh adapter that replaces the earlier pages.
		mFragments = new ArrayList<PagerFragment>();
		for (int i = 0; i < list.size(); i++) {
			PagerFragment fragment = new PagerFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("channels",(Serializable) list);
			bundle.putString("id", list.get(i).getChannelId());
			fragment.setArguments(bundle);
			mFragments.add(fragment);
		}
		mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
		mPager.setAdapter(mAdapter);
		// When tabs are hidden, the indicator is never bound to the pager.
		if(isShow){
			mAdapter.setTitles(list);
			mIndicator.setViewPager(mPager);
			mIndicator.notifyDataSetChanged();
		}else{
			mIndicator.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void requestNetData() {
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, 1000000, null);
	}
	
	@Override
	protected void process(Bundle msg) {
		super.process(msg);
		// Prompts only if no shortcut is recorded, the prompt is not recorded as shown, and this
		// instance has not prompted yet. The shown flag is written right after show, so choosing
		// "否" or dismissing still stops future prompts across restarts.
		if (!hasShortcut() && !isShowShortcut()&&!hasPrompted) {
	         new AlertDialog.Builder(this).setTitle("温馨提示").setView(view).setMessage("您是否想在桌面添加快捷方式？")
	            .setPositiveButton("是", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	createShortcut();
	                }
	            }).setNegativeButton("否", null).create().show();
	         hasPrompted = true;
	         SharedPreferences preferences = getSharedPreferences(
	                    "shortcut", Context.MODE_PRIVATE);
	         preferences.edit().putInt("isShowShortcut", 1).commit();
	     }
	
	}
	
	
	
	@Override
	public void inflateContentViews(final Object entity) {
		EvnoliaEvent.homePageEvent(this);
		// A null entity only marks the screen disconnected and leaves the current panels as they
		// are.
		if (null == entity) {
			mIsConnected = false;
		} else {
			mIsConnected = true;
			HomePageBean bean = (HomePageBean) entity;
            channels = bean.getChannels();
			// Only the exact string "yes" shows tabs; any other value, including null, hides them.
			boolean isShow = "yes".equals(bean.getIsDisplay())?true:false;
            initData(channels,isShow);
			ll_normal.setVisibility(View.VISIBLE);
			rl_error.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDataRequestError(ErrorInfo errorInfo) {
		// Code 3 shows the network message; every other code, including 7, shows the server-busy
		// message.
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
	
	/**
	 * 返回快捷方式是否已显示过0表示没显示过,1表示显示过
	 */
	private boolean isShowShortcut() {
		SharedPreferences preferences = getSharedPreferences(
				"shortcut", Context.MODE_PRIVATE);
		return preferences.getInt("isShowShortcut", 0) == 1 ? true : false;
	}
	
	/**
	 * 判断快捷方式是否已经存在 0代表不存在1代表已存在
	 */
	private boolean hasShortcut() {
		SharedPreferences preferences = getSharedPreferences(
				"shortcut", Context.MODE_PRIVATE);
		return preferences.getInt("shortcut_created", 0) == 1 ? true : false;
	}

	/**
	 * 创建桌面快捷
	 */
	final void createShortcut() {
		// The shortcut launches IndexActivity as a launcher main entry. It is sent to the home app
		// as an INSTALL_SHORTCUT broadcast with duplicates disallowed. Both preference flags are
		// then set to 1, so neither check lets the prompt return, whatever the launcher does with
		// the broadcast.
		Intent shortcutintent = new Intent();
		shortcutintent.setAction("android.intent.action.MAIN");
		shortcutintent.addCategory("android.intent.category.LAUNCHER");
		shortcutintent.setClass(this, IndexActivity.class);

		// 以下是需要用广播处理的内容
		Intent intent = new Intent();
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");// 发送广播
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));// 获取快捷键的名称
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutintent);
		sendBroadcast(intent);
		SharedPreferences preferences = getSharedPreferences("shortcut", Context.MODE_PRIVATE);
		preferences.edit().putInt("shortcut_created", 1).commit();
		SharedPreferences preferences1 = getSharedPreferences("shortcut", Context.MODE_PRIVATE);
		preferences1.edit().putInt("isShowShortcut", 1).commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewPathUtils.code = ""; // 设置节点代码为空
		this.nodeCode = "";
		// Clears the stored topic info along with the shared code when the home screen goes away.
		ViewPathUtils.saveTopicInfo(this.nodeCode, "", "");
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * A posted HomePageBean acts only as a refresh signal and its content is ignored. Data is
	 * requested again and the indicator returns to the first tab.
	 */
	public void onEventMainThread(HomePageBean homeEvent) {
		requestNetData();
		mIndicator.setCurrentItem(0);
		mIndicator.notifyDataSetChanged();
	}
	/**
	 * Posted strings "1" and "0" show the network and server error panels; other strings are
	 * ignored.
	 */
	public void onEventMainThread(String str) {
		if("1".equals(str)){
			error(true);
		}else if("0".equals(str)){
			error(false);
		}
	}
	
	public void error(boolean isNetError){
		if(isNetError){
			tips.setText("您现在网络不佳,请确认是否联网！");
		}else{
			tips.setText("服务器正繁忙，请稍后再试...");
		}
		ll_normal.setVisibility(View.GONE);
		rl_error.setVisibility(View.VISIBLE);
		// The retry listener is reinstalled on each error and only requests again. The panels
		// switch back only when inflateContentViews receives a non-null entity.
		reset.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				requestNetData();
			}
		});
	}
}
