/*
 * Touch and focus handler for secret fields. It opens PluginUtils' keypad dialog for the touched
 * or focused EditText, with the keypad type fixed at construction.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Opens the plug-in's keypad (KeyboardDialog of the given type) for a secret field, never the system keyboard. */
public class FocusTouchListener implements View.OnTouchListener, View.OnFocusChangeListener {
	private final int keyboardType;

	public FocusTouchListener(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch event, so the field never handles the touch itself;
		// the keypad opens only when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			PluginUtils.showKeyboardDialog(v.getContext(), (EditText) v, keyboardType);
		}
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus that arrives without a touch, such as moving from the previous field, also opens
		// the keypad.
		if (hasFocus) {
			PluginUtils.showKeyboardDialog(v.getContext(), (EditText) v, keyboardType);
		}
	}
}
