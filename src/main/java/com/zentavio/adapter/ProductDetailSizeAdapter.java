/*
 * Shows sizes as rows, each with a name and a radio button, and keeps a single-choice selection in
 * each bean's isdefault flag. setSize sets that flag on the chosen position, clears it on every
 * other one, and then asks the list to redraw. getView reads the flag again for each row it draws.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.NameValueBean;

import java.util.List;

public class ProductDetailSizeAdapter extends BaseAdapter {

	/** 尺码列表数据*/
	private List<NameValueBean>  sizeList                         = null;
	private BaseActivity         baseActivity                     = null;
	/**
	 * Holds -1 until setSize is called; no method here reads it.
	 */
	private int                  temp                             = -1;
	
	public ProductDetailSizeAdapter(BaseActivity connect ,List<NameValueBean> sizeList){
		super();
		this.baseActivity = connect;
		this.sizeList = sizeList;
	}
	
	/** Makes the size at position the picked one (temp) and redraws. */
	public void setSize(int position) {
		temp = position;
		for (int i = 0; i < sizeList.size(); i++) {
			// A position outside the list clears every flag, so no button is checked.
			sizeList.get(i).isdefault = i == position;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sizeList.size();
	}

	@Override
	public Object getItem(int position) {
		return sizeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if( convertView == null ){
			// The cast assumes the root of size_list_item is a RelativeLayout.
			convertView = (RelativeLayout)baseActivity.getLayoutInflater().inflate(R.layout.size_list_item, null, false);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.tv_size_name);
			vh.rb = (RadioButton) convertView.findViewById(R.id.rb_size);
			vh.rb.setChecked(false);
			convertView.setTag(vh);
		}
		// The holder is read from the tag on both paths, for new rows and for recycled ones.
		vh = (ViewHolder) convertView.getTag();
		NameValueBean nv = sizeList.get(position);
		vh.name.setText(nv.value);
		// The checked state is set from the flag on every call, so a recycled row does not keep
		// another size's check.
		vh.rb.setChecked(nv.isdefault);
		return convertView;
	}
	
	/**
	 * 尺码列表UI填充容器对象
	 */
	public class ViewHolder{
		public TextView     name = null;
		public RadioButton  rb   = null;
	}

}
