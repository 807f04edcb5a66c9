/*
 * Carries the order-information check. A caller sets the merchant id, order id, order time and
 * sign, and toData builds an OrderInfoCheck request from them. setData copies the response into
 * the fields that the getters expose.
 */
package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.OrderInfoCheck;

/**
 * toData sends only the common fields, merchant id, order id, order time and sign. Name,
 * amount, description, timeout, back-end URL and certificate are only read from the response in
 * setData.
 */
public class OrderInfoMessage extends BaseMessage {

   private String merchantName;
   private String merchantId;
   private String merchantOrderId;
   private String merchantOrderTime;
   private String merchantOrderAmt;
   private String merchantOrderDesc;
   private String transTimeout;
   private String backEndUrl;
   private String sign;
   private String merchantPublicCert;


   public OrderInfoMessage(int type) {
      super(type);
   }

   /**
    * Set only from a response, so it stays null until setData has run.
    */
   public String getMerchantPublicCert() {
      return this.merchantPublicCert;
   }

   @Override
   public void setData(Data data) {
      OrderInfoCheck check = (OrderInfoCheck)data;
      this.readCommon(check);
      // Every field is overwritten here, including the four that toData sends. After a response, a
      // later toData therefore sends the response's values, null ones included.
      this.merchantName = check.merchantName;
      this.merchantId = check.merchantId;
      this.merchantOrderId = check.merchantOrderId;
      this.merchantOrderTime = check.merchantOrderTime;
      this.merchantOrderAmt = check.merchantOrderAmt;
      this.merchantOrderDesc = check.merchantOrderDesc;
      this.transTimeout = check.transTimeout;
      this.backEndUrl = check.backEndUrl;
      this.sign = check.sign;
      this.merchantPublicCert = check.merchantPublicCert;
   }

   @Override
   public Data toData() {
      OrderInfoCheck check = new OrderInfoCheck();
      this.writeCommon(check);
      check.merchantId = this.merchantId;
      check.merchantOrderId = this.merchantOrderId;
      check.merchantOrderTime = this.merchantOrderTime;
      check.sign = this.sign;
      return check;
   }

   public String getMerchantName() {
      return this.merchantName;
   }

   public void setMerchantId(String merchantId) {
      this.merchantId = merchantId;
   }

   public void setMerchantOrderId(String merchantOrderId) {
      this.merchantOrderId = merchantOrderId;
   }

   public String getMerchantOrderAmt() {
      return this.merchantOrderAmt;
   }

   public void setMerchantOrderTime(String merchantOrderTime) {
      this.merchantOrderTime = merchantOrderTime;
   }

   public String getMerchantOrderDesc() {
      return this.merchantOrderDesc;
   }

   public void setSign(String sign) {
      this.sign = sign;
   }

   /**
    * The timeout and back-end URL are kept as the strings the response gives; nothing here parses
    * them.
    */
   public String getTransTimeout() {
      return this.transTimeout;
   }

   public String getBackEndUrl() {
      return this.backEndUrl;
   }

   /**
    * Returns the caller's sign until setData replaces it with the response's.
    */
   public String getSign() {
      return this.sign;
   }
}
