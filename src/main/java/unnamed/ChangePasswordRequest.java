/*
 * Collects the login name, both passwords, the mobile number and its check value into one
 * UserUpdatePwd body, which toData returns for sending.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.UserUpdatePwd;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * UserUpdatePwd.Req (8196).
 */
public class ChangePasswordRequest extends BaseMessage {
	private UserUpdatePwd data = new UserUpdatePwd();

	public ChangePasswordRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		// Replaces the outgoing body with the reply, so a setter called afterwards writes into the
		// reply object.
		data = (UserUpdatePwd) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setLoginName(String value) {
		data.loginName = value;
	}

	public void setOldPassword(String value) {
		data.oldPassword = value;
	}

	public void setNewPassword(String value) {
		data.newPassword = value;
	}

	public void setMobileNumber(String value) {
		data.mobileNumber = value;
	}

	public void setMobileMac(String value) {
		data.mobileMac = value;
	}
}
