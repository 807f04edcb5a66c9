// Stand-in for the Alipay H5 pay result: no payment, so no return URL.
package com.alipay.sdk.util;

public class H5PayResultModel {

	public String getReturnUrl() {
		// Always empty here.
		return "";
	}
}
