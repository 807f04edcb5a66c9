/*
 * Asks for a mobile check code for a login and number.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of GetMobileMac.Req: macParam is the purpose; the reply carries the code check value and a notice. */
public class GetMobileMac extends Data {
	public String loginName, mobileNumber, macParam, macCode, secureInfo;
}
