/*
 * Equal bounds of 6 make any non-empty length other than exactly 6 an error with the SMS-code
 * prompt.
 */
package unnamed;

import android.app.Activity;

import com.unionpay.upomp.lthj.link.PluginLink;

/** An SMS code has 6 digits. */
public class MacFocusListener extends LengthFocusListener {
	public MacFocusListener(Activity activity) {
		super(activity, 6, 6, PluginLink.getStringupomp_lthj_mobileMacError_Length_prompt());
	}
}
