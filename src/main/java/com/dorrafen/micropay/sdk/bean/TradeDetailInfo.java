package com.dorrafen.micropay.sdk.bean;

/**
 * A trade as the gateway's queryTradeInfo (and the pay services) answer it, read with Gson.
 */
public class TradeDetailInfo {
	public String tradeNo;
	public String outOrderNo;
	public String tradeAmount;
	/** WAIT_BUYER_PAY, TRADE_FINISHED, TRADE_CLOSED, TRADE_PAY_FAIL ... */
	public String tradeStatus;
	/** "2": a member's order, paid with the member's bound cards. */
	public String orderType;
	public String buyerId;
	public String sellerRealName;
	public String swapCurrency;
	public String swapAmount;
	public double rate;
	public String realName;
	public String certNo;
	private String resultCode;
	private String resultMessage;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}
}
