/*
 * Sends page-view hits as GET requests with utm-style query parameters to a tracking URL, and
 * keeps the app's launch counter and foreground state in step with them. track() and
 * onAppForeground() call sendTrackingRequest, which builds every parameter synchronously from the
 * builders below and then fires the request asynchronously. Device values (IP, udid, user agent)
 * are computed once and cached in static fields. The previous page URL and the time the app went
 * to background are kept in the "setting" SharedPreferences and read back by buildUtmr and
 * onAppForeground. MyApplication.StartupCount is set to 1 on a return to foreground, carried in
 * the cookie fields, and reset to 0 when a hit succeeds or the app goes to background.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ApiClient;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class AnalyticsTracker {
    public static final String LOG_TAG = "GA Debug - > > ";
    /**
     * The base host comes from the zentavio.host system property, falling back to the fixed host;
     * the path is appended in both cases.
     */
    private static String trackingUrl = System.getProperty("zentavio.host", "https://analytics.shop.example") + "/__track.gif";
    private static String ipAddress = "";
    /**
     * Public and mutable; it prefixes the __utma, __utmz and __utmv values.
     */
    public static String accountId = "YOUR_GA_ACCOUNT_ID";
    private static String userAgent = "";
    private static String deviceModel = "";
    private static String osVersion = "";
    private static String screenSize = "";
    /**
     * Cache for getIpAddress; an empty value means no address has been found yet.
     */
    private static String cachedIpAddress = "";
    private static String requestUrl = "";
    private static String imei = "";
    private static String macAddress = "";
    /**
     * Built once in getUdid as imei + "_" + macAddress.
     */
    private static String udid = "";

    /**
     * 发送页面统计请求，并记录当前页面为上一页
     */
    public static void track(Context activity,
                             String pageUrl,
                             String pageTitle,
                             String hasTrack) {
        // Hits are sent only when Debug_GA is false; the same flag gates onAppBackground and
        // onAppForeground.
        if (!MyApplication.Debug_GA){
            try {
                // The context must be a BaseActivity; a ClassCastException, like any other failure
                // here, is caught below and only logged. Saving after sending matters: the request
                // reads the previous page for utmr while building its parameters, so saving first
                // would report the current page as its own referrer.
                sendTrackingRequest((BaseActivity) activity, pageUrl, pageTitle, hasTrack);
                saveLastRequestUrl(activity, pageUrl);
            } catch (Exception e) {
                DebugLog.logLongInfo(LOG_TAG, "GATracking ERROR");
            }
        }
    }

    private static String currentTimeSeconds() {
        long mcurrentTime = System.currentTimeMillis();
        String mcurrentTime_str = String.valueOf(mcurrentTime);
        // Dropping the last three digits of the millisecond string equals integer division by
        // 1000, e.g. 12345678 ms gives "12345".
        String currentTime = mcurrentTime_str.substring(0, mcurrentTime_str.length() - 3);
        DebugLog.logLongInfo(LOG_TAG, "System.currentTimeMillis()aaa===" + mcurrentTime);
        DebugLog.logLongInfo(LOG_TAG, "mcurrentTime===" + currentTime);
        return currentTime;
    }

    public static String getIpAddress(final BaseActivity activity) {
        // The lookup runs only while the cache is empty, so an empty lookup result is retried on
        // the next call.
        if (TextUtils.isEmpty(cachedIpAddress))
            cachedIpAddress = DeviceUtils.getLocalIpAddress(activity);
        DebugLog.logLongInfo(LOG_TAG, "ip_address==" + cachedIpAddress);
        return cachedIpAddress;
    }


    private static long getBackgroundTime(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved, so onAppForeground treats the first return as far more
        // than 30 seconds after backgrounding.
        long lastTime = sharedPreferences.getLong("backgroundTime", 0);
        DebugLog.logLongErrorAlt("上次的时间==" + lastTime);
        return lastTime;
    }

    /**
     * requestUrl is only set and read through these two accessors; no tracking method here uses
     * it.
     */
    public static String getRequestUrl() {
        return requestUrl;
    }

    public static String getUdid(Context mContext) {
        // Built once per process; the three log lines still run on every call.
        if (TextUtils.isEmpty(udid)) {
            imei = DeviceUtils.getImei(mContext);
            macAddress = DeviceUtils.getMacAddress(mContext);
            udid = imei + "_" + macAddress;
        }
        DebugLog.logLongErrorAlt("imei--->" + imei);
        DebugLog.logLongErrorAlt("macAddress--->" + macAddress);
        DebugLog.logLongErrorAlt("udid--->" + udid);
        return udid;
    }

    /**
     * 得到user_agent
     */
    public static String getUserAgent() {
        // Built once; with cachedText "X", model "M", OS "9" and screen "S" the result is "Shopapp
        // X (M;android 9;S)".
        if (TextUtils.isEmpty(userAgent)) {
            deviceModel = DeviceUtils.getDeviceModel();
            osVersion = DeviceUtils.getOsVersion();
            screenSize = DeviceUtils.getScreenSize();
            userAgent = "Shopapp "
                    + AppConstants.cachedText + " ("
                    + deviceModel + ";android " + osVersion + ";"
                    + screenSize + ")";
        }
        return userAgent;
    }

    /**
     * 构建utm Cookie的utma参数
     *
     * @return utma 字符串
     */
    public static String buildUtma(Activity activity) {
        String currentTime = currentTimeSeconds();
        UserEntityBean userEntity = UserEntityBean.getInstance();
        String sessionId = "";
        // A logged-in user is identified by the session; otherwise the device udid is used.
        if (userEntity.isValid()) {
            sessionId = userEntity.getUserSession();
        } else {
            sessionId = getUdid(activity);
        }
        // The same seconds value fills all three time fields; with accountId A, session S, time
        // 100 and StartupCount 1 this gives "A.S.100.100.100.1".
        String utma_str = accountId + "." + sessionId + "." + currentTime
                + "." + currentTime + "." + currentTime + "."
                + MyApplication.StartupCount;
        DebugLog.logLongInfo(LOG_TAG, "__utma==" + utma_str);
        return utma_str;
    }

    /**
     * 构建utm的cookie部分
     *
     * @return utmcc
     */
    public static String buildUtmCookie(Activity activity) {
        // Each part reads the clock on its own, so their seconds can differ by one if a second
        // boundary falls between the calls.
        String utmccStr = "__utma=" + buildUtma(activity) + ";+__utmz="
                + buildUtmz(activity) + ";+__utmv="
                + buildUtmv(activity);
        DebugLog.logLongInfo(LOG_TAG, "utmcc===" + utmccStr);
        return utmccStr;
    }


    /**
     * 用当前时间（秒）作为utmn
     */
    public static String buildUtmn() {
        String utmn_str = currentTimeSeconds();
        DebugLog.logLongInfo(LOG_TAG, "utmn===" + utmn_str);
        return utmn_str;
    }


    /**
     * 构建utmp字符串
     */
    public static String buildUtmp(String pageUrl, String hasTrack) {
        String utmp_str = "";
        // hasTrack "1" makes both utmp and utmr go out empty.
        if ("1".equals(hasTrack))
            return utmp_str;
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.contains(ApiClient.mobileHost)) {
            utmp_str = pageUrl.split(ApiClient.mobileHost)[1];
        }
        DebugLog.logLongInfo(LOG_TAG, "utmp===" + utmp_str);
        return utmp_str;
    }

    /**
     * 构建utmr参数，当前请求的上一页，没有上一页时为空
     */
    public static String buildUtmr(Context mContext, String hasTrack) {
        String utmr_str = "";
        if ("1".equals(hasTrack))
            return utmr_str;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        String lastRequestURL = sharedPreferences.getString("lastRequestURL", "");
        // Only a stored URL containing mobileHost yields a referrer; anything else sends an empty
        // utmr.
        if (!TextUtils.isEmpty(lastRequestURL) && lastRequestURL.contains(ApiClient.mobileHost)) {
            String lastRequestURL_modify = lastRequestURL.replace(ApiClient.mobileHost, "android.shop.example");
            utmr_str = "https://" + lastRequestURL_modify;
        }
        DebugLog.logLongInfo(LOG_TAG, "上次请求的完整URL链接==" + utmr_str);
        return utmr_str;
    }

    /**
     * 构建utm的cookie部分的 _utmv 参数
     *
     * @return _utmv 字符串
     */
    public static String buildUtmv(Activity activity) {
        UserEntityBean userEntity = UserEntityBean.getInstance();
        // 未登录时使用设备udid
        String sessionId = "custom";
        if (userEntity.isValid()) {
            sessionId = userEntity.getUserSession();
        } else {
            sessionId = getUdid(activity);
        }
        // Result is "accountId.session", using the same identity choice as buildUtma.
        String utmv_str = accountId + "." + sessionId;
        DebugLog.logLongInfo(LOG_TAG, "_utmv==" + utmv_str);
        return utmv_str;
    }


    /**
     * 构建utmz
     *
     * @return utmz
     */
    public static String buildUtmz(Activity activity) {
        // 当前时间（秒）
        String initialVisitTime = currentTimeSeconds();
        // 启动次数
        String sessionNumber = MyApplication.StartupCount + "";
        // 获取用户来源
        String source = SourceIdManager.getInstance(activity).getSourceId();
        // 访问来源
        String utmcsr = "utmcsr=" + source;
        String utmccn = "utmccn=(not set)";
        String utmcmd = "utmcmd=(not set)";
        // Field order is account, current seconds, StartupCount, the literal 1, then
        // source|campaign|medium with campaign and medium fixed, e.g.
        // "A.100.1.1.utmcsr=src|utmccn=(not set)|utmcmd=(not set)".
        String utmz_str = accountId + "." + initialVisitTime + "."
                + sessionNumber + "." + "1." + utmcsr + "|" + utmccn + "|"
                + utmcmd;
        DebugLog.logLongInfo(LOG_TAG, "__utmz==" + utmz_str);
        return utmz_str;
    }

    /**
     * 判断程序是否在前台运行
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // A null process list is treated as not in foreground.
        if (runningAppProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
            // Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND;
            // any other importance level yields false.
            if (appProcessInfo.processName.equals(packageName)
                    && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * APP 回退到后台时执行的操作
     */
    public static void onAppBackground(Context context) {
        if (!MyApplication.Debug_GA) {
            // Acts only when the app has really left the foreground; clearing isOnForeground here
            // is what lets onAppForeground send a launch hit later.
            if (!isAppInForeground(context)) {
                MyApplication.isOnForeground = false;
                DebugLog.logLongInfo(LOG_TAG, "程序在后台了。。。。");
                // Resetting to 0 means a return within 30 seconds, which does not set it back to
                // 1, is not reported as a new launch.
                MyApplication.StartupCount = 0;
                DebugLog.logLongInfo(LOG_TAG, "MyApplication.count=" + MyApplication.StartupCount);
                saveBackgroundTime(context);
            }
        }
    }

    /**
     * APP 回到前台时执行的操作
     */
    public static void onAppForeground(Context context) {
        if (!MyApplication.Debug_GA) {
            // The launch logic runs only after onAppBackground cleared the flag; the flag is set
            // true at the end in every case, so repeated calls send at most one hit.
            if (!MyApplication.isOnForeground) {
                // The gap must exceed 30000 ms (30 s); returning after 20 s sets the flag but
                // sends nothing and leaves StartupCount at 0.
                if (System.currentTimeMillis() - getBackgroundTime(context) > 30000) {
                    DebugLog.logLongInfo(LOG_TAG, "程序回到前台了。。。。");
                    MyApplication.StartupCount = 1;
                    DebugLog.logLongInfo(LOG_TAG, "程序启动了" + MyApplication.StartupCount + "次");
                    // The context must be a BaseActivity, and unlike track nothing is caught here.
                    // An empty URL and title send empty utmp and utmdt, while the stored previous
                    // page is still reported as utmr because hasTrack is not "1".
                    sendTrackingRequest((BaseActivity) context, "", "", "");
                }
            }
            MyApplication.isOnForeground = true;
        }
    }

    /**
     * 保存App退到后台时的时间
     */
    private static void saveBackgroundTime(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long currentTime = System.currentTimeMillis();
        // commit() writes synchronously, so the time is stored before the method returns.
        editor.putLong("backgroundTime", currentTime).commit();
        DebugLog.logLongInfo(LOG_TAG, "当前回到后台的时间==" + currentTime);
    }

    /**
     * 记录当前请求的URL，做上一页使用
     */
    public static void saveLastRequestUrl(Context mContext, String pageUrl) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites the single stored value; buildUtmr reads it on the next hit.
        editor.putString("lastRequestURL", pageUrl).commit();
        DebugLog.logLongInfo(LOG_TAG, "lastRequestURL==" + pageUrl);
    }

    /**
     * 记录请求的URL
     */
    public static void setRequestUrl(String url) {
        requestUrl = url;
        DebugLog.logLongInfo(LOG_TAG, "RequestURL==" + url);
    }

    public static void sendTrackingRequest(final BaseActivity activity,
                                           String pageUrl,
                                           String pageTitle,
                                           final String hasTrack) {
        HttpUtils http = new HttpUtils();
        // A new client is made for each hit, with cached responses set to expire after 100 ms.
        http.configCurrentHttpCacheExpiry(100L);
        final RequestParams params = new RequestParams();
        params.addHeader("User-Agent", getUserAgent());
        // The cached local IP is sent in the x-forwarded-for header.
        params.addHeader("x-forwarded-for", getIpAddress(activity));
        // All builders run here, before send, so they see the stored previous page and the
        // StartupCount current at call time.
        params.addQueryStringParameter("utmn", buildUtmn());
        params.addQueryStringParameter("utmhn", "android.shop.example");
        params.addQueryStringParameter("utmcs", "UTF-8");
        params.addQueryStringParameter("utmdt", pageTitle);
        params.addQueryStringParameter("utmr", buildUtmr(activity, hasTrack));
        params.addQueryStringParameter("utmp", buildUtmp(pageUrl, hasTrack));
        params.addQueryStringParameter("utmcc", buildUtmCookie(activity));
        DebugLog.logLongInfo(LOG_TAG, "GATracking.GARequestUR==" + trackingUrl);
        DebugLog.logLongInfo(LOG_TAG, "params.getQueryStringParams()==" + params.getQueryStringParams().toString());
        // send is asynchronous; this method returns before either callback runs.
        http.send(
                HttpRequest.HttpMethod.GET,
                trackingUrl,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A successful hit sets the counter back to 0, so only the first hit after
                        // a launch carries 1.
                        MyApplication.StartupCount = 0;
                        DebugLog.logLongInfo(LOG_TAG, " GA发送数据成功了");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure only logs; StartupCount is left as it is, so the next hit still
                        // carries it.
                        DebugLog.logLongInfo(LOG_TAG, " GA发送数据失败");
                    }
                });
    }
}
