/*
 * Holds one activity, readable by classes in this package; the reference may be null.
 */
package unnamed;

import android.app.Activity;

/** Keeps the plug-in screen that opened a request (null before IndexActivity exists). */
public class ActivityHelper {
	final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
