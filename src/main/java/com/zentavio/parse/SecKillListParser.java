/*
 * Deserializes the group-activity reply with Gson, then flattens its activities into one list of
 * display rows. parse creates a fresh listDatas and runs addItems first over startingList and then
 * over comingList, so all starting activities come before coming ones. For each activity, addItems
 * appends a header row, then one row per coupon, then one row per commodity, and every row carries
 * the activity's id, description, state and times. The type field tells the row kinds apart.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.SecKillListBean.ItemData;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能描述 : 团型活动-参与商品列表
 */
public class SecKillListParser implements ResponseParser {
	 
	/**
	 * secKillState selects the type codes: 1 gives header 1, coupon 6 and commodity 2; 3 gives
	 * header 3, coupon 7 and commodity 4; any other value assigns no type. For example, a starting
	 * activity with two coupons and one commodity appends four rows typed 1, 6, 6, 2.
	 */
	private void addItems(List<SecKillListBean.Active> items,
			ArrayList<SecKillListBean.ItemData> listDatas, int secKillState) {
		for (int i = 0; i < items.size(); i++) {
			SecKillListBean.Active activity = items.get(i);
			List<SecKillListBean.Active.Commodity> commodities = activity.secKillCommodities;
			List<SecKillListBean.Active.Coupon> coupons = activity.coupons;

			ItemData pI = new ItemData();
			if (secKillState == 1) {
				pI.type = 1;
			}else if (secKillState == 3) {
				pI.type = 3;
			}
			
			pI.secKillId = activity.secKillId;
			pI.secKillDes = activity.secKillDes;
			pI.secKillState = activity.secKillState;
			pI.secKillLeftTime = activity.secKillLeftTime;
			pI.secKillStartTime = activity.secKillStartTime;
			listDatas.add(pI);
			
			//优惠券归属活动
			if (coupons!=null) {
				for (int j = 0; j < coupons.size(); j++) {
					SecKillListBean.Active.Coupon tempCoupon = coupons.get(j);
					ItemData itemData = new ItemData();
					if (secKillState == 1) {
						itemData.type = 6;
					} else if (secKillState == 3) {
						itemData.type = 7;
					}
					itemData.secKillId = activity.secKillId;
					itemData.secKillDes = activity.secKillDes;
					itemData.secKillState = activity.secKillState;
					itemData.secKillLeftTime = activity.secKillLeftTime;
					itemData.secKillStartTime = activity.secKillStartTime;

					itemData.couponId = tempCoupon.couponId;
					itemData.coupon_parValue = tempCoupon.parValue;
					itemData.coupon_type = tempCoupon.type;
					itemData.coupon_useIntegral = tempCoupon.useIntegral;
					itemData.coupon_useStartdate = tempCoupon.useStartdate;
					itemData.coupon_useEnddate = tempCoupon.useEnddate;
					itemData.coupon_lowestPay = tempCoupon.lowestPay;
					itemData.coupon_platform = tempCoupon.platform;
					itemData.coupon_isOnlyForApp = tempCoupon.isOnlyForApp;
					itemData.coupon_useScopeStatement = tempCoupon.useScopeStatement;
					itemData.exchanged = tempCoupon.exchanged;
					itemData.exchangeOut = tempCoupon.exchangeOut;
					itemData.channel = tempCoupon.channel;
					itemData.coupon_hotNum = tempCoupon.hotNum;
					listDatas.add(itemData);
				}
			}
		
			//商品归属活动
			if (commodities!=null) {
				for (int k = 0; k < commodities.size(); k++) {
					SecKillListBean.Active.Commodity tempCommodities = commodities
							.get(k);
					ItemData pI2 = new ItemData();
					if (secKillState == 1) {
						pI2.type = 2;
					} else if (secKillState == 3) {
						pI2.type = 4;
					}
					pI2.secKillId = activity.secKillId;
					pI2.secKillDes = activity.secKillDes;
					pI2.secKillState = activity.secKillState;
					pI2.secKillLeftTime = activity.secKillLeftTime;
					pI2.secKillStartTime = activity.secKillStartTime;

					pI2.commodityImg = tempCommodities.commodityImg;
					pI2.commodityName = tempCommodities.commodityName;
					pI2.commodityCode = tempCommodities.commodityCode;
					pI2.commodityStatus = tempCommodities.commodityStatus;
					pI2.markerPrice = tempCommodities.markerPrice;
					pI2.secKillPrice = tempCommodities.secKillPrice;
					pI2.hotNum = tempCommodities.hotNum;
					listDatas.add(pI2);
				}
			}
		}
	}


    @Override
    public Object parse(Activity activity, String json) throws JSONException, AppException {
    	
    	Gson gson = new Gson();
		SecKillListBean result = gson.fromJson(json,
				SecKillListBean.class);
		// Gson returns null for empty input, and that null is passed back as is without building
		// any rows.
		if (result!=null) {
			// listDatas is rebuilt on each parse, so rows don't pile up across calls even though
			// addItems only appends.
			result.listDatas = new ArrayList<SecKillListBean.ItemData>();
			addItems(result.startingList, result.listDatas, 1);
			addItems(result.comingList, result.listDatas, 3);
		}
    	
    	return result;
    }
}
