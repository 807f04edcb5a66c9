/*
 * Lets the user enter a coupon card number and password and submit them with the header's "验证"
 * button. checkCounpons rejects blank input with a dialog before posting the two values.
 * inflateContentViews handles the reply. A CouponsCardBean with an id is returned to the caller as
 * result 1 under "couponsbean", and the screen closes. A bean with an empty id shows a failure
 * dialog, and a String reply is shown as a message.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.CouponsCardBean;
import com.zentavio.bean.SelectionBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加优惠卷
 */
public class CCouponsAddActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout activityHead;
	private View activityBody;
	private EditText nameEdit, pswEdit;
	private TextView cancleBtn, loginBtn;

	private void findBodyViewById() {
		nameEdit = (EditText) activityBody.findViewById(R.id.editCard_num);// 卡号/序列号
		pswEdit = (EditText) activityBody.findViewById(R.id.editPassword);// 密码
	}

	private void findHeadViewById() {
		cancleBtn = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		loginBtn = (TextView) activityHead.findViewById(R.id.textNext);
		// The cancel text gets a listener but stays hidden, so the user can only leave through the
		// system back action.
		cancleBtn.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		loginBtn.setVisibility(View.VISIBLE);
		cancleBtn.setText("取消");
		title.setText("我的优惠券");
		loginBtn.setText("验证");
		cancleBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	/** 验证优惠券 */
	protected void checkCounpons() {
		Map<String, String> userCouponsMap = new HashMap<String, String>();
		// Both inputs are trimmed, so input made only of spaces counts as empty and is rejected.
		String name = nameEdit.getText().toString().trim();
		String psw = pswEdit.getText().toString().trim();
		if (name == null || "".equals(name)) {
			showSimpleAlertDialog(getString(R.string.no_coupons_name));
			return;
		}
		if (psw == null || "".equals(psw)) {
			showSimpleAlertDialog(getString(R.string.no_psw));
			return;
		}
		userCouponsMap.put("value", name);
		userCouponsMap.put("password", psw);
		// mRequestTask is replaced on each submission, and the reply comes back through
		// inflateContentViews.
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_POST, Command.COMMAND_ID_COUPONS_ADD, userCouponsMap);// 到后台查询

	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createScrollBody() {
		activityBody = getLayoutInflater().inflate(R.layout.coupons_add_activity, null);
		findBodyViewById();
		return activityBody;
	}

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		if (obj == null) {
			return;
		}
		if (obj instanceof CouponsCardBean) {
			// A missing or empty id counts as a rejected coupon, even though a bean came back.
			SelectionBean couponsBean = (CouponsCardBean) obj;
			String id = couponsBean.id;
			if (id == null || "".equals(id)) {
				showSimpleAlertDialog(getString(R.string.no_coupons_failed));
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("couponsbean", (CouponsCardBean) obj);
				intent.putExtras(bundle);
				// The caller must read result code 1 and the "couponsbean" extra to receive the
				// validated coupon.
				setResult(1, intent);
				finish();
			}
		} else if (obj instanceof String) {
			String str = (String) obj;
			showSimpleAlertDialog(str);
			return;
		}
		return;
	}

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
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.textNext:// 验证
			checkCounpons();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
