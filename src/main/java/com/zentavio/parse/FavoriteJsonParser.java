/*
 * Parses a favourites response and reports the outcome through the parser's own public fields;
 * parse returns the parser itself. A "favorite" response fills faTotelBean with a page count, an
 * account and a list of picture-text products. "favoritedel" and "error" set the deletion flags
 * instead. Callers read isDel, isDelTrue, delMesage and faTotelBean after parse, and these fields
 * persist across calls on the same instance.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.FavoriteProductBean;
import com.zentavio.bean.FavoriteProductTotelBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心--收藏夹--图文列表
 */
public class FavoriteJsonParser implements ResponseParser {

	/**
	 * isDel is true after a deletion result, whether it succeeded or failed; isDelTrue is true
	 * only after a successful deletion. A "favorite" response resets both to false, and any other
	 * response word leaves them as they were.
	 */
	public boolean isDel = false;
	public boolean isDelTrue = false;
	public String delMesage="";
	private JSONObject jObject;
	public FavoriteProductTotelBean faTotelBean = new FavoriteProductTotelBean();
	
	/**
	 * Logs each parsed product through DebugLog.
	 */
	public void testPrint() {
		for (int i = 0; i < faTotelBean.productListPicText.size(); i++) {
			DebugLog.debugInfo("FavoriteJsonParser.testPrint()"
					+ faTotelBean.productListPicText.get(i));
		}

	}

	@Override
	public FavoriteJsonParser parse(Activity ay, String json) throws JSONException {
		jObject = new JSONObject(json);
		String response = "response";
		String favorite_arr = "favorite_pictext";

		String res = jObject.optString(response).trim();

		// The list is replaced on every call, so a deletion or error response leaves faTotelBean
		// with an empty product list.
		faTotelBean.productListPicText = new ArrayList<FavoriteProductBean>();
		JSONArray jArray;

		if (res.equals("favorite")) {
			isDel = false;
			isDelTrue = false;
			// optString yields an empty string when totalpage is missing, and parseInt then throws
			// NumberFormatException.
			faTotelBean.totalPage = Integer
					.parseInt(jObject.optString("totalpage"));
			faTotelBean.account = jObject.optString("account");
			jArray = jObject.optJSONArray(favorite_arr);

			// An absent or empty favorite_pictext array returns at once with the empty list, and
			// delMesage keeps its previous value.
			if (jArray == null || jArray.length() < 1) {
				return this;
			} else {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject temp = jArray.optJSONObject(i);
					if (temp != null) {
						FavoriteProductBean tempData = new FavoriteProductBean();
						// getString throws JSONException when any of these keys is absent, which
						// aborts the whole parse.
						tempData.name = temp.getString("name");
						tempData.time = temp.getString("time");
						tempData.price = temp.getString("price");
						tempData.pic = temp.getString("pic");
						tempData.productid = temp.getString("productid");
						tempData.type = temp.getString("type");
						if (temp.getString("activeid") != null && temp.getString("activeid") != "") {
							tempData.activeId =  temp.getString("activeid");
						}
						tempData.MarketPrice =  temp.getString("marketprice");
						faTotelBean.productListPicText.add(tempData);
					}
				}
				testPrint();
			}

		} else if (res.equals("favoritedel")) {
			isDel = true;
			isDelTrue = true;

		} else if (res.equals("error")) {
			isDel = true;
			isDelTrue = false;

		}
		// Set for each response that reaches here, so delMesage holds the raw response word, for
		// example "favoritedel", not a server message.
		delMesage = res;
		return this;
	}
	
	
	

}
