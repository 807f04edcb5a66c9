/*
 * Serializable holder for the payment page: payment types, delivery times, coupon and gift cards,
 * identity records and products, plus address, totals and two inner record types. Its only logic
 * is toString, which prints every field and uses Arrays.toString for the three array fields so
 * their elements appear instead of an array identity.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 付款页面数据
 * 
 */
public class PaymentBean implements Serializable{

	public String defaultCouponNumber;// 已选中的优惠券
	public String defaultGiftNumber;// 已选中的礼品卡
	public String ad_content;
	public ArrayList<Invoice_info>invoice_info;
	/**
	 * Array form of the payment types; pay_way holds the same element type as a List, and no code
	 * here keeps the two in step.
	 */
	public PaymentTypeBean[] paymentTypeBeans = null;
	public List<PaymentTypeBean> pay_way;
	public DeliverTimeBean[] deliverTimeBeans = null;
	public ArrayList<CouponsCardBean> couponCardBeans = null;
	public ArrayList<CouponsCardBean> giftCardBeans = null;
	public ArrayList<Authentication> authenticationList = null;//实名认证的集合
	public boolean isSupportCoupon;//是否支持优惠券
	public boolean isSupportGiftcard = true;	//是否支持礼品卡（默认为true，当从Senior去掉字段，就表示可以使用礼品卡） 
	public boolean isBound;//是否绑定手机
	public String boundMsg;//手机绑定的提示
	
	public String doNotSupportGiftcardTip = "";	//不支持礼品卡而提示信息，当从Senior去掉字段，就表示可以使用礼品卡， 
	public AddressBean addressBean = null;
	public ArrayList<ShopCarProductBean> productBeansList = null;
	public PayStatisticBean[] payStatisticList;
	public String tradecurrency;
	public String sku;
	public String buyAmount;
	public String unit;
	public String premiums_total;
	public ArrayList<Gift> giftList = null;
	
	/**
	 * Non-static inner class, so each Gift holds a reference to its enclosing PaymentBean, is
	 * created as outer.new Gift(), and serializing a Gift also serializes that PaymentBean. Every
	 * field starts as an empty string.
	 */
	public  class Gift implements Serializable{
		public String name="";
		public String size="";
		public String number="";
		public String pic="";
		public String productid="";
		public String color="";
	}
	
	/**
	 * Same enclosing-instance rule as Gift, but its four fields start null rather than empty.
	 */
	public class Invoice_info implements Serializable{
		public String content;
		public String create_type;
		public String show_status;
		public String title;
	}

	@Override
	public String toString() {
		return "PaymentBean{" +
				"isSupportCoupon=" + isSupportCoupon +
				", isBound=" + isBound +
				", boundMsg='" + boundMsg + '\'' +
				", defaultCouponNumber='" + defaultCouponNumber + '\'' +
				", defaultGiftNumber='" + defaultGiftNumber + '\'' +
				", ad_content='" + ad_content + '\'' +
				", invoice_info=" + invoice_info +
				", paymentTypeBeans=" + Arrays.toString(paymentTypeBeans) +
				", pay_way=" + pay_way +
				", deliverTimeBeans=" + Arrays.toString(deliverTimeBeans) +
				", couponCardBeans=" + couponCardBeans +
				", giftCardBeans=" + giftCardBeans +
				", authenticationList=" + authenticationList +
				", isSupportGiftcard=" + isSupportGiftcard +
				", doNotSupportGiftcardTip='" + doNotSupportGiftcardTip + '\'' +
				", addressBean=" + addressBean +
				", productBeansList=" + productBeansList +
				", payStatisticList=" + Arrays.toString(payStatisticList) +
				", tradecurrency='" + tradecurrency + '\'' +
				", sku='" + sku + '\'' +
				", buyAmount='" + buyAmount + '\'' +
				", unit='" + unit + '\'' +
				", premiums_total='" + premiums_total + '\'' +
				", giftList=" + giftList +
				'}';
	}
}
