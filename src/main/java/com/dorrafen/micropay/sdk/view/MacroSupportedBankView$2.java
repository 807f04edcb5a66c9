package com.dorrafen.micropay.sdk.view;

import com.dorrafen.json.GenericTypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Subclassing captures List<CardBinInfo> so the parser can read the element type.
 */
class MacroSupportedBankView$2 extends GenericTypeToken<List<CardBinInfo>> {
	final MacroSupportedBankView bankView;

	MacroSupportedBankView$2(MacroSupportedBankView view) {
		bankView = view;
	}
}
