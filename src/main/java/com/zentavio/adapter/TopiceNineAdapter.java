/*
 * Adapts a list of topic products to grid cells of topicenineboxitem in CNineBoxListActivity.
 * getView inflates a cell once, keeps its views in a Product holder on the view tag, and sizes the
 * picture area as a square from the activity's windowsWidth. Each bind sets the current price, an
 * original price struck through by getStrikethrough, an optional rebate label and a tag icon
 * chosen by the bean's type code. When the position is past the list end, the cell's parts are
 * hidden instead.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.CNineBoxListActivity;
import com.zentavio.bean.TopiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题九宫格列表适配类
 * 
 */
public class TopiceNineAdapter extends BaseAdapter {

	CNineBoxListActivity context;
	ArrayList<TopiceBean> tbList;

	public TopiceNineAdapter(CNineBoxListActivity context, List<TopiceBean> tbList) {
		this.context = context;
		// The list is cast to ArrayList, so callers must pass an ArrayList or the constructor
		// throws ClassCastException.
		this.tbList = (ArrayList<TopiceBean>) tbList;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater layoutInflater;

	public int getCount() {
		return tbList.size();
	}

	public Object getItem(int position) {
		return tbList.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across list changes.
		return position;
	}

	/**
	 * Holds one cell's views so findViewById runs only when a cell is first inflated.
	 */
	public class Product {
		public ImageView pic;
		public TextView title;
		public TextView price, priceOther, rebate;
		public ImageView imgType;
		public View picLayout;
		public RelativeLayout priceLayout;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Product holder = null;
		if (convertView == null) {
			holder = new Product();
			convertView = layoutInflater.inflate(R.layout.topicenineboxitem,
					parent, false);

			holder.pic = (ImageView) convertView.findViewById(R.id.nine_img);
			holder.imgType=(ImageView)convertView.findViewById(R.id.nine_img_tag);
			holder.title = (TextView) convertView.findViewById(R.id.nine_title);
			holder.price = (TextView) convertView.findViewById(R.id.nine_price);
			holder.priceOther = (TextView) convertView
					.findViewById(R.id.nine_price2);
			holder.rebate = (TextView) convertView
					.findViewById(R.id.nine_rebate);

			holder.picLayout = convertView.findViewById(R.id.nine_img_all);
			// Width leaves three paddings across the screen and splits the rest in two; with
			// windowsWidth 1080 and a 20-pixel padding, (1080 - 60) / 2 gives a 510 by 510 picture
			// area.
			int v=(int)context.getResources().getDimension(R.dimen.topic_list_padding_20);
			int w=(context.windowsWidth-v*3)/2;
			holder.picLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(w, w));
			holder.priceLayout = (RelativeLayout) convertView
					.findViewById(R.id.nine_price_all);

			convertView.setTag(holder);
		} else {
			holder = (Product) convertView.getTag();
		}
		// A position at or past the list size leaves an empty cell with picture, price and tag
		// hidden.
		if (position < tbList.size()) {
		holder.price.setText("￥" + tbList.get(position).price2Value);

		context.inflateImage(tbList.get(position).pic, holder.pic,
				R.drawable.image_loading_product,
				R.drawable.image_error_product);
		holder.title.setText(tbList.get(position).name);
		holder.priceOther.setText(context.getStrikethrough("￥"
				+ tbList.get(position).price1Value));

		// A null or empty rebate hides the label so a recycled cell does not keep the previous
		// product's value.
		if (tbList.get(position).rebate != null
				&& !"".equals(tbList.get(position).rebate)) {
			holder.rebate.setText(tbList.get(position).rebate);
			holder.rebate.setVisibility(View.VISIBLE);
		} else {
			holder.rebate.setVisibility(View.GONE);
		}

		// Re-shows parts that may have been hidden when this recycled cell last served an
		// out-of-range position.
		holder.picLayout.setVisibility(View.VISIBLE);
		holder.priceLayout.setVisibility(View.VISIBLE);
		
		String tagFlag = tbList.get(position).type;
		
		// "0" uses INVISIBLE so the icon keeps its space, while unrecognised codes use GONE.
		if ("0".equals(tagFlag)) {
			holder.imgType.setVisibility(View.INVISIBLE);
		}else if("14".equals(tagFlag)){
				holder.imgType.setImageResource(R.drawable.new_type_big_maizeng);
				holder.imgType.setVisibility(View.VISIBLE);
			
		} else if ("11".equals(tagFlag)) {
			holder.imgType.setImageResource(R.drawable.new_type_big_zuhe);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("1".equals(tagFlag)) {
			holder.imgType.setImageResource(R.drawable.new_type_big_manjian);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("15".equals(tagFlag)) {
				holder.imgType.setImageResource(R.drawable.new_type_big_manzeng);
				holder.imgType.setVisibility(View.VISIBLE);
		}else if ("9".equals(tagFlag)) {
				holder.imgType.setImageResource(R.drawable.new_type_big_lijian);
				holder.imgType.setVisibility(View.VISIBLE);
		}  else if ("13".equals(tagFlag)) {
			holder.imgType.setImageResource(R.drawable.new_type_big_manzhe);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("2".equals(tagFlag)) {
			holder.imgType.setImageResource(R.drawable.new_type_big_xianshi);
			holder.imgType.setVisibility(View.VISIBLE);
		}else if ("16".equals(tagFlag)) {
				holder.imgType.setImageResource(R.drawable.new_type_big_huiyuan);
				holder.imgType.setVisibility(View.VISIBLE);
		} else if ("10".equals(tagFlag)) {
			holder.imgType.setImageResource(R.drawable.new_type_big_duozhe);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("8".equals(tagFlag)) {
			holder.imgType.setImageResource(R.drawable.new_type_big_huangou);
			holder.imgType.setVisibility(View.VISIBLE);
		} else if ("18".equals(tagFlag)) {
			holder.imgType.setImageResource(R.drawable.common_tag_yuyue);
			holder.imgType.setVisibility(View.VISIBLE);
		}else{
			holder.imgType.setVisibility(View.GONE);
		}
		}else{
			holder.picLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.imgType.setVisibility(View.GONE);
		}

		return convertView;
	}

}
