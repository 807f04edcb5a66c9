package com.dorrafen.micropay.sdk.view;

import com.dorrafen.e.a_2;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Anonymous a_2 subclass carrying List<CardBinInfo> for parsing the banks array.
 */
class MacroYijiSelectCardView$4 extends a_2<List<CardBinInfo>>{
    final MacroYijiSelectCardView outer;

    MacroYijiSelectCardView$4(MacroYijiSelectCardView view){
        super();
        outer = view;
    }
}
