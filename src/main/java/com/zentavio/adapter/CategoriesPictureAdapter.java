/*
 * Lays out a list of brand entries three to a row: getCount turns the entry count into a row
 * count, and getView maps each row to up to three entries, binding or hiding the left, middle and
 * right CategoriesPictureView cells. Row views are inflated once and then reused through a holder
 * kept in the view's tag, so every call must reset each cell's visibility for the row it is now
 * showing.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.NewSecondCategoriesBean;
import com.zentavio.view.CategoriesPictureView;

import java.util.List;

public class CategoriesPictureAdapter extends BaseAdapter {
	private BaseActivity activity;
	/**
	 * Holder of the row currently being bound; it is reassigned on every getView call, so it only
	 * means something within that call.
	 */
	private CategoriesPictureViewHolder holder;
	private List<NewSecondCategoriesBean.NewCategoriesBrandBean> brands;
	private int width;
	private int height;

	public CategoriesPictureAdapter(BaseActivity activity, List<NewSecondCategoriesBean.NewCategoriesBrandBean> brands, int width, int height) {
		this.activity = activity;
		this.brands = brands;
		this.width = width;
		this.height=this.height;
	}

	
	@Override
	public int getCount() {
		// Rounds the division by three up: 7 entries give (7 + 2) / 3 = 3 rows, the last holding
		// one entry, and an empty list gives 0 rows.
		return (brands.size() + 2) / 3;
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
		if(convertView==null){
			holder=new CategoriesPictureViewHolder();
			convertView=View.inflate(activity, R.layout.new_categories_p_item, null);
			holder.leftItem=(CategoriesPictureView) convertView.findViewById(R.id.imageAndTextView1);
			holder.middleItem=(CategoriesPictureView) convertView.findViewById(R.id.imageAndTextView2);
			holder.rightItem=(CategoriesPictureView) convertView.findViewById(R.id.imageAndTextView3);
			holder.divider=convertView.findViewById(R.id.line_shu);
			
			// Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder=(CategoriesPictureViewHolder) convertView.getTag();
		}
		
		// Row p shows entries 3p, 3p + 1 and 3p + 2; with 7 entries row 2 only has index 6, so its
		// middle and right cells are hidden.
		if(position*3+0<brands.size()){
			holder.leftItem.show();
			holder.leftItem.bind(brands.get(position*3+0),activity,width);
		}else{
			holder.leftItem.hide();
		}
		
		// The divider follows the middle cell, so it shows only when the row has at least two
		// entries.
		if(position*3+1<brands.size()){
			holder.middleItem.show();
			holder.middleItem.bind(brands.get(position*3+1),activity,width);
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.middleItem.hide();
			holder.divider.setVisibility(View.GONE);
		}
		
		if(position*3+2<brands.size()){
			holder.rightItem.show();
			holder.rightItem.bind(brands.get(position*3+2),activity,width);
		}else{
			holder.rightItem.hide();
		}
		
		return convertView;
	}


	
	class CategoriesPictureViewHolder{
		CategoriesPictureView leftItem;
		CategoriesPictureView middleItem;
		CategoriesPictureView rightItem;
		View divider;
	}
}
