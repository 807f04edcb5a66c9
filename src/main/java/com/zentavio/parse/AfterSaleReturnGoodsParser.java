/*
 * Converts a return-goods response into an AfterSaleReturnGoodsBean through its setters. It copies
 * the flat order, contact and tip fields first, then the optional reason list and bank list, each
 * entry carrying an id or code, a display name and a selected flag.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AfterSaleReturnGoodsBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleReturnGoodsParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String body) throws JSONException {
		AfterSaleReturnGoodsBean afterSaleReturnGoodsBean = new AfterSaleReturnGoodsBean();
		
		JSONObject json = new JSONObject(body);
		
		afterSaleReturnGoodsBean.setSaleNum(json.optString("saleNum"));
		
		afterSaleReturnGoodsBean.setPayWay(json.optString("payWay"));
		
		afterSaleReturnGoodsBean.setMobile(json.optString("mobile"));
		
		afterSaleReturnGoodsBean.setDisposeMobile(json.optString("disposeMobile"));
		
		afterSaleReturnGoodsBean.setRule_tips(json.optString("rule_tips"));
		
		afterSaleReturnGoodsBean.setVerify_tips(json.optString("verify_tips"));
		
		afterSaleReturnGoodsBean.setAccount_tips(json.optString("account_tips"));
		
		// optBoolean gives false when isBind is missing or is neither a boolean nor the text
		// "true"/"false".
		afterSaleReturnGoodsBean.setBind(json.optBoolean("isBind"));
		
		// The banks block is nested inside this branch, so a response that has banks but no
		// reason_list leaves the bank list unset.
		if (json.has("reason_list")) {
			
			JSONArray reasonListArr = json.optJSONArray("reason_list");
			
			List<AfterSaleReturnGoodsBean.Reason> reasonList = new ArrayList<AfterSaleReturnGoodsBean.Reason>();
			
			// setReasonList runs only when the array has at least one entry; an empty array or a
			// non-array value leaves the bean's reason list as the bean set it.
			if (reasonListArr != null && reasonListArr.length() > 0) {
				
				for (int i = 0; i < reasonListArr.length(); i++) {
					// Reason is an inner class of the bean, so each entry is created through the
					// bean instance.
					AfterSaleReturnGoodsBean.Reason reason = afterSaleReturnGoodsBean.new Reason();
					
					JSONObject reasonJSON = reasonListArr.getJSONObject(i);
					
					reason.reason_id = reasonJSON.optString("reason_id");
					
					reason.reason_name = reasonJSON.optString("reason_name");
					
					reason.is_selected = reasonJSON.optBoolean("is_selected");
					
					reasonList.add(reason);
					
				}
				
				afterSaleReturnGoodsBean.setReasonList(reasonList);
			}
			
			if (json.has("banks")) {
				
				JSONArray bankListArr = json.optJSONArray("banks");
				
				List<AfterSaleReturnGoodsBean.Bank> bankList = new ArrayList<AfterSaleReturnGoodsBean.Bank>();
				
				// As with reasons, an empty or non-array banks value skips setBankList entirely.
				if (bankListArr != null && bankListArr.length() > 0) {
					
					for (int i = 0; i < bankListArr.length(); i++) {
						AfterSaleReturnGoodsBean.Bank bank = afterSaleReturnGoodsBean.new Bank();
						
						JSONObject bankJSON = bankListArr.getJSONObject(i);
						
						bank.bankCode = bankJSON.optString("bankCode");
						
						bank.bankName = bankJSON.optString("bankName");
						
						bank.is_selected = bankJSON.optBoolean("is_selected");
						
						bankList.add(bank);
						
					}
					
					afterSaleReturnGoodsBean.setBankList(bankList);
				}
				
			}
			
		}
		
		return afterSaleReturnGoodsBean;
	}

}
