/*
 * Pairs an integer event type with an id string, both set at construction.
 */
package com.zentavio.bean;

/**
 * 登录状态改变时接受事件传递的事件bean
 */
public class LoginEvent {
    public int type;
    public String id;//登录或退出时需要传入QQ id

    public LoginEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
