/*
 * Lists payment choices, one row per label, giving the row whose position equals the index passed
 * at construction a selected background and every other row an unselected one. Rows are recycled
 * through a holder kept in the view's tag.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;

/**
 * 支付适配器
 */
@SuppressWarnings("deprecation")
public class PaySelectAdapter extends BaseAdapter {

	private BaseActivity activity;
	private String[] labels = null;
	/**
	 * Position of the marked row; a value outside 0 to labels.length - 1 leaves every row
	 * unmarked.
	 */
	private int selectedIndex = 0;

	public PaySelectAdapter(BaseActivity activity, String[] labels2, int state) {
		super();
		this.activity = activity;
		this.labels = labels2;
		this.selectedIndex = state;
	}

	@Override
	public int getCount() {
		// labels must be non-null, since its length is read without a check.
		return this.labels.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class PayItemViewHolder {
		TextView icon;
		TextView label;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		PayItemViewHolder holder;
		if (convertView == null) {
			holder = new PayItemViewHolder();
			view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.pay_song_item, null);
			holder.icon = (TextView) view.findViewById(R.id.pay_song_img);
			holder.label = (TextView) view.findViewById(R.id.pay_song_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PayItemViewHolder) view.getTag();
		}
		// Both backgrounds are set explicitly so a recycled row never keeps the marker from the
		// position it showed before.
		if (this.selectedIndex == position) {
			holder.icon.setBackgroundResource(R.drawable.seleted);
		} else {
			holder.icon.setBackgroundResource(R.drawable.unselected);
		}
		holder.label.setText(labels[position]);
		return view;
	}

}
