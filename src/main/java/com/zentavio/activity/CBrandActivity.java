/*
 * Shows one brand's products in a paged grid and lets the user sort, filter, follow the brand,
 * share it, and pick a colour and size to add to the cart. Search parameters live in the shared
 * map field. process fills it from the launch extras through getMapByBundle, and requestNetData
 * chooses the search mode from those extras. onClick, the filter confirm listener and
 * onFooterRefresh then change orderBy, the filters or currentPage before calling execNetWork.
 * Replies are handled in inflateContentViews, which branches on the bean type: list pages build or
 * extend the adapter, while detail, coupon, share and focus beans drive popups, sharing and the
 * follow button. The sort bar exists twice, once in the scrolling header and once as a floating
 * copy, and every style change updates both copies.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.adapter.ProductListBigAdapter;
import com.zentavio.bean.AdvertBanner;
import com.zentavio.bean.AvailableCoupons;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.BrandClassifys;
import com.zentavio.bean.BrandVo;
import com.zentavio.bean.FocusVo;
import com.zentavio.bean.KeyValueBean;
import com.zentavio.bean.ListFilterBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.ProductListBean;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.ReceiveCouponBean;
import com.zentavio.bean.RedPacketCoupon;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.view.ColorSizePopupWindow;
import com.zentavio.view.FilterPopupWindow;
import com.zentavio.view.GridViewWithHeaderAndFooter;
import com.zentavio.view.PullToRefreshHeadAndFooterGridView;
import com.zentavio.view.PullToRefreshView;
import com.zentavio.view.ToastUtil;
import com.zentavio.view.popupwindow.RedPackPopupWindow;
import com.zentavio.view.popupwindow.BrandPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import de.greenrobot.event.EventBus;

/**
 * 品牌商品列表：排序、筛选、品牌关注、分享及颜色尺寸选择
 */
public class CBrandActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener,
        PullToRefreshView.OnFooterRefreshListener {
    private TextView titleName;
    private String cateNames;

    private LinearLayout linearLayout;
    private LinearLayout rlTime = null;
    private TextView ivTime = null;
    private LinearLayout rlTimes = null;
    private TextView ivTimes = null;
    private LinearLayout rlPrice = null;
    private TextView ivPrice = null;
    private ImageView ivPriceArrows = null;
    private LinearLayout rlPrices = null;
    private TextView ivPrices = null;
    private ImageView ivPriceArrowss = null;
    private LinearLayout rldiscount = null;
    private TextView ivdiscount = null;
    private LinearLayout rldiscounts = null;
    private TextView ivdiscounts = null;
    private LinearLayout rlfilter = null;

    private LinearLayout rlfilters = null;

    private LinearLayout rlSalesVolume = null;
    private TextView ivSalesVolume = null;
    private LinearLayout rlSalesVolumes = null;
    private TextView ivSalesVolumes = null;

    private String sizeValue = null;

    /**
     * One-based page number sent as currentPage. Sort and filter changes reset it to 1 and
     * onFooterRefresh increments it. Any value above 1 makes execNetWork hide the loading
     * indicator and makes inflateContentViews append the reply instead of replacing the list.
     */
    private int currentDataPageId = 1;// 分页下标
    /**
     * Sent as pageSize on every search built by getMapByBundle.
     */
    private int numberItem = 18;// 每页加载多少条数据
    /**
     * These orderBy values are sent to the server. setSort maps the orderBy the server echoes back
     * onto these same constants to restore the button state.
     */
    public static final String TIME_UP = "old";// 按时间lss排序
    public static final String TIME_DOWN = "new";// 按时间gtr排序

    public static final String SALES_VOLUME_UP = "rnum";// 按sales_volume lss排序
    public static final String SALES_VOLUME_DOWN = "num";// 按sales_volume gtr排序

    public static final String PRICE_UP = "pa";// 按price lss排序
    public static final String PRICE_DOWN = "pd";// 按price gtr排序

    public static final String REBATE_UP = "default";// 按折扣lss排序
    public static final String REBATE_DOWN = "default";// 按折扣gtr排序
    /**
     * Total result count as a string from the last list reply. It is only shown through
     * scroll_tip, where values longer than four characters become "9999+件".
     */
    private String account = "0";
    /**
     * Sort direction per button. Price starts ascending and the other directions start false.
     * onClick reads these to choose between the UP and DOWN constants, and setSort overwrites them
     * from the server's echoed orderBy.
     */
    private boolean isAscTime = false;
    private boolean isAscPrice = true;
    private boolean isAscSalesVolume = false;
    private boolean isdiscount = false;

    /**
     * A repeat tap on the already-current button flips its direction only when the matching flag
     * here is true. No shown code changes these, so repeat taps toggle price and discount but
     * leave time and sales volume in the same direction.
     */
    private boolean isChangeTime = false;
    private boolean isChangePrice = true;
    private boolean isChangeSalesVolume = false;
    private boolean isChangediscount =true;

    private Bundle bundle;
    /**
     * Filter state used to seed and read back the filter popup. It is null until setFilter or
     * toFilter copies the launch extras into it. Once it is non-null, requestNetData skips its
     * myCategoryId branch and its final map-based branch.
     */
    private Bundle bundleSift;
    private ImageView goTop;
    /**
     * Resource id of the sort button last applied. onClick compares the tapped id with it to tell
     * a repeat tap from a switch to another sort.
     */
    private int currentID;
    private TextView textBack = null;
    /**
     * Holds the list shown in the grid, built across pages. The first page (or any page before
     * flags is set) replaces it, and later pages append their products to its productListPicText.
     */
    private ProductListBean productListBean = null;
    List<AvailableCoupons> availableCoupons;
    FilterPopupWindow filterPopupWindow;
    /**
     * Request parameters shared by every search. The map persists between requests, so sort,
     * filter and page changes are layered onto whatever is already in it. Only the filter confirm
     * listener clears it.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * False until the first non-empty list page has been handled. After that, new pages merge into
     * productListBean and reuse the existing adapter instead of going through
     * createShowProductGridPictext.
     */
    private boolean flags = false;
    /**
     * Set by createShowProductlistOrder so the sort bar views are bound and wired only once, on
     * the first list reply.
     */
    private boolean hasSort = false;
    /**
     * Taken from the "type" extra, defaulting to 1. A value of 0 switches the empty-result text
     * and enables coupon capture. A value of 8 changes the last field of the sku string.
     */
    private int type = 1;

    private PullToRefreshHeadAndFooterGridView gridView;// 展示商品列表
    /**
     * Snapshot of the first filter intent, holding deep copies of listfilter and
     * basic_select_prop. The clear listener resets the popup from it, and getMapByBundle reads
     * filter keys from it when the current reply has none.
     */
    Intent firstIntentSift;
    private View headView2;// 可滑动大的布局UI
    private LinearLayout productHeadLin;// 小的控件UI

    private ImageView headTopIv;

    private List<BrandClassifys> list;

    private ImageView followBg;
    private TextView brandStoryTv;
    private TextView brandTypeTv;// 品牌分类类别
    private TextView focusTv;

    private ProductListBigAdapter productListBigAdapter;

    protected boolean isLoading = false;

    /**
     * Quantity written into the sku string sent to the cart.
     */
    private String tmpNumber = "1";

    /**
     * Search text saved to search history each time a non-empty page arrives.
     */
    private String Searchtext;
    private TextView textTitle;
    private TextView brandFocustv;
    private TextView scroll_tip;

    private BrandVo brandVo;

    /**
     * 无结果显示
     */
    private LinearLayout mNoResultLayout;
    private ImageView mNoProducImvge;
    private TextView mNoProducText;
    private Button mNoProducButton;

    private String title;

    private String myCategoryId;
    /**
     * Flipped by scroll direction when scrolling stops: false after scrolling further down, true
     * after scrolling back up.
     */
    boolean isShowAD = true;
    private String active_id;
    private String active_type;
    private String topicId;

    PopupWindow mPopupWindow;
    View promotion_window_view;
    private ListView promotionList;
    private TextView mTitile;
    private AdvertBanner advertBanner;
    private boolean ISGetShowRedBao = false;

    /* 弹窗 */
    private View coupons_line;
    /**
     * Platform type picked in the share dialog. It is kept until the share content reply arrives,
     * and ShareUtils.shareProduct then uses it.
     */
    private int shareType;
    View view;
    /**
     * Written only through setSearch_type, so the first value stored wins. execNetWork copies it
     * into map on every request.
     */
    String search_type;
    /**
     * rl_simiblargrid_layout is the overlay inside the long-pressed grid cell. Keeping a reference
     * lets the next long press or a scroll hide it, so at most one is visible.
     */
    View rl_simiblar_layout, rl_simiblargrid_layout;
    /**
     * Set when tapping the shop advert required a login. onResume then retries the advert request
     * once.
     */
    private boolean isLogin = false;

    @Override
    protected View createHead() {
        title = getIntent().getStringExtra("cateName");
        RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_productlist_head, null);
        textBack = (TextView) head.findViewById(R.id.textBack);
        textBack.setVisibility(View.VISIBLE);
        textBack.setOnClickListener(this);
        titleName = (TextView) head.findViewById(R.id.titels);
        textTitle = (TextView) head.findViewById(R.id.title);
        TextView bigImgBtn = (TextView) head.findViewById(R.id.bigImgBtn);
        bigImgBtn.setBackgroundResource(R.drawable.pro_share_selector);
        bigImgBtn.setOnClickListener(this);
        bigImgBtn.setVisibility(View.VISIBLE);// 分享控件
        if (title != null && !"".equals(title)) {
            textTitle.setText(title);
        } else {
            textTitle.setText("商品列表");
        }
        return head;
    }

    @Override
    protected View createLinearBody() {
        type = getIntent().getIntExtra("type", 1);
        // 注册EventBus
        EventBus.getDefault().register(this);

        linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_cbrand, null);
        DebugLog.logLongErrorAlt("______1____d___sdfsdf_____ss_______sss____________");
        mNoResultLayout = (LinearLayout) linearLayout.findViewById(R.id.no_result_layout);
        goTop = (ImageView) linearLayout.findViewById(R.id.goTop);
        brandStoryTv = (TextView) linearLayout.findViewById(R.id.brand_story_tv);

        brandStoryTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 跳转到品牌故事
                if (brandVo != null && !TextUtils.isEmpty(brandVo.getBrandStory())) {
                    // Opens the brand story page through the base class startActivity with code
                    // "191112". This only happens after a list reply has set brandVo with a
                    // non-empty story; otherwise the user gets a toast.
                    Intent it = new Intent();
                    it.putExtra("topicurl", brandVo.getBrandStory());
                    it.putExtra("from", 7);
                    it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    it.putExtra("more", true);
                    it.putExtra("noteCode", "");
                    ViewPathUtils.saveTopicInfo("A_WD_QD", "", "");
                    startActivity("191112", 0, it);
                } else {
                    ToastTool("没有品牌故事", true);
                }
            }
        });
        brandTypeTv = (TextView) linearLayout.findViewById(R.id.brand_type);
        brandTypeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 用户点击的品牌类别分类
                if (list != null) {
                    BrandPopupWindow baseWindow = new BrandPopupWindow(CBrandActivity.this, list);
                    baseWindow.setItemClickListener(new BrandPopupWindow.BrandItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            baseStartActivity("1004", list.get(position).getCategoryId(), 2, "");
                            Toast.makeText(CBrandActivity.this, list.get(position).getCategoryName(), Toast.LENGTH_LONG).show();
                        }
                    });
                    baseWindow.showAboveView(brandTypeTv);
                }
            }
        });
        /**
         * 提示信息
         */
        scroll_tip = (TextView) linearLayout.findViewById(R.id.scroll_tip);
        /*
         * 无结果显示的view
		 */
        mNoProducButton = (Button) linearLayout.findViewById(R.id.no_result_button);
        // The "random look" button shares the activity's onClick, which opens page "100000" and
        // finishes this activity.
        mNoProducButton.setText(R.string.random_look);
        mNoProducButton.setOnClickListener(this);
        mNoProducImvge = (ImageView) linearLayout.findViewById(R.id.no_result_image);
        mNoProducImvge.setImageResource(R.drawable.a_no_result1);
        mNoProducText = (TextView) linearLayout.findViewById(R.id.no_result_text);
        // A type of 0 means the empty state reads as an empty search; other values read as an
        // empty list. addNoInfo later rewrites the text to list_is_null regardless of type.
        if (type == 0) {
            mNoProducText.setText(R.string.search_is_null);
        } else {
            mNoProducText.setText(R.string.list_is_null);
        }
        mNoResultLayout.setVisibility(View.GONE);

        // The grid's header (headView2) holds the in-list sort bar, and productHeadLin is a second
        // sort bar outside the grid that the scroll listener shows once the header scrolls away.
        gridView = (PullToRefreshHeadAndFooterGridView) linearLayout.findViewById(R.id.gridView);
        productHeadLin = (LinearLayout) linearLayout.findViewById(R.id.product_select_head);

        headView2 = View.inflate(this, R.layout.brand_header, null);
        headTopIv = (ImageView) headView2.findViewById(R.id.image_brand_top);
        followBg = (ImageView) headView2.findViewById(R.id.image_follow_iv);
        focusTv = (TextView) headView2.findViewById(R.id.brand_focus_follow_tv);
        brandFocustv = (TextView) headView2.findViewById(R.id.brand_collection_tv);

        followBg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Continues only when needToLogins returns false, and only after a list reply has
                // set brandVo.
                if (!needToLogins(intent, "", "")) {
                    if (brandVo == null) return;
                    ActivityResponseHandler handler = new ActivityResponseHandler(CBrandActivity.this);
                    handler.setShowLoading(false);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("brandId", brandVo.getCategoryId());
                    // The focus value toggles the current state. For example, if isFocus is "1",
                    // "cancel" is sent; for any other value, "focus" is sent. A FocusVo reply is
                    // handled in inflateContentViews, which updates the button and the count.
                    params.put("focus", "1".equals(brandVo.getIsFocus()) ? "cancel" : "focus");
                    handler.request(ApiClient.TYPE_GET, 20180731, params);
                }
            }
        });



        // Setting match-parent width and wrap-content height lets the header span the whole grid.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        headView2.setLayoutParams(params);

        // 添加头部View
        gridView.getRefreshableView().addHeaderView(headView2);

        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Before showing the newly long-pressed cell's overlay, this hides the previous
                // one, so only one is visible. Returning true consumes the long press, so no item
                // click follows it.
                if (rl_simiblargrid_layout != null) {
                    rl_simiblargrid_layout.setVisibility(View.GONE);
                    rl_simiblargrid_layout = arg1.findViewById(R.id.rl_simiblargrid_layout);
                    rl_simiblargrid_layout.setVisibility(View.VISIBLE);
                } else {
                    rl_simiblargrid_layout = arg1.findViewById(R.id.rl_simiblargrid_layout);
                    rl_simiblargrid_layout.setVisibility(View.VISIBLE);
                }


                return true;
            }
        });

        // Pull-down does nothing because the mode is PULL_FROM_END. Pull-up delegates to
        // onFooterRefresh to load the next page.
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                onFooterRefresh(null);
            }
        });
        gridView.setMode(Mode.PULL_FROM_END);
        initColorSizeWindow();
        goTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Jumps to the first grid position and hides the button right away; onScroll then
                // manages its visibility again.
                gridView.getRefreshableView().setSelection(0);
                goTop.setVisibility(View.GONE);
            }
        });
        scroll_tip.setVisibility(View.GONE);
        // While scrolling, this shows the result-count tip, hides any long-press overlay, and
        // records the last visible position. When scrolling stops, it compares the new last
        // visible position with the recorded one to set isShowAD.
        OnScrollListener scrollListener = new OnScrollListener() {

            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // 停止滚动
                    scroll_tip.setVisibility(View.GONE);
                    if (view.getLastVisiblePosition() > lastVisiblePosition && isShowAD) {
                        isShowAD = false;
                    } else if (view.getLastVisiblePosition() < lastVisiblePosition && !isShowAD) {
                        isShowAD = true;
                    }
                } else {
                    dissmissSimalabarView();
                    scroll_tip.setVisibility(View.VISIBLE);
                    lastVisiblePosition = view.getLastVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 悬浮排序栏和回到顶部按钮的显示
                if (firstVisibleItem > 1) {
                    productHeadLin.setVisibility(View.VISIBLE);
                } else {
                    productHeadLin.setVisibility(View.GONE);
                }

                if (firstVisibleItem < 3) {
                    goTop.setVisibility(View.INVISIBLE);
                } else {
                    goTop.setVisibility(View.VISIBLE);
                }
            }
        };
        gridView.setOnScrollListener(scrollListener);

        // Both popups are built before any reply arrives, so toFilter and the promotion list can
        // use them right away.
        initFilterPopupWindow();

        initPoWindwo();

        return linearLayout;
    }

    /**
     * Takes the text after the last "=". For example, "Boots=123" gives "123". With no "=",
     * lastIndexOf returns -1, so the whole string is returned.
     */
    private String getCategoryId(String categoryStr) {
        return categoryStr.substring(categoryStr.lastIndexOf("=") + 1);
    }

    /**
     * Takes the text before the last "=". For example, "size=M" gives "size". With no "=",
     * substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    private String getCategoryName(String categoryStr) {
        return categoryStr.substring(0, categoryStr.lastIndexOf("="));
    }

    /**
     * Binds the sort buttons in both the header and the floating bar, marks sales volume as the
     * initial sort, and routes every button to onClick. setSortButtonStyle dereferences the views
     * bound here, so it must not run earlier. inflateContentViews calls this method before setSort
     * for that reason.
     */
    private void createShowProductlistOrder() {
        // 按时间，按价格，按销量，按折扣排列
        rlTime = (LinearLayout) headView2.findViewById(R.id.layout_time);
        rlPrice = (LinearLayout) headView2.findViewById(R.id.layout_price);
        rlSalesVolume = (LinearLayout) headView2.findViewById(R.id.layout_sales_volume);
        rldiscount = (LinearLayout) headView2.findViewById(R.id.layout_discount);
        rlfilter = (LinearLayout) headView2.findViewById(R.id.layout_filter);

        rlTimes = (LinearLayout) linearLayout.findViewById(R.id.layout_time);
        rlPrices = (LinearLayout) linearLayout.findViewById(R.id.layout_price);
        rlSalesVolumes = (LinearLayout) linearLayout.findViewById(R.id.layout_sales_volume);
        rldiscounts = (LinearLayout) linearLayout.findViewById(R.id.layout_discount);
        rlfilters = (LinearLayout) linearLayout.findViewById(R.id.layout_filter);

        ivTime = (TextView) headView2.findViewById(R.id.imageView_time);
        ivPrice = (TextView) headView2.findViewById(R.id.imageView_price);
        ivSalesVolume = (TextView) headView2.findViewById(R.id.imageView_sales_volume);
        ivdiscount = (TextView) headView2.findViewById(R.id.imageView_discount);
        ivPriceArrows = (ImageView) headView2.findViewById(R.id.iv_price_order);

        ivTimes = (TextView) linearLayout.findViewById(R.id.imageView_time);
        ivPrices = (TextView) linearLayout.findViewById(R.id.imageView_price);
        ivSalesVolumes = (TextView) linearLayout.findViewById(R.id.imageView_sales_volume);
        ivdiscounts = (TextView) linearLayout.findViewById(R.id.imageView_discount);
        ivPriceArrowss = (ImageView) linearLayout.findViewById(R.id.iv_price_order);

        setSortButtonStyle(R.id.layout_sales_volume);
        currentID = R.id.layout_sales_volume;
        rlTime.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        rldiscount.setOnClickListener(this);
        rlSalesVolume.setOnClickListener(this);
        rlfilter.setOnClickListener(this);

        rlTimes.setOnClickListener(this);
        rlPrices.setOnClickListener(this);
        rldiscounts.setOnClickListener(this);
        rlSalesVolumes.setOnClickListener(this);
        rlfilters.setOnClickListener(this);
        hasSort = true;
    }

    /**
     * Builds a full-screen popup with a list. Tapping its background area or its close view
     * dismisses it. List item taps go to the same onItemClick the grid uses.
     */
    private void initPoWindwo() {
        promotion_window_view = this.getLayoutInflater().inflate(R.layout.product_list_dialog, null);
        mPopupWindow = new PopupWindow(promotion_window_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        promotionList = (ListView) promotion_window_view.findViewById(R.id.lv_prot);
        mTitile = (TextView) promotion_window_view.findViewById(R.id.titile_tv);
        View ll_popcolr = promotion_window_view.findViewById(R.id.ll_popcolr);
        coupons_line = promotion_window_view.findViewById(R.id.coupons_line);

        ll_popcolr.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
        promotionList.setOnItemClickListener(this);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style2);// 添加动画
        promotion_window_view.findViewById(R.id.iv_cols).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Clears the selection on all eight sort labels and resets both price arrows, then marks the
     * chosen button in both bars. The price arrow follows isAscPrice, so callers must update that
     * flag first. It also resets isLoading. An id outside the four cases leaves every button
     * unselected.
     */
    private void setSortButtonStyle(int id) {
        isLoading = false;
        ivTime.setSelected(false);
        ivPrice.setSelected(false);
        ivSalesVolume.setSelected(false);
        ivdiscount.setSelected(false);

        ivPriceArrows.setBackgroundResource(R.drawable.arrow_normal);

        ivTimes.setSelected(false);
        ivPrices.setSelected(false);
        ivSalesVolumes.setSelected(false);
        ivdiscounts.setSelected(false);

        ivPriceArrowss.setBackgroundResource(R.drawable.arrow_normal);
        switch (id) {
            case R.id.layout_time:
                ivTime.setSelected(true);
                ivTimes.setSelected(true);
                break;
            case R.id.layout_price:
                ivPrice.setSelected(true);
                ivPrices.setSelected(true);
                if (isAscPrice) {
                    ivPriceArrows.setBackgroundResource(R.drawable.arrow_asc);
                    ivPriceArrowss.setBackgroundResource(R.drawable.arrow_asc);
                } else {
                    ivPriceArrows.setBackgroundResource(R.drawable.arrow_desc);
                    ivPriceArrowss.setBackgroundResource(R.drawable.arrow_desc);
                }
                break;
            case R.id.layout_sales_volume:
                ivSalesVolume.setSelected(true);
                ivSalesVolumes.setSelected(true);
                break;
            case R.id.layout_discount:
                ivdiscount.setSelected(true);
                ivdiscounts.setSelected(true);
                break;
        }
    }

    /**
     * No data to show
     */
    private void addNoInfo() {
        // Shows the empty-result layout and resets its image, text and button. The text becomes
        // list_is_null even when type is 0.
        DebugLog.logLongErrorAlt("\u2014\u2014\u2014\u20144\u2014\u2014\u2014\u2014\u2014\u2014\u2014GG\u2014\u2014\u2014\u2014\u2014\u2014\u2014" + this.getClass().getName());
        mNoResultLayout.setVisibility(View.VISIBLE);
        ImageView imageTr = (ImageView) linearLayout.findViewById(R.id.no_result_image);
        TextView textTr = (TextView) linearLayout.findViewById(R.id.no_result_text);
        Button buttonTr = (Button) linearLayout.findViewById(R.id.no_result_button);
        buttonTr.setText(R.string.random_look);
        textTr.setText(R.string.list_is_null);
        imageTr.setImageResource(R.drawable.a_no_result1);

    }

    private void updataFilterPopupWindow(Intent intent) {
        filterPopupWindow.setIntentData(intent);
    }

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        Intent intent = getIntent();
        if (intent != null) {
            String currentPageNo = intent.getStringExtra("currentPageNo");
            if (currentPageNo != null && !currentPageNo.equals("")) {
                mCurrentPage = Integer.parseInt(currentPageNo);
            }
        }
    }

    /**
     * 请求网络
     */
    @Override
    protected void requestNetData() {
        // The first matching extra decides the query. This branch also stores search_type through
        // setSearch_type.
        if (getIntent().getStringExtra("search_brand") != null) {
            String Brand = getIntent().getStringExtra("search_brand");
            map.put("seo_en_brand_name", Brand);
            // Because setSearch_type keeps the first value it receives, "1" stays in effect for
            // every later execNetWork call in this activity.
            map.put("search_type", setSearch_type("1"));
            mRequestTask = new ActivityResponseHandler(this);
            mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);
            Searchtext = Brand;
        } else if (getIntent().getStringExtra("Brand_englishName") != null) {
            String englishName = getIntent().getStringExtra("Brand_englishName");
            map.put("seo_en_brand_name", englishName);
            map.put("search_type", setSearch_type("4"));
            mRequestTask = new ActivityResponseHandler(this);
            mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);
        } else if (getIntent().getStringExtra("active_id") != null && (getIntent().getStringExtra("active_type") != null)) {
            active_id = getIntent().getStringExtra("active_id");
            active_type = getIntent().getStringExtra("active_type");
            map.put("active_id", active_id);
            map.put("search_type", setSearch_type("3"));
            map.put("active_type", active_type);
            mRequestTask = new ActivityResponseHandler(this);
            mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);
        } else if (getIntent().getStringExtra("id") != null && (getIntent().getStringExtra("category") != null)) {
            topicId = getIntent().getStringExtra("id");
            map.put("topicId", topicId);
            map.put("search_type", setSearch_type("3"));
            mRequestTask = new ActivityResponseHandler(this);
            mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);

        }
        else if (getIntent().getStringExtra("myCategoryId") != null && bundleSift == null) {
            myCategoryId = getIntent().getStringExtra("myCategoryId");
            map.put("myCategoryId", myCategoryId);
            map.put("search_type", setSearch_type("2"));
            mRequestTask = new ActivityResponseHandler(this);
            mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);

        }
        else if (bundleSift == null) {
            if (map.containsKey("brand_no")) {
                map.put("search_type", setSearch_type("4"));
            } else if (map.containsKey("kword")) {
                map.put("search_type", setSearch_type("1"));
                if (!TextUtils.isEmpty(map.get("kword"))) {
                    Searchtext = map.get("kword");
                }
            }
            execNetWork(type, map);
        }
        mIsConnected = true;
        super.requestNetData();
    }

    /**
     * 初始化
     */
    @Override
    protected void process(Bundle arg0) {
        // Copies the launch extras into map so the fallback branch of requestNetData has
        // parameters to send.
        super.process(arg0);
        this.bundle = getIntent().getExtras();
        DebugLog.logLongErrorAlt("bundle===" + bundle);
        getMapByBundle(bundle);
    }

    /**
     * Builds the list of keys to read: the five fixed keys plus each basic_select_prop key from
     * the last reply. If that list is empty, the keys come from the firstIntentSift snapshot
     * instead. Each non-null bundle value is trimmed and copied into map, and keys missing from
     * the bundle keep their earlier map values. first_category_no and brand_no values are split on
     * "&" and reduced to the ids after "=".
     */
    public void getMapByBundle(Bundle bundle) {

        String[] requestParames = {"kword", "first_category_no",
                "brand_no", "seo_en_brand_name", "catg_level_no_1L"};

        ArrayList<String> mlist = new ArrayList<String>();
        for (String p : requestParames) {
            mlist.add(p);
        }
        if (productListBean != null && productListBean.basic_select_prop.size() != 0) {
            for (int i = 0; i < productListBean.basic_select_prop.size(); i++) {
                mlist.add(productListBean.basic_select_prop.get(i).key);
            }
        } else if (productListBean != null && productListBean.basic_select_prop.size() == 0 && firstIntentSift != null) {
            ArrayList<KeyValueBean> arryList = (ArrayList<KeyValueBean>) firstIntentSift.getSerializableExtra("basic_select_prop");
            if (arryList != null && arryList.size() > 0) {
                for (int i = 0; i < arryList.size(); i++) {
                    mlist.add(arryList.get(i).key);
                }
            }

        }
        // Paging values are written before the key loop. A single map call can therefore produce a
        // complete page request even when the bundle holds no filters.
        map.put("currentPage", String.valueOf(currentDataPageId));
        map.put("pageSize", String.valueOf(numberItem));
        for (int i = 0; i < mlist.size(); i++) {
            String string = mlist.get(i);
            String string1 = bundle.getString(string);
            if (string1 != null) {
                if (string != "category")
                    string1 = string1.trim();
                if (string == "first_category_no") {
                    string1 = string1.trim();
                    // For example, "Women=1&Shoes=12&Boots=123" gives first 1, second 12 and third
                    // 123, and two parts fill only first and second. Any other part count falls
                    // through and stores the whole trimmed string.
                    if (string1.contains("&")) {
                        String[] split = string1.trim().split("&");
                        if (split.length == 3) {
                            map.put("first_category_no", getCategoryId(split[0]));
                            map.put("second_category_no", getCategoryId(split[1]));
                            map.put("third_category_no", getCategoryId(split[2]));
                            continue;
                        } else if (split.length == 2) {
                            map.put("first_category_no", getCategoryId(split[0]));
                            map.put("second_category_no", getCategoryId(split[1]));
                            continue;
                        }
                    }
                }

                if (string == "brand_no") {
                    string1 = string1.trim();
                    // A single "Acme=5" gives brand_no "5". "Acme=5&size=M" gives brand_no "5"
                    // plus a size key with value M. Three or more parts fall through and store the
                    // raw string.
                    if (!string1.contains("&")) {
                        map.put("brand_no", getCategoryId(string1));
                        continue;
                    } else {
                        String[] split = string1.trim().split("&");
                        if (split.length == 2) {
                            map.put("brand_no", getCategoryId(split[0]));
                            map.put(getCategoryName(split[1]), getCategoryId(split[1]));
                            continue;
                        }
                    }
                }
                map.put(string, string1);
            }
        }

        DebugLog.logLongError("==map==>" + map.toString());
    }

    /**
     * 请求当前品牌的分享内容
     */
    public void getShareTopicContent() {

        // Does nothing until a list reply has set brandVo. The local map shadows the field, so the
        // search parameters stay untouched. A ProductShareBean reply is passed to ShareUtils with
        // the saved shareType.
        if (brandVo == null)
            return;
        mRequestTask = new ActivityResponseHandler(this);

        //创建参数map并开始请求
        Map<String, String> map = new HashMap<String, String>();
        map.put("categoryId", brandVo.getCategoryId());
        mRequestTask.request(ApiClient.TYPE_GET, 20180801, map);
    }

    @Override
    public void onClick(View v) {
        // Each sort case picks the UP or DOWN constant from its direction flag and logs an
        // analytics event. For example, if price is current and ascending, a tap flips isAscPrice
        // to false and sends "pd"; tapping price from another sort keeps the stored direction.
        int id = v.getId();
        Intent intent = null;
        switch (id) {
            case R.id.layout_time:
                if (id == currentID && isChangeTime)
                    isAscTime = !isAscTime;
                if (isAscTime) {
                    map.put("orderBy", TIME_UP);
                    MobclickAgent.onEvent(this, "1026");
                } else {
                    MobclickAgent.onEvent(this, "1027");
                    map.put("orderBy", TIME_DOWN);
                }
                break;
            case R.id.layout_price:
                if (id == currentID && isChangePrice)
                    isAscPrice = !isAscPrice;
                if (isAscPrice) {
                    map.put("orderBy", PRICE_UP);
                    MobclickAgent.onEvent(this, "1022");
                } else {
                    MobclickAgent.onEvent(this, "1023");
                    map.put("orderBy", PRICE_DOWN);
                }
                break;
            case R.id.layout_discount:
                if (id == currentID && isChangediscount)
                    isdiscount = !isdiscount;
                if (isdiscount) {
                    map.put("orderBy", REBATE_UP);
                    MobclickAgent.onEvent(this, "1024");
                } else {
                    MobclickAgent.onEvent(this, "1025");
                    map.put("orderBy", REBATE_DOWN);
                }
                break;
            case R.id.layout_sales_volume:
                if (id == currentID && isChangeSalesVolume)
                    isAscSalesVolume = !isAscSalesVolume;
                if (isAscSalesVolume) {
                    MobclickAgent.onEvent(this, "1020");
                    map.put("orderBy", SALES_VOLUME_UP);
                } else {
                    MobclickAgent.onEvent(this, "1021");
                    map.put("orderBy", SALES_VOLUME_DOWN);
                }
                break;
            case R.id.layout_filter:
                toFilter();
                return;
            case R.id.textNext:
                toFilter();
                return;
            case R.id.textBack:
                onBackPressed();
                return;
            case R.id.bigImgBtn:
                MobclickAgent.onEvent(this, "90004");
                // When checkPermission returns true, requestPermissionFile runs instead of the
                // share dialog. Otherwise, the dialog callback stores the chosen platform type and
                // requests the brand's share content.
                if (checkPermission()) {
                    requestPermissionFile();
                } else {
                    ShareDialogUtils.getInstance(this).showShareDialog(this, new ShareDialogUtils.ShareResultListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void result(int type) {
                            shareType = type;
                            getShareTopicContent();

                        }
                    }, 1);
                }
                break;
            case R.id.no_result_button:// 随便看看按钮
                intent = new Intent();
                // Brings the "100000" page to the front if it is already running, then closes this
                // list.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity("100000", 0, intent);
                finish();
                return;
        }
        // Every click except share ends here. It resets the sort styling, goes back to page 1 and
        // reloads. layout_filter, textNext, textBack and no_result_button return before this point.
        if (v.getId() != R.id.bigImgBtn) {
            // 搜索排序
            dissmissSimalabarView();
            // The style is set first, from the tapped id. Recording currentID makes the next tap
            // on the same button count as a repeat. Page 1 is written into map before the request
            // so the new sort starts over from the top.
            setSortButtonStyle(id);
            currentID = id;
            currentDataPageId = 1;
            map.put("currentPage", String.valueOf(currentDataPageId));
            execNetWork(type, map);
        }
    }

    private void execNetWork(int type, Map<String, String> map) {
        // The loading indicator shows only for page 1; pull-up loads of later pages run silently.
        mRequestTask = new ActivityResponseHandler(this);
        if (currentDataPageId > 1) {
            mRequestTask.setShowLoading(false);
        } else {
            mRequestTask.setShowLoading(true);
        }
        // Overwrites any search_type already in map with the stored field. If setSearch_type never
        // ran, the value is null.
        map.put("search_type", search_type);
        if (cateNames != null) {
            map.put("kword", cateNames);
        }
        mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_COMPLEXSEARCH, map);
    }

    /**
     * 获取数据
     */
    @Override
    @SuppressLint({"ShowToast", "NewApi"})
    public void inflateContentViews(Object bean) {
        super.inflateContentViews(bean);
        DebugLog.logLongError("__________________------dsfdsf_______________");

        if (bean instanceof ProductDetailBean) {
            mIsConnected = true;
            pdbBean = (ProductDetailBean) bean;
            // The reply comes from a product detail request. It fills the colour and size choices
            // and shows the popup over mainFrame.
            updataColorSizeWindow(pdbBean, true);
            colorSizePopupWindow.showWithType(findViewById(R.id.mainFrame), 1);

        } else if (bean instanceof ReceiveCouponBean) {
            ReceiveCouponBean receiveCoupon = (ReceiveCouponBean) bean;

            ToastUtil.showToast(getApplication(), receiveCoupon.msg, 1000);

        } else if (bean instanceof RedPacketCoupon) {
            RedPacketCoupon couponEntityBean = (RedPacketCoupon) bean;

            // Shows a red-packet popup centred on layout_ll when the reply carries coupons;
            // otherwise, it toasts the server message.
            if (couponEntityBean.getCoupons() != null && couponEntityBean.getCoupons().size() > 0) {

                RedPackPopupWindow mRedPackPopupWindow = new RedPackPopupWindow(this, couponEntityBean.getCoupons());
                LinearLayout mMainView = (LinearLayout) linearLayout.findViewById(R.id.layout_ll);
                mRedPackPopupWindow.showAtCenter(mMainView);
            } else {
                ToastUtil.showToast(getApplication(), couponEntityBean.getMessage(), 1000);
            }
        } else if (bean instanceof ProductShareBean) {
            ProductShareBean productShareBean = (ProductShareBean) bean;
            ShareUtils.shareProduct(this, shareType, productShareBean, umShareListener);

        } else if (bean instanceof FocusVo) {
            FocusVo vo = (FocusVo) bean;
            followBg.setSelected("1".equals(vo.getIsFocus()));
            // Only a cancellation produces a toast; both outcomes update the label, the selected
            // state and the follower count.
            if ("1".equals(vo.getIsFocus())) {
                brandFocustv.setText("已关注");
            } else {
                ToastTool("已取消关注", true);
                brandFocustv.setText("关注");
            }

            brandVo.setIsFocus(vo.getIsFocus());
            focusTv.setText(vo.getFocusCount() + "人关注");
        } else {
            // Stops the pull-up spinner first, whatever the reply holds, so an error reply does
            // not leave it spinning.
            gridView.onRefreshComplete();
            if (bean != null && bean instanceof ProductListBean) {

                if (!hasSort) {
                    createShowProductlistOrder();
                }
                mIsConnected = true;

                // 商品列表
                ProductListBean productListResult = (ProductListBean) bean;
                DebugLog.logLongError("-------");
                // The brand header, the classification list, the focus state and the title are all
                // taken from the same reply, but only when it carries a non-empty brand image.
                if (productListResult.getBrand() != null && !TextUtils.isEmpty(productListResult.getBrand().getBrandImg())) {
                    ImageUtils.loadImage(this,productListResult.getBrand().getBrandImg(), headTopIv);
                    list = productListResult.getBrandClassifyses();
                    brandVo = productListResult.getBrand();
                    followBg.setSelected("1".equals(brandVo.getIsFocus()));
                    focusTv.setText(brandVo.getIsFocusAllCount() + "人关注");
                    brandFocustv.setText("1".equals(brandVo.getIsFocus()) ? "已关注" : "关注");

                    DebugLog.logLongError("-------" + list.toString());
                    textTitle.setText(brandVo.getBrandName());
                }

                // 判断排序
                String oldOrderBy = map.get("orderBy");
                String newOrderby = productListResult.lastFilterValue.get("orderBy");
                if (oldOrderBy == null) {
                    oldOrderBy = newOrderby;
                    map.put("orderBy", oldOrderBy);
                }
                if (!oldOrderBy.equals(newOrderby)) {
                    return;
                }

                // setSort mirrors the server's orderBy onto the buttons. setFilter records the
                // server's active filters in bundleSift so the filter popup opens with them.
                if (productListResult.lastFilterValue != null && productListResult.lastFilterValue.containsKey("orderBy")) {
                    setSort(productListResult.lastFilterValue.get("orderBy"));
                }
                if (productListResult.lastFilterValue != null) {
                    setFilter(productListResult.lastFilterValue);
                }
                // Title order: the "cateNames" extra goes in titleName, then the brand name in
                // textTitle, then "商品列表". A non-null cateNames field overrides all of these.
                if (getIntent().getStringExtra("cateNames") != null && !"".equals(getIntent().getStringExtra("cateNames"))) {

                    title = getIntent().getStringExtra("cateNames");
                    textTitle.setVisibility(View.GONE);
                    titleName.setText(title);
                } else {
                    textTitle.setVisibility(View.VISIBLE);
                    title = brandVo == null ? "" : brandVo.getBrandName();
                    if (title != null && !"".equals(title)) {
                        textTitle.setText(title);
                    } else {
                        textTitle.setText("商品列表");
                    }

                }
                if (cateNames != null) {
                    textTitle.setVisibility(View.GONE);
                    titleName.setText(cateNames);
                }

                // For example, "256" shows "256件" and "12345" shows "9999+件". A missing or empty
                // count shows "0件".
                if (productListResult.account != null && !"".equals(productListResult.account)) {
                    account = productListResult.account;
                    if (account.length() <= 4)
                        scroll_tip.setText(account + "件");
                    else
                        scroll_tip.setText("9999+件");
                } else {
                    scroll_tip.setText("0件");
                }

                // This check runs for every page, so an empty later page also hides the grid. The
                // reply is still stored so toFilter can open the filter popup with no results on
                // screen.
                if (productListResult.productListPicText == null || productListResult.productListPicText.size() == 0) {
                    gridView.setVisibility(View.GONE);
                    DebugLog.logLongErrorAlt("\u2014\u2014\u2014\u20142\u2014\u2014\u2014\u2014\u2014\u2014\u2014GG\u2014\u2014\u2014\u2014\u2014\u2014\u2014" + this.getClass().getName());
                    mNoResultLayout.setVisibility(View.VISIBLE);
                    mIsConnected = false;
                    productListBean = productListResult;

                    return;
                } else {
                    if (!TextUtils.isEmpty(Searchtext))
                        CSearchActivity.saveHistory(Searchtext);
                    mNoResultLayout.setVisibility(View.GONE);
                    // Pull-up stays enabled while more pages exist. For example, with totalPage 3,
                    // pages 1 and 2 keep PULL_FROM_END and page 3 switches to DISABLED.
                    if (currentDataPageId < productListResult.totalPage) {
                        gridView.setMode(Mode.PULL_FROM_END);
                        DebugLog.logLongErrorAlt("totalpage=" + productListResult.totalPage + " currentPage="
                                + currentDataPageId);
                    }
                    DebugLog.logLongErrorAlt("totalpage=" + productListResult.totalPage + " currentPage="
                            + currentDataPageId);

                    if (currentDataPageId >= productListResult.totalPage) {
                        gridView.setMode(Mode.DISABLED);
                    }
                    // The filter buttons in both bars appear only when the reply carries
                    // listFilter.
                    if (productListResult.listFilter != null) {
                        rlfilter.setVisibility(View.VISIBLE);
                        rlfilters.setVisibility(View.VISIBLE);
                    } else {
                        rlfilter.setVisibility(View.GONE);
                        rlfilters.setVisibility(View.GONE);
                    }
                    // After the first shown page, a fresh page 1 replaces the products (and the
                    // filter data when present), and later pages append. Before that, the reply
                    // itself becomes productListBean.
                    if (flags && productListResult.productListPicText != null) {

                        if (currentDataPageId <= 1) {
                            productListBean.productListPicText = productListResult.productListPicText;
                            if (productListResult.listFilter != null) {
                                productListBean.listFilter = productListResult.listFilter;
                                productListBean.basic_select_prop = productListResult.basic_select_prop;
                            }
                        } else {
                            productListBean.productListPicText.addAll(productListResult.productListPicText);// 把下一页加载的数据累加到一起
                        }

                    } else {
                        productListBean = productListResult;
                    }

                    if (productListBean.productListPicText == null && !flags) {
                        addNoInfo();
                        gridView.setVisibility(View.GONE);
                        return;
                    }

                    DebugLog.logLongError(flags + "______________________________kkk---" + productListBigAdapter);
                    // When the adapter already exists, page 1 re-inserts the shop advert at
                    // position 0 with type "100" and jumps to the top. Later pages notify the
                    // adapter and scroll on by the truncated density times 100 pixels, for example
                    // density 2.75 gives 200 pixels over 1000 ms.
                    if (flags && productListBigAdapter != null) {
                        productListBigAdapter.setProducts(productListBean.productListPicText);
                        if (gridView != null) {
                            if (currentDataPageId == 1) {
                                DebugLog.logLongError(productListResult.getAdvertBanner() + "______________________________kkk");

                                if (productListResult.getAdvertBanner() != null) {
                                    advertBanner = productListResult.getAdvertBanner();
                                    BaseProductBean mBaseProductBean = new BaseProductBean();
                                    mBaseProductBean.pic = productListResult.getAdvertBanner().getImgUrl();
                                    mBaseProductBean.id = productListResult.getAdvertBanner().getId();
                                    mBaseProductBean.name = productListResult.getAdvertBanner().getAdName();
                                    mBaseProductBean.type = "100";//表示店铺广告
                                    productListBigAdapter.getProducts().add(0, mBaseProductBean);
                                }
                                productListBigAdapter.notifyDataSetInvalidated();
                                gridView.getRefreshableView().setSelection(0);
                                gridView.getRefreshableView().scrollTo(0, 0);

                            } else {
                                productListBigAdapter.notifyDataSetChanged();
                                gridView.getRefreshableView().smoothScrollBy((int) (ScreenUtils.getDensity(CBrandActivity.this)) * 100, 1000);
                            }
                        }
                    } else {
                        // The first shown page creates the adapter through
                        // createShowProductGridPictext.
                        createShowProductGridPictext();
                    }

                    // Applicable coupons are kept only for type 0, and only while ISGetShowRedBao
                    // is false.
                    if (!ISGetShowRedBao && type == 0) {
                        if (productListBean.applicableCoupons != null && productListBean.applicableCoupons.size() > 0) {
                            availableCoupons = productListBean.applicableCoupons;
                        }

                    }

                    // Marks that a non-empty page has been shown, so later pages merge and reuse
                    // the adapter.
                    flags = true;
                }
            } else {
                // A null bean or an unrecognised bean lands here. It hides the grid and shows the
                // empty layout.
                gridView.setVisibility(View.GONE);
                DebugLog.logLongErrorAlt("\u2014\u2014\u2014\u20141\u2014\u2014\u2014\u2014\u2014\u2014\u2014GG\u2014\u2014\u2014\u2014\u2014\u2014\u2014" + this.getClass().getName());
                mNoResultLayout.setVisibility(View.VISIBLE);

                mIsConnected = false;
                return;
            }
        }

        // Copies map into RequestParams, turning null values into "". It then tracks the result as
        // apiBase plus "/searchSale?" and the query, along with the current title text. Branches
        // that return early skip this.
        RequestParams params = new RequestParams();
        for (Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            } else {
                params.put(entry.getKey(), "");
            }

        }
        DebugLog.logLongInfo("GA Debug - > > ", "CBrandActivity-----URL=" + ApiClient.apiBase + "/searchSale?" + params);
        AnalyticsTracker.track(this, ApiClient.apiBase + "/searchSale?" + params, textTitle.getText().toString()
                .trim(), "");

    }

    /**
     * Creates the adapter once, inserts the shop advert as a type "100" item at position 0 when
     * present, and attaches it to the grid. Later calls swap in the current products and notify
     * the adapter. An empty list shows the empty state.
     */
    public void createShowProductGridPictext() {

        if (productListBean.productListPicText.size() > 0) {
            if (productListBigAdapter == null) {
                productListBigAdapter = new ProductListBigAdapter(this);
                productListBigAdapter.setProducts(productListBean.productListPicText);

                if (productListBean.getAdvertBanner() != null) {
                    advertBanner = productListBean.getAdvertBanner();
                    BaseProductBean mBaseProductBean = new BaseProductBean();
                    mBaseProductBean.pic = productListBean.getAdvertBanner().getImgUrl();
                    mBaseProductBean.id = productListBean.getAdvertBanner().getId();
                    mBaseProductBean.name = productListBean.getAdvertBanner().getAdName();
                    mBaseProductBean.type = "100";//表示店铺广告
                    productListBigAdapter.getProducts().add(0, mBaseProductBean);
                }

                gridView.setAdapter(productListBigAdapter);
            } else {
                productListBigAdapter.setProducts(productListBean.productListPicText);
                productListBigAdapter.notifyDataSetChanged();
            }
        } else {
            addNoInfo();
        }
    }

    /**
     * 设置筛选的字段
     */
    private void setFilter(Map<String, String> lastFilterValue) {
        // A null or empty map changes nothing. Otherwise, the first call copies the launch extras,
        // and server values then overwrite matching keys.
        if (null == lastFilterValue || lastFilterValue.size() <= 0) {
            return;
        }

        if (bundleSift == null) {
            bundleSift = new Bundle(bundle);
        }

        for (Entry<String, String> e : lastFilterValue.entrySet()) {
            bundleSift.putString(e.getKey(), e.getValue());
        }
    }

    /**
     * 设置排序
     */
    private void setSort(String lastFilterValue) {
        // Maps the server's orderBy onto a direction flag, currentID and the button style. An
        // empty or unknown value leaves all three unchanged.
        if (lastFilterValue != null && !("".equals(lastFilterValue))) {
            if (lastFilterValue.equals(TIME_UP)) {
                this.isAscTime = true;
                currentID = R.id.layout_time;
                setSortButtonStyle(R.id.layout_time);
            } else if (lastFilterValue.equals(TIME_DOWN)) {
                this.isAscTime = false;
                currentID = R.id.layout_time;
                setSortButtonStyle(R.id.layout_time);
            } else if (lastFilterValue.equals(PRICE_UP)) {
                this.isAscPrice = true;
                currentID = R.id.layout_price;
                setSortButtonStyle(R.id.layout_price);

            } else if (lastFilterValue.equals(PRICE_DOWN)) {
                this.isAscPrice = false;
                currentID = R.id.layout_price;
                setSortButtonStyle(R.id.layout_price);

            } else if (lastFilterValue.equals(SALES_VOLUME_UP)) {
                this.isAscSalesVolume = true;
                currentID = R.id.layout_sales_volume;
                setSortButtonStyle(R.id.layout_sales_volume);

            } else if (lastFilterValue.equals(SALES_VOLUME_DOWN)) {
                this.isAscSalesVolume = false;
                currentID = R.id.layout_sales_volume;
                setSortButtonStyle(R.id.layout_sales_volume);

            } else if (lastFilterValue.equals(REBATE_UP)) {
                this.isdiscount = false;
                currentID = R.id.layout_discount;
                setSortButtonStyle(R.id.layout_discount);

            } else if (lastFilterValue.equals(REBATE_DOWN)) {
                this.isdiscount = true;
                currentID = R.id.layout_discount;
                setSortButtonStyle(R.id.layout_discount);

            }
        }
    }

    ProductDetailBean pdbBean;

    /**
     * Requires a list reply first. bundleSift is seeded from the launch extras if needed. When
     * products exist, the filter definitions are attached and cloneIntent records the
     * firstIntentSift snapshot on its first call. The popup is then shown over mainFrame.
     */
    private void toFilter() {

        // 弹出筛选窗口
        if (productListBean == null) {
            return;
        }
        Intent intent = new Intent();
        if (bundleSift == null) {
            bundleSift = new Bundle(bundle);
        }
        intent.putExtras(bundleSift);
        if (productListBean.productListPicText != null && productListBean.productListPicText.size() > 0) {

            intent.putExtra("listfilter", productListBean.listFilter);
            intent.putExtra("basic_select_prop", productListBean.basic_select_prop);
            cloneIntent(intent);

            updataFilterPopupWindow(intent);
        }
        updataFilterPopupWindow(intent);
        filterPopupWindow.showAsPopup(findViewById(R.id.mainFrame));

    }

    /**
     * 克隆Intent中的listfilter对象
     *
     * @param originalIntent
     * @return
     */
    private Intent cloneIntent(Intent originalIntent) {
        // The first call records a snapshot of the extras. The two filter objects are deep-copied
        // by a serialize and deserialize round trip, so later edits in the popup do not reach the
        // snapshot. If serialization throws, the trace is printed and the values copied by putAll
        // stay in place.
        if (firstIntentSift == null) {
            firstIntentSift = new Intent();
            Bundle bundle = new Bundle();
            bundle.putAll(originalIntent.getExtras());
            firstIntentSift.putExtras(bundle);
            // 单独存供所有筛选公用的部分对象
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                Serializable listFilter = originalIntent.getSerializableExtra("listfilter");
                Serializable basic_select_prop = originalIntent.getSerializableExtra("basic_select_prop");
                oos.writeObject(listFilter);
                oos.writeObject(basic_select_prop);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bos.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(byteArrayInputStream);
                // Objects must be read back in the order they were written: listfilter first, then
                // basic_select_prop.
                listFilter = (Serializable) ois.readObject();
                basic_select_prop = (Serializable) ois.readObject();
                firstIntentSift.putExtra("listfilter", (ListFilterBean) listFilter);
                firstIntentSift.putExtra("basic_select_prop", basic_select_prop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each call returns a new intent with fresh deep copies taken from the snapshot, so every
        // reset starts from the original filter definitions.
        Intent cloneIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putAll(firstIntentSift.getExtras());
        cloneIntent.putExtras(bundle);
        // 单独存供所有筛选公用的部分对象
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            Serializable listFilter = firstIntentSift.getSerializableExtra("listfilter");
            Serializable basic_select_prop = firstIntentSift.getSerializableExtra("basic_select_prop");
            oos.writeObject(listFilter);
            oos.writeObject(basic_select_prop);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(byteArrayInputStream);
            listFilter = (Serializable) ois.readObject();
            basic_select_prop = (Serializable) ois.readObject();
            cloneIntent.putExtra("listfilter", (ListFilterBean) listFilter);
            cloneIntent.putExtra("basic_select_prop", basic_select_prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneIntent;
    }

    private void initFilterPopupWindow() {
        filterPopupWindow = new FilterPopupWindow(this);
        filterPopupWindow.confirmListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the popup's result extras as the new filter state and restarts at page 1.
                // A null result does nothing.
                mIsActive = true;
                bundleSift = filterPopupWindow.resultIntent.getExtras();
                currentDataPageId = 1;
                if (bundleSift != null) {
                    if (!TextUtils.isEmpty(active_id) && !TextUtils.isEmpty(active_type)) {
                        String orderBy = map.get("orderBy");
                        // Clearing map drops earlier filter keys, the page number and search_type.
                        // orderBy is restored, getMapByBundle re-adds paging and filters, the
                        // stored ids are put back, and execNetWork rewrites search_type.
                        map.clear();
                        map.put("orderBy", orderBy);
                        getMapByBundle(bundleSift);
                        map.put("myCategoryId", myCategoryId);
                        map.put("active_id", active_id);
                        map.put("topicId", topicId);
                        map.put("active_type", active_type);
                        execNetWork(type, map);
                    }

                    else {
                        String orderBy = map.get("orderBy");
                        map.clear();
                        map.put("orderBy", orderBy);
                        getMapByBundle(bundleSift);
                        map.put("myCategoryId", myCategoryId);
                        map.put("topicId", topicId);
                        execNetWork(type, map);
                    }
                    dissmissSimalabarView();
                }
            }
        };
        filterPopupWindow.clearListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reset happens only after toFilter has recorded a snapshot. The popup gets a
                // fresh copy that carries the current orderBy from bundleSift.
                if (firstIntentSift != null) {
                    Intent cloneIntent = cloneIntent(firstIntentSift);
                    cloneIntent.putExtra("orderBy",
                            bundleSift.getString("orderBy"));
                    updataFilterPopupWindow(cloneIntent);
                }
            }
        };
    }

    private void updataColorSizeWindow(ProductDetailBean data, boolean isQuitData) {
        // When isQuitData is true, the colours and sizes are re-parsed from a Gson JSON copy of
        // the detail lists. The first colour marked default then becomes colorName and the size
        // choice is cleared. sku.colors is indexed by data.colorList's size, so both lists must
        // line up.
        ColorSizePopupWindow.SkuSelection sku = colorSizePopupWindow.sku;
        // 对sku中的属性进行数据初始化
        if (isQuitData) {
            sku.parseColors(new Gson().toJson(data.colorList));
            sku.parseSizes(new Gson().toJson(data.sizeList));
        }
        for (int i = 0; i < data.colorList.size(); i++) {
            NameValueBean nvb = sku.colors.get(i);
            if (nvb.isdefault) {
                sku.colorName = nvb.name;
                sku.sizeName = "";
                break;
            }
        }
        colorSizePopupWindow.setSkuData(sku);
        flag = true;
    }

    ColorSizePopupWindow colorSizePopupWindow;
    private boolean flag;

    private void initColorSizeWindow() {
        colorSizePopupWindow = new ColorSizePopupWindow(this);
        colorSizePopupWindow.confirmListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the size marked default in the popup and reads its name from
                // pdbBean.sizeList at the same index. Only that index is marked default in
                // pdbBean, and the cart request is sent. If no size is marked default, sizeValue
                // keeps whatever it held before.
                ColorSizePopupWindow.SkuSelection sku = colorSizePopupWindow.sku;
                for (int i = 0; i < sku.sizes.size(); i++) {
                    if (sku.sizes.get(i).isdefault) {
                        sizeValue = pdbBean.sizeList.get(i).name;

                        for (int j = 0; j < pdbBean.sizeList.size(); j++) {
                            if (i != j) {
                                pdbBean.sizeList.get(j).isdefault = false;

                            } else {
                                pdbBean.sizeList.get(j).isdefault = true;

                            }
                        }

                    }

                }
                sendRequest(getSkuStr());
            }

            private String getSkuStr() {
                // 拼接sku字符串：尺寸:数量:0:类型标记
                StringBuffer sb = new StringBuffer();
                sb.append(sizeValue);
                sb.append(":");
                sb.append(tmpNumber);
                sb.append(":");
                sb.append(0);
                if (type == 8) {
                    sb.append(":");
                    sb.append("-1");
                } else {
                    sb.append(":");
                    sb.append("99");
                }
                DebugLog.logLongErrorAlt("sku == " + sb.toString());
                return sb.toString();
            }

        };
        colorSizePopupWindow.colorSelectListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped colour view's tag holds the product id. It is put into the shared map
                // and sent as a product detail request, whose ProductDetailBean reply refreshes
                // the popup.
                NameValueBean nvb = (NameValueBean) v.getTag();
                // 重新刷新一下数据,type不用传了
                map.put("productid", nvb.value);
                mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCT_DETAIL, map);
            }
        };
    }

    /**
     * Sends the cart request with the user id and sku string, replacing mRequestTask with a new
     * handler.
     */
    private void sendRequest(String sku) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", UserEntityBean.getInstance().getUserid());
        params.put("sku", sku);

        ActivityResponseHandler handler = new ActivityResponseHandler(this);
        mRequestTask = handler;
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, params);
    }

    /**
     * EventBus calls this on the main thread for each posted BaseProductBean. It requests that
     * product's detail, and the ProductDetailBean branch of inflateContentViews then opens the
     * colour and size popup. It reuses the current mRequestTask.
     */
    public void onEventMainThread(BaseProductBean productBean) {

        if (productBean != null) {
            map.put("productid", productBean.id);
            flag = false;
            mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCT_DETAIL, map);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item of type "100" is the shop advert inserted at position 0.
        if (productListBigAdapter.getProducts().get(position).type.equals("100")) {//表示店铺广告
            Intent intent = new Intent();
            // If a login is needed, isLogin is set so onResume retries the advert request after
            // returning. Only an advert whose subType is 2001 sends a request with its id.
            if (needToLogins(intent, "", "")) {
                isLogin = true;
                return;
            }
            if (brandVo == null) return;

            if (advertBanner == null || !("2001".equals("" + advertBanner.getSubType())))
                return;
            ActivityResponseHandler handler = new ActivityResponseHandler(this);
            handler.setShowLoading(false);
            Map<String, String> params = new HashMap<String, String>();
            params.put("optId", advertBanner.getId());
            handler.request(ApiClient.TYPE_GET, 20180730, params);

        } else {
            // Any other item opens the product detail page with its id and a "B_ZTLB_" view-path
            // note. The activity id is added for type "1". The position indexes productListPicText
            // directly.
            int size = productListBean.productListPicText.size();

            DebugLog.logLongErrorAlt(position + "-----------------------");

            Intent intent = new Intent();
            BaseProductBean bean;

            if (position < 0) return;
            bean = productListBean.productListPicText.get(position);
            intent.setClass(this, CNewProductDetails.class);
            commodityCode = bean.id;
            intent.putExtra("product_id", commodityCode);//商品ID
            String noteCode = "B_ZTLB_" + commodityCode;
            ViewPathUtils.saveTopicInfo(noteCode, ViewPathUtils.buildViewPath(noteCode), commodityCode);
            String type = bean.type;
            if (type != null && "1".equals(type)) {
                intent.putExtra("skill_id", bean.activeId);//活动ID
            }
            intent.putExtra("noteCode", noteCode);
            startActivity(intent);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 设置上拉加载更多网络请求
        isLoading = true;
        // The page number is incremented before the request. execNetWork hides loading for pages
        // above 1, and inflateContentViews appends the reply.
        currentDataPageId++;
        map.put("currentPage", String.valueOf(currentDataPageId));

        execNetWork(type, map);

    }

    public void dissmissSimalabarView() {
        // Hides any long-press overlay. This runs on scroll, on a sort change and on filter
        // confirmation.
        if (rl_simiblar_layout != null)
            rl_simiblar_layout.setVisibility(View.GONE);
        if (rl_simiblargrid_layout != null)
            rl_simiblargrid_layout.setVisibility(View.GONE);
    }

    /**
     * The first call stores the value; later calls only return it. For example, "1" followed by
     * "4" returns "1" both times.
     */
    public String setSearch_type(String type) {
        if (search_type == null) {
            search_type = type;
        }

        return search_type;
    }
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        DebugLog.logInfo("ws","onActivityResult======" + arg0 );
        // A result code of 203 closes this list. Every result is forwarded to UMShareAPI so share
        // callbacks can complete.
        if(arg1 == 203) {
            finish();
            DebugLog.logInfo("ws","onActivityResult======" + "我被删除" );
        }
        UMShareAPI.get(CBrandActivity.this).onActivityResult(arg0,arg1,arg2);

        DebugLog.logLongErrorAlt("productList onActivityResult requestCode=" + arg0 + "resultCode=" + arg1);
        mIsActive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();//注销EventBus
        // Undoes the registration made in createLinearBody so EventBus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after onItemClick set isLogin. It clears the flag first so the retry happens
        // once, and then applies the same user, brand and advert subType checks before sending the
        // advert request.
        if (isLogin) {
            isLogin = false;
            if (!UserEntityBean.getInstance().isValid()) {
                return;
            }
            if (brandVo == null) return;

            if (advertBanner == null || !("2001".equals("" + advertBanner.getSubType())))
                return;
            ActivityResponseHandler handler = new ActivityResponseHandler(this);
            handler.setShowLoading(false);
            Map<String, String> params = new HashMap<String, String>();
            params.put("optId", advertBanner.getId());
            handler.request(ApiClient.TYPE_GET, 20180730, params);
        }
    }

    /**
     * Toasts the share outcome. Errors and successes also log a separate analytics event per
     * platform, and a cancel only shows the toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        String result = "";
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            result = CBrandActivity.this.getResources().getString(R.string.errcode_cancel);
            android.widget.Toast.makeText(CBrandActivity.this, result, android.widget.Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            result = CBrandActivity.this.getResources().getString(R.string.errcode_deny);
            android.widget.Toast.makeText(CBrandActivity.this, result, android.widget.Toast.LENGTH_SHORT).show();
            if(platform.equals(SHARE_MEDIA.WEIXIN)){//分享微信好友友盟统计
                MobclickAgent.onEvent(CBrandActivity.this, "90015");
            }else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){//分享微信朋友圈友盟统计
                MobclickAgent.onEvent(CBrandActivity.this, "90012");
            }else if(platform.equals(SHARE_MEDIA.SINA)){//分享到新浪微博友盟统计
                MobclickAgent.onEvent(CBrandActivity.this, "90018");
            }else if(platform.equals(SHARE_MEDIA.QQ)){//分享QQ好友友盟统计
                MobclickAgent.onEvent(CBrandActivity.this, "90021");
            }else if(platform.equals(SHARE_MEDIA.QZONE)){//分享QQ空间友盟统计
                MobclickAgent.onEvent(CBrandActivity.this, "90024");
            }
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            result = CBrandActivity.this.getResources().getString(R.string.errcode_success);
            android.widget.Toast.makeText(CBrandActivity.this, result, android.widget.Toast.LENGTH_SHORT).show();
            if(platform.equals(SHARE_MEDIA.WEIXIN)){//分享微信好友
                MobclickAgent.onEvent(CBrandActivity.this, "90014");
            }else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){//分享微信朋友圈
                MobclickAgent.onEvent(CBrandActivity.this, "90011");
            }else if(platform.equals(SHARE_MEDIA.SINA)){//分享新浪微博
                MobclickAgent.onEvent(CBrandActivity.this, "90017");
            }else if(platform.equals(SHARE_MEDIA.QQ)){//分享QQ好友
                MobclickAgent.onEvent(CBrandActivity.this, "90020");
            }else if(platform.equals(SHARE_MEDIA.QZONE)){//分享QQ空间
                MobclickAgent.onEvent(CBrandActivity.this, "90023");
            }
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

}
