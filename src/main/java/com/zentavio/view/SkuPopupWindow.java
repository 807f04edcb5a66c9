/*
 * Builds a full-screen product option popup from one inflated layout, with a colour grid, a
 * single-choice size tag row, a quantity stepper and commit buttons. Colour and size picks are
 * stored on a shared SkuPopupData: the chosen entry's isdefault flag is set and its name or value
 * is written to colorName or sizeName. After each pick, refreshLabel, bindColors and bindSizes
 * redraw from that data. Picks, count changes and commits are passed to OnSkuPopupWindowListener.
 * Size picks also go to SkuCallBackListener when one is set.
 */
package com.zentavio.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.adapter.ColorSizeAdapter;
import com.zentavio.bean.NameValueBean;
import com.zentavio.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Product SKU popup: pick a colour, a size and a count. show(parent, type) opens it with the
 * buttons of its type (1 both, 2 buy now, 3 add to cart); the listener hears the size and count
 * picks, and OnClickCommit(type, colour, size, count): 1 when a colour is picked (the screen
 * loads that colour), 2 buy now, 3 add to cart.
 */
public class SkuPopupWindow {

	/**
	 * The same constants pick which buttons show() displays and are passed as the first argument
	 * of OnClickCommit.
	 */
	public static final int TYPE_BOTH = 1, TYPE_CHECKOUT = 2, TYPE_ADD_TO_CART = 3;

	private final BaseActivity activity;
	private final PopupWindow popupWindow;
	private final View contentView;
	private final NumberUpDownView numberView;
	private OnSkuPopupWindowListener listener;
	/** What the popup shows; the screen writes colorName into it. */
	public SkuPopupData skuData = new SkuPopupData();
	/** The same data as skuData. */
	public SkuPopupData data = skuData;
	public SkuCallBackListener skuCallBackListener;

	public SkuPopupWindow(BaseActivity activity) {
		this.activity = activity;
		contentView = activity.getLayoutInflater().inflate(R.layout.popupwindow_sku, null);
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popupwindow_bg));
		// An outside-touchable popup needs a background drawable for outside taps to dismiss it on
		// older platform versions.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
		popupWindow.setFocusable(true);
		numberView = (NumberUpDownView) contentView.findViewById(R.id.sku_number);
		numberView.setValues(1, 1, 10);
		// Plus and minus share one listener, and each press reports the stepper's number as a
		// string.
		View.OnClickListener countListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnClickTmpNumber(String.valueOf(numberView.getNumber()));
				}
			}
		};
		numberView.minusClickListener = countListener;
		numberView.plusClickListener = countListener;
		contentView.findViewById(R.id.popup_base).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Setting a click listener, even null, makes the inner panel clickable. Taps on the panel
		// are consumed there and don't reach popup_base, which dismisses on tap.
		contentView.findViewById(R.id.popup_layout).setOnClickListener(null);
		contentView.findViewById(R.id.popup_ok).setOnClickListener(new CommitListener(TYPE_CHECKOUT));
		contentView.findViewById(R.id.popup_add_to_shoppingCar).setOnClickListener(new CommitListener(TYPE_ADD_TO_CART));
	}

	public void setOnSkuPopupWindowListener(OnSkuPopupWindowListener listener) {
		this.listener = listener;
	}

	/** Takes the data and redraws colours, sizes and the label. */
	public void setSkuData(SkuPopupData skuData) {
		this.skuData = skuData;
		this.data = skuData;
		refreshLabel();
		bindColors();
		bindSizes();
	}

	public void show(View parent, int type) {
		// Type 1 shows both buttons, type 2 hides add-to-cart and type 3 hides buy-now. Any other
		// value also shows both.
		contentView.findViewById(R.id.popup_ok).setVisibility(type == TYPE_ADD_TO_CART ? View.GONE : View.VISIBLE);
		contentView.findViewById(R.id.popup_add_to_shoppingCar).setVisibility(type == TYPE_CHECKOUT ? View.GONE : View.VISIBLE);
		Rect rect = new Rect();
		// The popup's height is set to the activity's content area so it stops below the status
		// bar. If that area hasn't been laid out yet, its height is 0 and the MATCH_PARENT height
		// is kept.
		activity.getWindow().findViewById(android.R.id.content).getDrawingRect(rect);
		if (rect.height() > 0) {
			popupWindow.setHeight(rect.height());
		}
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private void refreshLabel() {
		TextView label = (TextView) contentView.findViewById(R.id.tv_color_size);
		// Gives the colour alone when no size is picked. For colour "Red" and size "M" it gives
		// "Red，M".
		label.setText(TextUtils.isEmpty(skuData.sizeName) ? skuData.colorName : skuData.colorName + "，" + skuData.sizeName);
		ImageView image = (ImageView) contentView.findViewById(R.id.cs_color_img);
		NameValueBean color = skuData.selectedColor();
		// If the colour has no picture, the previous image stays in place.
		if (color != null && !TextUtils.isEmpty(color.pic)) {
			ImageUtils.loadImage(activity, color.pic, image);
		}
	}

	private void bindColors() {
		MyGridView grid = (MyGridView) contentView.findViewById(R.id.gv_color);
		final List<NameValueBean> colors = skuData.colorList;
		// A null or empty list shows the "none" text and returns before any adapter or click
		// handler is set.
		boolean none = colors == null || colors.isEmpty();
		contentView.findViewById(R.id.cs_color_tv_no).setVisibility(none ? View.VISIBLE : View.GONE);
		grid.setVisibility(none ? View.GONE : View.VISIBLE);
		if (none) {
			return;
		}
		grid.setAdapter(new ColorSizeAdapter(activity, colors));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NameValueBean color = colors.get(position);
				for (NameValueBean c : colors) {
					// Flags by identity, so exactly one colour has isdefault true even if names
					// repeat.
					c.isdefault = c == color;
				}
				skuData.colorName = color.name;
				// Clears the size so that the redraw in setSkuData preselects no size tag and
				// commits are refused until a size is picked again.
				skuData.sizeName = null;
				setSkuData(skuData);
				if (listener != null) {
					listener.OnClickCommit(TYPE_BOTH, color.name, null, String.valueOf(numberView.getNumber()));
				}
			}
		});
	}

	private void bindSizes() {
		final ColorSizeTagLayout tagLayout = (ColorSizeTagLayout) contentView.findViewById(R.id.cs_size_tag_layout);
		final List<NameValueBean> sizes = skuData.sizeList;
		boolean none = sizes == null || sizes.isEmpty();
		contentView.findViewById(R.id.cs_size_tv_no).setVisibility(none ? View.VISIBLE : View.GONE);
		tagLayout.setVisibility(none ? View.GONE : View.VISIBLE);
		if (none) {
			return;
		}
		SelectableListAdapter<NameValueBean> adapter = new SelectableListAdapter<NameValueBean>(sizes) {
			@Override
			public View getView(ColorSizeLayout root, int position, NameValueBean nv) {
				TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.color_size_window_size_tv, tagLayout, false);
				tv.setText(nv.value);
				return tv;
			}
		};
		tagLayout.setMaxChoose(1);
		tagLayout.setAdapter(adapter);
		// Preselects a tag only when a size name is already stored. After a colour change,
		// sizeName is null, so no tag is marked even if a size still has isdefault set.
		for (int i = 0; i < sizes.size(); i++) {
			if (sizes.get(i).isdefault && !TextUtils.isEmpty(skuData.sizeName)) {
				adapter.select(i);
			}
		}
		tagLayout.setClickListener(new ColorSizeTagLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, ColorSizeLayout parent) {
				// The layout allows at most one choice. Tapping the checked tag again leaves
				// nothing checked, which clears every flag and sizeName.
				boolean checked = !tagLayout.getCheckedPositions().isEmpty();
				for (int i = 0; i < sizes.size(); i++) {
					sizes.get(i).isdefault = checked && i == position;
				}
				NameValueBean size = sizes.get(position);
				skuData.sizeName = checked ? size.value : null;
				refreshLabel();
				if (checked) {
					if (listener != null) {
						// Passes the size's name first and its value second.
						listener.OnClickSku(size.name, size.value);
					}
					if (skuCallBackListener != null) {
						ArrayList<String> skuNos = new ArrayList<String>();
						skuNos.add(size.name);
						skuCallBackListener.onSkuItemSelected(skuNos);
					}
				}
				return true;
			}
		});
	}

	private class CommitListener implements View.OnClickListener {
		private final int type;

		CommitListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Without a picked size, a centred toast is shown and the popup stays open.
			if (TextUtils.isEmpty(skuData.sizeName)) {
				Toast toast = Toast.makeText(activity, "请选择尺码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			popupWindow.dismiss();
			if (listener != null) {
				NameValueBean size = skuData.selectedSize();
				// The size is found by its isdefault flag, and its name, not its value, is sent.
				listener.OnClickCommit(type, skuData.colorName, size == null ? null : size.name, String.valueOf(numberView.getNumber()));
			}
		}
	}

	/** Colours and sizes (as the detail JSON gives them) and the picked names. */
	public static class SkuPopupData {
		public List<NameValueBean> colorList;
		public List<NameValueBean> sizeList;
		public String colorName;
		public String sizeName;

		public void setColorJson(String json) {
			// Replaces the whole list. A null JSON string makes Gson return null, which bindColors
			// shows as "none".
			colorList = new Gson().fromJson(json, new TypeToken<List<NameValueBean>>() {
			}.getType());
		}

		public void setSizeJson(String json) {
			sizeList = new Gson().fromJson(json, new TypeToken<List<NameValueBean>>() {
			}.getType());
		}

		/**
		 * Returns the first colour whose name equals colorName, or null when nothing matches or
		 * colorName is null.
		 */
		NameValueBean selectedColor() {
			if (colorList != null) {
				for (NameValueBean c : colorList) {
					if (c.name != null && c.name.equals(colorName)) {
						return c;
					}
				}
			}
			return null;
		}

		/**
		 * Returns the first size flagged isdefault, or null if none is flagged or the list is
		 * null.
		 */
		NameValueBean selectedSize() {
			if (sizeList != null) {
				for (NameValueBean s : sizeList) {
					if (s.isdefault) {
						return s;
					}
				}
			}
			return null;
		}
	}

	public interface OnSkuPopupWindowListener {
		void OnClickTmpNumber(String sizeNo);

		void OnClickSku(String sizeValue, String sizeName);

		void OnClickCommit(int position, String colorId, String sizeValue, String tmpNumber);
	}

	/**
	 * Receives a one-element list holding the tapped size's name.
	 */
	public interface SkuCallBackListener {
		void onSkuItemSelected(ArrayList<String> skuNos);
	}

	/** Answers of the popup's buttons and of its closing. */
	public interface OnActionListener {
		void addToCar(int quantity);

		void backOrTouchOutSide();

		void checkout(int quantity);
	}
}
