/*
 * Shows a paged product list that the user can sort and filter, in either a grid or a
 * single-column list, and handles the quick add-to-cart, coupon, topic and share actions on that
 * screen. Every request shares the field map as its parameter store: process seeds it from the
 * launch extras, requestNetData sends the first search, and the sort headers, filter popup and
 * pull-up paging edit it and send it again through execNetWork. Every server reply arrives in
 * inflateContentViews, which dispatches on the reply's type. List pages are merged into
 * productListBean there, which then feeds the adapters. The three copies of the sort controls are
 * bound lazily on the first list reply and are kept in step by setSortButtonStyle.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.adapter.CouponsListAdapters;
import com.zentavio.adapter.ProductListAdapter;
import com.zentavio.adapter.ProductListBigAdapter;
import com.zentavio.adapter.SizeListAdapter;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.AvailableCoupons;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.KeyValueBean;
import com.zentavio.bean.ListFilterBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.ProductListBean;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.ReceiveCouponBean;
import com.zentavio.bean.RedPacketCoupon;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.Topic;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AMyZentaVioFragment;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Acts as the click listener for the head, the sort bars and the empty-result button, and as the
 * item listener for both product views and the coupon list, so each handler tells its sources
 * apart by view id or by parent.
 */
public class CProductListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
    PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
  /**
   * These are the orderBy values sent to the search request. The server echoes them back in
   * lastFilterValue, and setSort maps them back to a button and a direction.
   */
  public static final String TIME_DOWN      = "new";
  public static final String TIME_UP        = "old";
  public static final String PRICE_UP       = "pa";
  public static final String PRICE_DOWN     = "pd";
  public static final String REBATE_DOWN    = "default";
  public static final String REBATE_UP      = "default";
  public static final String SALES_VOLUME_UP = "rnum";
  public static final String SALES_VOLUME_DOWN = "num";

  private ListView promotionList;
  private LinearLayout rlTime = null;
  private TextView ivTime = null;
  private LinearLayout rlTimeGrid = null;
  private TextView ivTimeGrid = null;
  private LinearLayout rlTimeTop = null;
  private TextView ivTimeTop = null;
  private LinearLayout rlPrice = null;
  private TextView ivPrice = null;
  private ImageView ivPriceArrows = null;
  private LinearLayout rlPriceGrid = null;
  private TextView ivPriceGrid = null;
  private ImageView ivPriceArrowsGrid = null;
  private LinearLayout rlPriceTop = null;
  private TextView ivPriceTop = null;
  private ImageView ivPriceArrowsTop = null;
  private LinearLayout rldiscount = null;
  private TextView ivdiscount = null;
  private LinearLayout rldiscountGrid = null;
  private TextView ivdiscountGrid = null;
  private LinearLayout rldiscountTop = null;
  private TextView ivdiscountTop = null;
  private LinearLayout rlfilter = null;
  private LinearLayout rlfilterGrid = null;
  private LinearLayout rlfilterTop = null;
  private LinearLayout rlSalesVolume = null;
  private TextView ivSalesVolume = null;
  private LinearLayout rlSalesVolumeGrid = null;
  private TextView ivSalesVolumeGrid = null;
  private LinearLayout rlSalesVolumeTop = null;
  private TextView ivSalesVolumeTop = null;
  private String sizeValue = null;
  /**
   * One-based page number. Each sort or filter change resets it to 1, onFooterRefresh raises it by
   * one, and it is compared with totalPage to decide whether pull-up paging stays enabled.
   */
  private int currentDataPageId = 1;
  /**
   * Page size sent as pageSize. The list toggle also uses it: a loaded count that is not a
   * multiple of 18 (for example 40, since 40 % 18 = 4) is taken as the last page, and pull-up is
   * disabled.
   */
  private int numberItem = 18;
  /**
   * Item count text from the last list reply, shown in scroll_tip while the user scrolls.
   */
  private String account = "0";
  /**
   * Each isAsc flag holds the current direction of its sort button. The matching isChange flag
   * must be true for a second tap on the same button to flip that direction.
   */
  private boolean isAscTime = false;
  private boolean isAscPrice = true;
  private boolean isAscSalesVolume = false;
  private boolean isdiscount = false;
  /**
   * isChangeTime and isChangeSalesVolume stay false in this class, so repeated taps on time or
   * sales volume resend the same direction, while price and discount flip on each repeat tap.
   */
  private boolean isChangeTime = false;
  private boolean isChangePrice = true;
  private boolean isChangeSalesVolume = false;
  private boolean isChangediscount = true;
  private TextView textBack = null;
  /**
   * View id of the last sort button tapped. A direction flips only when the very same id is tapped
   * again, and the pinned-bar buttons have ids different from the in-list header buttons.
   */
  private int currentID;
  SizeListAdapter sizeAdapter = null;
  /**
   * Holds the products collected so far. Page 1 replaces the item list and later pages are
   * appended to it; the filter popup, the view toggle and item clicks all read from it.
   */
  private ProductListBean productListBean = null;
  /**
   * Shared request parameters for list, detail and paging requests. Keys stay until overwritten or
   * until the filter confirm clears the map, so a value set for one request also goes out with
   * later ones.
   */
  private HashMap<String, String> map = new HashMap<String, String>();
  ColorSizePopupWindow colorSizePopupWindow;
  FilterPopupWindow filterPopupWindow;
  ListView colorListView = null;
  private PullToRefreshListView listView = null;
  /**
   * Stays false until the first list reply is stored. After that, replies are merged into the
   * existing productListBean instead of replacing it.
   */
  private boolean flags = false;
  private LinearLayout linearLayout;
  private PullToRefreshHeadAndFooterGridView gridView;
  private ProductListBigAdapter productListBigAdapter;
  private ProductListAdapter waresListAdapter;

  /**
   * The sort controls are looked up and bound once, on the first list reply, because the header
   * views are only filled from then on.
   */
  private boolean hasSort = false;
  /**
   * Launch extra "type", defaulting to 1. It chooses the empty-result text, whether the coupon
   * button may show, and the last part of the add-to-cart sku when it equals 8.
   */
  private int type = 1;
  protected boolean isLoading = false;
  /**
   * True shows the grid (gridView); false shows the list inside llWaresList. The bigImgBtn toggle
   * switches between them.
   */
  private boolean isBigImg = true;
  private TextView bigImgBtn;
  /**
   * Quantity placed in the add-to-cart sku string; nothing in this class changes it.
   */
  private String tmpNumber = "1";
  private LinearLayout mNoResultLayout;
  private String title;
  private RelativeLayout llWaresList;
  private String myCategoryId;
  private String order;
  /**
   * Snapshot of the first filter intent that carried filter data. The filter popup's clear action
   * rebuilds its state from this snapshot.
   */
  Intent firstIntentSift;
  private LinearLayout productHeadLin;
  private ImageView goTop;
  private TextView scroll_tip;
  private String Searchtext;
  private Bundle bundle;
  private String active_id;
  private String active_type;
  private Button mNoProducButton;
  private ImageView mNoProducImvge;
  private TextView mNoProducText;
  /**
   * Current filter parameters. It stays null until a filter is confirmed, an echoed filter is
   * stored, or the popup is opened. requestNetData uses the myCategoryId and fallback branches
   * only while it is still null.
   */
  private Bundle bundleSift;
  private TextView textTitle,titleName;
  ProductDetailBean pdbBean;
  private String topicId;
  private ImageView redBtn;
  List<AvailableCoupons> availableCoupons;
  /**
   * Set by the scroll listener from the scroll direction: false after scrolling forward, true
   * after scrolling back.
   */
  boolean isShowAD = true;
  private Topic topic;
  private int shareType;
  PopupWindow mPopupWindow;
  View promotion_window_view;
  private TextView mTitile;
  String search_type;

  View rl_simiblar_layout,rl_simiblargrid_layout;
  /**
   * Becomes true once the user has opened the coupon popup, after which later list replies no
   * longer show or hide the coupon button.
   */
  private boolean ISGetShowRedBao = false;
  private View rv_search_top;
  View view;

  private String cateNames;
  private ImageView headIv;
  private View headView;
  private View headViewGrid;
  private ImageView headIvGrid;
  private View coupons_line;
  /**
   * Tap on the topic head image. When needToLogins returns false and the topic's link_type is 1,
   * it sends the optId request at once; otherwise it sets isLogin so onResume can send the same
   * request when the screen comes back.
   */
  View.OnClickListener headClick = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      if (!needToLogins(new Intent(), "", "")) {
        if (topic != null && topic.getLink_type() ==1) {
          ActivityResponseHandler ação = new ActivityResponseHandler(
                  CProductListActivity.this);
          ação.setShowLoading(false);
          Map<String, String> map2 = new HashMap<String, String>();
          map2.put("optId", topic.getId());
          ação.request(ApiClient.TYPE_GET, 20180730, map2);
        }
      } else {
        isLogin = true;
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  };
  /**
   * Marks that a head-image tap was sent to the login flow. onResume reads it and clears it.
   */
  private boolean isLogin = false;
  /**
   * Reports a share's outcome with a toast and, on success or error, logs an analytics event that
   * depends on the target platform. A cancel only shows the toast.
   */
  private UMShareListener  umShareListener  = new UMShareListener() {
    String result = "";

    @Override
    public void onResult(SHARE_MEDIA platform) {
      result = getResources().getString(R.string.errcode_success);
      Toast.makeText(CProductListActivity.this, result, Toast.LENGTH_SHORT).show();
      if (platform.equals(SHARE_MEDIA.WEIXIN)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90014");
      } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90011");
      } else if (platform.equals(SHARE_MEDIA.SINA)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90017");
      } else if (platform.equals(SHARE_MEDIA.QQ)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90020");
      } else if (platform.equals(SHARE_MEDIA.QZONE)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90023");
      }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      result = getResources().getString(R.string.errcode_deny);
      Toast.makeText(CProductListActivity.this, result, Toast.LENGTH_SHORT).show();
      if (platform.equals(SHARE_MEDIA.WEIXIN)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90015");
      } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90012");
      } else if (platform.equals(SHARE_MEDIA.SINA)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90018");
      } else if (platform.equals(SHARE_MEDIA.QQ)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90021");
      } else if (platform.equals(SHARE_MEDIA.QZONE)) {
        MobclickAgent.onEvent(CProductListActivity.this, "90024");
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      result = getResources().getString(R.string.errcode_cancel);
      Toast.makeText(CProductListActivity.this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
  };

  @Override
  protected View createHead() {
    // Title for the head bar, taken from the "cateName" extra; a fixed fallback title is used when
    // it is empty.
    title = getIntent().getStringExtra("cateName");
    RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(
        R.layout.activity_productlist_head, null);
    // The share button appears only when both the "id" and "category" extras are present, the same
    // pair that sends requestNetData down its topic branch.
    if (getIntent().getStringExtra("id") != null
        && getIntent().getStringExtra("category") != null) {
      topicId = getIntent().getStringExtra("id");
      TextView shareButton = ((TextView) head.findViewById(R.id.shareBtn));
      shareButton.setVisibility(View.VISIBLE);
      shareButton.setOnClickListener(this);
    }
    textBack = (TextView) head.findViewById(R.id.textBack);
    textBack.setVisibility(View.VISIBLE);
    textBack.setOnClickListener(this);
    rv_search_top = head.findViewById(R.id.rv_search_top);
    rv_search_top.setOnClickListener(this);
    titleName = (TextView) head.findViewById(R.id.titels);

    textTitle = (TextView) head.findViewById(R.id.title);
    // Starts in grid mode, so the toggle shows the list icon that leads to the other mode.
    bigImgBtn = (TextView) head.findViewById(R.id.bigImgBtn);
    bigImgBtn.setBackgroundResource(R.drawable.product_listview_icon);
    bigImgBtn.setOnClickListener(this);
    if (title != null && !"".equals(title)) {
      textTitle.setText(title);
    } else {
      textTitle.setText("商品列表");
    }
    return head;
  }



  @Override
  protected View createLinearBody() {
    // type must be read before any request or reply uses it. The EventBus registration here is
    // undone in onDestroy and delivers products to onEventMainThread.
    type = getIntent().getIntExtra("type", 1);
    EventBus.getDefault().register(this);

    linearLayout = (LinearLayout) (getLayoutInflater().inflate(
        R.layout.product_list_body, null));

    llWaresList = (RelativeLayout) linearLayout
        .findViewById(R.id.linearLayout_wares_list);
    mNoResultLayout = (LinearLayout) linearLayout
        .findViewById(R.id.no_result_layout);
     goTop = (ImageView) linearLayout.findViewById(R.id.goTop);

     redBtn = (ImageView) linearLayout.findViewById(R.id.red_packet);
    // Opens the coupon popup only if a list reply has supplied coupons, then hides the button for
    // the rest of the screen's life through ISGetShowRedBao.
    redBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (availableCoupons != null && availableCoupons.size() > 0) {
          couponOnClick();
          ISGetShowRedBao=true;
          redBtn.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    ImageUtils.loadImageById(this,R.drawable.red_packet,redBtn);
    scroll_tip = (TextView) linearLayout.findViewById(R.id.scroll_tip);
    mNoProducButton = (Button) linearLayout
        .findViewById(R.id.no_result_button);
    mNoProducButton.setText(R.string.random_look);
    mNoProducButton.setOnClickListener(this);
    mNoProducImvge = (ImageView) linearLayout
        .findViewById(R.id.no_result_image);
    mNoProducImvge.setImageResource(R.drawable.a_no_result1);

    mNoProducText = (TextView) linearLayout.findViewById(R.id.no_result_text);

    productHeadLin = (LinearLayout) linearLayout
        .findViewById(R.id.product_select_head);

    listView = (PullToRefreshListView) linearLayout
        .findViewById(R.id.pullToRefreshListView);
    // Pull only from the end: pulling is used for paging, and pull-down refresh is not used.
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    headView = View.inflate(this, R.layout.product_header,
        null);
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    headView.setLayoutParams(layoutParams);

    listView.getRefreshableView().setDivider(
        this.getResources().getDrawable(R.color.white));

    // Adding a header shifts adapter positions by one, which onItemClick undoes by subtracting the
    // header count.
    listView.getRefreshableView().addHeaderView(headView);

    // Type 0 gets the search-specific empty text; every other type gets the generic list text.
    if (type == 0) {
      mNoProducText.setText(R.string.search_is_null);
    } else {
      mNoProducText.setText(R.string.list_is_null);
    }
    mNoResultLayout.setVisibility(View.GONE);
    gridView = ((PullToRefreshHeadAndFooterGridView) linearLayout.findViewById(R.id.gridView));
    headViewGrid = View.inflate(this, R.layout.product_header, null);
    // The grid gets its own copy of the sort header, so the sort controls exist three times: list
    // header, grid header and the pinned bar.
    gridView.getRefreshableView().addHeaderView(headViewGrid);
    gridView.setOnItemClickListener(this);

    // Only one cell shows its overlay at a time: the overlay on the last long-pressed cell is
    // hidden before the new one is shown. Returning true consumes the long press so no click
    // follows.
    gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (rl_simiblargrid_layout != null) {
          rl_simiblargrid_layout.setVisibility(View.GONE);
          rl_simiblargrid_layout = view.findViewById(R.id.rl_simiblargrid_layout);
          rl_simiblargrid_layout.setVisibility(View.VISIBLE);
        } else {
          rl_simiblargrid_layout = view.findViewById(R.id.rl_simiblargrid_layout);
          rl_simiblargrid_layout.setVisibility(View.VISIBLE);
        }
        return true;
      }
    });

    gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
      @Override
      public void onPullDownToRefresh(
          PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

      }

      @Override
      public void onPullUpToRefresh(
          PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Pulling up on the grid goes through the same paging path as the list.
        onFooterRefresh(null);
      }
    });

    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    initColorSizeWindow();

    // Jumps both views back to their first position and hides the button until scrolling shows it
    // again.
    goTop.setOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
          if (listView.getVisibility() == View.VISIBLE) {
        listView.getRefreshableView().setSelection(0);
           }
          if (listView.getVisibility() == View.VISIBLE) {
          gridView.getRefreshableView().setSelection(0);
            }
        goTop.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    scroll_tip.setVisibility(View.GONE);
    // Shared by the list and the grid, so lastVisiblePosition carries over when the view mode
    // changes.
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
      int lastVisiblePosition;
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {
        // Once the first visible position is above 1, the pinned sort bar productHeadLin is shown;
        // at 0 or 1 it is hidden and the in-list header is used.
        if (firstVisibleItem > 1) {
          productHeadLin.setVisibility(View.VISIBLE);
        } else {
          productHeadLin.setVisibility(View.GONE);
        }
        // The back-to-top button becomes visible from first visible position 3 onward.
        if (firstVisibleItem < 3) {
          goTop.setVisibility(View.INVISIBLE);
        } else {
          goTop.setVisibility(View.VISIBLE);
        }

      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, the direction comes from comparing the current last visible
        // position with the one recorded when scrolling began. For example, 20 against 12 counts
        // as moving forward.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
          scroll_tip.setVisibility(View.GONE);
          int m = view.getLastVisiblePosition();
          if (m > lastVisiblePosition) {//当前位置大于上一次的位置，说明是向后滚动(隐藏广告位)
             if (isShowAD) {
                 isShowAD = false;
                 }
            } else if(m < lastVisiblePosition){//当前位置小于上一次的位置，说明是向前滚动(显示广告位)
             if (!isShowAD) {
               isShowAD = true;
                 }
            }
        } else {
          // When scrolling starts, any open overlay is closed, the item count is shown, and the
          // starting position is recorded for the direction check.
          dissmissSimalabarView();
          scroll_tip.setVisibility(View.VISIBLE);
          lastVisiblePosition=view.getLastVisiblePosition();
        }
      }
    };
    listView.setOnScrollListener(scrollListener);
    gridView.setOnScrollListener(scrollListener);

    initFilterPopupWindow();
    initPoWindwo();
    return linearLayout;
  }

  /**
   * Hides whichever long-press overlay is open in the list or the grid. A null reference means
   * none has been opened yet in that mode.
   */
  public void dissmissSimalabarView() {
    if (rl_simiblar_layout != null) {
      rl_simiblar_layout.setVisibility(View.GONE);
    }
    if (rl_simiblargrid_layout != null) {
      rl_simiblargrid_layout.setVisibility(View.GONE);
    }
  }

  /**
   * Binds the list header, grid header and pinned bar copies of the sort and filter controls to
   * this activity and marks sales volume as the starting sort. setSortButtonStyle dereferences
   * these views, so this must run before it; inflateContentViews ensures that through hasSort.
   */
  private void createShowProductlistOrder() {
    rlTime = (LinearLayout) headView.findViewById(R.id.layout_time);
    rlPrice = (LinearLayout) headView.findViewById(R.id.layout_price);
    rlSalesVolume = (LinearLayout) headView
        .findViewById(R.id.layout_sales_volume);
    rldiscount = (LinearLayout) headView.findViewById(R.id.layout_discount);

    rlfilter = (LinearLayout) headView.findViewById(R.id.layout_filter);

    ivTime = (TextView) headView.findViewById(R.id.imageView_time);
    ivPrice = (TextView) headView.findViewById(R.id.imageView_price);
    ivSalesVolume = (TextView) headView
        .findViewById(R.id.imageView_sales_volume);

    ivdiscount = (TextView) headView.findViewById(R.id.imageView_discount);

    ivPriceArrows = (ImageView) headView.findViewById(R.id.iv_price_order);
    headIv = (ImageView) headView.findViewById(R.id.image_head_ad);

    rlTimeGrid = (LinearLayout) headViewGrid.findViewById(R.id.layout_time);
    rlPriceGrid = (LinearLayout) headViewGrid.findViewById(R.id.layout_price);
    rlSalesVolumeGrid = (LinearLayout) headViewGrid.findViewById(R.id.layout_sales_volume);

    rldiscountGrid = (LinearLayout) headViewGrid.findViewById(R.id.layout_discount);

    rlfilterGrid = (LinearLayout) headViewGrid.findViewById(R.id.layout_filter);

    ivTimeGrid = (TextView) headViewGrid.findViewById(R.id.imageView_time);
    ivPriceGrid = (TextView) headViewGrid.findViewById(R.id.imageView_price);
    ivSalesVolumeGrid = (TextView) headViewGrid.findViewById(R.id.imageView_sales_volume);

    ivdiscountGrid = (TextView) headViewGrid.findViewById(R.id.imageView_discount);

    ivPriceArrowsGrid = (ImageView) headViewGrid.findViewById(R.id.iv_price_order);
    headIvGrid = (ImageView) headViewGrid.findViewById(R.id.image_head_ad);

    rlTimeTop = (LinearLayout) linearLayout.findViewById(R.id.layout_times);
    rlPriceTop = (LinearLayout) linearLayout
        .findViewById(R.id.layout_prices);
    rlSalesVolumeTop = (LinearLayout) linearLayout
        .findViewById(R.id.layout_sales_volumes);
    rldiscountTop = (LinearLayout) linearLayout
        .findViewById(R.id.layout_discounts);

    rlfilterTop = (LinearLayout) linearLayout
        .findViewById(R.id.layout_filters);

    ivTimeTop = (TextView) linearLayout.findViewById(R.id.imageView_times);
    ivPriceTop = (TextView) linearLayout
        .findViewById(R.id.imageView_prices);
    ivSalesVolumeTop = (TextView) linearLayout
        .findViewById(R.id.imageView_sales_volumes);
    ivdiscountTop = (TextView) linearLayout.findViewById(R.id.imageView_discounts);
    ivPriceArrowsTop = (ImageView) linearLayout
        .findViewById(R.id.iv_price_orders);

    // Sales volume starts selected and recorded as currentID, so the first tap on it counts as a
    // repeat tap.
    setSortButtonStyle(R.id.layout_sales_volume);
    currentID = R.id.layout_sales_volume;

    rlTime.setOnClickListener(this);
    rlPrice.setOnClickListener(this);
    rldiscount.setOnClickListener(this);
    rlSalesVolume.setOnClickListener(this);
    rlfilter.setOnClickListener(this);

    rlTimeGrid.setOnClickListener(this);
    rlPriceGrid.setOnClickListener(this);
    rldiscountGrid.setOnClickListener(this);
    rlSalesVolumeGrid.setOnClickListener(this);
    rlfilterGrid.setOnClickListener(this);

    rlTimeTop.setOnClickListener(this);
    rlPriceTop.setOnClickListener(this);
    rldiscountTop.setOnClickListener(this);
    rlSalesVolumeTop.setOnClickListener(this);
    rlfilterTop.setOnClickListener(this);

    hasSort = true;
    headIvGrid.setOnClickListener(headClick);
    // Both head images share one handler, so the topic action works the same in either view mode.
    headIv.setOnClickListener(headClick);
  }

  /**
   * Shows the empty-result panel and resets its image, text and button to the generic list
   * wording.
   */
  private void addNoInfo() {
    mNoResultLayout.setVisibility(View.VISIBLE);
    ImageView image = (ImageView) linearLayout
        .findViewById(R.id.no_result_image);
    TextView text = (TextView) linearLayout.findViewById(R.id.no_result_text);
    Button retry = (Button) linearLayout.findViewById(R.id.no_result_button);
    retry.setText(R.string.random_look);
    text.setText(R.string.list_is_null);
    image.setImageResource(R.drawable.a_no_result1);
  }

  /**
   * Copies request parameters from a bundle into map. The key set is a fixed list plus the filter
   * property keys from productListBean, or from the first filter snapshot when the bean has none.
   * Values are trimmed, and compound category and brand values are split. Absent keys are skipped,
   * so earlier values for them remain in map.
   */
  public void getMapByBundle(Bundle bundle) {
    List<String> manKeyList = new ArrayList<String>();
    manKeyList.add("kword");
    manKeyList.add("first_category_no");
    manKeyList.add("brand_no");
    manKeyList.add("seo_en_brand_name");
    manKeyList.add("catg_level_no_1L");
    // productListBean is null on the call from process, so the first request uses only the fixed
    // keys.
    if (productListBean != null) {
      if (productListBean.basic_select_prop.size() == 0
          && firstIntentSift != null) {
        ArrayList<KeyValueBean> numList = (ArrayList<KeyValueBean>) firstIntentSift
            .getSerializableExtra("basic_select_prop");

        if (numList != null && numList.size() > 0) {
          for (int i = 0; i < numList.size(); i++) {
            manKeyList.add(numList.get(i).key);
          }
        }
      } else {
        for (int i = 0; i < productListBean.basic_select_prop.size(); i++) {
          // 同步当前筛选条件
          manKeyList.add(productListBean.basic_select_prop.get(i).key);
        }
      }
    }

    // Page number and page size are written on every call, so a rebuilt map always carries the
    // current paging.
    map.put("currentPage", String.valueOf(currentDataPageId));
    map.put("pageSize", String.valueOf(numberItem));
    for (int i = 0; i < manKeyList.size(); i++) {

      String val = manKeyList.get(i);
      String bundleValue = bundle.getString(val);
      if (bundleValue != null) {
        if (val != "category") {
          bundleValue = bundleValue.trim();
        }

        if (val == "first_category_no") {
          bundleValue = bundleValue.trim();
          // A value such as "a=1&b=2&c=3" becomes first 1, second 2 and third 3. With a different
          // number of parts, the trimmed raw value is stored unchanged.
          if (bundleValue.contains("&")) {
            String[] leftList = bundleValue.trim().split("&");
            if (leftList.length == 3) {
              map.put("first_category_no", getCategoryId(leftList[0]));
              map.put("second_category_no", getCategoryId(leftList[1]));
              map.put("third_category_no", getCategoryId(leftList[2]));
              continue;
            } else if (leftList.length == 2) {
              map.put("first_category_no", getCategoryId(leftList[0]));
              map.put("second_category_no", getCategoryId(leftList[1]));
              continue;
            }
          }
        }
        if (val == "brand_no") {
          bundleValue = bundleValue.trim();
          // Without an '&', the value still passes through getCategoryId, so "x=7" becomes "7" and
          // a plain "7" stays "7".
          if (!bundleValue.contains("&")) {
            map.put("brand_no", getCategoryId(bundleValue));
            continue;
          } else {
            String[] brandList = bundleValue.trim().split("&");
            // "brand_no=5&color=red" stores brand_no as 5 plus an extra key color with value red.
            // Other part counts fall through and store the raw value.
            if (brandList.length == 2) {
              map.put("brand_no", getCategoryId(brandList[0]));
              map.put(getCategoryName(brandList[1]), getCategoryId(brandList[1]));
              continue;
            }
          }
        }

        map.put(val, bundleValue);
      }
    }

    DebugLog.logLongError("==map==>" + map.toString());
  }

  /**
   * Returns the text after the last '='. With no '=', lastIndexOf gives -1 and the whole string is
   * returned.
   */
  private String getCategoryId(String param) {
    int position = param.lastIndexOf("=");
    return param.substring(position + 1);
  }

  /**
   * Returns the text before the last '='. The argument must contain an '=': with none, the end
   * index is -1 and substring throws StringIndexOutOfBoundsException.
   */
  private String getCategoryName(String param) {
    int position = param.lastIndexOf("=");
    return param.substring(0, position);
  }

  @Override
  @SuppressLint({"ShowToast", "NewApi"})
  public void inflateContentViews(Object result) {
    super.inflateContentViews(result);
    if (result instanceof ProductShareBean) {
      ProductShareBean bean = (ProductShareBean) result;
      ShareUtils.shareProduct(CProductListActivity.this, shareType, bean, umShareListener);
    } else if (result instanceof ProductDetailBean) {
      // A product detail reply rebuilds the color/size choices from scratch and opens the
      // quick-purchase popup.
      mIsConnected = true;
      pdbBean = (ProductDetailBean) result;
      updataColorSizeWindow(pdbBean, true);
      colorSizePopupWindow.showWithType(findViewById(R.id.mainFrame), 1);
    } else if (result instanceof AddCarBean) {
      String state = ((AddCarBean) result).state;
      if ("success".equals(state)) {
        ToastUtil.showToast(CProductListActivity.this, "添加成功", 1000);
      } else {
        ToastUtil.showToast(CProductListActivity.this, "添加失败", 1000);
      }
    } else if (result instanceof RedPacketCoupon) {
      RedPacketCoupon rp = (RedPacketCoupon) result;
      // An empty coupon list shows the server's message instead of the popup. A non-empty one sets
      // AMyZentaVioFragment.isUpdata before the popup is shown.
      if (rp.getCoupons() != null && rp.getCoupons().size() > 0) {
        AMyZentaVioFragment.isUpdata = true;
        new RedPackPopupWindow(this, rp.getCoupons()).showAtCenter((LinearLayout) linearLayout.findViewById(R.id.layout_ll));
      } else {
          ToastUtil.showToast(getApplication(), rp.getMessage(), 1000);
      }

    } else if (result instanceof ReceiveCouponBean) {
      ReceiveCouponBean rp = (ReceiveCouponBean) result;
      ToastUtil.showToast(CProductListActivity.this.getApplication(), rp.msg, 1000);
    } else {
      // Both refresh indicators are stopped whatever the reply is, so a failed page cannot leave a
      // spinner running.
      gridView.onRefreshComplete();
      listView.onRefreshComplete();
      if (isLoading) {
        if (isBigImg) {
          gridView.onRefreshComplete();
        } else {
          listView.onRefreshComplete();
        }
        isLoading = false;
      }
      // A null or unexpected reply hides the grid and shows the empty panel without touching the
      // data already loaded.
      if (result == null || !(result instanceof ProductListBean)) {
        gridView.setVisibility(View.GONE);
        mNoResultLayout.setVisibility(View.VISIBLE);
        mIsConnected = false;
        return;
      }
      if (!hasSort) {
        createShowProductlistOrder();
      }

      mIsConnected = true;
      ProductListBean plb = (ProductListBean) result;
      // The topic head image is shown only for an open topic; topic is kept for the head-click
      // action.
      if (plb.getTopic() != null && plb.getTopic().getIs_open() == 1) {
        topic = plb.getTopic();
        ImageUtils.loadImage(CProductListActivity.this, plb.getTopic().getHead_pic(), headIv);
        ImageUtils.loadImage(CProductListActivity.this, plb.getTopic().getHead_pic(), headIvGrid);
        headIv.setVisibility(View.VISIBLE);
        headIvGrid.setVisibility(View.VISIBLE);
      }
      // Drops replies whose echoed orderBy differs from the one in map, which happens when the
      // sort changes while an older request is still in flight. For example, if map holds "pa" and
      // the reply echoes "num", the reply is ignored. When map has no orderBy yet, it takes the
      // server's value.
      String orderG = plb.lastFilterValue != null ? plb.lastFilterValue.get("orderBy") : null;
      String order = map.get("orderBy");
      if (order == null) {
        map.put("orderBy", orderG);
        order = orderG;
      }
      if (order != null && !order.equals(orderG)) {
        return;
      }
      // The echoed sort and filter are applied to the buttons and to bundleSift, so the UI
      // reflects what the server actually used.
      if (plb.lastFilterValue != null
          && plb.lastFilterValue.containsKey("orderBy"))
        setSort(plb.lastFilterValue.get("orderBy"));

      if (plb.lastFilterValue != null) {
        setFilter(plb.lastFilterValue);
      }
      // A "cateNames" extra replaces the plain title with the search box showing that name;
      // otherwise the reply's title is used, with a fixed fallback.
      if (getIntent().getStringExtra("cateNames")!=null&&!"".equals(getIntent().getStringExtra("cateNames"))) {
        this.title=getIntent().getStringExtra("cateNames");
        textTitle.setVisibility(View.GONE);
        rv_search_top.setVisibility(View.VISIBLE);
        titleName.setText(title);
      }else{
        textTitle.setVisibility(View.VISIBLE);
        rv_search_top.setVisibility(View.GONE);
        title = plb.title;
        if (title != null && !"".equals(title)) {
          textTitle.setText(title);
        } else {
          textTitle.setText("商品列表");
        }
      }

      if (cateNames!=null) {
        textTitle.setVisibility(View.GONE);
        rv_search_top.setVisibility(View.VISIBLE);
        titleName.setText(cateNames);
      }
      // Counts of up to four characters are shown as they are; for example, "12345" is shown as
      // 9999+. A null or empty account shows zero.
      String account = plb.account;
      if (account != null && account != "") {
        this.account = account;
        int length = this.account.length();
          if (length <= 4) {
              scroll_tip.setText(CProductListActivity.this.account + "件");
          }else {
              scroll_tip.setText("9999+"+"件");
          }
      }else{
        scroll_tip.setText("0件");
      }
      // An empty page shows the empty panel and stores the reply, but returns before flags is set,
      // so the next reply replaces productListBean instead of merging into it.
      if (plb.productListPicText == null
          || plb.productListPicText.size() == 0) {
        gridView.setVisibility(View.GONE);
        llWaresList.setVisibility(View.GONE);
        mNoResultLayout.setVisibility(View.VISIBLE);
        mIsConnected = false;
        this.productListBean = plb;
        return;
      }
      // Only a search that returned products is saved to the search history.
      if (!TextUtils.isEmpty(Searchtext)) {
        // 保持热门搜索,只有请求数据成功才保存
        CSearchActivity.saveHistory(Searchtext);
      }
      if (!isBigImg) {
        llWaresList.setVisibility(View.VISIBLE);
      } else {
        gridView.setVisibility(View.VISIBLE);
      }
      mNoResultLayout.setVisibility(View.GONE);
      // Pull-up stays enabled while the current page is below totalPage and is disabled once it is
      // reached. For example, with totalPage 3, pages 1 and 2 keep it on and page 3 turns it off.
      if (listView != null && currentDataPageId < plb.totalPage) {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
          gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        DebugLog.logLongErrorAlt("totalpage=" + plb.totalPage + " currentPage="
            + currentDataPageId);
      }
      DebugLog.logLongErrorAlt("totalpage=" + plb.totalPage + " currentPage="
          + currentDataPageId);
      if (listView != null && currentDataPageId >= plb.totalPage) {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
          gridView.setMode(PullToRefreshBase.Mode.DISABLED);
      }
      // The filter button on the list header appears only when the reply carries filter data.
      if (plb.listFilter != null) {
        rlfilter.setVisibility(View.VISIBLE);
      } else {
        rlfilter.setVisibility(View.GONE);
      }
      // After the first reply, page 1 replaces the item list (and the filter data when present),
      // and later pages are appended. For example, page 2 with 18 items grows 18 items to 36.
      if (flags) {
        if (plb.productListPicText != null) {
          if (currentDataPageId <= 1) {
            productListBean.productListPicText = plb.productListPicText;
            if (plb.listFilter != null) {
              productListBean.listFilter = plb.listFilter;
              productListBean.basic_select_prop = plb.basic_select_prop;
            }
          } else {

            productListBean.productListPicText.addAll(plb.productListPicText);
          }
        } else {
          this.productListBean = plb;

        }
      } else {
        this.productListBean = plb;
      }
      // This branch is reached only on the first reply when it carries no item list; later replies
      // skip it because flags is set.
      if (productListBean.productListPicText == null && !flags) {
        addNoInfo();
        gridView.setVisibility(View.GONE);
        return;
      } else {
        bigImgBtn.setVisibility(View.VISIBLE);

        // The grid adapter's presence marks that adapters have been built. List mode can only be
        // entered through the view toggle, which creates waresListAdapter, so it exists whenever
        // isBigImg is false.
        if (flags) {
          if (productListBigAdapter != null) {
            if (isBigImg) {

              productListBigAdapter
                  .setProducts(productListBean.productListPicText);
              if (gridView != null) {
                // Page 1 resets the scroll to the top. Later pages scroll onward by one hundred
                // screen widths over one second to bring the newly appended rows toward view.
                if (currentDataPageId == 1) {
                  productListBigAdapter.notifyDataSetInvalidated();
                  gridView.getRefreshableView().setSelection(0);
                  gridView.getRefreshableView().scrollTo(0, 0);
                } else {
                  productListBigAdapter.notifyDataSetChanged();
                  gridView.getRefreshableView().smoothScrollBy(ScreenUtils.getScreenWidth(CProductListActivity.this) * 100, 1000);

                }
              }
            } else {
              waresListAdapter.setProducts(productListBean.productListPicText);
              waresListAdapter.notifyDataSetChanged();
              if (listView != null) {
                if (currentDataPageId == 1) {
                  listView.getRefreshableView().setSelection(0);
                } else {
                  listView.getRefreshableView().smoothScrollBy(ScreenUtils.getScreenWidth(CProductListActivity.this) * 100, 1000);
                }
              }
            }
          } else {
            createShowProductGridPictext();
          }
        } else {
          createShowProductGridPictext();
        }
      }
      // The coupon button is decided from each reply until the user has opened it once; it shows
      // only for type 0 with at least one applicable coupon.
      if (!ISGetShowRedBao) {
        //type = 0 是从搜索界面跳过来的    如果不是从搜索界面跳过来就不显示红包
        if (type == 0) {
          if (productListBean.applicableCoupons != null && productListBean.applicableCoupons.size() > 0) {
            availableCoupons = productListBean.applicableCoupons;
            redBtn.setVisibility(View.VISIBLE);
          } else {
            //如果没有可用的优惠券则隐藏红包
            redBtn.setVisibility(View.GONE);
          }
        } else {
          redBtn.setVisibility(View.GONE);
        }
      }
      // From here on, replies are merged into productListBean.
      flags = true;
    }
      // Rebuilds the search URL from map for analytics, sending null values as empty strings. It
      // runs for every reply that did not return early, including detail, cart and share replies.
      RequestParams query = new RequestParams();
      for(Map.Entry entry : map.entrySet()) {
          if (entry.getValue() != null) {
              query.put((String) entry.getKey(), (String) entry.getValue());
          } else {
              query.put((String) entry.getKey(), "");
          }
      }
      //埋点数据收集
      DebugLog.logDebug("GA Debug - > > ","CProductListActivity-----URL=" + ApiClient.apiBase + "/searchSale?" + query);
      AnalyticsTracker.track(this,ApiClient.apiBase + "/searchSale?" + query,textTitle.getText().toString().trim(),"");
 }


  /**
   * Builds the grid adapter on first use and afterwards only swaps its data. An empty item list
   * shows the empty panel instead. productListBean must already hold a non-null item list.
   */
  public void createShowProductGridPictext() {

    if (productListBean.productListPicText.size() > 0) {

      if (productListBigAdapter == null) {

        productListBigAdapter = new ProductListBigAdapter(CProductListActivity.this);
        productListBigAdapter
            .setProducts(productListBean.productListPicText);
        gridView.setAdapter(productListBigAdapter);

      } else {
        productListBigAdapter
            .setProducts(productListBean.productListPicText);
        productListBigAdapter.notifyDataSetChanged();
      }

    } else {

      addNoInfo();
    }
  }

  @Override
  protected void initialize() {
    // These flags configure the base screen before it builds its parts: no info bar or title bar,
    // a custom head, no bottom menu, body shown.
    mHideInfoBar = true;
    mHideTitleBar = true;
    mHasTitle = true;
    mHasMenuBar = false;// bottom menu show
    mShowBody = true;// body
    mIsTop = false;// top
    Intent intent = getIntent();
    if (intent != null) {
      // An optional "currentPageNo" extra sets mCurrentPage. A non-numeric value makes
      // Integer.parseInt throw NumberFormatException.
      String page = intent.getStringExtra("currentPageNo");
      if (page != null && !page.equals("")) {
        mCurrentPage = Integer.parseInt(page);
      }
    }
  }

  /**
   * Maps an echoed orderBy value to a button, a direction flag and currentID. Null, empty or
   * unknown values leave the sort state unchanged.
   */
  private void setSort(String sort) {
    if (sort == null || "".equals(sort)) {
      return;
    }
    if (sort.equals(TIME_UP)) {
      isAscTime = true;
      currentID = R.id.layout_time;
      setSortButtonStyle(R.id.layout_time);
    } else if (sort.equals(TIME_DOWN)) {
      isAscTime = false;
      currentID = R.id.layout_time;
      setSortButtonStyle(R.id.layout_time);
    } else if (sort.equals(PRICE_UP)) {
      isAscPrice = true;
      currentID = R.id.layout_price;
      setSortButtonStyle(R.id.layout_price);
    } else if (sort.equals(PRICE_DOWN)) {
      isAscPrice = false;
      currentID = R.id.layout_price;
      setSortButtonStyle(R.id.layout_price);
    } else if (sort.equals(SALES_VOLUME_UP)) {
      isAscSalesVolume = true;
      currentID = R.id.layout_sales_volume;
      setSortButtonStyle(R.id.layout_sales_volume);
    } else if (sort.equals(SALES_VOLUME_DOWN)) {
      isAscSalesVolume = false;
      currentID = R.id.layout_sales_volume;
      setSortButtonStyle(R.id.layout_sales_volume);
    } else if (sort.equals(REBATE_DOWN)) {
      isdiscount = false;
      currentID = R.id.layout_discount;
      setSortButtonStyle(R.id.layout_discount);
    } else if (sort.equals(REBATE_UP)) {
      isdiscount = true;
      currentID = R.id.layout_discount;
      setSortButtonStyle(R.id.layout_discount);
    }
  }

  /**
   * Copies the server's echoed filter values into bundleSift. bundleSift is first created from the
   * launch bundle so launch keys are kept, which needs process to have run.
   */
  private void setFilter(Map<String, String> filter) {
    if (filter == null || filter.size() <= 0)
      return;
    if (bundleSift == null) {
      bundleSift = new Bundle(bundle);
    }
    for (Map.Entry<String, String> entry : filter.entrySet()) {
      bundleSift.putString(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Clears all three copies of the sort controls, then selects the tapped group in all three so
   * they stay in step. Both the header and pinned-bar ids are accepted. The price arrow follows
   * isAscPrice, so that flag must be updated first. Any other id leaves every button unselected.
   * isLoading is also reset here.
   */
  private void setSortButtonStyle(int id) {
    this.isLoading = false;
    ivTime.setSelected(false);
    ivPrice.setSelected(false);
    ivSalesVolume.setSelected(false);
    ivdiscount.setSelected(false);
    ivPriceArrows.setBackgroundResource(R.drawable.arrow_normal);

    ivTimeTop.setSelected(false);
    ivPriceTop.setSelected(false);
    ivSalesVolumeTop.setSelected(false);
    ivdiscountTop.setSelected(false);
    ivPriceArrowsTop.setBackgroundResource(R.drawable.arrow_normal);

    ivTimeGrid.setSelected(false);
    ivPriceGrid.setSelected(false);
    ivSalesVolumeGrid.setSelected(false);
    ivdiscountGrid.setSelected(false);
    ivPriceArrowsGrid.setBackgroundResource(R.drawable.arrow_normal);

    switch (id) {
      case R.id.layout_time:
      case R.id.layout_times:
        ivTime.setSelected(true);
        ivTimeGrid.setSelected(true);
        ivTimeTop.setSelected(true);
        break;
      case R.id.layout_price:
      case R.id.layout_prices:
        ivPrice.setSelected(true);
        ivPriceTop.setSelected(true);
        ivPriceGrid.setSelected(true);
        if (!isAscPrice) {
          ivPriceArrows.setBackgroundResource(R.drawable.arrow_desc);
          ivPriceArrowsGrid.setBackgroundResource(R.drawable.arrow_desc);
          ivPriceArrowsTop.setBackgroundResource(R.drawable.arrow_desc);
        } else {
          ivPriceArrowsGrid.setBackgroundResource(R.drawable.arrow_asc);
          ivPriceArrowsTop.setBackgroundResource(R.drawable.arrow_asc);
          ivPriceArrows.setBackgroundResource(R.drawable.arrow_asc);
        }
        break;
      case R.id.layout_discount:
      case R.id.layout_discounts:
        ivdiscount.setSelected(true);
        ivdiscountGrid.setSelected(true);
        ivdiscountTop.setSelected(true);
        break;
      case R.id.layout_sales_volume:
      case R.id.layout_sales_volumes:
        ivSalesVolume.setSelected(true);
        ivSalesVolumeTop.setSelected(true);
        ivSalesVolumeGrid.setSelected(true);
        break;
    }
  }

  private void initColorSizeWindow() {
    colorSizePopupWindow = new ColorSizePopupWindow(this);
    colorSizePopupWindow.confirmListener = new View.OnClickListener() {
      // Builds the sku as size:quantity:0:suffix. For example, size M gives "M:1:0:99", and
      // "M:1:0:-1" when type is 8. StringBuffer writes a null size as the text null.
      private String getSkuStr() {
        StringBuffer sb = new StringBuffer();
        sb.append(sizeValue);
        sb.append(":");
        sb.append(tmpNumber);
        sb.append(":");
        sb.append("0");

        if (CProductListActivity.this.type == 8) {
          sb.append(":");
          sb.append("-1");
        } else {
          sb.append(":");
          sb.append("99");
        }

        DebugLog.logLongErrorAlt("sku == " + sb.toString());
        return sb.toString();
      }

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        ColorSizePopupWindow.SkuSelection sku = colorSizePopupWindow.sku;
        // Finds the size flagged default in the popup and takes the name at the same index in
        // pdbBean.sizeList. The two lists line up because updataColorSizeWindow parses the popup's
        // sizes from that list. That entry becomes the only default in pdbBean.
        for (int i = 0; i < sku.sizes.size(); i++) {
          if (sku.sizes.get(i).isdefault)
          {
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
        // If no size is flagged default, sizeValue keeps whatever it held before.
        sendRequest(getSkuStr());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
    // Picking a color requests that color's product detail through the shared map. The reply
    // reopens the popup through the detail branch of inflateContentViews.
    colorSizePopupWindow.colorSelectListener = new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NameValueBean nb = (NameValueBean) v.getTag();
        map.put("productid", nb.value);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCT_DETAIL, map);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
  }

  private void initFilterPopupWindow() {
    filterPopupWindow = new FilterPopupWindow(this);
    // Applies the filter: it keeps the current orderBy across map.clear, rebuilds map from the
    // popup's extras, resets to page 1, and adds the activity parameters only when both active_id
    // and active_type are set.
    filterPopupWindow.confirmListener = new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        String orderBy = null;
        CProductListActivity.this.mIsActive = true;
        bundleSift = filterPopupWindow.resultIntent.getExtras();

        currentDataPageId = 1;
        if (bundleSift != null) {

          if (TextUtils.isEmpty(active_id) == false && TextUtils.isEmpty(active_type) == false) {
            orderBy = map.get("orderBy");
            map.clear();
            map.put("orderBy", orderBy);
            getMapByBundle(bundleSift);
            map.put("myCategoryId", myCategoryId);
            map.put("active_id", active_id);
            map.put("topicId", topicId);
            map.put("active_type", active_type);
            execNetWork(type, map);
          } else {
            orderBy = map.get("orderBy");
            map.clear();
            map.put("orderBy", orderBy);
            getMapByBundle(bundleSift);
            map.put("myCategoryId", myCategoryId);
            map.put("topicId", topicId);
            execNetWork(type, map);
          }
          dissmissSimalabarView();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
    // Resets the popup to the first snapshot but keeps the current orderBy. bundleSift is non-null
    // here because toFilter creates it before showing the popup.
    filterPopupWindow.clearListener = new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (firstIntentSift != null) {
          Intent cloneIntent = cloneIntent(firstIntentSift);

          cloneIntent.putExtra("orderBy", bundleSift.getString("orderBy"));
          updataFilterPopupWindow(cloneIntent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
  }

  /**
   * On its first call, stores a snapshot of the given intent in firstIntentSift. Every call
   * returns a new intent built from that snapshot. The filter objects are deep copies made by a
   * Java serialization round trip, written and read back in the same order, so edits in the popup
   * cannot change the snapshot. If the round trip throws, the stack trace is printed and the copy
   * keeps the values carried over by Bundle.putAll.
   */
  private Intent cloneIntent(Intent orginalIntent) {

    if (firstIntentSift == null) {
      firstIntentSift = new Intent();
      Bundle bundler2 = new Bundle();
      bundler2.putAll(orginalIntent.getExtras());
      firstIntentSift.putExtras(bundler2);

      try {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream writer = new ObjectOutputStream(bout);
        writer.writeObject(orginalIntent.getSerializableExtra("listfilter"));
        writer
            .writeObject(orginalIntent.getSerializableExtra("basic_select_prop"));
        ByteArrayInputStream bins = new ByteArrayInputStream(bout.toByteArray());
        ObjectInputStream reader = new ObjectInputStream(bins);
        firstIntentSift.putExtra("listfilter", (ListFilterBean) reader.readObject());
        firstIntentSift.putExtra("basic_select_prop",
            (java.io.Serializable) reader.readObject());
      } catch (Exception e) {
        e.printStackTrace();

      }

    }
    Intent secondIntentSift = new Intent();
    Bundle bundler3 = new Bundle();
    bundler3.putAll(firstIntentSift.getExtras());
    secondIntentSift.putExtras(bundler3);
    try {
      ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
      ObjectOutputStream writer = new ObjectOutputStream(bout2);
      writer.writeObject(firstIntentSift.getSerializableExtra("listfilter"));
      writer
          .writeObject(firstIntentSift.getSerializableExtra("basic_select_prop"));
      ByteArrayInputStream bins = new ByteArrayInputStream(bout2.toByteArray());
      ObjectInputStream reader = new ObjectInputStream(bins);
      secondIntentSift.putExtra("listfilter", (ListFilterBean) reader.readObject());
      secondIntentSift.putExtra("basic_select_prop",
          (java.io.Serializable) reader.readObject());
    } catch (Exception e) {

      e.printStackTrace();

    }

    return secondIntentSift;
  }

  /**
   * Does nothing until the first list reply is stored. When items exist, the filter data is
   * attached and the first such call snapshots it through cloneIntent before the popup is shown.
   */
  private void toFilter() {
    if (productListBean == null)
      return;
    Intent intent = new Intent();
    if (bundleSift == null) {
      bundleSift = new Bundle(bundle);

    }

    intent.putExtras(bundleSift);
    ArrayList<BaseProductBean> productlist = productListBean.productListPicText;
    if (productlist != null && productlist.size() > 0) {
      intent.putExtra("listfilter", productListBean.listFilter);
      intent.putExtra("basic_select_prop", productListBean.basic_select_prop);

      cloneIntent(intent);
      updataFilterPopupWindow(intent);
    }
    updataFilterPopupWindow(intent);
    filterPopupWindow.showAsPopup(findViewById(R.id.mainFrame));
  }

  /**
   * 用所选尺码拼成的 sku 发起请求
   * skuIdStr 尺码:数量:0:类型
   */
  private void sendRequest(String skuIdStr) {
    // Sends the add-to-cart request, which replaces mRequestTask. Its AddCarBean reply is reported
    // by a toast in inflateContentViews.
    Map<String, String> param = new HashMap<String, String>();
    param.put("loginId", UserEntityBean.getInstance().getUserid());
    param.put("sku", skuIdStr);
    mRequestTask = new ActivityResponseHandler(this);
    mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, param);
  }

  private void updataFilterPopupWindow(Intent intent) {
    filterPopupWindow.setIntentData(intent);
  }

  /**
   * With isInit, it rebuilds the popup's own color and size lists through a Gson JSON round trip.
   * It then selects the first color flagged default and clears the size. The loop is bounded by
   * pdb.colorList, which holds the same number of entries as the sku.colors parsed from it.
   */
  private void updataColorSizeWindow(ProductDetailBean pdb, boolean isInit) {
    ColorSizePopupWindow window = colorSizePopupWindow;
    ColorSizePopupWindow.SkuSelection sku = window.sku;
    if (isInit) {
      sku.parseColors(new Gson().toJson(pdb.colorList));
      sku.parseSizes(new Gson().toJson(pdb.sizeList));
    }
    for (int i = 0; i < pdb.colorList.size(); i++) {
      NameValueBean nvb = sku.colors.get(i);
      if (nvb.isdefault) {
        sku.colorName = nvb.name;
        sku.sizeName = "";
        break;
      }
    }
    window.setSkuData(sku);
    flag = true;
  }

  private boolean flag;

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.bigImgBtn:
        DebugLog.logLongErrorAlt("________________________________dianjishijian___________________________________");

        dissmissSimalabarView();

        // Switching modes reuses the loaded items, so no request is sent. Each mode's adapter is
        // created the first time that mode is shown and after that only gets new data.
        if (!isBigImg) {
          bigImgBtn.setBackgroundResource(R.drawable.product_listview_icon);
          isBigImg = true;
          gridView.setVisibility(View.VISIBLE);
          goTop.setVisibility(View.GONE);
          llWaresList.setVisibility(View.GONE);
          if (productListBigAdapter == null) {
            productListBigAdapter = new ProductListBigAdapter(
                CProductListActivity.this);
            productListBigAdapter
                .setProducts(productListBean.productListPicText);
            gridView.setAdapter(productListBigAdapter);
          } else {
            productListBigAdapter
                .setProducts(productListBean.productListPicText);
            productListBigAdapter.notifyDataSetChanged();
          }
        } else {
          bigImgBtn.setBackgroundResource(R.drawable.product_gridview_icon);
          isBigImg = false;
          gridView.setVisibility(View.GONE);
          goTop.setVisibility(View.GONE);
          llWaresList.setVisibility(View.VISIBLE);
          if (waresListAdapter == null) {
            waresListAdapter = new ProductListAdapter(this,
                productListBean.productListPicText, true, false);
            listView.setAdapter(waresListAdapter);
            // On the first switch to list mode, a loaded count that is not a whole number of pages
            // disables pull-up.
            if (productListBean.productListPicText.size() % numberItem != 0) {
              listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

              @Override
              public boolean onItemLongClick(AdapterView<?> parent, View view,
                                             int position, long id) {


                if (rl_simiblar_layout != null) {
                  rl_simiblar_layout.setVisibility(View.GONE);

                  rl_simiblar_layout = view.findViewById(R.id.rl_simiblar_layout);
                  rl_simiblar_layout.setVisibility(View.VISIBLE);
                } else {
                  rl_simiblar_layout = view.findViewById(R.id.rl_simiblar_layout);
                  rl_simiblar_layout.setVisibility(View.VISIBLE);
                }
                return true;
              }
            });

            // The list's paging listener is attached only here, so pull-up in list mode works only
            // after the first switch.
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
              @Override
              public void onPullDownToRefresh(
                  PullToRefreshBase<ListView> refreshView) {

              }

              @Override
              public void onPullUpToRefresh(
                  PullToRefreshBase<ListView> refreshView) {
                onFooterRefresh(null);
              }
            });
          } else {
            waresListAdapter.setProducts(productListBean.productListPicText);
            waresListAdapter.notifyDataSetChanged();
          }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      case R.id.textBack:
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      case R.id.layout_filter:
      case R.id.layout_filters:
        toFilter();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;

      case R.id.no_result_button:
        intent = new Intent();
        // Leaves this screen for the screen opened with the id "100000", bringing an existing
        // instance to the front, and finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity("100000", 0, intent);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;

      case R.id.rv_search_top:
        // Opens search prefilled with the current name. onActivityResult finishes this screen when
        // search answers with result code 203.
        intent = new Intent(this, CSearchActivity.class);
        String vv = "";
        if(cateNames!=null) {
          vv = cateNames;
        }else {
          vv = title;
        }
        intent.putExtra("res_serch", vv);
        startActivityForResult(intent, 203);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;

      case R.id.textNext:
        toFilter();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      case R.id.layout_time:
      case R.id.layout_times:
        // The direction flips only on a repeat tap of the same id while the matching isChange flag
        // is set; the orderBy is then written for the tail request.
        if (v.getId() == currentID && isChangeTime == true) {
          isAscTime = !isAscTime;
        }
        if (isAscTime) {
          map.put("orderBy", TIME_UP);
          MobclickAgent.onEvent(this, "1026");
        } else {
          MobclickAgent.onEvent(this, "1027");
          map.put("orderBy", TIME_DOWN);
        }
        break;
      case R.id.layout_price:
      case R.id.layout_prices:
        if (v.getId() == currentID && isChangePrice == true) {
          isAscPrice = !isAscPrice;
        }
        if (isAscPrice) {
          map.put("orderBy", PRICE_UP);
          MobclickAgent.onEvent(this, "1022");
        } else {
          MobclickAgent.onEvent(this, "1023");
          map.put("orderBy", PRICE_DOWN);
        }
        break;
      case R.id.layout_discount:
      case R.id.layout_discounts:
        if (v.getId() == currentID && isChangediscount == true) {
          isdiscount = !isdiscount;
        }
        if (isdiscount) {
          map.put("orderBy", REBATE_DOWN);
          MobclickAgent.onEvent(this, "1024");
        } else {
          MobclickAgent.onEvent(this, "1025");
          map.put("orderBy", REBATE_DOWN);
        }
        break;
      case R.id.layout_sales_volume:
      case R.id.layout_sales_volumes:
        if (v.getId() == currentID && isChangeSalesVolume == true) {
          isAscSalesVolume = !isAscSalesVolume;
        }
        if (isAscSalesVolume) {
          MobclickAgent.onEvent(this, "1020");
          map.put("orderBy", SALES_VOLUME_UP);
        } else {
          MobclickAgent.onEvent(this, "1021");
          map.put("orderBy", SALES_VOLUME_DOWN);
        }

        break;
      // share
      case R.id.shareBtn:
        MobclickAgent.onEvent(this, "90004");
        // When checkPermission returns true, the file permission is requested and the share dialog
        // is not opened on this tap.
        if (checkPermission()) {
          requestPermissionFile();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }

        ShareDialogUtils.getInstance(CProductListActivity.this).showShareDialog(this, new ShareDialogUtils.ShareResultListener() {

          @SuppressLint("NewApi")
          @Override
          public void result(int type) {
            shareType = type;
            // The share content is requested only on the topic screen; its ProductShareBean reply
            // starts the share with the chosen type.
            if(topicId !=null){
              getShareTopicContent();
            }

          }
        },1);
        break;

      default:
        break;
    }

    // Shared tail for sort taps: it restyles before recording currentID, because the tap was
    // already compared with the old currentID above.
    dissmissSimalabarView();

    setSortButtonStyle(v.getId());
    currentID = v.getId();
    currentDataPageId = 1;
    map.put("currentPage", String.valueOf(currentDataPageId));
    execNetWork(type, map);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Shows the loading indicator only for page 1, so paging loads stay silent. search_type, which
   * may still be null, is always written, and kword is overridden when cateNames is set.
   */
  private void execNetWork(int type, Map<String, String> map2) {


    mRequestTask = new ActivityResponseHandler(this);
    if (currentDataPageId > 1) {
      mRequestTask.setShowLoading(false);
    } else {
      mRequestTask.setShowLoading(true);
    }

    map2.put("search_type",search_type);
    if (cateNames!=null) {
      map2.put("kword", cateNames);
    }
    mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_COMPLEXSEARCH, map2);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in createLinearBody so events stop reaching this screen after it
    // is destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Receives a product posted on EventBus and requests its detail for the quick-purchase popup.
   * The productid key then stays in map and goes out with later requests.
   */
  public void onEventMainThread(BaseProductBean bean) {
    if (bean != null) {
      map.put("productid", bean.id);
      flag = false;
      mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCT_DETAIL, map);

    }
  }

  @Override
  public void onFooterRefresh(PullToRefreshView v) {

    isLoading = true;
    currentDataPageId++;
    map.put("currentPage", String.valueOf(currentDataPageId));
    execNetWork(type, map);
  }

  @Override
  public void onHeaderRefresh(PullToRefreshView v) {

  }

  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    DebugLog.logLongErrorAlt("_____________sdfsdf________________________");
    Intent intent = new Intent();
    // The coupon list shares this listener, but its taps open nothing here.
    if (parent == promotionList) {
      return;
    }
    // List positions count the header views first, so those are taken off before indexing.
    int index = position;
    // Only ListView parents have their header rows removed from the position; index still counts
    // from the start of productListPicText.
    if (parent instanceof ListView) {
      index -= ((ListView) parent).getHeaderViewsCount();
    }
    if (index < 0) {
      return;
    }
    BaseProductBean bean = productListBean.productListPicText.get(index);
    intent.setClass(CProductListActivity.this, CNewProductDetails.class);
    // The product id also builds the view-path key that is stored with ViewPathUtils and passed to
    // the detail screen as noteCode.
    commodityCode = bean.id;
    intent.putExtra("product_id", commodityCode);
    String noteCode="B_ZTLB_"+commodityCode;
    ViewPathUtils.saveTopicInfo(noteCode, ViewPathUtils.buildViewPath(noteCode),commodityCode);
    String type = bean.type;
    if (type != null) {
      if ("1".equals(type)) {// 秒杀商品
        intent.putExtra("skill_id", bean.activeId);
      }
    }
    intent.putExtra("noteCode",noteCode);
    startActivity(intent);
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);

  }

  /**
   * Builds the full-screen coupon popup once. The backdrop and the close icon both dismiss it, and
   * outside touches are allowed.
   */
  private void initPoWindwo() {
    promotion_window_view = getLayoutInflater().inflate(R.layout.product_list_dialog, null);
    mPopupWindow = new PopupWindow(promotion_window_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    promotionList = (ListView) promotion_window_view.findViewById(R.id.lv_prot);
    mTitile = (TextView) promotion_window_view.findViewById(R.id.titile_tv);
    View view = promotion_window_view.findViewById(R.id.ll_popcolr);
    coupons_line = promotion_window_view.findViewById(R.id.coupons_line);
    view.setOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        mPopupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    promotionList.setOnItemClickListener(this);
    mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style2);
    promotion_window_view.findViewById(R.id.iv_cols).setOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        mPopupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * Builds a new adapter over availableCoupons each time the popup opens, so it shows the latest
   * applicable coupons.
   */
  private void initPromotionwinData2() {
    CouponsListAdapters couponsListAdapters = new CouponsListAdapters(this, availableCoupons, 1);
    promotionList.setAdapter(couponsListAdapters);
  }

  @Override
  protected void process(Bundle bundle) {
    super.process(bundle);
    this.bundle = getIntent().getExtras();
    DebugLog.logLongErrorAlt("bundle===" + this.bundle);
    getMapByBundle(this.bundle);
  }

  /**
   * One request is picked by which launch extra is present, checked in this order: search brand,
   * English brand name, activity, topic, category, then the plain bundle values. Every branch
   * keeps the first search_type through setSearch_type.
   */
  @Override
  protected void requestNetData() {
    if (getIntent().getStringExtra("search_brand") != null) {
      String Brand_name = getIntent().getStringExtra("search_brand");
      map.put("seo_en_brand_name", Brand_name);
      map.put("search_type",setSearch_type("1"));
      mRequestTask = new ActivityResponseHandler(this);
      mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);
      Searchtext = Brand_name;
    } else if (getIntent().getStringExtra("Brand_englishName") != null) {
      String Brand_englishName = getIntent().getStringExtra("Brand_englishName");
      map.put("seo_en_brand_name", Brand_englishName);
      map.put("search_type",setSearch_type("4"));
      mRequestTask = new ActivityResponseHandler(this);
      mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);
    }else if (getIntent().getStringExtra("active_id") != null && getIntent().getStringExtra("active_type") != null ) {

      active_id = getIntent().getStringExtra("active_id");
      active_type = getIntent().getStringExtra("active_type");
      map.put("active_id", active_id);
      map.put("search_type",setSearch_type("3"));
      map.put("active_type", active_type);

      mRequestTask = new ActivityResponseHandler(this);
      mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);
    } else if ((getIntent().getStringExtra("id") != null) && getIntent().getStringExtra("category") != null) {
      topicId = getIntent().getStringExtra("id");
      map.put("topicId", topicId);
      map.put("search_type",setSearch_type("3"));
      mRequestTask = new ActivityResponseHandler(this);
      mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH,map);
    } else if ((getIntent().getStringExtra("myCategoryId") != null) && bundleSift == null) {
      myCategoryId = getIntent().getStringExtra("myCategoryId");
      map.put("myCategoryId", myCategoryId);
      map.put("search_type",setSearch_type("2"));
      mRequestTask = new ActivityResponseHandler(this);
      mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMPLEXSEARCH, map);
    }
    else if(bundleSift == null) {
      if (map.containsKey("brand_no")) {
        map.put("search_type", setSearch_type("4"));
      }else if (map.containsKey("kword")) {
        map.put("search_type", setSearch_type("1"));
        if (!TextUtils.isEmpty(map.get("kword"))) {
          Searchtext=map.get("kword");
        }
      }
      execNetWork(type, map);
    }
    // mIsConnected is set whichever branch ran, even when no branch matched and no request was
    // sent.
    mIsConnected = true;
    super.requestNetData();
  }

   /**
    * Sends the cardid request; its reply is handled by the inflateContentViews branch that matches
    * its type.
    */
   public void getConpons(String key) {
    ActivityResponseHandler ação = new ActivityResponseHandler(this);
    Map<String, String> map2 = new HashMap<String, String>();
    map2.put("cardid", key);
    ação.request(ApiClient.TYPE_GET, 300008, map2);
  }

  /**
   * The popup title is replaced only when the list reply supplied a coupon title; otherwise the
   * previous text stays.
   */
  private void couponOnClick() {
    if (!TextUtils.isEmpty(productListBean.couponlisttitle)) {
      mTitile.setText(productListBean.couponlisttitle);
    }
    coupons_line.setVisibility(View.VISIBLE);
    initPromotionwinData2();
    mPopupWindow.showAtLocation(promotion_window_view, Gravity.BOTTOM, 0, 0);
  }

  @Override
  protected void onResume() {
    // After a head-image tap sent the user to log in, the topic request is sent on return only if
    // the user is now logged in and a topic is loaded.
    super.onResume();
    if (isLogin) {
      isLogin = false;
      if (UserEntityBean.getInstance().isValid()) {
        if (topic ==null)return;
        ActivityResponseHandler ação = new ActivityResponseHandler(CProductListActivity.this);
        ação.setShowLoading(false);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("optId", topic.getId());
        ação.request(ApiClient.TYPE_GET, 20180730, map2);
      }

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    DebugLog.logInfo("ws", "onActivityResult======" + requestCode);
    if(resultCode==203) {
      finish();
      DebugLog.logInfo("ws", "onActivityResult======我被删除");
    }
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    DebugLog.logLongErrorAlt("productList onActivityResult requestCode="+requestCode+"resultCode="+resultCode);
    mIsActive = true;
    if (requestCode == 100 && data != null) {
      String total_count = data.getStringExtra("total_count");
      ShopCarNumEntity.getInstance().setNum(total_count);
      changeCarNum();
      String message = "";
      String button = "";
      if (resultCode == Activity.RESULT_OK) {
        message = "添加成功";
        button = "继续购物";
      } else {
        message = "添加失败";
        button = "请重试！";
      }
      showAddShopcar(message, button);
    }
  }

  private void showAddShopcar(String message, String button) {
    new AlertDialog.Builder(this)
        .setTitle(message)
        .setPositiveButton(button, new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        })
        .create()
        .show();
  }

  /**
   * Requests the share content for the current topic. Its ProductShareBean reply starts the share
   * through inflateContentViews.
   */
  public void getShareTopicContent(){
    mRequestTask=new ActivityResponseHandler(this);
    Map<String, String> params = new HashMap<String, String>();
    params.put("topicsid", topicId);
    mRequestTask.request(ApiClient.TYPE_GET, 201605242, params);
  }

  /**
   * The first value wins: once search_type is set, later calls return it unchanged. For example,
   * "1" then "4" both return "1".
   */
  public  String setSearch_type(String s) {
    if (search_type == null) {
      search_type=s;
    }
    return search_type;
  }
}
