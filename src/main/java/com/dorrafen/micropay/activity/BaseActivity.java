package com.dorrafen.micropay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.view.BaseView;

import java.util.Stack;

/**
 * Hosts the SDK's views: the shown one is on top of viewStack and gets the activity's lifecycle,
 * back key and results.
 */
public abstract class BaseActivity extends Activity {
	public Stack<BaseView> viewStack = new Stack<BaseView>();
	/** Non-zero: a logged-in user going back from the card views returns to the login view (21). */
	public static int viewFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResLoader.init(getApplicationContext());
	}

	/** Shows the view and puts it on top of viewStack. */
	public void setContentView(BaseView view) {
		viewStack.push(view);
		super.setContentView(view);
		view.onContentViewLoaded();
	}

	private BaseView top() {
		return viewStack.isEmpty() ? null : viewStack.peek();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (top() != null)
			top().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (top() != null)
			top().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (top() != null)
			top().onResume();
	}

	@Override
	protected void onPause() {
		if (top() != null)
			top().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (top() != null)
			top().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		DialogUtils.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void finish() {
		if (top() != null)
			top().onFinish();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (top() != null)
			top().onBackPressed();
		else
			super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (top() != null)
			top().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (top() != null)
			top().onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (top() != null)
			top().onBaseSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (top() != null)
			top().onBaseRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		if (top() != null) {
			if (requestCode < 0)
				top().onStartActivity(intent);
			else
				top().onStartActivityForResult(intent, requestCode);
		}
		super.startActivityForResult(intent, requestCode, options);
	}
}
