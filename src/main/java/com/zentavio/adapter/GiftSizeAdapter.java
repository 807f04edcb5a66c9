/*
 * Shows the sizes of a cart gift as grid cells and highlights the one already picked. A size
 * counts as picked when its productNo equals the sizeProduct of the CarGetGifts record passed in.
 * A size whose choose field is the text "false" is drawn greyed. setSizes swaps in a new list and
 * redraws, while the gift record and productNo keep the values given to the constructor.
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
import com.zentavio.bean.ShopcargroupBean;

import java.util.ArrayList;
import java.util.List;

public class GiftSizeAdapter extends BaseAdapter {

	private ShopcargroupBean.CarGetGifts carGetGifts;
	private BaseActivity activity;
	private String productNo;
	private List<ShopcargroupBean.CarGifts.Gifts.Sizes> sizes;

	public GiftSizeAdapter(BaseActivity activity, List<ShopcargroupBean.CarGifts.Gifts.Sizes> sizes, ShopcargroupBean.CarGetGifts getGifts, String productNo) {
		super();
		this.activity = activity;
		this.sizes = sizes;
		carGetGifts = getGifts;
		this.productNo = productNo;
	}

	/**
	 * With no gift record, nothing is chosen. Otherwise equals is called on sizeProduct, so that
	 * field must be non-null whenever a record exists.
	 */
	private boolean isSizeChosen(ShopcargroupBean.CarGetGifts gifts, String product) {
		if(gifts == null){
			return false;
		}
		if (gifts.sizeProduct.equals(product)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Replaces the whole list and calls notifyDataSetChanged so the grid rebuilds its cells from
	 * the new sizes.
	 */
	public void setSizes(ArrayList<ShopcargroupBean.CarGifts.Gifts.Sizes> sizes) {
		this.sizes = sizes;
		notifyDataSetChanged();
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

		return 0;
	}

	@Override
	public View getView(int position, View acquiredView, ViewGroup parent) {
		GiftSizeViewHolder h = null;
		if (acquiredView == null) {
			acquiredView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gift_gridview_item, null, false);
			h = new GiftSizeViewHolder();
			h.selectedMark = (ImageView) acquiredView.findViewById(R.id.gift_size_text_seleced);
			h.sizeText = (TextView) acquiredView.findViewById(R.id.gift_size_text);
			acquiredView.setTag(h);
		}
		else {
			h = (GiftSizeViewHolder) acquiredView.getTag();
		}
		ShopcargroupBean.CarGifts.Gifts.Sizes sizes2 = sizes.get(position);
		// A size marked "false" is greyed and its label tagged with Boolean false. Every other
		// case, including a null choose, is drawn black and tagged true, so the label's tag
		// records availability.
		if(sizes2 != null && sizes2.choose != null && "false".equals(sizes2.choose)){
			h.sizeText.setTextColor(activity.getResources().getColor(R.color.color_b5b5b5));
			h.sizeText.setTag(false);
		}else{
			h.sizeText.setTextColor(activity.getResources().getColor(R.color.black));
			h.sizeText.setTag(true);
			}
		h.sizeText.setText(sizes2.size);
		// Background and mark visibility are set in both branches so a recycled cell does not keep
		// the highlight of the size it showed before.
		if (isSizeChosen(carGetGifts, sizes2.productNo)) {
			h.sizeText.setBackgroundResource(R.drawable.gift_chima_select_bg);
			h.selectedMark.setVisibility(View.VISIBLE);
		} else {
			h.sizeText.setBackgroundResource(R.drawable.gift_chima_normal);
			h.selectedMark.setVisibility(View.GONE);

		}
		return acquiredView;
	}

	class GiftSizeViewHolder {
		TextView sizeText;
		ImageView selectedMark = null;

	}
}
