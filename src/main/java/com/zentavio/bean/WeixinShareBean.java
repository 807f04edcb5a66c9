/*
 * Share content with text, hyperlink, title and images, each with a getter and a setter, plus
 * succmsg and redid read only through the fields. QQShareBean extends this class, so any change
 * here changes it too.
 */
package com.zentavio.bean;

public class WeixinShareBean {
	public String content;
	public String hyperlink;
	public String title;
	public String images;
	public String succmsg;
	public String redid;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getHyperlink() { return hyperlink; }
	public void setHyperlink(String hyperlink) { this.hyperlink = hyperlink; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImages() { return images; }
	public void setImages(String images) { this.images = images; }
}
