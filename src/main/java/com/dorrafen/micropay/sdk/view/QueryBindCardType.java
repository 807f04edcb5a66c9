package com.dorrafen.micropay.sdk.view;

import com.dorrafen.e.a_2;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * Supplies the List<CardBindInfo> type for parsing the bankCards array of queryBindCard responses.
 */
class QueryBindCardType extends a_2<List<CardBindInfo>> {

}
