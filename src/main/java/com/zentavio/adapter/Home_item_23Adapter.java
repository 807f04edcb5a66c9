/*
 * RecyclerView adapter for an image-only strip. Each bind loads the item's image with
 * ImageUtils.loadImageContextCache and shows a right spacer only after the last card. Taps on a
 * card go to itemClickListener with the bound position, provided the listener was set before
 * binding.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class Home_item_23Adapter extends RecyclerView.Adapter<Home_item_23Adapter.ProductViewHolder> {

	private LayoutInflater inflater;
	private List<Module_Detail> details;
	Context context;

	public interface ClickListener {
		public void onClick(View view);
	}

	public interface ItemClickListener {
		public void onItemClick(View view, int position);
	}

	private ItemClickListener itemClickListener;
	private ClickListener clickListener;
	private int width;
	private int height;

	public Home_item_23Adapter(Context context, List<Module_Detail> details, int width, int height) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.details = details;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onBindViewHolder(final ProductViewHolder holder, final int position) {
		// Assumes position is within details; a null list makes getItemCount return 0, so nothing
		// is bound.
		Module_Detail data = details.get(position);
		ImageUtils.loadImageContextCache(context, data.getImage(), holder.image, false);

		// The last card shows the spacer and every other card sets GONE, so recycled holders never
		// keep it.
		if (position == details.size() - 1) {
			holder.rightPaddingView.setVisibility(View.VISIBLE);
		} else {
			holder.rightPaddingView.setVisibility(View.GONE);
		}

		// The listener is attached only if it was set before this bind; setting it later affects
		// only holders bound afterwards.
		if (this.itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// position is the value captured when this holder was bound.
					itemClickListener.onItemClick(holder.itemView, position);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}

	}

	@Override
	public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Inflated without attaching, because RecyclerView adds the view to the parent itself.
		View view = inflater.inflate(R.layout.home_item_23_1, viewGroup, false);
		final ProductViewHolder viewHolder = new ProductViewHolder(view);
		viewHolder.image = (ImageView) view.findViewById(R.id.imageView23);
		viewHolder.rightPaddingView = view.findViewById(R.id.item_23_right_padding);
		return viewHolder;
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemCount() {
		return details == null ? 0 : details.size();
	}

	public static class ProductViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		View rightPaddingView;

		public ProductViewHolder(View itemView) {
			super(itemView);
		}
	}
}
