/*
 * Cancel response with a success flag, a numeric code and a message.
 */
package com.zentavio.bean;

public class ShoeCancelBean {
    public boolean succ;
    public int code;
    public String msg;
}
