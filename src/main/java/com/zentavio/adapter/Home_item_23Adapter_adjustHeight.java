/*
 * Shows one image per Module_Detail in a RecyclerView, sizing each image from the item width and
 * height given to the constructor, and passing item taps to an optional listener. The constructor
 * stores the list and the two sizes. onCreateViewHolder inflates the row and caches its ImageView
 * in the holder. onBindViewHolder loads the image, applies the scaled size and attaches the click
 * handler. setItemClickListener must be called before rows are bound, because binding only wires
 * clicks when a listener is already present.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.Module_Detail;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenScaleUtil;

import java.util.List;

public class Home_item_23Adapter_adjustHeight extends
        RecyclerView.Adapter<Home_item_23Adapter_adjustHeight.ImageViewHolder> {
    /**
     * Raw item size from the caller; it is passed to ScreenScaleUtil on every bind to get the
     * pixel width and height.
     */
    private int itemWidth;
    private int itemHeight;
    Context context;
    private List<Module_Detail> details;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private ViewClickListener clickListener;

    public Home_item_23Adapter_adjustHeight(Context context, List<Module_Detail> details, int itemWidth, int itemHeight) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.details = details;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // Position indexes straight into details; getItemCount reports 0 for a null list, so no
        // bind happens then.
        Module_Detail moduleDetails = details.get(position);
        ImageUtils.loadImageContextCache(context, moduleDetails.getImage(), holder.imageView, false);


        //动态调整高度
        LinearLayout.LayoutParams cardViewParams =
                new LinearLayout.LayoutParams(ScreenScaleUtil.scaleHeight640(itemWidth), ScreenScaleUtil.scaleHeightBy640(itemWidth,itemHeight));

        // The params are replaced on every bind, so a recycled holder always gets this adapter's
        // size.
        holder.imageView.setLayoutParams(cardViewParams);

        //点击条目的监听事件
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The callback receives the position captured when this holder was bound, not
                    // one looked up at tap time.
                    itemClickListener.onItemClick(holder.itemView, position);
                    // The app callback runs first and the analytics SDK records the click
                    // afterwards.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_item_23_1, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The image view is found once per inflated row and reused on later binds.
        holder.imageView = (ImageView) view.findViewById(R.id.imageView23);
        return holder;
    }

    // 设置点击监听事件
    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // item条目点击监听事件
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return details == null ? 0 : details.size();
    }

    // item条目点击回调接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // 点击回调接口
    public interface ViewClickListener {
        void onClick(View v);
    }
}
