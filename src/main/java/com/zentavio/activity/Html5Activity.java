/*
 * Shows a web page in a WebView and routes every link it opens: interceptUrl either hands an
 * Alipay H5 payment URL to the native PayTask, or passes the URL to dealInterceptUrl.
 * dealInterceptUrl matches it against site patterns and opens a native screen (brand, category,
 * search, product, app type), or loads it with a session header. initialize reads the intent
 * extras that drive the rest, createHead and createLinearBody build the header and the WebView,
 * and requestNetData starts the first load. Pages call back through the JsBridge object named
 * YGApp, and the activity answers with javascript: calls after sharing, photo or address picking,
 * WeChat pay and login. The fields url, type and noteCodeOrgin are shared by these paths and
 * change while the activity runs.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.bean.AddressBean;
import com.zentavio.bean.H5ShareDataBean;
import com.zentavio.bean.LoginEvent;
import com.zentavio.bean.PayTradeBean;
import com.zentavio.bean.RegisterBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.Command;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.JsBridge;
import com.zentavio.tools.ImageUtils2;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.HttpImageUtils;

import de.greenrobot.event.EventBus;

import com.photoselector.model.PhotoModel;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class Html5Activity extends BaseActivity implements OnClickListener {

	/**
	 * Result code returned to the caller, with an "opendid" extra, when a page reaches the
	 * returnUlr address with a login_token query; the activity then finishes.
	 */
	protected static final int CHELP_CODE = 2;

	// Jump to Html5Activity's requestCode
	final public static int REQUEST_CODE=100;
	// Html5Activity back to the calling Activity of resultCode
	final public static int RESULT_CODE=100;

	/**
	 * Boolean extra set to true on the intent that gotoLoginAcitity uses to open CLoginActivity.
	 */
	public static final String STRING_EXTRA = "loginForHtml5";
	
	/** WebView */
	private WebView webView;

	/** Is wappay */
	private boolean iswappay;
	
	/** Header layout */
	private RelativeLayout myActivityHead;

	/** Close the button */
	TextView textBack;

	/** Share button */
	TextView textNextSecond;

	/** Header head of "title" */
	private TextView textTitle;

	/** Application context */
	Context mContext;

	/** Page address */
	private String url = "https://m.shop.example";

	/** Return to the address */
	private String returnUlr = "";

	/** noteCode passed in by the caller */
	private String noteCodeOrgin = "";

	/**
	 * Raw "wappay" extra. Only the value "1" turns iswappay on, which swaps the close and share
	 * buttons for a done button and makes back submit the order.
	 */
	private String  wappay;

	/**
	 * Order id from the intent, sent by requestSubmitData; it stays null when the extra is absent.
	 */
	private String orderid;

	/** From which page to jump */
	private int from;

	/** Progress Bar */
	ProgressBar pb;

	H5ShareDataBean shareBean;

	/**
	 * Both are replaced by interceptUrl for every intercepted URL. h5toNative reads urlData from
	 * the field, so it depends on interceptUrl having set it just before.
	 */
	private PayTask payTask=null;
	private String urlData=null;
	/**
	 * Static, so it outlives this instance. When it is true at onResume, the page's wechatCallback
	 * runs once and the flag is cleared.
	 */
	public static boolean isWechatPay; 

	/**
	 * Starts as the "type" intent extra: "pulltoAd" selects the full-screen ad, the done button
	 * checks for "3", and the value is sent as "payway" to the result screen. The type_app value
	 * of any intercepted type_app link overwrites it.
	 */
	private String type;
	private String backgroundImage;
	private String tmpName;
	private String openidUrl;
	/**
	 * Prefix that turns the base64 text from ImageUtils2 into a data URI the page can use as an
	 * image source.
	 */
	String base64PicTop = "data:image/jpeg;base64,";
	/**
	 * Values of the "from" extra. ForgetPassword, MyDividend, SignIn, SubmitResult and BRAND_STORY
	 * let a "topicurl" extra replace the start page, and ForgetPassword, HelpCenter and
	 * IntegralDec hide the share button.
	 */
	public static final int ForgetPassword = 1;
	public static final int MyDividend = 2;
	public static final int SignIn = 3;
	public static final int SubmitResult = 4;
	public static final int HelpCenter = 5;
	public static final int IntegralDec = 6;
	public static final int BRAND_STORY = 7;
	
	/**
	 * Built with the no-argument constructor on the activity's thread, so the JsBridge callbacks,
	 * which post from worker threads, have their view changes run on the UI thread. what 1
	 * switches the share button and what 2 sets the header title.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Forwarding sharing of information
			case 1:
				final Bundle bundle = msg.getData();
				final String result = bundle.getString("share", "");
				
				//Hide the share button
				if("OFF".equals(result)){
					// Only the exact value "OFF" hides the button; any other value, including the
					// empty default, shows it again.
					if(textNextSecond !=null){
						textNextSecond.setVisibility(View.GONE);
					}
				}
				else {
					DebugLog.logLongErrorAlt(textNextSecond + "==ssetShareInfo--h5传递分享的信息---" + result);
					if(textNextSecond !=null){
						textNextSecond.setVisibility(View.VISIBLE);
					}
				}

				break;
			//传递title
			case 2:
				Bundle data = msg.getData();
				String result1 = data.getString("title", "");
				textTitle.setText(result1);
				break;
			}
		}
	};

	/**	接收分享结果的回调 */
	private UMShareListener umShareListener = new UMShareListener() {
		// Holds the latest toast text; each callback overwrites it before showing it.
		String result = "";

		@Override
		public void onResult(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(Html5Activity.this, result, Toast.LENGTH_SHORT).show();
			// The page receives '0' for success, '1' for error and '2' for cancel through
			// YGWeb.shareCallBack. Success and error also record one analytics event per platform;
			// platforms not listed record none.
			JSHookAop.loadUrl(webView, "javascript:YGWeb.shareCallBack('" + "0" + "')");
			webView.loadUrl("javascript:YGWeb.shareCallBack('" + "0" + "')");


			if(platform.equals(SHARE_MEDIA.WEIXIN))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90014");
			}
			else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90011");
			}
			else if(platform.equals(SHARE_MEDIA.SINA))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90017");
			}
			else if(platform.equals(SHARE_MEDIA.QQ))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90020");
			}
			else if(platform.equals(SHARE_MEDIA.QZONE))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90023");
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(Html5Activity.this, result, Toast.LENGTH_SHORT).show();
			JSHookAop.loadUrl(webView, "javascript:YGWeb.shareCallBack('" + "1" + "')");
			webView.loadUrl("javascript:YGWeb.shareCallBack('" + "1" + "')");


			if(platform.equals(SHARE_MEDIA.WEIXIN))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90015");
			}
			else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90012");
			}
			else if(platform.equals(SHARE_MEDIA.SINA))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90018");
			}
			else if(platform.equals(SHARE_MEDIA.QQ))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90021");
			}
			else if(platform.equals(SHARE_MEDIA.QZONE))
			{
				MobclickAgent.onEvent(Html5Activity.this, "90024");
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			// Cancel only notifies the page and shows a toast; it records no analytics event.
			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(Html5Activity.this, result, Toast.LENGTH_SHORT).show();
			JSHookAop.loadUrl(webView, "javascript:YGWeb.shareCallBack('" + "2" + "')");
			webView.loadUrl("javascript:YGWeb.shareCallBack('" + "2" + "')");
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
	};

	String picPath = "";

	/**
	 * Asks the server to end the session. inflateContentViews handles a RegisterBean reply whose
	 * response is "logout" by clearing the local login and opening the login screen.
	 */
	private void doLoginOut(){
		DebugLog.logLongError("登出------zhuan____Ma");
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_LOGOUT, null);
	}

	/**
	 * Opened for a result with REQUEST_CODE; a login result reaches this screen as a LoginEvent in
	 * onEventMainThread.
	 */
	private void gotoLoginAcitity(){
		Intent intent = new Intent(this, CLoginActivity.class);
		intent.putExtra(Html5Activity.STRING_EXTRA, true);
		startActivityForResult(intent, Html5Activity.REQUEST_CODE);
	}	

	/**
	 * EventBus delivers LoginEvent here on the main thread because of the method name, which the
	 * WebView calls need. Only type 1 acts. The last history entry, the page now showing, is
	 * loaded again with a fresh session header, and the user id is written to sessionStorage, so
	 * the page sees the new login. An empty history skips the reload.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(LoginEvent event){
		DebugLog.logLongError("---接到登录消息了  ");
		if (event.type == 1) {
			if(webView != null){
				WebBackForwardList historyList = webView.copyBackForwardList();
				
				if(historyList != null && historyList.getSize() > 0){
					DebugLog.logLongError("---刷新1111  " + historyList.getItemAtIndex(historyList.getSize() - 1).getUrl());
					
					String lastUrl = historyList.getItemAtIndex(historyList.getSize() -1).getUrl();
					Map<String, String> map = getHttpHeader();
					JSHookAop.loadUrl(webView, lastUrl, map);
					webView.loadUrl(lastUrl, map);
					writeData();
				}
			}
		}
	}



	/**
	 * Returns the text after the first '?', or null when the string is empty or has no '?'. Text
	 * after a second '?' is dropped: "p?a=1?b=2" gives "a=1".
	 */
	private static String TruncateUrlPage(String strURL){
		DebugLog.logLongError("urldizhi地址---------------zhuan____Ma");
		if (TextUtils.isEmpty(strURL)) {
			return null;
		}
		String doSet = null;
		strURL = strURL.trim();
		String[] arrCondition=strURL.split("[?]");  
		DebugLog.logLongInfo("ccc", "strURL--->" + strURL);
		if (arrCondition.length > 1) {
			DebugLog.logLongInfo("ccc", "arrSplit[1]--->" + arrCondition[1]);
			String doArrSplit = arrCondition[1];
			if (doArrSplit != null) {
				doSet = doArrSplit;
			}
		}
		return  doSet;
	}    

	/**
	 * Splits the query on '&' and each pair on '=', keeping only the part after the first '='. For
	 * example, "x?a=1&b&c=2=3" gives a=1, b="" and c=2. Values are not URL-decoded, a repeated key
	 * keeps its last value, and a URL with no query gives an empty map, never null.
	 */
	public static Map<String, String> URLRequest(String URL) { 
		DebugLog.logLongError("解析———————————————————zhuan____Ma");
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam=TruncateUrlPage(URL);
		if(TextUtils.isEmpty(strUrlParam)){
			return mapRequest;
		}
		String[] arri=strUrlParam.split("[&]");
		for(String strs:arri){
			String[] arrs=strs.split("[=]");
			if(arrs.length > 1){
				mapRequest.put(arrs[0],arrs[1]);
			}else {
				if(arrs[0] !=""){
					mapRequest.put(arrs[0], "");
				}
			}
		}
		return mapRequest;
	}
	/**
	 * 返回url中?之前的部分(小写)
	 * @param str
	 * @return
	 */
	public static String UrlPage(String str){

		String  doSet = null;
		String doStr = str.trim().toLowerCase();
		String[]  strZhu = doStr.split("[?]");
		if(doStr.length() > 0 && strZhu.length > 1){
			String doSet1 = strZhu[0];
			if(doSet1 !=null){
				doSet = doSet1;
			}
		}
		return doSet;

	}
	/**
	 * 切换unicode编码
	 * @param str
	 */
	public static String convert(String str) {
		// Each escape made of a backslash, 'u' and four hex digits becomes that char, so
		// backslash-u-0041 followed by "b" gives "Ab". An escape with fewer than four characters
		// left after it is copied as is, and the scan continues past it. Non-hex digits make
		// Integer.parseInt throw NumberFormatException, which dealInterceptUrl catches. Null and
		// empty input come back unchanged.
		DebugLog.logLongError("zhuan____Ma");
		if (str == null || str.equals("")) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		int pos;

		while ((pos = str.indexOf("\\u", i)) != -1) {
			sb.append(str.substring(i, pos));
			if (pos + 5 < str.length()) {
				i = pos + 6;
				sb.append((char) Integer.parseInt(str.substring(pos + 2, pos + 6), 16));
			} else {
				sb.append("\\u");
				i = pos + 2;
			}
		}

		sb.append(str.substring(i, str.length()));
		return sb.toString();
	}

	/**
	 * 监听地址变化，拦截处理页面跳转
	 * 
	 * @param view
	 * @param url
	 */
	private void dealInterceptUrl(WebView view, String url,boolean isFrist) {
		// Saved before anything else, so the share dialog's default link and later logs use the
		// last intercepted address, even one that opens a native screen.
		this.url = url;
		Map<String, String> refeMap = URLRequest(url);

		ViewPathUtils.ViewPathEntry  viewPathEntry= new ViewPathUtils.ViewPathEntry();
		String noteCode = "";
		try { 
			// Tracking parameters: refe holds a '+'-joined path of codes. For refe "a+b+c",
			// noteCode becomes "c" and viewPath "b+c", which is everything after the first '+';
			// without a '+', both take the whole refe. val, mt, tn and ftn fill the entry's other
			// fields. An exception here only leaves the entry partly filled, and routing below
			// still runs.
			if (refeMap.containsKey("refe") ||refeMap.containsKey("node")) {

				String refeStr = refeMap.get("refe");
				String modelTypeSt = refeMap.get("val");
				String commodityCodeSt = refeMap.get("mt");
				String topicIdSt = refeMap.get("tn");
				String topicNameSt = refeMap.get("ftn");
				String nodeSt = refeMap.get("node");

				refeStr = convert(refeStr);
				modelTypeSt = convert(modelTypeSt);
				commodityCodeSt = convert(commodityCodeSt);
				topicIdSt = convert(topicIdSt);
				topicNameSt = convert(topicNameSt);
				noteCode = convert(nodeSt);

				String viewTwo = "";//拼接上一页模块编码的字段
				if (null!=refeStr && refeStr.contains("+")) {
					String refeSt = refeStr;
					String[] strlist= refeSt.split("[+]");
					noteCode= strlist[strlist.length-1];

					int loc = refeSt.indexOf("+");
					viewTwo = refeSt.substring(loc+1, refeSt.length());
				}else{
					noteCode = refeStr;
				}

				if (viewTwo.equals("")) {
					viewPathEntry.viewPath = refeStr;
				}else{
					viewPathEntry.viewPath = viewTwo;
				}

				viewPathEntry.commodityCode = commodityCodeSt;
				viewPathEntry.topicId = topicIdSt;
				viewPathEntry.modelType = modelTypeSt; 
				viewPathEntry.topicName = topicNameSt;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = null;
		String[] strtemp = null;
		String[] strSz = null;

		// A call from shouldOverrideUrlLoading counts as a first load while the WebView has no
		// history. When a native screen opens on a first load, this activity finishes so no empty
		// web screen stays behind.
		if(!isFrist){
			//没有历史记录时视为首次加载
			isFrist = view.copyBackForwardList().getSize() == 0;
		}

		// Index just past the first '?', or 0 when there is none; the login_token branch uses it
		// to cut off the query.
		int indexInt=url.indexOf("?")+1;
		boolean isSiteUrl = isSiteUrl(url);

		// Login links load with the session header when the user is logged in; otherwise the login
		// screen opens, and on a first load this activity closes. One URL can match several
		// patterns below, and the first matching branch wins, so the order of the branches decides
		// the routing.
		if ((isSiteUrl || url.startsWith("https://10.0.42.158")) && url.contains("toLogin.sc")) {
			DebugLog.logLongErrorAlt("_________***______________" + UserEntityBean.getInstance().isValid());
			if (UserEntityBean.getInstance().isValid()) {

				if (isFrist) {

					Map<String, String> map = getHttpHeader();

					JSHookAop.loadUrl(view, url, map);
					view.loadUrl(url, map);
				}else{

					Map<String, String> map = getHttpHeader();

					JSHookAop.loadUrl(view, url, map);
					view.loadUrl(url, map);
				}
				
			} else {
				gotoLoginAcitity();
				if (isFrist) {
					finish();
				}
			}
		}
		else if (isSiteUrl && url.contains("logout.sc")){
			// Site logout links are not loaded; the server is asked to end the session instead.
			doLoginOut();
		}
		else if (url.startsWith("tel:")) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else if (url.startsWith(returnUlr + "?login_token") ) {
			// The returnUlr page with a login_token query ends the flow: the query after '?' goes
			// back to the caller as "opendid" with CHELP_CODE. onPageStarted repeats this check
			// for loads that do not pass through here.
			openidUrl = url.substring(indexInt, url.length());

			if (url.startsWith(returnUlr + "?login_token")) {
				openidUrl = url.substring(indexInt, url.length());
				Bundle bundle=new Bundle();
				bundle.putString("opendid", openidUrl);
				Intent intent2=new Intent();
				intent2.putExtras(bundle);
				setResult(CHELP_CODE, intent2);
				finish();

			}
		} 
		//品牌
		else if(isSiteUrl && url.contains("-brand")){
			// Brand link: the segment after the last '/' before "-brand" is the brand key, so
			// ".../foo-brand.html" gives "foo". With fewer than two '/'-parts it stays null.
			strtemp = url.split("-brand");
			String seo_en_brand_name = null;
			if(strtemp!=null && strtemp.length>=1){
				strSz = strtemp[0].split("/");
			}
			if(strSz!=null && strSz.length>=2){
				seo_en_brand_name = strSz[strSz.length-1];
			}
			intent = new Intent();
			// The "type" extra and the screen key "105000" are passed unchanged to the base
			// class's startActivity.
			intent.putExtra("type", 8);	
			intent.putExtra("seo_en_brand_name", seo_en_brand_name);
			setRefIntent(viewPathEntry,intent);
			refRequest(noteCode, viewPathEntry, false, "");
			startActivity("105000", 0, intent);
			//统计
			MobclickAgent.onEvent(this, "1107");
			if(isFrist){
				finish();
			}
		}
		//分类
		else if(isSiteUrl && url.contains("f-")){
			// Category link: the text after "f-", in the part before '?', is split on '-' for up
			// to five levels. ".../f-12-34-56" gives 12, 34 and 56, with empty strings for levels
			// four and five.
			if(url.indexOf("?") != -1){
				strtemp = url.substring(0, url.indexOf("?")).split("f-");
			}else{
				strtemp = url.split("f-");
			}
			String catg_level_no_1L = "";
			String catg_level_no_2L = "";
			String catg_level_no_3L = "";
			String catg_level_no_4L = "";
			String catg_level_no_5L = "";
			if(strtemp!=null && strtemp.length>=2){
				strSz = strtemp[1].split("-");
			}
			if(strSz!=null && strSz.length>=1){
				catg_level_no_1L = strSz[0];
			}
			if(strSz!=null && strSz.length>=2){
				catg_level_no_2L = strSz[1];
			}
			if(strSz!=null && strSz.length>=3){
				catg_level_no_3L = strSz[2];
			}
			if(strSz!=null && strSz.length>=4){
				catg_level_no_4L = strSz[3];
			}
			if(strSz!=null && strSz.length>=5){
				catg_level_no_5L = strSz[4];
			}
			intent = new Intent();
			intent.putExtra("catg_level_no_1L", catg_level_no_1L);				
			intent.putExtra("catg_level_no_2L", catg_level_no_2L);				
			intent.putExtra("catg_level_no_3L", catg_level_no_3L);				
			intent.putExtra("catg_level_no_4L", catg_level_no_4L);				
			intent.putExtra("catg_level_no_5L", catg_level_no_5L);	
			setRefIntent(viewPathEntry,intent);
			refRequest(noteCode, viewPathEntry, false, "");
			startActivity("105000", 0, intent);
			if(isFrist){
				finish();
			}
		}
		//搜索
		else if(isSiteUrl && url.contains("search.sc")){
			// Search link: the kword value, up to the next '&', is URL-decoded as UTF-8, so
			// "kword=a%20b&p=1" gives "a b". With no kword, the extra is null.
			strtemp = url.split("kword=");
			if(strtemp!=null && strtemp.length>=2){
				strSz = strtemp[1].split("&");
			}
			String key = null;
			if(strSz!=null && strSz.length>=1){
				key = strSz[0];
				try {
					key = URLDecoder.decode(key, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			intent = new Intent();
			intent.putExtra("type", 0);		
			Bundle b=new Bundle();
			b.putString("kword",key);
			intent.putExtras(b);
			setRefIntent(viewPathEntry,intent);
			refRequest(noteCode, viewPathEntry, false, "");
			startActivity("105000", 0, intent);
			if(isFrist){
				finish();
			}
		}
		//商品
		else if(isSiteUrl && url.contains("c-")){
			// Product link: the third '-'-separated part after "c-" is the product id, so
			// ".../c-1-2-345?x=1" gives "345"; with fewer parts it is null. Only this branch
			// passes true to refRequest, so the code parsed from viewPath is saved with the
			// product id.
			if(url.indexOf("?") != -1){
				strtemp = url.substring(0, url.indexOf("?")).split("c-");
			}else{
				strtemp = url.split("c-");
			}
			String product_id = null;
			if(strtemp!=null && strtemp.length>=2){
				strSz = strtemp[1].split("-");
			}
			if(strSz!=null && strSz.length>=3){
				product_id = strSz[2];
			}
			intent = new Intent();
			intent.putExtra("product_id", product_id);
			intent.setClass(this, CNewProductDetails.class);
			setRefIntent(viewPathEntry,intent);
			refRequest(noteCode, viewPathEntry, true, product_id);
			startActivity(intent);
			if(isFrist){
				finish();
			}
		}
		//type_app
		else if(isSiteUrl && url.contains("type_app")){
			// type_app link: the query is scanned only when it has at least two parameters.
			// type_app replaces the type field and type_argu_app becomes the argument; other types
			// go to baseStartActivity with request code 10000.
			strtemp = url.split("\\?");
			String[] args = null;
			if(strtemp!=null && strtemp.length >= 2){
				args = strtemp[1].split("&");
			}
			String typeAppArgu = null;
			if(args!=null && args.length>=2){
				for(String arg : args){
					if(arg.startsWith("type_app")){
						String[] typeSpt = arg.split("=");
						if (typeSpt!=null && typeSpt.length >=2 ) {
							type = typeSpt[1];
						}
					}else if(arg.startsWith("type_argu_app")){
						String[] argSpt = arg.split("=");
						if (argSpt!=null && argSpt.length >=2 ) {
							typeAppArgu = argSpt[1];
						}
					}
				}
			}
			if (!TextUtils.isEmpty(type)) {
				DebugLog.logLongErrorAlt("type===" + type + ",argu=" +typeAppArgu);
				if(type.equals("1101")){//优惠券的首页专门处理一下
				
					intent = new Intent(Html5Activity.this, CommoditiesCouponListActivity.class);
					intent.putExtra("schemeId", typeAppArgu);
					intent.putExtra("from", 0);
					startActivity(intent);
				}else{
					refRequest(noteCode, viewPathEntry, false, "");
					baseStartActivity(type,typeAppArgu,10000, viewPathEntry);
				}
			}
			if(isFrist){
				finish();
			}
		}
		//其他
		else{
			// Any other URL is loaded here, which is what lets shouldOverrideUrlLoading return
			// true for every navigation. On the first load, the caller's noteCode is appended as
			// refe. Site pages get the session header, and other hosts get an empty header map.
			if(isFrist && !noteCodeOrgin.equals("")){
				if (url.contains("?")) {
					url += "&refe=" + noteCodeOrgin;
				} else {
					url += "?refe=" + noteCodeOrgin;
				}
				Map<String, String> map = isSiteUrl ? getHttpHeader() : new HashMap<String, String>();

				JSHookAop.loadUrl(view, url, map);
				view.loadUrl(url, map);
			}else{
				Map<String, String> map = isSiteUrl ? getHttpHeader() : new HashMap<String, String>();

				JSHookAop.loadUrl(view, url, map);
				view.loadUrl(url, map);
			}
			//参数填写refe refe的值从上个页面拿过来，本页面拿到后到下个页面传递回去
			if(refeMap.containsKey("refe") ||refeMap.containsKey("node")){
				refRequest(noteCode, viewPathEntry, false, "");
			}else{
				// When this URL carries no tracking parameters, the caller's noteCode is recorded
				// instead, with the commodity, model and topic values ViewPathUtils already holds.
				if(null!=noteCodeOrgin && !"".equals(noteCodeOrgin)){
					viewPathEntry.commodityCode = ViewPathUtils.getCommodityCode(false);
					viewPathEntry.modelType = ViewPathUtils.getModelType(false);
					viewPathEntry.topicId = ViewPathUtils.getTopicId(false);
					refRequest(noteCodeOrgin, viewPathEntry, false, "");
				}
			}
		}
		DebugLog.logLongErrorAlt("url====实际加载:" + url);
	}

	/**
	 * Logged-in users get their user id in the session header, and everyone else gets "logout".
	 * Only the header keys are logged, never the value.
	 */
	private Map<String, String> getHttpHeader() {
		DebugLog.logLongError("添加head____________zhuan____Ma");
		Map<String, String> map = new HashMap<String, String>();

		if (UserEntityBean.getInstance().isValid()) {

			String userid = UserEntityBean.getInstance().getUserid();


			map.put("UserSessionZentavio", userid);
			// 会话标识不写入日志
			DebugLog.logLongInfo("AAA", "getHttpHeader---UserSessionZentavio---set");
			DebugLog.logLongError("getHttpHeader---UserSessionZentavio---set");
		}else{
			map.put("UserSessionZentavio","logout");
		}

		DebugLog.logLongErrorAlt("getHttpHeader---" + map.keySet().toString());
		DebugLog.logLongError("getHttpHeader---" + map.keySet().toString());
		return map;
	}

	/**
	 * 支付宝H5支付地址转为原生支付，完成后加载返回地址
	 */
	private void h5toNative(final WebView view, String url) {
		// The blocking PayTask.h5Pay call runs on a new thread and takes the order from the
		// urlData field; the url argument is only logged. When the SDK returns a return URL, it is
		// loaded on the UI thread with the session header. An empty return URL leaves the page as
		// it is.
		DebugLog.logLongError("zhfubo==" + url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final H5PayResultModel result = payTask.h5Pay(urlData, true);
				DebugLog.logLongError("zhfubo=s=" + result.getReturnUrl());
				if (!TextUtils.isEmpty(result.getReturnUrl())) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String returnUrl = result.getReturnUrl();
							Map<String, String> map = getHttpHeader();
							JSHookAop.loadUrl(view, returnUrl, map);
							view.loadUrl(returnUrl, map);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Every URL from shouldOverrideUrlLoading comes here. A fresh PayTask extracts order info. A
	 * non-empty result marks an H5 payment page, which is paid natively instead of being loaded;
	 * any other URL goes to dealInterceptUrl as a non-first load.
	 */
	private void interceptUrl(WebView view, String url) {
		DebugLog.logLongError("拦截-------加载的 url----" + url);
		payTask = new PayTask(this);
		urlData = payTask.fetchOrderInfoFromH5PayUrl(url);
		DebugLog.logLongError("urlData----" + urlData);
		if (!TextUtils.isEmpty(urlData)) {
			h5toNative(view, url);
		} else {
			dealInterceptUrl(view, url, false);
		}
	}

	/**
	 * 放到intent中
	 * @param viewPathEntry
	 * @param intent
	 */
	private void setRefIntent(ViewPathUtils.ViewPathEntry viewPathEntry,Intent intent){
		// When the caller passed a noteCode, viewPath loses everything up to its first '+', so
		// "b+c" becomes "c". With no '+', indexOf returns -1 and the whole string stays. The entry
		// itself is changed, so a refRequest made afterwards sees the shortened path. A null field
		// adds no extra.
		if(viewPathEntry.viewPath!=null){

			int ints = viewPathEntry.viewPath.indexOf("+");

			if(null!=noteCodeOrgin && !"".equals(noteCodeOrgin)){
				viewPathEntry.viewPath = viewPathEntry.viewPath.substring(ints+1,viewPathEntry.viewPath.length());
			}
			intent.putExtra("noteCode", viewPathEntry.viewPath);
		}
		if(viewPathEntry.commodityCode!=null){
			intent.putExtra("modelType", viewPathEntry.commodityCode);
		}
		if(viewPathEntry.modelType!=null){
			intent.putExtra("topicId", viewPathEntry.modelType);
		}
		if(viewPathEntry.topicId!=null){
			intent.putExtra("topicName", viewPathEntry.topicName);
		}
	}

	/**
	 * 记录导流数据并请求统计地址
	 * @param noteCode:导流的标记
	 * @param viewPathEntry:导流数据
	 * @param isAddViewPathToIntentcode:是否从viewPath中取出编码
	 * @param proDetailCode:商品编码
	 */
	private void refRequest(String noteCode, ViewPathUtils.ViewPathEntry viewPathEntry, boolean isAddViewPathToIntentcode,String proDetailCode) {

		// Saves the tracking values through ViewPathUtils, then requests the appSkipToH5Url
		// address in the background with HttpImageUtils.getHttpBitmap. The bitmap is ignored, and
		// once the request ends the saved topic info is cleared. Exceptions while saving are
		// printed and swallowed, so they do not stop the navigation that follows.
		try {
			String codeID = "";
			if (isAddViewPathToIntentcode) {
				codeID = ViewPathUtils.parseCode(viewPathEntry.viewPath);
			}
			ViewPathUtils.saveViewPath(noteCode, codeID, proDetailCode,viewPathEntry.commodityCode, viewPathEntry.modelType,viewPathEntry.topicId);
			final String refUrl = ApiClient.appSkipToH5Url;
			new AsyncTask<Void, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(Void... params) {
					return HttpImageUtils.getHttpBitmap(refUrl, Html5Activity.this);
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					ViewPathUtils.saveTopicInfo("", "", "");
				}
			}.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 修复内存泄漏，在activity destroy时调用
	 */
	private void releaseAllWebViewCallback() {
		// Uses reflection to set a static field of the framework's BrowserFrame class to null.
		// Where that class or field does not exist, the exception is ignored and nothing changes.
		try {
			Field field = Class.forName("android.webkit.BrowserFrame")
					.getDeclaredField("sConfigCallback");
			if (field != null) {
				field.setAccessible(true);
				field.set(null, null);
			}
			
		} catch (NoSuchFieldException e) {
			
		} catch (ClassNotFoundException e) {
			
		} catch (IllegalAccessException e) {
			
		}
	}

	@Override
	protected View createHead() {
		// In wappay mode only the done button shows; otherwise the close and share buttons show.
		myActivityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);

		textBack = (TextView) myActivityHead.findViewById(R.id.textBack);
		textBack.setBackgroundResource(R.drawable.closebutton);

		TextView textNext = (TextView) myActivityHead.findViewById(R.id.textNext);
		textNextSecond = (TextView) myActivityHead.findViewById(R.id.textNextSecond);
		textNextSecond.setBackgroundResource(R.drawable.pro_share_selector);
		textNextSecond.setVisibility(View.VISIBLE);
		textNextSecond.setOnClickListener(this);

		textTitle = (TextView) myActivityHead.findViewById(R.id.title);

		if(from == BRAND_STORY){
			textTitle.setText("品牌故事");
		}

		if (iswappay) {
			textNext.setVisibility(View.VISIBLE);
			textBack.setVisibility(View.GONE);
			textNextSecond.setVisibility(View.GONE);
			textNext.setText("完成");
		} else {
			textNext.setVisibility(View.GONE);
			textBack.setVisibility(View.VISIBLE);
		}

		textTitle.setVisibility(View.VISIBLE);

		textBack.setOnClickListener(this);

		// For type "3", the done button first asks the user to confirm that payment is complete;
		// any other type submits at once.
		textNext.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(type.equals("3")){					
					showAlertDialog("您使用的是招行支付，招行支付需要短信确认支付，请确认是否支付完成");
				}else{
					requestSubmitData();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// from is read again here; the BRAND_STORY title check above uses the value the field held
		// before this line.
		from = getIntent().getIntExtra("from", 0);

		if(from == ForgetPassword || from == HelpCenter || from == IntegralDec ){
			textNextSecond.setVisibility(View.GONE);
		}

		return myActivityHead;
	}

	@Override
	@SuppressLint("JavascriptInterface")
	protected View createLinearBody() {
		// The layout supplies the progress bar, the WebView and the close icon used in ad mode.
		LinearLayout h5Main = (LinearLayout) getLayoutInflater().inflate(R.layout.help_activity, null);
		pb = (ProgressBar) h5Main.findViewById(R.id.webview_progressbar);
		webView = (WebView) h5Main.findViewById(R.id.help_webview);

		ImageView closeIcon = (ImageView) h5Main.findViewById(R.id.close_icon);
		closeIcon.setOnClickListener(this);

		// Full-screen ad mode: the header is hidden, the close icon is shown, and the WebView is
		// made transparent so the "adbackground" image set as its background shows through.
		if ("pulltoAd".equals(type)) {
			closeIcon.setVisibility(View.VISIBLE);
			myActivityHead.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(backgroundImage)) {
				webView.setBackgroundColor(0x00000000);
				ImageUtils.loadBitmap(this, backgroundImage, new ImageUtils.BitmapCallback() {
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void resource(Bitmap resource) {
						webView.setBackground(new BitmapDrawable(resource));
					}
				});
			}
		} else {
			closeIcon.setVisibility(View.GONE);
		}

		mContext = getApplicationContext();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportZoom(true);
		webSettings.setSavePassword(false);
		webView.setVerticalScrollbarOverlay(true);
		
		// The marker from HttpUserAgent is appended to the WebView's default user agent, keeping
		// the default part.
		String userAgentString = webView.getSettings().getUserAgentString();
		userAgentString = userAgentString + HttpUserAgent.basePath; // 设置自定义的UA

		webSettings.setUserAgentString(userAgentString); 
		String otherUserAgent =  webView.getSettings().getUserAgentString();
		DebugLog.logLongErrorAlt("===" + otherUserAgent);
		
		// 启用dom storage api
		webSettings.setDomStorageEnabled(true);
		// 启用应用缓存api
		webSettings.setAppCacheMaxSize(0x800000);
		// 设置缓存路径
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		// 启用 应用缓存
		webSettings.setAppCacheEnabled(true);

		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		webView.requestFocus();

		//自定义js方法
		webView.addJavascriptInterface(new JsBridge(this,new JsBridge.JsCallback() {

			// Page calls arrive off the UI thread. Each callback hands its text to handler in a
			// Message, what 2 for the title and what 1 for the share switch, so the views change
			// on the UI thread.
			@Override
			public void setTitle(String info) {

				final String result1 = info;
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("title", result1);
						msg.setData(data);
						msg.what = 2;	
						handler.sendMessage(msg);
					}
				}).start();

			}
			/**
			 * 传递分享的信息
			 * @param info
			 */
			@Override
			public void setShare(String info) {

				final String result = info;

				new Thread(new Runnable() {
					@Override
					public void run() {
						final Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("share", result);
						msg.setData(data);
						msg.what = 1;

						handler.sendMessage(msg);	
					}
				}).start();
			}
		},umShareListener), "YGApp");
		// These names are removed from the objects the page can reach; YGApp is the only interface
		// added here.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibility");
		// The bar is hidden at 100 percent and shown again by onPageStarted at the next load.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
				if (100 == newProgress){
					pb.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			// Returning true means the WebView never follows a link by itself; interceptUrl either
			// loads it or opens a native screen. Share data from the previous page is dropped
			// first, so the share button falls back to the default text and the current url unless
			// the data is set again.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DebugLog.logLongError("shouldOverrideUrlLoading-->" + url);
				MyApplication.shareBean = null;
				interceptUrl(view, url);
				return true;
			}

			// Network images are blocked until onPageFinished, so the page's text renders first.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pb.setVisibility(View.VISIBLE);
				// 把图片加载放在最后来加载渲染
				view.getSettings().setBlockNetworkImage(true);

				//单独添加拦截处理
				int indexInt=url.indexOf("?")+1;
				if (url.startsWith(returnUlr + "?login_token") ) {
					openidUrl = url.substring(indexInt, url.length());

					if (url.startsWith(returnUlr + "?login_token")) {
						openidUrl = url.substring(indexInt, url.length());
						DebugLog.logLongInfo("openidUrlTop", openidUrl);
						Bundle bundle=new Bundle();
						bundle.putString("opendid", openidUrl);
						Intent intent2=new Intent();
						intent2.putExtras(bundle);
						setResult(CHELP_CODE, intent2);
						finish();

					} 
				}
			}

			// After images are allowed again, the page's HTML is passed to
			// window.local_obj.showSource. The page title replaces the header title except on
			// brand story screens, which keep their fixed title. A title containing the coupon
			// word sets AMyZentaVioFragment.isUpdata, and writeData then stores the session for
			// site pages.
			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setBlockNetworkImage(false);

				// 加载js
				JSHookAop.loadUrl(view, "javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

				/**	自己控制 标题*/
				String title = view.getTitle();

				DebugLog.logLongError(from + "title==" + title);

				if (!TextUtils.isEmpty(title) && title.contains("优惠券")) {
					AMyZentaVioFragment.isUpdata = true;
				}

				if (from != BRAND_STORY) {
					textTitle.setText(title);
				}

				pb.setVisibility(View.GONE);
			
				writeData();
			}

			// 证书错误时取消加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load, so the page is not shown.
				DebugLog.logLongErrorAlt("-------------------接受证书----------------------------------");
				handler.cancel();
			}
		});

		// Downloads are not handled here; the URL goes to whichever app handles ACTION_VIEW.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		return h5Main;
	}


	@Override
	public void initialize() {
		// Runs before the views are built, so the fields read here decide how createHead and
		// createLinearBody set up the screen.
		wappay = getIntent().getStringExtra("wappay");
		DebugLog.logLongError("wappay==" + getIntent().getStringExtra("wappay"));
		iswappay = false;
		// A missing extra, or any value other than "1", leaves wappay mode off.
		if (wappay != null) {
			if (wappay.equals("1")) {
				iswappay = true;
			} else {
				iswappay = false;
			}
		}


		type=getIntent().getStringExtra("type");
		DebugLog.logLongError("type==" + getIntent().getStringExtra("type"));
		backgroundImage=getIntent().getStringExtra("adbackground");
		DebugLog.logLongError("adbackground==" + getIntent().getStringExtra("adbackground"));

		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		if (iswappay) {
			mHasMenuBar = false;
		} else {
			mHasMenuBar =  false;
		}
		// The ad mode also records an analytics event and removes the status bar.
		if ("pulltoAd".equals(type)) {
			MobclickAgent.onEvent(this, "2000");
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		mShowBody = true;
		mIsTop = false;

		String url2 = getIntent().getStringExtra("url");
		DebugLog.logLongError("url=s=" + getIntent().getStringExtra("url"));
		returnUlr = getIntent().getStringExtra("returnUlr");
		DebugLog.logLongError("returnUlr==" + getIntent().getStringExtra("returnUlr"));
		// A missing or empty "url" extra keeps the default start page.
		if (url2 != null && (!"".equals(url2))) {
			url = url2;
		}

		from = getIntent().getIntExtra("from", 0);
		DebugLog.logLongError("from==" + getIntent().getStringExtra("from"));
		if (from == ForgetPassword ||from == MyDividend || from == SignIn || from ==SubmitResult || from == BRAND_STORY) {

			String topicUrl = getIntent().getStringExtra("topicurl");
			DebugLog.logLongError("topicurl==" + getIntent().getStringExtra("topicurl"));
			if(topicUrl !=null && !topicUrl.equals("")){

				// When apiBase starts with the private-network prefix checked here, the
				// find-password link is swapped for the page on that network.
				if(topicUrl.equals("https://m.shop.example/tofindpassword") && ApiClient.apiBase.contains("https://10")){
					url = "https://10.0.42.22/tofindpassword";
				}else {
					url =topicUrl;
				}
			}
		}


		// Normalised to "" so the equals checks elsewhere never see null.
		noteCodeOrgin = getIntent().getStringExtra("noteCode");
		if(noteCodeOrgin == null || noteCodeOrgin.equals("")){
			noteCodeOrgin = "";
		}
		orderid = getIntent().getStringExtra("orderid");
		DebugLog.logLongError("orderid==" + getIntent().getStringExtra("orderid"));
		tmpName = getIntent().getStringExtra("tmpName");
		DebugLog.logLongError("tmpName==" + getIntent().getStringExtra("tmpName"));

		// Paired with unregister in onDestroy; without it, onEventMainThread would never receive
		// LoginEvent.
		EventBus.getDefault().register(this);
	}


	/**
	 * Request 102 is checked first, so there result code 1 means a camera photo; for other
	 * requests, result code 1 means a chosen address.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);

		DebugLog.logLongError("Cpayment>sss>>" +"requestCode="+requestCode+",resultCode="+resultCode);

		DebugLog.logLongError("跳转返回————————————————————zhuan____Ma");
		mIsActive = true;

		if (requestCode==102) {
			if (resultCode==RESULT_OK) {
				DebugLog.logLongError(data.getData()+"___________"+data.getDataString()+"==="+data.getExtras());
				if (data.getExtras()!=null) {
					@SuppressWarnings("unchecked")
					List<PhotoModel> photoList=(List<PhotoModel>) data.getExtras().getSerializable("photos");
					DebugLog.logLongError(photoList.toString()+"----");
					if (!photoList.isEmpty()) {
						picPath = photoList.get(0).getOriginalPath();
						
						// The image is compressed to base64 and its line breaks are removed,
						// because a raw newline inside the single-quoted argument would break the
						// javascript: call.
						String base64PicEnd = ImageUtils2.compressToBase64(picPath);
						String info = base64PicTop+base64PicEnd;
						info=info.replaceAll("\r|\n","");
						DebugLog.logLongErrorAlt(info.length() + "-----test==="+info+"--s--");
						
						JSHookAop.loadUrl(webView, "javascript:appPictureCallback('"+info+"')");
						webView.loadUrl("javascript:appPictureCallback('"+info+"')");
					}
				}
			} else if (resultCode==1) {
				// The camera returns a file path in "photoUri", which goes through the same base64
				// steps as a picked photo.
				picPath = data.getStringExtra("photoUri");//拍照
				
				String base64PicEnd = ImageUtils2.compressToBase64(picPath);
				String info = base64PicTop+base64PicEnd;
				info=info.replaceAll("\r|\n","");
				DebugLog.logLongErrorAlt(info.length() + "==---==info"+info+"--s-ss-");
				
				JSHookAop.loadUrl(webView, "javascript:appPictureCallback('"+info+"')");
				webView.loadUrl("javascript:appPictureCallback('"+info+"')");
			}else if (resultCode==2) {
				if (!TextUtils.isEmpty(picPath)) {
					JSHookAop.loadUrl(webView, "javascript:appPictureCallback('')");
					webView.loadUrl("javascript:appPictureCallback('')");
					picPath = null;
				}
			}

		}else if(resultCode==1){//请求选择地址
			// The chosen address's id is passed to the page; a result without an AddressBean does
			// nothing.
			AddressBean addressBean=(AddressBean)data.getSerializableExtra("AddressBean");
			if (addressBean==null) {
				return;
			}
			
			JSHookAop.loadUrl(webView, "javascript:appAddressCallBack('"+addressBean.id+"')");		
			webView.loadUrl("javascript:appAddressCallBack('"+addressBean.id+"')");		
		}else if (resultCode==0 && data!=null&& data.getBooleanExtra("address", false)) {
			// Result code 0 with address=true sends an empty id, so the page learns that no
			// address was chosen.
			JSHookAop.loadUrl(webView, "javascript:appAddressCallBack('')");		
			webView.loadUrl("javascript:appAddressCallBack('')");		
		}else {
			// Every remaining result goes to UMShareAPI, so share results reach umShareListener.
			DebugLog.logLongError("onActivityResult  登录页面回来的");

			//从分享回调
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			DebugLog.logLongError("---我要刷新requestCode===  " + requestCode + ",,,resultCode===" + resultCode);
		}
	}

	/**
	 * 确定返回键
	 */
	@Override
	public void requestSubmitData() {
		// Sends orderid to the server. inflateContentViews handles a PayTradeBean reply by opening
		// CSubmitResultActivity and closing this screen.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 10004, map);
	}

	/**
	 * OK submits the order as the done button would; Cancel only closes the dialog.
	 */
	public void showAlertDialog(String info) {
		mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1)).setMessage(info).setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {

				requestSubmitData();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).create();
		mSimpleAlertDialog.show();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_icon:
			finish();
			break;
		case R.id.textBack:
			finish();
			break;
		case R.id.textNextSecond:

			MobclickAgent.onEvent(this, "90009");

			// When checkPermission returns true, file permission is requested and no share dialog
			// opens, so the user must tap again.
			if (checkPermission()) {
				requestPermissionFile();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			// Share data supplied by the page takes priority; otherwise a default title and text
			// are shared with the last intercepted url. Results reach umShareListener.
			ShareDialogUtils.getInstance(this).showShareDialog(this, new ShareDialogUtils.ShareResultListener() {
				@SuppressLint("NewApi")
				@Override
				public void result(int type) {
					if(MyApplication.shareBean !=null){
						ShareUtils.shareByType(Html5Activity.this, type,MyApplication.shareBean.title,
								MyApplication.shareBean.desc, MyApplication.shareBean.share_url, "", umShareListener);
						DebugLog.logLongErrorAlt("分享的url链接--->" + url);
					}else{
						ShareUtils.shareByType(Html5Activity.this, type,"好内容，要分享","独享不如众享，发现好内容，大家一起来看。", url, "", umShareListener);
					}

				}
			}, 1);

			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Loading stops and the WebView is destroyed before the field is cleared. The shared share
	 * data is cleared too, so the next screen does not reuse it.
	 */
	@Override
	protected void onDestroy() {
		webView.stopLoading();
		webView.destroy();
		webView = null;
		MyApplication.shareBean = null;
		// 修复webview内存泄露
		releaseAllWebViewCallback();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Back walks the WebView history first. In wappay mode with no history left, back submits the
	 * order instead of closing. Other keys, and back outside wappay mode, use the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		DebugLog.logLongErrorAlt("onKeyDown---Html5Activity");
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			DebugLog.logLongErrorAlt("KeyEvent.KEYCODE_BACK---");
			return true;
		} else if (iswappay && keyCode == KeyEvent.KEYCODE_BACK) {
			requestSubmitData();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		webView.onPause();
		DebugLog.logLongErrorAlt("webView.onPause()");
		super.onPause();
	}

	@Override
	protected void onResume() {
		webView.onResume();
		DebugLog.logLongErrorAlt("webView.onResume()");
		super.onResume();
		DebugLog.logLongErrorAlt("___________________s_______________________________________");
		// isWechatPay is set outside this class; the page's wechatCallback runs on the first
		// resume after it is set.
		if (isWechatPay && webView != null){
			DebugLog.logLongErrorAlt("________________ss___s_______________________________________");
			JSHookAop.loadUrl(webView, "javascript:wechatCallback()");
			webView.loadUrl("javascript:wechatCallback()");

			isWechatPay = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void requestNetData() {
		DebugLog.logLongErrorAlt("网络加载地址url==" + url);
		
		if (!url.contains("https") && !url.startsWith(ApiClient.wapHost)) {
			DebugLog.logLongErrorAlt("网络加载地址u----------------------------------------------------rl==" + url);
			url = url.replace("http", "https");
		}

		// The start page goes through the same routing as a first load, so a native link given as
		// the start page opens that screen and closes this one.
		dealInterceptUrl(webView, url,true);
		mIsConnected = true;
	}


	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);
		DebugLog.logLongError("更新laoddding_________________________当前加载的url-----===");
		// Payment reply: the unpaid order count is updated, and the result screen gets the payment
		// fields plus type as "payway" before this screen finishes.
		if (result instanceof PayTradeBean) {
			PayTradeBean payInfo = (PayTradeBean) result;
			changeUnpaidOrderNum(payInfo.nopaynum);
			unpaidOrderNum();
			
			Intent intent = new Intent();
			intent.putExtra("info", payInfo.info);
			intent.putExtra("name", payInfo.name);
			intent.putExtra("orderid", payInfo.orderid);
			intent.putExtra("payway", type);
			intent.putExtra("ispay", payInfo.ispay);
			intent.putExtra("value", payInfo.value);
			intent.putExtra("isrequest", "1");
			intent.putExtra("time", payInfo.time);
			intent.putExtra("tmpName", tmpName);
			intent.putExtra("msg", payInfo.msg);
			intent.setClass(Html5Activity.this, CSubmitResultActivity.class);
			startActivity(intent);
			this.finish();
			
		} else if (result instanceof RegisterBean) {
			DebugLog.logLongError("拦截登录---当前加载的url===" + url);
			RegisterBean register = (RegisterBean) result;
			// A logout reply clears the local user and the cart count, then opens the login
			// screen; a null response field throws here.
			if ((register.response).equals("logout")) {

				UserEntityBean.logOut(Html5Activity.this);
				ShopCarNumEntity.getInstance().setNum("");
				//更新购物车数量为0
				changeCarNum();

				DebugLog.logLongError("拦截登录--手伸进来-当前加载的url===" + url);
				gotoLoginAcitity();
			}
		}
	}    
	
	public WebView getWebView() {
		return webView;
	}
	
	public TextView getTextNextSecond() {
		return textNextSecond;
	}
	
	public TextView getTextTitle() {
		return textTitle;
	}	
	
	/** The shop's own web pages: only they get the session header and the session id. */
	private static boolean isSiteUrl(String url) {
		return url.startsWith(ApiClient.wapHost) || url.startsWith("https://192.168.211.173");
	}

	/**
	 * Runs after each finished page and after login, and only for site pages. It writes the
	 * current user id into the page's sessionStorage through evaluateJavascript, which needs API
	 * 19. Exceptions are printed and swallowed.
	 */
	public void writeData() {
		try {

			String currentUrl = webView.getUrl();
			if (currentUrl == null || !isSiteUrl(currentUrl)) {
				return;
			}

			String userid = UserEntityBean.getInstance().getUserid();

			String info = "window.sessionStorage.setItem('UserSessionZentavio','"+userid+"');";

			webView.evaluateJavascript(info, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
