/*
 * Shows a three-tab flash-sale screen. onCreate builds the tabs and header, then asks
 * SeckillPresenter for the list, passing the sale type and optional channel id from the intent.
 * The presenter answers through responseSeckill or onFail. A successful answer is stored, selects
 * the tab whose channel type matches the requested one, renames the tabs after the channels and is
 * pushed to the registered sendFragmentData receiver. onTabChanged keeps the header title in step
 * with the chosen tab, and the share button fetches share data for the first sale item before
 * sharing it in inflateContentViews.
 */
package com.zentavio.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.activity.view.SeckillView;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.fragment.BrandSeckillFragment;
import com.zentavio.fragment.ShoesBagSeckillFragment;
import com.zentavio.fragment.SportsSeckillFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.persenter.SeckillPresenter;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class SeckillActivity extends BaseActivity implements TabHost.OnTabChangeListener, SeckillView {
    private FragmentTabHost mTabHost;
    private TextView textTitle;
    /**
     * Tab ids are these titles, and the leading spaces make them 4, 5 and 6 characters long;
     * onTabChanged tells the tabs apart only by that length, so the spaces must stay.
     */
    private String[] mTabTitle = new String[] { "品牌秒杀", " 鞋包秒杀", "  运动秒杀" };
    /**
     * This array and the title and icon arrays are read in parallel by index, so they must keep
     * the same length and order.
     */
    private Class[] mFragments = new Class[] { BrandSeckillFragment.class, ShoesBagSeckillFragment.class, SportsSeckillFragment.class };
    private int[] mTabIcon = new int[] { R.drawable.tab_brand, R.drawable.tab_shoes_bag, R.drawable.tab_brand };
    private SeckillPresenter seckillPersenter;
    private UBuyListBean ubuyListBean;
    /**
     * Receiver of each response; only one is held, and a later setSendFragmentData replaces it.
     */
    private sendFragmentData sendFragmentData;
    private String seckillid;
    /**
     * Sale type from the intent; 0 means none, in which case the request asks for type 1 and no
     * tab is preselected.
     */
    private int seckilltype = 0;
    private int type = 0;//当前tab下标
    /**
     * Set to true once the request has finished, whether it succeeded or failed; it is never reset
     * here.
     */
    public boolean isInitData = false;
    /**
     * Title views of the tabs, filled by getTabView so that responseSeckill can rename them; sized
     * for the three tabs.
     */
    private TextView[] text = new TextView[3];

    @Override
    protected void initialize() {
    }

    /**
     * Callback through which the activity pushes the loaded bean and the index of the tab to show;
     * senData(null, 0) is sent when the response has no channels.
     */
    public interface sendFragmentData {
        void senData(UBuyListBean ubuyDetailsListBean, int flag);
    }

    private View getTabView(int index) {
        View view = getLayoutInflater().inflate(R.layout.tab_main_indicator, null);
        TextView tabTitle = (TextView) view.findViewById(R.id.tab_title);
        // Keeps the title view so the tab label can later be replaced by the channel name.
        text[index] = tabTitle;
        tabTitle.setText(mTabTitle[index]);
        ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
        icon.setImageResource(mTabIcon[index]);
        return view;
    }

    private void initTab() {
        // Adds one tab per fragment class, and each tab's title doubles as its id, which
        // onTabChanged relies on.
        for (int i = 0; i < mFragments.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTabTitle[i]).setIndicator(getTabView(i));
            mTabHost.addTab(tabSpec, mFragments[i], null);
            mTabHost.setTag(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_new);
        seckillid = getIntent().getStringExtra("seckillid");
        seckilltype = getIntent().getIntExtra("seckilltype", 0);
        DebugLog.logLongError("Seckillid==" + seckillid + "--seckilltype==" + seckilltype);
        // 实例化tabhost
        mTabHost = (FragmentTabHost) super.findViewById(android.R.id.tabhost);
        // FragmentTabHost must be set up with the fragment manager and content container before
        // initTab adds any tab.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.contentLayout);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The listener is attached before the tabs exist, so adding the first tab can already call
        // onTabChanged; ubuyListBean is still null then, so only the tracking call runs.
        mTabHost.setOnTabChangedListener(this);
        viewHead();
        initTab();
        seckillPersenter = new SeckillPresenter();
        seckillPersenter.setView(this);
        // Runs last because it needs the presenter created just above.
        sendRequestAndRefreshUi();
    }

    @Override
    @SensorsDataInstrumented
    public void onTabChanged(String tabId) {
        // Before any response arrives nothing changes here, so the header keeps the text set in
        // viewHead.
        if (ubuyListBean != null && ubuyListBean.channels != null) {
            // Example: the first title has 4 characters, so selecting it shows channel 0's name;
            // the third has 6, so it shows channel 2's name or clears the title when fewer than
            // three channels came back.
            if (tabId.length() == 4) {
                if (ubuyListBean.channels.size() > 0) {
                    textTitle.setText(ubuyListBean.channels.get(0).channelName);
                }
            } else if (tabId.length() == 5) {
                if (ubuyListBean.channels.size() > 1) {
                    textTitle.setText(ubuyListBean.channels.get(1).channelName);
                }
            } else if (tabId.length() == 6) {
                if (ubuyListBean.channels.size() > 2) {
                    textTitle.setText(ubuyListBean.channels.get(2).channelName);
                } else {
                    textTitle.setText("");
                }
            }
        }
        SensorsDataAutoTrackHelper.trackTabHost(tabId);
    }

    @Override
    public void responseSeckill(UBuyListBean ubuyListBean) {
        try {
            isInitData = true;
            dismissLoadingDialog();
            // Stored before the tab is switched below, so the onTabChanged call triggered by
            // setCurrentTab already sees the new channels.
            this.ubuyListBean = ubuyListBean;
            if (sendFragmentData != null && ubuyListBean.channels.size() > 0) {
                // Example: with seckilltype 2 and channel secKillType values "1" and " 2 ", the
                // trimmed text matches at index 1, so tab 1 is selected and type becomes 1; with
                // no match, type keeps its previous value.
                if (seckilltype > 0) {
                    for (int i = 0; i < this.ubuyListBean.channels.size(); i++) {
                        DebugLog.logLongError(seckilltype + "--" + this.ubuyListBean.channels.get(i).secKillType.trim());
                        DebugLog.logLongError(i + "==" + ("" + seckilltype).equals(this.ubuyListBean.channels.get(i).secKillType.trim()));
                        if (("" + seckilltype).equals(this.ubuyListBean.channels.get(i).secKillType.trim())) {
                            type = i;
                            mTabHost.setCurrentTab(i);
                            break;
                        }
                    }
                }
                // Pushed only when a receiver is registered; otherwise the data stays in
                // ubuyListBean and can be read through getUbuyListBean and getType.
                sendFragmentData.senData(this.ubuyListBean, type);
            } else if (sendFragmentData != null) {
                sendFragmentData.senData(null, 0);
            }

            // Renames each tab after its channel in order. The header takes the name at position
            // seckilltype - 1, so seckilltype 2 shows channel 1's name whatever match was found
            // above.
            for (int i = 0; i < this.ubuyListBean.channels.size(); i++) {
                text[i].setText(this.ubuyListBean.channels.get(i).channelName);
                if (seckilltype != 0 && i == seckilltype - 1) {
                    textTitle.setText(this.ubuyListBean.channels.get(i).channelName);
                }
            }

            // A response marked as error still has its channels applied above, and then the string
            // "0" is posted on the default event bus.
            if (this.ubuyListBean.response.equals("error")) {
                EventBus.getDefault().post("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail() {
        dismissLoadingDialog();
        // Set here as well, so the flag means only that the request is over, not that data
        // arrived.
        isInitData = true;
    }

    public void sendRequestAndRefreshUi() {
        RequestParams params = new RequestParams();
        // Example: seckilltype 3 sends secKillType=3, while 0 sends 1; channelId is added only for
        // a non-empty seckillid.
        params.addQueryStringParameter("secKillType", seckilltype > 0 ? seckilltype + "" : "1");
        if (!TextUtils.isEmpty(seckillid)) {
            params.addQueryStringParameter("channelId", seckillid);
        }
        seckillPersenter.requestSeckill(params);
    }

    public void setSendFragmentData(sendFragmentData sendFragmentData) {
        this.sendFragmentData = sendFragmentData;
    }

    public UBuyListBean getUbuyListBean() {
        return ubuyListBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void viewHead() {
        textTitle = (TextView) findViewById(R.id.title);
        textTitle.setText("品牌秒杀");
        TextView textBack = (TextView) findViewById(R.id.textBack);
        textBack.setVisibility(View.VISIBLE);
        textBack.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView textNextSecond = (TextView) findViewById(R.id.textNextSecond);
        // The right-hand header button becomes the share button, shown as an icon background with
        // no text.
        textNextSecond.setBackgroundResource(R.drawable.pro_share_selector);
        textNextSecond.setVisibility(View.VISIBLE);
        textNextSecond.setText("");
        textNextSecond.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                // When checkPermission() returns true, the file permission request is made and the
                // share dialog is not shown on this click.
                if (checkPermission()) {
                    requestPermissionFile();
                } else {
                    ShareDialogUtils.getInstance(SeckillActivity.this)
                    .showShareDialog(SeckillActivity.this, new ShareDialogUtils.ShareResultListener() {
                        @Override
                        public void result(int type) {
                            // The platform type chosen in the dialog is carried into
                            // getShareContent.
                            getShareContent(type);
                        }
                    }, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

    }

    /**
     * Platform chosen in the share dialog, kept between the share-data request and the reply
     * handled in inflateContentViews.
     */
    int shareType;

    //分享内容获取
    public void getShareContent(int shareType) {
        // Stored first because the share itself happens later, when the reply reaches
        // inflateContentViews.
        this.shareType = shareType;
        String SecKillId = null;
        // The id comes from the first item of listDatas, else from the first of startingList; if
        // neither gives a non-empty id, no request is made and the click has no further effect.
        if (ubuyListBean != null && ubuyListBean.listDatas != null && ubuyListBean.listDatas.size() != 0) {
            SecKillId = ubuyListBean.listDatas.get(0).secKillId;
        } else if (ubuyListBean != null && ubuyListBean.startingList != null && ubuyListBean.startingList.size() != 0) {
            SecKillId = ubuyListBean.startingList.get(0).secKillId;
        }

        if (!TextUtils.isEmpty(SecKillId)) {
            mRequestTask = new ActivityResponseHandler(SeckillActivity.this);
            Map<String, String> f = new HashMap<String, String>();
            f.put("SecKillId", SecKillId);
            mRequestTask.request(ApiClient.TYPE_GET, 201607150, f);
        }
    }

    @Override
    public void inflateContentViews(Object o) {
        super.inflateContentViews(o);
        // Only share-data replies start a share; other objects are left to the base class.
        if (o instanceof ProductShareBean) {
            ProductShareBean shareBean = (ProductShareBean) o;
           ShareUtils.shareProduct(this, shareType, shareBean, umShareListener);
        }
    }

    /**
     * Reports the share outcome with a toast. Success or error on the five listed platforms also
     * logs a per-platform analytics event, while other platforms and cancellations log none.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Holds the text of the latest toast, overwritten by each callback.
        String result = "";

        @Override
        public void onResult(SHARE_MEDIA platform) {
            result = SeckillActivity.this.getResources().getString(R.string.errcode_success);
            Toast.makeText(SeckillActivity.this, result, Toast.LENGTH_SHORT).show();
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90014");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90011");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90017");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90020");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90023");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            result = SeckillActivity.this.getResources().getString(R.string.errcode_deny);
            Toast.makeText(SeckillActivity.this, result, Toast.LENGTH_SHORT).show();
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90015");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90012");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90018");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90021");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(SeckillActivity.this, "90024");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            result = SeckillActivity.this.getResources().getString(R.string.errcode_cancel);
            Toast.makeText(SeckillActivity.this, result, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
}
