/*
 * Not a Data subclass, so it carries no head or reply fields.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Card data of a credit-card pay, kept for the quick registration; EncryFlag is the mode JniMethod was given. */
public class CardHolder {
	public String pan, panDate, cvn2;
	public int EncryFlag;
}
