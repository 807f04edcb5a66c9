/*
 * A Gallery subclass that slows horizontal flings, with an inner adapter that makes a non-empty
 * image list appear endless. The adapter reports Integer.MAX_VALUE items and maps each position
 * back onto the list with a modulo. Each URL is loaded through the owning BaseActivity's
 * inflateImage, with loading and error placeholders.
 */
package com.zentavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ImageBean;

import java.util.List;

/**
 * Custom <code>MidGallery</code> to replace gallery class in android
 */
public class MidGallery extends Gallery {
	public MidGallery(Context context) {
		super(context);
	}

	public MidGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only velocityX is scaled to a fifth, which shortens how far a horizontal fling travels.
		// Vertical velocity passes through unchanged.
		return super.onFling(e1, e2, 0.2F * velocityX, velocityY);
	}

	/**
	 * <code>ImageAdapter</code> to show and initialize all pictures in centre
	 * gallery
	 */
	public class ImageAdapter extends BaseAdapter {
		private BaseActivity activity;
		private List images;
		private int height;
		private int width;
		private int count;

		public ImageAdapter(BaseActivity activity, List images, int width,
				int height) {
			this.activity = activity;
			this.images = images;

			this.height = height;
			this.width = width;

			// A null or empty list reports zero items, so the gallery never asks getView for a
			// view and the modulo below never divides by zero.
			count = (images == null || images.size() == 0) ? 0
					: Integer.MAX_VALUE;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = (LinearLayout) this.activity.getLayoutInflater()
						.inflate(R.layout.midgallery_item, null);

				holder.image = ((ImageView) convertView
						.findViewById(R.id.image_midgallery));

				holder.image.setBackgroundResource(R.drawable.product_bg_mig);

				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

				// Every new item view is sized from the width and height given to the constructor,
				// and recycled views keep that size.
				convertView.setLayoutParams(new Gallery.LayoutParams(width,
						height));

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Load the image for this position, wrapping around the list.
			position = (position < 0) ? images.size() : position;
			// For position 7 and a list of 3 images, 7 % 3 = 1 picks the second image.
			this.activity.inflateImage(
					((ImageBean) images.get(position % images.size()))
							.getImageUrl(), holder.image,
					R.drawable.image_loading_product,
					R.drawable.image_error_product);

			return convertView;
		}

		class ViewHolder {
			ImageView image;
			ImageView spareImage;
		}
	}

}
