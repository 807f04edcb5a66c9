/*
 * Shows the account and security menu with entries for changing the password, the safety center
 * and third-party account management. Safety center and account management open their activities
 * directly. The password entry first asks the server (request 191111) how verification will work.
 * inflateContentViews then reads boundflg from the EditPasswordChooseBean reply and either opens
 * the password screen or shows a dialog. On load the screen also requests user info (300006), but
 * that reply is only logged.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.EditPasswordChooseBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.UserInfoBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.MoreNewItemView;

import java.util.HashMap;

/**
 * 账户与安全
 */
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout activityHead;
	@Override
	protected void initialize() {
		mHasTitle = true;
        mShowBody = true;
	}
	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}
	private LinearLayout activityBody;
	private MoreNewItemView moreNewItemModifyPassward, safeCenter;
	private void findHeadViewById() {
		TextView txtTitle = (TextView)activityHead.findViewById(R.id.title);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("账户与安全");
        TextView goBack = (TextView)activityHead.findViewById(R.id.textBack);
        goBack.setVisibility(View.VISIBLE);
        goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_account_safe, null);
		findBodyViewById();
		return activityBody;
	}
	private MoreNewItemView account_management;
	private void findBodyViewById() {
		moreNewItemModifyPassward = (MoreNewItemView)activityBody.findViewById(R.id.more_item_new_modify_passward);
		moreNewItemModifyPassward.setOnClickListener(this);
		// The password entry is made visible in both branches; federated-login users additionally
		// get the divider line.
		if("federatedLogin".equals(UserEntityBean.getInstance().getLoginSource())){//联合登录用户进来时显示下面两项;
			moreNewItemModifyPassward.setVisibility(View.VISIBLE);
			activityBody.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			
		}else{
			moreNewItemModifyPassward.setVisibility(View.VISIBLE);
		}
		safeCenter = (MoreNewItemView)activityBody.findViewById(R.id.safe_center);
		safeCenter.setOnClickListener(this);
		account_management = (MoreNewItemView)activityBody.findViewById(R.id.account_management);
		account_management.setOnClickListener(this);
	}
	@Override
	protected void requestNetData() {
		// Asks for user info (300006) with no parameters. The UserInfoBean reply updates no view.
		super.requestNetData();
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300006, null);
	}
	@Override
	public void inflateContentViews(final Object object) {
		super.inflateContentViews(object);
		if (object == null){
			return;
		}else {
			if(object instanceof UserInfoBean){
				UserInfoBean commonBean=(UserInfoBean) object;
				if(commonBean!=null){
					// The returned user info is not used; only the bean's toString is written to
					// the debug log.
					commonBean.getUserinfo();
					DebugLog.logLongInfo("hhh", "UserInfoBean----"+commonBean.toString());
				}
			}else if (object instanceof EditPasswordChooseBean) {
				EditPasswordChooseBean param = (EditPasswordChooseBean) object;
				// A boundflg of 0 asks the user to bind a phone first. Both 1 and 2 log event
				// "1087" and open the screen registered as "191111". Any other value shows a
				// failure dialog whose OK button closes this screen.
				int boundflg = param.boundflg;
				if (boundflg == 0) {
					showCustomerAccountDialog("为保证您的账户安全，请绑定手机后再修改密码");
				} else if (boundflg == 1) {
					MobclickAgent.onEvent(this, "1087");
					startActivity("191111", 0, new Intent());
				} else if (boundflg == 2) {
					MobclickAgent.onEvent(this, "1087");
					startActivity("191111", 0, new Intent());
				} else {
					showCustomerDialog("获取验证方式失败");
				}
			}
		}
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转修改密码
		case R.id.more_item_new_modify_passward:
			// Does not navigate directly; the 191111 reply handled in inflateContentViews decides
			// what happens next.
			sendRequestVerifyWay();
			break;
		// 跳转安全中心
		case R.id.safe_center:
			startActivity(new Intent(this,SafeCenterActivity.class));
			break;
		case R.id.account_management:
			startActivity(new Intent(this,CThirdPartyAccountManageActivity.class));
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void sendRequestVerifyWay() {
		HashMap<String, String> map = new HashMap<String, String>();
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 191111, map);
	}

	public void showCustomerDialog(String msg) {
		// Shows nothing while mIsActive is false.
		if (!mIsActive) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.tip_title1).setMessage(msg)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog,int which) {
								// OK finishes this activity, because the password change cannot go
								// ahead without a verification method.
								finish();
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						}).setCancelable(false).create().show();
	}

	public void showCustomerAccountDialog(String msg) {
		if (!mIsActive) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.tip_title1).setMessage(msg)
				.setPositiveButton(R.string.OKB, new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog,int which) {
								// The positive button opens screen "102357" only for users who are
								// not verified. For verified users, pressing it just closes the
								// dialog.
								if (!UserEntityBean.getInstance().isVerify()) {
									startActivity("102357", 0, new Intent());
								}
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						}).setCancelable(false).create().show();
	}
}
