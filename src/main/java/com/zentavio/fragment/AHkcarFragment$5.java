/*
 * Click listener that opens GetGiftActivity to pick a gift for a cart offer, passing the captured
 * gift data and the active currency.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.activity.GetGiftActivity;
import com.zentavio.parse.ShopCarParser;

class AHkcarFragment$5
  implements View.OnClickListener
{
  final AHkcarFragment this$0;
  final ShopCarParser.CarGift val$gifts;

  AHkcarFragment$5(AHkcarFragment paramAHkcarFragment, ShopCarParser.CarGift paramCarGift)
  {
    this.this$0 = paramAHkcarFragment;
    this.val$gifts = paramCarGift;
  }

  public void onClick(View paramView)
  {
	NBSEventTrace.onClickEvent(paramView);
    Intent localIntent = new Intent(this.this$0.mContext, GetGiftActivity.class);
    localIntent.putExtra("gifts", this.val$gifts);
   // Only one of isHk or isKER is added, and for any other currency neither is sent. ischange is
   // "false" here, where the change-gift listener sends "true".
   if ("HKD".equals(this.this$0.nowAllselectCar)) 
	  localIntent.putExtra("isHk", "yes");
   else if ("KRW".equals(this.this$0.nowAllselectCar))
	  localIntent.putExtra("isKER", "yes");
	localIntent.putExtra("ischange", "false");
	// The activity is started from the fragment with request code 250, so the result comes back to
	// the fragment's onActivityResult.
	this.this$0.startActivityForResult(localIntent, 250);

  }
}
