/*
 * Sends a card type out and reads the bank and card lists back, all in one GetBankList body;
 * setPanType must come before toData.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.GetBankList;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * GetBankList.Req (8202): the banks whose cards of one type saved-card pay takes.
 */
public class BankListRequest extends BaseMessage {
	private GetBankList data = new GetBankList();

	public BankListRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		// The reply replaces the outgoing body, so the getters read the reply afterwards. Any
		// other Data subclass throws ClassCastException here.
		data = (GetBankList) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setPanType(String value) {
		data.panType = value;
	}

	public String getPanList() {
		return data.panList;
	}

	public String getBankList() {
		return data.bankList;
	}

	public String getPanType() {
		return data.panType;
	}
}
