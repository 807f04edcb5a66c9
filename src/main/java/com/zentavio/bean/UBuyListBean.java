/*
 * Extends SecKillListBean with the list of sale channels, each channel typed by secKillType.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class UBuyListBean extends SecKillListBean {

	/**
	 * 'secKillType'  秒杀类型(1: 秒购,2:尖货,3:抽奖)
	 * 	 * 'channelId'    频道id(secKillType:1时才有值)
	 * 	 * 'channelName'  频道名称(secKillType:1时才有值)
	 */
	public static class Channel  implements Serializable{
		public String secKillType;
		public String channelId;
		public String channelName;
	}
	/**
	 * Left null until assigned, so check it before iterating.
	 */
	public List<Channel> channels;

}
