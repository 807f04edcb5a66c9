/*
 * Records how a store account relates to a third-party login: whether a binding exists, the
 * unionid and login account id, the response code and style. Being Serializable lets it travel in
 * a Bundle or Intent extra.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 友购帐号与第绑定账号的关系
 */
public class ThirdAccountBindBean implements Serializable {
    /**
     * Primitive boolean, so it reads false until setBindStatus runs.
     */
    private boolean bindStatus;// 绑定的状态
    private String style;
    private String response;
    private String unionid;
    private String loginAccountId;
    public boolean isBindStatus() {
        return bindStatus;
    }

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
