/*
 * Shows gift size options as grid cells, each a text label with a selection mark. The holder
 * pattern inflates gift_gridview_item once per cell and keeps the label and mark in the view's
 * tag. Each getView writes the size's value, then uses its isChoose string to choose between the
 * selected background with a visible mark and the normal background with the mark gone.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.GetGiftBean;

import java.util.List;

public class GetGiftSizeAdapter extends BaseAdapter {

	private BaseActivity activity;
	private String selectedValue;
	private List<GetGiftBean.Size> sizes;

	public GetGiftSizeAdapter(BaseActivity activity, List<GetGiftBean.Size> sizes) {
		super();
		this.activity = activity;
		this.sizes = sizes;
	}

	@Override
	public int getCount() {
		return sizes.size();
	}

	@Override
	public Object getItem(int position) {
		return sizes.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View acquiredView, ViewGroup parent) {
		GetGiftSizeViewHolder h = null;
		if (acquiredView == null) {
			acquiredView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gift_gridview_item, null, false);
			h = new GetGiftSizeViewHolder();
			h.selectedMark = (ImageView) acquiredView.findViewById(R.id.gift_size_text_seleced);
			h.valueText = (TextView) acquiredView.findViewById(R.id.gift_size_text);
			acquiredView.setTag(h);
		} else {
			h = (GetGiftSizeViewHolder) acquiredView.getTag();
		}
		GetGiftBean.Size size = sizes.get(position);

		h.valueText.setText(size.value);
		// isChoose is a string flag, and only the exact text "true" marks the size as chosen. It
		// must not be null, since equals is called on it.
		if (size.isChoose.equals("true")) {
			h.valueText.setBackgroundResource(R.drawable.gift_chima_select_bg);
			h.selectedMark.setVisibility(View.VISIBLE);
		} else {
			h.valueText.setBackgroundResource(R.drawable.gift_chima_normal);
			h.selectedMark.setVisibility(View.GONE);

		}
		return acquiredView;
	}

	class GetGiftSizeViewHolder {
		TextView valueText;
		ImageView selectedMark = null;

	}

}
