/*
 * Wraps a PayResult. The setters fill it before sending, toData adds the common fields and hands
 * it out, and setData swaps in the reply so that getResultFlag reads the answer.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.PayResult;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * QuickRegisterFlag.Req (8226), sent after a common pay: getResultFlag "0" offers the quick registration.
 */
public class PayResultResponse extends BaseMessage {
	private PayResult data = new PayResult();

	public PayResultResponse(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		// The reply replaces the built object, so later setters write into the reply, and a reply
		// of another Data type fails the cast here.
		data = (PayResult) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setMerchantId(String value) {
		data.merchantId = value;
	}

	public void setMerchantOrderId(String value) {
		data.merchantOrderId = value;
	}

	public void setMobileNumber(String value) {
		data.mobileNumber = value;
	}

	public String getResultFlag() {
		return data.resultFlag;
	}
}
