package com.zentavio.bean;

public class EditPasswordConfirmBean {

    /**
     * response carries a numeric code as text. Its meanings are listed below.
     */
    public String response;

    /**
     * 1：修改成功
     * 4：用户名不存在
     * 10：低密码等级
     * 13：两次密码输入不一致
     * 19：请先验证手机
     */

}
