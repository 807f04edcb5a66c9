/*
 * Holds references to the widgets of an order or product row, for adapters in this package to fill
 * once after inflation and reuse through a view's tag. It has only package-private fields; inside
 * ShopcarProductAdapter, that class's own nested ViewHolder shadows this one.
 */
package com.zentavio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.view.BanInputZeroTextVeiw;

/**
 * Fields without an initializer also start as null, so the explicit null assignments change
 * nothing.
 */
class ViewHolder {
	RelativeLayout suborderidLayout=null;

	RelativeLayout item_layout1=null;
	

	// 可能为空的值
	TextView suborderidtTextkey=null;
	TextView suborderidtTextvalue=null;
	TextView orderstatusTextkey=null;
	ImageView rightimg;//自定义详情
	TextView orderstatusTextvalue=null;
	TextView tvNumber;// 馆
	LinearLayout price1Liner;
	LinearLayout price2Liner;
	TextView serchTextView=null;
	ListView listView=null;
	// 商品图片
	ImageView imgView = null;
	// 商品名称
	TextView tvProductName = null;
	// 商品有货无货
	TextView tvState = null;
	// 购买数量
	TextView tvBuyCount = null;
	// 商品规格
	TextView tvProductSize = null;
	// 商品颜色
	TextView tvProductColor = null;
	// 价格1name
	TextView tvPrice1Name = null;
	// 价格1value
	TextView tvPrice1Value = null;
	// 价格2name
	TextView tvPrice2Name = null;
	// 价格2value
	TextView tvPrice2Value = null;
	//限购提示语
	RelativeLayout rl_order_num = null;
	TextView tv_order_num = null;
	//下单时间
	TextView tv_order = null;
	// 购买数量
	BanInputZeroTextVeiw etBuyCount = null;
	// 馆
	TextView dianfrom = null;
	ImageView imgType;
	ImageView imggift;
	TextView deleteText = null;
	TextView merchantText = null;
	LinearLayout searchLayout;
}
