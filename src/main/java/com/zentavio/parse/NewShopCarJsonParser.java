/*
 * Builds a NewShopCar from a shopping-cart JSON response. Top-level strings (totals, discounts,
 * tax, counts, a tip) are copied only when their keys are present, each of the three group arrays
 * is parsed into its own list of ShopCarGroup, and "checkout_statistics" becomes an array of
 * PayStatisticBean. Each group goes through ShopCarGroup.parseShopCarGroup, which fills product
 * lines through CarProductlist and gift data into the nested CarGift, Gifts, Sizes and
 * Car_getGifts classes. Fields whose keys are absent keep whatever value NewShopCar gives them.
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

/**
 * Serializing an instance of the non-static inner classes below also writes the enclosing parser
 * it references, and that requires the parser itself to be Serializable.
 */
public class NewShopCarJsonParser implements ResponseParser, Serializable {

	@Override
	public NewShopCar parse(Activity activity, String json) throws JSONException, AppException {

		// Null input gives null instead of an empty cart.
		if (json == null) {
			return null;
		}
		NewShopCar newShopCar = new NewShopCar();
		JSONObject jsonBoot = new JSONObject(json);
		// msg is taken only when a "response" key is present, and the "response" value itself is
		// not read.
		if (jsonBoot.has("response")) {
			newShopCar.msg = jsonBoot.optString("msg");
		}

		// optString turns a number into its string form, so a numeric total such as 12.5 is stored
		// as "12.5". A key missing from the response leaves its field untouched rather than set to
		// an empty string.
		if (jsonBoot.has("cny_total_price")) { // 人民币购物车总商品价格
			newShopCar.normalPriceTotall = jsonBoot.optString("cny_total_price");
		}
		if (jsonBoot.has("hkd_total_price")) { // 港币购物车总商品价格
			newShopCar.hkPriceTotall = jsonBoot.optString("hkd_total_price");
		}
		if (jsonBoot.has("ker_total_price")) { // 韩币购物车总商品价格
			newShopCar.ker_total_price = jsonBoot.optString("ker_total_price");
		}

		if (jsonBoot.has("cny_tempSaleAmount")) {
			newShopCar.cny_tempSaleAmount = jsonBoot.optString("cny_tempSaleAmount");
		}
		if (jsonBoot.has("hkd_tempSaleAmount")) {
			newShopCar.hkd_tempSaleAmount = jsonBoot.optString("hkd_tempSaleAmount");
		}
		if (jsonBoot.has("ker_tempSaleAmount")) {
			newShopCar.ker_tempSaleAmount = jsonBoot.optString("ker_tempSaleAmount");
		}

		if (jsonBoot.has("cny_subAmount")) { // 人民币购物车总优惠货币
			newShopCar.cny_subAmount = jsonBoot.optString("cny_subAmount");
		}
		if (jsonBoot.has("hkd_subAmount")) { // 港币购物车总优惠货币
			newShopCar.hkd_subAmount = jsonBoot.optString("hkd_subAmount");
		}
		if (jsonBoot.has("ker_subAmount")) { // 韩币购物车总优惠货币
			newShopCar.ker_subAmount = jsonBoot.optString("ker_subAmount");
		}
		if (jsonBoot.has("taxAmount")) { // 购物车商品总税费
			newShopCar.taxAmount = jsonBoot.optString("taxAmount");
		}


		// Counts are kept as strings too, so callers must parse them before doing arithmetic.
		if (jsonBoot.has("car_total_size")) { // 购车车总商品数量
			newShopCar.car_total_size = jsonBoot.optString("car_total_size");
		}
		if (jsonBoot.has("hkd_car_size")) { // 购车车港币商品数量
			newShopCar.hkd_car_size = jsonBoot.optString("hkd_car_size");
		}

		if (jsonBoot.has("ker_car_size")) { // 购车车韩币商品数量
			newShopCar.ker_car_size = jsonBoot.optString("ker_car_size");
		}

		if (jsonBoot.has("ker_tip")) { // 韩币提醒信息
			newShopCar.ker_tip = jsonBoot.optString("ker_tip");
		}

		// Each of the three group arrays (plain, _hkd, _ker) fills its own list. A list is created
		// only when its key exists, so a missing key leaves that list field unassigned here rather
		// than empty.
		if (jsonBoot.has("shopcargroup")) {
			newShopCar.shopProductList = new ArrayList<ShopCarGroup>();
			JSONArray jsonArray = jsonBoot.optJSONArray("shopcargroup");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonCarProduct = jsonArray.optJSONObject(i);
				ShopCarGroup shopCarGroup = new ShopCarGroup();
				// parseShopCarGroup builds and returns a new instance instead of filling the one
				// it is called on, so its result must be reassigned. The receiver only gives
				// access to the method; creating it inside parse makes this parser its enclosing
				// instance.
				shopCarGroup = shopCarGroup.parseShopCarGroup(jsonCarProduct);
				newShopCar.shopProductList.add(shopCarGroup);
			}
		}

		if (jsonBoot.has("shopcargroup_hkd")) {
			newShopCar.hkShopProductList = new ArrayList<ShopCarGroup>();
			JSONArray jsonArray = jsonBoot.optJSONArray("shopcargroup_hkd");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonCarProduct = jsonArray.optJSONObject(i);
				ShopCarGroup shopCarGroup = new ShopCarGroup();
				shopCarGroup = shopCarGroup.parseShopCarGroup(jsonCarProduct);
				newShopCar.hkShopProductList.add(shopCarGroup);
			}
		}

		if (jsonBoot.has("shopcargroup_ker")) {
			newShopCar.kerShopProductList = new ArrayList<ShopCarGroup>();
			JSONArray jsonArray = jsonBoot.optJSONArray("shopcargroup_ker");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonCarProduct = jsonArray.optJSONObject(i);
				ShopCarGroup shopCarGroup = new ShopCarGroup();
				shopCarGroup = shopCarGroup.parseShopCarGroup(jsonCarProduct);
				newShopCar.kerShopProductList.add(shopCarGroup);
			}
		}
		// 结算统计信息
		if (jsonBoot.has("checkout_statistics")) {
			// optJSONArray returns null when the value is not an array, so this check keeps such a
			// response from failing.
			JSONArray jsonStatisList = jsonBoot.optJSONArray("checkout_statistics");
			if (jsonStatisList != null) {
				int size = jsonStatisList.length();
				// The array is sized to the JSON length up front. A non-object entry is skipped
				// and leaves a null slot at its index, so for [{...}, 5] the array has two slots
				// and the second one is null.
				newShopCar.payStatisticList = new PayStatisticBean[size];
				for (int i = 0; i < size; i++) {
					JSONObject jsonStatisItem = jsonStatisList.optJSONObject(i);
					if (jsonStatisItem != null) {
						PayStatisticBean bean = new PayStatisticBean();
						bean.name = jsonStatisItem.optString("name");
						bean.value = jsonStatisItem.optString("value");
						bean.unit = jsonStatisItem.optString("unit");
						// A missing or non-numeric "style" leaves the bean's default style.
						try {
							bean.style = Integer.valueOf(jsonStatisItem.optString("style"));
						} catch (NumberFormatException e) {
						}
						newShopCar.payStatisticList[i] = bean;
					}
				}
			}
		}
		return newShopCar;
	}

	/**
	 * One titled group of cart lines with its amounts and gift data. As an inner class, every
	 * instance is tied to a NewShopCarJsonParser.
	 */
	public class ShopCarGroup implements Serializable {
		private String group_subAmount;
		private String group_totalAmount;
		private String title;
		private ArrayList<CarProductlist> carProductlist;
		private String subtitle;
		/**
		 * isZhangkai and isLingquwan start false and are never set by parsing; only the setters
		 * change them.
		 */
		public boolean isZhangkai = false;
		public boolean isLingquwan = false;
		public ArrayList<Car_getGifts> car_getGifts;		
		public CarGift car_gift;
		
		public boolean isZhangkai() {
			return isZhangkai;
		}

		public void setZhangkai(boolean isZhangkai) {
			this.isZhangkai = isZhangkai;
		}

		public boolean isLingquwan() {
			return isLingquwan;
		}

		public void setLingquwan(boolean isLingquwan) {
			this.isLingquwan = isLingquwan;
		}

		public String getGroup_subAmount() {
			return group_subAmount;
		}

		public void setGroup_subAmount(String group_subAmount) {
			this.group_subAmount = group_subAmount;
		}

		public String getGroup_totalAmount() {
			return group_totalAmount;
		}

		public void setGroup_totalAmount(String group_totalAmount) {
			this.group_totalAmount = group_totalAmount;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public ArrayList<CarProductlist> getCarProductlist() {
			return carProductlist;
		}

		public void setCarProductlist(ArrayList<CarProductlist> carProductlist) {
			this.carProductlist = carProductlist;
		}

		/**
		 * Title, subtitle and the two group amounts are read only when "car_productlist" exists,
		 * so a group without it keeps them and carProductlist null. The gift sections are parsed
		 * whether or not that key is present.
		 */
		public ShopCarGroup parseShopCarGroup(JSONObject jsonObject) {
			ShopCarGroup shopCarGroup = new ShopCarGroup();
			if (jsonObject.has("car_productlist")) {
				shopCarGroup.title = jsonObject.optString("title");
				shopCarGroup.subtitle = jsonObject.optString("subtitle");
				shopCarGroup.group_totalAmount = jsonObject.optString("group_totalAmount");
				shopCarGroup.group_subAmount = jsonObject.optString("group_subAmount");
				JSONArray jsonArray = jsonObject.optJSONArray("car_productlist");
				shopCarGroup.carProductlist = new ArrayList<CarProductlist>();
				for (int j = 0; j < jsonArray.length(); j++) {
					CarProductlist carProductlist2 = new CarProductlist();
					JSONObject jsonObj = jsonArray.optJSONObject(j);
					// parseCarProductlist's return value replaces the fresh object, as with
					// parseShopCarGroup.
					carProductlist2 = carProductlist2.parseCarProductlist(jsonObj);
					shopCarGroup.carProductlist.add(carProductlist2);
				}
			}			
			if (jsonObject.has("car_getGifts")) {
				JSONArray jsonArray = jsonObject.optJSONArray("car_getGifts");
				// car_getGifts stays null when its key is absent, but once the key is present the
				// list is built, even if it ends up empty.
				shopCarGroup.car_getGifts = new ArrayList<NewShopCarJsonParser.Car_getGifts>();
				for (int j = 0; j < jsonArray.length(); j++) {
					Car_getGifts car_getGifts = new NewShopCarJsonParser.Car_getGifts();
					JSONObject jsonObj = jsonArray.optJSONObject(j);
					car_getGifts.giftName = jsonObj.optString("giftName");
					car_getGifts.pic = jsonObj.optString("pic");
					car_getGifts.sizeName = jsonObj.optString("sizeName");
					car_getGifts.mainProduct = jsonObj.optString("mainProduct");
					car_getGifts.giftProduct = jsonObj.optString("giftProduct");
					car_getGifts.sizeProduct = jsonObj.optString("sizeProduct");
					shopCarGroup.car_getGifts.add(car_getGifts);
				}				
			}
			if (jsonObject.has("car_gifts")) {
				JSONObject carGiftsObj = jsonObject.optJSONObject("car_gifts");
				// car_gifts is read as an object. Its gifts list is always created, and stays
				// empty when "gifts" is missing or has no entries.
				shopCarGroup.car_gift = new CarGift();
				shopCarGroup.car_gift.carGiftTotal = carGiftsObj.optString("carGiftTotal");
				shopCarGroup.car_gift.carHasGet = carGiftsObj.optString("carHasGet");
				shopCarGroup.car_gift.canGetGifts = carGiftsObj.optString("canGetGifts");
				JSONArray jsonArray = carGiftsObj.optJSONArray("gifts");
				shopCarGroup.car_gift.gifts = new ArrayList<Gifts>();
				if (jsonArray!=null && jsonArray.length()>0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Gifts gifts = new Gifts();
						JSONObject giftObj = jsonArray.optJSONObject(i);
						gifts.mainActiveId = giftObj.optString("mainActiveId");
						gifts.mainProductNo = giftObj.optString("mainProductNo");
						gifts.pic = giftObj.optString("pic");
						gifts.giftName = giftObj.optString("giftName");
						JSONArray sizesArr = giftObj.optJSONArray("sizes");
						// Each gift's sizes list is likewise always created, and the null test in
						// the loop condition makes a missing "sizes" array give an empty list.
						gifts.sizes = new ArrayList<NewShopCarJsonParser.Sizes>();
						for (int j = 0; sizesArr != null && j < sizesArr.length(); j++) {
							Sizes sizes = new Sizes();
							JSONObject sizeObj = sizesArr.optJSONObject(j);
							sizes.productNo = sizeObj.optString("productNo");
							sizes.size = sizeObj.optString("size");
							// choose is copied as the raw string.
							sizes.choose = sizeObj.optString("choose");
							gifts.sizes.add(sizes);
						}
						shopCarGroup.car_gift.gifts.add(gifts);
					}
				}
			}
			return shopCarGroup;
		}
	}
	
	/*赠品相关的实体类*/
	public class CarGift implements Serializable{
		/**
		 * The three strings below are copied verbatim from a group's car_gifts object, next to the
		 * list of gifts it offers.
		 */
		public String carGiftTotal;
		public String carHasGet;
		public String canGetGifts;
		public ArrayList<Gifts> gifts;
	}
	public class Gifts implements Serializable{
		public String mainActiveId;
		public String mainProductNo;
		public String pic;
		public String giftName;
		/**
		 * parseShopCarGroup never fills checkProductNo.
		 */
		public String checkProductNo;
		public ArrayList<Sizes> sizes;
	}
	public class Sizes implements Serializable{
		public String productNo;
		public String size;
		public String choose;
		/**
		 * isChoose starts false and is never derived from the choose string during parsing.
		 */
		public boolean isChoose;
	}
	public class Car_getGifts implements Serializable{
		/**
		 * One entry of a group's car_getGifts array, with every field copied as a string.
		 */
		public String giftName;
		public String pic;
		public String sizeName;
		public String mainProduct;
		public String giftProduct;
		public String sizeProduct;
	}
}
