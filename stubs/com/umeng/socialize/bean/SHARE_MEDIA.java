// Stand-in for the Umeng socialize platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only five of Umeng's platforms.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
