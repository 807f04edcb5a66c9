package com.dorrafen.micropay.sdk.view;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.view.BaseView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and puts the code of the newest message (4 to 8 digits) into the code
 * field.
 */
class SmsContent extends ContentObserver {
	private final YijiPayActivity activity;
	private final EditText codeEt;

	SmsContent(YijiPayActivity activity, Handler handler, EditText codeEt) {
		super(handler);
		this.activity = activity;
		this.codeEt = codeEt;
	}

	SmsContent(BaseView view, YijiPayActivity activity, Handler handler, EditText codeEt) {
		this(activity, handler, codeEt);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		try {
			Cursor c = activity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" }, null, null, "date desc");
			if (c == null)
				return;
			if (c.moveToFirst()) {
				Matcher m = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)").matcher(c.getString(0));
				if (m.find())
					codeEt.setText(m.group());
			}
			c.close();
		} catch (SecurityException e) {
			// no permission to read SMS: the code is typed in
		}
	}
}
