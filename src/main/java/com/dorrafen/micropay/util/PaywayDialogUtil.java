package com.dorrafen.micropay.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.view.BaseView;

/**
 * Offers the NFC card payment; a choice sets "is_use_nfc" and resumes the owner, which starts NFC.
 */
public class PaywayDialogUtil {
	public static void showPaywayDialog(BaseActivity activity, String mode, BaseView owner) {
		showPaywayDialog(activity, mode, false, owner);
	}

	public static void showPaywayDialog(BaseActivity activity, String mode, boolean member, final BaseView owner) {
		new AlertDialog.Builder(activity).setTitle("选择支付方式").setItems(new String[] { "NFC刷卡支付" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SDKApplication.getInstance().setTag("is_use_nfc", true);
				if (owner != null)
					owner.onResume();
			}
		}).setNegativeButton("取消", null).show();
	}
}
