/*
 * Shows a pull-to-refresh list of messages loaded from the server, under a custom header with a
 * back button. createLinearBody builds the list and sends the first request, and each pull-down
 * calls getMessageBoxList again. inflateContentViews takes a MessageListBean reply and either
 * shows the empty-state layout or installs a new adapter. Tapping a message of type 1 or 3 stores
 * a topic id built from its position and the launching "from" extra, then opens the message's
 * target.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.MessageBoxAdapter;
import com.zentavio.bean.MessageListBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ViewPathUtils;

import java.util.HashMap;

public class CMessageBoxActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView mExpandList;

	public RelativeLayout activityHead;

	public TextView textTitle;

	MessageListBean messageListBean;

	MessageBoxAdapter mAdapter;
	private View no_result_layout;
	private TextView no_result_text;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textTitle.setText("消息盒子");
		TextView temp = (TextView) activityHead.findViewById(R.id.textBack);
		temp.setVisibility(View.VISIBLE);
		temp.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		temp = (TextView) activityHead.findViewById(R.id.textNextSecond);
		temp.setVisibility(View.GONE);
		return activityHead;
	}

	@Override
	protected View createLinearBody() {
		RelativeLayout viewBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_messagebox, null);
		mExpandList = (PullToRefreshListView) viewBody.findViewById(R.id.pullToRefreshListView);
		// Only pull-down refresh is enabled, which is why onPullUpToRefresh can stay empty.
		mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				getMessageBoxList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		mExpandList.setOnItemClickListener(new MyItemClickListener());
		no_result_layout = viewBody.findViewById(R.id.no_result_layout);
		no_result_text = (TextView) viewBody.findViewById(R.id.no_result_text);
		// The first load starts as soon as the body is built, so the list fills without a manual
		// pull.
		getMessageBoxList();
		return viewBody;
	}

	public void getMessageBoxList() {

		mRequestTask = new ActivityResponseHandler(this);
		HashMap<String, String> param = new HashMap<String, String>();
		// Sends a GET with an empty parameter map; any MessageListBean result is handled in
		// inflateContentViews.
		mRequestTask.request(ApiClient.TYPE_GET, 20161201, param);
		mRequestTask.setShowLoading(false);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SuppressLint("NewApi")
	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		if (data instanceof MessageListBean) {
			// The refresh spinner is stopped before the empty check, so it ends whether or not
			// messages came back.
			mExpandList.onRefreshComplete();
			messageListBean = (MessageListBean) data;
			// An empty result only shows the no-result layout and leaves the current adapter in
			// place.
			if (messageListBean.showList.size() == 0) {
				no_result_layout.setVisibility(View.VISIBLE);
			} else {
				no_result_layout.setVisibility(View.GONE);
			    // Each non-empty reply gets a new adapter, which mMyItemClickListener later reads
			    // by index.
			    mAdapter = new MessageBoxAdapter(this, messageListBean.showList);
				mExpandList.setAdapter(mAdapter);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// the list has a header row, so adapter positions are shifted by one
			int index = position -1;
           MessageListBean.DataBean dataBean = mAdapter.messages.get(index);
			if(dataBean.type == 1||dataBean.type == 3){
				Intent intent = getIntent();
				// The extra defaults to 0 when absent, so only an explicit 1 selects the
				// "A_WD_XX_WZ" prefix.
				int from = intent.getIntExtra("from", 0);
				int subPosition = 0;
				String topicId = from == 1 ? "A_WD_XX_WZ" : "A_XX_WZ";

				if (dataBean.type == 1 ) {
					// Example: a type-1 message tapped at list position 4 gives index 3,
					// subPosition 2, and topic id "A_XX_WZ3_1".
					subPosition = index - 1;
				} else if (dataBean.type == 3) {
					// When the first message is type 0, one more row is skipped. Example: a type-3
					// message at index 4 gives subPosition 2, otherwise 3.
					if (mAdapter.messages.get(0).type == 0) {
						subPosition = index - 2;
					} else {
						subPosition = index - 1;
					}
				}

				topicId += subPosition + 1;
				topicId += "_1";
				// The topic is saved before the new screen starts, with empty strings for its
				// other two fields.
				ViewPathUtils.saveTopicInfo(topicId, "", "");
				MessageListBean.Msg msg = dataBean.msg;
				baseStartActivity(msg.type,msg.type_argu,1,topicId);
			}
			// Tracking runs for every tap, including messages of types that open nothing.
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}

	}
}
