/*
 * Shows product colour choices, each NameValueBean as an image, a name and a RadioButton. Which
 * radio is checked comes only from each bean's isdefault flag. setSeclection therefore rewrites
 * those flags across the whole list, then calls notifyDataSetChanged to redraw. Rows are reused
 * through a ViewHolder tag.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.NameValueBean;

import java.util.List;

/**
 * 产品详情颜色分类适配器
 *
 */
public class ColorAdapter extends BaseAdapter {

	/**
	 * temp is the last position picked through setSeclection, -1 before any.
	 */
	private List<NameValueBean> colorList = null;
	private BaseActivity baseActivity = null;
	private int temp = -1;
	
	/**
	 * The list is kept by reference, so setSeclection changes the caller's beans in place.
	 */
	public ColorAdapter(BaseActivity baseActivity,List<NameValueBean> colorList){
		this.baseActivity = baseActivity;
		this.colorList = colorList;
	}
	/** Marks the colour at position as the picked one and redraws. */
	public void setSeclection(int position) {
		temp = position;
		for (int i = 0; i < colorList.size(); i++) {
			// With three colours and position 1, the flags become false, true, false; a position
			// outside 0..size-1 clears every flag.
			colorList.get(i).isdefault = i == position;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return colorList.size();
	}

	@Override
	public Object getItem(int position) {
		return colorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView==null){
			convertView = (RelativeLayout)baseActivity.getLayoutInflater().inflate(R.layout.color_list_item, null, false);
			holder = new ViewHolder();
			holder.img = (ImageView)convertView.findViewById(R.id.iv_color_pic);
			holder.name = (TextView)convertView.findViewById(R.id.tv_color_name);
			holder.rb = (RadioButton)convertView.findViewById(R.id.rb_color);
			holder.rb.setChecked(false);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		NameValueBean bean = colorList.get(position);

		// Both placeholder and error drawables are passed as 0.
		baseActivity.inflateImage(bean.pic, holder.img, 0, 0);
		holder.name.setText(bean.name); 
		// The checked state is set on every bind because a recycled row still shows its earlier
		// colour's state.
		holder.rb.setChecked(bean.isdefault);
		
		
		return convertView;
	}

	public class ViewHolder{
		ImageView img = null;
		TextView name = null;
		RadioButton rb = null;
	}
}
