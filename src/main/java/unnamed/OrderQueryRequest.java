/*
 * Maps an OrderQuery model onto this request and back. readCommon and writeCommon handle the
 * BaseMessage fields on each side.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.OrderQuery;

/**
 * setData copies every response field. toData sends back only the common fields, login name,
 * mobile number and four merchant order fields.
 */
public class OrderQueryRequest extends BaseMessage {

    public OrderQueryRequest(int requestId) {
        super(requestId);
    }

    private String loginName;

    /**
     * A single buffer kept for the object's lifetime. setData clears and refills it, and toData
     * converts it to a String.
     */
    private StringBuffer mobileNumber = new StringBuffer();

    private String merchantName;

    private String merchantId;

    private String merchantOrderId;

    private String merchantOrderTime;

    private String commodityName;

    private String merchantOrderTimeout;

    private String merchantOrderAmt;

    private String merchantOrderDesc;

    private String settleDate;

    private String setlAmt;

    private String setlCurrency;

    private String converRate;

    private String cupsQid;

    private String cupsTraceNum;

    private String cupsTraceTime;

    private String cupsRespCode;

    @Override
    public void setData(Data data) {
        // Throws ClassCastException if the model passed in is not an OrderQuery.
        OrderQuery temp = (OrderQuery) data;
        readCommon(temp);
        this.loginName = temp.loginName;
        // Clearing first means a repeated setData replaces the number: with "13800000000" stored,
        // a second call with "13900000000" leaves just that, not both joined. A null
        // temp.mobileNumber is appended as "null".
        this.mobileNumber.delete(0, this.mobileNumber.length());
        this.mobileNumber.append(temp.mobileNumber);
        this.merchantName = temp.merchantName;
        this.merchantId = temp.merchantId;
        this.merchantOrderId = temp.merchantOrderId;
        this.merchantOrderTime = temp.merchantOrderTime;
        this.commodityName = temp.commodityName;
        this.merchantOrderTimeout = temp.merchantOrderTimeout;
        this.merchantOrderAmt = temp.merchantOrderAmt;
        this.merchantOrderDesc = temp.merchantOrderDesc;
        this.settleDate = temp.settleDate;
        this.setlAmt = temp.setlAmt;
        this.setlCurrency = temp.setlCurrency;
        this.converRate = temp.converRate;
        this.cupsQid = temp.cupsQid;
        this.cupsTraceNum = temp.cupsTraceNum;
        this.cupsTraceTime = temp.cupsTraceTime;
        this.cupsRespCode = temp.cupsRespCode;
    }

    @Override
    public Data toData() {
        OrderQuery query = new OrderQuery();
        writeCommon(query);
        // merchantName, commodityName and the settlement and cups fields are only filled by
        // setData and are never sent back.
        query.loginName = this.loginName;
        // toString returns a snapshot, so a later setData does not alter a query already built.
        query.mobileNumber = this.mobileNumber.toString();
        query.merchantId = this.merchantId;
        query.merchantOrderId = this.merchantOrderId;
        query.merchantOrderTime = this.merchantOrderTime;
        // merchantOrderTimeout and merchantOrderDesc are also read by setData but are not among
        // the fields copied here.
        query.merchantOrderAmt = this.merchantOrderAmt;
        return query;
    }

}
