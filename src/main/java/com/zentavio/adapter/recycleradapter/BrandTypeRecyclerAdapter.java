/*
 * Binds a list of brand categories to rows that each show one category name, using one inflated
 * layout per row. A click on a row reports the row's adapter position to an optional listener, and
 * every click is then passed to the analytics auto-track helper. The constructor keeps a reference
 * to the caller's list.
 */
package com.zentavio.adapter.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.BrandClassifys;

import java.util.List;

/**
 * 品牌馆分类 RecyclerView适配
 */
public class BrandTypeRecyclerAdapter extends RecyclerView.Adapter<BrandTypeRecyclerAdapter.BrandTypeViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private List<BrandClassifys> categories;
    /**
     * Optional, and read when a click happens, so a listener set after binding still receives
     * clicks.
     */
    private ItemClickListener listener;

    public BrandTypeRecyclerAdapter(List<BrandClassifys> categories) {
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(BrandTypeViewHolder holder, final int position) {
        holder.nameText.setText(categories.get(position).getCategoryName());
        // A new handler is attached on each bind because it captures the position this row was
        // bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(position);
                // Tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public BrandTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_brand_type, parent, false);
        return new BrandTypeViewHolder(view);
    }

    //条目点击
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public class BrandTypeViewHolder extends RecyclerView.ViewHolder {
        //品牌分类名称
        private TextView nameText;

        public BrandTypeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.brand_type_name_tv);
        }
    }
}
