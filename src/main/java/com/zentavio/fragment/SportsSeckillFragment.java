/*
 * Shows one flash-sale channel as a pull-to-refresh list, with tabs for each sale slot, countdown
 * timers and jump buttons. Data arrives from the hosting SeckillActivity (held data or the senData
 * callback) or from a network request built from the activity's third channel. Either way it goes
 * through initData, which picks the tab and calls refreshUI. refreshUI rebuilds the list rows,
 * restarts the timers and installs a new adapter. Finished timers come back through EventBus as
 * type 2 events and trigger a reload five seconds later, so every timer, tab and list index
 * depends on the same currentTab and beans state.
 */
package com.zentavio.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.RequestParams;
import com.zentavio.R;
import com.zentavio.activity.CBindMobileActivity;
import com.zentavio.activity.SeckillActivity;
import com.zentavio.adapter.SportsSeckillAdapter;
import com.zentavio.bean.SecExchangeCouponBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.model.SeckillModel;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.SeckillTitleTabHorizontalView;
import com.zentavio.view.ClockCountDownTimer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 秒杀频道界面
 */
public class SportsSeckillFragment extends BaseFragment {
    public String id;
    /**
     * Third entry of the activity's channel list; its secKillType and channelId form the list
     * request, and a null value makes sendRequestAndRefreshUi show the error view instead.
     */
    public UBuyListBean.Channel channel;

    SportsSeckillAdapter mAdapter;
    /**
     * Index into beans.listDatas, recomputed by each refreshUI; set to 1000 when no such row
     * exists, and read with an offset of 2 by the jump button and the scroll listener.
     */
    public int indexComing = -1;// 即将开始的第一个

    /**
     * 倒计时
     */
    public HashMap<Integer, ClockCountDownTimer> countDownTimers;
    ImageView seckill_to_top, seckill_to_coming;
    RelativeLayout rl_error;
    Button reset;
    public DbUtils dbUtils;
    /**
     * Cleared when loadData starts a list request and set again when request 1 succeeds.
     */
    public boolean isLoad = true;
    /**
     * 头部布局
     */
    private LinearLayout productHeadLin;
    private PullToRefreshListView mExpandList;
    private SeckillTitleTabHorizontalView seckillTitleTabHorizontalView;
    /**
     * Index into beans.startingList of the slot being shown; tab clicks overwrite it before
     * reparsing.
     */
    private int currentTab = 0;

    /**
     * True until the first successful initData after each onCreateView, so only that first load
     * jumps to the slot in progress; later loads keep the user's tab.
     */
    private boolean initData = true;
    View view;

    /**
     * 错误提示文字
     */
    private TextView tips;

    /**
     * Every call in this class passes (true, true), so the "来晚啦" text is the one shown in
     * practice. The button does not retry; it marks the activity to go home and finishes it.
     */
    public void error(boolean isNetError, boolean isTiem) {
        if (isNetError) {
            if (isTiem) {
                tips.setText("来晚啦~去首页逛好货");
            } else {
                tips.setText("您现在网络不佳,请确认是否联网！");
            }
        } else {
            tips.setText("服务器正繁忙，请稍后再试...");
        }
        rl_error.setVisibility(View.VISIBLE);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.isHome = true;
                mContext.finish();
            }
        });
    }

    private UBuyListBean beans;

    /**
     * Uses request code 2, which responseSuccess handles as a coupon exchange rather than a list
     * load.
     */
    public void getSecExchangeCoupon(String secCouponId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("couponId", secCouponId);
        sendRequest(SecExchangeCouponBean.class, params, ApiClient.secExchangeCouponUrl, 2);
    }

    /**
     * An "error" response posts "0" on EventBus and shows the error view; an empty slot list also
     * shows it and hides the jump-to-coming button. In every non-error case the load counts as
     * successful, even when the list is empty.
     */
    public void initData(UBuyListBean bean) {
        beans = bean;
        if (beans.response.equals("error")) {
            EventBus.getDefault().post("0");
            error(true, true);
        } else {
            if (beans.startingList.size() == 0) {
                seckill_to_coming.setVisibility(View.GONE);
                error(true, true);
            } else {
                if (initData) {
                    /**
                     * 默认滚动到正在进行
                     */
                    for (int i = 0; i < beans.startingList.size(); i++) {
                        // Picks the first slot whose secKillState is "2"; if none matches,
                        // currentTab keeps its earlier value (0 on a fresh view).
                        if ("2".equals(beans.startingList.get(i).secKillState)) {
                            currentTab = i;
                            break;
                        }
                    }
                    initData = false;
                }
                rl_error.setVisibility(View.GONE);
                SeckillModel.parse(beans, currentTab);
                // Baseline for every countdown built later from this data. Tab switches reuse it,
                // so timers started after a switch subtract the time elapsed since the data
                // arrived.
                getDateTime = System.currentTimeMillis();
                refreshUI(bean, currentTab);

            }
            isLoadSuccess = true;
        }
    }

    private long getDateTime;

    /**
     * Adds an ad row (type 5) at position 0 when currentTab is a valid slot, then a time row (type
     * 8) after it. For example, with 3 slots and currentTab 1, the ad goes to 0, the time row to 1
     * and index ends at 2. With currentTab 5, no ad is added and the time row goes to 0. A
     * trailing type 9 row closes the list.
     */
    private void refreshUI(UBuyListBean beans, int currentTab) {
        int index = 0;
        if (beans.startingList.size() != 0 && beans.startingList.size() > currentTab) {
            SecKillListBean.Active active = beans.startingList.get(currentTab);
            SecKillListBean.ItemData itemAd = new SecKillListBean.ItemData();
            itemAd.type = 5;
            itemAd.ad_secKillAdImg = active.secKillImg;
            itemAd.ad_type = "3";
            itemAd.ad_type_argu = "";
            beans.listDatas.add(0, itemAd);
            index += 1;
        }
        if (beans.startingList.size() > 0) {
            SecKillListBean.ItemData item_time = new SecKillListBean.ItemData();
            item_time.type = 8;
            beans.listDatas.add(index, item_time);
            index += 1;
        }
        // Old timers must be cancelled first, because keys are row indexes and the new rows
        // replace the old ones.
        stopTimerAndClearCountDownMap();
        indexComing = -1;
        DebugLog.logLongError(beans.listDatas.size() + "====" + beans.listDatas.toString());
        for (int i = 0; i < beans.listDatas.size(); i++) {
            SecKillListBean.ItemData entity = beans.listDatas.get(i);
            if (entity.type == 1) {
                Long times = 0L;
                // Remaining milliseconds: for example, secKillLeftTime 90 with 2500 ms elapsed
                // since getDateTime gives 90000 − 2500 = 87500.
                times = entity.secKillLeftTime * 1000L - (System.currentTimeMillis() - getDateTime);
                DebugLog.logLongError(entity.secKillLeftTime + "=" + entity.secKillLeftTime * 1000L + "---" + getDateTime
                        + "--" + (System.currentTimeMillis()) + "---" + (System.currentTimeMillis() - getDateTime));

                // Negative remainders are clamped to 0, so an expired row still gets a timer that
                // fires immediately.
                ClockCountDownTimer timer = new ClockCountDownTimer(times >= 0 ? times : 0, 1000);
                timer.timeEvent = new SecKillTimeEvent(2, "" + i);
                timer.start();
                // Each timer is keyed by its row index, the same value carried in its event, so a
                // row finds its own timer.
                countDownTimers.put(i, timer);
            }
            if (entity.type == 3) {
                if (indexComing == -1) {
                    indexComing = i;
                }
            }
        }
        // With no upcoming row, 1000 puts the jump target past any normal list, and the scroll
        // icon stays black.
        if (indexComing == -1) {
            indexComing = 1000;
        }
        // Appended last, after the countdown and indexComing scan, so it never shifts their
        // indexes.
        SecKillListBean.ItemData itemTab = new SecKillListBean.ItemData();
        itemTab.type = 9;
        beans.listDatas.add(itemTab);
        DebugLog.logLongError("==ss==" + beans.listDatas.toString());

        ArrayList<SecKillListBean.ItemData> listDatas = beans.listDatas;
        if (listDatas == null || listDatas.size() <= 0) {
            EventBus.getDefault().post("2");
        } else {
            /**
             * 点击切换秒杀时间段
             */
            seckillTitleTabHorizontalView.updateTabs(false, beans.startingList, currentTab, beans.channels.get(2).secKillType);
            // Selecting a tab reparses the same beans for the new slot and rebuilds everything
            // through refreshUI, including timers and adapter.
            seckillTitleTabHorizontalView.setItemTextListener(new SeckillTitleTabHorizontalView.OnItemTextListener() {
                @Override
                public void onItemTextListener(int position) {
                    SportsSeckillFragment.this.currentTab = position;
                    SeckillModel.parse(SportsSeckillFragment.this.beans, SportsSeckillFragment.this.currentTab);
                    refreshUI(SportsSeckillFragment.this.beans, SportsSeckillFragment.this.currentTab);
                }
            });

            // A new adapter is made on every refresh with the current beans and tab. The adapter's
            // own tab callback below does the same work as the tab strip.
            mAdapter = new SportsSeckillAdapter(mContext, this, beans, dbUtils, currentTab);
            mAdapter.setTabListener(new SportsSeckillAdapter.OnTabListener() {

                @Override
                public void onTabListener(int position) {
                    SportsSeckillFragment.this.currentTab = position;
                    SeckillModel.parse(SportsSeckillFragment.this.beans, SportsSeckillFragment.this.currentTab);
                    refreshUI(SportsSeckillFragment.this.beans, SportsSeckillFragment.this.currentTab);
                }
            });
            mExpandList.setAdapter(mAdapter);
        }

    }

    /**
     * 释放计时器
     */
    private void stopTimerAndClearCountDownMap() {

        // Any exception while cancelling is only printed, so one bad timer cannot abort the
        // refresh that called this.
        try {
            if (countDownTimers != null && countDownTimers.size() > 0) {
                for (Map.Entry<Integer, ClockCountDownTimer> entry : countDownTimers.entrySet()) {
                    int key = entry.getKey();
                    ClockCountDownTimer value = entry.getValue();
                    if (value != null) {
                        value.cancel();
                    }
                }
                countDownTimers.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A positive activity type means the activity already holds the data: the type is reset to 0
     * so it is used once, then initData runs without a request. Otherwise a request is sent,
     * provided the activity has finished its own init and has at least three channels.
     */
    public void loadData() {
        if (((SeckillActivity) getActivity()).getType() > 0) {
            ((SeckillActivity) getActivity()).setType(0);
            if (((SeckillActivity) getActivity()).getUbuyListBean() != null
                    && ((SeckillActivity) getActivity()).getUbuyListBean().channels != null
                    && ((SeckillActivity) getActivity()).getUbuyListBean().channels.size() > 2) {
                channel = ((SeckillActivity) getActivity()).getUbuyListBean().channels.get(2);
                initData(((SeckillActivity) getActivity()).getUbuyListBean());
            } else {
                seckill_to_coming.setVisibility(View.GONE);
                error(true, true);
            }
        } else {
            // Nothing is shown until the activity is ready; its senData callback delivers the data
            // later.
            if (!((SeckillActivity) getActivity()).isInitData) {
                return;
            }
            if (((SeckillActivity) getActivity()).getUbuyListBean() != null
                    && ((SeckillActivity) getActivity()).getUbuyListBean().channels != null) {
                if (((SeckillActivity) getActivity()).getUbuyListBean().channels.size() > 2) {
                    isLoad = false;
                    channel = ((SeckillActivity) getActivity()).getUbuyListBean().channels.get(2);
                    sendRequestAndRefreshUi();
                } else {
                    seckill_to_coming.setVisibility(View.GONE);

                    error(true, true);
                }
            } else {
                seckill_to_coming.setVisibility(View.GONE);

                error(true, true);
            }
        }

    }

    /**
     * Registers the activity callback before onCreateView runs loadData. The callback uses views,
     * so it must not fire before they are inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
        }
        DebugLog.logLongError("________________sport ONCREATE________________________________");
        ((SeckillActivity) getActivity()).setSendFragmentData(new SeckillActivity.sendFragmentData() {

            @Override
            public void senData(UBuyListBean ubuyListBean, int type) {
                DebugLog.logLongError(ubuyListBean + "_______________sport ONCREATE________________________________");
                // Like loadData, this callback needs a third channel; without one the error view shows.
                if (ubuyListBean != null && ubuyListBean.channels != null && ubuyListBean.channels.size() > 2) {
                    channel = ubuyListBean.channels.get(2);
                    initData(ubuyListBean);
                } else if (ubuyListBean != null && "error".equals(ubuyListBean.response)) {
                    // Routes an error response with too few channels through initData, whose error
                    // branch posts "0" and shows the message.
                    initData(ubuyListBean);
                } else {
                    seckill_to_coming.setVisibility(View.GONE);
                    error(true, true);
                }
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so timer events reach only a fragment that
        // has a view.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.ubuy_pager_fragment, null);
        seckill_to_top = (ImageView) view.findViewById(R.id.seckill_to_top);
        seckill_to_coming = (ImageView) view.findViewById(R.id.seckill_to_coming);
        seckill_to_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    /*过滤掉头部*/
                    mExpandList.getRefreshableView().setSelection(1);

                } catch (Exception e) {
                }
            }
        });
        seckill_to_coming.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    /*过滤掉头部*/
                    mExpandList.getRefreshableView().setSelection(indexComing+2);

                } catch (Exception e) {
                }
            }
        });

        rl_error = (RelativeLayout) view.findViewById(R.id.rl_error);
        reset = (Button) view.findViewById(R.id.reset);
        tips = (TextView) view.findViewById(R.id.tips);
        productHeadLin = (LinearLayout) view.findViewById(R.id.seckill_tab_horizontal_linearlayout);
        seckillTitleTabHorizontalView = (SeckillTitleTabHorizontalView) view.findViewById(R.id.seckill_tab_horizontal);
        // 下拉列表
        mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);


        // Only pull-down is enabled; the pull-up callback is empty.
        mExpandList.setMode(Mode.PULL_FROM_START);

        mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

                mExpandList.setMode(Mode.PULL_FROM_START);
                // The pull gesture shows its own indicator, so the flags are cleared before
                // requesting again.
                isShowLoading = false;
                isLoadSuccess = false;
                sendRequestAndRefreshUi();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        mExpandList.setOnItemClickListener(new MyItemClickListener());

        mExpandList.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                DebugLog.logLongError(firstVisibleItem + "---" + visibleItemCount + "----" + totalItemCount);
                // The second check decides the header's visibility: it is hidden below row 2 and
                // shown from row 2. The top button appears only from row 3. At firstVisibleItem 2,
                // the header shows while the top button stays invisible.
                if (firstVisibleItem < 3) {
                    seckill_to_top.setVisibility(View.INVISIBLE);
                    productHeadLin.setVisibility(View.GONE);
                } else {
                    productHeadLin.setVisibility(View.VISIBLE);
                    seckill_to_top.setVisibility(View.VISIBLE);
                }
                if (firstVisibleItem < 2) {
                    productHeadLin.setVisibility(View.GONE);
                } else {
                    productHeadLin.setVisibility(View.VISIBLE);
                }
                // The icon turns red once the first upcoming row, offset by 2, has scrolled to the
                // top.
                if (firstVisibleItem < indexComing+2) {
                    seckill_to_coming.setImageResource(R.drawable.seckill_coming_black);
                } else {
                    seckill_to_coming.setImageResource(R.drawable.seckill_coming_red);
                }
            }
        });
        // Created before loadData, because loadData can reach refreshUI, which puts timers into
        // this map and hands dbUtils to the adapter.
        countDownTimers = new HashMap<>();
        dbUtils = DbUtils.create(mContext.getApplicationContext());

        // Reset on every view creation, so each new view first jumps to the slot in progress.
        initData = true;

        isLoadSuccess = false;
        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The view is detached from its parent here, before EventBus is unregistered.
        super.onDestroyView();

        ((ViewGroup) view.getParent()).removeView(view);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support library's private child manager field by reflection; if that field is
        // missing or inaccessible, detaching throws a RuntimeException.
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

    /**
     * EventBus calls this method name on the main thread. Type 2 is the event each timer from
     * refreshUI carries, so every expiring timer schedules its own reload.
     */
    public void onEventMainThread(final SecKillTimeEvent org) {
        if (org.type == 2) {
            // The reload waits 5000 ms and shows the loading indicator, unlike a manual pull.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mExpandList.setMode(Mode.PULL_FROM_START);
                    isShowLoading = true;
                    isLoadSuccess = false;
                    sendRequestAndRefreshUi();
                }
            }, 5000);
        }
    }


    /**
     * Ends the pull-to-refresh animation on failure too, so the list is not left in the refreshing
     * state.
     */
    @Override
    protected void responseFail(int request) {
        super.responseFail(request);
        mExpandList.onRefreshComplete();
    }

    @Override
    protected <T> void responseSuccess(T data, int request) {
        super.responseSuccess(data, request);
        switch (request) {
            // Request 1 is the channel list sent by sendRequestAndRefreshUi.
            case 1:
                isLoad = true;

                UBuyListBean beans = (UBuyListBean) data;
                initData(beans);
                break;
            // Request 2 is the coupon exchange from getSecExchangeCoupon. An "error" response only
            // posts "0"; any other response ends in either the bind-phone dialog or a toast with
            // errorDesc.
            case 2:
                SecExchangeCouponBean bean = (SecExchangeCouponBean) data;
                if (bean.response.equals("error")) {
                    EventBus.getDefault().post("0");
                } else {
                    // errorType "1" offers to open the phone-binding screen; the cancel button
                    // does nothing.
                    if ("1".equals(bean.errorType)) {
                        DialogUtils.showAlertDialog(mContext, null, "请绑定手机号", "确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent mIntent = new Intent(mContext, CBindMobileActivity.class);
                                        startActivity(mIntent);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                    } else {
                        toast(bean.errorDesc);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after both request codes, closing any refresh started by a pull or a timer reload.
        mExpandList.onRefreshComplete();

    }

    /**
     * List positions are one ahead of the adapter's dataList, so position 1 maps to entry 0.
     */
    private class MyItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Entry 0 is the ad row when refreshUI added one, and it opens with that row's ad_type
            // and ad_type_argu ("3" and "" as set there).
            if (position - 1 == 0) {
                SecKillListBean.ItemData itemData = mAdapter.dataList.get(position - 1);
                mContext.baseStartActivity(itemData.ad_type, itemData.ad_type_argu, 1);
            } else {
                SecKillListBean.ItemData item = mAdapter.dataList.get(position - 1);
                // Only type 2 and type 4 rows open an item, passing "1007" with the row's
                // commodityCode; other row types ignore clicks.
                if (item.type == 2 || item.type == 4) {
                    mContext.baseStartActivity("1007", item.commodityCode, 1);

                }


            }
        }
    }

    public void sendRequestAndRefreshUi() {
        DebugLog.logLongError(channel + "____________jiazai________");
        // A null channel means loadData or senData found fewer than three channels, so the error
        // view is shown instead of a request.
        if (channel == null) {
            seckill_to_coming.setVisibility(View.GONE);

            error(true, true);
        } else {
            DebugLog.logLongError(channel.channelId + "_________22___jiazai________" + channel.secKillType);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("secKillType", channel.secKillType);
            params.addQueryStringParameter("channelId", channel.channelId);
            sendRequest(UBuyListBean.class, params, ApiClient.secKillChannelListUrl, 1);
        }

    }


}
