/*
 * Body holder for the SMS-code request. Setters fill the login name and mobile number. macParam is
 * a public field copied into the body only inside toData. setData swaps in the reply so getMacCode
 * and getSecureInfo read its fields.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.GetMobileMac;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * GetMobileMac.Req (8200): asks the gateway to text a code to a mobile number.
 * macParam names the purpose: "1" register, "2" password reset, "3" common pay, "4" quick pay,
 * "5" card binding, "6" password or mobile change.
 */
public class MobileMacRequest extends BaseMessage {
	public String macParam;
	private GetMobileMac data = new GetMobileMac();

	public MobileMacRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		data = (GetMobileMac) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		// Copied after writeCommon on every call, so any macParam set before toData is sent. A
		// null macParam leaves the body's field null.
		data.macParam = macParam;
		return data;
	}

	public void setLoginName(String value) {
		data.loginName = value;
	}

	public void setMobileNumber(String value) {
		data.mobileNumber = value;
	}

	public String getMacCode() {
		return data.macCode;
	}

	public String getSecureInfo() {
		return data.secureInfo;
	}
}
