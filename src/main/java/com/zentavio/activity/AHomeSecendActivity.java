/*
 * Hosts the second-level home page fragment for an activity ID given in the launching intent,
 * under a header with a back button and a share button. createLinearBody reads activeId, then adds
 * the fragment with that ID or reuses one already attached under its tag. The fragment hands its
 * page data back through SendMessageValue, which stores it in MyApplication.data. Sharing goes
 * from a permission check to the share dialog, then either to a long-image screen for type 5 or to
 * GET request 201605241, and inflateContentViews passes any ProductShareBean response to
 * ShareUtils with a listener that toasts the outcome and logs a per-platform analytics event.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.fragment.AHomeSecondFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ShareUtils;

import java.util.HashMap;
import java.util.Map;

public class AHomeSecendActivity extends BaseActivity implements
        View.OnClickListener, AHomeSecondFragment.CallBackValue {
    public RelativeLayout activityHead;
    public TextView textTitle;
    AHomeSecondFragment homeFragment;
    /**
     * Read in createLinearBody; the fragment arguments, the share request and the QR link all use
     * it, so it must be set before the share button works.
     */
    String activeId;
    HomePageBean data;

    @Override
    public void SendMessageValue(HomePageBean data) {
        // Keeps the latest page data in a static field of MyApplication, where it outlives this
        // activity; the log line below calls toString, so a null data throws.
        MyApplication.data = data;
        DebugLog.logLongErrorAlt("二级首页---data---" + data.toString());
    }

    @Override
    public View createHead() {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.activity_head, null);
        textTitle = (TextView) activityHead.findViewById(R.id.title);
        textTitle.setText("");
        TextView textBack = (TextView) activityHead
                .findViewById(R.id.textBack);
        textBack.setVisibility(View.VISIBLE);
        textBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView textRight = (TextView) activityHead
                .findViewById(R.id.textNextSecond);
        // The share button is drawn by its background selector, so its text is cleared.
        textRight.setBackgroundResource(R.drawable.pro_share_selector);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("");
        textRight.setOnClickListener(this);
        return activityHead;
    }

    @Override
    protected View createLinearBody() {
        activeId = this.getIntent().getStringExtra("activeId");
        RelativeLayout activityBody = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.activity_home_secend, null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up by tag reuses a fragment the manager already holds, for instance after the
        // activity is recreated, so only a new fragment is given the activeId argument and added;
        // adding again would stack a second copy.
        homeFragment = (AHomeSecondFragment) fm.findFragmentByTag("AHomeSecondFragment");
        if (homeFragment == null) {
            homeFragment = new AHomeSecondFragment();
            Bundle bundle = new Bundle();
            bundle.putString("activeId", activeId);
            homeFragment.setArguments(bundle);
            ft.add(R.id.id_content, homeFragment, "AHomeSecondFragment");
        }
        ft.show(homeFragment);
        // commitAllowingStateLoss does not throw if the state was already saved, at the cost of
        // the transaction being lost on restore.
        ft.commitAllowingStateLoss();
        return activityBody;
    }

    /**
     * Set by the share dialog callback before getShareContent runs, and read by
     * inflateContentViews when the share content arrives.
     */
    private int shareType;

    public void getShareContent() {
        mRequestTask = new ActivityResponseHandler(this);

        Map<String, String> map = new HashMap<String, String>();
        map.put("activeId", activeId);
        mRequestTask.request(ApiClient.TYPE_GET, 201605241, map);

    }

    @Override
    @SuppressLint("NewApi")
    public void inflateContentViews(Object object) {
        super.inflateContentViews(object);
        // Only share content responses start a share; other response types stop after the base
        // handling.
        if (object instanceof ProductShareBean) {
            ProductShareBean productShareBean = (ProductShareBean) object;
            ShareUtils.shareProduct(this, shareType, productShareBean,
                    umShareListener);
        }
    }

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish its callbacks for the platform app it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.textNextSecond: {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90003");

                // When checkPermission is true, permission is requested and the dialog is not
                // shown; the click is tracked here because the return skips the tracking call at
                // the end.
                if (checkPermission()) {
                    requestPermissionFile();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ShareDialogUtils.getInstance(this).showShareDialog(this,
                        new ShareDialogUtils.ShareResultListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void result(int type) {
                                shareType = type;
                                // Type 5 opens the long-image screen with a QR link of
                                // productPrefixUrl followed directly by activeId; every other type
                                // fetches share content from the server first.
                                if (shareType == 5) {
                                    Intent intent = new Intent(
                                            AHomeSecendActivity.this,
                                            LongImage4HomeSecondActivity.class);
                                    intent.putExtra("qrcode", ApiClient.productPrefixUrl + activeId);
                                    startActivity(intent);
                                } else {
                                    getShareContent();
                                }

                            }
                        }, 0);
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        // Holds the last toast text; each callback overwrites it.
        String result = "";

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // 分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            result = getResources().getString(R.string.errcode_success);
            Toast.makeText(AHomeSecendActivity.this, result, Toast.LENGTH_SHORT).show();
            // Success on WEIXIN, WEIXIN_CIRCLE, SINA, QQ or QZONE logs its own event ID; any other
            // platform only shows the toast.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90014");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90011");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90017");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90020");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90023");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            result = getResources().getString(R.string.errcode_deny);
            Toast.makeText(AHomeSecendActivity.this, result, Toast.LENGTH_SHORT).show();
            // Failures log a separate event ID for each platform, in the same platform order as
            // success.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90015");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90012");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90018");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90021");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(AHomeSecendActivity.this, "90024");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel only shows a toast and logs no event.
            result = getResources().getString(R.string.errcode_cancel);
            Toast.makeText(AHomeSecendActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    };
}
