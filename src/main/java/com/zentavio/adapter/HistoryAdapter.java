/*
 * Lists browsing history entries. Each row shows a thumbnail, name, sold price, market price,
 * comment count and size taken from a HistoryBean. Rows follow the holder pattern:
 * history_list_item is inflated once, its six child views are looked up and kept in the view's
 * tag, and later calls only rebind text and image for the new position.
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
import com.zentavio.bean.HistoryBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private BaseActivity activity;
	private List<HistoryBean> histories;

	public HistoryAdapter(BaseActivity activity, List<HistoryBean> histories) {
		super();
		this.activity = activity;
		this.histories = histories;
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View acquiredView, ViewGroup parent) {
		HistoryViewHolder h = null;
		if (acquiredView == null) {
			acquiredView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.history_list_item, null, false);
			h = new HistoryViewHolder();
			h.thumbnail = (ImageView) acquiredView.findViewById(R.id.thumbnail);
			h.nameText = (TextView) acquiredView.findViewById(R.id.name);
			h.saledPriceText = (TextView) acquiredView.findViewById(R.id.saled_price);
			h.marketPriceText = (TextView) acquiredView.findViewById(R.id.market_price);
			h.commentCountText = (TextView) acquiredView.findViewById(R.id.comment_count);
			h.sizeText = (TextView) acquiredView.findViewById(R.id.size);
			acquiredView.setTag(h);
		} else {
			h = (HistoryViewHolder) acquiredView.getTag();
		}
		HistoryBean history = histories.get(position);
		// Passes the product loading and error drawables as the placeholders, and passes the
		// boolean flag to ImageUtils unchanged.
		ImageUtils.loadImageWithPlaceholder(activity, history.url, true, h.thumbnail, R.drawable.image_loading_product, R.drawable.image_error_product);
		h.nameText.setText(history.name);
		h.saledPriceText.setText(history.saledPrice);
		h.marketPriceText.setText(history.marketPrice);
		// The comment count is set into the middle of a fixed Chinese sentence, so a count of 12
		// yields that sentence with 12 inside it.
		h.commentCountText.setText("已有" + history.commentCount + "人评论此商品");
		h.sizeText.setText(history.size);
		return acquiredView;
	}

	class HistoryViewHolder {
		ImageView thumbnail = null;
		TextView nameText = null;
		TextView saledPriceText = null;
		TextView marketPriceText = null;
		TextView commentCountText = null;
		TextView sizeText = null;
	}
}
