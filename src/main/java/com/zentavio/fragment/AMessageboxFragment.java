/*
 * Shows a pull-to-refresh message list. It posts to the message list endpoint on creation and on
 * each pull-down, parses the reply with MessageListParser, and then either shows an empty-state
 * layout or binds a new MessageBoxAdapter. A loading dialog on the host BaseActivity is shown when
 * the request starts and dismissed on failure, success or parse error. Tapping a message of type 1
 * or 3 computes a view path from its list position, saves it, and opens the message's target
 * through the activity.
 */
package com.zentavio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.adapter.MessageBoxAdapter;
import com.zentavio.bean.MessageListBean;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpManager;
import com.zentavio.parse.MessageListParser;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;

import org.apache.http.Header;

/**
 * 消息盒子
 */
public class AMessageboxFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Replaced on each non-empty load and null before the first one; item clicks read its
	 * messages.
	 */
	MessageBoxAdapter mAdapter;
	private PullToRefreshListView mExpandList;
	public RelativeLayout activityHead;
	public TextView textTitle;
	HttpManager asyncHttpClientUtils;
	/**
	 * Holds the most recently parsed response.
	 */
	MessageListBean messageListBean;
	private View no_result_layout;
	private TextView no_result_text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View llLayout = inflater.inflate(R.layout.fragment_amessagebox, container, false);
		mExpandList = (PullToRefreshListView) llLayout.findViewById(R.id.pullToRefreshListView);

		// Only pull-down refresh is enabled, and onPullUpToRefresh does nothing.
		mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView)
			{
				mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				getMessageBoxList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView)
			{

			}
		});

		mExpandList.setOnItemClickListener(new MyItemClickListener());

		no_result_layout = llLayout.findViewById(R.id.no_result_layout);
		no_result_text = (TextView) llLayout.findViewById(R.id.no_result_text);

		asyncHttpClientUtils = HttpManager.getInstance();

		// 消息盒子
		getMessageBoxList();

		return llLayout;
	}

	// 网络加载消息列表
	void getMessageBoxList()
	{
		HttpManager.addHeaders(getActivity());
		RequestParams params = new RequestParams();
		// No form fields are sent; the request relies on the headers added just above.
		asyncHttpClientUtils.post(ApiClient.addRandomQuery(ApiClient.messageListUrl) + "?", params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				super.onFailure(statusCode, headers, responseBody, error);
				// Stops the refresh spinner on failure too, so it does not keep spinning.
				mExpandList.onRefreshComplete();
				// getActivity returns null once the fragment is detached, so the dialog calls are
				// guarded.
				if (AMessageboxFragment.this.getActivity() != null)
				{
					((BaseActivity) AMessageboxFragment.this.getActivity()).dismissLoadingDialog();
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();
				if (AMessageboxFragment.this.getActivity() != null)
				{
					((BaseActivity) AMessageboxFragment.this.getActivity()).showLoadingDialog("请稍候...");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response)
			{
				mExpandList.onRefreshComplete();
				DebugLog.logInfo("Debug\u00a0YekFrame\u00a0-\u00a0>\u00a0>", "首页消息盒子:" + response);
				MessageListParser messageListParser = new MessageListParser();
				try
				{
					MessageListBean messageListBean = (MessageListBean) messageListParser.parse(AMessageboxFragment.this.getActivity(), response);
					AMessageboxFragment.this.messageListBean = messageListBean;

					// When the list is empty, only the no-result layout is shown, and any adapter
					// bound earlier stays in place.
					if (messageListBean.showList.size() == 0)
					{
						no_result_layout.setVisibility(View.VISIBLE);
					}
					else
					{
						no_result_layout.setVisibility(View.GONE);
						mAdapter = new MessageBoxAdapter((BaseActivity) AMessageboxFragment.this.getActivity(), messageListBean.showList);
						mExpandList.setAdapter(mAdapter);
					}
					if (AMessageboxFragment.this.getActivity() != null)
					{
						((BaseActivity) AMessageboxFragment.this.getActivity()).dismissLoadingDialog();
					}
				}
				catch (Exception e)
				{
					// A parse failure only logs and closes the dialog, leaving the list unchanged.
					e.printStackTrace();
					if (AMessageboxFragment.this.getActivity() != null)
					{
						((BaseActivity) AMessageboxFragment.this.getActivity()).dismissLoadingDialog();
					}
				}
			}
		});
	}

	// 监听器
	@Override
	@SensorsDataInstrumented
	public void onClick(View view)
	{
		// The id is read but not used; only the click tracking has an effect.
		view.getId();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause()
	{
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume()
	{
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	/**
	 * 消息列表的点击事件
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// List positions include one leading header row, so position 1 maps to messages index
			// 0.
			MessageListBean.DataBean m = mAdapter.messages.get(position - 1);
			if (m.type == 1 || m.type == 3)
			{
				// The count is the item's position minus the rows above it. A type-1 item at
				// position 4 gives 2 and the path "A_XX_WZ3_1". A type-3 item at position 5 gives
				// 2 when the first message is type 0, or 3 (path "A_XX_WZ4_1") otherwise.
				int keyPointBtnCount = 0;
				if (m.type == 1)
				{// m.type为1为一条消息，否则属多条消息
					keyPointBtnCount = position - 2;
				}
				else if (m.type == 3)
				{// 多条消息
					if (mAdapter.messages.get(0).type == 0)
					{
						keyPointBtnCount = position - 3;// 减去上面的两个部分
					}
					else
					{
						keyPointBtnCount = position - 2;// 减去上面的一个部分
					}
				}
				String fromViewPath = "A_XX_WZ" + (keyPointBtnCount + 1) + "_1";
				// The same path is saved and then passed to baseStartActivity.
				ViewPathUtils.saveTopicInfo(fromViewPath, "","");
				((BaseActivity) AMessageboxFragment.this.getActivity()).baseStartActivity(m.msg.type, m.msg.type_argu, 1, fromViewPath);
			}
			// Every click is tracked, including types that do not navigate.
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	}

}
