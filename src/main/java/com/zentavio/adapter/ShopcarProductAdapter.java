/*
 * Binds a list of cart product beans to rows of shopcar_listview_item, showing name, size, colour,
 * merchant, prices, stock state and an activity tag icon for each. getView reuses rows through a
 * ViewHolder stored as the view tag. Before styling each product, it restores the default text
 * colours and state visibility saved when the row was first inflated. An edit mode, switched by
 * setEditState, shows a quantity editor and delete button on non-gift rows, and a MyTextWatcher
 * per row writes typed quantities back into the bean. Delete clicks go through delProduct to the
 * hosting AShopCarActivity, and favourite clicks send add or remove favourite requests through
 * DataRequestTask.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.AShopCarActivity;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.DataRequestTask;
import com.zentavio.net.HttpConnector;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.BanInputZeroTextVeiw;
import com.zentavio.view.ProductListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides adapting the list, the adapter is the click listener for every row's favourite button;
 * getView puts the bound bean in that button's tag so onClick knows which product was pressed.
 */
@SuppressLint({ "ResourceAsColor", "ResourceAsColor", "ResourceAsColor",
		"ResourceAsColor", "ResourceAsColor" })
public class ShopcarProductAdapter extends ArrayAdapter<ShopCarProductBean>
		implements View.OnClickListener {
	// The bean most recently bound by getView; it is overwritten on each call, so it only
	// describes the row being built at that moment.
	protected ShopCarProductBean product;
	// When true, getView shows the quantity editor and delete button on non-gift rows, and
	// MyTextWatcher writes edits back into the beans.
	public boolean isEditState = false;
	// Set true by a delete click so that text changes fired while rows rebind are not written into
	// beans; setDelState clears it.
	public boolean isDelState = false;
	protected DataRequestTask mRequestTask = null;
	int productid = 0;
	// Controls the favourite button: visible when true (the default), gone when false.
	boolean xin = true;
	// Controls the price2Liner line: visible when true, gone when false (the default).
	boolean xiaoji = false;
	/**
	 * 数据源
	 */
	private List<ShopCarProductBean> objects;

	/**
	 * 自定义Context
	 */
	private BaseActivity context;

	/**
	 * 每个item中编辑框的编辑状态
	 */
	public boolean[] editState;

	/**
	 * 构造函数，初始化数据源
	 * 
	 * @param context
	 *            上下文
	 * @param objects
	 *            待绑定的数据源
	 */
	public ShopcarProductAdapter(BaseActivity context,
			List<ShopCarProductBean> objects) {
		super(context, R.layout.shopcar_listview_item, objects);
		this.objects = objects;
		this.context = context;
		// editState gets one slot per product present at construction, and initEditState then
		// marks each slot as not edited.
		this.editState = new boolean[objects.size()];
		initEditState(objects.size());
	}

	// Same as the first constructor but also stores productid; the other variants differ only in
	// which of productid, xin and xiaoji they set.
	public ShopcarProductAdapter(BaseActivity context,
			List<ShopCarProductBean> objects, int productid) {
		super(context, R.layout.shopcar_listview_item, objects);
		this.objects = objects;
		this.context = context;
		this.productid = productid;
		this.editState = new boolean[objects.size()];
		initEditState(objects.size());
	}

	public ShopcarProductAdapter(BaseActivity context,
			List<ShopCarProductBean> objects, boolean xin) {
		super(context, R.layout.shopcar_listview_item, objects);
		this.objects = objects;
		this.context = context;
		this.xin = xin;
		this.editState = new boolean[objects.size()];
		initEditState(objects.size());
	}

	public ShopcarProductAdapter(BaseActivity context,
			List<ShopCarProductBean> objects, boolean xin, boolean xiaoji) {
		super(context, R.layout.shopcar_listview_item, objects);
		this.objects = objects;
		this.context = context;
		this.xin = xin;
		this.xiaoji = xiaoji;
		this.editState = new boolean[objects.size()];
		initEditState(objects.size());
	}

	// Counts the adapter's own list reference; ArrayAdapter was handed the same list object, so
	// both see the same removals.
	public int getCount() {
		return objects.size();
	}

	/**
	 * item中的控件
	 * 
	 * */
	class ViewHolder {
		// 商品图片
		ImageView imgView = null;
		// 商品名称
		TextView tvProductName = null;
		// 商品有货无货
		TextView tvState = null;
		// 购买数量
		TextView tvBuyCount = null;
		// 商品规格
		TextView tvProductSize = null;
		// 商品颜色
		TextView tvProductColor = null;
		// 价格1name
		TextView tvPrice1Name = null;
		// 价格1value
		TextView tvPrice1Value = null;
		// 价格2name
		TextView tvPrice2Name = null;
		// 价格2value
		TextView tvPrice2Value = null;
		// 购买数量
		BanInputZeroTextVeiw etBuyCount = null;
		// 下面分别是 删除,收藏按钮及商家
		TextView deleteText = null;
		TextView putShop = null;
		TextView merchantText = null;
		LinearLayout lin_shopcar_from = null;
		TextView lin_shopcar_merchant = null;
		// 馆
		TextView dianfrom = null;
		LinearLayout price1Liner;
		// 标示文回的控件改成小计后面跟的
		LinearLayout price2Liner;
		ImageView imgType;
		ImageView imggift;
		/**
		 * Text colours captured right after inflation, in colorViews order, so each rebind can
		 * undo the grey and red applied to unavailable products on a recycled row.
		 */
		ColorStateList[] defaultColors;
		/**
		 * tvState visibility as inflated from the layout, restored on each rebind before the state
		 * and activity rules change it.
		 */
		int defaultStateVisibility;
		/**
		 * One watcher per row view; rebinding updates its position instead of creating a new
		 * watcher.
		 */
		MyTextWatcher watcher;
	}

	// viewHolder 保存图片和文字
	ViewHolder holder = null;

	// Builds or recycles a row, then applies, in order: quantity and watcher, plain fields,
	// prices, favourite button, edit controls, colour reset, stock state, activity tag, subtotal
	// line and image. Later steps can override earlier visibility; for example, a state of "2"
	// hides the quantity editor even in edit mode.
	@SuppressLint({ "ResourceAsColor", "ResourceAsColor", "ResourceAsColor",
			"ResourceAsColor", "ResourceAsColor", "ResourceAsColor",
			"ResourceAsColor", "ResourceAsColor", "ResourceAsColor",
			"ResourceAsColor", "ResourceAsColor", "ResourceAsColor",
			"ResourceAsColor", "ResourceAsColor", "ResourceAsColor" })
	public View getView(final int position, View convertView, final ViewGroup parent) {

		product = objects.get(position);
		// A fresh holder is made on every call, but a recycled row replaces it with the holder
		// stored in its tag, so only newly inflated rows keep it.
		holder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.shopcar_listview_item,
					parent, false);

			holder.deleteText = (TextView) convertView
					.findViewById(R.id.delete_text);
			holder.putShop = (TextView) convertView.findViewById(R.id.put_shop);
			holder.tvBuyCount = (TextView) convertView
					.findViewById(R.id.product_count_text);
			holder.etBuyCount = (BanInputZeroTextVeiw) convertView
					.findViewById(R.id.product_count_edit);
			holder.imgView = (ImageView) convertView
					.findViewById(R.id.product_thumbnail);
			holder.tvState = (TextView) convertView
					.findViewById(R.id.text_shopcar_state);
			holder.tvProductName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.tvProductSize = (TextView) convertView
					.findViewById(R.id.text_shop_size_value);
			holder.tvProductColor = (TextView) convertView
					.findViewById(R.id.text_shop_color_value);
			holder.tvPrice1Name = (TextView) convertView
					.findViewById(R.id.text_shopcar_item_price1_name);
			holder.tvPrice1Value = (TextView) convertView
					.findViewById(R.id.text_shopcar_item_price1_value);
			holder.tvPrice2Name = (TextView) convertView
					.findViewById(R.id.text_shopcar_item_price2_name);
			holder.tvPrice2Value = (TextView) convertView
					.findViewById(R.id.text_shopcar_item_price2_value);

			holder.imgType = (ImageView) convertView
					.findViewById(R.id.img_product_type);
			holder.imggift = (ImageView) convertView
					.findViewById(R.id.img_product_gift);
			holder.dianfrom = (TextView) convertView
					.findViewById(R.id.dianfrom);
			holder.price1Liner = (LinearLayout) convertView
					.findViewById(R.id.zentavio_price_layout);
			holder.price2Liner = (LinearLayout) convertView
					.findViewById(R.id.zentavio_price2_layout);

			holder.merchantText = (TextView) convertView
					.findViewById(R.id.lin_shopcar_merchant);

			holder.lin_shopcar_from = (LinearLayout) convertView
					.findViewById(R.id.lin_shopcar_from);
			// The merchant origin block is hidden once at inflation and never shown again by this
			// adapter.
			holder.lin_shopcar_from.setVisibility(View.GONE);

			TextView[] views = colorViews(holder);
			holder.defaultColors = new ColorStateList[views.length];
			for (int i = 0; i < views.length; i++) {
				holder.defaultColors[i] = views[i].getTextColors();
			}
			holder.defaultStateVisibility = holder.tvState.getVisibility();
			holder.watcher = new MyTextWatcher(position);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clears the previous product's picture so a recycled row does not show it while
			// inflateImage loads the new one.
			holder.imgView.setImageBitmap(null);
		}

		// 商品数量，后面的是代表着json数据中，其内各元素items的json值的名字
		holder.etBuyCount.removeTextChangedListener(holder.watcher);
		// The watcher was detached just above, so this programmatic setText cannot fire
		// afterTextChanged with the old position and write this quantity into another row's bean;
		// it is reattached once its position is updated.
		holder.etBuyCount.setText(product.number);
		holder.watcher.position = position;
		holder.etBuyCount.addTextChangedListener(holder.watcher);
		holder.tvBuyCount.setText(product.number);

		// 不能为空的值
		holder.tvProductName.setText(product.name);
		// Only the segment after the last comma is shown, and size must be non-null because trim
		// is called on it.
		holder.tvProductSize.setText(getProductSize(product.size.trim()));
		holder.tvProductColor.setText(product.color);
		holder.merchantText.setText(product.merchant);

		// 可能为空的值
		setViewContent(holder.tvPrice1Name, product.price1Name);
		// setViewContent skips null or empty strings, but the ￥ prefix makes the value arguments
		// never empty, so both price values are always set.
		setViewContent(holder.tvPrice1Value, "￥" + product.price1Value);
		setViewContent(holder.tvPrice2Name, product.price2Name);
		setViewContent(holder.tvPrice2Value, "￥" + product.price2Value);
		// Price 2 name and value are then set directly, overriding the calls above, so the price 2
		// value shows without the ￥ prefix and an empty value does clear the field.
		holder.tvPrice2Name.setText(product.price2Name);
		holder.tvPrice2Value.setText(product.price2Value);
		holder.dianfrom.setText(product.merchant);

		if (xin) {
			holder.putShop.setVisibility(View.VISIBLE);
		} else {
			holder.putShop.setVisibility(View.GONE);
		}
		// 记录该行对应的商品，供收藏点击时使用
		holder.putShop.setTag(product);
		holder.putShop.setOnClickListener(this);
		// The background reflects the bean's isfavorite flag, which also decides in onClick
		// whether to add or remove.
		if (product.isfavorite) {
			holder.putShop.setBackgroundResource(R.drawable.productdetail_icon_selected);
		} else {
			holder.putShop.setBackgroundResource(R.drawable.productdetail_icon_normal);
		}

		// Gift products never get the editor or delete button, even in edit mode.
		if (isEditState == true) {

			if (product.isGift == false) {

				// 给购物车下的删除按钮绑定事件
				holder.deleteText.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Marks a deletion in progress before delProduct so the watcher ignores
						// text changes while rows rebind; position is the final value captured by
						// this getView call.
						isDelState = true;
						delProduct(objects.get(position).productid, position,
								parent);
					}
				});
				holder.tvBuyCount.setVisibility(View.GONE);
				holder.deleteText.setVisibility(View.VISIBLE);
				holder.etBuyCount.setVisibility(View.VISIBLE);
			} else {
				holder.deleteText.setVisibility(View.GONE);
				holder.etBuyCount.setVisibility(View.GONE);
				holder.tvBuyCount.setVisibility(View.VISIBLE);
			}

		} else {
			holder.deleteText.setVisibility(View.GONE);
			holder.etBuyCount.setVisibility(View.GONE);
			holder.tvBuyCount.setVisibility(View.VISIBLE);
		}

		// Resetting colours first means the recolouring below only reflects the current product,
		// not whatever the recycled row last showed.
		TextView[] rowViews = colorViews(holder);
		for (int i = 0; i < rowViews.length; i++) {
			rowViews[i].setTextColor(holder.defaultColors[i]);
		}
		holder.tvState.setVisibility(holder.defaultStateVisibility);

		// A null or empty state keeps the layout's default tvState visibility and text.
		if (product.state == null || "".equals(product.state)) {
			// 默认
		} else {
			if ("1".equals(product.state)) {
				// 有货
				holder.tvState.setVisibility(View.GONE);
			} else if ("2".equals(product.state) || "3".equals(product.state)
					|| "6".equals(product.state)) {
				// 下架、售完、库存不足
				holder.etBuyCount.setVisibility(View.GONE);
				// 颜色
				holder.tvBuyCount.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
				holder.tvProductName.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));

				holder.tvPrice1Name.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
				// Unlike the other recoloured fields, the price 1 value is painted red rather than
				// grey.
				holder.tvPrice1Value.setTextColor(context.getResources().getColor(R.color.color_df0000));
				holder.tvPrice2Name.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
				holder.tvPrice2Value.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));

				holder.tvProductSize.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));

				holder.tvState.setVisibility(View.VISIBLE);
			} else {
				// 限购
				holder.tvState.setVisibility(View.VISIBLE);
				// Any other non-empty state shows tvState with the bean's tip text.
				holder.tvState.setText(product.tip);
			}

		}


		// activityType picks the tag icon; for "3" and "6" the icon also depends on type, and
		// tvState is shown with a fixed label.
		if ("0".equals(product.activityType)) {
			// 无
			holder.imgType.setVisibility(View.GONE);
		} else if ("1".equals(product.activityType)) {
			// 限购
			holder.imgType.setImageResource(R.drawable.lab_small_c);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("2".equals(product.activityType)) {
			// 限量
			holder.imgType.setImageResource(R.drawable.lab_small_e);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("3".equals(product.activityType)) {
			// 满额
			if ("0".equals(product.type)) {
				holder.imgType.setImageResource(R.drawable.lab_small_d);
				// For type "0" the icon is loaded but kept hidden.
				holder.imgType.setVisibility(View.GONE);
			} else if ("1".equals(product.type)) {
				// zengsong
				holder.imgType.setImageResource(R.drawable.isgift);
				holder.imgType.setVisibility(View.VISIBLE);
			} else {
				holder.imgType.setVisibility(View.GONE);
			}

			holder.tvState.setVisibility(View.VISIBLE);
			holder.tvState.setText("满额活动");
		} else if ("4".equals(product.activityType)) {
			// 特价
			holder.imgType.setImageResource(R.drawable.lab_small_a);
			holder.imgType.setVisibility(View.VISIBLE);
			// "4" and "5" change the tvState text but leave its visibility as the stock-state
			// rules set it.
			holder.tvState.setText("特价活动");
		} else if ("5".equals(product.activityType)) {
			// 立减
			 holder.imgType.setImageResource(R.drawable.lab_small_b);
				holder.imgType.setVisibility(View.VISIBLE);
			 holder.tvState.setText("立减活动");
		} else if ("6".equals(product.activityType)) {
			// 搭配
			if ("3".equals(product.type)) {
				// 大件
				holder.imgType.setImageResource(R.drawable.product_detail_da);
				holder.imgType.setVisibility(View.VISIBLE);
			} else if ("0".equals(product.type)) {
				// 主副件
				holder.imgType.setImageResource(R.drawable.product_detail_zhu);
				holder.imgType.setVisibility(View.VISIBLE);
			} else {
				holder.imgType.setVisibility(View.GONE);
			}
			holder.tvState.setVisibility(View.VISIBLE);
			holder.tvState.setText("搭配活动");
		} else {
			// 其他
			holder.imgType.setVisibility(View.GONE);
		}
		if (xiaoji == true) {
			holder.price2Liner.setVisibility(View.VISIBLE);
		} else {
			holder.price2Liner.setVisibility(View.GONE);
		}

		// Loads the product picture through the hosting activity, with loading and error
		// placeholders.
		context.inflateImage(product.pic, holder.imgView,
				R.drawable.image_loading_product,
				R.drawable.image_error_product);
		return convertView;
	}

	/**
	 * 当数据源中对应的字段不为空，则向控件设置字段内容
	 * 
	 * @param view
	 *            控件
	 * @param str
	 *            字段内容
	 */
	private void setViewContent(TextView view, String str) {
		// A null view, or a null or empty string, leaves the view's current text unchanged.
		if (view != null && str != null && !"".equals(str)) {
			view.setText(str);
		}
	}

	/**
	 * 初始化，保存数据源中的每项item中删除编辑框的编辑状态
	 */
	public void initEditState(int size) {
		for (int i = 0; i < size; i++) {
			editState[i] = false;
		}
	}

	// Flips edit mode.
	public void setEditState() {
		setEditState(!isEditState);
	}

	// Stores the mode and notifies the data set changed, so every visible row is rebound with or
	// without its editing controls.
	public void setEditState(boolean b) {
		isEditState = b;
		DebugLog.debugInfo("NormalProductAdapter.setEditState()"
				+ isEditState);
		notifyDataSetChanged();
	}

	public boolean getEditState() {
		return isEditState;
	}

	// Clears the delete flag so the watcher resumes writing typed quantities into beans.
	public void setDelState() {
		isDelState = false;
	}

	// Requires the context to be an AShopCarActivity and parent to be a ProductListView; it asks
	// the activity to resize the list for the current count, then hands the id and position to the
	// activity's delProduct.
	public void delProduct(String id, int position, Object parent) {
		((AShopCarActivity) context).reSetLayoutParams(objects.size(),
				(ProductListView) parent);

		DebugLog.debugInfo("shopcar>>position" + position + ",size="
				+ objects.size());
		ShopCarProductBean pruducd = objects.get(position);
		String value = "1021" + "|" + pruducd.number + "|" + pruducd.name + "|"
				+ pruducd.id + ":" + pruducd.number + ":" + "null";
		((AShopCarActivity) context).delProduct(id, position);
	}

	/**
	 * 获得商品的规格信息，有些字段的信息会包含很多，其中有逗号进行分割
	 */
	private String getProductSize(String size) {
		// For "Red,XL" the last comma is at index 3, giving "XL"; without a comma lastIndexOf
		// returns -1, so the whole string is returned.
		return size.substring(size.lastIndexOf(",") + 1);
	}

	// Fixed order of the views whose colours getView saves and restores; both uses call this
	// method, so defaultColors indexes stay aligned with it.
	private TextView[] colorViews(ViewHolder h) {
		return new TextView[] { h.tvBuyCount, h.tvProductName, h.tvPrice1Name,
				h.tvPrice1Value, h.tvPrice2Name, h.tvPrice2Value, h.tvProductSize };
	}

	class MyTextWatcher implements TextWatcher {
		int position;

		public MyTextWatcher(int po) {
			position = po;
		}

		public void afterTextChanged(Editable s) {
			DebugLog.debugInfo("shopcar>>position" + position + " s=" + s);

			String str = s.toString().trim();
			// After a deletion shrinks the list, a stale position equal to the size is pulled back
			// by one so objects.get stays in range; it is only decremented once.
			if (position >= objects.size())
				position--;
			// Outside edit mode the text is not stored in the bean; the row is only marked as not
			// edited.
			if (!isEditState) {

				editState[position] = false;
			}

			else {

				if (!isDelState) {
					ShopCarProductBean pruducd = objects.get(position);
					// An emptied field is stored as "1", so the bean never holds an empty
					// quantity; clearing "3", for example, stores "1".
					if (str.length() < 1) {
						str = "1";
					}
					pruducd.number = str;
				}
				editState[position] = true;
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	@Override
	public void onClick(View v) {

		// Only put_shop clicks are handled; other view ids do nothing.
		switch (v.getId()) {
		// 收藏 / 取消收藏
		case R.id.put_shop:
			DebugLog.debugInfo("ShopcarProductAdapter", "加入购物车");
			// Without a valid user, the current activity's intent is reused with REORDER_TO_FRONT
			// and a "tag" extra, and no favourite request is sent.
			if (!UserEntityBean.getInstance().isValid()) {
				Intent intent = context.getIntent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("tag", "1");
				context.startActivity("110000", 0, intent);
				return;
			}

			ShopCarProductBean clicked = (ShopCarProductBean) v.getTag();
			mRequestTask = new DataRequestTask(context);
			Map<String, String> mapFav = new HashMap<String, String>();
			mapFav.put("productid", clicked.id);
			// The product is identified to the server by its id field, and the current isfavorite
			// flag chooses between the remove and add commands.
			if (clicked.isfavorite) {
				mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_DELFAVORITE, mapFav);
			} else {
				mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, mapFav);
			}

			break;
		}
	}
}
