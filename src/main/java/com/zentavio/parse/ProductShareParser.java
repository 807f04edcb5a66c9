/*
 * Parses a product-share response into a ProductShareBean holding the response text plus an
 * optional bean per share channel. Weibo carries content, link and images, while WeChat and QQ
 * carry those plus a title, success message and redid. Each channel bean is created and attached
 * only when its object is present. The beans sit in instance fields that each call overwrites.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.QQShareBean;
import com.zentavio.bean.WeiboShareBean;
import com.zentavio.bean.WeixinShareBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**该解析类继承于ResponseParser类
 *商品分享
 */
public class ProductShareParser implements ResponseParser {

	private ProductShareBean productShare ;
	
	private JSONObject json ;
	/**微信分享*/
	private WeixinShareBean weixinShare ;
	/**微博分享*/
	private WeiboShareBean weiboShare ; 
	/**QQ分享*/
	private QQShareBean qqShare ;
	
	@Override
	public Object parse(Activity activity, String string) throws JSONException,
			AppException {
		// For null or empty input nothing is assigned, and the return is the bean from an earlier
		// call on this instance, or null on the first.
		if(string != null &&!"".equals(string)){
			json = new JSONObject(string);
			productShare = new ProductShareBean();
			productShare.setResponse(json.optString("response"));
			
			//解析微薄分享
			JSONObject weiboJson = json.optJSONObject("weibo");
			// A missing channel object leaves that channel unset on productShare. Missing keys
			// inside a present object become empty strings.
			if(weiboJson != null){
				weiboShare = new WeiboShareBean();
				weiboShare.setContent(weiboJson.optString("content"));
				weiboShare.setHyperlink(weiboJson.optString("hyperlink"));
				weiboShare.setImages(weiboJson.optString("images"));
				productShare.setWeiboBean(weiboShare);
			}
			
			//解析微信分享
			JSONObject weixinJson = json.optJSONObject("weixin");
			if(weixinJson != null){
				weixinShare = new WeixinShareBean();
				weixinShare.setContent(weixinJson.optString("content"));
				weixinShare.setHyperlink(weixinJson.optString("hyperlink"));
				weixinShare.setTitle(weixinJson.optString("title"));
				weixinShare.setImages(weixinJson.optString("images"));
				weixinShare.succmsg = weixinJson.optString("succmsg");
				weixinShare.redid = weixinJson.optString("redid");
				productShare.setWeixinBean(weixinShare);
			}
			
			//解析QQ分享
			JSONObject qqJson = json.optJSONObject("qq");
			if(qqJson != null){
				qqShare = new QQShareBean();
				qqShare.setContent(qqJson.optString("content"));
				qqShare.setHyperlink(qqJson.optString("hyperlink"));
				qqShare.setTitle(qqJson.optString("title"));
				qqShare.setImages(qqJson.optString("images"));
				qqShare.succmsg = qqJson.optString("succmsg");
				qqShare.redid = qqJson.optString("redid");
				productShare.setQQBean(qqShare);
			}
			
		}
		return productShare;
	}

}
