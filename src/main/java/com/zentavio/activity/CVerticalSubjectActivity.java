/*
 * Shows a subject as vertically paged full-width images. initialize reads subjectId from the
 * launching intent, and requestNetData sends it as the request parameter. inflateContentViews then
 * receives the SubjectBean, builds one page per detail entry and sets the title. textTitle,
 * viewpger, ivAnim and tvPagerTip are found during head and body creation and only used once
 * content arrives. The pager listener keeps a red "current/total" counter and an animated arrow
 * hint up to date, and tapping an enabled page opens the target described by its entry.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.verticalviewpager.VerticalPagerAdapter;
import com.zentavio.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class CVerticalSubjectActivity extends BaseActivity implements View.OnClickListener {
	private View activityBody;
	private RelativeLayout activityHead;
	/**
	 * Read from the launching intent in initialize and sent as the only request parameter in
	 * requestNetData.
	 */
	private String subjectId;
	private SubjectBean subjectBean;

	private ImageView ivAnim;
	private TextView tvPagerTip;
	private VerticalViewPager viewpger;
	private Animation mAnimation;

	private TextView textTitle;
	/**
	 * Holds one inflated page per entry of data, in the same order, so the adapter can index both
	 * lists with the same position.
	 */
	private ArrayList<View> viewList;

	/**
	 * Subject detail entries from the response; both the adapter's page count and the counter's
	 * total come from its size.
	 */
	private ArrayList<SubjectDetailBean> data;

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.common_activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.activity_vertical_subject, null);
		findBodyViewById();
		return activityBody;
	}

	private void findBodyViewById() {
		ivAnim = (ImageView) activityBody.findViewById(R.id.iv_anim);
		tvPagerTip = (TextView) activityBody.findViewById(R.id.tv_pager_tip);
		viewpger = (VerticalViewPager) activityBody.findViewById(R.id.viewpager);
		// Loaded once and reused on every page change, so each new page replays the same
		// animation.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.move_up);
	}

	private void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textBack.setOnClickListener(this);
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		textTitle.setText("专题");
	}

	@Override
	public void inflateContentViews(Object content) {
		super.inflateContentViews(content);
		// A null response marks the screen as not connected and leaves the views untouched.
		if (content == null) {
			mIsConnected = false;
			return;
		}
		if (content instanceof SubjectBean) {
			mIsConnected = true;
			subjectBean = (SubjectBean) content;
			data = subjectBean.subject_details;
			// With no entries, no pager, counter or arrow is set up, but the title is still
			// replaced.
			if (null != data && data.size() > 0) {
				initViewPager();
			}
			textTitle.setText(subjectBean.subject_title.trim());
		}
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		viewList = new ArrayList<View>();
		for (int i = 0; i < data.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.view_pager_item, null);
			final ImageView iv = (ImageView) view.findViewById(R.id.iv_viewpager_item);
			// Image height follows a 640:832 width-to-height ratio; for a 720 px wide window it is
			// 936 px.
			int height = (int) (windowsWidth * 832f / 640f);
			// If that height does not fit, e.g. a 1080 px wide window gives 1404 px on a 1280 px
			// tall one, it is clamped to the window height and the image is stretched to fill;
			// otherwise it keeps its aspect and aligns to the top.
			if (height >= windowsHeight) {
				height = windowsHeight;
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				iv.setScaleType(ImageView.ScaleType.FIT_START);
			}
			LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(windowsWidth, height);
			iv.setLayoutParams(vpParams);
			// Captured as final so each click listener acts on its own page's entry.
			final SubjectDetailBean subjectDetailBean = data.get(i);
			ImageUtils.loadImage(this, subjectDetailBean.image, iv);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Only entries whose enable is "1" navigate; the click is tracked either way.
					if ("1".equals(subjectDetailBean.enable)) {
						if ("9".equals(subjectDetailBean.type)) {// 9：商品
							// commodityCode is an inherited field, so the last tapped product code
							// stays set until onDestroy clears it.
							commodityCode = subjectDetailBean.type_argu;
							// The view path key is the fixed prefix plus the product code, e.g.
							// code 123 gives B_ZTSH_123, and it is saved before the target screen
							// starts.
							String curViewPath = "B_ZTSH_" + commodityCode;
							String viewPath = ViewPathUtils.buildViewPath(curViewPath);
							ViewPathUtils.saveTopicInfo(curViewPath, viewPath, commodityCode);
							baseStartActivity(subjectDetailBean.type, subjectDetailBean.type_argu, 1, curViewPath);
						} else {
							baseStartActivity(subjectDetailBean.type, subjectDetailBean.type_argu, 1);
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			viewList.add(view);
		}
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
		viewpger.setAdapter(myPagerAdapter);
		viewpger.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

			// 当前滑动到了哪个页面，或者滑动完毕后，最终到了哪个页面
			@Override
			public void onPageSelected(int position) {
				// The arrow hint is shown and animated on every page except the last, e.g.
				// positions 0 to 3 of 5.
				if (position == data.size() - 1) {
					ivAnim.clearAnimation();
					ivAnim.setVisibility(View.GONE);
				} else {
					ivAnim.setVisibility(View.VISIBLE);
					ivAnim.startAnimation(mAnimation);
				}
				// The counter is rebuilt on each change: the one-based page number in red, then
				// "/total" appended in its own colour, so position 2 of 5 reads 3/5.
				SpannableString spanStr = new SpannableString((position + 1) + "");
				spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, ((position + 1) + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvPagerTip.setText(spanStr);
				spanStr = new SpannableString("/" + data.size());
				spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#3d4245")), 0, ("/" + data.size()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvPagerTip.append(spanStr);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The arrow starts only if there is a page to scroll to; the counter starts at 1 because
		// the pager opens on its first page.
		if (data.size() > 1) {
			ivAnim.setVisibility(View.VISIBLE);
			ivAnim.startAnimation(mAnimation);
		}
		tvPagerTip.setVisibility(View.VISIBLE);
		SpannableString spanStr = new SpannableString((1) + "");
		spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPagerTip.setText(spanStr);
		spanStr = new SpannableString("/" + data.size());
		spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, ("/" + data.size()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPagerTip.append(spanStr);
	}

	/**
	 * Serves the prebuilt views from viewList instead of inflating pages on demand; each view is
	 * its own page key, which isViewFromObject relies on.
	 */
	class MyPagerAdapter extends VerticalPagerAdapter {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override

		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are only detached here, not discarded, so instantiateItem can add the same
			// view again when the user scrolls back.
			if (position >= 0) {
				container.removeView(viewList.get(position));
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}
	}

	@Override
	public void initialize() {
		// Layout flags for the base class; subjectId must be read here because requestNetData
		// sends it.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		subjectId = getIntent().getStringExtra("subjectId");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the inherited navigation fields, including the commodity code a page tap may have
		// set.
		subjectBean = null;
		nodeCode = "";
		viewPath = "";
		commodityCode = "";
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void requestNetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("subjectId", subjectId);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_SUBJECT, params);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the back text in the head is registered with this listener.
		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
