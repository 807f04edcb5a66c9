package unnamed;

import com.unionpay.upomp.lthj.plugin.model.BalanceQuery;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * Stages a balance query: the setters hold outgoing values, toData turns them into a
 * BalanceQuery, and setData copies the reply fields back.
 */
public class BalanceQueryRequest extends BaseMessage {
	private String balance;

	private String loginName;
	private StringBuffer mobileNumberBuffer = new StringBuffer();
	private StringBuffer panBuffer = new StringBuffer();
	private StringBuffer pinBuffer = new StringBuffer();
	private String currency;
	private String cupsQid;
	private String cupsTraceTime;
	private String cupsTraceNum;
	private String cupsRespCode;
	public BalanceQueryRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data responseData) {
		BalanceQuery response = (BalanceQuery) responseData;
		readCommon(response);
		loginName = response.loginName;
		// Appends instead of replacing, so this holds only the reply value if the buffer was
		// empty, as it is after toData.
		mobileNumberBuffer.append(response.mobileNumber);
		balance = response.balance;
		currency = response.currency;
		cupsQid = response.cupsQid;
		cupsTraceNum = response.cupsTraceNum;
		cupsTraceTime = response.cupsTraceTime;
		cupsRespCode = response.cupsRespCode;
	}

	@Override
	public Data toData() {
		BalanceQuery requestData = new BalanceQuery();
		writeCommon(requestData);
		requestData.loginName = loginName;
		requestData.mobileNumber = mobileNumberBuffer.toString();
		// Each secret buffer is emptied right after being copied out, so a second build without
		// new setter calls sends empty strings.
		mobileNumberBuffer.delete(0, mobileNumberBuffer.length());
		requestData.pan = panBuffer.toString();
		panBuffer.delete(0, panBuffer.length());
		requestData.pin = pinBuffer.toString();
		pinBuffer.delete(0, pinBuffer.length());
		return requestData;
	}

	public String getBalance() {
		return balance;
	}

	public void setLoginName(String s) {
		loginName = s;
	}

	public void setMobileNumber(String s) {
		// Clearing first makes the buffer hold exactly the new value.
		mobileNumberBuffer.delete(0, mobileNumberBuffer.length());
		mobileNumberBuffer.append(s);
	}
	

	public void setPan(String s) {
		panBuffer.delete(0, panBuffer.length());
		panBuffer.append(s);
	}

	public void setPin(String s) {
		pinBuffer.delete(0, pinBuffer.length());
		pinBuffer.append(s);
	}

}
