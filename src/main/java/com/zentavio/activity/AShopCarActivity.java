/*
 * Shows the shopping cart: reads the saved cart string from "SHOPCAR" preferences, sends it as
 * "sku" (plus any incoming "orderid") in a GET request, and renders each ShopCarBean it receives
 * into a normal list, an offline list, a promise footer and price-statistics rows. Editing,
 * deleting and checkout all rewrite the same pipe-separated "id:…:…" string in preferences and
 * then request the cart again. The isDel and orderid fields carry state from one request into the
 * next handling of its result.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.ShopcarProductAdapter;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.DelFavoriteBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.PayStatisticBean;
import com.zentavio.bean.ShopCarBean;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ProductListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AShopCarActivity extends BaseActivity {

	// 页面头部和主体区域的视图
	private RelativeLayout activityHead;
	private LinearLayout activityBody;

	private ProductListView mNormalListView = null;
	private ProductListView mOfflineListView = null;
	/**
	 * Single footer view shared by both lists; it is moved so that only one list shows it at a
	 * time.
	 */
	private View zentavioPromise;
	private TextView textEdit;
	private TextView textGotoPay;

	ArrayList<ShopCarProductBean> mNormalProductList = new ArrayList<ShopCarProductBean>();
	private ArrayList<ShopCarProductBean> mOfflineProductList = new ArrayList<ShopCarProductBean>();
	ShopcarProductAdapter mNormalAdapter = null;
	private ShopcarProductAdapter mOfflineAdapter = null;
	private LinearLayout mNoProducLayout = null;
	private Button mNoProducButton = null;
	private ImageView mNoProducImvge = null;
	private TextView mNoProducText = null;

	private TextView mNormalTitel;
	private TextView mOfflineTitel;

	private TextView editorShopcar = null;
	private LinearLayout shopcarBody = null;
	private LinearLayout linStatisticBody;

	/**
	 * Taken from the launching intent; it is sent with each request until the first handled cart
	 * result saves the list and sets it to "".
	 */
	private String orderid;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;

		mHasTitle = true;
		mHasMenuBar = true;

		mShowBody = true;
		mCurrentPage = 4;
		mIsTop = true;

		if (getIntent().getStringExtra("orderid") != null && getIntent().getStringExtra("orderid") != "") {
			orderid = getIntent().getStringExtra("orderid");
		}

	}

	private ImageView imageZentavio;

	/**
	 * Message from the last cart result; checkout is blocked while its trimmed text is non-empty.
	 */
	private String unablePayMsg;
	/**
	 * Set by delProduct after a partial delete so the next cart result keeps edit mode on and
	 * shows the delete message once.
	 */
	private boolean isDel;

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof ShopCarBean) {
			inflateImage(KeyValueStore.getInstance().getData().get("zentavio"), imageZentavio, R.drawable.image_loading_promise, R.drawable.image_error_promise);
			DebugLog.d("zentavio image=" + KeyValueStore.getInstance().getData().get("zentavio"));
			ShopCarBean shopCarBean = (ShopCarBean) obj;

			unablePayMsg = shopCarBean.msg;

			setStatisticsContent(shopCarBean.payStatisticList);
			mOfflineProductList = shopCarBean.shopCarOfflineList;
			mNormalProductList = shopCarBean.shopCarProductList;
			// With offline items the footer goes under the offline list, otherwise under the
			// non-empty normal list, so it sits below the last visible section.
			if (mOfflineProductList != null && mOfflineProductList.size() > 0) {
				mNormalListView.removeFooterView(zentavioPromise);
				if (mOfflineListView.getFooterViewsCount() == 0) {
					mOfflineListView.addFooterView(zentavioPromise);
				}
				mOfflineTitel.setVisibility(View.VISIBLE);
				mOfflineAdapter = new ShopcarProductAdapter(this, mOfflineProductList, false);
				mOfflineListView.setAdapter(mOfflineAdapter);
				mOfflineListView.setClickable(false);

				if (mOfflineListView.getFooterViewsCount() == 0) {
					mOfflineListView.addFooterView(zentavioPromise);
				}
				reSetLayoutParams(mOfflineProductList.size(), mOfflineListView);
			} else if (mNormalProductList != null && mNormalProductList.size() > 0 && mNormalListView.getFooterViewsCount() == 0) {
				mOfflineListView.removeFooterView(zentavioPromise);
				mNormalListView.addFooterView(zentavioPromise);

				DebugLog.d("getFooterViewsCount=" + mNormalListView.getFooterViewsCount());
			}

			// The normal adapter is rebuilt even for an empty list so the edit and checkout
			// handlers never find it null after a cart result.
			mNormalAdapter = new ShopcarProductAdapter(this, mNormalProductList, 1);
			if (mNormalProductList != null && mNormalProductList.size() > 0) {
				mNormalListView.setAdapter(mNormalAdapter);
				reSetLayoutParams(mNormalProductList.size(), mNormalListView);
				mNormalTitel.setVisibility(View.VISIBLE);
			} else {
				mNormalListView.setAdapter(mNormalAdapter);
				mNormalTitel.setVisibility(View.GONE);
			}
			// isDel is still true here after a partial delete, so both adapters stay in edit mode
			// with the "done" label before the flag is cleared below.
			setHeadButton(isDel);
			changeCarNum();
		}

		// A non-empty favorite add or delete result triggers a fresh cart request so the lists
		// reflect the change.
		if (obj instanceof AddFavoriteBean) {
			AddFavoriteBean addFavoriteBean = (AddFavoriteBean) obj;
			if (addFavoriteBean.addFavorite != null && !addFavoriteBean.addFavorite.equals("")) {
				requestNetData();
			}
		}

		if (obj instanceof DelFavoriteBean) {
			DelFavoriteBean delFavoriteBean = (DelFavoriteBean) obj;
			if (delFavoriteBean.favoritedel != null && !delFavoriteBean.favoritedel.equals("")) {
				requestNetData();
			}
		}

		if (isDel) {
			showSimpleAlertDialog(getString(R.string.delete_successfully));
			isDel = false;
		}
		// On the first result for an incoming order, the returned normal list is written back as
		// the stored cart string, and orderid is cleared so later results skip this.
		if (orderid != null && orderid != "") {
			saveProduct(getnewAlterProduct());
			changeCarNum();
			orderid = "";
		}
		isShopCarForNull();
	}

	@SuppressLint("ResourceAsColor")
	private void setStatisticsContent(PayStatisticBean[] payStatisticList) {
		if (payStatisticList != null) {
			linStatisticBody.removeAllViews();
			for (PayStatisticBean payStatisticBean : payStatisticList) {
				View view = getLayoutInflater().inflate(R.layout.payment_statistics_item, null);

				TextView keyTextView = (TextView) view.findViewById(R.id.payment_statistics_price_key);
				TextView valueTextView = (TextView) view.findViewById(R.id.payment_statistics_price_value);
				keyTextView.setText(payStatisticBean.name);
				valueTextView.setText(payStatisticBean.unit + payStatisticBean.value);
				// Style 1 gives a 13sp grey value and style 2 a 16sp value in a fixed ARGB colour;
				// any other style keeps the layout's defaults.
				if (payStatisticBean.style == 1) {
					valueTextView.setTextSize(13);
					valueTextView.setTextColor(getResources().getColor(R.color.color_333333));
				} else if (payStatisticBean.style == 2) {
					valueTextView.setTextSize(16);
					valueTextView.setTextColor(0xFFDF0000);
				}
				linStatisticBody.addView(view);
			}
		}

	}

	/**
	 * Drops the last character, e.g. "12.50" becomes "12.5"; null returns null.
	 */
	private String formatNumber(String number) {
		if (number == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(number);
		return sb.deleteCharAt(number.length() - 1).toString();
	}

	@Override
	protected void requestNetData() {
		if (mNormalAdapter != null) {
			editorShopcar.setText(R.string.edit);
		}

		String sku = getShopCarSku();
		DebugLog.d("sku = " + sku);
		if (sku != null && !"".equals(sku)) {
			sendRequest(sku);
		} else if (orderid == null || "".equals(orderid)) {
			mNormalProductList.clear();
			isShopCarForNull();
		} else {
			sendRequest(sku);
		}
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		textEdit = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		textGotoPay = (TextView) activityHead.findViewById(R.id.textNext);
		textEdit.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		textGotoPay.setVisibility(View.VISIBLE);

		title.setText("购物车");
		textGotoPay.setText("去结算");
		textGotoPay.setOnClickListener(new MyOnClickListener());
		textGotoPay.setBackgroundResource(R.drawable.pu_top_btn_selector);
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.shopcaractivity, null);
		zentavioPromise = getLayoutInflater().inflate(R.layout.zentavio_promise, null);

		findBodyViewById();
		return activityBody;
	}

	private void findBodyViewById() {
		mNoProducLayout = (LinearLayout) activityBody.findViewById(R.id.no_product_layout);
		mNoProducButton = (Button) activityBody.findViewById(R.id.no_result_button);
		mNoProducButton.setText(R.string.random_look);
		mNoProducImvge = (ImageView) activityBody.findViewById(R.id.no_result_image);
		mNoProducImvge.setImageResource(R.drawable.shopcar);

		mNoProducText = (TextView) activityBody.findViewById(R.id.no_result_text);
		editorShopcar = (TextView) activityBody.findViewById(R.id.editor_shopcar);
		editorShopcar.setOnClickListener(new MyOnClickListener());
		mNoProducText.setText(R.string.shop_car_null);
		mNoProducButton.setOnClickListener(new MyOnClickListener());

		mNormalTitel = (TextView) activityBody.findViewById(R.id.text_shopcar_normal_title);
		mNormalListView = (ProductListView) activityBody.findViewById(R.id.normal_product_list);
		mNormalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < mNormalProductList.size() && !mNormalAdapter.getEditState() && !mNormalProductList.get(position).isGift) {
					Intent intent = new Intent();
					intent.putExtra("product_id", mNormalProductList.get(position).id);
					intent.putExtra("fromPageId", "103000");
					startActivity("106000", 0, intent);
					finish();
				}
			}
		});

		mOfflineTitel = (TextView) activityBody.findViewById(R.id.text_shopcar_offline_title);
		mOfflineListView = (ProductListView) activityBody.findViewById(R.id.offline_product_list);

		mNormalTitel.setVisibility(View.GONE);
		shopcarBody = (LinearLayout) activityBody.findViewById(R.id.rel_shop_body);
		mOfflineTitel.setVisibility(View.GONE);

		linStatisticBody = (LinearLayout) activityBody.findViewById(R.id.lin_pay_price_body);
		imageZentavio = (ImageView) zentavioPromise.findViewById(R.id.img_product_zentavio);
		// Touches textGotoPay, so createHead must already have run.
		isShopCarForNull();
	}

	/**
	 * Builds a GET request with "sku" and, when present, "orderid", and keeps the task in
	 * mRequestTask.
	 */
	private void sendRequest(String sku) {
		Map<String, String> paramsMap = null;

		if (paramsMap == null) {
			paramsMap = new HashMap<String, String>();
		}
		if (orderid != null && orderid != "") {
			paramsMap.put("orderid", orderid);
		}
		paramsMap.put("sku", sku);

		mRequestTask = new NetRequestTask(AShopCarActivity.this);
		mRequestTask.execute(ApiClient.TYPE_GET, Command.COMMAND_ID_SHOPCAR, paramsMap);
	}

	public void isShopCarForNull() {
		DebugLog.d("size==" + mNormalProductList.size());

		// Only when both lists are empty is the cart body swapped for the empty layout and the
		// checkout and edit buttons hidden.
		if (mNormalProductList.size() < 1 && mOfflineProductList.size() < 1) {

			DebugLog.d("shopcar is nothing");
			shopcarBody.setVisibility(View.GONE);
			mNoProducLayout.setVisibility(View.VISIBLE);
			textGotoPay.setVisibility(View.GONE);
			editorShopcar.setVisibility(View.GONE);
		} else {
			shopcarBody.setVisibility(View.VISIBLE);
			mNoProducLayout.setVisibility(View.GONE);
			textGotoPay.setVisibility(View.VISIBLE);
			editorShopcar.setVisibility(View.VISIBLE);
		}
	}

	public void reSetLayoutParams(int number, ProductListView listView) {
		// The value named width is the rows' combined height: 132dp per row plus one pixel per
		// row, then 75dp more; e.g. density 2 and 3 rows give 792 + 3 + 150 = 945 pixels.
		int width = (int) (mDisplayMetrics.density * number * 132) + number;
		int h = width + (int) (75 * mDisplayMetrics.density);
		listView.setListSize(mDisplayMetrics.widthPixels, h);
	}

	/**
	 * Overwrites the whole stored cart string; commit writes it synchronously before the caller
	 * goes on.
	 */
	private void saveProduct(String sku) {
		SharedPreferences.Editor editor = getSharedPreferences("SHOPCAR", MODE_PRIVATE).edit();
		editor.putString("sku", sku);
		editor.commit();
	}

	/**
	 * Removes every entry whose first colon field equals id, e.g. "12:1:0|34:2:0" with id "12"
	 * yields "|34:2:0", and the leading "|" is then stripped to "34:2:0". An empty id returns
	 * before anything is written.
	 */
	public void delProduct(String id, int index) {
		SharedPreferences sp = getSharedPreferences("SHOPCAR", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String sk = sp.getString("sku", "");
		DebugLog.d("shopcar List Product Sku=" + sk + ", del id= " + id);
		if ("".equals(id)) {
			return;
		}
		String newSku = "";

		if (!"".equals(sk)) {
			String[] productIds = sk.split("\\|");
			for (String productId : productIds) {
				String lId = productId.split(":")[0];
				if (!id.equals(lId)) {
					newSku += "|" + productId;
				}
				if (newSku.indexOf("|") == 0) {
					newSku = newSku.substring(1, newSku.length());
				}
			}
		}
		editor.putString("sku", newSku);
		editor.commit();
		DebugLog.d("shopcar List Product newSku=" + newSku);
		// When nothing is left the lists are emptied locally and no request is sent; otherwise the
		// cart is reloaded and isDel makes the next result show the message.
		if ("".equals(newSku)) {
			AShopCarActivity.this.mNormalProductList.clear();
			AShopCarActivity.this.mOfflineProductList.clear();
			AShopCarActivity.this.isShopCarForNull();
			changeCarNum("0");
			showSimpleAlertDialog(getString(R.string.delete_successfully));
		} else {
			requestNetData();
			isDel = true;
		}
	}

	/**
	 * With id "-1" returns every non-gift item as "productid:size:number" joined by "|"; with any
	 * other id returns the first matching item, or "" when none matches, since nothing is appended
	 * for non-matching ids.
	 */
	public String getAlterProduct(String id) {
		StringBuffer product = new StringBuffer();
		for (ShopCarProductBean bean : mNormalProductList) {

			if (!bean.isGift) {
				if (!id.equals("-1")) {
					if (id.equals(bean.productid)) {
						return product.append(bean.productid).append(":").append(bean.size).append(":").append(bean.number).toString();
					}
				} else {
					product.append(bean.productid);
					product.append(":");
					product.append(bean.size);
					product.append(":");
					product.append(bean.number);
					product.append("|");
				}
			}
		}

		if (product.length() > 0) {
			product.deleteCharAt(product.length() - 1);
		}
		DebugLog.d("ShopCarActivity.getAllAlterProduct()" + product.toString());
		return product.toString();
	}

	/**
	 * Treats list row i as the view for entry i, reads its count field, hides the keyboard, and
	 * copies a positive count into the bean before appending "productid:number:activeId"; blank or
	 * non-positive counts keep the old number.
	 */
	public String getAllAlterProduct() {
		
		StringBuffer product = new StringBuffer();
		ShopCarProductBean bean;
		int size = mNormalProductList.size();
		for (int i = 0; i < size; i++) {
			bean = mNormalProductList.get(i);
			if(!mNormalProductList.get(i).isGift){
				View v = mNormalListView.getChildAt(i);
				EditText productCount = (EditText) v.findViewById(R.id.product_count_edit);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(productCount.getWindowToken(), 0);
				productCount.clearFocus();
				String afterNumber = productCount.getText().toString();
				if (afterNumber != null && afterNumber.trim().length() != 0 && Integer.parseInt(afterNumber) > 0) {
					bean.number = afterNumber;
				}
				product.append(bean.productid);
				product.append(":");
				product.append(bean.number);
				product.append(":");
				product.append(bean.activeId);
				product.append("|");
			}
		}
		
		DebugLog.d("ShopCarActivity.getAllAlterProduct()" + product.toString());
		if (product.length() > 0) {
			product.deleteCharAt(product.length() - 1);
		}
		return product.toString();
	}

	/**
	 * Same "productid:number:activeId" format as getAllAlterProduct but uses the beans' current
	 * numbers without reading any views.
	 */
	public String getnewAlterProduct() {
		StringBuffer product = new StringBuffer();
		ShopCarProductBean bean;
		int size = mNormalProductList.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				bean = mNormalProductList.get(i);
				if(!bean.isGift){
					product.append(bean.productid);
					product.append(":");
					product.append(bean.number);
					product.append(":");
					product.append(bean.activeId);
					product.append("|");
				}
			}
			if (product.length() > 0) {
				product.deleteCharAt(product.length() - 1);
			}
		}
		return product.toString();
	}

	/**
	 * With a non-empty normal list and isDel true, only the normal adapter enters edit mode,
	 * because of the early return; otherwise each non-empty adapter gets the same state and label.
	 */
	public void setHeadButton(boolean isDel) {
		if (mNormalAdapter != null && mNormalAdapter.getCount() > 0) {
			if (isDel) {
				mNormalAdapter.setEditState(true);
				editorShopcar.setText(R.string.done);
				return;
			} else {
				mNormalAdapter.setEditState(false);
				editorShopcar.setText(R.string.edit);
			}
		}
		if (mOfflineAdapter != null && mOfflineAdapter.getCount() > 0) {
			if (isDel) {
				mOfflineAdapter.setEditState(true);
				editorShopcar.setText(R.string.done);
			} else {
				mOfflineAdapter.setEditState(false);
				editorShopcar.setText(R.string.edit);
			}
		}
	}

	@Override
	public void onDataRequestError(ErrorInfo error) {
		// Errors arriving after the activity is inactive are ignored.
		if (mIsActive) {
			switch (error.errorCode) {
				// Code 7 clears the stored cart and shows the server's message instead of the base
				// handling.
				case 7:
					delAllShopCarSku();
					showSimpleAlertDialog(error.errorMsg);
					changeCarNum();
					break;
				default:
					super.onDataRequestError(error);
					break;
			}
		}
	}

	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			switch (v.getId()) {
				case R.id.textNext:
					// Checks run in order: an empty normal list, then edit mode, then a pending
					// unablePayMsg; only when all pass is the cart string collected and sent on.
					if (mNormalProductList.size() < 1) {
						showSimpleAlertDialog(getString(R.string.no_goods));
					} else if (mNormalAdapter.getEditState()) {
						showSimpleAlertDialog(getString(R.string.editing));
					} else if (!"".equals(unablePayMsg.trim())) {
						showSimpleAlertDialog(unablePayMsg.trim());
					} else {
						Intent intent3 = new Intent();
						intent3.putExtra("page_id", "103000");
						intent3.putExtra("type", 1);
						intent3.putExtra("isQuickbuy", false);
						intent3.putExtra("sku", getAllAlterProduct());
						if (!UserEntityBean.getInstance().isValid()) { // 未登录
							// For an invalid user the route is 110000 and page_id is replaced with
							// 107000, the route used otherwise.
							intent3.putExtra("page_id", "107000");
							startActivity("110000", 0, intent3);
						} else {
							myTracker.trackEvent("点击去结算", "点击事件", "", null);
							startActivity("107000", 0, intent3);
						}
					}
					break;
				case R.id.editor_shopcar:
					// Toggles both adapters; leaving edit mode saves the edited counts, reloads
					// the cart with them and resets the normal adapter's per-row edit state.
					mNormalAdapter.setEditState();
					if (mOfflineAdapter != null) {
						mOfflineAdapter.setEditState();
					}

					if (mNormalAdapter.getEditState()) {
						editorShopcar.setText(R.string.done);
					} else {
						String sku = getAllAlterProduct();
						saveProduct(sku);
						sendRequest(sku);
						mNormalAdapter.initEditState(mNormalProductList.size());
						editorShopcar.setText(R.string.edit);
					}
					break;
				case R.id.no_result_button:
					Intent intent2 = new Intent();
					startActivity("191114", 0, intent2);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Records the current page in the shared store each time the cart becomes visible, not
		// only on creation.
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "4");
		myTracker.trackPage("购物车");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
