/*
 * Handles the reply to a quantity update or delete of cart items. The loading dialog closes as
 * soon as a reply arrives. The body is parsed into an UpdateShopCarBean, and a state of "success"
 * reloads the cart through getMyCar. Any other state, or a parse failure, shows an alert whose
 * text depends on the fragment's isDel flag.
 */
package com.zentavio.fragment;

import android.app.Activity;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.UpdateShopCarBean;
import com.zentavio.parse.UpdateShopCarParser;

import org.json.JSONException;
import org.json.JSONObject;

//更新购物车商品数量

class AHkcarFragment$8 extends RequestCallBack<String>
{
  final AHkcarFragment this$0;

  AHkcarFragment$8(AHkcarFragment paramAHkcarFragment)
  {
    this.this$0 = paramAHkcarFragment;
  }

  /**
   * Network failure: closes the loading dialog and passes ErrorInfo(3) to EventBus post.
   */
  public void onFailure(HttpException paramException, String paramString)
  {
	((BaseActivity)this.this$0.mContext).dismissLoadingDialog();
    ErrorInfo localErrorInfo = new ErrorInfo(3);
    EventBus.getDefault().post(localErrorInfo);
  }

  public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean)
  {
  }

  public void onStart()
  {
    ((BaseActivity)this.this$0.mContext).showLoadingDialog("请稍后...");
  }

  public void onSuccess(ResponseInfo<String> paramResponseInfo)
  {
    ((BaseActivity)this.this$0.mContext).dismissLoadingDialog();
	UpdateShopCarBean bean = null;
	 try{
		 bean = (UpdateShopCarBean)new UpdateShopCarParser().parse((Activity)this.this$0.mContext, paramResponseInfo.a);
	}catch(Exception e){
		// Parse errors become ErrorInfo 7 for an "error" reply and 2 for invalid JSON; other
		// replies post nothing.
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(paramResponseInfo.a);
			ErrorInfo errorInfo =null;
			if("error".equals(jsonObject.optString("response"))){
			 JSONObject error = jsonObject.optJSONObject("error");
			 if(jsonObject.optString("type").equals("")){
				 String text = error.optString("text");
				boolean back = error.optBoolean("back");
				 errorInfo = new ErrorInfo(7, text,back);
			 }else{
				 String text = error.optString("text");
				boolean back = error.optBoolean("back");
				String type = jsonObject.optString("type");
				errorInfo = new ErrorInfo(7, text,back,type);
			 }
		 }
			if (errorInfo != null)
				EventBus.getDefault().post(errorInfo);
		} catch (JSONException e1) {
			ErrorInfo errorInfo = new ErrorInfo(2);
			EventBus.getDefault().post(errorInfo);
		}
	}
    // Example: state "success" calls getMyCar. State "fail" with isDel true shows 删除失败, and with
    // isDel false shows 更新失败. A parse failure takes the same alert branch after any ErrorInfo is
    // posted.
    if ((bean != null) && (bean.state.equals("success")))
      this.this$0.getMyCar();
	else if (this.this$0.isDel)
	  ((BaseActivity)this.this$0.mContext).showSimpleAlertDialog("删除失败");
	else 
	  ((BaseActivity)this.this$0.mContext).showSimpleAlertDialog("更新失败");
  }
}
