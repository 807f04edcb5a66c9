/*
 * Handles the reply to the cart fetch. A loading dialog shows on start. On success the reply is
 * parsed into newShopCar, and its values are copied into the fragment's fields for the currency
 * chosen in nowAllselectCar. Parse failures become ErrorInfo events on the default EventBus and
 * leave the previous cart in place. After a good parse the list, header button, delete flag and
 * select-all state are refreshed, and the dialog is closed on each path.
 */
package com.zentavio.fragment;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.parse.ShopCarParser;
import com.zentavio.tools.EvnoliaEvent;

import org.json.JSONException;
import org.json.JSONObject;

class AHkcarFragment$3 extends RequestCallBack<String>
{                                                                      
  final AHkcarFragment this$0;

  AHkcarFragment$3(AHkcarFragment paramAHkcarFragment)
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
	  try {
		  // The parser is given the fragment's activity. Any exception it throws, not only a JSON
		  // one, sends control to the error branch.
		  this.this$0.newShopCar = new ShopCarParser().parse(this.this$0.getActivity(), paramResponseInfo.a);
		} catch (Exception e) {
			// A body that does not parse as a cart is read as JSON. An "error" response becomes
			// ErrorInfo 7 with the server text and back flag. Any other response posts
			// nothing, and invalid JSON gives ErrorInfo 2.
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(paramResponseInfo.a);
				ErrorInfo errorInfo;
				if ("error".equals(jsonObject.optString("response"))) {
					JSONObject error = jsonObject.optJSONObject("error");
					// type is read from the top-level object, while text and back come from the
					// nested error object. An empty type picks the three-argument constructor.
					if (jsonObject.optString("type").equals("")) {
						String text = error.optString("text");
						boolean back = error.optBoolean("back");
						errorInfo = new ErrorInfo(7, text, back);
					} else {
						String text = error.optString("text");
						boolean back = error.optBoolean("back");
						String type = jsonObject.optString("type");
						errorInfo = new ErrorInfo(7, text, back, type);
					}
				}else{
					errorInfo=null;
				}
				if (errorInfo != null)
					EventBus.getDefault().post(errorInfo);
			} catch (JSONException e1) {
				ErrorInfo errorInfo = new ErrorInfo(2);
				EventBus.getDefault().post(errorInfo);
			}
			((BaseActivity)this.this$0.mContext).dismissLoadingDialog();
			// Returning here skips every cart update below, so the fragment keeps the cart from
			// the previous fetch.
			return;
}
	  // These steps run before the currency branch, so shopCarGroups (set from shopProductList)
	  // and the stored total count update whatever currency is chosen. changeCarNum runs only
	  // after the count is stored on the shared instance.
	  EvnoliaEvent.shoppingCartEvent(this.this$0.mContext, this.this$0.newShopCar);
	  this.this$0.shopCarGroups = this.this$0.newShopCar.shopProductList;
	  ShopCarNumEntity.getInstance().setNum(this.this$0.newShopCar.car_total_size);
	  this.this$0.changeCarNum();
	// Only "HKD" and "KRW" are handled. Any other value leaves the totals, current groups and list
	// untouched, but the steps after the branch still run.
	if ("HKD".equals(this.this$0.nowAllselectCar)) {
	  this.this$0.currentCarProductNum = this.this$0.newShopCar.hkd_car_size;
	  this.this$0.need_pay_price = this.this$0.newShopCar.hkd_tempSaleAmount;
	  this.this$0.save = this.this$0.newShopCar.hkd_subAmount;
	  this.this$0.total = this.this$0.newShopCar.hkPriceTotall;
	  this.this$0.currentShopCarGroups = this.this$0.newShopCar.hkShopProductList;
	  this.this$0.rl_red_top.setVisibility(View.VISIBLE);
	  // A null cny_firstOrder leaves the banner's visibility as it was. A blank one hides the
	  // banner, and any other text is shown trimmed.
	  if (this.this$0.newShopCar.cny_firstOrder!=null) {
      		if("".equals(this.this$0.newShopCar.cny_firstOrder.trim())){
      			this.this$0.firstOrder.setVisibility(View.GONE);
      		}else{
      			this.this$0.firstOrder.setVisibility(View.VISIBLE);
          	  	this.this$0.firstOrder.setText(this.this$0.newShopCar.cny_firstOrder.trim()+"");
      		}
      	}
	  this.this$0.addListValue(this.this$0.currentShopCarGroups);
	}else if ("KRW".equals(this.this$0.nowAllselectCar)) {
	  // The KRW branch always hides the first-order banner and is the only branch that sets
	  // taxValue, so an HKD refresh keeps the last taxValue.
	  this.this$0.firstOrder.setVisibility(View.GONE);
	  this.this$0.currentCarProductNum = this.this$0.newShopCar.ker_car_size;
	  this.this$0.need_pay_price = this.this$0.newShopCar.ker_tempSaleAmount;
	  this.this$0.save = this.this$0.newShopCar.ker_subAmount;
	  this.this$0.taxValue=this.this$0.newShopCar.taxAmount;
	  this.this$0.total = this.this$0.newShopCar.ker_total_price;
	  this.this$0.currentShopCarGroups = this.this$0.newShopCar.kerShopProductList;
	  this.this$0.rl_red_top.setVisibility(View.VISIBLE);
	  this.this$0.nm_shopcar_title_text.setText("首尔站" + this.this$0.newShopCar.ker_tip);
	  this.this$0.addListValue(this.this$0.currentShopCarGroups);
	}
	this.this$0.isShopCarForNull();
	// setHeadButton reads isDel before it is cleared, so it gets the delete state that was set
	// before this fetch.
	this.this$0.setHeadButton(this.this$0.isDel);
	if (this.this$0.isDel)
	  this.this$0.isDel = false;
	// isAllSelected is raised before getAllCheckedStatus runs. Any select-all change made during
	// that call is then skipped by the checkbox listener instead of sending a request.
	this.this$0.isAllSelected = true;
	this.this$0.getAllCheckedStatus();
	((BaseActivity)this.this$0.mContext).dismissLoadingDialog();
  }                                                                     
}
