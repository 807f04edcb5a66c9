/*
 * Supplies one fixed-size ImageView per product to a Gallery, loading each product's pic through
 * BaseActivity.inflateImage. setSelectedPosition records the front picture and redraws, and
 * getView picks full or half alpha by comparing each position with it.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BaseProductBean;

import java.util.ArrayList;

/**
 * Product pictures of the "same style" gallery, each width x height pixels; the picture in front
 * (setSelectedPosition) is drawn fully, the others faded.
 */
public class RecommendProductAdapter extends BaseAdapter {

	private final BaseActivity activity;
	private final int width, height;
	private final ArrayList<BaseProductBean> products;
	/**
	 * -1 matches no position, so every picture stays faded until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public RecommendProductAdapter(BaseActivity activity, int width, int height, ArrayList<BaseProductBean> products) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.products = products;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView; anything else is replaced with a
		// new one.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		// Layout params and scale type are set on every bind, so reused views always take width x
		// height, stretched with FIT_XY.
		imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setAlpha(position == selectedPosition ? 1f : 0.5f);
		activity.inflateImage(products.get(position).pic, imageView, R.drawable.image_loading_product, R.drawable.image_error_product);
		return imageView;
	}
}
