package com.dorrafen.micropay.sdk.bean;

/**
 * A bank as querySupportBank answers it for a card number (its BIN) or for the supported list.
 */
public class CardBinInfo {
	public String cardNo;
	public String bankCode;
	public String bankName;
	/** DEBIT_CARD or CREDIT_CARD */
	public String cardType;
	public String singleMaxAmount;
	public String dailyMaxAmount;
	/** logo URL */
	public String smallIcon;
}
