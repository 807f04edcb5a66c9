package com.zentavio.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zentavio.activity.BaseActivity;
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
	private ConnectivityManager mConnectManager = null;
	private static HttpConnector mHttpConnector = null;
	private AsyncHttpClient mNetworkWrapper = HttpManager.newClient();
	private BaseActivity mContext = null;

	private static String CommonUrl = System.getProperty("zentavio.host", "http://mobile.shop.example");
	private static String[] urls = { "http://203.0.113.1:3333/v_/v_1.8", "http://203.0.113.2:8082/v_1.8",
			"http://mcms.shop.example/v_1.8", CommonUrl + "/v_1.8", "http://10.0.30.141:8080/v_1.8",
			"http://10.10.10.203:8080/v_1.8", "http://203.0.113.3:80/v_1.8" };
	public static String Durl = CommonUrl + "/v_1.8";
	public static String[] zhengShiUrlArr = { "http://mobile.shop.example", "http://10.10.10.75", "http://10.10.10.203",
			"http://10.10.10.205", "http://10.10.10.206", "http://10.10.10.218" };
	private static boolean isAlreadyJudge = false;
	private static boolean isZhengShiUrl = false;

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

	static int index = 3;

	public static void setHttpUrl(int mIndex) {
		index = mIndex;
	}

	public static String getHttpUrl() {
		StringBuilder url = new StringBuilder(urls[index]);
		return url.toString();
	}

	private HttpConnector(BaseActivity context) {
		mContext = context;
	}

	/**
	 * 获取网络请求类的单例对象
	 */
	private static Lock lock = new ReentrantLock();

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
		if (commandUrl != null)
			url = commandUrl;
		send(context, httpType, params, response);
	}

	/**
	 * The command's address in this table, or null when it has none.
	 */
	public static String lookUp(int commandId) {
		String url = null;
		switch (commandId) {
		case 2014115:
			url = Durl + "/secondcategories";
			break;

		case 100000:
			url = Durl + "/home";
			break;

		case 106041:
			url = Durl + "/recommend";
			break;
		case 105800:
			url = Durl + "/directsales";
			break;

		case 105900:
			url = Durl + "/maleproductlist";
			break;
		case 105910:
			url = Durl + "/femaleproductlist";
			break;
		case 106000:
			url = Durl + "/product";
			break;
		case 12345:
			if (CommonUrl.startsWith("http://mobile.shop.example"))
				url = Durl + "/active";
			else
				url = CommonUrl + "/active";
			break;
		case 106091:
			url = Durl + "/commentlist";
			break;
		case 201406:
			url = Durl + "/timehours";
			break;
		case 107072:
			url = Durl + "/mycomments";
			break;
		case 107073:
			url = Durl + "/addcomment";
			break;
		case 107074:
			url = Durl + "/myintegral";
			break;
		case 107075:
			url = Durl + "/exchangelist";
			break;
		case 107071:
			url = Durl + "/addcouponcard";
			break;
		case 107081:
			url = Durl + "/couponcard";
			break;
		case 107076:
			url = Durl + "/exchangecoupon";
			break;
		case 105000:
			url = Durl + "/searchSale";
			break;
		case 105100:
			url = Durl + "/sports";
			break;
		case 105300:
			url = Durl + "/man";
			break;
		case 105200:
			url = Durl + "/woman";
			break;
		case 105400:
			url = Durl + "/outdoor";
			break;
		case 105500:
			url = Durl + "/children";
			break;
		case 105600:
			url = Durl + "/luggage";
			break;
		case 108300:
			url = Durl + "/ispay";
			break;
		case 112100:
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
		case 115000:
			url = Durl + "/addresslist";
			break;
		case 106071:
			url = Durl + "/favoriteadd";
			break;
		case 100001:
			url = Durl + "/search";
			break;
		case 102000:
		case 102021:
			url = Durl + "/brandList";
			break;
		case 108061:
			url = Durl + "/favorite";
			break;
		case 106072:
			url = Durl + "/favoritedel";
			break;
		case 108161:
			url = Durl + "/favoritedel";
			break;
		case 118000:
			url = Durl + "/orders";
			break;
		case 103000:
			url = Durl + "/car";
			break;
		case 106042:
			url = Durl + "/getproductsize";
			break;
		case 201403:
			url = Durl + "/newcar";
			break;
		case 201404:
			url = Durl + "/new_gotoshark";
			break;
		case 201405:
			url = Durl + "/new_shark";
			break;
		case 201400:
			url = Durl + "/editcartproduct";
			break;
		case 201401:
			url = Durl + "/addcartproduct";
			break;
		case 201402:
			url = Durl + "/shoppingCartSelectStatus";
			break;
		case 120001:
			url = Durl + "/shake";
			break;
		case 120002:
			url = Durl + "/gotoshake";
			break;
		case 111000:
			url = Durl + "/register";
			break;
		case 121000:
			url = Durl + "/orderdetail";
			break;
		case 116000:
			url = Durl + "/addaddress";
			break;
		case 117910:
			url = Durl + "/defaddress";
			break;
		case 117000:
			url = Durl + "/editaddress";
			break;
		case 117900:
			url = Durl + "/deladdress";
			break;
		case 110000:
			url = Durl + "/login";
			break;
		case 111001:
			url = Durl + "/getregistermessage";
			break;
		case 201407:
			url = Durl + "/appointmentList";
			break;
		case 201408:
			url = Durl + "/appointment";
			break;
		case 201409:
			url = Durl + "/appointmentImmediately";
			break;
		case 201410:
			url = Durl + "/appointVerify";
			break;
		case 10004:
			url = Durl + "/paysearch";
			break;
		case 201411:
			url = Durl + "/promotionPackageSaleActive";
			break;
		case 104011:
			url = Durl + "/userinfo";
			break;
		case 104031:
			url = Durl + "/feedback";
			break;
		case 118001:
			url = Durl + "/suborders";
			break;
		case 108100:
			url = Durl + "/cancelorder";
			break;
		case 108051:
			url = Durl + "/logistics";
			break;
		case 120000:
			if (CommonUrl.startsWith("http://mobile.shop.example"))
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
		case 120006:
			if (CommonUrl.startsWith("http://mobile.shop.example"))
				url = Durl + "/checkloading";
			else
				url = CommonUrl + "/checkloading";
			break;
		case 120007:
			url = CommonUrl + "/pay/toPay";
			break;
		case 112000:
			url = Durl + "/categories";
			break;
		case 201412:
			url = Durl + "/addgifttocart";
			break;
		case 201413:
			url = Durl + "/categoriesnew";
			break;
		case 201414:
			url = Durl + "/categoriesnew";
			break;
		case 109000:
			url = Durl + "/skill";
			break;
		case 109100:
			url = Durl + "/groupon";
			break;
		case 109200:
			url = Durl + "/leftover";
			break;
		case 121001:
			url = Durl + "/editorder";
			break;
		case 107078:
			url = Durl + "/getordershare";
			break;
		case 107079:
			url = Durl + "/getweixinordershare";
			break;
		case 107077:
			url = Durl + "/getcommodityshare";
			break;
		case 107080:
			url = Durl + "/giveCouponAfterShare";
			break;
		case 120003:
			url = Durl + "/autologin";
			break;

		case 110001:
			url = Durl + "/unitelogin";
			break;

		case 110002:
			url = Durl + "/getapploginurl";
			break;
		case 120008:
			url = Durl + "/vipProductSearch";
			break;
		case 120010:
			url = Durl + "/subject";
			break;
		case 120011:
			url = Durl + "/sign";
			break;
		case 10003:
			url = Durl + "/checkout";
			break;
		case 10014:
			url = Durl + "/paysearch";
			break;
		case 125081:
			url = Durl + "/logout";
			break;
		case 12347:
			url = Durl + "/mobileregister";
			break;
		case 127000:
			url = Durl + "/product";
			break;
		case 128000:
			url = Durl + "/product";
			break;
		case 191110:
			url = Durl + "/editpw";
			break;
		case 104100:
			url = Durl + "/pushInfoSettings";
			break;
		case 104109:
			url = Durl + "/pushInfoSubscribe";
			break;
		case 191113:
			url = Durl + "/findpw";
			break;
		case 191114:
			url = Durl + "/activelist";
			break;
		case 191115:
			url = Durl + "/topics";
			break;
		case 191116:
			url = Durl + "/getpasswordverify";
			break;
		case 191117:
			url = Durl + "/passwordverify";
			break;
		case 191118:
			url = Durl + "/modifypassword";
			break;
		case 12346:
			url = Durl + "/newusermobileverify";
			break;
		case 12348:
			url = Durl + "/newusercodeverify";
			break;
		case 201501:
			url = Durl + "/insertElecInvoice";
			break;
		case 201502:
			url = Durl + "/downInvoice";
			break;
		// 获取验证码回调
		case 201503:
			url = Durl + "/captchaStatus";
			break;
		case 201504:
			url = Durl + "/addidcard";
			break;
		default:
			break;
		}
		return url;
	}

	private void send(Context context, int httpType, HashMap<String, String> params, AsyncHttpResponseHandler response) throws UnsupportedEncodingException {
		setHttpHeaders();
		switch (httpType) {
		case HTTP_TYPE_GET:
			DebugLog.debugInfo("-get----HashMap---" + params);
			RequestParams paramGet = new RequestParams();
			StringBuffer sb = new StringBuffer(url);
			sb.append("?");
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					sb.append(entry.getKey()).append("=");
					if (entry.getValue() != null) {
						if (entry.getKey().equals("first_category_no") || entry.getKey().equals("user_id")) {
							sb.append(entry.getValue());
						} else {
							sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
						}
					} else {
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
		if (null == mConnectManager) {
			mConnectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return mConnectManager.getActiveNetworkInfo() != null && mConnectManager.getActiveNetworkInfo().isAvailable();
	}

	private void setHttpHeaders() {
		mNetworkWrapper.setTimeout(30000);
		DefaultHttpClient httpClient = (DefaultHttpClient)mNetworkWrapper.getHttpClient();
		HttpProtocolParams.setUserAgent(httpClient.getParams(), "");
		
		Map<String, String> map = HttpHeader.getHeaders(mContext);
		
		Map<String, String> record = KeyValueStore.getInstance().getData();
		String nodeCode = record.get("nodeCode");
		String viewPath = record.get("viewPath");
		String commodityCode = record.get("commodityCode");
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

		mNetworkWrapper.removeHeader("Usersession");
		mNetworkWrapper.removeHeader("Userid");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			mNetworkWrapper.addHeader(entry.getKey(), entry.getValue());
			DebugLog.debugInfo("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");
		}
	}
}
