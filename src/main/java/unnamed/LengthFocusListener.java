/*
 * Focus handler, run on gain and loss alike. It gives a non-empty field whose length lies outside
 * min..max (inclusive) the error text of messageId. Subclasses fix the bounds.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/** Marks a filled-in field whose length is outside min..max with an error when its focus changes. */
public class LengthFocusListener implements View.OnFocusChangeListener {
	final Activity activity;
	private final int min, max, messageId;

	public LengthFocusListener(Activity activity, int min, int max, int messageId) {
		this.activity = activity;
		this.min = min;
		this.max = max;
		this.messageId = messageId;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText edit = (EditText) v;
		// With min 6 and max 20, lengths 5 and 21 are marked while 6 and 20 pass. An empty field
		// is skipped, and nothing here clears an error.
		if (edit.length() > 0 && (edit.length() < min || edit.length() > max)) {
			edit.setError(activity.getString(messageId));
		}
	}
}
