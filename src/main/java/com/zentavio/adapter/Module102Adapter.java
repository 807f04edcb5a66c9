/*
 * Renders the detail entries of one module as cells, each with a title and an image. The
 * constructor takes the detail list out of the module once and keeps it, along with a
 * LayoutInflater built from the context. The context must be a BaseActivity, because getView casts
 * it to one for the image loader.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class Module102Adapter extends BaseAdapter {

	private Context context;

	private com.zentavio.bean.Module module;

	private List<Module_Detail> details;

	private LayoutInflater inflater;


	public Module102Adapter(Context context, com.zentavio.bean.Module module) {
		super();
		this.context = context;
		this.module = module;
		// The list is read once here, so later changes to the module's detail reference are not
		// seen.
		details = module.getModuleDetail();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return details.size();
	}

	@Override
	public Object getItem(int position) {

		return details.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Module102ViewHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_item_102_1, null);
			h = new Module102ViewHolder();
			h.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			h.titleText = (TextView) convertView.findViewById(R.id.title);
			h.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(h);
			// This runs only when a cell is first inflated. It is enough there because the colour
			// depends on whether the module has a background, not on the position, so recycled
			// cells keep white titles.
			if (!TextUtils.isEmpty(module.getModuleBg())) {
				h.titleText.setTextColor(Color.WHITE);
			}
		} else {
			h = (Module102ViewHolder) convertView.getTag();
		}

		Module_Detail detail = details.get(position);
		// A null detail leaves the cell showing whatever it displayed before.
		if (detail != null) {
			h.titleText.setText(detail.getTitle());
			ImageUtils.loadImageOptionalCache((BaseActivity) context,
					detail.getImage(), h.imageView, false);
		}
		return convertView;
	}

	private class Module102ViewHolder {
		TextView titleText;
		ImageView imageView;
	}

}
