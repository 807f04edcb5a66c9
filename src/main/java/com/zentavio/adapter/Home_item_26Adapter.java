/*
 * Draws a row of title cells, one for each entry in module.moduleDetail, each a quarter of the
 * screen wide. Titles are shortened, and only the last cell can keep its arrow's space. A cell is
 * highlighted when selectedPosition falls inside its flag range, which starts at its own flag and
 * ends at the next entry's flag. setSelectedPosition only stores the index, so the highlight
 * changes only when cells are bound again. Taps pass the view, the position and the entry's
 * type_argu to the listener.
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

public class Home_item_26Adapter extends RecyclerView.Adapter<Home_item_26Adapter.TitleViewHolder> {
    private final Context context;
    private com.zentavio.bean.Module module;
    private LayoutInflater inflater;
    private ModuleItemClickListener clickListener;
    /**
     * Index compared against the entries' flag values to choose the highlighted cell; it starts at
     * 0 until set.
     */
    private int selectedPosition;
    private String selectedType;

    public Home_item_26Adapter(Context context, com.zentavio.bean.Module module) {
        this.context = context;
        this.module = module;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, final int position) {
        final Module_Detail detail = module.moduleDetail.get(position);

        ViewGroup.LayoutParams layoutParams = holder.containerView.getLayoutParams();
        // Four cells fill the screen width; on a 1080 px wide screen each cell is 270 px.
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 4;

        holder.containerView.setLayoutParams(layoutParams);

        String title = detail.getTitle();
        // Titles longer than five characters keep their first four plus "..."; a 6-character title
        // shows 4 characters and the dots, while a 5-character title is shown whole. getTitle must
        // not return null here.
        if (detail.getTitle().length() > 5) {
            title = detail.getTitle().substring(0, 4) + "...";
        }
        holder.titleView.setText(title);


        // Only the last cell may leave its arrow INVISIBLE, which keeps its space, and only when
        // there are more than four entries. With 6 entries, position 5 is INVISIBLE; with 3
        // entries, position 2 is GONE, as are all earlier cells.
        if (module.moduleDetail.size() - 1 == position) {
            if (module.moduleDetail.size() <= 4) {
                holder.downArrow.setVisibility(View.GONE);
            } else {
                holder.downArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.downArrow.setVisibility(View.GONE);
        }

        // The listener is called without a null check, so setClickListener must run before the
        // first tap.
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clickListener.onItemClick(v, position, detail.getType_argu());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each entry covers the range from its flag up to, but not including, the next entry's
        // flag. With flags 0, 3, 7 and selectedPosition 5, entry 1 covers 3 to 7 and lights up.
        // For the last entry the end is forced to selectedPosition + 1, so it lights whenever its
        // flag is at most selectedPosition. The ranges only split cleanly when the flags ascend.
        int start = module.moduleDetail.get(position).flag;
        int end = module.moduleDetail.size() - 1 == position ? selectedPosition + 1 : module.moduleDetail.get(position + 1).flag;
        if (start <= selectedPosition && end > selectedPosition) {
            holder.titleImage.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_fd4765));
        } else {
            holder.titleImage.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_item_26_1, parent, false);
        TitleViewHolder titleViewHolder = new TitleViewHolder(view);
        return titleViewHolder;
    }

    public void setClickListener(ModuleItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the value; the caller must refresh the adapter for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public int getItemCount() {
        return module.moduleDetail.size();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView titleImage;
        public View containerView;
        public ImageView downArrow;

        /**
         * All four views are looked up once per inflated cell.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            titleImage = (ImageView) itemView.findViewById(R.id.iv_title);
            containerView = itemView.findViewById(R.id.container);
            downArrow = (ImageView) itemView.findViewById(R.id.iv_down);
        }
    }

    public interface ModuleItemClickListener {
        /**
         * type_argu is the tapped entry's own value, passed through unchanged.
         */
        void onItemClick(View view, int position, String type_argu);
    }
}
