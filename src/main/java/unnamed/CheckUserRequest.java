/*
 * Holds one CheckUserExist body for the user-name check. The caller sets the login name, and
 * toData runs writeCommon on the body and returns it for sending. setData swaps in the reply, so
 * getCheckType reads the gateway's answer.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.CheckUserExist;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * CheckUserExist.Req (8222): getCheckType is "0" when the name is free, "1" when taken.
 */
public class CheckUserRequest extends BaseMessage {
	private CheckUserExist data = new CheckUserExist();

	public CheckUserRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		// The reply object becomes the body, after readCommon. A reply of another Data class
		// throws ClassCastException here.
		data = (CheckUserExist) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setLoginName(String value) {
		data.loginName = value;
	}

	public String getCheckType() {
		return data.checkType;
	}
}
