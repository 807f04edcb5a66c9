/*
 * Turns broadcasts into status-bar notifications. onReceive sends the alarm action straight to
 * showNotification and hands the push action to a PushWorker built from this receiver and the
 * context. PushMessageHandler is a SAX handler that collects the text of pushmsg and extdata
 * elements and skips a message whose id matches the last one saved in the push_pref preferences.
 * When the home element closes, it passes that text to dispatchPush, which reads ext into a target
 * class name plus extras and reuses showNotification.
 */
package com.zentavio.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zentavio.IndexActivity;
import com.zentavio.R;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 接受alarm广播
 * 显示信息Notification
 * 
 */

public class AlarmReceiver extends BroadcastReceiver {
	
	//推送到达
	public static String pushAction = "com.zentavio.action.PUSH_ACTION";

	public static String alarmAction = "com.zentavio.action.ALARM_ACTION";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are compared by equals against getAction(), so an intent with a null action
		// matches neither branch and is ignored.
		if (alarmAction.equals(intent.getAction())) {
			showNotification(context, intent);
		} else if (pushAction.equals(intent.getAction())) {
			handlePushAction(context, intent);
		}

	}

	/**
	 * 显示推送消息，点击后有相应的动作
	 */

	private void showNotification(Context context, Intent intent) {
		// The id defaults to 0; it is both the notification id and the PendingIntent request code,
		// so a later notification with the same id replaces the earlier one.
		int id = intent.getIntExtra("notifyId", 0);

		DebugLog.log("AlarmReceiver id=" + id);
		String info = intent.getStringExtra("info");
		String className = intent.getStringExtra("class");
		DebugLog.log("className=" + className + id);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, "乐享提示",
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Copying the incoming intent keeps every extra that dispatchPush set (type, cateName,
		// product_id and so on) for IndexActivity; the class extra rides along while setClass
		// fixes the component.
		Intent notifyIntent = new Intent(intent);
		notifyIntent.setClass(context, IndexActivity.class);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notifyIntent.putExtra("info", info);
		notifyIntent.putExtra("notifyId", id);
		// FLAG_ONE_SHOT lets the tap intent fire only once.
		notification.setLatestEventInfo(context, "乐享提醒:", info, PendingIntent
				.getActivity(context, id, notifyIntent,
						PendingIntent.FLAG_ONE_SHOT));
		notification.defaults = Notification.DEFAULT_SOUND;
		notificationManager.notify(id, notification);
	}

	/**
	 * 接收到push消息的时候
	 * 
	 * */
	private void handlePushAction(final Context context, final Intent intent) {
		// Each push broadcast creates and starts its own worker, given this receiver and the
		// context.
		PushWorker worker = new PushWorker(this, context);
		worker.start();
		
	}


	/**
	 * parseState records whose text is being gathered: 0 none, 1 inside pushmsg, 2 inside extdata;
	 * the public fields hold the results once parsing ends.
	 */
	class PushMessageHandler extends DefaultHandler {
		public String msgId = "";

		public String msg = "";

		public String ext = "";

		public boolean needNotify = false;

		private boolean isPushMsg = false;

		public Context context = null;

		private SharedPreferences prefs;

		public int parseState =0;

		public PushMessageHandler(Context context) {
			this.context = context;
			prefs = context.getSharedPreferences("push_pref",
					Context.MODE_PRIVATE);
		}

		/**
		 * SAX may deliver one element's text in several chunks, so the text is appended rather
		 * than assigned; text outside pushmsg and extdata is dropped.
		 */
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (parseState==1) {
				msg += new String(ch, start, length);
				DebugLog.logWithTag("tag", "1contentHandler.msg = " + msg);
			}else if (parseState==2) {
				ext += new String(ch, start, length);
				DebugLog.logWithTag("tag", "1contentHandler.ext = " + ext);
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			DebugLog.logWithTag("tag", "localName = " + localName);
			if ("pushmsg".equals(localName)) {
				parseState=1;
				msg = "";
				msgId = attributes.getValue("id");
				// The saved id defaults to "-1". For example, if "17" is saved and "18" arrives,
				// needNotify is set and "18" is saved at once, so a second "18" is not shown.
				// needNotify is never cleared inside a handler.
				if (!prefs.getString("msg_id", "-1").equals(msgId)) {
					needNotify = true;
					prefs.edit().putString("msg_id", msgId).commit();
				}
			} else if ("extdata".equals(localName)) {
				parseState=2;
				ext = "";
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// Returning to 0 on close stops text between elements from being appended.
			if ("pushmsg".equals(localName) || "extdata".equals(localName)) {
				parseState=0;
			}
			// The closing home element ends the message, and dispatch uses whatever msg and ext
			// were collected.
			if ("home".equals(localName)) {
				DebugLog.logWithTag("tag", "contentHandler.msgId = " + msgId);
				DebugLog.logWithTag("tag", "contentHandler.msg = " + msg);
				DebugLog.logWithTag("tag", "contentHandler.ext = " + ext);
				DebugLog.logWithTag("tag", "isPushMsg = " + isPushMsg + ",needNofify="
						+ needNotify);
				if (needNotify) {
					dispatchPush(context, msg, ext);
				}
				
			}
		}
	}

	/**
	 * 处理ext，当用户点击消息时候去向
	 */

	private void dispatchPush(Context context, String text, String ext) {
		// Nothing is shown unless both the text and ext are non-empty.
		if (text == null || "".equals(text) || ext == null || "".equals(ext))
			return;
		// ext reads "notifyId:type:param", and the limit of 3 keeps colons inside param. For
		// example, "42:9:1001" posts notification 42 with target CProductDetailActivity and
		// product_id "1001"; fewer than two parts shows nothing.
		String[] info = ext.split(":", 3);
		if (info.length >= 2) {
			Intent intent = new Intent();
			// This home class name is the target for any unknown type code.
			String id = "com.zentavio.activity.AHomeActivity";
			if ("1".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductListActivity";
				// Codes 1 to 4 use the category name at the same index; 7 maps to index 0, 16 to 9
				// and 17 to 10.
				intent.putExtra("cateName", AppConstants.categoryNames[1]);
				intent.putExtra("type", 1);
			} else if ("2".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductListActivity";
				intent.putExtra("cateName", AppConstants.categoryNames[2]);
				intent.putExtra("type", 2);

			} else if ("3".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductListActivity";
				intent.putExtra("cateName", AppConstants.categoryNames[3]);
				intent.putExtra("type", 3);

			} else if ("4".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductListActivity";
				intent.putExtra("cateName", AppConstants.categoryNames[4]);
				intent.putExtra("type", 4);

			} else if ("5".equals(info[1].trim())) {
				// For code 5, a param like "id=77" gives the id extra "77", and a bare value is
				// used as it stands.
				if (info.length > 2) {
					String str = info[2].trim();
					if (str.contains("="))
						str = str.split("=")[1];
					intent.putExtra("id", str);
				}
				id = "com.zentavio.activity.CNineBoxListActivity";
			} else if ("6".equals(info[1].trim())) {
				id = "com.zentavio.activity.CNewProductActivity";
			} else if ("7".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductListActivity";
				intent.putExtra("cateName", AppConstants.categoryNames[0]);
				intent.putExtra("type", 0);
				if (info.length > 2) {
					intent.putExtra("kword", info[2]);
				}
			} else if ("8".equals(info[1].trim())
					|| "12".equals(info[1].trim())) {
				// For codes 8 and 12, a param such as "a=5&b=2" becomes the string extras a="5"
				// and b="2"; a piece without exactly one '=' is skipped. Both codes set type 8.
				if (info.length > 2) {
					String s = info[2].trim();
					if (s.contains("&")) {
						String[] ss = s.split("&");
						for (String s1 : ss) {
							String[] subS = s1.split("=");
							if (subS.length == 2)
								intent.putExtra(subS[0], subS[1]);

						}
					} else if (s.contains("=")) {
						String[] ss1 = s.split("=");
						if (ss1.length == 2)
							intent.putExtra(ss1[0], ss1[1]);
					}
				}
				intent.putExtra("type", 8);
				intent.putExtra("cateName", "品牌商品列表");
				id = "com.zentavio.activity.CProductListActivity";
			} else if ("9".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductDetailActivity";
				if (info.length > 2)
					intent.putExtra("product_id", info[2]);
			} else if ("10".equals(info[1].trim())) {
				id = "com.zentavio.activity.CSeckillActivity";
			} else if ("11".equals(info[1].trim())) {
				id = "com.zentavio.activity.CGrouponListActivity";
			} else if ("13".equals(info[1].trim())) {
				id = "com.zentavio.activity.CHelpActivity";
				if(info.length > 2){
					intent.putExtra("url", info[2]);
				}
				intent.putExtra("titel", "乐享热点");
			} else if ("14".equals(info[1].trim())) {
				id = "com.zentavio.activity.CPromotionActivity";
			} else if ("15".equals(info[1].trim())) {
				id = "com.zentavio.activity.ACategoriesActivity";
			} else if ("16".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductListActivity";
				intent.putExtra("cateName", AppConstants.categoryNames[9]);
				intent.putExtra("type", 9);
			} else if ("17".equals(info[1].trim())) {
				id = "com.zentavio.activity.CProductListActivity";
				intent.putExtra("cateName", AppConstants.categoryNames[10]);
				intent.putExtra("type", 10);
			} else {
				DebugLog.log("homeActivity-homeShowBean.type not found===="
						+ info[1]);
			}
			DebugLog.log("push id=" + id + ", intent=" + intent);
			// The alarm action and class extra give this intent the same shape as an alarm
			// broadcast before it goes to showNotification.
			intent.setAction(alarmAction);
			intent.putExtra("class", id);
			intent.putExtra("notifyId", parseId(info[0].trim()));
			intent.putExtra("info", text);
			showNotification(context, intent);

		}
	}

	// 转换id为int型，如果失败为0
	private int parseId(String id) {
		// A non-numeric or empty first field, such as "abc", makes valueOf throw, so the
		// notification id becomes 0.
		int integer = 0;
		try {
			integer = Integer.valueOf(id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return integer;
	}
}
