/*
 * Shows a centered toast by reusing a single Toast instance and hides it after a delay the caller
 * chooses, by posting a cancel task on a static Handler. Each call first removes any pending
 * cancel, so a new message restarts the timer and is not cut short by an earlier one.
 */
package com.zentavio.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable hideToastTask = new Runnable() {

		@Override
		public void run() {
			toast.cancel();
		}
	};

	public static void showToast(final Context context, final int resId, final int time) {
		final String content = context.getResources().getString(resId);
		showToast(context, content, time);

	}

	public static void showToast(final Context context, final String content, final int time) {
		handler.removeCallbacks(hideToastTask);

		if (toast != null) {

			toast.setText(content);
		} else {
			toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);

		}

		handler.postDelayed(hideToastTask, time);
		 toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
