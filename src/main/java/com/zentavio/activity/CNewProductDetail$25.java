/*
 * UMShareListener for this page's shares; the three callbacks differ only in which errcode string
 * they load into result and whether analytics follow.
 */
package com.zentavio.activity;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.tools.DebugLog;

/**
	 * 分享的返回处理
	 */
class CNewProductDetail$25 implements UMShareListener {
		/**
		 * Share outcome handler: each result shows a toast; success and error also pass a
		 * per-platform code to MobclickAgent.onEvent, other platforms pass none.
		 */
		final CNewProductDetail activity;
		/**
		 * Overwritten by every callback before it is shown, so its initial empty value never
		 * reaches a toast.
		 */
		String result = "";

		CNewProductDetail$25(CNewProductDetail activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			result = activity.getResources().getString(
					R.string.errcode_success);
			Toast.makeText(activity, result, Toast.LENGTH_SHORT)
					.show();
			DebugLog.log("hahha----分享成功了");
			
			//友盟统计
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				// platform.equals is called on the argument, so a null platform would throw here
				// after the toast is already shown; success and error use separate codes for each
				// platform.
				MobclickAgent.onEvent(activity, "90014");
			}else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
				MobclickAgent.onEvent(activity, "90011");
			}else if (platform.equals(SHARE_MEDIA.SINA)){
				MobclickAgent.onEvent(activity, "90017");
			}else if (platform.equals(SHARE_MEDIA.QQ)){
				MobclickAgent.onEvent(activity, "90020");
			}else if (platform.equals(SHARE_MEDIA.QZONE)){
				MobclickAgent.onEvent(activity, "90023");
			}
		}
			@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// The Throwable t is neither logged nor shown; the user only sees the errcode_deny
			// text.
			result = activity.getResources().getString(
					R.string.errcode_deny);
			Toast.makeText(activity, result, Toast.LENGTH_SHORT)
			.show();
			//友盟统计
			if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				MobclickAgent.onEvent(activity, "90015");
			}else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
				MobclickAgent.onEvent(activity, "90012");
			}else if (platform.equals(SHARE_MEDIA.SINA)){
				MobclickAgent.onEvent(activity, "90018");
			}else if (platform.equals(SHARE_MEDIA.QQ)){
				MobclickAgent.onEvent(activity, "90021");
			}else if (platform.equals(SHARE_MEDIA.QZONE)){
				MobclickAgent.onEvent(activity, "90024");
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			result = activity.getResources().getString(
					R.string.errcode_cancel);
			// Cancel shows its toast but records no analytics event.
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		}
}
