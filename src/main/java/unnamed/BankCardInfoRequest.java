/*
 * Request message for bank card information. Its setters fill pan and validateCode, and toData
 * copies them, with the common BaseMessage fields, into a new BankCardInfo. setData reads a
 * reply's common fields plus card type, bank and tips, and the getters then expose them.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.BankCardInfo;
import com.unionpay.upomp.lthj.plugin.model.Data;

public class BankCardInfoRequest extends BaseMessage {
	private String pan;
	private String panBank;
	private String panType;
	private String validateCode;
	private String payTips;

	public BankCardInfoRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data data) {
		// The cast throws ClassCastException if the reply is not a BankCardInfo.
		BankCardInfo info = (BankCardInfo) data;
		readCommon(info);
		this.panType = info.panType;
		this.panBank = info.panBank;
		// payTips is kept but has no getter in this class.
		this.payTips = info.payTips;
	}

	/**
	 * Only pan and validateCode are sent. panType, panBank and payTips are filled only by
	 * setData from the response.
	 */
	@Override
	public Data toData() {
		BankCardInfo data = new BankCardInfo();

		writeCommon(data);

		data.pan = this.pan;
		data.validateCode = this.validateCode;

		return data;
	}

	public String getPanType() {
		return this.panType;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setValidateCode(String code) {
		this.validateCode = code;
	}

	public String getPanBank() {
		return this.panBank;
	}
}
