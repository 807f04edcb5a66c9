/*
 * Serializable identity-card record: id, number and name, plus show and is_upload flags, each with
 * a getter and setter.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class Authentication implements Serializable {
	public String cardId;
	public String cardNum;
	public String cardName;
	public boolean show;
	public boolean is_upload;

	public String getCardId() { return cardId; }
	public void setCardId(String cardId) { this.cardId = cardId; }
	public String getCardNum() { return cardNum; }
	public void setCardNum(String cardNum) { this.cardNum = cardNum; }
	public String getCardName() { return cardName; }
	public void setCardName(String cardName) { this.cardName = cardName; }
	public boolean isShow() { return show; }
	public void setShow(boolean show) { this.show = show; }
	public boolean isIs_upload() { return is_upload; }
	public void setIs_upload(boolean is_upload) { this.is_upload = is_upload; }
}
