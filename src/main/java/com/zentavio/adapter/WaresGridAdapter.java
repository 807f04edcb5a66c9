/*
 * Turns a flat product list into rows of three cells for a list view. getCount rounds the product
 * count up to whole rows. getView fills each full row from a cached three-cell holder, while the
 * last partial row is built anew through getItemView plus a filler view. Each cell reports its
 * flat index (row * 3 + column) to the OnCL callback given at construction. setListBean only
 * replaces the data reference and does not redraw the list.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.ProductListBean;

/**
 * 
 * @describe 用于显示Grid展示样式的的Adapter  
 */
public class WaresGridAdapter extends BaseAdapter{
	public BaseActivity mActivity;
	public ProductListBean productListBean;//存放的是所有的商品

	/**
	 * Holds only the result of the latest getCount call, which recomputes it from scratch each
	 * time.
	 */
	int count = 0;
	
	/**
	 * Receives the flat product index of whichever cell was clicked, whether in a full row or the
	 * partial last row.
	 */
	public OnCL mOnCL;
	
	/**
	 * 	每行显示3个
	 */
	LinearLayout.LayoutParams params;
	
	/**
	 * 每个Item中的3个商品的监听
	 */
	public interface OnCL{
		/**
		 * 点击Item中的数据(同一行中的三个中的任何一个)监听,其中,可以根据对应的数据来判断点击的是同一行中的哪一个
		 * @param position
		 */
		public void onC(int position);
	}
	
	
	/**
	 * 
	 * @param activity
	 * @param productListBean
	 * @param windowWidth
	 * @param mOnCL
	 */
	public WaresGridAdapter(BaseActivity activity,ProductListBean productListBean,int windowWidth,OnCL mOnCL) {
		this.mActivity = activity;
		this.productListBean = productListBean;
		this.mOnCL = mOnCL;
		
		// Every cell shares these params, which give it windowWidth/3 pixels by integer division:
		// 1080 gives 360 per cell, while 1000 gives 333 and leaves one pixel unused.
		this.params = new LinearLayout.LayoutParams(windowWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	
	/**
	 * 设置数据
	 * @param productListBean	
	 */
	public void setListBean(ProductListBean productListBean){
		this.productListBean = productListBean;
	}
	
	@Override
	public int getCount() {
		// Ceiling division of products into rows: 7 products give 7/3 + 1 = 3 rows, 6 give exactly
		// 2, and a null productListBox gives 0. productListBean itself must be non-null.
		count = 0;
		if(null != productListBean.productListBox){
			int tempSize = productListBean.productListBox.size();
			if(tempSize % 3 == 0){
				count = tempSize /3;
			}else{
				count = tempSize / 3 + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh row container is built on every call, but a recycled full row ignores it and
		// returns the old view instead.
		LinearLayout parentLL = new LinearLayout(mActivity);
		parentLL.setOrientation(LinearLayout.HORIZONTAL);
		
		// Full-row branch: any row before the last, or the last row when the count is a multiple
		// of three. With 7 products, rows 0 and 1 come here and row 2 takes the partial branch.
		if(position < getCount()-1 || (position == getCount()-1 && productListBean.productListBox.size()%3 ==0)  ){
			ViewHolder viewHolder = null;
			// Only views tagged with a ViewHolder are reused, and partial rows are never tagged,
			// so a recycled partial row is rebuilt here as a full row.
			if (null != convertView && (ViewHolder) convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				
				View item1View = ((LinearLayout)mActivity.getLayoutInflater().inflate(R.layout.product_grid_item, null));
				viewHolder.tvName1 = (TextView) item1View.findViewById(R.id.textView_wares_grid_item_name);
				viewHolder.iv1 = (ImageView) item1View.findViewById(R.id.imageView_wares_grid_item);
				viewHolder.tvPrice1 = (TextView) item1View.findViewById(R.id.textView_wares_grid_item_price);
				viewHolder.item1 = (LinearLayout) item1View;
				
				View item2View = ((LinearLayout)mActivity.getLayoutInflater().inflate(R.layout.product_grid_item, null));
				viewHolder.tvName2 = (TextView) item2View.findViewById(R.id.textView_wares_grid_item_name);
				viewHolder.iv2 = (ImageView) item2View.findViewById(R.id.imageView_wares_grid_item);
				viewHolder.tvPrice2 = (TextView) item2View.findViewById(R.id.textView_wares_grid_item_price);
				viewHolder.item2 = (LinearLayout) item2View;
				
				View item3View = ((LinearLayout)mActivity.getLayoutInflater().inflate(R.layout.product_grid_item, null));
				viewHolder.tvName3 = (TextView) item3View.findViewById(R.id.textView_wares_grid_item_name);
				viewHolder.iv3 = (ImageView) item3View.findViewById(R.id.imageView_wares_grid_item);
				viewHolder.tvPrice3 = (TextView) item3View.findViewById(R.id.textView_wares_grid_item_price);
				viewHolder.item3 = (LinearLayout) item3View;
				
				parentLL.addView(item1View, params);
				parentLL.addView(item2View, params);
				parentLL.addView(item3View, params);
				
				convertView = parentLL;
				// The tag lets later binds skip the three inflations and the view lookups.
				convertView.setTag(viewHolder);
			}
			/**
			 * 设置对应的数据以及Listener
			 */
			
			//取第一个View
			BaseProductBean object =  productListBean.productListBox.get(position * 3 + 0);
			viewHolder.tvName1.setText(object.name);
			viewHolder.tvPrice1.setText(object.price1Value);

			mActivity.inflateImage(object.pic, viewHolder.iv1,
					R.drawable.image_loading_product,
					R.drawable.image_error_product);
			
			// Listeners are set again on every bind because a recycled row may have shown other
			// products. The final position is captured, so row 2's cells report 6, 7 and 8.
			viewHolder.item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnCL.onC(position * 3 + 0);
				}
			});
			
			
			//第二个
			object = productListBean.productListBox.get(position * 3 + 1);
			viewHolder.tvName2.setText(object.name);
			viewHolder.tvPrice2.setText(object.price1Value);

			mActivity.inflateImage(object.pic, viewHolder.iv2,
					R.drawable.image_loading_product,
					R.drawable.image_error_product);
			viewHolder.item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnCL.onC(position * 3 + 1);
				}
			});
			
			
			//第三个
			object = productListBean.productListBox.get(position * 3 + 2);
			viewHolder.tvName3.setText(object.name);
			viewHolder.tvPrice3.setText(object.price1Value);

			mActivity.inflateImage(object.pic, viewHolder.iv3,
					R.drawable.image_loading_product,
					R.drawable.image_error_product);
			viewHolder.item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnCL.onC(position * 3 + 2);
				}
			});
			
		}else if(position == getCount()-1 && productListBean.productListBox.size()%3 !=0){
			// Builds size % 3 standalone cells: 7 products give one cell (index 6) in row 2, and 8
			// give two (6 and 7).
			for(int i = 0; i < productListBean.productListBox.size()%3; i++){
				View itemView =getItemView(position * 3 + i);
				parentLL.addView(itemView, params);
			}
			// The filler takes up the width left after the real cells.
			LinearLayout otherLL = new LinearLayout(mActivity);
			otherLL.setOnClickListener(null);
			parentLL.addView(otherLL,new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// Returned without a tag, so the full-row branch never reuses this view.
			convertView = parentLL;
		}
		
		return convertView;
	}

	/**
	 * 根据不同的Position获取不同的数据
	 * @param position
	 * @return
	 */
	public View getItemView(final int position){
		// Builds one standalone cell bound to the product at this flat index, and its click
		// reports that same index; only the partial last row uses it.
		View view = ((LinearLayout)mActivity.getLayoutInflater().inflate(R.layout.product_grid_item, null));
		BaseProductBean object = productListBean.productListBox.get(position);
		TextView tvName = (TextView) view.findViewById(R.id.textView_wares_grid_item_name);
		ImageView iv = (ImageView) view.findViewById(R.id.imageView_wares_grid_item);
		TextView tvPrice = (TextView) view.findViewById(R.id.textView_wares_grid_item_price);
		
		tvName.setText(object.name);
		tvPrice.setText(object.price1Value);

		mActivity.inflateImage(object.pic,
				iv, R.drawable.image_loading_product,
				R.drawable.image_error_product);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnCL.onC(position);
			}
		});
		
		return view;
	}
	
	/**
	 * Holds the views of the three cells of one full row, in column order, attached as the row
	 * view's tag.
	 */
	private class ViewHolder{
		LinearLayout item1 = null;
		ImageView iv1 = null;
		TextView tvName1 = null;
		TextView tvPrice1 = null;
		
		LinearLayout item2 = null;
		ImageView iv2 = null;
		TextView tvName2 = null;
		TextView tvPrice2 = null;
		
		LinearLayout item3 = null;
		ImageView iv3 = null;
		TextView tvName3 = null;
		TextView tvPrice3 = null;
	}
}
