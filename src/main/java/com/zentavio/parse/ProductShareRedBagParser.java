/*
 * Reads a share red-packet reply into a ProductShareRedBagBean: the response text, the isSuccess
 * flag and the success message.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ProductShareRedBagBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**该解析类继承于ResponseParser类
 *商品分享（红包信息）
 */
public class ProductShareRedBagParser implements ResponseParser {

	private ProductShareRedBagBean redBagShare ;
	
	private JSONObject json ;

	@Override
	public Object parse(Activity activity, String string) throws JSONException,
			AppException {
		// Null or empty input leaves redBagShare as it was, so an earlier result, or null, comes
		// back.
		if(string != null &&!"".equals(string)){
			json = new JSONObject(string);
			redBagShare = new ProductShareRedBagBean();
			redBagShare.setResponse(json.optString("response"));
			// optBoolean gives false when isSuccess is missing.
			redBagShare.isSuccess = json.optBoolean("isSuccess");
			redBagShare.succmsg = json.optString("succmsg");
			
		}
		return redBagShare;
	}

}
