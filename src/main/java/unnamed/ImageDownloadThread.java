/*
 * Worker thread that loads the bitmap at url through PluginUtils.loadBitmapFromUrl away from the
 * UI thread. It posts the result as msg.obj to the trade activity's refresh handler.
 */
package unnamed;

import android.os.Message;

import com.unionpay.upomp.lthj.plugin.ui.TradeManagerActivity;

/** Loads the check-code image for the trade screen (as AvatarLoader does for the account screen). */
public class ImageDownloadThread extends Thread {
	final TradeManagerActivity activity;
	final String url;

	public ImageDownloadThread(TradeManagerActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		// The message is sent whatever the loader returns, null included.
		Message message = Message.obtain();
		message.obj = PluginUtils.loadBitmapFromUrl(url);
		TradeManagerActivity.getRefreshHandler(activity).sendMessage(message);
	}
}
