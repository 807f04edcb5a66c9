/*
 * Holds a similar-items result: a response string, a total count, one Commodity with its name,
 * picture, prices and number, and a list of BaseProductBean entries. total and goods are read and
 * written as public fields only, while response and commodity also have accessors.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SimilarBean implements Serializable {
	public String response;
	public int total;
	public Commodity commodity;
	public ArrayList<BaseProductBean> goods;

	public String getResponse() {
		return response;
	}

	public Commodity getCommodity() {
		return commodity;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}

	/**
	 * salePrice and markPrice are kept as separate strings; nothing here parses or compares them.
	 */
	public static class Commodity implements Serializable {
		public String name;
		public String pic;
		public String salePrice;
		public String commodityNo;
		public String markPrice;

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public String getCommodityNo() {
			return commodityNo;
		}

		public String getMarkPrice() {
			return markPrice;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public void setCommodityNo(String commodityNo) {
			this.commodityNo = commodityNo;
		}

		public void setMarkPrice(String markPrice) {
			this.markPrice = markPrice;
		}

	}
}
