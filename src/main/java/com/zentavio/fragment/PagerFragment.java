/*
 * Shows one channel page as a pull-to-refresh list of module rows, with countdown timers and a
 * floating floor bar for jumping between sections. Loading starts in onCreateView through
 * getResult and sendRequestAndRefreshUi, which ask PagerFragmentPresenter for the page. The answer
 * comes back in responseChangel, which either hands a changed channel list to other EventBus
 * subscribers or rebuilds mItems and calls refreshUI. refreshUI sets up the floor bar, style 20
 * timers and a new ModuleAdapter, then requests a module sync. The sync answers arrive in
 * responseSyncSeckill or responseSuccess, which patch style 24 and 28 rows in place before timers
 * are rebuilt. The three timer maps are shared by reference with each ModuleAdapter, and EventBus
 * registration is paired between onCreateView and onDestroyView.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.Html5Activity;
import com.zentavio.activity.view.PagerFragmentView;
import com.zentavio.adapter.Home_item_26Adapter;
import com.zentavio.adapter.ModuleAdapter;
import com.zentavio.bean.Ads;
import com.zentavio.bean.Channels;
import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.LoginEvent;
import com.zentavio.bean.Module;
import com.zentavio.bean.Module_Detail;
import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.net.ApiClient;
import com.zentavio.net.RequestHeaders;
import com.zentavio.persenter.PagerFragmentPresenter;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.MessageBoxHelper;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.DigitalCountDownTimer;
import com.zentavio.view.SecKillCountDownTimer;
import com.zentavio.view.TimeSpanCountDownTimer;
import com.zentavio.view.popupwindow.FloorPopupWindow;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Acts as the view for PagerFragmentPresenter, which calls back into responseChangel,
 * responseSyncSeckill and fail on this instance.
 */
@SuppressLint("ValidFragment")
public class PagerFragment extends BaseFragment implements PagerFragmentView {

	/**
	 * Inflated only once and kept across onCreateView calls; onDestroyView detaches it from its
	 * parent so the same view can be returned again.
	 */
	View view;

	private PagerFragmentPresenter pagerFragmentPersenter;

	ModuleAdapter mAdapter;
	public PullToRefreshListView mExpandList;

	/**
	 * Incremented by every sendRequestAndRefreshUi call, even when no request is sent; the pull
	 * refresh and login handlers reset it to 0 right after calling getResult. responseChangel
	 * compares channel titles only while it is 0.
	 */
	private int page = 0;
	/**
	 * Channel list from the arguments; responseChangel compares it with the server's channel list
	 * to detect added, removed or renamed channels.
	 */
	List<Channels> mTitles;

	/**
	 * Request gate: sendRequestAndRefreshUi sends only while this is false, and responseChangel
	 * sets it true after a successful rebuild, so every reload path must clear it first.
	 */
	public boolean isLoadSuccess = false;

	private Context mContext;

	private int position = 0;

	private String titleName = "";
	private String preString;
	private int navigationPosition;
	private String activeId;
	/**
	 * Passed to the presenter to decide whether a loading dialog is shown; it stays true only
	 * until the first refresh or event clears it.
	 */
	boolean isShowLoading = true;
	long sta;
	/**
	 * Static, so one flag is shared by every PagerFragment. It is set when a floor is picked and
	 * cleared on the next scroll-state change, and it tells onScroll to select the row below the
	 * first visible one.
	 */
	public static boolean isScroll;
	/**
	 * Style 20 timers keyed by modulePosition; a new timer for the same position replaces and
	 * cancels the old one in refreshUI.
	 */
	public HashMap<Integer, DigitalCountDownTimer> countDownTimersMap = null;// 计时器
	/**
	 * Style 24 timers keyed by the running indexTime counter from initTimerAndCountDown.
	 */
	public HashMap<Integer, SecKillCountDownTimer> countDownTimersMap1 = null;// 计时器
	/**
	 * Style 28 timers under the fixed keys 28 and 29, one for each of the first two details.
	 */
	public HashMap<Integer, TimeSpanCountDownTimer> countDownTimersMap2 = null;// 计时器
	private LinearLayout rl_pagerfragment_bg;
	private String id;
	private String requestUrl = "";

	private boolean isRefreshAd = false;
	/**
	 * Ads from the last page response; the first entry drives the refresh header image and the
	 * pull-to-jump target.
	 */
	private List<Ads> ad = new ArrayList<>();

	/**
	 * Rows produced by ViewPathUtils.splitModuleRows; the floor navigation uses their indices
	 * directly as list positions.
	 */
	private List<Module> mItems = new ArrayList<>();

	private RecyclerView mRecyclerView;
	private Home_item_26Adapter adapter;
	/**
	 * Indices in mItems whose moduleId matches a floor entry's type_argu; onScroll uses it to spot
	 * the row where the next floor begins.
	 */
	private List<Integer> listFlag = new ArrayList<>();
	private View containerFloor;
	/**
	 * Index of the style 26 floor row in mItems, or -1 until refreshUI finds one; the floor bar is
	 * shown only when scrolled to or past it.
	 */
	private int mPosition = -1;
	private FloorPopupWindow popupWindow;
	/**
	 * type_argu of the currently selected floor, handed to each new Home_item_26Adapter so the
	 * selection survives a rebuild.
	 */
	private String typeArgu;
	private ImageView ivDown;
	private View showView;
	/**
	 * Index the floor popup opens with; onScroll keeps it in step with the highlighted tab.
	 */
	private int flagPosition;

	/**
	 * Working list for sync responses. addAll copies references, so edits to its style 24 rows
	 * also change the rows held in mItems.
	 */
	private List<Module> moduleList = new ArrayList<Module>();

	/**
	 * Stores the channel id and sends the page request, which is skipped while isLoadSuccess is
	 * true.
	 */
	public void getResult(String id) {
		this.id = id;
		sendRequestAndRefreshUi(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerFragmentPersenter = new PagerFragmentPresenter();
		pagerFragmentPersenter.setView(this);
		id = getArguments().getString("id");
		DebugLog.logLongErrorAlt("PagerFragment onCreate  position-->" + position);
		DebugLog.logLongErrorAlt("PagerFragment onCreate  id--->" + id);
		mTitles = (List<Channels>) getArguments().get("channels");
		if (getArguments().containsKey("navigationPosition")) {
			navigationPosition = getArguments().getInt("navigationPosition");
		}
		if (getArguments().containsKey("preString")) {
			preString = getArguments().getString("preString");
		}
		if (getArguments().containsKey("titleName")) {
			titleName = getArguments().getString("titleName");
		}
		if (getArguments().containsKey("activeId")) {
			activeId = getArguments().getString("activeId");
		}
		// Stored as a plain Context but cast to BaseActivity in getHeaders and when dismissing the
		// loading dialog.
		mContext = getActivity();

	}

	/**
	 * Reacts only to type 1 events whose id equals this page's id; event.id is dereferenced, so it
	 * must not be null. isLoadSuccess is cleared before getResult, otherwise the request would be
	 * skipped.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.type == 1 && event.id.equals(id)) {
			DebugLog.logLongErrorAlt("event.id==" + event.id);
			DebugLog.logLongErrorAlt("id==" + this.id);
			isShowLoading = false;
			isLoadSuccess = false;
			getResult(event.id);
			page = 0;
		}
	}

	public void onEventMainThread(SecKillTimeEvent event) {
		if (event.type == 1 && event.id.equals(id)) {
			// Posted to the view's queue so the sync request runs after the current main-thread
			// work finishes; requestSeckillUrl ignores its argument, so 1 and 2 send the same
			// request.
			view.post(new Runnable() {
				@Override
				public void run() {
					isShowLoading = false;
					isLoadSuccess = false;
					requestSeckillUrl(1);
				}
			});
		}
	}

	/**
	 * Also receives the "0" and "1" strings this fragment posts itself, which match neither branch
	 * and are only logged.
	 */
	public void onEventMainThread(String event) {
		DebugLog.logLongErrorAlt("event--->" + event);
		if ("webviewPause".equals(event)) {
			if (mAdapter != null && mAdapter.homePageX != null && mAdapter.homePageX.webView != null) {
				mAdapter.homePageX.webView.onPause();
				DebugLog.logLongErrorAlt("webView.onPause()--->" + event);
			}
		} else if ("webviewResume".equals(event)) {
			if (mAdapter != null && mAdapter.homePageX != null && mAdapter.homePageX.webView != null) {
				mAdapter.homePageX.webView.onResume();
				DebugLog.logLongErrorAlt("webView.onResume()--->" + event);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 注册事件
		EventBus.getDefault().register(this);
		if (view == null) {
			view = inflater.inflate(R.layout.pager_fragment, null);
		}
		rl_pagerfragment_bg = (LinearLayout) view.findViewById(R.id.rl_pagerfragment_bg);
		mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		// With both modes, pulling down at the top and pulling up at the bottom both call the
		// single OnRefreshListener below, so either direction reloads the whole page.
		mExpandList.setMode(PullToRefreshBase.Mode.BOTH);
		mExpandList.i0();
		// 刷新监听
		mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Loading dialog off, gate cleared, then the request; page is reset afterwards
				// because sendRequestAndRefreshUi has just incremented it.
				isShowLoading = false;
				isLoadSuccess = false;
				getResult(id);
				DebugLog.logLongErrorAlt("setOnRefreshListener id--->" + id);
				page = 0;
				MessageBoxHelper.refreshMessageBox((BaseActivity) getActivity());
				//下拉刷新tab页加载广告的点击跳转
				setPulltoJump(ad);
			}

		});
		// Timer maps are created once before the first request, so refreshUI and the adapter
		// always receive non-null maps.
		if (countDownTimersMap == null) {
			countDownTimersMap = new HashMap<>();
		}
		if (countDownTimersMap1 == null) {
			countDownTimersMap1 = new HashMap<>();
		}
		if (countDownTimersMap2 == null) {
			countDownTimersMap2 = new HashMap<>();
		}
		// Sends the first request, or nothing when a previous load already succeeded and the view
		// is being recreated.
		getResult(id);
		containerFloor = view.findViewById(R.id.container_floor);
		containerFloor.setVisibility(View.GONE);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		// Horizontal layout, because the floor tabs scroll sideways inside the floor bar.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);

		ivDown = (ImageView) view.findViewById(R.id.iv_down);
		showView = view.findViewById(R.id.show_view);

		return view;
	}

	@Override
	public List<Header> getHeaders() {
		// Converts the shared base header map into Apache header objects, one per map entry, for
		// the presenter's requests.
		Map<String, String> headerMap = RequestHeaders.buildBaseParams((BaseActivity) mContext);
		List<Header> httpHeaders = new ArrayList<Header>();
		for (Map.Entry<String, String> tempHeaderMap : headerMap.entrySet()) {
			httpHeaders.add(new BasicHeader(tempHeaderMap.getKey(), tempHeaderMap.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + tempHeaderMap.getKey() + "=" + tempHeaderMap.getValue() + "]");
		}
		return httpHeaders;
	}

	/**
	 * Rebuilds the floor tab strip for the style 26 module; flagPosition is reset to 0 before the
	 * popup is created from it in initClick.
	 */
	private void initFloorAssembly(Module moduleBean) {
		adapter = new Home_item_26Adapter(mContext, moduleBean);
		flagPosition = 0;
		adapter.setSelectedType(typeArgu);
		mRecyclerView.setAdapter(adapter);

		// The drop-down arrow appears only when there are more than four floors, e.g. five entries
		// make it visible.
		if (moduleBean.moduleDetail.size() <= 4) {
			ivDown.setVisibility(View.GONE);
		} else {
			ivDown.setVisibility(View.VISIBLE);
		}

		initClick(moduleBean);
	}

	/**
	 * Wires the popup, the tab strip and the list scroll listener to one shared selection, then
	 * records the floor start rows through flagPosition.
	 */
	private void initClick(final Module moduleBean) {

		popupWindow = new FloorPopupWindow(mContext, moduleBean, flagPosition);

		ivDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Opens at the current highlighted floor so the popup and the tab strip agree.
                popupWindow.setSelectedIndex(flagPosition);
                popupWindow.showPopup(showView);
			}
		});
		popupWindow.setItemClickListener(new FloorPopupWindow.FloorItemClickListener() {
			@Override
			public void onItemClick(int positon, String type_argu) {
				typeArgu = type_argu;
				DebugLog.logLongError(type_argu + "--***-----" + filterFloorPosition(type_argu));
				// Jumps to the floor's first row, then scrolls back 39 dp, the same height
				// onScroll uses as its switching threshold. This leaves the previous row at the
				// top, which is why isScroll makes onScroll select firstVisibleItem + 1.
				mExpandList.getRefreshableView().setSelection(filterFloorPosition(type_argu));
				mExpandList.getRefreshableView().smoothScrollBy(-ScreenUtils.dip2px(mContext, 39.0F), 500);
				isScroll = true;
				popupWindow.dismissPopup();
			}
		});
		adapter.setClickListener(new Home_item_26Adapter.ModuleItemClickListener() {
			@Override
			public void onItemClick(View view, int position, String type_argu) {
				mExpandList.getRefreshableView().setSelection(filterFloorPosition(type_argu));
				mExpandList.getRefreshableView().smoothScrollBy(-ScreenUtils.dip2px(mContext, 39.0F), 500);
				isScroll = true;
			}
		});

		mExpandList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isScroll = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Skips positions past the last module row so filterModule never indexes outside
				// mItems.
				if (firstVisibleItem <= mItems.size() - 1) {
					View firstVisibleItemView = view.getChildAt(0);
					int itemHeight = firstVisibleItemView.getHeight();
					int itemTop = firstVisibleItemView.getTop();

					// Above the floor module, or at the very top, the bar is hidden and no tab is
					// highlighted.
					if (firstVisibleItem >= mPosition && firstVisibleItem != 0) {
						typeArgu = filterModule(firstVisibleItem);
						containerFloor.setVisibility(View.VISIBLE);
						if (isScroll) {
							// After a programmatic jump the row above the chosen floor is first
							// visible, so the next row is the chosen one.
							flagPosition = firstVisibleItem + 1;
							adapter.setSelectedPosition(firstVisibleItem + 1);
							adapter.notifyDataSetChanged();
							mRecyclerView.scrollToPosition(filterScrollPosition(moduleBean, filterModule(firstVisibleItem)));
						} else {
							// listFlag holds only valid indices, so when it contains
							// firstVisibleItem + 1, filterModule can safely read that row.
							if (listFlag.contains(firstVisibleItem + 1)) {
								// itemHeight + itemTop is the part of the first row still visible.
								// For example, with a 300 px row at top -280, 20 px remain; at 2x
								// density 39 dp is 78 px, so the next floor is already
								// highlighted.
								if (itemHeight - (0 - itemTop) < ScreenUtils.dip2px(mContext, 39.0F)) {
									flagPosition = firstVisibleItem + 1;
									adapter.setSelectedPosition(firstVisibleItem + 1);
									adapter.notifyDataSetChanged();
									mRecyclerView.scrollToPosition(filterScrollPosition(moduleBean, filterModule(firstVisibleItem + 1)));
								} else {
									flagPosition = firstVisibleItem;
									adapter.setSelectedPosition(firstVisibleItem);
									adapter.notifyDataSetChanged();
									mRecyclerView.scrollToPosition(filterScrollPosition(moduleBean, filterModule(firstVisibleItem)));
								}
							} else {
								flagPosition = firstVisibleItem;
								adapter.setSelectedPosition(firstVisibleItem);
								adapter.notifyDataSetChanged();
								mRecyclerView.scrollToPosition(filterScrollPosition(moduleBean, filterModule(firstVisibleItem)));
							}

						}
					} else {
						flagPosition = firstVisibleItem;
						containerFloor.setVisibility(View.GONE);
					}
				}

			}

		});

		flagPosition(mItems, moduleBean);
	}


	/**
	 * Returns the moduleId of a row; callers keep position inside mItems.
	 */
	private String filterModule(int position) {
		Module module = mItems.get(position);
		DebugLog.logLongErrorAlt("itemScroll==" + mItems.size());
		return module.moduleId;
	}

	/**
	 * Returns the first row whose moduleId equals type_argu, or 0 when none matches, so an unknown
	 * floor jumps to the top; type_argu must not be null.
	 */
	private Integer filterFloorPosition(String type_argu) {
		int position = 0;
		for (int i = 0; i < mItems.size(); i++) {
			if (type_argu.equals(mItems.get(i).moduleId)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Index of the floor entry with this type_argu in the tab strip, or -1 when none matches.
	 */
	private Integer filterScrollPosition(Module moduleBean, String type_argu) {
		int position = -1;
		for (int i = 0; i < moduleBean.moduleDetail.size(); i++) {
			if (moduleBean.moduleDetail.get(i).getType_argu().equals(type_argu)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Every matching row index is added to listFlag, and each detail's flag keeps the last match.
	 * For example, details A and B against rows x, A, A, B give listFlag 1, 2, 3, with A.flag 2
	 * and B.flag 3.
	 */
	private void flagPosition(List<Module> mItems, Module moduleBean) {
		for (int i = 0; i < moduleBean.moduleDetail.size(); i++) {
			String moduleTypeArgu = moduleBean.moduleDetail.get(i).getType_argu();
			for (int j = 0; j < mItems.size(); j++) {
				if (moduleTypeArgu.equals(mItems.get(j).moduleId)) {
					listFlag.add(j);
					moduleBean.moduleDetail.get(i).flag = j;
				}
			}
		}
	}

	/**
	 * type 1 cancels and clears the style 24 timers first; style 28 timers are built only for type
	 * 2, after responseSyncSeckill has already cancelled the old ones.
	 */
	private void initTimerAndCountDown(List<Module> mModuleList, int type) {

		printInfo("initTimerAndCountDown()初始化定时器===" + type);

		if (type == 1) {
			stopTimerAndClearCountDownMap();
		}

		int indexTime = 0;

		for (int i = 0; i < mModuleList.size(); i++) {
			//模块类型18：秒杀时间类型模块
			if ("18".equals(mModuleList.get(i).getModuleStyle())) {
				// The style 18 clock is a single static timer, so starting one here cancels
				// whichever clock any page started before; secKillLeftTime is in seconds.
				if ("1".equals(mModuleList.get(i).secKillState)) {
					if (HomePageX.myCount != null) {
						HomePageX.myCount.cancel();
					}
					HomePageX.myCount = new ClockCountDownTimer(mModuleList.get(i).secKillLeftTime * 1000L, 1000L);
					HomePageX.myCount.timeEvent = new SecKillTimeEvent(1, id);
					HomePageX.myCount.start();
				}
				//模块类型24：特卖模块计时
			} else if ("24".equals(mModuleList.get(i).getModuleStyle())) {

				List<Module_Detail> moduleDetails = mModuleList.get(i).moduleDetail;
				if (moduleDetails == null || moduleDetails.size() <= 0) {
					continue;
				}
				for (int j = 0; j < moduleDetails.size(); j++) {
					// Details without sec data or with seckilltype 0 get no index and no timer.
					if (moduleDetails.get(j).sec == null || moduleDetails.get(j).sec.seckilltype == 0) {
						continue;
					}

					++indexTime;
					moduleDetails.get(j).sec.timeindex = indexTime;

					//如果是正在秒杀的特卖活动
					long diffTimes = moduleDetails.get(j).sec.secState == 1 ? (moduleDetails.get(j).sec.endTime - System.currentTimeMillis()) - MyApplication.curTimestamp : (moduleDetails.get(j).sec.startTime - System.currentTimeMillis()) - MyApplication.curTimestamp;
					if (moduleDetails.get(j).sec.diffTime != 0) {
						diffTimes = moduleDetails.get(j).sec.diffTime * 1000;
					}

					// The first detail gets a timer only when its end lies after its start;
					// details beyond the second get an index but no timer.
					if (j == 0) {
						if (moduleDetails.get(j).sec.endTime > moduleDetails.get(j).sec.startTime) {
							SecKillCountDownTimer countDowntimer = new SecKillCountDownTimer(diffTimes, 1000L);
							countDowntimer.timeEvent = new SecKillTimeEvent(1, id);
							countDowntimer.channelId = moduleDetails.get(j).sec.channelId;
							countDowntimer.seckillId = moduleDetails.get(j).sec.id;
							countDowntimer.start();
							countDownTimersMap1.put(indexTime, countDowntimer);
							DebugLog.logLongInfo("ccc", "countDownTimersMap.put(i, countDowntimer)===" + mModuleList.get(i).modulePosition);
						}
					} else if (j == 1) {
						// The second detail bumps the counter twice. Tracing one module: detail 0
						// gets key 1, and detail 1 goes 1 to 2 to 3 and is stored under key 3.
						indexTime = indexTime + 1;
						moduleDetails.get(j).sec.timeindex = indexTime;
						if (moduleDetails.get(j).sec.diffTime != 0) {
							diffTimes = moduleDetails.get(j).sec.diffTime * 1000;
						}
						SecKillCountDownTimer countDowntimer = new SecKillCountDownTimer(diffTimes, 1000L);
						countDowntimer.channelId = moduleDetails.get(j).sec.channelId;
						countDowntimer.seckillId = moduleDetails.get(j).sec.id;
						countDowntimer.timeEvent = new SecKillTimeEvent(1, id);

						countDowntimer.start();
						countDownTimersMap1.put(indexTime, countDowntimer);
						DebugLog.logLongInfo("ccc", "countDownTimersMap.put(i, countDowntimer)===" + mModuleList.get(i).modulePosition);
					}
				}

				//模块类型28：28_A/28_B倒计时
			} else if ("28".equals(mModuleList.get(i).getModuleStyle()) && type == 2) {
				printInfo("------***************init==HomeItem28CountDownTimer28***********--");
				// Each of the first two details needs its own sec data; detail 0 maps to key 28
				// and detail 1 to key 29.
				if (mModuleList.get(i).moduleDetail != null && mModuleList.get(i).moduleDetail.size() > 0 && mModuleList.get(i).moduleDetail.get(0).sec != null) {
					long diffTimes = mModuleList.get(i).moduleDetail.get(0).sec.secState == 1 ? (mModuleList.get(i).moduleDetail.get(0).sec.endTime - System.currentTimeMillis()) - MyApplication.curTimestamp : (mModuleList.get(i).moduleDetail.get(0).sec.startTime - System.currentTimeMillis()) - MyApplication.curTimestamp;
					if (mModuleList.get(i).moduleDetail.get(0).sec.diffTime != 0) {
						diffTimes = mModuleList.get(i).moduleDetail.get(0).sec.diffTime * 1000;
					}
					TimeSpanCountDownTimer countDowntimer = new TimeSpanCountDownTimer(diffTimes, 1000L);
					countDowntimer.timeEvent = new SecKillTimeEvent(1, id);
					countDowntimer.start();
					countDownTimersMap2.put(28, countDowntimer);
				}

				if (mModuleList.get(i).moduleDetail != null && mModuleList.get(i).moduleDetail.size() > 1 && mModuleList.get(i).moduleDetail.get(1).sec != null) {
					long diffTimes = mModuleList.get(i).moduleDetail.get(1).sec.secState == 1 ? (mModuleList.get(i).moduleDetail.get(1).sec.endTime - System.currentTimeMillis()) - MyApplication.curTimestamp : (mModuleList.get(i).moduleDetail.get(1).sec.startTime - System.currentTimeMillis()) - MyApplication.curTimestamp;
					if (mModuleList.get(i).moduleDetail.get(1).sec.diffTime != 0) {
						diffTimes = mModuleList.get(i).moduleDetail.get(1).sec.diffTime * 1000;
					}
					TimeSpanCountDownTimer countDowntimer = new TimeSpanCountDownTimer(diffTimes, 1000L);
					countDowntimer.timeEvent = new SecKillTimeEvent(1, id);
					countDowntimer.start();
					countDownTimersMap2.put(29, countDowntimer);
				}
			}
		}
	}

	/**
	 * 刷新模块列表
	 */
	private void refreshUI() {
		Module itemModule = null;
		// Stops at the first style 28 or style 26 row, so only style 20 rows before it get timers,
		// and a floor module after a style 28 row is not set up.
		if (mItems != null) {
			for (int i = 0; i < mItems.size(); i++) {
				if (mItems.get(i).getModuleStyle().equals("28")) {
					itemModule = mItems.get(i);
					break;
				}
				
				if (mItems.get(i).getModuleStyle().equals("26")) {
					Module floorModule = mItems.get(i);

					mPosition = i;
					initFloorAssembly(floorModule);
					break;
				}

				if ("20".equals(mItems.get(i).getModuleStyle())) {
					DebugLog.logLongError(mItems.get(i).getModuleStyle() + "---" + mItems.get(i).secKillLeftTime);

					if (mItems.get(i).secKillLeftTime > 0) {
						// secKillLeftTime is in seconds; a row with no time left gets no timer.
						DigitalCountDownTimer countDowntimer = new DigitalCountDownTimer(mItems.get(i).secKillLeftTime * 1000L, 1000L);
						countDowntimer.timeEvent = new SecKillTimeEvent(1, id);
						countDowntimer.start();
						// put returns the timer previously stored under this position, which is
						// cancelled so two timers never drive the same row.
						DigitalCountDownTimer oldTimer = countDownTimersMap.put(mItems.get(i).modulePosition, countDowntimer);
						if (oldTimer != null) {
							oldTimer.cancel();
						}
						DebugLog.logLongError("countDownTimersMap.put(i, countDowntimer)===" + mItems.get(i).modulePosition);
					}
				}
			}
		}
		
		if (mItems != null) {
			for (int j = 0; j < mItems.size(); j++) {
				// Both branches set false, so every row ends up with its title hidden whatever its
				// title text.
				if (!"".equals(mItems.get(j).getModuleTitle())) {
					mItems.get(j).setShowTitle(false);
				} else {
					mItems.get(j).setShowTitle(false);
				}
			}
		}
		
		// The size check holds for any list, so this block runs whenever mItems is non-null.
		if (mItems != null && mItems.size() >= 0) {
			requestSeckillUrl(2);
			
			printInfo("*****************28*******************************************");
			
			// 28_A/B请求sec数据
			if (itemModule!=null && !TextUtils.isEmpty(itemModule.getBoardId())
					&& itemModule.getModuleDetail()!=null && itemModule.getModuleDetail().size()>0 
					&& itemModule.getModuleDetail().get(0).sec!=null && !TextUtils.isEmpty(itemModule.getModuleDetail().get(0).sec.channelId)) {
				printInfo(itemModule.getBoardId());
				printInfo(itemModule.getModuleDetail().get(0).sec.toString());
				
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("boardId", itemModule.getBoardId());
				params.addQueryStringParameter("commonId", itemModule.getModuleDetail().get(0).sec.channelId);
				
				pagerFragmentPersenter.requestModulesWithParams(params);
			}

			
			// A fresh adapter is built on each refresh and shares the three timer maps by
			// reference, so timers started here and in initTimerAndCountDown are visible to it.
			mAdapter = new ModuleAdapter(mContext, mItems, navigationPosition, preString, titleName, umShareListener, id, countDownTimersMap, countDownTimersMap1, countDownTimersMap2);
			DebugLog.logLongError("HomePageAdapter---this.id-->" + id);
			mAdapter.homePageX.parentListView = mExpandList.getRefreshableView();
			mExpandList.setAdapter(mAdapter);
			
			// When floor rows exist, a one-pixel scroll after 100 ms makes onScroll run once, so
			// the floor bar's visibility and highlighted tab are set without a user touch.
			if (listFlag.size() > 0) {
				mExpandList.getRefreshableView().postDelayed(new Runnable() {
					@Override
					public void run() {
						mExpandList.getRefreshableView().smoothScrollBy(1, 400);
					}
				}, 100);
			}
		}
	}

	/**
	 * 请求同步秒杀模块数据
	 */
	private void requestSeckillUrl(int type) {
		 pagerFragmentPersenter.requestModules(); //同步新模块信息
	}

	@Override
	public void responseSyncSeckill(Module model) {

		moduleList.clear();
		moduleList.addAll(mItems);
		// 更新mItems;模块上的数据
		int needUpdate = 0;
		if (model.getModuleStyle().equals("24")) {
			for (int i = 0; i < moduleList.size(); i++) {
				if (moduleList.get(i).getModuleStyle().equals("24")) {
					moduleList.get(i).cols = model.cols;
					moduleList.get(i).moduleTypeBg = model.moduleTypeBg;
					moduleList.get(i).moduleSpaceLr = model.moduleSpaceLr;
					moduleList.get(i).moduleType = model.moduleType;
					moduleList.get(i).pages = model.pages;
					moduleList.get(i).moduleHeight = model.moduleHeight;
					moduleList.get(i).moduleBg = model.moduleBg;
					moduleList.get(i).moduleTitle = model.moduleTitle;
					moduleList.get(i).rows = model.rows;
					moduleList.get(i).modulePosition = model.modulePosition;
					moduleList.get(i).moduleStyle = model.moduleStyle;
					moduleList.get(i).moduleSpace = model.moduleSpace;
					moduleList.get(i).moduleWidth = model.moduleWidth;

					for (int j = 0; j < moduleList.get(i).moduleDetail.size(); j++) {
						moduleList.get(i).moduleDetail.get(j).subtitle = model.moduleDetail.get(j).subtitle;
						moduleList.get(i).moduleDetail.get(j).type_argu = model.moduleDetail.get(j).type_argu;
						moduleList.get(i).moduleDetail.get(j).title = model.moduleDetail.get(j).title;
						moduleList.get(i).moduleDetail.get(j).channelId = model.moduleDetail.get(j).channelId;

						// The row's sec.imgUrl takes the model's masterShowImg, not a field of the
						// same name.
						moduleList.get(i).moduleDetail.get(j).sec.imgUrl = model.moduleDetail.get(j).sec.masterShowImg;
						moduleList.get(i).moduleDetail.get(j).sec.masterShowType = model.moduleDetail.get(j).sec.masterShowType;
						moduleList.get(i).moduleDetail.get(j).sec.diffTime = model.moduleDetail.get(j).sec.diffTime;
						moduleList.get(i).moduleDetail.get(j).sec.secKillType = model.moduleDetail.get(j).sec.secKillType;
					}
					needUpdate = 1;
				}
			}
		} else if (model.getModuleStyle().equals("28")) {
			for (int i = 0; i < moduleList.size(); i++) {
				if (moduleList.get(i).getModuleStyle().equals("28")) {
					// The same model object is stored in both lists, so later edits through either
					// list affect both.
					moduleList.set(i,model);
					mItems.set(i, model);
					needUpdate = 2;
				}
			}
		}
		
		if (needUpdate == 1) {
			initTimerAndCountDown(moduleList, 1);
			mAdapter.refreshSeckillModules(moduleList);
		} else if (needUpdate==2) {
			// The old style 28 timers must be cancelled here, because initTimerAndCountDown does
			// not clear that map for type 2.
			stopTimerAndClearCountDownMap28();
			initTimerAndCountDown(moduleList, 2);
			mAdapter.refreshCountDownModules(moduleList);
		}
	}

	// requestType==100的请求
	@Override
	protected <T> void responseSuccess(T data, int requestType) {
		// Request type 100 applies the same in-place style 24 copy. Type 1 is passed, so the old
		// style 24 timers are cancelled before new ones are added, and style 28 timers are not
		// touched.
		super.responseSuccess(data, requestType);
		DebugLog.logLongError("bean==" + requestType + "--pagerfragmenty.responseSuccess()----33---------------");
		// 根据请求做相应处理
		if (requestType == 100) { // 刷新模块界面
			// data must be a Module, otherwise the cast throws. Unlike responseSyncSeckill, the
			// model's style is not checked, and copying moduleStyle gives each style 24 row the
			// model's style.
			Module model = (Module) data;
			moduleList.clear();
			moduleList.addAll(mItems);
			// 更新mItems模块上的数据
			for (int i = 0; i < moduleList.size(); i++) {
				Module module1 = moduleList.get(i);
				if (module1.getModuleStyle().equals("24")) {
					module1.cols = model.cols;
					module1.moduleTypeBg = model.moduleTypeBg;
					module1.moduleSpaceLr = model.moduleSpaceLr;
					module1.moduleType = model.moduleType;
					module1.pages = model.pages;
					module1.moduleHeight = model.moduleHeight;
					module1.moduleBg = model.moduleBg;
					module1.moduleTitle = model.moduleTitle;
					module1.rows = model.rows;
					module1.modulePosition = model.modulePosition;
					module1.moduleStyle = model.moduleStyle;
					module1.moduleSpace = model.moduleSpace;
					module1.moduleWidth = model.moduleWidth;

					for (int j = 0; j < module1.moduleDetail.size(); j++) {
						module1.moduleDetail.get(j).subtitle = model.moduleDetail.get(j).subtitle;
						module1.moduleDetail.get(j).type_argu = model.moduleDetail.get(j).type_argu;
						module1.moduleDetail.get(j).title = model.moduleDetail.get(j).title;
						module1.moduleDetail.get(j).channelId = model.moduleDetail.get(j).channelId;

						module1.moduleDetail.get(j).sec.imgUrl = model.moduleDetail.get(j).sec.masterShowImg;
						module1.moduleDetail.get(j).sec.masterShowType = model.moduleDetail.get(j).sec.masterShowType;
						module1.moduleDetail.get(j).sec.diffTime = model.moduleDetail.get(j).sec.diffTime;
						module1.moduleDetail.get(j).sec.secKillType = model.moduleDetail.get(j).sec.secKillType;
					}

				}
			}
			initTimerAndCountDown(moduleList, 1);
			mAdapter.refreshSeckillModules(moduleList);
		}
	}

	// 其他请求数据成功
	@Override
	public void responseChangel(HomePageBean homePageBean) {
		try {
			// 获取的数据是否变化，进行相应的业务处理
			if (homePageBean.getResponse().equals("error")) {
				EventBus.getDefault().post("0");
			} else {
				if (this.page == 0) {
					// Any change in channel count or in a name hands the whole bean to other
					// subscribers and leaves the rows untouched; e.g. 5 old against 6 new channels
					// gives -1. preFre runs only when the counts match, so its index into mTitles
					// stays in range.
					if (mTitles.size() - homePageBean.getChannels().size() != 0 || preFre(homePageBean.getChannels())) {
						dealWithAfterRecevingData(homePageBean);
						return;
					}
				}
				if (mItems.size() > 0) {
					mItems.clear();
				}
				// Rows are replaced, not appended, so a reload never duplicates modules.
				mItems.addAll(ViewPathUtils.splitModuleRows(homePageBean.getModule(), mContext));
				// 首页刷新提示
				this.ad = homePageBean.adsNo2;
				setRefreshImageView(ad);
				refreshUI();// 刷新UI
				isLoadSuccess = true;
			}
			stopLoadingDialogandPullToRefreshListView();
		} catch (Exception e) {
			// Any exception while handling the response is reported like a failed request, as "1".
			dealWithAfterRecevingData(null);
		}

	}

	/**
	 * 发送接收结果的事件并停止提示
	 */
	private void dealWithAfterRecevingData(HomePageBean homePageBean) {
		// Subscribers get either the new bean after a channel change, or "1" on failure; this
		// fragment also receives that "1" but ignores it.
		if (null != homePageBean) {
			EventBus.getDefault().post(homePageBean);
		} else {
			EventBus.getDefault().post("1");
		}
		stopLoadingDialogandPullToRefreshListView();
	}

	/**
	 * 访问失败
	 */
	@Override
	public void fail() {
		dealWithAfterRecevingData(null);
	}

	/**
	 * 停止提示
	 */
	private void stopLoadingDialogandPullToRefreshListView() {
		try {
			// Closing the dialog goes through a BaseActivity cast; any exception here is only
			// printed, so the refresh spinner may stay open.
			if (mContext != null) {
				((BaseActivity) mContext).dismissLoadingDialog();
			}
			if (mExpandList != null) {
				mExpandList.onRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		DebugLog.logLongErrorAlt("PagerFragment---->onStop");
		super.onStop();
	}

	@Override
	public void onResume() {
		if (mAdapter != null && mAdapter.homePageX != null && mAdapter.homePageX.webView != null) {
			mAdapter.homePageX.webView.onResume();
			DebugLog.logLongErrorAlt("webView.onResume()--->onResume");
		}
		DebugLog.logLongErrorAlt("PagerFragment---->onResume");
		super.onResume();
		// 重新绑定
		if (HomePageX.myCount != null && mAdapter != null && mAdapter.homePageX != null) {
			
			if (mAdapter.homePageX.myCount_hour != null)
			{
				HomePageX.myCount.hourView = mAdapter.homePageX.myCount_hour;
			}
			if (mAdapter.homePageX.myCount_min != null) 
			{
				HomePageX.myCount.minuteView = mAdapter.homePageX.myCount_min;
			}
			if (mAdapter.homePageX.myCount_sec != null) 
			{
				HomePageX.myCount.secondView = mAdapter.homePageX.myCount_sec;
			}
		}
	}

	@Override
	public void onPause() {
		if (mAdapter != null && mAdapter.homePageX != null && mAdapter.homePageX.webView != null) {
			mAdapter.homePageX.webView.onPause();
			DebugLog.logLongErrorAlt("webView.onPause()--->");
		}
		DebugLog.logLongErrorAlt("PagerFragment---->onPause");
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);

		// 取消注册事件
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private child manager by reflection, so a later
			// getChildFragmentManager after reattach builds a new one; a missing field ends in a
			// RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	// 友盟分享回调监听
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			String returnFlag = getResources().getString(R.string.errcode_success);

			Toast.makeText(mContext, returnFlag, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			String result2 = getResources().getString(R.string.errcode_deny);
			Toast.makeText(mContext, result2, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			String result2 = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(mContext, result2, Toast.LENGTH_SHORT).show();
		}

	};

	/**
	 * @return true will change
	 */
	boolean preFre(List<Channels> newTitles) {
		// Returns true at the first channel whose trimmed name differs at the same index, so "Home
		// " and "Home" count as equal. newTitles must not be longer than mTitles, and names must
		// not be null.
		boolean isW = false;
		int size = newTitles.size();

		for (int i = 0; i < size; i++) {
			if (!newTitles.get(i).getChannelName().trim().equals(mTitles.get(i).getChannelName().trim())) {
				isW = true;
				break;
			}
		}
		return isW;
	}

	/**
	 * 发送网络请求（传递业务参数）
	 * 
	 * @param channelId
	 */
	public void sendRequestAndRefreshUi(String channelId) {
		page++;
		if (!isLoadSuccess) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			
			// A non-null activeId switches to the activity endpoint and adds activeId; channelId
			// is sent in both cases.
			if (activeId!=null) {
				requestUrl = ApiClient.secondActiveUrl;
				
				params.put("channelId", channelId);
				params.put("activeId", activeId);
			} else {
				requestUrl = ApiClient.channelsUrl;
				
				params.put("channelId", channelId);
			}
			
			pagerFragmentPersenter.requestHomePage(requestUrl, params, isShowLoading);
		}
	}

	public void setRefreshImageView(List<Ads> adList) {
		DebugLog.logInfo("ws", "设置下拉刷新图片");
		// The ad header is used only when the first ad has show type "dropdown" and a non-empty
		// image; any other list falls back to the plain header.
		if (adList != null && adList.size() > 0 && "dropdown".equals(adList.get(0).showTyep) && !TextUtils.isEmpty(adList.get(0).adImg)) {
			this.mExpandList.getLoadingLayoutProxy(true, false).setReleaseLabel("松手后得惊喜");
			ImageUtils.loadBitmap(this.getActivity(), adList.get(0).adImg, new ImageUtils.BitmapCallback() {
				@TargetApi(16)
				@Override
				public void resource(Bitmap bitmap) {
					// isRefreshAd becomes true only after the bitmap arrives, so until then a pull
					// does not open the ad page.
					mExpandList.getHeaderLayout().setBackground(new BitmapDrawable(bitmap));
					isRefreshAd = true;
				}
			});
		} else {
			this.mExpandList.getLoadingLayoutProxy(true, false).setReleaseLabel("松手后刷新");
			this.mExpandList.getHeaderLayout().setBackgroundColor(Color.parseColor("#FFFFFF"));
			isRefreshAd = false;
		}
	}

	public void setPulltoJump(List<Ads> adList) {
		DebugLog.logInfo("ws", "设置下拉广告跳转");
		// The ad page opens only when the header image was actually shown and the first ad has a
		// target; that target is sent as both url and category.
		if (isRefreshAd && adList != null && adList.size() > 0 && !TextUtils.isEmpty(adList.get(0).extendCondition)) {
			Ads ad = adList.get(0);
			Intent intent = new Intent(this.getActivity(), Html5Activity.class);
			intent.putExtra("adbackground", ad.adImgNo2);
			intent.putExtra("url", ad.extendCondition);
			intent.putExtra("type", "pulltoAd");
			intent.putExtra("category", ad.extendCondition);
			startActivity(intent);
		}
	}

	/**
	 * Cancels and clears only the style 24 timers; the style 20 map is read for logging, and the
	 * style 28 map is left alone.
	 */
	private void stopTimerAndClearCountDownMap() {
		try {

			if (countDownTimersMap != null) {
				countDownTimersMap.size();
			}
			DebugLog.logLongError("countDownTimersMap.size()==CANCEL=" + countDownTimersMap.size());
			
			// Any exception while cancelling is printed and ignored, so a partly cancelled map may
			// not be cleared.
			if (countDownTimersMap1!=null && countDownTimersMap1.size()>0) {
				for (Map.Entry<Integer, SecKillCountDownTimer> entry : countDownTimersMap1.entrySet()) {
					Integer key = entry.getKey();
					SecKillCountDownTimer countDownTimer = entry.getValue();
					if (countDownTimer != null) {
						countDownTimer.cancel();
						DebugLog.logLongInfo("ccc", "倒计时取消了哦！！！");
					}
				}
				
				countDownTimersMap1.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels every style 28 timer and empties the map, so initTimerAndCountDown can store new
	 * ones under keys 28 and 29.
	 */
	private void stopTimerAndClearCountDownMap28() {
		DebugLog.logLongError("_stop cancel__countDownTimersMap28.size()_________" + countDownTimersMap2.size());
		if (countDownTimersMap2!=null && countDownTimersMap2.size() > 0) {
			DebugLog.logLongError("countDownTimersMap28.size()==CANCEL=" + countDownTimersMap2.toString());
			// 取消计时器
			for (Map.Entry<Integer, TimeSpanCountDownTimer> entry : countDownTimersMap2.entrySet()) {
				Integer key = entry.getKey();
				TimeSpanCountDownTimer value = entry.getValue();
				if (value != null) {
					value.cancel();
					DebugLog.logLongInfo("ccc", "倒计时取消了哦28！！！");
				}
			}
			countDownTimersMap2.clear();
		}
	}

}
