/*
 * Focus handler that checks a non-empty e-mail field against a fixed address pattern. On a
 * mismatch it sets the format error text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.unionpay.upomp.lthj.link.PluginLink;

/** Marks a filled-in e-mail field that is not an address (the pattern of InputValidator.validateEmailInput). */
public class EmailFocusListener implements View.OnFocusChangeListener {
	/**
	 * Three alternatives allow one, two or three dot-separated parts after the @, before a final
	 * two- or three-letter suffix. matches() requires the whole text to fit one of them.
	 */
	private static final String PATTERN = "([\\w[_-][\\.]]+@+[\\w[_-]]+\\.+[A-Za-z]{2,3})|([\\w[_-][\\.]]+@+[\\w[_-]]+\\.+[\\w[_-]]+\\.+[A-Za-z]{2,3})|([\\w[_-][\\.]]+@+[\\w[_-]]+\\.+[\\w[_-]]+\\.+[\\w[_-]]+\\.+[A-Za-z]{2,3})";
	final Activity activity;

	public EmailFocusListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText edit = (EditText) v;
		// Runs on gain and loss alike. A valid or empty field leaves any earlier error in place,
		// since nothing here clears it.
		if (edit.length() > 0 && !edit.getText().toString().matches(PATTERN)) {
			edit.setError(activity.getString(PluginLink.getStringupomp_lthj_validateEmail_Format_prompt()));
		}
	}
}
