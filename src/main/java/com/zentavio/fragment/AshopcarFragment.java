/*
 * Shows the shopping cart screen: a product list for a non-empty cart, or an empty-cart layout
 * with banner modules and recommended products. Each onResume asks ShopCartPresenter for the cart.
 * The presenter answers through loadAshopcarData, which stores the result in carBean, and initData
 * then picks and fills one of the two layouts. The title buttons switch between browse mode and
 * edit mode through setTitleUI. In edit mode, ticks are kept locally in each product's isCheckBox
 * flag and later read by delete and move-to-favorites; in browse mode, select-all and checkout go
 * to the server or open the checkout page. The root view is inflated once and kept in llLayout,
 * and onDestroyView detaches it so that later onCreateView calls can return it again.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.activity.MainActivity;
import com.zentavio.activity.view.AshopcarFragmentView;
import com.zentavio.adapter.AshopcarFragmentAdapter;
import com.zentavio.adapter.RecommendGridAdapter;
import com.zentavio.adapter.ModuleAdapter;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.Event;
import com.zentavio.bean.Module;
import com.zentavio.bean.NewShopCar;
import com.zentavio.bean.OrderDetailBean;
import com.zentavio.bean.RecommendsBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.ShopcargroupBean;
import com.zentavio.bean.ShoppingCart;
import com.zentavio.bean.ShoppingCartBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.persenter.ShopCartPresenter;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.MyListView;
import com.zentavio.view.NoScrollGridView;
import com.zentavio.view.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the view side of ShopCartPresenter, which receives this instance through setView and
 * calls back loadAshopcarData, sendColleTion and sendSlectedStatusRequestFila; it is also the
 * shared click listener for title_edit, the move and delete buttons, the pay button and the
 * empty-cart button.
 */
public class AshopcarFragment extends Fragment implements AshopcarFragmentView,
		View.OnClickListener {
	/**
	 * Holds the same literal that the direct-ship checkout branch in onClick passes to toPay as
	 * its trade currency.
	 */
	public static String KER_ZF = "KRW_ZF";
	private LinearLayout shopCarLinear;
	private RelativeLayout nm_send;
	/**
	 * Cached root view; because onCreateView inflates only while this is null, every widget field
	 * below stays bound to the first inflation for the fragment's lifetime.
	 */
	private View llLayout;
	private ShopCartPresenter ashopcarFragmentPersenter;
	/**
	 * Latest cart response from the presenter, replaced whole on each load; it is null until
	 * loadAshopcarData first runs, and the click handlers that read it rely on that load having
	 * happened.
	 */
	private ShoppingCart carBean;
	private MyListView listviewhead;
	private MyListView listviewhead_n;
	/**
	 * Read from the fragment arguments under "isGoBack" (default false) and used only to show or
	 * hide the back text in the title bar.
	 */
	private boolean isGoBack;
	private Context mContext;
	private TextView nm_pay_text,total_price,nm_need_pay,tv_taxValue;
	/**
	 * Set only in the non-empty branch of initData; the pay button reads the three checkout counts
	 * from it and does nothing while it is still null.
	 */
	private ShoppingCartBean shoppingcart;
	private String nowAllselectCar,selectedRowID;
	private String page_id;
	private ArrayList<OrderDetailBean> productList;
	/**
	 * Gates the browse-mode select-all request; it starts true and nothing in this class sets it
	 * to false.
	 */
	public boolean isChanngAll = true;
	/**
	 * Set to true on every non-empty load and returned by selectAllCart, so that return value
	 * reflects the last load rather than the request just sent.
	 */
	private boolean isAllSelected;
	public boolean isDel;
	public CheckBox nm_isChecked;
	private ListView shopCarProList;
	/**
	 * Filled during checkout with the path tag and the "+"-joined commodity numbers that are also
	 * saved through ViewPathUtils.
	 */
	public String commodityCode = "", nodeCode = "";
	TextView title_edit, title_finish;
	private HttpUtils httpUtils;
	private NewShopCar newShopCar;
	private TextView  nm_edit_move, nm_edit_delete;
	private View nm_edit;
	TextView footer_tv;
	private LinearLayout mNoProducLayout = null;
	private Button mNoProducButton = null;
	private ImageView mNoProducImvge = null,header_image;
	private TextView mNoProducText = null;
	private AshopcarFragmentAdapter adapter = null;
	private NoScrollGridView recommendGrid;
	private View no_result_recommend_layout;
	int num;
	View no_result_header_space;
	ScrollView shopcar_empty_scroll;
	ImageView shopcar_to_the_top;

	/**
	 * Binds the empty-cart widgets and sets their starting state: the header spacer, the
	 * back-to-top button, the empty button and the empty text all start hidden, and initData and
	 * uiEmptyCar change their visibility later.
	 */
	private void findBodyViewById(View llLayout) {
		mNoProducLayout = (LinearLayout) llLayout
				.findViewById(R.id.no_product_layout);
		no_result_header_space= llLayout.findViewById(R.id.no_result_header_space);
		no_result_header_space.setVisibility(View.GONE);
		listviewhead_n = (MyListView) llLayout
				.findViewById(R.id.shopCarProListHeader_N);
		listviewhead_n.setVisibility(View.VISIBLE);

		shopcar_empty_scroll=(ScrollView) llLayout.findViewById(R.id.shopcar_empty_scroll);
		shopcar_to_the_top = (ImageView) llLayout
				.findViewById(R.id.shopcar_to_the_top);
		shopcar_to_the_top.setVisibility(View.GONE);
		// Scrolls the empty-cart ScrollView back to its top; setScrollY needs a newer API level,
		// which is why lint is suppressed here.
		shopcar_to_the_top.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				shopcar_empty_scroll.setScrollY(0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mNoProducButton = (Button) llLayout
				.findViewById(R.id.no_result_button);
		mNoProducButton.setVisibility(View.GONE);
		mNoProducButton
				.setText(getResources().getString(R.string.random_look));

		mNoProducImvge = (ImageView) llLayout
				.findViewById(R.id.no_result_image);
		mNoProducText = (TextView) llLayout.findViewById(R.id.no_result_text);
		mNoProducText.setVisibility(View.GONE);
		mNoProducText
				.setText(getResources().getString(R.string.shop_car_null));
		mNoProducButton.setOnClickListener(this);
		no_result_recommend_layout=llLayout.findViewById(R.id.no_result_recommend_layout);
		recommendGrid=(NoScrollGridView) llLayout.findViewById(R.id.recommendGrid);
		// The grid position indexes carBean.recommends directly, because uiEmptyCar builds the
		// grid list from that list in the same order with one entry per recommendation.
		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext,CNewProductDetails.class);
				RecommendsBean rb=carBean.recommends.get(position);
				intent.putExtra("product_id", rb.getId());
				intent.putExtra("product_name", rb.getName());
				intent.putExtra("fromPageId", "103000");
				intent.putExtra("productUrl", rb.getPic());
				startActivity(intent);
				// Records a path tag made of the prefix and the product id, e.g. id 42 gives
				// "A_GWC_TJ_42".
				ViewPathUtils.saveTopicInfo("A_GWC_TJ_"+rb.getId(), "","");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * Binds the title bar, sets its text to the cart title and wires the back, edit and finish
	 * actions.
	 */
	private void findHeadViewById(View llLayout) {
		TextView title = (TextView) llLayout.findViewById(R.id.title);
		title_edit = (TextView) llLayout.findViewById(R.id.title_edit);
		title_finish = (TextView) llLayout.findViewById(R.id.title_finish);
		title.setText("购物车");
		TextView textBack = (TextView) llLayout.findViewById(R.id.textBack);
		// isGoBack has to be read before this runs; onCreateView reads the arguments before it
		// inflates the layout.
		if (isGoBack) {
			textBack.setVisibility(View.VISIBLE);
		} else {
			textBack.setVisibility(View.GONE);
		}
		textBack.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				((Activity) mContext).finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 编辑
		title_edit.setOnClickListener(this);
		// 完成
		title_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// When the adapter holds pending edits as a non-empty parameter string, they are
				// sent as an update of type "U" and edit mode ends. Otherwise edit mode ends and
				// the cart is reloaded through getMyCar.
				if (!TextUtils.isEmpty(adapter.getCartParamString())) {
					DebugLog.logInfo("ws", "getAllProductSku===================ok");
					sendUpdateRequest(adapter.getCartParamString(), "U");
					setTitleUI(1);

				} else {
					setTitleUI(1);
					getMyCar();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * 设置头UI状态
	 * 
	 * @param type
	 *            0：默认什么都不显示 1.编辑 2.完成
	 */
	@SuppressWarnings("unused")
	private void setTitleUI(int type) {
		// Case 1 returns to browse mode: it shows the edit button and the pay panel and turns off
		// the adapter's edit mode. Case 2 enters edit mode. Any other value hides both title
		// buttons; onCreateView and uiEmptyCar use 0.
		Log.e("info", "setTitleUI==========" + type);
		switch (type) {
		case 1:
			Log.e("info", "setTitleUI==========11");
			title_edit.setVisibility(View.VISIBLE);
			title_finish.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.editMode = false;
				adapter.notifyDataSetChanged();
			}

			nm_send.setVisibility(View.VISIBLE);
			nm_edit.setVisibility(View.GONE);
			break;
		case 2:
			title_edit.setVisibility(View.GONE);
			title_finish.setVisibility(View.VISIBLE);
			DebugLog.logInfo("ws", "setTitleUI==========22");
			if (adapter != null) {
				adapter.editMode = true;
				adapter.notifyDataSetChanged();
			}

			nm_send.setVisibility(View.GONE);
			nm_edit.setVisibility(View.VISIBLE);
			// Entering edit mode clears every local isCheckBox flag and unticks select-all, so
			// edit mode always starts with nothing marked.
			if (carBean != null) {
				initEditState(carBean, null, false);
				nm_isChecked.setChecked(false);
			}
			break;
		default:
			title_edit.setVisibility(View.GONE);
			title_finish.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Binds the bottom bar, which holds two alternative panels: nm_send with the totals and the
	 * pay button, and nm_edit with move and delete. setTitleUI shows exactly one of them for modes
	 * 1 and 2.
	 */
	private void initfooter(View llLayout) {
		shopCarLinear = (LinearLayout) llLayout.findViewById(R.id.shopCarLinear);
		nm_pay_text = (TextView) shopCarLinear.findViewById(R.id.nm_pay_text);
		nm_send = (RelativeLayout) shopCarLinear.findViewById(R.id.nm_send);

		nm_pay_text.setOnClickListener(this);

		nm_need_pay = (TextView) shopCarLinear.findViewById(R.id.nm_need_pay);
		tv_taxValue = (TextView) shopCarLinear.findViewById(R.id.tv_taxValue);
		total_price = (TextView) shopCarLinear.findViewById(R.id.total_price);
		nm_isChecked = (CheckBox) shopCarLinear.findViewById(R.id.nm_isChecked);
		nm_edit = shopCarLinear.findViewById(R.id.nm_edit);
		nm_edit_move = (TextView) shopCarLinear.findViewById(R.id.nm_edit_move);
		nm_edit_delete = (TextView) shopCarLinear
				.findViewById(R.id.nm_edit_delete);
		nm_edit_move.setOnClickListener(this);
		nm_edit_delete.setOnClickListener(this);

		/*
		 * 全选
		 */
		nm_isChecked.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// isChecked already reflects the new state when onClick runs. In edit mode only
				// local flags change and the list is redrawn, with no request. In browse mode, and
				// only while isChanngAll holds, the server is asked to select all ("1") or clear
				// all ("0"), and the new state arrives with a later cart load.
				boolean checked = nm_isChecked.isChecked();

				if (adapter.editMode) {
					if (checked) {
						initEditState(carBean, null, true);
					} else {
						initEditState(carBean, null, false);
					}
					adapter.notifyDataSetChanged();
				} else if (isChanngAll) {
					if (checked) {
						selectAllCart("1");
					} else {
						selectAllCart("0");
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * With ls null, it calls itself once for each of the four group lists of carBean. The three
	 * buyable lists take isCheckBox, and the sold-out/off-shelf list is always forced to false.
	 * For example, initEditState(carBean, null, true) marks products in the cny, ker_zf and ker
	 * lists but leaves sold-out ones unmarked. With ls given, the carBean argument is ignored.
	 */
	private void initEditState(ShoppingCart carBean, List<ShopcargroupBean> ls,
			boolean isCheckBox) {
		if (ls == null) {
			initEditState(null, carBean.shoppingcart.shopcargroup_cny,
					isCheckBox);
			initEditState(null, carBean.shoppingcart.shopcargroup_ker_zf,
					isCheckBox);
			initEditState(null, carBean.shoppingcart.shopcargroup_ker,
					isCheckBox);
			initEditState(null,
					carBean.shoppingcart.shopping_sellOut_offShelf, false);
		} else {
			setShopcarInEditState(ls, isCheckBox);
		}

	}

	/**
	 * Fires the select-all request through the presenter and returns at once with the flag from
	 * the last load.
	 */
	public boolean selectAllCart(String status) {
		ashopcarFragmentPersenter.requestSelectAll(status);

		return isAllSelected;
	}

	/**
	 * Passed to both ModuleAdapters; it shows a toast with a success, deny or cancel string for
	 * the matching share outcome and does nothing on start.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		String result = "";

		@Override
		public void onResult(SHARE_MEDIA platfrom) {
			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
	};

	/**
	 * true switches to the empty layout: the global cart count is reset to "0", the bottom bar and
	 * title buttons are hidden, and the recommendation grid is filled when there are
	 * recommendations. false restores the list and the bottom bar and hides the empty layout.
	 */
	private void uiEmptyCar(boolean isVisible) {
		Log.e("info", "uiEmptyCar:------------------ " + isVisible);
		
		if (isVisible) {
			ShopCarNumEntity.getInstance().setNum("0");
			shopcar_to_the_top.setVisibility(View.VISIBLE);
			setTitleUI(0);
			shopCarLinear.setVisibility(View.GONE);
			mNoProducLayout.setVisibility(View.VISIBLE);
			// carBean.recommends is dereferenced here, so this branch relies on the response
			// carrying a list (possibly empty).
			if(carBean.recommends.size()==0){
				shopCarProList.setVisibility(View.GONE);
				no_result_recommend_layout.setVisibility(View.GONE);
			}else{
				no_result_recommend_layout.setVisibility(View.VISIBLE);
				recommendGrid.setVisibility(View.VISIBLE);
				shopCarProList.setVisibility(View.GONE);
				// Each recommendation becomes a BaseProductBean with type "0" and its price2
				// value; the local variable named adapter below shadows the cart adapter field,
				// which is left untouched.
				ArrayList<BaseProductBean> list=new ArrayList<BaseProductBean>();
				for(RecommendsBean rb:carBean.recommends){
					BaseProductBean pb=new BaseProductBean();
					pb.name=rb.getName();
					pb.pic=rb.getPic();
					pb.type="0";
					pb.price2Value=rb.getPrice2().getValue();
					list.add(pb);
				}
				RecommendGridAdapter adapter=new RecommendGridAdapter(mContext, list);
				recommendGrid.setAdapter(adapter);
			}
		} else {
			shopcar_to_the_top.setVisibility(View.GONE);
			shopCarProList.setVisibility(View.VISIBLE);
			shopCarLinear.setVisibility(View.VISIBLE);
			mNoProducLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext is captured here and used by all later handlers, which cast it to BaseActivity
		// or MainActivity as needed.
		mContext = getActivity();
		if (getArguments() != null) {
			isGoBack = getArguments().getBoolean("isGoBack", false);
		}

		// onCreateView can run again for the same instance after its view is destroyed, while
		// onDestroy unregisters only once, so registration is guarded to avoid registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// A new presenter is created on every view creation and pointed back at this fragment
		// before any request is made.
		ashopcarFragmentPersenter = new ShopCartPresenter();
		ashopcarFragmentPersenter.setView(this);
		// Inflation and binding happen only once; later calls fall through and return the cached
		// llLayout, which onDestroyView detached from its previous parent.
		if (llLayout == null) {
			llLayout = inflater.inflate(R.layout.shopcar_fragment, container, false);

			findHeadViewById(llLayout);

			findBodyViewById(llLayout);

			initfooter(llLayout);

			shopCarProList = (ListView) llLayout.findViewById(R.id.shopCarProList);
			// The header and footer are inflated with a null root so the ListView supplies their
			// layout params when they are added.
			View listViewhead = inflater.inflate(R.layout.shopcar_fragment_list_header_test, null, false);
			listviewhead = (MyListView) listViewhead
					.findViewById(R.id.shopCarProListHeader);
			View listViewFooter = inflater.inflate(
					R.layout.shopcar_fragment_list_footer, null, false);
			// Header and footer are added before uiListView ever calls setAdapter, which ListView
			// on older platform versions requires.
			shopCarProList.addHeaderView(listViewhead);
			shopCarProList.addFooterView(listViewFooter);
			footer_tv=(TextView) listViewFooter.findViewById(R.id.footer_tv);
			// The footer action removes every sold-out/off-shelf product at once through
			// delProduct("2"), without needing any ticks.
			footer_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					delProduct("2");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// The bottom bar and title buttons stay hidden until the first cart load decides which
			// layout to show.
			shopCarLinear.setVisibility(View.GONE);
			setTitleUI(0);

		}

		return llLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the guarded registration in onCreateView.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) llLayout.getParent()).removeView(llLayout);
	}

	public void setState(boolean isDel) {
		this.isDel = isDel;
	}

	/**
	 * Returns true when any product in newShopCar.shopProductList has isChecked equal to "1". The
	 * break leaves only the inner loop, so the outer loop keeps scanning, but the result stays
	 * true.
	 */
	private boolean isHasGoodsSeleted() {
		boolean isDelete = false;
		for(int i=0;i<newShopCar.shopProductList.size();i++){
			for(int j=0;j<newShopCar.shopProductList.get(i).getCarProductlist().size();j++){
				if("1".equals(newShopCar.shopProductList.get(i).getCarProductlist().get(j).isChecked)){
					isDelete = true;
					break;
				}
			}
		}
		return isDelete;
	}

	/**
	 * EventBus delivers on the main thread because of this method-name convention. Message "1"
	 * makes the pay button a red delete button with this listener when something is selected;
	 * otherwise it gets the disabled background and clicks are removed.
	 */
	public void onEventMainThread(Event event) {

		if ("1".equals(event.getMsg())) {
			boolean isDelete = isHasGoodsSeleted();
			if (isDelete) {
				nm_pay_text.setBackgroundResource(R.color.color_ff0000);
				nm_pay_text.setOnClickListener(this);
				nm_pay_text.setText("删除");
			} else {
				nm_pay_text.setBackgroundResource(R.drawable.pay_no_bg);
				nm_pay_text.setOnClickListener(null);
			}
		}
	}

	/**
	 * Sends the checked SKUs to the presenter as a favorites request; on success the presenter
	 * calls sendColleTion.
	 */
	public void getColleTion(String params) {
		ashopcarFragmentPersenter.requestAddFavorite(params);
	}

	@Override
	public void sendColleTion() {
		delProduct("1");
		ToastUtil.showToast(getActivity().getApplication(), "收藏成功",
				1000);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_edit:
			setTitleUI(2);
			break;
		case R.id.nm_edit_move:
			// Moving requires at least one checked SKU. When UserEntityBean reports no valid user,
			// the intent is handed to BaseActivity.startActivity with code "110000" instead of
			// sending the request.
			if (adapter != null && !TextUtils.isEmpty(adapter.getCheckedSkus())) {
				if (!UserEntityBean.getInstance().isValid()) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("tag", "1");
					intent.putExtra("page_id", "103000");
					((BaseActivity) mContext).startActivity("110000", 0, intent);
				} else {
					getColleTion(adapter.getCheckedSkus());
				}
			} else {
				ToastUtil.showToast(getActivity().getApplication(),
						"勾选商品后，才能移入收藏", 1000);
			}
			break;
		case R.id.nm_edit_delete:
			delProduct("1");
			break;
		case R.id.nm_pay_text:
			if (shoppingcart != null) {
				// The three checkout counts arrive as strings and are trimmed and parsed. Exactly
				// one positive count goes straight to toPay with that group. For example, cny 2,
				// ker 0, ker_zf 0 pays the cny group with currency "". All zero shows a toast. Two
				// or more positive counts, e.g. cny 1 and ker 1, open the multi-cart dialog.
				int cny_checkoutNum=Integer.parseInt(this.shoppingcart.cny_checkoutNum.trim());
				int ker_checkoutNum=Integer.parseInt(this.shoppingcart.ker_checkoutNum.trim());
				int ker_zf_checkoutNum=Integer.parseInt(this.shoppingcart.ker_zf_checkoutNum.trim());
				
				if(cny_checkoutNum==0&&ker_checkoutNum==0&&ker_zf_checkoutNum==0){
					ToastUtil.showToast(getActivity().getApplication(), "请勾选商品 ~ 亲", 1000);
				}else if(cny_checkoutNum>0&&ker_checkoutNum==0&&ker_zf_checkoutNum==0){
					DebugLog.logInfo("ws", "*******示例商城直接结算********");
					toPay(carBean.shoppingcart.shopcargroup_cny, "");
				}else if(ker_checkoutNum>0&&ker_zf_checkoutNum==0&&cny_checkoutNum==0){
					DebugLog.logInfo("ws", "*******海外购直接结算********");
					toPay(carBean.shoppingcart.shopcargroup_ker, "KRW");
				}else if(ker_zf_checkoutNum>0&&cny_checkoutNum==0&&ker_checkoutNum==0){
					DebugLog.logInfo("ws", "*******海外直发直接结算********");
					toPay(carBean.shoppingcart.shopcargroup_ker_zf,
							"KRW_ZF");
				}else{
					DebugLog.logInfo("ws", "*******多种购物车弹框********");
					// The dialog gets the whole cart and this fragment.
					DialogUtils.showShopcarDialog((BaseActivity) getActivity(), carBean.shoppingcart,  AshopcarFragment.this);
				}
			}

			break;
		case R.id.no_result_button:
			((MainActivity) mContext).onBackPressed();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/*
	 * 选择所有支持的商品 下单
	 */
	public void toPay(List<ShopcargroupBean> ls, String tradecurrency) {
		// A null or empty group list does nothing. The sku extra comes from getAllAlterProduct
		// over the whole list.
		if (ls != null && ls.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("page_id", "103000");
			intent.putExtra("type",1);
			intent.putExtra("isQuickbuy", false);
			intent.putExtra("tradecurrency", tradecurrency);
			intent.putExtra("sku", getAllAlterProduct(ls));
			// Without a valid user, the same checkout intent is routed through code "110000" with
			// reorder-to-front instead of "107000".
			if (!UserEntityBean.getInstance().isValid()) {
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("tag", "1");
				intent.putExtra("page_id", "103000");
				((BaseActivity) mContext).startActivity("110000", 0, intent);
			} else {
				if(page_id!=null&&page_id.equals("108021")){
					CNewProductDetails.isShopCar=false;
					Intent payIntent=new Intent();
					payIntent.putExtra("page_id", "103000");
					payIntent.putExtra("type",1);
					payIntent.putExtra("isQuickbuy", false);
					payIntent.putExtra("tradecurrency", "");
					payIntent.putExtra("sku", getAllAlterProduct(ls));

					nodeCode = "E_GWC_QJS";
					commodityCode = getCheckoutProducts(ls);
					ViewPathUtils.cachedModelType = commodityCode;
					ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
					((BaseActivity) mContext).startActivity("107000", 0, intent);
				}else{
					CNewProductDetails.isShopCar=false;
					// Before checkout opens, the path tag E_GWC_QJS is saved together with the
					// "+"-joined commodity numbers, which are also cached in
					// ViewPathUtils.cachedModelType.
					nodeCode = "E_GWC_QJS";
					commodityCode = getCheckoutProducts(ls);
					ViewPathUtils.cachedModelType = commodityCode;
					ViewPathUtils.saveTopicInfo(nodeCode, "", commodityCode);
					intent.putExtra("page_id", "103000");
					((BaseActivity) mContext).startActivity("107000", 0, intent);
				}
				
			}
		}
	}

	/**
	 * Joins commodityNo of products whose buyStatus is "1", each prefixed with "+", then strips
	 * the leading "+". Example: A1 (1), B2 (0), C3 (1) builds "+A1+C3" and returns "A1+C3"; with
	 * no match it returns "".
	 */
	private String getCheckoutProducts(List<ShopcargroupBean> ls) {
		StringBuffer commdtis = new StringBuffer();
		int shopNum = ls.size();
		List<ShopcargroupBean.CarProductlistBean> carProdlist;
		for (int i = 0; i < shopNum; i++) {
			carProdlist = ls.get(i).car_productlist;
			int carNum=carProdlist.size();
			for (int j = 0; j < carNum; j++) {
				ShopcargroupBean.CarProductlistBean cpb = carProdlist.get(j);
				if ("1".equals(cpb.buyStatus)) {
					commdtis.append("+");
					commdtis.append(cpb.commodityNo);
				} 
			}
		}

		String str = commdtis.toString();
		if (str.indexOf("+") == 0) {
			str = str.substring(1, str.length());
		}
		return str;
	}

	/**
	 * Fires the request and then shows the loading dialog; the answer comes back through
	 * loadAshopcarData.
	 */
	public void getMyCar() {
		Log.e("info", "getMyCar:***************************** ");
		ashopcarFragmentPersenter.requestShoppingCart();
		((BaseActivity) mContext).showLoadingDialog("请稍候...");
	}

	public void initData() {

		// car_total_size decides the layout: "3" fills the list, while "" or "0" shows the empty
		// layout.
		String car_size = carBean.shoppingcart.car_total_size;
		if (!TextUtils.isEmpty(car_size) && !"0".equals(car_size)) {
			Log.e("info", "initData: ------------s-----------------------");
			uiEmptyCar(false);
			title_edit.setVisibility(View.VISIBLE);
			title_finish.setVisibility(View.GONE);
			uiListViewhead(carBean);
			uiListView(carBean);
			if (adapter != null) {
				// The pay label carries the adapter's checkout count, e.g. 2 gives "去结算 ( 2 )".
				nm_pay_text.setText("去结算 " + "( " + adapter.checkoutCount
						+ " )");
			}
			// The title buttons follow the adapter's edit mode, so a reload during editing keeps
			// the finish button shown.
			if (adapter.editMode) {
				title_edit.setVisibility(View.GONE);
				title_finish.setVisibility(View.VISIBLE);
			}else{
				title_edit.setVisibility(View.VISIBLE);
				title_finish.setVisibility(View.GONE);
			}
			this.shoppingcart = carBean.shoppingcart;
			total_price.setText("¥ " + shoppingcart.total_price);
			tv_taxValue.setText("税费 : ¥ " + this.shoppingcart.taxAmount);
			nm_need_pay.setText("节省 : ¥ " + this.shoppingcart.subAmount);
			// Publishes the cart size to the shared ShopCarNumEntity; the empty branch resets it
			// to "0" through uiEmptyCar.
			ShopCarNumEntity.getInstance().setNum(shoppingcart.car_total_size);
			this.changeCarNum();
			this.isAllSelected = true;
			// The list footer, which holds the clear-sold-out action, is shown only while the
			// sold-out/off-shelf list has entries; visibility is set on footer_tv's parent.
			if(!(shoppingcart.shopping_sellOut_offShelf.size()==0)){
				((View)footer_tv.getParent()).setVisibility(View.VISIBLE);
			}else{
				((View)footer_tv.getParent()).setVisibility(View.GONE);
			}
		} else {
			Log.e("info", "initData: -----------------------------------");
			uiEmptyCar(true);
			List<Module> module = carBean.module;
			// In the empty layout, banner modules fill the second header list; without modules a
			// spacer takes their place.
			if(module==null||module.size()==0){
				no_result_header_space.setVisibility(View.VISIBLE);
			}else{
				no_result_header_space.setVisibility(View.GONE);
				uiListViewhead_n(carBean);
			}
			List<RecommendsBean> recommends=carBean.recommends;
			// This overrides the VISIBLE set by uiEmptyCar, so the back-to-top button appears only
			// when there are recommendations to scroll through.
			if(recommends==null||recommends.size()==0){
				shopcar_to_the_top.setVisibility(View.GONE);
			}else{
				shopcar_to_the_top.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void loadAshopcarData(ShoppingCart object) {
		// Presenter callback: the previous cart object is dropped and the whole UI is rebuilt from
		// the new one.
		this.carBean = object;

		initData();
	}

	private void uiListView(ShoppingCart body) {

		// The cart adapter is created and bound once; later loads hand it the new cart through
		// refreshData so its edit mode and checkout count persist.
		if (adapter == null) {
			adapter = new AshopcarFragmentAdapter((BaseActivity) getActivity(),
					body, this);
			shopCarProList.setAdapter(adapter);
		} else {
			adapter.refreshData(body);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the banner rows above the non-empty list with ViewPathUtils.splitModuleRows; the
	 * adapter is created once with tag "A_GWC" and afterwards only gets new data. A null or empty
	 * module list leaves the previous rows in place.
	 */
	private void uiListViewhead(ShoppingCart carBean) {
		if (carBean != null) {
			List<Module> listModule = carBean.module;
			if (listModule != null && listModule.size() > 0) {
				if (moduleAdapter == null) {
					moduleAdapter = new ModuleAdapter(mContext, ViewPathUtils
							.splitModuleRows(carBean.module, mContext), 1,
							"A_GWC", "", umShareListener, "", null, null, null);
					listviewhead.setAdapter(moduleAdapter);
				} else {
					moduleAdapter.setData(ViewPathUtils.splitModuleRows(
							carBean.module, mContext));
					moduleAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	ModuleAdapter moduleAdapter;
	ModuleAdapter moduleAdapter_n;
	/**
	 * Same as uiListViewhead, but for the empty-cart header list, which needs its own adapter
	 * because it lives in a different part of the layout.
	 */
	private void uiListViewhead_n(ShoppingCart carBean) {
		if (carBean != null) {
			List<Module> listModule = carBean.module;
			if (listModule != null && listModule.size() > 0) {
				if (moduleAdapter_n == null) {
					moduleAdapter_n = new ModuleAdapter(mContext, ViewPathUtils
							.splitModuleRows(carBean.module, mContext), 1,
							"A_GWC", "", umShareListener, "", null, null, null);
					listviewhead_n.setAdapter(moduleAdapter_n);
				} else {
					moduleAdapter_n.setData(ViewPathUtils.splitModuleRows(
							carBean.module, mContext));
					moduleAdapter_n.notifyDataSetChanged();
				}
			}
		}
	}

	public void changeCarNum() {
		SharedPreferences sp = mContext.getSharedPreferences("SHOPCAR",
				Context.MODE_PRIVATE);
		// The "sku" preference is read as "|"-separated entries whose second ":" field is an
		// integer, e.g. "a:2|b:1"; an entry without a ":" or with a non-numeric count makes
		// parsing throw.
		String skusstr = sp.getString("sku", "");
		if (!"".equals(skusstr)) {
			String[] skusarr = skusstr.split("\\|");
			for (String sku : skusarr) {
				String[] infoArr = sku.split(":");
				int buyNum = Integer.valueOf(infoArr[1]);
			}
		}

		SharedPreferences spnum = mContext.getSharedPreferences("shopcarnum",
				Context.MODE_PRIVATE);
		String snum = spnum.getString("num", "");
	}

	public String getAllAlterProduct(List<ShopcargroupBean> ls) {

		// Each product whose stockNum is not "0" adds "id:number:0|", and the last "|" is removed.
		// Example: ids 11 (qty 2) and 12 (qty 1) give "11:2:0|12:1:0". At least one in-stock
		// product is required, because an empty builder makes deleteCharAt(-1) throw
		// StringIndexOutOfBoundsException.
		int shopNum = ls.size();
		List<ShopcargroupBean.CarProductlistBean> carProdlist;
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < shopNum; i++) {
			carProdlist = ls.get(i).car_productlist;
			for (int j = 0; j < carProdlist.size(); j++) {
				ShopcargroupBean.CarProductlistBean cpb = carProdlist.get(j);

				if (!"0".equals(cpb.stockNum)) {// 判断该商品的库存
					str.append(cpb.id);
					str.append(":");
					str.append(cpb.number);
					str.append(":");
					str.append("0");// 告诉提交 购物车查询商品库存以后提交结算
					str.append("|");
				}
			}
		}
		str.deleteCharAt(str.length() - 1);

		return str.toString();
	}

	public boolean getShopcarInEditState(List<ShopcargroupBean> ls) {

		// Returns false at the first product whose isCheckBox is unset; it returns true when all
		// are set, and also for an empty list.
		Iterator<ShopcargroupBean> shopgroupIt = ls.iterator();
		while (shopgroupIt.hasNext()) {
			ShopcargroupBean scb = shopgroupIt.next();
			Iterator<ShopcargroupBean.CarProductlistBean> cpbIt = scb.car_productlist.iterator();
			while (cpbIt.hasNext()) {
				ShopcargroupBean.CarProductlistBean cpb = cpbIt.next();
				if (!cpb.isCheckBox) {
					return false;
				}
			}
		}

		return true;
	}

	public void setShopcarInEditState(List<ShopcargroupBean> ls, boolean flag) {

		Iterator<ShopcargroupBean> shopgroupIt = ls.iterator();
		while (shopgroupIt.hasNext()) {
			ShopcargroupBean scb = shopgroupIt.next();
			Iterator<ShopcargroupBean.CarProductlistBean> cpbIt = scb.car_productlist.iterator();
			while (cpbIt.hasNext()) {
				ShopcargroupBean.CarProductlistBean cpb = cpbIt.next();
				// Products with state "2" can never be marked, whatever flag is passed.
				if("2".equals(cpb.state)){
					cpb.isCheckBox = false;
				}else{
					cpb.isCheckBox = flag;
				}
			}
		}

	}

	public void sendSlectedStatusRequest(String selectedRowID,
			String checkedFlag, String shopId, String type) {
		// Remembers the row id, then sends the selection change through the presenter behind a
		// loading dialog.
		this.selectedRowID = selectedRowID;
		ashopcarFragmentPersenter.requestUpdateSelectStatus(selectedRowID,
				checkedFlag, shopId, type);
		((BaseActivity) mContext).showLoadingDialog("请稍候...");
	}

	public void sendUpdateRequest(String sku, String type) {
		// The type is "U" when edits are saved from the finish button and "D" when products are
		// deleted through delProduct.
		ashopcarFragmentPersenter.requestDeleteCartItem(sku, type);
		((BaseActivity) mContext).showLoadingDialog("请稍候...");
	}

	@Override
	public void sendSlectedStatusRequestFila() {
		// Presenter failure callback: redraws the list and shows an update-failed alert.
		uiListView(null);
		((BaseActivity) mContext).showSimpleAlertDialog("更新失败");
	}

	public void delProduct(String status){
		StringBuffer buffer=new StringBuffer();
		// Status "2" collects every product in group list 3 without looking at ticks; any other
		// status collects products with isCheckBox set from lists 0 to 2. Each adds "|rowid:id",
		// and the leading "|" is stripped, e.g. r1/p1 and r2/p2 give "r1:p1|r2:p2".
		if("2".equals(status)){
			List<ShopcargroupBean> ls2=carBean.shoppingcart.getShopcargroupList(3);
			for(int i=0;i<ls2.size();i++){
				List<ShopcargroupBean.CarProductlistBean> carProdlist=ls2.get(i).car_productlist;
				for(int j=0;j<carProdlist.size();j++){
					buffer.append("|");
					buffer.append(carProdlist.get(j).rowid);
					buffer.append(":");
					buffer.append(carProdlist.get(j).id);
				}
			}
		}else{
			for(int i=0;i<3;i++){
				List<ShopcargroupBean> ls=carBean.shoppingcart.getShopcargroupList(i);
				for(int j=0;j<ls.size();j++){
					List<ShopcargroupBean.CarProductlistBean> carProdlist=ls.get(j).car_productlist;
					for(int k=0;k<carProdlist.size();k++){
						if(carProdlist.get(k).isCheckBox){
							buffer.append("|");
							buffer.append(carProdlist.get(k).rowid);
							buffer.append(":");
							buffer.append(carProdlist.get(k).id);
						}
					}
				}
			}
		}
		String newId=buffer.toString().trim();
		DebugLog.logInfo("ws", "newId========"+newId);
		if(newId.indexOf("|")==0){
			newId=newId.substring(1, newId.length());
			DebugLog.logLongErrorAlt("newSku=="+newId);
		}
		// Nothing collected shows a toast and sends no request; otherwise a delete of type "D" is
		// sent and analytics event "1016" is logged.
		if(TextUtils.isEmpty(newId)){
			ToastUtil.showToast(getActivity().getApplication(), "勾选商品后，才能删除商品", 1000);
		}else{
			sendUpdateRequest(newId,"D");
			MobclickAgent.onEvent(getActivity(),"1016");
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		Log.e("info", "getMyCar: ---s-----------------------------------");
		// Every resume requests the cart again, so the screen reflects changes made on other
		// screens since the last load.
		getMyCar();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Like the other lifecycle overrides here, it calls super first and then reports the
		// change to FragmentTrackHelper.
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
