/*
 * Builds the default-card request body. Callers set the login name, mobile number, bind id, card
 * type and card number, and toData runs writeCommon and returns the body. setData runs readCommon
 * on the decoded reply and makes it the body.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.DefaultPanSet;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * DefaultPanSet.Req (8204): makes a bound card the default one.
 */
public class DefaultPanSetRequest extends BaseMessage {
	private DefaultPanSet data = new DefaultPanSet();

	public DefaultPanSetRequest(int type) {
		super(type);
	}

	@Override
	public void setData(Data reply) {
		readCommon(reply);
		data = (DefaultPanSet) reply;
	}

	@Override
	public Data toData() {
		writeCommon(data);
		return data;
	}

	public void setLoginName(String value) {
		data.loginName = value;
	}

	public void setMobileNumber(String value) {
		data.mobileNumber = value;
	}

	public void setBindId(String value) {
		data.bindId = value;
	}

	public void setPanType(String value) {
		data.panType = value;
	}

	public void setPan(String value) {
		data.pan = value;
	}
}
