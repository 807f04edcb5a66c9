/*
 * Lists the products of one coupon scheme, named by the "schemeId" extra, in a grid that loads
 * page by page. requestNetData sends the first request (page 1, page size 10). Each response
 * reaches inflateContentViews as a CommoditiesCoupoBean, which sets the title, decides whether
 * pull-up paging is allowed, and replaces or extends mBaseProductListBox. A pull-up calls
 * onFooterRefresh, which advances currentDataPageId and reuses the same parameter map. Tapping a
 * product opens its detail page with a tracking code.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.ProductListBigAdapter;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.CommoditiesCoupoBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品优惠券列表页
 * 
 */
public class CommoditiesCouponListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener {
	// 内容区域
	private LinearLayout linearLayout;
	// 头部标题
	private TextView textBack;
	/**
	 * Starts empty and is filled from the response title when that title is non-empty.
	 */
	private TextView textTitle;
	
	/**
	 * A button that jumps back to the first item. It is shown only once a page after the first has
	 * loaded.
	 */
	private ImageView goTop;
	
	// 平铺列表展示
	private PullToRefreshGridView gridView;
	/**
	 * Created lazily on the first non-empty result, then reused for every later page.
	 */
	private ProductListBigAdapter productListBigAdapter;
	
	// 缓存产品信息
	private ArrayList<BaseProductBean> mBaseProductListBox=new ArrayList<BaseProductBean>();
	/**
	 * Shared request parameters: schemeId and pageSize are set once by requestNetData, and later
	 * pages only overwrite currentPage.
	 */
	private HashMap<String, String> map=new HashMap<String, String>();
	/**
	 * A 1-based page counter. It is advanced before each pull-up request and compared against the
	 * server's totalpage.
	 */
	private int currentDataPageId = 1;
	private int numberItem=10;// 每页大小
	/**
	 * Set true by onFooterRefresh so the next response knows to close the pull-up refresh
	 * indicator.
	 */
	protected boolean isLoading = false;
	private String schemeId;//优惠券id
	private int couponCommodityType;
	/**
	 * Cleared only when a request is actually sent, so an empty schemeId leaves it true and sends
	 * nothing.
	 */
	private boolean isReq = true;//控制网络请求只发一次

	/**
	 *头部视图初始化
	 */
	@Override
	protected View createHead() {
		RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_productlist_head, null);
		// 返回按钮
		textBack=(TextView) head.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(this);
		// 标题
		textTitle=(TextView) head.findViewById(R.id.title);
		textTitle.setVisibility(View.VISIBLE);
		textTitle.setOnClickListener(this);
		return head;
	}
	
	/**
	 * 主体内容视图
	 */
	@Override
	protected View createLinearBody() {
		linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_commoditiescouponlist_body, null);
		gridView = (PullToRefreshGridView) linearLayout.findViewById(R.id.gridView);
		// 返回顶部
		goTop = (ImageView) linearLayout.findViewById(R.id.goTop);
		goTop.setOnClickListener(this);
		
		gridView.setOnItemClickListener(this);
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The pull-up gesture reuses the footer-refresh path; that method ignores its
				// argument, so null is passed.
				onFooterRefresh(null);
			}
			
		});
		// Paging stays off until a response reports more than one page.
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		return linearLayout;
	}

	
	/**
	 * 平铺列表数据展示
	 */
	public void createShowProductGridPictext() {
		// An empty box leaves the grid unchanged.
		if (mBaseProductListBox.size() > 0) {
			if (productListBigAdapter==null) {
				productListBigAdapter = new ProductListBigAdapter(this);
				productListBigAdapter.setProducts(mBaseProductListBox);
				gridView.setAdapter(productListBigAdapter);
			} else {
				productListBigAdapter.setProducts(mBaseProductListBox);
				productListBigAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 通用数据展示
	 * @param object 返回的数据
	 */
	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		if (object instanceof CommoditiesCoupoBean) {
			CommoditiesCoupoBean commoditiesCoupoBean = (CommoditiesCoupoBean) object;
			if (null!=commoditiesCoupoBean) {
				// 标题
				if (!TextUtils.isEmpty(commoditiesCoupoBean.title)) {
					textTitle.setText(commoditiesCoupoBean.title);
				}
				// Pull-up stays enabled only while pages remain. For example, with totalpage 3,
				// page 1 or 2 enables it, and page 3 disables it.
				if (gridView!=null&&currentDataPageId<commoditiesCoupoBean.totalpage) {
					gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					DebugLog.logLongErrorAlt("totalpage="+commoditiesCoupoBean.totalpage+" currentPage="+currentDataPageId);
				}else {
					gridView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				if (currentDataPageId>1) {
					goTop.setVisibility(View.VISIBLE);
				}else {
					goTop.setVisibility(View.INVISIBLE);
				}
				// Closes the pull-up indicator that onFooterRefresh started, and clears the flag
				// so a first-page response does not try to close it.
				if (isLoading) {
					gridView.onRefreshComplete();
					isLoading=false;
				}
				
				ArrayList<BaseProductBean> commodities = commoditiesCoupoBean.commodities;
				if (null!=commodities&&commodities.size()>0) {
					// The first page replaces the box with the response's own list; later pages
					// are appended to it, so the grid grows as the user scrolls.
					if (currentDataPageId<=1) {
						mBaseProductListBox=commoditiesCoupoBean.commodities;
						createShowProductGridPictext();
					}else {
						mBaseProductListBox.addAll(commoditiesCoupoBean.commodities);
						createShowProductGridPictext();
					}
				}
				
			}else {
				goTop.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		schemeId = getIntent().getStringExtra("schemeId");
	}
	
	private void execNetWork(Map<String, String> params) {
		ActivityResponseHandler requestTask = new ActivityResponseHandler(this);
		mRequestTask = requestTask;
		// The blocking loading indicator appears only for the first page; pull-up pages rely on
		// the grid's own footer indicator.
		if (currentDataPageId>1) {
			requestTask.setShowLoading(false);
		}else {
			requestTask.setShowLoading(true);
		}
		mRequestTask.request(ApiClient.TYPE_GET, 300007, params);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.goTop:
			// Selecting index 0 of the inner GridView scrolls straight to the first product.
			gridView.getRefreshableView().setSelection(0);
		default:
			break;
		}	
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mBaseProductListBox directly, which matches the adapter because the
		// adapter is given that same list.
		if (mBaseProductListBox!=null&&mBaseProductListBox.size()>0) {
			String commodityNo =mBaseProductListBox.get(position).id;
			int from = getIntent().getIntExtra("from", 0);
			// The prefix depends on the "from" extra. For example, from = 1 with product id "123"
			// gives "B_WD_LPK_123", and any other value gives "B_WD_YHQ_123".
			String noteCode = from == 1 ? "B_WD_LPK_" : "B_WD_YHQ_";
			noteCode += commodityNo;
			String view_path = ViewPathUtils.buildViewPath(noteCode);
			// The code, its view path and the product id are handed to ViewPathUtils before the
			// detail page starts, and the code is also passed to that page.
			ViewPathUtils.saveTopicInfo(noteCode, view_path, commodityNo);
			Intent intent = new Intent(this,CNewProductDetails.class);
			intent.putExtra("product_id",commodityNo);
			intent.putExtra("noteCode", noteCode);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		isLoading=true;
		// The counter is advanced before the request, so the response handler sees the page it is
		// receiving. For example, going from page 1 to page 2 turns on goTop.
		currentDataPageId++;
		map.put("currentPage", String.valueOf(currentDataPageId));
		execNetWork(this.map);
	}

	/**
	 * 数据请求（当页面获取焦点的时候调用）
	 */
	@Override
	protected void requestNetData() {
		super.requestNetData();
		if (isReq) {
			// With no schemeId, no request is made, and the grid stays empty.
			if (!TextUtils.isEmpty(schemeId)) {
				map.put("schemeId", schemeId);
				map.put("currentPage", currentDataPageId+"");
				map.put("pageSize", "10");
				isReq=false;
				execNetWork(map);
			}
		}
	}
	
}
