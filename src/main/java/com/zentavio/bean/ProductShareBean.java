/*
 * Holds a response string and three share beans, reached only through accessors.
 */
package com.zentavio.bean;

/**
 * 商品分享字段解析类    商品的细节  分享中 微信分享   微博分享    qq分享
 * 
 */
public class ProductShareBean {

    /**
     * Null until setResponse is called.
     */
    private String response;
    private WeixinShareBean weixinBean;
    private WeiboShareBean weiboBean;
    private QQShareBean qqBean;

    /**
     * getQQBean and setQQBean give a bean property named QQBean, keeping both capitals.
     */
    public QQShareBean getQQBean() {
        return qqBean;
    }

    public String getResponse() {
        return response;
    }
    public WeiboShareBean getWeiboBean() {
        return weiboBean;
    }
    public WeixinShareBean getWeixinBean() {
        return weixinBean;
    }
    public void setQQBean(QQShareBean qqBean) {
        this.qqBean = qqBean;
    }
    public void setResponse(String response) {
        this.response = response;
    }
    public void setWeiboBean(WeiboShareBean weiboBean) {
        this.weiboBean = weiboBean;
    }
    public void setWeixinBean(WeixinShareBean weixinBean) {
        this.weixinBean = weixinBean;
    }

}
