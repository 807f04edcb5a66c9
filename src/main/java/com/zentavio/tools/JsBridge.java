/*
 * Exposes methods to JavaScript running in a WebView, so the page can open the native address and
 * photo pickers, start sharing, launch WeChat or Alipay payments, and push its title and share
 * data back to the host screen. The page calls these methods on a thread other than the UI thread,
 * so share handling is posted with runOnUiThread and Alipay runs on its own thread. When a
 * JsCallback is set, title and share data go to it. Otherwise they are written into Html5Activity
 * views, so activity must then be an Html5Activity.
 */
package com.zentavio.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.photoselector.ui.PhotoSelectorActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CAddressListActivity;
import com.zentavio.activity.Html5Activity;
import com.zentavio.bean.H5ShareDataBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.WXParamBean;

import java.util.Map;

public class JsBridge {
    Context context;

    BaseActivity activity;

    private int shareType;

    /**
     * Filled on the UI thread by invokeAppShareMethod and read later, when the user picks a target
     * in the share dialog.
     */
    H5ShareDataBean shareData;

    UMShareListener shareListener;

    TextView titleView;

    /**
     * When non-null, setShareInfo and setAppTitle hand their values to this callback instead of
     * touching Html5Activity views.
     */
    private JsCallback htmlCallback;

    public JsBridge(Context context) {
        this.context = context;
    }

    public JsBridge(BaseActivity activity, TextView titleView,
                    UMShareListener listener) {
        this.activity = activity;
        this.shareListener = listener;
        this.titleView = titleView;
    }

    public JsBridge(BaseActivity activity, JsCallback htmlCallback,
                    UMShareListener listener) {
        this.activity = activity;
        this.shareListener = listener;
        this.htmlCallback = htmlCallback;
    }

    public JsBridge(BaseActivity activity, UMShareListener listener) {
        this.activity = activity;
        this.shareListener = listener;
    }

    /**
     * 跳转到地址管理
     */
    @JavascriptInterface
    public void toAppAddress() {
        DebugLog.logLongError("__________________________________________________");
        // Only a logged-in user reaches the address list; otherwise the call does nothing and the
        // page gets no reply. The result comes back through the activity's onActivityResult with
        // request code 0.
        if (UserEntityBean.getInstance().isValid()) {
            Intent intent = new Intent(activity, CAddressListActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("type", 3);
            intent.putExtra("addressid", "");
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * 跳转到图片选择
     */
    @JavascriptInterface
    public void toAppPictrue() {
        Intent intentFront = new Intent(activity, PhotoSelectorActivity.class);
        // Limits the picker to one photo; its result returns to the activity under request code
        // 102.
        intentFront.putExtra("key_max", 1);
        intentFront.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intentFront.putExtra("photoselectortype", 1);
        activity.startActivityForResult(intentFront, 102);
    }

    /**
     * 可以直接调用的android接口
     */
    @JavascriptInterface
    public void invokeAppShareMethod(final String shareInfo) {
        DebugLog.logLongErrorAlt("H5分享按钮 shareInfo--->" + shareInfo);
        try {
            // Empty input returns at once; any other input is parsed later, on the UI thread.
            if (TextUtils.isEmpty(shareInfo)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareData = new Gson().fromJson(shareInfo, H5ShareDataBean.class);
                    if (shareData != null) {
                        shareType = shareData.share_type;
                        // share_type picks the path: 0 shows the share dialog and passes the
                        // chosen flag to shareByType, 1 to 5 share straight to one platform, and
                        // any other value does nothing. For example, {"share_type":2,...} goes to
                        // shareToWeixinCircle.
                        if (shareType == 0) {
                            ShareDialogUtils.getInstance(activity).showShareDialog(
                                    activity,
                                    new ShareDialogUtils.ShareResultListener() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void result(int flag) {
                                            ShareUtils.shareByType(activity, flag, shareData.title, shareData.desc, shareData.share_url, shareData.img_url, shareListener);
                                        }
                                    }, 1);
                        } else if (1 == shareType) {
                            ShareUtils.shareToWeixin(ShareUtils.buildShareInfo(activity, shareData.title, shareData.desc, shareData.share_url, shareData.img_url), shareListener);
                        } else if (2 == shareType) {
                            ShareUtils.shareToWeixinCircle(ShareUtils.buildShareInfo(activity, shareData.title, shareData.desc, shareData.share_url, shareData.img_url), shareListener);
                        } else if (3 == shareType) {
                            ShareUtils.shareToWeibo(ShareUtils.buildShareInfo(activity, shareData.title, shareData.desc, shareData.share_url, shareData.img_url), shareListener);
                        } else if (4 == shareType) {
                            ShareUtils.shareToQQ(ShareUtils.buildShareInfo(activity, shareData.title, shareData.desc, shareData.share_url, shareData.img_url), shareListener);
                        } else if (5 == shareType) {
                            ShareUtils.shareToQZone(ShareUtils.buildShareInfo(activity, shareData.title, shareData.desc, shareData.share_url, shareData.img_url), shareListener);
                        }
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * 可以直接调用的android接口
     */
    @JavascriptInterface
    public void wechatPay(String payparams) {
        DebugLog.logLongError("====" + payparams);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER");
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Payment is sent only when the WeChat app is installed and reports at least the required
        // API level; otherwise nothing is sent and the page gets no reply.
        if (msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= 570425345) {
            // WXParamBean parses the raw payparams string, and each of its fields is copied into
            // the PayReq.
            WXParamBean wx = new WXParamBean(payparams);
            PayReq req = new PayReq();
            req.appId = wx.appId;
            req.partnerId = wx.partnerId;
            req.prepayId = wx.prepayId;
            req.nonceStr = wx.nonceStr;
            req.timeStamp = wx.timeStamp;
            req.packageValue = wx.packageInfo;
            req.sign = wx.sign;
            msgApi.sendReq(req);
            // Set only after a request has actually been sent.
            Html5Activity.isWechatPay = true;
        }
    }

    /**
     * 可以直接调用的android接口
     */
    @JavascriptInterface
    public void alipayH5(final String payparams) {
        DebugLog.logLongError("====" + payparams);
        // payV2 blocks until the payment flow ends, so it runs on a new thread rather than on the
        // calling one.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The result map is only logged; the page's alipayCallback() runs whatever the
                // outcome and does not receive the result.
                Map<String, String> result = alipay.payV2(payparams, true);
                DebugLog.printDebug("alipay.pay   result==" + result.toString());
                DebugLog.logLongError("==result==" + result.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // WebView calls must run on the UI thread, hence the post; the cast
                        // requires activity to be an Html5Activity.
                        WebView wv = ((Html5Activity) activity).getWebView();
                        // JSHookAop.loadUrl is given the same WebView and URL before the WebView's
                        // own loadUrl runs.
                        JSHookAop.loadUrl(wv, "javascript:alipayCallback()");
                        wv.loadUrl("javascript:alipayCallback()");
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @JavascriptInterface
    public void setShareInfo(String shareInfo) {
        DebugLog.logLongErrorAlt(htmlCallback + "setShareInfo--h5传递分享的信息-sss--" + shareInfo);
        // With a callback, the raw string is always forwarded, even when empty or "OFF". Only
        // other values are also parsed into MyApplication.shareBean.
        if (htmlCallback != null) {
            htmlCallback.setShare(shareInfo);
            if (!TextUtils.isEmpty(shareInfo) && !"OFF".equals(shareInfo)) {
                MyApplication.shareBean = new Gson().fromJson(shareInfo, H5ShareDataBean.class);
            }
        } else {
            try {
                if (!TextUtils.isEmpty(shareInfo)) {
                    // Without a callback, "OFF" hides the getTextNextSecond view. Any other
                    // non-empty value shows that view and stores the parsed share data, and an
                    // empty string changes nothing.
                    if ("OFF".equals(shareInfo)) {
                        if (((Html5Activity) activity).getTextNextSecond() != null) {
                            ((Html5Activity) activity).getTextNextSecond().setVisibility(View.GONE);
                        }
                    } else {
                        if (((Html5Activity) activity).getTextNextSecond() != null) {
                            ((Html5Activity) activity).getTextNextSecond().setVisibility(View.VISIBLE);
                        }
                        DebugLog.logLongErrorAlt("shareInfo--->" + shareInfo);
                        MyApplication.shareBean = new Gson().fromJson(shareInfo, H5ShareDataBean.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 可以直接调用的android接口
     */
    @JavascriptInterface
    public void setAppTitle(String title) {
        if (htmlCallback != null) {
            htmlCallback.setTitle(title);
        } else {
            // Without a callback, the title goes to the Html5Activity title view; concatenating
            // with an empty string shows a null title as the text null.
            DebugLog.logLongError("tile_____s___====" + title);
            ((Html5Activity) activity).getTextTitle().setText(title + "");
        }
    }

    /**
     * Replacing the callback changes where later setShareInfo and setAppTitle calls send their
     * values.
     */
    public void setHtmlInterFace(JsCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    /**
     * Lets a host other than Html5Activity receive the page's share info and title.
     */
    public interface JsCallback {
        void setShare(String shareInfo);

        void setTitle(String title);
    }
}
