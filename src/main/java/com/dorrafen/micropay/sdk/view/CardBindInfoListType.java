/*
 * Gson type token for deserializing a JSON array into a list of bound-card records.
 */
package com.dorrafen.micropay.sdk.view;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

class CardBindInfoListType extends TypeToken<List<CardBindInfo>> {
}
