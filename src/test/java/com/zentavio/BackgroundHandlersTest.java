/*
 * Checks the app's broadcast receivers, crash handler and pay-result receiver. Each is handed an
 * intent the way the system would deliver it, and the test then reads what the handler left in
 * Robolectric's shadows: logs, stored messages, posted notifications, started activities and
 * scheduled alarms. Tests that change static fields on MyApplication set them back at the end, so
 * later tests see the build's defaults.
 */
package com.zentavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zentavio.activity.CSubmitResultActivity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.AlarmReceiver;
import com.zentavio.tools.CrashHandler;
import com.zentavio.tools.DeviceUtils;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.PayOrdererResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** Each handler gets its intent as the system delivers it. */
@RunWith(ShopTestSupport.Runner.class)
public class BackgroundHandlersTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Receivers run on the main looper, so the looper is idled after the broadcast; without this
	 * the asserts would run before onReceive.
	 */
	private void deliver(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void jpushReceiverLogsTheExtras() {
		// Debug mode is switched on so the receiver writes the extras to the log, and the log
		// entry must list each extra as a key and value pair.
		MyApplication.isDebug = true;
		deliver(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.zentavio").putExtra("cn.jpush.android.MESSAGE", "Sale today"));
		assertTrue(ShadowLog.getLogsForTag("MyReceiver").get(0).msg.contains("key:cn.jpush.android.MESSAGE, value:Sale today"));
		MyApplication.isDebug = BuildConfig.DEBUG;
	}

	@Test
	public void miPushClickKeepsTheMessageAndStartsTheApp() {
		MiPushMessage m = new MiPushMessage();
		m.setTitle("Sale");
		// The content holds type and type_argu separated by "|". The receiver must split it into
		// MyApplication.miPushMessage and start the index screen.
		m.setContent("type=1007|type_argu=55");
		deliver(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).putExtra(PushMessageReceiver.KEY_MESSAGE, m));
		assertEquals("1007", MyApplication.miPushMessage.type);
		assertEquals("55", MyApplication.miPushMessage.type_argu);
		assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		MyApplication.miPushMessage = null;
	}

	@Test
	public void alarmPostsTheNotificationThatOpensTheIndex() {
		// The notifyId extra becomes the notification's id, so the notification is looked up with
		// 7. The info extra must be carried on to the intent the notification opens.
		deliver(new Intent(app, AlarmReceiver.class).setAction(AlarmReceiver.alarmAction).putExtra("notifyId", 7).putExtra("info", "Seckill starts"));
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(IndexActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Seckill starts", open.getStringExtra("info"));
	}

	@Test
	public void bootRegistersPushWithTheAccountAndAlias() {
		UserEntityBean.getInstance().setUserid("u100");
		deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(MiPushClient.getAllUserAccount(app).contains("u100"));
		// The alias is the device IMEI and the MAC address joined by an underscore.
		assertTrue(MiPushClient.getAllAlias(app).contains(DeviceUtils.getImei(app) + "_" + DeviceUtils.getMacAddress(app)));
	}

	@Test
	public void unionPayResultOpensTheResultScreen() {
		// the pay screens register it at run time, so the system hands it the screen as its context
		Activity payScreen = Robolectric.setupActivity(Activity.class);
		// A cancel result must open the result screen with its time extra set to uncomplete.
		new PayOrdererResultReceiver().onReceive(payScreen, new Intent("com.unionpay.uppay.payResult").putExtra(PayOrdererResultReceiver.PAY_RESULT_KEY, "cancel"));
		Intent result = shadowOf(app).getNextStartedActivity();
		assertEquals(CSubmitResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("uncomplete", result.getStringExtra("time"));
	}

	@Test
	public void crashSchedulesTheRestart() {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler must already be a CrashHandler before the test calls it.
		assertTrue(handler instanceof CrashHandler);
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The restart alarm's PendingIntent must point at the index screen.
		assertEquals(IndexActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void crashWithoutAMessageSchedulesTheRestartInADebugBuild() {
		MyApplication.isDebug = true;
		// A NullPointerException built this way has no message, which is the case under test;
		// exactly one alarm must be scheduled.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NullPointerException());
		MyApplication.isDebug = BuildConfig.DEBUG;
		assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}
}
