/*
 * Shows the rows of a points-rule table, each row drawing up to four text columns from its bean's
 * tbody list. The table comes from setIntegraltable, which must be called before getCount.
 * Recycled rows reuse the ItemHolder stored as the view's tag.
 */
package com.zentavio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.IntegraltableBean;

import java.util.ArrayList;

/**
 * 会员积分发放--积分变化规则  Adapter
 *
 */
public class MyIntegralListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<IntegraltableBean> integraltable;
	/**
	 * bean and item are scratch fields overwritten by every getView call.
	 */
	private IntegraltableBean bean;

	public MyIntegralListAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Dereferences the table directly, so it must already be set.
		return integraltable.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ItemHolder item;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_myintegral, null);
			item = new ItemHolder();
			item.text1 = (TextView) convertView.findViewById(R.id.textView1);
			item.text2 = (TextView) convertView.findViewById(R.id.textView2);
			item.text3 = (TextView) convertView.findViewById(R.id.textView3);
			item.text4 = (TextView) convertView.findViewById(R.id.textView4);
			convertView.setTag(item);
		} else {
			item = (ItemHolder) convertView.getTag();
		}
		// Each tbody entry is shown through toString, so entries of any type render.
		bean = integraltable.get(position);
		
		// Fills up to four columns from tbody. Columns with no matching entry are cleared, so
		// a recycled row does not keep their old text: a row with 2 entries drawn into a view that
		// last showed 4 shows empty third and fourth values.
		if(bean.tbody.size()>=1)
		item.text1.setText(bean.tbody.get(0).toString());
		else
		item.text1.setText("");
		if(bean.tbody.size()>=2)
		item.text2.setText(bean.tbody.get(1).toString());
		else
		item.text2.setText("");
		if(bean.tbody.size()>=3)
		item.text3.setText(bean.tbody.get(2).toString());
		else
		item.text3.setText("");
		if(bean.tbody.size()>=4)
		item.text4.setText(bean.tbody.get(3).toString());
		else
		item.text4.setText("");
		return convertView;
	}
	
	/**
	 * Replaces the table reference without notifying the list; call notifyDataSetChanged
	 * afterwards to redraw.
	 */
	public void setIntegraltable(ArrayList<IntegraltableBean> integraltable) {
		this.integraltable = integraltable;
	}

	class ItemHolder {
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;
	}

}
