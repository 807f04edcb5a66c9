/*
 * Public mutable fields: panEdit stays null and titleResId stays 0 until they are set.
 */
package unnamed;

import android.widget.EditText;

/** Tag of a PIN field: the card number field it belongs to and the keypad's title. */
public class PinTag {
	public EditText panEdit;
	public int titleResId;
}
