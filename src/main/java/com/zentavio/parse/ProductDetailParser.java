/*
 * Turns a product-detail JSON reply into a bean, using the top-level "response" type and the
 * "product" object. parse picks a seckill bean, a plain detail bean, or hands the whole reply to
 * ProductListParser. Both detail paths fill shared fields through parseProductDetail, and the
 * seckill path then adds countdown fields through parseSeckillProduct. The private helpers build
 * size, colour and promotion lists from named arrays and return empty lists when a key is absent.
 * Most fields are set only when their key is present, so a missing key leaves the bean's own
 * default.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.BigPicBean;
import com.zentavio.bean.DetailBannerBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.OtherProductBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.ProductListBean;
import com.zentavio.bean.PromotionBean;
import com.zentavio.bean.SeckillProductDetailBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailParser implements ResponseParser {

	/**
	 * Builds name/value pairs from the array under key, taking the name from subKeys[0] and the
	 * value from subKeys[1]. An absent key gives an empty list, and non-object entries are
	 * skipped. When present, the key must hold an array.
	 */
	private ArrayList<NameValueBean> parseNameValues(JSONObject jsonObject,
			String key, String[] subKeys) {
		ArrayList<NameValueBean> resultList = new ArrayList<NameValueBean>();

		if (jsonObject.has(key)) {
			JSONArray sizes = jsonObject.optJSONArray(key);
			int len = sizes.length();

			for (int i = 0; i < len; i++) {
				JSONObject sizeJson = sizes.optJSONObject(i);
				if (sizeJson != null) {
					NameValueBean item = new NameValueBean();
					item.name = sizeJson.optString(subKeys[0]);
					item.value = sizeJson.optString(subKeys[1]);
					resultList.add(item);
				}
			}

		}

		return resultList;
	}

	/**
	 * Works like parseNameValues, but subKeys needs four names in order: name, value, picture and
	 * default flag. isdefault is read with optBoolean, so a missing flag reads as false.
	 */
	private ArrayList<NameValueBean> parseNameValuesWithPic(
			JSONObject jsonObject, String key, String[] subKeys) {
		ArrayList<NameValueBean> resultList = new ArrayList<NameValueBean>();

		if (jsonObject.has(key)) {
			JSONArray sizes = jsonObject.optJSONArray(key);
			int len = sizes.length();

			for (int i = 0; i < len; i++) {
				JSONObject sizeJson = sizes.optJSONObject(i);
				if (sizeJson != null) {
					NameValueBean item = new NameValueBean();
					item.name = sizeJson.optString(subKeys[0]);
					item.value = sizeJson.optString(subKeys[1]);
					item.pic = sizeJson.optString(subKeys[2]);
					item.isdefault = sizeJson.optBoolean(subKeys[3]);
					resultList.add(item);
				}
			}

		}

		return resultList;
	}

	/**
	 * Collects one PromotionBean per object in the array under key and skips non-object entries.
	 * Every bean gets non-null infos and listResults lists, empty when giftInfoList or
	 * commodityListResult is missing or empty.
	 */
	private ArrayList<PromotionBean> parsePromotions(JSONObject jsonObject,
			String key) {
		ArrayList<PromotionBean> result = new ArrayList<PromotionBean>();
		if (jsonObject.has(key)) {
			JSONArray proms = jsonObject.optJSONArray(key);
			int len = proms.length();
			for (int i = 0; i < len; i++) {
				JSONObject promotionsJson = proms.optJSONObject(i);
				if (promotionsJson == null) {
					continue;
				} else {
					PromotionBean promotionBean = new PromotionBean();
					promotionBean.activitytag = promotionsJson
							.optString("activitytag");
					promotionBean.tagDetail = promotionsJson
							.optString("tagDetail");
					promotionBean.lefttime = promotionsJson
							.optString("lefttime");
					promotionBean.type = promotionsJson.optString("type");
					promotionBean.desc = promotionsJson.optString("desc");
					promotionBean.name = promotionsJson.optString("name");
					// optInt gives 0 for a missing or non-numeric is4Mobile.
					promotionBean.is4Mobile = promotionsJson
							.optInt("is4Mobile");
					promotionBean.date = promotionsJson.optString("date");
					promotionBean.memberCommodityIntegral = promotionsJson
							.optString("memberCommodityIntegral");

					JSONArray giftInfoList = promotionsJson
							.optJSONArray("giftInfoList");
					promotionBean.infos = new ArrayList<PromotionBean.GiftInfo>();

					if (giftInfoList != null && giftInfoList.length() > 0) {
						for (int j = 0; j < giftInfoList.length(); j++) {
							PromotionBean.GiftInfo giftInfo = promotionBean.new GiftInfo();
							JSONObject openObject = new JSONObject();
							// Only giftName is copied, and each gift entry must be an object.
							openObject = giftInfoList.optJSONObject(j);
							giftInfo.giftName = openObject.optString("giftName");
							promotionBean.infos.add(giftInfo);
						}
					}

					promotionBean.listResults = new ArrayList<PromotionBean.CommodityListResult>();
					JSONArray commodityListResult = promotionsJson
							.optJSONArray("commodityListResult");
					if (commodityListResult != null
							&& commodityListResult.length() > 0) {
						for (int j = 0; j < commodityListResult.length(); j++) {
							PromotionBean.CommodityListResult gift1Info1 = promotionBean.new CommodityListResult();
							JSONObject openObjectList = commodityListResult
									.optJSONObject(j);
							gift1Info1.imgurl = openObjectList
									.optString("imgurl");
							gift1Info1.productid = openObjectList
									.optString("productid");
							gift1Info1.productname = openObjectList
									.optString("productname");
							promotionBean.listResults.add(gift1Info1);
						}
					}

					result.add(promotionBean);
				}
			}
		}

		return result;
	}

	/**
	 * Adds countdown and seckill price fields from "product_skill" onto a bean already filled by
	 * parseProductDetail. Does nothing when the key is absent.
	 */
	protected void parseSeckillProduct(SeckillProductDetailBean seckillBean,
			JSONObject response) {
		if (response.has("product_skill")) {
			DebugLog.logLongErrorAlt("addSecKillProductContent");

			JSONObject product_skill = response
					.optJSONObject("product_skill");
			// leftsecond must be present. Its text form has commas stripped before Long.valueOf,
			// so "1,200" becomes 1200 and 90 stays 90. Non-numeric text throws
			// NumberFormatException.
			seckillBean.leftsecond = Long.valueOf(product_skill.opt("leftsecond").toString()
					.replace(",", "").replaceAll(",", ""));
			seckillBean.number = product_skill.optString("number");
			seckillBean.skillid = product_skill.optString("skillid");
			seckillBean.startTime = product_skill.optString("start_time");
			seckillBean.endTime = product_skill.optString("end_time");
			if (product_skill.has("price1")) {
				seckillBean.priceSkillName = product_skill.optJSONObject("price1").optString(
						"name");
				seckillBean.priceSkillValue = product_skill.optJSONObject("price1").optString(
						"value");
			}
		}
	}



	/**
	 * Copies shared product fields into detailBean in a fixed order, where later blocks overwrite
	 * earlier ones. The samestyle_bigpics branch at the end means bigPicBeanList is never left
	 * null.
	 */
	protected void parseProductDetail(ProductDetailBean detailBean,
			JSONObject response) {

		if (response.has("isfavorite")) {
			detailBean.isfavorite = response.optBoolean("isfavorite");
		}
		if (response.has("activeType")) {
			detailBean.activeType = response.optString("activeType");
		}
		if (response.has("appointmentImage")) {
			JSONArray appointmentJSONArray = response.optJSONArray("appointmentImage");
			detailBean.appointmentImage = new ArrayList<String>();
			for (int i = 0; i < appointmentJSONArray.length(); i++) {
				detailBean.appointmentImage.add(appointmentJSONArray.optString(i));
			}
		}
		if (response.has("appointment")) {
			JSONObject appointmentJSONObj = response.optJSONObject("appointment");
			detailBean.appointment = detailBean.new Appointment();
			detailBean.appointment.activeStatus = appointmentJSONObj.optString("activeStatus");
			detailBean.appointment.appointmentCount = appointmentJSONObj.optString("appointmentCount");
			detailBean.appointment.startTime = appointmentJSONObj.optString("startTime");
			detailBean.appointment.activeId = appointmentJSONObj.optString("activeId");
		}
		
		//商品评分
		if(response.has("score")){
			// optInt coerces numeric strings, so "4" gives 4, while non-numeric text gives 0.
			detailBean.score = response.optInt("score");
		}
		//发表的评价数
		if(response.has("commentcount")){
			detailBean.commentcount = response.optInt("commentcount");
		}
		
		if (response.has("merchant")) {
			detailBean.merchant = response.optString("merchant");
		}
		if (response.has("havegift")) {
			// Handles havegift as either a JSON boolean or a string. The text is trimmed and
			// Boolean.valueOf ignores case, so " TRUE " gives true and anything else gives false.
			detailBean.havegift = Boolean.valueOf(response.opt("havegift").toString()
					.trim());
		}
		if (response.has("simpleshow")) {
			JSONObject simpleShow = response.optJSONObject("simpleshow");
			detailBean.number = simpleShow.optString("number");
			detailBean.commodityStatus = simpleShow.optInt("commodityStatus");
			detailBean.merchantCode = simpleShow.optString("merchantCode");
			// When simpleshow exists, this replaces the merchant read above, with "" if simpleshow
			// has no merchant.
			detailBean.merchant = simpleShow.optString("merchant");
			detailBean.showImage = simpleShow.optString("showImage");
			if (simpleShow.has("bigimage")) {
				JSONArray bigimage = simpleShow.optJSONArray("bigimage");

				int len = bigimage.length();
				detailBean.bigimage = new ArrayList<String>();
				for (int i = 0; i < len; i++) {
					String image_url = bigimage.optString(i);
					detailBean.bigimage.add(image_url);
				}
			}
			if (simpleShow.has("gifts")) {
				JSONArray gifts = simpleShow.optJSONArray("gifts");
				detailBean.gifts = new ArrayList<String>();

				for (int i = 0; i < gifts.length(); i++) {
					// Each gift entry must be an object; only its desc text is kept.
					String desc = gifts.optJSONObject(i).optString("desc");
					detailBean.gifts.add(desc);
				}
			}
			if (simpleShow.has("addbuy")) {
				JSONObject addbuy = simpleShow.optJSONObject("addbuy");
				if (addbuy.has("otheraddProducts")) {
					JSONArray otheraddProducts = addbuy
							.optJSONArray("otheraddProducts");

					int len = otheraddProducts.length();
					detailBean.otheraddProducts = new ArrayList<OtherProductBean>();

					// A JSONException from one add-on product is printed and only that product is
					// skipped, so the rest of the list still loads.
					for (int i = 0; i < len; i++) {
						try {
							OtherProductBean products = new OtherProductBean();
							products.parserOtherProductBean(otheraddProducts
									.optJSONObject(i));
							detailBean.otheraddProducts.add(products);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				if (addbuy.has("product")) {
					detailBean.friShowImage = addbuy.optJSONObject("product").optString(
							"imgurl");
				}
				if (addbuy.has("addProduct")) {
					JSONObject product = addbuy.optJSONObject("addProduct");
					if (product.has("price")) {
						detailBean.price3Name = product.optJSONObject("price").optString(
								"name");
						// opt().toString() turns both numeric and string prices into text, so 99.5
						// gives "99.5". A price object without a value throws
						// NullPointerException.
						detailBean.price3Value = product.optJSONObject("price").opt("value")
								.toString();
					}
					if (product.has("price1")) {
						detailBean.price4Name = product.optJSONObject("price1").optString(
								"name");
						detailBean.price4Value = product.optJSONObject("price1").opt("value")
								.toString();
					}
					if (product.has("price2")) {
						detailBean.price5Name = product.optJSONObject("price2").optString(
								"name");
						detailBean.price5Value = product.optJSONObject("price2").opt("value")
								.toString();
					}
					detailBean.secProduct = addbuy.optJSONObject("addProduct").optString(
							"productname");
					detailBean.secProductId = addbuy.optJSONObject("addProduct").optString(
							"productid");
					detailBean.secShowImage = addbuy.optJSONObject("addProduct").optString(
							"imgurl");
				}
			}
			if (simpleShow.has("product_property")) {
				JSONObject productProperty = simpleShow.optJSONObject("product_property");
				detailBean.name = productProperty.optString("title");
				detailBean.productId = productProperty.optString("id");
				detailBean.colorPic = productProperty.optString("color_pic");
				detailBean.tradecurrency = productProperty.optString("tradecurrency");
				detailBean.taxRate = productProperty.optString("taxRate");
				detailBean.koreaLogoURL = productProperty.optString("koreaLogoURL");
				detailBean.isSupport = productProperty.optString("isSupport");
				if (productProperty.has("activitytag")) {
					detailBean.activityLable = productProperty.optString("activitytag");
				}

				if (productProperty.has("price1")) {
					detailBean.price1Name = productProperty.optJSONObject("price1")
							.optString("name");
					detailBean.price1Value = productProperty.optJSONObject("price1")
							.opt("value").toString();
				}

				if (productProperty.has("price2")) {
					detailBean.price2Name = productProperty.optJSONObject("price2")
							.optString("name");
					detailBean.price2Value = productProperty.optJSONObject("price2")
							.opt("value").toString();
				}

				if (productProperty.has("price3")) {
					// price3 from the property block lands in price6Name and price6Value. The
					// add-on product's price, price1 and price2 fill price3 to price5 instead.
					detailBean.price6Name = productProperty.optJSONObject("price3")
							.optString("name");
					detailBean.price6Value = productProperty.optJSONObject("price3")
							.opt("value").toString();
				}

				detailBean.rebate = productProperty.optString("rebate");
				// Sizes use the JSON id as the name; colours use name, productid, color_pic and
				// isdefault.
				detailBean.sizeList = parseNameValues(productProperty, "size",
						new String[] { "id", "value" });
				detailBean.colorList = parseNameValuesWithPic(productProperty, "other_color",
						new String[] { "name", "productid", "color_pic",
								"isdefault" });
			}
		}
		if (response.has("detail")) {
			JSONObject detail = response.optJSONObject("detail");
			detailBean.brand_no = detail.optString("brand_no");
			detailBean.brand_name = detail.optString("brand_name");
			detailBean.sizeShowUrl = detail.optString("sizeChart");
			if(detail.has("product_multidisc")){
				detailBean.product_multidisc = detail.optString("product_multidisc");
			}
		}
		if (response.has("promotion")) {
			response.optJSONArray("promotion");
			detailBean.promotion = parsePromotions(response, "promotion");
		}

		if (response.has("product_activity")) {
			detailBean.activityTitle = response
					.optJSONObject("product_activity").optString("title");
		}
		
		if(response.has("product_banner")){
			JSONArray detailBannerJSONArray = response.optJSONArray("product_banner");
			detailBean.bannerList = new ArrayList<DetailBannerBean>();
			for(int i = 0; i < detailBannerJSONArray.length(); i++){
				DetailBannerBean detailBannerBean = new DetailBannerBean();
				JSONObject detailBannerJSONObject = detailBannerJSONArray.optJSONObject(i);
				// Banner entries that are not objects are skipped; "pic" goes to pic1 and "pic2"
				// to pic2.
				if(detailBannerJSONObject != null){
					detailBannerBean.id = detailBannerJSONObject.optString("id");
					detailBannerBean.pic1 = detailBannerJSONObject.optString("pic");
					detailBannerBean.pic2 = detailBannerJSONObject.optString("pic2");
					detailBean.bannerList.add(detailBannerBean);
				}
			}
		}

		// This runs after the simpleshow block, so a top-level number overrides the one from
		// simpleshow.
		if (response.has("number")) {
			detailBean.number = response.optString("number");
		}
		
		
		if(response.has("activityinfo")){
			JSONArray activityinfoArray = response.optJSONArray("activityinfo");
			// Gets one String[] for each activity entry that has a desc array.
			detailBean.activityInfoList = new ArrayList<String[]>();
			for(int i = 0; i<activityinfoArray.length(); i++){
				JSONObject tmpActivity = activityinfoArray.optJSONObject(i);
				if(tmpActivity.has("desc")){
					JSONArray descArray = tmpActivity.optJSONArray("desc");
					int descLen = descArray.length();
					// The array is added to the list before it is filled; since the list holds the
					// same array, the filled values show there. activityinfoDesc,
					// activityinfoObject and activityinfoTime end up holding the last entry's
					// values.
					detailBean.activityinfoDesc = new String[descLen];
					detailBean.activityInfoList.add(detailBean.activityinfoDesc);
					for(int j=0; j<descLen; j++){
						detailBean.activityinfoDesc[j] = descArray.optString(j);
					}
				}
				if(tmpActivity.has("object")){
					detailBean.activityinfoObject = tmpActivity.optString("object");
				}
				if(tmpActivity.has("time")){
					detailBean.activityinfoTime = tmpActivity.optString("time");
				}
			}
					
		}
		
		//图文详情
		if(response.has("samestyle_bigpics")){
			JSONArray samestyleBigpics = response.optJSONArray("samestyle_bigpics");
			int sameStyleBigpicsSize = samestyleBigpics.length();
			// The list is presized to the array length, and each entry must be an object.
			detailBean.bigPicBeanList = new ArrayList<BigPicBean>(sameStyleBigpicsSize);
			
			for(int i=0; i< sameStyleBigpicsSize; i++){
				JSONObject samestyleBigpicsJSON = samestyleBigpics.optJSONObject(i);
				BigPicBean bigPicBean = new BigPicBean();
				bigPicBean.id = samestyleBigpicsJSON.optString("id");
				bigPicBean.picNormal = samestyleBigpicsJSON.optString("pic_normal");
				// Without pic_big, picBigList is left as BigPicBean sets it.
				if(samestyleBigpicsJSON.has("pic_big")){
					JSONArray picBigJSONArray = samestyleBigpicsJSON.optJSONArray("pic_big");
					int picBigJSONArrayLen = picBigJSONArray.length();
					bigPicBean.picBigList = new String[picBigJSONArrayLen];
					for(int j = 0; j < picBigJSONArrayLen; j++){
						bigPicBean.picBigList[j] = picBigJSONArray.optString(j);
					}
				}
				
				detailBean.bigPicBeanList.add(bigPicBean);
			}
			
		}else{
			
			//无samestyle_bigpics 数组--直接显示
			int sameStyleBigpicsSize = 3;
			// With no samestyle_bigpics array, three entries with ids "0", "1" and "2" are built.
			// Each has one fixed normal image and eight copies of one fixed big image.
			detailBean.bigPicBeanList = new ArrayList<BigPicBean>(sameStyleBigpicsSize);
			
			for(int i=0; i< sameStyleBigpicsSize; i++){
				BigPicBean bigPicBean = new BigPicBean();
				bigPicBean.id = ""+i;
				bigPicBean.picNormal = "http://img.shop.example/pics/brand/2012/99814400/99814400_01_s.jpg";
				bigPicBean.picBigList = new String[8];
				for(int j =0; j < 8;j++){
					bigPicBean.picBigList[j] = "http://img.shop.example/pics/brand/2012/99814400/99814400_01_m.jpg";
				}
				
				detailBean.bigPicBeanList.add(bigPicBean);
			}
		}
	}

	/**
	 * Null input returns null; empty or malformed text makes the JSONObject constructor throw
	 * JSONException.
	 */
	@Override
	public Object parse(Activity activity, String responseString)
			throws JSONException {
		if (responseString == null) {
			return null;
		}

		JSONObject json = new JSONObject(responseString);
		JSONObject response = json.optJSONObject("product");
		
		// The type is trimmed, so " product_skill " still picks the seckill path. Any other value,
		// including a missing one, falls through to the plain detail bean.
		String responseTypeString = json.optString("response").trim();
		if ("product_skill".equals(responseTypeString)) {
			SeckillProductDetailBean seckillProductDetailBean = new SeckillProductDetailBean();
			// Shared fields are filled first, then the seckill fields. Both calls need the
			// "product" object, because response is null without it.
			parseProductDetail(seckillProductDetailBean, response);
			parseSeckillProduct(seckillProductDetailBean, response);
			return seckillProductDetailBean;
		} else if("productlist".equals(responseTypeString)){
			new ProductListBean();
			ProductListParser nameValueParser = new ProductListParser();
			// The whole reply, not just "product", goes to ProductListParser, and its result is
			// returned as a ProductListBean.
			return (ProductListBean)nameValueParser.parse(activity, responseString);
		} else {
			ProductDetailBean productDetailBean = new ProductDetailBean();
			parseProductDetail(productDetailBean, response);
			return productDetailBean;
		}

	}

}
