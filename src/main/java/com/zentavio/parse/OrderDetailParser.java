/*
 * Builds a MyOrdderDetailBean from an order-detail response. It reads these parts in order:
 * receiver info, order info with points and delivery times, payment statistics, sub-orders with
 * their products, the plain product list, cancel reasons, invoices and identity data. Each part is
 * optional except Subids, which the loop reads unconditionally.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.Authentication;
import com.zentavio.bean.ExpresstimeBean;
import com.zentavio.bean.InvoiceOfOrderBean;
import com.zentavio.bean.MyOrdderDetailBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.OrderDetailBean;
import com.zentavio.bean.PayStatisticBean;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详细
 * 
 */
public class OrderDetailParser implements ResponseParser {
	
	/**
	 * Reads the name and value pair stored as an object under key; the key must hold an object,
	 * because the reassigned json is used without a null check.
	 */
	NameValueBean parseNameValue(JSONObject json, String key) {
		NameValueBean bean = new NameValueBean();
		json = json.optJSONObject(key);
		bean.setName(json.optString("name"));
		bean.setValue(json.optString("value"));
		return bean;
	}
	
	@Override
	public Object parse(Activity activity, String s) throws JSONException {
		JSONObject json = new JSONObject(s);
		MyOrdderDetailBean bean = new MyOrdderDetailBean();
		JSONObject jsonInfo = json.optJSONObject("orderdetail_receiveinfo");
		if (jsonInfo != null) {
			bean.setName(jsonInfo.optString("name"));
			bean.setPhone(jsonInfo.optString("phone"));
			bean.setOrderId(jsonInfo.optString("orderid"));
			bean.setAddress(jsonInfo.optString("address"));
		}
		jsonInfo = json.optJSONObject("orderdetail_info");
		if (jsonInfo != null) {
			bean.setOrdervalue(jsonInfo.optString("id"));
			// Runs after the receiver block, so the order info id replaces the orderid from
			// orderdetail_receiveinfo.
			bean.setOrderId(jsonInfo.optString("id"));
			bean.setOrderkey("订单号");
			// opt(...).toString() turns the raw value into text, so both a JSON true and the
			// string "true" become true; any other value becomes false.
			bean.setCancelorder(Boolean.valueOf(jsonInfo.opt("cancelorder").toString().trim()));
			bean.setOnlinepay(Boolean.valueOf(jsonInfo.opt(
							"onlinepay").toString().trim()));
			bean.setPayway(jsonInfo.optString("payTime"));
			bean.setDelivery(jsonInfo.optString("delivery"));
			bean.setExpresstime(jsonInfo.optString("expresstime"));
			bean.setStatus(jsonInfo.optString("status").trim());
			bean.setPrice(parseNameValue(jsonInfo, "price1"));
			bean.setOrdertime(parseNameValue(jsonInfo, "time"));
			// getJSONArray throws JSONException when orderdetail_info lacks pointarray.
			JSONArray maJSONArray = jsonInfo.getJSONArray("pointarray");
			
			bean.pointArray = new ArrayList<NameValueBean>();
			
			for (int i = 0; i < maJSONArray.length(); i++) {
				JSONObject jsonObjectMA = maJSONArray.optJSONObject(i);
				NameValueBean pointbean = new NameValueBean();
				pointbean.name = jsonObjectMA.optString("name");
				pointbean.value = jsonObjectMA.optString("value");

				bean.pointArray.add(pointbean);
				
				
			}
			bean.setPoint(parseNameValue(jsonInfo, "point"));
		}
		
		
		// jsonInfo here still refers to orderdetail_info, so delivery times are read only from
		// inside that object.
		if(jsonInfo != null && jsonInfo.has("checkout_expresstime")){
			
			JSONArray jsonArray = jsonInfo.optJSONArray("checkout_expresstime");
			bean.arrayList = new ArrayList<ExpresstimeBean>();
			
			for (int j =0;j<jsonArray.length();j++){
				ExpresstimeBean etb = new ExpresstimeBean();
				JSONObject jobj = jsonArray.optJSONObject(j);
				etb.id = jobj.optString("id");
				etb.desc = jobj.optString("desc");
				bean.arrayList.add(etb);

			}
		}

		JSONArray payStatistics = json
				.optJSONArray("checkout_statistics");
		if (payStatistics != null) {
			int len = payStatistics.length();
			// The array gets one slot more than the statistics. Example: 3 entries fill indexes 0
			// to 2 and index 3 receives the blank entry built below.
			bean.payStatisticList = new PayStatisticBean[len + 1];
			for (int i = 0; i < len; i++) {
				PayStatisticBean statistic = new PayStatisticBean();
				statistic.name = payStatistics.getJSONObject(i).optString(
						"name");
				statistic.value = payStatistics.getJSONObject(i).optString(
						"value");
				statistic.unit = payStatistics.getJSONObject(i).optString(
						"unit");
				// style is converted from its text form, so a non-numeric style throws
				// NumberFormatException.
				statistic.style = Integer.valueOf(payStatistics.getJSONObject(i)
						.opt("style").toString());
				bean.payStatisticList[i] = statistic;
			}
			// Trailing blank statistic with style 1, always present whenever checkout_statistics
			// exists.
			PayStatisticBean statistic1 = new PayStatisticBean();
			statistic1.name = "";
			statistic1.value = "";
			statistic1.unit = "";
			statistic1.style = 1;
			bean.payStatisticList[len] = statistic1;

		}
		/**
		 * Subids标签包含订单商品信息数组
		 */
		JSONArray subIds = json.optJSONArray("Subids");

		ArrayList<OrderDetailBean> odlist = new ArrayList<OrderDetailBean>();
		// One tag list is shared by every sub-order bean and collects the product count of each
		// non-empty sub-order in turn. Example: sub-orders with 2, 0 and 3 products give [2, 3] in
		// all three beans.
		List<Integer> tag = new ArrayList<Integer>();
		for (int i = 0; i < subIds.length(); i++) {
			OrderDetailBean odbean = new OrderDetailBean();
			JSONObject obj = subIds.optJSONObject(i);
			obj.has("onlinepay");
			odbean.setOrderstatus(obj.getString("orderstatus"));
			odbean.setSuborderid(obj.getString("suborderid"));
			odbean.setJiTuanSubOrder(obj.optBoolean("isJiTuanSubOrder"));
			odbean.setWarehouseCode(obj.optString("warehouseCode"));
			odbean.setLogistics(Boolean.valueOf(obj.opt("logistics").toString().trim()));
			JSONArray oArray = obj.optJSONArray("orderdetail_productlist");
			if (oArray != null) {
				// 普通商品信息
				if (oArray.length() != 0) {
					List<ShopCarProductBean> prolist = new ArrayList<ShopCarProductBean>();
					for (int j = 0; j < oArray.length(); j++) {
						JSONObject obj2 = oArray.optJSONObject(j);
						ShopCarProductBean proBean = new ShopCarProductBean();
						proBean.parserBaseBean(obj2);
						proBean.setSize(obj2.optString("size"));
						proBean.setColor(obj2.optString("color"));
						proBean.saleIn = obj2.optString("saleIn");//saleIn 销售渠道
						proBean.goodsType = obj2.optString("goodsType");
						proBean.orderDetailId = obj2.optString("orderDetailId");
						proBean.activeId = obj2.optString("activeId");
						proBean.setProductid(obj2.optString("productid"));
						proBean.setId(obj2.optString("id"));
						proBean.setMerchant(obj2
								.optString("merchant"));
						//赠品标示
						proBean.isGift = Boolean.valueOf(obj2
								.optString("isGift"));
						proBean.parserBaseBean(obj2);
						prolist.add(proBean);
					}
					tag.add(oArray.length());
					odbean.shopCarProductBeans = prolist;
				}
			}
			odbean.tag = tag;
			odlist.add(odbean);
			// The same odlist is set again on each pass, so the bean ends holding every sub-order;
			// with no sub-orders the setter is never called.
			bean.setProductlist(odlist);
		}
		/**
		 * 普通商品列表
		 */
		if (json.has("orderdetail_productlist")) {
			ArrayList<ShopCarProductBean> normalList = new ArrayList<ShopCarProductBean>();
			JSONArray jsonArray = json.optJSONArray("orderdetail_productlist");
			if (jsonArray != null) {
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj2 = jsonArray.optJSONObject(i);
						ShopCarProductBean mb = new ShopCarProductBean();
						mb.parserBaseBean(obj2);
						mb.isGift = Boolean.valueOf(obj2
								.optString("isGift"));
						mb.setSize(obj2.optString("size"));
						mb.setColor(obj2.optString("color"));
						mb.setProductid(obj2.optString("productid"));
						mb.setMerchant(obj2
								.optString("merchant"));
						normalList.add(mb);
					}

					bean.setNormalproductlist(normalList);
				}
			}
		}
		
		JSONArray cancles_array=json.optJSONArray("cancleResons");
		if(cancles_array!=null&&cancles_array.length()>0){
			for(int i=0;i<cancles_array.length();i++){
				JSONObject obj=cancles_array.optJSONObject(i);
				// Message and order are appended in step, so the two lists stay index-aligned;
				// they are the bean's own lists.
				bean.cancleResonsMsg.add(obj.optString("message"));
				bean.cancleResonsOrder.add(obj.optString("order"));
			}
		}
		
		// optInt gives 0 when isInvoice is absent.
		bean.setIsInvoice(json.optInt("isInvoice"));//设置是否有发票标志
		
		JSONArray invoices = json.optJSONArray("invoices");//解析发票集合
		
		// setInvoiceList runs only when at least one invoice exists; optInt gives 0 for a missing
		// status or style.
		if (invoices != null && invoices.length() > 0) {
			
			InvoiceOfOrderBean invoiceBean = null;
			List<InvoiceOfOrderBean> invoiceList = new ArrayList<InvoiceOfOrderBean>();
			for (int i = 0; i < invoices.length(); i++) {
				JSONObject invoiceObj = invoices.optJSONObject(i);
				invoiceBean = new InvoiceOfOrderBean();
				invoiceBean.setInvoiceNo(invoiceObj.optString("invoiceNo"));
				invoiceBean.setInvoiceType(invoiceObj.optString("invoiceType"));
				invoiceBean.setInvoiceTitle(invoiceObj.optString("invoiceTitle"));
				invoiceBean.setInvoiceContent(invoiceObj.optString("invoiceContent"));
				invoiceBean.setInvoiceStatus(invoiceObj.optInt("invoiceStatus"));
				invoiceBean.setInvoiceStatusText(invoiceObj.optString("invoiceStatusText"));
				invoiceBean.setOrderSubNo(invoiceObj.optString("orderSubNo"));
				invoiceBean.setStyle(invoiceObj.optInt("style"));
				invoiceBean.setDownURL(invoiceObj.optString("downURL"));
				invoiceList.add(invoiceBean);
			}
			bean.setInvoiceList(invoiceList);
		}
		
		//实名信息
		JSONObject identity_information = json.optJSONObject("identity_information");
		// The identity block is optional; without it no Authentication is set.
		if (identity_information != null) {
			Authentication authentication = new Authentication();
			authentication.setCardName(identity_information.optString("cardName"));
			authentication.setCardNum(identity_information.optString("cardNo"));
			bean.setAuthentication(authentication);
		}
		return bean;
	}
}
