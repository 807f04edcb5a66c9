/*
 * Shows a share sheet and reports which option the user picked. A single shared instance holds the
 * current dialog and activity. showShareDialog dismisses any dialog still open, builds a new one,
 * and wires each option button to dismiss the sheet and pass its code to the caller's
 * ShareResultListener. The dismiss handler forwards to dismissListener and then clears the
 * instance state, and onClick handles the cancel button.
 */
package com.zentavio.tools;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.view.ShareDialog;

/**
 * 分享弹窗
 *
 */
public class ShareDialogUtils implements View.OnClickListener {

    /**
     * Created on the first getInstance call and never reset in this class. The activity argument
     * is not stored here; showShareDialog sets it.
     */
    private static ShareDialogUtils instance;
    public BaseActivity activity;
    private ShareDialog dialog;
    /**
     * Holds the last option code sent to a listener, written just before each result call.
     */
    private int selectedOption;

    /**
     * Cleared once the current dialog is dismissed, so a caller has to set it again for each
     * showing.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public static ShareDialogUtils getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new ShareDialogUtils();
        }
        return instance;
    }

    /**
     * 分享列表空白背景可见
     *
     * @param isVisible 是否可见
     */
    private void setBackgroundVisible(boolean isVisible) {
        // Needs activity to be set, which showShareDialog does, and needs a popupWindowBg view in
        // that activity's layout.
        View bg = activity.findViewById(R.id.popupWindowBg);
        if(isVisible) {
            bg.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.main_animation);
            bg.startAnimation(anim);
        }else {
            bg.clearAnimation();
            bg.setVisibility(View.GONE);
        }
    }

    /**
     * The listener receives ShareUtils' codes: 1 Weixin, 2 Moments, 3 Sina, 4 QQ, 5 the qzone slot, 6 copy.
     * Cancel never calls it. Flag 0 relabels the qzone slot as the long image and flag 1 as QQ
     * space; any other flag leaves the layout's own icon and text.
     */
    public void showShareDialog(BaseActivity activity, final ShareResultListener listener, int flag) {
        // Dismissing here keeps at most one sheet open. The old dialog's dismiss handler may still
        // run after the new dialog is assigned, which the identity check in that handler accounts
        // for.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        this.activity = activity;
        dialog = new ShareDialog(activity, R.layout.item_share_dialog, R.style.share_dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnimation);
        ImageView icon = (ImageView) dialog.findViewById(R.id.qzoneIcon);
        TextView iconText = (TextView) dialog.findViewById(R.id.qzoneIconText);
        if (flag == 0) {
            icon.setBackgroundResource(R.drawable.saveimgicon);
            iconText.setText("优购长图");
        } else if (flag == 1) {
            icon.setBackgroundResource(R.drawable.qzone_icon);
            iconText.setText("QQ空间");
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                // Only the dialog that is still current clears the shared fields, so a stale
                // dialog dismissed by a newer showShareDialog call does not wipe the new dialog's
                // activity and listener.
                if (ShareDialogUtils.this.dialog == dialog) {
                    ShareDialogUtils.this.dialog = null;
                    ShareDialogUtils.this.activity = null;
                    dismissListener = null;
                }
            }
        });
        dialog.setCancelButtonListener(this);
        dialog.setWeixinFriendsButtonListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each option handler follows the same order: dismiss the sheet, record the code,
                // report it, then log the click for analytics. This one sends code 2.
                dialog.dismiss();
                selectedOption = 2;
                listener.result(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setWeixinButtonListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                selectedOption = 1;
                listener.result(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setQzoneButtonListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                selectedOption = 5;
                listener.result(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setQqButtonListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                selectedOption = 4;
                listener.result(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSinaButtonListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                selectedOption = 3;
                listener.result(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCopyButtonListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                selectedOption = 6;
                listener.result(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // In this class only setCancelButtonListener registers this listener, so the switch
        // handles just cancelBtn. Cancel dismisses the sheet without calling the result listener
        // and logs an analytics event and a debug line.
        switch (v.getId()) {

            case R.id.cancelBtn:
                dialog.dismiss();
                MobclickAgent.onEvent(activity, "90025");
                DebugLog.logLongErrorAlt("取消分享了-->");
                break;
        }
        // Click tracking runs for any view id, including ids the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ShareResultListener {
        void result(int option);
    }
}
