/*
 * Draws the same quarter-width title cells as Home_item_26Adapter for module.moduleDetail, but
 * picks the highlighted cell by string match. A cell is highlighted when its type_argu equals
 * selectedType. If several entries share that value, all of them are highlighted. setSelectedType
 * only stores the new value, so cells change on their next bind. Taps pass the position and
 * type_argu to the listener, without the view.
 */
package com.zentavio.adapter;

import android.content.Context;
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
import com.zentavio.tools.ScreenUtils;

public class Home_item_26Adapter2 extends RecyclerView.Adapter<Home_item_26Adapter2.TitleViewHolder2> {
    private final Context context;
    private com.zentavio.bean.Module module;
    private LayoutInflater inflater;
    private ModuleTypeClickListener clickListener;
    /**
     * equals is called on this value during every bind, so it must be non-null from both the
     * constructor and setSelectedType.
     */
    private String selectedType;

    public Home_item_26Adapter2(Context context, com.zentavio.bean.Module module, String selectedType) {
        this.context = context;
        this.module = module;
        this.selectedType = selectedType;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder2 holder, final int position) {
        final Module_Detail detail = module.moduleDetail.get(position);

        ViewGroup.LayoutParams layoutParams = holder.containerView.getLayoutParams();
        // A quarter of the screen width per cell, so four cells span the screen.
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 4;

        holder.containerView.setLayoutParams(layoutParams);

        String title = detail.getTitle();
        // More than five characters becomes the first four plus "..."; for example, 7 characters
        // become 4 characters and the dots.
        if (detail.getTitle().length() > 5) {
            title = detail.getTitle().substring(0, 4) + "...";
        }
        holder.titleView.setText(title);
        // The highlight gets the marker image and the accent color. Every other cell is set back
        // explicitly, because a recycled holder may still show an earlier highlight.
        if (selectedType.equals(detail.getType_argu())) {
            holder.titleImage.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_fd4765));
        } else {
            holder.titleImage.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        // The last cell's arrow is INVISIBLE, keeping its space, only when there are five or more
        // entries; in every other case it is GONE.
        if (module.moduleDetail.size() - 1 == position) {
            if (module.moduleDetail.size() <= 4) {
                holder.downArrow.setVisibility(View.GONE);
            } else {
                holder.downArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.downArrow.setVisibility(View.GONE);
        }

        // clickListener is used without a null check, so it must be set before any tap.
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clickListener.onItemClick(position, detail.getType_argu());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public TitleViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_item_26_1, parent, false);
        TitleViewHolder2 titleViewHolder = new TitleViewHolder2(view);
        return titleViewHolder;
    }

    public void setClickListener(ModuleTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the value; the caller must refresh the adapter to redraw the highlight.
     */
    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public int getItemCount() {
        // module and its moduleDetail list must be non-null; there is no empty fallback here.
        return module.moduleDetail.size();
    }

    public static class TitleViewHolder2 extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView titleImage;
        public View containerView;
        public ImageView downArrow;

        /**
         * Looks up the views once per inflated cell.
         */
        public TitleViewHolder2(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            titleImage = (ImageView) itemView.findViewById(R.id.iv_title);
            containerView = itemView.findViewById(R.id.container);
            downArrow = (ImageView) itemView.findViewById(R.id.iv_down);
        }
    }

    public interface ModuleTypeClickListener {
        void onItemClick(int position, String type_argu);
    }
}
