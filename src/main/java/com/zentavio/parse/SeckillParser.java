/*
 * Parses a seckill page reply into a SeckillActivityBean carrying the rule text, page count and a
 * list of SeckillProductBean entries. A bean is built only when response equals "skill". Each
 * product is filled by its own parserBaseBean first and then receives the seckill-specific fields.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SeckillActivityBean;
import com.zentavio.bean.SeckillProductBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @name: SeckillParser 
 * @description: 秒杀网络数据解析类
 */
public class SeckillParser implements ResponseParser {

	/**
	 * 解析秒杀页信息
	 */
	@Override
	public Object parse(Activity activity, String data) throws JSONException {
		SeckillActivityBean seckillBean = null;
		// Null or empty input returns null before any parsing.
		if (data == null || "".equals(data)) {
			return null;
		}
		data = data.trim();

		JSONObject rootJO = new JSONObject(data);
		// Any other response leaves seckillBean null.
		if (rootJO.has("response") &&
				rootJO.optString("response").equals("skill")) {
			seckillBean = new SeckillActivityBean();
			seckillBean.listSkillRules = rootJO.optString("skill_ruleinfo");

			// totalpage is required and must print as integer text: a value of 3 gives "3" and
			// parses to 3, while 3.0 gives "3.0" and throws NumberFormatException.
			seckillBean.totalpage = Integer.parseInt(
					rootJO.opt("totalpage").toString());
			if (rootJO.has("skill_productlist")) {
				JSONArray jsonArrayProduct =
						rootJO.optJSONArray("skill_productlist");
				// When the value is not an array, the bean is returned before the product list is
				// touched.
				if (jsonArrayProduct == null) {
					return seckillBean;
				}
				// The list is created only if the bean does not already supply one.
				if (seckillBean.skillBeanList == null) {
					seckillBean.skillBeanList =
							new ArrayList<SeckillProductBean>();
				}
				int len = jsonArrayProduct.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObjectUnit = (JSONObject) jsonArrayProduct.opt(i);
					if (jsonObjectUnit == null) {
						continue;
					}
					// leftsecond must be numeric once commas are removed: "1,234" becomes 1234L,
					// while a missing key gives "" and Long.valueOf throws NumberFormatException.
					SeckillProductBean bean = new SeckillProductBean();
					// Base fields are filled first; the seckill-specific fields below are set
					// afterwards.
					bean.parserBaseBean(jsonObjectUnit);
					bean.productid = jsonObjectUnit.optString("productid");
					bean.skillid = jsonObjectUnit.optString("skillid");
					bean.number = jsonObjectUnit.optString("number");
					bean.startTime = jsonObjectUnit.optString("start_time");
					// 数值中可能带有逗号，转换前去掉
					bean.leftsecond =
							Long.valueOf(jsonObjectUnit.optString("leftsecond").replace(",", ""));
					seckillBean.skillBeanList.add(bean);
				}
			}
		}
		return seckillBean;
	}

}
