/*
 * Builds a NewCategoriesBean for the category page from the categories_pictext section of the
 * reply. parse reads three parts of that section, an advert carousel, hot first-level categories
 * and a hot-recommend block, and hands each element to parseAd or parseCategory; parseRecommend
 * reuses parseCategoryList for its recommends array. A part that is missing or empty is skipped,
 * so the bean's matching setter is not called for it. parseCategory and parseCategoryList are
 * public static and can be called without a parser instance.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.NewCategoriesAdBean;
import com.zentavio.bean.NewCategoriesBean;
import com.zentavio.bean.NewCategoriesGirdBean;
import com.zentavio.bean.NewCategoriesRecommendBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCategoriesParser implements ResponseParser {

	/**
	 * Maps one advert object; a missing adType reads as 0 and missing strings as empty text.
	 */
	private NewCategoriesAdBean parseAd(JSONObject nodeObj) {
		NewCategoriesAdBean ab = new NewCategoriesAdBean();
		ab.setAdImg(nodeObj.optString("adImg"));// 广告图地址
		ab.setAdType(nodeObj.optInt("adType"));// 广告类型
		ab.setExtendCondition(nodeObj.optString("extendCondition"));// 扩展条件
		return ab;

	}

	/**
	 * Copies seven category fields; categoryLevel falls back to 0 when absent, and every other
	 * field to an empty string.
	 */
	public static NewCategoriesGirdBean parseCategory(JSONObject nodeObj) {
		NewCategoriesGirdBean gb = new NewCategoriesGirdBean();
		gb.setCategoryId(nodeObj.optString("categoryId"));// 分类id
		gb.setCategoryImg(nodeObj.optString("categoryImg"));// 分类图片
		gb.setCategoryName(nodeObj.optString("categoryName"));// 分类名称
		gb.setCategoryDesc(nodeObj.optString("categoryDesc"));// 分类描述
		gb.setCategoryLevel(nodeObj.optInt("categoryLevel"));// 分类级别
		gb.setSecondCategoryType(nodeObj.optString("secondCategoryType"));// 2级分类形式
		gb.setExtendCondition(nodeObj.optString("extendCondition"));// 扩展条件
		return gb;

	}

	private NewCategoriesRecommendBean parseRecommend(JSONObject nodeObj)
			throws JSONException {
		NewCategoriesRecommendBean rb = new NewCategoriesRecommendBean();
		JSONArray recommendcCategoriesArray = nodeObj.optJSONArray("recommends");
		// An absent or empty recommends array leaves the recommend list unset, but total is still
		// read, and is 0 if missing.
		if (recommendcCategoriesArray != null
				&& recommendcCategoriesArray.length() > 0) {
			rb.setHotRecommendCategoriesList(parseCategoryList(recommendcCategoriesArray));
		}
		rb.setTotal(nodeObj.optInt("total"));
		return rb;
	}

	/**
	 * Keeps the array order. getJSONObject throws JSONException if an element is not an object,
	 * which aborts the whole parse rather than skipping that element.
	 */
	public static List<NewCategoriesGirdBean> parseCategoryList(JSONArray listArray)
			throws JSONException {
		List<NewCategoriesGirdBean> hotCategoriesList = new ArrayList<NewCategoriesGirdBean>();
		for (int i = 0; i < listArray.length(); i++) {
			JSONObject categoryObj = listArray.getJSONObject(i);
			NewCategoriesGirdBean hotBean = parseCategory(categoryObj);
			hotCategoriesList.add(hotBean);
		}
		return hotCategoriesList;
	}

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		NewCategoriesBean nbean = new NewCategoriesBean();
		JSONObject jObject = new JSONObject(json);
		// 三个分区
		JSONObject topCategoriesAdObj = jObject.optJSONObject("categories_pictext");
		// Without categories_pictext the returned bean is empty but not null.
		if (topCategoriesAdObj != null) {
			// 轮播图广告
			JSONArray advertArray = topCategoriesAdObj.optJSONArray("advert");
			if (advertArray != null && advertArray.length() > 0) {
				List<NewCategoriesAdBean> adverList = new ArrayList<NewCategoriesAdBean>();
				for (int i = 0; i < advertArray.length(); i++) {
					JSONObject nodeObj = advertArray.getJSONObject(i);
					adverList.add(parseAd(nodeObj));
				}
				nbean.setAdverList(adverList);
			}
			// 热门一级分类
			JSONArray hotCategoriesArray = topCategoriesAdObj.optJSONArray("hot_categories");
			if (hotCategoriesArray != null && hotCategoriesArray.length() > 0) {
				nbean.setHotCategoriesList(parseCategoryList(hotCategoriesArray));
			}
			// 热门推荐
			JSONObject recommendObj = topCategoriesAdObj.optJSONObject("hot_recommend");
			if (recommendObj != null) {
				nbean.setHotRecommendbean(parseRecommend(recommendObj));
			}
		}
		return nbean;
	}

}
