/*
 * Lays out a flat list of brand beans as a grid, three CategoriesPictureView cells per adapter
 * row. getCount turns the item count into a row count, and getView maps row p to list indices 3p,
 * 3p+1 and 3p+2, binding each item that exists with the activity and the type given to the
 * constructor and hiding cells past the end. Each inflated row keeps its cells in a ViewHolder
 * stored as its tag, so recycled rows skip the lookups.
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

public class NewCategoriesPictureAdapter extends BaseAdapter {

	private BaseActivity        activity;
	private ViewHolder          viewHolder;
	private List<NewSecondCategoriesBean.NewCategoriesBrandBean> list;
	private int type ;

	public NewCategoriesPictureAdapter(BaseActivity activity,
			List<NewSecondCategoriesBean.NewCategoriesBrandBean> list ,int type) {
		this.activity = activity;
		this.list = list;
		this.type=type;
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 7 items give (7+2)/3 = 3 rows, 6 give 2, and an empty list
		// gives 0.
		return (list.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// A row covers up to three items, so no single item is returned here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.new_categories_p_item, null);
			viewHolder.IT01 = (CategoriesPictureView) convertView.findViewById(R.id.imageAndTextView1);
			viewHolder.IT02 = (CategoriesPictureView) convertView.findViewById(R.id.imageAndTextView2);
			viewHolder.IT03 = (CategoriesPictureView) convertView.findViewById(R.id.imageAndTextView3);
			viewHolder.viewLine=convertView.findViewById(R.id.line_shu);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each cell is either bound or hidden, because a recycled row still holds the last row's
		// bindings. For the last of 3 rows over 7 items (position 2), index 6 exists but 7 and 8
		// do not, so only the first cell shows.
		if((position * 3 + 0)<list.size()){
			viewHolder.IT01.show();
			viewHolder.IT01.bind(list.get(position * 3), activity ,type);
		}else{
			viewHolder.IT01.hide();
		}
		
		if((position * 3 + 1)<list.size()){
			viewHolder.IT02.show();
			viewHolder.IT02.bind(list.get(position * 3 + 1), activity ,type);
			// The separator line is visible only when the second cell is filled, so a row with one
			// item has no line.
			viewHolder.viewLine.setVisibility(View.VISIBLE);
		}else{
			viewHolder.IT02.hide();
			viewHolder.viewLine.setVisibility(View.GONE);
		}
		
		if((position * 3 + 2)<list.size()){
			viewHolder.IT03.show();
			viewHolder.IT03.bind(list.get(position * 3 + 2), activity ,type);
		}else{
			viewHolder.IT03.hide();
		}
		
		return convertView;
	}

	/**
	 * Holds the three cells and the separator line found once when a row is inflated.
	 */
	class ViewHolder {
		CategoriesPictureView IT01;
		CategoriesPictureView IT02;
		CategoriesPictureView IT03;
		View viewLine;
	}

}
