/*
 * Shows a long toast pinned to the bottom edge of the screen with no offset.
 */
package com.zentavio.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    public static void showBottomToast(Context context,String text){
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
