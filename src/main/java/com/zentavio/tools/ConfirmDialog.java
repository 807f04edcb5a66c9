/*
 * Shows a two-button confirmation alert over the given activity. The positive button exits the app
 * through AppExitHelper and then reports the click to Sensors Data tracking. The negative button
 * has no listener and only dismisses the dialog.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmDialog {

    private Activity activity;

    private String title; // 标题

    private String message; // 显示的消息

    private String positiveText;

    private String negativeText;

    public ConfirmDialog(Activity activity, String title, String message,
            String allowBtn, String cancelBtn) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = allowBtn;
        this.negativeText = cancelBtn;
    }

    public ConfirmDialog(Activity activity, String title, String message,
            String allowBtn, String cancelBtn, String extra) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = allowBtn;
        this.negativeText = cancelBtn;
    }

    /**
     * Builds a fresh AlertDialog from the stored texts on every call, so it must run on the UI
     * thread while the activity is still showing.
     */
    public void show2() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The exit is requested first, and the tracking call runs only
                                // once exitApp returns.
                                AppExitHelper.exitApp(activity);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton(negativeText, null).show();
    }
}
