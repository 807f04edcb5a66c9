/*
 * Wraps a full-screen PopupWindow that shows a filter list with a title, cancel and OK controls.
 * The constructor stores the activity and calls initPopupWindow, which inflates the layout and
 * wires its four click targets. setListContent moves a caller's list view into the content area
 * and takes the title and footer from the caller's row. show then sizes the window to the
 * activity's content area and displays it.
 */
package com.zentavio.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;

public class FilterItemPopupWindow {
	Activity activity;
	public ListView listView;
	View popupView;
	PopupWindow popupWindow;
	private void setBackgroundDimmed(boolean dimmed) {
	}

	protected View createContentView() {
		LinearLayout packaging = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.sift_body_item, null);
		return packaging;
	}

	/**
	 * Runs from the constructor after activity is set, because inflation uses that activity's
	 * inflater. Calling it again replaces popupView and popupWindow.
	 */
	public void initPopupWindow() {
		popupView = createContentView();
		// Starts full size in both directions; show later replaces the height with the height of
		// the content area.
		popupWindow = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.popupwindow_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
		popupWindow.setTouchable(true);
		// Focusable lets the window receive key events such as back while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.update();

		// popup_base is the backdrop: a tap on it runs outsideClickListener first and then
		// dismisses the window.
		popupView.findViewById(R.id.popup_base).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						if (outsideClickListener != null) {
							outsideClickListener.onClick(v);
						}
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		popupView.findViewById(R.id.popup_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		// 拦截内容区域的点击，避免触发外层的关闭
		popupView.findViewById(R.id.popup_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		popupView.findViewById(R.id.popup_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// The window closes only when okListener is set. With no listener, a tap
						// on OK is tracked and the window stays open.
						if (okListener != null) {
							okListener.onClick(v);
							popupWindow.dismiss();
						}
						
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
	}

	public FilterItemPopupWindow(Activity activity) {
		this.activity = activity;
		intent = new Intent();
		initPopupWindow();
	}

	public TextView footerView;
	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public View.OnClickListener outsideClickListener;
	public View.OnClickListener okListener;
	public void show(View v) {
		Rect outRect = new Rect();
		// Measures the activity's content view so that the window, shown at the bottom, covers
		// that area rather than the full screen.
		activity.getWindow().findViewById(android.R.id.content)
				.getDrawingRect(outRect);
		popupWindow.setHeight(outRect.height());

		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		setBackgroundDimmed(true);
		// Sets a new dismiss listener on each show, replacing the previous one, and it reverses
		// the dimmed call made above.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundDimmed(false);
			}
		});
	}

	/**
	 * Expects listView to hold a ListView at child 0 whose adapter is a
	 * FilterPopupWindow.OptionAdapter. It also expects viewGroup to hold the title TextView at
	 * index 1 and the footer TextView at index 2, and any other layout fails with a
	 * ClassCastException. addView throws if listView still has a parent.
	 */
	public void setListContent(ViewGroup viewGroup, LinearLayout listView) {
		LinearLayout contentGroup = (LinearLayout) popupView
				.findViewById(R.id.popup_content);
		// Removes any earlier list first, so the content area holds one list at a time.
		contentGroup.removeAllViews();
		listView.setVisibility(View.VISIBLE);
		contentGroup.addView(listView);
		this.listView = (ListView) listView.getChildAt(0);
		((FilterPopupWindow.OptionAdapter) this.listView.getAdapter()).loadSelection();

		TextView titleTextView = (TextView) popupView
				.findViewById(R.id.popup_title);
		footerView = (TextView) viewGroup.getChildAt(2);
		titleTextView.setText(((TextView) viewGroup.getChildAt(1)).getText());
	}

	public Intent intent;
}
