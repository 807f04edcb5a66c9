/*
 * Hosts a five-tab order list, with one CMyOrderListPagerFragment per tab label, served by a
 * FragmentStatePagerAdapter and linked to a TabPageIndicator. The starting tab comes from the
 * launching intent's "index" extra and is loaded at once. Other tabs load when a swipe comes to
 * rest. The activity registers with EventBus in initialize and unregisters in onDestroy, so a
 * MyOrderListEvent can reset the fragments' paging and reload the visible page. Payment results
 * from onActivityResult go to CSubmitResultActivity, with the order id taken from the visible
 * fragment's adapter.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.MyOrderListEvent;
import com.zentavio.fragment.CMyOrderListPagerFragment;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CMyOrderListActivity extends BaseActivity {
	private View myOrderBody; 
	private RelativeLayout myOrderHead;
	// 订单状态
	public final static String[] tabStatus = { "all", "uncomplete", "success","uncomment","mySaleApplys"};
	/**
	 * Starting tab read from the intent in initData and written to the saved-state bundle; swiping
	 * does not update it.
	 */
	private int index;

	public final String[] tabName = { "全部", "待付款", "已付款","待评价","售后记录" };
	private TabPageIndicator mIndicator;
	private ViewPager mPager;
	private PagerAdapter mAdapter;
	/**
	 * Fragments in tab order; the adapter shares this same list and writes attached instances back
	 * into it, so lookups by position reach the live fragment.
	 */
	public List<CMyOrderListPagerFragment> mFragments;
	 
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// Needed for onEventMainThread to receive MyOrderListEvent; matched by the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public View createHead() {
		myOrderHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return myOrderHead;
	}

	@Override
	public View createLinearBody() {
		myOrderBody = getLayoutInflater().inflate(R.layout.activity_cmyorderlist, null);
		mIndicator = (TabPageIndicator) myOrderBody.findViewById(R.id.view_pager_Indicator);
		mPager = (ViewPager) myOrderBody.findViewById(R.id.view_pager);
		// initData uses mIndicator and mPager, so it must run after the two lookups above.
		initData();
		return myOrderBody;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}
	
	@Override
	protected void requestNetData() {

	}
	private void findHeadViewById() {
		TextView textBack = (TextView) myOrderHead.findViewById(R.id.textBack);
		TextView textTitle = (TextView) myOrderHead.findViewById(R.id.title);
		TextView textNext = (TextView) myOrderHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		textTitle.setText("我的订单");
		// Only the back label gets a listener; the right-hand label stays hidden.
		textBack.setOnClickListener(myOnClickListener);
	}
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			DebugLog.logLongErrorAlt("v.getId()"+v.getId());
			// Any other id falls through to tracking without an action.
			if (v.getId() == R.id.textBack) {
				CMyOrderListActivity.this.onBackPressed();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	};
	/**
	 * Each fragment gets its tab position under "index" in its arguments, so the fourth fragment
	 * gets 3.
	 */
	private void initData() {
		mFragments = new ArrayList<CMyOrderListPagerFragment>();
		for (int i = 0; i < tabName.length; i++) {
			CMyOrderListPagerFragment mFragment = new CMyOrderListPagerFragment();
			Bundle mBundle = new Bundle();
			mBundle.putInt("index", i);
			mFragment.setArguments(mBundle);
			mFragments.add(mFragment);
		}
		mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
		mPager.setAdapter(mAdapter);
		mPager.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mPager);
		// The selected position is stored, and getResult() runs only when scrolling reaches
		// SCROLL_STATE_IDLE, so a page loads once a swipe settles rather than on each selection.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			int currentIndex = 0;
					@Override
					public void onPageSelected(int index) {
						currentIndex = index;
						DebugLog.logLongErrorAlt("onPageSelected=="+index);

					}

					@Override
					public void onPageScrolled(int arg0, float arg1,
							int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {
						if (state == ViewPager.SCROLL_STATE_IDLE) {
							CMyOrderListPagerFragment fragment = mFragments
									.get(currentIndex);
							DebugLog.logLongErrorAlt(
									"onPageScrollStateChanged==" + state);
							fragment.getResult();
						}

					}
				});
		// Refreshes the tab titles now that the pager has an adapter.
		mIndicator.notifyDataSetChanged();
	
		 // A missing extra defaults to 0, the first tab; the value indexes mFragments directly, so
		 // it must be 0 to 4.
		 index = getIntent().getIntExtra("index", 0);
		 mIndicator.setCurrentItem(index);
		DebugLog.logLongError(mContext+"init  data------------------=====" + index);
		// The first page loads through the two-argument getResult with this activity and the tab
		// position; swipe loads use the no-argument form.
		mFragments.get(index).getResult((BaseActivity) mContext, index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.logLongError("activity---outState--==----" + savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only logs the value saved by onSaveInstanceState; the field is not restored from it.
		DebugLog.logLongError("onrestore===="+savedInstanceState.getInt("index"));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DebugLog.logLongError("activity---outState------"+index);
		outState.putInt("index", index);
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Adapter over a shared fragment list; a null list becomes an empty one, giving a count of
	 * zero.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {
		private List<CMyOrderListPagerFragment> mList;
		public PagerAdapter(FragmentManager fm, List<CMyOrderListPagerFragment> list) {
			super(fm);
			if (list != null) {
				mList = list;
			} else {
				mList = new ArrayList<CMyOrderListPagerFragment>();
			}
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return tabName[position].trim();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// After a restore, the fragment manager can return a re-created fragment instead of
			// the one from getItem; storing it keeps the shared list pointing at the fragment on
			// screen.
			mList.set(position, (CMyOrderListPagerFragment) item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,Object object) {
			super.destroyItem(container, position, object);
		}
	}
	/**
	 * Flags the event as changed, clears isLoadSuccess and resets curPage to 1 on fragments 0 to
	 * 3, leaving the fifth tab as is, then reloads only the page now shown.
	 */
	public void onEventMainThread(MyOrderListEvent event) {
		/** 表示已改变相关状态 */
		event.isChange=true;
		for (int i = 0; i < 4; i++) {
			mFragments.get(i).isLoadSuccess=false;
			mFragments.get(i).curPage=1;
		}
		mFragments.get(mPager.getCurrentItem()).getResult();
	};
	@Override
	public void onDataRequestError(ErrorInfo error) {
		// Errors that arrive while the activity is not active are dropped.
		if(!mIsActive){return;}
		// Error code 7 shows its message in a simple alert; every other code goes to the base
		// handling.
		if (error.errorCode != 7) {
			super.onDataRequestError(error);
		} else {
			showSimpleAlertDialog(error.errorMsg);
		}
	}
	public static final int RESULT_PAY_YIJIFU = 0x08;
	public static final String PAY_RESULT_BROADCAST = "com.unionpay.uppay.payResult";
	public static final String PAY_RESULT = "pay_result";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.logLongErrorAlt("CMyOrderListActivity>>requestCode=" + requestCode 
				+ ",resultCode=" + resultCode 
				+",data=="+(data==null?null:data));
		// Result code 0x00C8 sends "success" and any other code sends "fail"; both pass the order
		// id and payway "8" to the result screen.
		if (requestCode == RESULT_PAY_YIJIFU) {
			Intent intent=new Intent();
			if (resultCode == 0x00C8) {// 支付成功
				intent.putExtra("time", "success");
			}else{
				intent.putExtra("time", "fail");
			}
			intent.putExtra("orderid",mFragments.get(mPager.getCurrentItem()).mAdapter.orderId);
			intent.putExtra("payway","8");
			intent.setClass(CMyOrderListActivity.this,CSubmitResultActivity.class);
			startActivity(intent);
		}else if (requestCode == 10) {// 银联支付
			// Reached for request code 10, the UnionPay pay screen's result.
			Intent intent=new Intent();
			// With no data the result is "fail". "success" and "cancel" match ignoring case, and
			// "cancel" maps to "uncomplete". "fail" must match exactly, and any other string
			// leaves "time" unset.
			if (data == null) {
				intent.putExtra("time", "fail");
			}else{
				String str = data.getStringExtra(PAY_RESULT);
				DebugLog.logLongErrorAlt("支付结果=="+str);
				if("success".equalsIgnoreCase(str)){
					intent.putExtra("time", "success");
				}else if("fail".equals(str)){
					intent.putExtra("time", "fail");
				}else if("cancel".equalsIgnoreCase(str)){
					intent.putExtra("time", "uncomplete");
				}
			}
			// The order id comes from whichever page is shown when the result returns.
			intent.putExtra("orderid",mFragments.get(mPager.getCurrentItem()).mAdapter.orderId);
			intent.putExtra("payway","5");
			intent.setClass(CMyOrderListActivity.this,CSubmitResultActivity.class);
			startActivity(intent);
		}
	}
}
