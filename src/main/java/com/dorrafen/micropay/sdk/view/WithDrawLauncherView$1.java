package com.dorrafen.micropay.sdk.view;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * Anonymous TypeToken subclass carrying List<CardBindInfo> for parsing the bankCards array.
 */
class WithDrawLauncherView$1 extends TypeToken<List<CardBindInfo>>{
    final WithDrawLauncherView outer;

    WithDrawLauncherView$1(WithDrawLauncherView view){
        super();
        outer = view;
    }
}
