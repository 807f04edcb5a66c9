/*
 * Offers two actions for a followed brand in a popup anchored near the top-right of an anchor
 * view. The unfollow row asks the hosting activity to run its request with the favorite id. The
 * other row opens the brand screen for the brand's English name. Both rows close the popup after
 * acting, and configurePopup() sets a half-screen width and a transparent background.
 */
package com.zentavio.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.CBrandActivity;
import com.zentavio.activity.CNewFavoriteActivity;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.view.WrapContentLinearLayoutManager;

public class FollowPoupWindow extends PopupWindow {
    private LayoutInflater inflater = null;
    private View contentView;
    private Context context;
    private FollowItemClickListener itemClickListener;
    /**
     * Like favoriteId, this is captured once in the constructor and read when a row is clicked.
     */
    private String brandEnglishName;
    private String favoriteId;


    public interface FollowItemClickListener {
        void onItemClick(int favoriteId);
    }

    public FollowPoupWindow(Context context, String favoriteId, String brandEnglishName) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.favoriteId = favoriteId;
        this.brandEnglishName = brandEnglishName;
        contentView = inflater.inflate(R.layout.pop_follow, null);
        // Casts the context to CNewFavoriteActivity, so this row works only when that activity
        // hosts the popup.
        contentView.findViewById(R.id.unfollow).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((CNewFavoriteActivity)FollowPoupWindow.this.context).requestNetDatass(favoriteId);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.followdt).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The target screen receives the brand's English name under the
                // "Brand_englishName" extra.
                Intent intent = new Intent(FollowPoupWindow.this.context, CBrandActivity.class);
                intent.putExtra("Brand_englishName", brandEnglishName);
                FollowPoupWindow.this.context.startActivity(intent);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Assigning the context after the listeners are attached still works, because they read it
        // only when a click happens.
        this.context = context;
        configureLayoutManager();
        configurePopup();
    }


    private void configureLayoutManager() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
    }

    private void configurePopup() {
        setContentView(contentView);
        // Half the screen width, e.g. 540 px on a 1080 px screen.
        setWidth(ScreenUtils.getScreenWidth(context) / 2 );
        setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemClickListener(FollowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Measures first so the content height is known before the popup is placed above the anchor.
     */
    public void showAboveView(View anchor) {
        contentView.measure(ScreenUtils.getScreenWidth(context) / 2 - 60,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int contentViewHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // RIGHT gravity makes the x offset of 30 count from the right edge. The y value puts the
        // popup's bottom on the anchor's top, e.g. an anchor at 900 with 300 px of content gives
        // 600.
        showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP,30,
                location[1] - contentViewHeight);
    }

}
