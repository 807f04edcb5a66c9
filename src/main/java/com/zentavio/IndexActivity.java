/*
 * Runs the launch screen: it either plays a bundled clip or shows a splash image from the server,
 * waits for privacy consent, then opens the guide screen on first use or the page that
 * startActivity("100000", 0, intent) leads to. Server replies reach inflateContentViews in a
 * chain: the ActiveBean reply stores its unique value and asks for a version check, and the
 * version reply either shows an upgrade dialog or asks for the launch config, whose CheckloadBean
 * decides how the splash image is shown. One Timer/TimerTask pair, rebuilt by scheduleJump and
 * nulled by cancelTimer, posts message 1 to the handler, and jumpFlag makes messages 1 and 2
 * navigate at most once. Skin settings are checked against the version and file checksum kept in
 * the "setting" preferences, and a pack is downloaded only when those differ. Upgrades go through
 * a storage-permission check, with request code 11 carrying the outcome into
 * onRequestPermissionsResult.
 */
package com.zentavio;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.GuideActivity;
import com.zentavio.bean.ActiveBean;
import com.zentavio.bean.AreaBean;
import com.zentavio.bean.ChangeSkinBean;
import com.zentavio.bean.CheckloadBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.VersionCheckBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.AppConstants;
import com.zentavio.tools.AreaDatabaseHelper;
import com.zentavio.tools.Command;
import com.zentavio.tools.DateUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.Md5Util;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.MyDownloadApkService;
import com.zentavio.tools.PrefsUtils;
import com.zentavio.tools.PrefsUtils2;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;

import de.greenrobot.event.EventBus;
import image.loader.ImageCacheManager;
import image.loader.ImageRequest;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class IndexActivity extends BaseActivity implements OnClickListener,
        OnPreparedListener, OnCompletionListener, OnErrorListener {
    /**
     * Assigned only in inflateContentViews, and only when the activity is initialized, no clip
     * plays and this is not the first use; loadStartImage, handler message 3 and onClick read it.
     */
    private CheckloadBean checkloadBean;
    /**
     * The "launchConfig" preferences, opened in createScrollBody; in this class they hold only the
     * URL of the last splash image stored, under defaultImgUrlKey.
     */
    private SharedPreferences launchPrefs;
    /**
     * Kept as text because scheduleJump parses it the same way as the server's staytime string.
     */
    private final static String defaultDelaySeconds = "3";
    /**
     * Set by onServiceConnected once the download service is bound; rawBinding stays true until
     * the service disconnects.
     */
    private MyDownloadApkService.DownloadBinder downloadBinder;
    private boolean rawBinding;
    /**
     * Set from the version reply; the upgrade dialogs read its message, and the download paths
     * read appUrl.
     */
    private VersionCheckBean versionCheckBean;
    private ImageView imageView;
    /**
     * scheduleJump, delayJumpAndRequest and updateVersion replace this pair, and cancelTimer sets
     * both to null; a cancelled Timer or an already scheduled TimerTask cannot be scheduled again,
     * so each new schedule needs new objects.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer's own thread, so it only posts message 1 and leaves the navigation
            // to the handler.
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Set after message 1 or 2 has started the next screen; later messages 1 and 2 return at once.
     */
    private boolean jumpFlag = false;
    private ImageView iv_skip;
    private final static String launchConfigPrefsName = "launchConfig";
    private final static String defaultImgUrlKey = "defaultImgURL";
    /**
     * Filled from the ChangeSkinBean reply; run() downloads using the fields of changeSkinTB.
     */
    ChangeSkinBean changeSkinBean;
    private ChangeSkinBean.ChangeSkin changeSkinTB;
    private VideoView videoView;
    private ImageView iv_voiceswitch;
    /**
     * Tracks the voice switch; the clip always starts muted in onPrepared, so this begins false to
     * match.
     */
    private boolean voiceon = false;
    /**
     * Decided by checkPlayTime before the layout is built; when true the clip is shown and the
     * server's launch config is ignored.
     */
    private boolean videoPlay = false;
    /**
     * Saved in onPause and used once by onResume, which resets it to 0.
     */
    private int currentPosition;
    private AreaDatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Cleared in onStop and set again in onResume; download() refuses to start the service in
     * between.
     */
    private boolean canStopService = true;
    /**
     * Set in initialize and cleared in onDestroy, so replies and errors that arrive after the
     * screen is gone are ignored.
     */
    private boolean isInitialized = false;

    /**
     * Both values come from getCurrentDate, so they share the year-month-day shape without zero
     * padding and a plain string compare decides whether the clip already played today.
     */
    private boolean isTodayPlayed(String playTime2) {
        String currentTime = getCurrentDate();

        DebugLog.logLongError("comparetoTime 当前currentTime：" + currentTime);
        DebugLog.logLongError("comparetoTime 当前lastPlayDate：" + playTime2);
        if (currentTime.equals(playTime2)) {// 当前播放时间如果和playTime相等
            return true;
        }
        return false;
    }

    /**
     * Downloads the skin pack named by changeSkinTB to the fixed path MyApplication.skindir; it is
     * only called after shouldDownloadSkinPack returned true, which also guarantees changeSkinTB
     * is not null. Nothing happens unless isDown is true and urlAndroid is non-empty.
     */
    private void run() {

        if (changeSkinTB.isDown == true) {
            if (!TextUtils.isEmpty(changeSkinTB.urlAndroid)) {

                DebugLog.logLongInfo("hhh", "下载地址----->" + changeSkinTB.urlAndroid);
                HttpUtils client2 = new HttpUtils();
                client2.configRequestThreadPoolSize(4);

                DebugLog.logLongInfo("hhh", "下载的目录----" + "->" + MyApplication.skindir);
                client2.download(
                        changeSkinTB.urlAndroid,
                        MyApplication.skindir,  true,
                        true, new com.lidroid.xutils.http.callback.RequestCallBack<File>() {
                            @Override
                            public void onLoading(long total, long current,
                                    boolean isUploading) {
                                DebugLog.logLongInfo("hhh", "正在下载------");
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<File> responseInfo) {

                                DebugLog.logLongInfo("hhh", "downloaded:"
                                        + responseInfo.result.getPath());

                                DebugLog.logLongInfo("hhh", "下载成功------");
                                // The checksum is taken from skindir, the same path handed to
                                // download, and compared with the server's androidMd5.
                                String md5 = Md5Util
                                        .md5OfFilePath(MyApplication.skindir);
                                DebugLog.logLongInfo("hhh", "自己得到的md5--->" + md5);
                                DebugLog.logLongInfo("hhh", "服务器的md5--->"
                                        + changeSkinTB.androidMd5);

                                // Only a matching file records its version; a rejected or failed
                                // file leaves the stored version as it was, so the next skin reply
                                // asks for the pack again.
                                if (changeSkinTB.androidMd5.equals(md5)) {
                                    saveSkinVersion(changeSkinTB.versionNo);

                                    if (changeSkinTB.isExchange == true) {
                                        MyApplication.isChangeSkin = true;
                                        // Subscribers on the default EventBus receive this string
                                        // event and apply the skin while isChangeSkin is true.
                                        EventBus.getDefault().post("executeChangeSkin");
                                        DebugLog.logLongInfo("hhh", "发送换肤通知了哦!");
                                    } else {
                                        // 表示不需要换肤
                                        MyApplication.isChangeSkin = false;
                                    }

                                } else {
                                    // Removing the bad file keeps a later version check from
                                    // finding a file at skindir and treating it as the pack.
                                    ViewPathUtils
                                            .deleteLocalFile(MyApplication.skindir);
                                    MyApplication.isChangeSkin = false;
                                }

                            }

                            @Override
                            public void onStart() {
                                DebugLog.logLongInfo("hhh", "开始下载-----");
                            }

                            @Override
                            public void onFailure(HttpException error,
                                    String msg) {
                                // On a failed download the partial file is removed and skinning
                                // stays off for this run.
                                DebugLog.logLongInfo("hhh", "下载失败------");
                                MyApplication.isChangeSkin = false;
                                ViewPathUtils
                                        .deleteLocalFile(MyApplication.skindir);
                            }
                        });

            }
        }

    };

    /**
     * Returns an empty string when no splash image has been stored yet, which never equals a
     * non-empty server URL.
     */
    private String getDefaultImgUrl() {
        return launchPrefs.getString(defaultImgUrlKey, "");
    }

    /**
     * Fetches checkloadBean.url on a new thread. On success it caches the bytes under that URL,
     * decodes them, records the URL as the default and sends the bitmap as message 3; any empty
     * reply, OutOfMemoryError or other exception is routed to onFailure, which sends message 2 so
     * the user still moves on without an image.
     */
    private void loadStartImage() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                com.loopj.android.http.AsyncHttpResponseHandler imgHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] binaryData, Throwable error) {
                        super.onFailure(statusCode, headers, binaryData, error);
                        if (handler != null) {
                            // Message 2 navigates at once unless jumpFlag is already set.
                            handler.sendEmptyMessage(2);
                        }
                        error.printStackTrace();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] binaryData) {
                        super.onSuccess(statusCode, headers, binaryData);
                        try {
                            if (binaryData != null) {
                                // loadCachedImage assigns a new ImageCacheManager to
                                // mImageFactory, which the next statement uses to store the bytes.
                                loadCachedImage();
                                mImageFactory.saveBytes(new ImageRequest(
                                        checkloadBean.url), binaryData);
                                final Bitmap b = BitmapFactory.decodeByteArray(
                                        binaryData, 0, binaryData.length);
                                // Recording the URL only after the bytes are cached means a later
                                // launch with the same URL takes the cached branch of
                                // showStartImage and finds the image.
                                SharedPreferences.Editor editor = launchPrefs
                                        .edit();

                                editor.putString(defaultImgUrlKey,
                                        checkloadBean.url);
                                editor.commit();
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = b;
                                // The bitmap goes through the handler so the view is updated on
                                // the handler's thread rather than on this worker thread.
                                handler.sendMessage(msg);
                            } else {
                                // A null body is treated like a failed request so navigation still
                                // goes ahead.
                                this.onFailure(statusCode, headers,
                                        binaryData, new Exception("启动图接口服务器返回数据为null"));
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            this.onFailure(statusCode, headers, binaryData,
                                    new Exception("启动图接口OOM"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.onFailure(statusCode, headers, binaryData,
                                    new Exception("启动图接口未知异常"));
                        }
                    }
                };

                ActivityResponseHandler httpRequest = new ActivityResponseHandler(
                        IndexActivity.this);
                httpRequest.postRequest(IndexActivity.this,
                        ApiClient.TYPE_GET,
                        checkloadBean.url, null, imgHandler);// 获取网络请求回来的IMAGE
            }
        }).start();
    }

    /**
     * Asks for the launch config without a loading indicator; the CheckloadBean branch of
     * inflateContentViews handles the reply. Each request here and below replaces mRequestTask.
     */
    private void requestOnlineConfig() {
        mRequestTask = new ActivityResponseHandler(IndexActivity.this);
        mRequestTask.setShowLoading(false);
        mRequestTask.request(
                ApiClient.TYPE_GET,
                Command.COMMAND_ID_CHECKLOAD, null);
    }

    /**
     * Same pattern with command 300000; requestNetData calls it on every API level except 22, and
     * the ChangeSkinBean branch of inflateContentViews handles skin replies.
     */
    private void requestSkinConfig() {
        mRequestTask = new ActivityResponseHandler(IndexActivity.this);
        mRequestTask.setShowLoading(false);
        mRequestTask.request(
                ApiClient.TYPE_GET,
                300000, null);
    }

    private void requestData(int requestType) {
        mRequestTask = new ActivityResponseHandler(IndexActivity.this);
        mRequestTask.setShowLoading(false);
        mRequestTask.request(ApiClient.TYPE_GET, requestType, null);
    }

    /**
     * Cancels any pending jump and schedules a new one. A timer and task are only replaced while
     * they still exist: once cancelTimer has set them to null, nothing is scheduled until
     * delayJumpAndRequest or updateVersion creates them again.
     */
    private void scheduleJump(String delayStr) {
        DebugLog.logLongError("----------------------------------------------------------------dishiqi");
        Long delaySeconds = Long.valueOf(defaultDelaySeconds);
        // A cancelled Timer cannot take new tasks, so it is swapped for a new one before
        // scheduling.
        if (timer != null) {
            timer.cancel();
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
        }

        if (delayStr != null) {
            try {
                // A staytime of "5" waits 5000 ms; "0" or a negative number becomes 1 second; text
                // that is not a number keeps the 3-second default.
                delaySeconds = Long.valueOf(delayStr);
                if (delaySeconds < 1) {
                    delaySeconds = 1L;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, delaySeconds * 1000);
        }

    }

    /**
     * Sends the address version stored under addressVersionKey, as text, to command 300022, e.g. a
     * missing value becomes "0". Unlike the other requests it leaves the loading indicator on.
     */
    private void requestVersionCheck() {
        // PrefsUtils2 is initialised before loadInt reads from it.
        PrefsUtils2.init(this);
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put(
                "version",
                ""
                        + PrefsUtils2.loadInt(PrefsUtils2.addressVersionKey, 0));
        mRequestTask = new ActivityResponseHandler(IndexActivity.this);
        mRequestTask.request(
                ApiClient.TYPE_GET,
                300022, reqMap);

    }

    /**
     * Stops the pending jump; it is used when an upgrade dialog appears, when the clip starts, on
     * a click, on a request error and in onDestroy.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Decides whether the skin pack must be fetched. A missing skin or empty versionNo turns
     * skinning off, deletes the local file and returns false. With no stored version it returns
     * true. With equal versions a file whose checksum matches returns false and sets isChangeSkin
     * from isExchange, a mismatched file is deleted and returns true, and a missing file returns
     * true. A stored version lower than the server's, e.g. 3 against 5, deletes the file and
     * returns true; a higher one returns false.
     */
    private boolean shouldDownloadSkinPack(ChangeSkinBean.ChangeSkin skinTB) {
        try {

            if (skinTB == null) {
                MyApplication.isChangeSkin = false;
                ViewPathUtils.deleteLocalFile(MyApplication.skindir);
                return false;
            }

            String versionNo = skinTB.versionNo;

            if (TextUtils.isEmpty(versionNo)) {
                MyApplication.isChangeSkin = false;
                DebugLog.logLongInfo("hhh", "skinTB.versionNo-->" + versionNo);
                ViewPathUtils.deleteLocalFile(MyApplication.skindir);
                return false;

            }

            SharedPreferences pref = getSharedPreferences("setting",
                    MODE_PRIVATE);

            String versionNo2 = pref.getString("skinVersion", "");

            if (TextUtils.isEmpty(versionNo2)) {
                return true;
            } else {
                // Integer.parseInt throws on non-numeric text; the catch below then turns skinning
                // off and returns false.
                if (Integer.parseInt(versionNo2) == Integer
                        .parseInt(versionNo)) {// 版本一样不需要下载
                    if (new File(MyApplication.skindir).exists()) {
                        String md5 = Md5Util
                                .md5OfFilePath(MyApplication.skindir);
                        DebugLog.logLongInfo("hhh", "自己得到的md5--->" + md5);
                        DebugLog.logLongInfo("hhh", "服务器的md5--->"
                                + skinTB.androidMd5);

                        if (skinTB.androidMd5.equals(md5)) {
                            if (skinTB.isExchange == true) {
                                MyApplication.isChangeSkin = true;
                                DebugLog.logLongInfo("hhh", "开启换肤了--->");
                            } else {
                                // 表示不需要换肤
                                MyApplication.isChangeSkin = false;
                            }
                            return false;
                        } else {
                            ViewPathUtils.deleteLocalFile(MyApplication.skindir);
                            return true;// 需要下载
                        }

                    } else {
                        return true;// 需要下载
                    }

                } else if (Integer.parseInt(versionNo2) < Integer
                        .parseInt(versionNo)) {// 需要更新版本了

                    ViewPathUtils.deleteLocalFile(MyApplication.skindir);
                    return true;// 需要下载
                }

            }

            return false;
        } catch (Exception e) {
            MyApplication.isChangeSkin = false;
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Builds a new ImageCacheManager on each call and returns the locally cached bitmap for the
     * stored URL, or null when none is held.
     */
    private Bitmap loadCachedImage() {
        mImageFactory = new ImageCacheManager();
        mImageFactory.getBitmap(this, new ImageRequest(getDefaultImgUrl()));
        return mImageFactory.getLocalBitmap(new ImageRequest(
                getDefaultImgUrl()));
    }

    /**
     * Wipes every key of launchConfig, so the next launch sees no stored URL and downloads the
     * image again.
     */
    private void clearLaunchConfig() {
        SharedPreferences.Editor editor = launchPrefs.edit();
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Chooses the splash behaviour from imgtype, trimmed so " 2 " counts as "2". Type "1", any
     * unknown type and an empty type just wait the default 3 seconds. Types "2" and "3" download a
     * URL not seen before, or else show the cached image for staytime with the skip button; type
     * "3" also makes the image clickable. A missing cached image clears launchConfig and falls
     * back to 3 seconds.
     */
    private void showStartImage(CheckloadBean checkload) {
        String imgtype = checkload.imgtype;
        String imgurl = checkload.url;
        String defaultImgUrl = getDefaultImgUrl();
        if (!TextUtils.isEmpty(imgtype)) {
            if ("1".equals(imgtype.trim())) {
                scheduleJump(defaultDelaySeconds);
            } else if ("2".equals(imgtype.trim())) {
                if (!TextUtils.isEmpty(imgurl) && !imgurl.equals(defaultImgUrl)) {
                    // If the download finishes first, message 3 swaps this 3-second timer for one
                    // of staytime; otherwise the jump comes after 3 seconds without an image.
                    loadStartImage();
                    scheduleJump(defaultDelaySeconds);
                } else {
                    Bitmap bm = loadCachedImage();
                    if (bm != null) {
                        @SuppressWarnings("deprecation")
                        BitmapDrawable d = new BitmapDrawable(bm);
                        imageView.setBackgroundDrawable(d);
                        scheduleJump(checkload.staytime);
                        // The skip button appears only once an image is actually shown.
                        iv_skip.setVisibility(View.VISIBLE);
                    } else {
                        clearLaunchConfig();
                        scheduleJump(defaultDelaySeconds);
                    }
                }
            } else if ("3".equals(imgtype.trim())) {
                if (!TextUtils.isEmpty(imgurl) && !imgurl.equals(defaultImgUrl)) {
                    loadStartImage();
                    scheduleJump(defaultDelaySeconds);
                } else {
                    Bitmap bm = loadCachedImage();

                    if (bm != null) {
                        @SuppressWarnings("deprecation")
                        BitmapDrawable d = new BitmapDrawable(bm);
                        imageView.setBackgroundDrawable(d);
                        // Only type "3" routes taps on the image to onClick, which opens the
                        // config's link.
                        imageView.setOnClickListener(this);
                        scheduleJump(checkload.staytime);
                        iv_skip.setVisibility(View.VISIBLE);
                    } else {
                        clearLaunchConfig();
                        scheduleJump(defaultDelaySeconds);
                    }
                }
            } else {
                scheduleJump(defaultDelaySeconds);
            }
        } else {
            scheduleJump(defaultDelaySeconds);
        }
    }

    /**
     * Sets videoPlay true only when the current time lies strictly between start and end, both
     * parsed as "yyyy-MM-dd HH:mm:ss", and the stored last play date is empty or not today.
     * Outside the window, or when either string fails to parse, videoPlay is false.
     */
    private void checkPlayTime(String strStartTime, String strEndTime) {
        // 广告片判断播放
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date visitDate = formatter.parse(strEndTime);// 结束时间

            Date timeStart = formatter.parse(strStartTime);// 开始时间
            if (visitDate.after(date) && timeStart.before(date)) {
                DebugLog.logLongError("小于约定时间");

                SharedPreferences playVideoTime = getSharedPreferences(
                        "setting", Context.MODE_PRIVATE);
                String lastPlayDate = playVideoTime.getString("lastPlayVideoDate","");
                if(TextUtils.isEmpty(lastPlayDate)){
                    //如果为空 显示视频
                    videoPlay = true;
                }else{
                    if(isTodayPlayed(lastPlayDate)){
                        //播放过 不再显示视频
                        videoPlay = false;
                    }else{
                        //今天未播放过 显示视频
                        videoPlay = true;
                    }

                }




            } else {// 否则不再播放
                videoPlay = false;
                DebugLog.logLongError("不在约定时间");

            }

            DebugLog.logLongError("开始时间：" + strStartTime);
            DebugLog.logLongError("结束时间：" + strEndTime);
            DebugLog.logLongError("当前时间：" + formatter.format(date));

        } catch (ParseException e) {
            videoPlay = false;

            e.printStackTrace();
        }
    }

    /**
     * The stored number is what shouldDownloadSkinPack compares against the server's versionNo on
     * later launches.
     */
    private void saveSkinVersion(String skinVersionNo) {
        SharedPreferences pref = getSharedPreferences("setting",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("skinVersion", skinVersionNo);
        editor.commit();
    }

    /**
     * Created on the thread that builds the activity, so messages run there. Message 1 comes from
     * the timer or the skip button, message 2 from a failed splash download, and message 3 carries
     * a downloaded bitmap.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            DebugLog.logLongError("------------------------jump------------------------------------------------");
            switch (msg.what) {
                case 1: {
                    // jumpFlag makes message 1 navigate at most once, even if the timer and the
                    // skip button both fire. Message 2 checks and sets it as well.
                    if (jumpFlag) {
                        return;
                    }
                    Intent intent = new Intent();
                    if (isFirstUse) {
                        intent.setClass(IndexActivity.this, GuideActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity("100000", 0, intent);
                    }
                    finish();
                    jumpFlag = true;
                }
                break;

                case 2: {// 启动图加载失败后直接跳转
                    if (jumpFlag) {
                        return;
                    }
                    Intent intent = new Intent();
                    if (isFirstUse) {
                        intent.setClass(IndexActivity.this, GuideActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity("100000", 0, intent);
                    }

                    finish();
                    jumpFlag = true;
                }
                break;

                case 3: {
                    Bitmap b = (Bitmap) msg.obj;
                    // After the image appears, the wait restarts at the server's staytime instead
                    // of the default, subject to scheduleJump's rule on null timer fields.
                    BitmapDrawable d = new BitmapDrawable(b);
                    imageView.setBackgroundDrawable(d);
                    scheduleJump(checkloadBean.staytime);
                    iv_skip.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    };

    /**
     * Shown after the user declines the agreement. The first listener returns to the agreement
     * dialog; the second closes the activity without any requests having been made.
     */
    public void showPrivacyExitDialog() {
        DialogUtils.showPrivacyPolicyDialog(this, getString( R.string.privacy_policy_titile),
                getString(R.string.privacy_policy_info),new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        DialogUtils.dismissPrivacyDialog();
                        showPrivacyAgreementDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        DialogUtils.dismissPrivacyDialog();
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


    }
    /**
     * Called from onPrepared, so the date is saved as soon as the clip is ready; checkPlayTime
     * then skips the clip for the rest of that day.
     */
    private void saveLastPlayDate(){
        String playVideoTime = "";
        playVideoTime = getCurrentDate();
        SharedPreferences sharedPreferences = getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastPlayVideoDate", playVideoTime);
        DebugLog.logLongError("播放视频的时间 保存了---"+playVideoTime);

        editor.commit();
    }
    /**
     * Calendar.MONTH counts from 0, hence the plus one; no part is zero padded, so month 3, day 5
     * gives "-3-5".
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();//
        String mYear = calendar.get(Calendar.YEAR) + "";// 获取年份
        String mMonth = (calendar.get(Calendar.MONTH) + 1) + "";// 获取月份
        String mDay = calendar.get(Calendar.DATE) + "";// 获取日

        // 进行日期的拼接
        String time = mYear + "-" + mMonth + "-" + mDay;
        return time;
    }

    /**
     * Records which upgrade dialog asked for permission: true for the forced one, false for the
     * optional one; onRequestPermissionsResult branches on it.
     */
    boolean upgradeAfterPermission = false;
    @Override
    public void requestPermissionFile() {
        // Request code 11 is the value onRequestPermissionsResult checks to tell these storage
        // results apart.
        ActivityCompat.requestPermissions(IndexActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                11);//自定义的code
    }
    /**
     * The accept listener hides the privacy layer, starts the SDKs, saves consent under
     * "privacyPolicy" so later launches skip this dialog, and then runs the requests. Declining
     * opens showPrivacyExitDialog.
     */
    public void showPrivacyAgreementDialog() {
        DialogUtils.showPrivacyPolicyDialogWithLinks(this, getString(R.string.about_privacypolicy),
                getString(R.string.about_privacypolicy_info), new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        DialogUtils.dismissPrivacyDialog();
                        privacyLayout.setVisibility(View.GONE);
                        initSdks();
                        PrefsUtils2.saveBoolean("privacyPolicy",true);
                        MyApplication.getInstance().initSensorsSDK();
                        requestHomePage();
                        // Must be cleared before requestNetData, which returns at once while
                        // consent is pending.
                        privacyPending = false;
                        scheduleJump(defaultDelaySeconds);
                        requestNetData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        DialogUtils.dismissPrivacyDialog();
                        showPrivacyExitDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


    }

    @Override
    protected View createScrollBody() {
        // Must run before the view is built, since videoPlay decides whether the clip or the image
        // is shown; with this fixed window the clip can only be chosen while the clock is inside
        // that hour.
        checkPlayTime("2017-10-20 14:30:00", "2017-10-20 15:30:00");

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);// 这行代码是用于使背景透明

        MyApplication.StartupCount = 1;
        DebugLog.logLongInfo(
                "GA Debug - > >",
                "程序开始启动了哦" + MyApplication.StartupCount + "次");

        ViewGroup.LayoutParams lp;
        // The inflated layout is added to this container by hand, which is why the method returns
        // null.
        RelativeLayout rl = (RelativeLayout) IndexActivity.this
                .findViewById(R.id.frame);
        View view = getLayoutInflater().inflate(R.layout.indexactivity, null);
        imageView = (ImageView) view.findViewById(R.id.imageview_type);
        videoView = (VideoView) view.findViewById(R.id.videoview);
        privacyLayout = (LinearLayout) view.findViewById(R.id.ll_privacy_policy);
        iv_voiceswitch = (ImageView) view.findViewById(R.id.iv_voiceswitch);
        // Toggles the clip's sound: on sets volume 0.5 through setVideoVolume and spins the icon,
        // off sets 0 and stops the spin. Nothing changes while videoView is null.
        iv_voiceswitch.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!voiceon) {
                    // 开启声音
                    if (videoView != null) {
                        setVideoVolume(0.5f, videoView);
                        iv_voiceswitch.setImageResource(R.drawable.video_voiced);
                        Animation rotateAnimation = AnimationUtils
                                .loadAnimation(IndexActivity.this,
                                        R.anim.rotate);
                        LinearInterpolator lir = new LinearInterpolator();
                        rotateAnimation.setInterpolator(lir);
                        iv_voiceswitch.startAnimation(rotateAnimation);

                        voiceon = true;
                    }

                } else {// 关闭声音
                    if (videoView != null) {
                        setVideoVolume(0.0f, videoView);
                        iv_voiceswitch.clearAnimation();
                        iv_voiceswitch.setImageResource(R.drawable.video_silent);

                        voiceon = false;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_skip = (ImageView) view.findViewById(R.id.iv_skip);
        // Posts the same message as the timer; jumpFlag keeps a tap and a timer firing together
        // from opening two screens.
        iv_skip.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
                MobclickAgent.onEvent(IndexActivity.this, "2002");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        launchPrefs = getSharedPreferences(launchConfigPrefsName,
                Context.MODE_PRIVATE);

        // Sized to the screen's width and height in pixels.
        lp = new LinearLayout.LayoutParams(ScreenUtils.getDisplayMetrics(this).widthPixels,ScreenUtils.getDisplayMetrics(this).heightPixels);
        rl.addView(view, lp);
        MyApplication.isNeedLancherApp = false;
        if (videoPlay) {// 播放视频
            iv_voiceswitch.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            iv_skip.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // The clip's end or error now drives navigation; with the timer fields null, later
            // scheduleJump calls from process or the privacy flow schedule nothing.
            cancelTimer();
            playVideo();

        }
        checkPrivacyPolicy();
        return null;
    }

    /**
     * Without stored consent the privacy layer is shown and privacyPending is set, which holds
     * back process and requestNetData until the user accepts; with consent, the SDKs start and the
     * requests go out at once.
     */
    public void checkPrivacyPolicy(){

        if (!PrefsUtils2.loadBoolean("privacyPolicy", false)) {
            privacyLayout.setVisibility(View.VISIBLE);
            privacyPending = true;
            showPrivacyAgreementDialog();

        }else{
            initSdks();
            requestHomePage();
            requestNetData();
        }





    }
    /**
     * Called only after consent, from checkPrivacyPolicy or from the agreement dialog's accept
     * button.
     */
    public void initSdks(){
        MyApplication.getInstance().initSkin();
        MyApplication.getInstance().initXiaoMi();
        MyApplication.getInstance().initSensorsDataSDK();
        MyApplication.getInstance().initQiYu();
        MyApplication.getInstance().initUment();
        AnalyticsTracker.track(this,"","","");
    }

    /**
     * Fetches the channel home page with the base headers and a 100 ms cache expiry, then stores
     * the parsed HomePageBean and its default_keywords in MyApplication. Parse errors and network
     * failures are silently ignored, so the cached values stay as they were.
     */
    public void requestHomePage(){
        HttpUtils http = new HttpUtils(HttpUserAgent.getUserAgent());
        RequestParams params = new RequestParams();
        http.configCurrentHttpCacheExpiry(100L);
        params.z(RequestHeaders.getBaseHeaders(this));
        http.send(HttpRequest.HttpMethod.GET, ApiClient.channelsUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugLog.logLongErrorAlt("首页===" + ApiClient.channelsUrl + ",服务器返回数据==" + responseInfo.result.toString());
                    MyApplication.cacheHomePageBean = new Gson().fromJson(responseInfo.result.toString(), new TypeToken<HomePageBean>() {
                    }.getType());
                    MyApplication.default_keywords = MyApplication.cacheHomePageBean.default_keywords;

                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
    /**
     * Flag 1 pins the video view to all four edges of its parent so it fills the screen; any other
     * flag leaves its layout unchanged.
     */
    public void setVideoLayout(int flag) {
        if (1 == flag) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//设置内容显示在底部
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(p);
        }
    }
    /**
     * The layer shown behind the privacy dialog; it is hidden once the user accepts.
     */
    private LinearLayout privacyLayout;
    /**
     * True between showing the agreement dialog and the user accepting it, or a permission result
     * other than code 11 arriving.
     */
    private boolean privacyPending = false;

    /**
     * Reaches VideoView's private mMediaPlayer field by reflection to set both channels. If the
     * field is absent or the player not yet created, the exception is swallowed and the volume
     * stays as it was.
     */
    public void setVideoVolume(float volume, Object videoview) {
        try {
            Field field = Class.forName("android.widget.VideoView").getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mMediaPlayer = (MediaPlayer) field.get(videoview);
            mMediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {
        }
    }

    /**
     * Used when the optional upgrade is put off or its permission is denied: the jump fires after
     * 500 ms and the launch config is still requested.
     */
    public void delayJumpAndRequest() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);

            }
        };
        timer.schedule(timerTask, 500);
        requestOnlineConfig();
    }

    /**
     * Taken after the forced upgrade dialog; no jump is scheduled, so the screen stays on the
     * loading dialog while the download runs. The download flag must be set first because download
     * checks it.
     */
    public void startUpgradeDownload() {
        showLoadingDialog("正在升级，请稍候...");
        MyApplication.getInstance().setDownload(true);
        download(versionCheckBean.appUrl);
    }
    @Override
    public boolean checkPermission() {
        // Returns true when either storage permission is missing, meaning a request is needed.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void initialize() {
        // The three stored device identifiers are reset to empty strings at every launch.
        PrefsUtils.putString(getApplicationContext(), "GET_MAC_STRING", "");//首先将MAC值清空
        PrefsUtils.putString(getApplicationContext(), "GET_IMEI_STRING", "");//首先将IMEI值清空
        PrefsUtils.putString(getApplicationContext(), "GET_LOCAL_MAC_STRING", "");//首先将本地MAC值清空

        SharedPreferences pre = getSharedPreferences("isFirstUse",
                MODE_PRIVATE);
        // Defaults to true, so a fresh install is treated as first use and ends on the guide
        // screen.
        isFirstUse = pre.getBoolean("isFirstUse", true);
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        isInitialized = true;
        mContext = this;

        AMyZentaVioFragment.isUpdata = true;

        Intent intent=getIntent();
        String action=intent.getAction();


        // For a link opened from a browser, either the in-app target is kept or the campaign data
        // is saved. The target wins when type is present or utmSource is absent, e.g.
        // "?type=a&type_argu=b"; only a link with utmSource and no type, e.g. "?utmSource=s",
        // saves the visit time, utmSource, cpsdata and utmAid.
        if(Intent.ACTION_VIEW.equals(action)){

            Uri uri=intent.getData();
            DebugLog.logLongError("浏览器打开app 得到的数据----"+uri.toString());
            String type=uri.getQueryParameter("type");
            String type_argu=uri.getQueryParameter("type_argu");
            if(!TextUtils.isEmpty(type)||TextUtils.isEmpty(uri.getQueryParameter("utmSource"))){
                MyApplication.type=type;
                MyApplication.type_argu=type_argu;
            }else{
                PrefsUtils2.saveString("sourceVisitDate", DateUtils.getCurrentTime());
                PrefsUtils2.saveString("utmSource",uri.getQueryParameter("utmSource"));
                PrefsUtils2.saveString("cpsdata",uri.getQueryParameter("cpsdata"));
                PrefsUtils2.saveString("utmAid", uri.getQueryParameter("utmAid"));
            }

            DebugLog.logLongError("浏览器打开app 得到的数据 type----"+type);
            DebugLog.logLongError("浏览器打开app 得到的数据 type_argu----"+type_argu);
        }

    }

    /**
     * Reached only from the splash image of a type "3" config. With a non-empty link type it stops
     * the timer, opens the usual next screen and then the linked page on top, and finishes; with
     * an empty type only the tap is tracked and the timer keeps running.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String locationUrlType = checkloadBean.type;
        String location_url = checkloadBean.type_argu;
        String title = checkloadBean.title;

        // 判断当前的链接是否为空;
        if (!TextUtils.isEmpty(locationUrlType)) {
            cancelTimer();

            MobclickAgent.onEvent(this, "1011");

            Intent intent = new Intent();
            if (isFirstUse) {
                intent.setClass(IndexActivity.this, GuideActivity.class);
                startActivity(intent);
            } else {
                startActivity("100000", 0, intent);
            }
            baseStartActivity(locationUrlType, location_url, 1);

            finish();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no message 1 opens a screen after this one is destroyed; clearing
        // isInitialized makes late replies ignored.
        cancelTimer();
        isInitialized = false;
        if (videoView != null) {
            videoView = null;
        }
    }

    /**
     * 播放广告片
     */
    private void playVideo() {

        // Plays the clip bundled as a raw resource through an android.resource URI; listeners are
        // set before start so preparation, completion and errors all come back to this activity.
        String uriPath = "android.resource://" + getPackageName() + "/"
                + R.raw.tests;
        Uri uri = Uri.parse(uriPath);

        videoView.setVideoURI(uri);
        setVideoLayout(1);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.start();

    }

    /**
     * Navigates like message 1 but neither checks nor sets jumpFlag; the timer was already
     * cancelled when the clip started.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Calendar cal = Calendar.getInstance();
        Intent intent = new Intent();
        if (isFirstUse) {
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
        } else {
            startActivity("100000", 0, intent);
        }
        finish();

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A playback error ends the launch screen the same way as the clip finishing.
        Intent intent = new Intent();
        if (isFirstUse) {
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
        } else {
            startActivity("100000", 0, intent);
        }
        finish();
        return false;
    }

    /**
     * Id 1 builds the forced upgrade dialog, id 0 the optional one, and any other id a generic
     * error dialog whose button only closes it. If building fails, the exception is swallowed and
     * null is returned.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        try {
            switch (id) {
                case 1:
                    //如果是强制更新
                    dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.tip_title1)
                            .setMessage(versionCheckBean.getMessage())
                            .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // checkPermission returns true when access is missing, so this
                                    // branch asks first and lets onRequestPermissionsResult start
                                    // the upgrade.
                                    if(checkPermission()){
                                        //判断权限
                                        upgradeAfterPermission = true;
                                        requestPermissionFile();
                                    } else {
                                        startUpgradeDownload();
                                    }

                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setOnKeyListener(new OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                            // Repeat count 0 reacts only to the first press, not to auto-repeat;
                            // back on the forced dialog closes the app instead of skipping the
                            // upgrade.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                finish();
                                return true;
                            }
                            return false;
                        }
                    }).create();

                    break;
                case 0:
                    //如果不是强制更新
                    dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.tip_title1)
                            .setMessage(versionCheckBean.getMessage())
                            .setPositiveButton("马上升级",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            if(checkPermission()){
                                                //判断权限
                                                upgradeAfterPermission = false;
                                                requestPermissionFile();
                                            } else {
                                                Log.e("info", "-------------------------------------");
                                                updateVersion();
                                            }
                                            SensorsDataAutoTrackHelper
                                                    .trackDialog(dialog, which);
                                        }
                                    })
                            .setNegativeButton("稍后升级",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Putting the upgrade off still leads on, with the
                                            // jump 500 ms away.
                                            delayJumpAndRequest();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).create();

                    break;

                default:
                    dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.tip_title1)
                            .setMessage(R.string.operate_error)
                            .setPositiveButton("稍后重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.cancel();
                                            SensorsDataAutoTrackHelper
                                                    .trackDialog(dialog, which);
                                        }
                                    })
                            .setOnKeyListener(new OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface arg0,
                                                     int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                            && event.getRepeatCount() == 0) {
                                        finish();
                                        return true;
                                    }
                                    return false;
                                }
                            }).create();
            }
            // Neither back nor an outside tap closes the dialog; back still reaches the key
            // listeners, and the optional dialog has none, so there back does nothing.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Any request error cancels the pending jump. After onDestroy it stops there; error code 7
     * shows a dialog with the server's message, and every other code goes to the base class
     * handling.
     */
    @Override
    public void onDataRequestError(ErrorInfo info) {
        cancelTimer();
        mIsActive = true;
        if (!isInitialized) {
            return;
        }
        if (info.errorCode != 7) {
            super.onDataRequestError(info);
        } else {
            showCustomerFinishDialog(info.errorMsg);
        }
    }

    @Override

    public void inflateContentViews(Object content) {
        // Marks the activity active again; requestNetData set it false before the requests went
        // out.
        mIsActive = true;

        if (content instanceof ActiveBean) {
            ActiveBean activeBean = (ActiveBean) content;

            SharedPreferences sharedPreferences = getSharedPreferences(
                    "activity", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The unique value is saved to the "activity" preferences before the version check is
            // requested.
            editor.putString("unique", activeBean.unique);
            DebugLog.logLongErrorAlt("from net unique = " + activeBean.unique);
            editor.commit();

            requestData(Command.COMMAND_ID_VERSION_CHECK);
        } else if (content instanceof VersionCheckBean) {
            // Every version reply also sends the address version request, whatever the upgrade
            // outcome.
            requestVersionCheck();

            versionCheckBean = (VersionCheckBean) content;
            AppConstants.cachedEmotion = versionCheckBean.phonenm;
            //强制更新
            if (versionCheckBean.isEnforce) {
                // The jump is cancelled so it cannot close the screen while the upgrade dialog
                // waits for an answer.
                cancelTimer();
                showDialog(1);
                //普通更新
            } else if (versionCheckBean.hasNew) {
                cancelTimer();
                showDialog(0);
            } else {//不需要更新
                if (!TextUtils.isEmpty(versionCheckBean.showmessage) && versionCheckBean.isshowmessage) {
                    Toast toast = Toast.makeText(IndexActivity.this, versionCheckBean.showmessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                }
                // With no update, the chain goes on to the launch config, which decides the splash
                // image.
                requestOnlineConfig();

            }
        } else if (content instanceof ArrayList<?>) {//地区信息
            helper = new AreaDatabaseHelper(IndexActivity.this);

            boolean isAddressUpdate = PrefsUtils2.loadBoolean(PrefsUtils2.addressUpdateKey, false);
            // The table is rebuilt only when the stored update flag is set: all rows are deleted,
            // each AreaBean is inserted with its id, parentid, name and path, and the flag is
            // reset so the next list is skipped. An empty list leaves the table empty.
            if (isAddressUpdate) {//如果版本不相同则，清空本地数据重新获取
                // 更新数据库
                List<AreaBean> bean = (ArrayList<AreaBean>) content;
                Log.e("info", "inflateContentViews:++ " + bean.size());
                database = helper.getWritableDatabase();
                // 先清空
                database.delete(AreaDatabaseHelper.tableName, null, null);
                for (AreaBean areaBean : bean) {
                    ContentValues values = new ContentValues();
                    Log.e("info", "inflateContentViews:== " + areaBean.toString());
                    values.put("id", areaBean.getId());
                    values.put("parentid", areaBean.getParentid());
                    values.put("name", areaBean.getName());
                    values.put("path", areaBean.getPath());

                    database.insert(AreaDatabaseHelper.tableName, null, values);
                }

                PrefsUtils2.saveBoolean(PrefsUtils2.addressUpdateKey, false);
            }

        } else if (content instanceof CheckloadBean) {
            // Late replies must not act after the activity is gone; a playing clip or a first use
            // skips the splash config, leaving the timer from process to navigate.
            if (isInitialized) {// 此处必须判断是否有返回键，否则当退出后数据填充会使得IndexActivity再次展示
                if (!videoPlay) {
                    if (!isFirstUse) {



                        checkloadBean = (CheckloadBean) content;
                        showStartImage(checkloadBean);
                    }
                }

            }

        } else if (content instanceof ChangeSkinBean) {
            changeSkinBean = (ChangeSkinBean) content;
            changeSkinTB = changeSkinBean.getSkinTB();
            DebugLog.logLongInfo("hhh", "changeSkinTB--->"
                    + changeSkinTB);

            // The pack is fetched only when the version or checksum differs from what is stored.
            if (shouldDownloadSkinPack(changeSkinTB) == true){
                run();
            }


            // This second call runs the checks again, including any file deletion and flag change
            // they make.
            DebugLog.logLongInfo("hhh", "需要下载换肤吗--->" + shouldDownloadSkinPack(changeSkinTB));
        }

    }

    /**
     * Runs only while the activity is not stopped and only when the application's download flag
     * is set. The service is started as well as bound, so it keeps running after the activity
     * unbinds or ends.
     */
    public void download(String url) {
        // The download URL is passed through the static MyApplication.downUrl rather than the
        // intent.
        if (canStopService == true && MyApplication.getInstance().isDownload()) {

            Intent downloadIntent = new Intent(IndexActivity.this, MyDownloadApkService.class);

            MyApplication.getInstance();
            MyApplication.downUrl = url;
            startService(downloadIntent);
            // Binding creates the service if needed; onServiceConnected then starts the download
            // through the binder.
            bindService(downloadIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 与下载服务的连接管理
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service runs in this process and returns its own
            // DownloadBinder.
            downloadBinder = (MyDownloadApkService.DownloadBinder) service;
            rawBinding = true;
            downloadBinder.startDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service connection is lost, not on a normal unbind.
            rawBinding = false;
        }
    };

    @Override
    protected void onPause() {
        // stopPlayback releases the player, so the position is saved here for onResume to seek
        // back to.
        currentPosition = videoView.getCurrentPosition();
        DebugLog.logLongError("onPause 视频位置======" + currentPosition);
        videoView.stopPlayback();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        canStopService = true;
        DebugLog.logLongError("onResume  视频位置1======" + currentPosition);
        // A clip that never played leaves the position at 0, so nothing starts here; a positive
        // position resumes playback once and is then reset.
        if (currentPosition > 0) {
            videoView.seekTo(currentPosition);
            videoView.start();
            currentPosition = 0;

        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The clip starts muted; only the voice switch turns sound on.
        mp.setVolume(0, 0);

        // Saved on preparation rather than completion, so an interrupted clip still counts as
        // played today.
        saveLastPlayDate();//保存播放时间

        MobclickAgent.onEvent(IndexActivity.this, "2001");
        mp.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The background is made transparent only once the first frame renders, so no
                // blank frame shows before that.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);

                }
                return true;
            }
        });

    }

    /**
     * While stopped, this activity starts no downloads.
     */
    @Override
    protected void onStop() {
        super.onStop();
        canStopService = false;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // While consent is pending, the jump is scheduled by the agreement dialog instead.
        if (!privacyPending) {
            DebugLog.logLongError("hhhrequ换肤目录--ddd--------------------d-->process");
            scheduleJump(defaultDelaySeconds);
        }

    }

    @Override
    protected void requestNetData() {
        DebugLog.logLongError("hhhrequ换肤目录-------------------dfsd-->requestNetData");
        // Nothing is requested before consent; the agreement dialog calls this again after
        // acceptance.
        if (privacyPending) return;
        mIsActive = false;
        DebugLog.logLongInfo("hhh", "换肤目录---->" + MyApplication.skindir);

        int deviceVersin = Build.VERSION.SDK_INT;
        DebugLog.logLongInfo("hhh", "当前手机系统版本-->" + deviceVersin);


        // API level 22 skips the skin config request.
        if (deviceVersin != Build.VERSION_CODES.LOLLIPOP_MR1) {

            requestSkinConfig();
        }

        // An empty unique value means the activation request, command 12345, comes first; its
        // reply then asks for the version check. Otherwise the version check goes out directly.
        if ("".equals(ActiveBean.getInstance().unique)) {
            requestData(12345);
            mIsConnected = true;
        } else {
            requestData(Command.COMMAND_ID_VERSION_CHECK);

            mIsConnected = true;
        }
    }

    /**
     * Taken after the optional upgrade is accepted. The new timer and task are left unscheduled so
     * that scheduleJump, reached when the launch config reply arrives, has fields to replace and
     * can schedule the jump while the download runs.
     */
    public void updateVersion() {
        Log.e("info", "-------------load------------------------");
        showLoadingDialog("正在升级，请稍候...");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        requestOnlineConfig();
        MyApplication.getInstance().setDownload(true);
        download(versionCheckBean.appUrl);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 11){//自定义的code
            // Results arrive in the order requested, write then read; both must be granted, and a
            // shorter array counts as a refusal.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if(upgradeAfterPermission) {
                    startUpgradeDownload();
                }else{
                    updateVersion();
                }
            } else {
                // Refusing during a forced upgrade closes the app; refusing the optional one just
                // moves on.
                if(upgradeAfterPermission) {
                    finish();
                }else{
                    delayJumpAndRequest();
                }
            }
        }else{
            // Any other request code resumes the flow after consent: home page, pending flag
            // cleared, jump scheduled and the network requests sent.
            requestHomePage();
            privacyPending = false;
            scheduleJump(defaultDelaySeconds);
            requestNetData();
        }
    }
}
