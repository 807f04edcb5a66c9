package com.zentavio.bean;

public class EditPasswordGetVerifyBean {

    /**
     * A primitive boolean, so verify reads false until it is set.
     */
    public boolean verify;
    public String sendmsg;
    public String response;

    /**
     * response：
     * 5：验证码不正确
     * 6.验证码已过期
     * 8: 验证码验证失败>=5
     * 7. 保存失败
     */

}
