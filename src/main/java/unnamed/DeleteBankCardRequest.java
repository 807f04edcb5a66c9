/*
 * Request message for deleting a bound bank card. Setters fill login name, mobile number, pan,
 * default flag and bind id, and toData copies them with the common fields into a new
 * DeleteBankCard. setData reads only the common fields, loginName and mobileNumber from a reply.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.DeleteBankCard;

public class DeleteBankCardRequest extends BaseMessage {
	private String loginName;
	/**
	 * Both buffers are cleared and refilled in place rather than replaced. Appending a null String
	 * adds the text "null", so a null input ends up as that text in toData.
	 */
	private StringBuffer mobileNumber = new StringBuffer();
	private StringBuffer pan = new StringBuffer();
	private String isDefault;
	private String bindId;

	public DeleteBankCardRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data in) {
		// The cast throws ClassCastException for any other Data type. pan, isDefault and bindId
		// keep whatever the setters last stored.
		DeleteBankCard data = (DeleteBankCard) in;
		readCommon(data);

		loginName = data.loginName;
		mobileNumber.delete(0, mobileNumber.length());
		mobileNumber.append(data.mobileNumber);
	}

	@Override
	public Data toData() {
		DeleteBankCard data = new DeleteBankCard();
		writeCommon(data);

		data.loginName = loginName;
		data.mobileNumber = mobileNumber.toString();

		data.bindId = bindId;
		data.pan = pan.toString();
		data.isDefault = isDefault;

		return data;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber.delete(0, this.mobileNumber.length());
		this.mobileNumber.append(mobileNumber);
	}

	public void setPan(String pan) {
		this.pan.delete(0, this.pan.length());
		this.pan.append(pan);
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

}
