package com.dorrafen.micropay.util;

/**
 * The SDK's result codes (what YijiPayActivity hands back to its caller) and shared tag names.
 */
public class Constant {
	/** 200 is what the caller's onActivityResult counts as paid. */
	public static final int RESULT_SUCCESS = 200;
	public static final int RESULT_FAILURE = 201;
	public static final int RESULT_INPROGRESS = 202;
	public static final int RESULT_EXCEPTION = 203;
	public static final int RESULT_CANCEL = 204;
	public static final int WITHDRAW_SUCCESS = 300;
	public static final int WITHDRAW_FAILURE = 301;
	public static final int WITHDRAW_PROCESSING = 302;
	public static final int UN_CERTFY = 303;
	public static final String PARAM_USERID = "userId";
	public static final String PARAM_REALNAME = "realName";
}
