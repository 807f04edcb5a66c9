/*
 * Lists a user's reserved products, deriving each row's status line or purchase button from the
 * item's type code. Items come from the reserveList inside the MyReserveListBean given to the
 * constructor or to setListBean. Rows of type "3" show a button wired to the single shared
 * listener lijiyuyue, which gets the item from the button's tag and opens the product detail
 * screen with its productNo.
 */
package com.zentavio.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CNewProductDetail;
import com.zentavio.bean.MyReserveListBean;

public class MyReserveListAdapter extends BaseAdapter {
	private MyReserveListBean myReserveListBean;
	private BaseActivity mActivity;
	private LayoutInflater layoutInflater;
	private boolean isShow;
	public MyReserveListAdapter(BaseActivity baseActivity,MyReserveListBean myReserveListBean , boolean isShow) {
		super();
		this.myReserveListBean = myReserveListBean;
		this.mActivity = baseActivity;
		this.layoutInflater = LayoutInflater.from(mActivity);
	}
	
	@Override
	public int getCount() {
		// getCount and getItem read reserveList directly, so the bean and its list must be
		// non-null.
		return myReserveListBean.reserveList.size();
	}

	@Override
	public Object getItem(int position) {
		return myReserveListBean.reserveList.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are found once per inflated row and kept as a ViewHolder tag for recycled
		// rows.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.myreserve_item, parent,false);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_wares_list_item);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_wares_list_product_name);
			viewHolder.tvId = (TextView) convertView.findViewById(R.id.tv_wares_list_product_id);
			viewHolder.tvPrice1Name = (TextView) convertView.findViewById(R.id.tv_wares_list_price1_name);
			viewHolder.tvPrice1Value = (TextView) convertView.findViewById(R.id.tv_wares_list_price1_value);
			viewHolder.tvPrice2Name = (TextView) convertView.findViewById(R.id.tv_wares_list_price2_name);
			viewHolder.tvPrice2Value = (TextView) convertView.findViewById(R.id.tv_wares_list_price2_value);
			viewHolder.tvAddShopcar = (TextView)convertView.findViewById(R.id.text_product_input_shopcar);
			viewHolder.imgType = (ImageView)convertView.findViewById(R.id.img_product_type);
			viewHolder.imggift= (ImageView)convertView.findViewById(R.id.img_product_gift);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final MyReserveListBean.ReserveItem product = myReserveListBean.reserveList.get(position);
		mActivity.inflateImage(product.picUrl,viewHolder.iv,R.drawable.image_loading_product, R.drawable.image_error_product);
		viewHolder.tvName.setText(product.commodityName);
		viewHolder.tvId.setText(product.productNo);
		viewHolder.tvPrice1Value.setText("￥"+product.price);
		// type is compared as a string and must be non-null. "0" hides the button and shows a grey
		// ended message. "1" and "2" render identically as a red message built from buyTime. "3"
		// hides the message and shows the button. Each branch sets both views' visibility because
		// rows are recycled; any other value leaves them as the recycled row had them.
		if(product.type.equals("0")){//过期
			viewHolder.tvAddShopcar.setVisibility(View.GONE);//隐藏按钮
			viewHolder.tvPrice2Name.setVisibility(View.VISIBLE);
			viewHolder.tvPrice2Name.setText(Html.fromHtml("<font color='#A6A6A6'>该活动已结束</font>"));
		}else if(product.type.equals("1")){//预购中
			viewHolder.tvAddShopcar.setVisibility(View.GONE);
			viewHolder.tvPrice2Name.setVisibility(View.VISIBLE);
			viewHolder.tvPrice2Name.setText(Html.fromHtml("<font color='#df0000'>"+product.buyTime+"开放购买</font>"));
		}else if(product.type.equals("2")){//预购中
			viewHolder.tvAddShopcar.setVisibility(View.GONE);
			viewHolder.tvPrice2Name.setVisibility(View.VISIBLE);
			viewHolder.tvPrice2Name.setText(Html.fromHtml("<font color='#df0000'>"+product.buyTime+"开放购买</font>"));
		}else if(product.type.equals("3")){
			viewHolder.tvPrice2Name.setVisibility(View.GONE);
			viewHolder.tvAddShopcar.setVisibility(View.VISIBLE);
			viewHolder.tvAddShopcar.setOnClickListener(lijiyuyue);
			// The tag must be the ReserveItem, since lijiyuyue casts it back. It is set on each
			// bind, so a recycled button points at the current item.
			viewHolder.tvAddShopcar.setTag(product);
		}
		// The reservation badge is shown on every row regardless of type.
		viewHolder.imgType.setImageResource(R.drawable.product_item_yuyue);
		viewHolder.imgType.setVisibility(View.VISIBLE);
		return convertView;
	}
	/**
	 * One listener instance serves all rows; the clicked view's tag supplies the item, so no
	 * per-row listener is created.
	 */
	View.OnClickListener lijiyuyue = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity,CNewProductDetail.class);
			intent.putExtra("product_id", ((MyReserveListBean.ReserveItem)v.getTag()).productNo);
			mActivity.startActivity(intent);
		}
	}; 
	private class ViewHolder {
		ImageView iv = null;
		TextView tvName = null;
		TextView tvPrice1Name = null;
		TextView tvPrice1Value = null;
		TextView tvPrice2Name = null;
		TextView tvPrice2Value = null;
		ImageView imgType;
		ImageView imggift ;
		TextView  tvAddShopcar;
		TextView tvId ;
	}
	
	/**
	 * Swaps the data without notifying the list; the caller must call notifyDataSetChanged.
	 */
	public void setListBean(MyReserveListBean myReserveListBean) {
		this.myReserveListBean = myReserveListBean;
	}
}
