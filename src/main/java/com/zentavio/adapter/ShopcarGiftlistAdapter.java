/*
 * Shows the gifts of a shopping-cart group in a RecyclerView, one row per gift with its size name
 * and picture, and passes row clicks to an optional listener. onCreateViewHolder inflates a row
 * and caches its views in the holder, and onBindViewHolder fills those views and wires the click.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.ShopcargroupBean;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class ShopcarGiftlistAdapter extends RecyclerView.Adapter<ShopcarGiftlistAdapter.GiftViewHolder>{
	private LayoutInflater inflater;
	private List<ShopcargroupBean.CarGetGifts> gifts;
	Context context;
	public ShopcarGiftlistAdapter(Context context,List<ShopcargroupBean.CarGetGifts> gifts){
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.gifts=gifts;
	}
	public interface OnItemClickListener{
		public void onItemClick(View view,int postion);
	}
	/**
	 * Read at bind time, so it must be set before rows bind. Rows bound earlier get no click
	 * handling until they are bound again.
	 */
	private OnItemClickListener itemClickListener;
	@Override
	public void onBindViewHolder(final GiftViewHolder holder, final int position) {
		if(itemClickListener!=null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Reports the position captured when the row was bound. This can differ from
					// the row's current position if the list changes without a rebind.
					itemClickListener.onItemClick(holder.itemView,position);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		ShopcargroupBean.CarGetGifts gift = gifts.get(position);
		holder.sizeNameText.setText(gift.sizeName);
		// A null or empty picture URL shows the loading drawable instead, which also clears a
		// recycled row's previous image.
		if(!TextUtils.isEmpty(gift.pic)){
			ImageUtils.loadImageWithContext(context, gift.pic,holder. imageView, false);
		}else{
			holder.imageView.setImageResource(R.drawable.image_loading_product);
		}
	}
	@Override
	public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates against the parent without attaching, because RecyclerView attaches rows
		// itself.
		View view=inflater.inflate(R.layout.shopcar_giftlist_item, parent, false);
		GiftViewHolder holder=new GiftViewHolder(view);
		holder.imageView=(ImageView) view.findViewById(R.id.imageView1);
		holder.sizeNameText=(TextView) view.findViewById(R.id.textView1);
		return holder;
	}
	public static class GiftViewHolder extends RecyclerView.ViewHolder{
		TextView sizeNameText;
		ImageView imageView;
		public GiftViewHolder(View itemView) {
			super(itemView);
		}
	}
	public void setOnItemClickListener(OnItemClickListener listener){
		this.itemClickListener=listener;
	}
	@Override
	public int getItemCount() {
		return this.gifts.size();
	}
}
