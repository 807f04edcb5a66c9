package com.zentavio.bean;

/**
 * 配送时间
 */
public class DeliverTimeBean extends SelectionBean {
}
