/*
 * Static helpers map payment type ids to icons, bank numbers and business types, and filter
 * payment type arrays by id and platform. The instance fields keep the currency, sku, quick-buy
 * flag and type of the current order.
 */
package com.zentavio.bean.model;

import android.text.TextUtils;

import com.zentavio.R;
import com.zentavio.bean.PaymentTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付处理模型
 */
public class PayModel extends BaseModel{
	/**
	 * Starts empty, as does sku; isQuickbuy starts true and type starts at 1.
	 */
	private String tradecurrency = "";
	private String sku = "";
	private boolean isQuickbuy = true;
	private int type = 1;
	
	/**
	 * Compares against string ids, so type must not be null; ids "5" and "10" share one icon, and
	 * any unmatched id returns 0.
	 */
	public static int getBackgroundResource(String type) {
		if (type.equals("2")) {
			return R.drawable.pay_way_zhifubao;
		}else if(type.equals("5")){
			return R.drawable.pay_ysf;
		}else if(type.equals("3")){
			return R.drawable.pay_way_zhaoshang;
		}else if(type.equals("7")){
			return R.drawable.pay_wxpay;
		}else if(type.equals("8")){
			return R.drawable.pay_way_yijifu;
		}else if(type.equals("10")){
			return R.drawable.pay_ysf;
		}else if (type.equals("12")) {
			return R.drawable.pay_huaweipay;//华为手机
		}else if (type.equals("13")) {
			return R.drawable.pay_mipay;//小米手机
		}else if (type.equals("14")) {
			return R.drawable.pay_meizupay;//魅族手机
		}else if (type.equals("15")) {
			return R.drawable.pay_samsungpay;//三星手机
		}
		return 0;
	}

	/**
	 * 方法描述：支付类型ID转换
	 * 
	 * @param type
	 * 
	 */
	public static String getBandNo(String type) {
		// The constant is on the left, so a null type falls through to the default "2020" instead
		// of throwing.
		if ("2".equals(type)) {
			return "2001";
		} else if ("3".equals(type)) {
			return "2003";
		} else if ("5".equals(type)) {
			return "2004";
		} else if ("6".equals(type)) {
			return "2005";
		} else if ("7".equals(type)) {
			return "2007";
		} else if ("8".equals(type)) {
			return "2009";
		}else if("9".equals(type)){
			return "2010";
		}
		return "2020";
	}

	/**
	 * 方法描述：手机支付类型转换
	 * 
	 * @param type
	 */
	public static String getMobilePayType(int type) {
		// Any type other than 12 to 15 leaves the result as the empty string.
		String str = "";
		switch (type) {
		case 12:
			str = "04";// 华为手机
			break;
		case 13:
			str = "25";// 小米手机
			break;
		case 14:
			str = "27";// 魅族手机
			break;
		case 15:
			str = "02";// 三星手机
			break;
		}
		return str;
	}


	/**
	 * 方法描述：id 大于 10 的支付类型只保留与平台匹配的
	 * 
	 * @param type
	 */
	public static PaymentTypeBean[] getPaymentType(PaymentTypeBean[] type,String platform) {
		List<PaymentTypeBean> list = new ArrayList<>();
		for (int i = 0 ; i < type.length ;i ++){
			// Each id must parse as an int or this throws NumberFormatException. Ids up to 10 are
			// always kept, and larger ones only when platform is non-empty and equals the entry's
			// selectionText ignoring case. For example, with platform "abc", an id "12" entry
			// whose selectionText is "ABC" is kept, but with an empty platform it is dropped.
			if(Integer.parseInt(type[i].id) > 10){
				if(!TextUtils.isEmpty(platform)){
					if(platform.equalsIgnoreCase(type[i].selectionText)){
						list.add(type[i]);
					}
				}
				continue;
			}else{
				list.add(type[i]);
			}
		}
		// Copies the kept entries, in their original order, into a new array sized to fit.
		PaymentTypeBean[] n = new PaymentTypeBean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			n[i] = list.get(i);
		}

		return n;
	}

	/**
	 * 方法描述：只保留 id 不大于 10 的支付类型
	 * 
	 * @param type
	 */
	public static PaymentTypeBean[] getPaymentTypeError(PaymentTypeBean[] type) {
		List<PaymentTypeBean> list = new ArrayList<>();
		for (int i = 0 ; i < type.length ;i ++){
			// Keeps exactly the entries that getPaymentType keeps unconditionally and drops every
			// id above 10 whatever the platform.
			if(Integer.parseInt(type[i].id) <= 10){
				list.add(type[i]);
			}
		}
		PaymentTypeBean[] n = new PaymentTypeBean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			n[i] = list.get(i);
		}
		return n;
	}

	public static String getbizType(String type) {
		if ("6".equals(type)) {
			return "abroad";
		}else if("9".equals(type)){
			return "seoulAbroad";
		}
		// Types other than "6" and "9", null included, get the empty string.
		return "";
	}
	public String getSku() {
		return this.sku;
	}

	/**
	 * 货币类型
	 * @return
	 */
	public String getTradecurrency() {
		return tradecurrency;
	}

	public int getType() {
		return type;
	}

	public boolean isQuickbuy() {
		return this.isQuickbuy;
	}

	public void setQuickbuy(boolean isQuickbuy) {
		this.isQuickbuy = isQuickbuy;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * 货币类型
	 * @param tradecurrency
	 */
	public void setTradecurrency(String tradecurrency) {
		this.tradecurrency = tradecurrency;
	}

	public void setType(int type) {
		this.type = type;
	}

	
}
