/*
 * Carries the plugin init exchange. toData builds an Init request from the common fields, the
 * merchant id and the config version, and setData reads the Init response. When the response names
 * a config file, that name and its hash are kept and configFetched is false. When it does not, the
 * session id and plugin serial number are taken from the response, the session id is also
 * published to NetResponse.sessionId, and configFetched becomes true.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.Init;
import com.unionpay.upomp.lthj.plugin.ui.IndexActivity;

public class InitMessage extends BaseMessage {
   private String sessionId;
   private String configVersion;
   private String configFile;
   private String configFileHash;
   private boolean configFetched;
   private String merchantId;
   /**
    * Created from whatever IndexActivity.instance holds when this message is constructed.
    */
   private ActivityHelper activityHelper = new ActivityHelper(IndexActivity.instance);

   public InitMessage(int type) {
      super(type);
   }

   @Override
   public void setData(Data data) {
      Init init = (Init)data;
      this.readCommon(init);
      // Both versions must be non-null. Otherwise only the common fields are read, and configFile,
      // sessionId and configFetched keep their earlier values.
      if(init.configVersion != null && this.configVersion != null) {
         String fileAddr = init.configFile;
         if(fileAddr != null && !"".equals(fileAddr)) {
            this.configFetched = false;
            this.configFile = init.configFile;
            this.configFileHash = init.configFileHash;
         } else {
            this.configFetched = true;
            String newSessionId = init.sessionID;
            this.sessionId = newSessionId;
            pluginSerialNo = init.pluginSerialNo;
            NetResponse.sessionId = newSessionId;
         }
      }

   }

   @Override
   public Data toData() {
      Init init = new Init();
      this.writeCommon(init);
      init.merchantId = this.merchantId;
      init.configVersion = this.configVersion;
      return init;
   }

   public String getConfigFile() {
      return this.configFile;
   }

   public void setMerchantId(String merchantId) {
      this.merchantId = merchantId;
   }

   public void setConfigVersion(String configVersion) {
      this.configVersion = configVersion;
   }

   public String getConfigFileHash() {
      return this.configFileHash;
   }

   public boolean isConfigFetched() {
      return this.configFetched;
   }
}
