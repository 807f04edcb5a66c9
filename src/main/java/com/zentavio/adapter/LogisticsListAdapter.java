/*
 * Renders one row per logistics order item: order id, time, status, the latest tracking time and
 * text, a product count badge and a picture. The row layout is inflated against the parent without
 * being attached, and its views are cached in a holder stored as the tag. A recycled row is
 * rebound from the item at its new position.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.LogisticsListBean;
import com.zentavio.bean.LogisticsListItemBean;
import com.zentavio.bean.LogisticsTimeInfo;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class LogisticsListAdapter extends BaseAdapter {

	private List<LogisticsListItemBean> items;
	private LogisticsListBean listBean;
	private LayoutInflater inflater;
	private BaseActivity activity;//需要根据图片地址来加载图片

	public LogisticsListAdapter(BaseActivity activity, List<LogisticsListItemBean> list) {
		super();
		this.items = list;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before its data arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, boxed as an Integer, rather than the item.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View contertView, ViewGroup parent) {
		LogisticsViewHolder holder = null;
		View view = null;

		if (contertView == null) {
			holder = new LogisticsViewHolder();
			// Inflating with the parent and false gives the row the parent's layout params without
			// adding it to the parent; the list adds it itself.
			view = inflater.inflate(R.layout.logisticslistitem, parent, false);

			holder.orderIdName = (TextView) view.findViewById(R.id.text_order_orderid_name);
			holder.orderIdValue = (TextView) view.findViewById(R.id.text_order_orderid_value);
			holder.timeValue = (TextView) view.findViewById(R.id.text_order_time_value);
			holder.timeName = (TextView) view.findViewById(R.id.text_order_time_name);
			holder.statusValue = (TextView) view.findViewById(R.id.text_order_status_value);
			holder.statusName = (TextView) view.findViewById(R.id.text_order_status_name);
			holder.logisticsTime = (TextView) view.findViewById(R.id.logisticInfo_time);
			holder.logisticsInfo = (TextView) view.findViewById(R.id.logisticInfo_info);
			holder.image = (ImageView) view.findViewById(R.id.iv_one_order);
			holder.blackTag = (TextView) view.findViewById(R.id.tv_black);

			view.setTag(holder);//保存该视图
		} else {
			holder = (LogisticsViewHolder) contertView.getTag();
			view = contertView;
		}

		LogisticsListItemBean item = items.get(position);

		LogisticsTimeInfo info = item.logistics;
		holder.orderIdValue.setText(item.orderid);
		holder.timeValue.setText(item.time);
		// Without logistics data, the two tracking texts are cleared.
		if (info != null) {
			holder.logisticsTime.setText(info.time);
			holder.logisticsInfo.setText(info.info);
		} else {
			holder.logisticsTime.setText("");
			holder.logisticsInfo.setText("");
		}
		// The badge appears only when the trimmed productNum parses above 1, so "3" shows "3件商品"
		// and "1" hides it. A non-numeric value makes parseInt throw NumberFormatException, and an
		// empty productNum leaves the badge as the recycled row had it.
		if (!TextUtils.isEmpty(item.productNum)) {
			int num = Integer.parseInt(item.productNum.trim());
			if (num > 1) {
				holder.blackTag.setVisibility(View.VISIBLE);
				holder.blackTag.setText(item.productNum + "件商品");
			} else {
				holder.blackTag.setVisibility(View.GONE);
			}
		}
		holder.statusValue.setText(item.status);

		// With no picUrl the ImageView is left untouched, so a recycled row may keep the previous
		// order's picture.
		if (!TextUtils.isEmpty(item.picUrl)) {
			ImageUtils.loadImage(activity, item.picUrl, holder.image);
		}
		return view;
	}

	class LogisticsViewHolder {
		LinearLayout container;
		TextView orderIdValue;
		TextView orderIdName;
		TextView timeValue;
		TextView timeName;
		TextView statusValue;
		TextView statusName;
		TextView logisticsTime;
		TextView logisticsInfo;
		ImageView image;
		TextView blackTag;
	}
}
