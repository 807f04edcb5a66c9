/*
 * Shows one topic screen. It fetches a SubjectBean for the subjectId passed in the launching
 * intent and lays out the bean's detail entries as a horizontal gallery of images, with a row of
 * indicator dots below. requestNetData sends the id that initialize read, and the reply arrives in
 * inflateContentViews, which attaches the gallery adapter, builds the dots and replaces the header
 * title. The date list is shared by the adapter, the tap handler and the selection handler. tips
 * holds the dots that setImageBackground switches as the gallery selection moves.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.SubjectBean;
import com.zentavio.bean.SubjectDetailBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.SubjectGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 说明：专题
 */
@SuppressLint("HandlerLeak")
public class CSubjectActivity extends BaseActivity implements
		View.OnClickListener {

	private View activityBody;
	private RelativeLayout activityHead;
	TextView textTitle;
	private int currentView = 0;
	SubjectBean subjectBean;
	private String subjectId;
	View view;
	private SubjectGallery gallery;
	private LinearLayout ll_dot;
	/**
	 * One dot per gallery entry, created by initDotandPage; it stays null when the topic has a
	 * single entry, because no dots are made then.
	 */
	private ImageView[] tips;
	private RelativeLayout rl_viewpager_dot;
	/**
	 * 轮播数据
	 */
	ArrayList<SubjectDetailBean> date;
	/**
	 * viewpager集合
	 */
	private ArrayList<View> mImageViews;
	/**
	 * 创建Viewpager适配器
	 */
	PagerAdapter adapter;
	/**
	 * 布局参数
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * Assigned only when getView inflates a new row, then used as that call's image-load target.
	 */
	ImageView iv;

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.common_activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.subject_activity,
				null);
		rl_viewpager_dot = (RelativeLayout) activityBody
				.findViewById(R.id.rl_viewpager_dot);
		ll_dot = (LinearLayout) activityBody.findViewById(R.id.Ll_dot);
		gallery = (SubjectGallery) activityBody.findViewById(R.id.sb_gallery);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each dot gets 3 units of margin on its left and right; initDotandPage passes these
		// params with every dot it adds.
		params.setMargins(3, 0, 3, 0);
		mImageViews = new ArrayList<View>();

		return activityBody;
	}

	@Override
	public void inflateContentViews(Object feedback) {
		super.inflateContentViews(feedback);

		// A null reply marks the screen as not connected and leaves the views untouched; replies
		// of any type other than SubjectBean are ignored.
		if (feedback == null) {
			mIsConnected = false;
			return;
		} else if (feedback instanceof SubjectBean) {
			mIsConnected = true;
			subjectBean = (SubjectBean) feedback;
			date = subjectBean.subject_details;
			// The gallery, the dots and the title are set up only while mImageViews is null or
			// empty.
			if (null == this.mImageViews || this.mImageViews.size() <= 0) {
				if ((null != this.date) && this.date.size() > 0) {

					// With a single entry the dot row is hidden and no dots are created, so tips
					// stays null; the size check in the selection handler below keeps that path
					// away from tips.
					if (this.date.size() == 1) {

						this.rl_viewpager_dot.setVisibility(View.GONE);

					} else {

						this.initDotandPage(this.date);

						this.rl_viewpager_dot.setVisibility(View.VISIBLE);
					}

					gallery.setAdapter(new ImageAdapter(this));
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onItemClick(AdapterView<?> parent, View itemView,
								int position, long id) {
							
						 final	SubjectDetailBean bean = date.get(position);
						 
						 // Only entries whose enable is "1" respond to a tap.
						 if("1".equals(bean.enable)){
							 // Type "9" clears the shared nodeCode, viewPath and commodityCode
							 // values, then builds a view path from type_argu, so "123" gives
							 // "B_ZTHH_123"; the path is saved through ViewPathUtils before the
							 // four-argument baseStartActivity call, while other types use the
							 // three-argument call without a path.
							 if("9".equals(bean.type)){
								 nodeCode="";
								 viewPath="";
								 commodityCode="";
								 
								 commodityCode = bean.type_argu;
									final String downViewPath = "B_ZTHH_"+commodityCode;
									ViewPathUtils.saveTopicInfo(downViewPath, ViewPathUtils.buildViewPath(downViewPath), commodityCode);
		                                                       baseStartActivity(bean.type,bean.type_argu,1,downViewPath);
							 }else{
								 baseStartActivity(bean.type, bean.type_argu, 1);
							 }
						 }
							SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
						}
						
					});
					gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						@SensorsDataInstrumented
						public void onItemSelected(AdapterView<?> parent,
								View itemView, int position, long id) {

							DebugLog.logLongErrorAlt("选择了第 "+position+ " 个");						
							// The modulo maps the position into 0..size-1 before a dot is lit, so
							// with 3 entries position 4 lights dot 1.
							if (null != date && date.size() > 1)
								setImageBackground(position % date.size()); 
							SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
				}
				
				// Runs even when the topic has no detail entries, and replaces the placeholder
				// title with the trimmed subject_title.
				textTitle.setText(subjectBean.subject_title.trim());
			}

		}
	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// Read here because requestNetData sends it as the subjectId parameter.
		subjectId = getIntent().getStringExtra("subjectId");

	}

	@Override
	protected void requestNetData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subjectId", subjectId);

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET,
				Command.COMMAND_ID_SUBJECT, params);
	}

	/**
	 * 创建圆点
	 * 
	 * @param date
	 */
	private void initDotandPage(ArrayList<SubjectDetailBean> date) {
		// Removes dots left by any earlier call, so the row holds exactly one dot per entry, with
		// only the first one in the on state.
		ll_dot.removeAllViews();
		tips = new ImageView[date.size()];
		for (int i = 0; i < date.size(); i++) {
			ImageView imageview = new ImageView(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imageview.setLayoutParams(lp);
			tips[i] = imageview;
			if (i == 0) {
				tips[0].setBackgroundResource(R.drawable.common_indicator_on);
			} else {
				tips[i].setBackgroundResource(R.drawable.common_indicator_off);
			}
			ll_dot.addView(imageview, params);
		}
	}

	/**
	 * 设置圆点跟随
	 * 
	 * @param position
	 */
	private void setImageBackground(int position) {
		// position must lie within tips, which the caller ensures with the modulo; afterwards
		// exactly one dot is on.
		int size = tips.length;
		for (int i = 0; i < size; i++) {
			if (i == position) {
				tips[i].setBackgroundResource(R.drawable.common_indicator_on);
			} else {
				tips[i].setBackgroundResource(R.drawable.common_indicator_off);
			}
		}
	}

	public class ImageAdapter extends BaseAdapter {
		private final Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			// The count comes from date, so date must be set before the adapter is attached, which
			// inflateContentViews does.
			return date.size();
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
			View view = convertView;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.view_pager_item, null);		
				iv = (ImageView) view
							.findViewById(R.id.iv_viewpager_item);
				// Height keeps an 832:640 ratio to the screen width and is capped at the screen
				// height. A width of 1080 gives 1404: that fits a 1920 height and is drawn
				// FIT_START, but on a 1280 height it is cut to 1280 and drawn FIT_XY.
				int imageheight =  (int) (windowsWidth * 832.0F / 640.0F);
					if(imageheight>=windowsHeight){
						imageheight = windowsHeight;
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
				      }else{
				    	  iv.setScaleType(ImageView.ScaleType.FIT_START);
				      }
				
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(windowsWidth, imageheight);
				iv.setLayoutParams(params);		

			}
			ImageUtils.loadImage(CSubjectActivity.this, date.get(position).image,
					iv);
			return view;
		}

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.textBack) {
			onBackPressed();
		} 
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also clears the shared path values that a type "9" tap sets.
		tips = null;
		mImageViews = null;
		subjectBean = null;
		nodeCode="";
		viewPath="";
		commodityCode="";
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void findHeadViewById() {
		TextView textBack = (TextView) activityHead
				.findViewById(R.id.textBack);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead
				.findViewById(R.id.textNext);
		textBack.setOnClickListener(this);

		textBack.setVisibility(View.VISIBLE);

		textTitle.setVisibility(View.VISIBLE);
		// Placeholder text until the SubjectBean reply sets subject_title.
		textTitle.setText("专题");
		textNext.setBackgroundResource(R.drawable.pu_top_btn_selector);
	}

}
