package com.zentavio.bean;

/**
 * 配送方式
 *
 */
public class DeliverTypeBean extends SelectionBean {
}
