/*
 * Product detail screen: it loads one product by the id in the launch intent, fills a two-page
 * snap layout, and handles the actions taken on that page. The top page is a scroll view with the
 * image banner, prices, marks, promotions, coupons, a comment preview and recommendations. The
 * bottom page is a pager holding a web detail fragment and a text description fragment. Network
 * replies come back through inflateContentViews, which branches on the bean type. That method
 * stores pdbBean and propertyBean, which the colour/size popup, cart, buy, share, favourite and
 * comment overlay code later read. createLinearBody builds the views and both popups, and each
 * product switch or timer expiry calls requestNetData to reload everything.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.adapter.CommentAdapter;
import com.zentavio.adapter.CouponsListAdapter;
import com.zentavio.adapter.FragmentListPagerAdapter;
import com.zentavio.adapter.PromotionPopuAdapter;
import com.zentavio.adapter.SizeListAdapter;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.AvailableCoupons;
import com.zentavio.bean.CommentListBean;
import com.zentavio.bean.CommodityDetailBean;
import com.zentavio.bean.CommodityDetailBean.CommodityBean;
import com.zentavio.bean.CommodityDetailBean.CommodityBean.PropertyBean;
import com.zentavio.bean.DelFavoriteBean;
import com.zentavio.bean.HistoryBean;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.ReceiveCouponBean;
import com.zentavio.bean.RecommendsBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.fragment.CommodityDetailPageFragment;
import com.zentavio.fragment.DetailDescribeFragment;
import com.zentavio.fragment.RecommendsPageFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.Command;
import com.zentavio.tools.CustomDigitalClock;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.HistoryRepository;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PromotionLabels;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.CirclePageIndicator;
import com.zentavio.view.ColorSizePopupWindows;
import com.zentavio.view.McoyScrollView;
import com.zentavio.view.McoySnapPageLayout;
import com.zentavio.view.ScrollViewSnapPage;
import com.zentavio.view.SeckillCountDownTimer;
import com.zentavio.view.SrollListview;
import com.zentavio.view.ToastUtil;
import com.zentavio.view.ViewPagerSnapPage;
import com.zentavio.view.YsnowWebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that is its own click, pager, list-item, snap-page and scroll listener, so every view
 * it wires points back to the matching callback on this instance.
 */
@SuppressLint("ResourceAsColor")
public class CNewProductDetails extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, McoySnapPageLayout.SnapPageHandler, McoyScrollView.OnScrollListener {

    /**
     * Page size sent as per_page by both the all-comments and the photo-comments requests.
     */
    private static final String per_page = "10";

    private ViewGroup bodyLinear1;
    /**
     * Snap container that holds topPage and bottomPage; onSnapedCompleted is called on this
     * activity when it settles on one of them.
     */
    public McoySnapPageLayout bodyLinear = null;
    private TextView product_detail_tv_size;
    private TextView addCar;
    private TextView buyNow;
    /**
     * Cart badge inside the footer; changeCarNum hides it for null, "0", empty or the bare unit
     * text, and shows the number otherwise.
     */
    private ImageView iv_car;//点击进入购物车
    protected TextView mCartNum;
    //layout-----------------------------------
    public View rv_seckill;
    View product_view;

    View ll_sellingpoint;
    // 促销
    View prodoct_l1, iv_pone, iv_next, prodoct_l2, iv_pone2, iv_next2,
            prodoct_l3, iv_pone3, iv_next3,
            zeng_view, zengcard_view, product_vip,
            zeng_view2, zengcard_view2, product_vip2,
            zeng_view3, zengcard_view3, product_vip3, productDetailEnded, iv_nextss;

    private boolean isShowAllComment = true;    //是否显示的全部评论（true:全部评论    false:晒单评论）

    private TextView iv_Sellingpoint, //销售点
            mTitile;
    TextView prodoct_tag, prodoct_text, prodoctvip_text,
            zheng_text, zhengcard_text, prodoct_tag2, prodoct_text2, prodoctvip_text2,
            zheng_text2, zhengcard_text2, prodoct_tag3, prodoct_text3, prodoctvip_text3,
            zheng_text3, zhengcard_text3, productDetailEnded_tv;
    public TextView time_hour, time_sec, time_min, tv_sekeil;

    // 促销
    CustomDigitalClock remainTime_hotp, remainTime_hotp2, remainTime_hotp3;

    private boolean Is4Product1Mobile = false;
    View layout_plusvip, ll_plusitemvip;
    TextView tv_pluspricevip;
    LinearLayout llProductRebate;
    RatingBar commentAllRatingbars;
    private TextView is_Coupon, product_detail_tv_color, tv_evaluate_num;   //tv_evaluate_num 订单评论
    View product_detail_ll_color, evaluate_view, brand_view;
    private View coupons_line, coupon_layout;
    View rel_wechat_customer, evaluate_body_view;
    private TextView coupon_tag, coupon_tag2, coupon_tag3;
    RelativeLayout marking_view, details_titile_view;
    RelativeLayout comment_all;
    LinearLayout ll_saidan_view;
    private View tv_btn_text;
    View ll_recommend;
    private TextView textBack, textNext, tv_ProductPrice, tv_ProductPrice_original, shareBt, tab_introduction,
            tab_comment, iv_Commodityname, tv_marking_text;
    private View tab_m1, tab_m2;
    ImageView iv;
    /**
     * Coupons from the detail reply; they drive the coupon row tags and the list in the coupon
     * popup.
     */
    List<AvailableCoupons> availableCoupons;

    //top-----------------------------------
    private ImageView iv_back, iv_top_transparentshare, iv_collection, iv_back2, iv_top_share2, iv_collection2;

    RelativeLayout pd_top_layout1, pd_top_layout2;
    private ViewPager mDteilViewPager, mDteilViewPager_recommends, mDetailvp;
    private CirclePageIndicator mDteilIndicator, mDteilIndicator_recommends;
    private ImageView iv_seoulgo, iv_product_brandlogo, iv_bg_marking;
    private ListView promotionList;
    private ImageView product_detail_ivisshow;
    private TextView tv_brand_name, tv_merchant_type;
    // 评论
    private TextView comment_user, comment_color, comment_content, comment_time, comment_size;
    private TextView nullMsg;

    // 数据源与适配器-----------------------------
    private List<String> mMetiStirngs;
    /**
     * mFragmentsList holds the two recommendation grid pages, and mDateilPages holds the web
     * detail page and the description page of the bottom pager.
     */
    private List<Fragment> mFragmentsList, mDateilPages;

    /**
     * Last product detail reply; it stays null until the first one arrives, which is why several
     * click cases check it first.
     */
    private CommodityDetailBean pdbBean;
    private List<CommodityBean.PromotionsBean> promotionsBeansList;
    private List<String> bigimage;
    /**
     * Label chosen in setSeckillView when a countdown timer is started: one text for time left
     * until the end, another for time left until the start.
     */
    public String beingText = null;
    private List<RecommendsBean> recommends;
    List<RecommendsBean> recommendpage1, recommendpage2;
    PromotionPopuAdapter mPromotionPopuAdapter;
    private CommodityBean.BrandBean brandBean;
    private CommodityBean.CommentsBean commentsBean;
    private PropertyBean propertyBean;

    // 其他-----------------------------------
    public static boolean isShopCar;
    /**
     * Cached first response plus appended pages, one for all comments and one for photo comments;
     * switching tabs reuses the cache instead of requesting again.
     */
    private CommentListBean listBean, listShineBean;         //HTTP请求返回的评论列表的值
    private CommentAdapter commentAdapter;
    /**
     * sizeValue is the size id picked in the popup and becomes the first segment of the sku
     * string; isdefulval is the name of the colour marked as default.
     */
    private String product_id, sizeValue = null, isdefulval = null;
    private String addPriceSizeNo;
    /**
     * Quantity segment of the sku string; it stays "1" here.
     */
    private String tmpNumber = "1";
    private Intent launchIntent = null;
    LinearLayout footLinearLayout = null;

    PopupWindow mPopupWindow;
    private ListView mCommentList;
    private PullToRefreshListView pullToRefreshListView;
    PopupWindow colorPopupWindow;
    ListView colorListView = null;
    SizeListAdapter sizeAdapter = null;
    /**
     * Countdown started by setSeckillView; it is cancelled and cleared whenever the strip is
     * hidden and in onDestroy.
     */
    private SeckillCountDownTimer mDetailTimer;
    View promotion_window_view;
    /**
     * topPage wraps the scrolling top layout; bottomPage wraps the pager, and its atTop flag is
     * set from the web view and the description list edge callbacks.
     */
    private ScrollViewSnapPage topPage = null;
    private ViewPagerSnapPage bottomPage = null;

    private ColorSizePopupWindows colorSizePopupWindow;         //颜色尺码选择弹窗

    /**
     * Set by the back-to-top icon so that the next snap to the top page shows the transparent
     * header bar instead of the solid one.
     */
    private boolean isTitileShow = false;
    /**
     * Counter of no-threshold coupons that setpromotiontext increments and setCouponsItemView
     * reads and resets.
     */
    private int noThresholdCouponsSum = 0;
    /**
     * Pixel size and left margin of each photo thumbnail in the comment preview, both computed
     * once in initviews.
     */
    private float width = -1;
    private float marginLeft = -1;
    /**
     * Share target id chosen in the share dialog; it is kept until the share content reply arrives
     * and is then passed to ShareUtils.shareProduct.
     */
    private int shareType;

    /**
     * Commodity code read from ViewPathUtils at start; when non-empty, the colour switch, comment
     * and favourite actions record view-path entries.
     */
    private String ref_productId = null;

    /**
     * Set after any favourite add or remove, so that onBackPressed returns result code 1 with this
     * flag as an extra.
     */
    private boolean isNeedRefresh = false;
    /**
     * Last edge state reported by the web view (0 or 1); onPageSelected(0) copies it back into
     * bottomPage.atTop.
     */
    private int webPageTag = -1;
    private int dePageTag = -1;
    private boolean isJumpProductList = false;
    /**
     * True when the product is shown as favourited, so the next tap removes it; getColleTion flips
     * it as soon as the request is sent.
     */
    private boolean isCanAddFavourite = false;
    /**
     * True when the detail reply carries at least one commodity mark; promotion slots then show
     * the seckill countdown and the top seckill strip stays hidden.
     */
    private boolean isMarking = false;
    /**
     * True for status "7" or "1"; it is copied into the popup as buttonsDisabled.
     */
    private boolean isSellOut = false;

    /**
     * 0 while the top page is showing and 1 on the bottom page, as set by onSnapedCompleted;
     * onScroll only changes the header bars on page 0.
     */
    int curPage = 0;
    /**
     * Index of the type "21" promotion found by setSeckillView, or -1 if there is none;
     * setPromotionItem compares each slot index with it.
     */
    int seklesnum = -1;
    /**
     * Current page numbers for the two comment lists; each is advanced before a load-more request
     * and then overwritten with the server's currentpage.
     */
    private int page = 1;//最新评论的默认为第一页
    private int shinePage = 1;

    private LinearLayout llCommentHeader;       //评论列表头部布局
    private LinearLayout llNoShineComment;      //晒单评论时显示的布局
    /**
     * Last comment reply received, whichever list it belongs to.
     */
    private CommentListBean bean = new CommentListBean();
    private View commentLayout;             //评论弹窗布局
    TextView comment_top_favorite;  //弹窗收藏标志

    private DetailDescribeFragment mDescribeFragment;
    private RecommendsPageFragment recommendsPageFragment;
    private RecommendsPageFragment recommendsPageFragment2;
    private CommodityDetailPageFragment commodityDetailPageFragment;

    /**
     * Stores the count in the shared ShopCarNumEntity first, so other screens see it even when the
     * footer badge has not been created yet.
     */
    @Override
    public void changeCarNum(String num) {
        ShopCarNumEntity.getInstance().setNum(num);
        if (mCartNum != null) {
            if (num != null) {
                // The bare unit text, "0" and empty all mean an empty cart, so the badge is hidden
                // rather than showing a meaningless value.
                if (num.equals("件") || num.equals("0") || num.equals("")) {
                    mCartNum.setVisibility(View.GONE);
                } else {
                    mCartNum.setVisibility(View.VISIBLE);
                    mCartNum.setText(num);
                }
            } else {
                mCartNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the footer with cart, buy-now and add-to-cart buttons once, 52dp high (104 px at
     * density 2). Later calls only re-add the cached footer when the foot layout already has
     * children.
     */
    @Override
    protected void checkFoot() {
        LinearLayout.LayoutParams params;
        if (footLinearLayout == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (52 * ScreenUtils.getDensity(this)));
            footLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.prodectfoot, null);
            iv_car = (ImageView) footLinearLayout.findViewById(R.id.iv_car);
            iv_car.setOnClickListener(this);
            mCartNum = (TextView) footLinearLayout.findViewById(R.id.tv_shopcar_number);
            buyNow = (TextView) footLinearLayout.findViewById(R.id.tv_buy_now);
            addCar = (TextView) footLinearLayout.findViewById(R.id.tv_input_shopcar);
            buyNow.setOnClickListener(this);
            addCar.setOnClickListener(this);
            mFootLayout.addView(footLinearLayout, params);
            mFootLayout.setVisibility(View.VISIBLE);
        } else if (mFootLayout.getChildCount() > 0) {
            mFootLayout.removeAllViews();
            mFootLayout.addView(footLinearLayout);
        }

    }

    /**
     * Builds the body in a fixed order: it inflates the two pages, attaches them to the snap
     * layout, then binds views, creates the recommendation lists, the colour/size popup and the
     * promotion popup. The later steps rely on the views found by initviews.
     */
    @Override
    protected View createLinearBody() {
        bodyLinear1 = (ViewGroup) getLayoutInflater().inflate(
                R.layout.activity_productdetails_layout, null);
        bodyLinear = (McoySnapPageLayout) bodyLinear1.findViewById(R.id.mspa_layout);
        topPage = new ScrollViewSnapPage(getLayoutInflater().inflate(R.layout.mcoy_produt_detail_layout, null));
        bottomPage = new ViewPagerSnapPage(getLayoutInflater().inflate(R.layout.mcoy_product_content_page, null));
        bodyLinear.setPages(topPage, bottomPage);
        bodyLinear.setSnapPageHandler(this);
        initviews();
        initData();
        initColorSizeWindow();
        initPoWindwo();
        return bodyLinear1;
    }

    /**
     * Creates the colour/size popup and routes its add-to-cart, checkout and dismiss callbacks
     * into this activity's cart, buy and label code.
     */
    private void initColorSizeWindow() {
        colorSizePopupWindow = new ColorSizePopupWindows(this);         //尺码颜色选择弹窗

        //设置加入购物车、立即购买等操作监听
        colorSizePopupWindow.setListener(new ColorSizePopupWindows.PopupActionListener() {
            @Override
            public void addToCar(int num) {
                clickAddToShopingCar(num);
            }

            // On dismiss, the chosen colour and size are copied into the colour row; sizeValue is
            // only updated when a size name was chosen.
            @Override
            public void backOrTouchOutSide() {
                ColorSizePopupWindows.SelectionData selection = colorSizePopupWindow.selectionData;
                if (TextUtils.isEmpty(selection.sizeName)) {
                    product_detail_tv_color.setText(selection.colorName);
                    product_detail_tv_size.setVisibility(View.VISIBLE);
                } else {
                    product_detail_tv_color.setText(selection.colorName + "，" + selection.sizeName);
                    // Looks up the id of the chosen size by its display value; if two sizes share
                    // a value, the later one wins.
                    for (int i = 0; i < selection.sizes.size(); i++) {
                        PropertyBean.SizeBean sizeBean = selection.sizes.get(i);
                        if (selection.sizeName.equals(sizeBean.getValue())) {
                            sizeValue = sizeBean.getId();
                        }
                    }
                }
            }

            @Override
            public void checkout(int num) {
                clickBuyNow(num);
            }
        });
        //点击颜色监听
        colorSizePopupWindow.colorClickListener = new View.OnClickListener() {
            // Tapping another colour swaps in that colour's product id and reloads the whole page
            // for it through requestNetData.
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PropertyBean.OtherColorBean colorProduct = (PropertyBean.OtherColorBean) v.getTag();
                product_id = colorProduct.getProductid();
                commodityCode = product_id;
                DebugLog.debug("Utils.codehaha==" + ViewPathUtils.code + ",nodeCode==" + nodeCode + ",commodityCode==" + commodityCode);
                // The last path segment is replaced with the new code, so "X_Y_123" becomes
                // "X_Y_456" when colour 456 is picked; paths without "_" are left unrecorded.
                if (ref_productId != null && !ref_productId.equals("")) {
                    String path = ViewPathUtils.getLastViewPath();
                    if (!TextUtils.isEmpty(path) && path.contains("_")) {
                        int last = path.lastIndexOf("_");
                        path = path.substring(0, last);
                        String id = path + "_" + commodityCode;
                        ViewPathUtils.pushViewPath(id);
                        ViewPathUtils.saveTopicInfo(id, ViewPathUtils.getViewPath(), commodityCode);
                    }

                }

                requestNetData();
                product_detail_tv_size.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Logs the analytics event, then starts the add-to-cart flow; the int that the popup passes is
     * only used to choose the tracking id.
     */
    private void clickAddToShopingCar(int from) {
        HashMap<String, String> map = new HashMap<String, String>();
        MobclickAgent.onEvent(this, "1052");
        inputShopcar(new Intent(), map, from);
    }

    /**
     * Bumps the stored cart count by one in ShopCarNumEntity before leaving, e.g. a saved "2"
     * becomes "3"; an empty saved value leaves the count untouched.
     */
    private void clickBuyNow(int from) {
        String num = getSharedPreferences("shopcarnum", Activity.MODE_PRIVATE).getString("num", "");
        isShopCar = true;
        if (!TextUtils.isEmpty(num)) {
            int count = Integer.parseInt(num);
            ShopCarNumEntity.getInstance().setNum("" + (count + 1));
        }
        MobclickAgent.onEvent(this, "1051");
        buyNow(new Intent(), from);
    }

    /**
     * Maps the source value to a tracking id (1 and 3 get their own ids, anything else the
     * default), records it for this product, then sends the sku.
     */
    private void inputShopcar(Intent intent, Map<String, String> map, int from) {
        String id = "D_JRGWC_DP";
        if (from == 1) {
            id = "D_JRGWC_2";
        } else if (from == 3) {
            id = "D_JRGWC_1";
        }
        ViewPathUtils.saveTopicInfo(id, "", product_id);
        String sku = getSkuStr();
        sendRequest(sku);
    }

    /**
     * The add-to-cart request carries the user id and the sku string; the AddCarBean branch of
     * inflateContentViews then updates the badge and shows a result toast.
     */
    private void sendRequest(String sku) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginId", UserEntityBean.getInstance().getUserid());
        map.put("sku", sku);
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, map);
    }

    private void initData() {
        recommendpage1 = new ArrayList<RecommendsBean>();
        recommendpage2 = new ArrayList<RecommendsBean>();
    }

    /**
     * Finds every view of both pages and the top bars, sets up the two fragment pagers, and points
     * all clickable views at onClick.
     */
    private void initviews() {
        // Thumbnail size: eight 11dp margins are subtracted from the screen width and the rest is
        // split into five. At density 2 on a 1080 px screen, marginLeft is 22, w is 1080 - 176 =
        // 904 and width is 180.8.
        marginLeft = ScreenUtils.getDensity(this) * 11;
        float w = ScreenUtils.getDisplayMetrics(this).widthPixels - marginLeft * 8;
        width = w / 5;
        mDteilIndicator = (CirclePageIndicator) bodyLinear.findViewById(R.id.cp_detli_indicator);
        mDteilIndicator_recommends = (CirclePageIndicator) bodyLinear.findViewById(R.id.vp_detli_indicator);

        //banner
        mDteilViewPager = (ViewPager) bodyLinear.findViewById(R.id.view_pager);
        mDteilViewPager_recommends = (ViewPager) bodyLinear.findViewById(R.id.vp_gridview_list);
        mDetailvp = (ViewPager) bodyLinear.findViewById(R.id.vp_detail);
        iv_Commodityname = ((TextView) bodyLinear.findViewById(R.id.iv_commodityname));
        tv_ProductPrice = (TextView) bodyLinear.findViewById(R.id.tv_productPrice);
        tv_ProductPrice_original = (TextView) bodyLinear.findViewById(R.id.tv_productPrice_original);
        is_Coupon = (TextView) bodyLinear.findViewById(R.id.is_coupon);
        productDetailEnded = bodyLinear.findViewById(R.id.productDetailEnded);
        productDetailEnded_tv = ((TextView) bodyLinear.findViewById(R.id.productDetailEnded_tv));
        iv_Sellingpoint = (TextView) bodyLinear.findViewById(R.id.iv_sellingpoint);
        iv_seoulgo = (ImageView) bodyLinear.findViewById(R.id.iv_seoulgo);
        product_detail_ll_color = bodyLinear.findViewById(R.id.product_detail_ll_color);
        evaluate_view = bodyLinear.findViewById(R.id.product_detail_ll_evaluate);
        product_detail_tv_color = (TextView) bodyLinear.findViewById(R.id.product_detail_tv_color);
        tv_evaluate_num = (TextView) bodyLinear.findViewById(R.id.product_detail_tv_evaluatenum);
        evaluate_body_view = bodyLinear.findViewById(R.id.product_detail_ll_evaluatenumbody);
        brand_view = bodyLinear.findViewById(R.id.product_detail_ll_brand);
        rel_wechat_customer = bodyLinear.findViewById(R.id.rel_wechat_customer);
        rv_seckill = bodyLinear.findViewById(R.id.rv_detil_sekel);
        marking_view = (RelativeLayout) bodyLinear.findViewById(R.id.rv_detil_sekel_818);
        ll_sellingpoint = bodyLinear.findViewById(R.id.ll_pro_port);
        details_titile_view = (RelativeLayout) bodyLinear.findViewById(R.id.detailLayout1);
        ll_saidan_view = (LinearLayout) bodyLinear.findViewById(R.id.ll_pic);
        ll_recommend = bodyLinear.findViewById(R.id.ll_likeshop);
        tv_brand_name = (TextView) bodyLinear.findViewById(R.id.product_detail_tvbrand);
        tv_merchant_type = (TextView) bodyLinear.findViewById(R.id.product_detail_tvdelivergoods);
        iv_product_brandlogo = (ImageView) bodyLinear.findViewById(R.id.product_detaill_tv_brandlogo);// 品牌logo
        comment_user = (TextView) bodyLinear.findViewById(R.id.comment_user);
        comment_color = (TextView) bodyLinear.findViewById(R.id.comment_color);
        comment_content = (TextView) bodyLinear.findViewById(R.id.comment_content);
        comment_time = (TextView) bodyLinear.findViewById(R.id.comment_time);
        commentAllRatingbars = ((RatingBar) bodyLinear.findViewById(R.id.comment_all_ratingbars));
        comment_size = (TextView) bodyLinear.findViewById(R.id.comment_size);
        iv_back = (ImageView) bodyLinear1.findViewById(R.id.iv_back);
        iv_top_transparentshare = (ImageView) bodyLinear1.findViewById(R.id.iv_top_transparentshare);
        iv_collection = (ImageView) bodyLinear1.findViewById(R.id.iv_collection);
        iv_back2 = (ImageView) bodyLinear1.findViewById(R.id.iv_back2);
        iv_top_share2 = (ImageView) bodyLinear1.findViewById(R.id.iv_top_share2);
        iv_collection2 = (ImageView) bodyLinear1.findViewById(R.id.iv_collection2);
        iv_bg_marking = (ImageView) bodyLinear.findViewById(R.id.iv_sekel);
        textBack = (TextView) bodyLinear.findViewById(R.id.textBack);
        textNext = (TextView) bodyLinear.findViewById(R.id.textNext);
        shareBt = (TextView) bodyLinear.findViewById(R.id.shareBtn);
        tab_introduction = (TextView) bodyLinear.findViewById(R.id.tab_introduction);
        tab_m1 = bodyLinear.findViewById(R.id.tab_m1);
        tab_m2 = bodyLinear.findViewById(R.id.tab_m2);
        tab_comment = (TextView) bodyLinear.findViewById(R.id.tab_comment);
        product_detail_tv_size = (TextView) bodyLinear.findViewById(R.id.product_detail_tv_size);
        time_hour = (TextView) bodyLinear.findViewById(R.id.time_hour);
        time_sec = (TextView) bodyLinear.findViewById(R.id.time_sec);
        time_min = (TextView) bodyLinear.findViewById(R.id.time_min);
        tv_sekeil = (TextView) bodyLinear.findViewById(R.id.tv_sekeil);
        tv_btn_text = bodyLinear.findViewById(R.id.ll_btn_text);
        tv_marking_text = (TextView) bodyLinear.findViewById(R.id.tv_sek);
        product_detail_ivisshow = (ImageView) bodyLinear.findViewById(R.id.product_detail_ivisshow);

        // Bottom pager order matters: index 0 is the web detail fragment and index 1 is the
        // description fragment, matching tab_introduction and tab_comment and the page numbers in
        // onPageSelected.
        mDateilPages = new ArrayList<Fragment>();
        commodityDetailPageFragment = new CommodityDetailPageFragment();
        mDateilPages.add(commodityDetailPageFragment);
        mDescribeFragment = new DetailDescribeFragment();
        mDateilPages.add(mDescribeFragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), mDateilPages);
        mDetailvp.setAdapter(adapter);

        // Two recommendation pages; initrecommendspagedata later fills the first with up to six
        // items and the second with the rest.
        mFragmentsList = new ArrayList<Fragment>();

        recommendsPageFragment = new RecommendsPageFragment();
        recommendsPageFragment2 = new RecommendsPageFragment();
        mFragmentsList.add(recommendsPageFragment);
        mFragmentsList.add(recommendsPageFragment2);

        FragmentListPagerAdapter recommendAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), mFragmentsList);
        mDteilViewPager_recommends.setAdapter(recommendAdapter);

        mDteilIndicator_recommends
                .setViewPager(mDteilViewPager_recommends);

        // Two alternative header bars: layout1 is shown at the top of the scroll and layout2 once
        // the scroll passes 500 px or after snapping back without the top icon.
        pd_top_layout1 = (RelativeLayout) bodyLinear1.findViewById(R.id.pd_top_layout1);
        pd_top_layout2 = (RelativeLayout) bodyLinear1.findViewById(R.id.pd_top_layout2);
        pd_top_layout1.setVisibility(View.VISIBLE);
        pd_top_layout2.setVisibility(View.GONE);

        pd_top_layout1.setOnClickListener(this);
        pd_top_layout2.setOnClickListener(this);
        topPage.scrollView.setOnScrollListener(this);
        //晒单评论界面
        commentLayout = bodyLinear1.findViewById(R.id.commentLayout);
        commentLayout.setVisibility(View.GONE);
        commentLayout.setOnClickListener(this);

        bodyLinear1.findViewById(R.id.comment_top_back).setOnClickListener(this);
        bodyLinear1.findViewById(R.id.comment_top_share).setOnClickListener(this);
        comment_top_favorite = (TextView) bodyLinear1.findViewById(R.id.comment_top_favorite);
        comment_top_favorite.setOnClickListener(this);

        llNoShineComment = ((LinearLayout) bodyLinear1.findViewById(R.id.ll_comment_no_shaidan));
        nullMsg = (TextView) bodyLinear1.findViewById(R.id.nullMsg);
        pullToRefreshListView = (PullToRefreshListView) bodyLinear1.findViewById(R.id.pullToRefreshListView);
        // Only pull-from-end is enabled, so the gesture loads the next comment page instead of
        // refreshing; setCommentView turns it off at the last page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mCommentList = pullToRefreshListView.getRefreshableView();
        mCommentList.setOnItemClickListener(this);

        bodyLinear.findViewById(R.id.dteil_top_icon).setOnClickListener(this);
        bodyLinear.findViewById(R.id.dteil_footprint_icon).setOnClickListener(this);

        coupon_layout = bodyLinear.findViewById(R.id.coupon_layout);
        coupon_layout.setOnClickListener(this);
        coupon_tag = (TextView) bodyLinear.findViewById(R.id.coupon_tag);
        coupon_tag2 = (TextView) bodyLinear.findViewById(R.id.coupon_tag2);
        coupon_tag3 = (TextView) bodyLinear.findViewById(R.id.coupon_tag3);
        layout_plusvip = bodyLinear.findViewById(R.id.layout_plusvip);
        ll_plusitemvip = bodyLinear.findViewById(R.id.ll_plusitemvip);
        ll_plusitemvip.setOnClickListener(this);
        tv_pluspricevip = ((TextView) bodyLinear.findViewById(R.id.tv_pluspricevip));

        product_detail_ll_color.setOnClickListener(this);
        evaluate_view.setOnClickListener(this);
        brand_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_top_transparentshare.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        iv_top_share2.setOnClickListener(this);
        iv_collection2.setOnClickListener(this);
        textBack.setOnClickListener(this);
        textNext.setOnClickListener(this);
        shareBt.setOnClickListener(this);
        mDetailvp.setOnPageChangeListener(this);
        tab_introduction.setOnClickListener(this);
        tab_comment.setOnClickListener(this);
        ll_recommend.setOnClickListener(this);
        rel_wechat_customer.setOnClickListener(this);
        evaluate_body_view.setOnClickListener(this);
        // 第一个促销
        product_view = bodyLinear.findViewById(R.id.product_view);
        prodoct_l1 = bodyLinear.findViewById(R.id.prodoct_l1);
        prodoct_l1.setOnClickListener(this);
        iv_pone = bodyLinear.findViewById(R.id.iv_pone);
        prodoct_tag = (TextView) bodyLinear.findViewById(R.id.prodoct_tag);
        prodoct_text = (TextView) bodyLinear.findViewById(R.id.prodoct_text);
        remainTime_hotp = (CustomDigitalClock) bodyLinear
                .findViewById(R.id.remainTime_hot);
        zeng_view = bodyLinear.findViewById(R.id.zeng_view);
        zheng_text = (TextView) bodyLinear.findViewById(R.id.zheng_text);
        zengcard_view = bodyLinear.findViewById(R.id.zengcard_view);
        zhengcard_text = (TextView) bodyLinear.findViewById(R.id.zhengcard_text);
        product_vip = bodyLinear.findViewById(R.id.product_vip);
        prodoctvip_text = (TextView) bodyLinear.findViewById(R.id.prodoctvip_text);
        iv_next = bodyLinear.findViewById(R.id.iv_next);

        // 第二个促销
        prodoct_l2 = bodyLinear.findViewById(R.id.prodoct_l2);
        prodoct_l2.setOnClickListener(this);
        iv_pone2 = bodyLinear.findViewById(R.id.iv_pone2);
        prodoct_tag2 = (TextView) bodyLinear.findViewById(R.id.prodoct_tag2);
        prodoct_text2 = (TextView) bodyLinear.findViewById(R.id.prodoct_text2);
        remainTime_hotp2 = (CustomDigitalClock) bodyLinear
                .findViewById(R.id.remainTime_hot2);
        zeng_view2 = bodyLinear.findViewById(R.id.zeng_view2);
        zheng_text2 = (TextView) bodyLinear.findViewById(R.id.zheng_text2);
        zengcard_view2 = bodyLinear.findViewById(R.id.zengcard_view2);
        zhengcard_text2 = (TextView) bodyLinear.findViewById(R.id.zhengcard_text2);
        product_vip2 = bodyLinear.findViewById(R.id.product_vip2);
        prodoctvip_text2 = (TextView) bodyLinear.findViewById(R.id.prodoctvip_text2);
        iv_next2 = bodyLinear.findViewById(R.id.iv_next2);

        // 第三个促销
        prodoct_l3 = bodyLinear.findViewById(R.id.prodoct_l3);
        prodoct_l3.setOnClickListener(this);
        iv_pone3 = bodyLinear.findViewById(R.id.iv_pone3);
        prodoct_tag3 = (TextView) bodyLinear.findViewById(R.id.prodoct_tag3);
        prodoct_text3 = (TextView) bodyLinear.findViewById(R.id.prodoct_text3);
        remainTime_hotp3 = (CustomDigitalClock) bodyLinear
                .findViewById(R.id.remainTime_hot3);
        zeng_view3 = bodyLinear.findViewById(R.id.zeng_view3);
        zheng_text3 = (TextView) bodyLinear.findViewById(R.id.zheng_text3);
        zengcard_view3 = bodyLinear.findViewById(R.id.zengcard_view3);
        zhengcard_text3 = (TextView) bodyLinear.findViewById(R.id.zhengcard_text3);
        product_vip3 = bodyLinear.findViewById(R.id.product_vip3);
        prodoctvip_text3 = (TextView) bodyLinear.findViewById(R.id.prodoctvip_text3);

        iv_next3 = bodyLinear.findViewById(R.id.iv_next3);
        iv_nextss = bodyLinear.findViewById(R.id.iv_nextss);
    }

    /**
     * Requests the product detail for product_id; it is called on first load, on colour switch and
     * five seconds after a promotion clock ends.
     */
    @Override
    public void requestNetData() {
        mRequestTask = new ActivityResponseHandler(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("productid", product_id);
        DebugLog.debug("productDetail map = " + map);
        mRequestTask.request(ApiClient.TYPE_GET, 106001, map);
    }

    /**
     * Sends the card id as cardid; the ReceiveCouponBean branch of inflateContentViews shows the
     * message that comes back.
     */
    public void getConpons(String cardid) {
        ActivityResponseHandler handler = new ActivityResponseHandler(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardid", cardid);
        handler.request(ApiClient.TYPE_GET, 300008, map);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void inflateContentViews(Object obj) {
        super.inflateContentViews(obj);
        if (obj instanceof AddCarBean) {
            AddCarBean mAddCarBean = (AddCarBean) obj;
            // The server's total count is trimmed and shown as is, so the badge is made visible
            // here even for a value that changeCarNum would hide.
            String num = mAddCarBean.total_count.trim();
            ShopCarNumEntity.getInstance().setNum(num);
            changeCarNum();

            mCartNum.setVisibility(View.VISIBLE);
            mCartNum.setText(num);
            // Only the exact state "success" counts as success; any other state still updated the
            // badge above before the failure toast.
            if ("success".equals(mAddCarBean.state)) {
                ToastUtil.showToast(getApplication(), "添加成功", 1000);
            } else {
                ToastUtil.showToast(getApplication(), "添加失败", 1000);
            }
        } else if (obj instanceof CommentListBean) { //评论列表
            inflateContentViewsForComment((CommentListBean) obj);
        } else if (obj instanceof AddFavoriteBean) { //收藏成功
            // Favourite add and remove both repaint all four favourite icons so the overlay, both
            // header bars and the bottom tab stay in sync.
            ToastUtil.showToast(getApplication(), "添加收藏成功", 1000);
            comment_top_favorite.setBackgroundResource(R.drawable.collection_select);
            iv_collection.setBackgroundResource(R.drawable.collection_transparent_select);
            iv_collection2.setBackgroundResource(R.drawable.collection_select);
            textNext.setBackgroundResource(R.drawable.collection_select);
            isNeedRefresh = true;
        } else if (obj instanceof DelFavoriteBean) { //取消收藏成功
            ToastUtil.showToast(getApplication(), "取消收藏成功", 1000);
            comment_top_favorite.setBackgroundResource(R.drawable.collection_normal);
            iv_collection.setBackgroundResource(R.drawable.collection_transparent_normal);
            iv_collection2.setBackgroundResource(R.drawable.collection_normal);
            textNext.setBackgroundResource(R.drawable.collection_normal);
            isNeedRefresh = true;
        } else if (obj instanceof CommodityDetailBean) {
            // Caches the sub-beans used by many other methods; the popup, share, history and
            // comment preview code all read these fields after this point.
            pdbBean = ((CommodityDetailBean) obj);
            mIsConnected = true;
            brandBean = pdbBean.getCommodity().getBrand();
            commentsBean = pdbBean.getCommodity().getComments();
            propertyBean = pdbBean.getCommodity().getProperty();
            promotionsBeansList = pdbBean.getCommodity().getPromotions();
            recommends = pdbBean.getCommodity().getRecommends();
            this.availableCoupons = pdbBean.applicableCoupons;
            bigimage = new ArrayList<String>();

            // Each new product resets the bottom pager to the introduction tab.
            tab_introduction.setTextColor(0xffff0000);
            tab_comment.setTextColor(0xff000000);
            mDetailvp.setCurrentItem(0);
            tab_m1.setVisibility(View.VISIBLE);
            tab_m2.setVisibility(View.GONE);
            DebugLog.debugTag("GA Debug - > > ",
                    "CNewProductDetails-----URL=" + ApiClient.apiBase + "/product?productid=" + product_id);
            AnalyticsTracker.track(this,
                    ApiClient.apiBase + "/product?productid=" + product_id,
                    propertyBean.getTitle(), "");
            // Cleared first so a reload for a product without marks does not keep the seckill
            // behaviour of the previous product.
            isMarking = false;
            if (propertyBean.getCommodityMark().getMarks() != null) {
                if (propertyBean.getCommodityMark().getMarks().size() > 0) {
                    marking_view.setVisibility(View.VISIBLE);

                    ImageUtils.loadImage(this,
                            this.propertyBean.getCommodityMark().getMarks()
                                    .get(0).getCommodityMarkPic(),
                            iv_bg_marking);

                    tv_marking_text.setText(this.propertyBean.getCommodityMark()
                            .getMarks().get(0).getAnnMarkText().trim());
                    isMarking = true;
                } else {
                    marking_view.setVisibility(View.GONE);
                }
            }

            if (pdbBean != null) {
                // Overrides the badge with the cart count from the reply unless it is empty or
                // "0".
                if (!TextUtils.isEmpty(pdbBean.getCarNum())
                        & !"0".equals(pdbBean.getCarNum())) {
                    mCartNum.setText(pdbBean.getCarNum());
                }

            }
            // Must run before bigimage is replaced, since it only needs propertyBean; the
            // description fragment gets the split lines here.
            setdateilvpdata();
            bigimage = pdbBean.getCommodity().getProperty().getBigimage();
            if (bigimage != null && bigimage.size() > 0) {
                initpagedata();
            }
            // An empty isfavorite value leaves the icons and isCanAddFavourite as they were;
            // otherwise "true" selects all icons and anything else clears them.
            if (!TextUtils.isEmpty(propertyBean.getIsfavorite())) {
                if (propertyBean.getIsfavorite().equals("true")) {
                    textNext.setBackgroundResource(R.drawable.collection_select);
                    comment_top_favorite.setBackgroundResource(R.drawable.collection_select);
                    iv_collection.setBackgroundResource(R.drawable.collection_transparent_select);
                    iv_collection2.setBackgroundResource(R.drawable.collection_select);
                    isCanAddFavourite = true;
                } else {
                    textNext.setBackgroundResource(R.drawable.collection_normal);
                    comment_top_favorite.setBackgroundResource(R.drawable.collection_normal);
                    iv_collection.setBackgroundResource(R.drawable.collection_transparent_normal);
                    iv_collection2.setBackgroundResource(R.drawable.collection_normal);
                    isCanAddFavourite = false;
                }
            }

            setCouponsItemView();

            // Picks the colour marked as default for the colour row; if several are marked, the
            // last one wins.
            if (propertyBean.getOther_color() != null
                    && propertyBean.getOther_color().size() > 0) {
                for (int i = 0; i < propertyBean.getOther_color().size(); i++) {
                    if (propertyBean.getOther_color()
                            .get(i).getIsdefault()) {
                        isdefulval = propertyBean.getOther_color()
                                .get(i).getName();
                        product_detail_tv_color.setText(isdefulval);
                    }
                }
            }
            if (recommends != null && recommends.size() > 0) {
                initrecommendspagedata();
            }
            // Status "7" shows the sold-out text and status "1" the off-shelf text. Both grey out
            // and disable the two footer buttons; any other status restores the selectors.
            if ("7".equals(propertyBean.getCommodityStatus())) {
                productDetailEnded.setVisibility(View.VISIBLE);
                productDetailEnded_tv.setText("已售罄");
                buyNow.setEnabled(false);
                addCar.setEnabled(false);
                buyNow.setTextColor(Color.parseColor("#ffffff"));
                addCar.setTextColor(Color.parseColor("#ffffff"));
                buyNow.setBackgroundColor(Color.parseColor("#cccccc"));
                addCar.setBackgroundColor(Color.parseColor("#cccccc"));
                isSellOut = true;
            } else {
                if ("1".equals(propertyBean.getCommodityStatus())) {
                    productDetailEnded.setVisibility(View.VISIBLE);
                    productDetailEnded_tv.setText("已下架");
                    buyNow.setEnabled(false);
                    addCar.setEnabled(false);
                    buyNow.setTextColor(Color.parseColor("#ffffff"));
                    addCar.setTextColor(Color.parseColor("#ffffff"));
                    buyNow.setBackgroundColor(Color.parseColor("#cccccc"));
                    addCar.setBackgroundColor(Color.parseColor("#cccccc"));
                    isSellOut = true;
                } else {
                    productDetailEnded.setVisibility(View.GONE);
                    buyNow.setEnabled(true);
                    addCar.setEnabled(true);
                    buyNow.setTextColor(Color.parseColor("#ffffff"));
                    addCar.setTextColor(Color.parseColor("#ffffff"));
                    buyNow.setBackgroundResource(R.drawable.bay_now_selector);
                    addCar.setBackgroundResource(R.drawable.add_car_selector);
                    DebugLog.info("ws", "正常----------------------");
                    isSellOut = false;
                }
            }
            if (!TextUtils.isEmpty(propertyBean.getKoreaLogoURL())) {
                iv_seoulgo.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this,
                        propertyBean.getKoreaLogoURL(), iv_seoulgo);
            } else {
                iv_seoulgo.setVisibility(View.GONE);
            }

            iv_Commodityname.setText(propertyBean.getTitle());

            if (!TextUtils.isEmpty(propertyBean.getSellingPoint())) {
                ll_sellingpoint.setVisibility(View.VISIBLE);
                iv_Sellingpoint.setText(propertyBean.getSellingPoint());
            } else {
                ll_sellingpoint.setVisibility(View.GONE);
            }

            // With a plus offer, the struck-through original price is replaced by the plus price
            // row; without one, price1 is shown struck through. In both cases price2 is the main
            // price.
            if (propertyBean.havePlusActive) {
                tv_ProductPrice_original.setVisibility(View.GONE);
                layout_plusvip.setVisibility(View.VISIBLE);
                tv_pluspricevip.setText("¥"
                        + propertyBean.price4.value);
                ll_plusitemvip.setVisibility(View.VISIBLE);
            } else {
                tv_ProductPrice_original.setVisibility(View.VISIBLE);
                layout_plusvip.setVisibility(View.GONE);
                // 文字中间横线
                tv_ProductPrice_original.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                tv_ProductPrice_original.setText("¥"
                        + propertyBean.getPrice1().getValue());
                ll_plusitemvip.setVisibility(View.GONE);
            }
            tv_ProductPrice.setText("¥"
                    + propertyBean.getPrice2().getValue());
            if (!TextUtils.isEmpty(propertyBean.getIsSupport())) {
                is_Coupon.setText(propertyBean.getIsSupport());
            }

            // A count of "0" hides the preview and disables the comment row; otherwise only the
            // first comment in the list is previewed.
            if ("0".equals(commentsBean.getCommentcount())) {
                evaluate_body_view.setVisibility(View.GONE);
                tv_evaluate_num.setText("( 暂无评价  )");
                evaluate_view.setEnabled(false);

                product_detail_ivisshow.setVisibility(View.GONE);
            } else {
                product_detail_ivisshow.setVisibility(View.VISIBLE);
                tv_evaluate_num.setText("( "
                        + commentsBean.getCommentcount() + " )");

                if (commentsBean.getCommentList() != null
                        && commentsBean.getCommentList().size() > 0) {

                    if (commentsBean.getCommentList().get(0).getPicList() != null
                            && commentsBean.getCommentList().get(0)
                            .getPicList().size() > 0) {
                        ll_saidan_view.setVisibility(View.VISIBLE);
                        ll_saidan_view.removeAllViews();
                        // One square thumbnail per picture of the first comment, sized by width
                        // and marginLeft from initviews; the row is cleared first so reloads do
                        // not stack images.
                        for (int i = 0; i < commentsBean.getCommentList()
                                .get(0).getPicList().size(); i++) {
                            ImageView iv_saidan = new ImageView(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    (int) width, (int) width);
                            params.leftMargin = (int) marginLeft;
                            iv_saidan.setLayoutParams(params);
                            iv_saidan
                                    .setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_saidan
                                    .setBackgroundResource(R.drawable.comment_pic_bg);
                            iv_saidan.setPadding(2, 2, 2, 2);
                            ImageUtils.loadImageWithPlaceholder(this, commentsBean
                                            .getCommentList().get(0).getPicList()
                                            .get(i).getSmallPicUrl(), false, iv_saidan,
                                    R.drawable.comment_pic_bg,
                                    R.drawable.comment_pic_bg);
                            ll_saidan_view.addView(iv_saidan);
                        }
                    } else {
                        ll_saidan_view.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(commentsBean.getCommentList()
                            .get(0).getScore())) {
                        // Scores are on a 0–10 scale and the bar shows half, so a score of "8"
                        // gives 4 stars and "7" gives 3.5.
                        float comment_score = Integer.parseInt(commentsBean
                                .getCommentList().get(0).getScore());
                        commentAllRatingbars.setRating(comment_score / 2);
                    }
                    if (!TextUtils.isEmpty(commentsBean.getCommentList()
                            .get(0).getName())) {
                        comment_user.setText(commentsBean.getCommentList()
                                .get(0).getName());
                    }
                    if (!TextUtils.isEmpty(commentsBean.getCommentList()
                            .get(0).getComment())) {
                        comment_content.setText(commentsBean
                                .getCommentList().get(0).getComment());
                    }
                    if (!TextUtils.isEmpty(commentsBean.getCommentList()
                            .get(0).getCommenttime())) {
                        comment_time.setText(commentsBean.getCommentList()
                                .get(0).getCommenttime());
                    }
                    if (!TextUtils.isEmpty(commentsBean.getCommentList()
                            .get(0).getProductsize())) {
                        comment_size.setText("尺码:"
                                + commentsBean.getCommentList().get(0)
                                .getProductsize());
                    }
                    if (!TextUtils.isEmpty(commentsBean.getCommentList()
                            .get(0).getProductcolor())) {
                        comment_color.setText("颜色:"
                                + commentsBean.getCommentList().get(0)
                                .getProductcolor());
                    }
                }
            }

            //促销，赠品，优惠券
            if (promotionsBeansList != null
                    && promotionsBeansList.size() > 0) {
                product_view.setVisibility(View.VISIBLE);
                // promotionBindView runs setSeckillView first so seklesnum is set before the slots
                // are filled.
                promotionBindView();
            } else {
                product_view.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(brandBean.getBrand_pic())) {
                ImageUtils.loadImage(this, brandBean.getBrand_pic(),
                        iv_product_brandlogo);
            }
            // Saves this product to the browsing history off the main thread.
            setHistoryBrowse(propertyBean);

            tv_brand_name.setText(brandBean.getBrand_name());
            tv_merchant_type.setText(brandBean.getMerchant());
            // Passes true so the popup re-parses the colour and size lists of the newly loaded
            // product.
            updataColorSizeWindow(pdbBean, true);
        } else if (obj instanceof ProductShareBean) {          //分享
            ProductShareBean shareBean = (ProductShareBean) obj;
            // Share content arrives after getShareContent; shareType picked in the dialog decides
            // the target platform.
            ShareUtils.shareProduct(this, shareType, shareBean, umShareListener);
        } else if (obj instanceof ReceiveCouponBean) {         //领券
            // Sets the static flag on AMyZentaVioFragment after a coupon is received, then shows
            // the server message.
            AMyZentaVioFragment.isUpdata = true;
            ReceiveCouponBean bean = (ReceiveCouponBean) obj;
            ToastUtil.showToast(getApplication(), bean.msg, 1000);
        }
    }

    /**
     * Only saves when id, title, both prices and colour picture are all non-empty; otherwise
     * nothing is written. price1 is stored as saledPrice and price2 as marketPrice.
     */
    private void setHistoryBrowse(PropertyBean propertyBean) {
        HistoryBean bean = new HistoryBean();

        if (!TextUtils.isEmpty(propertyBean.getId())
                && !TextUtils.isEmpty(propertyBean.getTitle())
                && !TextUtils.isEmpty(propertyBean.getPrice1().getValue())
                && !TextUtils.isEmpty(propertyBean.getPrice2().getValue())
                && !TextUtils.isEmpty(propertyBean.getColor_pic())) {
            bean.id = propertyBean.getId();
            bean.name = propertyBean.getTitle();
            bean.saledPrice = propertyBean.getPrice1().getValue();
            bean.marketPrice = propertyBean.getPrice2().getValue();
            bean.url = propertyBean.getColor_pic();
            // The repository write runs on a plain thread, and any exception is logged rather than
            // thrown, so a failed history write never affects the page.
            new Thread() {
                @Override
                public void run() {
                    try {
                        HistoryRepository.getInstance(CNewProductDetails.this)
                                .add(bean);
                    } catch (Exception e) {
                        DebugLog.info("Exception---", "连接数据库出错"
                                + e.toString());
                    }
                }
            }.start();
        }
    }

    /**
     * When checkPermission returns true, a file permission request is made and the dialog is not
     * shown; the user has to tap share again afterwards.
     */
    private void getShare() {
        if (checkPermission()) {
            requestPermissionFile();
            return;
        }
        ShareDialogUtils.getInstance(this).showShareDialog(CNewProductDetails.this, new ShareDialogUtils.ShareResultListener() {
            @SuppressLint("NewApi")
            @Override
            public void result(int typeId) {
                shareType = typeId;
                // Type 5 builds a share image in SaveProductLongImageSActivity from local data;
                // every other type asks the server for share content first.
                if (shareType == 5) { // 生成分享图片
                    Intent shareImage = new Intent(CNewProductDetails.this, SaveProductLongImageSActivity.class);
                    shareImage.putExtra("commodityNo", pdbBean.getCommodity().getProperty().getId());
                    shareImage.putExtra("PriceValue", pdbBean.getCommodity().getProperty().getPrice2().getValue());
                    shareImage.putExtra("qrcode", pdbBean.getCommodity().getProperty().qrcode);

                    shareImage.putExtra("titile_text", propertyBean.getTitle());
                    shareImage.putExtra("havePlusActive", propertyBean.havePlusActive);
                    shareImage.putExtra("Price4Value", pdbBean.getCommodity().getProperty().price4.value);
                    shareImage.putExtra("Price1Value", pdbBean.getCommodity().getProperty().getPrice1().getValue());
                    int coupons = 0, giftInfoList = 0;
                    boolean Is4Mobile = false;
                    // Each flag becomes set if any promotion has coupons, gifts or the "1" mobile
                    // flag. For example, gifts only in the second of two promotions still give
                    // giftInfoList = 1.
                    for (int i = 0; pdbBean.getCommodity().getPromotions() != null && i < pdbBean.getCommodity().getPromotions().size(); i++) {
                        CommodityBean.PromotionsBean promotionsBean = pdbBean.getCommodity().getPromotions().get(i);
                        if (promotionsBean.getCoupons().size() > 0) {
                            coupons = 1;
                        }
                        if (promotionsBean.getGiftInfoList().size() > 0) {
                            giftInfoList = 1;
                        }
                        if ("1".equals(promotionsBean.getIs4Mobile())) {
                            Is4Mobile = true;
                        }
                    }
                    shareImage.putExtra("coupons", coupons);
                    shareImage.putExtra("giftInfoList", giftInfoList);
                    shareImage.putExtra("Is4Mobile", Is4Mobile);

                    // Up to three banner images are passed; with only one or two, the missing
                    // extras are simply absent.
                    if (bigimage != null && bigimage.size() > 0) {
                        int siz = bigimage.size();
                        if (siz >= 3) {
                            shareImage.putExtra("produc_imge1", bigimage.get(0));
                            shareImage.putExtra("produc_imge2", bigimage.get(1));
                            shareImage.putExtra("produc_imge3", bigimage.get(2));
                        }else if(siz==2){
                            shareImage.putExtra("produc_imge1", bigimage.get(0));
                            shareImage.putExtra("produc_imge2", bigimage.get(1));
                        }else if(siz==1){
                            shareImage.putExtra("produc_imge1", bigimage.get(0));
                        }
                    }
                    startActivity(shareImage);
                } else {
                    getShareContent();
                }
            }
        }, 0);
    }

    /**
     * The ProductShareBean branch of inflateContentViews handles the reply, using the shareType
     * stored by the dialog.
     */
    public void getShareContent() {
        mRequestTask = new ActivityResponseHandler(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("productid", product_id);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCTSHARE, map);
    }

    /**
     * Hides the standard title and info bars, shows the menu bar and body, and reads product_id
     * from the intent plus the commodity code from ViewPathUtils.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasMenuBar = true;
        mShowBody = true;
        mIsTop = false;
        launchIntent = getIntent();
        product_id = (launchIntent.getStringExtra("product_id"));
        ref_productId = ViewPathUtils.getCommodityCode();

        mContext = this;

    }

    /**
     * Clears the tracking codes and cancels the seckill timer so it stops ticking after the screen
     * is gone. It then drops references to lists, fragments and popups; all of this is wrapped so
     * a failure is only logged and super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            nodeCode = "";
            viewPath = "";
            commodityCode = "";
            if (mDetailTimer != null) {//销毁计时器
                DebugLog.info("ws", "onDestroy销毁");
                mDetailTimer.cancel();
                mDetailTimer = null;
            }
            recommendpage1 = null;
            recommendpage2 = null;
            bigimage = null;
            promotionsBeansList = null;
            mFragmentsList = null;
            mDateilPages = null;
            recommends = null;
            mMetiStirngs = null;
            commodityDetailPageFragment = null;
            mPopupWindow = null;
            colorPopupWindow = null;
            pullToRefreshListView = null;
            mCommentList = null;
            commentAdapter = null;
            colorSizePopupWindow = null;
            // Records the values just cleared above, so the saved topic info is three empty
            // strings.
            ViewPathUtils.saveTopicInfo(nodeCode, viewPath, commodityCode);
        } catch (Exception e) {
            DebugLog.error("单品页====销毁对象异常" + e.toString());
        }
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which completes the share flows started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the promotion popup first, then the comment overlay, and only then leaves,
     * returning isNeedRefresh as result code 1 if a favourite changed.
     */
    @Override
    public void onBackPressed() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            setPopupWindowBg(false);
        } else if (commentLayout.getVisibility() == View.VISIBLE) {
            hideCommentAnimation();
        } else {
            if (isNeedRefresh) {
                Intent intent = new Intent();
                intent.putExtra("isNeedRefresh", isNeedRefresh);
                setResult(1, intent);
                finish();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The footer buttons open the same colour/size popup in different modes: 3 for
            // add-to-cart, 2 for buy-now, and 1 for the colour row below. Nothing happens before
            // the detail has loaded.
            case R.id.tv_input_shopcar:
                if (pdbBean != null) {
                    updataColorSizeWindow(pdbBean, false);
                    colorSizePopupWindow.show(findViewById(R.id.mainFrame), 3);
                }
                break;
            case R.id.tv_buy_now:
                if (pdbBean != null) {
                    updataColorSizeWindow(pdbBean, false);
                    colorSizePopupWindow.show(findViewById(R.id.mainFrame), 2);
                }
                break;
            // Scrolls both containers to the origin and snaps to the top page; isTitileShow makes
            // onSnapedCompleted show the transparent header bar.
            case R.id.dteil_top_icon:
                isTitileShow = true;
                bodyLinear.scrollTo(0, 0);
                topPage.scrollView.scrollTo(0, 0);
                bodyLinear.snapToTop();
                bodyLinear.postInvalidate();
                break;
            case R.id.dteil_footprint_icon:
                startActivity(new Intent(mContext, CHistoryActivity.class));
                break;

            case R.id.product_detail_ll_brand://品牌
                if (pdbBean != null) {
                    Intent intent = new Intent(mContext, CBrandActivity.class);
                    intent.putExtra("Brand_englishName",
                            brandBean.getBrand_englishName());
                    startActivity(intent);
                }
                break;
            case R.id.tab_introduction:
                tab_introduction.setTextColor(0xffff0000);
                tab_comment.setTextColor(0xff000000);
                mDetailvp.setCurrentItem(0);
                tab_m1.setVisibility(View.VISIBLE);
                tab_m2.setVisibility(View.GONE);
                break;
            case R.id.tab_comment:
                tab_comment.setTextColor(0xffff0000);
                tab_introduction.setTextColor(0xff000000);
                mDetailvp.setCurrentItem(1);
                tab_m2.setVisibility(View.VISIBLE);
                tab_m1.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
            case R.id.iv_back2:
                onBackPressed();
                break;
            case R.id.iv_top_share2:
            case R.id.comment_top_share:
            case R.id.iv_top_transparentshare:
            case R.id.shareBtn:
                getShare();
                break;
            case R.id.iv_collection:
            case R.id.comment_top_favorite:
            case R.id.textNext:
            case R.id.iv_collection2:
                getColleTion();
                break;
            case R.id.textBack:
                onBackPressed();
                break;
            case R.id.prodoct_l1:
            case R.id.prodoct_l2:
            case R.id.prodoct_l3:
                // With more than one promotion, or a single one with gifts or coupons, the list
                // popup opens; a single plain promotion goes straight to showPop(false), which may
                // open the product list.
                if (promotionsBeansList != null) {
                    if (promotionsBeansList.size() > 1) {
                        showPop(true, promotionsBeansList);
                    } else {
                        CommodityBean.PromotionsBean promotData = promotionsBeansList.get(0);
                        if ((promotData.getGiftInfoList() != null && promotData.getGiftInfoList().size() > 0) ||
                                (promotData.getCoupons() != null && promotData.getCoupons().size() > 0)) {
                            showPop(true, promotionsBeansList);
                        } else {
                            showPop(false, promotionsBeansList);
                        }
                    }
                }
                break;
            case R.id.product_detail_ll_color://颜色
                if (pdbBean != null) {
                    updataColorSizeWindow(pdbBean, true);
                    colorSizePopupWindow.show(findViewById(R.id.mainFrame), 1);
                }
                break;
            case R.id.comment_top_back:
                if (commentLayout.getVisibility() == View.VISIBLE) {
                    hideCommentAnimation();
                }
                break;
            case R.id.product_detail_ll_evaluate:           //点击评论
            case R.id.product_detail_ll_evaluatenumbody:
                // Comments are requested only the first time (listBean is null); later taps just
                // show the overlay with the cached list.
                String mProductId = ref_productId;
                if (mProductId != null && !mProductId.equals("")) {
                    ViewPathUtils.saveTopicInfo("C_PL_NULL", ViewPathUtils.getViewPath() + "+C_PL_NULL", product_id);
                }
                if (listBean == null) {
                    isShowAllComment = true;
                    page = 1;
                    requestComment(1);
                }
                if (commentLayout.getVisibility() == View.GONE) {
                    showCommentAnimation();
                }
                break;

            case R.id.iv_car: {
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                intent.putExtra("isGoBack", true);
                startActivity(intent);
                break;
            }

            case R.id.ll_likeshop: {
                Intent intent = new Intent(mContext, CProductRecommendActivity.class);
                intent.putExtra("product_id", product_id);
                startActivity(intent);
                break;
            }

            // Reuses the promotion popup window, retitled and given the coupon list adapter.
            case R.id.coupon_layout:
                DebugLog.info("ws", "领卷条目");
                mTitile.setText("领优惠券");
                coupons_line.setVisibility(View.VISIBLE);
                initPromotionwinData2();
                mPopupWindow.showAtLocation(promotion_window_view,
                        Gravity.BOTTOM, 0, 0);
                setPopupWindowBg(true);
                break;
            case R.id.ll_plusitemvip:   //跳转plus会员
                DebugLog.info("ws", "跳转plus会员");
                Intent mPlusIntent = new Intent();
                // Without a user-centre URL the tap is only tracked. Without login, needToLogin
                // redirects, so the track call has to run before each early return since the one
                // at the end is skipped.
                if (pdbBean != null
                        && !TextUtils.isEmpty(pdbBean.userCenter)) {
                    mPlusIntent.putExtra("topicurl", pdbBean.userCenter);
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPlusIntent.putExtra("from", 2);
                if (needToLogin(mPlusIntent, "191112", "")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity("191112", 0, mPlusIntent);
                break;
            case R.id.rel_wechat_customer:
                if (propertyBean == null) {
                    break;
                }
                Intent intentcon = new Intent(mContext, CContactCustomerActivity.class);
                StringBuilder productdata = new StringBuilder();
                // Joins id, title, price2 and the first big image with commas, or an empty last
                // field when there are no images, e.g. "123,Shirt,99,http…".
                productdata
                        .append(propertyBean.getId())
                        .append(",")
                        .append(propertyBean.getTitle())
                        .append(",")
                        .append(propertyBean.getPrice2().getValue())
                        .append(",")
                        .append(
                                propertyBean.getBigimage() != null
                                        && propertyBean.getBigimage().size() > 0 ? propertyBean
                                        .getBigimage().get(0) : "");
                intentcon.putExtra("productdata", productdata.toString());
                startActivity(intentcon);
                break;
            default:
                break;
        }
        // Every click that reaches the end of the switch is reported to the auto-track helper
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Fills three fixed slots from the promotion list; slots past the list size are hidden by
     * setPromotionItem.
     */
    private void promotionBindView() {
        setSeckillView();
        setPromotionItem(0, promotionsBeansList, prodoct_l1, iv_pone, prodoct_tag,
                prodoct_text, remainTime_hotp, zeng_view, zheng_text, iv_next, zengcard_view,
                zhengcard_text, product_vip, prodoctvip_text);

        setPromotionItem(1, promotionsBeansList, prodoct_l2, iv_pone2, prodoct_tag2,
                prodoct_text2, remainTime_hotp2, zeng_view2, zheng_text2, iv_next2,
                zengcard_view2, zhengcard_text2, product_vip2, prodoctvip_text2);

        setPromotionItem(2, promotionsBeansList, prodoct_l3, iv_pone3, prodoct_tag3,
                prodoct_text3, remainTime_hotp3, zeng_view3, zheng_text3, iv_next3,
                zengcard_view3, zhengcard_text3, product_vip3, prodoctvip_text3);
    }

    /**
     * Finds the promotion of type "21" and shows its countdown unless a mark is shown. For types
     * ["3","21"], i=0 hides the strip and i=1 shows it, leaving seklesnum = 1. For ["21","3"], i=0
     * sets seklesnum = 0 and i=1 changes nothing.
     */
    private void setSeckillView() {
        seklesnum = -1;
        if (promotionsBeansList.size() > 0) {
            for (int i = 0; i < promotionsBeansList.size(); i++) {
                if ("21".equals(promotionsBeansList.get(i).getType())) { //秒杀
                    if (!isMarking) {
                        rv_seckill.setVisibility(View.VISIBLE);
                        if ("1".equals(promotionsBeansList.get(i).getSecKillType())) {
                            // The "1" seckill type passes lefttime straight to the timer, while
                            // the other branch multiplies it by 1000 first.
                            if ((promotionsBeansList.get(i).getLefttime() != null) &&
                                    !"".equals(promotionsBeansList.get(i).getLefttime())) {
                                long hour = Long.parseLong(promotionsBeansList
                                        .get(i).getLefttime());
                                beingText = "距结束仅剩";
                                mDetailTimer = new SeckillCountDownTimer(hour, 1000, this);
                                mDetailTimer.start();
                            }
                        } else { //距开始
                            if ((promotionsBeansList.get(i).getLefttime() != null) &&
                                    !"".equals(promotionsBeansList.get(i).getLefttime())) {
                                beingText = "距开始仅剩";
                                long hour = Long.parseLong(promotionsBeansList
                                        .get(i).getLefttime());
                                mDetailTimer = new SeckillCountDownTimer(hour * 1000, 1000, this);
                                mDetailTimer.start();
                            }
                        }
                    } else {
                        rv_seckill.setVisibility(View.GONE);
                        if (mDetailTimer != null) {//销毁计时器
                            mDetailTimer.cancel();
                            mDetailTimer = null;
                        }
                    }
                    seklesnum = i;
                } else if (seklesnum == -1) {
                    rv_seckill.setVisibility(View.GONE);
                    if (mDetailTimer != null) {//销毁计时器
                        mDetailTimer.cancel();
                        mDetailTimer = null;
                    }
                }
            }
        } else {
            rv_seckill.setVisibility(View.GONE);
        }
    }

    private void setProduct1giftAndCouponView(CommodityBean.PromotionsBean promotionsBean,
                                              List<CommodityBean.PromotionsBean.GiftInfoListBean> giftInfoList,
                                              View giveView, TextView giveName,
                                              List<CommodityBean.PromotionsBean.CouponsBean> coupons,
                                              View giveCardView, TextView giveCardName) {
        if (giftInfoList != null && giftInfoList.size() > 0) {
            giveView.setVisibility(View.VISIBLE);
            giveName.setText(promotionsBean.getGiftShowName());
        } else {
            giveView.setVisibility(View.GONE);
        }
        if (coupons != null && coupons.size() > 0) {
            giveCardView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(promotionsBean.getCouponShowName())) {
                giveCardName.setText(promotionsBean.getCouponShowName());
            }
        } else {
            giveCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one promotion slot. index selects the promotion, the views belong to that slot, and
     * the shared seklesnum and isMarking flags decide whether the slot shows a countdown.
     */
    private void setPromotionItem(int index, List<CommodityBean.PromotionsBean> promotionsBeansList,
                                  View productPromotionView, View is4MobileTag, TextView promotionsTypeTag,
                                  TextView promotionsName, CustomDigitalClock remainTimeView,
                                  View giveView, TextView giveName,
                                  View nextView, View giveCardView, TextView giveCardName,
                                  View vipView, TextView vipName) {
        // Only fills the slot when the list is long enough: with two promotions, indexes 0 and 1
        // are filled and index 2 is hidden.
        if ((promotionsBeansList.size() - 1) >= index) {
            CommodityBean.PromotionsBean promotionsBean = promotionsBeansList.get(index);

            productPromotionView.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(promotionsBean.getIs4Mobile())) {
                is4MobileTag.setVisibility(View.VISIBLE);
            } else {
                is4MobileTag.setVisibility(View.GONE);
            }
            PromotionLabels.setPromotionTextCompact(promotionsTypeTag,promotionsBean.getType());

            // The seckill slot shows its own countdown only while a mark is shown; otherwise the
            // top strip carries the countdown and this slot is hidden, along with the whole
            // promotion block if it was the only promotion.
            if (seklesnum == index) { //秒杀
                if (isMarking) {
                    productPromotionView.setVisibility(View.VISIBLE);
                    long lefttime = Long.parseLong(promotionsBean.getLefttime());
                    if (lefttime > 0) {
                        remainTimeView.setVisibility(View.VISIBLE);
                        remainTimeView.setRemainingTime(lefttime);
                        remainTimeView.setClockListener(new CustomDigitalClock.ClockListener() {

                            @Override
                            public void remainFiveMinutes() {
                            }

                            @Override
                            public void timeEnd() {
                                // Five seconds after a clock ends the whole page reloads;
                                // remainTime_hotp is used only as the handler for the delayed
                                // post.
                                remainTime_hotp.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        requestNetData();
                                    }
                                }, 5000);
                            }
                        });
                    } else {
                        remainTimeView.setVisibility(View.GONE);
                    }
                } else {
                    if (promotionsBeansList.size() == 1) {
                        product_view.setVisibility(View.GONE);
                    } else {
                        product_view.setVisibility(View.VISIBLE);
                    }
                    productPromotionView.setVisibility(View.GONE);
                }
            } else {
                // Types "2" and "22" show a countdown instead of the tag text; a lefttime of 0 or
                // less hides the clock.
                if ("2".equals(promotionsBean.getType()) || "22".equals(promotionsBean.getType())) {
                    promotionsName.setVisibility(View.GONE);
                    long lefttime = Long.parseLong(promotionsBean.getLefttime());
                    if (lefttime > 0) {
                        remainTimeView.setVisibility(View.VISIBLE);
                        remainTimeView.setRemainingTime(lefttime);
                        remainTimeView.setClockListener(new CustomDigitalClock.ClockListener() {

                            @Override
                            public void remainFiveMinutes() {
                            }

                            @Override
                            public void timeEnd() {
                                remainTime_hotp.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        requestNetData();
                                    }
                                }, 5000);
                            }
                        });
                    } else {
                        remainTimeView.setVisibility(View.GONE);
                    }
                } else {
                    promotionsName.setVisibility(View.VISIBLE);
                    remainTimeView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(promotionsBean.getActivitytag())) {
                        //促销文字标签
                        promotionsName.setText(promotionsBean.getActivitytag());
                    } else {
                        promotionsName.setText("");
                    }
                }
            }

            if (promotionsBean.getGiftInfoList() != null
                    && promotionsBean.getGiftInfoList().size() > 0) {
                giveView.setVisibility(View.VISIBLE);
                giveName.setText(promotionsBean.getGiftShowName());
            } else {
                giveView.setVisibility(View.GONE);
            }
            if (promotionsBean.getCoupons() != null
                    && promotionsBean.getCoupons().size() > 0) {
                giveCardView.setVisibility(View.VISIBLE);
                giveCardName.setText(promotionsBean.getCouponShowName());
            } else {
                giveCardView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(promotionsBean.getName())) {
                vipView.setVisibility(View.GONE);
            } else {
                vipView.setVisibility(View.VISIBLE);
                vipName.setText(promotionsBean.getName());
            }
            // Only slot 0 decides its own arrow: shown for type "1" with promotion type "1", for
            // types 13, 11, 10 and 15, or when the promotion has coupons or gifts. Any later slot
            // hides the first arrow and shows the shared iv_nextss instead.
            if (index == 0) {
                iv_nextss.setVisibility(View.GONE);
                if ("1".equals(promotionsBean.getPromotionType())
                        && "1".equals(promotionsBean.getType())
                        || "13".equals(promotionsBean.getType())
                        || "11".equals(promotionsBean.getType())
                        || "10".equals(promotionsBean.getType())
                        || "15".equals(promotionsBean.getType())) {
                    nextView.setVisibility(View.VISIBLE);
                } else {
                    if ((promotionsBean.getCoupons() != null && promotionsBean.getCoupons().size() > 0) ||
                            (promotionsBean.getGiftInfoList() != null && promotionsBean.getGiftInfoList().size() > 0)) {
                        nextView.setVisibility(View.VISIBLE);
                    } else {
                        nextView.setVisibility(View.GONE);
                    }
                }
            } else {
                iv_next.setVisibility(View.GONE);
                iv_nextss.setVisibility(View.VISIBLE);

            }
        } else {
            productPromotionView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true after opening page 110000 with a copy of the intent plus page_id and noteCode,
     * when the user is not logged in; callers must stop when it returns true.
     */
    private boolean needToLogin(Intent intent, String pageId, String noteCode) {
        if (!UserEntityBean.getInstance().isValid()) {
            Intent intent2 = new Intent(intent);
            intent2.putExtra("page_id", pageId);
            intent2.putExtra("noteCode", noteCode);
            startActivity("110000", 0, intent2);
            return true;
        }
        return false;
    }

    /**
     * Sets purchase type 1, the sku and currency, and records the product code and a tracking id
     * per source (1, 2 or other). It opens page 107000 when logged in, or page 110000 with page_id
     * 107000 otherwise.
     */
    private void buyNow(Intent intent, int from) {
        intent.putExtra("type", 1);
        intent.putExtra("sku", getSkuStr());
        intent.putExtra("tradecurrency", pdbBean.getCommodity().getProperty().getTradecurrency()); //币种
        ViewPathUtils.cachedCommodityCode = product_id;
        DebugLog.debug("ViewPathUtils.cachedCommodityCode==" + ViewPathUtils.cachedCommodityCode);
        switch (from) {
            case 1:
                ViewPathUtils.saveTopicInfo("D_QJS_2", "", product_id);
                break;
            case 2:
                ViewPathUtils.saveTopicInfo("D_QJS_1", "", product_id);
                break;
            default:
                ViewPathUtils.saveTopicInfo("D_QJS", "", product_id);
                break;
        }
        if (UserEntityBean.getInstance().isValid()) {//已登陆
            startActivity("107000", 0, intent);
        } else {//未登陆
            intent.putExtra("page_id", "107000");
            startActivity("110000", 0, intent);
        }
        DebugLog.debug("购买商品  sku---" + getSkuStr());
    }

    /**
     * Example: size "123" with quantity "1" gives "123:1:0:99"; with addPriceSizeNo "456" it
     * becomes "123:1:0:99|456:1:0".
     */
    private String getSkuStr() {
        // 格式：sizeId:数量:0:99，有加价购商品时追加“|商品id:1:0”
        StringBuffer sb = new StringBuffer();
        sb.append(sizeValue);
        sb.append(":");
        sb.append(tmpNumber);
        sb.append(":");
        sb.append("0");
        sb.append(":");
        sb.append("99");
        if (addPriceSizeNo != null && !"".equals(addPriceSizeNo)) {
            sb.append("|");
            sb.append(addPriceSizeNo);
            sb.append(":");
            sb.append("1");
            sb.append(":");
            sb.append("0");
        }
        DebugLog.debug("sku == " + sb.toString());
        return sb.toString();
    }

    /**
     * Builds the full-screen popup shared by promotions and coupons; both close controls dismiss
     * it, fade out the dim background and clear the adapter's clock.
     */
    private void initPoWindwo() {
        promotion_window_view = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.promotion_dialog, null);
        mPopupWindow = new PopupWindow(promotion_window_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        promotionList = (ListView) promotion_window_view.findViewById(R.id.lv_prot);
        mTitile = (TextView) promotion_window_view.findViewById(R.id.titile_tv);
        View mpopcolr = promotion_window_view.findViewById(R.id.ll_popcolr);
        coupons_line = promotion_window_view.findViewById(R.id.coupons_line);
        mpopcolr.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mPopupWindow.dismiss();
                setPopupWindowBg(false);
                colsepoputime();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        promotionList.setOnItemClickListener(this);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popupwindow_bg));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style2);
        View iv_cols = promotion_window_view.findViewById(R.id.iv_cols);
        iv_cols.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mPopupWindow.dismiss();
                setPopupWindowBg(false);
                colsepoputime();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化促销弹窗列表
     */
    private void initPromotionwinData() {
        //初始化列表
        setPromotionEndtime();
        // setPromotionEndtime runs first so the list shows the remaining time of the live slot
        // clocks rather than the original lefttime; a fresh adapter is made on each open.
        mPromotionPopuAdapter = new PromotionPopuAdapter(this,
                promotionsBeansList);
        promotionList.setAdapter(mPromotionPopuAdapter);
        if (mPromotionPopuAdapter != null) {
            mPromotionPopuAdapter.setCloseListener(new PromotionPopuAdapter.PopupCloseListener() {
                @Override
                public void colsepopu() {
                    mPopupWindow.dismiss();
                    setPopupWindowBg(false);
                    colsepoputime();
                }
            });

        }
    }

    /**
     * Drops the holder's clock reference when the popup closes; a missing adapter or holder is
     * skipped.
     */
    private void colsepoputime() {
        if (mPromotionPopuAdapter != null) {
            PromotionPopuAdapter.ViewHolder holder = mPromotionPopuAdapter.holder;
            if (holder != null) {
                holder.remainTimeClock = null;
                DebugLog.info("ws", "弹框倒计时置空");
            }
        }
    }

    /**
     * Copies each live slot clock back into its promotion bean, guarded by list size for slots 2
     * and 3. A clock at 0 leaves the bean's lefttime unchanged.
     */
    private void setPromotionEndtime() {
        if (remainTime_hotp.remainingTime > 0) {
            promotionsBeansList.get(0).setLefttime(String.valueOf(remainTime_hotp.remainingTime));
        }
        if ((remainTime_hotp2.remainingTime > 0) && promotionsBeansList.size() > 1) {
            promotionsBeansList.get(1).setLefttime(String.valueOf(remainTime_hotp2.remainingTime));
        }
        if ((remainTime_hotp3.remainingTime > 0) && promotionsBeansList.size() > 2) {
            promotionsBeansList.get(2).setLefttime(String.valueOf(remainTime_hotp3.remainingTime));
        }
    }

    /**
     * Zero-length animation that keeps a fixed alpha after it ends, used by onScroll to fade the
     * header bar.
     */
    public AlphaAnimation setAnimation(float f) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(f, f);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    private void clearWebView(WebView webview, ViewGroup parent) {
        parent.removeAllViews();
        webview.clearHistory();
        webview.stopLoading();
        webview.removeAllViews();
        webview.destroy();
    }

    /**
     * Banner pager over bigimage; every page is a new view added to the container, and count
     * tracks the list size (0 once it is null).
     */
    private void initpagedata() {
        if (bigimage != null && bigimage.size() > 0) {
            mDteilViewPager.setAdapter(new PagerAdapter() {
                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public int getCount() {
                    return bigimage == null ? 0 : bigimage.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position,
                                        Object object) {
                    View detil_view = LayoutInflater.from(mContext).inflate(
                            R.layout.product_detail_item, null);
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container,
                                              final int position) {
                    View detil_view = LayoutInflater.from(mContext).inflate(
                            R.layout.product_detail_item, null);
                    final ImageView iv_item = (ImageView) detil_view
                            .findViewById(R.id.iv_item);
                    // The first image goes through the Activity-bound loader variant and the rest
                    // through the placeholder variant; both use the same placeholder and error
                    // image.
                    if (position == 0) {
                        ImageUtils.loadImageActivityPlaceholder(CNewProductDetails.this, bigimage
                                        .get(position), false, iv_item,
                                R.drawable.productdetailbig,
                                R.drawable.productdetailbig);
                    } else {
                        ImageUtils.loadImageWithPlaceholder(CNewProductDetails.this, bigimage
                                        .get(position), false, iv_item,
                                R.drawable.productdetailbig,
                                R.drawable.productdetailbig);
                    }

                    container.addView(detil_view);
                    detil_view.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(mContext, "1042");
                            Intent intent = new Intent(mContext, CTranslucentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("bigimage", (Serializable) bigimage);
                            // Index 0 is not sent, so the viewer gets bigimageindex only for later
                            // images.
                            if (mDteilViewPager != null && mDteilViewPager.getCurrentItem() > 0) {
                                intent.putExtra("bigimageindex", mDteilViewPager.getCurrentItem());
                            }
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    return detil_view;
                }
            });
            mDteilIndicator.setViewPager(mDteilViewPager);
        }
    }

    /**
     * Splits recommendations into pages of six: ten items give six on page one and four on page
     * two. The lists are cleared first so reloads do not duplicate entries.
     */
    private void initrecommendspagedata() {
        if (recommends != null) {
            if (recommendpage1 == null) {
                recommendpage1 = new ArrayList<RecommendsBean>();
            } else {
                recommendpage1.clear();
            }
            if (recommendpage2 == null) {
                recommendpage2 = new ArrayList<RecommendsBean>();
            } else {
                recommendpage2.clear();
            }
            for (int i = 0; i < recommends.size(); i++) {
                if (i < 6) {
                    recommendpage1.add(recommends.get(i));
                } else {
                    recommendpage2.add(recommends.get(i));
                }

            }
        }
        if (recommendpage1 != null && recommendpage1.size() > 0) {
            DebugLog.info("ws", recommendpage1.get(0).getName());
            recommendsPageFragment.recommends = recommendpage1;
            recommendsPageFragment.setgriddata();
        }
        if (recommendpage2 != null && recommendpage2.size() > 0) {
            recommendsPageFragment2.recommends = recommendpage2;
            recommendsPageFragment2.setgriddata();
        }
    }

    /**
     * Splits the multi-line description on "|" and trims each part, so "a | b|c" becomes
     * ["a","b","c"]. The description list's edge callback then sets bottomPage.atTop: 0 gives
     * false and 1 gives true.
     */
    private void setdateilvpdata() {
        String product_multidisc = propertyBean.getProduct_multidisc();
        if (!TextUtils.isEmpty(product_multidisc)) {
            String[] str = product_multidisc
                    .split("\\|");
            mMetiStirngs = new ArrayList<String>();
            for (int i = 0; i < str.length; i++) {
                mMetiStirngs.add(str[i].trim());
            }
            if (mMetiStirngs != null && mMetiStirngs.size() > 0) {
                mDescribeFragment.setListviewData(mMetiStirngs);
                if (mDescribeFragment.mListView != null) {
                    mDescribeFragment.mListView
                            .setScrollListener(new SrollListview.OnTouchScrollListener() {
                                @Override
                                public void onChang(int i) {
                                    DebugLog.info("ws", "lv回调》》》》》》》" + i);
                                    if (i == 0) {
                                        bottomPage.atTop = false;
                                        dePageTag = 0;
                                    } else if (i == 1) {
                                        bottomPage.atTop = true;
                                        dePageTag = 1;
                                    }
                                }
                            });
                }
            }
        }
    }

    private void initPromotionwinData2() {
        CouponsListAdapter adapter = new CouponsListAdapter(mContext, availableCoupons,0);
        promotionList.setAdapter(adapter);
    }

    /**
     * Shows up to three coupon tags in list order. If two or more of those shown have no
     * threshold, the third tag is hidden, e.g. conditions "0","0","50" show two tags.
     */
    private void setCouponsItemView() {
        if (!(availableCoupons != null && availableCoupons.size() > 0)) {
            coupon_layout.setVisibility(View.GONE);
        } else {
            coupon_layout.setVisibility(View.VISIBLE);
            int sum = this.availableCoupons.size();
            if (sum == 1) {
                coupon_tag.setVisibility(View.VISIBLE);
                coupon_tag2.setVisibility(View.GONE);
                coupon_tag3.setVisibility(View.GONE);
            } else if (sum == 2) {
                coupon_tag.setVisibility(View.VISIBLE);
                coupon_tag2.setVisibility(View.VISIBLE);
                coupon_tag3.setVisibility(View.GONE);
            } else if (sum >= 3) {
                coupon_tag.setVisibility(View.VISIBLE);
                coupon_tag2.setVisibility(View.VISIBLE);
                coupon_tag3.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < sum; i++) {
                AvailableCoupons data = this.availableCoupons.get(i);
                if (i == 0) {
                    setpromotiontext(coupon_tag, data);
                } else if (i == 1) {
                    setpromotiontext(coupon_tag2, data);
                } else if (i == 2) {
                    setpromotiontext(coupon_tag3, data);
                }
            }
            // The counter is reset only here, when two or more are counted; a count of 1 stays for
            // the next call.
            if (noThresholdCouponsSum >= 2) {
                coupon_tag3.setVisibility(View.GONE);
                noThresholdCouponsSum = 0;
            }
        }
    }

    /**
     * Condition "0" means no spending threshold and increments noThresholdCouponsSum; otherwise
     * the text reads as spend-condition-get-denomination off.
     */
    public void setpromotiontext(TextView textView, AvailableCoupons mData) {
        if ("0".equals(mData.condition)) {
            noThresholdCouponsSum += 1;
            textView.setText(mData.denomination + "元无金额门槛");
        } else {
            textView.setText("满" + mData.condition + "减" + mData.denomination);
        }

    }

    /**
     * Shows the dim layer behind popups with its animation, or clears the animation and hides it.
     */
    private void setPopupWindowBg(boolean b) {
        View popupWindowBg = findViewById(R.id.popupWindowBg);
        if (b) {
            popupWindowBg.setVisibility(View.VISIBLE);
            popupWindowBg.startAnimation(AnimationUtils.loadAnimation(
                    mContext, R.anim.main_animation));
        } else {
            popupWindowBg.clearAnimation();
            popupWindowBg.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新颜色尺码弹窗
     *
     * @param forceRefreshLists 是否重新设置颜色和尺码列表
     */
    private void updataColorSizeWindow(CommodityDetailBean commodityBean, boolean forceRefreshLists) {
        // Refreshes picture, prices and default colour from propertyBean every time.
        // forceRefreshLists re-parses the colour and size lists via a Gson round trip; the footer
        // buttons pass false so the previous picks stay.
        ColorSizePopupWindows.SelectionData selection = colorSizePopupWindow.selectionData;
        selection.imageUrl = propertyBean.getColor_pic();
        selection.price = propertyBean.getPrice2().getValue();
        selection.plusPrice = propertyBean.price4.value;
        if (isdefulval != null) {
            selection.colorName = isdefulval;
        }

        if (commodityBean != null) {
            selection.buttonsDisabled = isSellOut;
        }

        if (forceRefreshLists) {
            selection.parseColors(new Gson().toJson(commodityBean.getCommodity().getProperty().getOther_color()));
            selection.parseSizes(new Gson().toJson(commodityBean.getCommodity().getProperty().getSize()));
        }

        colorSizePopupWindow.setSelectionData(selection);
    }

    /**
     * isShow opens the promotion list popup. Otherwise, for a single promotion of type "1" with
     * promotion type "1", or types 13, 11, 10 or 15, it opens the product list for that activity
     * id; any other type does nothing.
     */
    void showPop(boolean isShow, List<CommodityBean.PromotionsBean> promotionsBeansList2) {
        if (isShow) {
            initPromotionwinData();
            mTitile.setText("促销");
            mPopupWindow.showAtLocation(promotion_window_view, Gravity.BOTTOM, 0, 0);
            setPopupWindowBg(true);
        } else {
            CommodityBean.PromotionsBean promotData = promotionsBeansList2.get(0);
            String reType = promotData.getType();
            if ("1".equals(promotData.getPromotionType()) && "1".equals(reType)
                    || "13".equals(reType)
                    || "11".equals(reType)
                    || "10".equals(reType)
                    || "15".equals(reType)) {
                Intent intent = new Intent(mContext, CProductListActivity.class);
                intent.putExtra("active_id", promotData.getId());
                intent.putExtra("active_type", promotData.getType());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Requests one page of all comments for product_id; the CommentListBean branch of
     * inflateContentViews receives it.
     */
    private void requestComment(int pageNo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productid", product_id);
        map.put("page", "" + pageNo);
        map.put("per_page", per_page);
        new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMMENT, map);
    }

    /**
     * Load-more handler: it advances the counter of the list on screen and requests that page.
     */
    private void requestCommentPageData() {
        if (isShowAllComment) {
            page++;
            requestComment(page);
        } else {
            shinePage++;
            requestCommentShine(shinePage);
        }
    }


    /**
     * Same paging request as requestComment, but under a different command id for the
     * photo-comment list.
     */
    private void requestCommentShine(int pageNo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productid", product_id);
        map.put("page", "" + pageNo);
        map.put("per_page", per_page);
        new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, 201505, map);
    }


    /**
     * Page 1 replaces the cached list and rebuilds the adapter; later pages are appended and
     * scrolled by 100dp over one second. The page counter is then taken from the reply's
     * currentpage when present.
     */
    private void inflateContentViewsForComment(CommentListBean bean) {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        this.bean = bean;
        if (isShowAllComment) { //全部评论
            if (page == 1) {
                listBean = bean;
                setCommentAdapter(bean);
            } else {
                listBean.commentList.addAll(bean.commentList);
                commentAdapter.notifyDataSetChanged();
                mCommentList.smoothScrollBy((int) (100 * ScreenUtils.getDensity(this)), 1000);
            }
            if (this.bean.currentpage != null && !this.bean.currentpage.equals("")) {
                page = Integer.parseInt(this.bean.currentpage);
            }
        } else {                                //晒单评论
            if (shinePage == 1) {
                listShineBean = bean;
                setCommentAdapter(bean);
            } else {
                listShineBean.commentList.addAll(bean.commentList);
                commentAdapter.notifyDataSetChanged();
                mCommentList.smoothScrollBy((int) (100 * ScreenUtils.getDensity(this)), 1000);
            }
            if (this.bean.currentpage != null && !this.bean.currentpage.equals("")) {
                shinePage = Integer.parseInt(this.bean.currentpage);
            }
        }
        setCommentView();
    }

    /**
     * The header view is created once and its content replaced on each call, because ListView
     * header views are added before setting the adapter here.
     */
    private void setCommentAdapter(CommentListBean bean) {
        if (llCommentHeader == null) {
            llCommentHeader = new LinearLayout(this);
            llCommentHeader.setOrientation(LinearLayout.VERTICAL);
            mCommentList.addHeaderView(llCommentHeader);
        } else {
            llCommentHeader.removeAllViews();
        }
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(
                this).inflate(R.layout.activity_new_productdetail_comment_title,
                null);
        RatingBar commentRatingBar = (RatingBar) view                    //RatingBar 星星
                .findViewById(R.id.comment_all_ratingbar); //评论头部星星
        TextView comment_all_count = (TextView) view
                .findViewById(R.id.comment_all_count); //评论头部 分
        TextView comment_all_num = (TextView) view
                .findViewById(R.id.comment_all_num);   //评论头部 全部（）
        TextView comment_shaidan_num = (TextView) view
                .findViewById(R.id.comment_shaidan_num);   //评论头部 晒单（）
        // Switching tabs reuses the cached list when it exists and requests page 1 only the first
        // time; the active tab is made unclickable below.
        comment_all_num.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isShowAllComment = true;
                if (listBean == null) {
                    page = 1;
                    requestComment(page);
                } else {
                    setCommentAdapter(listBean);
                    setCommentView();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        comment_shaidan_num.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isShowAllComment = false;
                if (listShineBean == null) {
                    shinePage = 1;
                    requestCommentShine(shinePage);
                } else {
                    setCommentAdapter(listShineBean);
                    setCommentView();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isShowAllComment) {
            comment_all_num.setClickable(false);
            comment_shaidan_num.setClickable(true);
            comment_all_num.setBackgroundResource(R.drawable.comment_all);
            comment_all_num.setTextColor(Color.parseColor("#ff0000"));
            comment_shaidan_num.setBackgroundResource(R.drawable.comment_shaidanl);
            comment_shaidan_num.setTextColor(Color.parseColor("#999999"));
        } else {
            comment_shaidan_num.setClickable(false);
            comment_all_num.setClickable(true);
            comment_shaidan_num.setBackgroundResource(R.drawable.comment_all);
            comment_shaidan_num.setTextColor(Color.parseColor("#ff0000"));
            comment_all_num.setBackgroundResource(R.drawable.comment_shaidanl);
            comment_all_num.setTextColor(Color.parseColor("#999999"));
        }
        if (listBean != null) {
            // The total score is halved and truncated, so "9" gives 4 stars while the text shows
            // "9分".
            commentRatingBar.setRating((int) (Integer.parseInt(listBean.totalscore) / 2.0f)); // 总分
            comment_all_count.setText(listBean.totalscore + "分");
            comment_all_num.setText("全部" + "（" + listBean.commentcount + "）"); //总评论
            comment_shaidan_num.setText("晒单" + "（" + listBean.commentShineCount + "）"); //晒单
        }
        llCommentHeader.addView(view);

        // A new adapter over this bean's list; later pages added to that same list show through
        // notifyDataSetChanged.
        commentAdapter = new CommentAdapter(this, bean.commentList);
        mCommentList.setAdapter(commentAdapter);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        requestCommentPageData();
                    }
                });
    }


    /**
     * Decides the empty views and whether pulling can load more. For all comments, page 2 of "3"
     * keeps pull-from-end, while page 3 of "3" or a count of "0" disables it.
     */
    private void setCommentView() {
        if (isShowAllComment) {
            if (listBean != null) {
                if ("0".equals(listBean.commentcount)) { //无评论
                    nullMsg.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                } else {
                    nullMsg.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    if (("0".equals(listBean.commentcount)) || ("0".equals(listBean.totalpage))
                            || !(page < Integer.valueOf(listBean.totalpage))) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
            }
            llNoShineComment.setVisibility(View.GONE);
        } else {
            if (listShineBean != null) {
                if ("0".equals(listShineBean.commentShineCount)) {// 无晒单评论
                    llNoShineComment.setVisibility(View.VISIBLE);
                } else {
                    llNoShineComment.setVisibility(View.GONE);
                }
                if (("0".equals(listShineBean.commentShineCount)) || ("0".equals(listShineBean.totalpage))
                        || !(shinePage < Integer.valueOf(listShineBean.totalpage))) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }

        }

    }

    /**
     * Item clicks in both lists are only reported to the tracking helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Handles the top page scroll only; on the bottom page both header bars stay hidden.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (curPage == 0) {

            // Alpha steps every 125 px: under 125 gives 1.0, under 250 gives 0.75, under 375 gives
            // 0.5, under 500 gives 0.25. At 500 or more no new animation starts and layout1 is
            // hidden anyway.
            float scrollY = topPage.scrollView.getScrollY();
            if (scrollY > 500) {
                pd_top_layout1.setVisibility(View.GONE);
                pd_top_layout2.setVisibility(View.VISIBLE);
            } else {
                pd_top_layout1.setVisibility(View.VISIBLE);
                pd_top_layout2.setVisibility(View.GONE);
            }
            // 顶部栏透明度随滑动距离分段变化
            if (scrollY < 500 / 4) {
                pd_top_layout1.startAnimation(setAnimation(1.0f));
            } else if (scrollY < 500 / 4 * 2) {
                pd_top_layout1.startAnimation(setAnimation(0.75f));
            } else if (scrollY < 500 / 4 * 3) {
                pd_top_layout1.startAnimation(setAnimation(0.5f));
            } else if (scrollY < 500 / 4 * 4) {
                pd_top_layout1.startAnimation(setAnimation(0.25f));
            }

        }
        if (curPage == 1) {
            pd_top_layout1.setVisibility(View.GONE);
            pd_top_layout2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay and plays the slide-in animation.
     */
    private void showCommentAnimation() {
        commentLayout.setVisibility(View.VISIBLE);
        Animation mInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.popupwindow_in);
        commentLayout.startAnimation(mInAnimation);
    }

    /**
     * Keeps the overlay visible while the slide-out runs and hides it only when the animation
     * ends, so the exit stays on screen.
     */
    private void hideCommentAnimation() {
        commentLayout.setVisibility(View.VISIBLE);
        Animation mInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.popupwindow_out);
        commentLayout.startAnimation(mInAnimation);
        mInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentLayout.clearAnimation();
                commentLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Page 1 is the bottom page: both header bars are hidden, the detail title is shown and the
     * web detail page for this product id is loaded. Page -1 is the top page and restores a header
     * bar.
     */
    @Override
    public void onSnapedCompleted(int page) {
        if (page == 1) {
            curPage = 1;
            pd_top_layout1.setVisibility(View.GONE);
            pd_top_layout2.setVisibility(View.GONE);
            pd_top_layout1.clearAnimation();
            pd_top_layout2.clearAnimation();
            details_titile_view.setVisibility(View.VISIBLE);
            tv_btn_text.setVisibility(View.GONE);
            if (!(propertyBean == null || TextUtils.isEmpty(propertyBean
                    .getId()))
                    && commodityDetailPageFragment.mWebView != null) {
                String url = ApiClient.divisionImageUrl
                        + propertyBean.getId();
                JSHookAop.loadUrl(commodityDetailPageFragment.mWebView, url);
                commodityDetailPageFragment.mWebView.loadUrl(url);
                // The web view's edge callback stores its state in webPageTag as well, so
                // returning to pager page 0 restores bottomPage.atTop.
                commodityDetailPageFragment.mWebView.setEdgeListener(new YsnowWebView.OnEdgeTouchListener() {
                    @Override
                    public void onFe(int tag) {
                        if (tag == 0) {
                            bottomPage.atTop = false;//底部webview滑动
                            webPageTag = 0;
                        } else if (tag == 1) {
                            bottomPage.atTop = true;
                            webPageTag = 1;
                        }
                    }
                });
            }

        } else if (page == -1) {
            // Back on the top page, the transparent bar appears only after the back-to-top icon;
            // other snaps show the solid bar.
            curPage = 0;
            if (isTitileShow) {
                pd_top_layout1.setVisibility(View.VISIBLE);
                pd_top_layout2.setVisibility(View.GONE);
                isTitileShow = false;
            } else {
                pd_top_layout1.setVisibility(View.GONE);
                pd_top_layout2.setVisibility(View.VISIBLE);
            }
            tv_btn_text.setVisibility(View.VISIBLE);
            details_titile_view.setVisibility(View.GONE);
            pd_top_layout1.clearAnimation();
            pd_top_layout2.clearAnimation();

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Switching the bottom pager updates the tab colours and underlines; page 0 also restores the
     * web view's last edge state.
     */
    @Override
    public void onPageSelected(int page) {
        if (page == 0) {

            if (webPageTag == 0) {
                bottomPage.atTop = false;
            } else if (webPageTag == 1) {
                bottomPage.atTop = true;
            }
            tab_introduction.setTextColor(0xffff0000);
            tab_comment.setTextColor(0xff000000);
            tab_m1.setVisibility(View.VISIBLE);
            tab_m2.setVisibility(View.GONE);
        } else {
            tab_comment.setTextColor(0xffff0000);
            tab_introduction.setTextColor(0xff000000);
            tab_m2.setVisibility(View.VISIBLE);
            tab_m1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Toggles the favourite: when favourited it sends a delete, otherwise it sends an add for a
     * logged-in user or opens page 110000 with this screen's intent tagged "1". The flag flips
     * before the reply arrives.
     */
    private void getColleTion() {
        ViewPathUtils.saveTopicInfo("", "", "");
        if (isCanAddFavourite) {
            mRequestTask = new ActivityResponseHandler(this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("productid", product_id);
            mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_DELFAVORITE, map);
            isCanAddFavourite = false;
        } else {
            if (!UserEntityBean.getInstance().isValid()) {
                Intent mIntent = new Intent();
                mIntent = getIntent();
                mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("tag", "1");
                startActivity("110000", 0, mIntent);
            } else {
                String mProductId = ref_productId;
                if (mProductId != null && !mProductId.equals("")) {
                    String last = "C_SC_" + product_id;
                    ViewPathUtils.saveTopicInfo(last, ViewPathUtils.getViewPath() + "+" + last, product_id);
                }
                mRequestTask = new ActivityResponseHandler(this);
                Map<String, String> map = new HashMap<String, String>();
                map.put("productid", product_id);
                mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, map);
                isCanAddFavourite = true;
            }
        }
    }

    /**
     * Shows a toast for success, error or cancel and logs a per-platform analytics event for five
     * platforms; other platforms only get the toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        String result = "";

        @Override
        public void onResult(SHARE_MEDIA platform) {
            result = getResources().getString(R.string.errcode_success);
            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            DebugLog.debug("hahha----分享成功了");
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(mContext, "90014");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(mContext, "90011");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(mContext, "90017");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(mContext, "90020");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(mContext, "90023");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            result = getResources().getString(R.string.errcode_deny);
            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(mContext, "90015");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(mContext, "90012");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(mContext, "90018");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(mContext, "90021");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(mContext, "90024");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            result = getResources().getString(R.string.errcode_cancel);
            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };
}
