package com.zentavio.bean;

public class ForgetMobileBean {
    /**
     * response:1=完成修改,2=完成验证(针对手机和邮箱分别处理),3=完成验证成功，但跳转链接找不到,
     * 4=邮箱格式错误,5=验证码不正确，不区分大小写,用户名或手机不正确,7=极光推送错误,
     * type字段意义 1. user; 2.disuser; 3.timeout; 4.repeat; 5.safe;6. internal error(发邮件的时候出错)
     * type这个字段在非用户近期修改的邮箱时候返回 其他都会返回null,近期在后台找过密码会返回4 如果没有该字段 则系统内部
     * 出错,只提示请稍后重试即可
     * <p>
     * mobileverify== true表示已验证； false表示未验证
     */

    public String type;
    public String response;
    /**
     * A primitive boolean, so it reads false both when unverified and when never set.
     */
    public boolean mobileverify;

}
