/*
 * Applies the length check with bounds 6 and 20 inclusive and the user-name length prompt.
 */
package unnamed;

import android.app.Activity;

import com.unionpay.upomp.lthj.link.PluginLink;

/** A user name has 6 to 20 characters. */
public class LoginNameFocusListener extends LengthFocusListener {
	public LoginNameFocusListener(Activity activity) {
		super(activity, 6, 20, PluginLink.getStringupomp_lthj_validateUserName_Length_prompt());
	}
}
