/*
 * Marks one bound card as the default card.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of DefaultPanSet.Req. */
public class DefaultPanSet extends Data {
	public String loginName, mobileNumber, bindId, panType, pan;
}
