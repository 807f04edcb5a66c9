/*
 * Shows grid items three per row, each cell a CategoriesPictureTitleView bound with the item, the
 * activity and the stored width and height. getCount gives the number of rows, and getView fills a
 * reused row view, showing or hiding each of the three cells and the divider depending on how many
 * items remain. setStyle changes the height used by later bind calls.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.NewCategoriesGirdBean;
import com.zentavio.view.CategoriesPictureTitleView;

import java.util.List;

public class CategoriesPictureTitleAdapter extends BaseAdapter {
	private BaseActivity activity;
	private CategoriesPictureTitleViewHolder holder;
	private List<NewCategoriesGirdBean> items;
	private int width;
	private int height;

	public CategoriesPictureTitleAdapter(BaseActivity activity, List<NewCategoriesGirdBean> items, int width, int height) {
		this.activity = activity;
		this.items = items;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Only replaces the stored height; rows already on screen keep their old size until getView
	 * binds them again, and this method does not call notifyDataSetChanged itself.
	 */
	public void setStyle(int height){
		this.height=height;
	}
	
	
	@Override
	public int getCount() {
		// (size + 2) / 3 is the ceiling of size / 3: 4 items give 2 rows, and 3 items give 1.
		return (items.size() + 2) / 3;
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
			holder=new CategoriesPictureTitleViewHolder();
			convertView=View.inflate(activity, R.layout.new_categories_p_t_item, null);
			holder.leftItem=(CategoriesPictureTitleView) convertView.findViewById(R.id.imageAndTextView1);
			holder.middleItem=(CategoriesPictureTitleView) convertView.findViewById(R.id.imageAndTextView2);
			holder.rightItem=(CategoriesPictureTitleView) convertView.findViewById(R.id.imageAndTextView3);
			holder.divider=convertView.findViewById(R.id.line_shu);
			
			
			
			convertView.setTag(holder);
		}else{
			// A recycled row keeps whatever cells the previous row showed, so every branch below
			// sets visibility explicitly.
			holder=(CategoriesPictureTitleViewHolder) convertView.getTag();
		}
		
		// Cell indexes are position * 3 + column; with 4 items, row 1 binds index 3 on the left
		// and hides the other two cells.
		if(position*3+0<items.size()){
			holder.leftItem.show();
			holder.leftItem.bind(items.get(position*3+0),activity,width,height);
		}else{
			holder.leftItem.hide();
		}
		
		// The divider is tied to the middle cell, so a row holding a single item has neither.
		if(position*3+1<items.size()){
			holder.middleItem.show();
			holder.middleItem.bind(items.get(position*3+1),activity,width,height);
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.middleItem.hide();
			holder.divider.setVisibility(View.GONE);
		}
		
		if(position*3+2<items.size()){
			holder.rightItem.show();
			holder.rightItem.bind(items.get(position*3+2),activity,width,height);
		}else{
			holder.rightItem.hide();
		}
		
		return convertView;
	}


	
	class CategoriesPictureTitleViewHolder{
		CategoriesPictureTitleView leftItem;
		CategoriesPictureTitleView middleItem;
		CategoriesPictureTitleView rightItem;
		View divider;
	}
	
	
}
