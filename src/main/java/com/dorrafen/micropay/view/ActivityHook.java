/*
 * Lets the activity pass its lifecycle calls, navigation requests, results and back presses on to
 * the current view, so each view can react as if it were an activity.
 */
package com.dorrafen.micropay.view;

import android.content.Intent;

/**
 * What BaseActivity passes on to the view on top of its stack.
 */
public interface ActivityHook {
	void onStartActivity(Intent intent);

	void onStartActivityForResult(Intent intent, int requestCode);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onFinish();

	void onRestart();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();
}
