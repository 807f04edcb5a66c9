/*
 * Shopping-cart screen. The base-class hooks bind the views: createHead for the title bar,
 * createScrollBody for the body and process for the bottom bar. requestNetData then calls
 * sendRequest, and each server reply comes back through inflateContentViews, which branches on the
 * reply's type. A cart reply stores totals and counts, then rebuilds the domestic list through
 * setHeadButton and addNmLinear, which lay out group, product and gift rows by hand from the
 * adapter into nmLinear. Successful update, delete and check-status replies call sendRequest
 * again, so every change ends in a full cart reload. The adapter's edit state decides whether the
 * bottom button nm_pay_text deletes or checks out, and an EventBus message "1" re-colours that
 * button.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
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
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.parse.CartResult;
import com.zentavio.parse.ShopCarParser;
import com.zentavio.tools.Command;
import com.zentavio.tools.EvnoliaEvent;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.ExPrductListView;
import com.zentavio.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the last cart reply in newShopCar and shopCarGroups, and the flags isDel, isAllSelected
 * and flagAA. These carry state between a user action, its network request and the reply that
 * later reaches inflateContentViews.
 */
public class ANewShopCarActivity extends BaseActivity implements View.OnClickListener {
	private TextView textEdit, textBack, textCount, textGotoPay;
	private Button mNoProducButton = null;
	private ImageView mNoProducImvge = null;
	private TextView mNoProducText = null;
	private TextView editorShopcar = null;
	// 购物车内容
	private LinearLayout shopcarBody = null;
	private MyListView mNormalListView = null;
	// 普通商品标题
	private TextView mNormalTitel;
	// 失效商品标题
	private TextView mOfflineTitel;

	// 无商品时显示的布局
	private LinearLayout mNoProducLayout = null;
	// 付款统计金额
	private LinearLayout linStatisticBody = null;
	private RelativeLayout ListViewLayout = null;
	private NewShopCarProAdapter adapter = null;
	private NewShopCarProAdapter hkAdapter = null;
	private LinearLayout activityHead;
	private LinearLayout activityBody;
	private ArrayList<ShopCarParser.ShopCarGroup> hkShopCarGroups;
	private RelativeLayout nm_send, hk_send;
	private LinearLayout nmLinear, hkLinear;
	private TextView nm_need_pay,nm_pay_text,firstOrder,totalPrice;
	private TextView count_hk, nm_shopcar_title_text1;
	private CheckBox nm_isChecked;
	private TextView hk_need_pay, hk_pay_text;
	private CheckBox hk_isChecked;
	private ExPrductListView shopCarProList, hkShopCarProList;
	private View white_line;
	private View rl_kerProductNum;
	private View rl_ProductNum;
	private View goto_hk_re;
	private String shopCarNum;
	// 商品数目
	String proNumber;
	// 是否进入编辑状态
	public boolean isDel;
	// 点击编辑商品
	private boolean isVipEdit;
	private boolean isNmCarNull, isHkCarNull;
	public boolean[] editState;
	float x = 0;
	float Nx = 0;
	float touchCurrentY = 0;
	float Ny = 0;
	private String tradeCurrency;

	// 金额
	private String nm_need_pay_price, hk_need_pay_price;
	/**
	 * Mirrors the flag of the last check-status request: true for "1", false otherwise.
	 */
	private boolean isCheckedStatus;
	private String selectedRowID;
	private ArrayList<OrderDetailBean> productList;
	private String save;
	/**
	 * total and save come from cny_tempSaleAmount and cny_subAmount and are shown as the amount
	 * line under the list.
	 */
	private String total;
	String nowAllselectCar;
	/**
	 * Last full cart reply. delProduct(String) and isHasGoodsSeleted read its shopProductList
	 * directly, so they need at least one cart reply to have arrived first.
	 */
	private NewShopCar newShopCar;
	/**
	 * Groups from the last cart reply; null before any reply, which isShopCarForNull treats
	 * differently from an empty list.
	 */
	ArrayList<ShopCarParser.ShopCarGroup> shopCarGroups;
	/**
	 * Set only when the intent carries page_id. The value "108021" switches checkout to the
	 * order-edit path.
	 */
	private String page_id;
	private String orderid;

	/**
	 * Runs before any view exists. It sets the base-class layout flags and copies the intent
	 * extras into fields that later clicks read.
	 */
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
		if (getIntent().getStringExtra("orderid") != null
				&& getIntent().getStringExtra("orderid") != "") {
			orderid = getIntent().getStringExtra("orderid");
		}
		// 从订单页面点击修改商品进来的
		if (getIntent().getStringExtra("page_id") != null
				&& getIntent().getStringExtra("page_id") != "") {
			page_id = getIntent().getStringExtra("page_id");
		}
		// Unchecked cast of the "productlist" extra. getAllAlterProduct iterates it when page_id
		// is "108021", so that path needs the extra to be present.
		productList = (ArrayList<OrderDetailBean>) getIntent().getSerializableExtra("productlist");
		MobclickAgent.onEvent(this, "1015");
	}

	@Override
	public void inflateContentViews(Object data) {
		// Clears the tracking node before saving topic info, so a reply is not attributed to the
		// checkout node set by an earlier click.
		nodeCode = "";
		ViewPathUtils.saveTopicInfo(nodeCode, "", "");
		if (data instanceof NewShopCar) {
			newShopCar = (NewShopCar) data;
			// A blank cny_firstOrder hides the banner. A null value leaves the banner as it was.
			if (newShopCar.cny_firstOrder != null) {
				if (((newShopCar.cny_firstOrder.trim()).equals(""))) {
					firstOrder.setVisibility(View.INVISIBLE);
				} else {
					firstOrder.setVisibility(View.VISIBLE);
					firstOrder.setText(newShopCar.cny_firstOrder.trim() + "");
				}
			}
			EvnoliaEvent.shoppingCartEvent(ANewShopCarActivity.this,newShopCar);

			nm_need_pay_price = newShopCar.normalPriceTotall;

			total = newShopCar.cny_tempSaleAmount;
			save = newShopCar.cny_subAmount;

			shopCarGroups = newShopCar.shopProductList;
			ShopCarNumEntity.getInstance().setNum(newShopCar.car_total_size);
			// The total cart size is pushed into the shared ShopCarNumEntity before changeCarNum
			// runs, so changeCarNum sees the new count.
			changeCarNum();

			addListValue(shopCarGroups);
			// setHeadButton rebuilds the list in edit mode when isDel is set. isDel is then
			// cleared, so the reload after this one returns to normal mode unless another delete
			// sets it again.
			setHeadButton(isDel);
			if (isDel) {
				isDel = false;
			}
			// Raising isAllSelected first makes the nm_isChecked listener ignore the setChecked
			// call inside getAllCheckedStatus, so syncing the checkbox does not send a new
			// selectAll request. getAllCheckedStatus clears the flag at its end.
			isAllSelected = true;
			getAllCheckedStatus();

			// Both sizes are parsed as integers, so a non-numeric value throws
			// NumberFormatException. The four branches cover zero/positive pairs, and a negative
			// size matches none of them and leaves the header rows untouched.
			if (Integer.parseInt(newShopCar.ker_car_size) == 0
					&& Integer.parseInt(newShopCar.hkd_car_size) == 0) {
				goto_hk_re.setVisibility(View.GONE);
			} else if (Integer.parseInt(newShopCar.ker_car_size) > 0
					&& Integer.parseInt(newShopCar.hkd_car_size) > 0) {
				// With items in both other carts, both count rows are shown with the divider
				// between them. For example, 2 and 3 give "2件首尔站商品" and "3件香港直发商品".
				goto_hk_re.setVisibility(View.VISIBLE);
				white_line.setVisibility(View.VISIBLE);

				rl_kerProductNum.setVisibility(View.VISIBLE);
				rl_kerProductNum.setOnClickListener(this);
				nm_shopcar_title_text1.setText(newShopCar.ker_car_size
						+ "件首尔站商品");

				rl_ProductNum.setVisibility(View.VISIBLE);
				rl_ProductNum.setOnClickListener(this);
				count_hk.setText(newShopCar.hkd_car_size
						+ "件香港直发商品");
			} else if (Integer.parseInt(newShopCar.ker_car_size) > 0
					&& Integer.parseInt(newShopCar.hkd_car_size) == 0) {
				goto_hk_re.setVisibility(View.VISIBLE);
				white_line.setVisibility(View.GONE);

				rl_kerProductNum.setVisibility(View.VISIBLE);
				rl_kerProductNum.setOnClickListener(this);

				rl_ProductNum.setVisibility(View.GONE);
				nm_shopcar_title_text1.setText(newShopCar.ker_car_size
						+ "件首尔站商品");
			} else if (Integer.parseInt(newShopCar.ker_car_size) == 0
					&& Integer.parseInt(newShopCar.hkd_car_size) > 0) {
				goto_hk_re.setVisibility(View.VISIBLE);
				white_line.setVisibility(View.GONE);

				rl_kerProductNum.setVisibility(View.GONE);

				rl_ProductNum.setVisibility(View.VISIBLE);
				rl_ProductNum.setOnClickListener(this);
				count_hk.setText(newShopCar.hkd_car_size
						+ "件香港直发商品");
			}
		}
		// A non-empty favourite-add or favourite-delete result triggers a full reload through
		// requestNetData, which also refreshes the tracking node.
		if (data instanceof AddFavoriteBean) {
			AddFavoriteBean mAddFavoriteBean = (AddFavoriteBean) data;
			if (mAddFavoriteBean.addFavorite != null
					&& !mAddFavoriteBean.addFavorite.equals("")) {
				requestNetData();
			}

		}
		if (data instanceof DelFavoriteBean) {
			DelFavoriteBean mDelFavoriteBean = (DelFavoriteBean) data;
			if (mDelFavoriteBean.favoritedel != null
					&& !mDelFavoriteBean.favoritedel.equals("")) {
				requestNetData();
			}

		}
		// 更新或删除商品的结果
		if (data instanceof UpdateShopCarBean) {
			UpdateShopCarBean mUpdateShopCarBea = (UpdateShopCarBean) data;
			// On success the cart is fetched again, so the list reflects the server. On failure
			// isDel picks the message: delete failed after delProduct, update failed after the
			// edit-mode toggle.
			if (mUpdateShopCarBea.state.equals("success")) {
				sendRequest();
			} else {
				if (isDel) {
					showSimpleAlertDialog("删除失败");
				} else {
					showSimpleAlertDialog("更新失败");
				}
			}
		}
		// 更新购物车商品勾选状态的结果
		if (data instanceof ShoppingCartSelectStatusBean) {
			ShoppingCartSelectStatusBean mShoppingCartSelectStatusBean = (ShoppingCartSelectStatusBean) data;
			// Flag "1" means the server stored the check state, and the cart is reloaded.
			// Otherwise the list is redrawn from the cached shopCarGroups without a request, and
			// an update-failed dialog is shown.
			if (mShoppingCartSelectStatusBean.flag.equals("1")) {
				sendRequest();

			} else {
				// On this path isAllSelected is not raised again first. It is still true only if
				// the request came from the select-all listener.
				addListValue(shopCarGroups);
				setHeadButton(isDel);
				if (isDel) {
					isDel = false;
				}
				getAllCheckedStatus();
				showSimpleAlertDialog("更新失败");

			}
		}
		if (data instanceof CartResult.CartResultStatus) {
			CartResult.CartResultStatus mCartResult = (CartResult.CartResultStatus) data;
			// A success status needs no UI change; any other status shows the server's message
			// text.
			if (mCartResult.status.equals("success")) {

			} else {
				showSimpleAlertDialog(mCartResult.message);

			}
		}
		isShopCarForNull();
	}

	/**
	 * Chooses among three layouts. With groups present the body and checkout bar are shown. An
	 * empty list hides the list, the bar and the edit button and shows the placeholder. A null
	 * list (no reply yet) hides the whole body and shows the placeholder.
	 */
	public void isShopCarForNull() {
		if (shopCarGroups != null) {
			if (shopCarGroups.size() > 0) {

				shopcarBody.setVisibility(View.VISIBLE);// 购物车内容
				mNoProducLayout.setVisibility(View.GONE);// 无商品图片
				textGotoPay.setVisibility(View.VISIBLE);// 编辑右上角
				editorShopcar.setVisibility(View.GONE);
				
				// The statistics block stays hidden even when the cart has items.
				linStatisticBody.setVisibility(View.GONE);
				shopCarProList.setVisibility(View.VISIBLE);
				nm_send.setVisibility(View.VISIBLE);// 结算栏
				nmLinear.setVisibility(View.VISIBLE);
				
			} else {
				shopCarProList.setVisibility(View.GONE);
				nm_send.setVisibility(View.GONE);// 结算栏
				nmLinear.setVisibility(View.GONE);
				
				textGotoPay.setVisibility(View.GONE);// 编辑按钮
				textEdit.setVisibility(View.GONE);
				mNoProducLayout.setVisibility(View.VISIBLE);
			}
		}
		if (shopCarGroups == null) {
			shopcarBody.setVisibility(View.GONE);
			textEdit.setVisibility(View.GONE);

			mNoProducLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void process(Bundle bundle) {

		/*
		 * 国内购物车
		 */
		nm_pay_text = (TextView) shopCarLinear
				.findViewById(R.id.nm_pay_text);

		nm_send = (RelativeLayout) shopCarLinear
				.findViewById(R.id.nm_send);
		// The bar stays hidden until isShopCarForNull finds a non-empty cart.
		nm_send.setVisibility(View.GONE);
		nm_pay_text.setOnClickListener(this);
		nm_need_pay = (TextView) shopCarLinear
				.findViewById(R.id.nm_need_pay);
		nm_isChecked = (CheckBox) shopCarLinear
				.findViewById(R.id.nm_isChecked);
		firstOrder = (TextView) shopCarLinear
				.findViewById(R.id.first_order);
		totalPrice=(TextView) shopCarLinear
				.findViewById(R.id.total_price);

		nm_isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only user taps get past this guard. For example, ticking the box sends selectAll
				// with status "1" for the "CNY" cart, then raises isAllSelected. The reply reloads
				// the cart, the programmatic setChecked is ignored, and getAllCheckedStatus lowers
				// the flag again. The first product of the first group supplies the productNo
				// parameter, so that group must hold at least one product.
				if (!isAllSelected) {
					if (shopCarGroups != null && shopCarGroups.size() >= 1) {
						if (isChecked) {

							sendSlectedStatusRequest("selectAll",
									shopCarGroups.get(0).getCarProductlist()
											.get(0).getId(), "1", "CNY");
						} else {
							sendSlectedStatusRequest("selectAll",
									shopCarGroups.get(0).getCarProductlist()
											.get(0).getId(), "0", "CNY");
						}
						isAllSelected = true;
						nowAllselectCar = "CNY";
					}
				}
			}
		});

		super.process(bundle);
	}

	@Override
	protected void requestNetData() {
		// The tracking code read from KeyValueStore is kept only when it is "D_GWC_NULL"; any other
		// value is tracked as "".
		nodeCode = KeyValueStore.getInstance().getData()
				.get("nodeCode");
		if (nodeCode != null && nodeCode.equals("D_GWC_NULL")) {
		} else {
			nodeCode = "";
		}
		ViewPathUtils.saveTopicInfo(nodeCode, "", "");
		sendRequest();

	}

	/**
	 * 请求购物车
	 */
	private void sendRequest() {
		Map params = null;
		if (params == null) {
			params = new HashMap();
		}
		params.put("loginId", UserEntityBean.getInstance().getUserid());
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_SHOPCAR, params);
	}

	/**
	 * 购物车商品更新
	 * 
	 * @param rowIds
	 *            拼接的id
	 * @param operator
	 *            “U”代表更新，“D”代表删除
	 */
	private void sendUpdateRequest(String rowIds, String operator) {
		Map params = null;
		if (params == null) {
			params = new HashMap();
		}
		params.put("loginId", UserEntityBean.getInstance().getUserid());
		params.put("rowId", rowIds);
		params.put("operator", operator);
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_UPDATESHOPCAR, params);
	}

	/**
	 * 购物车商品是否勾选更新
	 *  @param selectedRowID
	 *            商品信息的ID
	 */
	public void sendSlectedStatusRequest(String selectedRowID, String id,
			String flag, String CarType) {
		this.selectedRowID = selectedRowID;
		if (getEditState()) {
			setState(true);

		} else {
			setState(false);
		}

		if (flag.equals("1")) {
			isCheckedStatus = true;
		} else {
			isCheckedStatus = false;
		}
		Map params = null;
		if (params == null) {
			params = new HashMap();
		}
		params.put("loginId", UserEntityBean.getInstance().getUserid());
		params.put("rowId", selectedRowID);
		params.put("status", flag);
		params.put("productNo", id);
		params.put("shoppingCartType", CarType);
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_SELECEDSTATUS, params);
	}

	@Override
	public View createHead() {
		activityHead = (LinearLayout) getLayoutInflater().inflate(
				R.layout.nm_shopcar_head, null);
		EventBus.getDefault().register(this);
		findHeadViewById();
		return activityHead;
	}

	/**
	 * Binds the title-bar views and their click targets; the edit toggle and the two other-cart
	 * count rows all route to onClick.
	 */
	private void findHeadViewById() {
		// The view with id textBack is kept as textEdit and starts hidden, so its clicks reach the
		// R.id.textBack case of onClick.
		textEdit = (TextView) activityHead.findViewById(R.id.textBack);

		goto_hk_re = activityHead.findViewById(R.id.goto_hk_re);
		rl_kerProductNum = activityHead.findViewById(R.id.rl_kerProductNum);
		white_line = activityHead.findViewById(R.id.white_line);
		nm_shopcar_title_text1 = (TextView) activityHead
				.findViewById(R.id.nm_shopcar_title_text1);

		rl_kerProductNum.setOnClickListener(this);

		rl_ProductNum = activityHead.findViewById(R.id.rl_ProductNum);
		count_hk = (TextView) activityHead.findViewById(R.id.nm_shopcar_title_text);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		// 编辑按钮
		textGotoPay = (TextView) activityHead.findViewById(R.id.textNextSecond);
		textEdit.setOnClickListener(this);
		textEdit.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		textGotoPay.setVisibility(View.VISIBLE);
		title.setText("购物车");
		textGotoPay.setText("");

		textGotoPay.setOnClickListener(this);
		textGotoPay.setText("编辑");

	}

	@Override
	protected View createScrollBody() {
		this.activityBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.new_shopcaractivity, null);
		shopCarProList = (ExPrductListView) activityBody
				.findViewById(R.id.shopCarProList);
		findBodyViewById();

		activityBody.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
					closeInput();
				}
				// Returning false leaves the touch unconsumed, so child views still receive it.
				return false;
			}
		});

		return this.activityBody;
	}

	/**
	 * Binds the empty-cart placeholder and the body containers. The placeholder starts visible and
	 * the body hidden until the first reply decides otherwise.
	 */
	private void findBodyViewById() {
		// 无商品时显示的布局
		mNoProducLayout = (LinearLayout) activityBody
				.findViewById(R.id.no_product_layout);
		mNoProducLayout.setVisibility(View.VISIBLE);
		mNoProducButton = (Button) activityBody
				.findViewById(R.id.no_result_button);
		mNoProducButton.setText(R.string.random_look);
		mNoProducImvge = (ImageView) activityBody
				.findViewById(R.id.no_result_image);
		mNoProducImvge.setImageResource(R.drawable.shopcar);
		mNoProducText = (TextView) activityBody.findViewById(R.id.no_result_text);
		editorShopcar = (TextView) activityBody
				.findViewById(R.id.editor_shopcar);
		editorShopcar.setOnClickListener(this);
		editorShopcar.setVisibility(View.GONE);
		mNoProducText.setText(R.string.shop_car_null);

		mNoProducButton.setOnClickListener(this);

		mNormalTitel = (TextView) activityBody
				.findViewById(R.id.text_shopcar_normal_title);
		// 加载付款的统计金额
		linStatisticBody = (LinearLayout) activityBody
				.findViewById(R.id.lin_pay_price_body);
		
		linStatisticBody.setVisibility(View.GONE);
		shopcarBody = (LinearLayout) activityBody
				.findViewById(R.id.rel_shop_body);
		shopcarBody.setVisibility(View.GONE);
		// 国内商品列表
		nmLinear = (LinearLayout) activityBody.findViewById(R.id.nm_linear);

	}
	
	/**
	 * Guard for the nm_isChecked listener: true while the checkbox is being set from code rather
	 * than by the user.
	 */
	boolean isAllSelected;

	/**
	 * Syncs the all-checkbox and the checkout button with the adapter. When the adapter says
	 * submission is not possible the button is greyed and its listener removed; otherwise it is
	 * red, in a shade that depends on edit mode. isAllSelected is cleared at the end even when the
	 * cart is empty or the adapter is null.
	 */
	public void getAllCheckedStatus() {
		if (shopCarGroups != null && shopCarGroups.size() > 0) {
			if (adapter != null) {
				nm_isChecked.setChecked(adapter.getIsAllselected());

				if (!adapter.getIsCanGoTOSubmit()) {
					nm_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
					nm_pay_text.setOnClickListener(null);

				} else {
					if (adapter.getEditState()) {
						nm_pay_text.setBackgroundResource(R.color.color_ff0000);
					} else {
						nm_pay_text.setBackgroundResource(R.color.color_ff3300);
					}
					nm_pay_text.setOnClickListener(this);
				}
			}
		}
		isAllSelected=false;
	}

	@SuppressLint("ResourceAsColor")
	private void setStatisticsContent(PayStatisticBean[] payStatisticBeans) {
		if (payStatisticBeans != null) {
			linStatisticBody.removeAllViews();
			for (PayStatisticBean payStatisticBean : payStatisticBeans) {
				View statisticsItem = getLayoutInflater().inflate(
						R.layout.payment_statistics_item, null);
				TextView tvPriceKey = (TextView) statisticsItem
						.findViewById(R.id.payment_statistics_price_key);
				TextView tvPriceValue = (TextView) statisticsItem
						.findViewById(R.id.payment_statistics_price_value);
				tvPriceKey.setText(payStatisticBean.name);
				tvPriceValue.setText(payStatisticBean.unit
						+ payStatisticBean.value);
				if (payStatisticBean.style == 1) {
					tvPriceValue.setTextSize(13);
				} else if (payStatisticBean.style == 2) {
					tvPriceValue.setTextSize(16);
					tvPriceValue.setTextColor(0xFFDF0000);
				}
				linStatisticBody.addView(statisticsItem);
			}
		}
	}

	// ---界面请求返回所有数据之后开始刷新界面---
	/**
	 * 添加国内购物车
	 * 
	 * @param shopCarGroups2
	 */
	public void addNmLinear(List<ShopCarParser.ShopCarGroup> shopCarGroups2) {
		nmLinear.removeAllViews();
		if (shopCarGroups2 != null && shopCarGroups2.size() > 0) {
			for (int i = 0; i < shopCarGroups2.size(); i++) {
				View nm_view = adapter.getGroupView(i, true, null, null);

				nmLinear.addView(nm_view);
				for (int j = 0; j < shopCarGroups2.get(i).getCarProductlist()
						.size(); j++) {
					final String commodity_no = shopCarGroups2.get(i)
							.getCarProductlist().get(j).commodity_no;
					View nm_childView = adapter.getChildView(i, j, false, null,
							null);
					nm_childView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							// In edit mode a product tap does not open the detail page; outside
							// edit mode it opens CNewProductDetail with the product's
							// commodity_no.
							if (!getEditState()) {
								Intent intent_detail = new Intent(
										ANewShopCarActivity.this,
										CNewProductDetail.class);
								intent_detail.putExtra("product_id",
										commodity_no);
								startActivity(intent_detail);
							}
						}
					});
					nmLinear.addView(nm_childView);
					View line = View.inflate(this, R.layout.view_style_line,
							null);
				}
				// Stays 1 until some product in the group has isChecked "1". The gift strip is
				// shown only when it becomes 0.
				int isShowGift = 1;
				for (int g = 0; g < shopCarGroups2.get(i).getCarProductlist()
						.size(); g++) {
					if ("1".equals(shopCarGroups2
							.get(i).getCarProductlist().get(g).isChecked)) {
						// 给下面的赠品条赋值
						isShowGift = 0;
					}
				}
				View view = getLayoutInflater().inflate(
						R.layout.shopcar_gift_linear, null);
				LinearLayout gift_linear = (LinearLayout) view
						.findViewById(R.id.gift_linear);
				TextView huangouanniu_tv = (TextView) view
						.findViewById(R.id.huangouanniu);
				final ShopCarParser.CarGift car_gift = shopCarGroups2.get(i).car_gift;
				final ArrayList<ShopCarParser.GiftItem> car_getGifts = shopCarGroups2
						.get(i).car_getGifts;
				// Opens the gift picker with request code 250 and ischange "false".
				// onActivityResult only delegates to super, so the cart is not reloaded from this
				// result here.
				huangouanniu_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						Intent huangou_intent = new Intent();
						huangou_intent.setClass(ANewShopCarActivity.this,
								GetGiftActivity.class);
						huangou_intent.putExtra("gifts", car_gift);
						huangou_intent.putExtra("isHk", "no");
						huangou_intent.putExtra("ischange", "false");
						startActivityForResult(huangou_intent, 250);
					}
				});
				TextView huangoutext_tv = (TextView) view
						.findViewById(R.id.huangoutext);
				ImageView huangoujiantou_iv = (ImageView) view
						.findViewById(R.id.huangoujiantou);
				LinearLayout huangou_product_item = (LinearLayout) view
						.findViewById(R.id.huangou_product_item);

				// Compared as strings, so "2" and "2" mark the group as fully claimed
				// (isLingquwan), while "02" and "2" do not. GiftListener hides the pick button for
				// a fully claimed group.
				if (shopCarGroups2.get(i).car_gift != null
						&& shopCarGroups2.get(i).car_gift.carHasGet != null
						&& shopCarGroups2.get(i).car_gift.carHasGet
						.equals(shopCarGroups2.get(i).car_gift.canGetGifts)) {
					shopCarGroups2.get(i).isLingquwan = true;
				} else {
					shopCarGroups2.get(i).isLingquwan = false;
				}

				// The strip becomes clickable for expand/collapse only when both gift counts are
				// present.
				if (shopCarGroups2.get(i).car_gift != null
						&& shopCarGroups2.get(i).car_gift.carHasGet != null
						&& shopCarGroups2.get(i).car_gift.canGetGifts != null) {
					view.setOnClickListener(new GiftListener(huangoujiantou_iv,
							huangou_product_item, huangouanniu_tv,
							shopCarGroups2.get(i), view));
				}

				// The strip shows only when the group offers a non-zero gift count and has a
				// checked product.
				if (shopCarGroups2.get(i).car_gift != null
						&& shopCarGroups2.get(i).car_gift.canGetGifts != null
						&& !("0".equals(shopCarGroups2.get(i).car_gift.canGetGifts))) {
					view.setVisibility(View.VISIBLE);
					// 组内没有勾选的商品时不显示赠品条
					if (isShowGift != 0) {
						view.setVisibility(View.GONE);
					}

					// Once some gifts are claimed, the text shows the remainder. For example,
					// canGetGifts "3" and carHasGet "1" give "可领取2件赠品". Each claimed gift is then
					// listed under the strip. Both counts must parse as integers.
					if (shopCarGroups2.get(i).car_gift.carHasGet != null
							&& !("0".equals(shopCarGroups2.get(i).car_gift.carHasGet))) {
						huangoutext_tv.setText("可领取"
								+ String.valueOf((Integer
										.parseInt(shopCarGroups2.get(i).car_gift
												.canGetGifts))
										- (Integer
												.parseInt(shopCarGroups2.get(i).car_gift.carHasGet)))
								+ "件赠品");
						for (int j = 0; j < shopCarGroups2.get(i).car_getGifts
								.size(); j++) {
							// z is a final copy of j so each gift row's click handler keeps its
							// own index.
							final int z = j;
							View giftItem = getLayoutInflater().inflate(
									R.layout.gift_product_item, null);
							ImageView giftimg = (ImageView) giftItem
									.findViewById(R.id.gift_img);
							TextView name = (TextView) giftItem
									.findViewById(R.id.gift_name);
							TextView size = (TextView) giftItem
									.findViewById(R.id.size_name);
							size.setVisibility(View.VISIBLE);
							name.setTextSize(12);
							size.setTextSize(12);
							name.setText(shopCarGroups2.get(i).car_getGifts
									.get(z).giftName);
							size.setText("尺码"
									+ shopCarGroups2.get(i).car_getGifts.get(z).sizeName);

							inflateImage(
									shopCarGroups2.get(i).car_getGifts.get(z).pic,
									giftimg, R.drawable.image_loading_product,
									R.drawable.image_error_product);
							huangou_product_item.addView(giftItem);

							final String mainProduct = shopCarGroups2.get(i).car_getGifts
									.get(z).mainProduct;
							final String giftProduct = shopCarGroups2.get(i).car_getGifts
									.get(z).giftProduct;
							// Tapping a claimed gift reopens the picker in change mode ("ischange"
							// "true"), passing that gift and its main and gift product ids.
							giftItem.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									NBSEventTrace.onClickEvent(v);
									Intent huangou_intent = new Intent();
									huangou_intent
											.setClass(
													ANewShopCarActivity.this,
													GetGiftActivity.class);
									huangou_intent.putExtra("carGetGifts",
											(Serializable) car_getGifts.get(z));
									huangou_intent.putExtra("gifts", car_gift);
									huangou_intent.putExtra("isHk", "no");
									huangou_intent.putExtra("ischange", "true");
									huangou_intent.putExtra("mainProduct",
											mainProduct);
									huangou_intent.putExtra("giftProduct",
											giftProduct);
									startActivityForResult(
											huangou_intent,
											250);
								}
							});
						}
					} else {
						// With nothing claimed yet, the full canGetGifts count is shown.
						huangoutext_tv.setText("可领取"
								+ shopCarGroups2.get(i).car_gift.canGetGifts
								+ "件赠品");
					}
				} else {
					view.setVisibility(View.GONE);
				}

				nmLinear.addView(view);
			
			}
			
			// Resets the accumulator that getShopCarNum adds into, so a count taken after this
			// rebuild starts from zero.
			num=0;
			totalPrice.setText(nm_need_pay_price);
			nm_need_pay.setText("商品金额："
						+ total + ",已减"
						+ save);
		}
	}

	private void addListValue(List<ShopCarParser.ShopCarGroup> shopCarGroups) {
	}

	/**
	 * Expands every group and consumes group clicks by returning true, so groups cannot be
	 * collapsed by tapping.
	 */
	private void showChildView(List<ShopCarParser.ShopCarGroup> shopCarGroups) {
		for (int i = 0; i < shopCarGroups.size(); i++) {
			shopCarProList.expandGroup(i);
		}

		shopCarProList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		shopCarProList.setClickable(false);
	}

	/**
	 * Stores the sku string under "sku" in the private "SHOPCAR" preferences, the same key
	 * delProduct(String, String) reads and rewrites. commit writes synchronously.
	 */
	private void saveProduct(String skus) {
		SharedPreferences shopcarSharedPreferences = getSharedPreferences(
				"SHOPCAR", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = shopcarSharedPreferences.edit();
		mEditor.putString("sku", skus);
		mEditor.commit();
	}

	/**
	 * 修改订单时拼接订单中所有商品的sku
	 */
	public String getAllAlterProduct() {
		StringBuffer sb = new StringBuffer();
		int size = productList.size();
		for (int i = 0; i < size; ++i) {
			ArrayList<ShopCarProductBean> carProductlists = (ArrayList) productList
					.get(i).getShopCarProductBeans();
			for (int j = 0; j < carProductlists.size(); ++j) {
				ShopCarProductBean shopCarProductBean = carProductlists.get(j);
				sb.append(shopCarProductBean.productid);
				sb.append(":");
				sb.append(shopCarProductBean.number);
				sb.append(":");
				sb.append("0");
				sb.append("|");
			}
		}
		// 将末尾的一个|删掉
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	int num;

	/**
	 * 累加购物车中各商品的数量
	 */
	public String getShopCarNum() {
		StringBuffer sb = new StringBuffer();
		int size = shopCarGroups.size();

		CarProductlist carProductlist = new CarProductlist();
		for (int i = 0; i < size; i++) {
			
			ArrayList<CarProductlist> carProductlists = shopCarGroups.get(i)
					.getCarProductlist();
			for (int j = 0; j < carProductlists.size(); ++j) {
				carProductlist = carProductlists.get(j);
					num = num
							+ Integer.parseInt(carProductlist.number);
				
				proNumber = String.valueOf(num);
			}
			
		}
		return proNumber;
	}
	public void setIsVipEditState(boolean isVipEdit) {
		this.isVipEdit = isVipEdit;
	}

	/**
	 * 删除勾选的商品
	 * 
	 * @param id
	 */
	public void delProduct(String id) {
		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < newShopCar.shopProductList.size(); i++) {
			for (int j = 0; j < newShopCar.shopProductList.get(i)
					.getCarProductlist().size(); j++) {
				if ("1".equals(newShopCar.shopProductList
						.get(i).getCarProductlist().get(j).isChecked)) {
					sb1.append("|");
					sb1.append(newShopCar.shopProductList.get(i).getCarProductlist().get(j).rowid);
					sb1.append(":");
					sb1.append(newShopCar.shopProductList.get(i).getCarProductlist().get(j).id);
				}
			}
		}

		String newSku = sb1.toString().trim();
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
	 * 删除商品
	 * 
	 * @param id
	 * @param acceptStatus
	 */
	public void delProduct(String id, String acceptStatus) {
		DebugLog.d("id==" + id + ",acceptStatus==" + acceptStatus);
		MobclickAgent.onEvent(this, "1016");
		SharedPreferences shopcarSharedPreferences = getSharedPreferences(
				"SHOPCAR", MODE_PRIVATE);
		SharedPreferences.Editor editor = shopcarSharedPreferences.edit();
		String newSku = "";
		boolean isFirst = false;
		String skusDel = shopcarSharedPreferences.getString("sku", "");
		DebugLog.d("delProduct--shopcar List Product tmpSku=" + skusDel
				+ ", del id= " + id);
		if (!"".equals(id)) {
			if (!"".equals(skusDel)) {
				String skusDels[] = skusDel.split("\\|");
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < skusDels.length; i++) {
					String item = "";
					// contains is only a substring pre-check; the exact id comparison on the first
					// field follows, so an entry whose id merely contains the given id is kept
					// unchanged.
					if (skusDels[i].contains(id)) {
						DebugLog.d("arraySku[i]==" + skusDels[i]);
						item = skusDels[i];
						String itemTmpID[] = skusDels[i].split(":");
						String temp = itemTmpID[0];
						DebugLog.d("tmpId==" + temp);
						if (id.equals(temp)) {
							// An entry whose first field equals id must have at least four
							// ":"-separated fields, or this index throws.
							String accept_Status = skusDels[i].split(":")[3]
									.trim();
							DebugLog.d("type== " + accept_Status);
							if ("99".equals(accept_Status)) {
								// 不是会员商品，直接删除
								sb.append("");
								DebugLog.d("不是会员商品" + sb.toString());
							} else {
								DebugLog.d("11111");
								DebugLog.d("flag==" + isFirst);
								DebugLog.d("acceptStatus==" + acceptStatus);
								if (acceptStatus.equals(accept_Status)
										&& isFirst == false) {
									// 删除第一个接收方式相同的项
									DebugLog.d("222 ");
									sb.append("");
									isFirst = true;

								} else if (acceptStatus.equals(accept_Status)
										&& isFirst == true) {

									// 其余接收方式相同的项保留
									sb.append("|");
									sb.append(item);
									DebugLog.d("333 " + item);
								} else {
									// 数量减一
									int num = Integer.parseInt(skusDels[i]
											.split(":")[1].trim());
									if (num > 1) {
										num = num - 1;
										DebugLog.d("num==" + num);
										sb.append("|");
										sb.append(id);// 添加前面ID
										sb.append(":");
										sb.append(num);// 添加更改后的数量
										sb.append(":");
										sb.append(skusDels[i].split(":")[2]
												.toString());
										sb.append(":");
										sb.append(skusDels[i].split(":")[3]
												.toString());
										DebugLog.d("会员商品" + sb.toString());
									}
								}
							}
						} else {
							sb.append("|");
							sb.append(item);
						}
					} else {
						sb.append("|");
						sb.append(skusDels[i]);
						DebugLog.d("sb.toString()==" + sb.toString());
					}
					// newSku is recomputed after every entry, with the leading "|" stripped, so
					// after the loop it holds the full rewritten string.
					newSku = sb.toString();
					if (newSku.indexOf("|") == 0) {
						newSku = newSku.substring(1, newSku.length());
						DebugLog.d("newSku==" + newSku);
					}
				}
				editor.putString("sku", newSku);
				editor.commit();
				DebugLog.d("delProduct--shopcar List Product newSku=" + newSku);
				// An empty result means nothing is left. The cached groups are cleared, the empty
				// layout and a zero badge are shown, and the success dialog appears.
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
	 * 设置头部按钮
	 * 
	 * @param isDelete
	 *            是否是删除
	 */
	public void setHeadButton(boolean isDelete) {
		if (adapter != null) {
			if (adapter.getSize() > 0) {

				// A delete turns the adapter's edit mode on; otherwise it is turned off.
				if (isDelete) {
					adapter.setEditState(true);
				} else {
					adapter.setEditState(false);
				}
				if (adapter.getEditState()) {

					nm_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
					nm_pay_text.setOnClickListener(null);
					textGotoPay.setText("完成");
					textEdit.setVisibility(View.GONE);
					nm_pay_text.setText("删除");
				} else {
					nm_pay_text
							.setBackgroundResource(R.color.color_ff3300);
					nm_pay_text.setOnClickListener(this);
					textGotoPay.setText("编辑");
					textEdit.setVisibility(View.GONE);
					nm_pay_text.setText("去结算");

				}
			}
		}
		

		addNmLinear(shopCarGroups);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// The delete action asks for confirmation only when some product is checked; otherwise it
		// prompts the user to check products.
		case R.id.textBack:

			if (isHasGoodsSeleted()) {
				confirmeDeleteDialog("确定要删除所选商品吗？");
			} else {
				showSimpleAlertDialog("请勾选商品");

			}
			break;
		// Flips the adapter's edit mode and rebuilds the list. Entering edit mode enables the
		// delete button only if something is checked. Leaving edit mode collects the adapter's
		// product sku string and sends it as a "U" update once no adapter is still editing.
		case R.id.textNextSecond:// 切换编辑状态
			String nm_text_list = null;
			String hk_text_list = null;
			if (adapter != null) {

				adapter.setEditState();
				addNmLinear(shopCarGroups);
				if (adapter.getEditState()) {

					if (isHasGoodsSeleted()) {
						nm_pay_text.setBackgroundResource(R.color.color_ff0000);
						nm_pay_text.setOnClickListener(this);

					} else {
						nm_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
						nm_pay_text.setOnClickListener(null);
					}
					textGotoPay.setText("完成");
					textEdit.setVisibility(View.GONE);
					nm_pay_text.setText("删除");
				} else {
					// 非编辑状态下
					textGotoPay.setText("编辑");
					textEdit.setVisibility(View.GONE);

					nm_pay_text.setBackgroundResource(R.color.color_ff3300);
					nm_pay_text.setOnClickListener(this);
					nm_pay_text.setText("去结算");
					nm_text_list = adapter.getAllProductSku();
				}
			}

			if ((adapter != null) && (hkAdapter != null)) {
				if ((adapter.getEditState()) || (hkAdapter.getEditState())) {

				} else {
					StringBuffer sb = new StringBuffer();
					sb.append(nm_text_list).append("|").append(hk_text_list);

					// The replaceAll call collapses runs of "|", so "a||b" becomes "a|b" before
					// sending.
					sendUpdateRequest(sb.toString().replaceAll("[|]+", "|").trim(), "U");

					DebugLog.d("UPdataProduct--shopcar List Product newSku="
							+ sb.toString().replaceAll("[|]+", "|").trim());
				}
			} else if ((adapter != null) && (hkAdapter == null)) {
				if (!adapter.getEditState()) {
					StringBuffer sb = new StringBuffer();
					sb.append(nm_text_list);

					sendUpdateRequest(sb.toString().replaceAll("[|]+", "|").trim(), "U");
					DebugLog.d("UPdataProduct--shopcar List Product newSku="
							+ sb.toString().trim());
				}
			} else if ((hkAdapter != null) && (adapter == null)) {
				if (!hkAdapter.getEditState()) {
					StringBuffer sb = new StringBuffer();
					sb.append(hk_text_list);

					sendUpdateRequest(sb.toString().replaceAll("[|]+", "|").trim(), "U");
					DebugLog.d("UPdataProduct--shopcar List Product newSku="
							+ sb.toString().trim());
				}
			}

			closeInput();
			break;
		case R.id.nm_pay_text:// 底部右下角按钮
			// In edit mode the button deletes. flagAA is false once the "1" event has seen a
			// checked product, which suppresses the second prompt.
			if (adapter.getEditState()) {// 底部右下角按钮处于编辑状态

				if (isHasGoodsSeleted()) {
					confirmeDeleteDialog("确定要删除所选商品吗？");

				} else {
					showSimpleAlertDialog("请勾选商品");

				}

				if (adapter != null) {
					if (!adapter.getIsCanGoTOSubmit()) {
						if(flagAA)
						showSimpleAlertDialog("请勾选商品");
					}
				}
			} else {
				// 去结算：底部右下角按钮处于非编辑状态
				MobclickAgent.onEvent(this, "1013");
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				intent.putExtra("tradecurrency", "");
				intent.putExtra("isQuickbuy", false);
				intent.putExtra("sku", getShopCarSku());
				if (!UserEntityBean.getInstance().isValid()) {
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("tag", "1");
					intent.putExtra("page_id", "103000");
					startActivity("110000", 0, intent);
				} else {
					// 修改订单
					if (page_id != null
							&& page_id.equals("108021")) {
						Intent intent_alter = new Intent();
						intent_alter.putExtra("page_id",
								"103000");
						intent_alter.putExtra("type", 1);
						intent_alter.putExtra("isQuickbuy", false);
						intent_alter.putExtra("tradecurrency", "");
						intent_alter.putExtra("sku", getAllAlterProduct());
						nodeCode = "E_GWC_QJS";
						commodityCode = getCheckoutProducts(shopCarGroups);
						ViewPathUtils.cachedModelType = commodityCode;
						ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
						startActivity("107000", 0, intent_alter);
					} else {
						nodeCode = "E_GWC_QJS";
						commodityCode = getCheckoutProducts(shopCarGroups);
						ViewPathUtils.cachedModelType = commodityCode;
						ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
						intent.putExtra("page_id",
								"103000");
						startActivity("107000", 0, intent);
					}
				}
			}
			break;
		// Both count rows open the same "201415" screen; only the nowAllselectCar extra differs,
		// "KRW" or "HKD".
		case R.id.rl_kerProductNum:
			Intent intent_ker = new Intent();
			intent_ker.putExtra("nowAllselectCar", "KRW");
			startActivity("201415", 0, intent_ker);
			break;
		case R.id.rl_ProductNum:
			Intent intent2 = new Intent();
			intent2.putExtra("nowAllselectCar", "HKD");
			startActivity("201415", 0, intent2);
			break;
		case R.id.no_result_button:
			// 逛一逛
			Intent intent1 = new Intent();
			intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity("100000", 0, intent1);
			break;

		default:
			break;
		}
	}

	/**
	 * 判断购物车里面是否有已经选中的商品
	 * 
	 * @return
	 */
	private boolean isHasGoodsSeleted() {
		boolean isSelected = false;
		for (int i = 0; i < newShopCar.shopProductList.size(); i++) {
			for (int j = 0; j < newShopCar.shopProductList.get(i)
					.getCarProductlist().size(); j++) {
				if ("1".equals(newShopCar.shopProductList
						.get(i).getCarProductlist().get(j).isChecked)) {
					isSelected = true;
					break;
				}
			}
		}
		return isSelected;
	}

	/**
	 * 删除确认框
	 * 
	 * @param msg
	 */
	private void confirmeDeleteDialog(String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(msg)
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

				}).create();
		alertDialog.show();
	}


	/**
	 * True until an event finds a checked product; onClick uses it to decide whether to repeat the
	 * check-products prompt.
	 */
	private boolean flagAA=true;
	/**
	 * greenrobot EventBus delivers this on the main thread, so views can be changed directly. Only
	 * message "1" is handled: with a checked product the button turns red, enabled and labelled
	 * "删除"; otherwise it is greyed with no listener.
	 */
	public void onEventMainThread(Event event) {
		if ("1".equals(event.getMsg())) {
			if (isHasGoodsSeleted()) {
				nm_pay_text.setBackgroundResource(R.color.color_ff0000);
				nm_pay_text.setOnClickListener(this);
				nm_pay_text.setText("删除");
				flagAA=false;
			} else {
				nm_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
				nm_pay_text.setOnClickListener(null);
				flagAA=true;
			}
		}
	}

	/**
	 * 拿到结算的id
	 * 
	 * @param mShopCarGroups
	 * @return
	 */
	private String getCheckoutProducts(ArrayList<ShopCarParser.ShopCarGroup> mShopCarGroups) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mShopCarGroups.size(); ++i) {
			ArrayList<CarProductlist> carProductlists = mShopCarGroups.get(i)
					.getCarProductlist();
			for (int j = 0; j < carProductlists.size(); ++j) {
				CarProductlist item = carProductlists.get(j);
				if ("1".equals(item.isChecked)) {
					sb.append("+");
					sb.append(item.commodity_no);
				}
			}
		}
		// 去掉开头的一个+
		String tempSku = sb.toString();
		if (tempSku.indexOf("+") == 0) {
			tempSku = tempSku.substring(1, tempSku.length());
		}
		return tempSku;
	}

	/**
	 * 获取删除按钮状态
	 * 
	 * @return
	 */
	public boolean getEditState() {
		boolean isEdit = false;
		if (adapter != null) {
			isEdit = adapter.getEditState();
		}
		return isEdit;
	}

	/**
	 * 设置删除按钮状态
	 * 
	 * @param isDel
	 */
	public void setState(boolean isDel) {
		this.isDel = isDel;
	}

	/**
	 * 隐藏软键盘
	 */
	public void closeInput() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = ANewShopCarActivity.this.getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Expand/collapse handler for one group's gift strip. The expanded flag isZhangkai is stored
	 * on the group object and flipped on each click.
	 */
	private class GiftListener implements android.view.View.OnClickListener {
		private TextView giftBt;
		private ImageView giftJiantou;
		private LinearLayout huangou_product_item;
		private ShopCarParser.ShopCarGroup shopCarGroup;
		private View view;

		public GiftListener(ImageView huangoujiantou, LinearLayout product_item,
				TextView giftBt, ShopCarParser.ShopCarGroup shopCarGroup,
				View view) {
			this.giftBt = giftBt;
			this.giftJiantou = huangoujiantou;
			this.huangou_product_item = product_item;
			this.shopCarGroup = shopCarGroup;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			// Only clicks on the strip view it was built for toggle anything.
			if (v == view) {
				if (shopCarGroup.isZhangkai == false) {
					giftJiantou.setBackgroundResource(R.drawable.huangouguanbi);
					huangou_product_item.setVisibility(View.VISIBLE);
					// When expanding, the pick button shows only while the group still has
					// unclaimed gifts.
					if (shopCarGroup.isLingquwan == false) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stays paired with the EventBus register call in createHead.
		EventBus.getDefault().unregister(this);
	}

}
