/*
 * Click listener for a product option whose tag is a NameValueBean: its value becomes product_id
 * and commodityCode, the shared view-path code is rewritten when ref_productId is non-empty, and
 * the page reloads via requestNetData() and shows the size label.
 */
package com.zentavio.activity;

import android.text.TextUtils;
import android.view.View;

import com.zentavio.bean.NameValueBean;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.DebugLog;

class CNewProductDetail$24 implements View.OnClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$24(CNewProductDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// The view's tag must be a NameValueBean; any other tag makes this cast throw
		// ClassCastException.
		NameValueBean nvBean = (NameValueBean) view.getTag();
		activity.product_id = nvBean.value;
		activity.commodityCode=activity.product_id;
		// 点击统计
		 		DebugLog.log("Utils.codehaha=="+ViewPathUtils.code+",nodeCode=="+activity.nodeCode+",commodityCode=="+activity.commodityCode);
		      	// This branch writes the new code back into ViewPathUtils.code and saves it with
		      	// cachedViewPath unchanged, e.g. "A_B_12" with commodity "34" becomes "A_B_34".
		      	if(activity.ref_productId != null && !activity.ref_productId.equals("")){
				 	String code = ViewPathUtils.code;
					 if(!TextUtils.isEmpty(code) && code.contains("_")){
	            		 int _index = code.lastIndexOf("_");
	                	 code =code.substring(0, _index)+"_"+activity.commodityCode;
	                	 ViewPathUtils.code = code;
	                	 ViewPathUtils.saveTopicInfo(code, ViewPathUtils.cachedViewPath, activity.commodityCode);
		        }
	        }
		activity.requestNetData();
		activity.product_detail_tv_size.setVisibility(View.VISIBLE);
	}
}
