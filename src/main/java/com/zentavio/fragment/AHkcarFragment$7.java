/*
 * Handles the reply to a change of an item's selected state. On success the parsed bean's flag
 * decides the next step. "1" asks the fragment to reload the cart through getMyCar. Any other
 * value, or a reply that failed to parse, redraws the list from the held groups and shows an
 * update-failed alert. The loading dialog opened in onStart is closed at the end of onSuccess and
 * in onFailure.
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
import com.zentavio.bean.ShoppingCartSelectStatusBean;
import com.zentavio.parse.ShoppingCartSelectStatusParser;

import org.json.JSONException;
import org.json.JSONObject;

//更新是否选中商品的状态

class AHkcarFragment$7 extends RequestCallBack<String>
{
  final AHkcarFragment this$0;

  AHkcarFragment$7(AHkcarFragment paramAHkcarFragment)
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

  /**
   * Parse errors become ErrorInfo the same way as in the cart fetch; a reply that is not an
   * "error" posts nothing.
   */
  public void onSuccess(ResponseInfo<String> paramResponseInfo)
  {
    // Stays null when parsing fails, which sends control to the failure branch below after any
    // error event is posted.
    ShoppingCartSelectStatusBean localShoppingCartSelectStatusBean = null;
		try{
		  localShoppingCartSelectStatusBean = (ShoppingCartSelectStatusBean)new ShoppingCartSelectStatusParser().parse((Activity)this.this$0.mContext, paramResponseInfo.a);
		}catch(Exception e){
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
		// Example: flag "1" reloads via getMyCar. Flag "0" or a parse failure takes the else
		// branch, so a parse failure both posts its ErrorInfo and shows the alert. A parsed bean
		// must carry a non-null flag, since equals is called on it.
		if (localShoppingCartSelectStatusBean != null && localShoppingCartSelectStatusBean.flag.equals("1"))
		  this.this$0.getMyCar();
		else {
		  // Redraws from shopCarGroups, the list set by the last successful cart fetch, rather
		  // than from currentShopCarGroups.
		  this.this$0.addListValue(this.this$0.shopCarGroups);
		  this.this$0.setHeadButton(this.this$0.isDel);
		  // As after a fetch, the header is set from isDel before the flag is cleared.
		  if (this.this$0.isDel)
		    this.this$0.isDel = false;
		  // getAllCheckedStatus runs only after the list has been redrawn, and the alert follows
		  // it.
		  this.this$0.getAllCheckedStatus();
		  ((BaseActivity)this.this$0.mContext).showSimpleAlertDialog("更新失败");
		}
	((BaseActivity)this.this$0.mContext).dismissLoadingDialog();

  }
}
