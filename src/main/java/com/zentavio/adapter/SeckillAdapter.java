/*
 * Renders flash-sale products into rows inflated from a caller-chosen layout. Each row's button
 * has one of three states, picked by the sign of leftsecond: buy now, remind or ended. An empty
 * stock then overrides that state with sold out. Reminders are stored in the "RemindNotify"
 * preferences, keyed by product id with the start time as the value. The remind button toggles
 * this entry and schedules or cancels an alarm aimed at AlarmReceiver. The alarm's request code is
 * derived from the product id.
 */
package com.zentavio.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CPopProductDetailActivity;
import com.zentavio.bean.SeckillProductBean;
import com.zentavio.tools.AlarmReceiver;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SeckillAdapter extends BaseAdapter{
	
	private BaseActivity mActivity; 
	private LayoutInflater layoutInflater; 
	private ArrayList<SeckillProductBean> seckillList;
	/**
	 * Every row is inflated from this resource, so each layout passed in must contain all the view
	 * ids that getView looks up.
	 */
	private int layout;//不同状态下的布局
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private HashMap<String, String> notifyMap;

	public SeckillAdapter(BaseActivity activity,ArrayList<SeckillProductBean> seckillList,int currentPage,int layout){
		this.mActivity = activity;
		this.layout=layout;
		this.layoutInflater = LayoutInflater.from(activity);
		this.seckillList = seckillList;
		// getView reads this file to label the remind button, and remindClick writes to it.
		sp = activity.getSharedPreferences("RemindNotify", Context.MODE_PRIVATE);
		editor = sp.edit(); 
		// A snapshot of the stored reminders, taken once here; later commits through editor do not
		// update it.
		notifyMap = (HashMap<String, String>) sp.getAll();
	}
	
	
	
	//清理已过期的通知日期
	private void removeOverDueDate(){
		for(String key :notifyMap.keySet()){
			if(mActivity.getDistanceTime(notifyMap.get(key))<=0){
				editor.remove(key);
				editor.commit();
			}
		}
	}
	
	/**
	 * Only swaps the reference; the adapter does not call notifyDataSetChanged itself.
	 */
	public void setListContent(ArrayList<SeckillProductBean> seckillList){
		this.seckillList=seckillList;
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return seckillList==null ? 0 : seckillList.size();
	}

	@Override
	public Object getItem(int position) {
		return seckillList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(null == convertView){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(layout, parent, false);
			
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView_underway_item);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_underway_product_name);
			viewHolder.tvPrice1 = (TextView) convertView.findViewById(R.id.textView_underway_scj);
			viewHolder.tvPrice2 = (TextView) convertView.findViewById(R.id.textView_underway_msj);
			viewHolder.tvPriceValue2= (TextView) convertView.findViewById(R.id.textView_underway_msj_value);
			viewHolder.tvTimeKey= (TextView) convertView.findViewById(R.id.textView_underway_time);
			viewHolder.tvTimeValue = (TextView) convertView.findViewById(R.id.textView_underway_time_value);
			viewHolder.tvNumberValue = (TextView) convertView.findViewById(R.id.textView_underway_number_value);
			viewHolder.btn = (TextView) convertView.findViewById(R.id.button_underway_qg);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SeckillProductBean unitsBean = seckillList.get(position);
		
		this.mActivity.inflateImage(unitsBean.pic,viewHolder.iv,R.drawable.image_loading_product,R.drawable.image_error_product);
		viewHolder.tvName.setText(unitsBean.name);
		String prices1 = unitsBean.price1Name + "￥" + unitsBean.price1Value;
		viewHolder.tvPrice1.setText(mActivity.getStrikethrough(prices1));
		viewHolder.tvPrice2.setText(unitsBean.price2Name);
		viewHolder.tvPriceValue2.setText("￥"+unitsBean.price2Value);
		viewHolder.tvNumberValue.setText(unitsBean.number);//剩余件数
		// A positive value means the sale is running, a negative value means it has not started,
		// and zero means it has ended.
		if(unitsBean.leftsecond > 0){
			//秒杀进行时 显示的是 剩余时间
			viewHolder.tvTimeKey.setText("剩余时间：");
			viewHolder.tvTimeValue.setText(mActivity.setSurplusTime(unitsBean.leftsecond));
			viewHolder.btn.setText("立即秒杀");
			viewHolder.btn.setTextColor(Color.WHITE);
			viewHolder.btn.setBackgroundResource(R.drawable.a_red_small_btn_selector);
			// The position is stored as a boxed Integer, and buyNowClick reads it back to find the
			// product.
			viewHolder.btn.setTag(position);
			viewHolder.btn.setOnClickListener(buyNowClick);
		}else if(unitsBean.leftsecond < 0){
			//秒杀未进行时 显示的是 开始时间
			viewHolder.tvTimeKey.setText("开售时间：");
			viewHolder.tvTimeValue.setText(unitsBean.startTime);
			//判断文字是否为开售提醒
			if(!sp.contains(unitsBean.productid)){
				viewHolder.btn.setText("开售提醒");
			}else{
				viewHolder.btn.setText("取消提醒");
			}
			viewHolder.btn.setTextColor(Color.WHITE);
			viewHolder.btn.setBackgroundResource(R.drawable.a_pink_small_btn_selector);
			// Here the tag is the bean itself rather than the position, because remindClick casts
			// it back to SeckillProductBean.
			viewHolder.btn.setTag(unitsBean);
			viewHolder.btn.setOnClickListener(remindClick);
		}else{
			//秒杀已结束
			viewHolder.tvTimeKey.setText("剩余时间：");
			viewHolder.tvTimeValue.setText("00:00:00");
			viewHolder.btn.setText("已结束");
			viewHolder.btn.setBackgroundResource(R.drawable.a_grey_small_btn_selector);
			viewHolder.btn.setOnClickListener(null);
		}
		
		// Runs after the time branches so that zero or negative stock overrides any of them.
		// number must be an integer string, or valueOf throws NumberFormatException.
		if(Integer.valueOf(unitsBean.number) <= 0){
			//库存为零时显示售罄
			viewHolder.btn.setText("售罄");
			viewHolder.btn.setTextColor(Color.BLACK);
			viewHolder.btn.setBackgroundResource(R.drawable.a_grey_small_btn_selector);
			viewHolder.btn.setOnClickListener(null);
		}
		return convertView;
	}
	
	private class ViewHolder{
		ImageView iv=null;
		TextView tvName=null;
		TextView tvPrice1=null;
		TextView tvPrice2=null;
		TextView tvPriceValue2=null;
		TextView tvTimeKey=null;
		TextView tvTimeValue=null;
		TextView tvNumberValue=null;
		TextView btn=null;
	}
	
	//立即秒杀按钮被点击
	View.OnClickListener buyNowClick  = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Turns the Integer tag set in getView back into an index, for example 3 to "3" to 3.
			int position=Integer.valueOf(v.getTag().toString());
			String productId = seckillList.get(position).productid;
			String skillId = seckillList.get(position).skillid;
			Intent intent = new Intent(mActivity,
					CPopProductDetailActivity.class);
			intent.putExtra("fromPageId", "109000");
			intent.putExtra("product_id", productId);
			intent.putExtra("activity_id", skillId);
			intent.putExtra("type", 2);
			mActivity.startActivity(intent);
		}
	};
	
	
	
	View.OnClickListener remindClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SeckillProductBean spb = (SeckillProductBean) v.getTag();
			// With no stored entry, the click saves the start time, asks the activity to schedule
			// the reminder and relabels the button. With an entry, it removes the entry, cancels
			// the alarm and confirms in a dialog.
			if(!sp.contains(spb.productid)){
				editor.putString(spb.productid, spb.startTime);
				editor.commit();
				mActivity.RemindSeckill(spb.startTime,getWrapIntent(spb));
				((TextView)v).setText("取消提醒");
				String tag = spb.productid+"|"+spb.name+"|"+"秒杀";
			}else{
				((TextView)v).setText("开售提醒");
				editor.remove(spb.productid);
				editor.commit();
				DebugLog.debugInfo("取消提醒"+getNotifyId(spb.productid));
				Intent it = getWrapIntent(spb);
				// AlarmManager.cancel only removes an alarm whose PendingIntent matches this one
				// in action, component and request code. So the intent is rebuilt the same way,
				// with the request code taken from the product id.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, getNotifyId(spb.productid), it, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
				
				mActivity.showSimpleAlertDialog("已取消开售提醒");
			}
		}
	};
	
	
	/**
	 * Builds an explicit broadcast to AlarmReceiver with its action. It carries the activity class
	 * name, notification id, start time and message text.
	 */
	private Intent getWrapIntent(SeckillProductBean unitsBean){
		Intent intent=new Intent();   
		intent.setClass(mActivity, AlarmReceiver.class);
		intent.setAction(AlarmReceiver.alarmAction);
		intent.putExtra("class", "com.zentavio.activity.CSeckillActivity");
		intent.putExtra("notifyId", getNotifyId(unitsBean.productid));
		intent.putExtra("startTime", unitsBean.startTime);
		intent.putExtra("info", unitsBean.name+"秒杀将要开始!");
		return intent;
	}
	
	
	/**
	 * A numeric id such as "10452" gives 10452. A null, non-numeric or out-of-int-range id falls
	 * back to 0, so all such products share id 0.
	 */
	private int getNotifyId(String productid){
		int notifyId=0;
		try {  
		    notifyId = Integer.valueOf(productid);  
		} catch (NumberFormatException e) {  
		    e.printStackTrace();  
		}
		return notifyId;
	}

	

}
