/*
 * Shows a two-button dialog naming the permission given in what. "去设置" opens this app's system
 * details page, where permissions can be changed, and "取消" only closes the dialog.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown when a permission was refused for good: the user can only grant it in the app settings.
 */
public class PermissionUtil {

	public static void showSettingDialog(final Activity activity, String what) {
		new AlertDialog.Builder(activity)
				.setTitle("权限申请")
				.setMessage("请在设置-应用-权限中开启" + what + "权限，以正常使用该功能")
				.setNegativeButton("取消", null)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivity(intent);
					}
				}).create().show();
	}
}
