/*
 * Shows a pull-to-refresh list of timed sale items for the first channel of the hosting
 * SeckillActivity's data, with a tab strip, countdown timers and jump buttons. Data arrives either
 * through the activity's sendFragmentData callback or from this fragment's own request, method
 * code 1, which responseSuccess hands to setDate. setDate picks the starting tab once, calls
 * SeckillModel.parse and records the receive time, then refreshUI restarts one timer per type-1
 * row, adds marker rows and rebuilds the adapter through setListAdapter. Tab clicks re-parse the
 * stored beans and rerun refreshUI, and a SecKillTimeEvent of type 2 triggers a reload five
 * seconds later.
 */
package com.zentavio.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.RequestParams;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CBindMobileActivity;
import com.zentavio.activity.SeckillActivity;
import com.zentavio.activity.view.BrandSeckillView;
import com.zentavio.adapter.BrandSeckillAdapter;
import com.zentavio.bean.SecExchangeCouponBean;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.bean.model.SeckillModel;
import com.zentavio.net.ApiClient;
import com.zentavio.persenter.BrandSeckillPresenter;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.SeckillTitleTabHorizontalView;
import com.zentavio.view.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日抢 列表
 */
public class BrandSeckillFragment extends BaseFragment implements BrandSeckillView {
    /**
     * Message text that error() fills before it shows rl_error.
     */
    private TextView tips;
    private Button reset;
    private RelativeLayout rl_error;
    /**
     * 记录计时器的引用，用于刷新的时候销毁
     */
    public HashMap<Integer, ClockCountDownTimer> countDownTimers;

    /**
     * Inflated root, reused by onEventMainThread for postDelayed and removed from its parent in
     * onDestroyView.
     */
    View view;
    /**
     * 返回顶部
     */
    ImageView seckill_to_top;
    /**
     * 进入即将开始位置
     */
    ImageView seckill_to_coming;
    /**
     * 即将开始位置
     */
    public int indexComing = -1;
    /**
     * First channel of the current data; its secKillType and channelId become the query of the
     * list request.
     */
    public UBuyListBean.Channel channel;
    /**
     * 数据库管理
     */
    public DbUtils dbUtils;
    /**
     * 秒杀列表适配器
     */
    BrandSeckillAdapter mAdapter;
    /**
     * 下拉刷新列表
     */
    private PullToRefreshListView mExpandList;
    /**
     * Container of the sticky tab strip; onScroll shows it only once the list has scrolled past
     * its first two positions.
     */
    private LinearLayout productHeadLin;
    private SeckillTitleTabHorizontalView seckillTitleTabHorizontalView;
    private BrandSeckillPresenter persenter;
    /**
     * Last data passed to setDate, while beans (below) is the copy the tab listeners re-parse; the
     * callback and responseSuccess set both to the same object.
     */
    private UBuyListBean bean;
    /**
     * Index into startingList of the selected tab; setDate sets it only on the first successful
     * load, and the tab listeners change it afterwards.
     */
    private int currentTab = 0;
    /**
     * Set true again in onCreateView, so a recreated view re-chooses the starting tab from the
     * next data.
     */
    private boolean initData = true;
    private UBuyListBean beans;
    /**
     * Time the data was accepted; refreshUI subtracts it from now so timers count down from the
     * real remaining time, e.g. secKillLeftTime 60 and a tab switch 10 s later gives 60000 - 10000
     * = 50000 ms.
     */
    private long getDateTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter built with argument 0 and bound to this fragment as its BrandSeckillView.
        persenter = new BrandSeckillPresenter(0);
        persenter.setView(this);
        ((SeckillActivity) getActivity()).setSendFragmentData(new SeckillActivity.sendFragmentData() {
            @Override
            public void senData(UBuyListBean beansNow, int tab) {
                DebugLog.logLongError(beansNow + "________________brand ONCREATE________________________________" + tab);
                // Null data or no channels shows the error panel instead of a list and hides the
                // jump-to-coming button.
                if (beansNow == null || beansNow.channels == null || beansNow.channels.size() <= 0) {
                    seckill_to_coming.setVisibility(View.GONE);
                    error(true, true);
                    return;
                }
                channel = beansNow.channels.get(0);
                beans = beansNow;
                setDate(beans);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so timer events only reach a fragment
        // whose view exists.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.ubuy_pager_fragment, null);
        seckill_to_top = (ImageView) view.findViewById(R.id.seckill_to_top);
        seckill_to_coming = (ImageView) view.findViewById(R.id.seckill_to_coming);
        seckill_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // List position 0 is a header (item clicks also subtract 1), so position 1 is
                    // the first data row; any exception is swallowed.
                    mExpandList.getRefreshableView().setSelection(1);
                } catch (Exception e) {
                }
            }
        });
        seckill_to_coming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // indexComing is the data index found before refreshUI inserts the type-8 row
                    // at index 1, so +1 for that row and +1 for the header; e.g. first type-3 row
                    // at 4 lands at list position 6.
                    mExpandList.getRefreshableView().setSelection(indexComing + 2);
                } catch (Exception e) {
                }

            }
        });
        rl_error = (RelativeLayout) view.findViewById(R.id.rl_error);
        reset = (Button) view.findViewById(R.id.reset);
        tips = (TextView) view.findViewById(R.id.tips);
        productHeadLin = (LinearLayout) view.findViewById(R.id.seckill_tab_horizontal_linearlayout);
        seckillTitleTabHorizontalView = (SeckillTitleTabHorizontalView) view.findViewById(R.id.seckill_tab_horizontal);


        mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // Only pull-down is enabled; onPullUpToRefresh does nothing.
        mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // A manual pull reloads with isShowLoading false, unlike the timer reload in
                // onEventMainThread, which sets it true.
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
                // The back-to-top button shows from item 3, but the second check below overrides
                // productHeadLin, so the tab strip actually shows from item 2.
                if ((firstVisibleItem) < 3) {
                    seckill_to_top.setVisibility(View.INVISIBLE);
                    productHeadLin.setVisibility(View.GONE);
                } else {
                    productHeadLin.setVisibility(View.VISIBLE);
                    seckill_to_top.setVisibility(View.VISIBLE);
                }

                if ((firstVisibleItem) < 2) {
                    productHeadLin.setVisibility(View.GONE);
                } else {
                    productHeadLin.setVisibility(View.VISIBLE);
                }

                // Black icon until the first coming row reaches the top, red from then on; with
                // indexComing 1000 the icon stays black below item 1002.
                if (firstVisibleItem < indexComing + 2) {
                    seckill_to_coming.setImageResource(R.drawable.seckill_coming_black);
                } else {
                    seckill_to_coming.setImageResource(R.drawable.seckill_coming_red);
                }

            }
        });
        // Fresh timer map per view; refreshUI cancels and refills it on every rebuild.
        countDownTimers = new HashMap<>();
        dbUtils = DbUtils.create(mContext.getApplicationContext());
        initData = true;
        laodDate();
        return view;
    }

    /**
     * Requests only when the activity's isInitData is set; otherwise the fragment waits for data
     * from the sendFragmentData callback.
     */
    public void laodDate() {
        DebugLog.logLongError(((SeckillActivity) getActivity()).isInitData + "------------------------");
        if (!((SeckillActivity) getActivity()).isInitData) {
            return;
        }
        DebugLog.logLongError(((SeckillActivity) getActivity()).isInitData + "-------ss-----------------");
        isLoadSuccess = false;
        sendRequestAndRefreshUi();
    }

    /**
     * Reads the channel from the activity each time, so a reload uses whatever data the activity
     * holds now; the reply returns through responseSuccess with method 1.
     */
    public void sendRequestAndRefreshUi() {
        if (((SeckillActivity) getActivity()).getUbuyListBean() == null || ((SeckillActivity) getActivity()).getUbuyListBean().channels == null|| ((SeckillActivity) getActivity()).getUbuyListBean().channels.size() <= 0) {
            seckill_to_coming.setVisibility(View.GONE);
            error(true, true);
            return;
        }

        channel = ((SeckillActivity) getActivity()).getUbuyListBean().channels.get(0);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("secKillType", channel.secKillType);
        params.addQueryStringParameter("channelId", channel.channelId);
        sendRequest(UBuyListBean.class, params, ApiClient.secKillChannelListUrl, 1);
    }

    /**
     * 根据列表数据刷新页面
     *
     * @param beansReq   列表数据
     * @param currentTab 页面索引
     */
    private void refreshUI(UBuyListBean beansReq, int currentTab) {
        // Null data or list leaves the current screen untouched.
        if (beansReq == null || beansReq.listDatas == null) {
            return;
        }
        List<SecKillListBean.Active> comingList = beansReq.comingList;
        if (comingList != null && comingList.size() > 0) {
            // INVISIBLE keeps the button's layout space, unlike the GONE used on error paths.
            seckill_to_coming.setVisibility(View.VISIBLE);
        } else {
            seckill_to_coming.setVisibility(View.INVISIBLE);
        }

        // 销毁计时器
        stopTimerAndClearCountDownMap();
        // Reset so a tab switch recomputes the first coming row instead of keeping the previous
        // tab's index.
        indexComing = -1;
        for (int i = 0; i < beansReq.listDatas.size(); i++) {
            SecKillListBean.ItemData data = beansReq.listDatas.get(i);
            if (data.type == 1) {
                Long time = data.secKillLeftTime * 1000L - (System.currentTimeMillis() - getDateTime);
                DebugLog.logLongError(data.secKillLeftTime + "=" + data.secKillLeftTime * 1000L + "---" + getDateTime + "--" + System.currentTimeMillis() + "---" + (System.currentTimeMillis() - getDateTime));
                // A negative remaining time (sale already past) is clamped to 0.
                ClockCountDownTimer sc = new ClockCountDownTimer(time >= 0 ? time : 0, 1000);
                // Event type 2 is the type onEventMainThread reacts to; the row index is carried
                // as a string.
                sc.timeEvent = new SecKillTimeEvent(2, i + "");
                sc.start();

                DebugLog.logLongError(beansReq.startingList.size() + "==size_pos==" + "_" + currentTab);
                // When startingList has an entry at currentTab whose secKillId is non-empty, that
                // entry's image becomes the row's ad_secKillAdImg; an index past the list end is
                // skipped.
                if (beansReq.startingList.size() != 0) {
                    if (beansReq.startingList.size() > currentTab) {
                        SecKillListBean.Active active = beansReq.startingList.get(currentTab);
                        if (!TextUtils.isEmpty(active.secKillId)) {
                            beansReq.listDatas.get(i).ad_secKillAdImg = active.secKillImg;
                        }
                    }
                }

                // Each type-1 row uses its own index as key, so every started timer is kept.
                countDownTimers.put(i, sc);
            }

            if (data.type == 3) {
                // Only the first type-3 row is kept.
                if (indexComing == -1) {
                    indexComing = i;
                }
            }
        }
        if (indexComing == -1) {
            // With no type-3 row, 1000 keeps the scroll check and the jump target far beyond the
            // rows.
            indexComing = 1000;
        }


        // The type-8 row goes at index 1 after indexComing is computed, which is why positions add
        // 2 to it.
        if (beansReq.startingList.size() > 0) {
            SecKillListBean.ItemData adInfo = new SecKillListBean.ItemData();
            adInfo.type = 8;
            beansReq.listDatas.add(1, adInfo);
        }

        // A type-9 row is always appended, so the list passed on never comes out empty from this
        // path.
        SecKillListBean.ItemData adEnd = new SecKillListBean.ItemData();
        adEnd.type = 9;
        beansReq.listDatas.add(adEnd);
        DebugLog.logLongError("==ss==" + beansReq.listDatas.toString());
        setListAdapter(beansReq, currentTab);


    }

    /**
     * 停止计时器，清空Map
     */
    private void stopTimerAndClearCountDownMap() {

        // A null or empty map returns at once; any exception while cancelling is printed, not
        // rethrown.
        try {
            if (countDownTimers == null || countDownTimers.size() <= 0) {
                return;
            }
            for (Map.Entry<Integer, ClockCountDownTimer> item : countDownTimers.entrySet()) {
                Integer key = item.getKey();
                ClockCountDownTimer countDownTimer = item.getValue();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
            countDownTimers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示错误提示，点击按钮返回首页
     */
    public void error(boolean isJson, boolean isNet) {
        // Every call in this class passes true, true, so the first message is the one shown here;
        // the others cover a non-JSON reply or no network.
        if (isJson) {
            if (isNet) {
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
                // The button does not retry; it sets BaseActivity.isHome and finishes the host
                // activity.
                BaseActivity.isHome = true;
                mContext.finish();
            }
        });
    }

    @Override
    protected <T> void responseSuccess(T result, int method) {
        // Dispatches on the method code given to sendRequest: 1 is the list, 2 the coupon
        // exchange.
        super.responseSuccess(result, method);
        switch (method) {
            case 1:
                beans = (UBuyListBean) result;
                setDate(beans);
                break;
            //优惠券兑换
            case 2:
                SecExchangeCouponBean couleBean = (SecExchangeCouponBean) result;
                // A coupon reply of "error" posts "0" on EventBus; errorType "1" asks the user to
                // bind a phone number, anything else shows errorDesc as a 1000 ms toast.
                if (couleBean.response.equals("error")) {
                    EventBus.getDefault().post("0");
                } else {
                    if ("1".equals(couleBean.errorType)) {
                        //请求绑定手机
                        DialogUtils.showAlertDialog(mContext, null,
                                "请绑定手机号", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        Intent intent = new Intent(mContext,
                                                CBindMobileActivity.class);
                                        startActivity(intent);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int id) {

                                    }
                                });
                    } else {
                        ToastUtil.showToast(mContext, couleBean.errorDesc, 1000);
                    }
                }

                break;
            default:
                break;
        }
        // Runs after every method code so the pull-to-refresh indicator always stops.
        mExpandList.onRefreshComplete();
    }

    /**
     * Rejects a response of "error" by posting "0" and showing the error panel before any parsing.
     */
    public void setDate(UBuyListBean mUbuyBean) {
        bean = mUbuyBean;
        if (bean.response.equals("error")) {
            EventBus.getDefault().post("0");
            error(true, true);
            return;
        } else {
            if (initData) {
                // First load picks the first tab whose secKillState is "2"; e.g. states
                // "1","2","2" give currentTab 1, and none leaves the tab unchanged.
                for (int i = 0; i < bean.startingList.size(); i++) {
                    if ("2".equals(bean.startingList.get(i).secKillState)) {
                        currentTab = i;
                        break;
                    }
                }
            }
            // Cleared only on a non-error response, so an error reply still lets the next load
            // choose a tab.
            initData = false;
        }


        // No starting entries means nothing to show, so the error panel replaces the list.
        if (bean == null || bean.startingList.size() == 0) {
            DebugLog.logLongError("b_" + bean.startingList.size());
            seckill_to_coming.setVisibility(View.GONE);
            error(true, true);
        } else {
            DebugLog.logLongError("b_" + bean.startingList.size());
            rl_error.setVisibility(View.GONE);
            // Parse for the chosen tab, stamp the time, then rebuild; the stamp must come before
            // refreshUI, which uses it for the timers.
            SeckillModel.parse(bean, currentTab);
            getDateTime = System.currentTimeMillis();
            refreshUI(bean, currentTab);
        }


        // Marked successful even when the empty-data error was shown.
        isLoadSuccess = true;
    }

    @Override
    public void setListAdapter(UBuyListBean mBargainProductBean, int currentTab) {
        // An empty row list posts "2" on EventBus and keeps the previous adapter.
        if (mBargainProductBean.listDatas == null || mBargainProductBean.listDatas.size() <= 0) {
            EventBus.getDefault().post("2");
            return;
        }
        // The strip gets the starting entries, selected tab and first channel's secKillType.
        seckillTitleTabHorizontalView.updateTabs(false, mBargainProductBean.startingList, currentTab, mBargainProductBean.channels.get(0).secKillType);
        seckillTitleTabHorizontalView.setItemTextListener(new SeckillTitleTabHorizontalView.OnItemTextListener() {
            @Override
            public void onItemTextListener(int code) {
                // Re-parses the stored beans rather than this method's argument; refreshUI then
                // builds a new adapter and new listeners.
                BrandSeckillFragment.this.currentTab = code;
                SeckillModel.parse(beans, BrandSeckillFragment.this.currentTab);
                refreshUI(beans, BrandSeckillFragment.this.currentTab);
            }
        });
        // A new adapter on every refresh, sharing this fragment and its dbUtils.
        mAdapter = new BrandSeckillAdapter(mContext, this, mBargainProductBean, dbUtils, currentTab);
        mAdapter.setTabListener(new BrandSeckillAdapter.TabListener() {
            @Override
            public void onTabListener(int item) {
                BrandSeckillFragment.this.currentTab = item;
                SeckillModel.parse(beans, BrandSeckillFragment.this.currentTab);
                refreshUI(beans, BrandSeckillFragment.this.currentTab);
            }
        });
        mExpandList.setAdapter(mAdapter);
    }

    /**
     * 增加条目点击事件
     */
    private class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Positions are shifted by 1 for the header; the first data row opens through its
            // ad_type and ad_type_argu, other rows only when their type is 2 or 4, by
            // commodityCode.
            if (position - 1 == 0) {
                SecKillListBean.ItemData item = mAdapter.itemDatas.get(position - 1);
                mContext.baseStartActivity(item.ad_type, item.ad_type_argu, 1);
            } else {
                SecKillListBean.ItemData item = mAdapter.itemDatas.get(position - 1);
                if (item.type == 2 || item.type == 4) {
                    mContext.baseStartActivity("1007", item.commodityCode, 1);
                }
            }
        }

    }

    /**
     * Reply comes back to responseSuccess with method code 2.
     */
    public void getSecExchangeCoupon(String couponId) {
        isLoadSuccess = false;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("couponId", couponId);
        sendRequest(SecExchangeCouponBean.class, params,
                ApiClient.secExchangeCouponUrl, 2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) view.getParent()).removeView(view);
        // Detaches the root from its parent and stops event delivery.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager field by reflection; if
            // the field is missing or inaccessible the detach fails with a RuntimeException.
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
     * 接受到事件后，过5秒刷新
     *
     * @param event 计时事件
     */
    public void onEventMainThread(SecKillTimeEvent event) {
        // Other event types are ignored; type 2 schedules a full reload after 5000 ms on the root
        // view.
        if (event.type == 2) {
            //已经开始的时候执行 刷新秒杀商品同步
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    isShowLoading = true;
                    isLoadSuccess = false;
                    sendRequestAndRefreshUi();
                }
            }, 5000);
        }
    }

    /**
     * @param error 错误码
     */
    @Override
    protected void responseFail(int error) {
        super.responseFail(error);
        // Stops the pull-to-refresh indicator after a failed request too.
        mExpandList.onRefreshComplete();
    }

}
