/*
 * Parses a brand listing into a list of BrandCategoryBean, one per element of the array named by
 * the constructor's command. Each bean carries its key, catno, the shared totalpage and the brands
 * listed under "value". The "brands_title" and "advert_banner" arrays are parsed once and the same
 * two lists are set on every bean. Any exception is printed and swallowed, so callers get whatever
 * was built up to that point.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.BrandBean;
import com.zentavio.bean.BrandCategoryBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandParser implements ResponseParser {
	/**
	 * The top-level key whose array supplies the category entries.
	 */
	String command;
	/**
	 * Instance state kept between calls; each parse overwrites it.
	 */
	BrandCategoryBean brandBean;

	public BrandParser(String command) {
		this.command = command;
	}

	@Override
	public Object parse(Activity activity, String buffer) {
		ArrayList<BrandCategoryBean> bandEnglishnewBeanList = null;
		if (buffer != null && !"".equals(buffer)) {
			try {
				bandEnglishnewBeanList = new ArrayList<BrandCategoryBean>();
				// The buffer is parsed into a JSONObject three times on these lines; only
				// allObject is used after them.
				JSONArray jsonObject = new JSONObject(buffer).optJSONArray(command);
				String totalSize = new JSONObject(buffer).optString("totalpage");
				JSONObject allObject = new JSONObject(buffer);
				brandBean = new BrandCategoryBean();
				//专场主题
				if (allObject.has("brands_title")) {
					JSONArray brands_title = allObject
							.optJSONArray("brands_title");
					if (brands_title != null && brands_title.length() >= 0) {
						brandBean.brandsTitles = new ArrayList<BrandCategoryBean.BrandsTitles>();
						for (int i = 0; i < brands_title.length(); i++) {
							JSONObject a = brands_title.getJSONObject(i);
							// BrandsTitles is an inner class of BrandCategoryBean, so it is
							// created through the bean instance.
							BrandCategoryBean.BrandsTitles brandsTitle = brandBean.new BrandsTitles();
							brandsTitle.name = a.optString("name");
							brandsTitle.id = a.optString("id");
							brandBean.brandsTitles.add(brandsTitle);
						}
					}
				}

				//banner
				if (allObject.has("advert_banner")) {
					JSONArray brands_title = allObject
							.optJSONArray("advert_banner");
					if (brands_title != null && brands_title.length() >= 0) {
						brandBean.advertBanner = new ArrayList<BrandCategoryBean.AdvertBanner>();
						for (int i = 0; i < brands_title.length(); i++) {
							JSONObject b = brands_title.getJSONObject(i);
							BrandCategoryBean.AdvertBanner advertBanner = brandBean.new AdvertBanner();
							advertBanner.imageUrl = b.optString("adImg");
							advertBanner.adType = b.optString("adType");
							advertBanner.extendCondition = b.optString("extendCondition");
							
							brandBean.advertBanner.add(advertBanner);
						}
					}
				}
				
				// A missing command array returns null even after titles and banners were parsed.
				if (jsonObject == null) {
					return null;
				}
				int length = jsonObject.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonItem = (JSONObject) jsonObject.opt(i);
					// The first entry reuses the bean that already holds the titles and banners;
					// each later entry gets a new bean pointing at the same two lists. With three
					// entries, all three beans share one brandsTitles list.
					if (i > 0) {
						BrandCategoryBean previous = brandBean;
						brandBean = new BrandCategoryBean();
						brandBean.brandsTitles = previous.brandsTitles;
						brandBean.advertBanner = previous.advertBanner;
					}
					brandBean.key = jsonItem.optString("key");
					brandBean.catno = jsonItem.optString("catno");
					JSONArray con = jsonItem.optJSONArray("value");
					brandBean.totalpage = totalSize;
					brandBean.bandnewBeanList = new ArrayList<BrandBean>();
					// A missing "value" array leaves an empty brand list rather than null.
					for (int k = 0; con != null && k < con.length(); k++) {
						BrandBean bnb = new BrandBean();
						// optJSONObject returns null for a non-object element, and the following
						// read throws, which the catch below handles.
						JSONObject json = con.optJSONObject(k);
						bnb.id = json.optString("id");
						bnb.name = json.optString("name");
						bnb.pic = json.optString("pic");
						bnb.brandEnglishName = json.optString("brandEnglishName");
						bnb.catno = brandBean.catno;
						brandBean.bandnewBeanList.add(bnb);
					}
					bandEnglishnewBeanList.add(brandBean);
				}

			} catch (Exception e) {
				// After an error the method still returns the list with any entries added before
				// the failure.
				e.printStackTrace();
			}
		}
		return bandEnglishnewBeanList;
	}

}
