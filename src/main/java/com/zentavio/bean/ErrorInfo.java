/*
 * Describes an error shown to the user: a numeric code, a message, whether to go back, and the
 * server's type and type_argu values. The five constructors set growing prefixes of those fields,
 * from code alone up to all five.
 */
package com.zentavio.bean;

public class ErrorInfo {
    public int errorCode;//错误码
    public String errorMsg = "";//错误提示
    public boolean isBack;//是否返回上一页
    public String type = "";//服务端返回结果的type字段，以方便客户端判断
    public String style = "";//服务端返回结果的type_argu字段，以方便客户端判断

    /**
     * Fields that are not passed keep their defaults: empty message, type and style, and isBack
     * false.
     */
    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Passing null for errorMsg replaces the empty default with null.
     */
    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ErrorInfo(int errorCode, String errorMsg, boolean isBack) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.isBack = isBack;
    }

    public ErrorInfo(int errorCode, String errorMsg, boolean isBack, String type) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.isBack = isBack;
        this.type = type;
    }

    public ErrorInfo(int errorCode, String errorMsg, boolean isBack, String type, String style) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.isBack = isBack;
        this.type = type;
        this.style = style;
    }

    /**
     * 弹出优惠券故事响应触发按钮事件的type
     */
    public static final String YANZHENGMA_UPADTE = "100";//修改验证码
    public static final String YANZHENGMA_SHOW = "101";//弹出验证码
    public static final String YANZHENGMA_HIDE = "102";//隐藏验证码

    public static final String REDBAG_ERROR = "103";//红包过期或者被领取完了

    public static final String UNBINDPHONENUMBER_ERROR = "105";//未绑定手机号码

    /**
     * 优惠券故事通过弹框返回结果的type_argu的类型
     */
    public static final String SYTLE_DIALOG = "1";//弹对话框提示
    public static final String SYTLE_TOAST = "2";//吐司提示
}
