/*
 * Three String fields, all null until assigned.
 */
package com.zentavio.bean;

public class RegisterBean {
    public String usersession; //注册成功后获取
    public String userid;      //注册成功后获取
    public String response;    //状态
}
