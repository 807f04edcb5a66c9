/*
 * Item-click listener for the size rows: the tapped row's radio button is toggled, its name goes
 * to sizeValue and its value to productSize, the isdefault flag is made exclusive, and the alert
 * closes.
 */
package com.zentavio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zentavio.adapter.ProductDetailSizeAdapter;

class CNewProductDetail$13 implements AdapterView.OnItemClickListener {
	final CNewProductDetail activity;

	CNewProductDetail$13(CNewProductDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ProductDetailSizeAdapter.ViewHolder holder = (ProductDetailSizeAdapter.ViewHolder) view.getTag();
		holder.rb.toggle();
		// position is used directly as an index into pdbBean.sizeList, so the adapter rows must
		// follow that list's order.
		activity.sizeValue = activity.pdbBean.sizeList.get(position).name;
		activity.productSize.setText(activity.pdbBean.sizeList.get(position).value);
		// Example: with three sizes and position 1, only entry 1 ends with isdefault true and the
		// other two are cleared.
		for(int i = 0 ;i < activity.pdbBean.sizeList.size();i++){
			if(position == i){
				activity.pdbBean.sizeList.get(i).isdefault = true;
			}else{
				activity.pdbBean.sizeList.get(i).isdefault = false;
			}
		}
		activity.alert.dismiss();
	}
}
