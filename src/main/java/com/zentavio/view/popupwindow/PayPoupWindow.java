/*
 * Builds a full-screen payment sheet at the bottom of the screen that lists payment types, shows
 * the price and reports the user's choice through PayActionListener. The constructor only stores
 * its inputs. showAtView() inflates the layout, creates the PopupWindow, wires every view in
 * initViews(), dims the host activity and then shows the sheet. When timeLimited is set, closing
 * or choosing another way to pay first asks for confirmation and then reports onClickCancel. The
 * window's alpha is reset to full when the popup is dismissed.
 */
package com.zentavio.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.adapter.GridViewAdapter;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.PayDialog;
import com.zentavio.view.WrapContentLinearLayoutManager;

import java.util.List;

public class PayPoupWindow {
    private RecyclerView payWayRecycler;
    private TextView priceText;
    private Context context;
    /**
     * Stays null until showAtView() runs, so getPopupWindow() and the click handlers depend on
     * that call.
     */
    PopupWindow popupWindow;
    List<PaymentTypeBean> paymentTypes;
    private View contentView;
    private PayActionListener callback;
    private GridViewAdapter payWayAdapter;
    private RelativeLayout payButton;
    private LinearLayout otherPayLayout;
    private String price;
    private TextView  priceHintText;
    private boolean timeLimited;


    /**
     * No views are created here. The context must be an Activity for dimming and a BaseActivity
     * for the adapter.
     */
    public PayPoupWindow(Context context, List<PaymentTypeBean> paymentTypes, String price,PayActionListener callback,boolean timeLimited) {
        this.paymentTypes = paymentTypes;
        this.context = context;
        this.callback = callback;
        this.price = price;
        this.timeLimited = timeLimited;
    }

    /**
     * Needs contentView and popupWindow from showAtView(), because the handlers below dismiss
     * popupWindow.
     */
    private void initViews(String price) {
        payWayRecycler = (RecyclerView) contentView.findViewById(R.id.lv_pay_way);
        WrapContentLinearLayoutManager lm = new WrapContentLinearLayoutManager(context);
        lm.setOrientation(OrientationHelper.VERTICAL);
        payWayRecycler.setLayoutManager(lm);
        priceText = ((TextView) contentView.findViewById(R.id.pay_price_tv));
        otherPayLayout = (LinearLayout) contentView.findViewById(R.id.pay_other_ll);
        priceHintText = (TextView) contentView.findViewById(R.id.pay_price_hint_tv);
        // These three handlers only record the click for analytics.
        contentView.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.rl_price).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.view_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The hint text depends on timeLimited: one version states a one-hour payment limit, the
        // other simply asks the user to continue paying.
        priceHintText.setText(timeLimited?"请在1小时内完成支付 金额":"请继续完成支付 金额");
        priceText.setText(price);
        payButton = (RelativeLayout) contentView.findViewById(R.id.pay_rl);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    // The first payment type marked as selected wins, and the index falls back to
                    // 0 when none is marked. For example, flags false, true, true give 1.
                    int selectIndex = 0;
                    for (int i = 0; i < paymentTypes.size(); i++) {
                        if (paymentTypes.get(i).selected) {
                            selectIndex = i;
                            break;
                        }
                    }
                    callback.onclickPay(selectIndex);
                    // The sheet is dismissed only inside this branch, so without a callback the
                    // pay button leaves it open.
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The adapter receives the callback and this wrapper along with the list, so row taps can
        // act on both.
        payWayAdapter = new GridViewAdapter((BaseActivity) context, paymentTypes, callback,this);
        payWayRecycler.setAdapter(payWayAdapter);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A time-limited payment asks for confirmation first. Only confirming calls
                // onClickCancel and closes the sheet, and declining leaves it open.
                if (timeLimited){
                    final PayDialog dialog = new PayDialog();
                    dialog.showCancelDialog(context, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismissCancelDialog();
                            if (callback!=null){
                                callback.onClickCancel();
                            }
                            popupWindow.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }else {
                    popupWindow.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Behaves the same as the close icon, including the confirmation for time-limited
        // payments.
        otherPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (timeLimited){
                    final PayDialog dialog = new PayDialog();
                    dialog.showCancelDialog(context, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismissCancelDialog();
                            if (callback!=null){
                                callback.onClickCancel();
                            }
                            popupWindow.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }else {
                    popupWindow.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Changes the alpha of the whole host window, so the context must be an Activity. A value of
     * 0.5 dims it and 1 restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }


    /**
     * The index passed to onclickPay points into the paymentTypes list given to the constructor.
     * onClickCancel is sent only after a confirmed cancel of a time-limited payment.
     */
    public interface PayActionListener {
        void onclickPay(int index);

        void onClickCancel();
    }


    /**
     * Each call inflates a new layout and creates a new PopupWindow, so the views, handlers and
     * adapter are rebuilt every time the sheet is shown.
     */
    public void showAtView(View windowFrame) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_way_pop, null);
        // Fills the whole screen and is created focusable. The next two lines turn off focus and
        // outside-touch dismissal.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        // The popup is given a background drawable; after construction this is the last of its own
        // settings to be applied.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        initViews(price);
        // Dims the host activity while the sheet is up. The dismiss listener restores alpha 1
        // however the sheet is closed.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PayWindowAlphaResetListener());
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                DebugLog.logLongError("______________________ssssssssssssssssss___________");
                // Returning true consumes the back key for this view, so the view does no further
                // handling of it. Every other key returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DebugLog.logLongError("__________ssfa____________ssssssssssssssssss___________");
                    return true;
                }
                return false; // 继续向下传递
            }
        });
        // Attached to the bottom of the window that holds the given view, with no offset.
        popupWindow.showAtLocation(windowFrame, Gravity.BOTTOM, 0, 0);
    }

    class PayWindowAlphaResetListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }
}
