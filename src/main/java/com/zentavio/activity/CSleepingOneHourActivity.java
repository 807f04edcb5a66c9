/*
 * Shows the commodities of one subject in a swipeable gallery, with a row of indicator dots below
 * it. The subject id comes from the launching intent in initialize and is sent by requestNetData.
 * inflateContentViews takes the parsed SleepingOneHourBean, splits its active time into a date and
 * an hour, stores the item list in data, and attaches the gallery adapter and its click and
 * selection listeners. The inner ImageAdapter reads the shared fields data, activeState,
 * activeDate and activeHour, so these are set before the adapter is attached. Selecting an item
 * moves the highlighted dot, and clicking one records a view path and opens that commodity.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.SleepingOneHourBean;
import com.zentavio.bean.SleepingOneHourDetailBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.SubjectGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 睡前一小时活动界面
 */
@SuppressLint("HandlerLeak")
public class CSleepingOneHourActivity extends BaseActivity implements
		View.OnClickListener {
	/** 页面信息头视图 **/
	private RelativeLayout activityHead;
	/** 页面主体视图 **/
	private View activityBody;
	private SubjectGallery gallery;
	private LinearLayout ll_dot;
	private RelativeLayout rl_viewpager_dot;
	/** 标题 **/
	TextView textTitle;
	View view;
	/** 商品图片 **/
	ImageView iv_commodity_image;
	/** 品牌名称图片 **/
	ImageView brand_icon_image;
	/** 商品名称 **/
	TextView tv_commodity_name;
	/** 折扣金额 **/
	TextView tv_phone_price;
	/** 市场价 **/
	TextView tv_market_price;
	/** 去查看 **/
	RelativeLayout rl_go_to_look;
	/** 去订购 **/
	RelativeLayout rl_go_to_buy;
	private String subjectid;
	private ArrayList<View> mImageViews;
	private LinearLayout.LayoutParams params;
	/** 指示点上 **/
	private ImageView[] tips;
	SleepingOneHourBean mSleepOneHourBean;
	ArrayList<SleepingOneHourDetailBean> data;
	String activeState;
	String activeTime;
	String activeDate;
	String activeHour;
	TextView tv_time;
	PagerAdapter adapter;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// Null if the intent carries no such extra; it is passed unchanged as the request
		// parameter.
		this.subjectid = this.getIntent().getStringExtra("subjectid");
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.common_activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.sleeping_onehour_activity, null);
		rl_viewpager_dot = (RelativeLayout) activityBody.findViewById(R.id.rl_viewpager_dot);
		ll_dot = (LinearLayout) activityBody.findViewById(R.id.Ll_dot);
		gallery = (SubjectGallery) activityBody.findViewById(R.id.sb_gallery);
		// One shared params object for every indicator dot: wrap content with 3-pixel left and
		// right margins, applied by addView in initDotandPage.
		params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(3, 0, 3, 0);
		// Starts empty; inflateContentViews sets up the gallery only while this list is null or
		// empty.
		mImageViews = new ArrayList<View>();
		return activityBody;
	}

	private void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setOnClickListener(this);

		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		// A fixed title that inflateContentViews replaces with the bean's trimmed title once data
		// arrives.
		textTitle.setText("睡前一小时");
		textNext.setBackgroundResource(R.drawable.pu_top_btn_selector);
	}

	@Override
	protected void requestNetData() {
		// A single-parameter GET request keyed by subjectid; inflateContentViews handles a
		// SleepingOneHourBean result.
		Map<String, String> params = new HashMap<String, String>();
		params.put("subjectid", subjectid);
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ONEHOUR, params);
	}

	/**
	 * @Title: initDotandPage
	 * @Description: 初始化viewPage的包括一个ImageView的小点
	 * @param data 商品列表
	 */
	private void initDotandPage(ArrayList<SleepingOneHourDetailBean> data) {
		// Clearing first keeps dots from piling up on a repeat call. tips gets one slot per item,
		// so its length equals data.size(), which setImageBackground relies on.
		ll_dot.removeAllViews();
		tips = new ImageView[data.size()];

		for (int i = 0; i < data.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			tips[i] = imageView;
			// Only the first dot starts highlighted; setImageBackground moves the highlight
			// afterwards.
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.common_indicator_on);
			} else {
				tips[i].setBackgroundResource(R.drawable.common_indicator_off);

			}
			ll_dot.addView(imageView, params);
		}

	}

	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);
		// 是否联网成功
		if (result == null) {
			// A null result marks the page as not connected, and every view setup below is
			// skipped.
			mIsConnected = false;
		} else if (result instanceof SleepingOneHourBean) {
			mIsConnected = true;
			mSleepOneHourBean = (SleepingOneHourBean) result;
			activeState = mSleepOneHourBean.active_status;
			activeTime = mSleepOneHourBean.active_time;
			DebugLog.log("activeTime=" + activeTime);
			// activeTime must be exactly two parts joined by "|": "A|B" gives activeDate "A" and
			// activeHour "B". "A|B|C" has three parts and "A|" splits to one, because split drops
			// trailing empty strings. Either leaves both fields as they were, null on first load.
			if (!TextUtils.isEmpty(activeTime)) {
				String[] strs = activeTime.split("\\|");
				if (2 == strs.length) {
					activeDate = strs[0];
					activeHour = strs[1];
					DebugLog.log("activeDate==" + ",activeHour=" + activeHour);
				}
				
			}
			data = mSleepOneHourBean.onehour_details;
			// The title update below sits inside this check too, so it also runs only while
			// mImageViews is null or empty.
			if (mImageViews == null || mImageViews.size() <= 0) {
				if (data != null && data.size() > 0) {

					// With one item the dots are hidden and initDotandPage is not called, so tips
					// stays null. The size check in the selection listener keeps it from being
					// read.
					if (data.size() == 1) {
						// 如果只剩下一张图片就隐藏viewpager下面的小标签
						rl_viewpager_dot.setVisibility(View.GONE);
					} else {
						/* 初始化点 */
						initDotandPage(data);
						rl_viewpager_dot.setVisibility(View.VISIBLE);
					}

					gallery.setAdapter(new ImageAdapter(this));
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// Builds node code "B_SQYXS_" plus the commodity number and appends it
							// to the cached view path with "+". It saves both with the code, then
							// opens the commodity through baseStartActivity with "9", the code and
							// 1.
							SleepingOneHourDetailBean item = data.get(position);
							commodityCode = item.commodity_no;
							nodeCode = "B_SQYXS_" + commodityCode;
							viewPath = ViewPathUtils.cachedViewPath + "+" + nodeCode;
							ViewPathUtils.code = nodeCode;
							ViewPathUtils.saveTopicInfo(nodeCode, viewPath,
									commodityCode);
							CSleepingOneHourActivity.this.baseStartActivity("9",
									commodityCode, 1);
						}
					});

					gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							DebugLog.log("选择了第 " + arg2 + " 个");
							if (data != null && data.size() > 1) {
								// The modulo keeps the index within the dot count: position 7 with
								// 3 items highlights dot 1.
								setImageBackground(arg2 % data.size());
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}

				/** 设置标题 **/
				textTitle.setText(mSleepOneHourBean.title.trim());
			}

		}
	}

	/**
	 * @Title: setImageBackground
	 * @Description: 此方法用来设置小圆点选中时的状态的
	 * @param selectItems 选中的位置
	 */
	final void setImageBackground(int selectItems) {
		// tips.length equals data.size() from initDotandPage. An index outside that range turns
		// every dot off.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.common_indicator_on);
			} else {
				tips[i].setBackgroundResource(R.drawable.common_indicator_off);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		tips = null;
		mImageViews = null;
		mSleepOneHourBean = null;
		// Resets to empty strings the inherited view-path fields that a gallery click fills in.
		nodeCode = "";
		viewPath = "";
		commodityCode = "";
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			finish();
			break;
		}
	}

	public class ImageAdapter extends BaseAdapter {

		public ImageAdapter(Context c) {

		}

		@Override
		public int getCount() {
			// Reads the activity's data list directly; the adapter is attached only when that list
			// has at least one item.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder itemHolder = null;
			// A new row inflates the item layout once and stores its child lookups in a Holder set
			// as the tag. A recycled row takes the Holder back from its tag.
			if (convertView == null) {
				itemHolder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.sleeping_onehour_item, null);
				itemHolder.iv_commodity_image = (ImageView) convertView
						.findViewById(R.id.iv_commodity_image);
				itemHolder.brand_icon_image = (ImageView) convertView
						.findViewById(R.id.brand_icon_image);
				itemHolder.tv_commodity_name = (TextView) convertView
						.findViewById(R.id.tv_commodity_name);
				itemHolder.tv_phone_price = (TextView) convertView
						.findViewById(R.id.tv_phone_price);
				itemHolder.tv_activePriceName = (TextView) convertView
						.findViewById(R.id.tv_activePriceName);
				itemHolder.tv_market_price = (TextView) convertView
						.findViewById(R.id.tv_market_price);
				itemHolder.rl_go_to_look = (RelativeLayout) convertView
						.findViewById(R.id.rl_go_to_look);
				itemHolder.tv_hour = (TextView) convertView
						.findViewById(R.id.tv_hour);
				itemHolder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				itemHolder.rl_go_to_buy = (RelativeLayout) convertView
						.findViewById(R.id.rl_go_to_buy);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (Holder) convertView.getTag();
			}
			final SleepingOneHourDetailBean item = data.get(position);
			// phone_price must be "label|price": "A|B" puts "A" in the price name view and "B" in
			// the price view. Any other shape leaves both views as they were, so a recycled row
			// keeps its earlier text.
			if(!TextUtils.isEmpty(item.phone_price)){
				String[] str = item.phone_price.split("\\|");
				if (2 == str.length) {
					itemHolder.tv_activePriceName.setText(str[0]);
					itemHolder.tv_phone_price.setText(str[1]);
				}
			}
			// Every "|" is removed rather than split, so "A|B" shows as "AB". setFlags then
			// replaces the paint's flags with strike-through plus anti-alias.
			String marketPriceStr = item.market_price.replace("|", "");
			itemHolder.tv_market_price.setText(marketPriceStr);
			itemHolder.tv_market_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			itemHolder.tv_commodity_name.setText(item.commodity_name);
			// 按钮状态,1为订购状态,2为去查看状态
			if ("2".equals(activeState)) {
				// State "2" shows the go-to-look block with the date and hour parsed in
				// inflateContentViews. State "1" hides that block while keeping its space and
				// shows the buy block. Any other state leaves both blocks unchanged.
				itemHolder.rl_go_to_look.setVisibility(View.VISIBLE);
				itemHolder.tv_date.setText(activeDate);
				itemHolder.tv_hour.setText(activeHour);
			} else if ("1".equals(activeState)) {
				itemHolder.rl_go_to_look.setVisibility(View.INVISIBLE);
				itemHolder.rl_go_to_buy.setVisibility(View.VISIBLE);

			}
			// 品牌图片
			inflateImage(item.brand_icon_image, itemHolder.brand_icon_image, 0, 0);
			// 大图
			inflateImage(item.commodity_image, itemHolder.iv_commodity_image,0, 0);
			return convertView;

		}

		/**
		 * Caches the ten child views of one gallery row.
		 */
		private class Holder {
			public ImageView iv_commodity_image;
			public ImageView brand_icon_image;
			public TextView tv_commodity_name;
			public TextView tv_phone_price;
			public TextView tv_market_price;
			public TextView tv_activePriceName;
			public TextView tv_hour;
			public TextView tv_date;
			public RelativeLayout rl_go_to_look;
			public RelativeLayout rl_go_to_buy;
		}
	}
}
