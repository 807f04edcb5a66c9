/*
 * Builds one section per BrandCategoryBean: a header showing the category's key, above a GridView
 * backed by a new BrandGridAdapter over that category's bandnewBeanList. Because every call
 * creates a new grid, scrolling a section back into view rebuilds its adapter and reloads its
 * brand images.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BrandCategoryBean;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter {

	private ArrayList<BrandCategoryBean> brandModelList = null;
	private BaseActivity activity = null;

	public BrandAdapter(BaseActivity baseActivity, ArrayList<BrandCategoryBean> brandstart) {
		this.brandModelList=brandstart;
		this.activity = baseActivity;
	}
	/**
	 * The row count is the number of categories in the list.
	 */
	@Override
	public int getCount() {
		return brandModelList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the category bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(ArrayList<BrandCategoryBean> brandModelList) {
		this.brandModelList = brandModelList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout brandLayout = null;
		TextView brand_name=null;
		GridView gridView = null;
		// convertView is never reused; a fresh brandactivity layout is inflated on every call.
		brandLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.brandactivity, null);
		gridView = (GridView) brandLayout.findViewById(R.id.gridView);
		brand_name=(TextView)brandLayout.findViewById(R.id.brand_name);
		gridView.setAdapter(new BrandGridAdapter(activity, brandModelList.get(position).bandnewBeanList));
		gridView.setVisibility(View.VISIBLE);
		brand_name.setText(brandModelList.get(position).key);
		return brandLayout;
	}

}
