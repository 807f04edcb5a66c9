package com.zentavio.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a dot strip drawn by PointDrawThread in the gallery's point view, on the UI thread.
 */
class PointDrawCallback {

	private final FocusGallery gallery;
	private final ImageView pointView;

	PointDrawCallback(FocusGallery gallery, ImageView pointView) {
		this.gallery = gallery;
		this.pointView = pointView;
	}

	void onPointsDrawn(final Bitmap bitmap) {
		gallery.post(new Runnable() {
			@Override
			public void run() {
				pointView.setImageBitmap(bitmap);
			}
		});
	}
}
