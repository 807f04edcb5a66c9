/*
 * Singleton that keeps the cart count as a string in the private shared preferences file
 * shopcarnum under the key num; getNum rereads it on every call and setNum writes through.
 */
package com.zentavio.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentavio.tools.MyApplication;

public class ShopCarNumEntity {
    private String num;
    private static ShopCarNumEntity shopCarNum = new ShopCarNumEntity();

    private ShopCarNumEntity() {
    }

    public static ShopCarNumEntity getInstance() {
        return shopCarNum;
    }

    /**
     * 获取购物车数量
     *
     * @return
     */
    public String getNum() {
        Context application = MyApplication.getInstance();
        // Without an application context nothing is read and the last loaded num is returned,
        // which is null if it was never read.
        if (application != null){
            SharedPreferences preferences = application.getSharedPreferences("shopcarnum",Context.MODE_PRIVATE);
            // Falls back to the string 0 when no count has been stored yet.
            num = preferences.getString("num","0");
        }
        return num;
    }

    /**
     * 设置购物车数量
     *
     * @param num
     * @return
     */
    public boolean setNum(String num) {
        Context application = MyApplication.getInstance();
        if (application != null){
            SharedPreferences preferences = application.getSharedPreferences("shopcarnum",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("num",num);
            // commit writes synchronously on the calling thread and its result is ignored, so true
            // only means a context was available.
            editor.commit();
            return true;
        }else {
            return false;
        }
    }
}
