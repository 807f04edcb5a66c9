/*
 * Serializable home page reply: channels, the display flag, the skin channel and the Module list
 * have getters, while topActiveName, the backgrounds, default_keywords and both Ads lists are read
 * through public fields.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageBean implements Serializable {
	public String response;
	public List<Channels> channels;
	public String isDisplay;
	public String topActiveName;
	public String bg;
	public String typeBg;
	public SkinChannel skinChannel;
	public DefaultKeywords default_keywords;
	public List<Ads> ads;
	public List<Ads> adsNo2;
	public List<Module> module;

	public String getResponse() { return response; }
	public List<Channels> getChannels() { return channels; }
	public String getIsDisplay() { return isDisplay; }
	public SkinChannel getSkinChannel() { return skinChannel; }
	public List<Module> getModule() { return module; }
}
