/*
 * Bottom-anchored dialog showing a column of item buttons plus a cancel button over a dimmed
 * backdrop that can optionally be tapped to close it. The constructor hides the soft keyboard,
 * loads colours, drawables and sizes from the theme's actionSheetStyle, and builds the view tree.
 * setItems then creates the buttons, so the cancel text set through setTitleText must be set
 * before it. showSheet attaches the tree and runs the fade and slide-in animations. A click
 * dismisses the sheet and, for an item, reports its zero-based position to the listener. The
 * dismissed flag keeps showSheet and dismissSheet from acting twice in a row.
 */
package com.zentavio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;

import java.util.Arrays;
import java.util.List;

public class ActionSheet extends Dialog implements View.OnClickListener {

	/**
	 * Item button ids start right after this one: item i gets 101 + i, and onClick turns an id
	 * back into i by subtracting 101.
	 */
	private static final int CANCEL_BUTTON_ID = 100;
	/**
	 * Id of the dim backdrop; it lies below 100 so it cannot collide with the cancel or item ids.
	 */
	private static final int BACKGROUND_ID = 10;

	private static final int SHOW_DURATION = 300;
	private static final int DISMISS_DURATION = 300;

	/**
	 * Starts true so that the first showSheet call goes ahead.
	 */
	private boolean dismissed = true;
	private boolean pendingCancel = true;

	private Context context;
	private View contentView;
	private LinearLayout container;
	private View backgroundView;

	private List<String> items;
	private boolean cancelable;
	private String cancelText = "";

	private ActionSheetStyle style;

	private OnItemClickListener itemClickListener;

	public ActionSheet(Context context) {
		// The full-screen theme without a title bar lets the backdrop cover the whole screen.
		super(context, android.R.style.Theme_Light_NoTitleBar);
		this.context = context;
		initialize();
		getWindow().setGravity(Gravity.BOTTOM);

		// An alpha-0 ColorDrawable makes the window background invisible, so only the backdrop's
		// tint shows.
		Drawable d = new ColorDrawable();
		d.setAlpha(0);
		getWindow().setBackgroundDrawable(d);
	}

	private Animation createShowAnimation() {
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(SHOW_DURATION);
		return animation;
	}

	private Animation createDismissAnimation() {
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(DISMISS_DURATION);
		// fillAfter keeps the faded-out state when the animation ends instead of snapping back to
		// full opacity.
		animation.setFillAfter(true);
		return animation;
	}

	private void buildButtons() {
		if (null != items && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Button button = new Button(this.context);
				// For the third item, 100 + 2 + 1 = 103, and onClick reports 103 - 100 - 1 = 2.
				button.setId(CANCEL_BUTTON_ID + i + 1);
				button.setOnClickListener(this);
				button.setBackgroundDrawable(getButtonBackground(items.toArray(new String[items.size()]), i));
				button.setText(items.get(i));
				button.setTextColor(this.style.itemTextColor);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.style.textSize);
				// Only buttons after the first get itemMargin on top, so the gaps fall between
				// items.
				if (i > 0) {
					LinearLayout.LayoutParams layoutParams = createButtonParams();
					layoutParams.topMargin = this.style.itemMargin;
					container.addView(button, layoutParams);
				} else {
					container.addView(button);
				}
			}
		}

		// The cancel button comes after the items, separated by cancelMargin; its text is whatever
		// cancelText holds at this moment.
		Button cancelButton = new Button(this.context);
		cancelButton.getPaint().setFakeBoldText(true);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.style.textSize);
		cancelButton.setId(CANCEL_BUTTON_ID);
		cancelButton.setBackgroundDrawable(this.style.cancelButtonBackground);
		cancelButton.setText(cancelText);
		cancelButton.setTextColor(this.style.cancelTextColor);
		cancelButton.setOnClickListener(this);
		LinearLayout.LayoutParams layoutParams = createButtonParams();
		layoutParams.topMargin = this.style.cancelMargin;
		container.addView(cancelButton, layoutParams);

		container.setBackgroundDrawable(this.style.containerBackground);
		container.setPadding(this.style.padding, this.style.padding, this.style.padding, this.style.padding);
	}

	private Animation createSlideInAnimation() {
		// Y moves from one full own height below to the resting place, so the column slides up
		// from the bottom edge.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		return animation;
	}

	private Animation createSlideOutAnimation() {
		// The reverse of the slide-in, with fillAfter so the column stays off screen at the end.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(300);
		animation.setFillAfter(true);
		return animation;
	}

	private View buildContentView() {
		FrameLayout parent = new FrameLayout(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.BOTTOM;
		parent.setLayoutParams(layoutParams);

		backgroundView = new View(context);
		backgroundView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Black at alpha 0x88 (136 of 255) dims the screen behind the sheet to about half.
		backgroundView.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
		backgroundView.setId(BACKGROUND_ID);
		// The backdrop takes clicks itself, so taps outside the buttons reach onClick with
		// BACKGROUND_ID.
		backgroundView.setOnClickListener(this);
		this.container = new LinearLayout(context);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity = Gravity.BOTTOM;
		container.setLayoutParams(layoutParams2);
		container.setOrientation(LinearLayout.VERTICAL);

		// The backdrop is added first so the button column draws on top of it.
		parent.addView(backgroundView);
		parent.addView(container);
		return parent;
	}

	private Drawable getButtonBackground(String[] items, int position) {
		// One item uses the single background; two use top and bottom; three or more use top, then
		// middle for each inner item, then bottom. Zero items return null.
		if (items.length == 1) {
			return this.style.singleButtonBackground;
		} else if (items.length == 2) {
			if (position == 0) {
				return this.style.topButtonBackground;
			} else if (position == 1) {
				return this.style.bottomButtonBackground;
			}
		} else if (items.length > 2) {
			if (position == 0) {
				return this.style.topButtonBackground;
			} else if (position == items.length - 1) {
				return this.style.bottomButtonBackground;
			} else {
				// Goes through the getter rather than the field so that a state-list drawable is
				// read fresh for each middle button.
				return this.style.getMiddleButtonBackground();
			}
		}
		return null;
	}

	private void animateDismiss() {
		container.startAnimation(createSlideOutAnimation());
		backgroundView.startAnimation(createDismissAnimation());
	}

	private ActionSheetStyle loadStyle() {
		ActionSheetStyle style = new ActionSheetStyle(context);

		// Reads ActionSheet attributes from the style that the theme's actionSheetStyle attribute
		// points to; the indices below address R.styleable.ActionSheet.
		TypedArray ta = context.getTheme()
				.obtainStyledAttributes(null,
						R.styleable.ActionSheet,
						R.attr.actionSheetStyle, 0);

		Drawable value = ta.getDrawable(0);

		// A drawable replaces the default only when the theme supplies one.
		if (null != value) {
			style.containerBackground = value;
		}

		value = ta.getDrawable(3);
		if (null != value) {
			style.cancelButtonBackground = value;
		}

		value = ta.getDrawable(11);
		if (null != value) {
			style.topButtonBackground = value;
		}

		value = ta.getDrawable(7);
		if (null != value) {
			style.middleButtonBackground = value;
		}

		value = ta.getDrawable(6);
		if (null != value) {
			style.bottomButtonBackground = value;
		}

		value = ta.getDrawable(8);
		if (null != value) {
			style.singleButtonBackground = value;
		}

		// Colours and dimensions fall back to the ActionSheetStyle defaults; getDimension results
		// are truncated to whole pixels.
		style.cancelTextColor = ta.getColor(5,
				style.cancelTextColor);
		style.itemTextColor = ta.getColor(10,
				style.itemTextColor);
		style.padding = (int) ta.getDimension(1,
				style.padding);
		style.itemMargin = (int) ta.getDimension(9,
				style.itemMargin);
		style.cancelMargin = (int) ta.getDimension(4,
				style.cancelMargin);
		style.textSize = ta.getDimensionPixelSize(2,
				(int) style.textSize);
		// recycle releases the TypedArray, so it must not be read after this.
		ta.recycle();
		return style;
	}

	public ActionSheet setItems(String... itemTitles) {
		// Null or empty input leaves items unset and builds no buttons, not even the cancel
		// button.
		if (null != itemTitles && itemTitles.length != 0) {
			this.items = Arrays.asList(itemTitles);
			buildButtons();
		}
		return this;
	}

	public LinearLayout.LayoutParams createButtonParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void dismissSheet() {
		if (dismissed) {
			return;
		}
		dismiss();
		animateDismiss();
		// Resetting the flag lets showSheet open the sheet again.
		dismissed = true;
	}

	public void initialize() {
		//隐藏输入框键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Finding the focused view needs the context to be an Activity.
		if (imm.isActive()) {
			View currentFocusedView = ((Activity) context).getCurrentFocus();
			if (null != currentFocusedView) {
				imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
			}
		}
		// The style is loaded here, before setItems builds buttons that read it.
		this.style = loadStyle();
		contentView = buildContentView();
		// These animations start on views that are not yet attached; showSheet starts them again
		// once the dialog is shown.
		backgroundView.startAnimation(createShowAnimation());
		container.startAnimation(createSlideInAnimation());
	}

	public ActionSheet setTitleResId(int textResId) {
		return setTitleText(context.getString(textResId));
	}

	public ActionSheet setTitleText(String text) {
		// The text goes to the cancel button and is picked up only by buttons built later through
		// setItems.
		this.cancelText = text;
		return this;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		if (view.getId() == BACKGROUND_ID) {
			// With cancelling disabled, a backdrop tap is only recorded for click tracking and the
			// sheet stays open.
			if (!this.cancelable) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
		}
		this.dismissSheet();
		// Only item buttons report a position; the cancel button and the backdrop just dismiss.
		if (view.getId() != CANCEL_BUTTON_ID && view.getId() != BACKGROUND_ID) {
			if (this.itemClickListener != null) {
				this.itemClickListener.onItemClick(view.getId() - CANCEL_BUTTON_ID - 1);
			}
			this.pendingCancel = false;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		return;
	}

	public ActionSheet enableCancel(boolean cancelable) {
		// Governs only backdrop taps; the cancel button dismisses either way.
		this.cancelable = cancelable;
		return this;
	}

	public ActionSheet setOnItemClickListener(ActionSheet.OnItemClickListener listener) {
		this.itemClickListener = listener;
		return this;
	}

	public void showSheet() {
		if (!dismissed) {
			return;
		}
		show();
		// The content is set after show(), and the animations restart on every showing.
		getWindow().setContentView(contentView);
		backgroundView.startAnimation(createShowAnimation());
		container.startAnimation(createSlideInAnimation());
		dismissed = false;
	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	private class ActionSheetStyle {
		private Context context;
		private Drawable containerBackground;
		private Drawable cancelButtonBackground;
		private Drawable topButtonBackground;
		private Drawable middleButtonBackground;
		private Drawable bottomButtonBackground;
		private Drawable singleButtonBackground;
		private int cancelTextColor;
		private int itemTextColor;
		private int padding;
		private int itemMargin;
		private int cancelMargin;
		private float textSize;

		public ActionSheetStyle(Context context) {
			this.context = context;
			// init with default value
			containerBackground = new ColorDrawable(Color.TRANSPARENT);
			cancelButtonBackground = new ColorDrawable(Color.BLACK);
			// All four item backgrounds share one gray ColorDrawable until the theme replaces
			// them.
			topButtonBackground = middleButtonBackground = bottomButtonBackground = singleButtonBackground = new ColorDrawable(Color.GRAY);
			cancelTextColor = Color.WHITE;
			itemTextColor = Color.BLACK;
			padding = dpToPx(20);
			itemMargin = dpToPx(2);
			cancelMargin = dpToPx(10);
			textSize = dpToPx(16);
		}

		private int dpToPx(int dp) {
			// The cast truncates, so a fractional pixel count is rounded down.
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		}

		public Drawable getMiddleButtonBackground() {
			// middleButtonBackground may be a StateListDrawable, so we cannot reuse
			if (middleButtonBackground instanceof StateListDrawable) {
				TypedArray ta = context.getTheme()
						.obtainStyledAttributes(null,
								R.styleable.ActionSheet,
								R.attr.actionSheetStyle, 0);
				// Each call replaces the field with a newly read drawable, so every middle button
				// gets its own instance; any other drawable type is returned as is and shared.
				middleButtonBackground = ta.getDrawable(7);
				ta.recycle();
			}
			return middleButtonBackground;
		}
	}

}
