/*
 * Gson type token for parsing a List<CardBindInfo> card array.
 */
package com.dorrafen.micropay.sdk.view;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

class QueryBindCardType extends TypeToken<List<CardBindInfo>> {

}
