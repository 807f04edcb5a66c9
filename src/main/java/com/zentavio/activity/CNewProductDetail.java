/*
 * Shows one product's detail screen and drives buying, favoriting, sharing and appointment booking
 * from it. Intent extras choose the product and an optional flash-sale id. requestNetData fetches
 * the detail, and inflateContentViews branches on the response class for every request made here.
 * Shared fields hold the current selection (product_id, sizeValue, tmpNumber, addPriceSizeNo),
 * which the SKU popup, the color and size dialogs and onActivityResult update; picking a color
 * rewrites product_id and fetches again. getSkuStr turns that selection into the string sent to
 * the cart or checkout. The footer built by checkFoot and the SKU popup built in createLinearBody
 * must both exist before the first detail response arrives.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.adapter.ColorAdapter;
import com.zentavio.adapter.CommentAdapter;
import com.zentavio.adapter.ProductDetailSizeAdapter;
import com.zentavio.adapter.RecommendGridAdapter;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.CommentListBean;
import com.zentavio.bean.DelFavoriteBean;
import com.zentavio.bean.DoServeBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.HistoryBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.OtherProductBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.PromotionBean;
import com.zentavio.bean.RecommendBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.Command;
import com.zentavio.tools.HistoryRepository;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.CustomDigitalClock;
import com.zentavio.tools.PayOrdererResultReceiver;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.view.NoScrollGridView;
import com.zentavio.view.ProuctDetailThumbnailGallery;
import com.zentavio.view.ToastUtil;
import com.zentavio.view.SkuPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情
 *
 */
public class CNewProductDetail extends BaseActivity implements OnClickListener {
	/**每页获取多少条数据*/
	private static final String per_page = "10";

	/**
	 * Built from divisionImageUrl plus the product id; it loads into detaiWeb or detaiWeb2
	 * depending on the appointment status.
	 */
	private String detaiUrl;

	private TextView mainProductName1;
	private TextView mainProductNO1;
	private static boolean registerReceiver = true;
	/**
	 * 支付结果广播
	 */
	public static final String PAY_RESULT_BROADCAST = "com.unionpay.uppay.payResult";
	private int index;
	/**
	 * 页面头部控件
	 */
	private RelativeLayout activityHead;

	private TextView addCar;

	private TextView buyNow;

	/**
	 * Size number of the exchange item picked in GetGiftActivity. It comes back through
	 * onActivityResult with result code 1000, goes out with the next detail request, and getSkuStr
	 * appends it as a second SKU entry with quantity 1.
	 */
	private String addPriceSizeNo;
	/**
	 * Product id of that exchange item. It is only sent, as addPriceProductid, with the detail
	 * request.
	 */
	private String choseproductid;

	/**
	 * 轮播图
	 */
	private ProuctDetailThumbnailGallery productDetailImageView;

	private LinearLayout bodyLinear;

	private RelativeLayout product_color_layout;

	ListView colorListView = null;
	private ImageView iv_thumbnail;
	private ImageView merchantLogo;
	/**
	 * Value of the color entry whose name matches product_id. It is set while a detail response is
	 * handled and again when the SKU popup commits a color.
	 */
	private String colorValue;
	private ArrayList<NameValueBean> colorList;
	PopupWindow colorPopupWindow;
	ColorAdapter colorAdapter = null;
	ProductDetailSizeAdapter sizeAdapter = null;
	private LinearLayout colorLayout;

	RelativeLayout comment_all;

	private RelativeLayout text_product_multidisc;

	private LinearLayout endBuyLayout;

	private LinearLayout sameLayout;

	private TextView textView1;
	private TextView textView2;

	private LinearLayout text_product_detail_desc_body;

	/***
	 * 规格
	 */
	private LinearLayout detailSelector;

	private LinearLayout detailLayout;

	private SharedPreferences sp;

	private Editor editor;

	/**
	 * Tracking id of the page that opened this screen. It is overwritten by onNewIntent and
	 * forwarded by recommendation clicks when ref_productId is an empty string.
	 */
	private String fromPageId;

	private final String COLLECT = "collect";

	/**
	 * Holds -1 while no size is chosen. Every detail response resets it to -1, and the size dialog
	 * sets it to the tapped row.
	 */
	private int sizeItem = -1; // 记录点击的尺码位置

	private LinearLayout sizeLayout;

	private TextView leftDetail;
	private TextView leftDetailOn;

	private TextView rightDetail;
	private TextView rightDetailOn;

	private LinearLayout noSizeList;

	private RelativeLayout productInfoLayout;
	private TextView mainProductName;

	private TextView first;
	private TextView getverify;
	private ImageView iv_car;
	private RelativeLayout layoutDetail;
	private RelativeLayout layoutSales;
	private TextView productColor;
	private TextView productId;
	private TextView productName;
	private TextView productmerchant;
	private TextView remindBtn;
	private TextView saddShopcar;
	private TextView sbuuyNow;
	private ImageView textcollect;
	private LinearLayout salesLayout;
	protected TextView mCartNum;

	private TextView productfrom;
	private TextView productPriceType;
	private TextView productPrice;
	private TextView productTaxRate;
	private TextView productIsSupport;
	private ImageView ishave_img;
	private TextView productMarketPrice;
	private TextView productMarket;
	private TextView productRebate;
	/**
	 * Points inserted into the first line of the member-rule popup built by inintPopupWindow.
	 */
	private String s4 = "";
	private String memberIntegral = "";

	/**
	 * When this equals "8", getSkuStr ends the main SKU entry with -1 instead of 99.
	 */
	private String type = "";

	private LinearLayout giftLayout;
	private TextView giftInfo;

	private ImageView productMain;
	private ImageView productSec;
	private TextView startTime;
	private TextView appointmentCount;

	TextView productSize;

	private WebView webView;

	private LinearLayout productDetailLayout;

	private WebView detaiWeb;

	private PayOrdererResultReceiver receiver;
	public interface NextListener {
		void isClick(View view);
	}

	/**
	 * When true, the Back key opens page "100000" and finishes this screen instead of doing a
	 * normal back.
	 */
	boolean comefromEvnolia = false;
	private String Evnolia_Uri = "";

	private NextListener nextListener;

	private TextView okYanzhengBtn;

	private TextView getYanzhengBtn;

	LinearLayout llProductRebate;
	/**
	 * Set by the size dialog or by the SKU popup's OnClickSku, and written as the first field of
	 * the SKU string. Buying and adding to the cart are refused while the size label still reads
	 * "请选择", so a null here does not reach the server through those paths.
	 */
	String sizeValue = null;// 用户选择的尺码
	private TextView mobileOptionText;

	private TextView yanzhengOptionText;

	private EditText mobileEdit;

	private EditText yanzhengEdit;

	private RelativeLayout appointment_now_re;

	private RelativeLayout appointment_over_re;

	private TextView appointment_over;

	private TextView appointment_now;

	private RelativeLayout footRelativeLayout;

	private WebView detaiWeb2;

	private LinearLayout product_detail_webview_layout;

	/**
	 * Both dialogs are rebuilt after every response once pdbBean is set, so they always list the
	 * latest colors and sizes.
	 */
	AlertDialog alert;
	AlertDialog coloralert;
	private TextView textnext;

	private TextView shareBtn;
	private Intent it = null;

	/**
	 * Platform the user chose in the share dialog. It is kept until the ProductShareBean response
	 * arrives and is then passed to ShareUtils.
	 */
	int shareType;

	private TextView tabIntroduction;
	private TextView tabRecommend;
	private TextView tabSales;
	private TextView tabComment;

	LinearLayout layoutBar;// 控制这个模块的显示
	private RelativeLayout layoutIntroduction;
	private RelativeLayout layoutRecommend;
	private RelativeLayout layoutComment;

	private PullToRefreshListView pullToRefreshListView;// 商品评论
	private LinearLayout llCommentHeader;
	private ListView mCommentList = null;
	private LinearLayout mListLayout = null;
	private CommentAdapter commentAdapter;// 商品评论
	private TextView noDetailList;
	private TextView nullMsg;// 没有评论
	private TextView nullRecommend;// 没有为你推荐
	private LinearLayout llNoShineComment;

	private ScrollView svDetailRecommend;

	private RelativeLayout llcommentLayout;

	private ScrollView svProductDetailLayout;

	private TextView tell_kind;

	private RelativeLayout detailMultip;

	View view;
	/*** sku整页选择器 ***/
	SkuPopupWindow colorSizePopupWindow;

	private NoScrollGridView recommendGrid;

	private NoScrollGridView sameGrid;

	private RecommendGridAdapter redAdapter;
	private RecommendGridAdapter mredAdapter;

	TextView product_detail_tv_color;
	TextView product_detail_tv_size;

	/**
	 * Stays null until checkFoot first runs. Later calls reuse this same footer.
	 */
	LinearLayout footLinearLayout = null;
	/**
	 * The most recent comment page received. It is either copied into listBean or listShineBean,
	 * or has its rows appended to one of them.
	 */
	private CommentListBean bean = new CommentListBean();
	/**
	 * Accumulates every loaded page of the all-comments list. The header's score and counts come
	 * from it even while the shine list is showing.
	 */
	CommentListBean listBean;
	CommentListBean listShineBean;// 晒单列表
	/**
	 * Latest product detail, null until the first ProductDetailBean arrives. Click handlers that
	 * read it (size, color, cart, buy) check it, or rely on being reachable only after it is set.
	 */
	ProductDetailBean pdbBean;

	private LinearLayout product_detail_ll_color;

	/**
	 * Color-specific product id from the last SKU-popup commit. It is copied into product_id
	 * before the detail is fetched again.
	 */
	private String productid = null;

	/**
	 * Id of the product currently shown. It is the productid parameter for every request here, and
	 * changing color replaces it with the color entry's name.
	 */
	String product_id;
	private String product_name;
	/**
	 * A non-empty value switches requestNetData to the flash-sale detail command and turns the
	 * menu bar on.
	 */
	private String skill_id;

	/**
	 * Parsed from pdbBean.number. A value of -1 marks the product as delisted, and any value of 0
	 * or less disables buying and shows the ended banner.
	 */
	int stock = 0;

	/**
	 * Read by initSizeAlertDialog: when true, the size dialog shows only its tip and no size list.
	 */
	private boolean isSallAll = false;// 表示商品已售罄或已下架

	/** 全部评论页码 */
	int page = 1;
	/** 晒单评论页码 */
	int shinePage = 1;
	/** 当前显示全部评论还是晒单评论 */
	boolean isShowAllComment = true;

	/**
	 * Parameters of the last detail request. They are kept so the tracking URL can be rebuilt once
	 * the response arrives.
	 */
	Map<String, String> mapProductDetail = new HashMap<String, String>();
	/**
	 * Taken from ViewPathUtils at start. A non-null, non-empty value enables the extra view-path
	 * records saved on favorite and comment clicks.
	 */
	String ref_productId = null;

	private RecommendBean recommendBean;
	private ArrayList<BaseProductBean> sameRecommend;
	ArrayList<BaseProductBean> endBuyRecommend;
	private ArrayList<OtherProductBean> otheraddProducts;
	private ArrayList<String> bigimage;

	private ArrayList<String> gifts;

	private ArrayList<PromotionBean> promotionArrayList;

	/* 保存用户选的数量 */
	private String tmpNumber = "1";
	/**
	 * True while the product counts as favorited. The favorite button flips it as soon as it sends
	 * the request, before the server answers.
	 */
	private boolean isCanAddFavourite = false;

	/** 分享结果回调 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtil.showToast(CNewProductDetail.this, "分享成功", 1000);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable throwable) {
			ToastUtil.showToast(CNewProductDetail.this, "分享失败", 1000);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtil.showToast(CNewProductDetail.this, "分享取消", 1000);
		}
	};

	/**
	 * Configures the base activity's layout flags and reads the launch extras that requestNetData
	 * later sends. A notifyid extra other than -1 cancels the notification that opened this
	 * screen, and a non-empty skill_id turns the menu bar on.
	 */
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		it = getIntent();
		ref_productId = ViewPathUtils.getCommodityCode();
		// Evnolia_Uri is only read when this flag is set. product_id is read again a few lines
		// below from the same extra, so both reads give the same value.
		comefromEvnolia = it.getBooleanExtra("comefromEvnolia", false);
		if (comefromEvnolia) {
			product_id = it.getStringExtra("product_id");
			Evnolia_Uri = it.getStringExtra("Evnolia_Uri");
		}
		fromPageId = it.getStringExtra("fromPageId");
		product_name = it.getStringExtra("product_name");
		product_id = it.getStringExtra("product_id");
		skill_id = it.getStringExtra("skill_id"); // 秒杀id
		Intent intent = getIntent(); // 获取已有的intent对象
		int id = intent.getIntExtra("notifyid", -1);
		DebugLog.d("skill_id = " + skill_id + "，product_id = " + product_id + "，notifyid = " + id
				+ ",product_name=" + product_name + ",fromPageId=" + fromPageId);
		if (id != -1) { // 如果存在id
			NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNotifyMgr.cancel(id);// 取消
		}
		// 判断是从普通 商品详情 还是从秒杀详情过来的
		if (skill_id == null || "".equals(skill_id)) {
			mHasMenuBar = false;
		} else {
			mHasMenuBar = true;
		}
		// Private "RemindNotify" preferences, with an editor kept open for the activity's
		// lifetime.
		sp = getSharedPreferences("RemindNotify", MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * 是否需要刷新界面
	 */
	private boolean isNeedRefresh = false;

	/**
	 * Fetches the detail for product_id. If skill_id is non-empty it is sent as skillid, and its
	 * presence in the map selects the flash-sale command instead of the normal one. The map is
	 * saved in mapProductDetail so inflateContentViews can rebuild the tracking URL from it.
	 * addPriceSizeNo and choseproductid go in even while they are null.
	 */
	@Override
	public void requestNetData() {
		mRequestTask = new RequestTask(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", product_id);
		params.put("addPriceSizeNo", addPriceSizeNo);
		params.put("addPriceProductid", choseproductid);
		if (skill_id != null && !"".equals(skill_id)) {
			params.put("skillid", skill_id);
		}
		mapProductDetail = params;
		DebugLog.d("productDetail map = " + params);
		mRequestTask.request(ApiClient.TYPE_GET, params.containsKey("skillid") ? Command.COMMAND_ID_SECKILL_DETAIL : Command.COMMAND_ID_PRODUCT_DETAIL, params);
	}

	/**
	 * Asks for the recommendation lists of product_id. The answer arrives in inflateContentViews
	 * as a RecommendBean.
	 */
	public void requstRecommend() {
		mRequestTask = new RequestTask(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", product_id);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_RECOMMEND, params);
	}

	/**
	 * Builds the header: back finishes the screen, textNext toggles the favorite, shareBtn opens
	 * the share dialog, and the three tabs route to onClick. The introduction tab starts with the
	 * selected background.
	 */
	@Override
	protected View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_new_productdetail, null);
		TextView back = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		textnext = (TextView) activityHead.findViewById(R.id.textNext);
		shareBtn = (TextView) activityHead.findViewById(R.id.shareBtn);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textnext.setVisibility(View.VISIBLE);
		shareBtn.setVisibility(View.VISIBLE);
		title.setText("商品详情");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		textnext.setOnClickListener(this);
		shareBtn.setOnClickListener(this);

		layoutBar = (LinearLayout) activityHead.findViewById(R.id.layoutBar);
		layoutIntroduction = (RelativeLayout) activityHead
				.findViewById(R.id.layout_introduction);
		layoutIntroduction.setBackgroundResource(R.drawable.product_seleted);
		layoutComment = (RelativeLayout) activityHead
				.findViewById(R.id.layout_comment);
		layoutRecommend = (RelativeLayout) activityHead
				.findViewById(R.id.layout_recommend);
		tabIntroduction = (TextView) activityHead
				.findViewById(R.id.tab_introduction);
		tabIntroduction.setOnClickListener(this);
		tabComment = (TextView) activityHead.findViewById(R.id.tab_comment);
		tabComment.setOnClickListener(this);
		tabRecommend = (TextView) activityHead
				.findViewById(R.id.tab_recommend);
		tabRecommend.setOnClickListener(this);

		return activityHead;
	}

	/**
	 * Inflates the body and binds every view the response handlers later fill. It creates the
	 * three WebViews in code: webView for the size chart, detaiWeb for appointment details, and
	 * detaiWeb2 for the regular details. It also wires the grid and list clicks and builds the SKU
	 * popup that inflateContentViews writes into.
	 */
	@Override
	protected View createLinearBody() {
		bodyLinear = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_new_productdetail_layout, null);

		ishave_img = (ImageView) bodyLinear.findViewById(R.id.ishave_img);

		sizeLayout = (LinearLayout) bodyLinear.findViewById(R.id.sizeLayout);

		colorLayout = (LinearLayout) bodyLinear.findViewById(R.id.colorLayout);
		llProductRebate = (LinearLayout) bodyLinear
				.findViewById(R.id.product_rebate_ll);

		/**
		 * 图片轮播器
		 */
		productDetailImageView = (ProuctDetailThumbnailGallery) bodyLinear
				.findViewById(R.id.productDetailImageView);

		/**
		 * 商品详情
		 */
		productInfoLayout = (RelativeLayout) bodyLinear
				.findViewById(R.id.productInfoLayout);
		mainProductName = (TextView) bodyLinear
				.findViewById(R.id.mainProductName);
		mainProductName1 = (TextView) bodyLinear
				.findViewById(R.id.mainProductName1);
		mainProductNO1 = (TextView) bodyLinear.findViewById(R.id.mainProductNO1);

		productfrom = (TextView) bodyLinear.findViewById(R.id.productfrom);
		productPriceType = (TextView) bodyLinear
				.findViewById(R.id.productPriceType);
		productPrice = (TextView) bodyLinear.findViewById(R.id.productPrice);
		productTaxRate = (TextView) bodyLinear.findViewById(R.id.productTaxRate);
		productIsSupport = (TextView) bodyLinear
				.findViewById(R.id.productIsSupport);
		productMarketPrice = (TextView) bodyLinear
				.findViewById(R.id.productMarketPrice);
		productMarket = (TextView) bodyLinear.findViewById(R.id.productMarket);
		productRebate = (TextView) bodyLinear.findViewById(R.id.productRebate);

		appointmentCount = (TextView) bodyLinear
				.findViewById(R.id.appointmentCount);
		startTime = (TextView) bodyLinear.findViewById(R.id.startTime);

		productSize = (TextView) bodyLinear.findViewById(R.id.text_product_size);
		productSize.setOnClickListener(this);

		product_color_layout = (RelativeLayout) bodyLinear
				.findViewById(R.id.product_color_layout);
		product_color_layout.setOnClickListener(this);

		iv_thumbnail = (ImageView) bodyLinear.findViewById(R.id.iv_thumbnail);

		merchantLogo = (ImageView) bodyLinear.findViewById(R.id.merchantLogo);

		iv_thumbnail.setOnClickListener(this);

		giftLayout = (LinearLayout) bodyLinear.findViewById(R.id.giftLayout);
		giftInfo = (TextView) bodyLinear.findViewById(R.id.giftInfo);

		productDetailImageView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
                                    long arg3) {
				startBigImage();
			}
		});

		/**
		 * 当前销售信息
		 */
		salesLayout = (LinearLayout) bodyLinear.findViewById(R.id.salesLayout);

		detailMultip = (RelativeLayout) bodyLinear
				.findViewById(R.id.detailMultip);

		textView1 = (TextView) bodyLinear
				.findViewById(R.id.text_product_detail_desc_bodya);
		textView2 = (TextView) bodyLinear
				.findViewById(R.id.text_product_detail_desc_bodyb);
		text_product_detail_desc_body = (LinearLayout) bodyLinear
				.findViewById(R.id.text_product_detail_desc_body);

		noDetailList = (TextView) bodyLinear.findViewById(R.id.noDetailList);

		/**
		 * 规格
		 */
		detailSelector = (LinearLayout) bodyLinear
				.findViewById(R.id.detailSelector);

		detailLayout = (LinearLayout) bodyLinear
				.findViewById(R.id.detailLayout);
		productPriceType = (TextView) bodyLinear
				.findViewById(R.id.productPriceType);
		productMarket = (TextView) bodyLinear.findViewById(R.id.productMarket);
		leftDetailOn = (TextView) bodyLinear.findViewById(R.id.leftDetailOn);
		leftDetailOn.setOnClickListener(null);

		noSizeList = (LinearLayout) bodyLinear.findViewById(R.id.noSizeList);

		productDetailLayout = (LinearLayout) bodyLinear
				.findViewById(R.id.productDetailLayout);
		/** 尺码表 */
		product_detail_webview_layout = (LinearLayout) bodyLinear
				.findViewById(R.id.product_detail_webview_layout);
		// Built on the application context and added to the size-chart container. It appends an
		// app marker to the user-agent string and enables JavaScript.
		webView = new WebView(getApplicationContext());
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/Zentavio/Android/v4.0.5");
		LinearLayout.LayoutParams WebParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins of 2dp, 5dp, 2dp and 0 are converted to pixels for the current screen density.
		WebParams.setMargins(ScreenUtils.dip2px(this, 2.0F), ScreenUtils.dip2px(this, 5.0F),
				ScreenUtils.dip2px(this, 2.0F), 0);
		webView.setLayoutParams(WebParams);
		product_detail_webview_layout.addView(webView);

		leftDetail = (TextView) bodyLinear.findViewById(R.id.leftDetail);
		leftDetail.setOnClickListener(null);

		/**
		 * 购买过的人也买
		 */
		endBuyLayout = (LinearLayout) bodyLinear
				.findViewById(R.id.endBuyLayout);

		/** 同类推荐 */

		sameLayout = (LinearLayout) bodyLinear.findViewById(R.id.sameLayout);

		recommendGrid = (NoScrollGridView) bodyLinear
				.findViewById(R.id.recommendGrid);
		recommendGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
				BaseProductBean taogouBody = (BaseProductBean) view.getTag();
				if (taogouBody != null) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("product_id", taogouBody.id);
					intent.putExtra("product_name", taogouBody.name);
					// Any ref_productId other than the empty string, null included, tags the next
					// page with "C_SP_" plus the current product id. Only an empty string forwards
					// the incoming fromPageId.
					if (!"".equals(ref_productId)) {
						intent.putExtra("fromPageId", "C_SP_" + product_id);
					} else {
						intent.putExtra("fromPageId", fromPageId);
					}

					startActivity("100000", Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
				}

			}
		});
		sameGrid = (NoScrollGridView) bodyLinear.findViewById(R.id.sameGrid);
		// Opens the tapped same-category product in this same activity class with SINGLE_TOP.
		// Since this screen is on top, onNewIntent receives the new id and fetches again.
		sameGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				BaseProductBean tempBody = sameRecommend.get(position);
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(CNewProductDetail.this, CNewProductDetail.class);
				intent.putExtra("product_id", tempBody.id);
				intent.putExtra("product_name", tempBody.name);
				intent.putExtra("fromPageId", "C_TL_" + product_id);
				startActivity(intent);
			}

		});

		pullToRefreshListView = (PullToRefreshListView) bodyLinear.findViewById(R.id.pullToRefreshListView);
		// Pulling from the end loads the next comment page. setCommentView later switches this to
		// DISABLED once the last page is loaded.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mCommentList = pullToRefreshListView.getRefreshableView();
		llNoShineComment = (LinearLayout)bodyLinear.findViewById(R.id.ll_comment_no_shaidan);
		nullMsg = (TextView) bodyLinear.findViewById(R.id.nullMsg);
		nullRecommend = (TextView) bodyLinear.findViewById(R.id.nullRecommend);
		tell_kind = (TextView) bodyLinear.findViewById(R.id.tell_kind);

		mCommentList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
			}
		});
		/**
		 * 新产品详情
		 */
		detaiWeb = new WebView(getApplicationContext());
		detaiWeb.getSettings().setSupportZoom(true);
		detaiWeb.getSettings().setBuiltInZoomControls(false);
		detaiWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		detaiWeb.getSettings().setJavaScriptEnabled(true);
		detaiWeb.getSettings().setUserAgentString(detaiWeb.getSettings().getUserAgentString() + "/Zentavio/Android/v4.0.5");
		detaiWeb.setWebViewClient(new WebViewClient());
		detaiWeb.setVerticalScrollBarEnabled(false);
		// Appointment detail page, shown only for appointment products in statuses "1", "2" and
		// "4". The other cases load detaiWeb2 instead.
		final LinearLayout.LayoutParams detaiParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detaiWeb.setLayoutParams(detaiParams);

		productDetailLayout.addView(detaiWeb);

		// Regular detail page. It is added to the same container as the size-chart WebView, below
		// it.
		detaiWeb2 = new WebView(getApplicationContext());
		detaiWeb2.getSettings().setSupportZoom(true);
		detaiWeb2.getSettings().setBuiltInZoomControls(false);
		detaiWeb2.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		detaiWeb2.getSettings().setJavaScriptEnabled(true);
		detaiWeb2.getSettings().setUserAgentString(detaiWeb2.getSettings().getUserAgentString() + "/Zentavio/Android/v4.0.5");
		detaiWeb2.setWebViewClient(new WebViewClient());
		detaiWeb2.setVerticalScrollBarEnabled(false);
		final LinearLayout.LayoutParams detaiParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detaiWeb2.setLayoutParams(detaiParams2);

		product_detail_webview_layout.addView(detaiWeb2);
		svProductDetailLayout = (ScrollView) bodyLinear
				.findViewById(R.id.sv_productDetailLayout);

		llcommentLayout = (RelativeLayout)bodyLinear.findViewById(R.id.commentLayout);
		svDetailRecommend = (ScrollView) bodyLinear
				.findViewById(R.id.sv_detailRecommend);

		product_detail_tv_size = (TextView) bodyLinear.findViewById(R.id.product_detail_tv_size);
		product_detail_tv_color = (TextView) bodyLinear.findViewById(R.id.product_detail_tv_color);
		product_detail_ll_color = (LinearLayout) bodyLinear.findViewById(R.id.product_detail_ll_color);
		product_detail_ll_color.setOnClickListener(this);

		RelativeLayout rel_wechat_customer = (RelativeLayout) bodyLinear.findViewById(R.id.rel_wechat_customer);
		rel_wechat_customer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until a detail with a non-empty weiXinUrl has arrived. It reuses
				// this activity's own intent, sets that URL as its data, and opens page "900000".
				if (pdbBean != null && !TextUtils.isEmpty(pdbBean.weiXinUrl)) {
					Uri uri = Uri.parse(pdbBean.weiXinUrl);
					Intent intent = getIntent();
					intent.setData(uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity("900000", 0, intent);
				}
			}
		});

		// Must run here, before any detail response, because inflateContentViews writes into
		// colorSizePopupWindow.skuData.
		initColorSizeWindow();

		return bodyLinear;
	}

	/**
	 * Loads a URL into the appointment detail WebView. The null check covers calls made before
	 * createLinearBody or after onDestroy.
	 */
	public void loadUrl(String url) {
		if (detaiWeb != null) {
			detaiWeb.loadUrl(url);
		}
	}

	/**
	 * Same as loadUrl, but for the regular detail WebView.
	 */
	public void loadUrl2(String url) {
		if (detaiWeb2 != null) {
			detaiWeb2.loadUrl(url);
		}
	}

	/**
	 * Mode 1 is the appointment layout: promotions, spec rows, tab bar, market price, rebate and
	 * size row are hidden, and the appointment count and start time come from pdbBean.appointment,
	 * which must be non-null. Mode 2 restores the regular layout. Any other id changes nothing.
	 */
	public void changeView(int id) {
		if (id == 1) {
			salesLayout.setVisibility(View.GONE);
			detailMultip.setVisibility(View.GONE);
			layoutBar.setVisibility(View.GONE);
			productMarketPrice.setVisibility(View.GONE);
			productMarket.setVisibility(View.GONE);
			appointmentCount.setVisibility(View.VISIBLE);
			productRebate.setVisibility(View.GONE);
			startTime.setVisibility(View.VISIBLE);
			sizeLayout.setVisibility(View.GONE);
			appointmentCount.setText(pdbBean.appointment.appointmentCount);
			startTime.setText(pdbBean.appointment.startTime);
		} else if (id == 2) {
			salesLayout.setVisibility(View.VISIBLE);
			detailMultip.setVisibility(View.VISIBLE);
			layoutBar.setVisibility(View.VISIBLE);
			productMarketPrice.setVisibility(View.VISIBLE);
			productMarket.setVisibility(View.VISIBLE);
			startTime.setVisibility(View.GONE);
			appointmentCount.setVisibility(View.GONE);
			sizeLayout.setVisibility(View.VISIBLE);
		}

	}

	// 底部的购物车
	@Override
	protected void checkFoot() {
		// On the first call, inflates the cart/buy footer at 52dp times the display density, wires
		// its buttons and keeps the foot area hidden until a detail response shows it. Later calls
		// swap this footer back in for whatever the foot area holds, such as the appointment
		// footer added by checkFootNew.
		if (footLinearLayout == null) {
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (52 * mDisplayMetrics.density));
			footLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.prodectfoot, null);
			iv_car = (ImageView) footLinearLayout.findViewById(R.id.iv_car);
			iv_car.setOnClickListener(this);
			mCartNum = (TextView) footLinearLayout.findViewById(R.id.tv_shopcar_number);
			buyNow = (TextView) footLinearLayout.findViewById(R.id.tv_buy_now);
			addCar = (TextView) footLinearLayout.findViewById(R.id.tv_input_shopcar);
			buyNow.setOnClickListener(this);
			addCar.setOnClickListener(this);
			mFootLayout.addView(footLinearLayout, p);
			mFootLayout.setVisibility(View.GONE);
		} else if (mFootLayout.getChildCount() > 0) {
			mFootLayout.removeAllViews();
			mFootLayout.addView(footLinearLayout);
		}
	}

	/**
	 * Replaces the foot area with the appointment footer when the current detail carries an
	 * appointment. Status "1" shows and wires the book button. Statuses "2" and "4" show the
	 * closed panel, and "4" also changes its text to "预约已满". Any other status adds the footer with
	 * neither panel shown.
	 */
	protected void checkFootNew() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (52 * mDisplayMetrics.density));
		if(pdbBean != null){
			if (pdbBean.appointment != null) {
				footRelativeLayout = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.productfootsecond, null);
				appointment_now = (TextView) footRelativeLayout
						.findViewById(R.id.appointment_now);
				appointment_now_re = (RelativeLayout) footRelativeLayout
						.findViewById(R.id.appointment_now_re);
				appointment_over_re = (RelativeLayout) footRelativeLayout
						.findViewById(R.id.appointment_over_re);
				appointment_over = (TextView) footRelativeLayout
						.findViewById(R.id.appointment_over);
				if (pdbBean.appointment.activeStatus.equals("1")) {
					appointment_now.setOnClickListener(this);
					appointment_now_re.setVisibility(View.VISIBLE);
				} else if (pdbBean.appointment.activeStatus.equals("2")) {
					appointment_over_re.setVisibility(View.VISIBLE);
				} else if (pdbBean.appointment.activeStatus.equals("4")) {
					appointment_over_re.setVisibility(View.VISIBLE);
					appointment_over.setText("预约已满");
				}
				if (mFootLayout.getChildCount() > 0) {
					mFootLayout.removeAllViews();
				}
				mFootLayout.addView(footRelativeLayout, p);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		DebugLog.d("onNewIntent" + intent);
		fromPageId = intent.getStringExtra("fromPageId");
		product_name = intent.getStringExtra("product_name");
		product_id = intent.getStringExtra("product_id");
		skill_id = intent.getStringExtra("skill_id"); // 秒杀id

		requestNetData();
	}

	/**
	 * Single callback for every response. It first ends any pull-to-refresh spinner, then branches
	 * on the response class: cart result, favorite add or remove, product detail, recommendations,
	 * share content, comment page, appointment result, or a verification-code String. Last, once a
	 * detail has ever arrived, it rebuilds the size and color dialogs. The footer widgets and the
	 * SKU popup must exist before a ProductDetailBean arrives.
	 */
	@Override
	@SuppressLint("NewApi")
	public void inflateContentViews(Object response) {
		super.inflateContentViews(response);
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		if (response instanceof AddCarBean) {
			AddCarBean addCarBean = (AddCarBean) response;
			// The server's cart total is trimmed and stored in the shared cart counter before the
			// badge is shown with it, whether or not the add succeeded.
			String total_count = addCarBean.total_count.trim();
			ShopCarNumEntity.getInstance().setNum(total_count);
			changeCarNum();

			mCartNum.setVisibility(View.VISIBLE);
			mCartNum.setText(total_count);
			if ("success".equals(addCarBean.state)) {
				ToastUtil.showToast(this, "添加成功", 1000);
			} else {
				ToastUtil.showToast(this, "添加失败", 1000);
			}

		}
		if (response instanceof AddFavoriteBean) {
			ToastTool("添加收藏成功", false);
			textnext.setBackgroundResource(R.drawable.toolbar_collect_yes);
			// Tells onBackPressed to return result code 1, so the caller can reload its favorites.
			isNeedRefresh = true;
		} else if (response instanceof DelFavoriteBean) {
			ToastTool("取消收藏成功", false);
			textnext.setBackgroundResource(R.drawable.toolbar_collect_no);
			isNeedRefresh = true;
		} else if (response instanceof ProductDetailBean) {
			svProductDetailLayout.setVisibility(View.VISIBLE);
			setCarNum();
			pdbBean = (ProductDetailBean) response;
			// Rebuilds the request as query parameters for the analytics page URL, with null
			// values sent as empty strings. For example {productid=42, addPriceSizeNo=null}
			// becomes productid=42&addPriceSizeNo=.
			RequestParams params = new RequestParams();
			if (mapProductDetail != null) {
				for (Map.Entry<String, String> entry : mapProductDetail.entrySet()) {
					if (entry.getValue() != null) {
						params.put(entry.getKey(), entry.getValue());
					} else {
						params.put(entry.getKey(), "");
					}
				}
			}
			DebugLog.d("GA Debug - > > ",
					"CNewProductDetail-----URL=" + ApiClient.apiBase + "/product?" + params);
			AnalyticsTracker.track(CNewProductDetail.this, ApiClient.apiBase + "/product?" + params, pdbBean.name, "");
			detaiUrl = ApiClient.divisionImageUrl + pdbBean.productId;
			mIsConnected = true;
			isCanAddFavourite = pdbBean.isfavorite;
			colorList = pdbBean.colorList;
			// Every color flagged as default updates the thumbnail, the color label and the SKU
			// popup's color name, so if several are flagged the last one wins.
			for (int i = 0; i < colorList.size(); i++) {
				NameValueBean colorBean = colorList.get(i);
				if (colorBean.isdefault) {
					inflateImage(colorBean.pic, iv_thumbnail, 0, 0);
					product_detail_tv_color.setText(colorBean.name);
					colorSizePopupWindow.skuData.colorName = colorBean.name;
				}
			}
			bigimage = new ArrayList<String>();
			bigimage = pdbBean.bigimage;
			// A new detail may have a different size list, so the choice is cleared. "请选择" is the
			// exact text that inputShopcar and buyNow treat as no size chosen.
			productSize.setText("请选择");
			sizeItem = -1;
			promotionArrayList = new ArrayList<PromotionBean>();
			promotionArrayList = pdbBean.promotion;
			// Cleared first so a reload, for example after a color change or an expired countdown,
			// does not stack the promotion rows twice.
			salesLayout.removeAllViews();
			if (promotionArrayList != null && promotionArrayList.size() > 0) {
				for (int i = 0; i < promotionArrayList.size(); i++) {
					View view = createItemView(promotionArrayList.get(i));
					salesLayout.addView(view);
				}
			}


			OtherProductBean otherProductBean = new OtherProductBean();
			if (colorValue != null && "".equals(colorValue)) {
				otherProductBean.setColor_pic(colorValue);
			} else if (pdbBean.colorList.size() > 0) {
				otherProductBean
						.setColor_pic(pdbBean.colorList.get(0).getValue());
			}

			otherProductBean.setName(pdbBean.name);
			otherProductBean.setProductid(pdbBean.productId);

			NameValueBean price = new NameValueBean();
			price.setName(pdbBean.price1Name);
			price.setValue(pdbBean.price1Value);
			otherProductBean.setPrice(price);
			price.setName(pdbBean.price2Name);
			price.setValue(pdbBean.price2Value);
			otherProductBean.setPrice1(price);
			if ("KOREA".equals(pdbBean.merchantCode)) {
				merchantLogo.setVisibility(View.VISIBLE);
				inflateImage(pdbBean.koreaLogoURL, merchantLogo, 0, 0);
			}

			// Joins the trimmed gift lines with newlines and drops the final one. For example ["A
			// ", "B"] gives "A\nB\n", shown as "A\nB".
			if (pdbBean.gifts.size() > 0) {
				StringBuffer buf = new StringBuffer();
				gifts = pdbBean.gifts;
				if (gifts.size() > 0) {
					for (int i = 0; i < gifts.size(); i++) {
						buf.append(gifts.get(i).trim() + "\n");
					}
				}
				// 去掉末尾的换行
				String gift = buf.substring(0, buf.length() - 1);
				giftInfo.setText(gift);
				giftLayout.setVisibility(View.VISIBLE);
			} else {
				giftLayout.setVisibility(View.GONE);
			}

			otherProductBean.setImgurl(pdbBean.colorPic);
			if (otheraddProducts != null && otheraddProducts.size() > 0) {
				otheraddProducts.add(0, otherProductBean);
			}

			mainProductName.setText("品牌名称:" + pdbBean.brand_name);
			productfrom.setText(pdbBean.merchant);
			productPriceType.setText(pdbBean.price2Name);
			productPrice.setText(pdbBean.price2Value);
			productTaxRate.setText(pdbBean.taxRate);
			productIsSupport.setText(pdbBean.isSupport);
			productMarketPrice.setText(pdbBean.price1Name);
			productMarket.setText(pdbBean.price1Value);

			// Alternate entries go to the two columns. For "材质|棉|产地|上海", items 0 and 2 give
			// textView1 "材质\n产地", and items 1 and 3 give textView2 "棉\n上海". A column whose buffer
			// holds one character or less keeps its previous text.
			String product_multidisc = pdbBean.product_multidisc;// 详情，以“|”分隔，偶数项和奇数项分两列显示
			if (!TextUtils.isEmpty(product_multidisc)) {

				text_product_detail_desc_body.setVisibility(View.VISIBLE);
				noDetailList.setVisibility(View.GONE);
				StringBuffer buf1 = new StringBuffer();
				StringBuffer buf2 = new StringBuffer();
				String[] split = product_multidisc.split("\\|");
				for (int i = 0; i < split.length; i++) {
					if (i % 2 == 0) {
						buf1.append(split[i].trim() + "\n");
					} else {
						buf2.append(split[i].trim() + "\n");
					}
				}
				if (buf1.length() > 1) {
					textView1.setText(buf1.substring(0, buf1.length() - 1));
				}
				if (buf2.length() > 1) {
					textView2.setText(buf2.substring(0, buf2.length() - 1));
				}
			} else {
				text_product_detail_desc_body.setVisibility(View.GONE);
				noDetailList.setVisibility(View.VISIBLE);
			}

			// The gallery adapter reads bigimage, which has just been replaced by this detail's
			// list.
			productDetailImageView.setAdapter(new ImageAdapter(this));

			mainProductName.setText(pdbBean.name);
			mainProductName1.setText(Html.fromHtml("<font color='#999999' >品　　牌："
					+ "</font><font color='#333333' >" + pdbBean.brand_name
					+ "</font>"));
			mainProductNO1.setText(Html.fromHtml("<font color='#999999' >商品编号："
					+ "</font><font color='#333333' >" + pdbBean.productId
					+ "</font>"));
			// Overwrites the texts set a few lines above: the labels are cleared, the sale price
			// gets a "￥" prefix, and the market price is struck through.
			productPriceType.setText("");
			productPrice.setText("￥" + pdbBean.price2Value);

			productMarketPrice.setText("");
			productMarket.setText(getStrikethrough("￥" + pdbBean.price1Value));

			if (pdbBean.rebate != null && !"".equals(pdbBean.rebate.trim())) {

				productRebate.setText(pdbBean.rebate);
				// A rebate of exactly "10.0折" means full price, so the label is hidden. Null or
				// blank rebates are hidden too.
				if ("10.0折".equals(pdbBean.rebate)) {
					productRebate.setVisibility(View.GONE);
				} else {
					productRebate.setVisibility(View.VISIBLE);
				}

			} else {
				productRebate.setVisibility(View.GONE);
			}

			productSize.setClickable(true);
			inflateImage(pdbBean.friShowImage, productMain, R.drawable.image_loading_brand, R.drawable.image_error_product);

			inflateImage(pdbBean.secShowImage, productSec, R.drawable.image_loading_brand, R.drawable.image_error_product);

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// sizeShowUrl is loaded as the HTML content of a blank page, not fetched as an
			// address. The visibility check below then hides the WebView when that content is
			// empty.
			webView.loadDataWithBaseURL("about:blank", pdbBean.sizeShowUrl, "text/html", "UTF-8", "");

			if (pdbBean.sizeShowUrl == null
					|| "".equals(pdbBean.sizeShowUrl)) {
				noSizeList.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			} else {
				webView.setVisibility(View.VISIBLE);
				noSizeList.setVisibility(View.GONE);
			}

			if (pdbBean.isfavorite) {
				textnext.setBackgroundResource(R.drawable.toolbar_collect_yes);
			} else {
				textnext.setBackgroundResource(R.drawable.toolbar_collect_no);
			}
			// A color entry's name is compared with the current product id; the color handlers
			// also assign the name to product_id. The matching entry's value becomes colorValue.
			for (int j = 0; j < pdbBean.colorList.size(); j++) {
				if (product_id.equals(pdbBean.colorList.get(j).getName())) {
					colorValue = pdbBean.colorList.get(j).getValue();
				}
			}

			// A non-numeric number is only logged, and stock keeps whatever value it already had.
			if (pdbBean.number != null && !pdbBean.number.trim().equals("")) {
				try {
					stock = Integer.valueOf(pdbBean.number);
				} catch (NumberFormatException nfe) {
					DebugLog.d("CProductDetail number is no Integer" + nfe);
				}
			}

			// Status 1 marks a delisted product only while some stock remains. For example number
			// "5" with status 1 gives -1 and shows "已下架", while number "0" stays 0 and shows
			// "已售罄".
			if (pdbBean.commodityStatus == 1 && stock != 0) {
				stock = -1;// 表示下架
			}

			if (stock <= 0) {// 库存≤0时显示已售罄或已下架
				// Sets a 25px right padding on the rebate row while the ended banner is showing.
				// The other sides keep their padding.
				llProductRebate.setPadding(llProductRebate.getPaddingLeft(),
						llProductRebate.getPaddingTop(),
						25,
						llProductRebate.getPaddingBottom());
				buyNow.setEnabled(false);
				addCar.setEnabled(false);
				buyNow.setTextColor(Color.parseColor("#ffffff"));
				addCar.setTextColor(Color.parseColor("#ffffff"));
				buyNow.setBackgroundColor(Color.parseColor("#cccccc"));
				addCar.setBackgroundColor(Color.parseColor("#cccccc"));
				ishave_img.setVisibility(View.GONE);
				sizeLayout.setVisibility(View.INVISIBLE);
				bodyLinear.findViewById(R.id.productDetailEnded).setVisibility(View.VISIBLE);
				if (stock == -1) {
					((TextView) bodyLinear.findViewById(R.id.productDetailEnded_tv)).setText("已下架");
				} else {
					((TextView) bodyLinear.findViewById(R.id.productDetailEnded_tv)).setText("已售罄");
				}
				isSallAll = true;
			} else {
				isSallAll = false;
				buyNow.setEnabled(true);
				addCar.setEnabled(true);
				buyNow.setTextColor(Color.parseColor("#ffffff"));
				addCar.setTextColor(Color.parseColor("#ffffff"));
				buyNow.setBackgroundResource(R.drawable.bay_now_selector);
				addCar.setBackgroundResource(R.drawable.add_car_selector);
				ishave_img.setVisibility(View.GONE);
				colorLayout.setVisibility(View.VISIBLE);
				sizeLayout.setVisibility(View.VISIBLE);
				bodyLinear.findViewById(R.id.productDetailEnded).setVisibility(View.GONE);

			}
			// 存放浏览历史
			final HistoryBean bean = new HistoryBean();
			bean.id = pdbBean.productId;
			bean.name = pdbBean.name;
			bean.saledPrice =pdbBean.price1Value;
			bean.marketPrice = pdbBean.price2Value;
			bean.url = pdbBean.showImage;
			bean.number = pdbBean.number;
			DebugLog.d("bean.number==" + bean.number);

			// The history record is written on a separate thread so the repository call does not
			// block the UI thread.
			Thread thread = new Thread() {
				@Override
				public void run() {
					HistoryRepository.getInstance(CNewProductDetail.this).add(bean);
				}
			};
			thread.start();

			// 预约加载URL
			if (pdbBean.activeType != null
					&& pdbBean.activeType.equals("18")) {// 预约详情
				if (pdbBean.appointment.activeStatus.equals("1")) {
					changeView(1);
					checkFootNew();
					loadUrl(detaiUrl);
					detaiWeb2.setVisibility(View.GONE);
				} else if (pdbBean.appointment.activeStatus.equals("2")) {
					changeView(1);
					checkFootNew();
					loadUrl(detaiUrl);
					detaiWeb2.setVisibility(View.GONE);
				} else if (pdbBean.appointment.activeStatus.equals("3")) {
					changeView(2);
					detaiWeb.setVisibility(View.GONE);
					loadUrl2(detaiUrl);
					layoutBar.setVisibility(View.GONE);
					productMarketPrice.setVisibility(View.GONE);
					productMarket.setVisibility(View.GONE);
					appointmentCount.setVisibility(View.VISIBLE);
					appointmentCount.setText(pdbBean.appointment.appointmentCount);
					productRebate.setVisibility(View.GONE);
				} else if (pdbBean.appointment.activeStatus.equals("4")) {
					changeView(1);
					checkFootNew();
					loadUrl(detaiUrl);
					detaiWeb2.setVisibility(View.GONE);
				} else {
					changeView(2);
					detaiWeb.setVisibility(View.GONE);
					loadUrl2(detaiUrl);
				}
				tell_kind.setVisibility(View.VISIBLE);

			} else {
				// Regular products put the cart/buy footer back and show detaiWeb2.
				changeView(2);
				checkFoot();
				tell_kind.setVisibility(View.GONE);
				detaiWeb.setVisibility(View.GONE);
				loadUrl2(detaiUrl);
			}
			mFootLayout.setVisibility(View.VISIBLE);

			// Passing true copies this detail's color and size lists, as JSON, into the SKU popup.
			updataColorSizeWindow(pdbBean, true);

		} else if (response instanceof RecommendBean) {
			recommendBean = (RecommendBean) response;
			endBuyRecommend = new ArrayList<BaseProductBean>();
			endBuyRecommend = recommendBean.endBuyRecommend;
			if (endBuyRecommend != null && endBuyRecommend.size() > 0) {
				endBuyLayout.setVisibility(View.VISIBLE);
			}
			sameRecommend = new ArrayList<BaseProductBean>();
			sameRecommend = recommendBean.sameRecommend;
			if (sameRecommend != null && sameRecommend.size() > 0) {
				sameLayout.setVisibility(View.VISIBLE);
			}

			// The first recommendation response creates each grid adapter over its list. Later
			// responses only call notifyDataSetChanged on the adapter already set.
			if (endBuyRecommend != null && endBuyRecommend.size() > 0) {
				if (redAdapter == null) {
					redAdapter = new RecommendGridAdapter(this, endBuyRecommend);
					recommendGrid.setAdapter(redAdapter);
				} else {
					// 刷新适配器
					redAdapter.notifyDataSetChanged();
				}
			}
			if (sameRecommend != null && sameRecommend.size() > 0) {
				if (mredAdapter == null) {
					mredAdapter = new RecommendGridAdapter(this, sameRecommend);
					sameGrid.setAdapter(mredAdapter);
				} else {
					// 刷新适配器
					mredAdapter.notifyDataSetChanged();
				}
			}

		} else if(response instanceof ProductShareBean) {
			ProductShareBean shareBean = (ProductShareBean) response;
			ShareUtils.shareProduct(CNewProductDetail.this,shareType,shareBean, umShareListener);

		} else if (response instanceof CommentListBean) {
			bean = (CommentListBean) response;
			// Page 1 replaces the list and rebuilds the adapter and header. Later pages append
			// rows and scroll 100dp over one second to reveal them. The page counter is then
			// synced to the server's currentpage when one is given.
			if(isShowAllComment){
				if (page == 1) {
					listBean = bean;
					setCommentAdapter(listBean);
				} else {
					listBean.commentList.addAll(bean.commentList);
					commentAdapter.notifyDataSetChanged();
					mCommentList.smoothScrollBy((int) (100 * mDisplayMetrics.density), 1000);
				}
				if (bean.currentpage != null && !bean.currentpage.equals("")) {
					page = Integer.parseInt(bean.currentpage);
				}
			}else{
				if (shinePage == 1) {
					listShineBean = bean;
					setCommentAdapter(listShineBean);
				} else {
					listShineBean.commentList.addAll(bean.commentList);
					commentAdapter.notifyDataSetChanged();
					mCommentList.smoothScrollBy((int) (100 * mDisplayMetrics.density), 1000);
				}
				if (bean.currentpage != null && !bean.currentpage.equals("")) {
					shinePage = Integer.parseInt(bean.currentpage);
				}
			}
			setCommentView();
		} else if (response instanceof DoServeBean) {
			final DoServeBean doServeBean = (DoServeBean) response;
			// For type "1", success shows a dialog: the positive button opens page "900000" and
			// the other opens "701340". Any other status shows the server message. The
			// verification popup, when one is open, is closed.
			if (doServeBean.type.equals("1")){
				// A null status is treated the same as any non-success status: the server message
				// is shown.
				if (doServeBean.status != null && doServeBean.status.equals("success")){
					alertDialog("温馨提示", doServeBean.msg, "继续购物", "查看我的预约", false, true, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							if (i == DialogInterface.BUTTON_POSITIVE) {
								startActivity("900000", Intent.FLAG_ACTIVITY_CLEAR_TOP, new Intent());
							} else {
								startActivity("701340", Intent.FLAG_ACTIVITY_CLEAR_TOP, new Intent());
							}
						}
					});
				} else {
					showSimpleAlertDialog(doServeBean.msg);
				}

				if (window != null && window.isShowing()){
					window.dismiss();
				}
			} else if (doServeBean.type.equals("2")) {
				// A "fail" status opens the phone-verification popup; any other status shows the
				// server's message.
				if (doServeBean.status != null && doServeBean.status.equals("fail")){
					popAwindow(bodyLinear, "11");
				} else {
					showSimpleAlertDialog(doServeBean.msg);
				}

			}

		}

		// Verification-code result. Boolean.valueOf is true only for "true" in any letter case. On
		// success the button is locked, and MyCount counts 60 seconds in one-second ticks before
		// unlocking it.
		if (response instanceof String) { //获取验证码
			boolean success = Boolean.valueOf(response.toString());
			if (success){
				showSimpleAlertDialog("获取验证码成功,请注意查收短信");
				getYanzhengBtn.setBackgroundResource(R.drawable.yuyue_yanzheng_ing);
				getYanzhengBtn.setClickable(false);
				MyCount mc = new MyCount(60000L, 1000L);
				mc.start();
			}else{
				mobileOptionText.setText(getString(R.string.verify_mobile_error));
			}
		}
		/**
		 * 初始化尺码、颜色选择框
		 */
		if (pdbBean != null) {
			initSizeAlertDialog();
			initcolorAlertDialog();
		}
	}

	@Override
	public void onDataRequestError(ErrorInfo error) {
		super.onDataRequestError(error);
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
	}

	private TextView tv_member_pop_line1;
	private TextView tv_member_pop_line2;

	PopupWindow mPopupWindow;

	/**
	 * 设置评论相应的展示
	 */
	final void setCommentView() {
		// Shows or hides the empty messages, and keeps loading more only while pages remain. For
		// example, with totalpage "3", page 2 keeps PULL_FROM_END and page 3 sets DISABLED. The
		// all-comments branch also hides the list when commentcount is "0". The shine branch does
		// nothing until listShineBean has been loaded.
		if(isShowAllComment){
			if (listBean != null) {
				if ("0".equals(listBean.commentcount)) {
					nullMsg.setVisibility(View.VISIBLE);
					pullToRefreshListView.setVisibility(View.GONE);
				} else {
					nullMsg.setVisibility(View.GONE);
					pullToRefreshListView.setVisibility(View.VISIBLE);
					if (!"0".equals(listBean.commentcount)
							&& !"0".equals(listBean.totalpage)
							&& page < Integer.valueOf(listBean.totalpage)) {
						pullToRefreshListView
								.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					} else {
						pullToRefreshListView
								.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}
			}
			llNoShineComment.setVisibility(View.GONE);
		}else{
			if (listShineBean != null) {
				if ("0".equals(listShineBean.commentShineCount)) {
					llNoShineComment.setVisibility(View.VISIBLE);
				} else {
					llNoShineComment.setVisibility(View.GONE);
				}
				if (!"0".equals(listShineBean.commentShineCount)
						&& !"0".equals(listShineBean.totalpage)
						&& shinePage < Integer.valueOf(listShineBean.totalpage)) {
					pullToRefreshListView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					pullToRefreshListView
							.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		}
	}

	/**
	 * 设置评论的listview适配
	 *
	 * @param bean
	 */
	final void setCommentAdapter(CommentListBean bean) {
		// The header container is added to the list only once, because a ListView keeps every
		// header added to it. Later calls empty it and insert a freshly inflated header. The
		// adapter is also recreated over the given list, and pull-up is wired to
		// requestCommentPageData.
		if (llCommentHeader == null) {
			llCommentHeader = new LinearLayout(this);
			llCommentHeader.setOrientation(LinearLayout.VERTICAL);
			mCommentList.addHeaderView(llCommentHeader);
		} else {
			llCommentHeader.removeAllViews();
		}

		final RelativeLayout headerComment = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_new_productdetail_comment_title, null);
		RatingBar  comment_all_ratingbar = (RatingBar) headerComment.findViewById(R.id.comment_all_ratingbar);
		TextView comment_all_count = (TextView) headerComment
				.findViewById(R.id.comment_all_count);//评分数
		TextView comment_all_num = (TextView) headerComment
				.findViewById(R.id.comment_all_num);//全部评论数
		TextView comment_shaidan_num = (TextView) headerComment
				.findViewById(R.id.comment_shaidan_num);//晒单评论数
		// Switching tabs restarts that list at page 1. The response then replaces the list through
		// setCommentAdapter.
		comment_all_num.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					isShowAllComment = true;
					page = 1;
					requestComment(page);
			}
		});
		comment_shaidan_num.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowAllComment = false;
				shinePage = 1;
				requestCommentShine(shinePage);
			}
		});
		// Only the inactive tab stays clickable; the active one is shown in red with the selected
		// background.
		if(isShowAllComment){
			comment_all_num.setClickable(false);
			comment_shaidan_num.setClickable(true);
			comment_all_num.setBackgroundResource(R.drawable.comment_all);
			comment_all_num.setTextColor(Color.parseColor("#ff0000"));
			comment_shaidan_num.setBackgroundResource(R.drawable.comment_shaidanl);
			comment_shaidan_num.setTextColor(Color.parseColor("#999999"));
		}else{
			comment_shaidan_num.setClickable(false);
			comment_all_num.setClickable(true);
			comment_shaidan_num.setBackgroundResource(R.drawable.comment_all);
			comment_shaidan_num.setTextColor(Color.parseColor("#ff0000"));
			comment_all_num.setBackgroundResource(R.drawable.comment_shaidanl);
			comment_all_num.setTextColor(Color.parseColor("#999999"));
		}
		if (listBean != null) {
			// The score out of 10 is halved for the five-star bar. For example totalscore "9"
			// gives 4.5 stars and the text "9分".
			comment_all_ratingbar.setRating(Integer.parseInt(listBean.totalscore) / 2f);
			comment_all_count.setText(listBean.totalscore + "分");
			comment_all_num.setText("全部（" + listBean.commentcount + "）");
			comment_shaidan_num.setText("晒单（" + listBean.commentShineCount + "）");
		}
		llCommentHeader.addView(headerComment);

		commentAdapter = new CommentAdapter(this, bean.commentList);
		mCommentList.setAdapter(commentAdapter);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 底部加载更多
				requestCommentPageData();
			}
		});
	}

	/**
	 * 加载更多
	 */
	final void requestCommentPageData() {
		// Advances the counter of whichever list is showing before requesting the next page. The
		// response then re-syncs that counter from currentpage.
		if(isShowAllComment){
			page ++;
			requestComment(page);
		}else{
			shinePage ++;
			requestCommentShine(shinePage);
		}
	}

	/**
	 * 初始化尺码选择框
	 */
	private void initSizeAlertDialog() {
		// Builds the size dialog from pdbBean.sizeList. When the product is sold out or delisted,
		// only the tip shows. Otherwise a tap copies the size name to the size label, its value to
		// sizeValue and its row to sizeItem, then closes the dialog. It replaces the shared view
		// and colorListView fields, which initcolorAlertDialog then overwrites.
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = factory.inflate(R.layout.color_popup, null);
		TextView titleName = (TextView) view.findViewById(R.id.tv_title_name);
		TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
		Button btnCancel = (Button) view.findViewById(R.id.bt_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		titleName.setText("尺码");
		if (isSallAll) {
			tvTips.setVisibility(View.VISIBLE);
		} else {
			tvTips.setVisibility(View.GONE);
			colorListView = (ListView) view.findViewById(R.id.lv_color);
			sizeAdapter = new ProductDetailSizeAdapter(CNewProductDetail.this, pdbBean.sizeList);
			colorListView.setAdapter(sizeAdapter);
			// 单选模式
			colorListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			colorListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					productSize.setText(pdbBean.sizeList.get(position).getName());
					sizeValue = pdbBean.sizeList.get(position).getValue();
					sizeAdapter.setSize(position);
					sizeItem = position;
					alert.cancel();
				}
			});

		}
		alert = new AlertDialog.Builder(this).create();
		alert.setView(view, 0, 0, 0, 0);
	}

	/**
	 * Builds the color dialog from pdbBean.colorList. A tap updates the label, the SKU popup's
	 * color name and the thumbnail, then sets product_id to the entry's name and fetches that
	 * product's detail again.
	 */
	private void initcolorAlertDialog() {
		LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = factory.inflate(R.layout.color_popup, null);
		TextView titleName = (TextView) view.findViewById(R.id.tv_title_name);
		Button btnCancel = (Button) view.findViewById(R.id.bt_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				coloralert.cancel();
			}
		});
		titleName.setText("颜色");
		colorListView = (ListView) view.findViewById(R.id.lv_color);
		colorAdapter = new ColorAdapter(CNewProductDetail.this, pdbBean.colorList);
		colorListView.setAdapter(colorAdapter);
		// 单选模式
		colorListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		/* 设置点击事件监听器 */
		colorListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				DebugLog.d(
						"getColor=" + pdbBean.colorList.get(position).getValue());
				DebugLog.d(
						"getColorName=" + pdbBean.colorList.get(position).getName());
				product_detail_tv_color.setText(pdbBean.colorList.get(position).getName());
				colorSizePopupWindow.skuData.colorName = pdbBean.colorList.get(position).getName();
				inflateImage(pdbBean.colorList.get(position).getPic(), iv_thumbnail, R.drawable.productdetailbig, R.drawable.image_error_product);
				colorAdapter.setSeclection(position);
				coloralert.cancel();

				product_id = pdbBean.colorList.get(position).getName();
				requestNetData();
			}
		});

		coloralert = new AlertDialog.Builder(this).create();
		coloralert.setView(view, 0, 0, 0, 0);

	}

	/**
	 * Builds one promotion row. Gift types list the gift names, type "8" lists exchange products
	 * with images, and every other type shows only the tag. Types "2", "21" and "22" replace the
	 * tag with a countdown, and the detail is fetched again when it ends. The list section starts
	 * hidden and is toggled by tapping the row header.
	 */
	private View createItemView(PromotionBean promotionBean) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.item_sales_list, null);
		TextView txTag = (TextView) view.findViewById(R.id.tag);
		TextView detailtag = (TextView) view.findViewById(R.id.detailTag);
		ImageView phoneLogo = (ImageView) view.findViewById(R.id.product_detail_phone_icon);
		LinearLayout explainLinearLayout = (LinearLayout) view
				.findViewById(R.id.expalin_desc_layout);
		TextView txExplain = (TextView) view.findViewById(R.id.expalin);
		TextView txDesc = (TextView) view.findViewById(R.id.desc);
		TextView txName = (TextView) view.findViewById(R.id.name);
		TextView txDate = (TextView) view.findViewById(R.id.date);
		LinearLayout linearlayout = (LinearLayout) view
				.findViewById(R.id.huangou_product_item);
		linearlayout.setVisibility(View.GONE);
		LinearLayout li = (LinearLayout) view.findViewById(R.id.huangoulinear);
		TextView txHead = (TextView) view.findViewById(R.id.huangoutext);
		TextView txAnniu = (TextView) view.findViewById(R.id.huangouanniu);
		ImageView moreIcon = (ImageView) view.findViewById(R.id.huangoujiantou);
		LinearLayout zenpingLinear = (LinearLayout) view
				.findViewById(R.id.zenping_linear);
		// The exchange button routes to the activity's onClick, which opens GetGiftActivity for
		// the exchange choice.
		txAnniu.setOnClickListener(this);

		/** 展开/收起赠品或换购商品列表 */
		class ZLOnClickListener implements OnClickListener {
			/**
			 * When true, the toggle also shows or hides the exchange button together with the
			 * product list.
			 */
			boolean isHuangou;
			private final ImageView moreIcon;
			private final LinearLayout productLayout;
			private final TextView exchangeButton;

			ZLOnClickListener(ImageView moreIcon, LinearLayout productLayout, TextView exchangeButton) {
				this.moreIcon = moreIcon;
				this.productLayout = productLayout;
				this.exchangeButton = exchangeButton;
			}

			@Override
			public void onClick(View v) {
				// Each tap inverts the list's visibility and mirrors it on the arrow's selected
				// state.
				boolean show = productLayout.getVisibility() != View.VISIBLE;
				productLayout.setVisibility(show ? View.VISIBLE : View.GONE);
				moreIcon.setSelected(show);
				if (isHuangou) {
					exchangeButton.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			}
		}

		ZLOnClickListener zlOnClickListener = new ZLOnClickListener(moreIcon, linearlayout, txAnniu);
		zenpingLinear
				.setOnClickListener(zlOnClickListener);
		final CustomDigitalClock remainTime = (CustomDigitalClock) view.findViewById(R.id.remainTime);

		// These type codes are handled as gifts. A gift promotion without infos hides the whole
		// gift section.
		if ("2".equals(promotionBean.getType())
				|| "13".equals(promotionBean.getType())
				|| "15".equals(promotionBean.getType())
				|| "1".equals(promotionBean.getType())
				|| "16".equals(promotionBean.getType())
				|| "9".equals(promotionBean.getType())
				|| "14".equals(promotionBean.getType())
				|| "30".equals(promotionBean.getType())
				) {// 赠品
			li.setVisibility(View.VISIBLE);
			txAnniu.setVisibility(View.GONE);
			linearlayout.removeAllViews();
			txHead.setText("赠品");

			if (promotionBean.infos != null && promotionBean.infos.size() > 0) {
				for (int k = 0; k < promotionBean.infos.size(); k++) {
					View product_view = getLayoutInflater().inflate(
							R.layout.gift_product_item, null);
					RelativeLayout product_kuang = (RelativeLayout) product_view
							.findViewById(R.id.gift_img_re);
					product_kuang.setVisibility(View.GONE);
					TextView gift_name = (TextView) product_view
							.findViewById(R.id.gift_name);
					gift_name.setText(promotionBean.infos.get(k).giftName);

					linearlayout.addView(product_view);
				}
			} else {
				li.setVisibility(View.GONE);
			}

			txExplain.setText("说明");
			txTag.setVisibility(View.VISIBLE);
			txTag.setText(promotionBean.getActivitytag());
			remainTime.setVisibility(View.GONE);
		} else if ("8".equals(promotionBean.getType())) {// 换购
			zlOnClickListener.isHuangou = true;
			li.setVisibility(View.VISIBLE);
			linearlayout.removeAllViews();
			txHead.setText("换购");

			if (promotionBean.listResults != null
					&& promotionBean.listResults.size() > 0) {
				for (int i = 0; i < promotionBean.listResults.size(); i++) {
					View product_view = getLayoutInflater().inflate(
							R.layout.gift_product_item, null);
					ImageView gift_img = (ImageView) product_view.findViewById(R.id.gift_img);
					TextView gift_name = (TextView) product_view.findViewById(R.id.gift_name);
					gift_name.setText(promotionBean.listResults.get(i).productname);
					inflateImage(promotionBean.listResults.get(i).imgurl, gift_img, R.drawable.image_loading_product, R.drawable.image_error_product);
					linearlayout.addView(product_view);
				}
			}
			txExplain.setText("说明");
			txTag.setVisibility(View.VISIBLE);
			txTag.setText(promotionBean.getActivitytag());
			remainTime.setVisibility(View.GONE);
		} else {
			txExplain.setText("说明");
			txTag.setVisibility(View.VISIBLE);
			txTag.setText(promotionBean.getActivitytag());
			remainTime.setVisibility(View.GONE);
		}

		// 限时活动显示倒计时
		if ("2".equals(promotionBean.getType())
				|| "22".equals(promotionBean.getType())
				|| "21".equals(promotionBean.getType())) {
			txTag.setVisibility(View.GONE);
			remainTime.setVisibility(View.VISIBLE);
			// getLefttime must parse as a long; it is handed to the clock as the remaining time.
			remainTime.setRemainingTime(Long.parseLong(promotionBean.getLefttime()));
			remainTime.setClockListener(new CustomDigitalClock.ClockListener() {
				@Override
				public void timeEnd() {
					requestNetData();
				}
			});
		}
		String result = promotionBean.getTagDetail().trim();
		StringBuffer buf = new StringBuffer("　　　");
		if (result.length() == 1) {
			buf.setCharAt(1, result.charAt(0));
		} else if (result.length() == 2) {
			buf.setCharAt(0, result.charAt(0));
			buf.setCharAt(2, result.charAt(1));
		} else if (result.length() > 2) {
			buf = new StringBuffer(result);
		}

		detailtag.setText(buf.toString());
		if (promotionBean.is4Mobile == 1) {
			phoneLogo.setVisibility(View.VISIBLE);
		} else {
			phoneLogo.setVisibility(View.GONE);
		}
		txDesc.setText(promotionBean.getDesc());
		txName.setText(Html.fromHtml("<font color='#999999' >活动对象： </font><font color='#333333' >"
				+ promotionBean.getName() + "</font>")
		);
		txDate.setText(Html.fromHtml("<font color='#999999' >活动时间： </font><font color='#333333' >"
				+ promotionBean.getDate() + "</font>")
		);

		explainLinearLayout.setVisibility(View.GONE);
		return view;

	}

	/**
	 * The result is forwarded to the share SDK first so its callbacks fire. Result 101 returns to
	 * the introduction view. Result 505 fetches and shows recommendations. Result 1000 carries the
	 * exchange choice, which is stored and sent with a fresh detail request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case 101:
				tabIntroduction.setTextColor(Color.parseColor("#2e2118"));
				svProductDetailLayout.setVisibility(View.VISIBLE);
				salesLayout.setVisibility(View.VISIBLE);
				detailMultip.setVisibility(View.VISIBLE);
				svDetailRecommend.setVisibility(View.GONE);
				tabRecommend.setTextColor(Color.parseColor("#999999"));
				break;
			case 505:
				requstRecommend();
				svDetailRecommend.setVisibility(View.VISIBLE);
				tabRecommend.setTextColor(Color.parseColor("#2e2118"));
				if (tabSales != null) {
					tabSales.setTextColor(Color.parseColor("#999999"));
				}
				salesLayout.setVisibility(View.GONE);
				tabIntroduction.setTextColor(Color.parseColor("#999999"));
				svProductDetailLayout.setVisibility(View.GONE);
				detailMultip.setVisibility(View.GONE);
				break;
			case 1000:
				addPriceSizeNo = data.getStringExtra("addPriceSizeNo");
				choseproductid = data.getStringExtra("choseproductid");
				requestNetData();
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化ColorPopupWindow
	 */
	private void initColorPopupWindow() {
		// A 302-by-302dp popup listing pdbBean.colorList. It is built on first use by
		// showColorPopWindow.
		LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.color_popup, null);
		ListView colorListView = (ListView) view.findViewById(R.id.lv_color);
		colorListView.setAdapter(new ColorAdapter(CNewProductDetail.this, pdbBean.colorList));
		int width = (int) (302 * mDisplayMetrics.density);
		int height = (int) (302 * mDisplayMetrics.density);
		colorPopupWindow = new PopupWindow(view, width, height);
		Drawable drawable = getResources().getDrawable(R.drawable.member_pop);
		// 设置好参数之后再show
		colorPopupWindow.setBackgroundDrawable(drawable);
	}

	/**
	 * Builds the popup on first use, then shows it centred vertically and closable by an outside
	 * tap.
	 */
	private void showColorPopWindow(View view) {
		if (colorPopupWindow == null) {
			initColorPopupWindow();
		}
		colorPopupWindow.update();
		colorPopupWindow.setOutsideTouchable(true);
		colorPopupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * 初始化PopupWindow
	 */
	@SuppressWarnings("deprecation")
	private void inintPopupWindow() {
		// The member-rule popup, 302dp square: its first line inserts memberIntegral in bold red.
		LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.member_rule_popup, null);
		tv_member_pop_line1 = (TextView) view.findViewById(R.id.tv_member_pop_line1);
		tv_member_pop_line2 = (TextView) view.findViewById(R.id.tv_member_pop_line2);
		String rebate_explain_string_1 = "1.使用<font color='red'><b>"
				+ memberIntegral + "</b></font>积分获得一次尊贵会员专享权利";
		tv_member_pop_line1.setText(Html.fromHtml(rebate_explain_string_1));
		tv_member_pop_line2.setText(Html.fromHtml("2.行使尊贵会员专享权利,可以享受一次以会员价购买<font color='red'><b>一件</b></font>商品的权利"));

		int width = (int) (302 * mDisplayMetrics.density);
		int height = (int) (302 * mDisplayMetrics.density);
		mPopupWindow = new PopupWindow(view, width, height);
		Drawable drawable = getResources().getDrawable(R.drawable.member_pop);
		// 设置好参数之后再show
		mPopupWindow.setBackgroundDrawable(drawable);
	}

	/**
	 * 点击购买时执行的相应的代码
	 *
	 * @param tag
	 */
	final void clickBuyNow(int tag) {

		// Counts the buy event. Appointment products (activeType "18") require a valid login and
		// add activeId and productid to the checkout intent. Other products go straight to buyNow,
		// which checks login itself.
		MobclickAgent.onEvent(CNewProductDetail.this, "1051");
		Intent intent = new Intent();
		if (pdbBean.activeType != null && pdbBean.activeType.equals("18")) {// 预约商品点击购买
			if (!UserEntityBean.getInstance().isValid()) {
				Intent intentLogin = new Intent(CNewProductDetail.this, CLoginActivity.class);
				startActivity(intentLogin);
			} else {
				intent.putExtra("activeId", pdbBean.appointment.activeId);
				intent.putExtra("productid", pdbBean.productId);
				buyNow(intent, tag);
			}
		} else {
			buyNow(intent, tag);
		}
	}

	/**
	 * 点击加入购物车执行的相应的代码
	 */
	final void clickAddToShopingCar(int tag) {
		// Counts the add-to-cart event. Appointment products first require a valid login;
		// inputShopcar then checks the size and sends the SKU.
		HashMap<String, String> map = new HashMap<String, String>();

		MobclickAgent.onEvent(CNewProductDetail.this, "1052");
		Intent intent = new Intent();
		if (pdbBean.activeType != null && pdbBean.activeType.equals("18")) {// 预约商品点击购买
			if (!UserEntityBean.getInstance().isValid()) {
				Intent intentLogin = new Intent(CNewProductDetail.this, CLoginActivity.class);
				startActivity(intentLogin);
			} else {
				inputShopcar(intent, map, tag);
			}
		} else {
			inputShopcar(intent, map, tag);
		}

	}

	/**
	 * 点击事件处理
	 *
	 * @param view
	 *            点击事件view
	 */
	@Override
	public void onClick(View view) {
		Intent intent = null;
		Map<String, String> props = new HashMap<String, String>();
		switch (view.getId()) {
			case R.id.textNext:
				ViewPathUtils.saveTopicInfo("","","");
				// 收藏请求
				if (!isCanAddFavourite) {
					if (!UserEntityBean.getInstance().isValid()) {
						Intent intent1 = getIntent();
						intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent1.putExtra("tag", "1");
						startActivity("110000", 0, intent1);
					} else {
						if(ref_productId != null && !"".equals(ref_productId)){

							String yg_action_id = "C_SC_"+ product_id;
							ViewPathUtils.saveTopicInfo(yg_action_id,ViewPathUtils.getViewPath()+"+"+yg_action_id,product_id);
						}


						mRequestTask = new RequestTask(this);
						Map<String, String> params = new HashMap<String, String>();
						params.put("productid", product_id);
						mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, params);
						isCanAddFavourite = true;
					}
				} else {
					mRequestTask = new RequestTask(this);
					Map<String, String> params = new HashMap<String, String>();
					params.put("productid", product_id);
					mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_DELFAVORITE, params);
					isCanAddFavourite = false;
				}
				break;
			case R.id.shareBtn:
				// 发送分享事件计数
				MobclickAgent.onEvent(this, "90001");
				ShareDialogUtils.getInstance(CNewProductDetail.this).showShareDialog(CNewProductDetail.this, new ShareDialogUtils.ShareResultListener() {

					@Override
					public void result(int platform) {
						shareType = platform;
						getShareContent();
					}
				}, 1);
				break;
			case R.id.tab_introduction:
				llcommentLayout.setVisibility(View.GONE);
				svDetailRecommend.setVisibility(View.GONE);
				footLinearLayout.setVisibility(View.VISIBLE);
				layoutIntroduction.setBackgroundResource(R.drawable.product_seleted);
				layoutComment.setBackgroundResource(R.drawable.product_normal);
				layoutRecommend.setBackgroundResource(R.drawable.product_normal);
				MobclickAgent.onEvent(CNewProductDetail.this, "1036");
				salesLayout.setVisibility(View.VISIBLE);
				tabIntroduction.setTextColor(Color.parseColor("#ff0000"));
				tabRecommend.setTextColor(Color.parseColor("#999999"));
				tabComment.setTextColor(Color.parseColor("#999999"));
				svProductDetailLayout.setVisibility(View.VISIBLE);
				detailMultip.setVisibility(View.VISIBLE);
				break;
			// Opens the separate comment screen and also switches this screen to its own comment
			// panel. The first comments are requested only once, while listBean is still null.
			case R.id.tab_comment:
				Intent intentComment = new Intent(this,CProductCommentActivity.class);
				intentComment.putExtra("product_id", product_id);
				startActivity(intentComment);
				if (ref_productId != null && !"".equals(ref_productId)) {
					ViewPathUtils.saveTopicInfo("C_PL_NULL",ViewPathUtils.getViewPath() + "+C_PL_NULL", product_id);
				}
				MobclickAgent.onEvent(CNewProductDetail.this, "1039");
				layoutIntroduction.setBackgroundResource(R.drawable.product_normal);
				layoutComment.setBackgroundResource(R.drawable.product_seleted);
				layoutRecommend.setBackgroundResource(R.drawable.product_normal);
				svProductDetailLayout.setVisibility(View.GONE);
				svDetailRecommend.setVisibility(View.GONE);
				llcommentLayout.setVisibility(View.VISIBLE);
				tabComment.setTextColor(Color.parseColor("#ff0000"));
				tabRecommend.setTextColor(Color.parseColor("#999999"));
				tabIntroduction.setTextColor(Color.parseColor("#999999"));
				footLinearLayout.setVisibility(View.GONE);
				if (listBean == null) {
					isShowAllComment = true;
					page = 1;
					requestComment(page);
				}
				break;
			case R.id.tab_recommend:
				Intent intentRecom = new Intent(this,CProductRecommendActivity.class);
				intentRecom.putExtra("product_id", product_id);
				startActivity(intentRecom);
				layoutIntroduction.setBackgroundResource(R.drawable.product_normal);
				layoutComment.setBackgroundResource(R.drawable.product_normal);
				layoutRecommend.setBackgroundResource(R.drawable.product_seleted);
				svProductDetailLayout.setVisibility(View.GONE);
				llcommentLayout.setVisibility(View.GONE);
				footLinearLayout.setVisibility(View.GONE);
				MobclickAgent.onEvent(CNewProductDetail.this, "1040");
				requstRecommend();
				svDetailRecommend.setVisibility(View.VISIBLE);
				tabComment.setTextColor(Color.parseColor("#999999"));
				tabRecommend.setTextColor(Color.parseColor("#ff0000"));
				tabIntroduction.setTextColor(Color.parseColor("#999999"));
				salesLayout.setVisibility(View.GONE);
				tabIntroduction.setTextColor(Color.parseColor("#999999"));
				detailMultip.setVisibility(View.GONE);
				break;
			case R.id.productDetailImageView:
				MobclickAgent.onEvent(CNewProductDetail.this, "1042");
				intent = new Intent(this, CTranslucentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("bigimage", bigimage);// 新的商品图片
				startActivity(intent);
				break;
			// The SKU popup mode says what its confirm button does: 1 changes color, 2 buys, 3
			// adds to cart. OnClickCommit in initColorSizeWindow dispatches on the same numbers.
			case R.id.product_detail_ll_color:
				if (pdbBean != null) {
					updataColorSizeWindow(pdbBean, false);
					colorSizePopupWindow.show(findViewById(R.id.mainFrame), 1);
				}
				break;
			case R.id.product_color_layout:// 选择颜色
			case R.id.iv_thumbnail:
				// Only the window flags are guarded; the dialog is shown directly.
				if (coloralert != null) {
					coloralert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				coloralert.show();
				break;

			case R.id.text_product_size: // 尺码规格选择
				if (alert != null) {
					alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				alert.show();
				break;
			case R.id.leftDetail: // 详情
				MobclickAgent.onEvent(CNewProductDetail.this, "1048");
				leftDetailOn.setVisibility(View.VISIBLE);
				rightDetailOn.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				noSizeList.setVisibility(View.GONE);

				break;
			case R.id.huangouanniu: // 换购
				Intent intent_exchange = new Intent(this, GetGiftActivity.class);
				intent_exchange.putExtra("productid", pdbBean.productId);
				intent_exchange.putExtra("addPriceSizeNo", addPriceSizeNo);
				startActivityForResult(intent_exchange, 1000);
				break;
			// Opens the cart page "103000" and closes this screen.
			case R.id.iv_car: // 点击购物车跳转购物车页
				intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				nodeCode = "D_GWC_YG";
				ViewPathUtils.saveTopicInfo(nodeCode, "", "");
				startActivity("103000", 0, intent);
				finish();
				break;
			case R.id.tv_input_shopcar: // 加入购物车
				if (pdbBean != null) {
					updataColorSizeWindow(pdbBean, false);
					colorSizePopupWindow.show(findViewById(R.id.mainFrame), 3);
				}
				break;
			case R.id.tv_buy_now: // 立即购买
				if (pdbBean != null) {
					updataColorSizeWindow(pdbBean, false);
					colorSizePopupWindow.show(findViewById(R.id.mainFrame), 2);
				}
				break;
			case R.id.rightDetail: // 尺码表
				MobclickAgent.onEvent(CNewProductDetail.this, "1047");
				rightDetailOn.setVisibility(View.VISIBLE);
				leftDetailOn.setVisibility(View.GONE);
				detailLayout.setVisibility(View.INVISIBLE);
				if (pdbBean.sizeShowUrl == null
						|| "".equals(pdbBean.sizeShowUrl)) {
					noSizeList.setVisibility(View.VISIBLE);
				} else {
					webView.setVisibility(View.VISIBLE);
				}

				break;

			case R.id.appointment_now:
				if (!UserEntityBean.getInstance().isValid()) {
					Intent intent1 = new Intent(CNewProductDetail.this, CLoginActivity.class);
					startActivity(intent1);
				} else {
					lookIfHasYuyue();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 请求商品评论
	 */
	final void requestComment(int page) {
		// Requests one page of all comments, with per_page fixed at 10.
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", product_id);
		params.put("page", "" + page);
		params.put("per_page", per_page);
		RequestTask task = new RequestTask(CNewProductDetail.this);
		task.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMMENT, params);
	}

	/**
	 * 请求晒单评论
	 */
	final void requestCommentShine(int page) {
		// Same request as requestComment, but with a different command number, for the shine
		// comments.
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", product_id);
		params.put("page", "" + page);
		params.put("per_page", per_page);
		RequestTask task = new RequestTask(CNewProductDetail.this);
		task.request(ApiClient.TYPE_GET, 201505, params);
	}

	/**
	 * 请求服务器得到分享内容
	 */
	public void getShareContent() {

		// Requests share content for product_id. The ProductShareBean response hands it to
		// ShareUtils with the platform saved in shareType.
		mRequestTask = new RequestTask(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", product_id);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCTSHARE, params);
	}

	/**
	 * Back is consumed here. When launched with comefromEvnolia it opens page "100000" and
	 * finishes; otherwise it defers to onBackPressed. Other keys go to the default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (comefromEvnolia) {
				startActivity("100000", 0, new Intent());
				CNewProductDetail.this.finish();
			} else {
				onBackPressed();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/***
	 * 加入购物车
	 *
	 * @param intent
	 * @param map
	 */
	private void inputShopcar(Intent intent, Map<String, String> map, int tag) {
		// A size label still reading "请选择" means no size was chosen. Otherwise the tracking id
		// depends on the tag: 1 gives "D_JRGWC_2", 3 gives "D_JRGWC_1", any other value gives
		// "D_JRGWC_DP". The SKU string is then sent.
		if (productSize.getText().toString().equals("请选择")) {
			showSimpleAlertDialog("请选择相应的尺码");
		} else {
			String yg_action_id = "D_JRGWC_DP";
			switch (tag){
				case 1:
					yg_action_id = "D_JRGWC_2";
					break;
				case 3:
					yg_action_id = "D_JRGWC_1";
					break;
				default:

					break;
			}
			ViewPathUtils.saveTopicInfo(yg_action_id,"",product_id);
			sendRequest(getSkuStr());
		}
	}

	/**
	 * Builds "size:quantity:0:flag", where the flag is -1 when type is "8" and 99 otherwise. An
	 * exchange size, when present, is appended as "|size:1:0". For example sizeValue "A12",
	 * tmpNumber "2" and addPriceSizeNo "B7" give "A12:2:0:99|B7:1:0".
	 */
	private String getSkuStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(sizeValue).append(":");
		sb.append(tmpNumber).append(":");
		sb.append("0");
		if ("8".equals(type)) {// 换购
			sb.append(":").append("-1");
		} else {
			sb.append(":").append("99");
		}
		if (!"".equals(addPriceSizeNo) && addPriceSizeNo != null) {// 换购
			sb.append("|");
			sb.append(addPriceSizeNo).append(":");
			sb.append("1").append(":");
			sb.append("0");
		}
		DebugLog.d("sku == " + sb.toString());
		return sb.toString();
	}

	/**
	 * 向服务器发送数据
	 *
	 * @param sku
	 */
	private void sendRequest(String sku) {
		// Sends the SKU with the user id. Appointment products also send activeId and productid.
		// The AddCarBean response updates the badge and shows a toast.
		HashMap<String, String> addressMap = null;

		if (addressMap == null) {
			addressMap = new HashMap<String, String>();
		}
		addressMap.put("loginId", UserEntityBean.getInstance().getUserid());
		addressMap.put("sku",sku);
		if (pdbBean.activeType != null && pdbBean.activeType.equals("18")){
			addressMap.put("activeId", pdbBean.appointment.activeId);
			addressMap.put("productid", pdbBean.productId);
		}
		mRequestTask = new RequestTask(CNewProductDetail.this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, addressMap);
	}

	/**
	 * "继续购物" only closes the dialog (and counts event 1034). "去购物车" opens the cart and finishes this screen.
	 */
	private void showAddShopcar(String str) {
		new AlertDialog.Builder(CNewProductDetail.this).setTitle(str).setPositiveButton("继续购物", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MobclickAgent.onEvent(CNewProductDetail.this, "1034");
			}
		}).setNegativeButton("去购物车", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("goValue", CNewProductDetail.class.getSimpleName());
				nodeCode = "D_LJCHD_DP_GWC";
				ViewPathUtils.saveTopicInfo(nodeCode, "", product_id);
				startActivity("103000", 0, intent);
				finish();
			}
		}).create().show();
	}

	/***
	 * 立即购买
	 *
	 * @param intent
	 */
	private void buyNow(Intent intent, int tag) {
		// Refuses while no size is chosen. Otherwise it sends type 1, the SKU and the currency to
		// page "107000" when logged in, or to the login page "110000" with page_id "107000". Tag 1
		// records "D_QJS_2", tag 2 records "D_QJS_1", and any other value records "D_QJS".
		if (productSize.getText().toString().equals("请选择")) {
			showSimpleAlertDialog("请选择相应的尺码");
		} else {
			intent.putExtra("type", 1);
			intent.putExtra("sku", getSkuStr());
			intent.putExtra("tradecurrency", pdbBean.tradecurrency);
			ViewPathUtils.cachedCommodityCode=product_id;
			DebugLog.d("ViewPathUtils.cachedCommodityCode==" + ViewPathUtils.cachedCommodityCode);
			String yg_action_id = "D_QJS";
			switch (tag){
				case 1:
					yg_action_id = "D_QJS_2";
					break;
				case 2:
					yg_action_id = "D_QJS_1";
					break;
				default:

					break;
			}
			ViewPathUtils.saveTopicInfo(yg_action_id,"",product_id);
			if (UserEntityBean.getInstance().isValid()) {
				startActivity("107000", 0, intent);
			} else {
				intent.putExtra("page_id", "107000");
				startActivity("110000", 0, intent);
			}

			DebugLog.d("购买商品  sku---" + getSkuStr());
		}
	}

	/**
	 * The cart count is read from the "shopcarnum" preferences. A missing value reads as "", which
	 * hides the badge.
	 */
	private void setCarNum() {
		SharedPreferences sp = getSharedPreferences("shopcarnum", MODE_PRIVATE);
		String value = sp.getString("num", "");
		changeCarNum(value);

	}

	// 改变当前购物车内商品数量
	@Override
	public void changeCarNum(String num) {
		// The shared counter is always updated. The badge is hidden for null, "", "0" or "件", and
		// shows any other text as is.
		ShopCarNumEntity.getInstance().setNum(num);
		if (null != mCartNum) {
			if (num != null && !num.equals("件") && !num.equals("0")
					&& !num.equals("")) {
				mCartNum.setVisibility(View.VISIBLE);
				mCartNum.setText(num);
			} else {
				mCartNum.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null argument leaves the current listener in place.
	 */
	public void setNextListener(NextListener next) {
		if (next != null) {
			this.nextListener = next;
		}
	}

	/**
	 * Opens the full-screen viewer with this detail's large image list.
	 */
	public void startBigImage() {
		Intent intent = new Intent(this, CTranslucentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("bigimage", bigimage);
		startActivity(intent);
	}

	/**
	 * Gallery adapter over bigimage. Its count and images come from that field, so it must be set
	 * before the adapter is attached.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return bigimage.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.product_detail_item, null);
			}
			// iv is a shared field that each getView call reassigns to the row it is binding.
			iv = (ImageView) convertView.findViewById(R.id.iv_item);
			inflateImage(bigimage.get(position), iv, R.drawable.productdetailbig, R.drawable.image_error_product);
			return convertView;
		}
	}

	ImageView iv;

	/**
	 * Clears the saved view-path info. Each WebView is detached from its container before it is
	 * stopped and destroyed.
	 */
	@Override
	protected void onDestroy() {
		nodeCode = "";
		viewPath = "";
		commodityCode = "";
		ViewPathUtils.saveTopicInfo(nodeCode, viewPath, commodityCode);
		clearWebView(webView, product_detail_webview_layout);
		clearWebView(detaiWeb, productDetailLayout);
		clearWebView(detaiWeb2, product_detail_webview_layout);
		super.onDestroy();
	}
	private void clearWebView(WebView webView,ViewGroup layout) {
		// Detaches first so the WebView is no longer in the view tree when destroy runs. Both
		// webView and detaiWeb2 sit in the same container, so the second call finds it already
		// empty.
		layout.removeAllViews();
		webView.clearHistory();
		webView.stopLoading();
		webView.removeAllViews();
		webView.destroy();
	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	private PopupWindow window;

	// 预约验证码弹窗
	private void popAwindow(final View parent, String orderIdStr) {
		// Shows a full-screen, focusable popup that asks for a phone number and a code. The code
		// button does nothing until a number is typed, and the confirm button calls GotoYuyue. The
		// window is kept in a field so a later type "1" result can dismiss it.
		LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pop = factory.inflate(R.layout.yuyue_submit_pop, null);

		mobileEdit = (EditText) pop.findViewById(R.id.mobileEdit);
		yanzhengEdit = (EditText) pop.findViewById(R.id.yanzhengEdit);
		getYanzhengBtn = (TextView) pop.findViewById(R.id.getYanzhengBtn);
		getYanzhengBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (!"".equals(mobileEdit.getText().toString().trim())) {
					requestVerifyData();
				}
			}
		});

		mobileOptionText = (TextView) pop.findViewById(R.id.mobileOptionText);
		yanzhengOptionText = (TextView) pop
				.findViewById(R.id.yanzhengOptionText);

		okYanzhengBtn = (TextView) pop.findViewById(R.id.okYanzhengBtn);
		okYanzhengBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				GotoYuyue();
			}
		});
		window = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setFocusable(true);

		// A background drawable is set so that outside touches and the Back key can dismiss a
		// focusable PopupWindow.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setTouchable(true);

		window.setBackgroundDrawable(new BitmapDrawable());

		int[] location = new int[2];
		activityHead.getLocationOnScreen(location);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);

		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}

	/**
	 * 判断用户是否预约过
	 */
	private void lookIfHasYuyue() {
		// Sends the product and activity id for the booking check. The DoServeBean answer decides
		// between the verification popup and a message.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("productid", pdbBean.productId);
		map.put("activeId", pdbBean.appointment.activeId);
		mRequestTask = new RequestTask(CNewProductDetail.this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_APPOINTMENTIMMEDIATELY, map);
	}

	/**
	 * An empty code only shows a prompt. Otherwise the trimmed phone number and code go out with
	 * the product and activity id, and the DoServeBean answer is handled in inflateContentViews.
	 */
	final void GotoYuyue() {
		if ("".equals(yanzhengEdit.getText().toString().trim())) {
			yanzhengOptionText.setText("请输入验证码");
		} else {
			yanzhengOptionText.setText("");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("productid", pdbBean.productId);
			map.put("mobile", mobileEdit.getText().toString().trim());
			map.put("checkcode", yanzhengEdit.getText().toString().trim());
			map.put("activeId", pdbBean.appointment.activeId);
			mRequestTask = new RequestTask(CNewProductDetail.this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_APPOINTMENT, map);
		}
	}

	/**
	 * 发送获取验证码请求
	 */
	final void requestVerifyData() {
		// A non-empty string from isMobile is treated as a format error and blocks the request. An
		// accepted number is sent, and the String reply starts the countdown.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		String checkPhone = "";
		checkPhone = isMobile(mobileEdit.getText().toString().trim());
		if (!"".equals(checkPhone)) {
			mobileOptionText.setText("手机号码格式不正确");
		} else {
			mobileOptionText.setText("");
			paramsMap.put("mobilephone", mobileEdit.getText().toString().trim());
			mRequestTask = new RequestTask(CNewProductDetail.this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_APPOINTVERIFY, paramsMap);
			mobileOptionText.setText("");
		}

	}

	/**
	 * Drives the verification-button countdown. Each tick shows the whole seconds left, for
	 * example 59500ms shows 59, and keeps the button locked. onFinish unlocks it and restores the
	 * normal background.
	 */
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getYanzhengBtn.setClickable(true);// 重新获得点击
			getYanzhengBtn.setBackgroundResource(R.drawable.yuyu_yanzhen_normal);
			getYanzhengBtn.setText("获取验证码（60s）");

		}

		@Override
		public void onTick(long millisUntilFinished) {
			getYanzhengBtn.setText("获取验证码（" + millisUntilFinished / 1000 + "）");
			getYanzhengBtn.setBackgroundResource(R.drawable.yuyue_yanzheng_ing);
			getYanzhengBtn.setClickable(false);

		}
	}


	/*** 新的sku页面 ***/

	private void initColorSizeWindow() {
		// Creates the SKU popup and wires its callbacks. A quantity change updates tmpNumber, and
		// a size tap updates sizeValue and the size label. A confirm in mode 1 with a color
		// switches product_id and fetches again; mode 2 buys and mode 3 adds to cart. Modes 2 and
		// 3 act only when colorId is non-null.
		colorSizePopupWindow = new SkuPopupWindow(this);
		colorSizePopupWindow.setOnSkuPopupWindowListener(new SkuPopupWindow.OnSkuPopupWindowListener() {

			@Override
			public void OnClickTmpNumber(String sizeNo) {
				tmpNumber = sizeNo;
			}

			@SuppressLint("NewApi")
			@Override
			public void OnClickSku(String sizeValue, String sizeName) {
				CNewProductDetail.this.sizeValue = sizeValue;
				productSize.setText(sizeName);

			}

			@Override
			public void OnClickCommit(int position, String colorId, String sizeValue,
                                      String tmpNumber) {
				if (position == 1 && colorId != null) {
					productid = colorId;// 颜色单品id
					// Finds the committed color by name to update the thumbnail, the label, the
					// popup's color name and colorValue before fetching that color's detail.
					for (int i = 0; i < pdbBean.colorList.size(); i++) {
						if (colorId.equals(pdbBean.colorList.get(i).name)) {
							inflateImage(pdbBean.colorList.get(i).pic,
									iv_thumbnail, R.drawable.productdetailbig, R.drawable.image_error_product);
							product_detail_tv_color.setText(pdbBean.colorList.get(i).name);
							colorSizePopupWindow.skuData.colorName = pdbBean.colorList.get(i).name;
							colorValue = pdbBean.colorList.get(i).value;
						}
					}
					product_id = productid;// 颜色单品id
					requestNetData();
				}
				if (position == 2 && colorId != null) {
					clickBuyNow(2);

				}

				if (position == 3 && colorId != null) {
					clickAddToShopingCar(3);

				}
			}
		});
		// 设置SKU数据返回回调
		colorSizePopupWindow.skuCallBackListener = new SkuPopupWindow.SkuCallBackListener() {

			@Override
			public void onSkuItemSelected(ArrayList<String> skuNos) {
			}
		};
	}

	/**
	 * With nodata true, the popup's color and size data are replaced by JSON of this detail's
	 * lists. With false, the existing data object, which may carry a new color name, is simply
	 * re-applied.
	 */
	private void updataColorSizeWindow(ProductDetailBean bean, boolean nodata) {// 颜色尺码
		SkuPopupWindow.SkuPopupData data = colorSizePopupWindow.skuData;
		if (nodata) {
			data.setColorJson(new Gson().toJson(bean.colorList));
			data.setSizeJson(new Gson().toJson(bean.sizeList));
		}
		colorSizePopupWindow.setSkuData(data);
	}

	/**
	 * After a favorite change, result code 1 with isNeedRefresh is set before closing, so the
	 * caller receives it.
	 */
	@Override
	public void onBackPressed() {
		if(isNeedRefresh){
			Intent intent = new Intent();
			intent.putExtra("isNeedRefresh",isNeedRefresh);
			setResult(1,intent);
			finish();
		}
		super.onBackPressed();

	}
}
