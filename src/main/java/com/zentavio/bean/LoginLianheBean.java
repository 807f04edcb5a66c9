package com.zentavio.bean;

public class LoginLianheBean {
    /**
     * 1=登陆成功；2=用户名或密码错误；3=合并失败
     */
    public String response;
    /**
     * Every result, including the 0/1 isshowmessage flag, arrives as text. Compare these values as
     * strings.
     */
    public String userinfo;
    public String usersession;
    /**
     * responce:
     * 20104
     * 非疑似手机用户 到DirectLoginActivity(录入邮箱--确认登录/邮箱合并功能)
     * -->S8 AccountActivity --> S6 ChangeMobileActivity(录入正确的手机-验证码)
     */
    public String isshowmessage;// 0.页面不显示logo和乱码验证码 1.页面应显示logo和乱码验证码
    public String message;//提示内容
    public String userid;

}
