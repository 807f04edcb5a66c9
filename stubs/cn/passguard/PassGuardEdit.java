// Stand-in for the PassGuard secure password keyboard field: a plain password EditText, no keyboard, no encryption.
package cn.passguard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PassGuardEdit extends EditText {

	public PassGuardEdit(Context context) {
		this(context, null);
	}

	public PassGuardEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public void setEncrypt(boolean encrypt) {
	}

	public void setButtonPress(boolean buttonPress) {
	}

	public void setWatchOutside(boolean watchOutside) {
	}

	public void setCipherKey(String key) {
	}

	public void initPassGuardKeyBoard() {
	}

	public void StopPassGuardKeyBoard() {
	}

	public void clear() {
		setText("");
	}

	/** The entered password (no cipher here). */
	public String getOutput1() {
		return getText().toString();
	}

	/** The length of the entered password. */
	public int getOutput3() {
		return length();
	}
}
