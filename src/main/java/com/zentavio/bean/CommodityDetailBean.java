/*
 * Serializable tree for one commodity's detail reply. The outer class carries carNum, userCenter,
 * the applicable coupons and a CommodityBean, which nests property, brand, comments, promotions
 * and recommends. Price1Bean, Price2Bean and CommodityMarkBean are reused from
 * ShopcargroupBean.CarProductlistBean, so changing those shapes changes this one too. Nested
 * members are mostly private with getters only; the writable parts are the public fields and the
 * setters for lefttime and isdefault.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityDetailBean implements Serializable {
	public String carNum;
	public String userCenter;
	/**
	 * applicableCoupons has no getter and is read through the public field.
	 */
	public List<AvailableCoupons> applicableCoupons;
	public CommodityBean commodity;

	public String getCarNum() { return carNum; }
	public CommodityBean getCommodity() { return commodity; }

	/**
	 * Commodity body; all five parts are private and exposed through getters only.
	 */
	public static class CommodityBean implements Serializable {
		private PropertyBean property;
		private BrandBean brand;
		private CommentsBean comments;
		private List<PromotionsBean> promotions;
		/**
		 * recommends uses the top-level RecommendsBean, not a nested class.
		 */
		private List<RecommendsBean> recommends;

		public PropertyBean getProperty() { return property; }
		public BrandBean getBrand() { return brand; }
		public CommentsBean getComments() { return comments; }
		public List<PromotionsBean> getPromotions() { return promotions; }
		public List<RecommendsBean> getRecommends() { return recommends; }

		/**
		 * A nested BrandBean, distinct from the top-level com.zentavio.bean.BrandBean; inside
		 * CommodityBean the simple name refers to this nested class, so code elsewhere that
		 * imports both must say which one it means.
		 */
		public static class BrandBean implements Serializable {
			private String brand_name;
			private String brand_englishName;
			private String brand_pic;
			private String merchant;

			public String getBrand_name() { return brand_name; }
			public String getBrand_englishName() { return brand_englishName; }
			public String getBrand_pic() { return brand_pic; }
			public String getMerchant() { return merchant; }
		}

		/**
		 * Comments block: commentcount is text, and commentList holds the individual comments.
		 */
		public static class CommentsBean implements Serializable {
			private String commentcount;
			private List<CommentListBean> commentList;

			public String getCommentcount() { return commentcount; }
			public List<CommentListBean> getCommentList() { return commentList; }

			/**
			 * One comment with its author name, score, text, time, product size and colour, all as
			 * strings, plus its pictures.
			 */
			public static class CommentListBean implements Serializable {
				private String name;
				/**
				 * score is text; parse it before treating it as a number.
				 */
				private String score;
				private String comment;
				private String commenttime;
				private String productsize;
				private String productcolor;
				private List<PicListBean> picList;

				public String getName() { return name; }
				public String getScore() { return score; }
				public String getComment() { return comment; }
				public String getCommenttime() { return commenttime; }
				public String getProductsize() { return productsize; }
				public String getProductcolor() { return productcolor; }
				public List<PicListBean> getPicList() { return picList; }

				/**
				 * Each picture keeps only its small picture URL.
				 */
				public static class PicListBean implements Serializable {
					private String smallPicUrl;

					public String getSmallPicUrl() { return smallPicUrl; }
				}
			}
		}

		/**
		 * One promotion. The strings type, promotionType and secKillType carry its kind, and
		 * giftInfoList and coupons list its gifts and coupons.
		 */
		public static class PromotionsBean implements Serializable {
			private String id;
			private String type;
			private String promotionType;
			private String secKillType;
			private String name;
			private String activitytag;
			/**
			 * lefttime is the one promotion field with a setter, so it can be overwritten after
			 * the object is built, unlike the other promotion fields.
			 */
			private String lefttime;
			/**
			 * is4Mobile is a string here, while PromotionBean keeps a field of the same name as an
			 * int.
			 */
			private String is4Mobile;
			private String giftShowName;
			private String couponShowName;
			private List<GiftInfoListBean> giftInfoList;
			private List<CouponsBean> coupons;

			public String getId() { return id; }
			public String getType() { return type; }
			public String getPromotionType() { return promotionType; }
			public String getSecKillType() { return secKillType; }
			public String getName() { return name; }
			public String getActivitytag() { return activitytag; }
			public String getLefttime() { return lefttime; }
			public void setLefttime(String lefttime) { this.lefttime = lefttime; }
			public String getIs4Mobile() { return is4Mobile; }
			public String getGiftShowName() { return giftShowName; }
			public String getCouponShowName() { return couponShowName; }
			public List<GiftInfoListBean> getGiftInfoList() { return giftInfoList; }
			public List<CouponsBean> getCoupons() { return coupons; }

			/**
			 * Each gift keeps only its image.
			 */
			public static class GiftInfoListBean implements Serializable {
				private String giftImg;

				public String getGiftImg() { return giftImg; }
			}

			/**
			 * Coupon face value, count and type, all kept as strings.
			 */
			public static class CouponsBean implements Serializable {
				private String parValue;
				private String giftCount;
				private String giftType;

				public String getParValue() { return parValue; }
				public String getGiftCount() { return giftCount; }
				public String getGiftType() { return giftType; }
			}
		}

		/**
		 * Product properties. Most fields are private with getters, but qrcode, havePlusActive and
		 * price4 are public and have no getters, so they are read and written through the fields
		 * directly.
		 */
		public static class PropertyBean implements Serializable {
			private String id;
			private String title;
			private String tradecurrency;
			private String commodityStatus;
			private String isSupport;
			private String isfavorite;
			private String koreaLogoURL;
			private String sellingPoint;
			private String product_multidisc;
			private String color_pic;
			public String qrcode;
			/**
			 * Primitive boolean, so it is false unless set.
			 */
			public boolean havePlusActive;
			private List<String> bigimage;
			/**
			 * price1 and price2 use the nested types of ShopcargroupBean.CarProductlistBean, the
			 * same Price2Bean type that RecommendsBean uses.
			 */
			private ShopcargroupBean.CarProductlistBean.Price1Bean price1;
			private ShopcargroupBean.CarProductlistBean.Price2Bean price2;
			/**
			 * price4 is this class's own name/value pair rather than one of the shared price
			 * types.
			 */
			public Price4Bean price4;
			/**
			 * other_color lists OtherColorBean entries, each with its own productid; size lists
			 * SizeBean entries.
			 */
			private List<OtherColorBean> other_color;
			private List<SizeBean> size;
			private ShopcargroupBean.CarProductlistBean.CommodityMarkBean commodityMark;

			public String getId() { return id; }
			public String getTitle() { return title; }
			public String getTradecurrency() { return tradecurrency; }
			public String getCommodityStatus() { return commodityStatus; }
			public String getIsSupport() { return isSupport; }
			public String getIsfavorite() { return isfavorite; }
			public String getKoreaLogoURL() { return koreaLogoURL; }
			public String getSellingPoint() { return sellingPoint; }
			public String getProduct_multidisc() { return product_multidisc; }
			public String getColor_pic() { return color_pic; }
			public List<String> getBigimage() { return bigimage; }
			public ShopcargroupBean.CarProductlistBean.Price1Bean getPrice1() { return price1; }
			public ShopcargroupBean.CarProductlistBean.Price2Bean getPrice2() { return price2; }
			public List<OtherColorBean> getOther_color() { return other_color; }
			public List<SizeBean> getSize() { return size; }
			public ShopcargroupBean.CarProductlistBean.CommodityMarkBean getCommodityMark() { return commodityMark; }

			/**
			 * Plain name/value pair, both public strings with no accessors.
			 */
			public static class Price4Bean implements Serializable {
				public String name;
				public String value;
			}

			/**
			 * One colour option; isdefault is primitive, false unless set, and is the only field
			 * here with a setter.
			 */
			public static class OtherColorBean implements Serializable {
				private String productid;
				private String name;
				private String color_pic;
				private boolean isdefault;

				public String getProductid() { return productid; }
				public String getName() { return name; }
				public String getColor_pic() { return color_pic; }
				public boolean getIsdefault() { return isdefault; }
				public void setIsdefault(boolean isdefault) { this.isdefault = isdefault; }
			}

			/**
			 * One size option; isSaleOut is false unless set.
			 */
			public static class SizeBean implements Serializable {
				private String id;
				private String value;
				private boolean isSaleOut;

				public String getId() { return id; }
				public String getValue() { return value; }
				public boolean getIsSaleOut() { return isSaleOut; }
			}
		}
	}
}
