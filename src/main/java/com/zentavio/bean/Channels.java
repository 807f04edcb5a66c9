/*
 * Serializable id and name pair for one channel, read-only through getters.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class Channels implements Serializable {
	public String channelId;
	public String channelName;

	public String getChannelId() { return channelId; }
	public String getChannelName() { return channelName; }
}
