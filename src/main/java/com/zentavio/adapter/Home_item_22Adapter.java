/*
 * Grid adapter for one page of recommended products. The constructor copies into its own list only
 * the slice of details for `page`, taking HomePageX.item_grid_num items per page, and getView
 * binds the price, the new-season tag and the image for each. Tapping a cell sets the item's type
 * to "1007" with its commodity code, then builds a path entry through HomePageX.doRef with
 * ModuleAdapter's three params. It then starts an activity through the context, which must be a
 * BaseActivity.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.Module;
import com.zentavio.bean.Module_Detail;
import com.zentavio.fragment.HomePageX;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ViewPathUtils;

import java.util.ArrayList;
import java.util.List;

public class Home_item_22Adapter extends BaseAdapter {
    private Context context;
    private List<Module_Detail> details;
    public Module module;

    public Home_item_22Adapter(Context context, List<Module_Detail> details, int page, Module module) {
        this.context = context;
        this.module = module;
        this.details = new ArrayList<Module_Detail>();
        // Example: if item_grid_num were 8, page 2 copies indices 16 to 23, or fewer when details
        // ends earlier; a page past the end gives an empty adapter.
        int start = page * HomePageX.item_grid_num;
        int end = start + HomePageX.item_grid_num;
        // The new list holds the same Module_Detail objects, so the setType calls made on click
        // also change the caller's items.
        for (int i = start; i < details.size() && i < end; i++) {
            this.details.add(details.get(i));
        }
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        return details == null ? null : details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within this page's slice, not within the full details list.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Module_Detail item = details.get(position);
        RecommendViewHolder viewsHolder = null;

        // A holder is created only for a new view; a recycled view brings its holder back through
        // its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.recommended_page_item, null);
            viewsHolder = new RecommendViewHolder();

            view.setTag(viewsHolder);
        } else {
            viewsHolder = (RecommendViewHolder) view.getTag();
        }
        // The lookups run on every call, even for recycled views, so the holder fields always
        // match this view.
        viewsHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
        viewsHolder.recommendTagView = (TextView) view.findViewById(R.id.tv_recommendtag);
        viewsHolder.image = (ImageView) view.findViewById(R.id.iv_image);
        viewsHolder.itemLayout = view.findViewById(R.id.ll_item);
        // A new listener is set on every call, so a recycled cell opens the item it now shows
        // rather than the one it showed before.
        viewsHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                item.setType("1007");
                item.setType_argu(item.commodityCode);
                ViewPathUtils.ViewPathEntry pp = HomePageX.doRef(module, item, ModuleAdapter.PARAM_1, ModuleAdapter.PARAM_2,
                        ModuleAdapter.PARAM_3);
                ((BaseActivity) context).baseStartActivity("1007", item.commodityCode, 1, pp);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // An empty price or image clears the value left in a recycled view.
        if (!TextUtils.isEmpty(item.salePrice)) {
            viewsHolder.priceView.setText("¥ " + item.salePrice);
        } else {
            viewsHolder.priceView.setText("");
        }

        // Only "1" shows the tag; empty, null or other values hide it with GONE.
        if (!TextUtils.isEmpty(item.isNewSeason) && "1".equals(item.isNewSeason)) {
            viewsHolder.recommendTagView.setVisibility(View.VISIBLE);
        } else {
            viewsHolder.recommendTagView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.image)) {
            ImageUtils.loadImageWithContext(context, item.image, viewsHolder.image, false);
        } else {
            // Clearing the drawable stops a recycled view from showing the previous item's image.
            viewsHolder.image.setImageDrawable(null);
        }
        return view;
    }

    private static class RecommendViewHolder {
        private TextView priceView;
        private TextView recommendTagView;
        private View itemLayout;
        ImageView image;
    }
}
