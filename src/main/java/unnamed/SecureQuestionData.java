/*
 * Message object for looking up a user's security question. Callers set the login name, mobile
 * number, mobile code and validation code, and toData copies them into a GetSecureQuestion
 * request. setData reads an answer back and is the only source of secureQuestion, which is never
 * sent.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.GetSecureQuestion;

public class SecureQuestionData extends BaseMessage {

	private String loginName;
	private String mobileMac;
	// GetSecureQuestion
	private StringBuffer mobileNumber = new StringBuffer();
	private String secureQuestion;
	private String validateCode;
	
	public SecureQuestionData(int addrIndex) {
		super(addrIndex);

	}

	@Override
	public void setData(Data data) {
		// The cast throws ClassCastException when data is not a GetSecureQuestion.
		GetSecureQuestion answer = (GetSecureQuestion) data;
		readCommon(answer);
		this.loginName = answer.loginName;
		this.mobileMac = answer.mobileMac;
		this.mobileNumber.delete(0, this.mobileNumber.length());
		this.mobileNumber.append(answer.mobileNumber);
		this.secureQuestion = answer.secureQuestion;
		this.validateCode = answer.validateCode;
	}

	@Override
	public Data toData() {
		GetSecureQuestion request = new GetSecureQuestion();
		writeCommon(request);
		
		request.loginName = this.loginName;
		request.mobileMac = this.mobileMac;
		request.mobileNumber = this.mobileNumber.toString();
		request.validateCode = this.validateCode;
		
		return request;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public String getSecureQuestion() {
		return secureQuestion;
	}

	public void setMobileNumber(String mobileNumber) {
		// A null argument is appended as the text "null".
		this.mobileNumber.delete(0, this.mobileNumber.length());
		this.mobileNumber.append(mobileNumber);
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
	

}
