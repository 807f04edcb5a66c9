/*
 * Shows a vertical list of brand categories in a popup that sits just above a given anchor view.
 * The constructor inflates the layout, builds the RecyclerView with a divider and an adapter over
 * the supplied list, and sets the popup's size and background, so the window is ready once
 * construction finishes. A tap on a row passes its position to the optional BrandItemClickListener
 * and then closes the popup.
 */
package com.zentavio.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zentavio.R;
import com.zentavio.adapter.recycleradapter.BrandTypeRecyclerAdapter;
import com.zentavio.bean.BrandClassifys;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.view.DividerItemDecoration;
import com.zentavio.view.WrapContentLinearLayoutManager;

import java.util.List;

public class BrandPopupWindow extends PopupWindow {
    private LayoutInflater inflater = null;
    private View contentView;
    private Context context;
    private RecyclerView brandRecycler;
    private List<BrandClassifys> brandClassifies;
    /**
     * Optional; while it is null, tapping a row only closes the popup.
     */
    private BrandItemClickListener itemClickListener;

    public interface BrandItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * The list is handed to the adapter as the same reference, so later changes to it appear only
     * after the adapter is notified.
     */
    public BrandPopupWindow(Context context, List<BrandClassifys> brandClassifies) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_brand, null);
        this.context = context;
        this.brandClassifies = brandClassifies;
        initRecycler();
        configurePopup();
    }

    private void initRecycler() {
        brandRecycler = (RecyclerView) contentView.findViewById(R.id.brand_type_rv);
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setDivider(ContextCompat.getDrawable(context, R.drawable.divider_item));
        brandRecycler.addItemDecoration(itemDecoration);
        brandRecycler.setLayoutManager(manager);
        BrandTypeRecyclerAdapter adapter = new BrandTypeRecyclerAdapter(brandClassifies);
        adapter.setOnItemClickListener(new BrandTypeRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The position is forwarded before dismiss(), so the listener still runs while the
                // popup is showing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
                dismiss();
            }
        });
        brandRecycler.setAdapter(adapter);
    }

    private void configurePopup() {
        setContentView(contentView);
        // Half the screen width minus 60 px, e.g. a 1080 px screen gives 1080 / 2 - 60 = 480.
        setWidth(ScreenUtils.getScreenWidth(context) / 2 - 60);
        setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The 0x99 alpha byte makes this a semi-transparent black behind the list.
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);
    }

    public void setItemClickListener(BrandItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showAboveView(View anchor) {
        // The content must be measured first, because its height decides where the top edge goes.
        contentView.measure(ScreenUtils.getScreenWidth(context) / 2 - 60,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int contentViewHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Places the bottom of the popup on the anchor's top edge, 30 px from the left: an anchor
        // at y = 1500 with 400 px of content gives y = 1100.
        showAtLocation(anchor, Gravity.LEFT | Gravity.TOP,30,
                location[1] - contentViewHeight);
    }


}
