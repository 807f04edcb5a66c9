// Stand-in for the Umeng socialize share builder: sharing answers "cancelled".
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

	private SHARE_MEDIA platform;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withMedia(UMWeb media) {
		return this;
	}

	/**
	 * Unlike Umeng, opens no platform app; the callback only ever gets onCancel.
	 */
	public void share() {
		if (listener != null) {
			listener.onCancel(platform);
		}
	}
}
