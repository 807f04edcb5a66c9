/*
 * Shows the other colours of a commodity as image cells and marks the default one. Each cell is
 * inflated once from the shared colour-size item layout, with its ImageView kept in a holder in
 * the view's tag. Every getView call loads the colour's picture through the optional-cache loader
 * and sets a checked or normal background from getIsdefault.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CommodityDetailBean.CommodityBean.PropertyBean.OtherColorBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class OtherColorAdapter extends BaseAdapter {

	private BaseActivity activity = null;
	private List<OtherColorBean> colors = null;

	public OtherColorAdapter(BaseActivity activity,
			List<OtherColorBean> colors) {
		super();
		this.activity = activity;
		this.colors = colors;
	}

	@Override
	public int getCount() {

		return colors.size();
	}

	@Override
	public Object getItem(int position) {

		return colors.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View acquiredView, ViewGroup parent) {
		OtherColorViewHolder h = null;
		// The findViewById lookup runs only for a new cell, and recycled views take their holder
		// back from the tag.
		if (acquiredView == null) {
			acquiredView = (RelativeLayout) activity.getLayoutInflater()
					.inflate(R.layout.color_size_window_adapter_item, null,
							false);
			h = new OtherColorViewHolder();
			h.image = (ImageView) acquiredView.findViewById(R.id.iv);
			acquiredView.setTag(h);
		} else {
			h = (OtherColorViewHolder) acquiredView.getTag();
		}

		OtherColorBean colorBean = colors.get(position);
		// The false flag is passed unchanged to ImageUtils.loadImageOptionalCache.
		ImageUtils.loadImageOptionalCache(activity, colorBean.getColor_pic(),
				h.image, false);

		// Both backgrounds are set explicitly so a recycled cell never keeps the checked look of
		// the colour it showed earlier.
		if (colorBean.getIsdefault()) {
			h.image
					.setBackgroundResource(R.drawable.color_size_window_color_checked_bg);
		} else {
			h.image
					.setBackgroundResource(R.drawable.color_size_window_color_normal_bg);
		}

		return acquiredView;
	}

	class OtherColorViewHolder {
		ImageView image = null;

	}

}
