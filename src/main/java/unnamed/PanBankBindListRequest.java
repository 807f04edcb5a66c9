/*
 * Body holder for the bound-card list. The login name is set, and toData returns the body after
 * writeCommon. setData swaps in the decoded reply so the getters read its fields, each a single
 * string covering all cards.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.GetBundleBankCardList;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * GetPanBankBindList.Req (8207): the user's bound cards, each field of all cards joined with '|'.
 */
public class PanBankBindListRequest extends BaseMessage {
	private GetBundleBankCardList data = new GetBundleBankCardList();

	public PanBankBindListRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		data = (GetBundleBankCardList) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setLoginName(String value) {
		data.loginName = value;
	}

	public String getLoginName() {
		return data.loginName;
	}

	/**
	 * Getters return the joined text unsplit, so callers split on '|' themselves. The nth part of
	 * each string belongs to the nth card.
	 */
	public String getBindIds() {
		return data.bindId;
	}

	public String getPanTypes() {
		return data.panType;
	}

	public String getPanBanks() {
		return data.panBank;
	}

	public String getPanBankIds() {
		return data.panBankId;
	}

	public String getPans() {
		return data.pan;
	}

	public String getMobileNumbers() {
		return data.mobileNumber;
	}

	public String getIsDefaults() {
		return data.isDefault;
	}
}
