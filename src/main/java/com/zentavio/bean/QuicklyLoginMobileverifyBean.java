/*
 * Four public fields; geetestVerifyAgain starts false.
 */
package com.zentavio.bean;

public class QuicklyLoginMobileverifyBean {


    public boolean geetestVerifyAgain;
    public String mobileverify;
    public String type;
    public String response;
}
