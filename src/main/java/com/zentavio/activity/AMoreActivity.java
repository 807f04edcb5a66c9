/*
 * A "more" screen built on BaseActivity's head and body hooks. initialize sets the layout flags,
 * createHead and createScrollBody inflate the layouts, and the find methods wire the row click
 * listeners. onClick records an analytics event, then either opens a page through a shared pageId
 * route or handles the row directly. Each lifecycle callback refreshes an unpaid-order badge from
 * shared preferences. onResume starts a background count of the picture cache size, and an
 * "overflowed" result triggers a silent clear. Clearing deletes the files under the picture cache
 * directory on a background task while PicCacheSize.stopCalculating is raised.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.PicCacheSize;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.view.MoreItemView;

import java.io.File;

public class AMoreActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout activityHead;
	private LinearLayout activityBody;
	private TextView orderNumber;
	private TextView tvCacheSize;// 用来显示缓存大小单位
	private String url;

	/**
	 * These flags are read by BaseActivity. mCurrentPage 5 matches the "CURRENTPAGE" value that
	 * onStart stores.
	 */
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;

		mShowBody = true;
		mIsTop = true;
		mCurrentPage = 5;
		// The server URL is captured once here; the help center link is later built by appending a
		// path to it.
		url = ApiClient.currentServerUrl();
	}

	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity finishes on back, but the key event is still passed on to the
			// superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.moreactivity_new, null);
		findBodyViewById();
		return activityBody;
	}

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("更多");

	}

	protected void findBodyViewById() {

		// activityBody must already be inflated; createScrollBody ensures this by inflating it
		// right before this call.
		RelativeLayout relAccountCenter = (RelativeLayout) activityBody
				.findViewById(R.id.relAccountCenter);
		orderNumber = (TextView) activityBody.findViewById(R.id.rel_order_number);
		RelativeLayout moreOpinion = (RelativeLayout) activityBody
				.findViewById(R.id.more_opinion);

		RelativeLayout relBrowseRecord = (RelativeLayout) activityBody
				.findViewById(R.id.relBrowseRecord);
		RelativeLayout relHelpCenter = (RelativeLayout) activityBody
				.findViewById(R.id.relHelpCenter);
		RelativeLayout relFeedback = (RelativeLayout) activityBody
				.findViewById(R.id.relFeedback);
		RelativeLayout relAbout = (RelativeLayout) activityBody
				.findViewById(R.id.relAbout);
		RelativeLayout relLogistics = (RelativeLayout) activityBody
				.findViewById(R.id.relLogistics);

		// 清除缓存
		MoreItemView cacheItem = (MoreItemView) activityBody
				.findViewById(R.id.qingchuhuancun);
		tvCacheSize = (TextView) activityBody.findViewById(R.id.huancun_number);

		relAccountCenter.setOnClickListener(this);
		moreOpinion.setOnClickListener(this);
		relBrowseRecord.setOnClickListener(this);
		relHelpCenter.setOnClickListener(this);
		relFeedback.setOnClickListener(this);
		relAbout.setOnClickListener(this);
		relLogistics.setOnClickListener(this);

		// 清除缓存
		cacheItem.setOnClickListener(this);
		cacheItem.initView();

	};

	// 读取未付款订单个数
	protected void unPaidOrderNum() {

		// The count is stored as a string under "num". It is shown only when it is non-empty and
		// not "0". For example, "3" shows the badge with 3, while a missing key returns the
		// default "" and hides it.
		SharedPreferences sp = getSharedPreferences("ordernum", MODE_PRIVATE);
		String s = sp.getString("num", "");
		if (orderNumber != null) {
			if (s != null&&!s.equals("0")&&!s.equals("")) {
				orderNumber.setVisibility(View.VISIBLE);
				orderNumber.setText(s);
			} else {
				orderNumber.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		
		Intent i = new Intent();
		// pageId stays empty for the about row and the cache row, so the shared page route at the
		// end is skipped for them. The about row starts its own activity directly.
		String pageId = "";
		switch (v.getId()) {
		case R.id.relLogistics:
			MobclickAgent.onEvent(AMoreActivity.this, "1067");
			i.putExtra("from", "104000");
			pageId = "20160414";
			break;
		case R.id.relAccountCenter:
			MobclickAgent.onEvent(AMoreActivity.this, "1068");
			pageId = "108000";
			break;
		case R.id.relBrowseRecord:
			MobclickAgent.onEvent(AMoreActivity.this, "1069");
			pageId = "124000";
			break;
		case R.id.relFeedback:
			MobclickAgent.onEvent(AMoreActivity.this, "1077");
			pageId = "104041";
			break;
		case R.id.more_opinion:
			MobclickAgent.onEvent(AMoreActivity.this, "1071");
			pageId = "104031";
			break;
		case R.id.relSetting:
			MobclickAgent.onEvent(AMoreActivity.this, "1066");
			pageId = "104100";
			break;
		case R.id.relHelpCenter:
			MobclickAgent.onEvent(AMoreActivity.this, "1073");
			i.putExtra("url", url + "/static/helpcenter.html");
			i.putExtra("titel", "帮助中心");
			pageId = "104021";
			break;
		case R.id.relAbout:
			i = new Intent(AMoreActivity.this, CContactCustomerActivity.class);
			startActivity(i);
			break;
		case R.id.qingchuhuancun:
			MobclickAgent.onEvent(AMoreActivity.this, "1101");
			showDialog();
			break;
		default:
			break;
		}
		// Every page route gets the reset flag and the "more" extra, then opens through
		// BaseActivity's startActivity overload with request code 0.
		if (!"".equals(pageId)) {
			i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			i.putExtra("more", true);
			startActivity(pageId, 0, i);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		unPaidOrderNum();
		// A new CacheSum is created on every resume because an AsyncTask instance can be executed
		// only once.
		new CacheSum().execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
		unPaidOrderNum();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unPaidOrderNum();
	}

	// 显示清除缓存对话框
	protected void showDialog() {
		// Only the positive button starts the clearing task; the negative button just closes the
		// dialog.
		new AlertDialog.Builder(this).setMessage("确定清除吗？").setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new UpdateTask().execute();
					}
				}).create().show();
	}

	// 清除缓存
	private void clearCache(String path) {
		// Recursively deletes files only, so the directory tree itself remains. A path that is not
		// a directory does nothing.
		File file = new File(path);

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {

				File f = files[i];

				if (f.isDirectory()) {
					clearCache(f.getAbsolutePath());
				} else {
					f.delete();
				}
			}
		}
	}

	// 显示加载进度条并清除缓存
	class UpdateTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so the loading dialog is visible before the
			// deletion starts.
			showLoadingDialog("正在清除缓存...");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The flag stays raised for the whole deletion and is lowered again in onPostExecute.
			PicCacheSize.stopCalculating = true;
			clearCache(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/zentavio/cache/pics/");
			// Always returns true, so the success toast and the "0 B" label always follow.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			dismissLoadingDialog();
			PicCacheSize.stopCalculating = false;
			DebugLog.log("==========执行删除操作完成==========");
			if (result) {
				Toast.makeText(AMoreActivity.this, "清除缓存成功！", Toast.LENGTH_SHORT)
						.show();
				tvCacheSize.setText("0 B");
			}
		}

	}
	
	/**
	 * Does the same deletion as UpdateTask but without a dialog or toast. It is started from
	 * CacheSum when the cache reports "overflowed".
	 */
	class UpdateTaskAuto extends AsyncTask<Void, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			PicCacheSize.stopCalculating = true;
			clearCache(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/zentavio/cache/pics/");
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			
			PicCacheSize.stopCalculating = false;
			DebugLog.log("==========执行删除操作完成==========");
			if (result) {
				tvCacheSize.setText("0 B");
			}
		}
		
	}
	
	// 计算缓存总和
	class CacheSum extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// tvCacheSize is null until the body has been inflated, so the label is touched only
			// when it exists.
			if (AMoreActivity.this != null && tvCacheSize != null) {
				tvCacheSize.setText("");
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// The size is computed off the UI thread; the result is applied in onPostExecute.
			return PicCacheSize.getCacheSizeText();
		}

		@Override
		protected void onPostExecute(String result) {
			if (AMoreActivity.this != null && tvCacheSize != null) {
				// A null or empty result shows "0 B". "overflowed" starts the silent clear, and
				// the label stays blank from onPreExecute until UpdateTaskAuto sets "0 B". Any
				// other text is shown as given.
				if (result == null || "".equals(result)) {
					tvCacheSize.setText("0 B");
				} else if (result.equals("overflowed")) {
					new UpdateTaskAuto().execute();// 这里是清除缓存的动作，但不显示给用户
				} else {
					tvCacheSize.setText(result);
				}
			}
		}
	}

}
