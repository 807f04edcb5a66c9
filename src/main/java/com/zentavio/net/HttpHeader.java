/*
 * Builds and caches the shared map of headers sent with HTTP requests: a source id, device
 * identifiers, screen metrics, fixed app values and the current user session. getHeaders rebuilds
 * the device part only on first use, when the isInput flag in KeyValueStore is not "true", or
 * after refreshHttpHeaders has set the refresh flag. Otherwise it reuses the static map. Every
 * call then updates the session, user id and Unique entries, so callers get the one shared map
 * with those fields current.
 */
package com.zentavio.net;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ActiveBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.DeviceUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.SourceIdManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Http头部信息设置
 */
public class HttpHeader {

    /**
     * Shared map handed to every caller. It is created once as a ConcurrentHashMap and cleared in
     * place on later rebuilds, so references callers already hold see the new values.
     */
    private static Map<String, String> httpHeaders = null;

    /**
     * Set through refreshHttpHeaders to force the next getHeaders call to rebuild. getHeaders sets
     * it back to false before every return.
     */
    private static boolean needRefresh = false;

    /**
     * sourceId对应的key
     */
    public static final String SOURCEID = "soutceid";

    /**
     * Needs a BaseActivity because screen size comes from its mDisplayMetrics and the debug source
     * id from its preferences. The returned map is the shared static one, not a copy.
     */
    public static Map<String, String> getHeaders(BaseActivity mContext) {
        String record = KeyValueStore.getInstance().getData().get("isInput");
        if (!Boolean.valueOf(record) || needRefresh || httpHeaders == null) {
            String sourceid = null;
            // With the debug flag on, a source id saved in evnoliaConfig takes priority while
            // fresh. For example, saved 10 days ago means a difference of 864,000,000 ms, which is
            // within the window, so the saved id is used.
            if (MyApplication.DEBUG_Evnolia) {
                SharedPreferences sp = mContext.getSharedPreferences("evnoliaConfig", BaseActivity.MODE_PRIVATE);
                long evnolia_lasttime = sp.getLong("evnolia_lasttime", 0);
                DebugLog.debugInfo("evnolia_lasttime==" + evnolia_lasttime);
                long time = System.currentTimeMillis();
                DebugLog.debugInfo("time==" + time);
                //sourceid失效30天
                long valid = 30L * 24L * 60L * 60L * 1000L;
                // The window is 30 days, which is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. A
                // stored time of 0 means nothing was saved, so SourceIdManager is used.
                if (evnolia_lasttime != 0 && ((time - evnolia_lasttime) <= valid)) {
                    DebugLog.debugInfo("evnolia_lasttime=小于30天");
                    // The stored id is used only when it is non-empty; otherwise it falls back to
                    // SourceIdManager.
                    sourceid = sp.getString("evnolia_sourceId", "");
                    if (!TextUtils.isEmpty(sourceid)) {
                        DebugLog.debugInfo("evnolia_sourceId==" + sourceid);
                    } else {
                        sourceid = SourceIdManager.getInstance(mContext).getSourceId();
                    }
                } else {
                    sourceid = SourceIdManager.getInstance(mContext).getSourceId();
                    DebugLog.debugInfo("evnolia_lasttime=大于30天");
                }
            } else {
                sourceid = SourceIdManager.getInstance(mContext).getSourceId();
                DebugLog.debugInfo("getHashMap sourceid= " + sourceid);
            }

            // Whichever branch ran, a null or blank id triggers one more SourceIdManager lookup
            // before trimming.
            if (sourceid == null || ("".equals(sourceid.trim()))) {
                sourceid = SourceIdManager.getInstance(mContext).getSourceId();
            }
            sourceid = sourceid.trim();

            // Lookup results are cached in KeyValueStore, so later rebuilds skip the device
            // queries. Udid and Osversion are stored whatever the lookup returns.
            String udid = KeyValueStore.getInstance().getData().get("Udid");
            if (udid == null || "".equals(udid)) {
                // Udid is filled from the MAC address lookup, the same call that feeds the mac
                // header below.
                udid = DeviceUtils.getMacAddress(mContext);
                KeyValueStore.getInstance().getData().put("Udid", udid);
            }

            String osversion = KeyValueStore.getInstance().getData().get("Osversion");
            if (osversion == null || "".equals(osversion)) {
                osversion = DeviceUtils.getOsVersion();
                KeyValueStore.getInstance().getData().put("Osversion", osversion);
            }

            String mac = KeyValueStore.getInstance().getData().get("mac");
            // Unlike Udid, mac and imei are cached only when the lookup returns a value. An empty
            // result is retried on the next rebuild and sent as an empty string meanwhile.
            if (mac == null || "".equals(mac)) {
                mac = DeviceUtils.getMacAddress(mContext);
                if (!(mac == null || "".equals(mac))) {
                    KeyValueStore.getInstance().getData().put("mac", mac);
                } else {
                    mac = "";
                }
            }

            String imei = KeyValueStore.getInstance().getData().get("imei");
            if (imei == null || "".equals(imei)) {
                imei = DeviceUtils.getImei(mContext);
                if (!(imei == null || "".equals(imei))) {
                    KeyValueStore.getInstance().getData().put("imei", imei);
                } else {
                    imei = "";
                }

            }

            // Clearing also drops Usersession, Userid and Unique, which are put back after this
            // block on every call.
            if (httpHeaders == null) {
                httpHeaders = new ConcurrentHashMap<String, String>();
            } else {
                httpHeaders.clear();
            }

            httpHeaders.put("screenlevel", "" + serchWidth(mContext));
            httpHeaders.put("screenw", "" + mContext.mDisplayMetrics.widthPixels);
            httpHeaders.put("screenh", "" + mContext.mDisplayMetrics.heightPixels);

            httpHeaders.put("Appkey", "YOUR_APP_KEY");
            httpHeaders.put("Udid", udid);
            httpHeaders.put("Os", "android");
            httpHeaders.put("Osversion", osversion);
            httpHeaders.put("Appversion", "1.9.6");
            httpHeaders.put("Sourceid", sourceid);
            httpHeaders.put("Ver", "1.0");
            httpHeaders.put("productLine", "vm8");
            httpHeaders.put("mac", mac);
            httpHeaders.put("imei", imei);
            // Marks the device part as built. With this flag "true" and no refresh request, later
            // calls go straight to the user fields.
            KeyValueStore.getInstance().getData().put("isInput", "true");
        }

        UserEntityBean userBean = UserEntityBean.getInstance();

        // Session fields are refreshed on each call, even when the cached device part is reused,
        // so a login or logout shows in the next request.
        if (userBean.isValid()) {
            DebugLog.debugInfo("userBean.getUserSession() = "
                    + (userBean.getUserSession() != null ? "***" : null));
            DebugLog.debugInfo("userBean.getUserid() = "
                    + userBean.getUserid());

            httpHeaders.put("Usersession", userBean.getUserSession());
            httpHeaders.put("Userid", userBean.getUserid());

        } else {
            // In the logged-out branch both session entries are removed from the shared map so
            // earlier values are not sent.
            if (httpHeaders.get("Usersession") != null || httpHeaders.get("Usersession") != ""
                    || httpHeaders.get("Userid") != null || httpHeaders.get("Userid") != "") {
                httpHeaders.remove("Usersession");
                httpHeaders.remove("Userid");
            }
        }

        DebugLog.debugInfo("ActiveBean.getInstance().unique = " + ActiveBean.getInstance().unique);
        httpHeaders.put("Unique", ActiveBean.getInstance().unique);

        // Reset at the end so one refresh request causes a single rebuild.
        needRefresh = false;
        return httpHeaders;
    }

    /**
     * Maps screen width in pixels to a level: below 320 gives 3, 320 to 479 gives 2, and 480 or
     * more gives 1. For example, 400 px returns 2.
     */
    private static int serchWidth(BaseActivity mContext) {
        int screen = mContext.mDisplayMetrics.widthPixels;
        if (screen < 320) {
            return 3;
        } else if (screen < 480) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 当外部修改头部信息后需要调用此方法
     * 然后重新获取才能刷新http头部信息
     */
    public static void refreshHttpHeaders(boolean needRefresh) {
        // Only sets the flag; the headers change on the next getHeaders call, not here.
        HttpHeader.needRefresh = needRefresh;
        DebugLog.debugInfo("needRefresh==" + HttpHeader.needRefresh);
    }
}
