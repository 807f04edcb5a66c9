/*
 * Shows four fixed, differently coloured entry rows. The backing list only supplies the row count;
 * its elements are never read.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.HomeShowBean;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<HomeShowBean> list;

	public HomeListAdapter(Context context, List<HomeShowBean> list1) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		View view = mInflater.inflate(R.layout.layout, null);

		TextView tv = (TextView) view.findViewById(R.id.hometext);

		// Positions 0 to 3 get fixed text and colour; any later position keeps the layout's
		// default text.
		if (position == 0) {
			tv.setText("文字標題——分類入口");
			tv.setTextColor(Color.BLACK);
		} else if (position == 1) {
			tv.setText("文字標題——品牌入口");
			tv.setTextColor(Color.RED);
		} else if (position == 2) {
			tv.setText("文字標題——促銷活動入口");
			tv.setTextColor(Color.GREEN);
		} else if (position == 3) {
			tv.setText("根據運營自定義的各種入口");
			tv.setTextColor(Color.BLUE);
		}

		return view;

	}

}
