package com.dorrafen.micropay.sdk.view;

import com.dorrafen.micropay.view.BaseViewManager;

/**
 * Opens the pay result view (its PAY_RESULT tag is set) for MacroYijiPayVerifyView.
 */
class GotoResultTask implements Runnable {
	private final MacroYijiPayVerifyView view;

	GotoResultTask(MacroYijiPayVerifyView view) {
		this.view = view;
	}

	@Override
	public void run() {
		BaseViewManager.loadView(view.mContext, BaseViewManager.PAY_RESULT_ID);
	}
}
