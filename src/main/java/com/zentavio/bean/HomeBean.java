/*
 * Serializable home-screen payload. The update fields (new-version flag, version, forced flag,
 * download URL) default to false or empty. The logo, section lists, plates and shake data start
 * null until assigned.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean			  hasNew = false;
	public String			  version = "";
	public boolean			  isEnforce = false;
	public String			  appUrl = "";
	public String 			  logo;
	// 更多活动入口下面
	public List<HomeShowBean> homeHotspotList;

	// 分类
	public List<HomeShowBean> homeClasslist;

	public List<HomeShowBean> homeBannerList;

	// 专题
	public List<HomeShowBean> homeTopic;

	// 板块各个设置
	public List<HomePlateBean> homePlate;
	public HomeShakeBean       homeShakeBean;

}
