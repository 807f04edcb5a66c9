/*
 * Lists leftover-stock group-buy entries, one row per bean, each showing a logo, a banner picture,
 * a title, a discount and a start–end date range. Image and column sizes are scaled from the width
 * w passed to the six-argument constructor. getView copies each bean's values into instance
 * fields, so those fields hold the most recently drawn row. It also tags the row with its topicsid
 * under R.id.quick_logo. The public click listener climbs from the clicked view to find that tag
 * and falls back to the topicsId field, then opens the topic page with the id and the two paging
 * ints. With the two-argument constructor, w, totalpage and account stay 0, so every scaled size
 * comes out as 0.
 */
package com.zentavio.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.QuickGrouponBean;
import com.zentavio.tools.DebugLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description:快速团购 左边的等待状态的的团购到货
 * 
 */
@SuppressLint("SimpleDateFormat")
public class QuickGrouponAdapter extends BaseAdapter{
	private BaseActivity               connect = null;
	private List<QuickGrouponBean.LeftOverStocks> leftOverStocks = null;
	private String                     topicsId               = null; // 缺货的专题变量
	private String                     title                  = null;// 缺货的标题变量
	private String                     discount               = null; // 缺货打折变量
	private String                     adspic                 = null; // 缺货的图片变量
	private String                     start_time             = null; //缺货开始的时间
	private String                     end_time               = null; // 缺货结束的时间变量
	private String                     logo                   = null; // 缺货广告的图片变量
	private ImageView 				   quickAdspic;
	private int   					   totalpage;
	private int   					   account;
	private int   					   w;

	/** 打开专题页面（页面编号 102021）的点击监听 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = null;
			// Walks up through parents until a tag is found or a parent is not a View. The
			// listener therefore needs to sit on a row or on a view inside one for that row's own
			// topic to be used.
			for (View p = v; p != null && tag == null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
				tag = p.getTag(R.id.quick_logo);
			}
			Intent intent = new Intent();
			// With no tag found, the id comes from topicsId, which is the last row drawn and not
			// necessarily the one clicked.
			intent.putExtra("topicsid", tag != null ? (String) tag : topicsId);
			// totalpage goes under "per_page" and account under "page"; both come from the
			// six-argument constructor.
			intent.putExtra("per_page", totalpage);
			intent.putExtra("page", account);
			String id = "102021";
			connect.startActivity(id, 0, intent);
		}
	};
	
	public  QuickGrouponAdapter(BaseActivity connect,List<QuickGrouponBean.LeftOverStocks> leftOverStocks,int totalpage,int account,int w,int h){
		this.connect = connect;
		this.leftOverStocks = leftOverStocks;
		this.totalpage=totalpage;
		this.account=account;
		this.w = w;
	}
	
	public QuickGrouponAdapter(BaseActivity connect,List<QuickGrouponBean.LeftOverStocks> leftOverStocks){
		this.connect = connect;
		this.leftOverStocks = leftOverStocks;
	}
	
	@Override
	public int getCount() {
		return leftOverStocks.size();
	}

	@Override
	public Object getItem(int position) {
		return leftOverStocks.get(position);
	}
	
	public List<QuickGrouponBean.LeftOverStocks> getLeftOverStocks() {
		return leftOverStocks;
	}

	/**
	 * Replacing the list does not redraw anything; callers must call notifyDataSetChanged
	 * themselves.
	 */
	public void setLeftOverStocks(List<QuickGrouponBean.LeftOverStocks> leftOverStocks) {
		this.leftOverStocks = leftOverStocks;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder, so all views are looked up again on every call, including for
		// recycled rows.
		if( convertView == null ){
			convertView = (LinearLayout)connect.getLayoutInflater().inflate(R.layout.quickgroupon_item, null);
		}
		ImageView quickLogo = (ImageView)convertView.findViewById(R.id.quick_logo);
		TextView quickTitle=(TextView)convertView.findViewById(R.id.quick_title);
		TextView quickDiscount=(TextView)convertView.findViewById(R.id.quick_discount);
		quickAdspic=(ImageView)convertView.findViewById(R.id.quick_adspic);
		TextView  quickData=(TextView)convertView.findViewById(R.id.quick_data);
		quickAdspic.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Sizes are fractions of w over 320, with integer division truncating. At w = 320 the
		// banner is 214 wide and 214*85/214 = 85 high, the logo is 41 wide and 1681/48 = 35 high,
		// and the column below is 86 wide.
		int imgWquickAdspic=(w*214)/320;
		int imgWquickLogo=(w*41)/320;
		
		// These params assume the banner and the logo sit directly in a RelativeLayout.
		RelativeLayout.LayoutParams imgLayoutParams=new RelativeLayout.LayoutParams(imgWquickAdspic, imgWquickAdspic*85/214);
		quickAdspic.setLayoutParams(imgLayoutParams);
		RelativeLayout.LayoutParams imgLayoutParamslogo=new RelativeLayout.LayoutParams(imgWquickLogo, imgWquickLogo*41/48);
		quickLogo.setLayoutParams(imgLayoutParamslogo);
		LinearLayout layoutCust=(LinearLayout)convertView.findViewById(R.id.layout_cust);
		
		LinearLayout.LayoutParams cust=new LinearLayout.LayoutParams((w*86)/320, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutCust.setLayoutParams(cust);
		
		// Copies this row's values into the fields. The row also keeps its topicsid as a tag, which
		// the click listener reads.
		QuickGrouponBean.LeftOverStocks leftOverStock = leftOverStocks.get(position);
		logo = leftOverStock.logo;
		topicsId = leftOverStock.topicsid;
		// The tag is keyed by the logo view's id, and the click listener reads it back with that
		// same key.
		convertView.setTag(R.id.quick_logo, topicsId);
		title = leftOverStock.title;
		discount = leftOverStock.discount;
		adspic = leftOverStock.adspic;
		start_time = leftOverStock.start_time;
		end_time = leftOverStock.end_time;
		connect.inflateImage(logo, quickLogo, 0, 0);
		connect.inflateImage(adspic, quickAdspic, 0, 0);
		quickTitle.setText(title);
		quickDiscount.setText(discount);
		Date   date=null;
		Date   datetwo=null;
		SimpleDateFormat simpledata=new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpledataTwo=new SimpleDateFormat("MM月dd日");
		// Both strings are expected as year-month-day. If the start fails to parse, the end is
		// never parsed, so each falls back to its raw string. If only the end fails, the start is
		// still reformatted.
		try {
			date= simpledata.parse(start_time);
			datetwo= simpledata.parse(end_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String startTimeFormat=date != null ? simpledataTwo.format(date) : start_time;
		String endTimeFormat=datetwo != null ? simpledataTwo.format(datetwo) : end_time;
		DebugLog.debugInfo("QuickGrouponAdapter", "startTimeFormat=="+startTimeFormat);
		// The range is shown as month and day values joined by a hyphen.
		quickData.setText(startTimeFormat+"-"+endTimeFormat);
   		return convertView;
	}
	
	public void getTime(){
		leftOverStocks.size();
	}
}
