/*
 * Shows the supplied coupons in a popup centered on screen, with a red divider between rows and a
 * confirm button that closes it. Everything is built in the constructor: the list, a size three
 * quarters of the screen wide and three fifths tall, focus, and a background. The constructor also
 * dims the host activity right away. A dismiss listener sets the activity's alpha back to full
 * once the popup closes.
 */
package com.zentavio.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.recycleradapter.CouponAdapter;
import com.zentavio.bean.Coupon;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.view.DividerItemDecoration;
import com.zentavio.view.WrapContentLinearLayoutManager;

import java.util.List;

public class RedPackPopupWindow extends PopupWindow {
    private View contentView;
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView couponRecycler;
    private Button confirmButton;
    private List<Coupon> coupons;

    /**
     * The context must be an Activity, because setWindowAlpha() casts it when the constructor
     * calls it below.
     */
    public RedPackPopupWindow(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow_redpack, null);
        couponRecycler = (RecyclerView) contentView.findViewById(R.id.brand_type_rv);
        confirmButton = (Button) contentView.findViewById(R.id.redpacket_yes_pop_bt);
        // The confirm button only closes the popup, and the dismiss listener then restores the
        // alpha.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        // The decoration draws this red divider drawable between coupon rows.
        itemDecoration.setDivider(ContextCompat.getDrawable(context, R.drawable.devider_item_red));
        couponRecycler.addItemDecoration(itemDecoration);
        couponRecycler.setLayoutManager(manager);
        CouponAdapter adapter = new CouponAdapter(coupons);
        couponRecycler.setAdapter(adapter);
        setContentView(contentView);
        // Three quarters of the screen width, e.g. 1080 - 1080 / 4 = 810.
        setWidth(ScreenUtils.getScreenWidth(context) -  ScreenUtils.getScreenWidth(context)/4);
        // Integer division runs before the multiplication: a 1920 px height gives 1920 - (1920 /
        // 5) * 2 = 1920 - 768 = 1152, about three fifths of the screen.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getScreenHeight(context)/5*2);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The dimming starts here at construction time, not when the popup is shown.
        setWindowAlpha(0.5f);
        setOnDismissListener(new RedPackWindowAlphaResetListener());
    }

    /**
     * Sets the alpha of the host Activity's whole window: 0.5 while the popup is up, 1 after it
     * closes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    class RedPackWindowAlphaResetListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    /**
     * Measures the content at the same size set in the constructor, then shows the popup centered
     * in the anchor's window with no offset.
     */
    public void showAtCenter(final View anchor) {

        contentView.measure( ScreenUtils.getScreenWidth(context) - ScreenUtils.getScreenWidth(context)/4,
                ScreenUtils.getScreenHeight(context) - ScreenUtils.getScreenHeight(context)/5*2);
        int contentViewHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showAtLocation(anchor, Gravity.CENTER, 0,
                0);

    }
}
