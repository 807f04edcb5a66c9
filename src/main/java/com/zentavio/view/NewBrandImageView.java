/*
 * ImageView that fetches its picture only while attached. load stores the activity, URL and size;
 * onAttachedToWindow loads through ImageUtils when the URL is non-empty; onDetachedFromWindow
 * drops the bitmap, so a reattached view fetches again.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zentavio.activity.BaseActivity;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;

/**
 * 品牌图片
 * 
 */
public class NewBrandImageView extends ImageView {
	private String imageUrl = "";
	private BaseActivity activity;
	private int loadWidth;
	private int loadHeight;

	public NewBrandImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewBrandImageView(Context context) {
		super(context);
	}

	/**
	 * Only records values; an already attached view does not fetch until its next attach.
	 */
	public void load(BaseActivity act, String loadUrl, int loadWidth,
			int loadHeight) {
		this.activity = act;
		this.imageUrl = loadUrl;
		this.loadWidth = loadWidth;
		this.loadHeight = loadHeight;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		DebugLog.logLongError("===========onAttachedToWindow=======" + imageUrl);
		if (!"".equals(imageUrl))
			ImageUtils.loadImageWithPlaceholder(activity, imageUrl, true, this,
					loadWidth, loadHeight);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DebugLog.logLongError("===========onDetachedFromWindow=======" + imageUrl);
		setImageBitmap(null);
	}

}
