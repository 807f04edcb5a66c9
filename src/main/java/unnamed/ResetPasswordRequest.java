/*
 * Wraps a UserResetPwd in the same way as the other request classes. The login name, new password
 * and secure answer are set on it, toData adds the common fields, and setData takes the reply in
 * place of the built object.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.UserResetPwd;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * UserResetPwd.Req (8195): a new password, allowed by the answer to the secure question.
 */
public class ResetPasswordRequest extends BaseMessage {
	private UserResetPwd data = new UserResetPwd();

	public ResetPasswordRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		data = (UserResetPwd) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setLoginName(String value) {
		data.loginName = value;
	}

	public void setPassword(String value) {
		data.password = value;
	}

	public void setSecureAnswer(String value) {
		data.secureAnswer = value;
	}
}
