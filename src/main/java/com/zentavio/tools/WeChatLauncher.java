/*
 * Opens the launcher activity of the package named in the code; when the package manager has no
 * launch intent for it, only a short toast is shown.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class WeChatLauncher {

	public static void openWeChat(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent == null) {
			Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.startActivity(intent);
	}
}
