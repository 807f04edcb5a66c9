/*
 * Lists shoe item details, each row a name above its pictures laid out two per line. bind clears
 * the row's picture container and rebuilds it. Each even-indexed picture inflates a new two-slot
 * line and fills its left slot, and each odd-indexed picture fills the right slot of the line just
 * added. The holder keeps the name label and container, so recycling reuses them, but the picture
 * lines are always inflated again.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ShoeDetailBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class ShoePicAdapter extends BaseAdapter {
	private BaseActivity activity;
	public List<ShoeDetailBean.PlusOrderVo.ItemDetail> items;
	private LayoutInflater inflater;

	public ShoePicAdapter(BaseActivity activity, List<ShoeDetailBean.PlusOrderVo.ItemDetail> items) {
		super();
		this.items = items;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	@Override
	public int getCount() {

		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the item detail.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The item is fetched before the recycle check because both branches bind it.
		ShoeDetailBean.PlusOrderVo.ItemDetail trialUrlLinkEntity = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shoe_pic_item, null, false);
			ShoePicViewHolder holder = new ShoePicViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.picsLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_pics);
			holder.bind(trialUrlLinkEntity);
			convertView.setTag(holder);
		} else {
			ShoePicViewHolder holder = (ShoePicViewHolder) convertView.getTag();
			holder.bind(trialUrlLinkEntity);
		}
		return convertView;
	}

	class ShoePicViewHolder {
		TextView nameText = null;
		LinearLayout picsLayout = null;

		void bind(ShoeDetailBean.PlusOrderVo.ItemDetail itemDetail) {
			nameText.setText(itemDetail.name);
			List<String> picList = itemDetail.picList;

			// Old lines are removed first so a recycled row does not keep pictures from the item
			// it showed before.
			picsLayout.removeAllViews();
			View imageView = null;
			for (int i = 0; i < picList.size(); i++) {
				String url = picList.get(i);
				// Five pictures give three lines: 0 and 1, then 2 and 3, then 4 alone. The right
				// slot is hidden until an odd index fills it, so a trailing single picture leaves
				// it invisible.
				if (i % 2 == 0) {
					imageView = inflater.inflate(R.layout.shoe_itempic_0, null, false);
					ImageView v = (ImageView) imageView.findViewById(R.id.iv_left);
					ImageUtils.loadImage(activity, url, v);
					ImageView vr = (ImageView) imageView.findViewById(R.id.iv_right);
					vr.setVisibility(View.INVISIBLE);
					picsLayout.addView(imageView);
				} else {
					// imageView still points at the line inflated for the previous even index, so
					// this fills that line's right slot.
					ImageView v = (ImageView) imageView.findViewById(R.id.iv_right);
					v.setVisibility(View.VISIBLE);
					ImageUtils.loadImage(activity, url, v);
				}

			}
		}
	}
}
