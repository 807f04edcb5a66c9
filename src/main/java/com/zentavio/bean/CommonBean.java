/*
 * Wraps a single response string as a public field, without accessors.
 */
package com.zentavio.bean;

public class CommonBean {
    public String response;

}
