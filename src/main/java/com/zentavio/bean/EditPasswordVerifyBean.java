package com.zentavio.bean;

/**
 * Shares codes 5, 6 and 8 with EditPasswordGetVerifyBean. Code 7 is not listed here.
 */
public class EditPasswordVerifyBean {

    /**
     * verify：  true验证成功 false 失败
     */
    public boolean verify;

    /**
     * response值：
     * 5：验证码不正确
     * 6.验证码已过期
     * 8: 验证码验证失败>=5
     */
    public String response;

}
