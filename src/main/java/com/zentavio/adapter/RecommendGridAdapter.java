/*
 * Builds product grid cells, each showing a picture, a name, a price and an optional corner tag
 * chosen by the product's type string. Cells are reused through a holder stored in the view tag.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;

import java.util.ArrayList;

/**
 * 推荐商品列表
 * @ClassName: RecommendGridAdapter
 */
public class RecommendGridAdapter extends BaseAdapter {
	/**
	 * This is the same object as context. The constructor casts it, so the Context passed in must
	 * be a BaseActivity or construction throws ClassCastException.
	 */
	private BaseActivity activity;

	private ArrayList<BaseProductBean> items;

	private Context context;
	public RecommendGridAdapter(Context context, ArrayList<BaseProductBean> items) {
		activity = (BaseActivity) context;
		this.context = context;

		this.items = items;
	}

	public int getCount() {
		return items.size();

	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	// 创建View方法
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;

		View view = convertView; // view重用

		if (view == null) { // 重用view为空,才重新设置要返回的view
			holder = new RecommendViewHolder();
			
			// 取得XML布局描述器
		    LayoutInflater inflater = (LayoutInflater) context
					  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// 取得布局描述器中格子的定义
			view = inflater.inflate(R.layout.recommend_grid_item, null);
			
			holder.image = (ImageView) view.findViewById(R.id.nine_img);
			holder.nameText = (TextView) view.findViewById(R.id.nine_name);
			holder.tagImage = (ImageView) view.findViewById(R.id.nine_img_tag);
			holder.priceText = (TextView) view.findViewById(R.id.nine_price_con);
			
			view.setTag(holder);
		} else {
			holder = (RecommendViewHolder) view.getTag();
		}
		
		DebugLog.logLongErrorAlt("推荐商品加载了哦! ");
		// Loads the picture with a loading drawable while fetching and an error drawable on
		// failure. It runs on every bind, so a recycled cell gets the new product's image.
		ImageUtils.loadImageWithPlaceholder(activity, items.get(position).pic, false, holder.image, R.drawable.image_loading_product, R.drawable.image_error_product);
		
		// Visibility is reset first because the else branch below may have hidden the tag on a
		// recycled cell. Types "3" through "7" each pick one tag drawable, and any other type,
		// including null, hides the tag.
		holder.tagImage.setVisibility(View.VISIBLE);
		if ("3".equals(items.get(position).type)) {
			holder.tagImage.setBackgroundResource(R.drawable.lab_small_d);
		} else if ("4".equals(items.get(position).type)){
			holder.tagImage.setBackgroundResource(R.drawable.lab_small_a);
		} else if ("5".equals(items.get(position).type)){
			holder.tagImage.setBackgroundResource(R.drawable.lab_small_b);
		} else if ("6".equals(items.get(position).type)){
			holder.tagImage.setBackgroundResource(R.drawable.lab_small_g);
		} else if ("7".equals(items.get(position).type)){
			holder.tagImage.setBackgroundResource(R.drawable.lab_small_h);
		}else {
			holder.tagImage.setVisibility(View.GONE);
		}
		
		// Prefixes the yuan sign to the price value exactly as given, with no number formatting.
		holder.priceText.setText("￥" + items.get(position).price2Value);
		holder.nameText.setText(items.get(position).name);

		return view;
	}
	
	public class RecommendViewHolder {
		ImageView image;
		TextView nameText;
		TextView priceText;
		ImageView tagImage;
	}
}
