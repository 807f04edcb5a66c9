/*
 * RecyclerView adapter for product cards. Each bind shows the image, the sale price and a
 * struck-through public price, plus a tag when isNewSeason is "1". A left spacer appears on every
 * card but the first, and a right spacer only on the last. Tapping the right spacer calls
 * clickListener and then AlertDialogs.showDialog, and tapping a card calls itemClickListener with
 * its position.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.AlertDialogs;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class Home_item_21Adapter extends RecyclerView.Adapter<Home_item_21Adapter.ProductViewHolder> {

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

	public Home_item_21Adapter(Context context, List<Module_Detail> details) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.details = details;
	}

	@Override
	public void onBindViewHolder(final ProductViewHolder holder, final int position) {
		Module_Detail data = details.get(position);
		// Only the exact string "1" shows the tag; null or any other value hides it with GONE.
		if ("1".equals(data.isNewSeason)) {
			holder.newTagView.setVisibility(View.VISIBLE);
		} else {
			holder.newTagView.setVisibility(View.GONE);
		}
		ImageUtils.loadImageWithContext(context, data.getImage(), holder.image, false);
		holder.salePriceView.setText("¥" + data.salePrice);
		holder.publicPriceView.setText("¥" + data.publicPrice);
		// setFlags replaces all paint flags with strike-through alone.
		holder.publicPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The first card has no left spacer, so gaps appear only between cards: with three cards,
		// spacers show before the second and third.
		if (position == 0) {
			holder.leftPaddingView.setVisibility(View.GONE);
		} else {
			holder.leftPaddingView.setVisibility(View.VISIBLE);
		}
		// The right spacer is shown on the last card only; every other bind hides it so a recycled
		// holder does not keep it.
		if (position == details.size() - 1) {
			holder.rightPaddingView.setVisibility(View.VISIBLE);
			holder.rightPaddingView.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// clickListener is read at tap time and must be set beforehand; it runs before
					// the dialog is shown.
					clickListener.onClick(view);
					// The fourth argument is details.size() + 2 as a string, so 5 items pass "7";
					// the other arguments are fixed strings.
					AlertDialogs.showDialog("21", "首页", "", (details.size() + 2) + "", "标题", "查看更多");
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		} else {
			holder.rightPaddingView.setVisibility(View.GONE);
		}

		// The card listener is attached only if it was set before this bind, and it reports the
		// position captured then.
		if (this.itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					itemClickListener.onItemClick(holder.itemView, position);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

	}

	@Override
	public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View view = inflater.inflate(R.layout.home_item_21_1, viewGroup, false);
		final ProductViewHolder viewHolder = new ProductViewHolder(view);
		// The left spacer, tag and right spacer are looked up once per holder so that binding only
		// toggles their visibility.
		viewHolder.leftPaddingView = view.findViewById(R.id.item_21_left_padding);
		viewHolder.image = (ImageView) view.findViewById(R.id.imageView1);
		viewHolder.newTagView = (TextView) view.findViewById((R.id.tv_new));
		viewHolder.salePriceView = (TextView) view.findViewById(R.id.textView1_price1);
		viewHolder.publicPriceView = (TextView) view.findViewById(R.id.textView1_price2);
		viewHolder.rightPaddingView = view.findViewById(R.id.right_padding);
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
		TextView salePriceView;
		TextView publicPriceView;
		TextView newTagView;
		View leftPaddingView;
		View rightPaddingView;

		public ProductViewHolder(View itemView) {
			super(itemView);
		}
	}
}
