/*
 * Passes 11 as both the lower and the upper bound, so any other length, shorter or longer, gets
 * the length prompt.
 */
package unnamed;

import android.app.Activity;

import com.unionpay.upomp.lthj.link.PluginLink;

/** A mobile number has 11 digits. */
public class PhoneFocusListener extends LengthFocusListener {
	public PhoneFocusListener(Activity activity) {
		super(activity, 11, 11, PluginLink.getStringupomp_lthj_validateNum_Length_prompt());
	}
}
