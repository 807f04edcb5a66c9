/*
 * Parses the shopping-cart response into a NewShopCar. parse copies the per-currency totals, held
 * and sub amounts, item counts and first-order flags. It then hands each object of the four group
 * arrays to ShopCarGroup.parseShopCarGroup and reads the checkout statistics into a
 * PayStatisticBean array. parseShopCarGroup in turn delegates each product to
 * CarProductlist.parseCarProductlist and fills the gift holders GiftItem, CarGift, ProductGift and
 * GiftSize. Each NewShopCar field is set only when its key exists, so absent keys leave its
 * defaults.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CarProductlist;
import com.zentavio.bean.NewShopCar;
import com.zentavio.bean.PayStatisticBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarParser implements ResponseParser,Serializable {

	/**
	 * Declares NewShopCar as its return type, narrowing the interface's Object, so code holding a
	 * ShopCarParser gets a typed result without casting.
	 */
	@Override
	public NewShopCar parse(Activity context, String jsonData)
			throws JSONException, AppException {
		// A null body returns null instead of throwing; an empty or malformed one still throws
		// JSONException from the constructor.
		if (jsonData == null)
			return null;
		
		NewShopCar shopCarData = new NewShopCar();
		
		JSONObject shopcar = new JSONObject(jsonData);
		// msg is copied only when a "response" key exists, whatever its value; a body with "msg"
		// but no "response" leaves msg unset.
		if(shopcar.has("response")){
			shopCarData.msg = shopcar.optString("msg");
		}
		// 人民币总价
		if(shopcar.has("cny_total_price")){
			shopCarData.normalPriceTotall = shopcar.optString("cny_total_price");
		}
		// 港币总价
		if(shopcar.has("hkd_total_price")){
			shopCarData.hkPriceTotall = shopcar.optString("hkd_total_price");
		}
		// ker总价
		if(shopcar.has("ker_total_price")){
			shopCarData.ker_total_price = shopcar.optString("ker_total_price");
		}
		//暂扣金额，人民币
		if(shopcar.has("cny_tempSaleAmount")){
			shopCarData.cny_tempSaleAmount = shopcar.optString("cny_tempSaleAmount");
		}
		//暂扣金额，港币
		if(shopcar.has("hkd_tempSaleAmount")){
			shopCarData.hkd_tempSaleAmount = shopcar.optString("hkd_tempSaleAmount");
		}
		//暂扣金额，ker
		if(shopcar.has("ker_tempSaleAmount")){
			shopCarData.ker_tempSaleAmount = shopcar.optString("ker_tempSaleAmount");
		}
		//意得金，人民币
		if(shopcar.has("cny_subAmount")){
			shopCarData.cny_subAmount = shopcar.optString("cny_subAmount");
		}
		//意得金，港币
		if(shopcar.has("hkd_subAmount")){
			shopCarData.hkd_subAmount = shopcar.optString("hkd_subAmount");
		}
		//意得金，ker
		if(shopcar.has("ker_subAmount")){
			shopCarData.ker_subAmount = shopcar.optString("ker_subAmount");
		}
		//税金
		if(shopcar.has("taxAmount")){
			shopCarData.taxAmount = shopcar.optString("taxAmount");
		}
		//总件数，人民币
		if(shopcar.has("car_total_size")){
			shopCarData.car_total_size = shopcar.optString("car_total_size");
		}
		//总件数，港币
		if(shopcar.has("hkd_car_size")){
			shopCarData.hkd_car_size = shopcar.optString("hkd_car_size");
		}
		//总件数，ker
		if(shopcar.has("ker_car_size")){
			shopCarData.ker_car_size = shopcar.optString("ker_car_size");
		}
		// 显示商品在该模块下是否全部都是境外PO发货,如果存在境外商品，返回false，否者返回true
		if(shopcar.has("ker_tip")){
			shopCarData.ker_tip = shopcar.optString("ker_tip");
		}
		//是否首单 人民币
		if(shopcar.has("cny_firstOrder")){
			shopCarData.cny_firstOrder = shopcar.optString("cny_firstOrder");
		}
		//是否首单 港币
		if(shopcar.has("hkd_firstOrder")){
			shopCarData.hkd_firstOrder = shopcar.optString("hkd_firstOrder");
		}
		//是否首单 ker
		if(shopcar.has("ker_firstOrder")){
			shopCarData.ker_firstOrder = shopcar.optString("ker_firstOrder");
		}
		//是否首单 ker直发
		if(shopcar.has("kerzf_firstOrder")){
			shopCarData.kerzf_firstOrder = shopcar.optString("kerzf_firstOrder");
		}
		
		//港币总价
		if(shopcar.has("ker_zf_total_price")){
			shopCarData.ker_zf_total_price = shopcar.optString("ker_zf_total_price");
		}
		//港币暂扣金额
		if(shopcar.has("ker_zf_tempSaleAmount")){
			shopCarData.ker_zf_tempSaleAmount = shopcar.optString("ker_zf_tempSaleAmount");
		}
		//港币意得金
		if(shopcar.has("ker_zf_subAmount")){
			shopCarData.ker_zf_subAmount = shopcar.optString("ker_zf_subAmount");
		}
		//港币税金
		if(shopcar.has("taxAmountZf")){
			shopCarData.taxAmountZf = shopcar.optString("taxAmountZf");
		}
		//港币商品件数
		if(shopcar.has("ker_zf_car_size")){
			shopCarData.ker_zf_car_size = shopcar.optString("ker_zf_car_size");
		}
		
		if(shopcar.has("shopcargroup"))
		{
			// Each of the four group arrays is handled the same way: the list is created only when
			// the key exists, and each element becomes one ShopCarGroup, in array order.
			shopCarData.shopProductList = new ArrayList<ShopCarGroup>();
			JSONArray groups = shopcar.optJSONArray("shopcargroup");
			for(int i=0; i<groups.length(); i++){
				JSONObject group = groups.optJSONObject(i);
				// The ShopCarGroup made here only serves as the receiver; parseShopCarGroup builds
				// and returns a separate instance, which is what gets stored.
				ShopCarGroup group1 = new ShopCarGroup().parseShopCarGroup(group);
				shopCarData.shopProductList.add(group1);
			}
		}
		
		if(shopcar.has("shopcargroup_hkd"))
		{
			shopCarData.hkShopProductList = new ArrayList<ShopCarGroup>();
			JSONArray groups = shopcar.optJSONArray("shopcargroup_hkd");
			for(int i=0; i<groups.length(); i++){
				JSONObject group = groups.optJSONObject(i);
				ShopCarGroup group1 = new ShopCarGroup().parseShopCarGroup(group);
				shopCarData.hkShopProductList.add(group1);
			}
		}
		
		if(shopcar.has("shopcargroup_ker"))
		{
			shopCarData.kerShopProductList = new ArrayList<ShopCarGroup>();
			JSONArray groups = shopcar.optJSONArray("shopcargroup_ker");
			for(int i=0; i<groups.length(); i++){
				JSONObject group = groups.optJSONObject(i);
				ShopCarGroup group1 = new ShopCarGroup().parseShopCarGroup(group);
				shopCarData.kerShopProductList.add(group1);
			}
		}
		
		if(shopcar.has("shopcargroup_ker_zf"))
		{
			shopCarData.shopcargroup_ker_zf = new ArrayList<ShopCarGroup>();
			JSONArray groups = shopcar.optJSONArray("shopcargroup_ker_zf");
			for(int i=0; i<groups.length(); i++){
				JSONObject group = groups.optJSONObject(i);
				ShopCarGroup group1 = new ShopCarGroup().parseShopCarGroup(group);
				shopCarData.shopcargroup_ker_zf.add(group1);
			}
		}
		//解析 checkout_statistics
		if(shopcar.has("checkout_statistics"))
		{
			JSONArray checkout_statisticsArray = shopcar.optJSONArray("checkout_statistics");
			// If "checkout_statistics" is present but not an array, payStatisticList stays unset.
			if(checkout_statisticsArray!=null){
				// The array gets one slot per element, and a slot whose element is not an object
				// stays null; e.g. [{"name":"a"},5] gives length 2 with index 1 null.
				shopCarData.payStatisticList = new PayStatisticBean[checkout_statisticsArray.length()];
				for(int i=0;i<checkout_statisticsArray.length();i++){
					JSONObject ob =checkout_statisticsArray.optJSONObject(i);
					if(ob!=null){
						PayStatisticBean bean = new PayStatisticBean();
						bean.name = ob.optString("name");
						bean.value = ob.optString("value");
						bean.unit = ob.optString("unit");
						// An empty or non-numeric "style" gives style 0.
						bean.style = ob.optInt("style");
						shopCarData.payStatisticList[i] = bean;
					}
				}
			}
		}
		return shopCarData;
	}
	
	/**
	 * One product group of the cart. As a non-static inner class it holds a reference to its
	 * ShopCarParser, so serializing a group also serializes the parser, which therefore has to be
	 * Serializable as well.
	 */
	public class ShopCarGroup implements Serializable
	{
		private String title; //"title":"基础色",
		private String subtitle;//"subtitle":"多件（a 套＋b 单品）可用",
		private String groupTotalAmount; //总计金额
		private String groupSubAmount;  //意得金额
		private ArrayList<CarProductlist> carProductlist;  //商品列表
		/**
		 * Filled from the "car_getGifts" array; stays null when the key is absent.
		 */
		public ArrayList<GiftItem> car_getGifts;
		/**
		 * Filled from the "car_gifts" object (plural key, singular field); null when absent.
		 */
		public CarGift car_gift;
		/**
		 * isZhangkai and isLingquwan are not read from JSON by this parser; they start false.
		 */
		public boolean isZhangkai;
		public boolean isLingquwan;
		
		public ArrayList<CarProductlist> getCarProductlist() {
			return carProductlist;
		}
		/**
		 * The getter and setter names follow the JSON keys group_subAmount and group_totalAmount
		 * rather than the field names.
		 */
		public String getGroup_subAmount() {
			return groupSubAmount;
		}
		public String getGroup_totalAmount() {
			return groupTotalAmount;
		}
		public String getSubtitle() {
			return subtitle;
		}
		public String getTitle() {
			return title;
		}
		public boolean isLingquwan() {
			return isLingquwan;
		}
		public boolean isZhangkai() {
			return isZhangkai;
		}
		/**
		 * Builds a new group from one JSON object and leaves the receiver untouched. Title,
		 * subtitle and both group amounts are read only when "car_productlist" is present, so a
		 * group without that key keeps them null even if the JSON has them.
		 */
		public ShopCarGroup parseShopCarGroup(JSONObject json)
		{
			ShopCarGroup groupBean = new ShopCarGroup();
			if(json.has("car_productlist"))
			{
				groupBean.title = json.optString("title");
				groupBean.subtitle = json.optString("subtitle");
				groupBean.groupTotalAmount = json.optString("group_totalAmount");
				groupBean.groupSubAmount = json.optString("group_subAmount");
				JSONArray arry = json.optJSONArray("car_productlist");
				groupBean.carProductlist = new ArrayList<CarProductlist>();
				for (int i = 0; i < arry.length(); i++) {
					JSONObject o = arry.optJSONObject(i);					
					// Each product object is parsed by CarProductlist.parseCarProductlist and
					// added in array order.
					CarProductlist list = new CarProductlist().parseCarProductlist(o);
					groupBean.carProductlist.add(list);
				}
			}
			if(json.has("car_getGifts")){
				JSONArray giftsArray = json.optJSONArray("car_getGifts");
				// Each gift entry becomes a GiftItem copying six string keys; missing keys become
				// empty strings.
				groupBean.car_getGifts = new ArrayList<GiftItem>();
				for (int i=0;i<giftsArray.length();i++) {
					GiftItem item = new GiftItem();
					JSONObject giftObject = giftsArray.optJSONObject(i);
					item.giftName = giftObject.optString("giftName");
					item.pic = giftObject.optString("pic");
					item.sizeName = giftObject.optString("sizeName");
					item.mainProduct = giftObject.optString("mainProduct");
					item.giftProduct = giftObject.optString("giftProduct");
					item.sizeProduct = giftObject.optString("sizeProduct");
					
					groupBean.car_getGifts.add(item);
				}
			}
			if(json.has("car_gifts")){
				JSONObject giftObject = json.optJSONObject("car_gifts");
				// car_gift.gifts is always non-null once "car_gifts" exists: a missing or empty
				// "gifts" array leaves it empty, and each gift's sizes list is likewise empty when
				// "sizes" is absent.
				groupBean.car_gift = new CarGift();
				groupBean.car_gift.carGiftTotal = giftObject.optString("carGiftTotal");
				groupBean.car_gift.carHasGet = giftObject.optString("carHasGet");
				groupBean.car_gift.canGetGifts = giftObject.optString("canGetGifts");
				
				JSONArray giftsArray = giftObject.optJSONArray("gifts");
				groupBean.car_gift.gifts = new ArrayList<ProductGift>();
				if(giftsArray != null && giftsArray.length() > 0){
					for(int j = 0; j < giftsArray.length();j++){
						ProductGift gift = new ProductGift();
						JSONObject giftJson = giftsArray.optJSONObject(j);
						gift.mainActiveId = giftJson.optString("mainActiveId");
						gift.mainProductNo = giftJson.optString("mainProductNo");
						gift.pic = giftJson.optString("pic");
						gift.giftName = giftJson.optString("giftName");
						JSONArray sizes = giftJson.optJSONArray("sizes");
						gift.sizes = new ArrayList<ShopCarParser.GiftSize>();
						for(int k = 0; sizes != null && k < sizes.length();k++){
							GiftSize giftsize = new GiftSize();
							JSONObject sizeJson = sizes.optJSONObject(k); 
							giftsize.productNo = sizeJson.optString("productNo");
							giftsize.size = sizeJson.optString("size");
							// choose keeps the raw text, so "1" stays a string and no conversion
							// happens here.
							giftsize.choose = sizeJson.optString("choose");
							gift.sizes.add(giftsize);
						}
						groupBean.car_gift.gifts.add(gift);
					}
				}
			}
			return groupBean;
		}
		public void setCarProductlist(ArrayList<CarProductlist> carProductlist) {
			this.carProductlist = carProductlist;
		}
		public void setGroup_subAmount(String groupSubAmount) {
			this.groupSubAmount = groupSubAmount;
		}
		public void setGroup_totalAmount(String groupTotalAmount) {
			this.groupTotalAmount = groupTotalAmount;
		}
		public void setLingquwan(boolean isLingquwan) {
			this.isLingquwan = isLingquwan;
		}
		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setZhangkai(boolean isZhangkai) {
			this.isZhangkai = isZhangkai;
		}
	}

	/**
	 * One gift listed under a group's "car_getGifts"; every field is a string copied from the key
	 * of the same name.
	 */
	public class GiftItem implements Serializable{
		public String giftName; //赠品名称
		public String pic;//图片路径
		public String sizeName; //款式尺寸名称
		public String mainProduct; //主商品款号
		public String giftProduct;
		public String sizeProduct; //赠品款式尺寸
	}
	/**
	 * Gift summary of a group, taken from its "car_gifts" object; the counts and the flag stay as
	 * text.
	 */
	public class CarGift implements Serializable {
		public String carGiftTotal; //总赠品数量
		public String carHasGet; //购物车已拥有赠品
		public String canGetGifts; //是否可领取赠品
		
		public ArrayList<ProductGift> gifts;
	}
	/**
	 * One gift option inside CarGift.gifts; mainActiveId, mainProductNo, pic and giftName come
	 * from the keys of the same names, and sizes comes from the "sizes" array.
	 */
	public class ProductGift implements Serializable {
		public String mainActiveId;
		public String mainProductNo;
		public String checkProductNo;
		public String pic;
		public String giftName;
		public ArrayList<GiftSize> sizes;
	}
	public class GiftSize implements Serializable {
		public String productNo;
		public String size;
		public String choose; //是否已选中 0否 1选中
		public boolean isChoose;
	}
}
