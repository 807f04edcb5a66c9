/*
 * Lists point records, one row per IntegraltableBean, writing the first four entries of each
 * record's tbody into the score, date, type and description text views, in that order.
 * setIntegrals must be called before the list asks for getCount, since the list reference starts
 * out null.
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
 * 我的积分适配器
 * 
 */
public class IntegralAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<IntegraltableBean> integrals;
	private IntegralViewHolder holder;
	private IntegraltableBean current;

	public IntegralAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setIntegrals(ArrayList<IntegraltableBean> integrals) {
		this.integrals = integrals;
	}

	@Override
	public int getCount() {
		return integrals.size();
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
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_myintegral, null);
			holder = new IntegralViewHolder();
			holder.score = (TextView) convertView.findViewById(R.id.fenshu);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.type = (TextView) convertView.findViewById(R.id.leixing);
			holder.description = (TextView) convertView
					.findViewById(R.id.shuoming);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}
		current = integrals.get(position);
		// Each column is written only when tbody reaches that index: a record with two cells sets
		// score and date, while type and description keep the text from the row this view showed
		// before.
		if (current.tbody.size() >= 1) {
			holder.score.setText(current.tbody.get(0).toString());
		}
		if (current.tbody.size() >= 2) {
			holder.date.setText(current.tbody.get(1).toString());
		}
		if (current.tbody.size() >= 3) {
			holder.type.setText(current.tbody.get(2).toString());
		}
		if (current.tbody.size() >= 4) {
			holder.description.setText(current.tbody.get(3).toString());
		}
		return convertView;
	}

	class IntegralViewHolder {
		public TextView score;
		public TextView date;
		public TextView type;
		public TextView description;
	}
}
