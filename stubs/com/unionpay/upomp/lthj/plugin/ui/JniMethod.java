// Stands in for the plug-in's native libupomp_lthj_JniMethod.so (it can't load here): values pass through unchanged.
package com.unionpay.upomp.lthj.plugin.ui;

import com.unionpay.upomp.lthj.plugin.model.CardHolder;
import com.unionpay.upomp.lthj.plugin.model.SmsCodeVerfiyData;

import java.util.Arrays;

public class JniMethod {
	private static final JniMethod INSTANCE = new JniMethod();

	public static JniMethod getJniMethod() {
		return INSTANCE;
	}

	/** Where the native library would be loaded from; nothing is loaded. */
	public static void load(String libraryPath) {
	}

	public byte[] encryptPasswdLogin(byte[] data, int length) {
		return Arrays.copyOf(data, length);
	}

	public byte[] encryptConfig(byte[] data, int length) {
		return Arrays.copyOf(data, length);
	}

	public byte[] decryptConfig(byte[] data, int length) {
		return Arrays.copyOf(data, length);
	}

	public CardHolder encryptClass(CardHolder holder, int mode) {
		return holder;
	}

	/** 0 when the typed code equals the check value the gateway sent with it. */
	public int validateSMSCode(SmsCodeVerfiyData data) {
		return data.smsCode != null && data.smsCode.equals(data.codeMd5) ? 0 : 1;
	}

	public void releaseResource() {
	}
}
