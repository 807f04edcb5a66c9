/*
 * Click listener that opens GetGiftActivity to change a gift already chosen. It passes the chosen
 * entry, the offer's gift data, the currency, and the main and gift product values captured at
 * creation.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.activity.GetGiftActivity;
import com.zentavio.parse.ShopCarParser;

import java.io.Serializable;
import java.util.ArrayList;

///进入赠品橱窗
class AHkcarFragment$6
  implements View.OnClickListener
{
  final AHkcarFragment this$0;
  /**
   * List of chosen gifts. Only the entry at val$index is sent, so the index must be in range when
   * the click happens.
   */
  final ArrayList val$carGetGifts;
  final int val$index;
  final ShopCarParser.CarGift val$gifts;
  final String val$mainProduct;
  final String val$giftProduct;

  AHkcarFragment$6(AHkcarFragment paramAHkcarFragment, ArrayList paramArrayList, int paramInt, ShopCarParser.CarGift paramCarGift, String paramMainProduct, String paramGiftProduct)
  {
    this.this$0 = paramAHkcarFragment;
    this.val$carGetGifts = paramArrayList;
    this.val$index = paramInt;
    this.val$gifts = paramCarGift;
    this.val$mainProduct = paramMainProduct;
    this.val$giftProduct = paramGiftProduct;
  }

  public void onClick(View paramView)
  {
	NBSEventTrace.onClickEvent(paramView);
    Intent localIntent = new Intent();
    localIntent.setClass(this.this$0.mContext, GetGiftActivity.class);
    // The entry is cast to Serializable so that the Serializable putExtra overload is used. An
    // entry that is not Serializable throws ClassCastException here.
    localIntent.putExtra("carGetGifts", (Serializable)this.val$carGetGifts.get(this.val$index));
    localIntent.putExtra("gifts", this.val$gifts);
   if ("HKD".equals(this.this$0.nowAllselectCar)) 
	  localIntent.putExtra("isHk", "yes");
   else if ("KRW".equals(this.this$0.nowAllselectCar))
	  localIntent.putExtra("isKER", "yes");
	// ischange "true" and the two product values set this apart from the add-gift click, which
	// sends "false" and neither value.
	localIntent.putExtra("ischange", "true");
	localIntent.putExtra("mainProduct", this.val$mainProduct);
	localIntent.putExtra("giftProduct", this.val$giftProduct);
	// Uses request code 250 like the add-gift click, so both results arrive in the same
	// onActivityResult.
	this.this$0.startActivityForResult(localIntent, 250);
  }
}
