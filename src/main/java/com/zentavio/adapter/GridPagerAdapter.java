/*
 * Pages a ViewPager through a list of GridView instances, one per page. setGridViews replaces the
 * whole list and then refreshes. Because getItemPosition returns POSITION_NONE for every page, the
 * pager discards and re-creates all pages after each refresh instead of keeping the old ones.
 */
package com.zentavio.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格分页适配器
 * 
 */
public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> gridViews = new ArrayList<GridView>();

    public void setGridViews(List<GridView> views) {
        if (gridViews.size() > 0) {
            gridViews.clear();
        }
        gridViews.addAll(views);
        this.notifyDataSetChanged();// 刷新界面
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each existing page count as removed on every notifyDataSetChanged,
        // so pages are rebuilt from the new list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
