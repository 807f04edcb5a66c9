/*
 * Lets the user choose how to prove identity before binding a phone. requestNetData asks the
 * server for the available ways. inflateContentViews reads the reply, stores the account's mobile
 * and, when the server reports a consignee history, shows a second option and keeps the consignee
 * list. Both options open CIDconfirmActivity: the phone option passes type "phone" with the
 * mobile, and the history option passes type "history" with the consignee list. The layout reuses
 * the password-editing screen, so view ids oldpw and newpw stand for the phone and history options
 * here.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.OrderConsignee;
import com.zentavio.bean.SelVerifyWay;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class CSelectWayConfirmActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface {
	private TextView newpassword;
	/**
	 * mail holds the history row and phone the mobile row.
	 */
	private View mail, phone;
	private RelativeLayout activityHead;// 头部内容
	private LinearLayout activityBody;
	private List<OrderConsignee> orderConsignee;
	private String mail_content;
	private String phone_content;
	/**
	 * Set only from the server reply, so it stays null until that reply arrives.
	 */
	private String mobile;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;

	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	/**
	 * 获取头部控件
	 */
	public void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		title.setText("选择验证方式");
		textNext.setText("确认");
		textNext.setOnClickListener(this);
		textBack.setOnClickListener(this);
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.editpasswordactivity, null);
		findBodyViewById();
		return activityBody;
	}

	/**
	 * 获取活动的body
	 */
	public void findBodyViewById() {
		phone = activityBody.findViewById(R.id.oldpw);
		mail = activityBody.findViewById(R.id.newpw);
		newpassword = (TextView) activityBody.findViewById(R.id.newpassword);
		newpassword.setText("通过历史收货人信息验证");
		phone.setOnClickListener(this);
		mail.setOnClickListener(this);
		phone.setVisibility(View.VISIBLE);
		// The history row starts hidden and is shown only by a reply that reports a consignee
		// history.
		mail.setVisibility(View.GONE);
	}

	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		if (data instanceof SelVerifyWay) {
			SelVerifyWay sl = (SelVerifyWay) data;
			if ("bindPhoneSelVerifyWay".equals(sl.getResponse())) {
				mobile = sl.getMobile();
				// Only the exact string "true" shows the history row. orderConsignee is replaced
				// only in that branch, so a later non-"true" reply keeps the earlier list.
				if ("true".equals((sl.getHasConsignee()))) {
					mail.setVisibility(View.VISIBLE);
					orderConsignee = sl.getOrderConsignee();
				} else {
					mail.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.textBack:
			finish();
			break;
		case R.id.oldpw:
			Intent ma = new Intent(CSelectWayConfirmActivity.this, CIDconfirmActivity.class);
			ma.putExtra("type", "phone");
			// CIDconfirmActivity reads this mobile extra only for types other than "history".
			ma.putExtra("mobile", mobile);
			ma.putExtra("content", phone_content);
			startActivity(ma);
			break;
		case R.id.newpw:
			Intent phone = new Intent(CSelectWayConfirmActivity.this, CIDconfirmActivity.class);
			// The list is cast to Serializable for the extra, so the runtime list and its
			// OrderConsignee items must be serializable.
			phone.putExtra("orderConsignee", (Serializable) orderConsignee);
			phone.putExtra("type", "history");
			phone.putExtra("content", mail_content);
			startActivity(phone);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * 去服务器获取验证方式
	 */
	@Override
	protected void requestNetData() {
		mRequestTask = new NetRequestTask(this);
		// Sends no parameters; inflateContentViews handles the reply when it is a SelVerifyWay.
		mRequestTask.request(ApiClient.TYPE_GET, 102361, null);
	}

	/*
	 * 处理网络请求错误
	 */
	@Override
	public void onDataRequestError(ErrorInfo errorInfo) {
		switch (errorInfo.errorCode) {
		// Error code 7 only shows the server's message; every other code goes to the base handler.
		case 7:
			showSimpleAlertDialog(errorInfo.errorMsg);
			break;
		default:
			super.onDataRequestError(errorInfo);
		}
	}

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
