/*
 * Holds a single order's detail: ids, status, flags for logistics, online payment and cancel, two
 * product lists, four price rows and totals as NameValueBean, delivery and contact strings,
 * invoice data and two cancel reason lists. Most fields are package-private with getters and
 * setters. arrayList, payStatisticList, pointArray and the reason lists are public and have no
 * accessors. The four int constants, 0 to 3, are labelled in their comments as invoice upload
 * states, and isInvoice is a plain int that nothing here checks against them.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrdderDetailBean implements Serializable {

	/**
	 * Private, unlike most fields here, so it is reached only through its accessor pair.
	 */
	private Authentication authentication;
	/**
	 * Fields with no modifier can also be written directly by any class in com.zentavio.bean,
	 * skipping the setters.
	 */
	String ordervalue;
	String orderId;
	String orderkey;
	NameValueBean ordertime;

	NameValueBean point;

	String status;
	/**
	 * These three booleans stay false until they are set.
	 */
	boolean logistics;
	boolean onlinepay;
	boolean cancelorder;

	private List<InvoiceOfOrderBean> invoiceList;
	/**
	 * Defaults to 0, which equals NO_INVOICE, when never set.
	 */
	private int isInvoice;

	/**
	 * Two product lists with different element types; both stay null until set.
	 */
	ArrayList<ShopCarProductBean> normalproductlist;
	ArrayList<OrderDetailBean> productlist;

	/**
	 * Four numbered price rows are stored as separate fields rather than as a list, and each has
	 * its own accessor pair.
	 */
	NameValueBean price1;
	NameValueBean price2;
	NameValueBean price3;
	NameValueBean price4;

	String delivery;// 配送方式
	String payway;// 支付方式
	String address;// 联系人地址
	String phone;// 联系人电话
	String name;// 联系人姓名
	String expresstime;// 配送时间
	NameValueBean productNumber;// 商品数量统计
	NameValueBean price;// 合计支付金额

	/**
	 * Public list of ExpresstimeBean entries with no accessor.
	 */
	public ArrayList<ExpresstimeBean> arrayList;

	public PayStatisticBean[] payStatisticList;// 支付统计

	public ArrayList<NameValueBean> pointArray; // 积分统计

	/**
	 * Unlike the other lists, the two cancel reason lists start empty, so entries can be added
	 * right away.
	 */
	public ArrayList<String> cancleResonsMsg = new ArrayList<String>();
	public ArrayList<String> cancleResonsOrder = new ArrayList<String>();
	
	/**未上传发票**/
	public static final int NO_INVOICE = 0;
	/**已上传发票**/
	public static final int YES_INVOICE = 1;
	/**已上传发票，但是已被驳回**/
	public static final int ALREADLY_INVOICE = 2;
	/**已上传发票，但是已被驳回，并且上传发票按钮消失**/
	public static final int DISSMISS_INVOICE = 3;
	
	public Authentication getAuthentication() {
		return authentication;
	}

	public void setAuthentication(Authentication authentication) {
		this.authentication = authentication;
	}

	/**
	 * The boolean getters use the is prefix, so bean tools see properties named cancelorder,
	 * logistics and onlinepay.
	 */
	public boolean isCancelorder() {
		return cancelorder;
	}

	public void setCancelorder(boolean cancelorder) {
		this.cancelorder = cancelorder;
	}

	public String getOrdervalue() {
		return ordervalue;
	}

	public void setOrdervalue(String ordervalue) {
		this.ordervalue = ordervalue;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderkey() {
		return orderkey;
	}

	public void setOrderkey(String orderkey) {
		this.orderkey = orderkey;
	}

	public NameValueBean getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(NameValueBean ordertime) {
		this.ordertime = ordertime;
	}

	public NameValueBean getPoint() {
		return point;
	}

	public void setPoint(NameValueBean point) {
		this.point = point;
	}

	public boolean isLogistics() {
		return logistics;
	}

	public void setLogistics(boolean logistics) {
		this.logistics = logistics;
	}

	public boolean isOnlinepay() {
		return onlinepay;
	}

	public void setOnlinepay(boolean onlinepay) {
		this.onlinepay = onlinepay;
	}

	/**
	 * @return the invoiceList
	 */
	public List<InvoiceOfOrderBean> getInvoiceList() {
		return invoiceList;
	}

	/**
	 * @param invoiceList
	 *            the invoiceList to set
	 */
	public void setInvoiceList(List<InvoiceOfOrderBean> invoiceList) {
		this.invoiceList = invoiceList;
	}

	/**
	 * Returns the raw int without mapping it to any of the invoice constants.
	 */
	public int getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(int isInvoice) {
		this.isInvoice = isInvoice;
	}

	public ArrayList<ShopCarProductBean> getNormalproductlist() {
		return normalproductlist;
	}

	public void setNormalproductlist(
			ArrayList<ShopCarProductBean> normalproductlist) {
		this.normalproductlist = normalproductlist;
	}

	/**
	 * Declared to return List while the setter takes an ArrayList, so callers get the wider type.
	 */
	public List<OrderDetailBean> getProductlist() {
		return productlist;
	}

	public void setProductlist(ArrayList<OrderDetailBean> productlist) {
		this.productlist = productlist;
	}

	public NameValueBean getPrice1() {
		return price1;
	}

	public void setPrice1(NameValueBean price1) {
		this.price1 = price1;
	}

	public NameValueBean getPrice2() {
		return price2;
	}

	public void setPrice2(NameValueBean price2) {
		this.price2 = price2;
	}

	public NameValueBean getPrice3() {
		return price3;
	}

	public void setPrice3(NameValueBean price3) {
		this.price3 = price3;
	}

	public NameValueBean getPrice4() {
		return price4;
	}

	public void setPrice4(NameValueBean price4) {
		this.price4 = price4;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpresstime() {
		return expresstime;
	}

	public void setExpresstime(String expresstime) {
		this.expresstime = expresstime;
	}

	public NameValueBean getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(NameValueBean productNumber) {
		this.productNumber = productNumber;
	}

	public NameValueBean getPrice() {
		return price;
	}

	public void setPrice(NameValueBean price) {
		this.price = price;
	}

}
