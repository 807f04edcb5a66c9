// Stand-in for the Xiaomi push SDK's message: the fields the app reads.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
	private String title, content;
	private int passThrough;

	public String getTitle() { return title; }

	public void setTitle(String title) { this.title = title; }

	public String getContent() { return content; }

	public void setContent(String content) { this.content = content; }

	public int getPassThrough() { return passThrough; }

	public void setPassThrough(int passThrough) { this.passThrough = passThrough; }
}
