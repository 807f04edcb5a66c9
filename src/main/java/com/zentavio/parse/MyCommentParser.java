/*
 * Parses a paged comment-list response into the MyCommentParserBean held in the result field. Page
 * fields come from the top level, then one MyCommentBean is built per commentlist entry, including
 * its nested price object. Null or empty content returns null.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.MyCommentBean;
import com.zentavio.bean.MyCommentParserBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentParser implements ResponseParser{
    /**
     * Created once per parser instance. Each parse overwrites the page fields and appends to the
     * myCommentBean list, so a reused instance also returns entries from earlier calls.
     */
    public MyCommentParserBean result=new MyCommentParserBean();
    JSONObject root,priceObject;
	@Override
	public Object parse(Activity activity, String content)throws JSONException, AppException {
		if(content != null && !"".equals(content)){
			root = new JSONObject(content);
			result.response=root.optString("response");
			result.totalpage=root.optString("totalpage");
			result.pagesize=root.optString("pagesize");
			result.currentpage=root.optString("currentpage");
			JSONArray jsonArray=root.optJSONArray("commentlist");
			if(jsonArray!=null&&jsonArray.length()>0){
				for(int i=0;i<jsonArray.length();i++){
					MyCommentBean myCommentBean=new MyCommentBean();
					// root is reused to point at the current entry, so after the loop it no longer
					// holds the top-level object.
					root=jsonArray.optJSONObject(i);
					myCommentBean.productid=root.optString("productid");
					myCommentBean.orderid=root.optString("orderid");
					myCommentBean.productname=root.optString("productname");
					myCommentBean.productstatus=root.optString("productstatus");
					myCommentBean.imgurl=root.optString("imgurl");
					myCommentBean.productColor=root.optString("productColor");
					myCommentBean.productSize=root.optString("productSize");
					myCommentBean.commodityNo=root.optString("commodityNo");
					// price is read as a nested object that has its own name and value keys.
					priceObject=root.optJSONObject("price");
					MyCommentBean.Price price=new MyCommentBean.Price();
					price.name=priceObject.optString("name");
					price.value=priceObject.optString("value");
					myCommentBean.price=price;
					result.myCommentBean.add(myCommentBean);
				}
			}
			return result;
		}
		return null;
	}

}
