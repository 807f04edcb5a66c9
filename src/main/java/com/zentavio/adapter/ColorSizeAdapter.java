/*
 * Feeds a list of NameValueBean entries to an Android list or grid, one image cell per entry.
 * getView inflates a cell once, keeps its ImageView in a holder stored as the view's tag, and on
 * every call loads the entry's pic into it. It then picks a checked or normal background from the
 * entry's isdefault flag. The list passed to the constructor is stored as given, not copied.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.NameValueBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class ColorSizeAdapter extends BaseAdapter {

	private BaseActivity activity = null;
	private List<NameValueBean> values = null;

	public ColorSizeAdapter(BaseActivity activity, List<NameValueBean> values) {
		super();
		this.activity = activity;
		this.values = values;
	}

	@Override
	public int getCount() {

		return values.size();
	}

	@Override
	public Object getItem(int position) {

		return values.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View acquiredView, ViewGroup parent) {
		ColorSizeViewHolder h = null;
		// A recycled view already carries its holder in its tag, so the findViewById lookup runs
		// only once per inflated cell.
		if (acquiredView == null) {
			acquiredView = (RelativeLayout) activity.getLayoutInflater()
					.inflate(R.layout.color_size_window_adapter_item, null,
							false);
			h = new ColorSizeViewHolder();
			h.image = (ImageView) acquiredView.findViewById(R.id.iv);
			acquiredView.setTag(h);
		} else {
			h = (ColorSizeViewHolder) acquiredView.getTag();
		}

		NameValueBean colorBean = values.get(position);
		ImageUtils.loadImage(activity, colorBean.pic, h.image);

		// Both branches set a background because a recycled cell may still show the checked state
		// of the entry it displayed before.
		if (colorBean.isdefault) {
			h.image
					.setBackgroundResource(R.drawable.color_size_window_color_checked_bg);
		} else {
			h.image
					.setBackgroundResource(R.drawable.color_size_window_color_normal_bg);
		}

		return acquiredView;
	}

	class ColorSizeViewHolder {
		ImageView image = null;

	}

}
