/*
 * Reacts to the select-all checkbox by asking the server to select or clear every item of the
 * currently shown currency cart, then raising the fragment's isAllSelected flag.
 */
package com.zentavio.fragment;

import android.widget.CompoundButton;

import com.zentavio.bean.CarProductlist;
import com.zentavio.parse.ShopCarParser;

	//选中全部商品
class AHkcarFragment$2
  implements CompoundButton.OnCheckedChangeListener
{
  final AHkcarFragment this$0;

  AHkcarFragment$2(AHkcarFragment paramAHkcarFragment)
  {
    this.this$0 = paramAHkcarFragment;
  }

  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Runs only while isAllSelected is false and there is at least one group. The first group must
    // also hold a product, because its id is sent.
    if ((!this.this$0.isAllSelected) && (this.this$0.currentShopCarGroups != null) && (this.this$0.currentShopCarGroups.size() >= 1)) {
	// Example: checked with nowAllselectCar "KRW" sends ("selectAll", first product id, "1",
	// "KRW"), and unchecked sends "0" instead. Any currency other than HKD or KRW sends nothing.
	if (paramBoolean){
	 if ("HKD".equals(this.this$0.nowAllselectCar)){
	  this.this$0.sendSlectedStatusRequest("selectAll", ((CarProductlist)((ShopCarParser.ShopCarGroup)this.this$0.currentShopCarGroups.get(0)).getCarProductlist().get(0)).getId(), "1", "HKD");
     }
	else if ("KRW".equals(this.this$0.nowAllselectCar)){
	  this.this$0.sendSlectedStatusRequest("selectAll", ((CarProductlist)((ShopCarParser.ShopCarGroup)this.this$0.currentShopCarGroups.get(0)).getCarProductlist().get(0)).getId(), "1", "KRW");
    }
	}
	else { 
	if ("HKD".equals(this.this$0.nowAllselectCar))
      this.this$0.sendSlectedStatusRequest("selectAll", ((CarProductlist)((ShopCarParser.ShopCarGroup)this.this$0.currentShopCarGroups.get(0)).getCarProductlist().get(0)).getId(), "0", "HKD");
    else if ("KRW".equals(this.this$0.nowAllselectCar))
      this.this$0.sendSlectedStatusRequest("selectAll", ((CarProductlist)((ShopCarParser.ShopCarGroup)this.this$0.currentShopCarGroups.get(0)).getCarProductlist().get(0)).getId(), "0", "KRW");
    }
    // The flag is set even when no request went out, so later checkbox changes are ignored until
    // other code clears it.
    this.this$0.isAllSelected = true;
    }
  }
}
