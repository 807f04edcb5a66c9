package com.dorrafen.micropay.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's tag store: the caller's inputs (partner, member and order ids ...) and what the views
 * hand each other.
 */
public class SDKApplication {
	private static final SDKApplication instance = new SDKApplication();
	private final Map<String, Object> tags = new HashMap<String, Object>();

	public static SDKApplication getInstance() {
		return instance;
	}

	public Object getTag(String key) {
		return tags.get(key);
	}

	public Object getTag(String key, Object dflt) {
		Object v = tags.get(key);
		return v == null ? dflt : v;
	}

	public void setTag(String key, Object value) {
		tags.put(key, value);
	}

	/** An int setting held as a tag (e.g. "tryPayCount"), else dflt. */
	public int getIntConfig(String key, int dflt) {
		try {
			return Integer.parseInt(getTag(key, dflt).toString());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public static String getCardType(String cardType) {
		return "DEBIT_CARD".equals(cardType) ? "储蓄卡" : "CREDIT_CARD".equals(cardType) ? "信用卡" : "";
	}

	public static String getCurrencyName(String currency) {
		return currency == null || "CNY".equals(currency) ? "￥" : "USD".equals(currency) ? "$" : currency + " ";
	}
}
