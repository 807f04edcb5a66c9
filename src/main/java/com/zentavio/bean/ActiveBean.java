/*
 * Holds popup settings and a unique value in one instance that is created when the class loads. On
 * creation it reads the unique value from the private "activity" preferences. It keeps the empty
 * default when nothing non-empty is stored or when the application context does not exist yet.
 */
package com.zentavio.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentavio.tools.DebugLog;
import com.zentavio.tools.MyApplication;

public class ActiveBean {
    private static ActiveBean activeBean = new ActiveBean();

    public String popupLink;
    public String isPopupOn;
    /**
     * Defaults to empty and is replaced only by a non-empty stored value.
     */
    public String unique = "";

    public static ActiveBean getInstance() {
        return activeBean;
    }

    private ActiveBean() {
        // 从本地文件读取unique的值
        Context context = MyApplication.getInstance();
        // The instance is built at class load, which can happen before the application instance
        // exists.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("activity", Context.MODE_PRIVATE);
            String uniqueValue = preferences.getString("unique", "");
            if (!uniqueValue.equals("")) {
                unique = uniqueValue;
                DebugLog.logLongErrorAlt("from file unique = " + unique);
            }

        }
    }

}
