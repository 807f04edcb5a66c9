/*
 * Builds the common key/value set that every request carries as HTTP headers, and turns it into
 * header lists. The device part (screen, ids, versions, mac, imei) and tokenStr are built once
 * into a static map, guarded by the stored isInput flag and by needRefresh. Each later call renews
 * random and token, the login keys, Unique and the page-tracking keys. buildCommonParams and
 * buildBaseParams run the same steps on the same map, getHeaders and getBaseHeaders convert
 * buildBaseParams' result, and every caller receives that one map instance.
 */
package com.zentavio.net;

import android.app.Activity;
import android.text.TextUtils;

import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ActiveBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.AppConstants;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.DeviceUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.SourceIdManager;
import com.zentavio.tools.ViewPathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 所有的请求都需要统一的请求头，此类会返回一个头部信息集合
 */
public class RequestHeaders {

	// 所有接口的header信息；
	private static Map<String, String> params;
	public static final String sourceIdKey = "soutceid";
	// 请求体头部打包需要的字段；
	public static String tokenStr = "";

	/**
	 * Set through setNeedRefresh to force the next build to redo the device part; each build
	 * resets it to false, so one request causes one rebuild.
	 */
	private static boolean needRefresh = false;

	/**
	 * @param ctx 上下文；
	 * @return 创建一个包含头部信息的map集合；
	 */
	public static Map<String, String> buildCommonParams(Activity ctx) {
		// Boolean.valueOf yields true only for the text "true" in any case, so a missing isInput
		// entry means the device part has never been built.
		boolean input = Boolean.valueOf(KeyValueStore.getInstance().getData().get("isInput"));
		if (!input || needRefresh) {
			String sourceId = SourceIdManager.getInstance(ctx).getSourceId().trim();
			String udid = KeyValueStore.getInstance().getData().get("Udid");
			// Udid and Osversion are written back to the store even if the lookup returns empty,
			// whereas mac and imei below are stored only when non-empty, so an empty mac or imei
			// is looked up again at the next rebuild.
			if (udid == null || "".equals(udid)) {
				udid = AnalyticsTracker.getUdid(ctx);
				KeyValueStore.getInstance().getData().put("Udid", udid);
			}
			String osversion = KeyValueStore.getInstance().getData().get("Osversion");
			if (osversion == null || "".equals(osversion)) {
				osversion = DeviceUtils.getOsVersion();
				KeyValueStore.getInstance().getData().put("Osversion", osversion);
			}
			String mac = KeyValueStore.getInstance().getData().get("mac");
			if( mac==null || "".equals(mac) ){
				mac = DeviceUtils.getMacAddress(ctx);
				if(mac == null || "".equals(mac)){
					mac = "";
				}else{
					KeyValueStore.getInstance().getData().put("mac", mac);
				}
			}

			String imei = KeyValueStore.getInstance().getData().get("imei");
			if( imei==null || "".equals( imei) ){
				imei = DeviceUtils.getImei(ctx);
				if( imei==null||"".equals(imei) ){
					imei = "";
				}else{
					KeyValueStore.getInstance().getData().put("imei", imei);
				}
			}
			
			// The map is created on first use and cleared on each rebuild, so keys from a previous
			// build, login keys included, do not survive; they are put back further down.
			if (params == null) {
				params = new ConcurrentHashMap<String, String>();
			} else {
				params.clear();
			}
			// 提供屏幕密度和尺寸
			params.put("screenlevel", "" + screenLevel(ctx));
			params.put("screenw", "" + ScreenUtils.getDisplayMetrics(ctx).widthPixels);
			params.put("screenh", "" + ScreenUtils.getDisplayMetrics(ctx).heightPixels);
			params.put("Appkey", "YOUR_APP_KEY");
			params.put("Udid", udid);
			params.put("Os", "android");
			params.put("Osversion", osversion);
			params.put("Appversion", AppConstants.cachedText);
			params.put("Sourceid", sourceId);
			params.put("Ver", "1.0");
			
			params.put("productLine", "vm8");
			params.put("mac", mac);
			params.put("imei", imei);
			
			
			// tokenStr joins imei and mac with an underscore, so with both empty it is "_"; it
			// feeds every token until the next rebuild.
			tokenStr = imei+"_"+mac;
			DebugLog.logLongErrorAlt("tokenStr==="+tokenStr);
			// With isInput set to true, later calls skip this block until setNeedRefresh(true) is
			// called.
			KeyValueStore.getInstance().getData().put("isInput", "true");
		}

		// A new random and token are made on every call: token is md5Hex of tokenStr, "_" and the
		// current millisecond time, so tokenStr "_" with random "12345" hashes "__12345".
		String random = System.currentTimeMillis() + "";
		String temp = tokenStr + "_" + random;
		DebugLog.logLongErrorAlt("temp==" + temp);
		String token = ViewPathUtils.md5Hex(temp);

		DebugLog.logLongErrorAlt("random==" + random);
		DebugLog.logLongErrorAlt("token==" + token);
		params.put("random", random);
		params.put("token", token);
		
		// 用户的登录状态；
		UserEntityBean userBean = UserEntityBean.getInstance();
		// A valid user adds Usersession and Userid; otherwise both keys are removed, so a session
		// left from an earlier call on the shared map is not sent after logout.
		if (userBean.isValid()) {
			DebugLog.logLongErrorAlt("userBean.getUserSession() = " + (TextUtils.isEmpty(userBean.getUserSession()) ? "" : "***"));
			DebugLog.logLongErrorAlt("userBean.getUserid() = " + userBean.getUserid());
			params.put("Usersession", userBean.getUserSession());
			params.put("Userid", userBean.getUserid());
		} else {
			if (params.get("Usersession") != null || params.get("Usersession") != ""
					|| params.get("Userid") != null || params.get("Userid") != "") {
				params.remove("Usersession");
				params.remove("Userid");
			}
		}
		
		DebugLog.logLongErrorAlt("ActiveBean.getInstance().unique = " + ActiveBean.getInstance().unique);
		// Unique is put on every call; like every value here it must be non-null, because
		// ConcurrentHashMap.put throws NullPointerException on a null value.
		params.put("Unique", ActiveBean.getInstance().unique);

		final Map<String, String> map = KeyValueStore.getInstance().getData();
		String nodeCode = map.get("nodeCode");
		String viewPath = map.get("viewPath");
		String commodityCode = map.get("commodityCode");
		String modelType = map.get("modelType");
		String topicId = map.get("topicId");
		String topicName = map.get("topicName");
		// Missing store values are turned into "" so that none of the puts below receives null
		// from the store.
		nodeCode = (TextUtils.isEmpty(nodeCode) ? "" : nodeCode);
		viewPath = (TextUtils.isEmpty(viewPath) ? "" : viewPath);
		commodityCode = (TextUtils.isEmpty(commodityCode) ? "" : commodityCode);
		modelType = (TextUtils.isEmpty(modelType) ? "" : modelType);
		topicId = (TextUtils.isEmpty(topicId) ? "" : topicId);
		topicName = (TextUtils.isEmpty(topicName) ? "" : topicName);

		// When a view path is recorded, modelType and topicId come from the view path's entries and
		// topicName from the stored value, each through ViewPathUtils called with true.
		if (!TextUtils.isEmpty(viewPath)) {
			String lastModelType = ViewPathUtils.getLastModelType(true);
			String lastTopicId = ViewPathUtils.getLastTopicId(true);
			String lastTopicName = ViewPathUtils.getTopicName(true);
			params.put("modelType", lastModelType);
			params.put("topicId", lastTopicId);
			params.put("topicName", lastTopicName);
		} else {
			params.put("modelType", modelType);
			params.put("topicId", topicId);
			params.put("topicName", topicName);
		}
		// 对应界面截点生成的节点名称,节点编号，商品编号,modelType,TOPICI;
		params.put("nodeCode", nodeCode);
		params.put("viewPath", viewPath);
		params.put("commodityCode", commodityCode);

		needRefresh = false;

		// The static map itself is returned, not a copy, so a caller holding it sees the values of
		// the next call.
		return params;
	}

	/**
	 * 创建http请求所需要的header，每一项的值都从缓存获取，如果缓存没有就在编码获取写入缓存；
	 * 
	 * @param ctx 上下文；
	 * @return List(BasicHeader) 参数集合 ；第三方框架所需要的集合形式；
	 */
	public static List<Header> getHeaders(Activity ctx) {
		// 公共参数；
		Map<String, String> commonParams = buildBaseParams((BaseActivity) ctx);
		// ctx must be a BaseActivity, since it is cast for buildBaseParams; the list gets one
		// header per map entry, in the map's iteration order.
		List<Header> httpHeaders = new ArrayList<Header>();

		for (Map.Entry<String, String> item : commonParams.entrySet()) {
			httpHeaders.add(new BasicHeader(item.getKey(), item.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + item.getKey() + "=" + ("Usersession".equals(item.getKey()) ? "***" : item.getValue()) + "]");
		}
		// The cache-control no-cache header is added after the common headers, so it comes last;
		// ApiRequester's own header list does not add it.
		httpHeaders.add(new BasicHeader("cache-control", "no-cache"));

		DebugLog.logLongErrorAlt("httpHeaders[ " + "cache-control" + "=" + "no-cache" + "]");

		return httpHeaders;
	}

	/**
	 * Same steps and shared state as buildCommonParams, typed for BaseActivity; getHeaders,
	 * getBaseHeaders and ApiRequester.getHeaders all build from this method, so a change to header
	 * content must be made in both methods to keep them alike.
	 */
	public static Map<String, String> buildBaseParams(BaseActivity ctx) {
		boolean input = Boolean.valueOf(KeyValueStore.getInstance().getData().get("isInput"));
		if (!input || needRefresh) {
			String sourceId = SourceIdManager.getInstance(ctx).getSourceId().trim();
			String udid = KeyValueStore.getInstance().getData().get("Udid");
			if (udid == null || "".equals(udid)) {
				udid = AnalyticsTracker.getUdid(ctx);
				KeyValueStore.getInstance().getData().put("Udid", udid);
			}
			String osversion = KeyValueStore.getInstance().getData().get("Osversion");
			if (osversion == null || "".equals(osversion)) {
				osversion = DeviceUtils.getOsVersion();
				KeyValueStore.getInstance().getData().put("Osversion", osversion);
			}
			
			String mac = KeyValueStore.getInstance().getData().get("mac");
			if( mac==null || "".equals(mac) ){
				mac = DeviceUtils.getMacAddress(ctx);
				if(mac == null || "".equals(mac)){
					mac = "";
				}else{
					KeyValueStore.getInstance().getData().put("mac", mac);
				}
			}

			String imei = KeyValueStore.getInstance().getData().get("imei");
			if( imei==null || "".equals( imei) ){
				imei = DeviceUtils.getImei(ctx);
				if( imei==null||"".equals(imei) ){
					imei = "";
				}else{
					KeyValueStore.getInstance().getData().put("imei", imei);
				}
			}
			if (params == null) {
				params = new ConcurrentHashMap<String, String>();
			} else {
				params.clear();
			}
			// 提供屏幕密度和尺寸
			params.put("screenlevel", "" + screenLevel(ctx));
			params.put("screenw", "" + ScreenUtils.getDisplayMetrics(ctx).widthPixels);
			params.put("screenh", "" + ScreenUtils.getDisplayMetrics(ctx).heightPixels);
			params.put("Appkey", "YOUR_APP_KEY");
			params.put("Udid", udid);
			params.put("Os", "android");
			params.put("Osversion", osversion);
			params.put("Appversion", AppConstants.cachedText);
			params.put("Sourceid", sourceId);
			params.put("Ver", "1.0");

			params.put("productLine", "vm8");
			params.put("mac", mac);
			params.put("imei", imei);
			
			tokenStr = imei+"_"+mac;
			DebugLog.logLongErrorAlt("tokenStr==="+tokenStr);
			KeyValueStore.getInstance().getData().put("isInput", "true");
		}

		// Each request is stamped with currentTimeMillis, so two calls in the same millisecond
		// share random and token.
		String random = System.currentTimeMillis() + "";
		String temp = tokenStr + "_" + random;
		DebugLog.logLongErrorAlt("temp==" + temp);
		String token = ViewPathUtils.md5Hex(temp);

		DebugLog.logLongErrorAlt("random==" + random);
		DebugLog.logLongErrorAlt("token==" + token);
		params.put("random", random);
		params.put("token", token);
		// 用户的登录状态；
		UserEntityBean userBean = UserEntityBean.getInstance();
		if (userBean.isValid()) {
			DebugLog.logLongErrorAlt("userBean.getUserSession() = " + (TextUtils.isEmpty(userBean.getUserSession()) ? "" : "***"));
			DebugLog.logLongErrorAlt("userBean.getUserid() = " + userBean.getUserid());
			params.put("Usersession", userBean.getUserSession());
			params.put("Userid", userBean.getUserid());
		} else {
			if (params.get("Usersession") != null || params.get("Usersession") != ""
					|| params.get("Userid") != null || params.get("Userid") != "") {
				params.remove("Usersession");
				params.remove("Userid");
			}
		}
		
		DebugLog.logLongErrorAlt("ActiveBean.getInstance().unique = " + ActiveBean.getInstance().unique);
		params.put("Unique", ActiveBean.getInstance().unique);

		final Map<String, String> map = KeyValueStore.getInstance().getData();
		String nodeCode = map.get("nodeCode");
		String viewPath = map.get("viewPath");
		String commodityCode = map.get("commodityCode");
		String modelType = map.get("modelType");
		String topicId = map.get("topicId");
		String topicName = map.get("topicName");
		nodeCode = (TextUtils.isEmpty(nodeCode) ? "" : nodeCode);
		viewPath = (TextUtils.isEmpty(viewPath) ? "" : viewPath);
		commodityCode = (TextUtils.isEmpty(commodityCode) ? "" : commodityCode);
		modelType = (TextUtils.isEmpty(modelType) ? "" : modelType);
		topicId = (TextUtils.isEmpty(topicId) ? "" : topicId);
		topicName = (TextUtils.isEmpty(topicName) ? "" : topicName);

		if (!TextUtils.isEmpty(viewPath)) {
			String lastModelType = ViewPathUtils.getLastModelType(true);
			String lastTopicId = ViewPathUtils.getLastTopicId(true);
			String lastTopicName = ViewPathUtils.getTopicName(true);
			params.put("modelType", lastModelType);
			params.put("topicId", lastTopicId);
			params.put("topicName", lastTopicName);
		} else {
			params.put("modelType", modelType);
			params.put("topicId", topicId);
			params.put("topicName", topicName);
		}
		// 对应界面截点生成的节点名称,节点编号，商品编号,modelType,TOPICI;
		params.put("nodeCode", nodeCode);
		params.put("viewPath", viewPath);
		params.put("commodityCode", commodityCode);

		needRefresh = false;

		return params;
	}

	/**
	 * @param ctx 上下文
	 * @return List(BasicHeader) 参数集合 ；
	 */
	public static List<Header> getBaseHeaders(BaseActivity ctx) {
		// 公共参数；
		Map<String, String> commonParams = buildBaseParams(ctx);
		// Gives the same output as getHeaders, without the cast, because it already takes a
		// BaseActivity.
		List<Header> httpHeaders = new ArrayList<Header>();

		for (Map.Entry<String, String> item : commonParams.entrySet()) {
			httpHeaders.add(new BasicHeader(item.getKey(), item.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + item.getKey() + "=" + ("Usersession".equals(item.getKey()) ? "***" : item.getValue()) + "]");
		}

		httpHeaders.add(new BasicHeader("cache-control", "no-cache"));

		DebugLog.logLongErrorAlt("httpHeaders[ " + "cache-control" + "=" + "no-cache" + "]");

		return httpHeaders;
	}

	// 设置下次构建头部参数时是否需要重新生成；
	public static void setNeedRefresh(boolean refresh) {
		// Only marks the next build; nothing is rebuilt until buildCommonParams or buildBaseParams
		// runs.
		needRefresh = refresh;
		DebugLog.logLongErrorAlt("needRefresh==" + needRefresh);
	}

	/**
	 * Narrower screens get higher numbers: a width of 240 gives 3, 360 gives 2, and 480 or wider
	 * gives 1.
	 */
	private static int screenLevel(Activity ctx) {
		int width = ScreenUtils.getDisplayMetrics(ctx).widthPixels;
		if (width < 320) {
			return 3;
		} else if (width < 480) {
			return 2;
		}
		return 1;
	}

}
