/*
 * RecyclerView adapter for priced product cards. Each bind shows the image, secSkillPrice as the
 * sale price and publicPrice, whose text and strike-through depend on secSkillStat. The last card
 * also shows a right-hand spacer whose taps go to clickListener. Taps on any card go to
 * itemClickListener with its position. Both listeners come from setters and are read at bind or
 * click time.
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
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class Home_item_18Adapter extends RecyclerView.Adapter<Home_item_18Adapter.ProductViewHolder> {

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

	public Home_item_18Adapter(Context context, List<Module_Detail> details) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.details = details;
	}

	@Override
	public void onBindViewHolder(final ProductViewHolder holder, final int position) {
		Module_Detail data = details.get(position);
		ImageUtils.loadImageWithContext(context, data.getImage(), holder.image, false);
		// The sale price shown here is secSkillPrice, not salePrice.
		holder.salePriceView.setText("¥" + data.secSkillPrice);
		holder.publicPriceView.setText("¥" + data.publicPrice);
		// For "0" or "2" the public price is struck through. For "1" the flags are cleared and the
		// text is replaced by a fixed "starting soon" label, overwriting the price set just above.
		// Any other value leaves the text and paint flags untouched.
		if ("0".equals(data.secSkillStat) || "2".equals(data.secSkillStat)) {
			holder.publicPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else if ("1".equals(data.secSkillStat)) {
			holder.publicPriceView.getPaint().setFlags(0);
			holder.publicPriceView.setText("即将开始");
		}
		// The spacer is shown only at the last position; every other bind sets GONE so a recycled
		// holder does not carry it over.
		if (position == details.size() - 1) {
			holder.rightPaddingView.setVisibility(View.VISIBLE);
			holder.rightPaddingView.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// clickListener is read at tap time, so it must be set before the spacer can
					// be tapped.
					clickListener.onClick(view);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		} else {
			holder.rightPaddingView.setVisibility(View.GONE);
		}

		// The card listener is attached only if it was set before this bind.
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
		View view = inflater.inflate(R.layout.home_item_18_1, viewGroup, false);
		final ProductViewHolder viewHolder = new ProductViewHolder(view);
		viewHolder.image = (ImageView) view.findViewById(R.id.imageView1);
		viewHolder.salePriceView = (TextView) view.findViewById(R.id.textView1_price1);
		viewHolder.publicPriceView = (TextView) view.findViewById(R.id.textView1_price2);
		// The spacer is a plain View, looked up once per holder.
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
		View rightPaddingView;

		public ProductViewHolder(View itemView) {
			super(itemView);
		}
	}
}
