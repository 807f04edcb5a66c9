/*
 * Builds a fresh PaymentBean from a checkout response and reads each section on its own with
 * lenient getters, so absent keys or arrays are skipped. Scalar flags and texts are copied only
 * when non-null. Payment methods, delivery times, coupons, gift cards, identity cards, products,
 * statistics, premium gifts and invoice options each become a separate list or array, and the
 * consignee address is read last. Only the product section is wrapped in a catch, so an error
 * there is logged while the later sections still parse.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddressBean;
import com.zentavio.bean.Authentication;
import com.zentavio.bean.CouponsCardBean;
import com.zentavio.bean.DeliverTimeBean;
import com.zentavio.bean.PayStatisticBean;
import com.zentavio.bean.PaymentBean;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去支付和优惠券 --> 支付页面--JSONObject解析类
 */
public class PaymentParser implements ResponseParser {
	/**
	 * A new bean replaces this on every parse, so it holds the most recent result of this parser
	 * instance.
	 */
	private PaymentBean payment = null;

	/* (non-Javadoc)
	 * @see
	 * com.zentavio.net.ResponseParser#parse(android.app.Activity,
	 * java.lang.String)
	 */
	@Override
	public PaymentBean parse(Activity activity, String jsonStr)
			throws JSONException {
		payment = new PaymentBean();
		JSONObject json = new JSONObject(jsonStr);
		// isNull is true both for a missing key and for an explicit JSON null, so in either case
		// the bean's default value is kept.
		if (!json.isNull("issupportcoupon")) {
			payment.isSupportCoupon = json.optBoolean("issupportcoupon");
		}
		if (!json.isNull("isBound")) {
			payment.isBound = json.optBoolean("isBound");
		}
		if (!json.isNull("boundMsg")) {
			payment.boundMsg = json.optString("boundMsg");
		}
		if (!json.isNull("tradecurrency")) {
			payment.tradecurrency = json.optString("tradecurrency");
		}
		if (!json.isNull("sku")) {
			payment.sku = json.optString("sku");
		}
		if (!json.isNull("buyAmount")) {
			payment.buyAmount = json.optString("buyAmount");
		}
		if (!json.isNull("unit")) {
			payment.unit = json.optString("unit");
		}
		if (!json.isNull("premiums_total")) {
			payment.premiums_total = json.optString("premiums_total");
		}
		if (!json.isNull("ad_content")) {
			payment.ad_content = json.optString("ad_content");
		}
		// pay_way is stored twice: as a list of PaymentTypeBean objects and as an array of the
		// same length whose entries put desc into selectionText instead of desc.
		JSONArray array = json.optJSONArray("pay_way");
		if (array != null) {
			int length = array.length();

			payment.pay_way = new ArrayList<PaymentTypeBean>();
			// The array is sized from the JSON array, so index i in paymentTypeBeans lines up with
			// item i of pay_way.
			payment.paymentTypeBeans = new PaymentTypeBean[length];
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.optJSONObject(i);

				PaymentTypeBean pay = new PaymentTypeBean();
				payment.paymentTypeBeans[i] = new PaymentTypeBean();
				pay.id = jsonObject.optString("id");
				pay.desc = jsonObject.optString("desc");
				// Boolean.valueOf is true only for the text "true" in any letter case, so a
				// missing selected key, read as an empty string, gives false.
				pay.selected = Boolean.valueOf(jsonObject
						.optString("selected"));
				pay.payText = jsonObject.optString("payText");
				pay.activeInfo = jsonObject.optString("activeInfo");
				payment.paymentTypeBeans[i].payText = jsonObject
						.optString("payText");
				payment.paymentTypeBeans[i].activeInfo = jsonObject
						.optString("activeInfo");

				payment.paymentTypeBeans[i].id = jsonObject.optString("id");
				payment.paymentTypeBeans[i].selectionText = jsonObject.optString("desc");
				payment.paymentTypeBeans[i].selected = Boolean.valueOf(jsonObject.optString("selected"));
				payment.pay_way.add(pay);
			}
		}

		JSONArray deliverTimeList = json.optJSONArray("checkout_expresstime");
		if (deliverTimeList != null) {
			int length = deliverTimeList.length();
			// Delivery times are kept in a fixed-size array indexed like the JSON array, and desc
			// again goes to selectionText.
			payment.deliverTimeBeans = new DeliverTimeBean[length];
			for (int i = 0; i < length; i++) {
				JSONObject deliverTime = deliverTimeList.optJSONObject(i);
				DeliverTimeBean deliverTimeBean = new DeliverTimeBean();
				deliverTimeBean.id = deliverTime.optString("id");
				deliverTimeBean.selectionText = deliverTime.optString("desc");
				payment.deliverTimeBeans[i] = deliverTimeBean;
			}
		}

		//优惠券
		JSONArray coupons = json.optJSONArray("checkout_couponcard");
		// status, time and source map to statusinfo, timeinfo and qudao on each coupon.
		if (coupons != null) {
			int length = coupons.length();
			payment.couponCardBeans = new ArrayList<CouponsCardBean>();
			for (int i = 0; i < length; i++) {
				JSONObject coupon = coupons.optJSONObject(i);
				CouponsCardBean CouponsCard = new CouponsCardBean();
				CouponsCard.id = coupon.optString("id");
				CouponsCard.priceinfo = coupon.optString("priceinfo");
				CouponsCard.statusinfo = coupon.optString("status");
				CouponsCard.timeinfo = coupon.optString("time");
				CouponsCard.qudao = coupon.optString("source");
				CouponsCard.name = coupon.optString("name");
				CouponsCard.use_scope_info = coupon.optString("use_scope_info");
				CouponsCard.commonCode = coupon.optString("commonCode");
				CouponsCard.tip = coupon.optString("tip");
				CouponsCard.lowestPay = coupon.optString("lowestPay");
				CouponsCard.channel = coupon.optString("channel");
				CouponsCard.defaultCoupon = coupon.optString("isdefaultcoupon");
				// When several coupons are flagged isdefaultcoupon, each match overwrites
				// defaultCouponNumber with its priceinfo, so the last one wins. For example, flags
				// true, false, true with priceinfo 5, 8, 10 leave 10.
				if (Boolean.valueOf(coupon.optString("isdefaultcoupon"))) {
					payment.defaultCouponNumber = coupon.optString("priceinfo");
				}
				payment.couponCardBeans.add(CouponsCard);
			}
		}

		//礼卡
		JSONArray giftcards = json.optJSONArray("checkout_giftcard");
		// Gift cards reuse CouponsCardBean with the same key mapping as coupons, and the last
		// default-flagged card sets defaultGiftNumber.
		if (giftcards != null) {
			int length = giftcards.length();
			payment.giftCardBeans = new ArrayList<CouponsCardBean>();
			for (int i = 0; i < length; i++) {
				JSONObject giftcard = giftcards.optJSONObject(i);
				CouponsCardBean gift = new CouponsCardBean();
				gift.id = giftcard.optString("id");
				gift.priceinfo = giftcard.optString("priceinfo");
				gift.statusinfo = giftcard.optString("status");
				gift.timeinfo = giftcard.optString("time");
				gift.qudao = giftcard.optString("source");
				gift.name = giftcard.optString("name");
				gift.use_scope_info = giftcard.optString("use_scope_info");
				gift.commonCode = giftcard.optString("commonCode");
				gift.tip = giftcard.optString("tip");
				gift.lowestPay = giftcard.optString("lowestPay");
				gift.channel = giftcard.optString("channel");
				gift.defaultCoupon = giftcard.optString("isdefaultcoupon");
				if (Boolean.valueOf(giftcard.optString("isdefaultcoupon"))) {
					payment.defaultGiftNumber = giftcard.optString("priceinfo");
				}
				payment.giftCardBeans.add(gift);
			}
		}

		//身份认证列表
		JSONArray authenticationArray = json.optJSONArray("id_authentication");
		if(authenticationArray!=null){
			payment.authenticationList = new ArrayList<Authentication>();
			for(int i=0;i<authenticationArray.length();i++){
				JSONObject jsonobect = authenticationArray.optJSONObject(i);
				Authentication auth = new Authentication();
				auth.setCardId(jsonobect.optString("card_id"));	
				auth.setCardNum(jsonobect.optString("card_num"));
				auth.setCardName(jsonobect.optString("card_name"));
				// is_show and is_upload read as false when missing.
				auth.setShow(jsonobect.optBoolean("is_show"));
				auth.setIs_upload(jsonobect.optBoolean("is_upload"));
				payment.authenticationList.add(auth);
			}
		}
		
		// has() is used rather than isNull, so an explicit JSON null still takes the optBoolean
		// path and yields false, while a missing key yields true.
		if (json.has("is_support_giftcard")) {
			payment.isSupportGiftcard = json.optBoolean("is_support_giftcard");
		} else {
			//未返回该字段时默认支持礼品卡
			payment.isSupportGiftcard = true;
		}
		// optString leaves an empty string when the tip is absent.
		payment.doNotSupportGiftcardTip = json.optString("doNotSupportGiftcardTip");
		
		// The list is created before the try, so the bean always carries a product list, which is
		// empty when checkout_productlist is missing.
		payment.productBeansList = new ArrayList<ShopCarProductBean>();
		try {
			JSONArray productList = json.optJSONArray("checkout_productlist");
			if (productList != null) {
				int length = productList.length();
				for (int i = 0; i < length; i++) {
					JSONObject json2 = productList.optJSONObject(i);
					ShopCarProductBean shopCarProductBean = new ShopCarProductBean();
					// parserBaseBean runs first, so the assignments below win for any field both
					// of them set.
					shopCarProductBean.parserBaseBean(json2);
					shopCarProductBean.merchant = json2.optString("merchant");
					shopCarProductBean.merchantid = json2.optString("merchantid");
					shopCarProductBean.productid = json2.optString("productid");
					shopCarProductBean.id = json2.optString("id");
					shopCarProductBean.number = json2.optString("number");
					// The price1 value is read as an object and turned into text, so numeric and
					// string values both work. A missing price1 or value throws and lands in the
					// catch below.
					shopCarProductBean.price1Value = json2.optJSONObject("price1").opt("value").toString();
					shopCarProductBean.color = json2.optString("color");
					shopCarProductBean.isGift =  json2.optBoolean("isGift");
					shopCarProductBean.size = json2.optString("size");
					shopCarProductBean.IsShowTaxRate = json2.optBoolean("show_tax_rate");
					shopCarProductBean.taxRate = json2.optString("tax_rate");
					payment.productBeansList.add(shopCarProductBean);

				}
			}
			
		} catch (Exception e) {
			// Any error in the product loop is logged and parsing continues, and the list keeps
			// only the products added before the failing item.
			DebugLog.logLongErrorAlt(this + " productBean " + e.toString());
		}
		
		//统计信息
		JSONArray PayStatisticList = json.optJSONArray("checkout_statistics");
		if (PayStatisticList != null) {
			int length2 = PayStatisticList.length();
			// Statistics fill a fixed array. This block has no catch, so a non-object entry makes
			// getJSONObject throw and aborts the whole parse.
			payment.payStatisticList = new PayStatisticBean[length2];
			for (int i2 = 0; i2 < length2; i2++) {
				PayStatisticBean payStatisticBean = new PayStatisticBean();
				payStatisticBean.name = PayStatisticList.getJSONObject(i2).optString("name");
				payStatisticBean.value = PayStatisticList.getJSONObject(i2).optString("value");
				payStatisticBean.unit = PayStatisticList.getJSONObject(i2).optString("unit");
				// A missing or non-numeric style gives 0.
				payStatisticBean.style = PayStatisticList.getJSONObject(i2).optInt("style");
				payStatisticBean.tip = PayStatisticList.getJSONObject(i2).optString("tip").toString();
				payment.payStatisticList[i2] = payStatisticBean;
			}
		}
		//赠品信息
		JSONArray gifts = json.optJSONArray("premiums_list");
		if (gifts != null) {
			int length = gifts.length();
			// Premium gifts and invoice options are inner classes, so each instance is created
			// through the payment bean.
			payment.giftList = new ArrayList<PaymentBean.Gift>();
			for (int i = 0; i < length; i++) {
				PaymentBean.Gift gift = payment.new Gift();
				gift.name = gifts.getJSONObject(i).optString("name");
				gift.number = gifts.getJSONObject(i).optString("number");
				gift.pic = gifts.getJSONObject(i).optString("pic");
				gift.productid = gifts.getJSONObject(i).optString("productid");
				gift.size = gifts.getJSONObject(i).optString("size");
				gift.color = gifts.getJSONObject(i).optString("color");
				payment.giftList.add(gift);
			}
		}
		JSONArray invoiceArray = json.optJSONArray("invoice_info");
		if (invoiceArray != null) {
			int length = invoiceArray.length();
			payment.invoice_info = new ArrayList<PaymentBean.Invoice_info>();
			for (int i = 0; i < length; i++) {
				PaymentBean.Invoice_info invoice_info = payment.new Invoice_info();
				invoice_info.content = invoiceArray.getJSONObject(i).optString("content");
				invoice_info.create_type = invoiceArray.getJSONObject(i).optString("create_type");
				invoice_info.show_status = invoiceArray.getJSONObject(i).optString("show_status");
				invoice_info.title = invoiceArray.getJSONObject(i).optString("title");
				payment.invoice_info.add(invoice_info);
			}
		}
		// has() plus the null check means that both a missing key and a non-object value leave
		// addressBean unset.
		if (json.has("checkout_consigneeinfo")) {
			JSONObject addressObj = json.optJSONObject("checkout_consigneeinfo");
			if (addressObj != null) {
				// The raw consignee object is written to the error log.
				DebugLog.logLongErrorAlt("payment address>> "+addressObj);
				AddressBean address = new AddressBean();
				address.id = addressObj.optString("id");
				address.name = addressObj.optString("name");
				address.province = addressObj.optString("province");
				address.city = addressObj.optString("city");
				address.area = addressObj.optString("area");
				address.detail = addressObj.optString("detail");
				// The mobilephone, telphone and zipcode keys map to mobile, phone and zip.
				address.mobile = addressObj.optString("mobilephone");
				address.phone = addressObj.optString("telphone");
				address.zip = addressObj.optString("zipcode");
				address.location = addressObj.optString("location");
				address.cityName = addressObj.optString("cityname");
				address.provinceName = addressObj.optString("provincename");
				address.areaName = addressObj.optString("areaname");
				
				String isDelivery = addressObj.optString("isdelivery");
				//isdelivery 为空时不设置
				if (!"".equals(isDelivery)) {
					// Any non-empty value other than "true" in any letter case sets isdelivery to
					// false.
					address.isdelivery = Boolean.valueOf(isDelivery);
				}
				payment.addressBean = address;
			}
		}
		return payment;
	}

}
