/*
 * First message: sends the merchant and config version, and the reply carries the session id and
 * config file with its hash.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** Body of Init.Req: the config version sent, the session and config file the reply gives. */
public class Init extends Data {
	public String merchantId, configVersion, configFile, configFileHash, sessionID, pluginSerialNo;
}
