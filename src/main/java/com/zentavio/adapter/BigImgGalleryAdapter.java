/*
 * Supplies one image row per string in a list set through setData. Each row inflates
 * item_bigimg_detail once and is then reused through an ItemHolder stored as the view's tag. The
 * BaseActivity's inflateImage loads the row's string into its ImageView, with a loading drawable
 * and an error drawable.
 */
package com.zentavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;

import java.util.ArrayList;

public class BigImgGalleryAdapter extends BaseAdapter {

	private Context context;
	private BaseActivity activity;
	private ArrayList<String> bigImage;
	/**
	 * Holds the holder of the row being bound; every getView call overwrites it before use, so it
	 * carries nothing from one call to the next.
	 */
	private ItemHolder itemHolder;

	public class ItemHolder {
		public ImageView image;
	}

	public BigImgGalleryAdapter(Context context) {
		super();
		this.context = context;
		// The context is cast to BaseActivity here, so passing any other Context throws
		// ClassCastException at construction.
		activity = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return bigImage.size();
	}

	/**
	 * Must be called before the adapter is attached, since getCount reads this list's size.
	 */
	public void setData(ArrayList<String> bigImages) {
		this.bigImage = bigImages;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_bigimg_detail, null);
			itemHolder.image = ((ImageView) convertView
					.findViewById(R.id.imageView));
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		activity.inflateImage(bigImage.get(position),itemHolder.image,R.drawable.productdetailbig,R.drawable.image_error_product);
		return convertView;
	}
}
