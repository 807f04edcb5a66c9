/*
 * Search-suggestion response made of a response string and a list of entries. Each entry carries a
 * count, an update time, pinyin, codes, names, and a type that separates search terms, brands and
 * categories.
 */
package com.zentavio.bean;

import java.util.ArrayList;
import java.util.List;

public class AssociateWordBean {

	public String response;
	/**
	 * Starts as an empty list, so a response without entries reads as empty, not null, unless the
	 * field is reassigned.
	 */
	public List<AssociateBeans> wordList = new ArrayList<AssociateBeans>();

	public class AssociateBeans {

		public String count;// 关键字次数
		public String update_time;// 最后一次修改时间
		public String py;// 拼音
		public String cno;// 如果是品牌则返回品牌码 ,如果是搜所词则取第一个商品款号
		public String brand_en_name;// 品牌英文名称
		public String suggest;// 品牌中文名称
		public String type;// 0.搜索词,1.品牌,2.分类
		public String suggest_alias;
		public String cnames;/* 返回的所有的品牌码 */

		@Override
		public String toString() {
			return "AssociateBeans [count=" + count + ", update_time="
					+ update_time + ", py=" + py + ", cno=" + cno
					+ ", brand_en_name=" + brand_en_name + ", suggest="
					+ suggest + ", type=" + type + ", suggest_alias="
					+ suggest_alias + ", cnames=" + cnames + "]";
		}

	}

}
