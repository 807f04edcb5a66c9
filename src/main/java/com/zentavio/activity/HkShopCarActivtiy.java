/*
 * Shows one currency-specific shopping cart, HKD or KRW, chosen by the "nowAllselectCar" intent
 * extra, and drives editing, deleting, selecting and checkout for it. initialize reads the extras
 * and registers with EventBus. requestNetData fetches the cart, and inflateContentViews receives
 * each parsed result by type. For a NewShopCar it copies the chosen cart's amounts and group list
 * into fields, then setHeadButton rebuilds every row through addHkLinear using currentAdapter's
 * views. Delete, update and select requests go out through sendUpdateRequest or
 * sendSlectedStatusRequest, and a success refetches the cart, so the same path repeats.
 * isAllSelected and isDel carry state between a request and the refresh that follows it.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.umeng.analytics.MobclickAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.NewShopCarProAdapter;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.CarProductlist;
import com.zentavio.bean.DelFavoriteBean;
import com.zentavio.bean.Event;
import com.zentavio.bean.NewShopCar;
import com.zentavio.bean.OrderDetailBean;
import com.zentavio.bean.PayStatisticBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.bean.ShoppingCartSelectStatusBean;
import com.zentavio.bean.UpdateShopCarBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.parse.LoginoutParser;
import com.zentavio.parse.ShopCarParser;
import com.zentavio.parse.ShopCarParser.CarGift;
import com.zentavio.parse.ShopCarParser.GiftItem;
import com.zentavio.parse.ShopCarParser.ShopCarGroup;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.EvnoliaEvent;
import com.zentavio.view.ExPrductListView;
import com.zentavio.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class HkShopCarActivtiy extends BaseActivity implements View.OnClickListener {

	/**
	 * Empty-cart layout and the cart body: findBodyViewById shows the empty layout and hides the
	 * body at first, and isShopCarForNull swaps them once a count is known.
	 */
	private LinearLayout mNoProducLayout = null, shopcarBody;
	private Button mNoProducButton = null;
	private ImageView mNoProducImvge = null;
	private TextView mNoProducText = null;
	private TextView editorShopcar = null, mNormalTitel, mOfflineTitel;
	private TextView nm_shopcar_title_text;

	private ExPrductListView shopCarProList, hkShopCarProList;

	/**
	 * Set after a delete request and by setState from the adapter's edit state. The next
	 * NewShopCar result passes it to setHeadButton and then clears it, and an UpdateShopCarBean
	 * failure uses it to choose between the two alert texts.
	 */
	public boolean isDel = false;
	public boolean[] editState;
	/**
	 * Full group list from NewShopCar.shopProductList. getShopCarNum sums over it, and
	 * delProduct(sku, flag) clears it when the stored SKU string becomes empty.
	 */
	private ArrayList<ShopCarParser.ShopCarGroup> shopCarGroups;
	private String tradeCurrency;
	private CheckBox hk_isChecked;
	private TextView firstOrder;

	private View rl_red_top;

	private MyListView mNormalListView = null;
	private RelativeLayout ListViewLayout = null;
	private NewShopCarProAdapter adapter = null;
	private LinearLayout linStatisticBody, activityBody, activityHead;
	private TextView textBack, hk_pay_text, nm_pay_text, textGotoPay, textEdit,
			textBackSecond;
	private RelativeLayout hk_send;

	private TextView totalPrice;
	private TextView notContainstaxRate;
	private TextView hk_need_pay;
	/**
	 * Amount shown after "商品金额：" in the footer; it comes from the hkd_ or ker_ field of the latest
	 * NewShopCar, like save, total and taxValue below.
	 */
	private String need_pay_price;

	private String save;
	String proNumber;
	private String shopCarNum;
	private String total;
	private String taxValue;
	// 首尔
	private ArrayList<ShopCarParser.ShopCarGroup> kerShopCarGroups;
	/**
	 * Group list of the selected currency's cart. Row building, selection checks, deletion and
	 * checkout codes all read it, so it must be non-null before any of those run.
	 */
	ArrayList<ShopCarParser.ShopCarGroup> currentShopCarGroups;
	/**
	 * Holds only "HKD" or "KRW". Any other extra leaves it null, and then none of the currency
	 * branches in this class run.
	 */
	String nowAllselectCar;
	/**
	 * Guard for the select-all checkbox listener. It is set true before the checkbox is set from
	 * code, so onCheckedChanged returns without sending a request. getAllCheckedStatus clears it
	 * again.
	 */
	boolean isAllSelected;
	private boolean isHkCarNull, isKerCarNull, isNmCarNull;

	private NewShopCar newShopCar;
	/**
	 * Mirrors the status sent in the last select request: true for "1", false otherwise.
	 */
	private boolean isCheckedStatus;

	/**
	 * Order lines from the "productlist" intent extra; getAllAlterProduct serializes them for the
	 * alternate checkout path.
	 */
	private ArrayList<OrderDetailBean> productList;
	private String orderid;

	private NewShopCarProAdapter currentAdapter;
	private boolean isVipEdit;
	private String selectedRowID;
	private NewShopCarProAdapter kerAdapter;
	private String page_id;
	/**
	 * Product count of the selected cart as a decimal string. isShopCarForNull parses it with
	 * Integer.parseInt, so it must hold a valid integer by the time that runs.
	 */
	private String currentCarProductNum;
	private LinearLayout hkLinear;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mCurrentPage = 4;
		mIfDoubleFoot = 1;
		mIsTop = true;

		// orderid and page_id are kept only when the extra is present. A page_id of "108021" later
		// selects the alternate checkout branch in onClick.
		if (getIntent().getStringExtra("orderid") != null
				&& getIntent().getStringExtra("orderid") != "") {
			orderid = getIntent().getStringExtra("orderid");
		}
		if (getIntent().getStringExtra("page_id") != null
				&& getIntent().getStringExtra("page_id") != "") {
			page_id = getIntent().getStringExtra("page_id");
		}

		// Only exact "KRW" or "HKD" values are accepted; anything else leaves nowAllselectCar
		// unset.
		if ("KRW".equals(getIntent().getStringExtra("nowAllselectCar"))) {
			nowAllselectCar = "KRW";
		} else if ("HKD".equals(getIntent().getStringExtra("nowAllselectCar"))) {
			nowAllselectCar = "HKD";
		}
		ArrayList<OrderDetailBean> productList = (ArrayList<OrderDetailBean>) getIntent()
				.getSerializableExtra("productlist");
		nodeCode = "D_GWC_NULL";
		ViewPathUtils.saveTopicInfo(nodeCode, "", "");
		// Registration lets onEventMainThread receive Event posts; onDestroy undoes it.
		EventBus.getDefault().register(this);
		this.productList = productList;
		MobclickAgent.onEvent(this, "1015");
	}

	@Override
	public void inflateContentViews(Object result) {
		nodeCode = "";
		ViewPathUtils.saveTopicInfo(nodeCode, "", "");
		if (result instanceof NewShopCar) {
			newShopCar = (NewShopCar) result;

			EvnoliaEvent.shoppingCartEvent(this, newShopCar);
			shopCarGroups = newShopCar.shopProductList;
			// Stores the total size across all carts in the shared count holder before
			// changeCarNum refreshes the badge.
			ShopCarNumEntity.getInstance().setNum(newShopCar.car_total_size);
			changeCarNum();

			// HKD branch. It copies the hkd_ amounts and group list. The first-order banner is
			// shown only when cny_firstOrder is non-blank after trimming, is hidden when blank,
			// and keeps its visibility when the field is null.
			if ("HKD".equals(nowAllselectCar)) {
				this.currentCarProductNum = newShopCar.hkd_car_size;
				this.need_pay_price = newShopCar.hkd_tempSaleAmount;
				this.save = newShopCar.hkd_subAmount;
				this.total = newShopCar.hkPriceTotall;
				this.currentShopCarGroups = newShopCar.hkShopProductList;

				rl_red_top.setVisibility(View.VISIBLE);
				if (newShopCar.cny_firstOrder != null) {
					if ("".equals(newShopCar.cny_firstOrder.trim())) {
						firstOrder.setVisibility(View.GONE);

					} else {
						firstOrder.setVisibility(View.VISIBLE);
						firstOrder.setText("" + newShopCar.cny_firstOrder.trim());
					}
				}
				addListValue(currentShopCarGroups);
			} else if ("KRW".equals(nowAllselectCar)) {
				firstOrder.setVisibility(View.GONE);
				this.currentCarProductNum = newShopCar.ker_car_size;
				this.need_pay_price = newShopCar.ker_tempSaleAmount;
				this.save = newShopCar.ker_subAmount;
				this.taxValue = newShopCar.taxAmount;
				this.total = newShopCar.ker_total_price;
				this.currentShopCarGroups = newShopCar.kerShopProductList;

				rl_red_top.setVisibility(View.VISIBLE);
				nm_shopcar_title_text.setText("首尔站" + newShopCar.ker_tip);
				addListValue(currentShopCarGroups);
			}

			// Rebuilds the rows. After a delete, isDel is true, so the adapter stays in edit mode
			// for this refresh. Clearing isDel right after makes the following refresh leave edit
			// mode.
			setHeadButton(isDel);
			if (isDel) {
				isDel = false;
			}
			// Raised before getAllCheckedStatus sets the checkbox so the listener does not echo a
			// select-all request back to the server.
			isAllSelected = true;
			getAllCheckedStatus();
		}
		// A non-empty favorite add or remove result triggers a full cart refetch. An empty or null
		// result leaves the screen as it is.
		if (result instanceof AddFavoriteBean) {
			AddFavoriteBean addFavoriteBean = (AddFavoriteBean) result;
			if (addFavoriteBean.addFavorite != null
					&& !addFavoriteBean.addFavorite.equals("")) {
				requestNetData();
			}
		}
		if (result instanceof DelFavoriteBean) {
			DelFavoriteBean delFavoriteBean = (DelFavoriteBean) result;
			if (delFavoriteBean.favoritedel != null
					&& !delFavoriteBean.favoritedel.equals("")) {
				requestNetData();
			}
		}

		// On "success" the cart is refetched. Otherwise isDel decides whether the alert reports a
		// failed delete or a failed update.
		if (result instanceof UpdateShopCarBean) {
			UpdateShopCarBean updateShopCarBean = (UpdateShopCarBean) result;
			if (updateShopCarBean.state.equals("success")) {
				sendRequest();
			} else {
				if (isDel) {
					showSimpleAlertDialog("删除失败");
				} else {
					showSimpleAlertDialog("更新失败");
				}
			}
		}

		// Flag "1" means the selection change was accepted and the cart is refetched. Otherwise
		// the existing groups are redrawn, the checkbox is restored from the adapter under the
		// isAllSelected guard, and an alert is shown.
		if (result instanceof ShoppingCartSelectStatusBean) {
			ShoppingCartSelectStatusBean shoppingCartSelectStatusInfoBean = (ShoppingCartSelectStatusBean) result;
			if (shoppingCartSelectStatusInfoBean.flag.equals("1")) {
				sendRequest();
			} else {
				addListValue(currentShopCarGroups);
				setHeadButton(isDel);
				if (isDel) {
					isDel = false;
				}
				getAllCheckedStatus();
				showSimpleAlertDialog("更新失败");
			}
		}
		// Only a non-success logout result shows the server's message.
		if (result instanceof LoginoutParser.LoginoutInfoBean) {
			LoginoutParser.LoginoutInfoBean loginoutInfoBean = (LoginoutParser.LoginoutInfoBean) result;
			if (!loginoutInfoBean.status.equals("success")) {
				showSimpleAlertDialog(loginoutInfoBean.message);
			}
		}
		isShopCarForNull();
	}

	/**
	 * A positive count shows the list, footer and rows. Zero or a negative count hides them and
	 * finishes the activity, so an emptied cart closes this screen. Example: "3" shows the list
	 * and "0" finishes.
	 */
	public void isShopCarForNull() {

		if (Integer.parseInt(this.currentCarProductNum) > 0) {// 购物车有商品

			shopcarBody.setVisibility(View.VISIBLE);
			mNoProducLayout.setVisibility(View.GONE);
			textGotoPay.setVisibility(View.VISIBLE);
			editorShopcar.setVisibility(View.GONE);
			linStatisticBody.setVisibility(View.GONE);
			hkShopCarProList.setVisibility(View.VISIBLE);
			hk_send.setVisibility(View.VISIBLE);
			hkLinear.setVisibility(View.VISIBLE);

		} else {
			hkShopCarProList.setVisibility(View.GONE);
			hk_send.setVisibility(View.GONE);
			hkLinear.setVisibility(View.GONE);
			textGotoPay.setVisibility(View.GONE);
			textEdit.setVisibility(View.GONE);
			textBackSecond.setVisibility(View.VISIBLE);
			mNoProducLayout.setVisibility(View.VISIBLE);
			finish();// 购物车为空 直接返回
		}

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		hk_pay_text = (TextView) shopCarLinear.findViewById(R.id.nm_pay_text);
		hk_send = (RelativeLayout) shopCarLinear.findViewById(R.id.nm_send);
		firstOrder = (TextView) shopCarLinear.findViewById(R.id.first_order);
		hk_send.setVisibility(View.GONE);
		hk_pay_text.setOnClickListener(this);
		hk_need_pay = (TextView) shopCarLinear.findViewById(R.id.nm_need_pay);

		totalPrice = (TextView) shopCarLinear.findViewById(R.id.total_price);
		notContainstaxRate = (TextView) shopCarLinear
				.findViewById(R.id.notContainstaxRate);
		ll_tax = (LinearLayout) shopCarLinear.findViewById(R.id.ll_tax);
		tv_taxValue = (TextView) shopCarLinear.findViewById(R.id.tv_taxValue);

		if ("HKD".equals(nowAllselectCar)) {
			notContainstaxRate.setVisibility(View.GONE);
		} else if ("KRW".equals(nowAllselectCar)) {
			notContainstaxRate.setVisibility(View.VISIBLE);
		}

		hk_isChecked = (CheckBox) shopCarLinear
				.findViewById(R.id.nm_isChecked);

		// Select-all checkbox. User toggles send a "selectAll" request carrying the id of the
		// first product in the first group, status "1" or "0", and the currency. The first group
		// must contain at least one product. Example: unchecking in the HKD cart sends
		// ("selectAll", firstId, "0", "HKD").
		hk_isChecked
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isAllSelected) {
							return;
						} else {
							if (currentShopCarGroups != null
									&& currentShopCarGroups.size() >= 1) {
								if (isChecked) {
									if ("HKD".equals(nowAllselectCar)) {
										sendSlectedStatusRequest(
												"selectAll",
												currentShopCarGroups.get(0)
														.getCarProductlist()
														.get(0).getId(), "1",
												"HKD");
									} else if ("KRW".equals(nowAllselectCar)) {
										sendSlectedStatusRequest(
												"selectAll",
												currentShopCarGroups.get(0)
														.getCarProductlist()
														.get(0).getId(), "1",
												"KRW");
									}

								} else {
									if ("HKD".equals(nowAllselectCar)) {
										sendSlectedStatusRequest(
												"selectAll",
												currentShopCarGroups.get(0)
														.getCarProductlist()
														.get(0).getId(), "0",
												"HKD");
									} else if ("KRW".equals(nowAllselectCar)) {
										sendSlectedStatusRequest(
												"selectAll",
												currentShopCarGroups.get(0)
														.getCarProductlist()
														.get(0).getId(), "0",
												"KRW");
									}

								}
								// Raised after sending, so further toggles are ignored until the
								// refresh reaches getAllCheckedStatus and clears it.
								isAllSelected = true;
							}
						}

					}
				});
		super.process(savedInstanceState);
	}

	/**
	 * 网络请求
	 */
	@Override
	protected void requestNetData() {
		sendRequest();
	}

	/**
	 * Sends a GET for the cart with only the user's login id. Each call replaces mRequestTask with
	 * a new task bound to this activity.
	 */
	private void sendRequest() {
		Map<String, String> requestParams = null;
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		requestParams.put("loginId", UserEntityBean.getInstance().getUserid());
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_SHOPCAR, requestParams);
	}

	/**
	 * 更新购物车商品
	 */
	private void sendUpdateRequest(String rowId, String operator) {
		Map<String, String> requestParams = null;
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		requestParams.put("loginId", UserEntityBean.getInstance().getUserid());
		requestParams.put("rowId", rowId);
		requestParams.put("operator", operator);
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_UPDATESHOPCAR, requestParams);
	}

	/**
	 * 更新购物车选中商品状态
	 * 
	 * @param selectedRowID
	 *            操作参数（普通选择 or 全选）
	 * @param productNo
	 *            商品编码
	 * @param status
	 *            状态（1：选中，0：取消选中）
	 * @param shoppingCartType
	 *            购物车类型
	 */
	public void sendSlectedStatusRequest(String selectedRowID,
			String productNo, String status, String shoppingCartType) {
		this.selectedRowID = selectedRowID;
		if (getEditState()) {
			setState(true);
		} else {
			setState(false);
		}
		if (status.equals("1")) {
			this.isCheckedStatus = true;
		} else {
			isCheckedStatus = false;
		}
		Map<String, String> requestParams = null;
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		requestParams.put("loginId", UserEntityBean.getInstance().getUserid());
		requestParams.put("rowId", selectedRowID);
		requestParams.put("status", status);
		requestParams.put("productNo", productNo);
		requestParams.put("shoppingCartType", shoppingCartType);
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_SELECEDSTATUS, requestParams);

	}

	/**
	 * 标题布局的创建
	 */
	@Override
	public View createHead() {
		activityHead = (LinearLayout) getLayoutInflater().inflate(
				R.layout.hk_shopcar_head, null);
		findHeadViewById();
		return activityHead;
	}

	/**
	 * 标题布局中按钮的关联
	 */
	private void findHeadViewById() {

		textEdit = (TextView) activityHead.findViewById(R.id.textBack);
		TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
		textGotoPay = (TextView) activityHead.findViewById(R.id.textNextSecond);
		textBackSecond = (TextView) activityHead
				.findViewById(R.id.textBackSecond);
		nm_shopcar_title_text = (TextView) activityHead
				.findViewById(R.id.nm_shopcar_title_text);

		rl_red_top = activityHead.findViewById(R.id.rl_red_top);
		rl_red_top.setVisibility(View.GONE);

		if ("HKD".equals(nowAllselectCar)) {
			nm_shopcar_title_text.setText("香港直发");
		} else if ("KRW".equals(nowAllselectCar)) {
			nm_shopcar_title_text.setText("首尔商品");
		}
		textBackSecond.setOnClickListener(this);
		textEdit.setVisibility(View.GONE);
		textTitle.setVisibility(View.VISIBLE);
		textGotoPay.setVisibility(View.VISIBLE);
		textTitle.setText("购物车");
		textGotoPay.setOnClickListener(this);
		textGotoPay.setBackgroundDrawable(null);
		textEdit.setOnClickListener(this);

	}

	/**
	 * 内容布局的创建
	 */
	@Override
	protected View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.new_shopcaractivity, null);
		hkShopCarProList = (ExPrductListView) activityBody
				.findViewById(R.id.hkShopCarProList);

		findBodyViewById();
		activityBody.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				}
				return false;
			}
		});
		return activityBody;
	}

	/**
	 * 内容布局中按钮等的关联
	 */
	private void findBodyViewById() {
		mNoProducLayout = (LinearLayout) activityBody
				.findViewById(R.id.no_product_layout);
		mNoProducLayout.setVisibility(View.VISIBLE);
		mNoProducButton = (Button) activityBody
				.findViewById(R.id.no_result_button);
		mNoProducButton.setText(R.string.random_look);

		mNoProducImvge = (ImageView) activityBody
				.findViewById(R.id.no_result_image);
		mNoProducImvge.setImageResource(R.drawable.shopcar);
		mNoProducText = (TextView) activityBody
				.findViewById(R.id.no_result_text);
		editorShopcar = (TextView) activityBody
				.findViewById(R.id.editor_shopcar);
		editorShopcar.setOnClickListener(this);
		editorShopcar.setVisibility(View.GONE);
		mNoProducText.setText(R.string.shop_car_null);
		mNoProducButton.setOnClickListener(this);
		mNormalTitel = (TextView) activityBody
				.findViewById(R.id.text_shopcar_normal_title);

		linStatisticBody = (LinearLayout) activityBody
				.findViewById(R.id.lin_pay_price_body);
		linStatisticBody.setVisibility(View.GONE);

		shopcarBody = (LinearLayout) activityBody
				.findViewById(R.id.rel_shop_body);
		shopcarBody.setVisibility(View.GONE);
		hkLinear = (LinearLayout) activityBody.findViewById(R.id.hk_linear);
	}

	float x = 0, lastTouchX = 0, touchY = 0, lastTouchY = 0;

	/**
	 * 获取是否全选的值
	 */
	public void getAllCheckedStatus() {
		if (currentShopCarGroups != null && currentShopCarGroups.size() > 0) {
			if (currentAdapter != null) {
				hk_isChecked.setChecked(currentAdapter.getIsAllselected());
				if (!currentAdapter.getIsCanGoTOSubmit()) {

					hk_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
					hk_pay_text.setOnClickListener(null);
				} else {
					if (currentAdapter.getEditState()) {
						hk_pay_text
								.setBackgroundResource(R.color.color_ff0000);
					} else {
						hk_pay_text
								.setBackgroundResource(R.color.color_ff3300);
					}
					hk_pay_text.setOnClickListener(this);
				}
			}
		}
		isAllSelected = false;
	}

	/**
	 * 支付信息展示
	 * 
	 * @param paymentInfos
	 */
	@SuppressLint("ResourceAsColor")
	private void setStatisticsContent(PayStatisticBean[] paymentInfos) {

		if (paymentInfos != null) {
			linStatisticBody.removeAllViews();

			for (PayStatisticBean payinfo : paymentInfos) {
				View view = getLayoutInflater().inflate(
						R.layout.payment_statistics_item, null);

				TextView tvkey = (TextView) view
						.findViewById(R.id.payment_statistics_price_key);
				TextView tvvalue = (TextView) view
						.findViewById(R.id.payment_statistics_price_value);

				tvkey.setText(payinfo.name);
				tvvalue.setText(payinfo.unit + payinfo.value);

				if (payinfo.style == 1) {
					tvvalue.setTextSize(13);
				} else if (payinfo.style == 2) {
					tvvalue.setTextSize(16);
					tvvalue.setTextColor(0xffdf0000);
				}
				linStatisticBody.addView(view);
			}
		}
	}

	/**
	 * Rebuilds the whole cart list by hand. For each group it adds the adapter's group view, then
	 * one child view per product, then a gift panel. After the groups it fills the totals. A null
	 * or empty list clears the rows and leaves the totals untouched.
	 */
	public void addHkLinear(List<ShopCarGroup> carProductlistd) {
		hkLinear.removeAllViews();
		if (carProductlistd != null && carProductlistd.size() > 0) {
			/* 获取全部列表数据 */
			for (int r = 0; r < carProductlistd.size(); r++) {
				// Passing null as convertView and parent makes the adapter build fresh views,
				// because every row is re-added after removeAllViews.
				View viewp = currentAdapter.getGroupView(r, true, null, null);
				hkLinear.addView(viewp);
				for (int i = 0; i < carProductlistd.get(r).getCarProductlist()
						.size(); i++) {
					View viewc = currentAdapter.getChildView(r, i, false,
							null, null);
					// Captured per child so each click opens its own product. The click only
					// navigates while the cart is not in edit mode, and the edit state is read at
					// click time.
					final String commodity_no = carProductlistd.get(r)
							.getCarProductlist().get(i).commodity_no;
					viewc.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							if (!getEditState()) {
								Intent intent = new Intent(
										HkShopCarActivtiy.this,
										CNewProductDetail.class);
								intent.putExtra("product_id", commodity_no);
								startActivity(intent);
							}
						}
					});
					hkLinear.addView(viewc);
					View view = View.inflate(this, R.layout.view_style_line,
							null);
				}
				// Stays true unless at least one product in the group has isChecked "1"; in that
				// case the gift panel is hidden below even when gifts are available.
				boolean mark_not_show_button = true;
				for (int m = 0; m < carProductlistd.get(r).getCarProductlist()
						.size(); m++) {
					if ("1".equals(carProductlistd.get(r).getCarProductlist()
							.get(m).isChecked)) {
						mark_not_show_button = false;
					}
				}
				View gift_view = getLayoutInflater()
						.inflate(R.layout.shopcar_gift_linear, null);
				LinearLayout linearLayout = (LinearLayout) gift_view
						.findViewById(R.id.gift_linear);
				TextView huangouanniu = (TextView) gift_view
						.findViewById(R.id.huangouanniu);
				final CarGift car_gift = carProductlistd.get(r).car_gift;
				final ArrayList<GiftItem> car_getGifts = carProductlistd
						.get(r).car_getGifts;
				// Opens the gift picker with the group's gift data, a currency flag and ischange
				// "false", using request code 250.
				huangouanniu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						Intent intent = new Intent(HkShopCarActivtiy.this,
								GetGiftActivity.class);
						intent.putExtra("gifts", car_gift);
						if ("HKD".equals(nowAllselectCar)) {
							intent.putExtra("isHk", "yes");
						} else if ("KRW".equals(nowAllselectCar)) {
							intent.putExtra("isKER", "yes");
						}
						intent.putExtra("ischange", "false");
						startActivityForResult(intent, 250);
					}
				});
				TextView huangoutext = (TextView) gift_view
						.findViewById(R.id.huangoutext);
				ImageView huangoujiantou = (ImageView) gift_view
						.findViewById(R.id.huangoujiantou);
				LinearLayout huangou_product_item = (LinearLayout) gift_view
						.findViewById(R.id.huangou_product_item);

				// A group without gift data or with a null carHasGet is not marked as fully taken.
				// When all available gifts are taken, isLingquwan hides the pick button when
				// the panel expands.
				if (null != carProductlistd.get(r).car_gift
						&& null != carProductlistd.get(r).car_gift.carHasGet
						&& carProductlistd.get(r).car_gift.carHasGet
						.equals(carProductlistd.get(r).car_gift.canGetGifts)) {
					carProductlistd.get(r).isLingquwan = true;
				} else {
					carProductlistd.get(r).isLingquwan = false;
				}

				// The expand/collapse listener is attached only when both gift counts are present,
				// so a panel without them does not react to clicks.
				if (null != carProductlistd.get(r).car_gift
						&& null != carProductlistd.get(r).car_gift.carHasGet
						&& null != carProductlistd.get(r).car_gift.canGetGifts) {
					GiftListener giftListener = new GiftListener(
							huangoujiantou, huangou_product_item, huangouanniu,
							carProductlistd.get(r), gift_view);
					gift_view.setOnClickListener(giftListener);
				}

				// The panel is shown only when canGetGifts is present and not "0", and some
				// product in the group is checked.
				if (null != carProductlistd.get(r).car_gift
						&& null != carProductlistd.get(r).car_gift.canGetGifts
						&& !"0".equals(carProductlistd.get(r).car_gift.canGetGifts)) {
					gift_view.setVisibility(View.VISIBLE);
					if (mark_not_show_button) {
						gift_view.setVisibility(View.GONE);
					}
					// When some gifts are already taken, the text shows the remaining count.
					// Example: canGetGifts "3" and carHasGet "1" give "可领取2件赠品". Both values must
					// parse as integers, and one row is added per taken gift in car_getGifts.
					if (null != carProductlistd.get(r).car_gift.carHasGet
							&& !"0".equals(carProductlistd.get(r).car_gift.carHasGet)) {

						huangoutext
								.setText("可领取"
										+ String.valueOf((Integer
												.parseInt(carProductlistd
														.get(r).car_gift.canGetGifts) - Integer
												.parseInt(carProductlistd
														.get(r).car_gift.carHasGet)))
										+ "件赠品");

						for (int i = 0; i < carProductlistd.get(r).car_getGifts
								.size(); i++) {
							// j is a final copy of i so the click listener can index car_getGifts.
							final int j = i;

							View huangou_product_view = getLayoutInflater()
									.inflate(R.layout.gift_product_item, null);
							ImageView gift_img = (ImageView) huangou_product_view
									.findViewById(R.id.gift_img);
							TextView gift_name = (TextView) huangou_product_view
									.findViewById(R.id.gift_name);
							TextView size_name = (TextView) huangou_product_view
									.findViewById(R.id.size_name);
							size_name.setVisibility(View.VISIBLE);

							gift_name.setTextSize(12);
							size_name.setTextSize(12);

							gift_name.setText(carProductlistd.get(r).car_getGifts
									.get(i).giftName);

							size_name.setText("尺码"
									+ carProductlistd.get(r).car_getGifts.get(i).sizeName);
							inflateImage(carProductlistd.get(r).car_getGifts
									.get(i).pic, gift_img,
									R.drawable.image_loading_product,
									R.drawable.image_error_product);

							huangou_product_item.addView(huangou_product_view);
							final String mainProduct = carProductlistd.get(r).car_getGifts
									.get(i).mainProduct;
							final String giftProduct = carProductlistd.get(r).car_getGifts
									.get(i).giftProduct;
							// Clicking a taken gift reopens the picker in change mode (ischange
							// "true") with that gift item and its mainProduct and giftProduct ids.
							huangou_product_view
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											NBSEventTrace.onClickEvent(v);
											Intent new_intent = new Intent();
											new_intent
													.setClass(
															HkShopCarActivtiy.this,
															GetGiftActivity.class);
											new_intent
													.putExtra(
															"carGetGifts",
															(Serializable) car_getGifts
																	.get(j));
											new_intent.putExtra("gifts",
													car_gift);

											if ("HKD".equals(nowAllselectCar)) {
												new_intent.putExtra("isHk",
														"yes");
											} else if ("KRW"
													.equals(nowAllselectCar)) {
												new_intent.putExtra("isKER",
														"yes");
											}
											new_intent.putExtra("ischange",
													"true");
											new_intent.putExtra("mainProduct",
													mainProduct);
											new_intent.putExtra("giftProduct",
													giftProduct);
											startActivityForResult(new_intent,
													250);
										}
									});

						}
					} else {
						// Nothing taken yet: shows the full available count without parsing it.
						huangoutext.setText("可领取"
								+ carProductlistd.get(r).car_gift.canGetGifts
								+ "件赠品");
					}
				} else {
					gift_view.setVisibility(View.GONE);
				}
				hkLinear.addView(gift_view);

			}
			// Resets the running sum that getShopCarNum adds to, so a later count starts from zero
			// after each redraw.
			num = 0;
			totalPrice.setText(total);
			hk_need_pay.setText("商品金额：" + need_pay_price + ",已减" + save);
			// The tax row applies only to the KRW cart and is shown only when taxValue is
			// non-empty; the HKD cart leaves the row as it is.
			if ("KRW".equals(nowAllselectCar)) {
				if (!TextUtils.isEmpty(taxValue)) {
					ll_tax.setVisibility(View.VISIBLE);
					tv_taxValue.setText(taxValue);
				} else {
					ll_tax.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Expands or collapses one group's gift list. The open state lives on the ShopCarGroup
	 * (isZhangkai), so it belongs to the data rather than to the view.
	 */
	private class GiftListener implements View.OnClickListener {

		private TextView giftBt;
		private ImageView giftJiantou;
		private LinearLayout huangou_product_item;
		private ShopCarGroup shopCarGroup;
		private View view;

		public GiftListener(ImageView imageView,
				LinearLayout huangou_product_item, TextView textView,
				ShopCarGroup shopCarGroup, View view) {
			giftBt = textView;
			giftJiantou = imageView;
			this.huangou_product_item = huangou_product_item;
			this.shopCarGroup = shopCarGroup;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			// Reacts only to clicks on the panel it was built for. Expanding shows the item list,
			// and shows the pick button only if isLingquwan is false; collapsing hides both.
			if (v == view) {
				if (!shopCarGroup.isZhangkai) {
					giftJiantou.setBackgroundResource(R.drawable.huangouguanbi);
					huangou_product_item.setVisibility(View.VISIBLE);

					if (!shopCarGroup.isLingquwan) {
						giftBt.setVisibility(View.VISIBLE);
					} else {
						giftBt.setVisibility(View.GONE);
					}
					shopCarGroup.isZhangkai = true;
				} else {
					giftJiantou.setBackgroundResource(R.drawable.huangouzhankai);
					huangou_product_item.setVisibility(View.GONE);
					giftBt.setVisibility(View.GONE);
					shopCarGroup.isZhangkai = false;
				}
			}

		}
	}

	int num;

	private void addListValue(List<ShopCarGroup> carProductlistd) {
	}

	/**
	 * Serializes productList as "productid:number:0" entries joined by "|". Example: p1 x2 and p2
	 * x1 give "p1:2:0|p2:1:0". It needs productList to be non-null and to contain at least one
	 * product, because the last character is removed unconditionally.
	 */
	public String getAllAlterProduct() {
		int count = productList.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			ArrayList<ShopCarProductBean> list = (ArrayList<ShopCarProductBean>) productList
					.get(i).getShopCarProductBeans();
			for (int j = 0; j < list.size(); j++) {
				ShopCarProductBean carProductlist = list.get(j);
				sb.append(carProductlist.productid);
				sb.append(":");
				sb.append(carProductlist.number);
				sb.append(":");
				sb.append("0");
				sb.append("|");
			}
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Adds every product's quantity to the field num and returns the total as a string. Example:
	 * quantities 2 and 3, with num reset to 0 by addHkLinear, give "5". With no products it
	 * returns the previous proNumber.
	 */
	public String getShopCarNum() {
		StringBuffer sb = new StringBuffer();
		int count = shopCarGroups.size();
		CarProductlist carProductlist = new CarProductlist();
		for (int i = 0; i < count; i++) {
			ArrayList<CarProductlist> list = shopCarGroups.get(i)
					.getCarProductlist();
			for (int j = 0; j < list.size(); j++) {
				carProductlist = list.get(j);
				num = num + Integer.parseInt(carProductlist.number);
				proNumber = String.valueOf(num);
			}
		}
		return proNumber;
	}

	/**
	 * Only stores the flag; nothing in this class reads it.
	 */
	public void setIsVipEditState(boolean state) {
		this.isVipEdit = state;
	}

	/**
	 * 删除购物车中勾选的商品
	 */
	public void delProduct(String checkAll) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < currentShopCarGroups.size(); i++) {
			for (int j = 0; j < currentShopCarGroups.get(i).getCarProductlist()
					.size(); j++) {
				if ("1".equals(currentShopCarGroups.get(i).getCarProductlist()
						.get(j).isChecked)) {
					sb.append("|");
					sb.append(currentShopCarGroups.get(i).getCarProductlist()
							.get(j).rowid);
					sb.append(":");
					sb.append(currentShopCarGroups.get(i).getCarProductlist()
							.get(j).id);
				}
			}
		}
		String newSku = sb.toString().trim();
		if (newSku.indexOf("|") == 0) {
			newSku = newSku.substring(1, newSku.length());
			DebugLog.d("newSku==" + newSku);
		}
		if (!"".equals(newSku)) {
			sendUpdateRequest(newSku, "D");
			MobclickAgent.onEvent(this, "1016");
			isDel = true;
		}

	}

	/**
	 * Edits the locally stored "sku" string in the SHOPCAR preferences. The string holds
	 * "|"-separated entries whose first field is an id, second a count and fourth a type. Entries
	 * whose id is not sku are kept unchanged. An empty sku or an empty stored string changes
	 * nothing.
	 */
	public void delProduct(String sku, String flag) {
		DebugLog.d("id==" + sku + ",acceptStatus==" + flag);

		MobclickAgent.onEvent(this, "1016");

		SharedPreferences mpSharedPreferences = getSharedPreferences("SHOPCAR",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mpSharedPreferences.edit();
		String tmpSku = mpSharedPreferences.getString("sku", "");

		DebugLog.d("delProduct--shopcar List Product tmpSku=" + tmpSku + ", del id= "
				+ sku);

		if (!"".equals(sku)) {

			String newSku = "";

			if (!"".equals(tmpSku)) {
				String array_sku[] = tmpSku.split("\\|");

				String tmpId, number, type, s_sku;

				StringBuffer sb_sku = new StringBuffer();

				boolean flag_del = false;

				for (int i = 0; i < array_sku.length; i++) {
					if (array_sku[i].contains(sku)) {

						DebugLog.d("arraySku[i]==" + array_sku[i]);

						tmpId = array_sku[i].split(":")[0];

						DebugLog.d("tmpId==" + tmpId);

						// For a matching id, type "99" drops the entry. The first entry whose type
						// equals flag is dropped and later ones are kept. Any other type has its
						// count decremented, or is dropped when the count is 1. Example: "a:2:x:1"
						// with sku "a" and flag "5" becomes "a:1:x:1".
						if (sku.equals(tmpId)) {

							type = array_sku[i].split(":")[3].trim();

							DebugLog.d("type== " + type);

							if ("99".equals(type)) {

								sb_sku.append("");

								DebugLog.d("不是会员商品" + sb_sku.toString());

							} else {
								DebugLog.d("11111");
								DebugLog.d("flag==" + flag_del);
								DebugLog.d("acceptStatus==" + flag);

								if (flag.equals(type) && !flag_del) {
									DebugLog.d("222 ");
									sb_sku.append("");
									flag_del = true;

								} else if (flag.equals(type) && flag_del) {

									sb_sku.append("|");
									sb_sku.append(array_sku[i]);
									DebugLog.d("333 " + array_sku[i]);

								} else {

									number = array_sku[i].split(":")[1].trim();

									int num = Integer.parseInt(number);

									if (num > 1) {

										num--;

										DebugLog.d("num==" + num);

										sb_sku.append("|");
										sb_sku.append(sku);
										sb_sku.append(":");
										sb_sku.append(num);
										sb_sku.append(":");
										sb_sku.append(array_sku[i].split(":")[2]
												.toString());
										sb_sku.append(":");
										sb_sku.append(array_sku[i].split(":")[3]
												.toString());

										DebugLog.d("会员商品" + sb_sku.toString());

									}
								}
							}
						} else {
							sb_sku.append("|");
							sb_sku.append(array_sku[i]);
						}

					} else {

						sb_sku.append("|");
						sb_sku.append(array_sku[i]);
						DebugLog.d("sb.toString()==" + sb_sku.toString());
					}
					// newSku is recomputed after every entry, so its final value is the whole
					// rebuilt string without a leading "|".
					s_sku = sb_sku.toString();

					newSku = s_sku;

					if (newSku.indexOf("|") == 0) {
						newSku = newSku.substring(1, newSku.length());

						DebugLog.d("newSku==" + newSku);
					}

				}
				editor.putString("sku", newSku);
				editor.commit();

				DebugLog.d("delProduct--shopcar List Product newSku=" + newSku);

				// When nothing remains, the groups are cleared, the empty state runs, the badge is
				// set to 0 and a success alert is shown. Otherwise isDel is raised for the next
				// refresh.
				if ("".equals(newSku)) {
					shopCarGroups.clear();
					isShopCarForNull();
					changeCarNum("0");
					showSimpleAlertDialog(getString(R.string.delete_successfully));
				} else {
					DebugLog.d("requestNetData--");
					isDel = true;
				}
			}

		}
	}

	/**
	 * 设置点击右侧按钮后头部左右按钮等的变化
	 */
	public void setHeadButton(boolean click) {

		if (currentAdapter != null && currentAdapter.getSize() > 0) {
			if (click) {
				currentAdapter.setEditState(true);
			} else {
				currentAdapter.setEditState(false);
			}
			if (currentAdapter.getEditState()) {
				hk_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
				hk_pay_text.setOnClickListener(null);
				textGotoPay.setText("完成");
				textEdit.setVisibility(View.GONE);
				textBackSecond.setVisibility(View.GONE);

				hk_pay_text.setText("删除");
			} else {
				hk_pay_text.setBackgroundResource(R.color.color_ff3300);
				hk_pay_text.setOnClickListener(this);
				textGotoPay.setText("编辑");
				textEdit.setVisibility(View.GONE);
				textBackSecond.setVisibility(View.VISIBLE);

				hk_pay_text.setText("去结算");
			}
			addHkLinear(currentShopCarGroups);
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {

		// Reached from the textEdit header view. It prompts for a selection, or asks for
		// confirmation before deleting.
		case R.id.textBack:
			if (!isHasGoodsSeleted()) {
				showSimpleAlertDialog("请勾选商品");
			} else {
				confirmeDeleteDialog("确定要删除所选商品吗？");
			}
			break;
		// Toggles edit mode, rebuilds the rows and relabels the buttons. When leaving edit mode,
		// checkAll takes the adapter's SKU string. Which update string is built depends on which
		// adapters exist; in each branch a "U" request goes out only when no adapter is in edit
		// mode, and runs of "|" collapse to one.
		case R.id.textNextSecond:// 编辑
			String checkAll = null;
			if (currentAdapter != null) {
				currentAdapter.setEditState();
				addHkLinear(currentShopCarGroups);

				if (currentAdapter.getEditState()) {
					if (isHasGoodsSeleted()) {
						hk_pay_text.setBackgroundResource(R.color.color_ff0000);
						hk_pay_text.setOnClickListener(this);

					} else {
						hk_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
						hk_pay_text.setOnClickListener(null);
					}
					textGotoPay.setText("完成");
					textEdit.setVisibility(View.GONE);
					textBackSecond.setVisibility(View.GONE);
					hk_pay_text.setText("删除");
					checkAll = null;
				} else {
					hk_pay_text.setBackgroundResource(R.color.color_ff3300);
					hk_pay_text.setOnClickListener(this);
					textGotoPay.setText("编辑");
					textEdit.setVisibility(View.GONE);
					textBackSecond.setVisibility(View.VISIBLE);

					hk_pay_text.setText("去结算");
					checkAll = currentAdapter.getAllProductSku();
				}
			}

			if (adapter != null && currentAdapter != null) {
				if (!adapter.getEditState() && !currentAdapter.getEditState()) {
					StringBuffer sb = new StringBuffer();
					sb.append((String) null);
					sb.append("|");
					sb.append(checkAll);
					String newSku = sb.toString().replaceAll("[|]+", "|");
					sendUpdateRequest(newSku.toString().trim(), "U");
					DebugLog.d("UPdataProduct--shopcar List Product newSku="
							+ newSku.toString().trim());
				}
			} else if (adapter != null && currentAdapter == null) {
				if (!adapter.getEditState()) {
					StringBuffer sb = new StringBuffer();
					sb.append((String) null);
					String newSku = sb.toString().replaceAll("[|]+", "|");
					sendUpdateRequest(newSku.toString().trim(), "U");
					DebugLog.d("UPdataProduct--shopcar List Product newSku="
							+ sb.toString().trim());
				}
			} else if (currentAdapter != null && adapter == null) {
				if (!currentAdapter.getEditState()) {
					StringBuffer sb = new StringBuffer();
					sb.append(checkAll);
					String newSku = sb.toString().replaceAll("[|]+", "|");
					sendUpdateRequest(newSku.toString().trim(), "U");
					DebugLog.d("UPdataProduct--shopcar List Product newSku="
							+ sb.toString().trim());
				}
			}
			closeInput();
			break;

		case R.id.textBackSecond:// 返回
			this.finish();
			break;
		// In edit mode this is the delete button. Otherwise it starts checkout. A user who is not
		// logged in is sent to the login page with the checkout intent attached; a logged-in user
		// goes to checkout after the path node and checked commodity codes are recorded in
		// ViewPathUtils.
		case R.id.nm_pay_text:
			if (getEditState()) {
				if (!isHasGoodsSeleted()) {
					showSimpleAlertDialog("请勾选商品");
				} else {
					confirmeDeleteDialog("确定要删除所选商品吗？");
				}
				if (currentAdapter != null) {
					if (flagAA && !currentAdapter.getIsCanGoTOSubmit()) {

						showSimpleAlertDialog("请勾选商品");
					}
				}
			} else {
				MobclickAgent.onEvent(this, "1013");

				Intent intent = new Intent();
				intent.putExtra("type", 1); // 去付款过来的
				intent.putExtra("isQuickbuy", false);
				intent.putExtra("sku", getShopCarSku());
				if ("HKD".equals(nowAllselectCar)) {
					intent.putExtra("tradecurrency", "HKD");
				} else if ("KRW".equals(nowAllselectCar)) {
					intent.putExtra("tradecurrency", "KRW");
				}
				if (!UserEntityBean.getInstance().isValid()) {
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("tag", "1");
					intent.putExtra("page_id", "103000");
					startActivity("110000", 0, intent);
				} else {
					// With page_id "108021", checkout uses a separate intent whose sku comes from
					// the intent's productList via getAllAlterProduct. Otherwise it uses the
					// shared intent with getShopCarSku.
					if (page_id != null
							&& page_id.equals("108021")) {
						Intent alertIntent = new Intent();
						alertIntent.putExtra("page_id", "103000");
						alertIntent.putExtra("type", 1); // 去付款过来的
						alertIntent.putExtra("isQuickbuy", false);
						if ("HKD".equals(nowAllselectCar)) {
							alertIntent.putExtra("tradecurrency", "HKD");
						} else if ("KRW".equals(nowAllselectCar)) {
							alertIntent.putExtra("tradecurrency", "KRW");
						}
						alertIntent.putExtra("sku", getAllAlterProduct());
						if ("HKD".equals(nowAllselectCar)) {
							nodeCode = "E_GWC_QJS(XGZF)";
						} else if ("KRW".equals(nowAllselectCar)) {
							nodeCode = "E_GWC_QJS(HGSR)";
						}
						commodityCode = getCheckoutProducts(currentShopCarGroups);
						ViewPathUtils.cachedModelType = commodityCode;
						ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
						startActivity("107000", 0, alertIntent);
					} else {
						if ("HKD".equals(nowAllselectCar)) {
							nodeCode = "E_GWC_QJS(XGZF)";
						} else if ("KRW".equals(nowAllselectCar)) {
							nodeCode = "E_GWC_QJS(HGSR)";
						}
						commodityCode = getCheckoutProducts(currentShopCarGroups);
						ViewPathUtils.cachedModelType = commodityCode;
						ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
						intent.putExtra("page_id", "103000");
						startActivity("107000", 0, intent);
					}

				}
				break;
			}
			break;

		// Brings the target page to the front instead of stacking a new copy.
		case R.id.no_result_button:// 随意逛逛
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity("100000", 0, intent);
			break;
		}
	}

	/**
	 * True while the latest Event "1" found no checked goods; it starts true and is read by the
	 * delete flow of the pay button.
	 */
	private boolean flagAA = true;

	/** 检查是否有选择操作的商品 **/
	private boolean isHasGoodsSeleted() {
		boolean flag = false;
		for (int i = 0; i < currentShopCarGroups.size(); i++) {
			for (int j = 0; j < currentShopCarGroups.get(i).getCarProductlist()
					.size(); j++) {

				if ("1".equals(currentShopCarGroups.get(i).getCarProductlist()
						.get(j).isChecked)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * The positive slot carries the "取消" label and does nothing. The negative slot carries "确定"
	 * and deletes the checked products.
	 */
	private void confirmeDeleteDialog(String message) {
		new AlertDialog.Builder(HkShopCarActivtiy.this)
				.setTitle(message)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						delProduct("1");
					}
				}).create().show();
	}

	/**
	 * 事件回调：消息为 "1" 时刷新结算按钮状态
	 */
	public void onEventMainThread(Event event) {
		String msg = event.getMsg();
		if ("1".equals(msg)) {
			if (isHasGoodsSeleted()) {
				hk_pay_text.setBackgroundResource(R.color.color_ff0000);
				hk_pay_text.setOnClickListener(this);
				hk_pay_text.setText("删除");
				flagAA = false;

			} else {
				hk_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
				hk_pay_text.setOnClickListener(null);
				flagAA = true;
			}
		}
	}

	/**
	 * Tax row and its value text, bound in process and filled only for the KRW cart in
	 * addHkLinear.
	 */
	private View ll_tax;
	private TextView tv_taxValue;

	/**
	 * Joins the commodity_no of every checked product with "+" and strips the leading separator.
	 * Example: A and B checked give "A+B"; nothing checked gives an empty string.
	 */
	private String getCheckoutProducts(
			ArrayList<ShopCarParser.ShopCarGroup> shopCarGroups) {
		StringBuffer str = new StringBuffer();
		int count = shopCarGroups.size();
		for (int i = 0; i < count; i++) {
			ArrayList<CarProductlist> list = shopCarGroups.get(i)
					.getCarProductlist();
			for (int j = 0; j < list.size(); j++) {
				CarProductlist pl = list.get(j);
				if ("1".equals(pl.isChecked)) {
					str.append("+");
					str.append(pl.commodity_no);
				}
			}
		}
		String resultId = str.toString();
		if (resultId.indexOf("+") == 0) {
			resultId = resultId.substring(1, resultId.length());
		}

		return resultId;
	}

	/**
	 * False whenever no adapter exists, so callers can use it before data arrives.
	 */
	public boolean getEditState() {
		if (currentAdapter != null && currentAdapter.getEditState()) {
			return true;
		} else {
			return false;
		}
	}

	public void setState(boolean state) {
		this.isDel = state;
	}

	/**
	 * 隐藏输入键盘
	 */
	public void closeInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
