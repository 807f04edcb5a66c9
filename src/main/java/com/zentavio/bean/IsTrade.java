/*
 * Reports whether trading is allowed, with a message string.
 */
package com.zentavio.bean;

/**
 * 是否可交易
 */
public class IsTrade {
    /**
     * true为可以交易 false为不能交易
     */
    public boolean tradesuccess;
    public String message;

}
