/*
 * Item-click listener for the color rows: it marks the row with radio_selected, closes coloralert,
 * switches product_id and commodityCode to the chosen color's value, rewrites the view-path node
 * for that commodity and reloads the page.
 */
package com.zentavio.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zentavio.R;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.DebugLog;

class CNewProductDetail$15 implements AdapterView.OnItemClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$15(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		view.findViewById(R.id.rb_color).setBackgroundResource(R.drawable.radio_selected);
		activity.coloralert.dismiss();
		activity.product_id = activity.pdbBean.colorList.get(position).value;
        activity.commodityCode=activity.product_id;
		
		// 点击统计
	 	DebugLog.log("Utils.codehaha=="+ViewPathUtils.code+",nodeCode=="+activity.nodeCode+",commodityCode=="+activity.commodityCode);
     	// Runs only when ViewPathUtils.code contains an underscore; the part after the last
     	// underscore is replaced, e.g. code "A_B_12" with commodityCode "34" gives nodeCode
     	// "A_B_34" and viewPath cachedViewPath + "+A_B_34".
     	if(!TextUtils.isEmpty(ViewPathUtils.code) &&ViewPathUtils.code.contains("_")){
	 	   int _index = ViewPathUtils.code.lastIndexOf("_");
	       activity.nodeCode = ViewPathUtils.code.substring(0, _index)+"_"+activity.commodityCode;	
           activity.viewPath = ViewPathUtils.cachedViewPath + "+"+activity.nodeCode;
		   ViewPathUtils.saveTopicInfo(activity.nodeCode, activity.viewPath, activity.commodityCode);
	    }
        // The reload happens on every click, including when the path rewrite above was skipped.
        activity.requestNetData();
	}
	
}
