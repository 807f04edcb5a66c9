/*
 * Builds a UserRegister message. Each setter copies one form value into it, toData adds the common
 * fields and returns it, and setData replaces it with the reply after reading the common fields
 * from that reply.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.UserRegister;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * UserRegister.Req (8193).
 */
public class RegisterRequest extends BaseMessage {
	private UserRegister data = new UserRegister();

	public RegisterRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		// After a reply arrives, any further setter writes into the reply object, not into the one
		// built before; a reply of another Data type fails this cast.
		data = (UserRegister) reply;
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

	public void setMobileNumber(String value) {
		data.mobileNumber = value;
	}

	public void setMobileMac(String value) {
		data.mobileMac = value;
	}

	public void setValidateCode(String value) {
		data.validateCode = value;
	}

	public void setEmail(String value) {
		data.email = value;
	}

	public void setWelcome(String value) {
		data.welcome = value;
	}

	public void setSafeQuestion(String value) {
		// The question and answer setters fill the model's secureQuestion and secureAnswer fields.
		data.secureQuestion = value;
	}

	public void setSafeAnswer(String value) {
		data.secureAnswer = value;
	}
}
