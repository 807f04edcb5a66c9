package com.dorrafen.micropay.sdk.bean;

/**
 * A card bound to the member (bankCards / cardList entries), read with Gson.
 */
public class CardBindInfo {
	public String bindId;
	public String bankAccountNo;
	public String bankCardNo;
	public String bankCode;
	public String bankName;
	/** DEBIT_CARD or CREDIT_CARD */
	public String cardType;
	/** DEBIT or CREDIT */
	public String bankCardType;
	public String mobileNo;
}
