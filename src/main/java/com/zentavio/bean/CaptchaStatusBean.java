package com.zentavio.bean;

/**
 * 验证码状态
 *
 */
public class CaptchaStatusBean {

	/**
	 * All fields stay null or false until set; isShow defaults to hiding the captcha.
	 */
	private String response;
	/**
	 * 是否显示图形验证码
	 */
	private boolean isShow;
	/**
	 * 显示内容<br>
	 * {0}、{1}、{2}代表内容序号，系统将根据上下文进行替换
	 */
	private String showText;
	/**
	 * @return the response
	 */
	public String getResponse() {
		return response;
	}
	/**
	 * @return the isShow
	 */
	public boolean isShow() {
		return isShow;
	}
	/**
	 * @return the showText
	 */
	public String getShowText() {
		return showText;
	}
	/**
	 * @param response the response to set
	 */
	public void setResponse(String response) {
		this.response = response;
	}
	/**
	 * @param isShow the isShow to set
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	/**
	 * @param showText the showText to set
	 */
	public void setShowText(String showText) {
		this.showText = showText;
	}

	@Override
	public String toString() {
		return "CaptchaStatusBean [response=" + response + ", isShow="
				+ isShow + ", showText=" + showText + "]";
	}
	
}
