/*
 * Binds PromotionBean items to rows of item_sales_list and reuses each row through a HolderView
 * kept as the row's tag. Rows of type "7" hide the tag label and run a CustomDigitalClock
 * countdown from the item's left time. All other rows show the activity tag and hide the clock.
 * Detail tag, description, target and date are filled for every row.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.PromotionBean;
import com.zentavio.tools.CustomDigitalClock;

import java.util.ArrayList;

/**
 * Title:活动适配
 * 
 */
public class SalesListViewAdapter extends BaseAdapter {
	
	

	private Context context;
	private BaseActivity activity;
	/**
	 * Holds the row bound most recently; each getView call overwrites it, so it only has meaning
	 * inside that call.
	 */
	private HolderView holderView;
	private ArrayList<PromotionBean> list;
	

	/**
	 * The context must be a BaseActivity or the cast throws ClassCastException. The list is kept
	 * by reference, so getCount follows later changes to it.
	 */
	public SalesListViewAdapter(Context context,ArrayList<PromotionBean> list) {
		this.activity = (BaseActivity) context;
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderView = new HolderView();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_sales_list, null);
			holderView.tag = (TextView) convertView.findViewById(R.id.tag);
			holderView.detailTag = (TextView) convertView.findViewById(R.id.detailTag);
			holderView.expalin = (TextView) convertView.findViewById(R.id.expalin);
			holderView.desc = (TextView) convertView.findViewById(R.id.desc);
			holderView.name = (TextView) convertView.findViewById(R.id.name);
			holderView.date = (TextView) convertView.findViewById(R.id.date);
			holderView.remainTime = (CustomDigitalClock)convertView.findViewById(R.id.remainTime);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		// Putting the constant first in equals means a null type does not throw and goes to the
		// else branch.
		if("7".equals(list.get(position).getType())){//限时抢购
			holderView.tag.setVisibility(View.GONE);
			holderView.remainTime.setVisibility(View.VISIBLE);
			// The left time must be a decimal long string; null or non-numeric text makes
			// parseLong throw NumberFormatException and aborts the bind.
			long s1 = Long.parseLong(list.get(position).getLefttime());
			holderView.remainTime.setRemainingTime(s1);
			// A reused clock gets a new listener on every bind, replacing the one from its
			// previous row; both callbacks do nothing.
			holderView.remainTime.setClockListener(new CustomDigitalClock.ClockListener() {
				
				@Override
				public void timeEnd() {
				}
				
				@Override
				public void remainFiveMinutes() {
					
				}
			});
			
		}else{
			holderView.expalin.setText("说明");
			// Visibility is set in both branches because a recycled row can arrive in either
			// state.
			holderView.tag.setVisibility(View.VISIBLE);
			holderView.tag.setText(list.get(position).getActivitytag());
			holderView.remainTime.setVisibility(View.GONE);
		}
		holderView.detailTag.setText(list.get(position).getTagDetail());
		holderView.desc.setText(list.get(position).getDesc());
		holderView.name.setText("活动对象： " + list.get(position).getName());
		holderView.date.setText("活动时间： " + list.get(position).getDate());
		return convertView;
	}

	public class HolderView {
		TextView tag,detailTag,expalin,desc,name,date;
		CustomDigitalClock remainTime;
	}

}
