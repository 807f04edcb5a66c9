/*
 * Payment page model with private fields and plain accessors. It carries much of PaymentBean's
 * data, but uses List fields where PaymentBean uses arrays, gives several collections different
 * names (checkout_expresstime here, deliverTimeBeans there, both of DeliverTimeBean), and adds
 * pay_price. Getters return the stored references, so a list taken from a getter is the bean's own
 * list and changes to it show through.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentVo implements Serializable{

	private boolean issupportcoupon; //是否支持优惠券
	/**
	 * Primitive, so it starts false, whereas PaymentBean's isSupportGiftcard starts true; copying
	 * an unset value across would turn gift cards off.
	 */
	private boolean is_support_giftcard;
	private String boundMsg;
	private String defaultCouponNumber; //选中的优惠券
	private String defaultGiftNumber; //选中的礼品卡
	private String ad_content;
	/**
	 * Elements are PaymentBean inner classes, so each one needs an enclosing PaymentBean instance
	 * to be created.
	 */
	private List<PaymentBean.Invoice_info>invoice_info;
	/**
	 * All list fields start null; check for null before iterating.
	 */
	private List<PaymentTypeBean> pay_way = null;
	private List<DeliverTimeBean> checkout_expresstime = null;
	private List<CouponsCardBean> checkout_couponcard = null;
	private List<CouponsCardBean> checkout_giftcard = null;
	private List<Authentication> authenticationList = null;//实名认证的集合
	private AddressBean checkout_consigneeinfo;
	private List<ShopCarProductBean> checkout_productlist = null;
	private String tradecurrency;
	private String sku;
	private String buyAmount; //已购买的商品金额
	private String unit;      
	/**
	 * Starts null here, whereas PaymentBean starts its counterpart as an empty string.
	 */
	private String doNotSupportGiftcardTip;   //不支持礼品卡信息，若无此字段则表示支持礼品卡
	/**
	 * Amount kept as a String; PaymentBean has no field of this name.
	 */
	private String pay_price;
	private String premiums_total;
	private boolean isBound;
	/**
	 * The same enclosing-instance rule as invoice_info applies to these Gift elements.
	 */
	private List<PaymentBean.Gift> giftList = null;
	
	public String getAd_content() {
		return ad_content;
	}
	public List<Authentication> getAuthenticationList() {
		return authenticationList;
	}
	public String getBoundMsg() {
		return boundMsg;
	}
	public String getBuyAmount() {
		return buyAmount;
	}
	public AddressBean getCheckout_consigneeinfo() {
		return checkout_consigneeinfo;
	}
	public List<CouponsCardBean> getCheckout_couponcard() {
		return checkout_couponcard;
	}
	public List<DeliverTimeBean> getCheckout_expresstime() {
		return checkout_expresstime;
	}
	public List<CouponsCardBean> getCheckout_giftcard() {
		return checkout_giftcard;
	}
	public List<ShopCarProductBean> getCheckout_productlist() {
		return checkout_productlist;
	}
	public String getDefaultCouponNumber() {
		return defaultCouponNumber;
	}
	public String getDefaultGiftNumber() {
		return defaultGiftNumber;
	}
	public String getDoNotSupportGiftcardTip() {
		return doNotSupportGiftcardTip;
	}
	public List<PaymentBean.Gift> getGiftList() {
		return giftList;
	}
	public List<PaymentBean.Invoice_info> getInvoice_info() {
		return invoice_info;
	}
	
	public String getPay_price() {
		return pay_price;
	}
	public List<PaymentTypeBean> getPay_way() {
		return pay_way;
	}
	public String getPremiums_total() {
		return premiums_total;
	}
	public String getSku() {
		return sku;
	}
	public String getTradecurrency() {
		return tradecurrency;
	}
	public String getUnit() {
		return unit;
	}
	/**
	 * Together with setBound this forms a bean property named bound, not isBound.
	 */
	public boolean isBound() {
		return isBound;
	}
	public boolean is_support_giftcard() {
		return is_support_giftcard;
	}
	/**
	 * Reads issupportcoupon, which stays false until setIssupportcoupon is called.
	 */
	public boolean issupportcoupon() {
		return issupportcoupon;
	}
	public void setAd_content(String ad_content) {
		this.ad_content = ad_content;
	}
	
	/**
	 * Stores the caller's list as is, without copying, so later changes to that list appear in
	 * this bean.
	 */
	public void setAuthenticationList(List<Authentication> authenticationList) {
		this.authenticationList = authenticationList;
	}
	public void setBound(boolean isBound) {
		this.isBound = isBound;
	}
	public void setBoundMsg(String boundMsg) {
		this.boundMsg = boundMsg;
	}
	public void setBuyAmount(String buyAmount) {
		this.buyAmount = buyAmount;
	}
	public void setCheckout_consigneeinfo(AddressBean checkout_consigneeinfo) {
		this.checkout_consigneeinfo = checkout_consigneeinfo;
	}
	public void setCheckout_couponcard(List<CouponsCardBean> checkout_couponcard) {
		this.checkout_couponcard = checkout_couponcard;
	}
	public void setCheckout_expresstime(List<DeliverTimeBean> checkout_expresstime) {
		this.checkout_expresstime = checkout_expresstime;
	}
	public void setCheckout_giftcard(List<CouponsCardBean> checkout_giftcard) {
		this.checkout_giftcard = checkout_giftcard;
	}
	public void setCheckout_productlist(List<ShopCarProductBean> checkout_productlist) {
		this.checkout_productlist = checkout_productlist;
	}
	public void setDefaultCouponNumber(String defaultCouponNumber) {
		this.defaultCouponNumber = defaultCouponNumber;
	}
	public void setDefaultGiftNumber(String defaultGiftNumber) {
		this.defaultGiftNumber = defaultGiftNumber;
	}
	public void setDoNotSupportGiftcardTip(String doNotSupportGiftcardTip) {
		this.doNotSupportGiftcardTip = doNotSupportGiftcardTip;
	}
	
	public void setGiftList(List<PaymentBean.Gift> giftList) {
		this.giftList = giftList;
	}
	public void setInvoice_info(List<PaymentBean.Invoice_info> invoice_info) {
		this.invoice_info = invoice_info;
	}
	public void setIs_support_giftcard(boolean is_support_giftcard) {
		this.is_support_giftcard = is_support_giftcard;
	}
	
	public void setIssupportcoupon(boolean issupportcoupon) {
		this.issupportcoupon = issupportcoupon;
	}
	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}
	public void setPay_way(List<PaymentTypeBean> pay_way) {
		this.pay_way = pay_way;
	}
	public void setPremiums_total(String premiums_total) {
		this.premiums_total = premiums_total;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public void setTradecurrency(String tradecurrency) {
		this.tradecurrency = tradecurrency;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
	
}
