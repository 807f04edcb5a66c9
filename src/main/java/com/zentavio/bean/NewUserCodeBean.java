/*
 * Holds a code check flag, a response string and a message.
 */
package com.zentavio.bean;

public class NewUserCodeBean{
    public boolean codeverify;
    public String response;
    public String message;
}
