/*
 * Builds the app's server addresses and sends its HTTP requests through one shared asynchronous
 * client. Endpoint strings are fixed when the class loads, built from mobileHost, wapHost and
 * apiBase, while currentServerUrl picks a base from serverUrls by serverIndex on each call. A
 * caller gets the single instance from getInstance, then calls sendRequest with an operation code.
 * That call resolves requestUrl, reapplies the timeout, user agent and common headers through
 * configureClient, and sends the parameters as a GET query, a form POST or a multipart POST to the
 * handler. sendRequestWithUrl skips the code lookup and the header setup and sends to a URL the
 * caller supplies.
 */
package com.zentavio.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zentavio.activity.BaseActivity;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.AnalyticsTracker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public class ApiClient {

	/**
	 * Read once when the class loads, and every endpoint field below that is built from it keeps
	 * that value. If this public field is reassigned later, only the sendRequest cases that read
	 * mobileHost directly see the new host; the apiBase-based addresses do not.
	 */
	public static String mobileHost = System.getProperty("zentavio.host", "https://mobile.shop.example");// 统一的HOST地址,除跳转h5地址之外的
	public static String wapHost = System.getProperty("zentavio.host", "https://m.shop.example");// H5页面的HOST地址

	/**
	 * Candidate bases for currentServerUrl, chosen by serverIndex. The entry at index 3, the
	 * default, is built from mobileHost, so with the default index currentServerUrl returns the
	 * same text as apiBase. There are seven entries, so only indexes 0 to 6 are valid; any other
	 * index makes currentServerUrl throw ArrayIndexOutOfBoundsException.
	 */
	private static String[] serverUrls = new String[] {
			"https://203.0.113.1:3333/v_/v_1.8",
			"https://203.0.113.2:8082/v_1.8",
			"https://mcms.shop.example/v_1.8",
			// 生产服地址
			mobileHost + "/v_1.8",
			"https://10.0.30.141:8080/v_1.8", "https://10.10.10.203:8080/v_1.8",
			"https://203.0.113.3:80/v_1.8"
	};

	/**
	 * Version prefix for most endpoints. It is fixed at class load from mobileHost, so it does not
	 * follow setServerIndex.
	 */
	public static String apiBase = mobileHost + "/v_1.8";// 接口的URL前缀

	/**
	 * Built on each call, unlike the static URL fields, so it follows the latest setServerIndex.
	 * With index 3 it yields mobileHost + "/v_1.8/static/saleservice.html".
	 */
	public static String getSaleServiceUrl() {
		return currentServerUrl() + "/static/saleservice.html";
	}

	/**
	 * Static and shared by all calls. sendRequest sets it back to true at the start of each call,
	 * and some operation codes clear it, which keeps that request's URL out of AnalyticsTracker.
	 */
	private static boolean LOG_HTTP = true;// 是否记录http请求request url

	/**
	 * 以下是各类地址的申明,后面如果需要修改，仅修改mobileHost,wapHost,apiBase这几个申明即可！
	 */
	// 签到地址
	public static String signUrl = wapHost + "/signInt/toSign.sc";
	// 找回密码页面
	public static String findPasswordUrl = wapHost + "/tofindpassword";
	// 分成页面
	public static String dividendUrl = wapHost + "/dividend.sc";
	// 分仓和产品关系表页面
	public static String divisionImageUrl = wapHost
			+ "/divsionImage.sc?sizeShow=Y&productid=";
	// 专场品牌墙
	public static String brandListUrl = apiBase + "/brandList";
	// 频道获取
	public static String channelsUrl = apiBase + "/channels";
	// 更新活动推荐数据缓存
	public static String notifyUpdateBoardCacheUrl = apiBase
			+ "/notifyUpdateBoardCache";

	// 消息中心地址
	public static String messageListUrl = apiBase + "/messageList";
	
	public static String secondActiveUrl = apiBase + "/secondActive";
	
	// 增加商品至购物车
	public static String newCarUrl = apiBase + "/newcar";
	// 购物车全选地址
	public static String selectAllCartUrl = apiBase + "/selectAllCart";
	// 购物车点击选择按钮的操作接口地址
	public static String shoppingCartSelectStatusUrl = apiBase
			+ "/shoppingCartSelectStatus";
	// 加入收藏
	public static String favoriteAddUrl = apiBase + "/favoriteadd";
	// 编辑购物车数量
	public static String editCartProductUrl = apiBase + "/editcartproduct";
	// 取消退货申请
	public static String cancelSaleApplyBillUrl = apiBase
			+ "/cancelSaleApplyBill";

	// 全部分类
	public static String categoriesUrl = apiBase + "/categories4all";
	
	public static String newOrdersUrl = apiBase + "/neworders";
	// 我的售后申请
	public static String mySaleApplysUrl = apiBase + "/mySaleApplys";
	// 增加商品至购物车
	public static String addCartProductUrl = apiBase + "/addcartproduct";
	// 取消订单
	public static String cancelOrderUrl = apiBase + "/cancelorder";
	// 订单验证
	public static String checkPayUrl = apiBase + "/checkpay";
	// 支付下单
	public static String payUrl = mobileHost + "/pay/toPay";
	// 用户信息
	public static String myInfoUrl = apiBase + "/myInfo";
	// app跳转到h5地址统一的跳转地址
	public static String appSkipToH5Url = apiBase + "/appSkipToH5";

	/**
	 * 以下是h5静态页面地址
	 */
	// 积分规则
	public static String integralUrl = apiBase + "/static/integral.html";
	// 帮助中心
	public static String helpCenterUrl = apiBase + "/static/helpcenter.html";
	// 注册协议
	public static String registerAgreementUrl = apiBase
			+ "/static/registeragreement.html";
	// 隐私协议
	public static String privacyUrl = apiBase + "/static/yinsi.html";
	// 注销地址
	public static String destroyPageUrl = apiBase + "/static/destroy.html";

	// 优惠券(积分兑换)页面
	public static String couponCardUrl = apiBase + "/couponcard";

	/**
	 * 以下为关于新收藏和简单收藏的URL
	 */
	// 关于简单收藏URL
	public static String favoriteNewUrl = apiBase + "/favoriteNew";
	// 关于简单收藏删除收藏的URL
	public static String favoriteDelUrl = apiBase + "/favoritedel";

	/**
	 * 以下为关于消息中心URL
	 */
	// 关于消息中心URL
	public static String newMessageUrl = apiBase + "/newMessage";

	// 获取服务器时间的URL
	public static String serverTimestampUrl = apiBase + "/getServerTimestamp";

	public static String plusOrdersUrl = apiBase + "/plus/orders.sc";

	/**
	 * Built on mobileHost without the "/v_1.8" segment that apiBase adds; sendRequest code 300009
	 * builds the same address.
	 */
	public static String plusToPayUrl = mobileHost + "/plusToPay";

	// 秒杀频道列表
	public static String secKillChannelListUrl = apiBase + "/secKillChannelList";

	public static String secExchangeCouponUrl = apiBase
			+ "/secExchangeCoupon";

	// 商品详情页地址前缀
	public static String productPrefixUrl = wapHost + "/p-";

	// 验证码初始化地址
	public static String startCaptchaUrl = apiBase
			+ "/startCaptcha?testToken=test";
	// 老的秒杀接口
	public static String syncSecKillUrl = apiBase + "/syncSecKill";
	// 新的秒杀接口
	public static String syncSecKil3Url = apiBase + "/syncSecKil3.sc";
	// 注销接口地址
	public static String destroyPathUrl = apiBase + "/destroy";

	/**
	 * 当mobileHost以此数组中的地址开头时，即认为host是http请求地址
	 */
	public static String insecureHosts[] = new String[] {
			"http://mobile.shop.example", "http://10.10", "http://203.0.113.4" };
	/**
	 * Set on the first isInsecureHost call. From then on the stored result is returned and
	 * mobileHost is not examined again.
	 */
	private static boolean INSECURE_CHECKED = false;
	private static boolean INSECURE_CHECKED_RESULT = false;

	public static boolean isInsecureHost() {
		if (INSECURE_CHECKED) {
			return INSECURE_CHECKED_RESULT;
		} else {
			for (int i = 0; i < insecureHosts.length; i++) {
				if (ApiClient.mobileHost.startsWith(insecureHosts[i])) {
					INSECURE_CHECKED_RESULT = true;
					INSECURE_CHECKED = true;
					return true;
				}
			}
		}
		// Reached only when no prefix matched; the false result is stored the same way a match is.
		INSECURE_CHECKED_RESULT = false;
		INSECURE_CHECKED = true;
		return false;
	}

	private static ApiClient instance;

	/**
	 * Index into serverUrls for currentServerUrl. It is package-visible and is changed through
	 * setServerIndex, which does not check the range.
	 */
	static int serverIndex = 3;

	/**
	 * Guards creation of the single instance in getInstance. It is static, so all callers share
	 * it.
	 */
	private static Lock lock = new ReentrantLock();
	/**
	 * Activity passed to the first getInstance call. For the life of the instance it supplies the
	 * connectivity service and the context for the common request headers.
	 */
	private BaseActivity activity;
	private ConnectivityManager manager = null;
	/**
	 * One client per instance, shared by sendRequest and sendRequestWithUrl. Headers and timeout
	 * set by configureClient therefore stay in place for later calls of either method.
	 */
	private AsyncHttpClient client = HttpManager.newClient();

	private ApiClient(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Creates the instance on the first call only, checking again while holding the lock so that
	 * two racing first calls build one object. The activity argument of any later call is ignored.
	 */
	public static ApiClient getInstance(BaseActivity activity) {
		if (instance == null) {
			lock.lock();
			if (instance == null)
				instance = new ApiClient(activity);
			lock.unlock();
		}
		return instance;
	}

	/**
	 * Returns the text of the serverUrls entry that serverIndex selects at the moment of the call.
	 */
	public static String currentServerUrl() {
		return new StringBuilder(serverUrls[serverIndex]).toString();
	}

	/**
	 * 在请求地址后面加上一个随机码
	 */
	public static String addRandomQuery(String url) {
		// Always joins with '?' and appends the current time in milliseconds, so calls in
		// different milliseconds give different URLs. For example, apiBase + "/login" becomes
		// apiBase + "/login?random=" followed by that number.
		url += ("?random=" + System.currentTimeMillis());
		DebugLog.logLongErrorAlt("加随机码的请求地址---->" + url);
		return url;

	}

	/**
	 * Affects only currentServerUrl and getSaleServiceUrl; the static endpoint fields and
	 * sendRequest keep using apiBase and mobileHost.
	 */
	public static void setServerIndex(int index) {
		serverIndex = index;
	}

	/**
	 * URL resolved by the last sendRequest call. The switch there overwrites it, and it is public
	 * so other code can read it after a call.
	 */
	public String requestUrl;
	/** GET */
	public final static int TYPE_GET = 1;
	/** POST */
	public final static int TYPE_POST = 2;
	/** POST,MultipartEntity */
	public final static int TYPE_MULTIPART = 3;

	public void reset() {
	}

	/**
	 * Looks up the ConnectivityManager once and keeps it. Returns true only when there is an
	 * active network that reports itself available, and false when there is no active network.
	 */
	public boolean isNetworkAvailable() {
		if (manager == null)
			manager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		return (manager.getActiveNetworkInfo() != null && manager
				.getActiveNetworkInfo().isAvailable());
	}

	/**
	 * Runs before every request sent through sendRequest, rebuilding the common headers from
	 * RequestHeaders.buildBaseParams each time so the current values go out with that request.
	 */
	private void configureClient() {
		// The timeout is in milliseconds: 180 * 1000 is 180000, three minutes.
		client.setTimeout(
				180 * 1000);
		// The cast needs the library's underlying client to be a DefaultHttpClient, whose params
		// object receives the user agent next.
		DefaultHttpClient httpClient = (DefaultHttpClient) client
				.getHttpClient();
		String userAgent = HttpUserAgent.getUserAgent();
		HttpProtocolParams
				.setUserAgent(httpClient.getParams(), userAgent);
		DebugLog.logLongErrorAlt("UserAgenthhhh=="
				+ HttpProtocolParams
						.getUserAgent(httpClient.getParams()));
		// 添加http请求公共头信息
		Map<String, String> httpHeaders = RequestHeaders.buildBaseParams(activity);
		// The session and user id headers are dropped before the new map is applied. If the map
		// lacks those keys, the values from an earlier request are then not sent.
		client.removeHeader("Usersession");
		client.removeHeader("Userid");
		for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
			client.addHeader(entry.getKey(), entry.getValue());
			DebugLog.logLongErrorAlt("httpHeaders[ "+ entry.getKey() + "="+ entry.getValue()+"]");
		}
	}

	/**
	 * 
	 * @param type
	 *            GET or POST
	 * @param acode
	 *            操作代码
	 * @param hbody
	 *            请求参数
	 * @param handler
	 *            回调方法
	 * @throws UnsupportedEncodingException 
	 *            参数编码失败时抛出
	 */
	public synchronized void sendRequest(Context acticityContext, int type, final int acode,
			final HashMap<String, String> hbody, AsyncHttpResponseHandler handler) throws UnsupportedEncodingException {
		LOG_HTTP = true;
		// An acode in neither table leaves requestUrl as the previous call set it, or null on the
		// first call.
		switch (acode) {
		// Each case sets requestUrl from apiBase or mobileHost. Cases built on mobileHost plus a
		// path get no version segment unless they spell out "/v_1.8" themselves, as codes 300010
		// to 300022 do.
		case 10003:
			requestUrl = apiBase + "/checkout";
			break;
		case 10004:
			requestUrl = apiBase + "/paysearch";
			break;
		case 10007:
			requestUrl = apiBase + "/submitorder";
			break;
		case 12345:
			// Chooses the base by host: when mobileHost starts with this prefix the versioned
			// apiBase path is used, otherwise the unversioned mobileHost path. Either way, the
			// request is not tracked.
			if (mobileHost.startsWith("http://mobile.shop.example")) {
				requestUrl = apiBase + "/active";
			} else
				requestUrl = mobileHost + "/active";

			LOG_HTTP = false;
			break;
		case Command.COMMAND_ID_NEWUSERMOBILEVERIFY:
			requestUrl = apiBase + "/newusermobileverify";// 手机验证码登录
			break;
		case 102356:
			requestUrl = apiBase + "/mySaleApplys";
			break;
		case 102359:
			requestUrl = apiBase + "/newuserbindverify";// 绑定手机界面验证
			break;
		case 102360:
			requestUrl = apiBase + "/bindPhone";
			break;
		case 102361:
			requestUrl = apiBase + "/bindPhoneSelVerifyWay";
			break;
		case 191111:
			requestUrl = apiBase + "/choosePdVerifyWay";
			break;
		case 191112:
			requestUrl = apiBase + "/modPdVerifySendCode";// 修改密码验证手机号
			break;
		case Command.COMMAND_ID_TOPICE:
			requestUrl = apiBase + "/topics";
			break;
		case Command.COMMAND_ID_VERIFICATIONCODE:
			requestUrl = apiBase + "/findPasswordIdentityVerify";
			break;
		case 191119:
			requestUrl = apiBase + "/modPdVerifyCode";// 输入验证码验证
			break;
		case 191120:
			requestUrl = apiBase + "/editPassword";
			break;
		case Command.COMMAND_ID_MODIFYPASSWORD:
			requestUrl = apiBase + "/findPasswordModify";// 最后的找回密码提交
			break;
		case Command.COMMAND_ID_FINDBACKPWORD:
			requestUrl = apiBase + "/getpasswordverify";// 找回密码
			break;
		case 12347:
			requestUrl = apiBase + "/mobileregister";// 提交注册
			break;
		case 12348:
			requestUrl = apiBase + "/newusercodeverify";// 注册手机验证码重复验证
			break;
		case 12349:
			requestUrl = apiBase + "/memberRegisterVerify";// 注册界面输入手机号验证
			break;
		case 12350:
			requestUrl = apiBase + "/registermobileverify";// 注册验证操作
			break;
		case Command.COMMAND_ID_KEYWORD:
			requestUrl = apiBase + "/search";
			break;
		case Command.COMMAND_ID_COMPLEXSEARCH:
			requestUrl = apiBase + "/searchSale";// 特卖场搜索
			LOG_HTTP = false;
			break;
		case 102357:
			requestUrl = apiBase + "/getSaleApplyBillDetail";
			break;
		case Command.COMMAND_ID_PRODUCT_DETAIL:
			requestUrl = apiBase + "/product";
			LOG_HTTP = false;
			break;
		case 106001:
			requestUrl = apiBase + "/commodityDetail";// 商详页接口
			LOG_HTTP = false;
			break;
		case Command.COMMAND_ID_RECOMMEND:
			requestUrl = apiBase + "/recommend";
			break;
		case Command.COMMAND_ID_ADDFAVORITE:
			requestUrl = apiBase + "/favoriteadd";
			break;
		case Command.COMMAND_ID_DELFAVORITE:
			requestUrl = apiBase + "/favoritedel";
			break;
		case Command.COMMAND_ID_COMMENT:
			
			requestUrl = apiBase + "/commentlistnew";// 新的商品评论列表接口
			break;
		case Command.COMMAND_ID_LOGISTICS:
			requestUrl = apiBase + "/logistics";
			break;
		case Command.COMMAND_ID_ORDER_CANCEL:
			requestUrl = apiBase + "/cancelorder";
			break;
		case 108201:
			requestUrl = apiBase + "/checkpay";
			break;
		case Command.COMMAND_ID_CAPTCHA_STATUS:
			requestUrl = apiBase + "/captchaStatus";// APP保存调取滑动验证码的情况
			break;
		case Command.COMMAND_ID_ADD_ID_CARD:
			requestUrl = apiBase + "/addidcard";// 添加身份证信息
			break;
		case Command.COMMAND_ID_COUPONS_ADD:
			requestUrl = apiBase + "/addcouponcard";// 添加优惠券
			break;
		case Command.COMMAND_ID_MYCOMMENT:
			requestUrl = apiBase + "/mycomments";// 我的评论列表
			break;
		case Command.COMMAND_ID_PRODUCTCOMMENT:
			requestUrl = apiBase + "/addcomment";// 商品评价提交
			break;
		case Command.COMMAND_ID_MYINTEGRAL:
			// addRandomQuery's result replaces the inner assignment at once, so requestUrl ends as
			// the address with "?random=" and the time appended.
			requestUrl = addRandomQuery(requestUrl = apiBase + "/myintegral");// 我的积分信息
			break;
		case Command.COMMAND_ID_INTEGRALEXCHANGE:
			requestUrl = addRandomQuery(requestUrl = apiBase + "/exchangelist");// 积分兑换列表
			break;
		case Command.COMMAND_ID_EXCHANGECOUPON:
			requestUrl = apiBase + "/exchangecoupon";// 积分换优惠券
			break;
		case Command.COMMAND_ID_PRODUCTSHARE:
			requestUrl = apiBase + "/getcommodityshare";// 获得商品分享信息
			break;
		case Command.COMMAND_ID_ORDERSHARE:
			requestUrl = apiBase + "/getordershare";// 晒单免费享商品分享
			break;
		case Command.COMMAND_ID_ORDERSHARE_REDBAG:
			requestUrl = apiBase + "/getweixinordershare";// 获取微信中晒单免费享商品分享
			break;
		case Command.COMMAND_ID_ORDERSHARE_REDBAG_SUCCESS:
			requestUrl = apiBase + "/giveCouponAfterShare";// 分享成功后赠送优惠券
			break;
		case Command.COMMAND_ID_LOGIN:
			requestUrl = addRandomQuery(apiBase + "/login");// 密码登录
			break;
		case Command.COMMAND_ID_LOGINLIANHE:
			requestUrl = addRandomQuery(apiBase + "/unitelogin");
			break;
		case Command.COMMAND_ID_LOGINZHIFUBAO:
			requestUrl = apiBase + "/getapploginurl";// 获取应用平台登录地址
			break;
		case Command.COMMAND_ID_REGISTERMESSAGE:
			requestUrl = apiBase + "/getregistermessage";// 跳转注册页获取注册页id
			break;
		case Command.COMMAND_ID_ADDRESS_LIST:
			requestUrl = addRandomQuery(apiBase + "/addresslist");// 地址列表
			break;
		case Command.COMMAND_ID_ADDRESS_ADD:
			requestUrl = addRandomQuery(apiBase + "/addaddress");// 添加地址
			break;
		case Command.COMMAND_ID_ADDRESS_EDIT:
			requestUrl = addRandomQuery(apiBase + "/editaddress");// 编辑地址
			break;
		case Command.COMMAND_ID_ADDRESS_DEL:
			requestUrl = addRandomQuery(apiBase + "/deladdress");// 删除地址
			break;
		case Command.COMMAND_ID_ADDRESS_DEF:
			requestUrl = addRandomQuery(apiBase + "/defaddress");// 设置默认地址
			break;
		case Command.COMMAND_ID_SUBDERBERS_LIST:
			requestUrl = addRandomQuery(apiBase + "/suborders");// 订单提交
			break;
		case Command.COMMAND_ID_VERSION_CHECK:
			// Same host test as code 12345, but the branch that does not match adds ".sc" to the
			// path.
			if (mobileHost.startsWith("http://mobile.shop.example")) {
				requestUrl = apiBase + "/version";
			} else
				requestUrl = mobileHost + "/version.sc";

			LOG_HTTP = false;
			break;
		case 120004:
			requestUrl = apiBase + "/wappay";
			break;
		case Command.COMMAND_ID_CHECKLOAD:
			if (mobileHost.startsWith("http://mobile.shop.example")) {
				requestUrl = apiBase + "/checkloading";
			} else
				requestUrl = mobileHost + "/checkloading";

			LOG_HTTP = false;
			break;
		case 120007:
			requestUrl = mobileHost + "/pay/toPay";
			break;
		case Command.COMMAND_ID_SUBJECT:
			requestUrl = apiBase + "/subject";
			break;
		case Command.COMMAND_ID_NEW_SIGN:
			requestUrl = apiBase + "/sign";// 签到
			break;
		case Command.COMMAND_ID_ORDER_DETAIL:
			requestUrl = apiBase + "/orderdetail";// 我的订单详情
			break;
		case Command.COMMAND_ID_LOGOUT:
			requestUrl = addRandomQuery(apiBase + "/logout");
			break;
		case Command.COMMAND_ID_ADDSHOPCAR:
			requestUrl = apiBase + "/addcartproduct";// 添加购物车
			break;
		case Command.COMMAND_ID_SHAKESECONDGOTO:
			requestUrl = apiBase + "/new_gotoshark";// 获取摇一摇信息
			break;
		case Command.COMMAND_ID_SHAKESECONDBING:
			requestUrl = apiBase + "/new_shark";// 摇一摇
			break;
		case Command.COMMAND_ID_ADDGIFTTOSHAOPCAR:
			requestUrl = apiBase + "/addgifttocart";// 赠品加入购物车
			break;
		case Command.COMMAND_ID_APP_INVOICE:
			requestUrl = apiBase + "/insertElecInvoice";// 电子发票
			break;
		case Command.COMMAND_ID_APP_DOWNLOAD_INVOICE:
			requestUrl = apiBase + "/downInvoice";// 下载电子发票
			break;
		case 201505:
			requestUrl = apiBase + "/commentlistWithShine";// 商品晒单列表
			break;
		case 201601:
			requestUrl = apiBase + "/getReturnGoodsInfo";
			break;
		case 201602:
			requestUrl = apiBase + "/prepareExchange";
			break;
		case 201603:
			requestUrl = apiBase + "/checkExchange";
			break;
		case 201604:
			requestUrl = apiBase + "/bankVerifyForReturnGoods";
			break;
		case 201605:
			requestUrl = apiBase + "/getExchangeProductSize";
			break;
		case 201606:
			requestUrl = apiBase + "/logisticsSaleReturn";
			break;
		case 201607:
			requestUrl = apiBase + "/applyReturnGoods";
			break;
		case 201608:
			requestUrl = apiBase + "/submitExchange";
			break;
		case 20160518:
			requestUrl = apiBase + "/verifycaptcha";// APP验证二次验证码
			break;
		case 20160519:
			requestUrl = apiBase + "/appSkipToH5";// APP跳转公用H5地址的统一入口
			break;
		case 20160628:
			requestUrl = apiBase + "/logisticsForJiTuan";// 物流获取（集团采购）
			break;
		case 20160713:
			requestUrl = apiBase + "/secKillList";// 秒杀专场列表
			break;
		case 20161019:
			requestUrl = apiBase + "/secExchangeCoupon";// 秒杀专场优惠券领取
			break;
		case 20161201:
			requestUrl = addRandomQuery(apiBase + "/messageList");// 消息中心
			break;
		case 20170118:
			requestUrl = apiBase + "/plus/detail.sc";//检查 plus 会员信息
			break;
		case 20180730:
			requestUrl = apiBase + "/batchCouponCard";//批量领取优惠券
			break;
		case 20180731:
			requestUrl = apiBase + "/changeFocusBrandState";//专场切换关注状态
			break;
		case 20180801://渠道H5分享
			requestUrl = apiBase + "/getBrandShare";
			break;
		case 201605241:// APP活动页签分享
			requestUrl = apiBase + "/getSecondActiveShare";
			break;
		case 201605242:// APP专场分享
			requestUrl = apiBase + "/getTopicShare";
			break;
		case 201605243:// APP商品闪购分享
			requestUrl = apiBase + "/getCommondityShakeShare";
			break;
		case 201607150:// 秒杀商品分享
			requestUrl = apiBase + "/getSecKillShare";
			break;
		case 201702071:// 快捷登录 获取快捷登陆验证码
			requestUrl = apiBase + "/quicklyLoginMobileverify";
			break;
		case 201702072:// 快捷登录
			requestUrl =  apiBase + "/quicklyLogin";
			break;
		case 201701181:// 取消plus
			requestUrl = apiBase + "/plus/cancel.sc";
			break;
		case 201609:
			requestUrl = apiBase + "/getQRcodeForApp";//生成二维码
			break;
		case 300000:
			requestUrl = mobileHost + "/exchangeSkin";//公告换肤接口
			break;
		case 300001:
			requestUrl = apiBase + "/associateWord";// 获取搜索关联词
			break;
		case 300004:
			requestUrl = apiBase + "/improveMemberInfo";// 完善会员信息
			break;
		case 300005:
			requestUrl = apiBase + "/similar";// 相似款
			break;
		case 300006:
			requestUrl = addRandomQuery(apiBase + "/getRealTimeMemberInfo");// 获取会员的用户名，会员等级，积分，优惠券数量
			break;
		case 300007:
			requestUrl = apiBase + "/commodities4coupon";// 优惠券适用商品
			break;
		case 300008:
			requestUrl = apiBase + "/cdReceive";// 领取商品优惠券
			break;
		case 300009:
			requestUrl = mobileHost + "/plusToPay";// 升级plus会员
			break;
		case 300010:
			requestUrl = mobileHost + "/v_1.8/uploadIDPicture";// 上传身份证图片
			break;
		case 300011:
			requestUrl = mobileHost + "/v_1.8/share/image4commodity";// 商品图片分享数据
			break;
		case 300012:
			requestUrl = mobileHost + "/v_1.8/getthirdlogin";// 第三方登录
			break;
		case 300013:
			requestUrl = mobileHost + "/v_1.8/thirdloginbind";// 绑定第三方登录
			break;
		case 300014:
			requestUrl = mobileHost + "/v_1.8/getthirdaccount";// 获得第三方绑定信息
			break;
		case 300015:
			requestUrl = mobileHost + "/v_1.8/thirdaccountbind";// 绑定第三方账号
			break;
		case 300016:
			requestUrl = mobileHost + "/v_1.8/cancelthirdbind";// 第三方解除绑定
			break;
		case 300017:
			requestUrl = mobileHost + "/v_1.8/checkGateway";
			break;
		case 300018:
			requestUrl = mobileHost + "/v_1.8/focusList.sc";// 获取用户关注列表
			break;
		case 300019:
			requestUrl = mobileHost + "/v_1.8/changeFocusBrandState";//改变专场关注状态
			break;
		case 300020:
			requestUrl = mobileHost + "/v_1.8/huanXin/getUserInfo";//获取环信用户参数
			break;
		case 300021:
			requestUrl = mobileHost + "/v_1.8/destroy";//注销接口
			break;
		case 300022:
			requestUrl = mobileHost + "/v_1.8/getAllArea";//获取所有地区信息
			break;
		case Command.COMMAND_ID_SETLIST:// 查看消息订阅设置
			requestUrl = apiBase + "/pushInfoSettings";
			break;
		case Command.COMMAND_ID_SETBTN:// 消息订阅设置
			requestUrl = apiBase + "/pushInfoSubscribe";
			break;
		case Command.COMMAND_ID_FEEDBACK:// 意见反馈
			requestUrl = apiBase + "/feedbackNew";
			break;
		case Command.COMMAND_ID_QA:
			requestUrl = apiBase + "/questionlist";// 用户问答
			break;
		case 1000000:
			// Uses the field built at class load, which equals apiBase + "/channels".
			requestUrl = channelsUrl;
			break;
		default:
			// A code only HttpConnector's table has goes to that address.
			String connectorUrl = HttpConnector.lookUp(acode);
			if (connectorUrl != null)
				requestUrl = connectorUrl;
			break;
		}
		// 配置链接
		configureClient();

		// A type other than the three constants sends nothing, although requestUrl and the client
		// headers have already been updated by then.
		switch (type) {
		case TYPE_GET:
			DebugLog.logLongErrorAlt("-get----HashMap---" + hbody);
			// Stays empty. All parameters go into the URL text instead, and this object is only
			// appended to the logged and tracked strings.
			RequestParams paramGet = new RequestParams();
			// 将请求参数拼接到URL中
			StringBuffer getBodyStringBuffer = new StringBuffer(requestUrl);
			// A '?' is added (or '&' when the URL already has a query) and each pair ends with
			// '&', so {"a":"x y"} yields "url?a=x+y&", and an empty or null hbody yields "url?".
			// Pair order follows HashMap iteration
			// and is not fixed.
			getBodyStringBuffer.append(requestUrl.indexOf('?') < 0 ? "?" : "&");
			if (hbody != null) {
				for (Map.Entry<String, String> entry : hbody.entrySet()) {
					getBodyStringBuffer.append(entry.getKey());
					getBodyStringBuffer.append("=");
					if (entry.getValue()!= null) {
						// These two keys are appended as given. Every other non-null value goes
						// through URLEncoder with UTF-8, so "é" becomes "%C3%A9".
						if (entry.getKey().equals("first_category_no")||entry.getKey().equals("user_id")) {
							// 不走URLEncode编码流程
							getBodyStringBuffer.append(entry.getValue());
						}else {
							// This call is the source of the declared
							// UnsupportedEncodingException, which leaves sendRequest before
							// anything is sent.
							getBodyStringBuffer.append(URLEncoder.encode(entry.getValue(), "utf-8"));
						}
					}else{
						// A null value leaves "key=" with nothing after it.
						getBodyStringBuffer.append("");
					}
					getBodyStringBuffer.append("&");
				}
			}

			String getRequestUrl = getBodyStringBuffer.toString();
			DebugLog.logLongErrorAlt("get请求=" + getRequestUrl + paramGet);

			if(LOG_HTTP)AnalyticsTracker.track(acticityContext, getRequestUrl + paramGet, "", "");
			client.get(acticityContext, getRequestUrl, paramGet, handler);

			break;
		case TYPE_POST:
			DebugLog.logLongErrorAlt("-post----HashMap---" + hbody);
			RequestParams paramPost = new RequestParams();

			// Null values are sent as empty strings, so every key in hbody still reaches the
			// server; an empty or null hbody posts no fields.
			if (hbody != null) {
				for (Map.Entry<String, String> entry : hbody.entrySet()) {
					if (entry.getValue() != null) {
						paramPost.put(entry.getKey(), entry.getValue());
					} else {
						paramPost.put(entry.getKey(), "");
					}
				}
			}
			DebugLog.logLongErrorAlt("post请求=" + requestUrl);
			DebugLog.logLongErrorAlt("post参数=" + paramPost);
			// The tracked string is the URL, '?', and the library's text form of the parameters.
			// It is recorded only while LOG_HTTP is still true for this code.
			if(LOG_HTTP)AnalyticsTracker.track(acticityContext, requestUrl + "?" + paramPost, "", "");
			client.post(acticityContext, requestUrl, paramPost, handler);
			DebugLog.logLongError("post-----paramPost>>>" + paramPost.toString());
			break;
		case TYPE_MULTIPART:

			DebugLog.logLongErrorAlt("-MultipartEntity----HashMap---"
					+ hbody);
			RequestParams paramMultipart = new RequestParams();
			// The entity is what gets sent; paramMultipart only gathers the same pairs for the log
			// and tracking lines.
			MultipartEntity entity = new MultipartEntity();

			if (hbody != null) {
				for (Map.Entry<String, String> entry : hbody.entrySet()) {
					paramMultipart.put(entry.getKey(), entry.getValue());
					if (entry.getValue() != null)
						// 以files开头的键是文件路径的JSON列表，其余作为文本加入Multipart
						if (entry.getKey().startsWith("files")) {
							// The value must be a JSON array of path strings, and each path
							// becomes one part named "files" whatever the full key was. For
							// example, key "files2" with ["/p/a.jpg","/p/b.jpg"] adds two "files"
							// parts. Text that Gson cannot parse as such an array makes it throw.
							LinkedList<String> fileUrlList = new Gson().fromJson(
									entry.getValue(), new TypeToken<LinkedList<String>>() {
									}.getType());
							for (int i = 0; i < fileUrlList.size(); i++) {
								entity.addPart("files", new FileBody(
										new File(fileUrlList.get(i))));
							}
						} else {
							// Values under other keys become text parts under their own key.
							com.lidroid.xutils.http.client.multipart.content.StringBody body = new com.lidroid.xutils.http.client.multipart.content.StringBody(
									entry.getValue());
							entity.addPart(entry.getKey(), body);
						}
					else
						entity.addPart(entry.getKey(),
								new com.lidroid.xutils.http.client.multipart.content.StringBody(""));
				}
			}

			DebugLog.logLongErrorAlt("MultipartEntity请求=" + requestUrl);
			DebugLog.logLongErrorAlt("MultipartEntity参数=" + entity.toString());
			DebugLog.logLongErrorAlt("paramPost参数=" + paramMultipart);

			if(LOG_HTTP)AnalyticsTracker.track(acticityContext, requestUrl + "?"
					+ paramMultipart, "", "");

			// The null argument is the content type passed to the library; the prepared entity is
			// sent as the body.
			client.post(acticityContext, requestUrl, entity, null, handler);

			break;
		default:
			break;
		}
	}

	/**
	 * 直接按完整的请求地址发送请求，非空的参数原样放入请求参数中。
	 * 
	 * @param type
	 *            GET or POST
	 * @param requestUrl
	 *            完整的请求地址
	 * @param hbody
	 *            请求参数
	 * @param callback
	 *            回调方法
	 */
	public void sendRequestWithUrl(Context acticityContext, int type, String requestUrl,
			final HashMap<String, String> hbody, AsyncHttpResponseHandler callback) {
		// Does not call configureClient, so it relies on the timeout and headers left on the
		// shared client by the last sendRequest. It is not synchronized and records nothing in
		// AnalyticsTracker.
		switch (type) {
		case TYPE_POST:
			DebugLog.logLongErrorAlt("-post---HashMap---" + hbody);
			RequestParams paramPost = new RequestParams();

			if (hbody != null) {
				for (Map.Entry<String, String> entry : hbody.entrySet()) {
					// Unlike sendRequest, an entry with a null key or a null value is dropped
					// rather than sent as an empty string.
					if (entry.getKey() == null || entry.getValue() == null)
						continue;
					paramPost.put(entry.getKey(), entry.getValue());
				}
			}

			client.post(acticityContext, requestUrl, paramPost, callback);
			break;
		case TYPE_GET:
			RequestParams paramGet = new RequestParams();

			if (hbody != null) {
				for (Map.Entry<String, String> entry : hbody.entrySet()) {
					if (entry.getKey() == null || entry.getValue() == null)
						continue;
					paramGet.put(entry.getKey(), entry.getValue());
				}
			}
			// Here the library builds the query from RequestParams, rather than this method
			// writing it into the URL by hand.
			client.get(acticityContext, requestUrl, paramGet, callback);
		default:
			break;

		}

	}

}
