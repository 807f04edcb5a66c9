/*
 * Extends SelectionBean with an array of invoice content types, null until set.
 */
package com.zentavio.bean;

/**
 * 发票类型
 */
public class InvoiceTypeBean extends SelectionBean {
    private static final long serialVersionUID = 1L;

    public String[] invoiceContent = null;//发票内容类型-- ,不显示

}
