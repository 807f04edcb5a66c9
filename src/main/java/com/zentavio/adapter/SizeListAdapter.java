/*
 * Shows a list of sizes, each row a label plus a radio button whose check follows the item's
 * isdefault flag. Rows are reused through a holder kept in the view tag.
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

/**
 * 选中尺码列表
 * @ClassName: SizeListAdapter
 */

public class SizeListAdapter extends BaseAdapter {
	private BaseActivity activity;
	private List<NameValueBean> items;

	private int selectedPosition = -1;

	public SizeListAdapter(BaseActivity activity, List<NameValueBean> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SizeViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			// The cast requires the layout root to be a RelativeLayout. The null parent means the
			// root's own layout parameters are dropped.
			rowView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.size_list_item, null, false);
			holder = new SizeViewHolder();
			holder.nameText = (TextView) rowView.findViewById(R.id.tv_size_name);
			holder.radioButton=(RadioButton) rowView.findViewById(R.id.rb_size);
			holder.radioButton.setChecked(false);
			rowView.setTag(holder);
		} else {
			holder = (SizeViewHolder) rowView.getTag();
		}
		NameValueBean cat = items.get(position);
		// The label shows the bean's value field, not its name.
		holder.nameText.setText(cat.value);
		// Set on every bind, so a recycled row's earlier check state is replaced. More than one
		// row can show as checked if several items are marked default.
		holder.radioButton.setChecked(cat.isdefault);
		return rowView;
	}

	public class SizeViewHolder {
		public TextView nameText = null;
		public RadioButton radioButton = null;
	}
}
