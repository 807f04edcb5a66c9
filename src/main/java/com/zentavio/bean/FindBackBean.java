package com.zentavio.bean;

/**
 * 找回密码返回请求的结果
 */
public class FindBackBean {
    /**
     * 2.完成验证  ps:手机和邮箱
     * 3.完成验证成功，但跳转链接找不到
     * 4.邮箱格式错误
     * 7.极光推送错误
     * 8.手机找回密码暂时不可用，请使用邮箱找回
     * 9.用户名找不到
     * 10.手机号找不到
     * 11密码保存失败
     */
    public String response;

    /**
     * false表示未验证
     */
	public Boolean mobileverify;
}
