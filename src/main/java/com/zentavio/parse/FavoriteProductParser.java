/*
 * Parses a favourites response and returns the parser itself, which carries the outcome. The
 * favorite response fills favoriteTotal with the page count, account and items. favoritedel and
 * error set the finished and deleted flags. responseType records which response arrived.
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

public class FavoriteProductParser implements ResponseParser {
	
	/**
	 * finished and deleted describe the last response: false/false for a list, true/true for a
	 * delete, true/false for an error.
	 */
	public boolean finished = false;
	
	public boolean deleted = false;
	
	public String responseType = "";
	
	private JSONObject json;
	
	public FavoriteProductTotelBean favoriteTotal = new FavoriteProductTotelBean();

	@Override
	public FavoriteProductParser parse(Activity activity, String s)
			throws JSONException {
		
		
		json = new JSONObject(s);
		
		String responseValue = json.optString("response").trim();
		
		// The item list is replaced on every call, so items never accumulate across pages held by
		// one instance.
		favoriteTotal.productListPicText = new ArrayList<FavoriteProductBean>();
		
		if(responseValue.equals("favorite")){
			
			finished = false;
			deleted = false;
			// totalpage must be a decimal integer string; Integer.parseInt throws
			// NumberFormatException on "" when the key is absent.
			favoriteTotal.totalPage = Integer.parseInt(json.optString("totalpage"));
			
			favoriteTotal.account = json.optString("account");
			
			JSONArray pictextJsonArray = json.optJSONArray("favorite_pictext");
			
			// This early return skips the responseType assignment at the end, so that field keeps
			// its earlier value.
			if(pictextJsonArray ==null  ||  pictextJsonArray.length()<1 ){
				return this;
			}
			for (int i = 0; i < pictextJsonArray.length(); i++) {
				
				JSONObject object = pictextJsonArray.optJSONObject(i);

				if (object != null) {

					FavoriteProductBean item = new FavoriteProductBean();
					
					// getString throws JSONException when a key is missing, aborting the parse;
					// commodityStatus uses optString and may be absent.
					item.name = object.getString("name");
					item.time = object.getString("time");
					item.price = object.getString("price");
					item.pic = object.getString("pic");
					item.productid = object.getString("productid");
					item.type = object.getString("type");
					if(object.getString("activeid")!=null && object.getString("activeid")!=""){
						item.activeId=object.getString("activeid");
					}
					item.MarketPrice = object.getString("marketprice");
					item.commodityStatus = object.optString("commodityStatus");
					favoriteTotal.productListPicText.add(item);
				}
				
			}
			// Debug logging of each parsed item.
			printList();
		}
		if (responseValue.equals("favoritedel")){
			finished = true;
			deleted = true;
		}
		
		if(responseValue.equals("error")){
			
			
			finished = true;
			deleted = false;
			
		}
		
		responseType = responseValue;
		
		
		return this;
	}

	/**
	 * 打印解析结果，调试用
	 */
	public void printList() {

		for (int i = 0; i < favoriteTotal.productListPicText.size(); i++) {

			DebugLog.logLongErrorAlt("FavoriteJsonParser.testPrint()"
					+ favoriteTotal.productListPicText.get(i));

		}

	}
}
