/*
 * Fills a grid of recommended products. Each cell shows an image, a name, a current price and a
 * struck-through market price. The context must be a BaseActivity, because the constructor casts
 * it and the activity is used for both inflation and image loading. Cells follow the holder
 * pattern, but the holder is kept in a field that each getView call overwrites before using it.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class SimilarRecommendAdapter extends BaseAdapter {
	private Context context;
	private List<BaseProductBean> products;
	/**
	 * Points at the holder of the cell bound most recently, and is reassigned at the start of each
	 * getView call.
	 */
	private SimilarRecommendViewHolder holder;
	private BaseActivity activity;
	public SimilarRecommendAdapter(Context context, List<BaseProductBean> products) {
		super();
		// Throws ClassCastException unless the context passed in is a BaseActivity.
		activity = (BaseActivity) context;
		this.context = activity;
		this.products = products;
	}
	@Override
	public int getCount() {
		
		return products.size();
	}
	@Override
	public Object getItem(int position) {
		
		// getItem returns null for every position, so only the position is exposed through
		// getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		if (view == null) {
			holder = new SimilarRecommendViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.similarrecommend_grid_item, null);
			holder.image = (ImageView) view.findViewById(R.id.nine_img);
			holder.name=(TextView) view.findViewById(R.id.nine_name);
			holder.tagImage=(ImageView) view.findViewById(R.id.nine_img_tag);
			holder.price=(TextView) view.findViewById(R.id.product_price);
			holder.marketPrice=(TextView) view.findViewById(R.id.product_price2);
			view.setTag(holder);
		} else {
			holder = (SimilarRecommendViewHolder) view.getTag();
		}
		BaseProductBean bean=products.get(position);
		holder.name.setText(bean.name);
		// price2Value is shown as the selling price and price1Value as the market price, each with
		// a yuan sign before it, so a price2Value of 99 shows as ¥99.
		holder.price.setText("¥"+bean.price2Value);
		holder.marketPrice.setText("¥"+bean.price1Value);
		// setFlags replaces all of the paint's flags with strike-through alone, and it is
		// reapplied on every bind.
		holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		ImageUtils.loadImage(activity, bean.pic, holder.image);
		
		
		return view;
	}

	public static class SimilarRecommendViewHolder{
		ImageView image,tagImage;
		TextView name,price,marketPrice;
	}
}
