/*
 * Share content of a text, a hyperlink and an images string, each with a getter and a setter;
 * unlike WeixinShareBean it has no title.
 */
package com.zentavio.bean;

public class WeiboShareBean {
	public String content;
	public String hyperlink;
	public String images;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getHyperlink() { return hyperlink; }
	public void setHyperlink(String hyperlink) { this.hyperlink = hyperlink; }
	public String getImages() { return images; }
	public void setImages(String images) { this.images = images; }
}
