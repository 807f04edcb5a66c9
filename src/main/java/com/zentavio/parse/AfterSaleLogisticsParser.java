/*
 * Converts an after-sale logistics response into an AfterSaleLogisticsBean. It keeps the top-level
 * response string, the prompt, title, consignee, phone, address and postcode found inside the
 * logistics object, and the name of each carrier listed under logisticsCompany.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AfterSaleLogisticsBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleLogisticsParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String body) throws JSONException {

		AfterSaleLogisticsBean afterSaleLogisticsBean = new AfterSaleLogisticsBean();
		
		JSONObject json = new JSONObject(body);
		
		afterSaleLogisticsBean.response = json.optString("response");
		
		// When logistics is absent, its fields are read from an empty object and come out empty.
		JSONObject logisticsJSON = json.optJSONObject("logistics");
		
		if (logisticsJSON == null) {
			logisticsJSON = new JSONObject();
		}
		
		afterSaleLogisticsBean.tips = logisticsJSON.optString("promptMessage");
		
		afterSaleLogisticsBean.title = logisticsJSON.optString("title");
		
		afterSaleLogisticsBean.consignee_name = logisticsJSON.optString("consignee");
		
		afterSaleLogisticsBean.consignee_phone = logisticsJSON.optString("mobile");
		
		afterSaleLogisticsBean.fullDistrictName = logisticsJSON.optString("address");
		
		afterSaleLogisticsBean.postcode = logisticsJSON.optString("zipCode");
		
		JSONArray logisticsCompanyListArr = logisticsJSON.optJSONArray("logisticsCompany");
		
		// The list is created before the array is checked, so a response without logisticsCompany
		// yields an empty list rather than null.
		afterSaleLogisticsBean.logisticsCompany = new ArrayList<AfterSaleLogisticsBean.Company>();
		
		if (logisticsCompanyListArr != null) {
			
			for (int i = 0; i < logisticsCompanyListArr.length(); i++) {
				
				// getJSONObject throws JSONException when an entry is not an object, which aborts
				// the whole parse; missing keys inside an entry only give empty strings through
				// optString.
				JSONObject companyJSON = logisticsCompanyListArr.getJSONObject(i);
				
				AfterSaleLogisticsBean.Company company = new AfterSaleLogisticsBean.Company();
				
				company.companyName = companyJSON.optString("companyName");
				
				afterSaleLogisticsBean.logisticsCompany.add(company);
			}
		}
		
		return afterSaleLogisticsBean;
		
	}

}
