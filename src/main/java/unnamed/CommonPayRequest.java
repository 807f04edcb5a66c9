/*
 * Holds one CommonPay body that is both the outgoing pay request and, after setData, the gateway's
 * reply. Callers fill the card, SMS, check-code, password and merchant order fields and call
 * toData to get the body for sending. They then pass the decoded reply to setData, after which the
 * getters read result fields such as the trace number and response code.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.CommonPay;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * CommonPay.Req (8210): the pay itself, for pay type "1" common, "2" quick or "3" saved card.
 */
public class CommonPayRequest extends BaseMessage {
	/**
	 * Starts empty and is replaced by the reply in setData. Setters called after that write into
	 * the reply object, and getters called before it return request fields or null.
	 */
	private CommonPay data = new CommonPay();

	public CommonPayRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		// readCommon runs on the reply before the cast, so a reply of another Data class fails
		// only after that call.
		data = (CommonPay) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setPayType(String value) {
		data.payType = value;
	}

	public void setLoginName(String value) {
		data.loginName = value;
	}

	public void setMobileNumber(String value) {
		data.mobileNumber = value;
	}

	public void setPan(String value) {
		data.pan = value;
	}

	public void setPin(String value) {
		data.pin = value;
	}

	public void setPanDate(String value) {
		data.panDate = value;
	}

	public void setCvn2(String value) {
		data.cvn2 = value;
	}

	public void setSmsCode(String value) {
		data.smsCode = value;
	}

	public void setValidateCode(String value) {
		data.validateCode = value;
	}

	public void setEncryptedPassword(String value) {
		data.password = value;
	}

	public void setMerchantId(String value) {
		data.merchantId = value;
	}

	public void setMerchantName(String value) {
		data.merchantName = value;
	}

	public void setMerchantOrderId(String value) {
		data.merchantOrderId = value;
	}

	public void setMerchantOrderTime(String value) {
		data.merchantOrderTime = value;
	}

	public void setMerchantOrderAmt(String value) {
		data.merchantOrderAmt = value;
	}

	public void setMerchantOrderDesc(String value) {
		data.merchantOrderDesc = value;
	}

	public void setCommodityName(String value) {
		data.commodityName = value;
	}

	public void setSettleDate(String value) {
		data.settleDate = value;
	}

	public void setSetlAmt(String value) {
		data.setlAmt = value;
	}

	public void setSetlCurrency(String value) {
		data.setlCurrency = value;
	}

	public String getPan() {
		return data.pan;
	}

	public String getPanDate() {
		return data.panDate;
	}

	public String getCvn2() {
		return data.cvn2;
	}

	/**
	 * amount is never set by this class, so it only has a value once a reply carrying it has gone
	 * through setData.
	 */
	public String getAmount() {
		return data.amount;
	}

	public String getCupsQid() {
		return data.cupsQid;
	}

	public String getCupsTraceNum() {
		return data.cupsTraceNum;
	}

	public String getCupsTraceTime() {
		return data.cupsTraceTime;
	}

	public String getCupsRespCode() {
		return data.cupsRespCode;
	}

	public String getConverRate() {
		return data.converRate;
	}

	public String getCupsSettleDate() {
		return data.cupsSettleDate;
	}
}
