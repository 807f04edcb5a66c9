/*
 * Shows flash-sale sessions as tabs. Each tab has the session description, an optional state
 * label, and a divider that marks the selected tab. The tab whose position equals selectedPosition
 * gets bold text and a visible divider, and every other tab gets normal text and a hidden divider.
 * Clicks report the position to a listener and are then tracked. The selection, data and state
 * flag are public fields, so the owner can change them and then rebind.
 */
package com.zentavio.adapter.recycleradapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.tools.DebugLog;

import java.util.List;

public class SeckillTabRecyclerAdapter extends RecyclerView.Adapter<SeckillTabRecyclerAdapter.SeckillViewHolder> {
    private SeckillItemClickListener listener;
    /**
     * Compared with the bound position, so a change shows only after the affected rows are
     * rebound, for example by notifying the adapter.
     */
    public int selectedPosition;
    public List<SecKillListBean.Active> actives;
    /**
     * When true, each bind fills in the state label and makes it visible.
     */
    public boolean showState;

    public SeckillTabRecyclerAdapter(List<SecKillListBean.Active> actives, int selectedPosition, boolean showState, SeckillItemClickListener listener) {
        this.actives = actives;
        this.selectedPosition = selectedPosition;
        this.showState = showState;
        this.listener = listener;
    }

    /**
     * 返回状态
     */
    public String getStateText(String state) {
        // Codes "1", "2" and "3" map to the started, in-progress and upcoming labels, and any
        // other code gives an empty string. The state is the receiver of equals, so it must not be
        // null.
        if (state.equals("1")) {
            return "已开抢";
        } else if (state.equals("2")) {
            return "抢购中";
        } else if (state.equals("3")) {
            return "即将开抢";
        }
        return "";

    }

    @Override
    public void onBindViewHolder(SeckillViewHolder holder, final int position) {
        holder.titleView.setText(actives.get(position).secKillDes);
        // The handler goes on the inner container view, not on the whole item view.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Logs the listener reference on every click, before the null check.
                DebugLog.logLongError("" + listener + "________________sss__________________________");
                // With no listener the click is still tracked before returning, so tracking
                // happens on both paths.
                if (listener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                listener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (showState) {
            holder.infoView.setText(getStateText(actives.get(position).secKillState));
            holder.infoView.setVisibility(View.VISIBLE);
        }

        // Both branches set all three properties because a recycled holder keeps the style of the
        // tab it showed before.
        if (position == selectedPosition) {
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.infoView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.infoView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public SeckillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_seckill_tab, parent, false);
        return new SeckillViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return actives == null ? 0 : actives.size();
    }

    //条目点击
    public interface SeckillItemClickListener {
        void onItemClick(int position);
    }

    public class SeckillViewHolder extends RecyclerView.ViewHolder {
        //条目标题,状态
        TextView titleView, infoView;
        View divider;
        LinearLayout container;

        public SeckillViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text1);
            infoView = (TextView) itemView.findViewById(R.id.text_info1);
            divider = itemView.findViewById(R.id.view1);
            container = (LinearLayout) itemView.findViewById(R.id.linearLayout1);
        }
    }
}
