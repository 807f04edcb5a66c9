package com.dorrafen.micropay.util;

import android.app.Activity;
import android.content.Intent;

import com.dorrafen.micropay.activity.BaseActivity;
import com.wepayplugin.nfcstd.WepayPlugin;

/**
 * Reads a card over NFC through the Wepay plug-in. The plug-in can't be had here, so the read
 * ends at once as not read (code -1), which the views answer with their failure message.
 */
public class NFCUtil {
	public static void startNFC(BaseActivity activity) {
		activity.onActivityResult(WepayPlugin.reqCod, Activity.RESULT_CANCELED, new Intent().putExtra("code", -1).putExtra("result", "").putExtra("data", ""));
	}
}
