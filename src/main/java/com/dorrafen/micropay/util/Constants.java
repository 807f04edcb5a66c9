package com.dorrafen.micropay.util;

public class Constants {
	/** Whether the member has a bound card, as the last bound-card query found. */
	public static boolean hasBankCard;
	/** The tag the fail page (view 25) reads its message from. */
	public static final String FAIL_INFOMATION = "PAY_RESULT_MSG";
}
