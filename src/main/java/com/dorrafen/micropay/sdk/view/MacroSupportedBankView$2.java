/*
 * A Gson TypeToken subclass whose generic type lets the bank JSON array be parsed into a List of
 * CardBinInfo.
 */
package com.dorrafen.micropay.sdk.view;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

class MacroSupportedBankView$2 extends TypeToken<List<CardBinInfo>> {
	final MacroSupportedBankView bankView;

	MacroSupportedBankView$2(MacroSupportedBankView view) {
		bankView = view;
	}
}
