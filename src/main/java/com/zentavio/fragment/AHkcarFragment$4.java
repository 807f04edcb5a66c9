/*
 * Click listener for a cart item that opens CNewProductDetail for the product id captured when the
 * listener was made.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.activity.CNewProductDetail;

//进入商品详情
class AHkcarFragment$4
  implements View.OnClickListener
{
  final AHkcarFragment this$0;
  final String val$id;

  AHkcarFragment$4(AHkcarFragment paramAHkcarFragment, String paramString)
  {
    this.this$0 = paramAHkcarFragment;
    this.val$id = paramString;
  }

  public void onClick(View paramView)
  {
	NBSEventTrace.onClickEvent(paramView);
    // In edit state the click does nothing, so tapping an item while editing stays in the cart.
    // The id is passed under "product_id".
    if (!this.this$0.getEditState())
    {
      Intent localIntent = new Intent(this.this$0.mContext, CNewProductDetail.class);
      localIntent.putExtra("product_id", val$id);
      this.this$0.mContext.startActivity(localIntent);
    }
  }
}
