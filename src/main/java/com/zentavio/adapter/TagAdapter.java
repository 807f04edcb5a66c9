/*
 * Backs a FlowTagLayout with a list of tags and tells it through the ItemChecker interface which
 * tag is selected. The adapter owns its item list: replaceAll and addAll copy elements in and
 * notify the layout. selectedPosition starts at 0, so the first tag counts as selected until it is
 * set otherwise. setSelectedPosition does not trigger a redraw.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.view.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements FlowTagLayout.ItemChecker {

    private final Context context;
    private final List<T> items;
    /**
     * Compared directly with positions in isSelected, so a value outside the list means no tag is
     * selected.
     */
    public int selectedPosition;

    public TagAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }

    @Override
    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    /**
     * Clears first, then lets addAll make the single notifyDataSetChanged call that covers both
     * steps.
     */
    public void replaceAll(List<T> items) {
        this.items.clear();
        addAll(items);
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and any recycled convertView is discarded.
        convertView = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
        T t = items.get(position);
        // Only String items set the label text, and an item of any other type leaves the layout's
        // default text.
        if (t instanceof String) {
            textView.setText((String) t);
        }
        return convertView;
    }

}
