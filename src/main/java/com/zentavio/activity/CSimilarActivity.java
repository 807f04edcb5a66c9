/*
 * Shows one product and the similar products found for it, and lets the user add a similar item to
 * the cart. createLinearBody reads commodityNo, salePrice and similartype from the intent,
 * requestNetData sends one lookup, and inflateContentViews handles each reply by its bean type:
 * SimilarBean fills the header product and the list, ProductDetailBean fills and opens the color
 * and size popup, and AddCarBean shows a result toast. Adding to the cart runs addcarData, then
 * the detail reply, then the popup confirm, then sendRequest. goods is shared by the list builder
 * and the item click handler.
 */
package com.zentavio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.ProductListAdapter;
import com.zentavio.adapter.ProductListBigAdapter;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.SimilarBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ColorSizePopupWindow;
import com.zentavio.view.McoyScrollView;
import com.zentavio.view.NoScrollGridView;
import com.zentavio.view.NoScrollListView;
import com.zentavio.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <ul>
 * <li>页面描述：找相似</li>
 * <li>功能详细描述： 一、商品信息</li>
 * </ul>
 */
public class CSimilarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, McoyScrollView.OnScrollListener, ProductListAdapter.AddCarCallback {
	LinearLayout linearLayout;
	private McoyScrollView shopcar_empty_scroll;
	private NoScrollGridView recommendGrid;
	private NoScrollListView noScrollListView;
	private Context context = this;
	private ProductListAdapter waresListAdapter;// 列表
	private ProductListBigAdapter adapter;// 九宫格
	private TextView tv_product_name;// 商品名
	private TextView nine_price_con;// 售价
	private TextView nine_price;// 标价
	private ImageView lv_product_similar; // 相似商品大图片
	private TextView tv_similanum;// x款相似
	private ArrayList<BaseProductBean> goods;// 商品
	/**
	 * All three come from the intent; commodityNo is cleared once its lookup has been sent.
	 */
	private String commodityNo, salePrice, similartype;
	private ImageView shopcar_to_the_top;
	private TextView textBack;// 头部返回
	private TextView textTitle; // 头部标题
	ColorSizePopupWindow colorSizePopupWindow;
	ProductDetailBean pdbBean;
	/**
	 * Name of the size chosen in the popup; it stays null until a confirm finds a selected size.
	 */
	private String sizeValue = null;
	/**
	 * Quantity written into the cart sku string, fixed at one.
	 */
	private String tmpNumber="1";
	private int type = 1;
	/**
	 * Set false when a cart detail request starts and true once the popup has been filled from the
	 * reply.
	 */
	private boolean flag;
	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函数 - 重写父类函数--创建页面的头Head</li>
	 * <li>功能详细描述： 重写父类函数--创建页面的头Head</li>
	 * </ul>
	 */
	@Override
	protected View createHead() {
		RelativeLayout headLinear = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_productlist_head, null);
		textBack = (TextView) headLinear.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(this);
		textTitle = (TextView) headLinear.findViewById(R.id.title);
		textTitle.setVisibility(View.VISIBLE);
		textTitle.setOnClickListener(this);
		textTitle.setText("找相似");
		return headLinear;
	}

	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函数 - 重写父类函数--创建页面主体Body</li>
	 * <li>功能详细描述： 重写父类函数--创建页面主体Body</li>
	 * </ul>
	 */
	@Override
	protected View createLinearBody() {
		linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_similar_layout, null);
		shopcar_empty_scroll = (McoyScrollView) linearLayout.findViewById(R.id.shopcar_empty_scroll);
		// Scroll offsets come back to onScroll, which toggles the back-to-top button.
		shopcar_empty_scroll.setOnScrollListener(this);// 设置滚动监听
		recommendGrid = (NoScrollGridView) linearLayout.findViewById(R.id.recommendGrid);
		// Grid and list share onItemClick, which looks up the tapped item in goods by its
		// position.
		recommendGrid.setOnItemClickListener(this);
		noScrollListView = (NoScrollListView) linearLayout.findViewById(R.id.noscroll_listview);
		noScrollListView.setOnItemClickListener(this);
		tv_product_name = (TextView) linearLayout.findViewById(R.id.tv_wares_list_product_name);
		nine_price_con = (TextView) linearLayout.findViewById(R.id.tv_wares_list_price_zentavio);
		nine_price = (TextView) linearLayout.findViewById(R.id.tv_wares_list_price_other);
		lv_product_similar = (ImageView) linearLayout.findViewById(R.id.iv_wares_list_item);
		tv_similanum = (TextView) linearLayout.findViewById(R.id.tv_similanum);
		shopcar_to_the_top = (ImageView) linearLayout.findViewById(R.id.shopcar_to_the_top);
		shopcar_to_the_top.setOnClickListener(this);
		// requestNetData sends nothing unless both commodityNo and salePrice read here are
		// non-empty.
		commodityNo = getIntent().getStringExtra("commodityNo");
		salePrice = getIntent().getStringExtra("salePrice");
		similartype = getIntent().getStringExtra("similartype");
		return linearLayout;
	}

	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函数 - 重写父类函数--初始化activity行为</li>
	 * <li>功能详细描述： 重写父类函数--初始化activity行为</li>
	 * </ul>
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	/**
	 * 
	 * <ul>
	 * <li>描述：Stub函 - 重写父类函数--用获得的数据创建页面的主体数</li>
	 * </ul>
	 * 
	 * @param param
	 */
	@Override
	public void inflateContentViews(Object param) {
		super.inflateContentViews(param);
		if (param != null) {
			// Replies are told apart by runtime type, so each request's response reaches its own
			// branch.
			if (param instanceof SimilarBean) {
				SimilarBean similarBean = (SimilarBean) param;
				DebugLog.logInfo("ws", "SimilarBean-------------------Ok" + similarBean.response);
				SimilarBean.Commodity commodity = similarBean.commodity;
				goods = similarBean.goods;
				if (commodity != null) {
					tv_product_name.setText(commodity.name);//名字
					nine_price_con.setText("¥ " + commodity.salePrice);//售价
					nine_price.setText("¥ " + commodity.markPrice);//市场价
					// Strikes through the market price so it reads as the original price next to
					// the sale price.
					nine_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					ImageUtils.loadImage(this, commodity.pic, lv_product_similar);//加载图片
				}
				int total = similarBean.total;
				// A zero total shows the not-found message and builds no list.
				if (total == 0) {
					tv_similanum.setText("没有找到相似商品");
				} else {
					tv_similanum.setText("为您找到" + total + "款相似商品");
					// A list is built only when goods holds at least two items, so a nonzero total
					// with a single item builds none.
					if(goods!=null&&goods.size()>1){
						initSimilarAdater(goods);
					}
				}
			} else if(param instanceof AddCarBean){
				AddCarBean addCarBean = (AddCarBean) param;
				Intent intent = new Intent();		
				// Only a state of exactly "success" counts as added; any other state, null
				// included, shows the failure toast.
				if("success".equals(addCarBean.state)){
					ToastUtil.showToast(this, "添加成功", 1000);
				}else{
					ToastUtil.showToast(this, "添加失败", 1000);
				}
			}else if(param instanceof ProductDetailBean){
				// This branch uses colorSizePopupWindow, which only initSimilarAdater creates for
				// similartype "1", the same mode that registers addcarData as the cart callback.
				mIsConnected = true;
				pdbBean = (ProductDetailBean) param;
				// Passing true makes the popup re-parse colors and sizes from this reply before it
				// is shown in mode 1.
				updataColorSizeWindow(pdbBean,true);
				colorSizePopupWindow.showWithType(findViewById(R.id.mainFrame), 1);
			}
		}
	}

	public void initSimilarAdater(ArrayList<BaseProductBean> goods) {
		// An empty or missing similartype changes neither view; "1" gives a list with cart
		// callbacks, "2" a grid, and any other value hides both.
		if (!TextUtils.isEmpty(similartype)) {
			if("1".equals(similartype)){
				 // The popup is created here so that it exists before any cart tap brings back a
				 // detail reply.
				 initColorSizeWindow();
				noScrollListView.setVisibility(View.VISIBLE);
				waresListAdapter = new ProductListAdapter(this, goods, true, true);
				waresListAdapter.setCartListener(this);
				noScrollListView.setAdapter(waresListAdapter);
			}else if("2".equals(similartype)){
				recommendGrid.setVisibility(View.VISIBLE);
				adapter = new ProductListBigAdapter(this);
				adapter.setProducts(goods);
				recommendGrid.setAdapter(adapter);
			}else{
				recommendGrid.setVisibility(View.GONE);
				noScrollListView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void addcarData(BaseProductBean bean) {
		if (bean != null) {
			HashMap<String, String> parameterNames = new HashMap<String, String>();
			parameterNames.put("productid", bean.id);
			// Marks the popup as not yet filled for this product; updataColorSizeWindow sets the
			// flag again.
			flag = false;
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCT_DETAIL, parameterNames);
		}
	}
	
	private void initColorSizeWindow() {
		colorSizePopupWindow = new ColorSizePopupWindow(this);
		colorSizePopupWindow.confirmListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ColorSizePopupWindow.SkuSelection selection2 = colorSizePopupWindow.sku;
				// The popup's sizes were parsed from pdbBean.sizeList, so index j in one list
				// names the same size in the other.
				for (int j = 0; j < selection2.sizes.size(); j++) {
					if (selection2.sizes.get(j).isdefault) {
						sizeValue = pdbBean.sizeList.get(j).name;
						// Copies the choice back so that only index j stays default in
						// pdbBean.sizeList; picking the third of four sizes leaves only entry 2
						// true.
						for (int i = 0; i < pdbBean.sizeList.size(); i++) {
							if (j != i) {
								pdbBean.sizeList.get(i).isdefault = false;
							} else {
								pdbBean.sizeList.get(i).isdefault = true;
							}
						}
					}
					}
					// Runs after the loop even when no size was marked, in which case sizeValue
					// keeps its earlier value.
					sendRequest(getSkuStr());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		colorSizePopupWindow.colorSelectListener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Each color view carries a NameValueBean tag whose value is sent as the product
				// id, so picking a color reloads details and rebuilds the popup through
				// inflateContentViews.
				NameValueBean bean = (NameValueBean) v.getTag();
				HashMap<String, String> parameterNames = new HashMap<String, String>();
				parameterNames.put("productid", bean.value);
				mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_PRODUCT_DETAIL, parameterNames);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		
	}

	private void updataColorSizeWindow(ProductDetailBean productDetailBean,boolean flag){
		// The parameter flag shadows the field; only this.flag at the end changes the field.
		ColorSizePopupWindow.SkuSelection selection = colorSizePopupWindow.sku;
		if(flag){
			// The lists go through Gson as JSON because the selection's parse methods take
			// strings.
			selection.parseColors(new Gson().toJson(productDetailBean.colorList));
			selection.parseSizes(new Gson().toJson(productDetailBean.sizeList));
		}
		
		// Looping by colorList size while reading selection.colors relies on both lists having the
		// same length, which a re-parse from colorList gives.
		for (int i = 0; i < productDetailBean.colorList.size(); i++) {
			NameValueBean value = selection.colors.get(i);
			if (value.isdefault) {
				// The first default color becomes the selected one, and any earlier size name is
				// cleared.
				selection.colorName = value.name;
				selection.sizeName = "";
				break;
			}
		}
		colorSizePopupWindow.setSkuData(selection);
		this.flag = true;
	}
	
	private String getSkuStr() {
		// Builds a colon-separated sku; with sizeValue "42" and tmpNumber "1" the result is
		// "42:1:0:99".
		StringBuffer sb = new StringBuffer();
		sb.append(sizeValue);
		sb.append(":");
		sb.append(tmpNumber);
		sb.append(":");
		sb.append("0");
		if ("8".equals(type)) {
			sb.append(":");
			sb.append("-1");
		} else {
			sb.append(":");
			sb.append("99");
		}

		DebugLog.logLongErrorAlt("sku == " + sb.toString());
		return sb.toString();
	}
	
	private void sendRequest(String skuStr) {
		Map<String, String> parameterNames = new HashMap<String, String>();
			// The cart request names the user by the id held in the UserEntityBean singleton.
			parameterNames.put("loginId", UserEntityBean.getInstance().getUserid());
		parameterNames.put("sku", skuStr);
			// A fresh handler replaces mRequestTask, and its AddCarBean reply is handled in
			// inflateContentViews.
			mRequestTask = new ActivityResponseHandler(this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, parameterNames);
	}
	
	
	/**
	 * 
	 * <ul>
	 * <li>描述： 重写父类函--请求页面数据</li>
	 * </ul>
	 */
	@Override
	protected void requestNetData() {
		super.requestNetData();
		if (commodityNo != null && !("").equals(commodityNo)) {
			if (salePrice != null && !("").equals(salePrice)) {
			mRequestTask = new ActivityResponseHandler(this);
			HashMap<String, String> parameterNames = new HashMap<String, String>();
			parameterNames.put("commodityNo", commodityNo);
			parameterNames.put("salePrice", salePrice);
			mRequestTask.request(ApiClient.TYPE_GET, 300005, parameterNames);
			// Clearing commodityNo makes a repeated call of this method send nothing.
			commodityNo = null;
			}
		}
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.shopcar_to_the_top:
			// Jumps back to the top; onScroll then hides the button once the offset falls below
			// windowsHeight.
			shopcar_empty_scroll.scrollTo(0, 0);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the same size rule as the list builder, so a tap opens details only when an adapter
		// was set from goods.
		if (goods != null && goods.size() > 1) {
			// Opens the detail page for the tapped similar item, passing its id as product_id.
			Intent intent = new Intent(context, CNewProductDetails.class);
			intent.putExtra("product_id", goods.get(position).id);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/***
	 * 控制顶部图片的显示
	 */
	@Override
	public void onScroll(int x, int y, int oldx, int oldy) {
		// windowsHeight comes from the base class; with windowsHeight 1920 the button stays hidden
		// up to y 1919 and shows from y 1920 on.
		if (windowsHeight > y) {
			shopcar_to_the_top.setVisibility(View.GONE);
		} else {
			shopcar_to_the_top.setVisibility(View.VISIBLE);
		}
	}

}
