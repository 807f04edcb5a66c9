/*
 * Screen where the user types a new password twice, with checkboxes that switch each field between
 * masked and plain text. onClick validates the input, and only when launched with from 1 sends
 * both MD5 digests as request 191120. inflateContentViews handles each reply by type. A successful
 * ModifyPasswordBean shows a dialog that opens "108000". An EditPasswordConfirmBean starts a
 * logout request. A RegisterBean whose response is "logout" clears the local login, and its dialog
 * finishes the app's activities and opens the login screen.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.EditPasswordConfirmBean;
import com.zentavio.bean.ModifyPasswordBean;
import com.zentavio.bean.RegisterBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AppExitHelper;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.EditTextWithDeleteButton;

import java.util.HashMap;

/**
 * 两次设置密码，修改密码
 */
public class PassWordActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * CEditPassWordVerifyActivity
	 */
	public static final int fromCEditPassWordVerifyActivity = 1;
	/**
	 * CFindBackPwActivity
	 */
	public static final int fromCFindBackPwActivity = 0;
	/**
	 * 标头View
	 */
	protected View activityHead;
	/**
	 * findPasswordButton
	 */
	protected Button findPasswordButton;
	/**
	 * 密码框
	 */
	protected EditTextWithDeleteButton hqpassword;
	/**
	 * 重复密码框
	 */
	protected EditTextWithDeleteButton repeatpassword;
	/**
	 * 用来标识是从哪个页面跳转过来的
	 */
	protected int fromWhere;

	/** 密码框 */
	protected String hqStringpassword = null;
	/** 重复密码框 */
	protected String repeatStringpassword = null;
	
	/**
	 * 注册用户名
	 */
	protected String username;
	/**
	 * 页面主体
	 */
	protected LinearLayout password;
	/**
	 * 密码是否可见
	 */
	protected CheckBox editPasswordIsShowHq;
	/**
	 * 重复密码是否可见
	 */
	protected CheckBox editPasswordIsShowRe;
	
	/**
	 * 登出
	 */
	private void doLogout() {
		// GET with no parameters; inflateContentViews treats a RegisterBean whose response is
		// "logout" as the success of this call.
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_LOGOUT, null);
	}
	
	/**
	 * 勾选框切换密码的显示/隐藏
	 */
	private void setCheckedChangeListener(final CheckBox cB, final EditText eT) {
		cB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@SensorsDataInstrumented
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads cB.isChecked(), which matches the isChecked argument: checked shows plain
				// text, unchecked masks the text.
				if (cB.isChecked()) {
					// 设置一个TransformationMethod类的对象就可以实现显示/隐藏密码，
					eT.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					eT.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// 把光标放到文字最后，防止我们输入不能进行删除
				eT.setSelection(eT.getText().length());
		        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
	}
	
	@Override
	protected View createHead() {
		activityHead = getLayoutInflater().inflate(R.layout.activity_head, null);
		// Must run after activityHead is set, because findHeadViewById looks up its views inside
		// it.
		findHeadViewById();
		return activityHead;
	}

	@Override
	protected View createScrollBody() {
		password = (LinearLayout) getLayoutInflater().inflate(R.layout.passwordactivity, null);
		hqpassword = (EditTextWithDeleteButton) password.findViewById(R.id.hqpassword);
		repeatpassword = (EditTextWithDeleteButton) password.findViewById(R.id.repeatpassword);
		findPasswordButton = (Button) password.findViewById(R.id.findpasswordbutton);
		findPasswordButton.setOnClickListener(this);
		
		editPasswordIsShowHq = (CheckBox) password.findViewById(R.id.editPasswordIsShowHq);
		editPasswordIsShowRe = (CheckBox) password.findViewById(R.id.editPasswordIsShowRe);
		// Each checkbox controls the EditText inside its own field wrapper.
		setCheckedChangeListener(editPasswordIsShowHq, hqpassword.getEditText());
		setCheckedChangeListener(editPasswordIsShowRe, repeatpassword.getEditText());
		return password;
	}
	
	/**
	 * 标头控件初始化
	 */
	public void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setText("");
		title.setText("密码修改");
		textBack.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		textBack.setOnClickListener( this);
	}

	
	/**
	 * 刷新视图
	 */
	@Override
	public void inflateContentViews(Object result) {
		// The result types are checked one after another; a ModifyPasswordBean whose
		// modifypassword is false shows nothing.
		if (result instanceof ModifyPasswordBean) {
			ModifyPasswordBean passwordBean = (ModifyPasswordBean) result;
			if (passwordBean.modifypassword) {
				showCustomerDialogLogin("操作成功，请重新登录");
			}
		}

		if (result instanceof EditPasswordConfirmBean) {
			EditPasswordConfirmBean psConfirmBean = (EditPasswordConfirmBean) result;
			// Any confirm response starts a logout, whatever it contains.
			doLogout();
		}

		// 登出成功后清除本地登录信息
		if (result instanceof RegisterBean) {
			RegisterBean bean = (RegisterBean) result;
			if (bean.response.equals("logout")) {
				// The local login is cleared before the dialog appears, and the dialog can't be
				// cancelled, so OK is the only way out.
				UserEntityBean.logOut(this);
				new AlertDialog.Builder(this).setTitle(R.string.tip_title1)
						.setMessage("操作成功，请重新登录")
						.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
													@Override
													@SensorsDataInstrumented
													public void onClick(DialogInterface dialog, int whichButton) {
														// Sets the fragment's isUpdata flag, finishes this
														// screen and starts the login screen before
														// AppExitHelper.finishAllActivities() is called.
														AMyZentaVioFragment.isUpdata = true;
														finish();
														
														Intent i = new Intent(PassWordActivity.this, CLoginActivity.class);
														startActivityForResult(i, 1);
														
														AppExitHelper.finishAllActivities();
														SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
													}
												}).setCancelable(false).create().show();
			}
		}
	}
	
	@Override
	protected void initialize() {
		mHasMenuBar = false;
		mHasTitle = true;
		mShowBody = true;

		Intent i = getIntent();
		username = i.getStringExtra("username");
		// A missing extra gives 0 (fromCFindBackPwActivity), and then even valid input sends
		// nothing.
		fromWhere = i.getIntExtra("from", 0);// 这里标识是从哪个页面跳转过来的
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.findpasswordbutton:
			hqStringpassword = hqpassword.getText().toString();
			repeatStringpassword = repeatpassword.getText().toString();

			// The first failed check shows its message and stops. Example: "abc" fails the length
			// check (3 < 6) before the match check is reached.
			if (TextUtils.isEmpty(hqStringpassword)) {
				showCustomerDialog("请输入密码！");
			} else if (hqStringpassword.length() < 6 || hqStringpassword.length() > 25) {
				// Uses showSimpleAlertDialog, while the other checks use showCustomerDialog.
				showSimpleAlertDialog("请输入6－25位密码");
			} else if (!ViewPathUtils.isValidPassword(hqStringpassword)) {
				showCustomerDialog("请输入数字，字母，符号或组合密码！");
			} else if (!hqStringpassword.equals(repeatStringpassword)) {
				showCustomerDialog("两次输入密码不一致！");
			} else if (fromWhere == fromCEditPassWordVerifyActivity) { // 确认修改密码
				sendDataToServerChange(); // 密码修改连接
			}

			break;

		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 密码修改
	 */
	public void sendDataToServerChange() {
		HashMap<String, String> requestData = new HashMap<String, String>();

		// Both fields go out as MD5 hex digests; the repeat is sent separately, although
		// validation has already made it equal.
		requestData.put("newpw", ViewPathUtils.md5Hex(hqStringpassword)); // 新密码
		requestData.put("confrim", ViewPathUtils.md5Hex(repeatStringpassword)); // 确认密码

		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 191120, requestData);
	}
	
	/**
	 * 显示提示对话框
	 */
	public void showCustomerDialog(String content) {
		// Can't be cancelled, and OK only closes it.
		new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(content)//提示内容
				.setPositiveButton(R.string.OK, null).setCancelable(false).create().show();
	}

	/**
	 * 用来提示修改成功
	 */
	public void showCustomerDialogLogin(String content) {
		new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(content)
						.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
											@Override
											@SensorsDataInstrumented
											public void onClick(DialogInterface dialog, int whichButton) {
												// After a successful change, OK opens "108000" with
												// reorder-to-front, then finishes this screen.
												Intent i = new Intent();
												i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
												startActivity("108000", 0, i);
												finish();
												SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
											}
										}).setCancelable(false).create().show();
	}

}
