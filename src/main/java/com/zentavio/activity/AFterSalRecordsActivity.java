/*
 * Lists the user's after-sales applications in a pull-to-refresh list, loading ten per page with
 * GET request 102356. createLinearBody builds the views and asks for page 1, and each pull adds
 * one to currentDataPageId and asks for that page. inflateContentViews takes each response as a
 * MySaleAfterTotelBean, shows or hides the load-more control from the total page count, and builds
 * or extends the adapter's list. Tapping a row opens the progress screen for that application's
 * applyId.
 */
package com.zentavio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.SalRecordsAdapter;
import com.zentavio.bean.ApplysList;
import com.zentavio.bean.FavoriteProductTotelBean;
import com.zentavio.bean.MySaleAfterTotelBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后记录
 *
 */
public class AFterSalRecordsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private PullToRefreshListView product_list;
	private View activityBody;

	private FavoriteProductTotelBean favoriteptb;

	private RelativeLayout activityHead;
	private TextView textBack;

	private TextView no_result_text;
	private SalRecordsAdapter salRecordsAdapter;

	/**
	 * Page being shown or requested, starting at 1; the refresh listener raises it before each
	 * request, and inflateContentViews compares it with the total page count.
	 */
	private int currentDataPageId = 1;
	/**
	 * True while a pull-triggered request is pending, so that the next response ends the refresh
	 * animation.
	 */
	protected boolean isLoading = false;
	MySaleAfterTotelBean mySaleAfter;
	List<ApplysList> applyList;
	/**
	 * Backing list of the adapter: page 1 replaces it, later pages append to it, and row clicks
	 * index into it.
	 */
	List<ApplysList> applyList_old = new ArrayList<ApplysList>();
	private boolean flag = false;
	private int numberItem = 10;

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		title.setVisibility(View.VISIBLE);
		textBack.setVisibility(View.VISIBLE);

		title.setText("售后记录");
		textBack.setOnClickListener(this);
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	protected View createLinearBody() {

		currentDataPageId = 1;
		activityBody = getLayoutInflater().inflate(R.layout.activity_sal_recordsr, null);

		product_list = (PullToRefreshListView) activityBody
				.findViewById(R.id.favorite_list);

		no_result_text = (TextView) activityBody
				.findViewById(R.id.no_result_text);

		product_list.setOnItemClickListener(this);

		requestNetdata();

		// 加载下一页
		product_list
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						isLoading = true;
						Map<String, String> params = new HashMap<String, String>();
						// The page number is raised before the request, so inflateContentViews
						// already sees the new number when the response arrives.
						currentDataPageId += 1;
						params.put("page", currentDataPageId + "");
						params.put("pageSize", numberItem + "");
						mRequestTask = new ActivityResponseHandler(
								AFterSalRecordsActivity.this);
						mRequestTask.request(ApiClient.TYPE_GET, 102356, params);

						if (isLoading) {
							DebugLog.logLongErrorAlt("dismissLoadingDialog");
							dismissLoadingDialog();
						}
					}

				});

		return activityBody;
	}

	@Override
	public void inflateContentViews(Object responseobj) {

		if (isLoading) {
			product_list.onRefreshComplete();
			isLoading = false;
		}

		mySaleAfter = (MySaleAfterTotelBean) responseobj;
        applyList = mySaleAfter.getApplys_list();
		// A page with no records hides the list and shows the no-result text, whichever page it
		// is.
		if (applyList.size() == 0) {
			product_list.setVisibility(View.GONE);
			no_result_text.setVisibility(View.VISIBLE);
		} else {
			// Example: with totalpage 3, pages 1 and 2 show load-more; page 3 hides it, adds the
			// no-more footer when it holds more than two records, and drops the refresh listener
			// so no further page is asked for.
			if(product_list != null && currentDataPageId < mySaleAfter.getTotalpage()){
				product_list.showLoadMore();
			}else{
				product_list.hideLoadMore();
				if(applyList.size() > 2){
					LayoutInflater inflater = 
							(LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.nomore_footer, null,false);
					product_list.addFooterView(view);
					
					product_list.setNoMoreData(true);
				}
				product_list.setOnRefreshListener(null);
			}
      
			// On page 1 the adapter is built over applyList_old itself, so the addAll on later
			// pages changes the adapter's data and the notify call below redraws it.
			if (currentDataPageId <= 1){
				applyList_old=applyList;
				salRecordsAdapter=new SalRecordsAdapter(
						AFterSalRecordsActivity.this, applyList_old);
				product_list
				.setAdapter(salRecordsAdapter);
			}else{
				applyList_old.addAll(applyList) ;	
			}
			salRecordsAdapter.notifyDataSetChanged();
		}

	}



	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the record count are ignored.
		if (position >= applyList_old.size()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("applyId", applyList_old.get(position).getApplyId());
		intent.setClass(AFterSalRecordsActivity.this,
				AFterSalRecordsProgressActivity.class);
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	protected void requestNetdata() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", "" + currentDataPageId);
		map.put("pageSize", "" + numberItem);
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 102356, map);

		if (isLoading && flag) {
			dismissLoadingDialog();
		}

	}

}
