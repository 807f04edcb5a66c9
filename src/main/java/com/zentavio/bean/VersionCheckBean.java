/*
 * Holds the app version check result: whether a newer version exists, whether updating is
 * enforced, the download link and the messages. Strings start empty except showmessage, which is
 * null until set.
 */
package com.zentavio.bean;

import android.text.TextUtils;

public class VersionCheckBean {

	public boolean hasNew = false;
	public String version = "";
	public boolean isEnforce = false;
	public String appUrl = "";
	public String message = "";
	public String showmessage;
	public boolean isshowmessage =false;
	public String phonenm ="";//客服热线

	/**
	 * 空字符串，不能为null 否则报错
	 * @return
     */
	public String getMessage(){
		// TextUtils.isEmpty is true for null and for length zero, so this maps null to an empty
		// string and returns any other text unchanged.
		return  TextUtils.isEmpty(message) ? "" :message;
	}

	@Override
	public String toString() {
		return "VersionCheckBean{" +
				"hasNew=" + hasNew +
				", version='" + version + '\'' +
				", isEnforce=" + isEnforce +
				", appUrl='" + appUrl + '\'' +
				", message='" + message + '\'' +
				", showmessage='" + showmessage + '\'' +
				", isshowmessage=" + isshowmessage +
				", phonenm='" + phonenm + '\'' +
				'}';
	}
}
