/*
 * Holds one bank's name, id and card type; only the name can be read back, through getPanBank.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** A bank that saved-card pay can use, from the GetBankList reply. */
public class PanBank {
	private String panBank, panBankId, panType;

	public String getPanBank() {
		return panBank;
	}

	public void setPanBank(String panBank) {
		this.panBank = panBank;
	}

	public void setPanBankId(String panBankId) {
		this.panBankId = panBankId;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}
}
