/*
 * Lets a user set a new password. The body holds two password fields with show/hide check boxes
 * and a submit button; onClick validates the input, then sendDataToServerChange sends getMD5Str
 * values of both entries. Replies reach inflateContentViews, which branches on bean type: a
 * successful ModifyPasswordBean leads to the account center, an EditPasswordConfirmBean triggers
 * doLogout, and a RegisterBean with response "logout" clears the local user and opens the login
 * screen. initialize reads the username and source from the launching intent, and the source
 * decides whether a change request is sent.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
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
import android.content.DialogInterface;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.bean.EditPasswordConfirmBean;
import com.zentavio.bean.ModifyPasswordBean;
import com.zentavio.bean.RegisterBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.EditTextWithDeleteButton;

import java.util.HashMap;

/***
 * 修改密码
 */
public class PassWordActyvity extends BaseActivity implements
		View.OnClickListener {
	// 来源
	public static final int fromCFindBackPwActivity = 0;
	/**
	 * Values for the "from" intent extra; fromCFindBackPwActivity is the default when the extra is
	 * absent.
	 */
	public static final int fromCEditPassWordVerifyActivity = 1;
	// 头部
	protected View activityHead;
	// 主体部分
	protected LinearLayout password;
	// 新密码、确认密码输入框
	protected EditTextWithDeleteButton hqpassword, repeatpassword;
	// 提交按钮
	protected Button findPasswordButton;
	// 用户名
	protected String username;
	// 来源
	protected int fromWhere;
	// 新密码、确认密码
	protected String hqStringpassword = null, repeatStringpassword = null;
	/** 是否显示密码*/
	protected CheckBox editPasswordIsShowHq,editPasswordIsShowRe;
	/*******************************************
	 * 初始化
	 ******************************************/
	@Override
	protected void initialize() {

		// 无菜单栏
		mHasMenuBar = false;
		// 具有标题栏
		mHasTitle = true;
		// 显示主体部分
		mShowBody = true;
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		// Read once in initialize, so the source is fixed for the life of this screen.
		fromWhere = intent.getIntExtra("from", fromCFindBackPwActivity);
	}

	/**
	 * 创建头部
	 */
	@Override
	protected View createHead() {
		activityHead = getLayoutInflater()
				.inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	// 绑定标题栏控件
	public void findHeadViewById() {
		TextView backBtn = (TextView) activityHead
				.findViewById(R.id.textBack);
		TextView titleText = (TextView) activityHead
				.findViewById(R.id.title);
		TextView rightBtn = (TextView) activityHead
				.findViewById(R.id.textNext);
		backBtn.setText("");
		titleText.setText("密码修改");
		backBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
	}

	/**
	 * 创建主体
	 */
	@Override
	protected View createScrollBody() {
		password =  (LinearLayout)getLayoutInflater().inflate(R.layout.passwordactivity, null);
		hqpassword = (EditTextWithDeleteButton)password.findViewById(R.id.hqpassword);
		repeatpassword = (EditTextWithDeleteButton)password.findViewById(R.id.repeatpassword);
		findPasswordButton = (Button)password.findViewById(R.id.findpasswordbutton);
		findPasswordButton.setOnClickListener(this);
		/** 获取是否显示密码的控件 */
		editPasswordIsShowHq = (CheckBox)password.findViewById(R.id.editPasswordIsShowHq);
		editPasswordIsShowRe = (CheckBox)password.findViewById(R.id.editPasswordIsShowRe);
		// The check boxes act on the inner EditText of each EditTextWithDeleteButton, since the
		// transformation method belongs to that field.
		setCheckedChangeListener(editPasswordIsShowHq, hqpassword.getEditText());
		setCheckedChangeListener(editPasswordIsShowRe, repeatpassword.getEditText());
		return password;
	}

	/**
	 * 设置CheckBox的Listener（处理是否显示密码）
	 */
	private void setCheckedChangeListener(final CheckBox box,final EditText text){
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows plain text and unchecked masks it again. In both cases the cursor
				// is then moved to the end of the current text.
				if(box.isChecked()){
					text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					text.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				text.setSelection(text.getText().length());
			}
		});
	}
	/*******************************************
	 * 刷新主体部分的视图
	 ******************************************/
	@Override
	public void inflateContentViews(Object object) {
		// The three checks are independent ifs; an object matching none of the bean types is
		// ignored.
		if (object instanceof ModifyPasswordBean) {
			ModifyPasswordBean ds = (ModifyPasswordBean) object;
			if (ds.modifypassword) {
				// A ModifyPasswordBean whose modifypassword flag is false shows nothing.
				showCustomerDialogLogin("密码修改成功，请重新登录");
			}
		}
		if (object instanceof EditPasswordConfirmBean) {
			EditPasswordConfirmBean dsb = (EditPasswordConfirmBean) object;			
			// Any EditPasswordConfirmBean starts a logout; its content is not read.
			doLogout();
		}
		if (object instanceof RegisterBean) {
			RegisterBean db=(RegisterBean) object;
			// Only a response of "logout" clears the stored user and shows a non-cancelable dialog
			// whose OK opens CLoginActivity and closes this screen.
			if(db.response.equals("logout")){
				UserEntityBean.logOut(PassWordActyvity.this);
				new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage("修改成功")
				.setPositiveButton(R.string.OK,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(PassWordActyvity.this,
								CLoginActivity.class);
				 
				        intent.putExtra("page_id", "108000");
				        
						startActivity(intent);
						finish();
					}
				}).setCancelable(false).create().show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.textBack:// 返回
			finish();
			break;
		case R.id.findpasswordbutton:// 完成修改密码
			// Checks run in order and stop at the first failure: empty input, then a length
			// outside 6 to 25 inclusive (5 characters fails, 25 passes), then
			// ViewPathUtils.isValidPassword, then a mismatch with the repeat field. Length errors
			// use the inherited showSimpleAlertDialog; the others use showCustomerDialog.
			hqStringpassword = hqpassword.getText().toString();
			repeatStringpassword = repeatpassword.getText().toString();
			if (TextUtils.isEmpty(hqStringpassword)) {
				showCustomerDialog("请输入密码！");// 提示输入密码
				return;
			}else if (hqStringpassword.length() < 6 || hqStringpassword.length() > 25) {// 密码长度要求六到二十五
					showSimpleAlertDialog("请输入6－25位密码");
					return;
			}else  if(!ViewPathUtils.isValidPassword(hqStringpassword)){
				showCustomerDialog("请输入数字，字母，符号或组合密码！");//密码要求
				return;
			}else if (!hqStringpassword.equals(repeatStringpassword)) {
				showCustomerDialog("两次输入密码不一致！");
				return;
			} else {
				// Only the verify-screen source sends a request; for any other source a valid
				// submission does nothing here.
				if (fromWhere == fromCEditPassWordVerifyActivity) {
					// 修改密码
					sendDataToServerChange();
				}
			}
			break;
		}
	}

	/*******************************************
	 * 提交修改密码请求
	 * ******************************************************/
	public void sendDataToServerChange() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Both fields are sent through getMD5Str. They are equal by this point because onClick
		// already checked the match.
		map.put("newpw", getMD5Str(hqStringpassword));
		map.put("confrim", getMD5Str(repeatStringpassword));
		
		// Each submit replaces mRequestTask with a new task.
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, 191120, map);
	}

	/**********************************************
	 * 统计相关
	 ********************************************/
	@Override
	protected void onStart() {
		super.onStart();
		// Reports a page start to myTracker each time the screen becomes visible.
		myTracker.pageStart("密码修改");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}

	/**
	 * Non-cancelable dialog whose OK only closes it, so the user stays on the form to correct the
	 * input.
	 */
	public void showCustomerDialog(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(message)
				.setPositiveButton(R.string.OK, null).setCancelable(false)
				.create().show();
	}

	/**
	 * The dialog cannot be dismissed except by OK, which opens CAccountCenterActivity and finishes
	 * this screen.
	 */
	public void showCustomerDialogLogin(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(message)
				.setPositiveButton(R.string.OK,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent();
						i.setClass(PassWordActyvity.this,
								CAccountCenterActivity.class);
						startActivity(i);
						finish();
					}
				}).setCancelable(false).create().show();
	}
	private void doLogout(){
		// Sends the logout command with no parameters, replacing any earlier mRequestTask.
		mRequestTask=new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_LOGOUT, null);
		
	}

}
