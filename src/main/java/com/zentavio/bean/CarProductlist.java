/*
 * Holds one shopping-cart product line and fills it from JSON through parseCarProductlist, which
 * copies the string fields, the favorite flag, the first commodity mark and three nested price
 * objects into this instance and returns it. The price objects go through addNameValueBean, which
 * reads a name and a value from a nested object. Getters and setters give plain access to most
 * fields, and only setNumber changes its input.
 */
package com.zentavio.bean;

import com.zentavio.tools.DebugLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarProductlist implements Serializable
{

	/**
	 * In parseCarProductlist, optBoolean turns a missing key into false.
	 */
	public boolean isfavorite;
	public String id;
	// 产品货号
	public String mianNO;
	public String merchantid;
	public String merchant;
	public String name;
	public String size;
	public String productid;
	public String number;
	public String state;
	public String stockNum;
	public String pic;
	public String commodity_no;
	public String rowid;
	// 是否可以点击
	public String isChecked;
	// 订单状态发生变化时的提示语
	public String prompt;
	// 商品参与平台活动(促销)
	public String type;
	// 商品价格
	public NameValueBean price1;
	// 商品满赠优惠
	public String activity_desc;
	// 促销活动id
	public String activeid;
	public String activityType;

	// 积分金额
	public String memberCommodityIntegral;
	// 可接受的积分
	public String acceptStatus;
	// 商品颜色
	public String color;
	// 商品税率
	public String taxRate;
	//原价
	public NameValueBean price2;
	//满返信息
	public NameValueBean price3;
	
	/**
	 * Set only from the first mark in parseCarProductlist, and null until then.
	 */
	public CommodityMarkBean commodityMark;
	
	/**
	 * Returns a new NameValueBean on each call, so the price fields are never null after parsing.
	 * When key is missing or is not a JSON object, the bean's fields are left unset. javaKeys[0]
	 * and javaKeys[1] are the inner keys that feed name and value, so the array needs at least two
	 * entries.
	 */
	private NameValueBean addNameValueBean(JSONObject proObj ,String key,String[] javaKeys){
		 NameValueBean bean = new NameValueBean();
		if(proObj.optJSONObject(key) != null)
		{
			//取出对应对象
			JSONObject jsonObject = proObj.optJSONObject(key);
			//填充对象
			bean.name = jsonObject.optString(javaKeys[0]);
			// optString gives an empty string for a missing inner key, so {name: "Member"} yields
			// value "".
			bean.value = jsonObject.optString(javaKeys[1]);
			
		}
		return bean;
	}

	public CarProductlist()
	{
		super();
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSize()
	{
		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public String getProductid()
	{
		return productid;
	}

	public void setProductid(String productid)
	{
		this.productid = productid;
	}

	public String getNumber()
	{
		return number;
	}

	/**
	 * An empty string becomes "1", so setNumber("") stores "1", while null and any other text are
	 * stored as given. parseCarProductlist assigns the field directly and skips this default, so a
	 * missing number key there leaves an empty string.
	 */
	public void setNumber(String number)
	{
		if ("".equals(number))
		{
			number = "1";
		}
		this.number = number;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getStockNum()
	{
		return stockNum;
	}

	public void setStockNum(String stockNum)
	{
		this.stockNum = stockNum;
	}

	public String getPic()
	{
		return pic;
	}

	public void setPic(String pic)
	{
		this.pic = pic;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public String getCommodity_no()
	{
		return commodity_no;
	}

	public void setCommodity_no(String commodity_no)
	{
		this.commodity_no = commodity_no;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public boolean isIsfavorite()
	{
		return isfavorite;
	}

	public void setIsfavorite(boolean isfavorite)
	{
		this.isfavorite = isfavorite;
	}

	public String getActiveid()
	{
		return activeid;
	}

	public void setActiveid(String activeid)
	{
		this.activeid = activeid;
	}

	public String getActivityType()
	{
		return activityType;
	}

	public void setActivityType(String activityType)
	{
		this.activityType = activityType;
	}

	public String getActivity_desc()
	{
		return activity_desc;
	}

	public void setActivity_desc(String activity_desc)
	{
		this.activity_desc = activity_desc;
	}

	public String getMianNO()
	{
		return mianNO;
	}

	public void setMianNO(String mianNO)
	{
		this.mianNO = mianNO;
	}

	public String getMerchant()
	{
		return merchant;
	}

	public void setMerchant(String merchant)
	{
		this.merchant = merchant;
	}

	public String getMerchantid()
	{
		return merchantid;
	}

	/**
	 * Fills this instance from proObj and returns it, and a null proObj returns it unchanged. Each
	 * field read with optString is overwritten on every call and becomes an empty string when its
	 * key is missing. commodityMark is replaced only when marks holds at least one entry.
	 */
	public CarProductlist parseCarProductlist(JSONObject proObj)
	{
		if (proObj != null)
		{
			// Only the first entry of commodityMark.marks is used.
			if (proObj.has("commodityMark")) {
				JSONObject marks = proObj.optJSONObject("commodityMark");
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
			
			// isChecked comes from the buyStatus key, and commodity_no from commodityNo.
			this.isChecked = proObj.optString("buyStatus");
			this.commodity_no = proObj.optString("commodityNo");
			this.rowid = proObj.optString("rowid");
			this.prompt = proObj.optString("prompt");
			this.isfavorite = proObj.optBoolean("isfavorite");
			// The integral amount and the accept status are trimmed, so " 100 " is stored as
			// "100".
			this.memberCommodityIntegral = proObj.optString("memberCommodityIntegral").trim();
			this.acceptStatus = proObj.optString("acceptStatus").trim();
			this.mianNO = proObj.optString("mianNO");
			this.merchantid =proObj.optString("merchantid");
			this.merchant = proObj.optString("merchant");
			this.id = proObj.optString("id");
			this.name = proObj.optString("name");
			this.size = proObj.optString("size");
			this.productid = proObj.optString("productid");
			this.number = proObj.optString("number");
			this.state = proObj.optString("state");
			this.stockNum = proObj.optString("stockNum");
			this.pic = proObj.optString("pic");
			this.color = proObj.optString("color");
			this.taxRate = proObj.optString("taxRate");
			this.type = proObj.optString("type");
			this.activity_desc = proObj.optString("activity_desc");
			this.activeid = proObj.optString("activeid");
			this.activityType = proObj.optString("activityType");
			
			//会员特价
			this.price1 = addNameValueBean(proObj, "price1",new String[]{"name","value"});
			//原价
			this.price2 = addNameValueBean(proObj, "price2",new String[]{"name","value"});
			//满促展示信息
			this.price3 = addNameValueBean(proObj, "price3",new String[]{"name","value"});
			
			// Logs price1 and price3 on every parse, using their string form.
			DebugLog.logLongErrorAlt("price1=="+price1+",price3="+price3);
		}
		// Returns this even for null input, so a caller can chain onto a new instance.
		return this;
	}

	public void setMerchantid(String merchantid)
	{
		this.merchantid = merchantid;
	}

}
