/*
 * Action listener for the SKU popup: checkout and addToCar pass the chosen quantity on to
 * clickBuyNow and clickAddToShopingCar, while backOrTouchOutSide copies the popup's color and size
 * choice back into the detail page.
 */
package com.zentavio.activity;

import android.text.TextUtils;
import android.view.View;

import com.zentavio.view.SkuPopupWindow;

class CNewProductDetail$23 implements SkuPopupWindow.OnActionListener {
	final CNewProductDetail activity;

	CNewProductDetail$23(CNewProductDetail activity) {
		this.activity = activity;
	}

	@Override
	public void checkout(int quantity) {
		activity.clickBuyNow(quantity);
	}

	@Override
	public void backOrTouchOutSide() {
		SkuPopupWindow.SkuPopupData popupData = activity.colorSizePopupWindow.data;
		// With no size chosen only the color is shown and the separate size label stays visible;
		// otherwise both are joined, e.g. "Red，XL", and the size label is hidden.
		if (TextUtils.isEmpty(popupData.sizeName)) {
			activity.product_detail_tv_color.setText(popupData.colorName);
			activity.product_detail_tv_size.setVisibility(View.VISIBLE);
		} else {
			activity.product_detail_tv_size.setVisibility(View.GONE);
			activity.product_detail_tv_color.setText(popupData.colorName + "，"
					+ popupData.sizeName);

			// Index i from the popup's sizeList is reused on pdbBean.sizeList, so both lists must
			// share order and length; if several popup entries are default, the last one wins.
			for (int i = 0; i < popupData.sizeList.size(); i++) {
				if (popupData.sizeList.get(i).isdefault) {
					activity.sizeValue = activity.pdbBean.sizeList.get(i).name;
					activity.productSize.setText(activity.pdbBean.sizeList.get(i).value);
					for (int j = 0; j < activity.pdbBean.sizeList.size(); j++) {
						if (i == j) {
							activity.pdbBean.sizeList.get(j).isdefault = true;
						} else {
							activity.pdbBean.sizeList.get(j).isdefault = false;
						}
					}
				}
			}
		}

	}

	@Override
	public void addToCar(int quantity) {
		activity.clickAddToShopingCar(quantity);
	}

}
