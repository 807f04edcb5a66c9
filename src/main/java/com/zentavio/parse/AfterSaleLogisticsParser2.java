/*
 * Turns an after-sale logistics response into an AfterSaleLogisticsBean using lenient optional
 * reads, so absent keys leave empty strings instead of failing. Warehouse address fields are
 * copied only when that object is present. Every logisticsCompany entry becomes a Company that
 * holds just its name.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AfterSaleLogisticsBean;
import com.zentavio.bean.AfterSaleLogisticsBean.Company;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleLogisticsParser2 implements ResponseParser {
	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException, AppException {
		AfterSaleLogisticsBean bean = new AfterSaleLogisticsBean();
		JSONObject json = new JSONObject(jsonStr);
		
		bean.response = json.optString("response");
		bean.selected_product_no_inventory_error = json.optString("selected_product_no_inventory_error");
		bean.tips = json.optString("tips");
		bean.title = json.optString("title");
		
		JSONObject wareHouse = json.optJSONObject("warehouse_address");
		if (wareHouse != null) {
			bean.consignee_name = wareHouse.optString("consignee_name");
			bean.consignee_phone = wareHouse.optString("consignee_phone");
			bean.fullDistrictName = wareHouse.optString("fullDistrictName");
			bean.postcode = wareHouse.optString("postcode");
		}
		
		JSONArray jsonArray = json.optJSONArray("logisticsCompany");
		// The list is created before the null check, so callers get an empty list rather than null
		// when logisticsCompany is absent.
		bean.logisticsCompany = new ArrayList<Company>();
		if (jsonArray != null) {
			for(int i = 0; i < jsonArray.length(); i++) {
				// getJSONObject throws if an entry is not an object, which ends the whole parse.
				JSONObject item = jsonArray.getJSONObject(i);
				Company company = new Company();
				company.companyName = item.optString("companyName");
				bean.logisticsCompany.add(company);
			}
		}
		return bean;
	}

}
