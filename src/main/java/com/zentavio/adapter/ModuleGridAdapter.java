/*
 * Draws a grid of module titles and marks the one whose range contains selectedPosition. Each
 * detail's flag is the start of a range that ends where the next detail's flag begins, and the
 * last range has no upper end. setSelectedPosition only stores the value, so the grid shows the
 * change only after it is redrawn.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.Module;
import com.zentavio.bean.Module_Detail;

public class ModuleGridAdapter extends BaseAdapter {

	/**
	 * The position being matched against the flag ranges, not an index into the grid.
	 */
	private int selectedPosition;
	private Context context;
	private Module module;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public ModuleGridAdapter(Context context, Module module,
			int selectedPosition) {
		super();
		this.context = context;
		this.module = module;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return module.moduleDetail.size();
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
		ModuleGridViewHolder holder = null;
		if (convertView == null) {
			holder = new ModuleGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_view_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ModuleGridViewHolder) convertView.getTag();
		}

		// These lookups run on every call, not just on inflation, because the holder stored in the
		// tag starts out empty.
		holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
		holder.titleIcon = (ImageView) convertView.findViewById(R.id.iv_title);
		holder.bind(module.moduleDetail.get(position), position);
		return convertView;
	}

	class ModuleGridViewHolder {
		public TextView titleText;
		public ImageView titleIcon;

		public void bind(Module_Detail detail, int position) {
			String title = detail.getTitle();
			// Titles longer than five characters are cut to their first four plus an ellipsis, so
			// "Accessories" becomes "Acce...".
			if (title.length() > 5) {
				title = title.substring(0, 4) + "...";
			}
			titleText.setText(title);
			int previous = module.moduleDetail.get(position).flag;
			int after;
			// For the last cell the upper bound is set one past the selection, so only its lower
			// bound decides.
			if (module.moduleDetail.size() - 1 == position) {
				after = selectedPosition + 1;
			} else {
				after = module.moduleDetail.get(position + 1).flag;
			}
			// With flags 0, 3, 7 and selectedPosition 4, cell 1 is marked since 3 <= 4 < 7. The
			// second test keeps cell 0 marked when the selection is 0, even if its flag is above
			// 0.
			if ((previous <= selectedPosition && after > selectedPosition)
					|| (selectedPosition == 0 && position == 0)) {
				titleIcon.setVisibility(View.VISIBLE);
				titleText.setTextColor(context.getResources().getColor(
						R.color.color_fd4765));
			} else {
				titleIcon.setVisibility(View.INVISIBLE);
				titleText.setTextColor(context.getResources().getColor(
						R.color.color_333333));
			}
		}
	}
}
