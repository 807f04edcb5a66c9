package com.dorrafen.micropay.sdk.view;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Anonymous TypeToken subclass carrying List<CardBinInfo> for parsing the banks array.
 */
class MacroYijiSelectCardView$2 extends TypeToken<List<CardBinInfo>>{
    final MacroYijiSelectCardView outer;

    MacroYijiSelectCardView$2(MacroYijiSelectCardView view){
        super();
        outer = view;
    }
}
