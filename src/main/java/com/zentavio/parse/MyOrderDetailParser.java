/*
 * Builds a MyOrdderDetailBean from an order-detail response by walking its top-level sections in
 * turn. These are receiver info, order info with its point and delivery-time lists, checkout
 * statistics, sub-orders with their products, a root product list, cancel reasons, invoices and
 * identity data. Most sections are optional and are skipped when absent. Some keys are read with
 * get methods, though, and their JSONException ends the whole parse. getNameValue turns a nested
 * name/value object into a NameValueBean.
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

public class MyOrderDetailParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException {
		// jsonObject is reused for several sections in turn, so the object it holds depends on how
		// far the method has run.
		JSONObject jsonObjectBoot , jsonObject;
		JSONArray jsonArray;
		jsonObjectBoot = new JSONObject(content);
		MyOrdderDetailBean myOrderBean = new MyOrdderDetailBean();
		
		//收货信息
		jsonObject = jsonObjectBoot.optJSONObject("orderdetail_receiveinfo");
		if (jsonObject != null) {
			myOrderBean.setName(jsonObject.optString("name"));
			myOrderBean.setPhone(jsonObject.optString("phone"));
			myOrderBean.setOrderId(jsonObject.optString("orderid"));
			myOrderBean.setAddress(jsonObject.optString("address"));
		}
		
		//订单信息
		jsonObject = jsonObjectBoot.optJSONObject("orderdetail_info");
		if (jsonObject != null) {
			myOrderBean.setOrdervalue(jsonObject.optString("id"));
			// When both sections are present, the id from orderdetail_info overwrites the order id
			// taken from the receiver section above.
			myOrderBean.setOrderId(jsonObject.optString("id"));
			myOrderBean.setOrderkey("订单号");
			// opt returns the raw value, so a JSON boolean true and the string "true" both give
			// true after toString; any other text gives false.
			myOrderBean.setCancelorder(Boolean.valueOf(jsonObject.opt("cancelorder").toString().trim()));
			myOrderBean.setOnlinepay(Boolean.valueOf(jsonObject.opt("onlinepay").toString().trim()));
			// The payTime field is what gets stored through setPayway.
			myOrderBean.setPayway(jsonObject.optString("payTime"));
			myOrderBean.setDelivery(jsonObject.optString("delivery"));
			myOrderBean.setExpresstime(jsonObject.optString("expresstime"));
			myOrderBean.setStatus(jsonObject.optString("status").trim());
			myOrderBean.setPrice(getNameValue(jsonObject, "price1"));
			myOrderBean.setOrdertime(getNameValue(jsonObject, "time"));
			
			// pointarray is required once orderdetail_info exists. getJSONArray throws
			// JSONException when it is missing or not an array, which aborts the parse.
			JSONArray pointarray=jsonObject.getJSONArray("pointarray");
			myOrderBean.pointArray=new ArrayList<NameValueBean>();
			for(int i=0;i<pointarray.length();i++){
				JSONObject jspoint=pointarray.optJSONObject(i);
				NameValueBean nameValueBean=new NameValueBean();
				nameValueBean.name=jspoint.optString("name");
				nameValueBean.value=jspoint.optString("value");
				myOrderBean.pointArray.add(nameValueBean);
			}
			
			myOrderBean.setPoint(getNameValue(jsonObject, "point"));
			
		}
		// jsonObject still holds orderdetail_info here, so checkout_expresstime is looked up
		// inside that section, not at the root.
		if(jsonObject != null && jsonObject.has("checkout_expresstime")){
			JSONArray timeArray=jsonObject.optJSONArray("checkout_expresstime");
			myOrderBean.arrayList=new ArrayList<ExpresstimeBean>();
			for(int i=0;i<timeArray.length();i++){
				ExpresstimeBean expresstimeBean=new ExpresstimeBean();
				JSONObject timeobject=timeArray.optJSONObject(i);
				expresstimeBean.id=timeobject.optString("id");
				expresstimeBean.desc=timeobject.optString("desc");
				myOrderBean.arrayList.add(expresstimeBean);
			}
		}
		
		
		//结算统计，末尾追加一条空记录
		PayStatisticBean statisticBean;
		jsonArray = jsonObjectBoot.optJSONArray("checkout_statistics");
		if (jsonArray != null) {
			int size = jsonArray.length();
			// One extra slot holds a blank trailing entry; three statistics give an array of
			// length four, with the blank entry at index 3.
			myOrderBean.payStatisticList = new PayStatisticBean[size + 1];
			for (int i = 0; i < size; i++) {
				statisticBean = new PayStatisticBean();
				statisticBean.name = jsonArray.getJSONObject(i).optString("name");
				statisticBean.value = jsonArray.getJSONObject(i).optString("value");
				statisticBean.unit = jsonArray.getJSONObject(i).optString("unit");
				// style may arrive as a JSON number or as a numeric string; toString followed by
				// Integer.valueOf turns either into an int.
				statisticBean.style = Integer.valueOf(jsonArray.getJSONObject(i).opt("style").toString());
				myOrderBean.payStatisticList[i] = statisticBean;
			}
			statisticBean = new PayStatisticBean();
			statisticBean.name = "";
			statisticBean.value = "";
			statisticBean.unit = "";
			statisticBean.style = 1;
			myOrderBean.payStatisticList[size] = statisticBean;
		}
		
		//子订单
		JSONArray jsonArraySubids = jsonObjectBoot.optJSONArray("Subids");
		ArrayList<OrderDetailBean> orderBeans = new ArrayList<OrderDetailBean>();
		OrderDetailBean orderBean;
		JSONObject jsObjectSubids;
		// 各子订单共用同一个商品数量列表
		List<Integer> tagList = new ArrayList<Integer>();
		// Subids may be absent, in which case no sub-orders are read.
		for (int i = 0 ; jsonArraySubids != null && i < jsonArraySubids.length() ; i++) {
			orderBean = new OrderDetailBean();
			jsObjectSubids = jsonArraySubids.optJSONObject(i);
			if(jsObjectSubids.has("onlinepay")){
			}
			// orderstatus and suborderid are required; getString throws JSONException when either
			// is missing, which ends the parse.
			orderBean.setOrderstatus(jsObjectSubids.getString("orderstatus"));
			orderBean.setSuborderid(jsObjectSubids.getString("suborderid"));
			orderBean.setLogistics(Boolean.valueOf(jsObjectSubids.opt("logistics").toString().trim()));
			jsonArray = jsObjectSubids.optJSONArray("orderdetail_productlist");
			ShopCarProductBean proBean;
			if (jsonArray != null && jsonArray.length() != 0) {
				List<ShopCarProductBean> productList = new ArrayList<ShopCarProductBean>();
				int len = jsonArray.length();
				for (int j = 0 ; j < len ; j++) {
					jsonObject = jsonArray.optJSONObject(j);
					proBean = new ShopCarProductBean();
					proBean.parserBaseBean(jsonObject);
					proBean.setSize(jsonObject.optString("size"));
					proBean.setColor(jsonObject.optString("color"));
					proBean.setProductid(jsonObject.optString("productid"));
					proBean.setId(jsonObject.optString("id"));
					proBean.setMerchant(jsonObject.optString("merchant"));
					proBean.isGift  = Boolean.valueOf(jsonObject.optString("isGift"));	
					proBean.parserBaseBean(jsonObject);
					productList.add(proBean);
				}
				// Only sub-orders with products add a count. For three sub-orders holding 2, 0 and
				// 3 products the list ends as [2, 3], so its positions no longer match sub-order
				// positions.
				tagList.add(jsonArray.length());
				orderBean.shopCarProductBeans = productList;
			}

			orderBean.tag = tagList;
			orderBeans.add(orderBean);
			// The same orderBeans list is set on each pass, so the bean ends up holding every
			// sub-order that was read.
			myOrderBean.setProductlist(orderBeans);
		}
		//商品详情节点处理
		if(jsonObjectBoot.has("orderdetail_productlist")){
			ArrayList<ShopCarProductBean> productList = new ArrayList<ShopCarProductBean>();
			ShopCarProductBean proBean;
			JSONObject jsonObject2;
			JSONArray jsonprolist = jsonObjectBoot.optJSONArray("orderdetail_productlist");
			if (jsonprolist != null && jsonprolist.length() != 0) {
				for (int i = 0; i < jsonprolist.length(); i++) {
					proBean = new ShopCarProductBean();
					jsonObject2 = jsonprolist.optJSONObject(i);
					
					proBean.parserBaseBean(jsonObject2);
					proBean.isGift  = Boolean.valueOf(jsonObject2.optString("isGift"));

					proBean.setSize(jsonObject2.optString("size"));
					proBean.setColor(jsonObject2.optString("color"));
					proBean.setProductid(jsonObject2.optString("productid"));
					proBean.setMerchant(jsonObject2.optString("merchant"));
					
					productList.add(proBean);
				}
				myOrderBean.setNormalproductlist(productList);
			}
		}
		JSONArray jArray = jsonObjectBoot.optJSONArray("cancleResons");
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				jsonObject = jArray.optJSONObject(i);
				// Message and order texts go into two parallel lists, so index i in each list
				// comes from the same cancel-reason element.
				myOrderBean.cancleResonsMsg.add(jsonObject.optString("message"));
				myOrderBean.cancleResonsOrder.add(jsonObject.optString("order"));
			}
		}
		
		//发票信息
		myOrderBean.setIsInvoice(jsonObjectBoot.optInt("isInvoice"));
		JSONArray arrayInvoices = jsonObjectBoot.optJSONArray("invoices");
		if(arrayInvoices != null && arrayInvoices.length() > 0){
			
			List<InvoiceOfOrderBean> invoiceList = new ArrayList<InvoiceOfOrderBean>();
			for(int i=0; i<arrayInvoices.length(); i++){
				
				JSONObject jsonObjectInvoices = arrayInvoices.optJSONObject(i);
				InvoiceOfOrderBean invoiceOfOrderBean = new InvoiceOfOrderBean();
				invoiceOfOrderBean.setInvoiceNo(jsonObjectInvoices.optString("invoiceNo"));
				invoiceOfOrderBean.setInvoiceType(jsonObjectInvoices.optString("invoiceType"));
				invoiceOfOrderBean.setInvoiceTitle(jsonObjectInvoices.optString("invoiceTitle"));
				invoiceOfOrderBean.setInvoiceContent(jsonObjectInvoices.optString("invoiceContent"));
				// invoiceStatus and style also default to 0 when they are absent.
				invoiceOfOrderBean.setInvoiceStatus(jsonObjectInvoices.optInt("invoiceStatus"));
				invoiceOfOrderBean.setInvoiceStatusText(jsonObjectInvoices.optString("invoiceStatusText"));
				invoiceOfOrderBean.setOrderSubNo(jsonObjectInvoices.optString("orderSubNo"));
				invoiceOfOrderBean.setStyle(jsonObjectInvoices.optInt("style"));
				invoiceOfOrderBean.setDownURL(jsonObjectInvoices.optString("downURL"));
				invoiceList.add(invoiceOfOrderBean);
			}
			myOrderBean.setInvoiceList(invoiceList);
		}
		
		//订单详情显示已经上传的身份证信息
		JSONObject jObjectIdentify = jsonObjectBoot.optJSONObject("identity_information");
		if(jObjectIdentify != null){
			
			Authentication authen = new Authentication();
			authen.setCardName(jObjectIdentify.optString("cardName"));
			// The cardNo value is stored through setCardNum.
			authen.setCardNum(jObjectIdentify.optString("cardNo"));
			myOrderBean.setAuthentication(authen);
		}
		
		return myOrderBean;
	}
	
	/**
	 * Expects title to name a nested object and copies its name and value strings; missing inner
	 * keys give empty strings.
	 */
	NameValueBean getNameValue(JSONObject jsonObject,String title){
		NameValueBean bean = new NameValueBean();
		JSONObject object = jsonObject.optJSONObject(title);
		bean.setName(object.optString("name"));
		bean.setValue(object.optString("value"));
		return bean;
	}

}
