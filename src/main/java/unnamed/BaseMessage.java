/*
 * Each subclass owns one body object. It calls writeCommon when building a request and readCommon
 * when taking the reply.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.HeadData;

/**
 * Base of every request sent through NetMediator. toData builds the body that is sent; setData
 * takes the reply body of the same class, whose respCode ("0000" on success) and respDesc
 * readCommon copies.
 */
public abstract class BaseMessage {
	/** Given by the Init reply and sent with every later request. */
	public static String pluginSerialNo;
	public int messageType;
	public String respCode;
	public String respDesc;
	private HeadData headData;

	public BaseMessage(int type) {
		this.messageType = type;
	}

	public void setHeadData(HeadData headData) {
		this.headData = headData;
	}

	/**
	 * Copies only the result fields; keeping the rest of the reply is left to the subclass.
	 */
	protected void readCommon(Data data) {
		this.respCode = data.respCode;
		this.respDesc = data.respDesc;
	}

	protected void writeCommon(Data data) {
		// Without setHeadData, the head fields of the body are left as they are.
		if (headData != null) {
			data.application = headData.application;
			data.version = headData.version;
			data.pluginVersion = headData.pluginVersion;
			data.terminalModel = headData.terminalModel;
			data.terminalOs = headData.terminalOs;
		}
	}

	public abstract void setData(Data data);

	public abstract Data toData();
}
