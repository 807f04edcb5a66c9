/*
 * Runs the splash screen that prepares a plug-in session. onCreate starts a 200 ms tick timer and
 * posts the init task. The static steps (initData, checkInit, loadConfig, handleIntentData) take
 * the activity as an argument, and afterBottomDataLoaded starts MainInitThread. Start-up ends
 * either in notifyLauncher or in a failure dialog.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.OrderInfoCheck;
import com.unionpay.upomp.lthj.util.PluginHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.BaseMessage;
import unnamed.ConfigParser;
import unnamed.MainActivityBottomDataHandler;
import unnamed.MainActivityInitTask;
import unnamed.MainActivityProgressHandler;
import unnamed.MainActivityTickTask;
import unnamed.MainInitThread;
import unnamed.NetResponse;
import unnamed.NotifyDialogClickListener;

/**
 * The plug-in's splash screen: takes the merchant's order, loads the config, runs the start-up
 * exchange (MainInitThread) and then wakes the launch thread, which opens IndexActivity.
 */
public class MainActivity extends Activity {
	public static MainActivity instance;
	public int progressValue;
	public Handler progressHandler = new MainActivityProgressHandler(this);
	public Handler bottomDataHandler = new MainActivityBottomDataHandler(this);
	private ProgressBar progressBar;
	private ActivityHelper activityHelper;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(PluginLink.getLayoutupomp_lthj_splash());
		progressBar = (ProgressBar) findViewById(PluginLink.getIdupomp_lthj_progress());
		// A daemon timer, so it never keeps the process alive; it ticks every 200 ms from now
		// until onDestroy cancels it.
		timer = new Timer(true);
		timer.schedule(new MainActivityTickTask(this), 0, 200);
		// Posted rather than run inline, so the init task starts only after onCreate returns.
		new Handler().post(new MainActivityInitTask(this));
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	public static ProgressBar getProgressBar(MainActivity activity) {
		return activity.progressBar;
	}

	public static void setActivityHelper(MainActivity activity, ActivityHelper helper) {
		activity.activityHelper = helper;
	}

	/** The plug-in can start only with a config: its own copy or the one it ships with. */
	public static boolean checkInit(MainActivity activity) {
		// openConfig prefers the saved copy and otherwise opens the bundled asset, which throws
		// when absent, so a config missing in both places returns false. The stream is closed at
		// once.
		try (InputStream in = activity.openConfig(activity.configPath())) {
			return in != null;
		} catch (IOException e) {
			return false;
		}
	}

	/** Takes the command and, for a pay, the merchant's order XML; false when the order is unusable. */
	public static boolean handleIntentData(MainActivity activity, byte[] xml, String actionCmd) {
		AppState state = AppState.getInstance();
		state.startCommand = actionCmd;
		if (PluginHelper.CMD_USER.equals(actionCmd)) {
			return true;
		}
		OrderInfoCheck order = new OrderInfoCheck();
		try {
			// A parse failure is only logged; the order fields then stay null and the check below
			// rejects the order.
			NetResponse.decode(xml, order);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The fields are copied into AppState before the check, so even a rejected order leaves
		// its partial values there.
		state.merchantId = order.merchantId;
		state.merchantOrderId = order.merchantOrderId;
		state.merchantOrderTime = order.merchantOrderTime;
		state.sign = order.sign;
		if (order.merchantId == null || order.merchantOrderId == null || order.merchantOrderTime == null) {
			activity.showFailure(activity.getString(PluginLink.getStringupomp_lthj_order_error()));
			return false;
		}
		return true;
	}

	/** A new session: no gateway session yet and the config read afresh. */
	public static void initData(MainActivity activity) {
		NetResponse.sessionId = null;
		BaseMessage.pluginSerialNo = null;
		AppState.getInstance().initSuccess = false;
		AppState.getInstance().config = new ConfigParser();
	}

	public static void loadConfig(MainActivity activity, String path) {
		try (InputStream in = activity.openConfig(path)) {
			// If neither file opens, the error is logged and the config keeps what it already
			// holds, which after initData is a fresh parser.
			AppState.getInstance().config.parseXml(in.readAllBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A config file the gateway sent (null: none); it replaces the plug-in's copy. */
	public void initBottomData(byte[] data) {
		if (data == null) {
			return;
		}
		// Overwrites the saved copy, which openConfig prefers from then on; a failed write is
		// logged and the data is still parsed for this session.
		try (FileOutputStream out = new FileOutputStream(configPath())) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		AppState.getInstance().config.parseXml(data);
	}

	public static void afterBottomDataLoaded(MainActivity activity) {
		new MainInitThread(activity).start();
	}

	public void showInitDialog(final String message) {
		runOnUiThread(() -> new InitDialog(this, message).show());
	}

	/** A start-up failure; its button wakes the launch thread, which then closes the plug-in. */
	public void showFailure(final String message) {
		runOnUiThread(() -> new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton(PluginLink.getStringupomp_lthj_str_ok(), new NotifyDialogClickListener(this)).show());
	}

	/** Start-up is done: wakes the launch thread waiting in PluginLaunchRunnable. */
	public void notifyLauncher() {
		// The flag is cleared before the notify so the woken thread sees start-up as finished;
		// notify wakes one waiting thread and needs the lock held.
		AppState.getInstance().waiting = false;
		synchronized (PluginHelper.LAUNCH_LOCK) {
			PluginHelper.LAUNCH_LOCK.notify();
		}
	}

	private String configPath() {
		// The app's private data directory, built from the package name: package a.b gives
		// /data/data/a.b/ plus the config file name.
		return "/data/data/" + getPackageName() + "/" + AppConfig.configFileName;
	}

	private InputStream openConfig(String path) throws IOException {
		return new File(path).exists() ? new FileInputStream(path) : getAssets().open(AppConfig.configFileName);
	}
}
