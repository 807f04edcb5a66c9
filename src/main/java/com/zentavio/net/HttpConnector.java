/*
 * Builds and sends HTTP requests through one shared AsyncHttpClient owned by a single lazily
 * created instance. lookUp maps a command id to an address, mostly Durl plus a path. The
 * command-based sendRequest stores that address in the public url field. The private send then
 * refreshes the headers and issues either a GET with a hand-built query string or a POST with form
 * parameters. The other sendRequest takes an explicit address and sends at once, leaving url alone
 * and not refreshing headers, so the client keeps whatever headers the last command request set.
 */
package com.zentavio.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zentavio.activity.BaseActivity;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.KeyValueStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * 网络请求类
 */
public class HttpConnector {

	/**
	 * httpget请求
	 */
	public static final int HTTP_TYPE_GET = 1;
	/**
	 * HTTP POST请求
	 */
	public static final int HTTP_TYPE_POST = 2;
	/**
	 * Fetched from mContext on the first isNetworkAvailable call and reused after that.
	 */
	private ConnectivityManager mConnectManager = null;
	private static HttpConnector mHttpConnector = null;
	/**
	 * Shared by every request. setHttpHeaders changes its timeout, user agent and headers in
	 * place, so those settings stay for all later requests on this client, including ones sent by
	 * the address-based sendRequest.
	 */
	private AsyncHttpClient mNetworkWrapper = HttpManager.newClient();
	/**
	 * The activity given to the first getHttpConnector call. It is used to build headers and to
	 * reach the connectivity service.
	 */
	private BaseActivity mContext = null;

	/**
	 * Read once when the class loads; the system property "zentavio.host" replaces the default
	 * host when it is set.
	 */
	private static String CommonUrl = System.getProperty("zentavio.host", "https://mobile.shop.example");
	/**
	 * Alternative base addresses chosen by index for getHttpUrl. Entry 3 is built from CommonUrl,
	 * which matches the default index of 3.
	 */
	private static String[] urls = { "http://203.0.113.1:3333/v_/v_1.8", "http://203.0.113.2:8082/v_1.8",
			"http://mcms.shop.example/v_1.8", CommonUrl + "/v_1.8", "http://10.0.30.141:8080/v_1.8",
			"http://10.10.10.203:8080/v_1.8", "http://203.0.113.3:80/v_1.8" };
	/**
	 * The prefix for almost every address from lookUp. It is computed from CommonUrl once at class
	 * load, so every command address gets the "/v_1.8" segment after the host.
	 */
	public static String Durl = CommonUrl + "/v_1.8";
	/**
	 * Host prefixes that isZhengShiUrl compares CommonUrl against.
	 */
	public static String[] zhengShiUrlArr = { "https://mobile.shop.example", "http://10.10.10.75", "http://10.10.10.203",
			"http://10.10.10.205", "http://10.10.10.206", "http://10.10.10.218" };
	/**
	 * Once set, isZhengShiUrl returns the cached isZhengShiUrl field instead of scanning the
	 * prefixes again.
	 */
	private static boolean isAlreadyJudge = false;
	private static boolean isZhengShiUrl = false;

	/**
	 * Returns true when CommonUrl starts with any entry of zhengShiUrlArr; for example, the
	 * default host matches the first entry. The scan runs only on the first call, and every later
	 * call returns the stored result.
	 */
	public static boolean isZhengShiUrl() {
		if (!isAlreadyJudge) {
			boolean isZentaVioUrl = false;
			for (int i = 0; i < zhengShiUrlArr.length; i++) {
				if (CommonUrl.startsWith(zhengShiUrlArr[i])) {
					isZentaVioUrl = true;
					break;
				}
			}
			isZhengShiUrl = isZentaVioUrl;
			isAlreadyJudge = true;
			return isZhengShiUrl;
		} else {
			return isZhengShiUrl;
		}
	}

	/**
	 * Position in urls used by getHttpUrl. It defaults to 3, the entry built from CommonUrl.
	 */
	static int index = 3;

	/**
	 * There is no range check here; with the seven entries in urls, any index outside 0 to 6 makes
	 * getHttpUrl throw ArrayIndexOutOfBoundsException.
	 */
	public static void setHttpUrl(int mIndex) {
		index = mIndex;
	}

	public static String getHttpUrl() {
		StringBuilder url = new StringBuilder(urls[index]);
		return url.toString();
	}

	/**
	 * Private, so the only way to get an instance is through getHttpConnector.
	 */
	private HttpConnector(BaseActivity context) {
		mContext = context;
	}

	/**
	 * 获取网络请求类的单例对象
	 */
	private static Lock lock = new ReentrantLock();

	/**
	 * The outer null check avoids taking the lock once the instance exists. The inner check stops
	 * a thread that waited on the lock from creating a second instance. Only the first caller's
	 * context is kept; the context passed in later calls is ignored.
	 */
	public static HttpConnector getHttpConnector(BaseActivity context) {
		if (null == mHttpConnector) {
			lock.lock();
			if (null == mHttpConnector) {
				mHttpConnector = new HttpConnector(context);
			}
			lock.unlock();
		}
		return mHttpConnector;
	}

	/**
	 * The address used by send. It keeps its last value between calls, and it is null until a
	 * command with an entry has been sent.
	 */
	public String url;

	/**
	 * 根据不同的网络请求方式和相应的命令处理网络请求
	 * 
	 * @param context
	 * @param httpType
	 * @param commandId
	 * @param params
	 * @param response
	 * @throws UnsupportedEncodingException
	 */
	public void sendRequest(Context context, int httpType, int commandId, HashMap<String, String> params, AsyncHttpResponseHandler response) throws UnsupportedEncodingException {
		// A command with no entry keeps the previous url.
		String commandUrl = lookUp(commandId);
		// If the command has no entry and no earlier command request set url, url is still null
		// here.
		if (commandUrl != null)
			url = commandUrl;
		send(context, httpType, params, response);
	}

	/**
	 * The command's address in this table, or null when it has none.
	 */
	public static String lookUp(int commandId) {
		// Stays null when no case matches, which is what sendRequest checks for.
		String url = null;
		switch (commandId) {
		case Command.COMMAND_ID_NEW_SECOND_CATEGORIES:
			url = Durl + "/secondcategories";
			break;

		case Command.COMMAND_ID_HOME_PAGE:
			url = Durl + "/home";
			break;

		case Command.COMMAND_ID_RECOMMEND:
			url = Durl + "/recommend";
			break;
		case Command.COMMAND_ID_PRODUCT_DIRECTSALES:
			url = Durl + "/directsales";
			break;

		case Command.COMMAND_ID_PRODUCT_MALE:
			url = Durl + "/maleproductlist";
			break;
		case Command.COMMAND_ID_PRODUCT_FEMALE:
			url = Durl + "/femaleproductlist";
			break;
		case Command.COMMAND_ID_PRODUCT_DETAIL:
			url = Durl + "/product";
			break;
		case 12345:
			if (CommonUrl.startsWith("https://mobile.shop.example"))
				url = Durl + "/active";
			else
				url = CommonUrl + "/active";
			break;
		case Command.COMMAND_ID_COMMENT:
			url = Durl + "/commentlist";
			break;
		case Command.COMMAND_ID_ONEHOUR:
			url = Durl + "/timehours";
			break;
		case Command.COMMAND_ID_MYCOMMENT:
			url = Durl + "/mycomments";
			break;
		case Command.COMMAND_ID_PRODUCTCOMMENT:
			url = Durl + "/addcomment";
			break;
		case Command.COMMAND_ID_MYINTEGRAL:
			url = Durl + "/myintegral";
			break;
		case Command.COMMAND_ID_INTEGRALEXCHANGE:
			url = Durl + "/exchangelist";
			break;
		case Command.COMMAND_ID_COUPONS_ADD:
			url = Durl + "/addcouponcard";
			break;
		case Command.COMMAND_ID_COUPONS:
			url = Durl + "/couponcard";
			break;
		case Command.COMMAND_ID_EXCHANGECOUPON:
			url = Durl + "/exchangecoupon";
			break;
		case Command.COMMAND_ID_COMPLEXSEARCH:
			url = Durl + "/searchSale";
			break;
		case Command.COMMAND_ID_PRODUCT_SPORTS:
			url = Durl + "/sports";
			break;
		case Command.COMMAND_ID_PRODUCT_MAN:
			url = Durl + "/man";
			break;
		case Command.COMMAND_ID_PRODUCT_WOMAN:
			url = Durl + "/woman";
			break;
		case Command.COMMAND_ID_PRODUCT_OUTDOOR:
			url = Durl + "/outdoor";
			break;
		case Command.COMMAND_ID_PRODUCT_CHILDREN:
			url = Durl + "/children";
			break;
		case Command.COMMAND_ID_PRODUCT_LUGGAGE:
			url = Durl + "/luggage";
			break;
		case 108300:
			url = Durl + "/ispay";
			break;
		case Command.COMMAND_ID_NEWPRODUCT:
			url = Durl + "/new";
			break;
		case 10007:
			url = Durl + "/submitorder";
			break;
		case 108200:
			url = Durl + "/checktrade";
			break;
		case 108201:
			url = Durl + "/checkpay";
			break;
		// 获取收货地址信息
		case Command.COMMAND_ID_ADDRESS_LIST:
			url = Durl + "/addresslist";
			break;
		case Command.COMMAND_ID_ADDFAVORITE:
			url = Durl + "/favoriteadd";
			break;
		case Command.COMMAND_ID_KEYWORD:
			url = Durl + "/search";
			break;
		// The brand wall and brand list commands fall through to the same "/brandList" address.
		case Command.COMMAND_ID_BRAND_WALL:
		case Command.COMMAND_ID_BRAND_LIST:
			url = Durl + "/brandList";
			break;
		case Command.COMMAND_ID_FAVORITE:
			url = Durl + "/favorite";
			break;
		case Command.COMMAND_ID_DELFAVORITE:
			url = Durl + "/favoritedel";
			break;
		case Command.COMMAND_ID_DEL_FAVORITE:
			url = Durl + "/favoritedel";
			break;
		case Command.COMMAND_ID_ORDER_LIST:
			url = Durl + "/orders";
			break;
		case Command.COMMAND_ID_SHOPCAR:
			url = Durl + "/car";
			break;
		case Command.COMMAND_ID_GETPRODUCTSIZE:
			url = Durl + "/getproductsize";
			break;
		case Command.COMMAND_ID_NEWCAR:
			url = Durl + "/newcar";
			break;
		case Command.COMMAND_ID_SHAKESECONDGOTO:
			url = Durl + "/new_gotoshark";
			break;
		case Command.COMMAND_ID_SHAKESECONDBING:
			url = Durl + "/new_shark";
			break;
		case Command.COMMAND_ID_UPDATESHOPCAR:
			url = Durl + "/editcartproduct";
			break;
		case Command.COMMAND_ID_ADDSHOPCAR:
			url = Durl + "/addcartproduct";
			break;
		case Command.COMMAND_ID_SELECEDSTATUS:
			url = Durl + "/shoppingCartSelectStatus";
			break;
		case Command.COMMAND_ID_SHAKE:
			url = Durl + "/shake";
			break;
		case Command.COMMAND_ID_GOTOSHAKE:
			url = Durl + "/gotoshake";
			break;
		case Command.COMMAND_ID_REGISTER:
			url = Durl + "/register";
			break;
		case Command.COMMAND_ID_ORDER_DETAIL:
			url = Durl + "/orderdetail";
			break;
		case Command.COMMAND_ID_ADDRESS_ADD:
			url = Durl + "/addaddress";
			break;
		case Command.COMMAND_ID_ADDRESS_DEF:
			url = Durl + "/defaddress";
			break;
		case Command.COMMAND_ID_ADDRESS_EDIT:
			url = Durl + "/editaddress";
			break;
		case Command.COMMAND_ID_ADDRESS_DEL:
			url = Durl + "/deladdress";
			break;
		case Command.COMMAND_ID_LOGIN:
			url = Durl + "/login";
			break;
		case Command.COMMAND_ID_REGISTERMESSAGE:
			url = Durl + "/getregistermessage";
			break;
		case Command.COMMAND_ID_MYRESERVELIST:
			url = Durl + "/appointmentList";
			break;
		case Command.COMMAND_ID_APPOINTMENT:
			url = Durl + "/appointment";
			break;
		case Command.COMMAND_ID_APPOINTMENTIMMEDIATELY:
			url = Durl + "/appointmentImmediately";
			break;
		case Command.COMMAND_ID_APPOINTVERIFY:
			url = Durl + "/appointVerify";
			break;
		case 10004:
			url = Durl + "/paysearch";
			break;
		case Command.COMMAND_ID_GETGIFTLIST:
			url = Durl + "/promotionPackageSaleActive";
			break;
		case Command.COMMAND_ID_ACCOUNT:
			url = Durl + "/userinfo";
			break;
		case Command.COMMAND_ID_FEEDBACK:
			url = Durl + "/feedback";
			break;
		case Command.COMMAND_ID_SUBDERBERS_LIST:
			url = Durl + "/suborders";
			break;
		case Command.COMMAND_ID_ORDER_CANCEL:
			url = Durl + "/cancelorder";
			break;
		case Command.COMMAND_ID_LOGISTICS:
			url = Durl + "/logistics";
			break;
		case Command.COMMAND_ID_VERSION_CHECK:
			// With the default host this gives Durl plus "/version". With any other host it gives
			// CommonUrl plus "/version.sc", with no version segment.
			if (CommonUrl.startsWith("https://mobile.shop.example"))
				url = Durl + "/version";
			else
				url = CommonUrl + "/version.sc";
			break;
		case 120004:
			url = Durl + "/wappay";
			break;
		case 120005:
			url = Durl + "/unionpay";
			break;
		case Command.COMMAND_ID_CHECKLOAD:
			// The host check chooses between the versioned base and the bare host, the same way as
			// the case above.
			if (CommonUrl.startsWith("https://mobile.shop.example"))
				url = Durl + "/checkloading";
			else
				url = CommonUrl + "/checkloading";
			break;
		case 120007:
			// Always built on the bare host, whatever CommonUrl holds; the "/v_1.8" segment is
			// never added.
			url = CommonUrl + "/pay/toPay";
			break;
		case Command.COMMAND_ID_CATEGORIES:
			url = Durl + "/categories";
			break;
		case Command.COMMAND_ID_ADDGIFTTOSHAOPCAR:
			url = Durl + "/addgifttocart";
			break;
		case Command.COMMAND_ID_NEW_CATEGORIES:
			url = Durl + "/categoriesnew";
			break;
		case Command.COMMAND_ID_NEW_CATEGORIES_PULL:
			url = Durl + "/categoriesnew";
			break;
		case Command.COMMAND_ID_SECKILL:
			url = Durl + "/skill";
			break;
		case Command.COMMAND_ID_GROUPON:
			url = Durl + "/groupon";
			break;
		case Command.COMMAND_ID_LEFTOVER:
			url = Durl + "/leftover";
			break;
		case Command.COMMAND_ID_EDITORDER:
			url = Durl + "/editorder";
			break;
		case Command.COMMAND_ID_ORDERSHARE:
			url = Durl + "/getordershare";
			break;
		case Command.COMMAND_ID_ORDERSHARE_REDBAG:
			url = Durl + "/getweixinordershare";
			break;
		case Command.COMMAND_ID_PRODUCTSHARE:
			url = Durl + "/getcommodityshare";
			break;
		case Command.COMMAND_ID_ORDERSHARE_REDBAG_SUCCESS:
			url = Durl + "/giveCouponAfterShare";
			break;
		case Command.COMMAND_ID_AUTOLOGIN:
			url = Durl + "/autologin";
			break;

		case Command.COMMAND_ID_LOGINLIANHE:
			url = Durl + "/unitelogin";
			break;

		case Command.COMMAND_ID_LOGINZHIFUBAO:
			url = Durl + "/getapploginurl";
			break;
		case Command.COMMAND_ID_MEMBER:
			url = Durl + "/vipProductSearch";
			break;
		case Command.COMMAND_ID_SUBJECT:
			url = Durl + "/subject";
			break;
		case Command.COMMAND_ID_NEW_SIGN:
			url = Durl + "/sign";
			break;
		case 10003:
			url = Durl + "/checkout";
			break;
		case 10014:
			url = Durl + "/paysearch";
			break;
		case Command.COMMAND_ID_LOGOUT:
			url = Durl + "/logout";
			break;
		case 12347:
			url = Durl + "/mobileregister";
			break;
		case Command.COMMAND_ID_SECKILL_DETAIL:
			url = Durl + "/product";
			break;
		case Command.COMMAND_ID_GROUPON_DETAIL:
			url = Durl + "/product";
			break;
		case Command.COMMAND_ID_EDITPASSWORD:
			url = Durl + "/editpw";
			break;
		case Command.COMMAND_ID_SETLIST:
			url = Durl + "/pushInfoSettings";
			break;
		case Command.COMMAND_ID_SETBTN:
			url = Durl + "/pushInfoSubscribe";
			break;
		case Command.COMMAND_ID_FINDBACKPW:
			url = Durl + "/findpw";
			break;
		case Command.COMMAND_ID_PROMOTION:
			url = Durl + "/activelist";
			break;
		case Command.COMMAND_ID_TOPICE:
			url = Durl + "/topics";
			break;
		case Command.COMMAND_ID_FINDBACKPWORD:
			url = Durl + "/getpasswordverify";
			break;
		case Command.COMMAND_ID_VERIFICATIONCODE:
			url = Durl + "/passwordverify";
			break;
		case Command.COMMAND_ID_MODIFYPASSWORD:
			url = Durl + "/modifypassword";
			break;
		case Command.COMMAND_ID_NEWUSERMOBILEVERIFY:
			url = Durl + "/newusermobileverify";
			break;
		case 12348:
			url = Durl + "/newusercodeverify";
			break;
		case Command.COMMAND_ID_APP_INVOICE:
			url = Durl + "/insertElecInvoice";
			break;
		case Command.COMMAND_ID_APP_DOWNLOAD_INVOICE:
			url = Durl + "/downInvoice";
			break;
		// 获取验证码回调
		case Command.COMMAND_ID_CAPTCHA_STATUS:
			url = Durl + "/captchaStatus";
			break;
		case Command.COMMAND_ID_ADD_ID_CARD:
			url = Durl + "/addidcard";
			break;
		default:
			break;
		}
		return url;
	}

	private void send(Context context, int httpType, HashMap<String, String> params, AsyncHttpResponseHandler response) throws UnsupportedEncodingException {
		// Runs before every command request so the three stored values it reads are current when
		// each request goes out.
		setHttpHeaders();
		switch (httpType) {
		case HTTP_TYPE_GET:
			DebugLog.debugInfo("-get----HashMap---" + params);
			// Left empty and passed to get, so every parameter must already be in the query string
			// built below.
			RequestParams paramGet = new RequestParams();
			// The query string is built by hand. For example, {"user_id":"7","q":"a b"} becomes
			// url?user_id=7&q=a+b&, because URLEncoder turns a space into "+". HashMap order is
			// undefined, so the order of parameters can change. A trailing "&" always remains, and
			// null or empty params leave the address ending in "?".
			StringBuffer sb = new StringBuffer(url);
			sb.append("?");
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					sb.append(entry.getKey()).append("=");
					if (entry.getValue() != null) {
						// These two keys are appended exactly as given, without URL encoding, so
						// any reserved characters in their values reach the query unescaped.
						if (entry.getKey().equals("first_category_no") || entry.getKey().equals("user_id")) {
							sb.append(entry.getValue());
						} else {
							sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
						}
					} else {
						// A null value still sends its key, as "key=".
						sb.append("");
					}
					sb.append("&");
				}
			}
			DebugLog.debugInfo("get请求=" + sb.toString() + paramGet);
			mNetworkWrapper.get(context, sb.toString(), paramGet, response);
			break;

		case HTTP_TYPE_POST:
			DebugLog.debugInfo("-post----HashMap---" + params);
			RequestParams paramPost = new RequestParams();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() != null) {
						paramPost.put(entry.getKey(), entry.getValue());
					} else {
						// A null value is sent as an empty string, so the key still appears in the
						// form body.
						paramPost.put(entry.getKey(), "");
					}
				}
			}
			DebugLog.debugInfo("post请求=" + url);
			DebugLog.debugInfo("post参数=" + paramPost);
			mNetworkWrapper.post(context, url, paramPost, response);
			DebugLog.debugError("post-----paramPost>>>" + paramPost.toString());
			break;

		default:
			break;
		}

	}

	/**
	 * 根据不同的网络请求方式向指定地址发送网络请求
	 * 
	 * @param context
	 * @param httpType
	 * @param url
	 * @param params
	 * @param response
	 */
	public void sendRequest(Context context, int httpType, String url, HashMap<String, String> params, AsyncHttpResponseHandler response) {
		// Unlike send, this path drops any entry whose key or value is null, and it lets
		// RequestParams encode the values. The url field and the headers are left as they are.
		switch (httpType) {
		case HTTP_TYPE_GET:
			RequestParams paramGet = new RequestParams();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getKey() != null && entry.getValue() != null) {
						paramGet.put(entry.getKey(), entry.getValue());
					}
				}
			}
			mNetworkWrapper.get(context, url, paramGet, response);
			break;

		case HTTP_TYPE_POST:
			DebugLog.debugInfo("-post---HashMap---" + params);
			RequestParams paramPost = new RequestParams();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getKey() != null && entry.getValue() != null) {
						paramPost.put(entry.getKey(), entry.getValue());
					}
				}
			}
			mNetworkWrapper.post(context, url, paramPost, response);
			break;

		default:
			break;
		}

	}

	public void disconnect() {
		if (null != mNetworkWrapper) {
		}
	}

	/**
	 * 判断是否有可用网络
	 * 
	 * @return true表示有可用网络，false表示当前没有可用网络
	 */
	public boolean isNetworkAvailable() {
		// Looked up on first use through the activity held by the singleton.
		if (null == mConnectManager) {
			mConnectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		// True only when there is an active network and it reports itself available. With no
		// active network, the first test stops the call before isAvailable.
		return mConnectManager.getActiveNetworkInfo() != null && mConnectManager.getActiveNetworkInfo().isAvailable();
	}

	private void setHttpHeaders() {
		// 30000 ms, which is 30 seconds, applied to the shared client on every command request.
		mNetworkWrapper.setTimeout(30000);
		// The cast holds only if HttpManager.newClient wraps a DefaultHttpClient; any other
		// HttpClient would throw ClassCastException here.
		DefaultHttpClient httpClient = (DefaultHttpClient)mNetworkWrapper.getHttpClient();
		// Sets the User-Agent of the underlying client to an empty string.
		HttpProtocolParams.setUserAgent(httpClient.getParams(), "");
		
		// Entries are added to this map below, so HttpHeader.getHeaders must return a map that
		// allows put.
		Map<String, String> map = HttpHeader.getHeaders(mContext);
		
		Map<String, String> record = KeyValueStore.getInstance().getData();
		String nodeCode = record.get("nodeCode");
		String viewPath = record.get("viewPath");
		String commodityCode = record.get("commodityCode");
		// A missing or empty stored value becomes "", so the nodeCode, viewPath and commodityCode
		// headers are always added.
		if (TextUtils.isEmpty(nodeCode)){
			nodeCode = "";
		}
		
		if (TextUtils.isEmpty(viewPath)){
			viewPath = "";
		}
		
		if (TextUtils.isEmpty(commodityCode)){
			commodityCode = "";
		}
		
		map.put("nodeCode", nodeCode);
		map.put("viewPath", viewPath);
		map.put("commodityCode", commodityCode);

		// Clearing these two first means that when the current map has no Usersession or Userid
		// entry, no value from an earlier call stays on the shared client.
		mNetworkWrapper.removeHeader("Usersession");
		mNetworkWrapper.removeHeader("Userid");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			mNetworkWrapper.addHeader(entry.getKey(), entry.getValue());
			DebugLog.debugInfo("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");
		}
	}
}
