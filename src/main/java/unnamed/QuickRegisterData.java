/*
 * Message object for a quick-registration exchange. Setters fill the fields, toData copies them
 * into a new QuickRegister request, and setData copies a received QuickRegister back in after
 * readCommon. The password and card values are held in StringBuffers, which setData clears and
 * refills in place. registerStatus is only filled from answers and is never sent.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.QuickRegister;

public class QuickRegisterData extends BaseMessage {

	// QuickRegister

	private String loginName;
	private String email;
	private String welcome;
	private String merchantId;
	private String merchantOrderId;
	private String secureQuestion;
	private String secureAnswer;
	/**
	 * The buffers start empty, so toData sends "" and not null for any card value never set.
	 */
	private StringBuffer password = new StringBuffer();
	private StringBuffer pan = new StringBuffer();
	private StringBuffer pin = new StringBuffer();
	private StringBuffer panDate = new StringBuffer();
	private StringBuffer cvn2 = new StringBuffer();
	private String registerStatus;

	public QuickRegisterData(int index) {
		super(index);

	}

	@Override
	public void setData(Data data) {
		// The cast throws ClassCastException when data is not a QuickRegister.
		QuickRegister answer = (QuickRegister) data;
		readCommon(answer);
		
		this.loginName = answer.loginName;
		// Clear-then-append reuses the same buffer object, so a buffer handed to setPan, setPin,
		// setPanDate or setCvn2 is overwritten as well; a null source value is appended as the
		// text "null".
		this.password.delete(0, this.password.length());
		this.password.append(answer.password);
		this.email = answer.email;
		this.welcome = answer.welcome;
		this.secureQuestion = answer.secureQuestion;
		this.secureAnswer = answer.secureAnswer;
		this.pan.delete(0, this.pan.length());
		this.pan.append(answer.pan);
		this.pin.delete(0, this.pin.length());
		this.pin.append(answer.pin);
		this.panDate.delete(0, this.panDate.length());
		this.panDate.append(answer.panDate);
		this.cvn2.delete(0, this.cvn2.length());
		this.cvn2.append(answer.cvn2);
		this.merchantId = answer.merchantId;
		this.merchantOrderId = answer.merchantOrderId;
		this.registerStatus = answer.registerStatus;


	}

	@Override
	public Data toData() {
		QuickRegister request = new QuickRegister();
		writeCommon(request);
		
		request.loginName = this.loginName;
		request.password = this.password.toString();
		request.email = this.email;
		request.welcome = this.welcome;
		request.secureQuestion = this.secureQuestion;
		request.secureAnswer = this.secureAnswer;
		request.pan = this.pan.toString();
		request.pin = this.pin.toString();
		request.panDate = this.panDate.toString();
		request.cvn2 = this.cvn2.toString();
		request.merchantId = this.merchantId;
		request.merchantOrderId = this.merchantOrderId;
		
		return request;
	}

	

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * This keeps the caller's buffer itself, not a copy, so later edits on either side are shared;
	 * setPin, setPanDate and setCvn2 behave the same way.
	 */
	public void setPan(StringBuffer pan) {
		this.pan = pan;
	}

	/**
	 * Unlike the card setters, this copies the string into a new buffer; a null password throws
	 * NullPointerException.
	 */
	public void setPassword(String password) {
		this.password = new StringBuffer(password);
	}

	public void setPin(StringBuffer pin) {
		this.pin = pin;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPanDate(StringBuffer panDate) {
		this.panDate = panDate;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setCvn2(StringBuffer cvn2) {
		this.cvn2 = cvn2;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}


	public void setSecureQuestion(String secureQuestion) {
		this.secureQuestion = secureQuestion;
	}

	public void setSecureAnswer(String secureAnswer) {
		this.secureAnswer = secureAnswer;
	}

	/** "1": registered and the card bound; "2": registered, the card not bound. */
	public String getRegisterStatus() {
		return registerStatus;
	}

}
