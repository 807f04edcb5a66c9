/*
 * Reacts to the select-all check box by sending a selectAll request for the CNY cart, with "1"
 * when checked and "0" when unchecked.
 */
package com.zentavio.fragment;

import android.widget.CompoundButton;

import com.zentavio.bean.CarProductlist;
import com.zentavio.parse.ShopCarParser;

class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AcarFragment fragment;

    SelectAllCheckedListener(AcarFragment acarFragment) {
        fragment = acarFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A change takes effect only while isAllSelected is false and at least one group exists.
        // Setting the flag below makes later changes do nothing until it is cleared again.
        if (!fragment.isAllSelected && fragment.shopCarGroups != null && fragment.shopCarGroups.size() >= 1) {
            if (isChecked) {
                // The request carries the id of the first product in the first group, so that
                // group must hold at least one product.
                fragment.sendSlectedStatusRequest("selectAll", ((CarProductlist)((ShopCarParser.ShopCarGroup)fragment.shopCarGroups.
                        get(0)).getCarProductlist().get(0)).getId(), "1", "CNY");
            } else {
                fragment.sendSlectedStatusRequest("selectAll", ((CarProductlist)((ShopCarParser.ShopCarGroup)fragment.shopCarGroups.
                        get(0)).getCarProductlist().get(0)).getId(), "0", "CNY");
            }
            fragment.isAllSelected = true;
            fragment.nowAllselectCar = "CNY";
        }
    }
}
