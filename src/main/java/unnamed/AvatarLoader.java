/*
 * Background thread that fetches a bitmap from url through PluginUtils.loadBitmapFromUrl and
 * passes it to the AccountManagerActivity's response handler, so the result is handled on the
 * handler's thread and not on this one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.AccountManagerActivity;

public class AvatarLoader extends Thread {

	public String url;
	final AccountManagerActivity activity;

	public AvatarLoader(AccountManagerActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		Bitmap result = PluginUtils.loadBitmapFromUrl(url);
		// Message.obtain takes a pooled Message; what stays 0 and only obj carries the result.
		Message message = Message.obtain();
		message.obj = result;
		AccountManagerActivity.getResponseHandler(this.activity).sendMessage(message);
	}

}
