/*
 * Adapts a shopping cart model to a ListView in which each row is one product, found through a
 * GetItemAtPostionBean that carries a zone index (0 CNY, 1 overseas buy, 2 overseas direct, 3
 * invalid), a group index within that zone and a product index within that group. getView reuses a
 * ViewHolder per row, and bindData decides the row's parts from those indexes: a zone header on
 * the first product of a zone's first group, an activity label on the first product of a group,
 * and a gift footer on the last. Behaviour splits on the public editMode flag. In edit mode,
 * selection lives in each product's local isCheckBox and a quantity stepper is shown. Otherwise
 * every checkbox change is sent to the fragment as a selection request. The adapter also drives
 * the fragment's master checkbox nm_isChecked and builds the pipe-separated cart and SKU strings.
 */
package com.zentavio.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.activity.CProductListActivity;
import com.zentavio.activity.GetGiftActivity;
import com.zentavio.bean.GetItemAtPostionBean;
import com.zentavio.bean.ShopcargroupBean;
import com.zentavio.bean.ShoppingCart;
import com.zentavio.bean.ShoppingCartBean;
import com.zentavio.fragment.AshopcarFragment;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.PromotionLabels;
import com.zentavio.view.NumberUpDownView;
import com.zentavio.view.ToastUtil;

import java.util.List;

/**
 * shoppcar页面的ListView适配器
 * 
 */
public class AshopcarFragmentAdapter extends BaseAdapter {
	private BaseActivity activity;
	/**
	 * Public and replaced by refreshData; every bind and every string builder reads the current
	 * cart through this field.
	 */
	public ShoppingCart shoppingCart;

	private AshopcarFragment fragment;

	/**
	 * Row count as reported by the cart's getShopNum; getCount returns it unchanged, so it must be
	 * refreshed whenever shoppingCart is replaced.
	 */
	public int itemCount;

	/**
	 * Set in updateCheckState to the sum of the three zones' server checkout numbers; edit mode
	 * does not update it.
	 */
	public int checkoutCount;// checkbox选中的商品件数

	/**
	 * These three zone flags decide the zone header's checked state in bindData's switch.
	 * updateCheckState writes each one only when its zone's selectable count is nonzero.
	 */
	private boolean cnyAllChecked = false;// CNY 区全选

	private boolean overseasBuyAllChecked = false;// 海外购全选

	private boolean overseasDirectAllChecked = false;// 海外直发全选

	/**
	 * The fields must be assigned before updateCheckState runs, because countSoldOut reads the
	 * cart through this.shoppingCart.
	 */
	public AshopcarFragmentAdapter(BaseActivity activity, ShoppingCart shoppingCart, AshopcarFragment fragment) {
		this.activity = activity;
		this.shoppingCart = shoppingCart;
		this.fragment = fragment;

		itemCount = shoppingCart.shoppingcart.getShopNum();
		updateCheckState(shoppingCart.shoppingcart, fragment);
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Compares each zone's selectable product count with its checked count, then sets the
	 * fragment's master checkbox and the three per-zone "all checked" flags. A null cart bean
	 * returns before any state changes.
	 */
	private void updateCheckState(ShoppingCartBean shopcartData, AshopcarFragment fragment){

		if (shopcartData == null) {

			return;
		}

		// Every count arrives as a string. It is trimmed and parsed here, so a non-numeric value
		// throws NumberFormatException.
		int cny_invalidCount = Integer.parseInt(shopcartData.cny_invalidCount.trim());
		int ker_invalidCount = Integer.parseInt(shopcartData.ker_invalidCount.trim());
		int ker_zf_invalidCount = Integer.parseInt(shopcartData.ker_zf_invalidCount.trim());

		// CNY 区去掉失效和无库存后的商品数
		int cny_car_sizesum = (Integer.parseInt(shopcartData.cny_car_size.trim())) - cny_invalidCount - countSoldOut(0);

		DebugLog.logInfo("ws", "示例" + countSoldOut(0) + "-------------------" + cny_car_sizesum);
		// 海外购去掉失效和无库存后的商品数
		int ker_car_sizesum = (Integer.parseInt(shopcartData.ker_car_size.trim())) - ker_invalidCount - countSoldOut(1);
		// 海外直发去掉失效和无库存后的商品数
		int ker_zf_car_sizesum = (Integer.parseInt(shopcartData.ker_zf_car_size.trim())) - ker_zf_invalidCount - countSoldOut(2);

		int cny_checkoutnum = Integer.parseInt(shopcartData.cny_checkoutNum.trim());// CNY 区选中的商品数量
		int ker_checkoutnum = Integer.parseInt(shopcartData.ker_checkoutNum.trim());// 海外购选中的商品数量
		int ker_zf_checkoutnum = Integer.parseInt(shopcartData.ker_zf_checkoutNum.trim());// 海外直发选中的商品数量
		// A zone's selectable count is its size minus invalid items minus the quantities of
		// zero-stock items. For example, CNY size 5, invalid 1 and sold-out 1 gives 3, and a CNY
		// checkout count of 3 then marks that zone fully checked.
		int car_sizesum = cny_car_sizesum + ker_zf_car_sizesum + ker_car_sizesum;
		int checkoutnum = cny_checkoutnum + ker_checkoutnum + ker_zf_checkoutnum;
		checkoutCount = checkoutnum;

		DebugLog.logInfo("ws", "car_sizesum========" + car_sizesum + "checkoutnum==========" + checkoutnum);

		// With nothing selectable in any zone, the master checkbox keeps whatever state it had.
		if (car_sizesum != 0) {

			// The master box is checked only when the overall selectable total equals the overall
			// checked total, for example 6 and 6. Values of 6 and 5 uncheck it.
			if (car_sizesum == checkoutnum) {

				// isChanngAll is false only while setChecked runs on the master box, and it is set
				// back to true immediately after either branch.
				fragment.isChanngAll = false;
				fragment.nm_isChecked.setChecked(true);
				DebugLog.logInfo("ws", "该全选啦---------------" + car_sizesum + "---------" + checkoutnum);
			}

			else{
				fragment.isChanngAll = false;
					fragment.nm_isChecked.setChecked(false);
					DebugLog.logInfo("ws", "不全选-----------" + car_sizesum + "---------" + checkoutnum);
			}
			fragment.isChanngAll = true;

		}

		// An empty zone leaves its flag at its previous value instead of clearing it.
		if (cny_car_sizesum != 0) {

			if (cny_car_sizesum == cny_checkoutnum) {
				cnyAllChecked = true;
				DebugLog.logInfo("ws", "示例该全选啦---------------" + cny_car_sizesum + "---------" + cny_checkoutnum);
			} else

			{
				cnyAllChecked = false;
				DebugLog.logInfo("ws", "示例该不全选---------------" + cny_car_sizesum + "---------" + cny_checkoutnum);
			}
		}

		if (ker_car_sizesum != 0) {

			if (ker_car_sizesum == ker_checkoutnum) {

				overseasBuyAllChecked = true;
				DebugLog.logInfo("ws", "海外购该全选啦---------------" + ker_car_sizesum + "---------" + ker_checkoutnum);
			}

			else

			{
				overseasBuyAllChecked = false;
				DebugLog.logInfo("ws", "海外购不全选---------------" + ker_car_sizesum + "---------" + ker_checkoutnum);
			}
		}

		if (ker_zf_car_sizesum != 0) {

			if (ker_zf_car_sizesum == ker_zf_checkoutnum) {

				overseasDirectAllChecked = true;
			}

			else {

				overseasDirectAllChecked = false;
			}
		}

	}

	/**
	 * Uses the standard holder pattern: bindViews runs once per inflated view, and bindData runs
	 * on every call, so bindData must reset every visibility and listener a recycled view may
	 * still carry.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {

			convertView = activity.getLayoutInflater().inflate(R.layout.shopcar_fragment_list_item, null, false);

			viewHolder = new ViewHolder();

			viewHolder.bindViews(convertView);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Converts the flat list position into the zone, group and product indexes that bindData
		// uses.
		GetItemAtPostionBean itemObj = this.shoppingCart.shoppingcart.getShopcargroupData(position);

		viewHolder.bindData(itemObj);

		return convertView;
	}

	/**
	 * viewHolder
	 * 
	 * 
	 */
	public class ViewHolder {

		// 显示在购物车最底层的商品活动标签
		View bottomActiveLayout;
		TextView bottomActiveText;
		ImageView bottomActiveBg;

		// 购物车分类
		View shopcarLayout;
		CheckBox shopcarCheckBox;

		// 商品活动标签
		View activeLayout;
		TextView activeText;
		TextView activeIcon;
		ImageView searchIcon;

		// 商品信息
		View productLayout;
		CheckBox productCheckBox;
		ImageView productImage;
		ImageView productState;
		TextView productTypeText;
		TextView productName;
		TextView productColor;
		TextView productSize;
		TextView productFrom;
		TextView productTip;
		TextView productPrice;
		TextView productSum;
		TextView productStockNum;
		TextView productDropPrice;
		NumberUpDownView productNumber;

		// 赠品标题
		View giftLayout;
		TextView giftText;

		// 赠品列表
		View giftListLayout;
		RecyclerView giftListRecycler;

		View bottomLayout;

		/**
		 * Caches every child view of a row once, so later binds do not search the layout again.
		 */
		private void bindViews(View convertView) {

			DebugLog.logInfo("ws", "init------------------");

			bottomActiveLayout = convertView.findViewById(R.id.bottom_active_layout);
			bottomActiveText = (TextView) convertView.findViewById(R.id.bottom_active_text);
			bottomActiveBg = (ImageView) convertView.findViewById(R.id.bottom_active_bg);

			shopcarLayout = convertView.findViewById(R.id.shopcar_layout);

			shopcarCheckBox = (CheckBox) convertView.findViewById(R.id.shopcar_cb);

			activeLayout = convertView.findViewById(R.id.active_layout);

			activeText = (TextView) convertView.findViewById(R.id.active_tv);

			activeIcon = (TextView) convertView.findViewById(R.id.active_icon);
			searchIcon = (ImageView) convertView.findViewById(R.id.iv_toseach_icon);
			productLayout = convertView.findViewById(R.id.product_layout);

			productCheckBox = (CheckBox) convertView.findViewById(R.id.product_cb);

			productImage = (ImageView) convertView.findViewById(R.id.product_iv);
			productState = (ImageView) convertView.findViewById(R.id.product_state);

			productTypeText = (TextView) convertView.findViewById(R.id.img_product_type_shopcar);

			productName = (TextView) convertView.findViewById(R.id.product_name);

			productColor = (TextView) convertView.findViewById(R.id.product_color);

			productSize = (TextView) convertView.findViewById(R.id.product_size);

			productFrom = (TextView) convertView.findViewById(R.id.product_from);

			productTip = (TextView) convertView.findViewById(R.id.product_tip);

			productPrice = (TextView) convertView.findViewById(R.id.product_price);

			productSum = (TextView) convertView.findViewById(R.id.product_sum);

			productNumber = (NumberUpDownView) convertView.findViewById(R.id.product_number);

			giftLayout = convertView.findViewById(R.id.gift_layout);

			giftText = (TextView) convertView.findViewById(R.id.gift_tv);

			giftListLayout = convertView.findViewById(R.id.giftlist_layout);

			giftListRecycler = (RecyclerView) convertView.findViewById(R.id.giftlist_recycler);

			bottomLayout = convertView.findViewById(R.id.bottom_layout);

			productStockNum = (TextView) convertView.findViewById(R.id.product_stocknum);

			productDropPrice = (TextView) convertView.findViewById(R.id.product_dropprice);
		}

		/**
		 * 购物车checkbox的绑定
		 * 
		 * @param position
		 * @param product
		 */
		private void bindShopCheckBox(final GetItemAtPostionBean position, final ShopcargroupBean.CarProductlistBean product) {

			// The row may carry the change listener from bindCheckListener, which sends requests.
			// Detaching it first keeps the setChecked calls below from firing it.
			shopcarCheckBox.setOnCheckedChangeListener(null);
			// 下架商品不能选中
			if ("2".equals(product.state)) {
				// Off-shelf products force the header box unchecked and disabled. Nothing in this
				// method enables it again.
				shopcarCheckBox.setChecked(false);
				shopcarCheckBox.setEnabled(false);
			}

			// The header checkbox belongs only to a zone's first group. Its checked state comes
			// from the fragment's per-zone edit state, and the invalid zone (3) is always
			// unchecked.
			if (position.superPostion == 0) {
				// 按购物车分类设置选中状态
				if (position.shopPostion == 0) {

					shopcarCheckBox.setChecked(fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_cny));

				} else if (position.shopPostion == 1) {

					shopcarCheckBox.setChecked(fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker));
				} else if (position.shopPostion == 2) {

					shopcarCheckBox.setChecked(fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker_zf));
				} else if (position.shopPostion == 3) {
					// 已失效商品不能选择
					shopcarCheckBox.setChecked(false);
				}
				// A click stores the header's new state as that zone's edit state, then recomputes
				// the master box.
				shopcarCheckBox.setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {

						if (position.shopPostion == 0) {

							fragment.setShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_cny, shopcarCheckBox.isChecked());
						} else if (position.shopPostion == 1) {

							fragment.setShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker, shopcarCheckBox.isChecked());
						} else if (position.shopPostion == 2) {

							fragment.setShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker_zf, shopcarCheckBox.isChecked());
						}

						// The master box is checked only when all three zones report a checked
						// edit state. Any uncheck clears it.
						if (shopcarCheckBox.isChecked()) {
							if (fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_cny) && fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker) && fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker_zf))

							{

								fragment.nm_isChecked.setChecked(true);

							} else {

								fragment.nm_isChecked.setChecked(false);
							}
						} else {

							fragment.nm_isChecked.setChecked(false);
						}

						// The data set is rebound so that every row of the zone picks up the new
						// edit state.
						notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});

			}

		}

		/**
		 * 赠品区信息的绑定
		 * 
		 * @param position
		 * @param group
		 */
		private void bindGifts(final GetItemAtPostionBean position, final ShopcargroupBean group) {

			// Tapping the gift title opens the gift picker for this product's group, unless the
			// gifts have already been claimed.
			giftLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {

					// The claimed state is detected by the title text itself: "已领取N件赠品" starts
					// with "已", which is the only title this method sets that does.
					if (giftText.getText().toString().trim().indexOf("已") == 0) {

						ToastUtil.showToast(activity, "您的赠品已经领完", 1000);
					} else {

						List<ShopcargroupBean> shopcargroupList = shoppingCart.getShoppingcart().getShopcargroupList(position.shopPostion);
						if (shopcargroupList != null && shopcargroupList.size() > 0) {

							// superPostion indexes the group within the zone's group list, which
							// is the same index bindData uses.
							ShopcargroupBean.CarGifts car_gifts = shopcargroupList.get(position.superPostion).car_gifts;
							Intent intent = new Intent(activity, GetGiftActivity.class);
							intent.putExtra("gifts", car_gifts);
							if (position.shopPostion == 0) {

								intent.putExtra("isHk", "no");

							} else if (position.shopPostion == 1) {

								intent.putExtra("isKER", "yes");

							} else if (position.shopPostion == 2) {

								intent.putExtra("KRW_ZF", "yes");
							}

							intent.putExtra("ischange", "false");
							// The picker starts with request code 250, so its result comes back
							// through the activity with that code. The zone is signalled by which
							// extra is present.
							activity.startActivityForResult(intent, 250);

						}

					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// A new horizontal layout manager is set on each bind, so the gift strip scrolls
			// sideways.
			LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

			giftListRecycler.setLayoutManager(layoutManager);

			List<ShopcargroupBean.CarGifts.Gifts> giftsList = group.car_gifts.gifts;
			// The title is shown only when the group has gifts and isReceiveEnd is set. When
			// isReceiveEnd is "true", it reads as exhausted in grey. Otherwise it shows either the
			// claimed count or the count still available.
			if (giftsList != null && giftsList.size() > 0) {
				
				if(!TextUtils.isEmpty(group.car_gifts.isReceiveEnd)){
					if(Boolean.parseBoolean(group.car_gifts.isReceiveEnd)){//true，赠品已领完
						if(!TextUtils.isEmpty(group.car_gifts.canGetGifts)){
							giftLayout.setVisibility(View.VISIBLE);
							giftText.setTextColor(Color.parseColor("#999999"));
							giftText.setText("赠品已赠完");
						}
						
					}else{
						if(!TextUtils.isEmpty(group.car_gifts.canGetGifts)){
							giftText.setTextColor(Color.parseColor("#333333"));
						// For example, canGetGifts "3" and carHasGet "1" give "可领取2件赠品". Values of
						// 3 and 3 give "已领取3件赠品". A remaining count of zero or less leaves the
						// text unchanged.
						int canGetGifts_=	 Integer.parseInt(group.car_gifts.canGetGifts);
						int carHasGet_= Integer.parseInt(group.car_gifts.carHasGet);
							if(canGetGifts_>0 && (canGetGifts_==carHasGet_)){
								
								giftText.setText("已领取"+group.car_gifts.canGetGifts+"件赠品");
								
							}else if(canGetGifts_>0){
								int canGetFinallyGifts_=canGetGifts_-carHasGet_;
									if(canGetFinallyGifts_>0){
									giftText.setText("可领取"+canGetFinallyGifts_+"件赠品");
								}
							}
						}
					}
				}else{// 没有 isReceiveEnd 时隐藏赠品
					giftLayout.setVisibility(View.GONE);
				}
			
								
			} else {
				
				giftLayout.setVisibility(View.GONE);
			}

			// These are the gifts already chosen for the group. Each becomes an item in the
			// horizontal strip, and the strip is hidden when there are none.
			List<ShopcargroupBean.CarGetGifts> carGetGifts = group.car_getGifts;

			if (carGetGifts != null && carGetGifts.size() > 0) {

				ShopcarGiftlistAdapter recyclerAdapter = new ShopcarGiftlistAdapter(activity, group.car_getGifts);

				recyclerAdapter.setOnItemClickListener(new ShopcarGiftlistAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int itemPostion) {

						List<ShopcargroupBean> shopcargroupList = shoppingCart.getShoppingcart().getShopcargroupList(position.shopPostion);
						if (shopcargroupList != null && shopcargroupList.size() > 0) {

							Intent intent = new Intent();

							intent.setClass(activity, GetGiftActivity.class);

							// The group and its gifts are looked up again at click time from the
							// current cart, not taken from the group captured at bind time.
							List<ShopcargroupBean.CarGetGifts> carGetGifts = shopcargroupList.get(position.superPostion).car_getGifts;

							ShopcargroupBean.CarGifts car_gifts = shopcargroupList.get(position.superPostion).car_gifts;

							ShopcargroupBean.CarGetGifts carGetGiftItem = carGetGifts.get(itemPostion);

						
							intent.putExtra("carGetGifts", carGetGiftItem);
							intent.putExtra("gifts", car_gifts);
							if (position.shopPostion == 0) {

								intent.putExtra("isHk", "no");

							} else if (position.shopPostion == 1) {

								intent.putExtra("isKER", "yes");

							} else if (position.shopPostion == 2) {

								intent.putExtra("KRW_ZF", "yes");
							}

							// "ischange" is "true" here, unlike "false" from the title click, and
							// the chosen gift's main and gift products are passed along, so the
							// picker edits an existing choice.
							intent.putExtra("ischange", "true");
							intent.putExtra("mainProduct", carGetGiftItem.mainProduct);
							intent.putExtra("giftProduct", carGetGiftItem.giftProduct);
							activity.startActivityForResult(intent, 250);

						}
					}
				});

				giftListRecycler.setAdapter(recyclerAdapter);
			} else {

				giftListLayout.setVisibility(View.GONE);
			}

			giftListRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

				}
			});

			// A recycled row may hold a scrolled strip, so each bind returns it to the first gift.
			giftListRecycler.scrollToPosition(0);

		}

		/**
		 * 为当前item的多选框绑定事件监听
		 * 
		 * @param position
		 * @param product
		 */
		private void bindCheckListener(final GetItemAtPostionBean position, final ShopcargroupBean.CarProductlistBean product) {

			// Clears the listeners bindShopCheckBox may have left on this holder before installing
			// the normal-mode header listener.
			productCheckBox.setOnCheckedChangeListener(null);
			shopcarCheckBox.setOnClickListener(null);
			// Toggling the header sends a "selectAll" request for the whole zone. It carries the
			// row product's id, "1" or "0", and the zone code CNY, KRW or KRW_ZF.
			shopcarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				@SensorsDataInstrumented
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

					if (position.shopPostion == 0) {
						// CNY
						if (arg1) {
							fragment.sendSlectedStatusRequest("selectAll", product.id, "1", "CNY");

						} else

						{
							fragment.sendSlectedStatusRequest("selectAll", product.id, "0", "CNY");
						}

						currentShopType = "CNY";

					} else if (position.shopPostion == 1) {
						// 海外购
						if (arg1) {
							fragment.sendSlectedStatusRequest("selectAll", product.id, "1", "KRW");

						} else
						{
							fragment.sendSlectedStatusRequest("selectAll", product.id, "0", "KRW");
						}

						currentShopType = "KRW";

					}

					else if (position.shopPostion == 2) {
						// 海外直发

						if (arg1) {
							fragment.sendSlectedStatusRequest("selectAll", product.id, "1", "KRW_ZF");

						} else
						{

							fragment.sendSlectedStatusRequest("selectAll", product.id, "0", "KRW_ZF");
						}

						currentShopType = "KRW_ZF";

					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

				}
			});

		}

		/**
		 * Binds one product row. The group is resolved from zone and group index, and the product
		 * from the group's car_productlist at thisPostion.
		 */
		private void bindData(final GetItemAtPostionBean position) {

			final ShopcargroupBean group = shoppingCart.shoppingcart.getShopcargroupList(position.shopPostion).get(position.superPostion);

			final ShopcargroupBean.CarProductlistBean product = group.car_productlist.get(position.thisPostion);

			// In edit mode, the quantity stepper replaces the "x N" label except in the invalid
			// zone.
			if (editMode == true && position.shopPostion != 3) {

				productSum.setVisibility(View.INVISIBLE);
				productNumber.setVisibility(View.VISIBLE);
				fragment.isChanngAll = false;
				int number = product.number;
				// The stepper starts at the product's quantity and is limited to 1 through 10.
				productNumber.setValues(number, 1, 10);// 设置变化范围以及值

			} else {

				productSum.setVisibility(View.VISIBLE);
				productNumber.setVisibility(View.INVISIBLE);
				fragment.isChanngAll = true;

			}

			// Both stepper buttons only copy the new value into the local product.number; no
			// request is sent from here.
			productNumber.minusClickListener = new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {

					product.number = productNumber.getNumber();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			};

			productNumber.plusClickListener = new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {

					product.number = productNumber.getNumber();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};

			// Edit mode removes navigation and delete gestures, so taps there only affect
			// selection.
			if (editMode) {

				productLayout.setOnLongClickListener(null);
				productLayout.setOnClickListener(null);
				activeLayout.setOnClickListener(null);
				searchIcon.setVisibility(View.GONE);

			} else {
				// Long-press opens the delete dialog for products outside the invalid zone.
				// Products in the invalid zone return false, so the press is not consumed.
				productLayout.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {

						if (position.shopPostion != 3) {
							DialogUtils.showShopcarDeleteDialog(activity, product, fragment);
							// Consumed, so the click listener does not also fire on release.
							return true;
						}
						return false;
					}
				});

				// Tapping a product opens its detail page, keyed by commodityNo.
				productLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("product_id", product.commodityNo);
						intent.setClass(activity, CNewProductDetails.class);
						activity.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// 这些活动类型显示搜索图标
				if (group.group_activeType.equals("1") || group.group_activeType.equals("13") || group.group_activeType.equals("11") || group.group_activeType.equals("10") || group.group_activeType.equals("15")) {
					// Only activity types "1", "10", "11", "13" and "15" show the search icon. The
					// click handler below checks the same set before opening the activity's
					// product list.
					searchIcon.setVisibility(View.VISIBLE);
				} else {
					searchIcon.setVisibility(View.GONE);
				}

				activeLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {

						if (group.group_activeType.equals("1") || group.group_activeType.equals("13") || group.group_activeType.equals("11") || group.group_activeType.equals("10") || group.group_activeType.equals("15")) {

							Intent intent = new Intent(activity, CProductListActivity.class);
							intent.putExtra("active_id", group.group_activeId);
							intent.putExtra("active_type", group.group_activeType);
							activity.startActivity(intent);

						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});

			}

			// The switch sets the zone header text, its checked state from the zone flags, and the
			// row's background and status icon for each zone.
			switch (position.shopPostion) {

				case 0:
					// CNY 区商品
					shopcarCheckBox.setText("　示例商城");
					if (cnyAllChecked) {
						// The change listener is removed before setChecked so that restoring the
						// header state does not send a selectAll request. bindCheckListener
						// reattaches it later for header rows.
						shopcarCheckBox.setOnCheckedChangeListener(null);
						shopcarCheckBox.setChecked(true);

					} else

					{
						shopcarCheckBox.setOnCheckedChangeListener(null);
						shopcarCheckBox.setChecked(false);
					}

					productLayout.setBackgroundColor(Color.parseColor("#ffffff"));
					productCheckBox.setEnabled(true);
					productState.setVisibility(View.GONE);
					break;
				case 1:
					// 海外购商品
					shopcarCheckBox.setText("　海外购");
					if (overseasBuyAllChecked) {
						shopcarCheckBox.setOnCheckedChangeListener(null);
						shopcarCheckBox.setChecked(true);

					} else

					{
						shopcarCheckBox.setOnCheckedChangeListener(null);
						shopcarCheckBox.setChecked(false);
					}

					productLayout.setBackgroundColor(Color.parseColor("#ffffff"));
					productCheckBox.setEnabled(true);
					productState.setVisibility(View.GONE);

					break;
				case 2:

					shopcarCheckBox.setText("　海外直发");
					// 海外直发商品
					if (overseasDirectAllChecked) {
						shopcarCheckBox.setOnCheckedChangeListener(null);
						shopcarCheckBox.setChecked(true);

					} else

					{

						shopcarCheckBox.setOnCheckedChangeListener(null);
						shopcarCheckBox.setChecked(false);

					}
					productLayout.setBackgroundColor(Color.parseColor("#ffffff"));
					productCheckBox.setEnabled(true);
					productState.setVisibility(View.GONE);

					break;
				case 3:

					// 失效商品
					shopcarLayout.setVisibility(View.GONE);
					// Invalid products get a grey background, a disabled checkbox and a visible
					// status icon.
					shopcarCheckBox.setOnCheckedChangeListener(null);
					productCheckBox.setEnabled(false);
					productLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
					productState.setVisibility(View.VISIBLE);

					// State "6" shows the sold-out badge and "2" shows the off-shelves badge. Any
					// other state leaves whatever image the recycled view held.
					if ("6".equals(product.state)) {

						productState.setImageResource(R.drawable.shopcar_sold_out);
					} else if ("2".equals(product.state)) {

						productState.setImageResource(R.drawable.shopcar_off_shelves);

					}
					break;
				default:
					break;
			}

			// The header appears only on the first product of a zone's first group, and never in
			// the invalid zone. Its listeners depend on the mode.
			if (position.superPostion == 0 && position.shopPostion != 3) {

				if (position.thisPostion == 0) {

					shopcarLayout.setVisibility(View.VISIBLE);

					if (editMode) {

						bindShopCheckBox(position, product);
					}

					else {

						bindCheckListener(position, product);
					}

				} else {
					shopcarLayout.setVisibility(View.GONE);
				}
			} else {
				shopcarLayout.setVisibility(View.GONE);
			}

			// 分组首个商品且有活动类型时显示活动标签
			if (position.thisPostion == 0 && !"0".equals(group.group_activeType) && !"2".equals(group.group_activeType) && !"".equals(group.group_activeType)) {
				// The activity label is shown on the first product of a group whose activity type
				// is not "0", "2" or empty.
				activeLayout.setVisibility(View.VISIBLE);
				activeText.setText(group.subtitle);

				PromotionLabels.setPromotionTextSpaced(activeIcon, group.group_activeType);
			} else

			{
				activeLayout.setVisibility(View.GONE);
			}

			// The gift area and bottom bar are shown only on the last product of a group. For a
			// group of 3 products, only thisPostion 2 passes the check.
			if (group.car_productlist.size() == 1) {
				giftLayout.setVisibility(View.VISIBLE);
				giftListLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			} else if (group.car_productlist.size() > 1) {

				int thisPostion = position.thisPostion;
				if (thisPostion + 1 == group.car_productlist.size()) {

					giftLayout.setVisibility(View.VISIBLE);
					giftListLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
				} else

				{

					giftLayout.setVisibility(View.GONE);
					giftListLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
				}

			}

			productName.setText(product.name);

			productColor.setText(product.color);

			productSize.setText(product.size);

			productFrom.setText(product.merchant);

			productTip.setText(product.prompt);

			// price1 is read through getValue and prefixed with a yuan sign.
			productPrice.setText("¥ " + product.price1.getValue());

			productSum.setText("x " + product.number);


			if (!TextUtils.isEmpty(product.dropPrice)) {

				productDropPrice.setVisibility(View.VISIBLE);
				productDropPrice.setText(product.dropPrice);
			} else {

				productDropPrice.setVisibility(View.GONE);
			}

			// "仅剩N件" is shown when stock is between 1 and 3. Zero stock hides it.
			if (product.stockNum <= 3 && product.stockNum != 0) {

				productStockNum.setVisibility(View.VISIBLE);

				productStockNum.setText("仅剩" + product.stockNum + "件");

			} else {
				productStockNum.setVisibility(View.GONE);
			}

			// An empty picture URL falls back to the loading placeholder.
			if (!TextUtils.isEmpty(product.pic)) {
				ImageUtils.loadImage(activity, product.pic, productImage);
			} else {
				productImage.setImageResource(R.drawable.image_loading_product);
			}

			PromotionLabels.setPromotionTextSpaced(productTypeText, product.activityType);

			// 当前该产品所选的数量
			int selectNum = product.number;

			// 当前产品总库存
			int stockNum = product.stockNum;
			// In edit mode the checkbox reflects the local isCheckBox flag. It stays enabled
			// except for zero-stock products in the invalid zone.
			if (editMode) {
				if (stockNum != 0) {
					productCheckBox.setEnabled(true);
					if (product.isCheckBox) {
						productCheckBox.setChecked(true);

					} else

					{
						productCheckBox.setChecked(false);
					}
				} else

				{

					// 已下架，并且没有库存的不能选择了
					if (position.shopPostion == 3) {
						// Zero-stock products in the invalid zone cannot be selected even for
						// editing.
						productCheckBox.setChecked(false);
						productCheckBox.setEnabled(false);
					} else

					{

						if (product.isCheckBox) {
							productCheckBox.setChecked(true);

						} else

						{
							productCheckBox.setChecked(false);
						}

						// 保持可用
						productCheckBox.setEnabled(true);

					}

				}

				// The stock warning replaces the prompt text when the quantity exceeds nonzero
				// stock. For example, quantity 5 with stock 3 shows "库存不足".
				if (stockNum != 0 && stockNum < selectNum && position.shopPostion != 3) {

					productTip.setText("库存不足");
				}

				productCheckBox.setOnClickListener(new View.OnClickListener() {

					// An edit-mode click changes only the local isCheckBox flag, recomputes the
					// master box from the three zones' edit states, and rebinds the list.
					public void handleCheck(ShopcargroupBean.CarProductlistBean product) {

						if (productCheckBox.isChecked()) {
							product.isCheckBox = true;

							// 为了各购物车全选同步
							if (fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_cny) && fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker) && fragment.getShopcarInEditState(shoppingCart.shoppingcart.shopcargroup_ker_zf)) {

								fragment.nm_isChecked.setChecked(true);
							} else

							{

								fragment.nm_isChecked.setChecked(false);
							}

						} else

						{
							product.isCheckBox = false;

							fragment.nm_isChecked.setChecked(false);

						}

						notifyDataSetChanged();

					}

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						handleCheck(product);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});

			} else

			{

				// Outside edit mode, zero-stock and invalid products are unchecked and disabled.
				// The others take their checked state from the server's buyStatus.
				if (stockNum == 0 || position.shopPostion == 3) {
					productCheckBox.setChecked(false);
					productCheckBox.setEnabled(false);

				} else

				{
					if (stockNum < selectNum) {

						productTip.setText("库存不足");
					}

					productCheckBox.setEnabled(true);

					// buyStatus "1" checks the box and "0" unchecks it. Any other value leaves the
					// checked state as it was.
					if ("1".equals(product.buyStatus)) {

						productCheckBox.setChecked(true);

					} else if ("0".equals(product.buyStatus)) {
						productCheckBox.setChecked(false);

					}

				}

				// A normal-mode click sends a per-product selection request with rowid, id and "1"
				// or "0". Local state is not changed here.
				productCheckBox.setOnClickListener(new View.OnClickListener() {

					public void handleCheck(ShopcargroupBean.CarProductlistBean product) {

						if (productCheckBox.isChecked()) {

							fragment.sendSlectedStatusRequest(product.rowid, product.id, "1", "");

							// setState receives the value of editMode at click time.
							if (editMode) {
								fragment.setState(true);
							} else

							{
								fragment.setState(false);
							}

						} else

						{
							// 立即改变他,让其不会再创发Check的监听
							shopcarCheckBox.setOnCheckedChangeListener(null);
							fragment.sendSlectedStatusRequest(product.rowid, product.id, "0", "");
							if (editMode) {
								fragment.setState(true);
							} else

							{

								fragment.setState(false);
							}

							// Unchecking any product also unchecks the zone header while its
							// change listener is detached, so no zone-wide request is sent.
							shopcarCheckBox.setChecked(false);
						}

					}

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						handleCheck(product);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			}

			// Gifts are bound on every row, but the gift area stays visible only on a group's last
			// product.
			bindGifts(position, group);

			ShopcargroupBean.CarProductlistBean.CommodityMarkBean commodityMark = product.commodityMark;
			// Only the first commodity mark is shown, and only when it has a picture. Its text is
			// trimmed, and a null text shows as empty.
			if (commodityMark != null) {

				List<ShopcargroupBean.CarProductlistBean.CommodityMarkBean.MarksBean> marks = commodityMark.marks;

				if (marks != null && marks.size() > 0) {

					if (!TextUtils.isEmpty(product.commodityMark.marks.get(0).commodityMarkPic)) {
						bottomActiveLayout.setVisibility(View.VISIBLE);
						String text = product.commodityMark.marks.get(0).annMarkText == null ? "" : product.commodityMark.marks.get(0).annMarkText.trim();
						bottomActiveText.setText(text);

						ImageUtils.loadImage(activity, product.commodityMark.marks.get(0).commodityMarkPic, bottomActiveBg);

					} else

					{
						bottomActiveLayout.setVisibility(View.GONE);
					}
				}

				else {
					bottomActiveLayout.setVisibility(View.GONE);

				}

			} else

			{
				bottomActiveLayout.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Sums the quantities, not the number of entries, of zero-stock products across every group of
	 * one zone. For example, two such products with quantities 2 and 1 give 3. A null or empty
	 * group list gives 0.
	 */
	public int countSoldOut(int fatherindex) {

		int soldOutCount = 0;

		List<ShopcargroupBean> shopcargroupList = shoppingCart.shoppingcart.getShopcargroupList(fatherindex);

		if (shopcargroupList != null && shopcargroupList.size() > 0) {

			for (int i = 0; i < shopcargroupList.size(); i++) {

				List<ShopcargroupBean.CarProductlistBean> car_productlist = shopcargroupList.get(i).car_productlist;

				for (int j = 0; j < car_productlist.size(); j++) {

					// 累计无库存商品的数量
					if (car_productlist.get(j).stockNum == 0) {

						soldOutCount = soldOutCount + car_productlist.get(j).number;

					}

				}
			}

		}
		return soldOutCount;

	}

	/**
	 * Sums the quantities of selected products (buyStatus "1") whose cart quantity exceeds their
	 * stock, across every group of one zone.
	 */
	public int countOverStock(int fatherindex) {

		int overStockCount = 0;

		List<ShopcargroupBean> shopcargroupList = shoppingCart.shoppingcart.getShopcargroupList(fatherindex);

		if (shopcargroupList != null && shopcargroupList.size() > 0) {

			for (int i = 0; i < shopcargroupList.size(); i++) {

				List<ShopcargroupBean.CarProductlistBean> car_productlist = shopcargroupList.get(i).car_productlist;

				for (int j = 0; j < car_productlist.size(); j++) {
					// 当前产品的购物车数量
					int nowCount = car_productlist.get(j).number;
					// 当前产品的库存数量
					int productCount = car_productlist.get(j).stockNum;

					if (!"0".equals(car_productlist.get(j).stockNum)) {

						// For example, quantity 5 against stock 3 with buyStatus "1" adds 5.
						// Quantity 3 against stock 3 adds nothing.
						if (nowCount > productCount)
						{
							// 只有被选中了，才会记数
							if ("1".equals(car_productlist.get(j).buyStatus)) {

								overStockCount = overStockCount + car_productlist.get(j).number;

							}

						}
					}

				}
			}

		}

		return overStockCount;

	}

	/**
	 * 获取购物车参数字符串
	 * @return
	 */
	public String getCartParamString() {

		// Builds one "|rowid:id:number" entry per product in zones 0 to 2, whether selected or
		// not. It returns null when the cart has no products.
		StringBuffer buffer = new StringBuffer();
		// 这里一定要为小于三哦
		for (int i = 0; i < 3; i++)
		{

			// Indexes 0 to 2 are the three purchasable zones. Index 3 is the invalid zone, so its
			// products are left out of the string.
			List<ShopcargroupBean> shopcargroupList = shoppingCart.shoppingcart.getShopcargroupList(i);

			for (int j = 0; j < shopcargroupList.size(); j++) {

				List<ShopcargroupBean.CarProductlistBean> car_productlist = shopcargroupList.get(j).car_productlist;

				for (int k = 0; k < car_productlist.size(); k++) {
					// For example, two products give "|r1:p1:2|r2:p2:1".
					buffer.append("|");
					buffer.append(car_productlist.get(k).rowid);
					buffer.append(":");
					buffer.append(car_productlist.get(k).id);
					buffer.append(":");
					buffer.append(car_productlist.get(k).number);
				}

			}
		}
		String newId = buffer.toString().trim();

		DebugLog.logInfo("ws", "newId========" + newId);

		if (newId.indexOf("|") == 0) {

			newId = newId.substring(1, newId.length());
			DebugLog.logInfo("ws", "截取了" + newId);
		}

		// The empty check runs after the leading separator is stripped, so a cart with no products
		// returns null instead of an empty string.
		if("".equals(newId)){
			return null;
		}
		return buffer.toString().trim();
	}



	/**
	 * 获取购物车Sku参数字符串
	 *
	 * @return
	 */
	public String getCheckedSkus() {

		// Joins the commodityNo of every product whose local isCheckBox flag is set, across zones
		// 0 to 2, with "|". It returns null when none are checked.
		StringBuffer buffer = new StringBuffer();
		// 这里一定要为小于三哦
		for (int i = 0; i < 3; i++) {

			List<ShopcargroupBean> shopcargroupList = shoppingCart.shoppingcart.getShopcargroupList(i);

			for (int j = 0; j < shopcargroupList.size(); j++) {

				List<ShopcargroupBean.CarProductlistBean> car_productlist = shopcargroupList.get(j).car_productlist;

				for (int k = 0; k < car_productlist.size(); k++) {
					ShopcargroupBean.CarProductlistBean carProductlistBean = car_productlist.get(k);
					if (carProductlistBean.isCheckBox) {

						buffer.append("|");
						buffer.append(car_productlist.get(k).commodityNo);
					}

				}

			}
		}
		String newId = buffer.toString().trim();

		DebugLog.logInfo("ws", "newId========" + newId);
		// The leading separator is dropped, so products A and B give "A|B".
		if (newId.indexOf("|") == 0) {

			newId = newId.substring(1, newId.length());
			DebugLog.logLongErrorAlt("newSku==" + newId);
		}
		if("".equals(newId)){
			return null;
		}
		return newId;
	}

	/**
	 * Replaces the cart and recomputes the row count. Outside edit mode it recomputes the check
	 * flags; in edit mode it only clears the master box. It does not notify the list itself.
	 */
	public void refreshData(ShoppingCart shoppingCart) {

		this.shoppingCart = shoppingCart;
		itemCount = shoppingCart.shoppingcart.getShopNum();
		if (!editMode) {
			updateCheckState(this.shoppingCart.shoppingcart, fragment);
		} else
		{
			fragment.nm_isChecked.setChecked(false);
		}

	}

	/**
	 * Read on every bind and click, so changing it affects rows at their next bind and listeners
	 * at their next click.
	 */
	public boolean editMode = false;

	public boolean selectAllFlag;

	private String currentShopType;

}
