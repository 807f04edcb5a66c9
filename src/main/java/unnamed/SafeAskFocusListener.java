/*
 * With bounds 2 and 12, a one-character or a 13-character question gets the length prompt.
 */
package unnamed;

import android.app.Activity;

import com.unionpay.upomp.lthj.link.PluginLink;

/** A secure question of one's own has 2 to 12 characters. */
public class SafeAskFocusListener extends LengthFocusListener {
	public SafeAskFocusListener(Activity activity) {
		super(activity, 2, 12, PluginLink.getStringupomp_lthj_safeAsk_Length_prompt());
	}
}
