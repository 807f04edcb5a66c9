/*
 * Shows a full-height bottom popup for choosing a color and a size, then either checking out or
 * adding to the cart. showWithType records the action type and decides which of the two buttons is
 * visible. setSkuData fills the summary, header image, color grid and size tags from a
 * SkuSelection, and taps update that shared object. Both buttons require a chosen size, close the
 * window and report to a PopupActionListener together with the stored type. Every dismissal hides
 * the activity's mask view and calls backOrTouchOutSide.
 */
package com.zentavio.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.adapter.ColorSizeAdapter;
import com.zentavio.bean.NameValueBean;
import com.zentavio.tools.ImageUtils;

import java.util.Iterator;
import java.util.List;

public class ColorSizePopupWindowNew {

	PopupWindow popupWindow;
	Activity activity;
	/**
	 * Receives checkout, add-to-cart and every dismissal. While it is null, the buttons do nothing
	 * once a size is chosen.
	 */
	private PopupActionListener actionListener;
	/** 选择颜色时回调，view 的 tag 为所选颜色 */
	public View.OnClickListener confirmListener;
	View contentView;

	/** sku */
	public SkuSelection sku;

	/**
	 * Values for showWithType that set which buttons are visible.
	 */
	public static final int TYPE_BOTH = 1; // 都有
	public static final int TYPE_CHECKOUT = 2; // 立即结算
	public static final int TYPE_ADD_TO_CART = 3; // 加入购物车
	/**
	 * Stored by showWithType and passed back unchanged through checkout and addToCar.
	 */
	public int actionType;

	public ColorSizePopupWindowNew(Activity activity) {

		this(activity, View.GONE);
	}

	/**
	 * Sets the visibility of the header image block after inflation. The single-argument
	 * constructor passes View.GONE.
	 */
	public ColorSizePopupWindowNew(Activity activity, int goneOrInvisible) {

		this.activity = activity;
		sku = new SkuSelection();
		initPopup();

		contentView.findViewById(R.id.cs_color_img_layout).setVisibility(goneOrInvisible);
	}

	/**
	 * 该弹出窗，用于选择商品颜色和尺码
	 */
	public void initPopup() {

		// Inflated with a null root, so the PopupWindow's MATCH_PARENT size decides the window
		// size.
		contentView = activity.getLayoutInflater().inflate(R.layout.popupwindow_goods_size, null);

		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Set together with outside-touchable and focusable, so that outside touches and the back
		// key close the window.
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popupwindow_bg));
		popupWindow.setOutsideTouchable(true);

		popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.update();

		// Tapping the dimmed area around the panel closes the popup.
		contentView.findViewById(R.id.popup_base).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				popupWindow.dismiss();
			}
		});

		// Consumes clicks on the panel so they do not reach popup_base and close it.
		contentView.findViewById(R.id.popup_layout).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 空方法 拦截到下一层
			}
		});

		// Without a size, a centered toast appears and the window stays open. Otherwise the window
		// closes before checkout, so the mask is already hidden, and backOrTouchOutSide is also
		// delivered for this close.
		contentView.findViewById(R.id.popup_ok).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (TextUtils.isEmpty(sku.sizeName)) {

					Toast mToast = Toast.makeText(activity, "请选择尺码", 2000);

					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();

				} else if (actionListener != null) {
					popupWindow.dismiss();
					actionListener.checkout(actionType);
				}
			}
		});

		// Works like popup_ok, but reports addToCar with the stored action type.
		contentView.findViewById(R.id.popup_add_to_shoppingCar).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (TextUtils.isEmpty(sku.sizeName)) {

					Toast mToast = Toast.makeText(activity, "请选择尺码", 2000);

					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();

				} else if (actionListener != null) {
					popupWindow.dismiss();
					actionListener.addToCar(actionType);
				}
			}
		});
	}

	public boolean isShowing() {

		return popupWindow.isShowing();
	}

	public void setActionListener(PopupActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * 从底部显示 popupWindow
	 */
	public void showWithType(View parent, int type) {
		// Types other than the three constants leave button visibility as the layout or the
		// previous show left it. TYPE_CHECKOUT does not change any button color.
		actionType = type;
		switch (type) {
		case TYPE_CHECKOUT:
			// 立即结算
			contentView.findViewById(R.id.popup_ok).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setVisibility(View.GONE);
			break;
		case TYPE_BOTH:
			contentView.findViewById(R.id.popup_ok).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setBackgroundColor(Color.parseColor("#ff8800"));
			break;
		case TYPE_ADD_TO_CART:
			// 加入购物车
			contentView.findViewById(R.id.popup_ok).setVisibility(View.GONE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setBackgroundColor(Color.parseColor("#ff8800"));
			break;
		default:
			break;
		}

		// Sizes the window to the drawing rect of android.R.id.content, so it covers the
		// activity's content area and not the whole screen.
		Rect rect = new Rect();
		activity.getWindow().findViewById(android.R.id.content).getDrawingRect(rect);
		popupWindow.setHeight(rect.height());// 设置popwindow 高度为内容区域高度

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		toggleBackground(true);

		// Replaced on every show. It fires for every dismissal, including those caused by the two
		// action buttons.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			public void onDismiss() {

				toggleBackground(false);
				if (actionListener != null) {
					actionListener.backOrTouchOutSide();
				}
			}
		});
	}

	/**
	 * Requires a view with id popupWindowBg in the activity. Otherwise findViewById returns null
	 * and the first setVisibility call throws.
	 */
	private void toggleBackground(boolean show) {

		View maskBg = activity.findViewById(R.id.popupWindowBg);

		if (show) {

			maskBg.setVisibility(View.VISIBLE);

			Animation a = AnimationUtils.loadAnimation(activity, R.anim.main_animation);
			maskBg.startAnimation(a);

		} else {

			maskBg.clearAnimation();
			maskBg.setVisibility(View.GONE);
		}
	}

	/** 设置sku数据并刷新颜色、尺码视图 */
	public void setSkuData(SkuSelection selection) {

		// After this, taps update the new SkuSelection. The setters only rewrite the summary from
		// its own colorName and sizeName.
		sku = selection;
		final TextView netGoodsPriceTV = (TextView) contentView.findViewById(R.id.tv_color_size);
		selection.setColorName(sku.colorName, netGoodsPriceTV);
		selection.setSizeName(sku.sizeName, netGoodsPriceTV);

		bindColorImage();
		refreshColorViews();
		refreshSizeViews();
	}

	/**
	 * A null or empty color list shows the empty label instead of the grid.
	 */
	private void refreshColorViews() {

		TextView _tv_goods_color_no = (TextView) contentView.findViewById(R.id.cs_color_tv_no);
		MyGridView _gv_goods_color = (MyGridView) contentView.findViewById(R.id.gv_color);

		List<NameValueBean> colors = sku.colors;
		if (colors == null || colors.size() == 0) {
			_tv_goods_color_no.setVisibility(View.VISIBLE);
			_gv_goods_color.setVisibility(View.GONE);
		} else {
			_tv_goods_color_no.setVisibility(View.GONE);
			_gv_goods_color.setVisibility(View.VISIBLE);

			bindColorGrid();
		}
	}

	private void bindColorGrid() {

		MyGridView _gv_goods_color = (MyGridView) contentView.findViewById(R.id.gv_color);

		// The activity must be a BaseActivity because of this cast.
		ColorSizeAdapter colorAdapter = new ColorSizeAdapter((BaseActivity) activity, sku.colors);

		_gv_goods_color.setAdapter(colorAdapter);
		_gv_goods_color.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting a color clears the size, so a size must be picked again before either
				// action. Only this color stays isdefault, and confirmListener receives the view
				// tagged with the NameValueBean.
				NameValueBean nvb = sku.colors.get(position);

				TextView netGoodsPriceTV = (TextView) contentView.findViewById(R.id.tv_color_size);
				sku.setColorName(nvb.name, netGoodsPriceTV);
				// 切换颜色，清空尺码
				sku.setSizeName(null, netGoodsPriceTV);
				for (int i = 0; i < sku.colors.size(); i++) {
					sku.colors.get(i).isdefault = false;
				}
				nvb.isdefault = true;

				if (confirmListener != null) {
					view.setTag(nvb);
					confirmListener.onClick(view);
				}
			}
		});
	}

	/**
	 * Loads only the image here. Without a name, the header is left untouched.
	 */
	private void bindColorImage() {
		LinearLayout colorLayout = (LinearLayout) contentView.findViewById(R.id.cs_color_img_layout);

		if (sku.name == null) {
			return;
		}
		ImageView colorIV = (ImageView) colorLayout.findViewById(R.id.cs_color_img);

		if (sku.name != null) {
			ImageUtils.loadImageWithPlaceholder((BaseActivity) activity, sku.imageUrl, true, colorIV,
					R.drawable.exchange_goods_img_def, R.drawable.exchange_goods_img_def);
		}
	}

	private void refreshSizeViews() {
		TextView tv_no = (TextView) contentView.findViewById(R.id.cs_size_tv_no);
		ColorSizeTagLayout tagLayout = (ColorSizeTagLayout) contentView.findViewById(R.id.cs_size_tag_layout);

		// The size tags appear only when both colors and sizes are non-empty.
		List<NameValueBean> colors = sku.colors;
		if (colors == null || colors.size() == 0) {
			tv_no.setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.GONE);
		} else {
			List<NameValueBean> sizes = sku.sizes;
			if (sizes == null || sizes.size() == 0) {
				tv_no.setVisibility(View.VISIBLE);
				tagLayout.setVisibility(View.GONE);
			} else {
				tv_no.setVisibility(View.GONE);
				tagLayout.setVisibility(View.VISIBLE);

				// 绑定
				bindSizeTags();
			}
		}
	}

	/**
	 * Sizes flagged isdefault are not pre-checked here, so sizeName changes only through
	 * setSkuData or a tag tap.
	 */
	private void bindSizeTags() {
		final ColorSizeTagLayout tagLayout = (ColorSizeTagLayout) contentView.findViewById(R.id.cs_size_tag_layout);

		SelectableListAdapter<NameValueBean> adapter = new SelectableListAdapter<NameValueBean>(sku.sizes) {

			@Override
			public View getView(ColorSizeLayout toMeasure, int position, NameValueBean nv) {
				TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.color_size_window_size_tv, tagLayout,
						false);
				tv.setText(nv.value);
				return tv;
			}
		};

		tagLayout.setAdapter(adapter);

		tagLayout.setClickListener(new ColorSizeTagLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, ColorSizeLayout toMeasure) {

				// Clears every size flag. Then, if the layout still reports a checked position,
				// the tapped size becomes isdefault and sizeName; otherwise sizeName is cleared.
				for (Iterator<NameValueBean> i = sku.sizes.iterator(); i.hasNext();) {

					i.next().isdefault = false;
				}

				if (tagLayout.getCheckedPositions().size() != 0) {

					// 有要保存的对象

					NameValueBean nvb = sku.sizes.get(position);
					nvb.isdefault = true;

					TextView netGoodsPriceTV = (TextView) contentView.findViewById(R.id.tv_color_size);
					sku.setSizeName(nvb.value, netGoodsPriceTV);
				} else {

					TextView netGoodsPriceTV = (TextView) contentView.findViewById(R.id.tv_color_size);
					sku.setSizeName(null, netGoodsPriceTV);
				}

				return true;
			}
		});
	}

	/** sku：颜色相关信息 */
	public static final class SkuSelection {

		public String imageUrl;
		public String name;

		public List<NameValueBean> colors;
		public String colorName;

		public List<NameValueBean> sizes;
		public String sizeName;

		private void setColorName(String colorName, TextView colorSizeTV) {

			this.colorName = colorName;
			colorSizeTV.setText(colorName);
		}

		/**
		 * colorName "Blue" with sizeName "L" gives "Blue,L". A null or empty size shows only
		 * "Blue", and a null colorName would be printed as "null".
		 */
		private void setSizeName(String sizeName, TextView colorSizeTV) {

			this.sizeName = sizeName;
			if (TextUtils.isEmpty(sizeName)) {

				colorSizeTV.setText(colorName);
			} else {

				colorSizeTV.setText(colorName + "," + sizeName);
			}
		}

		/**
		 * Parses a JSON array into NameValueBean objects. Malformed input makes Gson throw, and a
		 * null string leaves the list null.
		 */
		public void parseColors(String colorsStr) {

			Gson gson = new Gson();
			colors = gson.fromJson(colorsStr, new TypeToken<List<NameValueBean>>() {
			}.getType());
		}

		public void parseSizes(String sizesStr) {

			Gson gson = new Gson();
			sizes = gson.fromJson(sizesStr, new TypeToken<List<NameValueBean>>() {
			}.getType());
		}
	}

	/**
	 * addToCar and checkout receive the type given to showWithType. backOrTouchOutSide is called
	 * on every dismissal, including those that follow an action.
	 */
	public interface PopupActionListener {
		void addToCar(int type);

		void backOrTouchOutSide();

		void checkout(int type);
	}
}
