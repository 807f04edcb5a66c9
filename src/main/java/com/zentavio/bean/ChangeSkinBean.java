/*
 * Skin-change response holding the response code and one ChangeSkin, which describes a version
 * number, download addresses and MD5 values for Android and iOS, and flags for download support
 * and forced replacement. The no-argument constructor leaves both fields null, and the
 * two-argument one sets them together.
 */
package com.zentavio.bean;

import java.io.Serializable;

/**
 * 换肤类
 */
public class ChangeSkinBean implements Serializable{
	private static final long serialVersionUID = -1112374974709141776L;

	public ChangeSkinBean() {
	}

	public String response;
	
	public ChangeSkin skinTB;
	

	public ChangeSkin getSkinTB() {
		return skinTB;
	}

	public void setSkinTB(ChangeSkin skinTB) {
		this.skinTB = skinTB;
	}

	public ChangeSkinBean(String response, ChangeSkin skinTB) {
		super();
		this.response = response;
		this.skinTB = skinTB;
	}



	/**
	 * All fields are public and start at null or false until they are assigned.
	 */
	public static class ChangeSkin implements Serializable {

		/**
		 * 版本号
		 */
		public String versionNo;

		/**
		 * 安卓包的下载地址
		 */
		public String urlAndroid;
		
		/**
		 * 安卓包的MD5值
		 */
		public String androidMd5;
		
		/**
		 * IOS包的下载地址
		 */
		public String urlIos;
		
		/**
		 * IOS包的MD5值
		 */
		public String iosMd5;
		
		/**
		 * 判断是否支持下载:true($true:false) 
		 */
		public boolean isDown;

		/**
		 * 判断是否强制(覆盖)升级:true($true:false)
		 */
		public boolean isExchange;

		@Override
		public String toString() {
			return "ChangeSkin [versionNo=" + versionNo + ", urlAndroid="
					+ urlAndroid + ", androidMd5=" + androidMd5 + ", urlIos="
					+ urlIos + ", iosMd5=" + iosMd5 + ", isDown=" + isDown
					+ ", isExchange=" + isExchange + "]";
		}

	}

}
