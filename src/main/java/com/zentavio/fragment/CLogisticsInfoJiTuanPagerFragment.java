/*
 * Shows the tracking details of one shipment, read from a LogisticsBean stored under "data" in the
 * fragment arguments. onCreateView inflates the layout once, binds its child views and wires a
 * button that copies the tracking number to the clipboard. It then hands the bean to refreshUI,
 * which fills the texts, the item count, the product image and the timeline rows. hideView
 * switches the screen to its no-order state instead. The remaining lifecycle overrides call super
 * and then report to the Sensors analytics helper.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.LogisticsBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.view.ToastUtil;

@SuppressLint("ValidFragment")
public class CLogisticsInfoJiTuanPagerFragment extends Fragment {

    /**
     * Set in onCreate from the host activity; onCreateView uses it for the clipboard service and
     * refreshUI uses it to load images and inflate rows, so both rely on onCreate having run
     * first.
     */
    private BaseActivity mContext;
    private RelativeLayout activityHead;
    private RelativeLayout logisticsBody;
    /**
     * Inflated only while null, so a second onCreateView on the same instance reuses the earlier
     * view tree and rebinds the same children.
     */
    View view;
    private RelativeLayout relLogisticsInfo;
    private ImageView iv_pic;
    private TextView tv_black;
    private TextView text_logistics_logistics_tip;
    private LinearLayout logisticsList;
    private TextView textOrderNull;
    private TextView textLogisticsid;
    private TextView textState;
    private Button logisticsid_copy;
    private ClipData myClip;
    private ClipboardManager myClipboard;
	private TextView tv_logisticscorp;
    LogisticsBean data;
    
    private String orderid = "";

    /**
     * Touches views bound in onCreateView, so it must not be called before that; it does not clear
     * the timeline rows.
     */
    public void hideView() {
        textOrderNull.setVisibility(View.VISIBLE);
        relLogisticsInfo.setVisibility(View.GONE);
        text_logistics_logistics_tip.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.logisticsinfoactivity, null);
        }
        logisticsBody = (RelativeLayout) view;


        relLogisticsInfo = (RelativeLayout) logisticsBody.findViewById(R.id.rel_logistics_info);
        iv_pic = (ImageView) logisticsBody.findViewById(R.id.iv_pic);
        tv_black = (TextView) logisticsBody.findViewById(R.id.tv_black);
        text_logistics_logistics_tip = (TextView) logisticsBody.findViewById(R.id.text_logistics_logistics_tip);
        logisticsList = (LinearLayout) logisticsBody.findViewById(R.id.lin_logisticsl_list);
        textOrderNull = (TextView) logisticsBody.findViewById(R.id.textOrderNull);
        textLogisticsid = (TextView) logisticsBody.findViewById(R.id.text_logistics_logisticsid);
        textState = (TextView) logisticsBody.findViewById(R.id.text_logistics_logisticsstate);
        tv_logisticscorp = (TextView) logisticsBody.findViewById(R.id.tv_logisticscorp);
        // Fetched once per onCreateView and kept for the copy button's listener.
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        logisticsid_copy = (Button) logisticsBody.findViewById(R.id.text_logistics_logisticsid_copy);
        logisticsid_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Copies whatever refreshUI last put into textLogisticsid, read at click time
                // rather than at bind time.
                myClip = ClipData.newPlainText("text", textLogisticsid.getText());
                myClipboard.setPrimaryClip(myClip);
                ToastUtil.showToast(mContext, "复制成功", 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // INVISIBLE keeps the button's layout space; refreshUI makes it visible only for a
        // non-blank tracking number.
        logisticsid_copy.setVisibility(View.INVISIBLE);

        // Needs the arguments to hold a LogisticsBean under "data"; the cast fails for any other
        // type.
        refreshUI((LogisticsBean) getArguments().getSerializable("data"));

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These lifecycle overrides each call super first and then forward the event to the
        // analytics helper.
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
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    protected void process(Bundle bundle) {

    }

    /**
     * Only ever shows views and never hides them again, so calling it a second time with fewer
     * details leaves earlier visibility in place.
     */
    public void refreshUI(Object object) {
        LogisticsBean logBean = (LogisticsBean) object;

        // logisticsid must be non-null because trim() is called on it; a value such as "  " trims
        // to "" and leaves the button hidden.
        if (!"".equals(logBean.logisticsid.trim())) {
            logisticsid_copy.setVisibility(View.VISIBLE);
        }

        textLogisticsid.setText(logBean.logisticsid);
        textState.setText(logBean.state);
        tv_logisticscorp.setText(logBean.logisticscorp);

        // productNum must parse as an int when it is non-empty: "3" shows "3件商品", while "1" leaves
        // tv_black untouched.
        if (!TextUtils.isEmpty(logBean.productNum) && Integer.parseInt(logBean.productNum) > 1) {
            tv_black.setVisibility(View.VISIBLE);
            tv_black.setText(logBean.productNum + "件商品");
        }

        if (!TextUtils.isEmpty(logBean.picUrl)) {
            ImageUtils.loadImage(mContext, logBean.picUrl, iv_pic);
        }

        DebugLog.logLongErrorAlt("logBean==" + logBean.toString());
        // Clearing the rows first keeps repeated refreshes from stacking duplicate timeline
        // entries.
        logisticsList.removeAllViews();
        if (logBean.followList != null && logBean.followList.size() > 0) {
            for (int i = 0; i < logBean.followList.size(); i++) {
                LogisticsBean.TimeInfo info = logBean.followList.get(i);

                RelativeLayout logisticstimeinfo = (RelativeLayout) mContext.getLayoutInflater().inflate(
                        R.layout.logisticsinfoactivity_item, null);
                TextView time = (TextView) logisticstimeinfo.findViewById(R.id.text_tip);
                // Each row shows the entry's time, a line break, then its description.
                time.setText(info.time + "\n" + info.info);
                // Only the first entry (i == 0) is highlighted in red with the alternate left
                // marker; later rows keep the item layout's defaults.
                if (i == 0) {
                    time.setTextColor(0xffff3300);
                    logisticstimeinfo.findViewById(R.id.left_layout_1).setVisibility(View.VISIBLE);
                    logisticstimeinfo.findViewById(R.id.left_layout_2).setVisibility(View.GONE);
                }
                logisticsList.addView(logisticstimeinfo);
            }

            // A non-empty timeline also reveals the info block and the tip, and hides the no-order
            // text.
            logisticsList.setVisibility(View.VISIBLE);
            textOrderNull.setVisibility(View.GONE);
            relLogisticsInfo.setVisibility(View.VISIBLE);
            text_logistics_logistics_tip.setVisibility(View.VISIBLE);
        } else {
            // For a null or empty list only the list itself is hidden; textOrderNull and the info
            // block keep their earlier visibility.
            logisticsList.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
