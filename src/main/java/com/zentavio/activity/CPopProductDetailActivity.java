/*
 * Popup that lets the user pick a size, a color variant and a quantity for a product, then either
 * adds it to the cart or, for type 3 items, goes straight to ordering. initialize reads the intent
 * extras, process inflates the layout, and requestNetData fetches details whose reply arrives in
 * inflateContentViews, which builds the size grid and the color grid. The shared fields product_id
 * and sizeValue hold the current selection: a color tap swaps product_id and refetches, and a size
 * tap sets sizeValue. The add-to-cart reply also comes back through inflateContentViews and
 * decides the result handed to the caller.
 */
package com.zentavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.SeckillProductDetailBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.BanInputZeroTextVeiw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 普通和秒杀商品选中详情弹出窗口
 * 
 */
public class CPopProductDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Filled by SizeAdapter once detail data arrives.
	 */
	private GridView productSize; // 尺寸
	/**
	 * The first child comes from the layout and is kept; color grids are appended after it.
	 */
	private LinearLayout linProductColor; // 商品颜色

	/**
	 * Name of the chosen size entry; empty means no size is chosen, which blocks add-to-cart.
	 */
	String sizeValue = "";

	/**
	 * Current product id; it is replaced when another color is tapped, since each color entry
	 * names its own product.
	 */
	String product_id;
	private BanInputZeroTextVeiw productNumber; // 商品 购买数量
	private TextView noBuy, addCar; // 暂不购买, 加入购物车

	private String activity_id;
	private String productName;

	/*
	 * 商品类型（2为秒杀，3为团购）
	 */
	private int type;
	
	/**
	 * Only "105000" keeps the color row visible; see process.
	 */
	private String fromPageId;//来源页面id
	
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		Intent intent = getIntent();
		fromPageId = intent.getStringExtra("fromPageId");
		product_id = intent.getStringExtra("product_id");
		activity_id = intent.getStringExtra("activity_id");
		// The extra must be present, as indexOf is called on it; an id passed as "productid=123"
		// becomes "123".
		if (product_id.indexOf("productid=") >= 0) {
			product_id = product_id.replace("productid=", "");
		}
		// Defaults to 1 when absent, which takes the plain product detail path in requestNetData.
		type = intent.getIntExtra("type", 1);
		DebugLog.log("skill_id = " + activity_id + " type=" + type);
		// Starts with empty node info. The add-to-cart path later reads ViewPathUtils.code to
		// build its trail.
		ViewPathUtils.saveTopicInfo("", "", ""); // 重置节点信息
	}

	@Override
	public void requestNetData() {
		// Drops every color grid from an earlier load but keeps the first child, so a refetch
		// after a color tap replaces the grid rather than stacking a second one.
		int childCount = linProductColor.getChildCount();
		if(childCount>1){
			linProductColor.removeViews(1, childCount-1);
		}
		
		int method = Command.COMMAND_ID_PRODUCT_DETAIL;
		mRequestTask = new NetRequestTask(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("productid", product_id);
		// Type selects both the command and the key for activity_id: 2 sends skillid to the
		// seckill command, 3 sends groupid to the groupon command, and any other type sends
		// skillid to the plain detail command. A null or empty activity_id is left out of the map.
		if (type == 2) {
			if (activity_id != null && !"".equals(activity_id)) {
				map.put("skillid", activity_id);
			}
			method = Command.COMMAND_ID_SECKILL_DETAIL;
		} else if (type == 3) {
			if (activity_id != null && !"".equals(activity_id)) {
				map.put("groupid", activity_id);
			}
			method = Command.COMMAND_ID_GROUPON_DETAIL;
		} else {
			if (activity_id != null && !"".equals(activity_id)) {
				map.put("skillid", activity_id);
			}
		}

		DebugLog.log("productDetail map = " + map);

		// The reply is delivered to inflateContentViews.
		mRequestTask.request(ApiClient.TYPE_GET, method, map);
	}
	
	
	/**
	 * Null-tolerant enable, used to unlock the buttons whenever any reply arrives.
	 */
	private void helperSetEnable(TextView textView) {
		if (textView != null) {
			textView.setEnabled(true);
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		LinearLayout childView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.popdetail_activity, null);
		linProductColor = (LinearLayout) childView.findViewById(R.id.lin_product_color);
		productSize = (GridView) childView.findViewById(R.id.gridView_pop_size);
		productNumber = (BanInputZeroTextVeiw) childView.findViewById(R.id.edit_product_number);
		// Any other source page, including a null fromPageId, hides the color row; the color grid
		// is still added to it but stays invisible.
		if (!"105000".equals(fromPageId)) {
			linProductColor.setVisibility(View.GONE);
		}
		noBuy = (TextView) childView.findViewById(R.id.text_no_buy);
		addCar = (TextView) childView.findViewById(R.id.text_input_shopcar);
		noBuy.setOnClickListener(this);
		addCar.setOnClickListener(this);
		this.setContentView(childView);
	}

	@Override
	public void inflateContentViews(Object o) {
		super.inflateContentViews(o);
		// Buttons are re-enabled for every reply, including a failed add-to-cart, so the user can
		// retry.
		helperSetEnable(noBuy);
		helperSetEnable(addCar);
		if (o != null) {
			// Both detail bean kinds set mIsConnected and go to the same filler.
			if (o instanceof SeckillProductDetailBean) {
				mIsConnected = true;
				SeckillProductDetailBean bean = (SeckillProductDetailBean) o;
				changePublicProductDetail(bean);
			} else if (o instanceof ProductDetailBean) {
				mIsConnected = true;
				ProductDetailBean bean = (ProductDetailBean) o;
				changePublicProductDetail(bean);
			} else if (o instanceof AddFavoriteBean) {
				showSimpleAlertDialog("添加收藏成功");
			} else if (o instanceof AddCarBean) {
				AddCarBean bean = (AddCarBean) o;
				Intent intent = new Intent();
				// On "success" the caller receives RESULT_OK with the new total_count and the
				// popup closes; any other state returns code 20 with state "fail" while the popup
				// stays open, so a later back press still delivers that code.
				if ("success".equals(bean.state)) {
					intent.putExtra("total_count", bean.total_count);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					intent.putExtra("total_count", bean.total_count);
					intent.putExtra("state", "fail");
					setResult(20, intent);
				}
			}
		}
	}

	/**
	 * 商品详情填充容器
	 */
	private void changePublicProductDetail(ProductDetailBean bean) {
		// Kept for the analytics label built on add-to-cart.
		this.productName = bean.name;
		// A null or empty size list keeps the previous size adapter; a null or empty color list
		// adds no grid.
		if (bean.sizeList != null && bean.sizeList.size() > 0) {
			addSizeContent(bean.sizeList);
		}
		if (bean.colorList != null && bean.colorList.size() > 0) {
			addColorListContent(bean.colorList);
		}
	}

	/**
	 * 添加尺寸content
	 */
	private void addSizeContent(ArrayList<NameValueBean> sizeList) {
		productSize.setAdapter(new SizeAdapter(sizeList));
	}

	/**
	 * 商品颜色(添加颜色content)
	 */
	private void addColorContent(String pic) {
		View popView = getLayoutInflater().inflate(R.layout.product_color_item, null);
		LinearLayout productColorBg = (LinearLayout) popView.findViewById(R.id.lin_product_color_bg);
		ImageView colorImage = (ImageView) popView.findViewById(R.id.img_color);
		productColorBg.setBackgroundColor(Color.RED);
		inflateImage(pic, colorImage, R.drawable.image_loading_icon, R.drawable.image_error_icon);

		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		l.leftMargin = 3;
		linProductColor.addView(popView, l);
	}

	/**
	 * 颜色列表
	 */
	private void addColorListContent(final ArrayList<NameValueBean> colorList) {
		GridView gridViewColor = new GridView(CPopProductDetailActivity.this);
		gridViewColor.setNumColumns(5);
		gridViewColor.setHorizontalSpacing(5);
		// Each cell shows one color; the entry whose name equals product_id is the current item,
		// drawn red and left without a click handler.
		BaseAdapter adapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// position is always below getCount, so the modulo leaves it unchanged.
				final NameValueBean bean = colorList.get(position % colorList.size());
				View view = getLayoutInflater().inflate(R.layout.product_color_item, null);
				ImageView colorImage = (ImageView) view.findViewById(R.id.img_color);
				LinearLayout productColorBg = (LinearLayout) view.findViewById(R.id.lin_product_color_bg);
				if (product_id.equals(bean.name)) {
					productColorBg.setBackgroundColor(Color.RED);
				} else {
					productColorBg.setBackgroundColor(Color.GRAY);
					// The tag holds the product id to switch to on click.
					view.setTag(bean.name);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							NBSEventTrace.onClickEvent(v);
							// Tapping another color makes its name the new product_id, clears the
							// size because sizes belong to the old item, and refetches details,
							// which rebuilds both grids.
							if (!product_id.equals(bean.name)) {
								product_id = (String) v.getTag();
								sizeValue = "";
								DebugLog.log("popProduct"+"="+product_id);
								requestNetData();
								myTracker.trackEvent("商品颜色选择", "点击事件", "", null);
							}
						}
					});
				}
				inflateImage(bean.pic, colorImage, R.drawable.image_loading_icon, R.drawable.image_error_icon);
				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return colorList.size();
			}
		};
		// 添加到gridView
		gridViewColor.setAdapter(adapter);
		// Height is rows times 51dp, with rows = (n - 1) / 5 + 1 for five columns; for 7 colors
		// that is 6 / 5 + 1 = 2 rows, or 102dp, multiplied by density to get pixels. n is at least
		// 1 because changePublicProductDetail skips empty lists.
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (((colorList.size() - 1) / 5 + 1) * 51 * mDisplayMetrics.density));
		linProductColor.addView(gridViewColor, lp);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		final int id = v.getId();
		Intent intent = new Intent();
		Map<String, String> map = new HashMap<String, String>();
		switch (id) {
		case R.id.product_detail_show_car:
			// Opens page "103000" when UserEntityBean reports a valid user, otherwise "110000".
			if (UserEntityBean.getInstance().isValid()) {
				startActivity("103000", 0, intent);
			} else {
				startActivity("110000", 0, intent);
			}
			break;
		case R.id.text_input_shopcar:// 加入购物车
			// A chosen size and a non-empty quantity are both required before anything is sent.
			if (sizeValue == null || "".equals(sizeValue)) {
				showSimpleAlertDialog("请选择相应的尺码");
			} else {
				String number = productNumber.getText().toString();
				if ("".equals(number)) {
					showSimpleAlertDialog("请选择相应的数量");
				} else {
					// 团购商品限购3件
					if(type==3&&Integer.valueOf(number)>3){
						showSimpleAlertDialog("每日同款限购3件");
						productNumber.setText("3");
						productNumber.setSelection(productNumber.getText().length());
					}else{
					if(type!=3){
						// sku is size:quantity:0:suffix, with suffix -1 for type 8 and 99
						// otherwise; size "M" and quantity 2 on type 1 give "M:2:0:99".
						StringBuffer sb = new StringBuffer();
						sb.append(sizeValue).append(":");
						sb.append(number).append(":");
						sb.append("0");
						if (8 == type)
							sb.append(":").append("-1");
						else
							sb.append(":").append("99");
						
						String source_id = "";//来源代号
						String parentNode = "";
						String productId = product_id;//店铺或商品ID

						// When the node code contains "A", its second "_"-separated token is the
						// source id, so "A_SS" gives "SS"; SS, PP and FL each map to a parent
						// node, and any other source leaves it empty.
						if(ViewPathUtils.code.contains("A")){
							source_id = ViewPathUtils.code.split("_")[1];
						}
						if("SS".equalsIgnoreCase(source_id)){
							parentNode = "D_JRGWC_SSLB";
						}
						if("PP".equalsIgnoreCase(source_id)){
							parentNode = "D_JRGWC_PPLB";
						}
						if("FL".equalsIgnoreCase(source_id)){
							parentNode = "D_JRGWC_FLLB";
						}
						
						// Extends the trail with "+B_<source>_<product>+<parent>" before the
						// request, so the path is saved even if the add fails.
						ViewPathUtils.saveTopicInfo(parentNode, ViewPathUtils.code+"+B_"+source_id+"_"+productId+"+"+parentNode, productId);
						
						DebugLog.log("sku = " + sb.toString());
						// The reply arrives as AddCarBean in inflateContentViews.
						sendRequest(sb.toString());
						DebugLog.log("productDetail >>shopCar map = " + map);
						// The label joins a fixed "1072", the quantity, the product name and the
						// size id with "|".
						String label = "1072" + "|"+ number + "|"+ productName + "|"+ sizeValue;
						myTracker.trackEvent("加入购物车", "点击事件", label, null);
					}else{
						// 团购立即购买
						Intent userOrderInfo = new Intent();
						StringBuffer sb = new StringBuffer();
						sb.append(sizeValue).append(":");
						sb.append(number).append(":");
						sb.append("0");
						if (8 == type)
							sb.append(":").append("-1");
						else
							sb.append(":").append("99");
						userOrderInfo.putExtra("isquick", true);
						userOrderInfo.putExtra("type", type);
						userOrderInfo.putExtra("sku", sb.toString());
						startActivity("107000", 0, userOrderInfo);
						finish();
					}
				}
				}

			}
			break;
		case R.id.text_product_history: // 商品历史记录
			Intent cHistoryIntent = new Intent(this, CHistoryActivity.class);
			startActivity(cHistoryIntent);
			break;
		case R.id.text_no_buy: // 暂不购买
			// Tells the caller nothing was added.
			this.setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows size values and highlights the one whose name equals sizeValue; taps write back into
	 * the activity's sizeValue.
	 */
	class SizeAdapter extends BaseAdapter {

		ArrayList<NameValueBean> sizeList;

		private LayoutInflater layoutInflater;
		/**
		 * Holds only the last bound cell, because each getView reassigns it.
		 */
		private TextView text;

		SizeAdapter(ArrayList<NameValueBean> sizeList) {// 构造方法
			this.sizeList = sizeList;
			layoutInflater = (LayoutInflater) CPopProductDetailActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return sizeList == null ? 0 : sizeList.size();
		}

		@Override
		public Object getItem(int position) {
			return sizeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position; // 返回位置
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled cells are reused; text, background and listener are reset on each bind,
				// so a recycled cell shows the right state.
				convertView = layoutInflater.inflate(R.layout.pop_size_item, parent, false);
			}

			text = (TextView) convertView.findViewById(R.id.text_search_item);
			text.setText(sizeList.get(position).value);
			if (sizeList.get(position).name.equals(sizeValue)) {
				text.setBackgroundResource(R.drawable.size_bg_selected);
			} else {
				text.setBackgroundResource(R.drawable.size_bg_nomal);
			}
			// 只有一个尺码时自动选中
			if (sizeList.size() == 1 && !sizeList.get(position).name.equals(sizeValue)) {
				sizeValue = sizeList.get(position).name;
				this.notifyDataSetChanged();
			}
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					// The captured position selects the size; notifying redraws the grid so only
					// the new choice is highlighted.
					sizeValue = sizeList.get(position).name;

					SizeAdapter.this.notifyDataSetChanged();
				}
			});

			return convertView;
		}
	}

	/**
	 * 商品添加购物车
	 */
	private void sendRequest(String addShopCar) {
		Map<String, String> map = null;
		if (map == null)
			map = new HashMap<String, String>();
		// The add is tied to the current user id from the UserEntityBean singleton.
		String userName = UserEntityBean.getInstance().getUserid();
		map.put("loginId", userName);
		map.put("sku", addShopCar);
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, map);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back closes the popup without setting a result, so the caller gets RESULT_CANCELED by
		// default, or code 20 if a failed add set it earlier.
		case KeyEvent.KEYCODE_BACK:
			finish();
			ret = true;
			break;
		}
		// Other keys fall through to the default handling.
		ret = ret || super.onKeyDown(keyCode, event);
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs a page view each time the popup becomes visible.
		myTracker.trackPageView("普通和秒杀商品详情类 弹出窗");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
