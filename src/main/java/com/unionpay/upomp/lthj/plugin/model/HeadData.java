/*
 * Builds the head of a request: its name, the fixed protocol version, the plug-in version and the
 * terminal.
 */
package com.unionpay.upomp.lthj.plugin.model;

import android.content.Context;

import unnamed.AppConfig;
import unnamed.PluginUtils;

/** The head of one request: its name ("UserLogin.Req" ...), versions and the terminal. */
public class HeadData {
	public String application, version, pluginVersion, terminalModel, terminalOs;

	public static HeadData createHeadData(String reqName, Context context) {
		HeadData head = new HeadData();
		head.application = reqName;
		// The protocol version is fixed here, while pluginVersion comes from AppConfig.version.
		head.version = "1.0.0";
		head.pluginVersion = AppConfig.version;
		head.terminalModel = PluginUtils.getDeviceModel();
		head.terminalOs = PluginUtils.getSystemVersion();
		return head;
	}
}
