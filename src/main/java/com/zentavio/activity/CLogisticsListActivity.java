/*
 * Lists the sub-orders' logistics entries, optionally limited by a "mainOrderId" extra, and opens
 * a tracking screen for the tapped row. requestNetData fetches only while mIsConnected is false,
 * or redirects and finishes when there is no valid session. inflateContentViews stores the
 * returned LogisticsListBean and then either shows an empty-state message or binds its orders_list
 * to a LogisticsListAdapter. The click listener reads the same list by position and opens the
 * multi-shipment or single-shipment screen according to each item's isJiTuanSubOrder flag.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.LogisticsListAdapter;
import com.zentavio.bean.LogisticsListBean;
import com.zentavio.bean.LogisticsListItemBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;

import java.util.HashMap;

/**@类描述：物流列表
 *
 */
public class CLogisticsListActivity extends BaseActivity {

    private RelativeLayout myOrderHead;
    private View myOrderBody;
    private LogisticsListAdapter adapter;
    private ListView listview ;
    private TextView tv_nologisticsInfo;
    /**
     * Kept after inflateContentViews so row clicks can look up orders_list by position.
     */
    private LogisticsListBean logisticsListBean ;

    /**
     * 找出body的控件
     */
    private void findBodyViewById() {
        listview = (ListView) myOrderBody.findViewById(R.id.listOrder1);
        tv_nologisticsInfo = (TextView) myOrderBody
                .findViewById(R.id.tv_nologisticsInfo);
        listview.setOnItemClickListener(new MyItemClickListener());
        // Hidden until a non-empty response arrives.
        listview.setVisibility(View.GONE);
    }

    /**
     * 找出head的控件
     */
    private void findHeadViewById() {
        TextView textBack = (TextView) myOrderHead.findViewById(R.id.textBack);
        TextView textView = (TextView) myOrderHead.findViewById(R.id.title);
        textView.setText("查看物流");
        TextView textNexet = (TextView) myOrderHead.findViewById(R.id.textNext);
        textBack.setVisibility(View.VISIBLE);
        textBack.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textView.setVisibility(View.VISIBLE);
        textNexet.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    private void suborders() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Requests page 1 with up to 1000 rows, so everything comes back in one request and no
        // further pages are loaded.
        map.put("page", "1");
        map.put("per_page", "1000");
        // Without this extra the request is not limited to one main order.
        if(getIntent().hasExtra("mainOrderId")){
            map.put("mainOrderId", getIntent().getStringExtra("mainOrderId"));
        }
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_SUBDERBERS_LIST, map);
    }

    @Override
    public View createHead() {
        myOrderHead = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.activity_head, null);
        findHeadViewById();
        return myOrderHead;
    }

    @Override
    public View createLinearBody() {
        myOrderBody = getLayoutInflater().inflate(R.layout.logisticslistactivity, null);
        findBodyViewById();
        return myOrderBody;
    }

    @Override
    public void inflateContentViews(Object cache) {
        super.inflateContentViews(cache);
        // The instanceof check also rejects null; any other cache type leaves the screen and
        // mIsConnected unchanged.
        if(cache!=null&&cache instanceof LogisticsListBean){
            logisticsListBean = (LogisticsListBean) cache;
            DebugLog.logLongErrorAlt("logisticsListBean.totalpage=" + logisticsListBean.totalpage);
            DebugLog.logLongErrorAlt("logisticsListBean.totalpage=" + logisticsListBean.response);
            // An empty orders_list shows the no-data message in place of the list.
            if (logisticsListBean.orders_list.size() == 0) {// 没有数据
                listview.setVisibility(View.GONE);
                tv_nologisticsInfo.setVisibility(View.VISIBLE);
                tv_nologisticsInfo.setText("您目前没有物流信息！");
            } else {
                listview.setVisibility(View.VISIBLE);
                // A new adapter is built over the bean's list for each response.
                adapter = new LogisticsListAdapter(this, logisticsListBean.orders_list);
                listview.setAdapter(adapter);
            }
            // Set once a LogisticsListBean has arrived, which stops requestNetData from fetching
            // again.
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
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void requestNetData() {
        super.requestNetData();
        // Skips the whole request or redirect once data has been shown.
        if(!mIsConnected){
            if (UserEntityBean.getInstance().isValid()) {
                suborders();
            } else {
                // 没登录，跳转页面并关闭当前页
                Intent intent = new Intent(this.getIntent());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//无NEW_TASK
                intent.putExtra("page_id", "20160414");
                startActivity("110000", 0, intent);
                finish();
            }
        }

    }

    private class MyItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            // position indexes the same list the adapter was built from, so the tapped row and the
            // item always match.
            LogisticsListItemBean item = logisticsListBean.orders_list.get(
                    position);
            // Items flagged isJiTuanSubOrder open the multi-page screen, and the rest open the
            // single screen; both receive only the order id.
            if(item.isJiTuanSubOrder){//集团子订单：多个物流信息
                Intent intent = new Intent(CLogisticsListActivity.this,
                        CLogisticsInfoActivity_JiTuan.class);
                intent.putExtra("orderid", item.orderid);
                CLogisticsListActivity.this.startActivity(intent);
            }else{//单个物流信息
                Intent intent = new Intent(CLogisticsListActivity.this,
                        CLogisticsInfoActivity.class);
                intent.putExtra("orderid", item.orderid);
                CLogisticsListActivity.this.startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

    }
}
