/*
 * Shares web links to social platforms through the Umeng share library and copies links to the
 * clipboard. Callers pass either a product bean to shareProduct or plain strings to shareByType.
 * Both turn a location code into a ShareInfo through buildShareInfo, which fills in defaults for
 * empty fields, and then call one shareTo method. That method wraps the info in a UMWeb card and
 * fires a ShareAction. The listener from createShareListener shows a toast for each outcome and
 * reports success and error per platform as analytics events.
 */
package com.zentavio.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.view.ToastUtil;

public class ShareUtils {

    /**
     * Returns true only when it had to ask for storage permission. It returns false when activity
     * is null or when both permissions are already granted. The result of the request comes back
     * through the activity's permission callback with request code 11.
     */
    private static boolean requestStoragePermissions(Activity activity) {
        if (activity == null) {
            return false;
        }

        // Read and write access are both checked. If either one is missing, both are requested
        // together.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 11);
            return true;
        }
        return false;
    }

    /**
     * Each call returns a new listener bound to the given activity. Every callback uses that
     * activity for resources and toasts, so the activity must still exist when the share finishes.
     */
    public static UMShareListener createShareListener(final Activity activity) {
        return new UMShareListener() {
            // Holds the text of the latest toast. Each callback overwrites it just before showing
            // the toast.
            String lastMessage = "";


            @Override
            public void onResult(SHARE_MEDIA platform) {
                lastMessage = activity.getResources().getString(R.string.errcode_success);
                Toast.makeText(activity, lastMessage, Toast.LENGTH_SHORT).show();
                DebugLog.logLongErrorAlt("hahha----分享成功了");


                // Each of the five listed platforms reports its own success event id. Any other
                // platform gets the toast but no event.
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    MobclickAgent.onEvent(activity, "90014");
                } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    MobclickAgent.onEvent(activity, "90011");
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    MobclickAgent.onEvent(activity, "90017");
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    MobclickAgent.onEvent(activity, "90020");
                } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                    MobclickAgent.onEvent(activity, "90023");
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                lastMessage = activity.getResources().getString(R.string.errcode_deny);
                Toast.makeText(activity, lastMessage, Toast.LENGTH_SHORT).show();


                // Error events use ids separate from the success ones. A cancel shows a toast but
                // records no event.
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    MobclickAgent.onEvent(activity, "90015");
                } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    MobclickAgent.onEvent(activity, "90012");
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    MobclickAgent.onEvent(activity, "90018");
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    MobclickAgent.onEvent(activity, "90021");
                } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                    MobclickAgent.onEvent(activity, "90024");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                lastMessage = activity.getResources().getString(R.string.errcode_cancel);
                Toast.makeText(activity, lastMessage, Toast.LENGTH_SHORT).show();
            }

            // Starting a share gives no feedback. Only result, error and cancel show a toast.
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };
    }


    /**
     * Plain holder that buildShareInfo fills and that the shareTo methods and copyLink read.
     * activity must be set, because every one of those methods uses it.
     */
    public static class ShareInfo {
        public Activity activity;
        public String title;//分享的标题
        public String content;//分享的主要内容
        public String url;//分享的链接
        public UMImage image;//分享的图片
    }

    /**
     * 构造分享的信息
     *
     * @param activity
     * @param title
     * @param content
     * @param url
     * @param image
     * @return
     */
    public static ShareInfo buildShareInfo(Activity activity, String title, String content, String url, String image) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.activity = activity;

        shareInfo.title = title;
        shareInfo.content = content;
        shareInfo.url = url;


        // Null and empty both count as missing. So a deliberate "", as shareProduct passes for the
        // Weibo title, is still replaced by the default title.
        if (TextUtils.isEmpty(title)) {
            shareInfo.title = "示例商城";
        }
        if (TextUtils.isEmpty(content)) {
            shareInfo.content = "有好货！小伙伴们速速来围观！";
        }

        if (TextUtils.isEmpty(url)) {
            shareInfo.url = "https://m.shop.example";
        }

        // A non-empty image string is passed straight to UMImage. Otherwise the bundled share logo
        // drawable is used, so image is never left null.
        if (TextUtils.isEmpty(image)) {
            shareInfo.image = new UMImage(activity, R.drawable.zentavio_share_logo);
        } else {
            shareInfo.image = new UMImage(activity, image);
        }
        return shareInfo;
    }

    @SuppressLint("NewApi")
    public static void copyLink(ShareInfo shareInfo) {
        // Only the URL is copied. The title, content and image in shareInfo are ignored.
        ClipData clipData = ClipData.newPlainText("text", shareInfo.url);
        ClipboardManager cm = (ClipboardManager) shareInfo.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clipData);
        ToastUtil.showToast(shareInfo.activity, "复制成功", 1000);
    }

    /**
     * 分享到qq
     */
    public static void shareToQQ(ShareInfo shareInfo, UMShareListener umShareListener) {
        // Every shareTo method builds the same card from url, title, image and content. They
        // differ only in the target platform and in whether the content is also sent as text.
        UMWeb web = new UMWeb(shareInfo.url);
        web.setTitle(shareInfo.title);
        web.setThumb(shareInfo.image);
        web.setDescription(shareInfo.content);
        new ShareAction(shareInfo.activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * 分享到空间
     */
    public static void shareToQZone(ShareInfo shareInfo, UMShareListener umShareListener) {
        UMWeb web = new UMWeb(shareInfo.url);
        web.setTitle(shareInfo.title);
        web.setThumb(shareInfo.image);
        web.setDescription(shareInfo.content);
        // QZone, Weibo and WeChat moments send withText(content) alongside the card. QQ friends
        // and WeChat friends send only the card.
        new ShareAction(shareInfo.activity).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .withText(shareInfo.content)
                .withMedia(web)
                .share();
    }

    /**
     * 分享到微博
     */
    public static void shareToWeibo(ShareInfo shareInfo, UMShareListener umShareListener) {
        UMWeb web = new UMWeb(shareInfo.url);
        web.setTitle(shareInfo.title);
        web.setThumb(shareInfo.image);
        web.setDescription(shareInfo.content);
        new ShareAction(shareInfo.activity).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .withText(shareInfo.content)
                .withMedia(web)
                .share();
    }

    /**
     * 分享到微信好友
     */
    public static void shareToWeixin(ShareInfo shareInfo, UMShareListener umShareListener) {
        UMWeb web = new UMWeb(shareInfo.url);
        web.setTitle(shareInfo.title);
        web.setThumb(shareInfo.image);
        web.setDescription(shareInfo.content);
        new ShareAction(shareInfo.activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareToWeixinCircle(ShareInfo shareInfo, UMShareListener umShareListener) {
        UMWeb web = new UMWeb(shareInfo.url);
        web.setTitle(shareInfo.title);
        web.setThumb(shareInfo.image);
        web.setDescription(shareInfo.content);
        new ShareAction(shareInfo.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withText(shareInfo.content)
                .withMedia(web)
                .share();
    }


    /**
     * 此方法用于产品详情页分享
     *
     * @param activity
     * @param shareLocation 1：微信好友 2、7：微信朋友圈 3：新浪微博   4：QQ好友   5：QQ空间  6：剪切板分享
     * @param productShare
     * @param umShareListener
     */
    public static void shareProduct(Activity activity, int shareLocation, ProductShareBean productShare, UMShareListener umShareListener) {
        // Locations 1 to 5 clear BaseActivity.isShare and log an analytics event before sharing.
        // Location 6 does neither, and any other value does nothing. Locations 2 and 7 take the
        // same path to WeChat moments.
        if (shareLocation == 1) {
            BaseActivity.isShare = false;
            MobclickAgent.onEvent(activity, "90013");
            // Both WeChat paths read all four fields from getWeixinBean. Missing fields fall back
            // to the defaults in buildShareInfo.
            ShareInfo shareInfo = buildShareInfo(activity, productShare.getWeixinBean().getTitle(), productShare.getWeixinBean().getContent(), productShare.getWeixinBean().getHyperlink(), productShare.getWeixinBean().getImages());
            shareToWeixin(shareInfo, umShareListener);
        } else if (shareLocation == 2 || shareLocation == 7) {
            BaseActivity.isShare = false;
            MobclickAgent.onEvent(activity, "90010");
            ShareInfo shareInfo = buildShareInfo(activity, productShare.getWeixinBean().getTitle(), productShare.getWeixinBean().getContent(), productShare.getWeixinBean().getHyperlink(), productShare.getWeixinBean().getImages());
            shareToWeixinCircle(shareInfo, umShareListener);
        } else if (shareLocation == 3) {
            BaseActivity.isShare = false;
            MobclickAgent.onEvent(activity, "90016");
            //新浪微博不传标题，只分享weiboBean中的content内容
            ShareInfo shareInfo = buildShareInfo(activity, "", productShare.getWeiboBean().getContent(), productShare.getWeiboBean().getHyperlink(), productShare.getWeiboBean().getImages());
            shareToWeibo(shareInfo, umShareListener);
        } else if (shareLocation == 4) {
            BaseActivity.isShare = false;
            MobclickAgent.onEvent(activity, "90019");
            // QQ friends and QZone share the same getQQBean data; only the target platform
            // differs.
            ShareInfo shareInfo = buildShareInfo(activity, productShare.getQQBean().getTitle(), productShare.getQQBean().getContent(), productShare.getQQBean().getHyperlink(), productShare.getQQBean().getImages());
            shareToQQ(shareInfo, umShareListener);
        } else if (shareLocation == 5) {
            BaseActivity.isShare = false;
            MobclickAgent.onEvent(activity, "90022");
            ShareInfo shareInfo = buildShareInfo(activity, productShare.getQQBean().getTitle(), productShare.getQQBean().getContent(), productShare.getQQBean().getHyperlink(), productShare.getQQBean().getImages());
            shareToQZone(shareInfo, umShareListener);
        } else if (shareLocation == 6) {
            // Clipboard sharing copies the WeChat bean's hyperlink, or the default URL if that
            // hyperlink is empty.
            ShareInfo shareInfo = buildShareInfo(activity, "", "", productShare.getWeixinBean().getHyperlink(), "");
            copyLink(shareInfo);
        }
    }

    /**
     * 其他地方分享进行适配
     *
     * @param activity
     * @param shareLocation   1：微信好友 2：微信朋友圈 3：新浪微博   4：QQ好友   5：QQ空间  6：剪切板分享
     * @param title
     * @param content
     * @param htmlContentUrl
     * @param imageUrl
     * @param umShareListener
     */
    public static void shareByType(Activity activity, int shareLocation, String title, String content, String htmlContentUrl, String imageUrl, UMShareListener umShareListener) {
        // Uses the same location codes as shareProduct, except that 7 does nothing here. Every
        // case passes the caller's strings through buildShareInfo, so empty ones are replaced with
        // defaults. This method neither clears the isShare flag nor logs a location event.
        if (shareLocation == 1) {
            ShareInfo shareInfo = buildShareInfo(activity, title, content, htmlContentUrl, imageUrl);
            shareToWeixin(shareInfo, umShareListener);
        } else if (shareLocation == 2) {
            ShareInfo shareInfo = buildShareInfo(activity, title, content, htmlContentUrl, imageUrl);
            shareToWeixinCircle(shareInfo, umShareListener);
        } else if (shareLocation == 3) {
            ShareInfo shareInfo = buildShareInfo(activity, title, content, htmlContentUrl, imageUrl);
            shareToWeibo(shareInfo, umShareListener);
        } else if (shareLocation == 4) {
            ShareInfo shareInfo = buildShareInfo(activity, title, content, htmlContentUrl, imageUrl);
            shareToQQ(shareInfo, umShareListener);
        } else if (shareLocation == 5) {
            ShareInfo shareInfo = buildShareInfo(activity, title, content, htmlContentUrl, imageUrl);
            shareToQZone(shareInfo, umShareListener);
        } else if (shareLocation == 6) {
            ShareInfo shareInfo = buildShareInfo(activity, "", "", htmlContentUrl, "");
            copyLink(shareInfo);
        }
    }

}
