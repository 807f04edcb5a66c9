/*
 * Lists question-and-answer entries for one product. process sends a GET query built from the
 * productid extra of the launching intent. inflateContentViews then casts a non-null reply to
 * QuestionListBean and hands its questionList to a FaqAdapter on the list view built in
 * createLinearBody.
 */
package com.zentavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.adapter.FaqAdapter;
import com.zentavio.bean.QuestionListBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;
import java.util.Map;

public class CFaqActivity extends BaseActivity {
	private ListView mFaqList = null;
	private LinearLayout mListLayout = null;
	
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
	}
	
	@Override
	protected View createHead() {
		RelativeLayout head = (RelativeLayout)getLayoutInflater().inflate(R.layout.simple_head, null);
		TextView titleCaptain = (TextView)head.findViewById(R.id.simple_text);
		titleCaptain.setText(R.string.user_faq);
		return head;
	}

	@Override
	protected View createLinearBody() {
		mListLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.simple_list_body, null);
		mFaqList = (ListView)mListLayout.findViewById(R.id.simple_list);
		mFaqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
		return mListLayout;
	}
	
	@Override
	protected void process(Bundle b) {
		Map<String, String> params = new HashMap<String, String>();
		// If the intent carries no productid, the map holds null for that key; HashMap accepts
		// null values.
		params.put("productid", getIntent().getStringExtra("productid"));
		// The task is a local variable, so mRequestTask is left unchanged.
		NetRequestTask task = new NetRequestTask(this);
		task.request(ApiClient.TYPE_GET, Command.COMMAND_ID_QA, params);
	}
	

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		// A null reply leaves the list without an adapter; any other object is cast to
		// QuestionListBean, so a reply of another type throws ClassCastException.
		if(null != obj) {
			QuestionListBean bean = (QuestionListBean)obj;
			FaqAdapter adapter = new FaqAdapter(this, bean.questionList);
			mFaqList.setAdapter(adapter);
			
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		myTracker.trackPageView("用户问答");
	}
}
