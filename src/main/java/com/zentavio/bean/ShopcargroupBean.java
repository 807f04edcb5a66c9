/*
 * Describes one group of a shopping cart as serializable data: a title, a subtitle and amounts, a
 * gift summary with selectable gifts and sizes, the gifts already taken, and the products in the
 * group. Values are public fields, most with a getter and setter. The two price beans are the
 * exception: their key and value are private and reachable only through accessors. Amounts, flags
 * and identifiers are kept as strings and are not parsed anywhere in this file. Nesting runs from
 * the group to CarGifts, Gifts and Sizes, or from the group to CarProductlistBean with its marks
 * and prices.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Lists and nested objects are not created here and stay null until set, so readers such as
 * ShoppingCartBean.getShopNum check car_productlist for null before walking it.
 */
public class ShopcargroupBean implements Serializable {

	/**
	 * Fixed serial version: serialized groups stay readable across builds only while this value
	 * and the field layout stay compatible.
	 */
	private static final long serialVersionUID = 14567676767l;
	public String title;
	public String subtitle;
	/**
	 * Both group amounts are text; nothing in this class parses, sums or compares them, so a
	 * caller needing a number must parse them and handle a malformed or null value.
	 */
	public String group_subAmount;
	public String group_totalAmount;
	/**
	 * The group's own activity fields are separate from each product's activeid and activityType,
	 * and nothing here keeps them in step.
	 */
	public String group_activeId;
	public String group_activeType;
	/**
	 * A single gift summary per group, whereas gifts already taken are a list in car_getGifts.
	 */
	public CarGifts car_gifts;
	public List<CarGetGifts> car_getGifts;
	/**
	 * Each entry here gets one flat position from ShoppingCartBean.getShopNum, in list order, and
	 * a null list makes that method skip the group.
	 */
	public List<CarProductlistBean> car_productlist;
	
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getGroup_subAmount() {
		return group_subAmount;
	}
	public String getGroup_totalAmount() {
		return group_totalAmount;
	}
	public String getGroup_activeId() {
		return group_activeId;
	}
	public String getGroup_activeType() {
		return group_activeType;
	}
	public CarGifts getCar_gifts() {
		return car_gifts;
	}
	public List<CarGetGifts> getCar_getGifts() {
		return car_getGifts;
	}
	public List<CarProductlistBean> getCar_productlist() {
		return car_productlist;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setGroup_subAmount(String group_subAmount) {
		this.group_subAmount = group_subAmount;
	}
	public void setGroup_totalAmount(String group_totalAmount) {
		this.group_totalAmount = group_totalAmount;
	}
	public void setGroup_activeId(String group_activeId) {
		this.group_activeId = group_activeId;
	}
	public void setGroup_activeType(String group_activeType) {
		this.group_activeType = group_activeType;
	}
	public void setCar_gifts(CarGifts car_gifts) {
		this.car_gifts = car_gifts;
	}
	public void setCar_getGifts(List<CarGetGifts> car_getGifts) {
		this.car_getGifts = car_getGifts;
	}
	public void setCar_productlist(List<CarProductlistBean> car_productlist) {
		this.car_productlist = car_productlist;
	}
	/**
	 * Joins every field of the group; CarGifts and CarGetGifts define no toString, so they print
	 * in Object's default class-name-and-hash form, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "ShopcargroupBean [title=" + title + ", subtitle=" + subtitle
				+ ", group_subAmount=" + group_subAmount
				+ ", group_totalAmount=" + group_totalAmount
				+ ", group_activeId=" + group_activeId + ", group_activeType="
				+ group_activeType + ", car_gifts=" + car_gifts
				+ ", car_getGifts=" + car_getGifts + ", car_productlist="
				+ car_productlist + "]";
	}
	/**
	 * Gift summary: carGiftTotal, carHasGet, canGetGifts and isReceiveEnd are stored as given
	 * strings and are not derived from or checked against the gifts list.
	 */
	public static class CarGifts implements Serializable{
		public String carGiftTotal;
		public String carHasGet;
		public String canGetGifts;
		public String isReceiveEnd;
		/**
		 * Gift choices, each with its own sizes; null until set.
		 */
		public List<Gifts> gifts;
		public String getCarGiftTotal() {
			return carGiftTotal;
		}
		public String getCarHasGet() {
			return carHasGet;
		}
		public String getCanGetGifts() {
			return canGetGifts;
		}
		public String getIsReceiveEnd() {
			return isReceiveEnd;
		}
		public List<Gifts> getGifts() {
			return gifts;
		}
		public void setCarGiftTotal(String carGiftTotal) {
			this.carGiftTotal = carGiftTotal;
		}
		public void setCarHasGet(String carHasGet) {
			this.carHasGet = carHasGet;
		}
		public void setCanGetGifts(String canGetGifts) {
			this.canGetGifts = canGetGifts;
		}
		public void setIsReceiveEnd(String isReceiveEnd) {
			this.isReceiveEnd = isReceiveEnd;
		}
		public void setGifts(List<Gifts> gifts) {
			this.gifts = gifts;
		}
		/**
		 * One gift choice: it carries mainActiveId and mainProductNo along with its own name and
		 * picture, and the sizes it can come in.
		 */
		public static class Gifts implements Serializable{
			public String mainActiveId;
			public String mainProductNo;
			public String giftName;
			public String pic;
			public List<Sizes> sizes;
			public String getMainActiveId() {
				return mainActiveId;
			}
			public String getMainProductNo() {
				return mainProductNo;
			}
			public String getGiftName() {
				return giftName;
			}
			public String getPic() {
				return pic;
			}
			public List<Sizes> getSizes() {
				return sizes;
			}
			public void setMainActiveId(String mainActiveId) {
				this.mainActiveId = mainActiveId;
			}
			public void setMainProductNo(String mainProductNo) {
				this.mainProductNo = mainProductNo;
			}
			public void setGiftName(String giftName) {
				this.giftName = giftName;
			}
			public void setPic(String pic) {
				this.pic = pic;
			}
			public void setSizes(List<Sizes> sizes) {
				this.sizes = sizes;
			}
			/**
			 * choose is a string rather than a boolean, so whoever reads it decides what counts as
			 * a chosen size; nothing here limits a gift to one chosen size.
			 */
			public static class Sizes implements Serializable{
				public String size;
				public String productNo;
				public String choose;
				public String getSize() {
					return size;
				}
				public String getProductNo() {
					return productNo;
				}
				public String getChoose() {
					return choose;
				}
				public void setSize(String size) {
					this.size = size;
				}
				public void setProductNo(String productNo) {
					this.productNo = productNo;
				}
				public void setChoose(String choose) {
					this.choose = choose;
				}
			}
		}
	}
	
	/**
	 * Record of a gift already taken: unlike Gifts, the size is flattened into sizeProduct and
	 * sizeName instead of a Sizes list, and oldGiftId is kept beside the gift's own fields.
	 */
	public static class CarGetGifts implements Serializable{
		
		public String giftName;
		public String giftProduct;
		public String mainProduct;
		public String oldGiftId;
		public String pic;
		public String sizeProduct;
		public String sizeName;
		
		
		public String getGiftName() {
			return giftName;
		}
		public String getMainProduct() {
			return mainProduct;
		}
		public String getOldGiftId() {
			return oldGiftId;
		}
		public String getPic() {
			return pic;
		}
		public String getSizeName() {
			return sizeName;
		}
		public String getSizeProduct() {
			return sizeProduct;
		}
		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}
		public void setMainProduct(String mainProduct) {
			this.mainProduct = mainProduct;
		}
		public void setOldGiftId(String oldGiftId) {
			this.oldGiftId = oldGiftId;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setSizeName(String sizeName) {
			this.sizeName = sizeName;
		}
		public void setSizeProduct(String sizeProduct) {
			this.sizeProduct = sizeProduct;
		}
		
	}
	
	/**
	 * One product row of the group, with identifiers, display data, stock, activity and two price
	 * pairs; only number, stockNum and isCheckBox are not strings.
	 */
	public static class CarProductlistBean implements Serializable{
		public String isfavorite;
		public String prompt;
		public String mianNO;
		public String merchantid;
		public String rowid;
		public String buyStatus;
		public String id;
		public String commodityNo;
		public String merchant;
		/**
		 * commodityMark, price1 and price2 are nested beans that stay null until set.
		 */
		public CommodityMarkBean commodityMark;
		public String taxRate;
		public String name;
		public String size;
		/**
		 * number and stockNum are ints, so an unset value reads as 0 rather than null; nothing
		 * here checks number against stockNum.
		 */
		public int number;
		public int stockNum;
		public String state;
		public String pic;
		public String color;
		public String type;
		public String activity_desc;
		public String activeid;
		public String activityType;
		/**
		 * Each price is a key and value pair of strings held in its own bean type.
		 */
		public Price1Bean price1;
		public Price2Bean price2;
		public String dropPrice;
		/**
		 * Defaults to false; because the accessors are isCheckBox() and setCheckBox(), JavaBeans
		 * introspection reports the property as checkBox.
		 */
		public boolean isCheckBox;
		public String getIsfavorite() {
			return isfavorite;
		}
		public String getPrompt() {
			return prompt;
		}
		public String getMianNO() {
			return mianNO;
		}
		public String getMerchantid() {
			return merchantid;
		}
		public String getRowid() {
			return rowid;
		}
		public String getBuyStatus() {
			return buyStatus;
		}
		public String getId() {
			return id;
		}
		public String getCommodityNo() {
			return commodityNo;
		}
		public String getMerchant() {
			return merchant;
		}
		public CommodityMarkBean getCommodityMark() {
			return commodityMark;
		}
		public String getTaxRate() {
			return taxRate;
		}
		public String getName() {
			return name;
		}
		public String getSize() {
			return size;
		}
		public int getNumber() {
			return number;
		}
		public int getStockNum() {
			return stockNum;
		}
		public String getState() {
			return state;
		}
		public String getPic() {
			return pic;
		}
		public String getColor() {
			return color;
		}
		public String getType() {
			return type;
		}
		public String getActivity_desc() {
			return activity_desc;
		}
		public String getActiveid() {
			return activeid;
		}
		public String getActivityType() {
			return activityType;
		}
		public Price1Bean getPrice1() {
			return price1;
		}
		public Price2Bean getPrice2() {
			return price2;
		}
		public boolean isCheckBox() {
			return isCheckBox;
		}
		public void setIsfavorite(String isfavorite) {
			this.isfavorite = isfavorite;
		}
		public void setPrompt(String prompt) {
			this.prompt = prompt;
		}
		public void setMianNO(String mianNO) {
			this.mianNO = mianNO;
		}
		public void setMerchantid(String merchantid) {
			this.merchantid = merchantid;
		}
		public void setRowid(String rowid) {
			this.rowid = rowid;
		}
		public void setBuyStatus(String buyStatus) {
			this.buyStatus = buyStatus;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setCommodityNo(String commodityNo) {
			this.commodityNo = commodityNo;
		}
		public void setMerchant(String merchant) {
			this.merchant = merchant;
		}
		public void setCommodityMark(CommodityMarkBean commodityMark) {
			this.commodityMark = commodityMark;
		}
		public void setTaxRate(String taxRate) {
			this.taxRate = taxRate;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setSize(String size) {
			this.size = size;
		}
		public void setNumber(int number) {
			this.number = number;
		}
		public void setStockNum(int stockNum) {
			this.stockNum = stockNum;
		}
		public void setState(String state) {
			this.state = state;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setActivity_desc(String activity_desc) {
			this.activity_desc = activity_desc;
		}
		public void setActiveid(String activeid) {
			this.activeid = activeid;
		}
		public void setActivityType(String activityType) {
			this.activityType = activityType;
		}
		public void setPrice1(Price1Bean price1) {
			this.price1 = price1;
		}
		public void setPrice2(Price2Bean price2) {
			this.price2 = price2;
		}
		public void setCheckBox(boolean isCheckBox) {
			this.isCheckBox = isCheckBox;
		}
		
		/**
		 * Lists the fields in declaration order through price2; commodityMark, price1 and price2
		 * have no toString of their own here and print in Object's default form.
		 */
		@Override
		public String toString() {
			return "CarProductlistBean [isfavorite=" + isfavorite + ", prompt="
					+ prompt + ", mianNO=" + mianNO + ", merchantid="
					+ merchantid + ", rowid=" + rowid + ", buyStatus="
					+ buyStatus + ", id=" + id + ", commodityNo=" + commodityNo
					+ ", merchant=" + merchant + ", commodityMark="
					+ commodityMark + ", taxRate=" + taxRate + ", name=" + name
					+ ", size=" + size + ", number=" + number + ", stockNum="
					+ stockNum + ", state=" + state + ", pic=" + pic
					+ ", color=" + color + ", type=" + type
					+ ", activity_desc=" + activity_desc + ", activeid="
					+ activeid + ", activityType=" + activityType
					+ ", price1=" + price1 + ", price2=" + price2 + "]";
		}
		/**
		 * Unlike the other beans in this file, key and value are private, so outside code must go
		 * through getKey and getValue; Price1Bean has the same shape but is a distinct type.
		 */
		public static class Price2Bean implements Serializable{
			private String key;
			private String value;
			
			public String getKey() {
				return key;
			}
			public String getValue() {
				return value;
			}
			public void setKey(String key) {
				this.key = key;
			}
			public void setValue(String value) {
				this.value = value;
			}
			
		}
		/**
		 * Same key and value pair as Price2Bean; the two types are not interchangeable, so price1
		 * only accepts this one.
		 */
		public static class Price1Bean implements Serializable{
			private String key;
			private String value;
			
			public String getKey() {
				return key;
			}
			public String getValue() {
				return value;
			}
			public void setKey(String key) {
				this.key = key;
			}
			public void setValue(String value) {
				this.value = value;
			}
		}
		
		/**
		 * Wrapper around the marks list; marks is null until set, so readers must check it before
		 * iterating.
		 */
		public static class CommodityMarkBean implements Serializable{
			public List<MarksBean> marks;
			
			public List<MarksBean> getMarks() {
				return marks;
			}
			public void setMarks(List<MarksBean> marks) {
				this.marks = marks;
			}
			/**
			 * One mark with a name, a text and a picture reference, all plain strings.
			 */
			public static class MarksBean implements Serializable{
				public String annMarkName;
				public String commodityMarkPic;
				public String annMarkText;
				
				public String getAnnMarkName() {
					return annMarkName;
				}
				
				public String getAnnMarkText() {
					return annMarkText;
				}
				public String getCommodityMarkPic() {
					return commodityMarkPic;
				}
				public void setAnnMarkName(String annMarkName) {
					this.annMarkName = annMarkName;
				}
				public void setAnnMarkText(String annMarkText) {
					this.annMarkText = annMarkText;
				}
				public void setCommodityMarkPic(String commodityMarkPic) {
					this.commodityMarkPic = commodityMarkPic;
				}
				
			}
			
		}
		

	}
	
}
