/*
 * Shows a web page inside a small, fixed-size, dialog-style activity and decides where each URL
 * the page opens should go. Some links on the app's own hosts open native screens instead, such as
 * brand, category, search, product and typed screens. A URL starting with the login-token return
 * prefix is handed back to the caller as a result. Every other URL loads in the WebView, with
 * session headers on the app's hosts. initialize() reads the launching intent into fields that
 * createHead(), createLinearBody() and dealInterceptUrl() use later. In wap-pay mode, the header's
 * finish button asks the server for the order's status, and inflateContentViews() opens the result
 * screen from the reply.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.bean.H5ShareDataBean;
import com.zentavio.bean.PayTradeBean;
import com.zentavio.bean.RegisterBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.Command;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.JsBridge;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.HttpImageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class DialogActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	/**
	 * Replaced by the "url" or "topicurl" extra in initialize(). dealInterceptUrl() then
	 * overwrites it with each URL it handles, and the share dialog uses it as the fallback link.
	 */
	private String url = "https://m.shop.example";
	TextView textBack;
	private TextView textTitle;
	Context mContext;
	TextView textNextSecond;

	/**
	 * Compared with the intent's "from" extra. ForgetPassword, HelpCenter and IntegralDec hide the
	 * share button. MyDividend, SignIn, SubmitResult and ForgetPassword let a "topicurl" extra
	 * replace the start page.
	 */
	public static final int ForgetPassword = 1;
	public static final int MyDividend = 2;
	public static final int SignIn = 3;
	public static final int SubmitResult = 4;
	public static final int HelpCenter = 5;
	public static final int IntegralDec = 6;

	H5ShareDataBean shareBean;

	/**
	 * Result code set when a login-token return URL is reached. The returned intent carries the
	 * URL's query string under "opendid".
	 */
	protected static final int CHELP_CODE = 2;
	public static final String STRING_EXTRA = "loginForHtml5";
	/**
	 * The login screen is started with REQUEST_CODE. onActivityResult() reloads the page only when
	 * the result code equals it as well, since both are 100.
	 */
	public static final int REQUEST_CODE = 100;
	public static final int RESULT_CODE = REQUEST_CODE;

	/**
	 * Everything after the first '?' of the matched return URL. When there is no '?', indexOf
	 * gives -1, so querys is 0 and this holds the whole URL.
	 */
	private String openidUrl;
	/**
	 * Prefix for the login-token return URL, read from the "returnUlr" extra. When the extra is
	 * absent the field is null, and the string concatenation in the prefix checks compares against
	 * the literal text "null?login_token".
	 */
	private String returnUlr = "";

	private int from;
	/**
	 * Never null after initialize(). When non-empty, it is appended as refe= on the first load and
	 * used as the tracking code for plain page loads.
	 */
	private String noteCodeOrgin = "";

	/**
	 * Payment way from the intent's "type" extra; "3" makes the finish button ask for confirmation
	 * first. The type_app branch of dealInterceptUrl() overwrites this same field.
	 */
	private String type;

	private String wappay;

	/**
	 * True only when the "wappay" extra is exactly "1". It switches the header to a single finish
	 * button and makes Back query the order status.
	 */
	private boolean iswappay;

	private String orderid;

	private String tmpName;

	/**
	 * Builds the header and wires its buttons, but returns the layout with visibility GONE. It
	 * reads iswappay and type, so initialize() must already have filled them.
	 */
	@Override
	protected View createHead() {
		RelativeLayout headLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.activity_head, null);
		headLayout.setVisibility(View.GONE);
		textBack = (TextView) headLayout.findViewById(R.id.textBack);
		textBack.setBackgroundResource(R.drawable.closebutton);
		TextView textNext = (TextView) headLayout.findViewById(R.id.textNext);
		textNextSecond = (TextView) headLayout
				.findViewById(R.id.textNextSecond);
		textNextSecond.setBackgroundResource(R.drawable.pro_share_selector);
		textNextSecond.setVisibility(View.VISIBLE);
		textNextSecond.setOnClickListener(this);

		textTitle = (TextView) headLayout.findViewById(R.id.title);

		// In wap-pay mode the finish button replaces both the back and share buttons. Otherwise
		// only back and share are shown.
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
		textNext.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// For type "3" the user must confirm first; the dialog's OK button then calls
				// requestSubmitData(). Any other type queries the order status at once.
				if (type.equals("3")) {// 招行
					showAlertDialog("您使用的是招行支付，招行支付需要短信确认支付，请确认是否支付完成");
				} else {
					requestSubmitData();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Reads the same "from" extra that initialize() stores, so the share button is hidden for
		// the same origins every time.
		int extra = getIntent().getIntExtra("from", 0);
		from = extra;
		if (from == ForgetPassword || from == HelpCenter || from == IntegralDec) {
			textNextSecond.setVisibility(View.GONE);
		}

		return headLayout;
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected View createLinearBody() {
		View bodyLinear = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_activity,
				null);
		// settledBody is looked up on the activity's own layout, not on bodyLinear, and made
		// transparent so only the dialog body shows.
		findViewById(R.id.settledBody).setBackgroundResource(
				R.color.transparent);
		bodyLinear.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View arg0) {
						closeDialog();
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
		webView = (WebView) bodyLinear.findViewById(R.id.help_webview);
		mContext = getApplicationContext();

		WebSettings webSettings = webView.getSettings();

		// 设置支持Js
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// 设置支持所有缩放
		webSettings.setSupportZoom(true);

		// Appends HttpUserAgent.versionPath to the WebView's default user agent, so every request
		// from this page carries it.
		String oldUserAgent = webView.getSettings().getUserAgentString();
		webView.getSettings()
				.setUserAgentString(
						oldUserAgent + HttpUserAgent.versionPath);

		DebugLog.logLongErrorAlt(webView.getSettings().getUserAgentString());

		// 获得焦点
		webView.requestFocus();
		// Page scripts reach the JsBridge under the name YGApp. The bridge is handed the share
		// button and umShareListener, so share results from the page come back through the same
		// listener as the native share dialog.
		webView.addJavascriptInterface(new JsBridge(this, textNextSecond,
				umShareListener), "YGApp");

		// 设置一个WebChromeClient
		webView.setWebChromeClient(new WebChromeClient());
		// when webView.loadUrl will call function shouldOverrideUrlLoading
		// (in WebViewClient)
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DebugLog.logLongErrorAlt("shouldOverrideUrlLoading-->" + url);
				// Every navigation goes through dealInterceptUrl() with urlShow false. That method
				// always returns true, so the WebView never loads a URL by itself;
				// dealInterceptUrl() either calls loadUrl explicitly or starts another screen.
				return dealInterceptUrl(view, url, false);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 加载完成后恢复网络图片加载
				view.getSettings().setBlockNetworkImage(false);
				JSHookAop.loadUrl(view,
						"javascript:window.local_obj.showSource('<head>'+"
						+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
						+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

				// Closes the loading dialog that requestNetData() opened before the first load.
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					dismissLoadingDialog();
				}
				textTitle.setText(view.getTitle()); // 加载完成
			};

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 加载时暂不加载网络图片
				view.getSettings().setBlockNetworkImage(true);

				int querys = url.indexOf("?") + 1;
				// The same return-URL check as in dealInterceptUrl(), applied as soon as a page
				// starts. For a URL equal to returnUlr plus "?login_token=abc&x=1", the caller
				// receives "login_token=abc&x=1" under "opendid", and this activity finishes.
				if (url.startsWith(returnUlr + "?login_token")) {
					openidUrl = url.substring(querys, url.length());
					if (url.startsWith(returnUlr + "?login_token")) {
						openidUrl = url.substring(querys, url.length());
						DebugLog.logLongInfo("openidUrlTop", openidUrl);
						Bundle bundle = new Bundle();
						bundle.putString("opendid", openidUrl);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(CHELP_CODE, intent);
						finish();
					}
				}
			}
		});

		// 设置一个DownLoadListener

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads never happen in the WebView; the URL is passed to whichever app
				// handles ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		return bodyLinear;
	}

	@Override
	protected void requestNetData() {
		showLoadingDialog(getString(R.string.refreshing));
		DebugLog.logLongErrorAlt("网络加载地址url==" + url);
		dealInterceptUrl(webView, url, true);
		mIsConnected = true;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			finish();
			break;
		case R.id.textNextSecond:
			MobclickAgent.onEvent(this, "90009");
			// When checkPermission() returns true, this tap only calls requestPermissionFile() and
			// shows no share dialog.
			if (checkPermission()) {
				requestPermissionFile();
			} else {
				ShareDialogUtils.getInstance(this).showShareDialog(this,
						new ShareDialogUtils.ShareResultListener() {

							@SuppressLint("NewApi")
							@Override
							public void result(int shareType) {
								// A share bean left in MyApplication is used once and then
								// cleared. Later shares fall back to the generic text and the
								// current url.
								if (MyApplication.shareBean != null) {
									H5ShareDataBean shareBean = MyApplication.shareBean;
									ShareUtils.shareByType(DialogActivity.this,
											shareType, shareBean.title,
											shareBean.desc, shareBean.share_url,
											shareBean.img_url, umShareListener);
									MyApplication.shareBean = null;
								} else {
									DebugLog.logLongErrorAlt("分享的url链接--->"
											+ url);
									ShareUtils.shareByType(DialogActivity.this,
											shareType, "好内容，要分享",
											"独享不如众享，发现好内容，大家一起来看。", url, "",
											umShareListener);
								}

							}
						}, 1);
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void closeDialog() {
		finish();
	}

	/**
	 * Splits the query of a URL into a map without decoding it. For example, "p?x=1&y&z=2" gives
	 * x="1", y="" and z="2". For "x=1=2", x gets "1", because only the first two parts of the
	 * split are read. A repeated key keeps its last value, and a URL without '?' gives an empty
	 * map.
	 */
	public static Map<String, String> URLRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam = TruncateUrlPage(URL);
		if (TextUtils.isEmpty(strUrlParam)) {
			return mapRequest;
		}

		// 每个键值为一组
		String[] arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = strSplit.split("[=]");

			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

			} else {
				if (arrSplitEqual[0] != "") {
					// 只有参数没有值，值置空
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;

	}

	public static String UrlPage(String URL) {
		String strPage = null;
		String[] arrSplit = null;
		URL = URL.trim().toLowerCase();
		arrSplit = URL.split("[?]");
		if (URL.length() > 0 && arrSplit.length > 1 && arrSplit[0] != null) {
			strPage = arrSplit[0];
		}
		return strPage;
	}

	public static String convert(String utfString) {
		if (utfString == null || utfString.equals("")) {
			return utfString;
		}
		StringBuilder sb = new StringBuilder();
		int i = -1;
		int pos = 0;
		while ((i = utfString.indexOf("\\u", pos)) != -1) {
			sb.append(utfString.substring(pos, i));
			if (i + 5 < utfString.length()) {
				pos = i + 6;
				sb.append((char) Integer.parseInt(
						utfString.substring(i + 2, i + 6), 16));
			} else {
				// 末尾不足四位，原样保留
				pos = i;
				break;
			}
		}
		sb.append(utfString.substring(pos, utfString.length()));
		return sb.toString();
	}

	/**
	 * 将URL中参数模块保留，去除URL页面部分
	 * 
	 * @param URL
	 *            带参数的URL地址
	 * @return String URL中参数部分
	 */

	private static String TruncateUrlPage(String URL) {
		String strAllParam = null;
		String[] arrSplit = null;
		if (TextUtils.isEmpty(URL)) {
			return null;
		}
		URL = URL.trim();
		arrSplit = URL.split("[?]");
		DebugLog.logLongInfo("ccc", "strURL--->" + URL);
		// Only the text between the first and second '?' is kept. Anything after a second '?' is
		// dropped, and a URL without '?' gives null.
		if (arrSplit.length > 1) {
			DebugLog.logLongInfo("ccc", "arrSplit[1]--->" + arrSplit[1]);
			if (arrSplit[1] != null) {
				strAllParam = arrSplit[1];
			}
		}
		return strAllParam;
	}

	@Override
	public void requestSubmitData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 10004, map);
	}

	@SuppressLint("NewApi")
	@Override
	public void inflateContentViews(Object contentBean) {
		super.inflateContentViews(contentBean);
		// Updates the unpaid-order count, then forwards the reply to CSubmitResultActivity along
		// with the payway type and tmpName from the intent. It closes this dialog afterwards.
		if (contentBean instanceof PayTradeBean) {
			PayTradeBean bean = (PayTradeBean) contentBean;
			changeUnpaidOrderNum(bean.nopaynum);
			unpaidOrderNum();
			Intent paytoIntent = new Intent();
			paytoIntent.putExtra("info", bean.info);
			paytoIntent.putExtra("name", bean.name);
			paytoIntent.putExtra("orderid", bean.orderid);
			paytoIntent.putExtra("payway", type);
			paytoIntent.putExtra("ispay", bean.ispay);
			paytoIntent.putExtra("value", bean.value);
			paytoIntent.putExtra("isrequest", "1");
			paytoIntent.putExtra("time", bean.time);
			paytoIntent.putExtra("tmpName", tmpName);
			paytoIntent.putExtra("msg", bean.msg);
			paytoIntent.setClass(this, CSubmitResultActivity.class);
			startActivity(paytoIntent);
			finish();
		} else if (contentBean instanceof RegisterBean) {
			RegisterBean registerBean = (RegisterBean) contentBean;
			// A "logout" reply, as after doLoginOut(), clears the stored user and the cart count,
			// then opens the login screen.
			if (registerBean.response.equals("logout")) {
				UserEntityBean.logOut(this);
				ShopCarNumEntity.getInstance().setNum("");
				changeCarNum();
				gotoLoginAcitity();
			}
		}
	}

	@Override
	public void initialize() {
		wappay = getIntent().getStringExtra("wappay");
		if (wappay != null && wappay.equals("1")) {
			iswappay = true;
		} else {
			iswappay = false;
		}

		type = getIntent().getStringExtra("type");

		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		if (iswappay) {
			mHasMenuBar = false;
		} else {
			mHasMenuBar = false;
		}
		mShowBody = true;
		mIsTop = false;

		String urls = getIntent().getStringExtra("url");
		returnUlr = getIntent().getStringExtra("returnUlr");
		// Since url is never empty at this point, any non-null "url" extra replaces the default
		// page.
		if (urls != null && !"".equals(url)) {
			url = urls;
		}

		int extra = getIntent().getIntExtra("from", 0);
		from = extra;
		// Applied after the "url" extra, so for these origins a non-empty "topicurl" wins.
		if (from == MyDividend || from == SignIn || from == SubmitResult
				|| from == ForgetPassword) {
			String action = getIntent().getStringExtra("topicurl");
			if (action != null && !action.equals("")) {
				url = action;
			}
		}
		noteCodeOrgin = getIntent().getStringExtra("noteCode");
		if (noteCodeOrgin == null || noteCodeOrgin.equals("")) {
			noteCodeOrgin = "";
		}
		orderid = getIntent().getStringExtra("orderid");
		tmpName = getIntent().getStringExtra("tmpName");
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Fixes the window at 200 by 310 dp. Touches outside the window do not close it; only the
		// close button, Back or a route can.
		lp.width = ScreenUtils.dip2px(this, 200.0F); // 宽度
		lp.height = ScreenUtils.dip2px(this, 310.0F); // 高度
		dialogWindow.setAttributes(lp);
		setFinishOnTouchOutside(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results are forwarded to the share SDK first, whatever the request code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// After login returns RESULT_CODE, the newest history entry is reloaded with fresh
		// headers. This way the session header now carries the user id instead of "logout".
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			if (webView == null) {
				return;
			}
			WebBackForwardList mWebBackForwardList = webView
					.copyBackForwardList();
			if (mWebBackForwardList != null
					&& mWebBackForwardList.getSize() > 0) {
				WebView newWebView = webView;
				String newUrl = mWebBackForwardList.getItemAtIndex(
						mWebBackForwardList.getSize() - 1).getUrl();
				Map<String, String> httpHeader = getHttpHeader();
				JSHookAop.loadUrl(newWebView, newUrl, httpHeader);
				newWebView.loadUrl(newUrl, httpHeader);
			}
		}
	}

	/**
	 * 处理拦截链接
	 * 
	 * @param view
	 * @param strUrl
	 * @param urlShow
	 * @return
	 */
	private boolean dealInterceptUrl(WebView view, String strUrl,
			boolean urlShow) {
		// Any URL other than the launching "url" extra finishes this activity. finish() does not
		// return early, so the routing below still runs for that URL.
		if (!strUrl.equals(getIntent().getStringExtra("url")))
			closeDialog();
		url = strUrl;
		DebugLog.logLongErrorAlt("当前加载的url===" + strUrl);
		String noteCode = "";
		String modelType = "";
		String topicId = "";
		String topicName = "";
		String ftn = "";
		String refe = "";
		String node = "";
		Map<String, String> mapRequest = URLRequest(strUrl);
		ViewPathUtils.ViewPathEntry viewPathEntry = new ViewPathUtils.ViewPathEntry();
		try {
			// Tracking parameters are read only when refe or node is present. They are refe, val,
			// mt, tn, ftn and node, each unescaped by convert().
			if (mapRequest.containsKey("refe") || mapRequest.containsKey("node")) {
				refe = convert(mapRequest.get("refe"));
				topicId = convert(mapRequest.get("val"));
				modelType = convert(mapRequest.get("mt"));
				topicName = convert(mapRequest.get("tn"));
				ftn = convert(mapRequest.get("ftn"));
				node = convert(mapRequest.get("node"));
				// For refe "A+B+C", node becomes "C" and noteCode becomes "B+C", overriding any
				// node parameter. Without '+', node takes the whole refe, and the entry's noteCode
				// falls back to refe.
				if (refe != null && refe.contains("+")) {
					String strArray[] = refe.split("[+]");
					node = strArray[strArray.length - 1];
					noteCode = refe.substring(refe.indexOf("+") + 1,
							refe.length());
				} else {
					noteCode = "";
					node = refe;
				}
				if (noteCode.equals("")) {
					viewPathEntry.noteCode = refe;
				} else {
					viewPathEntry.noteCode = noteCode;
				}
				viewPathEntry.modelType = modelType;
				viewPathEntry.topicName = topicName;
				viewPathEntry.topicId = topicId;
				viewPathEntry.ftn = ftn;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A callback URL arriving when the WebView has no history counts as a first load. Routes
		// below then finish this activity too.
		if (!urlShow) {
			WebBackForwardList webBackForwardList = view
					.copyBackForwardList();
			if (webBackForwardList.getSize() == 0) {
				urlShow = true;
			}
		}
		int querys = strUrl.indexOf("?") + 1;
		// Branches are tried in order and the first match wins. For example, a host URL containing
		// both "-brand" and "f-" takes the brand route.
		if ((strUrl.startsWith(ApiClient.wapHost) 
				|| strUrl.startsWith("http://192.168.211.173"))
				&& strUrl.contains("toLogin.sc")) {
			// When no user is logged in, the login screen opens instead, and the activity closes
			// only on a first load.
			if (UserEntityBean.getInstance().isValid()) {
				if (urlShow) {
					Map<String, String> header = getHttpHeader();
					JSHookAop.loadUrl(view, strUrl, header);
					view.loadUrl(strUrl, header);
				} else {
					Map<String, String> header = getHttpHeader();
					JSHookAop.loadUrl(view, strUrl, header);
					view.loadUrl(strUrl, header);
				}
			} else {
				gotoLoginAcitity();
				if (urlShow) {
					finish();
				}
			}
		} else if ((strUrl.startsWith(ApiClient.wapHost)
				|| strUrl.startsWith("http://192.168.211.173"))
				&& strUrl.contains("logout.sc")) {
			// Only the logout request is sent here. The reply is handled in inflateContentViews()
			// as a RegisterBean.
			doLoginOut();
		} else if (strUrl.startsWith("tel:")) {
			// 调用拨号程序
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strUrl));
			startActivity(intent);
		} else if (strUrl.startsWith(returnUlr + "?login_token")) {
			openidUrl = strUrl.substring(querys, strUrl.length());
			if (strUrl.startsWith(returnUlr + "?login_token")) {
				openidUrl = strUrl.substring(querys, strUrl.length());
				Bundle bundle = new Bundle();
				bundle.putString("opendid", openidUrl);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(CHELP_CODE, intent);
				finish();
			}
		} else if ((strUrl.startsWith(ApiClient.wapHost) 
				|| strUrl.startsWith("http://192.168.211.173"))
				&& strUrl.contains("-brand")) {
			String seo_en_brand_name = null;
			// For a URL ending in "/shop/acme-brand.html", the part before "-brand" is split on
			// '/' and its last segment, "acme", becomes seo_en_brand_name. The screen "105000"
			// then opens with type 8.
			String[] barandArray = strUrl.split("-brand");
			if (barandArray != null && barandArray.length >= 1) {

				String args = barandArray[0];

				String[] barandArray1 = args.split("/");

				if (barandArray1 != null && barandArray1.length >= 2) {
					seo_en_brand_name = barandArray1[barandArray1.length - 1];
				}

			}
			Intent intent = new Intent();
			intent.putExtra("type", 8);
			intent.putExtra("seo_en_brand_name", seo_en_brand_name);

			setRefIntent(viewPathEntry, intent);

			refRequest(node, viewPathEntry, false, "");
			startActivity("105000", 0, intent);

			MobclickAgent.onEvent(this, "1107");
			if (urlShow) {
				finish();
			}
			return true;
		} else if ((strUrl.startsWith(ApiClient.wapHost) 
				|| strUrl.startsWith("http://192.168.211.173"))
				&& strUrl.contains("f-")) {
			// The query is dropped, and the text after the first "f-" is split on '-' into up to
			// five category levels. For example, ".../f-10-20-30" gives "10", "20" and "30", and
			// the missing levels stay "".
			String strUrlTmp = strUrl;
			if (strUrl.indexOf("?") != -1) {
				strUrlTmp = strUrl.substring(0, strUrl.indexOf("?"));
			}
			String[] kwordArray = strUrlTmp.split("f-");
			String strArray[] = null;
			if (kwordArray != null && kwordArray.length >= 2) {
				String args = kwordArray[1];
				strArray = args.split("-");
			}
			String agr1 = "";
			String agr2 = "";
			String agr3 = "";
			String agr4 = "";
			String agr5 = "";
			if (strArray != null && strArray.length >= 1) {
				String args = strArray[0];
				agr1 = args;
			}
			if (strArray != null && strArray.length >= 2) {
				String args = strArray[1];
				agr2 = args;
			}
			if (strArray != null && strArray.length >= 3) {
				String args = strArray[2];
				agr3 = args;
			}
			if (strArray != null && strArray.length >= 4) {
				String args = strArray[3];
				agr4 = args;
			}
			if (strArray != null && strArray.length >= 5) {
				String args = strArray[4];
				agr5 = args;
			}
			Intent intent = new Intent();
			intent.putExtra("catg_level_no_1L", agr1);
			intent.putExtra("catg_level_no_2L", agr2);
			intent.putExtra("catg_level_no_3L", agr3);
			intent.putExtra("catg_level_no_4L", agr4);
			intent.putExtra("catg_level_no_5L", agr5);
			setRefIntent(viewPathEntry, intent);
			refRequest(node, viewPathEntry, false, "");
			startActivity("105000", 0, intent);
			if (urlShow) {
				finish();
			}
			return true;
		} else if ((strUrl.startsWith(ApiClient.wapHost) 
				|| strUrl.startsWith("http://192.168.211.173"))
				&& strUrl.contains("search.sc")) {
			String kword = null;

			// Takes the raw text after the first "kword=" up to the next '&' and decodes it as
			// UTF-8. For example, "kword=a%20b&p=1" gives "a b". Without kword the extra is null.
			String[] kwordArray = strUrl.split("kword=");
			String strArray[] = null;
			if (kwordArray != null && kwordArray.length >= 2) {
				String args = kwordArray[1];
				strArray = args.split("&");
			}
			if (strArray != null && strArray.length >= 1) {
				kword = strArray[0];
				try {
					kword = URLDecoder.decode(kword, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			Intent intent = new Intent();
			intent.putExtra("type", 0);

			Bundle bundle = new Bundle();
			bundle.putString("kword", kword);
			intent.putExtras(bundle);
			setRefIntent(viewPathEntry, intent);
			refRequest(node, viewPathEntry, false, "");
			startActivity("105000", 0, intent);
			if (urlShow) {
				finish();
			}
			return true;
		} else if ((strUrl.startsWith(ApiClient.wapHost) 
				|| strUrl.startsWith("http://192.168.211.173"))
				&& strUrl.contains("c-")) {
			String url2 = null;
			String strUrlTmp = strUrl;
			if (strUrl.indexOf("?") != -1) {
				strUrlTmp = strUrl.substring(0, strUrl.indexOf("?"));
			}
			// For ".../c-1-2-345", the third '-' field after "c-" is "345" and becomes product_id.
			// It is null when fewer than three fields exist. This is the only route that calls
			// refRequest with isDrain true.
			String[] payDoneArray = strUrlTmp.split("c-");
			String strArray[] = null;
			if (payDoneArray != null && payDoneArray.length >= 2) {
				String args = payDoneArray[1];

				strArray = args.split("-");
			}
			if (strArray != null && strArray.length >= 3) {
				String args = strArray[2];
				url2 = args;
			}
			Intent intent = new Intent();
			intent.putExtra("product_id", url2);
			intent.setClass(this, CNewProductDetails.class);
			setRefIntent(viewPathEntry, intent);
			refRequest(node, viewPathEntry, true, url2);
			startActivity(intent);
			if (urlShow) {
				finish();
			}
			return true;
		} else if ((strUrl.startsWith(ApiClient.wapHost)
				|| strUrl.startsWith("http://192.168.211.173"))
				&& strUrl.contains("type_app")) {
			String type_argu = null;
			String[] payDoneArray = strUrl.split("\\?");
			String strArray[] = null;
			if (payDoneArray != null && payDoneArray.length >= 2) {
				String args = payDoneArray[1];
				strArray = args.split("&");
			}
			// The parameters are read only when the query has at least two of them. Without a
			// type_app value the field keeps its earlier value, which can be the intent's payment
			// type.
			if (strArray != null && strArray.length >= 2) {
				for (String x : strArray) {
					if (x.startsWith("type_app")) {
						String type_appTmp[] = x.split("=");
						if (type_appTmp != null && type_appTmp.length >= 2) {
							String args = type_appTmp[1];
							type = args;
						}
					} else if (x.startsWith("type_argu_app")) {
						String type_argu_appTmp[] = x.split("=");
						if (type_argu_appTmp != null
								&& type_argu_appTmp.length >= 2) {
							String args = type_argu_appTmp[1];
							type_argu = args;
						}
					}
				}
			}
			if (!TextUtils.isEmpty(type)) {
				DebugLog.logLongErrorAlt("type===" + type + ",argu=" + type_argu);
				refRequest(node, viewPathEntry, false, "");
				baseStartActivity(type, type_argu, 10000, viewPathEntry);
			}
			if (urlShow) {
				finish();
				DebugLog.logLongErrorAlt("html5activity---->finish");
			}
			return true;
		} else {
			// Only a first load gets the origin's code appended, as "&refe=" or "?refe=" depending
			// on whether a query already exists. getHeaderForUrl() adds session headers only for
			// the app's hosts.
			if (urlShow && !noteCodeOrgin.equals("")) {
				if (strUrl.contains("?")) {
					strUrl += "&refe=" + noteCodeOrgin;
				} else {
					strUrl += "?refe=" + noteCodeOrgin;
				}
				Map<String, String> header = getHeaderForUrl(strUrl);
				JSHookAop.loadUrl(view, strUrl, header);
				view.loadUrl(strUrl, header);
			} else {
				Map<String, String> header = getHeaderForUrl(strUrl);
				JSHookAop.loadUrl(view, strUrl, header);
				view.loadUrl(strUrl, header);
			}
			if (mapRequest.containsKey("refe") || mapRequest.containsKey("node")) {
				refRequest(node, viewPathEntry, false, "");
			} else {
				// URLs without their own tracking code are credited to the launching noteCode,
				// using the topic values ViewPathUtils already holds.
				if (noteCodeOrgin == null || "".equals(noteCodeOrgin)) {
					// 啥也不做，不传
				} else {
					viewPathEntry.modelType = ViewPathUtils.getModelType(false);
					viewPathEntry.topicId = ViewPathUtils.getTopicId(false);
					viewPathEntry.topicName = ViewPathUtils.getTopicName(false);
					refRequest(this.noteCodeOrgin, viewPathEntry, false, "");
				}
			}
		}

		DebugLog.logLongErrorAlt("url====实际加载:" + strUrl);
		return true;
	}

	private void doLoginOut() {
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_LOGOUT, null);
	}

	/**
	 * Foreign hosts get an empty header map, so the session value is sent only to the app's own
	 * hosts.
	 */
	private Map<String, String> getHeaderForUrl(String strUrl) {
		if (strUrl.startsWith(ApiClient.wapHost)
				|| strUrl.startsWith("http://192.168.211.173")) {
			return getHttpHeader();
		}
		return new HashMap<String, String>();
	}

	private Map<String, String> getHttpHeader() {
		Map<String, String> map = new HashMap<String, String>();
		if (UserEntityBean.getInstance().isValid()) {
			String uerID = UserEntityBean.getInstance().getUserid();
			// The header carries the user id while logged in and the literal "logout" otherwise.
			map.put("UserSessionZentavio", uerID);
		} else {
			map.put("UserSessionZentavio", "logout");
		}
		DebugLog.logLongErrorAlt("getHttpHeader---" + map.toString());
		return map;
	}

	/**
	 * 跳转到登录界面
	 */
	private void gotoLoginAcitity() {
		Intent intent = new Intent(this, CLoginActivity.class);
		intent.putExtra(STRING_EXTRA, true);
		// STRING_EXTRA tells the login screen it was opened from a web page. Its result comes back
		// to onActivityResult() with REQUEST_CODE.
		startActivityForResult(intent, REQUEST_CODE);
	}

	private void refRequest(String node, ViewPathUtils.ViewPathEntry viewPathEntry,
			boolean isDrain, String active) {
		DebugLog.logLongErrorAlt("refRequest---->noteCode---" + node);
		try {
			String a = "";
			// With isDrain, the second value saved is the parsed note code; otherwise it is "".
			// The product route is the only caller that passes true.
			if (isDrain)
				a = ViewPathUtils.parseCode(viewPathEntry.noteCode);
			ViewPathUtils.saveShareInfo(node, a, active,
					viewPathEntry.modelType, viewPathEntry.topicId, viewPathEntry.topicName);
			String pUrl = ApiClient.appSkipToH5Url;
			// Fetches appSkipToH5Url off the main thread and discards the bitmap. When the fetch
			// finishes, the saved topic info is cleared. Exceptions thrown while starting this are
			// only printed.
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					return HttpImageUtils.getHttpBitmap(pUrl, DialogActivity.this);
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					// 清空节点
					ViewPathUtils.saveTopicInfo("", "", "");
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置，传递参数recode
	 * 
	 * @param intent
	 */
	private void setRefIntent(ViewPathUtils.ViewPathEntry viewPathEntry, Intent intent) {
		if (viewPathEntry.noteCode != null) {
			int index = viewPathEntry.noteCode.indexOf("+");
			// When the activity was launched with a noteCode, the code is cut after its first '+',
			// so "A+B" becomes "B". Without a '+', indexOf gives -1 and the code is kept whole.
			if (this.noteCodeOrgin != null && !"".equals(noteCodeOrgin)) {
				viewPathEntry.noteCode = viewPathEntry.noteCode.substring(index + 1,
						viewPathEntry.noteCode.length());
			}
			intent.putExtra("noteCode", viewPathEntry.noteCode);
		}
		if (viewPathEntry.modelType != null) {
			intent.putExtra("modelType", viewPathEntry.modelType);
		}
		if (viewPathEntry.topicId != null) {
			intent.putExtra("topicId", viewPathEntry.topicId);
		}
		// The topicName extra is written from the entry's ftn value, and only when topicName is
		// non-null.
		if (viewPathEntry.topicName != null) {
			intent.putExtra("topicName", viewPathEntry.ftn);
		}
	}

	public void showAlertDialog(String message) {
		mSimpleAlertDialog = new AlertDialog.Builder(DialogActivity.this)
				.setTitle(getString(R.string.tip_title1)).setMessage(message)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						requestSubmitData();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface arg0, int arg1) {
						SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
					}
				}).create();
		mSimpleAlertDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		DebugLog.logLongErrorAlt("onKeyDown---");
		// Back first walks the WebView history and consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
			DebugLog.logLongErrorAlt("KeyEvent.KEYCODE_BACK---");
			return true;
		}
		// With no history left in wap-pay mode, Back queries the order status and returns false
		// without calling super.
		if (iswappay && keyCode == KeyEvent.KEYCODE_BACK) {
			requestSubmitData();
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pauses and resumes the WebView together with the activity, so page timers and media
		// follow the activity's lifecycle.
		webView.onPause();
		DebugLog.logLongErrorAlt("webView.onPause()");
		super.onPause();
	}

	@Override
	protected void onResume() {
		webView.onResume();
		DebugLog.logLongErrorAlt("webView.onResume()");
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// The WebView is stopped, destroyed and nulled before super.onDestroy(). Callbacks that
		// use webView after this point would find it null.
		webView.stopLoading();
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	/**
	 * Reports each share outcome as a toast and as YGWeb.shareCallBack with '0' for success, '1'
	 * for error or '2' for cancel. Success and error also log a per-platform analytics event;
	 * cancel does not. It is used by both the native share dialog and the JsBridge.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		String result = "";

		@Override
		public void onResult(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(DialogActivity.this, result, Toast.LENGTH_SHORT)
					.show();

			JSHookAop.loadUrl(webView, "javascript:YGWeb.shareCallBack('0')");
			webView.loadUrl("javascript:YGWeb.shareCallBack('0')");

			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(DialogActivity.this, "90014");
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(DialogActivity.this, "90011");
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(DialogActivity.this, "90017");
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(DialogActivity.this, "90020");
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(DialogActivity.this, "90023");
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(DialogActivity.this, result, Toast.LENGTH_SHORT)
					.show();

			JSHookAop.loadUrl(webView, "javascript:YGWeb.shareCallBack('1')");
			webView.loadUrl("javascript:YGWeb.shareCallBack('1')");

			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(DialogActivity.this, "90015");
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				MobclickAgent.onEvent(DialogActivity.this, "90012");
			} else if (platform.equals(SHARE_MEDIA.SINA)) {
				MobclickAgent.onEvent(DialogActivity.this, "90018");
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				MobclickAgent.onEvent(DialogActivity.this, "90021");
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				MobclickAgent.onEvent(DialogActivity.this, "90024");
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(DialogActivity.this, result, Toast.LENGTH_SHORT)
					.show();

			JSHookAop.loadUrl(webView, "javascript:YGWeb.shareCallBack('2')");
			webView.loadUrl("javascript:YGWeb.shareCallBack('2')");
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
	};
}
