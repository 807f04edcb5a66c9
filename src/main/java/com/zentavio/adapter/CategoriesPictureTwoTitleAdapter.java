/*
 * Arranges grid items three per row, binding each CategoriesPictureTwoTitleView cell with its
 * item, the activity and one shared width. getCount converts the item count into rows. getView
 * reuses a row view through its holder tag and, for each of the three columns, either binds the
 * matching item or hides the cell, switching the divider along with the middle cell.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.NewCategoriesGirdBean;
import com.zentavio.view.CategoriesPictureTwoTitleView;

import java.util.List;

public class CategoriesPictureTwoTitleAdapter extends BaseAdapter {
	private BaseActivity activity;
	private CategoriesPictureTwoTitleViewHolder holder;
	private List<NewCategoriesGirdBean> items;
	private int width;

	public CategoriesPictureTwoTitleAdapter(BaseActivity activity, List<NewCategoriesGirdBean> items, int width) {
		this.activity = activity;
		this.items = items;
		this.width = width;
	}

	@Override
	public int getCount() {
		// Ceiling of size / 3, so a partly filled last row still counts: 5 items give 2 rows.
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
		// The first use of a row inflates the three-cell layout and caches the cells in a holder
		// tag; later calls reuse them without lookups.
		if(convertView==null){
			holder=new CategoriesPictureTwoTitleViewHolder();
			convertView=View.inflate(activity, R.layout.new_categories_p_t_t_item, null);
			holder.leftItem=(CategoriesPictureTwoTitleView) convertView.findViewById(R.id.imageAndTextView1);
			holder.middleItem=(CategoriesPictureTwoTitleView) convertView.findViewById(R.id.imageAndTextView2);
			holder.rightItem=(CategoriesPictureTwoTitleView) convertView.findViewById(R.id.imageAndTextView3);
			holder.divider=convertView.findViewById(R.id.line_shu);
			
			convertView.setTag(holder);
		}else{
			holder=(CategoriesPictureTwoTitleViewHolder) convertView.getTag();
		}
		
		// Each block binds entry position * 3 + column if it exists and hides the cell otherwise;
		// with 5 items, row 1 binds indexes 3 and 4 and hides the right cell.
		if(position*3+0<items.size()){
			holder.leftItem.show();
			holder.leftItem.bind(items.get(position*3+0),activity,width);
		}else{
			holder.leftItem.hide();
		}
		
		// The divider is shown only together with the middle cell, so a one-item row shows no
		// divider.
		if(position*3+1<items.size()){
			holder.middleItem.show();
			holder.middleItem.bind(items.get(position*3+1),activity,width);
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.middleItem.hide();
			holder.divider.setVisibility(View.GONE);
		}
		
		if(position*3+2<items.size()){
			holder.rightItem.show();
			holder.rightItem.bind(items.get(position*3+2),activity,width);
		}else{
			holder.rightItem.hide();
		}
		
		return convertView;
	}


	
	class CategoriesPictureTwoTitleViewHolder{
		CategoriesPictureTwoTitleView leftItem;
		CategoriesPictureTwoTitleView middleItem;
		CategoriesPictureTwoTitleView rightItem;
		View divider;
	}
	
	
}
