package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Product image gallery of the detail page; flings are slowed so they move a few images only.
 */
public class ProuctDetailThumbnailGallery extends Gallery {

	public ProuctDetailThumbnailGallery(Context context) {
		super(context);
	}

	public ProuctDetailThumbnailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, 0.2F * velocityX, velocityY);
	}
}
