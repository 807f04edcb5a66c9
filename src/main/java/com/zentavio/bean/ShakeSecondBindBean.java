/*
 * Result of a second shake binding: success and failure text, the shake configuration and its
 * kind, each both a public field and behind plain getters and setters. result is a String, not a
 * boolean, so callers compare it as text.
 */
package com.zentavio.bean;

/**
 * 摇一摇二次绑定实体类
 */
public class ShakeSecondBindBean {

	public String result;//成功 true失败 false
	
	public String desc;//失败描述
	
	
	//摇一摇配置信息
	public CommodityShark commodity_shark;
	
	public String shark_type;//1-暗码 2-商品
	
	public CommodityShark getCommodity_shark() {
		return commodity_shark;
	}

	public String getDesc() {
		return desc;
	}

	public String getResult() {
		return result;
	}

	public String getShark_type() {
		return shark_type;
	}

	public void setCommodity_shark(CommodityShark commodity_shark) {
		this.commodity_shark = commodity_shark;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setShark_type(String shark_type) {
		this.shark_type = shark_type;
	}

}
