/*
 * Request for changing the bound mobile number. setData copies the common fields and the login,
 * current and new numbers from a MobileNumUpdate, and toData writes them back with the password
 * and MAC.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.MobileNumUpdate;

public class MobileNumUpdateRequest extends BaseMessage {
	public MobileNumUpdateRequest(int requestId) {
        super(requestId);
    }

    private String loginName;

    private String mobileNumber;

    private String newMobileNumber;

    private String mobileMac;

    /**
     * Held in a StringBuffer that setPassword clears and refills in place, so toData sends ""
     * until a password is set.
     */
    private StringBuffer password = new StringBuffer();

    @Override
    public void setData(Data data) {
        MobileNumUpdate temp = (MobileNumUpdate) data;
        readCommon(temp);
        this.loginName = temp.loginName;
        this.mobileNumber = temp.mobileNumber;
        // setData reads neither mobileMac nor password, so both keep whatever their setters last
        // stored.
        this.newMobileNumber = temp.newMobileNumber;
    }

    @Override
    public Data toData() {
        MobileNumUpdate mobile = new MobileNumUpdate();
        writeCommon(mobile);
        mobile.loginName = loginName;
        // toString copies the current buffer, so a later setPassword does not change a model
        // already returned.
        mobile.password = password.toString();
        mobile.mobileNumber = mobileNumber;
        mobile.newMobileNumber = newMobileNumber;
        mobile.mobileMac = this.mobileMac;
        return mobile;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNewMobileNumber(String newMobileNumber) {
        this.newMobileNumber = newMobileNumber;
    }

    public void setMobileMac(String mobileMac) {
        this.mobileMac = mobileMac;
    }

    public void setPassword(String password) {
        this.password.delete(0, this.password.length());
        this.password.append(password);
    }
}
