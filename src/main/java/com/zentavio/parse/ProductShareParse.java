/*
 * Turns a JSON share reply into a ProductShareBean holding the response string plus optional Weibo
 * and Weixin share objects. Each sub-object is built only when its key maps to a JSON object, and
 * any missing field inside it becomes an empty string.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.WeiboShareBean;
import com.zentavio.bean.WeixinShareBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductShareParse implements ResponseParser{

	private JSONObject jsonObject;
	private ProductShareBean producShareBean = null;
	private WeiboShareBean weiboBean = null;
	private WeixinShareBean weixinBean = null;
	@Override
	public Object parse(Activity activity, String result)
			throws JSONException, AppException {
		// Null or empty input skips parsing and leaves the fields untouched, so the return is the
		// field's current value, which is null before any successful parse.
		if(result != null && !"".equals(result)){
			jsonObject = new JSONObject(result);
			producShareBean = new ProductShareBean();
			producShareBean.setResponse(jsonObject.optString("response"));
			//微博分享对象
			JSONObject object = jsonObject.optJSONObject("weibo");
			// A missing or non-object "weibo" value leaves the Weibo bean unset on the result.
			if(object!=null){
				weiboBean = new WeiboShareBean();
				weiboBean.setContent(object.optString("content"));
				weiboBean.setHyperlink(object.optString("hyperlink"));
				weiboBean.setImages(object.optString("images"));
				producShareBean.setWeiboBean(weiboBean);
			}
			//微信分享对象
			object = jsonObject.optJSONObject("weixin");
			if(object!=null){
				weixinBean = new WeixinShareBean();
				weixinBean.setContent(object.optString("content"));
				weixinBean.setHyperlink(object.optString("hyperlink"));
				weixinBean.setTitle(object.optString("title"));
				weixinBean.setImages(object.optString("images"));
				// succmsg and redid are plain public fields on the Weixin bean, so they are
				// assigned directly.
				weixinBean.succmsg=object.optString("succmsg");
				weixinBean.redid = object.optString("redid");
				producShareBean.setWeixinBean(weixinBean);
			}
		}
		return producShareBean;
	}

}
