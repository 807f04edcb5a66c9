/*
 * onCreate stores the instance for getInstance, records the version name and installs the crash
 * handler. It then sets the skin and language paths under the files dir and starts the image
 * loader once. Pages read and write the public static fields directly, so those values last only
 * as long as the process. The instance fields are reached through getInstance, which returns null
 * until onCreate has run.
 */
package com.zentavio.tools;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zentavio.BuildConfig;
import com.zentavio.bean.DefaultKeywords;
import com.zentavio.bean.H5ShareDataBean;
import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.MiPushMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: holds the app-wide state the pages share. The third-party SDKs are set up by
 * the init* methods, which the launch screen calls once the user has agreed to the privacy terms.
 */
public class MyApplication extends Application {
	private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
	private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

	private static MyApplication instance;

	/**
	 * Follows the build type: true in debug builds.
	 */
	public static boolean isDebug = BuildConfig.DEBUG;
	// Evnolia deep links and events are on while this is true
	public static boolean DEBUG_Evnolia = true;
	// GA tracking is sent only while this is false
	public static boolean Debug_GA = false;
	public static boolean isChangeSkin = false;
	public static boolean isOnForeground = false;
	public static boolean isNeedLancherApp = false;
	public static boolean isClearRefStack = false;

	public static String skindir = "";
	public static String languagepackage = "";
	public static String downUrl = "";
	public static String type;
	public static String type_argu;
	public static String miPush_ref_noteCode_for_viewPath;
	public static String loginPromptText = "";
	public static String inNetConnetor = "";

	public static DefaultKeywords default_keywords;
	public static HomePageBean cacheHomePageBean;
	public static HomePageBean data;
	public static MiPushMessage miPushMessage;
	public static H5ShareDataBean shareBean;
	// ids of the home adverts already shown
	public static List<String> HomeAdIDList = new ArrayList<String>();
	// the home popup shows only while this is 1
	public static int popupAccount = 1;
	public static int StartupCount = 0;
	// local clock minus server clock, in ms
	public static long curTimestamp = 0;

	public Map<String, Object> mapCache = new HashMap<String, Object>();
	/**
	 * Unlike mapCache, this map can be shared between threads, but it refuses null keys and
	 * values.
	 */
	private final ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
	/**
	 * Cleared by MyDownloadApkService when a download ends, whether it worked or not.
	 */
	private boolean download;
	private String smsYanzheng;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, so the code called below can already use getInstance.
		instance = this;
		AppConstants.cachedText = DeviceUtils.getAppVersionName(this);
		CrashHandler.getInstance().init(this);
		skindir = new File(getFilesDir(), "skin/zentavio.skin").getPath();
		languagepackage = getFilesDir().getPath() + "/";
		// The isInited check stops a second init from being attempted on the shared loader.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public ConcurrentHashMap<String, Object> getHashMap() {
		return hashMap;
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}

	public String getSmsYanzheng() {
		return smsYanzheng;
	}

	public void setSmsYanzheng(String smsYanzheng) {
		this.smsYanzheng = smsYanzheng;
	}

	public void initXiaoMi() {
		MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
	}

	// The skin, Sensors, QiYu and Umeng SDKs are not bundled; their stand-ins need no set-up.
	public void initSkin() {
	}

	public void initSensorsDataSDK() {
	}

	public void initSensorsSDK() {
	}

	public void initQiYu() {
	}

	public void initUment() {
	}
}
