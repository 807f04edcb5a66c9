/*
 * Handles the reply to the cancel-apply request. It reaches the row's item and the adapter through
 * the confirm listener and its click listener. It then sets the item's cancel flag and status and
 * refreshes the list.
 */
package com.zentavio.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zentavio.bean.CancelSaleApplyBean;
import com.zentavio.bean.ErrorInfo;

import de.greenrobot.event.EventBus;

class CancelApplyCallback extends RequestCallBack<String> {

	final ConfirmCancelListener confirmListener;
	
	CancelApplyCallback(ConfirmCancelListener confirmListener){
		this.confirmListener = confirmListener;
	}
	
	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		// On a network failure the flag goes back to "true", so the cancel button shows again, and
		// an ErrorInfo with code 3 is posted on the default EventBus for any subscriber.
		confirmListener.clickListener.applyItem.setCancel("true");
		confirmListener.clickListener.adapter.notifyDataSetChanged();
		ErrorInfo mErrorInfo=new ErrorInfo(3);
		EventBus.getDefault().post(mErrorInfo);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The body is taken from responseInfo.result and trimmed. An unparsable or empty answer falls
		// into the else branch.
		CancelSaleApplyBean bean;
		try {
			bean = new Gson().fromJson(
					responseInfo.result.toString().trim(),
					new CancelApplyBeanType(this).getType());
		} catch (JsonParseException e) {
			bean = null;
		}
		// Success needs isCancelSuc to be exactly "true". The flag "false" then hides the button
		// in SalRecordsAdapter.
		if(bean != null && "true".equals(bean.getIsCancelSuc())){
			confirmListener.clickListener.applyItem.setCancel("false");
			confirmListener.clickListener.applyItem.setStatus("作废");
			confirmListener.clickListener.adapter.notifyDataSetChanged();
		}else{
			confirmListener.clickListener.applyItem.setCancel("true");
			confirmListener.clickListener.adapter.notifyDataSetChanged();
		}
	}
}
