/*
 * Binds group-buy products to list rows and manages start-of-sale reminders for them. Each row's
 * timing labels and action button depend on leftsecond. Reminder state lives in the "RemindNotify"
 * SharedPreferences file, keyed by product id with the start time as value. The constructor purges
 * entries whose time has passed, and each bind checks the file to choose between the set and
 * cancel buttons. Setting a reminder commits the key and passes getWrapIntent's intent to the
 * activity's RemindSeckill. Cancelling removes the key and cancels an alarm built from the same
 * intent and getNotifyId's request code.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CPopProductDetailActivity;
import com.zentavio.bean.GrouponProductBean;
import com.zentavio.tools.AlarmReceiver;
import com.zentavio.tools.DebugLog;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class GrouponAdapter extends BaseAdapter {

	/**
	 * May be null, which getCount reports as zero. addListContent can adopt the caller's list
	 * object, so later appends change that same list.
	 */
	private List<GrouponProductBean> grouponBean;

	private LayoutInflater layoutInflater;
	private BaseActivity mActivity;

	public GrouponAdapter(BaseActivity activity,
			List<GrouponProductBean> nextBean, int state) {
		// The preferences must be opened before removeOverDueDate runs, since it reads notifyMap
		// and writes through editor.
		sp = activity.getSharedPreferences("RemindNotify",
				BaseActivity.MODE_PRIVATE);
		editor = sp.edit();
		// A snapshot of the stored reminders, assigned only here. getView reads sp directly
		// instead.
		notifyMap = (HashMap<String, String>) sp.getAll();
		this.grouponBean = nextBean;
		this.mActivity = activity;
		layoutInflater = LayoutInflater.from(activity);
		removeOverDueDate();
		
	}
	
	/**
	 * Removes each reminder whose stored start time getDistanceTime measures as zero or less. It
	 * commits after every removal and walks only the entries present in the constructor's
	 * snapshot.
	 */
	private void removeOverDueDate(){
		for ( String key : notifyMap.keySet()) {
			if(mActivity.getDistanceTime(notifyMap.get(key)) <= 0){
				editor.remove(key);
				editor.commit();
			}
		}
	}

	/**
	 * With no current items, the given list replaces the field; otherwise its items are appended.
	 * Neither this method nor setListContent calls notifyDataSetChanged, so the caller must.
	 */
	public void addListContent(List<GrouponProductBean> nextBean) {
		if (grouponBean == null || grouponBean.size() == 0) {
			grouponBean = nextBean;
		} else {
			grouponBean.addAll(nextBean);
		}
	}

	public void setListContent(List<GrouponProductBean> nextBean) {
		// A null or empty list is ignored, so this method cannot clear the adapter and the old
		// items stay.
		if (nextBean != null && nextBean.size() != 0) {
			this.grouponBean = nextBean;
		}
	}

	@Override
	public int getCount() {
		return (grouponBean == null) ? 0 : grouponBean.size();
	}

	@Override
	public Object getItem(int position) {

		return grouponBean.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Children are looked up once per inflated row and cached as the view's tag. Because rows
		// are recycled, each branch below resets the visibility and listener it depends on.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.groupon_item, parent,
					false);
			viewHolder.iv = (ImageView) convertView
					.findViewById(R.id.imageView_groupon_item);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.textView_groupon_product_name);
			viewHolder.tvPrice1 = (TextView) convertView
					.findViewById(R.id.textView_groupon_prices1);
			viewHolder.tvPriceValue1 = (TextView) convertView
					.findViewById(R.id.textView_groupon_prices1_value);
			viewHolder.tvPriceValue2 = (TextView) convertView
					.findViewById(R.id.textView_groupon_prices2_value);
			viewHolder.tvRebate = (TextView) convertView
					.findViewById(R.id.textView_groupon_rebate);
			viewHolder.tvRebateValue = (TextView) convertView
					.findViewById(R.id.textView_groupon_rebate_value);
			viewHolder.tvStartTime = (TextView) convertView
					.findViewById(R.id.textView_groupon_start_time);
			viewHolder.tvEndTime = (TextView) convertView
					.findViewById(R.id.textView_groupon_end_time);
			viewHolder.tvStartTimeValue = (TextView) convertView
					.findViewById(R.id.textView_groupon_start_time_value);
			viewHolder.tvEndTimeValue = (TextView) convertView
					.findViewById(R.id.textView_groupon_end_time_value);
			viewHolder.tvLeftTime = (TextView) convertView
					.findViewById(R.id.textView_groupon_left_time);
			viewHolder.btn = (TextView) convertView
					.findViewById(R.id.button_groupon_itembtn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final GrouponProductBean unitsBean = grouponBean.get(position);
		// leftsecond chooses the layout. Above zero shows a countdown and a buy button, exactly
		// zero shows the ended state, and below zero shows the start and end times with a reminder
		// toggle. For example, 3600 shows "剩余：" followed by setSurplusTime(3600).
		if (unitsBean.leftsecond > 0) {
			viewHolder.tvLeftTime.setText("剩余："
					+ mActivity.setSurplusTime(unitsBean.leftsecond));
			viewHolder.tvLeftTime.setVisibility(View.VISIBLE);
			viewHolder.tvStartTime.setVisibility(View.GONE);
			viewHolder.tvStartTimeValue.setVisibility(View.GONE);
			viewHolder.tvEndTime.setVisibility(View.GONE);
			viewHolder.tvEndTimeValue.setVisibility(View.GONE);
			viewHolder.btn.setText("购买");
			viewHolder.btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the list by position when the button is tapped, not from unitsBean, so
					// it opens whatever item occupies that position at that moment.
					String productId = grouponBean.get(position).productid;
					String skillId = grouponBean.get(position).groupid;
					Intent intent = new Intent(mActivity, CPopProductDetailActivity.class);
					intent.putExtra("fromPageId", "109100");
					intent.putExtra("product_id", productId);
					intent.putExtra("activity_id", skillId);
					intent.putExtra("type", 3);
					mActivity.startActivity(intent);
				}
			});
		} else if (unitsBean.leftsecond == 0) {
			viewHolder.tvLeftTime.setVisibility(View.VISIBLE);
			viewHolder.tvStartTime.setVisibility(View.GONE);
			viewHolder.tvStartTimeValue.setVisibility(View.GONE);
			viewHolder.tvEndTime.setVisibility(View.GONE);
			viewHolder.tvEndTimeValue.setVisibility(View.GONE);
			viewHolder.tvLeftTime.setText("剩余："
					+ mActivity.setSurplusTime(unitsBean.leftsecond));
			viewHolder.btn.setText("已结束");
			viewHolder.btn.setTextColor(R.color.color_999999);
			// Drops any listener left from an earlier bind of this recycled row, so the ended
			// button does nothing.
			viewHolder.btn.setOnClickListener(null);
		} else if (unitsBean.leftsecond < 0) {
			viewHolder.tvStartTime.setText("开始时间");
			viewHolder.tvStartTimeValue.setText(unitsBean.startTime);
			viewHolder.tvEndTime.setText("结束时间");
			viewHolder.tvEndTimeValue.setText(unitsBean.endTime);

			viewHolder.tvLeftTime.setVisibility(View.GONE);
			viewHolder.tvStartTime.setVisibility(View.VISIBLE);
			viewHolder.tvStartTimeValue.setVisibility(View.VISIBLE);
			viewHolder.tvEndTime.setVisibility(View.VISIBLE);
			viewHolder.tvEndTimeValue.setVisibility(View.VISIBLE);

			// Whether the product id key is present decides the button: absent offers to set a
			// reminder, present offers to cancel it.
			if (!sp.contains(unitsBean.productid)) {
				viewHolder.btn.setText("开售提醒");
				viewHolder.btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DebugLog.debugInfo("开售提醒" + unitsBean.productid);
						// The key is committed before scheduling. notifyDataSetChanged then
						// rebinds the rows, so this one flips to the cancel button.
						editor.putString(unitsBean.productid, unitsBean.startTime);
						editor.commit();
						mActivity.RemindSeckill(
								unitsBean.startTime, getWrapIntent(unitsBean));
						String reminders =  unitsBean.productid + "|" + unitsBean.name + "|团购";
						notifyDataSetChanged();
					}
				});
			} else {
				viewHolder.btn.setText("取消提醒");
				viewHolder.btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						editor.remove(unitsBean.productid);
						editor.commit();
						DebugLog.debugInfo("取消提醒" + getNotifyId(unitsBean.productid));
						Intent it = getWrapIntent(unitsBean);
						// A PendingIntent matches by request code and intent equality (action and
						// component, not extras). This cancels an alarm only if it was registered
						// with getNotifyId's value and an equal intent.
						PendingIntent pendingIntent = PendingIntent
								.getBroadcast(
										mActivity,
										getNotifyId(unitsBean.productid),
										it,
										PendingIntent.FLAG_UPDATE_CURRENT); 
						AlarmManager alarmManager = (AlarmManager) mActivity
								.getSystemService(Context.ALARM_SERVICE);
						alarmManager.cancel(pendingIntent);
						notifyDataSetChanged();
					}
				});
			}
		}

		mActivity.inflateImage(unitsBean.pic,viewHolder.iv,R.drawable.image_loading_product, R.drawable.image_error_product);
		viewHolder.tvName.setText(unitsBean.name);
		viewHolder.tvPrice1.setText(unitsBean.price1Name);
		viewHolder.tvPriceValue1.setText("￥" + unitsBean.price1Value);
		viewHolder.tvPriceValue2.setText("￥" + unitsBean.price3Value);
		viewHolder.tvRebate.setText(unitsBean.price2Name);
		viewHolder.tvRebateValue.setText(unitsBean.price2Value);

		return convertView;
	}
	/**
	 * 获取提醒项的id
	 * @param productid
	 */
	private int getNotifyId(String productid){
		// Parses the product id for use as notify id and request code. A null or non-numeric id
		// yields 0: "12345" gives 12345 but "A12" gives 0, so all such ids share one code.
		int  notifyId = 0 ;
		try {
			notifyId = Integer.valueOf(productid) ;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return notifyId;
	}
	private HashMap<String, String> notifyMap;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	/**
	 * 获取当前闹钟intent
	 * @param unitsBean
	 */
	private Intent getWrapIntent(GrouponProductBean unitsBean) {
		// The same intent is built for setting and for cancelling, so both refer to one
		// AlarmReceiver broadcast. The extras carry the class to open, the notify id, the start
		// time and the message.
		Intent intent = new Intent();
		intent.setClass(mActivity, AlarmReceiver.class);
		intent.setAction(AlarmReceiver.alarmAction);
		intent.putExtra("class", "com.zentavio.activity.CGrouponListActivity");
		intent.putExtra("notifyId", getNotifyId(unitsBean.productid));
		intent.putExtra("startTime", unitsBean.startTime);
		intent.putExtra("info", unitsBean.name + "团购将要开始!");
		return intent;
	}
	
	private class ViewHolder {
		ImageView iv = null;
		TextView tvName = null;
		TextView tvPrice1 = null;
		TextView tvPriceValue1 = null;
		TextView tvPriceValue2 = null;
		TextView tvRebate = null;
		TextView tvRebateValue = null;
		TextView tvStartTime = null;
		TextView tvEndTime = null;
		TextView tvStartTimeValue = null;
		TextView tvEndTimeValue = null;
		TextView tvLeftTime = null;
		TextView btn = null;
	}

}
