/*
 * Feeds a gallery of product images from DetailBannerBean, loading each bean's getPic1 into an
 * ImageView of fixed size. The size is given in dp, defaulting to 110 by 110, and is converted to
 * pixels once in the constructor using the activity's display density. Cells are reused through a
 * MyHolder tag, and their size and FIT_XY scaling are set only when a cell is first inflated.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.DetailBannerBean;

import java.util.List;

/**
 * 产品详情画廊适配器
 * 
 * 
 */
public class DetailGalleryAdapter extends BaseAdapter {
	
	// 上下文
	private BaseActivity mActivity;
	private List<DetailBannerBean> list;
	private int mHeight;
	private int mWidth;

	public DetailGalleryAdapter(BaseActivity mActivity,
			List<DetailBannerBean> mList) {
		this.mActivity = mActivity;
		this.list = mList;
		// Truncating cast: at density 2.0 this gives 220 px, and at 0.75 it gives 82.5, stored as
		// 82.
		mHeight = (int)(110 * mActivity.mDisplayMetrics.density);
		mWidth = (int)(110 * mActivity.mDisplayMetrics.density);
	}
	
	public DetailGalleryAdapter(BaseActivity mActivity,
			List<DetailBannerBean> mList,int height, int width) {
		this.mActivity = mActivity;
		this.list = mList;
		mHeight = (int)(height * mActivity.mDisplayMetrics.density);
		mWidth = (int)(width * mActivity.mDisplayMetrics.density);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position).getPic1();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	class MyHolder {
		ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (convertView == null) {
			holder = new MyHolder();
			convertView = (FrameLayout) mActivity.getLayoutInflater().inflate(
					R.layout.product_detail_midgaller_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image_midgallery);
			
			holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(mWidth,mHeight));
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		// The modulo wraps the index: with 5 beans, position 7 loads bean 2, while positions below
		// 5 are unchanged.
		mActivity.inflateImage(list.get(position % list.size()).getPic1(), holder.imageView, R.drawable.image_loading_product, R.drawable.image_error_product);

		return convertView;
	}
}
