package com.zentavio.view;

import android.content.Context;

import com.zentavio.R;

/**
 * Draws a FocusGallery's dot strip (num dots, the one at position highlighted) off the UI thread
 * and hands it to the callback.
 */
class PointDrawThread extends Thread {

	private final FocusGallery gallery;
	private final int num, position;
	private final Context context;
	private final PointDrawCallback callback;

	PointDrawThread(FocusGallery gallery, int num, int position, Context context, PointDrawCallback callback) {
		this.gallery = gallery;
		this.num = num;
		this.position = position;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		int size = (int) (12 * context.getResources().getDisplayMetrics().density);
		callback.onPointsDrawn(gallery.createIndicatorBitmap(num, position, context,
				R.drawable.common_indicate_normal, R.drawable.common_indicate_select, size));
	}
}
