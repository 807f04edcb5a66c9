/*
 * Feeds an expandable shopping-cart list in which the groups are store sections
 * (ShopCarParser.ShopCarGroup) and the children are CarProductlist items. getChildView builds
 * every product row: prices, activity badges, sold-out and off-shelf markers, and the member-price
 * option. It also wires listeners that change the item in memory while in edit mode, or forward
 * selection, delete and member changes to the hosting activity. The type field picks that
 * activity: "1" means HkShopCarActivtiy, and "0" (and, for deletes and member changes, any other
 * value) means ANewShopCarActivity. A member-price toggle rebuilds a pipe-separated sku string
 * from the whole list through getAllProductSku and sends it as an update. setEditState flips the
 * edit flag and redraws every row, and the two selection getters recount their flags from the list
 * on each call.
 */
package com.zentavio.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.ANewShopCarActivity;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CNewProductDetail;
import com.zentavio.activity.HkShopCarActivtiy;
import com.zentavio.bean.CarProductlist;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.DataRequestTask;
import com.zentavio.net.HttpConnector;
import com.zentavio.parse.ShopCarParser;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.BanInputZeroTextVeiw;
import com.zentavio.view.ExPrductListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：购物车商品列表Adapter
 */
public class NewShopCarProAdapter extends BaseExpandableListAdapter {

	Long over;
	Long run;
	String suborderid;
	View view1;
	View view2;

	/**
	 * When true, checking a row only writes isChecked into the list item and edit controls are
	 * drawn. When false, each check change sends a request through the host activity.
	 */
	public boolean isEditState = false;
	public boolean isDelState = false;
	private BaseActivity context = null;
	/**
	 * Each request builds a new DataRequestTask, so this holds only the most recently started one.
	 */
	protected DataRequestTask mRequestTask = null;
	/**
	 * One holder field is shared by every getChildView and getGroupView call and is reassigned
	 * each time. Listeners that need row views take their own references when they are created.
	 */
	ViewHolder holder = null;
	/**
	 * initEditState writes into this array, so it must already be assigned with a length of at
	 * least the size passed there. Nothing in this class allocates it.
	 */
	public boolean[] editState;// 商品的编辑状态
	int i = 0;
	//会员专享
	private String acceptStatus = "";
	/**
	 * Set only while drawing a row whose activityType is "8". Being fields, this value and savings
	 * carry over to the member text of rows drawn later.
	 */
	private String memberCommodityIntegral = "";
	String savings = "0";
	//type
	private String type;
	
	//商品规格
	String productSize = "";
	String productId = "";
	String productRowId = "";
	int num = 0;
	//所有的组是否选中，默认 true
	private boolean isAllselected = true;
	/**
	 * Written by updateSelectedFlags and by getChildView, and read through getIsCanGoTOSubmit.
	 */
	private boolean isCanGotoSunmit = false;
	
	/**商店分组列表*/
	private List<ShopCarParser.ShopCarGroup> shopCarGroups;
	
	private ExPrductListView listView;

	/**
	 * The context is later cast to ANewShopCarActivity or HkShopCarActivtiy according to type, so
	 * it must be an instance of the matching activity.
	 */
	public NewShopCarProAdapter(List<ShopCarParser.ShopCarGroup> shopCarGroups, BaseActivity context, ExPrductListView lv, String type) {
		super();
		this.context = context;
		this.shopCarGroups = shopCarGroups;
		this.listView = lv;
		this.type = type;
	}

	/**
	 * Only swaps the list reference. The caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setList(List<ShopCarParser.ShopCarGroup> list) {
		this.shopCarGroups = list;
	}
	
	/**
	 * Adds up the item counts of all groups, so an empty group list gives 0.
	 */
	public int getSize(){
		int size = 0;
		for (int i = 0; i < shopCarGroups.size(); i++) {
			List<CarProductlist> carProductlist = shopCarGroups.get(i).getCarProductlist();
			size += carProductlist.size();
		}
		return size;
	}
	
	/**
	 * Recounts before returning, so any value getChildView left behind while drawing is
	 * overwritten by the full-list result.
	 */
	public boolean getIsAllselected() {
		updateSelectedFlags();
		return isAllselected;
	}
	
	public boolean getIsCanGoTOSubmit() {
		updateSelectedFlags();
		return isCanGotoSunmit;
	}

	/**
	 * Rows with state "6" or "2", and rows with state "3" and stockNum "0", are skipped because
	 * they cannot be selected outside edit mode. Of the rest, all stays true only if every row has
	 * isChecked "1", and any becomes true if at least one has. Example: one checked row, one
	 * unchecked row and one "6" row give all=false and any=true. With no selectable rows the
	 * result is all=true and any=false.
	 */
	private void updateSelectedFlags() {
		boolean all = true;
		boolean any = false;
		for (ShopCarParser.ShopCarGroup group : shopCarGroups) {
			for (CarProductlist p : group.getCarProductlist()) {
				if ("6".equals(p.state) || "2".equals(p.state)
						|| ("3".equals(p.state) && "0".equals(p.stockNum))) {
					continue;
				}
				if ("1".equals(p.isChecked)) {
					any = true;
				} else {
					all = false;
				}
			}
		}
		isAllselected = all;
		isCanGotoSunmit = any;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return shopCarGroups.get(groupPosition).getCarProductlist()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return childPosition;
	}

	/**
	 * Builds the full product row for one item. It reads the current list item, fills the text and
	 * images, sets the selection and member checkboxes before attaching their listeners, and then
	 * chooses which quantity and delete controls are shown from isEditState, the item's type and
	 * acceptStatus.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new layout is inflated on every call and convertView is ignored, so a recycled row
		// never carries over checkbox state or listeners.
		holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_listview_item,
				parent, false);
		//会员标签 start
		holder.memberTag = (LinearLayout) convertView.findViewById(R.id.memberTag);
		holder.cb_member = (CheckBox) convertView.findViewById(R.id.cb_member);
		//end
		holder.selectedStatus = (CheckBox) convertView
				.findViewById(R.id.isCheckedStatus);
		holder.selectedStatusShouqing = (CheckBox) convertView
				.findViewById(R.id.isCheckedStatus_shouqing);
		holder.deleteText = (TextView) convertView
				.findViewById(R.id.delete_text);
		holder.productfrom = (TextView)convertView.findViewById(R.id.productfrom);
		holder.putShop = (TextView)convertView.findViewById(R.id.put_shop);
		holder.tvBuyCount = (TextView) convertView
				.findViewById(R.id.product_count_text);
		holder.etBuyCount = (BanInputZeroTextVeiw) convertView
				.findViewById(R.id.product_count_edit);
		holder.imgView = (ImageView) convertView
				.findViewById(R.id.product_thumbnail);
		holder.tvProductName = (TextView) convertView
				.findViewById(R.id.product_name);
		holder.tvProductSize = (TextView) convertView
				.findViewById(R.id.text_shop_size_value);
		holder.tvProductColor = (TextView) convertView.findViewById(R.id.text_shop_color_value);
		holder.tvPrice1Name = (TextView) convertView
				.findViewById(R.id.text_shopcar_item_price1_name);
		holder.tvPrice1Value = (TextView) convertView
				.findViewById(R.id.text_shopcar_item_price1_value);
		holder.tvPrice2Name = (TextView) convertView
				.findViewById(R.id.text_shopcar_item_price2_name);
		holder.tvPrice2Value = (TextView) convertView
				.findViewById(R.id.text_shopcar_item_price2_value);
		holder.taxRate = (TextView) convertView.findViewById(R.id.taxRate);
		holder.imgType = (ImageView) convertView.findViewById(R.id.img_product_type);
		holder.selectType = (ImageView)convertView.findViewById(R.id.img_product_select_type);
		holder.imggift = (ImageView)convertView.findViewById(R.id.img_product_gift);
		holder.price1Liner = (LinearLayout) convertView.findViewById(R.id.zentavio_price_layout);
		holder.price2Liner = (LinearLayout) convertView.findViewById(R.id.zentavio_price2_layout);
		holder.merchantText = (TextView) convertView.findViewById(R.id.lin_shopcar_merchant);
		holder.lin_shopcar_from = (LinearLayout) convertView.findViewById(R.id.lin_shopcar_from);
		holder.lin_shopcar_from.setVisibility(View.GONE);
		holder.tvBuyCount.setTag("" + groupPosition + childPosition);
		holder.item_layout1 = (RelativeLayout) convertView.findViewById(R.id.item_layout1);
		
		holder.product_thumbnail_layout = (RelativeLayout) convertView.findViewById(R.id.product_thumbnail_layout);
		// MyClickListener switches on the clicked view's id, so one class serves both the
		// thumbnail and the favorite button.
		holder.product_thumbnail_layout.setOnClickListener(new MyClickListener(groupPosition,childPosition));
		holder.minus = (ImageView) convertView.findViewById(R.id.minus);
		holder.plus = (ImageView) convertView.findViewById(R.id.plus);
		// Minus and plus share CountListener, which decides between decrement and increment from
		// the clicked view's id.
		holder.minus.setOnClickListener(new CountListener(groupPosition, childPosition,holder.tvBuyCount,holder.plus,holder.minus));
		holder.plus.setOnClickListener(new CountListener(groupPosition, childPosition,holder.tvBuyCount,holder.plus,holder.minus));
		holder.tishi = (TextView) convertView.findViewById(R.id.protion);
		holder.right_img = (ImageView) convertView.findViewById(R.id.right_img);
		
		//当前商品
		CarProductlist carProductlist = shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition);
		
		// The acceptStatus field is overwritten for each row drawn, and the member listener and
		// the edit-mode checks below read it. trim requires a non-null value.
		acceptStatus = carProductlist.acceptStatus.trim();
		holder.productfrom.setText(carProductlist.getMerchant());
		// Outside edit mode the count shows with an "x" prefix. Edit mode later replaces it with
		// the bare number, because CountListener parses this text as an integer.
		holder.tvBuyCount.setText("x"+carProductlist.getNumber());
		holder.tvProductName.setText(carProductlist.getName());
        if(carProductlist.getSize().toString() == null && "".equals(carProductlist.getSize().toString())){
            holder.tvProductSize.setText(carProductlist.getSize());
        }else{
        	// Keeps only the part after the last comma, for example "Red,42" gives "42".
        	productSize = getProductSize(carProductlist.getSize().toString().trim());
        	holder.tvProductSize.setText(productSize);
        }
		holder.tvProductColor.setText(carProductlist.getColor());
		holder.merchantText.setText(carProductlist.getMerchant());
		// setViewContent leaves the layout's text in place when the value is null or empty.
		setViewContent(holder.tvPrice1Name, carProductlist.price1.name);
		// The currency sign is added before the check, so the value view is always set, even when
		// the price value is empty.
		setViewContent(holder.tvPrice1Value, "￥" + carProductlist.price1.value);
		setViewContent(holder.tvPrice2Name, carProductlist.price2.name);
		setViewContent(holder.tvPrice2Value, "￥" + carProductlist.price2.value);
		//设置商品税率
		if(!TextUtils.isEmpty(carProductlist.taxRate)){
    		setViewContent(holder.taxRate, "" + carProductlist.taxRate);
    		holder.taxRate.setVisibility(View.VISIBLE);
    	}else{
    		holder.taxRate.setVisibility(View.GONE);
    	}
		holder.putShop.setOnClickListener(new MyClickListener(groupPosition, childPosition));
		if(carProductlist.isfavorite){
			holder.putShop.setBackgroundResource(R.drawable.productdetail_icon_selected);
		}else{
			holder.putShop.setBackgroundResource(R.drawable.productdetail_icon_normal);
		}
		
		//会员商品类型是8
		if("8".equals(carProductlist.activityType)){
			// Prices may carry decimals. For example "199.00" and "149.50" give savings of 49.5.
			savings = new BigDecimal(carProductlist.price1.value.trim()).subtract(new BigDecimal(carProductlist.price3.value.trim())).stripTrailingZeros().toPlainString();
			// The BigDecimal line above throws NumberFormatException if either price value is not
			// a plain number.
			memberCommodityIntegral = carProductlist.memberCommodityIntegral.toString().trim();
        }
		
		//0:不能使用 1：能使用，选中 2：能使用，未选中
		if("2".equals(acceptStatus)){
			//会员商品可用
			holder.memberTag.setVisibility(View.VISIBLE);
			// Status "2" means the member price can be used but is not chosen. The checkbox state
			// is not set here, so it keeps the layout default.
			holder.cb_member.setText("会员专享(使用"+memberCommodityIntegral+"积分)");
		}else if("1".equals(acceptStatus)){
			//会员商品可用
			holder.memberTag.setVisibility(View.VISIBLE);
			// setChecked runs before the member listener is attached further down, so drawing a
			// row with status "1" sends no update.
			holder.cb_member.setText("会员专享(使用"+memberCommodityIntegral+"积分,省"+savings+"元)");
			holder.cb_member.setChecked(true);
		}else if("0".equals(acceptStatus)){
			holder.memberTag.setVisibility(View.VISIBLE);
			holder.cb_member.setText("积分不够,无法享受会员价");
			// Status "0" shows a disabled box. For any other status the tag keeps its layout
			// visibility.
			holder.cb_member.setEnabled(false);
		}
		
		// 是否可选 下架、售罄状态,商品是否被选中
		if ("6".equals(carProductlist.state)||"2".equals(carProductlist.state)) { // 6:售罄 2：商品下架
			// Sold-out and off-shelf rows get a disabled checkbox and a state marker. Their
			// checked state is not set in this branch.
			holder.selectedStatus.setEnabled(false);
			holder.selectType.setVisibility(View.VISIBLE);
			if ("6".equals(carProductlist.state)) {
				holder.selectType.setImageResource(R.drawable.shouqing);
			} else {
				holder.selectType.setImageResource(R.drawable.xiajia);
			}
		} else if("3".equals(carProductlist.state) && "0".equals(carProductlist.stockNum)){//3:商品订货;stockNum:库存为0
			// A zero-stock order item shows the marker view, but no image is set here, so it keeps
			// the layout's default image.
			holder.selectedStatus.setEnabled(false);
			holder.selectType.setVisibility(View.VISIBLE);
		} else{
			holder.selectType.setVisibility(View.GONE);
			if ("1".equals(carProductlist.isChecked)) {
				// This is set before the listener below is attached, so drawing the row sends no
				// selection request. The getters recount both flags from the whole list.
				holder.selectedStatus.setChecked(true);
				isCanGotoSunmit = true;
			} else {
				holder.selectedStatus.setChecked(false);
				isAllselected = false;
			}
		}

		// Handles selection only for type "0" (ANewShopCarActivity) and type "1"
		// (HkShopCarActivtiy); any other type does nothing. In edit mode it only updates
		// isChecked. Otherwise it sends rowid, id and "1" or "0" to the activity. In that branch
		// isEditState is false, so getEditState() gives false and setState receives false.
		holder.selectedStatus
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						//普通商品
						if("0".equals(NewShopCarProAdapter.this.type)){
							if (isChecked) {
								if(isEditState){
									// The item changes in memory only. No redraw or request
									// happens, and the activity reads the state later.
									shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).isChecked = "1";
								}else{
									//发送更新是否被选中的网络请求
									((ANewShopCarActivity)context).sendSlectedStatusRequest(shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).rowid,
											shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).id,
											"1","");
									if(getEditState()){
										((ANewShopCarActivity)context).setState(true);
									}else{
										((ANewShopCarActivity)context).setState(false);
									}
								}
							} else {
								if(isEditState){
									shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).isChecked = "0";
								}else{
									((ANewShopCarActivity)context).sendSlectedStatusRequest(shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).rowid,
											shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).id,
											"0","");
									if(getEditState()){
										((ANewShopCarActivity)context).setState(true);
									}else{
										((ANewShopCarActivity)context).setState(false);
									}
								}
							}
						}else if("1".equals(NewShopCarProAdapter.this.type)){
							if (isChecked) {
								if(isEditState){
									shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).isChecked = "1";
								}else{
									//发送更新是否被选中的网络请求
									((HkShopCarActivtiy)context).sendSlectedStatusRequest(shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).rowid,
											shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).id,
											"1","");
									if(getEditState()){
										((HkShopCarActivtiy)context).setState(true);
									}else{
										((HkShopCarActivtiy)context).setState(false);
									}
								}
							} else {
								if(isEditState){
									shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).isChecked = "0";
								}else{
									((HkShopCarActivtiy)context).sendSlectedStatusRequest(shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).rowid,
											shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).id,
											"0","");
									if(getEditState()){
										((HkShopCarActivtiy)context).setState(true);
									}else{
										((HkShopCarActivtiy)context).setState(false);
									}
								}
							}
						}

					}
				});
		
		// 设置会员专享点
		holder.cb_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					// The member checkbox maps checked to acceptStatus "1" and unchecked to "2".
					// It then rewrites this row's entry in the full sku string and sends the
					// result as an update with operator "U". Example: rowid "345", id "18668142",
					// checked gives the entry "345:18668142:1:0:1".
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						
						if(isChecked){
							acceptStatus = "1";
						}else{
							acceptStatus = "2";
						}
						
						productRowId = shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).rowid;
						productId = shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).id;
						
						DebugLog.debugInfo("productId=="+productId+",acceptStatus=="+acceptStatus);
						String sku = productRowId + ":" + productId
								+ ":1:0:" + acceptStatus;
						
						DebugLog.debugInfo("变化的 sku="+sku+",position="+childPosition);
						// Built from the list as it is now. This listener never writes the new
						// acceptStatus into the list item, so the entry for this row still carries
						// its old status.
						String allSku = getAllProductSku();
						String newSku = "";
						// If productId does not appear anywhere in the string, newSku stays "" and
						// the update request is sent with an empty rowId.
						if (allSku.contains(productId)) {
							String[] arraySku = allSku.split("\\|");
							String separator = ":";
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < arraySku.length; i++) {
								// Matching is by substring, so an entry qualifies if productId
								// appears anywhere in it. The exact rowId comparison below then
								// picks the one row. An entry that contains productId but has
								// another rowId is kept as it is.
								if (arraySku[i].contains(productId)) {
									//比较rowId
									String tmpId = arraySku[i].split(":")[0];
									DebugLog.debugInfo("tmpId=="+tmpId);
									if(productRowId.equals(tmpId)){
										//当前是不是会员商品
										String type = arraySku[i].split(":")[4].trim();
										// An entry whose fifth field is "99" is not a member item
										// and is dropped from the rebuilt string.
										if("99".equals(type)){
											sb.append("");
											DebugLog.debugInfo("不是会员商品"+sb.toString());
										}else{
											// With a count above one, the old entry is kept with
											// its count reduced by one, and the new one-unit entry
											// follows. Example: "345:18668142:3:0:2" checked
											// becomes "345:18668142:2:0:2|345:18668142:1:0:1".
											int num = Integer.parseInt(arraySku[i].split(":")[2].trim());
											if(num > 1){
												num--;
												DebugLog.debugInfo("num=="+num);
												sb.append("|");
												sb.append(tmpId);
												sb.append(separator);
												sb.append(arraySku[i].split(":")[1].toString());
												sb.append(separator);
												sb.append(num);
												sb.append(separator);
												sb.append(arraySku[i].split(":")[3].toString());
												sb.append(separator);
												sb.append(arraySku[i].split(":")[4].toString());
												String tempNewSku = sb.toString();
												DebugLog.debugInfo("会员商品"+tempNewSku);
												sb.append("|");
												sb.append(sku);
											}else{
												// With a count of one or less, the entry is replaced
												// outright by the new sku.
												sb.append("|");
												sb.append(sku);
											}
										}
									} else {
										sb.append("|");
										sb.append(arraySku[i]);
									}
								} 
								else {
									sb.append("|");
									sb.append(arraySku[i]);
									DebugLog.debugInfo("sb.toString()=="+sb.toString());
								}
								// Each entry is appended with a leading "|", so the first one is
								// stripped here. For example "|a|b" becomes "a|b".
								newSku = sb.toString();
								if(newSku.indexOf("|")==0){
									newSku = newSku.substring(1, newSku.length());
									DebugLog.debugInfo("newSku=="+newSku);
								}
							}

						}
						sendUpdateRequest(newSku,"U");
						// The state update goes to HkShopCarActivtiy for type "1" and to
						// ANewShopCarActivity for every other type.
						if("1".equals(NewShopCarProAdapter.this.type)){
							((HkShopCarActivtiy)context).setState(getEditState());
						}else if(getEditState()){
							((ANewShopCarActivity)context).setState(true);
						}else{
							((ANewShopCarActivity)context).setState(false);
						}
					}
				});

		// Maps activityType codes to badge drawables. "0" and unknown codes hide the badge.
		if ("0".equals(carProductlist.activityType)) {
			// 普通
			holder.imgType.setVisibility(View.GONE);
		} else if ("14".equals(carProductlist.activityType)) {
			// 买赠
			holder.imgType.setImageResource(R.drawable.new_type_small_maizeng);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("11".equals(carProductlist.activityType)) {
			// 组合
			holder.imgType.setImageResource(R.drawable.new_type_small_zuhe);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("1".equals(carProductlist.activityType)) {
			// 满减
			holder.imgType
					.setImageResource(R.drawable.new_type_small_manjian);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("15".equals(carProductlist.activityType)) {
			// 满赠
			holder.imgType
					.setImageResource(R.drawable.new_type_small_manzeng);
			holder.imgType.setVisibility(View.VISIBLE);
		}  else if ("9".equals(carProductlist.activityType)) {
			// 立减
			holder.imgType
					.setImageResource(R.drawable.new_type_small_lijian);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("13".equals(carProductlist.activityType)) {
			// 满折
			holder.imgType.setImageResource(R.drawable.new_type_small_manzhe);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("2".equals(carProductlist.activityType)) {
			// 限购
			holder.imgType.setImageResource(R.drawable.new_type_small_xianshi);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("16".equals(carProductlist.activityType)) {
			// 会员
			holder.imgType.setImageResource(R.drawable.new_type_small_huiyuan);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("10".equals(carProductlist.activityType)) {
			// 多折
			holder.imgType.setImageResource(R.drawable.new_type_small_duozhe);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("8".equals(carProductlist.activityType)) {
			// 换购
			holder.imgType.setImageResource(R.drawable.new_type_small_huangou);
			holder.imgType.setVisibility(View.VISIBLE);
		}  else if ("18".equals(carProductlist.activityType)) {
			//预约
			holder.imgType.setImageResource(R.drawable.product_item_yuyue);
			holder.imgType.setVisibility(View.VISIBLE);
		} else {
			holder.imgType.setVisibility(View.GONE);
		}
		// Loads the picture through the activity with loading and error placeholders.
		context.inflateImage(carProductlist.pic, holder.imgView,
				R.drawable.image_loading_product, R.drawable.image_error_product);

		//商品编辑
		if (isEditState) {
			// In edit mode the right arrow is hidden to make room for the edit controls.
			holder.right_img.setVisibility(View.GONE);
			
			//可操作状态
			if ("6".equals(carProductlist.state) || "2".equals(carProductlist.state)) {
				// Re-enabling the box lets sold-out and off-shelf rows be checked in edit mode,
				// where the listener only updates isChecked. The listener is already attached, so
				// setChecked below fires it, and it rewrites the same isChecked value.
				holder.selectedStatus.setEnabled(true);
				holder.selectType.setVisibility(View.VISIBLE);
				if ("6".equals(carProductlist.state)) {
					holder.selectType.setImageResource(R.drawable.shouqing);
				} else {
					holder.selectType.setImageResource(R.drawable.xiajia);
				}
				// 是否被选中的
				if ("1".equals(carProductlist.isChecked)) { // 1：是
					holder.selectedStatus.setChecked(true);
				} else {
					holder.selectedStatus.setChecked(false);
				}
			} 
			//可操作状态
			if ("3".equals(carProductlist.state) && "0".equals(carProductlist.stockNum)) {//3:商品订货;stockNum:库存为0
				// 可选
				holder.selectedStatus.setEnabled(true);
				holder.selectType.setVisibility(View.VISIBLE);
				// 是否被选中的
				if ("1".equals(carProductlist.isChecked)) { // 1：是
					holder.selectedStatus.setChecked(true);
				} else {
					holder.selectedStatus.setChecked(false);
				}
			} 
			
			//删除
			if (!carProductlist.type.equals("1")) {
				// Rows of type "1" get no delete handler. Others delete by "rowid:id", which
				// delProduct routes to the activity chosen by type.
				holder.deleteText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isDelState = true;
						String separator = ":";
						StringBuffer rowidid = new StringBuffer();
						rowidid.append(shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).rowid);
						rowidid.append(separator);
						rowidid.append(shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).id);
						String rowidStr = rowidid.toString().trim();
						delProduct(rowidStr);
					}
				});
				
				// Rows with any member status hide the quantity controls here. The blocks that
				// follow re-decide this.
				if("2".equals(acceptStatus) || "1".equals(acceptStatus) || "0".equals(acceptStatus)){
					holder.minus.setVisibility(View.GONE);
					holder.plus.setVisibility(View.GONE);
					holder.tvBuyCount.setBackgroundDrawable(null);
					
				}else{
					holder.minus.setVisibility(View.VISIBLE);
					holder.plus.setVisibility(View.VISIBLE);
					holder.tvBuyCount.setBackgroundResource(R.drawable.shopcar_num_edit_bg);
					holder.tvBuyCount.setText(carProductlist.getNumber());
					// A count of 1 greys the minus button and 9 greys the plus button, matching
					// CountListener's range of 1 to 9. Rows are freshly inflated, so the normal
					// backgrounds never need restoring.
					if(carProductlist.getNumber().equals("1")){
						holder.minus.setBackgroundResource(R.drawable.shopcar_minus_hui);
					}
					
					if(carProductlist.getNumber().equals("9")){
						holder.plus.setBackgroundResource(R.drawable.shopcar_plus_hui);
					}
				}
				
				if("3".equals(carProductlist.type)){
					//赠品
					holder.minus.setVisibility(View.GONE);
					holder.plus.setVisibility(View.GONE);
					
				}else{
					
					holder.minus.setVisibility(View.VISIBLE);
					holder.plus.setVisibility(View.VISIBLE);
					holder.tvBuyCount.setBackgroundResource(R.drawable.shopcar_num_edit_bg);
					holder.tvBuyCount.setText(carProductlist.getNumber());
					if(carProductlist.getNumber().equals("1")){
						holder.minus.setBackgroundResource(R.drawable.shopcar_minus_hui);
					}
					
					if(carProductlist.getNumber().equals("9")){
						holder.plus.setBackgroundResource(R.drawable.shopcar_plus_hui);
					}
				}
				// Whatever the two blocks above chose, the controls are made visible again here,
				// and the check below gives the final result.
				holder.minus.setVisibility(View.VISIBLE);
				holder.plus.setVisibility(View.VISIBLE);
				holder.tvBuyCount.setBackgroundResource(R.drawable.shopcar_num_edit_bg);
				holder.tvBuyCount.setText(carProductlist.getNumber());
				if(carProductlist.getNumber().equals("1")){
					holder.minus.setBackgroundResource(R.drawable.shopcar_minus_hui);
				}
				
				if(carProductlist.getNumber().equals("9")){
					holder.plus.setBackgroundResource(R.drawable.shopcar_plus_hui);
				}
				// Final rule: gift rows (type "3") and rows with member status "0", "1" or "2"
				// show no quantity controls and show the count with an "x" prefix. All other rows
				// keep the editable plain number.
				if("3".equals(carProductlist.type) || "2".equals(acceptStatus) || "1".equals(acceptStatus) || "0".equals(acceptStatus)){
					holder.minus.setVisibility(View.GONE);
					holder.plus.setVisibility(View.GONE);
					holder.tvBuyCount.setBackgroundDrawable(null);
					holder.tvBuyCount.setText("x"+carProductlist.getNumber());
				}
			}else{
				// Rows of type "1" never get quantity controls, even in edit mode.
				holder.minus.setVisibility(View.GONE);
				holder.plus.setVisibility(View.GONE);
				holder.tvBuyCount.setBackgroundDrawable(null);
			}
		} else {
			// 非编辑状态
			holder.minus.setVisibility(View.GONE);
			holder.plus.setVisibility(View.GONE);
			holder.tvBuyCount.setBackgroundDrawable(null);
			holder.right_img.setVisibility(View.VISIBLE);
		}
		
		// 商品是否有提示
		if(carProductlist.prompt !=null && !"".equals(carProductlist.prompt))
		{
			// The prompt line appears only when the item has a non-empty prompt.
			holder.tishi.setVisibility(View.VISIBLE);
			holder.tishi.setText(carProductlist.prompt);
		}else{
			
			holder.tishi.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Returns the text after the last comma. With no comma, lastIndexOf gives -1, so the whole
	 * string is returned.
	 */
	private String getProductSize(String size) {
		String color= "";
		color = size.substring(size.lastIndexOf(",")+1);
		return color;
	}

	//记住选中的产品状态
	private void saveProduct(String newSku) {
		// Stores the sku string under "sku" in the private "SHOPCAR" preferences. commit writes
		// synchronously.
		SharedPreferences sp = context.getSharedPreferences("SHOPCAR",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();// 获取编辑器
		editor.putString("sku", newSku);//存入sku参数
		editor.commit();// 提交修改
	}

	// 活动商品删除
	public void delProduct(String id, final Object parent, String acceptStatus) {
		((ANewShopCarActivity) context).delProduct(id, acceptStatus);
	}
	
	/**
	 * Routes a delete of "rowid:id" to HkShopCarActivtiy for type "1", and to ANewShopCarActivity
	 * for any other type.
	 */
	public void delProduct(String id){
		if ("1".equals(type)) {
			((HkShopCarActivtiy) context).delProduct(id);
		} else {
			((ANewShopCarActivity) context).delProduct(id);
		}
	}

	// 设置当前的TextView内容
	private void setViewContent(TextView view, String text) {
		// Null or empty text leaves the view unchanged, so any layout default stays visible.
		if ((view != null) && (text != null) && (!"".equals(text))) {
			view.setText(text);
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return shopCarGroups.get(groupPosition).getCarProductlist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return shopCarGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return shopCarGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Group headers, unlike child rows, reuse convertView through the holder stored as its tag. A
	 * header with a non-empty sub-amount uses the small subtitle, and otherwise the big one.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_producttitle,
					parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.save_money = (TextView)convertView.findViewById(R.id.save_money);
			holder.subtitle_big = (TextView)convertView.findViewById(R.id.subtitle_big);
			holder.total_price = (TextView)convertView.findViewById(R.id.total_price);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The header text is filled only when there is at least one group.
		if (shopCarGroups.size() > 0) {
			holder.title.setText(shopCarGroups.get(groupPosition).getTitle() + " : ");
			holder.save_money.setText(shopCarGroups.get(groupPosition).getGroup_subAmount());
			holder.total_price.setText(shopCarGroups.get(groupPosition).getGroup_totalAmount());
			//大单店小单店要区分显示
			if(shopCarGroups.get(groupPosition).getGroup_subAmount() != null && !"".equals(shopCarGroups.get(groupPosition).getGroup_subAmount())){
				holder.subtitle.setText(shopCarGroups.get(groupPosition).getSubtitle());
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle_big.setVisibility(View.GONE);
			}else{
				holder.subtitle_big.setText(shopCarGroups.get(groupPosition).getSubtitle());
				holder.subtitle_big.setVisibility(View.VISIBLE);
				holder.subtitle.setVisibility(View.GONE);
			}
		}
		
		
		// A group with an empty or null subtitle hides its whole header view, but its product rows
		// still show.
		if(shopCarGroups.get(groupPosition).getSubtitle() != null && !"".equals(shopCarGroups.get(groupPosition).getSubtitle())){
			convertView.setVisibility(View.VISIBLE);
		}else{
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * A single holder class holds the views for both header rows and product rows, and each kind
	 * fills only its own fields.
	 */
	class ViewHolder {// 自定义控件集合

		TextView count_name;
		TextView title;
		TextView subtitle;
		TextView save_money;
		TextView subtitle_big;
		TextView total_price;

		RelativeLayout product_thumbnail_layout = null;
		
		LinearLayout memberTag = null;
		CheckBox cb_member = null;
		//是否选中
		CheckBox selectedStatus = null;
		CheckBox selectedStatusShouqing = null;
		// 图片
		ImageView imgView = null;
		// 商品名称
		TextView tvProductName = null;
		// 数量
		TextView tvBuyCount = null;
		// 商品尺码
		TextView tvProductSize = null;
		// 商品颜色
		TextView tvProductColor = null;
		// 优购价
		TextView tvPrice1Name = null;
		// 优购价值
		TextView tvPrice1Value = null;

		// 市场价格
		TextView tvPrice2Name = null;
		// 市场价格值
		TextView tvPrice2Value = null;

		// 商品税率
		TextView taxRate = null;

		// 购买数量输入框
		BanInputZeroTextVeiw etBuyCount = null;

		// 删除的
		TextView deleteText = null;
		//收藏
		TextView putShop = null;

		//活动类型图标
		ImageView imgType = null;
		
		ImageView right_img = null;
		//售罄、下架标识
		ImageView selectType = null;
		ImageView imggift = null;

		RelativeLayout item_layout1 = null;
		// 减号
		ImageView minus;
		// 加号
		ImageView plus;

		// 商品来自那个商店
		TextView merchantText = null;
		// 来自那个商店的布局
		LinearLayout lin_shopcar_from = null;
		TextView lin_shopcar_merchant = null;

		//价格1布局
		LinearLayout price1Liner;
		//价格2布局
		LinearLayout price2Liner;
		
		TextView tishi;
		
		TextView productfrom;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change when items are added or removed.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable as list items, so taps reach the row's own checkbox, button and
		// thumbnail listeners.
		return false;
	}

	// 初始化所有商品的编辑状态 都不选中
	public void initEditState(int size) {
		// Resets the first size entries, so editState must have at least that many.
		for (int i = 0; i < size; i++) {
			this.editState[i] = false;
		}

	}

	/**
	 * Toggles edit mode and redraws through the overload below.
	 */
	public void setEditState() {
		setEditState(!isEditState);
	}

	/**
	 * notifyDataSetChanged rebuilds every row, so each row's controls follow the new mode at once.
	 */
	public void setEditState(boolean state) {
		this.isEditState = state;
		DebugLog.debugInfo("NormalProductAdapter.setEditState()"
				+ isEditState);
		notifyDataSetChanged();
	}

	public boolean getEditState() {
		return isEditState;
	}
	
	//组装商品字符串，格式：商品rowId:商品ID:数量:是否购买赠品:会员商品状态  例如：99:18668142:12:0:0|345:18668142:12:0:0  ...
	public String getAllProductSku(){
		StringBuffer sb = new StringBuffer();
		String separator = ":";
		int count = shopCarGroups.size();
		for (int i = 0; i < count; i++) {
			
			ArrayList<CarProductlist> tempProductList = shopCarGroups.get(i).getCarProductlist();
			for (int j = 0; j < tempProductList.size(); j++) {
				
				CarProductlist bean = tempProductList.get(j);
					if (!"1".equals(bean.getType())) {
						sb.append(bean.rowid);
						sb.append(separator);
						sb.append(bean.id);
						sb.append(separator);
						sb.append(bean.number);
						sb.append(separator);
						sb.append("0");
						if("8".equals(bean.getActivityType().trim())){//会员商品  0不能使用 1选中 2未选中
							DebugLog.debugInfo("bean.acceptStatus=="+bean.acceptStatus);
							sb.append(":").append(bean.acceptStatus.trim());
						}else{
							sb.append(":").append("99");
						}
						if (j != (tempProductList.size() - 1)) {
							sb.append("|");
						}
					}
			}
		if (i != (count - 1)) {
				sb.append("|");
			}
		}
		
		DebugLog.debugInfo("sb.toString()="+sb.toString());
		return sb.toString().trim();
}
	
	//获取商品信息
	private void sendRequest(String sku) {// 提交接口
		// Sends the sku as a GET with the shop-car command. The request goes through a new
		// DataRequestTask, which replaces mRequestTask.
		Map<String, String> param = null;
		if (param == null) {
			param = new HashMap<String, String>();
		};
		param.put("sku", sku);
		mRequestTask = new DataRequestTask(context);
		mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_SHOPCAR, param);
	}

	//更新商品
	private void sendUpdateRequest(String sku, String operator) {// 提交接口
		Map<String, String> param = null;
		if (param == null) {
			param = new HashMap<String, String>();
		};
		// The whole sku string travels in the rowId parameter, next to the logged-in user id and
		// the operator code.
		param.put("loginId", UserEntityBean.getInstance().getUserid());
		param.put("rowId", sku);
		param.put("operator", operator);
		mRequestTask = new DataRequestTask(context);
		mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_UPDATESHOPCAR, param);
	}

	/**
	 * Holds the positions captured when the row was drawn, and reads the item again from the list
	 * on each click.
	 */
	private class MyClickListener implements View.OnClickListener {

		private int groupPosition,childPosition;

		public MyClickListener(int groupPosition,int childPosition) {
			super();
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.product_thumbnail_layout:
				intent = new Intent(context,CNewProductDetail.class);
				// The detail screen receives the item's commodity_no as "product_id".
				intent.putExtra("product_id", shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).commodity_no);
				context.startActivity(intent);
				
				break;
			case R.id.put_shop://收藏
				//提交到友盟统计
				MobclickAgent.onEvent(context, "1014");
				// A user who is not logged in is sent on through BaseActivity's three-argument
				// startActivity with the current intent, reordered to the front and tagged "1".
				// The favorite request is not sent.
				if(!UserEntityBean.getInstance().isValid()){
					intent = context.getIntent();
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		            intent.putExtra("tag", "1");
					context.startActivity("110000",0 , intent);
					return;
				}
				mRequestTask = new DataRequestTask(context);
				Map<String, String> mapFav = new HashMap<String, String>();
				mapFav.put("productid",shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).commodity_no);
				// The current isfavorite value decides whether to delete or add the favorite. This
				// listener does not change the flag itself.
				if(shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).isfavorite){
					mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_DELFAVORITE, mapFav);
				}else{
					mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, mapFav);
				}
				break;
			default:
				break;
			}
		}

	}

    /**
     * Adjusts an item's count in memory within 1 to 9 and sends no request. The bound text must
     * hold a plain integer, because Integer.parseInt throws otherwise. Edit mode shows the bare
     * number for this reason.
     */
    private class CountListener implements View.OnClickListener{
    	private int groupPosition,childPosition;
		private TextView textView;
		private ImageView plus,minus;
		
		public CountListener(int groupPosition,int childPosition,TextView textView,ImageView plus,ImageView minus) {
			super();
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.textView = textView;
			this.plus = plus;
			this.minus = minus;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.minus: {
				String countText = textView.getText().toString();
				// Example: "1" becomes 0, so only the minus button is greyed and the stored count
				// stays 1. "3" becomes 2, which is saved and redrawn.
				int count2 = Integer.parseInt(countText);
				if (--count2 <= 0) {
					minus.setBackgroundResource(R.drawable.shopcar_minus_hui);
				}else{
					minus.setBackgroundResource(R.drawable.shopcar_minus);
					plus.setBackgroundResource(R.drawable.shopcar_plus);
					shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).setNumber(String.valueOf(count2));
					textView.setText(String.valueOf(count2));
					// The redraw rebuilds the row from the list, so the backgrounds come from the
					// count checks in getChildView.
					notifyDataSetChanged();
				}
				break;
			}
			case R.id.plus: {
				String countText = textView.getText().toString();
				int count = Integer.parseInt(countText);

				// 数量上限为9
				if (++count >= 10) {
					plus.setBackgroundResource(R.drawable.shopcar_plus_hui);
				}else{
					plus.setBackgroundResource(R.drawable.shopcar_plus);
					minus.setBackgroundResource(R.drawable.shopcar_minus);
					shopCarGroups.get(groupPosition).getCarProductlist().get(childPosition).setNumber(String.valueOf(count));
					textView.setText(String.valueOf(count));
					notifyDataSetChanged();
				}
				break;
			  }
			}
		}
		
	}
	
	class MyTextChangedListener implements TextWatcher {

		private TextView eText;
		private int groupPosition;
		private int childPosition;

		public MyTextChangedListener(TextView eText, int groupPosition, int childPosition) {
			super();
			this.eText = eText;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void afterTextChanged(Editable arg0) { 
			// Any non-empty text asks ANewShopCarActivity to close the input. The context must be
			// that activity.
			if (!"".equals(eText.getText().toString())) {
				((ANewShopCarActivity)context).closeInput();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

			String s1 = eText.getText().toString();
			// Integer.parseInt throws NumberFormatException when the text is empty or not a plain
			// integer.
			int i = Integer.parseInt(s1.toString());
			if (i <= 1) {
			}

		}
	}

}
