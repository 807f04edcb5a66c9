package com.dorrafen.micropay.sdk.view;

import com.dorrafen.micropay.util.SdkClient;

/**
 * Asks for the trade's status again for MacroYijiPayVerifyView.
 */
class ReQueryTradeTask implements Runnable {
	private final MacroYijiPayVerifyView view;

	ReQueryTradeTask(MacroYijiPayVerifyView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.queryStart = true;
		view.send(SdkClient.requestTradeInfo(view.tdf.tradeNo), true);
	}
}
