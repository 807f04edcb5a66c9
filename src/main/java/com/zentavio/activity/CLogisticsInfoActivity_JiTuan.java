/*
 * Shows tracking for an order split into several shipments, with one swipeable page per shipment.
 * requestNetData sends the order id from the "orderid" extra, or redirects and finishes when there
 * is no valid session. When inflateContentViews receives a list of LogisticsBean, initData builds
 * one CLogisticsInfoJiTuanPagerFragment per entry and hands them to a FragmentStatePagerAdapter.
 * It then links a tab indicator whose titles come from each entry's name. The tab strip is shown
 * only when there are two or more pages.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.LogisticsBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.CLogisticsInfoJiTuanPagerFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CLogisticsInfoActivity_JiTuan extends BaseActivity {

    private RelativeLayout activityHead;
    private ViewGroup logisticsBody;
    private MyOnClickListener myOnClickListener;
    private String orderid = "";
    private ViewPager mPager;
    private TabPageIndicator mIndicator;
    /**
     * Fragments in the same order as logisticsBeanList; both the adapter and the page listener
     * index into this list.
     */
    public List<CLogisticsInfoJiTuanPagerFragment> mFragments;

    /**
     * Last list received; getPageTitle reads tab titles from it by page position.
     */
    ArrayList<LogisticsBean> logisticsBeanList;

    /**
     * 找出head的控件
     */
    private void findHeadViewById() {
        TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
        TextView textView = (TextView) activityHead.findViewById(R.id.title);
        TextView textNexet = (TextView) activityHead.findViewById(R.id.textNext);
        textBack.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textNexet.setVisibility(View.GONE);
        textView.setText("物流跟踪");
        textBack.setOnClickListener(myOnClickListener);
    }

    /**
     * 加载数据
     */
    private void onDataLoad() {
        HashMap<String, String> map = new HashMap<String, String>();
        orderid = getIntent().getStringExtra("orderid");
        map.put("orderid", orderid);
        mRequestTask = new ActivityResponseHandler(this);
        // Uses the literal command number shown rather than a Command constant; the map carries
        // only the order id.
        mRequestTask.request(ApiClient.TYPE_GET, 20160628, map);
    }

    @Override
    protected void process(Bundle arg0) {
    }

    @Override
    public View createHead() {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.activity_head, null);
        findHeadViewById();
        return activityHead;
    }

    @Override
    public View createLinearBody() {
        logisticsBody = (ViewGroup) getLayoutInflater().inflate(
                R.layout.activity_clogisticsinfo_jituan, null);
        // tab 指示器
        mIndicator = (TabPageIndicator) logisticsBody
                .findViewById(R.id.view_pager_Indicator);
        // Hidden until initData has pages to show.
        mIndicator.setVisibility(View.GONE);
        mPager = (ViewPager) logisticsBody.findViewById(R.id.view_pager);
        return logisticsBody;
    }

    @Override
    public void inflateContentViews(Object cache) {
        // Only an ArrayList is accepted; any other cache object is ignored and mIsConnected is
        // left unchanged. An empty list still sets mIsConnected but builds no pages, so the
        // indicator stays hidden.
        if (cache instanceof ArrayList) {
            ArrayList<LogisticsBean> orderList = (ArrayList<LogisticsBean>) cache;
            logisticsBeanList = orderList;
            if (orderList != null && orderList.size() > 0) {
                initData(logisticsBeanList);
            }
            mIsConnected = true;
        }
    }

    @Override
    public void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        myOnClickListener = new MyOnClickListener();
    }

    private void initData(ArrayList<LogisticsBean> list) {
        mIndicator.setVisibility(View.VISIBLE);
        mFragments = new ArrayList<>();
        // Fragment i receives i under "index" and list entry i under "data" as a Serializable, so
        // page i always shows entry i.
        for (int i = 0; i < list.size(); i++) {
            CLogisticsInfoJiTuanPagerFragment fragment = new CLogisticsInfoJiTuanPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putSerializable("data", list.get(i));
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
        mPager.setAdapter(mAdapter);
        // Keeps one page on each side of the visible one alive.
        mPager.setOffscreenPageLimit(1);
        mIndicator.setViewPager(mPager);
        // Page events are registered on the indicator, not directly on the pager.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentIndex = 0;

            @Override
            public void onPageSelected(int index) {
                // Remembers the selected page for the idle-state callback below.
                currentIndex = index;
                DebugLog.logLongErrorAlt("onPageSelected==" + index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling settles, looks up the fragment for the remembered page and logs
                // the state.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    CLogisticsInfoJiTuanPagerFragment fragment = mFragments.get(currentIndex);
                    DebugLog.logLongErrorAlt("onPageScrollStateChanged==" + state);
                }
            }
        });
        // Refreshes the tabs after the adapter and listener are in place.
        mIndicator.notifyDataSetChanged();
        // 默认选中指定index
        int index = getIntent().getIntExtra("index", 0);
        // Opens on the page given by the "index" extra, defaulting to 0. CLogisticsListActivity
        // passes no index, so the first page opens.
        mIndicator.setCurrentItem(index);
        // A single page needs no tabs, so the strip made visible at the start of this method is
        // hidden again.
        if (1 == list.size()) {
            mIndicator.setVisibility(View.GONE);
        }
    }

    private PagerAdapter mAdapter;

    public class PagerAdapter extends FragmentStatePagerAdapter {
        private List<CLogisticsInfoJiTuanPagerFragment> mList;

        /**
         * A null list becomes an empty one, so getCount returns 0 instead of failing.
         */
        public PagerAdapter(FragmentManager fm, List<CLogisticsInfoJiTuanPagerFragment> list) {
            super(fm);
            if (list != null) {
                this.mList = list;
            } else {
                this.mList = new ArrayList<>();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instead of creating a new one, so its arguments stay
            // the ones set in initData.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's list, which lines up with mList position for
            // position because both are built from the same response. Surrounding spaces are
            // trimmed, so " Box A " becomes "Box A".
            if (logisticsBeanList != null) {
                return logisticsBeanList.get(position).name.trim();
            }
            return "";
        }
    }

    @Override
    protected void requestNetData() {
        super.requestNetData();
        // No mIsConnected check guards this, unlike in CLogisticsListActivity, so each call starts
        // a new request while the session is valid.
        if (UserEntityBean.getInstance().isValid()) {
            onDataLoad();
        } else {
            // 没登录，跳转页面并关闭当前页
            Intent intent = new Intent();
            intent.putExtra("page_id", "114000");
            intent.putExtra("currentPage_id", "5");
            startActivity("110000", 0, intent);
            finish();
        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only the back button is handled; other clicks are just tracked.
            switch (v.getId()) {
                case R.id.textBack:
                    onBackPressed();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
