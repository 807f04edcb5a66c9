/*
 * Serializable invoice record for an order: number, type, title, content, status code and status
 * text, sub-order number, style and download URL, each with a getter and a setter.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class InvoiceOfOrderBean implements Serializable {
	public String invoiceNo;
	public String invoiceType;
	public String invoiceTitle;
	public String invoiceContent;
	/**
	 * invoiceStatus is the numeric code and invoiceStatusText its text; nothing here keeps the two
	 * in step, so setting one leaves the other as it was.
	 */
	public int invoiceStatus;
	public String invoiceStatusText;
	public String orderSubNo;
	/**
	 * style is an int, like invoiceStatus, and stays 0 when never set.
	 */
	public int style;
	public String downURL;

	public String getInvoiceNo() { return invoiceNo; }
	public void setInvoiceNo(String invoiceNo) { this.invoiceNo = invoiceNo; }
	public String getInvoiceType() { return invoiceType; }
	public void setInvoiceType(String invoiceType) { this.invoiceType = invoiceType; }
	public String getInvoiceTitle() { return invoiceTitle; }
	public void setInvoiceTitle(String invoiceTitle) { this.invoiceTitle = invoiceTitle; }
	public String getInvoiceContent() { return invoiceContent; }
	public void setInvoiceContent(String invoiceContent) { this.invoiceContent = invoiceContent; }
	public int getInvoiceStatus() { return invoiceStatus; }
	public void setInvoiceStatus(int invoiceStatus) { this.invoiceStatus = invoiceStatus; }
	public String getInvoiceStatusText() { return invoiceStatusText; }
	public void setInvoiceStatusText(String invoiceStatusText) { this.invoiceStatusText = invoiceStatusText; }
	public String getOrderSubNo() { return orderSubNo; }
	public void setOrderSubNo(String orderSubNo) { this.orderSubNo = orderSubNo; }
	public int getStyle() { return style; }
	public void setStyle(int style) { this.style = style; }
	public String getDownURL() { return downURL; }
	public void setDownURL(String downURL) { this.downURL = downURL; }
}
