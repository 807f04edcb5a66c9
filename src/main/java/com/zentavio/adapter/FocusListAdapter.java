/*
 * Shows followed brands in a ListView, one favorite_item row per FocusBrandInfoBean. getView
 * inflates a row or reuses one with its FavoriteViewHolder tag. It then passes the holder and
 * brand to bindItem, which fills the name, follower count, logo and validity state. Last it
 * attaches row listeners: a tap opens CBrandActivity with the brand's English name, and a long
 * press shows a follow popup above the logo.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.CBrandActivity;
import com.zentavio.bean.FocusListBean;
import com.zentavio.tools.ImageUtils;
import com.zentavio.view.popupwindow.FollowPoupWindow;

import java.util.List;

public class FocusListAdapter extends BaseAdapter{
	
	/**
	 * Kept by reference; getCount and getView read whatever the list holds when the ListView asks.
	 */
	List<FocusListBean.FocusBrandInfoBean> brands;
	Context context;
	
	public FocusListAdapter(List<FocusListBean.FocusBrandInfoBean> brands, Context context){
		
		this.context=context;
		this.brands=brands;
	}
	
	/**
	 * Inner holder, one per inflated row, stored as the row's tag.
	 */
	public class FavoriteViewHolder{
		
		TextView brandNameText;
		TextView favoriteCountText;
		TextView toBrandText;
		ImageView brandImage;
		ImageView invalidImage;
		
	}
	
	private void bindItem(FavoriteViewHolder holder,final FocusListBean.FocusBrandInfoBean brand){
		// The name appears only when both parts exist, as the English name, a space, then the
		// brand name, so "ABC" and "XYZ" give "ABC XYZ". If either part is empty the text is
		// cleared, so a recycled row drops the earlier brand's name.
		if (!TextUtils.isEmpty(brand.getBrandName())&&!TextUtils.isEmpty(brand.getEnglishName())) {
			holder.brandNameText.setText(brand.getEnglishName()+" "+brand.getBrandName());
		}else {
			holder.brandNameText.setText("");
		}
		// A count such as "120" is placed inside the fixed follower phrase. An empty count clears
		// the text.
		if (!TextUtils.isEmpty(brand.getAllFocusCount())) {
			holder.favoriteCountText.setText("已有"+brand.getAllFocusCount()+"人关注");
		}else {
			holder.favoriteCountText.setText("");
		}
		
		// ImageUtils loads the logo when a URL exists. Otherwise the drawable is set to null so a
		// reused row does not keep an old logo.
		if (!TextUtils.isEmpty(brand.getLogoUrl())) {
			ImageUtils.loadImageWithContext(context, brand.getLogoUrl(), holder.brandImage, false);
		}else {
			holder.brandImage.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(brand.getIsVaild())) {
			// Only "1" counts as valid: the invalid marker is hidden, the button gets the active
			// colour, and a click on it opens the brand screen. Any other non-empty value greys
			// the button and shows the marker.
			if ("1".equals(brand.getIsVaild())) {//有效
				holder.invalidImage.setVisibility(View.GONE);
				holder.toBrandText.setBackgroundColor(Color.parseColor("#fd4765"));
				//跳转到品牌专场
				holder.toBrandText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						Intent intent=new Intent(context,CBrandActivity.class);
						intent.putExtra("Brand_englishName", brand.getEnglishName());
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}});
				
			}else {//失效
				// Removing the listener matters when this row last held a valid brand. Its old
				// listener would still open that earlier brand.
				holder.toBrandText.setOnClickListener(null);
				holder.toBrandText.setBackgroundColor(Color.parseColor("#999999"));
				holder.invalidImage.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	public int getCount() {
		return brands.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder viewHolder=null;
		final FocusListBean.FocusBrandInfoBean brand=brands.get(position);
		if (convertView==null) {
			viewHolder=new FavoriteViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.favorite_item, null);
			
			viewHolder.brandNameText=(TextView) convertView.findViewById(R.id.tv_bandname);
			
			viewHolder.favoriteCountText=(TextView) convertView.findViewById(R.id.tv_favoritenum);
			viewHolder.toBrandText=(TextView) convertView.findViewById(R.id.tv_tobarnd);
			viewHolder.brandImage=(ImageView) convertView.findViewById(R.id.iv_brand);
			viewHolder.invalidImage=(ImageView) convertView.findViewById(R.id.iv_invalid);
			
			convertView.setTag(viewHolder);	
		}else {
			viewHolder=(FavoriteViewHolder) convertView.getTag();
		}
		
		bindItem(viewHolder,brand);
		// A final copy of the holder lets the long-press listener anchor the popup on this row's
		// logo view.
		final FavoriteViewHolder holder=viewHolder;
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Passes this brand's category id and English name to the popup, shown above the
				// logo.
				new FollowPoupWindow(context, brand.getCategoryId(), brand.getEnglishName()).showAboveView(holder.brandImage);
				// Returning true consumes the long press, so the row click does not fire on
				// release.
				return true;
			}
		});
		// The row tap opens the brand screen with the English name under the "Brand_englishName"
		// key, whether or not the brand is valid.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent intent=new Intent(context,CBrandActivity.class);
				intent.putExtra("Brand_englishName", brand.getEnglishName());
				context.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
}
