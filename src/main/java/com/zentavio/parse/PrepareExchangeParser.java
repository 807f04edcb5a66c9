/*
 * Parses the prepare-exchange response into a PrepareExchangeBean: top-level texts, a list of
 * selectable reasons, and optional commodity and consignee blocks. Reads are lenient, so absent
 * keys give empty strings and absent objects leave the matching bean field unset.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddressBean;
import com.zentavio.bean.PrepareExchangeBean;
import com.zentavio.bean.PrepareExchangeBean.Commodity_info;
import com.zentavio.bean.PrepareExchangeBean.Reason;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepareExchangeParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException, AppException {
		PrepareExchangeBean bean = new PrepareExchangeBean();
		JSONObject json = new JSONObject(jsonStr);
		bean.response = json.optString("response");
		bean.sale_num = json.optString("sale_num");
		JSONArray jsonArray = json.optJSONArray("reason_list");
		// The reason list is always created, so it is empty rather than null when reason_list is
		// missing.
		bean.reason_list = new ArrayList<Reason>();
		if (jsonArray != null) {
			for(int i = 0; i < jsonArray.length(); i++) {
				Reason reason = new Reason();
				// getJSONObject throws for a non-object entry, which fails the whole parse.
				JSONObject item = jsonArray.getJSONObject(i);
				reason.reason_id = item.optString("reason_id");
				reason.reason_name = item.optString("reason_name");
				bean.reason_list.add(reason);
			}
		}
		
		JSONObject commodityInfo = json.optJSONObject("commodity_info");
		if (commodityInfo != null) {
			// commodity_info is allocated only when the object is present; otherwise the bean's
			// field keeps its default.
			bean.commodity_info = new Commodity_info();
			bean.commodity_info.all_product_no_inventory_error = commodityInfo.optString("all_product_no_inventory_error");
			bean.commodity_info.product_no = commodityInfo.optString("product_no");
			bean.commodity_info.commodity_no = commodityInfo.optString("commodity_no");
		}
		JSONObject consigneeInfo = json.optJSONObject("consignee_info");
		if (consigneeInfo != null) {
			// The consignee reuses AddressBean, but only id, name, mobile, region, detail, zip and
			// location are set. The mobilephone and zipcode keys map to mobile and zip.
			bean.consignee_info = new AddressBean();
			bean.consignee_info.id = consigneeInfo.optString("id");
			bean.consignee_info.name = consigneeInfo.optString("name");
			bean.consignee_info.mobile = consigneeInfo.optString("mobilephone");
			bean.consignee_info.province = consigneeInfo.optString("province");
			bean.consignee_info.city = consigneeInfo.optString("city");
			bean.consignee_info.area = consigneeInfo.optString("area");
			bean.consignee_info.detail = consigneeInfo.optString("detail");
			bean.consignee_info.zip = consigneeInfo.optString("zipcode");
			bean.consignee_info.location = consigneeInfo.optString("location");
		}
		// rule_tips is read last and becomes an empty string when absent.
		bean.rule_tips = json.optString("rule_tips");
		return bean;
	}

}
