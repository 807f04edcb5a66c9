/*
 * Holds one password recovery option with its contact details and an integer bound flag.
 */
package com.zentavio.bean;

public class EditPasswordChooseBean {

    /**
     * value":"通过邮箱找回密码","mail":"80"
     */
    public String value;
    public String mail;
    public String phone;
    public String wholePhone;
    public int boundflg;

}
