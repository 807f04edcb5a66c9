/*
 * Gson type token for deserializing a JSON array into a list of card BIN records.
 */
package com.dorrafen.micropay.sdk.view;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

class CardBinInfoListType extends TypeToken<List<CardBinInfo>> {
}
