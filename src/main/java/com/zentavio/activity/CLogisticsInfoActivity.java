/*
 * Shows tracking for a single order. requestNetData either sends a GET with the "orderid" extra
 * or, without a valid user session, opens another page and closes this one. The base activity's
 * hooks build a header with a back button and a scrolling body. inflateContentViews fills that
 * body from the returned LogisticsBean and adds one row per tracking entry. The copy button, the
 * item count, the info block and the empty-state text are shown or hidden depending on what
 * arrives, or on a request error.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.LogisticsBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：物流追踪
 */
public class CLogisticsInfoActivity extends BaseActivity {

    private RelativeLayout activityHead;
    private RelativeLayout logisticsBody;
    private RelativeLayout relLogisticsInfo;
    private TextView textOrderNull;
    private TextView textLogisticsid;
    private TextView textState;
    private TextView tv_logisticscorp;
    private LinearLayout logisticsList;
    /**
     * Clipboard service and the last clip written by the copy button; the service is fetched in
     * findBodyViewById.
     */
    private ClipData myClip;
    private ClipboardManager myClipboard;
    private Button logisticsid_copy;
    /**
     * Created in initialize and attached to the header's back button in findHeadViewById.
     */
    private MyOnClickListener myOnClickListener;

    private ImageView iv_pic;
    private TextView tv_black, text_logistics_logistics_tip;

    /**
     * Overwritten from the "orderid" intent extra on each onDataLoad, so it becomes null if the
     * extra is absent.
     */
    private String orderid = "";
    /**
     * 找出body的控件
     */
    private void findBodyViewById() {
        // Must run after logisticsBody has been inflated, because every lookup here searches
        // inside it.
        relLogisticsInfo = (RelativeLayout) logisticsBody
                .findViewById(R.id.rel_logistics_info);
        iv_pic = (ImageView) logisticsBody.findViewById(R.id.iv_pic);
        tv_black = (TextView) logisticsBody.findViewById(R.id.tv_black);
        text_logistics_logistics_tip = (TextView) logisticsBody.findViewById(R.id.text_logistics_logistics_tip);
        logisticsList = (LinearLayout) logisticsBody
                .findViewById(R.id.lin_logisticsl_list);
        textOrderNull = (TextView) logisticsBody
                .findViewById(R.id.textOrderNull);
        textLogisticsid = (TextView) logisticsBody
                .findViewById(R.id.text_logistics_logisticsid);
        textState = (TextView) logisticsBody
                .findViewById(R.id.text_logistics_logisticsstate);
        tv_logisticscorp = (TextView) logisticsBody
                .findViewById(R.id.tv_logisticscorp);

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        logisticsid_copy = (Button) logisticsBody
                .findViewById(R.id.text_logistics_logisticsid_copy);
        logisticsid_copy.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Copies whatever text the logistics id view shows at click time, so the clip
                // follows the latest inflateContentViews result.
                myClip = ClipData.newPlainText("text", textLogisticsid.getText());
                myClipboard.setPrimaryClip(myClip);
                ToastUtil.showToast(CLogisticsInfoActivity.this, "复制成功", 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Stays hidden until inflateContentViews finds a logistics id that is not blank.
        logisticsid_copy.setVisibility(View.INVISIBLE);
    }

    /**
     * 找出head的控件
     */
    private void findHeadViewById() {
        TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
        TextView textView = (TextView) activityHead.findViewById(R.id.title);
        TextView textNexet = (TextView) activityHead
                .findViewById(R.id.textNext);
        textBack.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textNexet.setVisibility(View.GONE);
        textView.setText("物流跟踪");
        // Relies on initialize having already created myOnClickListener; if it has not, the back
        // button gets no listener.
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
        // The map carries only the order id; a fresh handler bound to this activity is created per
        // call and kept in mRequestTask.
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_LOGISTICS, map);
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
    public View createScrollBody() {
        logisticsBody = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.logisticsinfoactivity, null);
        findBodyViewById();
        return logisticsBody;
    }

    @Override
    public void inflateContentViews(Object cache) {
        LogisticsBean logBean = (LogisticsBean) cache;
        // A blank or whitespace-only id keeps the copy button hidden; any other id reveals it.
        if(!"".equals(logBean.logisticsid.trim())){
            logisticsid_copy.setVisibility(View.VISIBLE);
        }
        textLogisticsid.setText(logBean.logisticsid);
        textState.setText(logBean.state);
        tv_logisticscorp.setText(logBean.logisticscorp);

        // The count label appears only for more than one item: "3" shows "3件商品", while "1" leaves
        // tv_black as the layout set it.
        if (!TextUtils.isEmpty(logBean.productNum)) {
            int proNum = Integer.parseInt(logBean.productNum);
            if (proNum > 1) {
                tv_black.setVisibility(View.VISIBLE);
                tv_black.setText(logBean.productNum + "件商品");
            }
        }
        // Without a picture URL the image view keeps its layout default.
        if (!TextUtils.isEmpty(logBean.picUrl)) {
            ImageUtils.loadImageOptionalCache(this, logBean.picUrl, iv_pic,
                    false);
        }
        DebugLog.logLongErrorAlt("logBean==" + logBean.toString());
        // Clears earlier rows first, so a repeated call rebuilds the list instead of appending
        // duplicates.
        logisticsList.removeAllViews();
        ArrayList<LogisticsBean.TimeInfo> followList = logBean.followList;
        if (followList != null && followList.size() > 0) {
            LogisticsBean.TimeInfo ti;
            for (int i = 0; i < logBean.followList.size(); i++) {
                ti = logBean.followList.get(i);
                RelativeLayout item = (RelativeLayout) getLayoutInflater()
                        .inflate(R.layout.logisticsinfoactivity_item, null);
                TextView view = (TextView) item.findViewById(R.id.text_tip);
                view.setText(ti.time + "\n" + ti.info);
                // Only the first entry is highlighted: its text gets the colour 0xFFFF3300 and it
                // shows left_layout_1 instead of left_layout_2. Later rows keep the item layout's
                // defaults.
                if (i == 0) {
                    view.setTextColor(0xFFFF3300);
                    item.findViewById(R.id.left_layout_1).setVisibility(
                            View.VISIBLE);
                    item.findViewById(R.id.left_layout_2).setVisibility(
                            View.GONE);
                }
                logisticsList.addView(item);
            }
            // With at least one entry, the list, the info block and the tip are shown, and the
            // empty-state text is hidden.
            logisticsList.setVisibility(View.VISIBLE);
            textOrderNull.setVisibility(View.GONE);
            relLogisticsInfo.setVisibility(View.VISIBLE);
            text_logistics_logistics_tip.setVisibility(View.VISIBLE);

        }else {
            // With no entries only the list is hidden; the other views keep whatever visibility
            // they already had.
            logisticsList.setVisibility(View.GONE);
        }
        mIsConnected = true;
    }

    @Override
    public void initialize() {
        // Flags read by the base activity when it builds the screen: title shown, menu bar
        // omitted, body shown.
        mHideInfoBar =true;
        mHideTitleBar = true;
        mHasTitle =true;
        mHasMenuBar =false;
        mShowBody =true;
        mIsTop = false;
        myOnClickListener = new MyOnClickListener();
    }


    @Override
    public void onDataRequestError(ErrorInfo error) {
        // On failure the empty-state text replaces the info block and the tip.
        super.onDataRequestError(error);
        textOrderNull.setVisibility(View.VISIBLE);
        relLogisticsInfo.setVisibility(View.GONE);
        text_logistics_logistics_tip.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void requestNetData() {
        super.requestNetData();
        // With a valid session the tracking data is requested. Otherwise the user is sent to
        // another page with these extras, and this activity finishes so it is not left behind.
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

    public class MyOnClickListener implements View.OnClickListener{

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only the back button's id is handled; any other view falls through to click tracking
            // alone.
            switch (v.getId()) {
                case R.id.textBack:
                    onBackPressed();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
