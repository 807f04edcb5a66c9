/*
 * Parses one product object from a JSON response into this Serializable bean through
 * parserBaseBean, which fills the instance in place and returns it. Most fields are read with
 * optString or optBoolean, so every call overwrites them, and a missing key gives an empty string
 * or false. rebate, subAmount, havegift, commodityMark, promotionActives and the price fields
 * change only when their keys are present. Nested marks and promotions become CommodityMarkBean
 * and ProductActivesBean objects, and the price1, price2 and price4 blocks become name/value
 * string pairs.
 */
package com.zentavio.bean;

import android.util.Log;

import com.zentavio.tools.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseProductBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * 商品标示
	 */
	public String id;
	/**
	 * 标识是什么币种
	 */
	public String tradecurrency;
	/**
	 * isfavorite:该产品是否已经被收藏
	 */
	public Boolean isfavorite;
	/**
	 * pic：该产品图片
	 */
	public String pic;
	/**
	 * number： 购买产品数量
	 */
	public String number;
	/**
	 * Set only when the JSON has a havegift key. The value's text is trimmed and passed to
	 * Boolean.valueOf, so "true" in any letter case gives true, and any other text, including a
	 * JSON null, gives false.
	 */
	public boolean havegift;
	/**
	 * 定义促销的类型：
	 * <p>
	 * 1 满减
	 * <p>
	 * 2 多买多折
	 * <p>
	 * 3 特价
	 * <p>
	 * 4 组合购买
	 * <p>
	 * 5 特价换购
	 * <p>
	 * 6 捆绑销售
	 * <p>
	 * 9 组合年卡特价
	 * <p>
	 * 10 普通继承类型
	 * <p>
	 * 11 微云店
	 */
	public String type;
	/**
	 * 是否参与平台活动 1：未参与活动 2: 已参与活动
	 */
	public String activityType;
	/**
	 * 活动描述
	 */
	public String activity_desc;
	/**
	 * 促销活动id
	 */
	public String activeId;
	/**
	 * 下架状态 <br>
	 * F下架 <br>
	 * Y在售
	 */
	public String commodityStatus;
	/**
	 * 是否已经售罄 <br>
	 * 1 售罄 <br>
	 * 2 未售罄
	 */
	public String isSoldOut;
	/**
	 * 商品名称
	 */
	public String name;
	/**
	 * Filled from the price1 object in parserBaseBean, and price2 and price4 work the same way.
	 * The name is the object's non-empty key, or else its non-empty name, and the value is its
	 * value text.
	 */
	public String price1Name;
	public String price1Value;
	public String price2Name;
	public String price2Value;
	public String price4Name;
	public String price4Value;
	/**
	 * 商户code
	 */
	public String merchant;
	/**
	 * 商户类型 0：自营 1：thirdParty
	 */
	public String merchantType;
	/**
	 * 支持amc和 普通app
	 */
	public String is4Mobile;
	/**
	 * 是否显示赠品 Y 显示，N 不显示
	 */
	public String isDisplayGift;
	/**
	 * 是否标记为充值卡
	 */
	public boolean isCoupon;
	/**
	 * 赠返利信息
	 */
	public String subAmount;
	/**
	 * 返利信息
	 */
	public String rebate;
	
	/**
	 * 活跃状态 ：在售或下架状态，Y是在售；F是下架
	 */
	public String activeStatus;
	/**
	 * Stays null unless parserBaseBean finds a non-empty promotionActives array; when it does, the
	 * whole list is replaced.
	 */
	public ArrayList<ProductActivesBean> promotionActives;
    /**
	 * 是否存在plus活动
	 */
	public boolean havePlusActive;
	
	/**
	 * Built only from the first entry of commodityMark.marks, and left as it was when that array
	 * is missing or empty.
	 */
	public CommodityMarkBean commodityMark;
	/**
	 * 解析商品基础字段
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Fills this bean from pro and returns the same instance, or logs and returns null when pro is
	 * null. It throws JSONException when promotionActives is present but is not an array, or when
	 * one of its entries is not an object or lacks activity_desc, activeid, activeStatus or an
	 * integer type.
	 */
	public BaseProductBean parserBaseBean(JSONObject pro) throws JSONException {
		if(pro == null){
			DebugLog.logLongErrorAlt(getClass()+" JSONObject is null");
			return null;
		}
		this.id = pro.optString("id");
		this.tradecurrency = pro.optString("tradecurrency");
		this.name = pro.optString("name");
		
		// optBoolean gives false for a missing key and also accepts the strings "true" and
		// "false", so this call never leaves the Boolean field null.
		this.isfavorite  = pro.optBoolean("isfavorite");
		
		this.pic = pro.optString("pic");
		this.number =pro.optString("number");
		this.commodityStatus = pro.optString("commodityStatus");
		this.isSoldOut = pro.optString("isSoldOut");
		// The JSON key is lowercase activeid, while the field is activeId.
		this.activeId = pro.optString("activeid");
		this.activity_desc = pro.optString("activity_desc");
		this.type = pro.optString("type");
		this.activeStatus = pro.optString("activeStatus");
		this.activityType = pro.optString("activityType");
		this.is4Mobile=pro.optString("is4Mobile");
		this.isDisplayGift = pro.optString("isDisplayGift");
		// The merchant field is read from the merchantCode key.
		this.merchant = pro.optString("merchantCode");
		this.merchantType = pro.optString("merchantType");
		this.havePlusActive = pro.optBoolean("havePlusActive");
		this.isCoupon = pro.optBoolean("isCoupon");
		
		if(pro.has("havegift")){
			this.havegift = Boolean.valueOf(pro.opt("havegift").toString().trim());
		}
		
		// When the key is absent, rebate and subAmount keep their earlier value (null for a new
		// bean), unlike the fields above, which become an empty string.
		if (pro.has("rebate")) {
			this.rebate = pro.optString("rebate");
		}
		if (pro.has("subAmount")) {
			this.subAmount = pro.optString("subAmount");
		}
		
		if(pro.has("commodityMark")) {
			JSONObject marks = pro.optJSONObject("commodityMark");
			if(marks!=null){
				JSONArray arr = marks.optJSONArray("marks");
				if(arr!=null&&arr.length() != 0){
					JSONObject obj = arr.optJSONObject(0);
					commodityMark = new CommodityMarkBean();
					commodityMark.annMarkText = obj.optString("annMarkText");
					commodityMark.annMarkName = obj.optString("annMarkName");
					commodityMark.commodityMarkPic = obj.optString("commodityMarkPic");
				}
			}
		}
		
		// Logs at error level, under the tag info, whether promotionActives is missing or null;
		// this happens on every parse.
		Log.e("info", "parserBaseBean: ======"+pro.isNull("promotionActives"));
		// isNull is true both for a missing key and for a JSON null, so either case skips the
		// block. Any other value that is not an array makes getJSONArray throw.
		if(pro.isNull("promotionActives") == false){
			JSONArray array = pro.getJSONArray("promotionActives");
			if(array !=null){
				if (array !=null && array.length()> 0) {
				    ArrayList<ProductActivesBean> proActives = new ArrayList<ProductActivesBean>();
				    for (int index =0;index < array.length() ;index++) {
				        ProductActivesBean bean = new ProductActivesBean();
				    
				        bean.activity_desc = array.getJSONObject(index).getString("activity_desc");
				        bean.activeid = array.getJSONObject(index).getString("activeid");
				        // getInt also accepts numeric text, so "3" parses as 3, but it throws on
				        // non-numeric text.
				        bean.type = array.getJSONObject(index).getInt("type");
				        bean.activeStatus = array.getJSONObject(index).getString("activeStatus");
				        proActives.add(bean);
                    }
				    // The list is assigned only after every entry parses, so an exception partway
				    // through leaves the previous promotionActives as it was.
				    this.promotionActives = proActives;
                }
			}
		}
		
		// 价格名称：非空的 key 优先于 name
		JSONObject price1 = pro.optJSONObject("price1");
		// Example: price1 {name: "A", key: "", value: "99"} gives price1Name "A" and price1Value
		// "99". With key "B", the name becomes "B". With both empty, price1Name keeps its previous
		// value, but price1Value is still overwritten.
		if (price1 !=null) {
			String name = price1.optString("name");
			if(!"".equals(name)){
				price1Name = name;
			}
			String key1 = price1.optString("key");
			if(!"".equals(key1)){
				price1Name = key1;
			}
			price1Value = price1.optString("value");
		}
		JSONObject price2 = pro.optJSONObject("price2");
		if(price2!=null){
			String name2 = price2.optString("name");
			if(!"".equals(name2)){
				price2Name = name2;
			}
			String key2 = price2.optString("key");
			if(!"".equals(key2)){
				price2Name = key2;
			}
			price2Value = price2.optString("value");
		}
		JSONObject price4 = pro.optJSONObject("price4");
		if(price4 != null){
			String name4 = price4.optString("name");
			if(!"".equals(name4)){
				price4Name = name4;
			}
			String key4 = price4.optString("key");
			if(!"".equals(key4)){
				price4Name = key4;
			}
			price4Value = price4.optString("value");
		}
		
		// Returning this lets a caller chain the call onto a new BaseProductBean().
		return this;
	}

	@Override
	public String toString() {
		// Prints only some of the fields; merchant, status, mark, promotion list and price4 data
		// are left out.
		return "BaseProductBean [activeStatus="+activeStatus+", tradecurrency=" + tradecurrency + ", id=" + id + ", activeId="
		+ activeId + ", name=" + name + ", isfavorite=" + isfavorite + ", activity_desc=" + activity_desc + ", pic="+ pic
		+ ", number=" + number + ", type=" + type + ", activityType=" + activityType + ", havegift=" + havegift
		+ ", price1Name=" + price1Name + ", price1Value=" + price1Value + ", price2Name=" + price2Name + ", price2Value=" + price2Value + ", rebate=" + rebate+"]";
	}
}
