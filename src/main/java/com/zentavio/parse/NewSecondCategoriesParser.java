/*
 * Parses the second-level category page into a NewSecondCategoriesBean: the first-level category
 * name, a list of second-level categories and a list of brands. parse hands the secondcategories
 * array to parseCategories, which maps each element through parseCategory, and hands the brands
 * array to parseBrands. An absent or empty array leaves the matching bean field unassigned.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.NewCategoriesGirdBean;
import com.zentavio.bean.NewSecondCategoriesBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSecondCategoriesParser implements ResponseParser {

	/**
	 * Uses the same field mapping as NewCategoriesParser.parseCategory: categoryLevel falls back
	 * to 0 and the other fields to empty text.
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
	public static List<NewCategoriesGirdBean> parseCategories(JSONArray categoriesArray)
			throws JSONException {
		List<NewCategoriesGirdBean> categoriesList = new ArrayList<NewCategoriesGirdBean>();
		// Uses getJSONObject, so a single non-object element throws and fails the whole parse.
		for (int i = 0; i < categoriesArray.length(); i++) {
			JSONObject categoryObj = categoriesArray.getJSONObject(i);
			NewCategoriesGirdBean hotBean = parseCategory(categoryObj);
			categoriesList.add(hotBean);
		}
		return categoriesList;
	}
	
	
	private List<NewSecondCategoriesBean.NewCategoriesBrandBean> parseBrands(JSONArray brandsArray){
		List<NewSecondCategoriesBean.NewCategoriesBrandBean> brands = new ArrayList<NewSecondCategoriesBean.NewCategoriesBrandBean>();
		for (int i = 0; i < brandsArray.length(); i++) {
			// Unlike parseCategories, optJSONObject returns null for elements that aren't objects
			// and those are skipped, so [{...}, 5, {...}] yields two brands.
			JSONObject jsonObj = brandsArray.optJSONObject(i);
			if (jsonObj != null) {
				NewSecondCategoriesBean.NewCategoriesBrandBean brandBean = new NewSecondCategoriesBean.NewCategoriesBrandBean();
				brandBean.brandImg = jsonObj.optString("brandImg");
				brandBean.brandId = jsonObj.optString("brandId");
				brands.add(brandBean);
			}
		}
		return brands;
	}

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		NewSecondCategoriesBean resultBean = new NewSecondCategoriesBean();
		JSONObject root = new JSONObject(json);
		resultBean.firstcategoryName = root.optString("firstcategoryName");
		JSONArray secondCategoriesArray = root.optJSONArray("secondcategories");
		if (secondCategoriesArray != null
				&& secondCategoriesArray.length() > 0) {
			resultBean.secondCategories = parseCategories(secondCategoriesArray);
		}
		JSONArray brandsArray = root.optJSONArray("brands");
		if (brandsArray!=null&&brandsArray.length()>0) {
			resultBean.brands=parseBrands(brandsArray);
		}
		return resultBean;
	}

}
