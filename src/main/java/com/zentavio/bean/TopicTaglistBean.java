/*
 * Process-wide holder of a topic tag list: getInstatnce creates the single instance on its first
 * call and returns that same instance afterwards, and setTopList replaces the list that later
 * getTopList calls see.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class TopicTaglistBean {
	private static TopicTaglistBean instance;
	private ArrayList<TopicTaglistBeanItem> topList;

	/**
	 * Synchronized on the class, so two first calls at the same moment still create only one
	 * instance.
	 */
	public static synchronized TopicTaglistBean getInstatnce() {
		if (instance == null) {
			instance = new TopicTaglistBean();
		}
		return instance;
	}

	public ArrayList<TopicTaglistBeanItem> getTopList() { return topList; }
	public void setTopList(ArrayList<TopicTaglistBeanItem> topList) { this.topList = topList; }

	public class TopicTaglistBeanItem {
		private String tagid;
		private String tagName;

		public String getTagid() { return tagid; }
		public void setTagid(String tagid) { this.tagid = tagid; }
		public String getTagName() { return tagName; }
		public void setTagName(String tagName) { this.tagName = tagName; }
	}
}
