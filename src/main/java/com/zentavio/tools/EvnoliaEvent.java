package com.zentavio.tools;

import android.content.Context;
import android.content.Intent;

import com.evnolia.mobile.EvnoliaEventLogger;
import com.zentavio.bean.CarProductlist;
import com.zentavio.bean.NewShopCar;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.bean.SubmitResultBean;
import com.zentavio.parse.ShopCarParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 维卓EventTag日志记录代码
 *
 */
public class EvnoliaEvent {
	
	/**
	 * 首页事件
	 */
	public static void homePageEvent(Context context){
		// Every event is gated on this flag. When it is off, no map is built and nothing reaches
		// the logger.
		if(MyApplication.DEBUG_Evnolia){
			try {
				HashMap<String, String> evnoliaEventLogHashMap = new HashMap<String, String>();

				// This parameter defines the access level of the web page being visited
				evnoliaEventLogHashMap.put("param", "e100");

				// This defines the level of the product category on a scale of 1-3
				evnoliaEventLogHashMap.put("level","1");

				// This defines the section that the page belongs to
				evnoliaEventLogHashMap.put("section", "1");
				
				String oldLoginUserName = "";
				String newLoginUserName = ViewPathUtils.getUsername(context);
				// oldLoginUserName is always empty here, so this branch runs for any login name
				// that is not exactly "", including null. It is skipped only for the empty string,
				// and then crmid and emid are left out of the event.
				if (!oldLoginUserName.equals(newLoginUserName)) {
					DebugLog.debugInfo("ViewPathUtils.getUsername(context)="+ViewPathUtils.getUsername(context));
					String userName = ViewPathUtils.getUsername(context);
					// The same hash of the login name goes into both crmid and emid.
					evnoliaEventLogHashMap.put("crmid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the CRM Database
					
					DebugLog.debugInfo("ViewPathUtils.md5Hex(userName)="+ViewPathUtils.md5Hex(userName));
					evnoliaEventLogHashMap.put("emid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the Email Database
				}
				
				// The map is built fresh on every call and handed to the logger only after every
				// key is in place.
				EvnoliaEventLogger.logEvent(evnoliaEventLogHashMap);
				DebugLog.debugInfo("homePageEvent");
			} catch (Exception e) {
				// Any exception while building or sending the event ends here. Callers never see
				// it, and the event is lost.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 一级品类页
	 * @param context
	 * @param categoryId 一级品类 id
	 */
	public static void categoryPageEvent(Context context,String categoryId){
		if(MyApplication.DEBUG_Evnolia){
			try {
				// A null or empty category id means no event is logged.
				if(categoryId!=null && !"".equals(categoryId)){
					HashMap<String, String> evnoliaEventLogHashMap = new HashMap<String, String>();

					// This parameter defines the access level of the web page being visited
					evnoliaEventLogHashMap.put("param", "e200");

					// This defines the level of the product category on a scale of 1-3
					evnoliaEventLogHashMap.put("level","1");

					// This defines the section that the page belongs to
					evnoliaEventLogHashMap.put("section", "1");
					
					String oldLoginUserName = "";
					String newLoginUserName = ViewPathUtils.getUsername(context);
					if (!oldLoginUserName.equals(newLoginUserName)) {
						String userName = ViewPathUtils.getUsername(context);
						evnoliaEventLogHashMap.put("crmid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the CRM Database
						evnoliaEventLogHashMap.put("emid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the Email Database
					}
					// catid is always added after the user fields, so the category id is sent
					// whether or not a login name was found.
					evnoliaEventLogHashMap.put("catid", categoryId); //This parameter defines the ID of the category
					
					EvnoliaEventLogger.logEvent(evnoliaEventLogHashMap);
					DebugLog.debugInfo("categoryPageEvent");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 二级品类页
	 * @param context
	 * @param categoryId 一级品类 id
	 * @param subCategoryId 二级品类 id
	 */
	public static void subCategoryPageEvent(Context context,String categoryId,String subCategoryId){
		if(MyApplication.DEBUG_Evnolia){
			try {
				// Both ids must be non-empty. If either is missing nothing is logged, rather than
				// falling back to a level 1 event.
				if(categoryId!=null && !"".equals(categoryId) && subCategoryId!=null && !"".equals(subCategoryId)){
					HashMap<String, String> evnoliaEventLogHashMap = new HashMap<String, String>();

					// This parameter defines the access level of the web page being visited
					evnoliaEventLogHashMap.put("param", "e200");

					// This defines the level of the product category on a scale of 1-3
					evnoliaEventLogHashMap.put("level","2");

					// This defines the section that the page belongs to
					evnoliaEventLogHashMap.put("section", "1");
					
					String oldLoginUserName = "";
					String newLoginUserName = ViewPathUtils.getUsername(context);
					if (!oldLoginUserName.equals(newLoginUserName)) {
						String userName = ViewPathUtils.getUsername(context);
						evnoliaEventLogHashMap.put("crmid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the CRM Database
						evnoliaEventLogHashMap.put("emid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the Email Database
					}
					evnoliaEventLogHashMap.put("catid", categoryId); //This parameter defines the ID of the category
					evnoliaEventLogHashMap.put("subcat1id", subCategoryId);  //This parameter defines the ID of the Sub category on level 1

					EvnoliaEventLogger.logEvent(evnoliaEventLogHashMap);
					DebugLog.debugInfo("subCategoryPageEvent");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 三级品类页
	 * @param context
	 * @param categoryId 一级品类 id
	 * @param subCategoryId 二级品类 id
	 * @param subSubCategoryId 三级品类 id
	 */
	public static void subSubCategoryPageEvent(Context context,String categoryId,String subCategoryId,String subSubCategoryId){
		if(MyApplication.DEBUG_Evnolia){
			try {
				// All three ids must be non-empty, otherwise nothing is logged.
				if(categoryId!=null && !"".equals(categoryId) && subCategoryId!=null && !"".equals(subCategoryId) && subSubCategoryId!=null && !"".equals(subSubCategoryId)){
					HashMap<String, String> evnoliaEventLogHashMap = new HashMap<String, String>();

					// This parameter defines the access level of the web page being visited
					evnoliaEventLogHashMap.put("param", "e200");

					// This defines the level of the product category on a scale of 1-3
					evnoliaEventLogHashMap.put("level","3");

					// This defines the section that the page belongs to
					evnoliaEventLogHashMap.put("section", "1");
					
					String oldLoginUserName = "";
					String newLoginUserName = ViewPathUtils.getUsername(context);
					if (!oldLoginUserName.equals(newLoginUserName)) {
						String userName = ViewPathUtils.getUsername(context);
						evnoliaEventLogHashMap.put("crmid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the CRM Database
						evnoliaEventLogHashMap.put("emid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the Email Database
					}
					evnoliaEventLogHashMap.put("catid", categoryId); //This parameter defines the ID of the category
					evnoliaEventLogHashMap.put("subcat1id", subCategoryId);//This parameter defines the ID of the Sub category on level 1
					evnoliaEventLogHashMap.put("subcat2id", subSubCategoryId);//This parameter defines the ID of the Sub category on level 2

					EvnoliaEventLogger.logEvent(evnoliaEventLogHashMap);
					DebugLog.debugInfo("subSubCategoryPageEvent");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 商品首页事件
	 * @param context
	 * @param pdbBean 商品详情
	 * @param intent 可带有 "Evnolia_Uri" 的 Intent
	 */
	public static void productPageEvent(Context context,ProductDetailBean pdbBean,Intent intent){
		if(MyApplication.DEBUG_Evnolia){
			try {
				// A null product bean means no event. The bean's fields are put as they are, and
				// HashMap accepts null values.
				if(pdbBean!=null ){
					HashMap<String, String> evnoliaEventLogHashMap = new HashMap<String, String>();

					// This parameter defines the access level of the web page being visited
					evnoliaEventLogHashMap.put("param", "e300");

					// This defines the level of the product category on a scale of 1-3
					evnoliaEventLogHashMap.put("level","1");

					// This defines the section that the page belongs to
					evnoliaEventLogHashMap.put("section", "1");
					
					String oldLoginUserName = "";
					String newLoginUserName = ViewPathUtils.getUsername(context);
					if (!oldLoginUserName.equals(newLoginUserName)) {
						String userName = ViewPathUtils.getUsername(context);
						evnoliaEventLogHashMap.put("crmid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the CRM Database
						evnoliaEventLogHashMap.put("emid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the Email Database
					}
					evnoliaEventLogHashMap.put("pid", pdbBean.productId); //This parameter defines the ID of a product
					evnoliaEventLogHashMap.put("pname", pdbBean.name);//This parameter defines the name of a product  
					evnoliaEventLogHashMap.put("image", pdbBean.showImage);//This parameter defines the image URL of a product 
					evnoliaEventLogHashMap.put("old", pdbBean.price1Value); //This parameter state the old price of a product 
					evnoliaEventLogHashMap.put("new", pdbBean.price2Value); //This parameter defines the current price of a product 
					evnoliaEventLogHashMap.put("currency", "cny"); //This parameter defines the currency of the product 
					
					// misc1 is added only when the Intent carries a non-empty "Evnolia_Uri" extra.
					// Otherwise the key is absent, not empty.
					if(intent!=null){
						 //This parameter defines the misc1 param for Deep Link
						 String evnoliaUri = intent.getStringExtra("Evnolia_Uri");
						 if(evnoliaUri!=null && !"".equals(evnoliaUri)){
				        	evnoliaEventLogHashMap.put("misc1", evnoliaUri);
				        	DebugLog.debugInfo("Evnolia_Uri="+evnoliaUri);
				        	DebugLog.debugInfo("哈哈 来自deeplinkactivity 哦");
				        }
					}
					
					EvnoliaEventLogger.logEvent(evnoliaEventLogHashMap);
					DebugLog.debugInfo("productPageEvent");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 购物车 event 事件
	 * @param context
	 * @param newShopCar		购物车
	 */
	public static void shoppingCartEvent(Context context,NewShopCar newShopCar){
		if(MyApplication.DEBUG_Evnolia){
			try {
				if(newShopCar!=null ){
					
					// shopProductList may be null. The loop below checks for that, so a null list
					// just yields an empty cart and no event.
					ArrayList<ShopCarParser.ShopCarGroup> shopCarGroups = newShopCar.shopProductList;
					DebugLog.debugInfo("shopCarGroups=="+shopCarGroups);
					
					HashMap<String, String> evnoliaEventLogHashMap = new HashMap<String, String>();

					// This parameter defines the access level of the web page being visited
					evnoliaEventLogHashMap.put("param", "e400");

					// This defines the level of the product category on a scale of 1-3
					evnoliaEventLogHashMap.put("level","1");

					// This defines the section that the page belongs to
					evnoliaEventLogHashMap.put("section", "1");
					
					String oldLoginUserName = "";
					String newLoginUserName = ViewPathUtils.getUsername(context);
					if (!oldLoginUserName.equals(newLoginUserName)) {
						String userName = ViewPathUtils.getUsername(context);
						evnoliaEventLogHashMap.put("crmid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the CRM Database
						evnoliaEventLogHashMap.put("emid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the Email Database
					}
					
					// This flattens every group's items into one list, in group order. A null
					// group list, or a null item list inside a group, adds nothing. For example,
					// groups of 2 and 2 items give a list of 4, and only items 1 to 3 are sent
					// below.
					List<CarProductlist> evnoliaList = new ArrayList<CarProductlist>();
					for(int x=0; shopCarGroups!=null && x<shopCarGroups.size(); x++){
						ShopCarParser.ShopCarGroup shopCarGroup = shopCarGroups.get(x);
						
						List<CarProductlist> carProductlist = shopCarGroup.getCarProductlist();
						 
						for(int y=0;carProductlist!=null && y<carProductlist.size();y++){
							CarProductlist carProductItem = carProductlist.get(y);
							evnoliaList.add(carProductItem);
						}
					}
					
					// An empty cart logs no event at all, rather than an event with no products.
					if(evnoliaList.size()>0){
						if(evnoliaList.size()==1){
							CarProductlist carProductItem = evnoliaList.get(0);
							evnoliaEventLogHashMap.put("pid1", carProductItem.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity1", carProductItem.number); //This parameter defines the quantity of a product in your cart 
							// If any reported item has a null price1, this line throws before
							// logEvent and the catch below drops the whole cart event.
							evnoliaEventLogHashMap.put("price1", carProductItem.price1.value); //This parameter defines the current price of a product 
							DebugLog.debugInfo("购物车中 一件商品 id=="+carProductItem.id+",商品数量=="+carProductItem.number+",商品价格=="+carProductItem.price1.value);
						}
						if(evnoliaList.size()==2){
							CarProductlist carProductItem1 = evnoliaList.get(0);
							evnoliaEventLogHashMap.put("pid1", carProductItem1.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity1", carProductItem1.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price1", carProductItem1.price1.value); //This parameter defines the current price of a product 
							DebugLog.debugInfo("购物车中 第一件商品 id=="+carProductItem1.id+",商品数量=="+carProductItem1.number+",商品价格=="+carProductItem1.price1.value);
							
							CarProductlist carProductItem2 = evnoliaList.get(1);
							evnoliaEventLogHashMap.put("pid2", carProductItem2.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity2", carProductItem2.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price2", carProductItem2.price1.value); //This parameter defines the current price of a product 
							DebugLog.debugInfo("购物车中 第二件商品 id=="+carProductItem2.id+",商品数量=="+carProductItem2.number+",商品价格=="+carProductItem2.price1.value);
						}
						// At most three products are reported, and anything past the third is
						// dropped. The three size checks exclude each other, so exactly one of
						// them fills the slots.
						if(evnoliaList.size()>=3){
							CarProductlist carProductItem1 = evnoliaList.get(0);
							evnoliaEventLogHashMap.put("pid1", carProductItem1.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity1", carProductItem1.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price1", carProductItem1.price1.value); //This parameter defines the current price of a product 
							DebugLog.debugInfo("购物车中 第一件商品 id=="+carProductItem1.id+",商品数量=="+carProductItem1.number+",商品价格=="+carProductItem1.price1.value);
							
							CarProductlist carProductItem2 = evnoliaList.get(1);
							evnoliaEventLogHashMap.put("pid2", carProductItem2.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity2", carProductItem2.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price2", carProductItem2.price1.value); //This parameter defines the current price of a product 
							DebugLog.debugInfo("购物车中 第二件商品 id=="+carProductItem2.id+",商品数量=="+carProductItem2.number+",商品价格=="+carProductItem2.price1.value);
							
							CarProductlist carProductItem3 = evnoliaList.get(2);
							evnoliaEventLogHashMap.put("pid3", carProductItem3.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity3", carProductItem3.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price3", carProductItem3.price1.value); //This parameter defines the current price of a product 
							DebugLog.debugInfo("购物车中 第三件商品 id=="+carProductItem3.id+",商品数量=="+carProductItem3.number+",商品价格=="+carProductItem3.price1.value);
						}
						
						// currency is set only when at least one product is present, after the
						// product slots are filled.
						evnoliaEventLogHashMap.put("currency", "cny"); //This parameter defines the currency of the product 

						EvnoliaEventLogger.logEvent(evnoliaEventLogHashMap);
						DebugLog.debugInfo("shoppingCartEvent");	
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * 谢谢购买 event 事件
	 * @param context
	 * @param submitBean 下单结果
	 * @param productBeansList 提交订单的商品
	 */
	public static void thankYouPageEvent(Context context,SubmitResultBean submitBean,List<ShopCarProductBean> productBeansList){
		if(MyApplication.DEBUG_Evnolia){
			try {
				
					HashMap<String, String> evnoliaEventLogHashMap = new HashMap<String, String>();

					// This parameter defines the access level of the web page being visited
					evnoliaEventLogHashMap.put("param", "e500");

					// This defines the level of the product category on a scale of 1-3
					evnoliaEventLogHashMap.put("level","1");

					// This defines the section that the page belongs to
					evnoliaEventLogHashMap.put("section", "1");
					
					String oldLoginUserName = "";
					String newLoginUserName = ViewPathUtils.getUsername(context);
					if (!oldLoginUserName.equals(newLoginUserName)) {
						String userName = ViewPathUtils.getUsername(context);
						evnoliaEventLogHashMap.put("crmid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the CRM Database
						evnoliaEventLogHashMap.put("emid", ViewPathUtils.md5Hex(userName));//This parameter defines the pixel ID of the Email Database
					}
					
					// The caller must pass an ArrayList or null. Any other List type fails this
					// cast, and the catch drops the event.
					ArrayList<ShopCarProductBean> productLists = (ArrayList<ShopCarProductBean>) productBeansList;
					// With no products nothing is logged, even when an order result was passed in.
					if(productLists!=null && productLists.size()>0){
						if(productLists.size()==1){
							ShopCarProductBean shopCarProductBean = productLists.get(0);
							evnoliaEventLogHashMap.put("pid1", shopCarProductBean.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity1", shopCarProductBean.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price1", shopCarProductBean.price1Value); //This parameter defines the current price of a product 
							DebugLog.debugInfo("提交订单的商品id=="+shopCarProductBean.id+",商品数量=="+shopCarProductBean.number+",商品优购价格"+shopCarProductBean.price1Value);
						}
						if(productLists.size()==2){
							ShopCarProductBean shopCarProductBean1 = productLists.get(0);
							evnoliaEventLogHashMap.put("pid1", shopCarProductBean1.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity1", shopCarProductBean1.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price1", shopCarProductBean1.price1Value); //This parameter defines the current price of a product 
						
							ShopCarProductBean shopCarProductBean2 = productLists.get(1);
							evnoliaEventLogHashMap.put("pid2", shopCarProductBean2.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity2", shopCarProductBean2.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price2", shopCarProductBean2.price1Value); //This parameter defines the current price of a product 
						}
						// As in the cart event, only the first three order lines are sent and the
						// rest are dropped.
						if(productLists.size()>=3){
							ShopCarProductBean shopCarProductBean1 = productLists.get(0);
							evnoliaEventLogHashMap.put("pid1", shopCarProductBean1.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity1", shopCarProductBean1.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price1", shopCarProductBean1.price1Value); //This parameter defines the current price of a product 
							
							ShopCarProductBean shopCarProductBean2 = productLists.get(1);
							evnoliaEventLogHashMap.put("pid2", shopCarProductBean2.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity2", shopCarProductBean2.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price2", shopCarProductBean2.price1Value); //This parameter defines the current price of a product 
							
							ShopCarProductBean shopCarProductBean3 = productLists.get(2);
							evnoliaEventLogHashMap.put("pid3", shopCarProductBean3.id); //This parameter defines the ID of a product
							evnoliaEventLogHashMap.put("quantity3", shopCarProductBean3.number); //This parameter defines the quantity of a product in your cart 
							evnoliaEventLogHashMap.put("price3", shopCarProductBean3.price1Value); //This parameter defines the current price of a product 
						}
						// Without a submit result the event still goes out, only without orderid
						// and orderprice.
						if(submitBean!=null){
							//下单成功返回的 订单号 orderId
							evnoliaEventLogHashMap.put("orderid", submitBean.orderId);//This parameter defines the orderid
							
							//应付金额
							evnoliaEventLogHashMap.put("orderprice", submitBean.total);//This parameter defines the total price of your order
						}
						// The currency value is fixed. The prices above are sent as the beans hold
						// them, with no conversion.
						evnoliaEventLogHashMap.put("currency", "cny"); //This parameter defines the currency of the product 

						EvnoliaEventLogger.logEvent(evnoliaEventLogHashMap);
						DebugLog.debugInfo("thankYouPageEvent");	
					}		
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
}
