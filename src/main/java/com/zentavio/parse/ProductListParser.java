/*
 * Parses a product-list page response into a ProductListBean. The steps run in a fixed order over
 * one parsed object: optional topic, brand and banner blocks, brand categories, the
 * picture-and-text product list, account and page count, filter data, last filter values, and
 * red-packet coupons. Each optional block is built only when its key holds data, so the matching
 * bean fields stay unset otherwise. Inside the topic, brand, banner, category and
 * basic_select_prop blocks the strict getters are used, so one missing field there aborts the
 * whole parse with JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.util.Log;

import com.zentavio.bean.AdvertBanner;
import com.zentavio.bean.AvailableCoupons;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.BrandClassifys;
import com.zentavio.bean.BrandVo;
import com.zentavio.bean.KeyValueBean;
import com.zentavio.bean.ListFilterBean;
import com.zentavio.bean.ProductListBean;
import com.zentavio.bean.Topic;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListParser implements ResponseParser {

	/**
	 * Builds a filter option list from the array under keyName, or returns null when that array is
	 * missing or empty. A "全部" entry with a null value always comes first. String elements become
	 * entries whose name and value are the same text. Object elements map "value" to name and "id"
	 * to value, and other element types are skipped. Example: ["red", {"id":"3","value":"Blue"}]
	 * gives 全部/null, red/red, Blue/3.
	 */
	private ArrayList<KeyValueBean> parseKeyValues(JSONObject productListObject, String keyName) {
		JSONArray valuesArray = productListObject.optJSONArray(keyName);
		if(valuesArray == null || valuesArray.length() == 0) return null;
		ArrayList<KeyValueBean> keyValues = new ArrayList<KeyValueBean>();
		keyValues.add(new KeyValueBean("全部", keyName, null));
		for(int i = 0, len = valuesArray.length(); i < len; i++) {
			KeyValueBean keyValue = new KeyValueBean();
			
			Object itemObj = valuesArray.opt(i);
			if(itemObj == null) continue;
			
			if(itemObj instanceof String) {
				keyValue.name = (String) itemObj;
				keyValue.key = keyName;
				keyValue.value = (String) itemObj;
				keyValues.add(keyValue);
			} else if(itemObj instanceof JSONObject) {
				JSONObject obj = (JSONObject) itemObj;
				keyValue.name = obj.optString("value");
				keyValue.key = keyName;
				keyValue.value = obj.optString("id");
				keyValues.add(keyValue);
			}
		}
		return keyValues;
	}
	
	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		ProductListBean productlist = new ProductListBean();
		// Null, empty or the literal text null give an empty bean instead of an exception.
		if(json == null || "".equals(json) || "null".equals(json)){
			return productlist;
		}
		json = json.trim();
		JSONObject jsonObject = new JSONObject(json);
		productlist.title = jsonObject.optString("title");
		
		//topic 
         JSONObject topicJSON = jsonObject.optJSONObject("topic");
         // An empty topic object counts as missing. When it is present, all four keys must exist,
         // and is_open and link_type must be numeric.
         if (topicJSON != null && topicJSON.length()>0) {
        	 Topic topic = new Topic();
         	topic.setId(topicJSON.getString("id"));
         	topic.setHead_pic(topicJSON.getString("head_pic"));
         	topic.setIs_open(topicJSON.getInt("is_open"));
         	topic.setLink_type(topicJSON.getInt("link_type"));
         	productlist.setTopic(topic);
         }
         //brand
         JSONObject brandJOSN = jsonObject.optJSONObject("brand");
         // Once the brand block is non-empty, all six of its fields are required and read as text.
         if (brandJOSN != null && brandJOSN.length()>0) {
        	 BrandVo brand = new BrandVo();
        	 brand.setBrandImg(brandJOSN.getString("brandImg"));
        	 brand.setBrandName(brandJOSN.getString("brandName"));
        	 brand.setCategoryId(brandJOSN.getString("categoryId"));
        	 brand.setIsFocusAllCount(brandJOSN.getString("isFocusAllCount"));
        	 brand.setIsFocus(brandJOSN.getString("isFocus"));
        	 brand.setBrandStory(brandJOSN.getString("brandStory"));
        	 productlist.setBrand(brand);
         }
         //advertBanner
         JSONObject adJSON = jsonObject.optJSONObject("advertBanner");
         // All seven banner keys are required, and skipType and subType must be integers.
         if (adJSON != null && adJSON.length() > 0) {
        	 AdvertBanner adBanner = new AdvertBanner();
        	 adBanner.setId(adJSON.getString("id"));
        	 adBanner.setAdName(adJSON.getString("adName"));
        	 adBanner.setImgUrl(adJSON.getString("imgUrl"));
        	 adBanner.setCommonId(adJSON.getString("commonId"));
        	 adBanner.setLinkUrl(adJSON.getString("linkUrl"));
        	 adBanner.setSkipType(adJSON.getInt("skipType"));
        	 adBanner.setSubType(adJSON.getInt("subType"));
        	 productlist.setAdvertBanner(adBanner);
         }
         
         // 解析brandClassifys
         if(jsonObject.optJSONArray("brandClassifys") != null) {
             List<BrandClassifys> brandClassifyses = new ArrayList<BrandClassifys>();
             JSONArray brandClassifysObj = jsonObject.optJSONArray("brandClassifys");
             for(int i = 0, len = brandClassifysObj.length(); i < len; i++) {
                JSONObject obj = (JSONObject) brandClassifysObj.opt(i);
                if(obj == null) continue;
                BrandClassifys brandClassifys = new BrandClassifys();
                brandClassifys.setCategoryId(obj.getString("categoryId"));
                brandClassifys.setCategoryName(obj.getString("categoryName"));
                brandClassifyses.add(brandClassifys);
             }
             productlist.setBrandClassifyses(brandClassifyses);
         }
		// 解析图文商品列表
		JSONArray productListPicTextArray = jsonObject.optJSONArray("productlist_pictext");
		// Each non-null entry fills its own BaseProductBean through parserBaseBean, and null
		// entries are skipped.
		if (productListPicTextArray != null) {
			productlist.productListPicText = new ArrayList<BaseProductBean>();
			int productListPicTextLength = productListPicTextArray.length();
			for (int i = 0; i < productListPicTextLength; i++) {
				JSONObject obj = (JSONObject) productListPicTextArray.opt(i);
				if (obj != null) {
					BaseProductBean baseProBean = new BaseProductBean();
					baseProBean.parserBaseBean(obj);
					productlist.productListPicText.add(baseProBean);
				}
			}
		}
		// 用户标识
		productlist.account = jsonObject.optString("account");
		// 总页数
		if (!jsonObject.isNull("totalpage")) {
			String total = jsonObject.optString("totalpage");
			if (total.contains(",")) {
				total = total.replace(",", "");
			}
			productlist.totalPage = Integer.valueOf(total);
		}
		// 基本筛选条件
		if (jsonObject.optJSONObject("list_filter") != null) {
			JSONObject listFilterObjects = jsonObject.optJSONObject("list_filter");
			productlist.listFilter = new ListFilterBean();
			productlist.listFilter.jsonAllList = listFilterObjects.toString();
		}
		// Each element must be an object, because getJSONObject throws otherwise. key and value
		// default to empty strings.
		if (jsonObject.has("basic_select_prop")) {
			JSONArray basicSelectPropArray = jsonObject.optJSONArray("basic_select_prop");
			productlist.basic_select_prop = new ArrayList<KeyValueBean>();
			for(int i = 0; i < basicSelectPropArray.length(); i++) {
				KeyValueBean keyValueBean = new KeyValueBean();
				keyValueBean.key = basicSelectPropArray.getJSONObject(i).optString("key");
				keyValueBean.value = basicSelectPropArray.getJSONObject(i).optString("value");
				productlist.basic_select_prop.add(keyValueBean);
			}
		}
		
		// 最后一层筛选里的值
		JSONObject SearchObjects = jsonObject.optJSONObject("last_filter_value");
		// Keys whose value reads as an empty string are left out, so the map holds only filter
		// values that have text. Each kept value is also written to the info log.
		if (SearchObjects != null && SearchObjects.length() > 0) {
			Map<String, String> lastFilterValue = new HashMap<String, String>();
			for (Iterator<?> iter = SearchObjects.keys(); iter.hasNext();) {
				String key = (String) iter.next();
				if (SearchObjects.optString(key) == null || "".equals(SearchObjects.optString(key))) {
					continue;
				}
				lastFilterValue.put(key, SearchObjects.optString(key));
				Log.i("ws", "sddsdssd" + SearchObjects.optString(key));
			}
			productlist.lastFilterValue = lastFilterValue;
		}
		
		// 红包信息
		if (jsonObject.has("redpacket")) {
			JSONObject redpacketJOSN = jsonObject.optJSONObject("redpacket");
			productlist.couponlisttitle = redpacketJOSN.optString("couponlisttitle");
			JSONArray couponlist = redpacketJOSN.optJSONArray("applicableCoupons");
			productlist.applicableCoupons = new ArrayList<AvailableCoupons>();
			for (int i = 0; couponlist != null && i < couponlist.length(); i++) {
				AvailableCoupons coupon = new AvailableCoupons();
				JSONObject trJSON = couponlist.optJSONObject(i);
				coupon.id = trJSON.optString("id");
				coupon.type = trJSON.optString("type");// 红包类型
				coupon.denomination = trJSON.optString("denomination");// 面额
				coupon.condition = trJSON.optString("condition");// 最少消费金额
				coupon.useStartTime = trJSON.optString("useStartTime");// 可使用的开始时间
				coupon.useEndTime = trJSON.optString("useEndTime");// 可使用的结束时间
				coupon.description = trJSON.optString("description");// 优惠券描述
				coupon.platform = trJSON.optString("platform");// 适用平台
				coupon.isOnlyForApp = trJSON.optString("isOnlyForApp");// 是否只限APP使用
				coupon.channel = trJSON.optString("channel");// 适用渠道
				coupon.days = trJSON.optString("days");
				productlist.applicableCoupons.add(coupon);
			}
		}
		return productlist;
	}

}
