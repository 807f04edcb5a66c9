/*
 * Carries a login exchange. The password is kept in a StringBuffer that setPassword and setData
 * overwrite. toData copies the password into the Login request and then empties the buffer, so a
 * second toData without a new setPassword sends an empty password. The validate code goes out only
 * in requests, while email and welcome text come only from responses.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.Login;

public class LoginMessage extends BaseMessage {

   private String loginName;
   private StringBuffer password = new StringBuffer();
   private String validateCode;
   private String mobileNumber;
   private String email;
   private String welcome;


   public LoginMessage(int type) {
      super(type);
   }

   @Override
   public void setData(Data data) {
      Login login = (Login)data;
      this.readCommon(login);
      this.loginName = login.loginName;
      this.mobileNumber = login.mobileNumber;
      this.email = login.email;
      this.password.setLength(0);
      // A null response password is appended as the text "null", as StringBuffer.append does.
      this.password.append(login.password);
      this.welcome = login.welcome;
   }

   @Override
   public Data toData() {
      Login login = new Login();
      this.writeCommon(login);
      login.loginName = this.loginName;
      login.password = this.password.toString();
      // The password is not kept once it has been handed over
      this.password.delete(0, this.password.length());
      login.validateCode = this.validateCode;
      login.mobileNumber = this.mobileNumber;
      return login;
   }

   public String getLoginName() {
      return this.loginName;
   }

   public void setLoginName(String loginName) {
      this.loginName = loginName;
   }

   public void setPassword(String password) {
      this.password.setLength(0);
      this.password.append(password);
   }

   public String getMobileNumber() {
      return this.mobileNumber;
   }

   public void setValidateCode(String validateCode) {
      this.validateCode = validateCode;
   }

   public String getEmail() {
      return this.email;
   }

   public String getWelcome() {
      return this.welcome;
   }
}
