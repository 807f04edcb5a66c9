package com.dorrafen.micropay.sdk.bean;

/**
 * The member as mpayQueryUserInfo answers it.
 */
public class UserInfoBean {
	public String realName;
	public String balance;
	public String certifyStatus;
	/** below 3: not certified */
	public String certifyRank;
	public String mPayStatus;
	public String mobileNo;
	/** "T": normal */
	public String runtimeStatus;
	/** "W": not activated */
	public String userStatus;
}
