/*
 * Binds product cards in a RecyclerView. Each position shows the image, the name and the sale
 * price of the Module_Detail at that index, plus a public price that is filled in and struck
 * through but kept invisible. onCreateViewHolder finds the child views once per holder, and
 * onBindViewHolder fills them again on every bind. Taps go to the ItemClickListener with the bound
 * position, if one was set.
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

public class Home_item_12Adapter extends RecyclerView.Adapter<Home_item_12Adapter.ProductViewHolder> {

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

    public Home_item_12Adapter(Context context, List<Module_Detail> details) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.details = details;
    }


    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        // Assumes position is within details; for a null list getItemCount returns 0, so no bind
        // happens.
        Module_Detail data = details.get(position);
        ImageUtils.loadImageWithContext(context, data.getImage(), holder.image, false);
        holder.nameView.setText(data.commodityName);
        // Prices are joined to the yuan sign as given, with no formatting, so a null price would
        // show as "¥null".
        holder.salePriceView.setText("¥" + data.salePrice);
        holder.publicPriceView.setText("¥" + data.publicPrice);
        // setFlags replaces the whole paint flag set with strike-through alone, which is why
        // anti-aliasing is switched back on just after.
        holder.publicPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.publicPriceView.getPaint().setAntiAlias(true);// 抗锯齿
        // INVISIBLE keeps the hidden public price's space in the layout, unlike GONE.
        holder.publicPriceView.setVisibility(View.INVISIBLE);
        // The listener is attached only if it was set before this bind; setting it later affects
        // only holders bound afterwards.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // position is the value captured at bind time.
                    itemClickListener.onItemClick(holder.itemView, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = inflater.inflate(R.layout.home_item_12_1, viewGroup, false);
        final ProductViewHolder viewHolder = new ProductViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.imageView1);
        viewHolder.nameView = (TextView) view.findViewById(R.id.textView1);
        viewHolder.salePriceView = (TextView) view.findViewById(R.id.textView1_price1);
        viewHolder.publicPriceView = (TextView) view.findViewById(R.id.textView1_price2);

        return viewHolder;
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
        TextView nameView;
        TextView salePriceView;
        TextView publicPriceView;


        public ProductViewHolder(View itemView) {
            super(itemView);
        }
    }
}
