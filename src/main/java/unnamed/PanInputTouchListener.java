/*
 * Lets the user fill an expiry month or year only through the year-month dialog, opened on a
 * finger lift or when the field gains focus. The dialog calls back onSelected, which stores the
 * picked value encrypted in the shared PanKeyHolder, so the holder, not the field's text, carries
 * what is sent.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.unionpay.upomp.lthj.plugin.ui.JniMethod;

/** Expiry month (type 0) or year (type 1) of a card: picked in a dialog and kept encrypted in a PanKeyHolder. */
public class PanInputTouchListener implements View.OnTouchListener, View.OnFocusChangeListener, YearMonthSelectListener {
	private final int type;
	private final PanKeyHolder holder;

	public PanInputTouchListener(int type, PanKeyHolder holder) {
		this.type = type;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the lift opens the dialog, so one tap shows it once rather than also on the press.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			PluginUtils.showYearMonthDialog(v.getContext(), (EditText) v, type, this);
		}
		// Returning true consumes every touch, so the field's own touch handling never runs and
		// the dialog stays the only way to enter a value.
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			PluginUtils.showYearMonthDialog(v.getContext(), (EditText) v, type, this);
		}
	}

	@Override
	public void onSelected(String value) {
		// getBytes uses the platform default charset, the full byte length goes to encryptConfig,
		// and each pick replaces the ciphertext stored before.
		byte[] plain = value.getBytes();
		holder.setData(JniMethod.getJniMethod().encryptConfig(plain, plain.length));
	}
}
