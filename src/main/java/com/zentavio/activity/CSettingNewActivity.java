/*
 * Settings screen with three actions: a cache item, an about item and a logout button. On every
 * resume, CacheSum computes the cache size in the background and shows it, and it starts clearing
 * automatically if the size text is "overflowed". Tapping the cache item is debounced and
 * permission-checked, then UpdateTaskAuto clears the Glide disk cache and the app's external
 * picture folder. Logout sends a request whose RegisterBean response shows a finish dialog and
 * logs the user out.
 */
package com.zentavio.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.RegisterBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.PicCacheSize;
import com.zentavio.view.MoreNewItemView;

//更多 设置新版
public class CSettingNewActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout activityBody;
	
	private RelativeLayout activityHead;
	private MoreNewItemView moreNewItemClearCache, moreNewItemAbout;
	private Button btnQuit;

	/**
	 * Returns true when either storage permission is missing, so true means a permission request
	 * is still needed.
	 */
	@Override
	public boolean checkPermission() {
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	@Override
	public View createHead() {
		initAuthorityTips20250226();
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("设置");
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_my_setting, null);
		
		findBodyViewById();

		return activityBody;
	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
	}

	private void findBodyViewById() {

		moreNewItemClearCache = (MoreNewItemView) activityBody.findViewById(R.id.more_item_new_clear_cache);
		moreNewItemClearCache.showValue();
		moreNewItemClearCache.setOnClickListener(this);
		
		moreNewItemAbout = (MoreNewItemView) activityBody.findViewById(R.id.more_item_new_about);
		moreNewItemAbout.setOnClickListener(this);
		
		btnQuit = (Button) activityBody.findViewById(R.id.btn_quit);
		// The quit button is shown only for a valid logged-in user.
		if (UserEntityBean.getInstance().isValid()) {
			btnQuit.setVisibility(View.VISIBLE);
		}else {
			btnQuit.setVisibility(View.GONE);
		}
		btnQuit.setOnClickListener(this);
		
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_item_new_clear_cache:
			// Taps within 1000 ms of the last accepted tap are ignored without updating the time;
			// for example, after 5000, a tap at 5600 is dropped and one at 6200 is accepted.
			if (System.currentTimeMillis() - mSaveImageBtnTime < 1000L) {
				return;
			}else {
				mSaveImageBtnTime = System.currentTimeMillis();
			}
			// Without storage permission, a tips view is shown and permission is requested;
			// clearing then resumes in onRequestPermissionsResult.
			if (checkPermission()) {
				showAuthorityTips(4);
				requestPermissionFile();
				return;
			}
			new UpdateTaskAuto().execute();
			break;
		case R.id.more_item_new_about:
			MobclickAgent.onEvent(CSettingNewActivity.this, "1077");
			startActivity("104041", 0, new Intent());
			break;
		case R.id.btn_quit:
			// The button logs out directly; the confirmation dialog in showCustomAlertDialog is
			// not used here.
			doLogout();
			break;
		 
		default:
			break;
		}
	}
	
	private void doLogout() {
		mRequestTask = new ActivityResponseHandler(this);
		// No parameters are sent; the reply reaches inflateContentViews.
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_LOGOUT, null);
	}

	@Override
	public void inflateContentViews(Object dataObject) {
		super.inflateContentViews(dataObject);
		if (dataObject instanceof RegisterBean) {
			// The flag is set for any RegisterBean, even when its response is not "logout".
			AMyZentaVioFragment.isUpdata = true;
			if (((RegisterBean)dataObject).response.equals("logout")) {
				showCustomerFinishDialog("注销成功");
				UserEntityBean.logOut(this);
			}
		}else{
			// Any response object other than a RegisterBean is treated as a failed logout.
			this.showSimpleAlertDialog("注销失败");
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		closeAuthorityTips();
		// Only request code 11 is handled, and clearing starts only when the first two results are
		// both granted.
		if (requestCode == 11) {
			if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				new UpdateTaskAuto().execute();
			}else {
				Toast.makeText(CSettingNewActivity.this, "未开启存储权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The size is recomputed on every resume, so it updates after returning from other
		// screens.
		new CacheSum().execute();
	}

	/*
	 * 计算缓存
	 */
	class CacheSum extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(CSettingNewActivity.this != null && moreNewItemClearCache != null){
				// The value is blanked while the size is being computed.
				moreNewItemClearCache.getValueTextView().setText("");
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return PicCacheSize.getCacheSizeText();
		}

		@Override
		protected void onPostExecute(String size) {
			if (CSettingNewActivity.this != null && moreNewItemClearCache != null) {
				// A null or empty size shows "0 B", and "overflowed" starts a clear instead of
				// showing a value.
				if (size == null || "".equals(size)) {
					moreNewItemClearCache.getValueTextView().setText("0 B");
				} else {
					if (size.equals("overflowed")) {
						new UpdateTaskAuto().execute();
					} else {
						moreNewItemClearCache.getValueTextView().setText(size);
					}
				}
			}
		}
	}

	/*
	 * 清除缓存
	 */
	class UpdateTaskAuto extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog("正在清除");
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Boolean doInBackground(Void... params) {
			// Glide requires clearDiskCache to run off the main thread, which is why it runs in
			// doInBackground.
			Glide.get(getApplicationContext()).clearDiskCache();
			// The flag stays set while clearing and is reset in onPostExecute.
			PicCacheSize.stopCalculating = true;
			String externalImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/zentavio/cache/pics/";
			clearCache(externalImagePath);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			dismissLoadingDialog();
			PicCacheSize.stopCalculating = false;
			DebugLog.logLongErrorAlt("==========执行删除操作完成==========");
			// doInBackground always returns true, so this branch always runs.
			if (result) {
				Toast.makeText(CSettingNewActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
				moreNewItemClearCache.getValueTextView().setText("0 B");
			}
		}
	}

	private long mSaveImageBtnTime = 0;//防抖，上次点击清除缓存的时间，单位ms
	
	/**
	 * Deletes files at any depth but leaves the directories; a path that is not a directory does
	 * nothing.
	 */
	private void clearCache(String path) {
		java.io.File file = new java.io.File(path);
		if (file.isDirectory()) {
			java.io.File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				java.io.File f = files[i];
				if (f.isDirectory()) {
					clearCache(f.getAbsolutePath());
				} else {
					f.delete();
				}
			}
		}
	}

	/**
	 * 确认退出登录对话框
	 */
	public void showCustomAlertDialog() {
		mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1)).setMessage("确认退出登录?").setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				// The logout request is sent only if the user is still logged in when OK is
				// pressed.
				if (UserEntityBean.getInstance().isValid()) {
					//发送请求
					doLogout();
				}
			}
		}).setNegativeButton(R.string.Cancel, null).create();
		mSimpleAlertDialog.show();
	}

}
