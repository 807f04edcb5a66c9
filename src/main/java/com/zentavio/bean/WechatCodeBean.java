/*
 * Holds contact card data: the app QR code link, logo link, hotline, public account name and id,
 * plus the response code. Fields are private with getters and setters; nothing is validated or
 * defaulted, so unset values are null.
 */
package com.zentavio.bean;

public class WechatCodeBean {

    /**
     * Compared as a code string by callers; this class does not interpret it.
     */
    private String response;                // 状态码

    private String appQRcodeUrl;                // app二维码
    private String logoUrl;                // logo地址
    private String hotline;                //电话
    private String wechatName;        //公众号
    private String wechatid;                 //公众号id

    public String getAppQRcodeUrl() {
        return appQRcodeUrl;
    }

    public String getHotline() {
        return hotline;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getResponse() {
        return response;
    }

    public String getWechatName() {
        return wechatName;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setAppQRcodeUrl(String appQRcodeUrl) {
        this.appQRcodeUrl = appQRcodeUrl;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    @Override
    public String toString() {
        // hotline is not included in the printed text.
        return "WechatCodeBean [response=" + response + ", appQRcodeUrl="
                + appQRcodeUrl + ", logoUrl=" + logoUrl + ", wechatName="
                + wechatName + ", wechatid=" + wechatid + "]";
    }

}
