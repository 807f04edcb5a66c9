/*
 * Lists the user's products awaiting review and those already reviewed, as two tabs sharing one
 * ListView, one adapter and one request-parameter map. process() fills the map for page 1 of the
 * awaiting tab (commentstate 0), which requestNetData() sends. Every response comes back through
 * inflateContentViews(), which appends rows to the list of the tab selected when the response
 * arrives. A footer pull asks for the next page of the current tab. A review submitted from
 * ProductCommentActivity resets both tabs and reloads from page 1.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.MyCommentAdapter;
import com.zentavio.bean.MyCommentBean;
import com.zentavio.bean.MyCommentParserBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class CProductCommentListActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnFooterRefreshListener2 {
    private ListView listView ;
    /**
     * Request parameters shared by every call; each caller clears and refills it, and
     * execNetWork/requestNetData add orderMainNo when the intent carries one.
     */
    private HashMap<String, String> map = new HashMap<String, String>() ;
    protected boolean isLoading = false;
    private TextView titleText;
    private TextView backBtn;
    private RelativeLayout activityHead;
    private View activityBody;
    private PullToRefreshView pullToRefreshView;
    private MyCommentAdapter adapter;
    private TextView notCommentText ;
    private TextView alreadyCommentText ;
    /**
     * Paging is kept per tab: page/totalpage for the awaiting tab (commentstate 0),
     * page1/totalpage1 for the reviewed tab (commentstate 1); both page counters start at 1.
     */
    private int page = 1;
    private int totalpage = 0;
    private String per_page = "10";
    private int totalpage1 =0;
    private int page1 = 1;
    private ArrayList<MyCommentBean> notCommentList = new ArrayList<MyCommentBean>();//待评价商品列表
    private ArrayList<MyCommentBean> alreadyCommentList = new ArrayList<MyCommentBean>();//已评价商品列表
    /**
     * false selects the awaiting tab (notCommentList, adapter mode 0), true the reviewed tab
     * (alreadyCommentList, mode 1); it decides where each response is stored.
     */
    private boolean commentStatus = false ;
    private MyCommentParserBean myCommentBean ;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
    }

    @Override
    protected void process(Bundle arg0) {
        map.clear();
        map.put("commentstate", "0");
        map.put("page", page+"");
        map.put("per_page", per_page);
    }

    @Override
    protected View createHead() {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        backBtn = (TextView) activityHead.findViewById(R.id.textBack);
        titleText = (TextView) activityHead.findViewById(R.id.title);
        backBtn.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("我的评论");
        backBtn.setOnClickListener(this);
        return activityHead;
    }

    @Override
    protected View createLinearBody() {
        activityBody = getLayoutInflater().inflate(R.layout.activity_mycomment, null);
        listView = (ListView) activityBody.findViewById(R.id.listView);
        pullToRefreshView = (PullToRefreshView) activityBody.findViewById(R.id.pullToRefreshView);
        notCommentText = (TextView) activityBody.findViewById(R.id.notCommentText) ;
        alreadyCommentText = (TextView) activityBody.findViewById(R.id.alreadyCommentText) ;
        notCommentText.setOnClickListener(this);
        alreadyCommentText.setOnClickListener(this);
        // The header listener is registered but header refresh is disabled and onHeaderRefresh is
        // empty, so only footer pulls load data.
        pullToRefreshView.setOnHeaderRefreshListener(this) ;
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.enableFooterRefresh();
        pullToRefreshView.disableHeaderRefresh() ;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only reviewed rows open a product page, indexed in alreadyCommentList; taps on
                // awaiting rows are only tracked.
                if(commentStatus) {
                    Intent intent = new Intent() ;
                    intent.putExtra("product_id",alreadyCommentList.get(position).commodityNo) ;
                    intent.putExtra("fromPageId","103000") ;
                    startActivity("106000",0,intent) ;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // When opened for a single order, the bottom buttons are hidden, and the same orderMainNo
        // is added to every request.
        if (getIntent().hasExtra("orderMainNo")){ //隐藏底部按钮
            activityBody.findViewById(R.id.linButton).setVisibility(View.GONE);
        }
        return activityBody;
    }

    /**
     * Sends the footer-refresh request the same way requestNetData does, but without calling the
     * base requestNetData.
     */
    private void execNetWork(HashMap<String, String> map){
        mRequestTask = new ActivityResponseHandler(this);
        if (getIntent().hasExtra("orderMainNo")) {
            map.put("orderMainNo",getIntent().getStringExtra("orderMainNo"));
        }
        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_MYCOMMENT, map);
        if (isLoading) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void inflateContentViews(Object result) {
        super.inflateContentViews(result);
        if(!mIsConnected) {
            mIsConnected = true;
        }
        // Stopping the footer spinner first means it also stops when the result is null or an
        // error.
        pullToRefreshView.onFooterRefreshComplete();
        myCommentBean = (MyCommentParserBean) result ;
        if (myCommentBean != null) {
            // Only a response field equal to "mycomments" counts as success; any other value
            // becomes the alert text.
            if ("mycomments".equals(myCommentBean.response)) {
                // The total goes to the tab selected now; a null or blank total keeps the previous
                // value, and non-numeric text makes parseInt throw NumberFormatException.
                if(myCommentBean.totalpage != null && !"".equals(myCommentBean.totalpage)) {
                    if (commentStatus) {
                        totalpage1 = Integer.parseInt(myCommentBean.totalpage);
                    } else {
                        totalpage = Integer.parseInt(myCommentBean.totalpage);
                    }
                }
                // The footer stays enabled while either total exceeds page; e.g. totalpage 3 with
                // page 1 keeps it on, and once page is 3 with totalpage1 at most 3 it is turned
                // off.
                if ((totalpage <= page) && (totalpage1 <= page)) {
                    pullToRefreshView.disableFooterRefresh();
                } else {
                    pullToRefreshView.enableFooterRefresh();
                }
                // Rows are appended, so pages accumulate; an empty page adds nothing.
                if(myCommentBean.myCommentBean != null && myCommentBean.myCommentBean.size() > 0) {
                    if (commentStatus) {
                        alreadyCommentList.addAll(myCommentBean.myCommentBean);
                    } else {
                        notCommentList.addAll(myCommentBean.myCommentBean);
                    }
                }
                // The adapter is built on the first successful response and reused afterwards,
                // pointed each time at the current tab's list and mode.
                if(adapter == null) {
                    adapter = new MyCommentAdapter(this);
                    if (commentStatus) {
                        adapter.setComments(alreadyCommentList);
                        adapter.setMode(1);
                    } else {
                        adapter.setComments(notCommentList);
                        adapter.setMode(0);
                    }
                    listView.setAdapter(adapter);
                } else {
                    if (commentStatus) {
                        adapter.setComments(alreadyCommentList);
                        adapter.setMode(1);
                    } else {
                        adapter.setComments(notCommentList);
                        adapter.setMode(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                showSimpleAlertDialog(myCommentBean.response);
            }
        }
    }

    /**
     * Sends whatever the map holds; callers fill it first, as process(), the reviewed-tab click
     * and the dialog reset do.
     */
    @Override
    protected void requestNetData() {
        super.requestNetData();
        mRequestTask = new ActivityResponseHandler(this);
        if (getIntent().hasExtra("orderMainNo")) {
            map.put("orderMainNo",getIntent().getStringExtra("orderMainNo"));
        }
        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_MYCOMMENT, map);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advances only the current tab's counter; e.g. on the reviewed tab page1 goes from 1 to 2
        // while page is untouched.
        map.clear();
        if (!commentStatus) {
            page++;
            map.put("commentstate", "0");
            map.put("page", page+"");
            map.put("per_page", per_page);
        } else {
            page1++;
            map.put("commentstate", "1");
            map.put("page", page1+"");
            map.put("per_page", per_page);
        }
        execNetWork(map);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textBack:
                onBackPressed();
                break;
            // The button's tag must hold the row position as decimal text; it indexes
            // notCommentList, and request code 1 routes the result to onActivityResult.
            case R.id.goCommentBtn:
                int position = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(this, ProductCommentActivity.class);
                intent.putExtra("orderid",notCommentList.get(position).orderid) ;
                intent.putExtra("productid",notCommentList.get(position).productid) ;
                startActivityForResult(intent,1);
                break;
            // Switching back only swaps the adapter's list and mode; no request is sent.
            case R.id.notCommentText:
                notCommentText.setBackgroundResource(R.drawable.product_seleted) ;
                alreadyCommentText.setBackgroundResource(R.drawable.product_normal) ;
                notCommentText.setTextColor(Color.parseColor("#ff0000")) ;
                alreadyCommentText.setTextColor(Color.parseColor("#666666")) ;
                commentStatus = false ;
                if (adapter != null) {
                    adapter.setComments(notCommentList);
                    adapter.setMode(0);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.alreadyCommentText:
                MobclickAgent.onEvent(this, "1100");
                // Until a first response has built the adapter, this tap only logs the event and
                // the tab stays unselected.
                if (adapter == null) {
                    break;
                }
                notCommentText.setBackgroundResource(R.drawable.product_normal) ;
                alreadyCommentText.setBackgroundResource(R.drawable.product_seleted) ;
                notCommentText.setTextColor(Color.parseColor("#666666")) ;
                alreadyCommentText.setTextColor(Color.parseColor("#ff0000")) ;
                commentStatus = true ;
                if (adapter != null) {
                    // The reviewed tab loads lazily: the first visit requests page page1 with
                    // commentstate 1, and the reply lands in alreadyCommentList because
                    // commentStatus is already true.
                    if(alreadyCommentList.size() > 0) {
                        adapter.setComments(alreadyCommentList);
                        adapter.setMode(1);
                        adapter.notifyDataSetChanged();
                    } else {
                        map.clear();
                        map.put("commentstate", "1");
                        map.put("page", page1+"");
                        map.put("per_page", per_page);
                        requestNetData();
                    }
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 is handled; any other code leaves the lists as they are.
        switch (resultCode){
            case 2:
                mIsActive = true;
                mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1)).setMessage("提交成功").setPositiveButton(getString(R.string.OK),new DialogInterface.OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After a submission both tabs start over: counters back to 1, lists
                        // emptied, awaiting tab selected, then page 1 reloaded; the stored totals
                        // change only when the next response arrives.
                        page = 1;
                        page1 = 1;
                        commentStatus = false;
                        notCommentText.setBackgroundResource(R.drawable.product_seleted) ;
                        alreadyCommentText.setBackgroundResource(R.drawable.product_normal) ;
                        notCommentText.setTextColor(Color.parseColor("#ff0000")) ;
                        alreadyCommentText.setTextColor(Color.parseColor("#666666")) ;
                        map.clear();
                        map.put("commentstate", "0");
                        map.put("page", page+"");
                        map.put("per_page", per_page);
                        notCommentList.clear();
                        alreadyCommentList.clear();
                        requestNetData() ;
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
                mSimpleAlertDialog.show();
                break;
        }

    }

}
