/*
 * Settings screen. It shows the picture-cache size, a server-provided list of setting categories
 * and a clear-cache row. requestNetData fetches the category list for a logged-in user; without a
 * login it starts another page and closes. Clearing asks for confirmation, then UpdateTask deletes
 * cached picture files off the main thread and resets the size label. Every onStop commits the
 * push preferences and re-arms the hourly alarm to AlarmReceiver.
 */
package com.zentavio.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.SetListAdapter;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.DataRequestTask;
import com.zentavio.net.HttpConnector;
import com.zentavio.parse.SetListParser;
import com.zentavio.tools.AlarmReceiver;
import com.zentavio.tools.Command;
import com.zentavio.tools.PicCacheSize;
import com.zentavio.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 类描述:设置页面
 * 
 */
public class CSettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout activityHead;
	private LinearLayout activityBody;
	private MyListView setListView;//设置二级页面listview
	private SetListAdapter adapter;
	private ArrayList<SetListParser.Categories> categories;
    /**
     * Opened in initialize; onStop commits an edit on it before setting the alarm.
     */
    private SharedPreferences pushPref;
	private RelativeLayout rl_clearCache;
	private TextView tv_cache_num;
	private String cacheSize = "";
	private RelativeLayout voiceLayout;
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
		pushPref = getSharedPreferences("push_pref", Context.MODE_PRIVATE);
		MobclickAgent.onEvent(this, "1090");
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(
				R.layout.setting_layout, null);
		findBodyViewById();
		return activityBody;
	}

	private void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView textTitle = (TextView) activityHead.findViewById(R.id.title);
		TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.GONE);
		textTitle.setText("设置");
		textBack.setOnClickListener(this);
	}

	protected void findBodyViewById() {
		rl_clearCache = (RelativeLayout) activityBody.findViewById(R.id.rl_clearCache);
		rl_clearCache.setOnClickListener( this);
		tv_cache_num = (TextView) activityBody.findViewById(R.id.tv_cache_num);
		cacheSize = PicCacheSize.getCacheSizeText();
		// Null or empty size text is shown as "0 b".
		if(cacheSize != null && !"".equals(cacheSize)){
			tv_cache_num.setText(cacheSize);
		} else {
			tv_cache_num.setText("0 b");
		}
		voiceLayout = (RelativeLayout) activityBody.findViewById(R.id.voiceLayout);
		voiceLayout.setOnClickListener(this);
		setListView = (MyListView) activityBody.findViewById(R.id.setListView);
	}

	@Override
	protected void requestNetData() {
		super.requestNetData();
		if (UserEntityBean.getInstance().isValid()) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("loginAccountId", UserEntityBean.getInstance().getUserid());
			mRequestTask = new DataRequestTask(this);
			mRequestTask.execute(HttpConnector.HTTP_TYPE_GET,
					Command.COMMAND_ID_SETLIST, data);
		} else {
			// Copies this screen's intent, tagged with page_id 104100 and reordered to the front,
			// and hands it to the base class's page start for page 110000 before closing.
			Intent intent = new Intent(getIntent());
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("page_id", "104100");
			startActivity("110000", 0, intent);
			finish();
		}
	}

	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		if (obj instanceof SetListParser.SetList) {
			SetListParser.SetList setList = (SetListParser.SetList) obj;
			categories = setList.categories;
			// The first response builds the adapter with that list; later ones only notify it, and
			// the reassigned categories field is not passed to the adapter again.
			if(adapter==null){
				adapter = new SetListAdapter(this,categories);
				setListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}


	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.textBack:
			finish();
			break;
		case R.id.voiceLayout:
			//语音识别
			MobclickAgent.onEvent(this, "1090");
			break;
		case R.id.rl_clearCache://清除缓存
			MobclickAgent.onEvent(this, "1101");
			showDialog();
			break;

		default:
			break;
		}
	}
	protected void showDialog() {
		// The "确定" label sits on the negative button and is the one that starts deletion; the
		// positive button, labelled "取消", only closes the dialog.
		new AlertDialog.Builder(this)
		.setMessage("确定清除吗？")
				.setPositiveButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
					}).setNegativeButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								new UpdateTask()
								.execute();
							}
					}).create().show();
	}
	/**
	 * 类描述：清除缓存
	 */
	class UpdateTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog("正在清除缓存...");
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// Runs on a background thread because the walk and the deletes touch external storage.
			clearCache(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zentavio/cache/pics/");
			// Always true regardless of how the deletes went, so onPostExecute always shows the
			// success toast and sets the label to "0 b".
			boolean success = true;
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			dismissLoadingDialog();
			if (result) {
				Toast.makeText(CSettingActivity.this, "清除缓存成功！", Toast.LENGTH_SHORT).show();
				tv_cache_num.setText("0 b");
			}
		}
	}
	/**
	 * Recursively deletes the files in each subfolder but leaves the folders themselves; a path
	 * that is not a directory is ignored.
	 */
	private void clearCache(String filepath) {
		File dirFile = new File(filepath);
		if(dirFile.isDirectory()){
			File[] files = dirFile.listFiles();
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
	
    protected void onStart() {
        super.onStart();
        myTracker.trackView("设置");
    }
    @Override
    protected void onStop()
    {
      super.onStop();
      SharedPreferences.Editor editor = pushPref.edit();
      editor.commit();
      setPushAlarm();
    }

    // Asks AlarmReceiver to fetch push messages every hour from now on; a new call replaces the old alarm.
    private void setPushAlarm() {
      Intent intent = new Intent(this, AlarmReceiver.class);
      intent.setAction(AlarmReceiver.pushAction);
      PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      // The first trigger is the current time, so it fires at once and then hourly, waking the
      // device because the clock type is RTC_WAKEUP.
      am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pi);
    }
}
