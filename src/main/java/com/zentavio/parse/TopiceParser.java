/*
 * Parses a topic response into a list of TopiceBean products and also fills the TopicTaglistBean
 * instance with tag items. Products are read only when response equals topicslist. The tag list is
 * read whenever taglist_text is present and is delivered through setTopList rather than the return
 * value. The returned list is the tbList field, so when response is not topicslist the method
 * returns whatever an earlier call on this instance left there, or null.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.TopicTaglistBean;
import com.zentavio.bean.TopiceBean;
import com.zentavio.bean.TopiceShowBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 专题商品列表及标签列表解析
 */
public class TopiceParser implements ResponseParser {
	/**
	 * These fields hold the most recent items built; only tbList and the tag bean's list reach
	 * callers.
	 */
	TopicTaglistBean bean;
	TopiceBean tb;
	ArrayList<TopiceBean> tbList;
	TopiceShowBean tsb;
	ArrayList<TopicTaglistBean.TopicTaglistBeanItem> ttlbList;

	@Override
	public Object parse(Activity activity, String strJson)
			throws JSONException, AppException {
		ArrayList<TopiceBean> list = null;
		if (strJson != null && !"".equals(strJson)) {
			String json = strJson.trim();
			JSONObject jObject = new JSONObject(json);
			// optString gives an empty string for a missing key, so this comparison does not
			// throw.
			if (jObject.optString("response").equals("topicslist")) {
				tbList = new ArrayList<TopiceBean>();
				if (jObject.has("productlist_pictext")) {
					// When the key holds a non-array value, this returns null before the tag list
					// is read.
					if (jObject.optJSONArray("productlist_pictext") == null)
						return list;
					int len = jObject.optJSONArray(
							"productlist_pictext").length();
					JSONObject jsonOb;
					for (int i = 0; i < len; i++) {
						jsonOb = (JSONObject) jObject.optJSONArray(
								"productlist_pictext").opt(i);
						tb = new TopiceBean();
						tb.id = jsonOb.optString("id");
						tb.name = jsonOb.optString("name");
						tb.rebate = jsonOb.optString("rebate");
						tb.pic = jsonOb.optString("pic");
						tb.activeId = jsonOb.optString("activeid");
						tb.type = jsonOb.optString("type");
						// account, totalflag and topicsName come from the top-level object, so
						// every product gets the same values.
						tb.account = jObject.optString("account");
						tb.totalflag = jObject.optString("totalflag");
						tb.titleName = jObject
								.optString("topicsName");
						// Each price pair is set only when present, leaving the bean's defaults
						// otherwise.
						if (jsonOb.has("price1")) {
							tb.price1Name = jsonOb.optJSONObject(
									"price1").optString("key");
							tb.price1Value = jsonOb.optJSONObject(
									"price1").optString("value");
						}
						if (jsonOb.has("price2")) {
							tb.price2Name = jsonOb.optJSONObject(
									"price2").optString("key");
							tb.price2Value = jsonOb.optJSONObject(
									"price2").optString("value");
						}
						DebugLog.debugInfo(tb.toString());
						tbList.add(tb);
					}
				}

			}

			if (jObject.has("taglist_text")) {
				ttlbList = new ArrayList<TopicTaglistBean.TopicTaglistBeanItem>();
				bean = TopicTaglistBean.getInstatnce();
				TopicTaglistBean.TopicTaglistBeanItem taglistBean = null;
				JSONArray jsonArray = jObject
						.optJSONArray("taglist_text");
				for (int i = 0; i < jsonArray.length(); i++) {
					taglistBean = bean.new TopicTaglistBeanItem();
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					taglistBean.setTagid(jsonObject.optString("tagid"));
					taglistBean.setTagName(jsonObject
							.optString("tagName"));
					ttlbList.add(taglistBean);
				}
				// Replaces the tag list held by the instance getInstatnce returns.
				bean.setTopList(ttlbList);
			}
			// An empty product array gives an empty list here, not null.
			list = tbList;
		}

		return list;
	}

}
