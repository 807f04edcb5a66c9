// Stand-in for the Qiyu customer-service user info.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

	public String userId;
}
