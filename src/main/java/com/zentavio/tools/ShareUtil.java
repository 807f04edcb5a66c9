/*
 * Sends an image to one given activity of another app through an explicit ACTION_SEND intent. Both
 * public calls go through share, and they differ only in whether caption text is attached. The
 * activity passed at construction starts the intent and shows the toast.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands a saved image to another app's share screen.
 */
public class ShareUtil {
	private final Activity activity;

	public ShareUtil(Activity activity) {
		this.activity = activity;
	}

	public void shareToApp(String packageName, String className, Uri imageUri) {
		share(null, packageName, className, imageUri);
	}

	/** Shares to the WeChat moments screen; the text goes with the image. */
	public void shareToTimeline(String text, String packageName, String className, Uri imageUri) {
		share(text, packageName, className, imageUri);
	}

	private void share(String text, String packageName, String className, Uri imageUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The explicit component targets only that one activity. If it is absent, startActivity
		// throws ActivityNotFoundException, which is caught below.
		intent.setComponent(new ComponentName(packageName, className));
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			// The same text is also put under this second, literal extra key alongside EXTRA_TEXT.
			intent.putExtra("Kdescription", text);
		}
		// Lets the receiving app read the content URI without holding its own permission for it.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "未安装该应用", Toast.LENGTH_SHORT).show();
		}
	}
}
