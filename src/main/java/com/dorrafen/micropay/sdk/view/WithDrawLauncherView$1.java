package com.dorrafen.micropay.sdk.view;

import com.dorrafen.e.a_2;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * Anonymous a_2 subclass carrying List<CardBindInfo> for parsing the bankCards array.
 */
class WithDrawLauncherView$1 extends a_2<List<CardBindInfo>>{
    final WithDrawLauncherView outer;

    WithDrawLauncherView$1(WithDrawLauncherView view){
        super();
        outer = view;
    }
}
