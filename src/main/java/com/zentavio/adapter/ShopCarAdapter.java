/*
 * Binds each cart item to a reused row view and switches the row between a read-only count label
 * and an editable count field, depending on isEditState. A per-row MyTextWatcher writes count
 * edits back into the item's number and records in editState which rows were edited in edit mode.
 * setEditState changes the mode and calls notifyDataSetChanged, so every visible row is rebound
 * with the new visibility. The delete button's listener sets isDelState and setDelState clears it;
 * while it is true, edits are no longer written into the items.
 */
package com.zentavio.adapter;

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
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CarProductlist;
import com.zentavio.net.DataRequestTask;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.BanInputZeroTextVeiw;

import java.util.List;

/**
 * 类 别：商品列表适配器
 * 描 述: 商品列表适配器类
 */

public class ShopCarAdapter extends ArrayAdapter<CarProductlist> implements
		View.OnClickListener {
	/** 编辑状态，true为可编辑，false为不可编辑 */
	public boolean isEditState = false;
	/** 删除状态，true为可以删除，false为不可删除 */
	public boolean isDelState = false;

	/**
	 * One flag per item index, sized from the list passed to the constructor; afterTextChanged
	 * sets a row's flag to true when it is edited in edit mode and to false otherwise.
	 */
	public boolean[] editState;
	/**
	 * The same list handed to the ArrayAdapter superclass, so reads here see exactly what the
	 * adapter displays.
	 */
	private List<CarProductlist> objects;
	/** 请求对象 */
	protected DataRequestTask mRequestTask = null;

	/**
	 * The item of the row being bound, overwritten on every getView call.
	 */
	protected CarProductlist product;
	BaseActivity context = null;
	int productid = 0;
	boolean xin = true;
	boolean xiaoji = false;

	/**
	 * Caches the child views found once per inflated row and is stored as that row's tag, so
	 * recycled rows skip findViewById.
	 */
	class ViewHolder {

		ImageView // 商品缩略图
		imgView = null;

		TextView // 商品名称
		tvProductName = null;

		TextView tvState = null;

		TextView // 购买数量
		tvBuyCount = null;
		TextView // 尺码
		tvProductSize = null;
		TextView // 颜色
		tvProductColor = null;
		TextView // 优购价
		tvPrice1Name = null;
		TextView // 优购价
		tvPrice1Value = null;
		TextView // 售价
		tvPrice2Name = null;
		TextView // 售价
		tvPrice2Value = null;

		ImageView // 图标
		imgType, imggift = null;

		LinearLayout price1Liner = null;
		LinearLayout price2Liner = null;

		BanInputZeroTextVeiw etBuyCount = null;
		/**
		 * Kept on the holder so a recycled row's previous watcher can be removed before a new one
		 * is attached.
		 */
		MyTextWatcher countWatcher = null;

		TextView deleteText = null;
		TextView putShop = null;
		TextView merchantText = null;

		LinearLayout lin_shopcar_from = null;
		TextView lin_shopcar_merchant = null;
	}

	/**
	 * Tied to one fixed position when created; getView replaces it on every rebind, so it always
	 * targets the item currently shown in the row.
	 */
	class MyTextWatcher implements TextWatcher {

		int position;

		public MyTextWatcher(int position) {
			this.position = position;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			DebugLog.debugInfo("shopcar>>" + "position" + position + " s="
					+ s);
			String str = s.toString().trim();
			// 防止数组越界
			if (position < objects.size()) {

			} else {
				// A position at or past the list end is pulled back by one, for example size 3
				// with position 3 becomes 2.
				position--;
			}

			if (!isEditState) {
				editState[position] = false;
			} else {

				if (!isDelState) {

					CarProductlist list = objects.get(position);
					// A cleared or blank field is stored as "1", so an item's number is never
					// saved empty.
					if (str.length() < 1) {
						str = "1";

					}
					list.number = str;
				}
				// Marked even while in delete state, when the number itself is not updated.
				editState[position] = true;
			}
		}

	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param products
	 */
	public ShopCarAdapter(BaseActivity context, List<CarProductlist> products) {
		super(context, R.layout.shopcar_listview_item, products);
		this.objects = products;
		this.context = context;
		// The array length is fixed to the list size here; an empty list gives a zero-length
		// array.
		editState = new boolean[products.size()];
		initEditState(products.size());
	}

	/**
	 * Shared field reassigned by each getView call rather than a local.
	 */
	ViewHolder holder = null;

	/**
	 * 设置每一行的UI
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		product = objects.get(position);

		// On the recycled path this new holder is discarded and replaced by the one stored in the
		// row's tag.
		holder = new ViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopcar_listview_item, parent, false);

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
			holder.price1Liner = (LinearLayout) convertView
					.findViewById(R.id.zentavio_price_layout);
			holder.price2Liner = (LinearLayout) convertView
					.findViewById(R.id.zentavio_price2_layout);
			holder.merchantText = (TextView) convertView
					.findViewById(R.id.lin_shopcar_merchant);
			holder.lin_shopcar_from = (LinearLayout) convertView
					.findViewById(R.id.lin_shopcar_from);

			holder.lin_shopcar_from.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clears the previous item's bitmap so it does not show while the new image loads.
			holder.imgView.setImageBitmap(null);
		}

		// Removing the old watcher before setText matters: otherwise setText would fire it and
		// write this item's number into the row's previous item.
		if (holder.countWatcher != null) {
			holder.etBuyCount.removeTextChangedListener(holder.countWatcher);
		}
		holder.etBuyCount.setText(product.number);
		holder.countWatcher = new MyTextWatcher(position);
		// Attached only after setText, so filling in the initial value does not itself trigger an
		// update.
		holder.etBuyCount.addTextChangedListener(holder.countWatcher);
		holder.tvBuyCount.setText(product.number);
		holder.tvProductName.setText(product.name);
		holder.tvProductSize.setText(product.size);
		holder.tvProductColor.setText(product.color);
		holder.merchantText.setText(product.merchant);

		// The adapter itself is the click listener, and its onClick has an empty body.
		holder.putShop.setOnClickListener(this);

		if (product.isfavorite) {
			holder.putShop
					.setBackgroundResource(R.drawable.productdetail_icon_selected);
		} else {
			holder.putShop
					.setBackgroundResource(R.drawable.productdetail_icon_normal);
		}
		// 根据是否编辑状态设置删除按钮状态
		if (isEditState) {
			if (isEditState) {
				// 删除按钮点击后进入删除状态
				holder.deleteText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only sets the flag; it does not rebind rows or change any item.
						isDelState = true;
					}
				});
				// 编辑状态隐藏文本框，显示删除按钮和数量编辑框

				holder.tvBuyCount.setVisibility(View.GONE);
				holder.deleteText.setVisibility(View.VISIBLE);
				holder.etBuyCount.setVisibility(View.VISIBLE);
			} else {
				holder.deleteText.setVisibility(View.GONE);
				holder.etBuyCount.setVisibility(View.GONE);
				holder.tvBuyCount.setVisibility(View.VISIBLE);
			}
		} else {
			// 非编辑状态下隐藏删除按钮，隐藏数量编辑框，显示数量文本框
			holder.deleteText.setVisibility(View.GONE);
			holder.etBuyCount.setVisibility(View.GONE);
			holder.tvBuyCount.setVisibility(View.VISIBLE);
		}
		// 根据活动类型显示图标
		if ("0".equals(product.activityType)) {

			holder.imgType.setVisibility(View.GONE);

		} else if ("1".equals(product.activityType)) {

			holder.imgType
					.setImageResource(R.drawable.lab_small_c);
			holder.imgType.setVisibility(View.VISIBLE);

		} else if ("2".equals(product.activityType)) {

			holder.imgType
					.setImageResource(R.drawable.lab_small_e);
			holder.imgType.setVisibility(View.VISIBLE);

		} else if ("3".equals(product.activityType)) {

			holder.imgType
					.setImageResource(R.drawable.lab_small_d);
			holder.imgType.setVisibility(View.VISIBLE);

		} else if ("4".equals(product.activityType)) {

			holder.imgType
					.setImageResource(R.drawable.lab_small_a);
			holder.imgType.setVisibility(View.VISIBLE);

		} else if ("5".equals(product.activityType)) {

			holder.imgType
					.setImageResource(R.drawable.lab_small_b);
			holder.imgType.setVisibility(View.VISIBLE);

		} else {
			holder.imgType.setVisibility(View.GONE);
		}

		// Type "3" hides both price layouts and shows the gift icon; every other type shows the
		// first price layout.
		if ("3".equals(product.type)) {
			holder.price2Liner.setVisibility(View.GONE);

			holder.price1Liner.setVisibility(View.GONE);

			holder.imggift.setVisibility(View.VISIBLE);

		} else {

			holder.price1Liner.setVisibility(View.VISIBLE);

			holder.price2Liner.setVisibility(View.GONE);

			holder.imggift.setVisibility(View.GONE);

		}

		holder.price2Liner.setVisibility(View.VISIBLE);

		// Loads the item's picture into the row, using the given drawables for the loading and
		// error states.
		context.inflateImage(product.pic, holder.imgView,
				R.drawable.image_loading_product, R.drawable.image_error_product);
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 初始化编辑状态信息
	 */
	public void initEditState(int len) {
		// Resets the first len flags; a len larger than the array length throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < len; i++) {
			editState[i] = false;
		}
	}

	/**
	 * 设置編輯狀態
	 */
	public void setEditState() {
		// Toggles the current mode, for example from false to true, and rebinds through the
		// overload below.
		setEditState(!this.isEditState);

	}

	/**
	 * Sets the mode explicitly, then notifies the adapter so every visible row switches between
	 * the count label and the edit field.
	 */
	public void setEditState(boolean isEdit) {
		this.isEditState = isEdit;
		DebugLog.debugInfo("NormalProductAdapter.setEditState()"
				+ this.isEditState);
		/** 告诉数据更新 */
		notifyDataSetChanged();
	}

	/**
	 * 获取編輯状态
	 */
	public boolean getEditState() {
		return this.isEditState;
	}

	/**
	 * 设置删除状态
	 */
	public void setDelState() {
		// Only clears the delete flag and does not rebind the rows.
		this.isDelState = false;
	}

}
