/*
 * Static helpers that build and show AlertDialogs the user cannot cancel. One dialog has a single
 * confirm button and the other has confirm and cancel buttons. Each button runs its optional
 * callback and then reports the click through SensorsDataAutoTrackHelper.trackDialog. The dialog
 * is shown at once and is not returned, so callers react only through the callbacks. isBlank is a
 * separate check for null or whitespace-only strings.
 */
package com.zentavio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogUtils2 {

    /**
     * Run when the positive button is pressed. The show methods accept a null callback and skip
     * it.
     */
    public interface YesCallback {
        void onClickYes();
    }

    public interface NoCallback {
        void onClickNo();
    }

    /**
     * Returns true for null, for the empty string and for strings made only of
     * Character.isWhitespace characters. The loop returns false at the first non-whitespace char,
     * so " \t" is blank while " a " is not.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;

    }

    /**
     * 显示提示框
     *
     * @param title 顶部的标题
     * @param msg   提示语
     */
    public static void showConfirmDialog(Context context, String title,
                                         String okbtn, String msg, final YesCallback call) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(okbtn, new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (null != call) {
                    call.onClickYes();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // The back key and touches outside cannot dismiss the dialog, so pressing the button is
        // the only way out and the callback always gets its chance to run.
        builder.setCancelable(false);
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * 显示提示框，该提示框有可以选择“是”或者“否”
     */
    public static void showChoiceDialog(Context context, String title,
                                        String okbtn, String noBtn, String msg, final YesCallback yes,
                                        final NoCallback no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(okbtn,
                new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (yes != null) {
                            yes.onClickYes();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        // AlertDialog dismisses the dialog after either button's listener runs. Since cancelling
        // is disabled below, this button is the only route that reaches NoCallback.
        builder.setNegativeButton(noBtn,
                new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (no != null) {
                            no.onClickNo();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setCancelable(false);
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

}
