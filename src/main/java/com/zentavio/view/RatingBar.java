/*
 * A horizontal row of star ImageViews in which the first rating stars show the selected drawable.
 * The constructor reads size, count, both drawables and editability from styled attributes and
 * adds one star per count. When editable, tapping a star sets the rating to its position plus one,
 * repaints through updateStars and tells the listener, while setRating repaints without notifying.
 */
package com.zentavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentavio.R;

/**
 * 评价星星控件
 */
public class RatingBar extends LinearLayout {

	private int starCount;

	private int rating;

	private float starSize;

	private boolean editable;

	private Drawable unselectedDrawable;

	private Drawable selectedDrawable;

	private OnRatingChangeListener listener;

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.rating = 0;
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Index 4 is the size (default 20), 1 the count (default 5), 2 and 3 the unselected and
		// selected drawables, and 0 editability (default false).
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RatingBar);
		starSize = a.getDimension(4, 20);
		starCount = a.getInteger(1, 5);
		unselectedDrawable = a.getDrawable(2);
		selectedDrawable = a.getDrawable(3);
		editable = a.getBoolean(0,false);
		for (int i = 0; i < starCount; i++) {
			ImageView star = createStarView(context, attrs);
			star.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (editable) {
						// Relies on the stars being the only children, added in order: tapping the
						// third star gives rating 3.
						rating = RatingBar.this.indexOfChild(v) + 1;
						updateStars(rating);
						if(listener != null) {
							listener.onRatingChanged(rating);
						}
					}
					
				}
			});
			this.addView(star);
		}
	}

	private ImageView createStarView(Context context, AttributeSet attrs) {
		ImageView starView = new ImageView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		starView.setLayoutParams(params);
		starView.setPadding(20, 0, 20, 0);
		starView.setImageDrawable(unselectedDrawable);
		starView.setMaxWidth(10);
		starView.setMaxHeight(10);
		return starView;
	}

	public int getRating() {
		return rating;
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	public void setRating(int rating) {
		this.rating = rating;
		updateStars(rating);
	}

	public void updateStars(int rating) {
		//Set rating
		if (rating > starCount) {
			rating = starCount;
		}
		if (rating < 0) {
			rating = 0;
		}

		//Set image views to filled stars
		for (int i = 0; i < rating; i++) {
			ImageView star = (ImageView) RatingBar.this.getChildAt(i);
			star.setImageDrawable(selectedDrawable);
		}
		//Set remaining image views to unselected stars
		for (int i = starCount - 1; i >= rating; i--) {
			ImageView star = (ImageView) RatingBar.this.getChildAt(i);
			star.setImageDrawable(unselectedDrawable);
		}
	}

	/**
	 * A new drawable shows only on the next updateStars call.
	 */
	public void setUnselectedDrawable(Drawable unselectedDrawable) {
		this.unselectedDrawable = unselectedDrawable;
	}

	public void setSelectedDrawable(Drawable selectedDrawable) {
		this.selectedDrawable = selectedDrawable;
	}

	public void setStarSize(float starSize) {
		this.starSize = starSize;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public interface OnRatingChangeListener {

		public void onRatingChanged(int rating);
	}
}
