/*
 * Supplies the Gson type used to parse a cancel-apply reply into a CancelSaleApplyBean, and keeps
 * the callback that creates it.
 */
package com.zentavio.adapter;

import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.CancelSaleApplyBean;

class CancelApplyBeanType extends TypeToken<CancelSaleApplyBean> {

	final CancelApplyCallback callback;
	
	CancelApplyBeanType(CancelApplyCallback callback){
		this.callback = callback;
	}
}
