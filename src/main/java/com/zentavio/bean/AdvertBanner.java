/*
 * Serializable banner record: id, ad name, image URL, commonId, linkUrl and two integer codes,
 * skipType and subType. The fields are public, and accessors cover most of them; commonId, linkUrl
 * and skipType have setters only.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class AdvertBanner implements Serializable {
	public String id;
	public String adName;
	public String imgUrl;
	public String commonId;
	public String linkUrl;
	public int skipType;
	public int subType;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAdName() { return adName; }
	public void setAdName(String adName) { this.adName = adName; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public void setCommonId(String commonId) { this.commonId = commonId; }
	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
	public void setSkipType(int skipType) { this.skipType = skipType; }
	public int getSubType() { return subType; }
	public void setSubType(int subType) { this.subType = subType; }
}
