/*
 * Lists brand groups, each a BrandBeans whose code is the row header and whose brands are stacked
 * as child rows inside brand_body_layout. getView adds one brand_layout_item per non-null brand
 * and loads its picture through the ABrandListActivity's inflateImage. A MyOnClickListener holding
 * each brand opens CProductListActivity, passing the brand id as the string extra "brand_no".
 */
package com.zentavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.ABrandListActivity;
import com.zentavio.activity.CProductListActivity;
import com.zentavio.bean.BrandBean;
import com.zentavio.bean.BrandBeans;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ABrandListActivity context;
	private List<BrandBeans> list;
	public BrandListAdapter(ABrandListActivity context, List<BrandBeans> list){
		this.context = context;
		this.list = list;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the BrandBeans.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandBeans brandBeans = list.get(position);
		// The row is always inflated fresh, ignoring convertView, because brands are appended to
		// linBody with addView; a reused row would keep the previous group's brands and add more.
		convertView = layoutInflater.inflate(R.layout.brand_list_item, parent, false);
		LinearLayout linLayout = (LinearLayout)convertView.findViewById(R.id.lin_brand_word);
		linLayout.setOnClickListener(null);
		TextView textNameWord = (TextView)convertView.findViewById(R.id.brand_name_word);
		textNameWord.setText(brandBeans.code);
		LinearLayout linBody = (LinearLayout)convertView.findViewById(R.id.brand_body_layout);
		int len = brandBeans.getBrandList().size();
		// A null BrandBean is skipped, so a group's visible rows can be fewer than len.
		for(int i = 0; i < len; i++){
			BrandBean brandBean = brandBeans.getBrandList().get(i);
			if(brandBean!=null){
				View vi = layoutInflater.inflate(R.layout.brand_layout_item, parent, false);
				ImageView imgBrandIcon = (ImageView)vi.findViewById(R.id.brand_img_icon);
				TextView textBrandName = (TextView)vi.findViewById(R.id.brand_text_name);
				LinearLayout relItemLyout = (LinearLayout) vi.findViewById(R.id.brand_rel_layout);
				textBrandName.setText(brandBean.getName());
				MyOnClickListener listener = new MyOnClickListener(brandBean);
				relItemLyout.setOnClickListener(listener);
				context.inflateImage(brandBean.getPic(), imgBrandIcon, R.drawable.image_loading_brand, R.drawable.image_error_brand);
				linBody.addView(vi);
			}
		}
		return convertView;
	}
	
	/**
	 * Each instance holds one brand, so every child row opens its own brand rather than one picked
	 * by position.
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		BrandBean brandBean;
		MyOnClickListener(BrandBean brandBean){
			this.brandBean = brandBean;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, CProductListActivity.class);
			Bundle bun = new Bundle();
			// Concatenating with "" turns the id into a string whatever its declared type.
			bun.putString("brand_no", brandBean.getId()+"");
			intent.putExtras(bun);
			context.startActivity(intent);
		}	
	}
	
	class HolderView{
		public ImageView imgIcon;
		public TextView textBrandName;
	}
}
