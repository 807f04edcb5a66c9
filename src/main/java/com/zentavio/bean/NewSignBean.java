/*
 * Carries a nullable Boolean flag, a message and a response string.
 */
package com.zentavio.bean;

public class NewSignBean {
    public Boolean ishave;
    public String Message;
    public String response;
}
