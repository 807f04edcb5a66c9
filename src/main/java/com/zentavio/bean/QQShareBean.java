package com.zentavio.bean;

/** The QQ share reads the same fields as the WeChat one. */
public class QQShareBean extends WeixinShareBean {
}
