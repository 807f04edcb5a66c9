/*
 * Converts between this request and a BankCardBundle model: readCommon and writeCommon move the
 * shared BaseMessage fields, and the card fields are copied one by one. setData assigns loginName
 * and mobileNumber, so values set earlier through those two setters are overwritten by it.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.BankCardBundle;
import com.unionpay.upomp.lthj.plugin.model.Data;

/**
 * Request that binds a bank card. setData takes only the login name and mobile number; every
 * other field comes from the setters.
 */
public class BankCardBundleRequest extends BaseMessage {

    public BankCardBundleRequest(int requestId) {
        super(requestId);
    }

    private String loginName;

    private String mobileNumber;

    private String mobileMac;

    private String panType;

    /**
     * pan, pin, panDate and cvn2 are StringBuffers created once and never replaced. Their setters
     * clear and refill them in place, so toData sends "" for any that was never set, never null.
     */
    private StringBuffer pan = new StringBuffer();

    private StringBuffer pin = new StringBuffer();

    private String isDefault;

    private StringBuffer panDate = new StringBuffer();

    private StringBuffer cvn2 = new StringBuffer();

    private String validateCode;

    private String panBankId;

    @Override
    public void setData(Data data) {
        // Throws ClassCastException when given any Data that is not a BankCardBundle.
        BankCardBundle temp = (BankCardBundle) data;
        readCommon(temp);
        this.loginName = temp.loginName;
        this.mobileNumber = temp.mobileNumber;
    }

    @Override
    public Data toData() {
        BankCardBundle bankcard = new BankCardBundle();
        writeCommon(bankcard);
        bankcard.loginName = this.loginName;
        bankcard.mobileNumber = this.mobileNumber;
        bankcard.mobileMac = this.mobileMac;
        bankcard.validateCode = this.validateCode;
        bankcard.panType = this.panType;
        bankcard.panBankId = this.panBankId;
        // toString takes a snapshot, so later setter calls do not change a model that was already
        // built.
        bankcard.pan = this.pan.toString();
        bankcard.pin = this.pin.toString();
        bankcard.isDefault = this.isDefault;
        bankcard.panDate = this.panDate.toString();
        bankcard.cvn2 = this.cvn2.toString();
        return bankcard;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileMac(String mobileMac) {
        this.mobileMac = mobileMac;
    }

    public void setPanType(String panType) {
        this.panType = panType;
    }

    public void setPan(String pan) {
        // Clearing before appending keeps an earlier value from being prefixed: without the
        // delete, "6222" then "6228" would read "62226228". A null argument is appended as the
        // four characters "null".
        this.pan.delete(0, this.pan.length());
        this.pan.append(pan);
    }

    public void setPin(String pin) {
        this.pin.delete(0, this.pin.length());
        this.pin.append(pin);
    }

    public void setPanDate(String panDate) {
        this.panDate.delete(0, this.panDate.length());
        this.panDate.append(panDate);
    }

    public void setCvn2(String cvn2) {
        this.cvn2.delete(0, this.cvn2.length());
        this.cvn2.append(cvn2);
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

}
