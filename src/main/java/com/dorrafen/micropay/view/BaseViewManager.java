/*
 * Maps integer view ids to the SDK's views and places them on the activity's view stack, either a
 * new instance, the last instance made for the id, or after dropping views. A static map remembers
 * the last view per id for reuse and back navigation. A single static pop-up window holds the
 * option menu, and only one is open at a time.
 */
package com.dorrafen.micropay.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.sdk.view.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the SDK's views by the ids the views use, and shows the option pop-up.
 */
public class BaseViewManager {
	public static final int PAY_RESULT_ID = 26;
	public static final int PAY_LAUNCHER_ID = 31;
	public static final int WITHDRAW_LAUNCHER_ID = 32;
	/** The last view made for each id, for loadView(.., true) and backToView. */
	private static final Map<Integer, BaseView> made = new HashMap<Integer, BaseView>();
	private static PopupWindow popup;

	/**
	 * Always builds a new view. Ids 9 and VIEW_H5_MACROYIJI_ENTRUST share the protocol view, and
	 * any id not listed throws IllegalArgumentException.
	 */
	private static BaseView create(BaseActivity a, int id) {
		switch (id) {
		case 2: return new MacroPayFgtPwdView(a);
		case 6: return new MacrPayCheckView(a);
		case 8: return new MacroSupportedBankView(a);
		case 9: case BaseView.VIEW_H5_MACROYIJI_ENTRUST: return new MacrorUserProtocolView(a);
		case 11: return new MacroYijiSelectCardView(a);
		case 12: return new MacroYijiInputBankNumView(a);
		case 13: return new MacroYijiInputMoreView(a);
		case 16: return new MacroPayValidateUserInfoView(a);
		case 17: return new MacroPaySetPayPwdView(a);
		case 19: return new MacroWithDrawMainView(a);
		case 21: return new MacroPayChangeWayLoginView(a);
		case 23: return new MacroCertifyUserView(a);
		case 24: return new MacroPaySuccessView(a);
		case 25: return new MacroPayFailView(a);
		case PAY_RESULT_ID: return new MacroPayOkView(a);
		case 27: return new MacroPayNfcInputMore(a);
		case 28: return new MacroStrongCertifyView(a);
		case 30: return new MacroCheckStrongCertifyStatusView(a);
		case PAY_LAUNCHER_ID: return new PayLauncherView(a);
		case WITHDRAW_LAUNCHER_ID: return new WithDrawLauncherView(a);
		default: throw new IllegalArgumentException("no micropay view " + id);
		}
	}

	public static void loadView(BaseActivity a, int id) {
		BaseView v = create(a, id);
		// Overwrites the earlier entry, so made always holds the newest view for each id, and that
		// view keeps a reference to its activity.
		made.put(id, v);
		a.setContentView(v);
	}

	/** reuse: show the view last made for id again (resumed) instead of a new one. */
	public static void loadView(BaseActivity a, int id, boolean reuse) {
		BaseView v = made.get(id);
		// A view made for another activity is never reused, even when reuse is true.
		if (!reuse || v == null || v.mContext != a) {
			loadView(a, id);
		} else {
			// Takes the reused view out of its old place in the stack before it is shown again and
			// resumed.
			a.viewStack.remove(v);
			v.onResume();
			a.setContentView(v);
		}
	}

	/** Drops the top drop views, then opens id. */
	public static void loadView(BaseActivity a, int id, int drop) {
		// Stops early on an empty stack, and a drop of 0 or less drops nothing; e.g. drop 2 on [A,
		// B, C] leaves [A] before id opens.
		for (int i = 0; i < drop && !a.viewStack.isEmpty(); i++)
			a.viewStack.pop();
		loadView(a, id);
	}

	/** Goes back to the view last made for id, dropping the views above it; opens id if it's gone. */
	public static void backToView(BaseActivity a, int id) {
		BaseView v = made.get(id);
		// The contains check guarantees that the pop loop below ends at v instead of emptying the
		// stack.
		if (v == null || !a.viewStack.contains(v)) {
			loadView(a, id);
			return;
		}
		while (a.viewStack.peek() != v)
			a.viewStack.pop();
		// v itself is popped too before it is shown again; e.g. [A, B, C] with v = B pops C and
		// then B, then shows B.
		a.viewStack.pop();
		v.onResume();
		a.setContentView(v);
	}

	public static View getPopwinView() {
		return popup == null ? null : popup.getContentView();
	}

	/** Shows the layout resId as a pop-up at the bottom of the activity. */
	public static View popOptionMenu(BaseActivity a, int resId, PopupWindow.OnDismissListener onDismiss) {
		// Closes any previous pop-up first, so the static field always refers to the only one.
		closePopMenu();
		View content = LayoutInflater.from(a).inflate(resId, null);
		// Focusable, so touches outside dismiss it and the dismiss listener runs.
		popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOnDismissListener(onDismiss);
		popup.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		return content;
	}

	public static void closePopMenu() {
		if (popup != null && popup.isShowing())
			popup.dismiss();
		// Cleared even when the pop-up was already hidden, so getPopwinView returns null
		// afterwards.
		popup = null;
	}
}
