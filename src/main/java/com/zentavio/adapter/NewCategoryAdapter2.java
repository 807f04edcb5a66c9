/*
 * Lays out third-level categories three to a row, binding each NewCategoryView cell with the
 * fragment, the category, a mode and an extra value. The activity is taken from the fragment at
 * construction, so the fragment must already be attached for getActivity to return its
 * BaseActivity. Each getView resizes all three cells using sizes scaled from a 720-wide design,
 * then binds or clears them. setMode and setExtra only affect rows bound afterwards.
 */
package com.zentavio.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CategoryThirdLevel;
import com.zentavio.tools.ScreenScaleUtil;
import com.zentavio.view.NewCategoryView;

import java.util.List;

public class NewCategoryAdapter2 extends BaseAdapter{
	private  Fragment fragment;
	private  BaseActivity activity;
	private NewCategoryViewHolder holder;
	private List<CategoryThirdLevel> categories;
	private int mode;
	private int extra;
	
	
	/**
	 * mode and extra are passed unchanged to every cell's bind call.
	 */
	public NewCategoryAdapter2(Fragment fragment, List<CategoryThirdLevel> categories, int mode, int extra){
		this.fragment=fragment;
		this.activity=(BaseActivity) fragment.getActivity();
		this.categories=categories;
		this.mode=mode;
		this.extra=extra;
	}
	
	/**
	 * Returns the adapter's own list reference, so changes made through it show up in the rows
	 * after a refresh.
	 */
	public List<CategoryThirdLevel> getCategories() {
		return categories;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setExtra(int extra) {
		this.extra = extra;
	}
	


	@Override
	public int getCount() {
		// Ceiling division: 8 categories make (8 + 2) / 3 = 3 rows.
		return (categories.size() + 2) / 3;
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
			holder=new NewCategoryViewHolder();
			convertView=View.inflate(activity, R.layout.new_category_p_t_item, null);
			holder.leftItem=(NewCategoryView) convertView.findViewById(R.id.imageAndTextView1);
			holder.middleItem=(NewCategoryView) convertView.findViewById(R.id.imageAndTextView2);
			holder.rightItem=(NewCategoryView) convertView.findViewById(R.id.imageAndTextView3);
			holder.container= (LinearLayout) convertView.findViewById(R.id.ll_all);;
			
			convertView.setTag(holder);
		}else{
			holder=(NewCategoryViewHolder) convertView.getTag();
		}
		// New params are built on every call: each cell is 164 by 220 in the 720-wide design,
		// scaled to the screen. Replacing the params also drops margins set during an earlier
		// bind, so the left cell's left margin and the right cell's right margin, 10 design units
		// each, are set again every time.
		holder.leftItem.setLayoutParams(new LinearLayout.LayoutParams(ScreenScaleUtil.scaleWidth720(164), ScreenScaleUtil.scaleHeightBy720(164, 220)));
		holder.middleItem.setLayoutParams(new LinearLayout.LayoutParams(ScreenScaleUtil.scaleWidth720(164), ScreenScaleUtil.scaleHeightBy720(164, 220)));
		holder.rightItem.setLayoutParams(new LinearLayout.LayoutParams(ScreenScaleUtil.scaleWidth720(164), ScreenScaleUtil.scaleHeightBy720(164, 220)));
		((LinearLayout.LayoutParams)holder.leftItem.getLayoutParams()).leftMargin= ScreenScaleUtil.scaleWidth720(10);
		((LinearLayout.LayoutParams)holder.rightItem.getLayoutParams()).rightMargin= ScreenScaleUtil.scaleWidth720(10);
		
		//设置左窗格数据
		if(position*3+0<categories.size()){
			// Row p binds index 3p + column; with 8 categories, row 2 binds indexes 6 and 7 and
			// its right cell is cleared.
			holder.leftItem.show();
			holder.leftItem.bind(fragment,categories.get(position*3+0),mode,extra);
		}else{
			holder.leftItem.clear();
		}
		//设置中窗格数据
		if(position*3+1<categories.size()){
			holder.middleItem.show();
			holder.middleItem.bind(fragment,categories.get(position*3+1),mode,extra);
		}else{
			holder.middleItem.clear();
		}
		//设置右窗格数据
		if(position*3+2<categories.size()){
			holder.rightItem.show();
			holder.rightItem.bind(fragment,categories.get(position*3+2),mode,extra);
		}else{
			holder.rightItem.clear();
		}
		
		return convertView;
	}


	class NewCategoryViewHolder{
		NewCategoryView leftItem;
		NewCategoryView middleItem;
		NewCategoryView rightItem;
		LinearLayout container;
	}

}
