package com.zentavio.bean;

import java.io.Serializable;

/**
 * 取消第三方帐号绑定返回数据对象
 *
 */
public class CancelThirdBindBean implements Serializable{

	/**
	 * Serializable with no declared serialVersionUID, so the computed default applies and changes
	 * whenever the fields change.
	 */
	private String response;
	/**
	 * 生成unionid的style
	 */
	private String style;
	/**
	 * 标识取消哪个第三方帐号的绑定<br>
	 * QQ-QQ登陆<br>
	 * WX-微信登陆
	 */
	private String unionid;
	/**
	 *  是否成功取消绑定
	 */
	private boolean cancelStatus;
	
	/**
	 * @return the response
	 */
	public String getResponse() {
		return response;
	}
	/**
	 * @return the style
	 */
	public String getStyle() {
		return style;
	}
	/**
	 * @return the unionid
	 */
	public String getUnionid() {
		return unionid;
	}
	/**
	 * @return the cancelStatus
	 */
	public boolean isCancelStatus() {
		return cancelStatus;
	}
	/**
	 * @param response the response to set
	 */
	public void setResponse(String response) {
		this.response = response;
	}
	/**
	 * @param style the style to set
	 */
	public void setStyle(String style) {
		this.style = style;
	}
	/**
	 * @param unionid the unionid to set
	 */
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
	/**
	 * @param cancelStatus the cancelStatus to set
	 */
	public void setCancelStatus(boolean cancelStatus) {
		this.cancelStatus = cancelStatus;
	}
	
}
