/*
 * Shows a full-height bottom popup where the user picks a product color and size, then either
 * checks out or adds the item to the cart. A caller fills a SelectionData with prices, image,
 * color and size lists and the selected names, then passes it to setSelectionData. That call
 * writes the summary text and rebuilds the price, color grid and size tag sections. show then
 * picks which action buttons appear for the given mode and displays the window. Color taps and
 * size tag clicks write into the shared SelectionData, and the action buttons reach the
 * PopupActionListener only once a size name is set.
 */
package com.zentavio.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.adapter.OtherColorAdapter;
import com.zentavio.bean.CommodityDetailBean.CommodityBean.PropertyBean.OtherColorBean;
import com.zentavio.bean.CommodityDetailBean.CommodityBean.PropertyBean.SizeBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 颜色尺码页面
 */
public class ColorSizePopupWindows{

	/**
	 * Created once in initPopup and reused by every show call.
	 */
	PopupWindow popupWindow;
	/**
	 * Current selection read by the color grid, the size tags and both action buttons. The
	 * handlers read this field on each event, so replacing it through setSelectionData also
	 * redirects them.
	 */
	public SelectionData selectionData;
	/**
	 * Optional hook run after a color cell is picked; the clicked view carries the chosen
	 * OtherColorBean as its tag.
	 */
	public View.OnClickListener colorClickListener;
	private PopupActionListener listener;
	Activity activity;
	public View contentView;
	/**
	 * Filled with false for every in-stock size position each time the size tags are built.
	 */
	private HashMap<Integer, Boolean> sizeStates = new HashMap<Integer, Boolean>();// 尺码是否可选
	private TextView addCarButton,okButton;
	public static final int MODE_BOTH = 1;// 既有去结算也有加入购物车
	public static final int MODE_OK_ONLY = 2;// 只有去结算
	public static final int MODE_CART_ONLY = 3;// 只有加入购物车
	/**
	 * Set by show and handed back unchanged to checkout or addToCar, so the listener knows which
	 * button layout was on screen.
	 */
	public int mode;

	public ColorSizePopupWindows(Activity activity) {
		this(activity, View.GONE);
	}

	/**
	 * Inflates and wires the popup right away, so contentView is usable as soon as construction
	 * ends. priceLayoutVisibility applies to the color image block; the one-argument form passes
	 * View.GONE.
	 */
	public ColorSizePopupWindows(Activity activity, int priceLayoutVisibility) {
		this.activity = activity;
		this.selectionData = new SelectionData();
		this.initPopup();
		contentView.findViewById(R.id.cs_color_img_layout).setVisibility(priceLayoutVisibility);
	}

	@SuppressLint("NewApi")
	public void initPopup() {

		contentView = activity.getLayoutInflater().inflate(R.layout.popupwindow_goods_size, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The background drawable, together with the outside-touchable and focusable settings
		// below, lets outside touches and the back key close the window. Closing runs the dismiss
		// listener installed by show.
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popupwindow_bg));
		popupWindow.setOutsideTouchable(true);
		// 设置显示，消失的动画
		popupWindow.setAnimationStyle(R.style.popupwindow_anim_style2);
		// 使其聚集
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		// Makes this layer transparent; the dim backdrop comes from the activity's popupWindowBg
		// view, which animateBackground drives.
		contentView.findViewById(R.id.rv_bg).setBackgroundColor(Color.parseColor("#00000000"));
		// Tapping popup_base closes the popup.
		contentView.findViewById(R.id.popup_base).setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// popup_layout gets its own handler that only reports the click, so the view handles taps
		// on itself.
		contentView.findViewById(R.id.popup_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		okButton =(TextView) contentView.findViewById(R.id.popup_ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Checkout needs a size name; with none, a centered toast asks for one. With no
				// listener set, the click does nothing and the popup stays open.
				if (TextUtils.isEmpty(selectionData.sizeName)) {
					Toast toast = Toast.makeText(activity, "请选择尺码", 2000);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					if (listener != null) {
						// Dismissing also triggers the listener installed by show, so
						// backOrTouchOutSide is reported for this close too.
						popupWindow.dismiss();
						listener.checkout(mode);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// imageView1 acts as a close button.
		contentView.findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		addCarButton = (TextView)contentView.findViewById(R.id.popup_add_to_shoppingCar);
		addCarButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {

				// Same size requirement and listener check as the checkout button, but this path
				// ends in addToCar.
				if (TextUtils.isEmpty(selectionData.sizeName)) {
					Toast toast = Toast.makeText(activity, "请选择尺码", 2000);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					if (listener != null) {
						popupWindow.dismiss();
						listener.addToCar(mode);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void setListener(PopupActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call stores the mode, sets button visibility, sizes the window and installs a fresh
	 * dismiss listener. A mode other than the three constants leaves the buttons as the previous
	 * call set them.
	 */
	public void show(View parent, int mode) {
		this.mode = mode;
		switch (mode) {
		case MODE_BOTH:
			contentView.findViewById(R.id.popup_ok).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setVisibility(View.VISIBLE);
			break;
		case MODE_OK_ONLY:
			contentView.findViewById(R.id.popup_ok).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setVisibility(View.GONE);
			break;
		case MODE_CART_ONLY:
			contentView.findViewById(R.id.popup_ok).setVisibility(View.GONE);
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setVisibility(View.VISIBLE);
			// This orange is replaced if setSelectionData runs later, because that method resets
			// both button backgrounds.
			contentView.findViewById(R.id.popup_add_to_shoppingCar).setBackgroundColor(Color.parseColor("#ff8800"));
			break;
		}
		// The height is the activity content view's drawing rect. For example, a content view 1776
		// pixels tall gives a popup 1776 pixels tall, anchored to the bottom of parent.
		Rect rect = new Rect();
		activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(rect);
		popupWindow.setHeight(rect.height());
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		animateBackground(true); //显示浮层
		
		
		// Replaced on every show. It hides the backdrop before notifying the listener.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				animateBackground(false); //隐藏浮层
				if (listener != null) {
					listener.backOrTouchOutSide();
				}
			}
		});
		
	}

	/**
	 * 遮罩层的动画 ，是否显示动画
	 */
	private void animateBackground(boolean show) {

		// The hosting activity's layout must contain a view with id popupWindowBg.
		View viewById = activity.findViewById(R.id.popupWindowBg);
        if (show) {
            viewById.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity,R.anim.main_animation);
            viewById.startAnimation(animation);
        } else {
            /**
             * 隐藏浮层
             */
            viewById.clearAnimation();
            viewById.setVisibility(View.GONE);
        }
	}

	/**
	 * 填充颜色分组的质量
	 */
	private void refreshColorSection() {
		// A null or empty color list shows the "no color" text in place of the grid.
		TextView tv_no = (TextView) contentView.findViewById(R.id.cs_color_tv_no);
		MyGridView gv_color = (MyGridView) contentView.findViewById(R.id.gv_color);
		List<OtherColorBean> otherColorBeans = selectionData.colors;
		if ((otherColorBeans == null) || (otherColorBeans.size() == 0)) {
			tv_no.setVisibility(View.VISIBLE);
			gv_color.setVisibility(View.GONE);
			
		} else {
			tv_no.setVisibility(View.GONE);
			gv_color.setVisibility(View.VISIBLE);
			// 给颜色分组赋值
			bindColorGrid();
		}
	}

	/**
	 * 绑定颜色分组
	 */
	private void bindColorGrid() {
		MyGridView gv_color = (MyGridView) contentView.findViewById(R.id.gv_color);
		// The adapter and the image loader need the activity to be a BaseActivity.
		OtherColorAdapter colorAdapter = new OtherColorAdapter((BaseActivity) activity, selectionData.colors);
		gv_color.setAdapter(colorAdapter);
		gv_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a color stores its name and clears the size. The summary then shows only
				// the color, and both action buttons again require a size pick.
				OtherColorBean otherC = selectionData.colors.get(position);
				selectionData.applyColorName(otherC.getName(), (TextView) contentView.findViewById(R.id.tv_size));
				selectionData.applySizeName(null, (TextView) contentView.findViewById(R.id.tv_size));
				
				// Clears every isdefault flag first, so only the tapped bean ends up marked as
				// default.
				for (int i = 0; i < selectionData.colors.size(); i++) {
						selectionData.colors.get(i).setIsdefault(false);
				}
				otherC.setIsdefault(true);
				if (colorClickListener != null) {
					// Passes the chosen bean through the view's tag, because OnClickListener has
					// no other argument for it.
					view.setTag(otherC);
					colorClickListener.onClick(view);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * 填充价格分组的质量
	 */
	private void refreshPriceSection() {
		LinearLayout llColorImgLayout = (LinearLayout) contentView.findViewById(R.id.cs_color_img_layout);
		// A null price returns early, leaving the previous price, plus price and image on screen.
		if (null == selectionData.price) {
			return;
		}
		ImageView imageView = (ImageView) contentView.findViewById(R.id.cs_color_img);
		TextView pricView = (TextView) contentView.findViewById(R.id.tv_color_size);
		LinearLayout llPlusPrice = (LinearLayout) contentView.findViewById(R.id.ll_plus_price);
		TextView tvPlusPrice = (TextView) contentView.findViewById(R.id.tv_plus_price);
		// The plus-price row appears only for a non-empty plusPrice. For example, "199" is shown
		// as "¥199".
		if (!TextUtils.isEmpty(selectionData.plusPrice)) {
			llPlusPrice.setVisibility(View.VISIBLE);
			tvPlusPrice.setText("¥" + selectionData.plusPrice);
		} else {
			llPlusPrice.setVisibility(View.GONE);
		}
		if (null != selectionData.price) {
			pricView.setText("¥" + selectionData.price);
			ImageUtils.loadImage((BaseActivity) activity, selectionData.imageUrl, imageView);
		}
	}

	/**
	 * 填充尺寸分组的信息
	 */
	private void refreshSizeSection() {
		// The size section is hidden when either the color list or the size list is null or empty,
		// so sizes never appear without colors.
		TextView tv_no = (TextView) contentView.findViewById(R.id.cs_size_tv_no);
		ColorSizeTagLayout tagLayout = (ColorSizeTagLayout) contentView.findViewById(R.id.cs_size_tag_layout);
		List<OtherColorBean> otherColorBeans = selectionData.colors;
		if ((otherColorBeans == null) || (otherColorBeans.size() == 0)) {
			tv_no.setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.GONE);
			return;
		}
		List<SizeBean> sizes = selectionData.sizes;
		if ((sizes == null) || (sizes.size() == 0)) {
			tv_no.setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.GONE);
			return;
		}

		tv_no.setVisibility(View.GONE);
		tagLayout.setVisibility(View.VISIBLE);
		bindSizeTags();
		DebugLog.logLongErrorAlt("updataSize--->");
	}

	/**
	 * 绑定尺码分组
	 */
	private void bindSizeTags() {
		// Rebinding the adapter makes the tag layout clear its checked set and rebuild one tag per
		// size.
		final ColorSizeTagLayout tagLayout = (ColorSizeTagLayout) contentView.findViewById(R.id.cs_size_tag_layout);
		tagLayout.setAdapter(new SelectableListAdapter<SizeBean>(selectionData.sizes) {
			@Override
			public View getView(ColorSizeLayout parent, final int position, SizeBean itemTag) {
				TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.color_size_window_size_tv,
						tagLayout, false);
				tv.setText(selectionData.sizes.get(position).getValue());
				// Sold-out sizes are disabled. ColorSizeTagLayout uses that enabled flag to decide
				// whether a tag mirrors its wrapper's checked look.
				if (selectionData.sizes.get(position).getIsSaleOut()) { // 是否缺货 
					tv.setEnabled(false);
				} else {
					tv.setEnabled(true);
					sizeStates.put(position, false); 
				}
				return tv;
			}
		});
		tagLayout.setClickListener(new ColorSizeTagLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View caskView, int position, ColorSizeLayout parent) {
				// The tag layout has already toggled this tag before calling here. For an in-stock
				// size, a non-empty checked set stores the clicked size name. An empty set means
				// the tap unchecked it, so the size is cleared.
				if (selectionData.sizes.get(position).getIsSaleOut()) {
					tagLayout.setEnabled(true);
				} else {
					if (tagLayout.getCheckedPositions().size() != 0) { 
						SizeBean sizeBean = selectionData.sizes.get(position);
						selectionData.applySizeName(sizeBean.getValue(), (TextView) contentView.findViewById(R.id.tv_size));
						
					} else { 
						selectionData.applySizeName(null, (TextView) contentView.findViewById(R.id.tv_size));
				
					}
				}
				// This value becomes the return of the tag layout's performClick.
				return true;
			}
		});
	}

	/**
	 * Rewrites the summary: colorName "Red" with sizeName "M" gives "Red,M", and a null size gives
	 * "Red". When data already carries a size name, the size tags are not rebuilt and keep
	 * whatever an earlier call bound.
	 */
	public void setSelectionData(SelectionData data) {
		selectionData = data;
		TextView textView = (TextView) contentView.findViewById(R.id.tv_size);
		data.applyColorName(selectionData.colorName, textView);
		data.applySizeName(selectionData.sizeName, textView);
		refreshPriceSection();
		refreshColorSection();
		if (data.sizeName == null) {// 显示尺寸
			refreshSizeSection();
		}
		
		// Disabled buttons get grey backgrounds. Otherwise the selector drawables are restored,
		// which also overrides the orange set in show.
		if(data.buttonsDisabled){
			
			addCarButton.setEnabled(false);
			okButton.setEnabled(false);
			addCarButton.setTextColor(Color.parseColor("#ffffff"));
			okButton.setTextColor(Color.parseColor("#ffffff"));
			addCarButton.setBackgroundColor(Color.parseColor("#cccccc"));
			okButton.setBackgroundColor(Color.parseColor("#cccccc"));			
		}else{
			addCarButton.setEnabled(true);
			okButton.setEnabled(true);
			okButton.setTextColor(Color.parseColor("#ffffff"));
			addCarButton.setTextColor(Color.parseColor("#ffffff"));
			okButton.setBackgroundResource(R.drawable.bay_now_selector);
			addCarButton.setBackgroundResource(R.drawable.add_car_selector);
		}
	}

	/**
	 * Plain holder of the popup's inputs and the user's current picks.
	 */
	public static final class SelectionData {
		public String price, plusPrice, sizeName, colorName, imageUrl;
		public List<OtherColorBean> colors;
		public List<SizeBean> sizes;
		public boolean buttonsDisabled;

		/**
		 * Private, but still callable from the enclosing class, which owns all the writes to
		 * colorName and sizeName.
		 */
		private void applyColorName(String colorName, TextView textView) {
			this.colorName = colorName;
			textView.setText(colorName);
		}

		/**
		 * An empty or null size shows just the color name; otherwise the text is the color and the
		 * size joined by a comma.
		 */
		private void applySizeName(String sizeName, TextView textView) {
			this.sizeName = sizeName;
			if (TextUtils.isEmpty(sizeName)) {
				textView.setText(colorName);
			} else {
				textView.setText(colorName + "," + sizeName);
			}
		}

		/**
		 * Gson returns null for a null JSON string, which leaves colors null; the color and size
		 * sections treat that as having no colors.
		 */
		public void parseColors(String colorsjson) {
			this.colors = new Gson().fromJson(colorsjson, new TypeToken<List<OtherColorBean>>() {
			}.getType());
		}

		public void parseSizes(String sizesjson) {
			this.sizes = new Gson().fromJson(sizesjson, new TypeToken<List<SizeBean>>() {
			}.getType());
		}
	}

	/**
	 * Both action callbacks receive the mode that show was last given.
	 */
	public static interface PopupActionListener {
		/**
		 * 点击确定按钮
		 */
		public void checkout(int mode);
		
		/**
		 * 点击加入购物车
		 */
		public void addToCar(int mode);
		
		/**
		 * 弹窗关闭时回调
		 */
		public void backOrTouchOutSide();
	}

}
