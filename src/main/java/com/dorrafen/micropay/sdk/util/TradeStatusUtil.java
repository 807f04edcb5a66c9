package com.dorrafen.micropay.sdk.util;

import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Reads a trade's status.
 */
public class TradeStatusUtil {
	/** The failed statuses, as MacroPaySetPayPwdView lists them. */
	private static final List<String> FAIL = Arrays.asList("TRADE_FAIL", "DEDUCT_FAIL", "PAY_FAIL", "NO_MONEY", "TRADE_PAY_FAIL");

	public static boolean isTradeClosed(TradeDetailInfo info) {
		return "TRADE_CLOSED".equals(info.tradeStatus);
	}

	public static boolean payFailStatus(TradeDetailInfo info) {
		return FAIL.contains(info.tradeStatus);
	}
}
