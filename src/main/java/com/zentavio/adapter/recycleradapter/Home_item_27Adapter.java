/*
 * Shows two parallel lists of module entries as paired rows. Row i shows entry i of the first list
 * in the upper image and title, and entry i of the second list in the lower ones. The row count is
 * the length of the longer list, and each half is filled only when its list has an entry at that
 * position. A click on either image reports the row position through a separate up or down
 * callback and is then tracked by the analytics helper. Images load through the project's image
 * utility with the context given at construction.
 */
package com.zentavio.adapter.recycleradapter;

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
import com.zentavio.bean.ModuleDetailRows;
import com.zentavio.tools.ImageUtils;

import java.util.List;

public class Home_item_27Adapter extends RecyclerView.Adapter<Home_item_27Adapter.HomeItemViewHolder> {
    private Context context;
    /**
     * Only the first two elements are read. Index 0 feeds the upper half, index 1 feeds the lower
     * half, and either element may be null.
     */
    private List<ModuleDetailRows> rows;
    private ImageClickListener listener;
    private LayoutInflater inflater;

    public Home_item_27Adapter(Context context, List<ModuleDetailRows> rows, ImageClickListener listener) {
        this.context = context;
        // The inflater is built once from the constructor context and reused in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, final int position) {
        // rows.get(0) is read without a size check. That holds up because getItemCount returns
        // zero when rows is null or empty, so no bind happens then. The length check stops a
        // shorter upper list from throwing at positions that only the lower list reaches.
        if (rows.get(0) != null && rows.get(0).getModuleDetailRows() != null && rows.get(0).getModuleDetailRows().size() > position) {
            //上方图片
            ImageUtils.loadImageContextCache(context, rows.get(0).getModuleDetailRows().get(position).getImage(), holder.imageOne, false);
            holder.titleOne.setText(rows.get(0).getModuleDetailRows().get(position).getTitle());
        }
        // The size check on rows runs first, so a one-element list skips the lower half instead of
        // throwing.
        if (rows.size() > 1 && rows.get(1) != null && rows.get(1).getModuleDetailRows() != null && rows.get(1).getModuleDetailRows().size() > position) {
            //下方图片
            ImageUtils.loadImageContextCache(context, rows.get(1).getModuleDetailRows().get(position).getImage(), holder.imageTwo, false);
            holder.titleTwo.setText(rows.get(1).getModuleDetailRows().get(position).getTitle());
        }

        // Both image handlers are set at every position, whether or not that half was filled at
        // this position.
        holder.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickImgUp(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickImgDown(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The views are looked up here and stored in the holder's package-private fields, not in
        // the holder constructor.
        View view = inflater.inflate(R.layout.home_item_27_adapter, parent, false);
        HomeItemViewHolder holder = new HomeItemViewHolder(view);
        holder.imageOne = (ImageView) view.findViewById(R.id.imageView1);
        holder.imageTwo = (ImageView) view.findViewById(R.id.imageView2);
        holder.titleOne = (TextView) view.findViewById(R.id.module27_adapter_title_one);
        holder.titleTwo = (TextView) view.findViewById(R.id.module27_adapter_title_two);
        return holder;
    }

    //图片点击接口
    public interface ImageClickListener {
        void onClickImgUp(int position);

        void onClickImgDown(int position);
    }

    /**
     * Replaces the listener passed to the constructor; passing null stops all image callbacks.
     */
    public void setImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        //上方0 下方1
        int up = 0;
        int down = 0;
        if (rows != null && rows.size() > 0) {
            if (rows.get(0) != null && rows.get(0).getModuleDetailRows() != null) up = rows.get(0).getModuleDetailRows().size();
            // For example, an upper list of 4 and a lower list of 6 give 6 rows, and positions 4
            // and 5 fill only the lower half.
            if (rows.size() > 1 && rows.get(1) != null && rows.get(1).getModuleDetailRows() != null) down = rows.get(1).getModuleDetailRows().size();
        }
        //返回上下集合中较大的大小
        return down > up ? down : up;
    }

    public class HomeItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageOne;
        ImageView imageTwo;
        TextView titleOne;
        TextView titleTwo;

        public HomeItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
