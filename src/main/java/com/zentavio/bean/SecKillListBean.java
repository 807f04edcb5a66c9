/*
 * Describes a flash-sale listing response: advert entries, upcoming and running sessions, and a
 * flat list of display rows. Each Active session nests its own commodity and coupon lists, while
 * ItemData repeats the session, coupon, commodity and advert fields under prefixed names so one
 * row type can carry any of them. All members are public fields with no behaviour beyond toString,
 * so callers fill and read them directly and must handle null lists themselves.
 */
package com.zentavio.bean;

import java.util.ArrayList;
import java.util.List;

public class SecKillListBean {
    public String response;
    public List<Ad> ad;
    public List<Active> comingList;
    public List<Active> startingList;

    /**
     * Declared as the concrete ArrayList, unlike the List fields above, and it starts null, so
     * code that appends rows has to create it first.
     */
    public ArrayList<ItemData> listDatas;

    /**
     * One advert entry; its three fields reappear in ItemData as ad_type, ad_secKillAdImg and
     * ad_type_argu.
     */
    public static class Ad {
        public String type;
        public String secKillAdImg;
        public String type_argu;
    }

    /**
     * One flash-sale session with its sold-out and remaining commodities and its coupons; state,
     * start time and day are strings while the remaining time is a long.
     */
    public static class Active {
        public String secKillId;
        public String secKillDes;
        public String secKillState;
        /**
         * Primitive long, so an absent value reads as zero rather than null.
         */
        public long secKillLeftTime;
        public String secKillStartTime;
        public String secKillDay;
        public String secKillImg;
        public List<Commodity> secKillCommodities;
        public List<Coupon> coupons;
        public List<Commodity> sellOutCommodities;

        /**
         * Leaves out secKillDay and sellOutCommodities, so those two never appear in text built
         * from this method.
         */
        @Override
        public String toString() {
            return "Active{" +
                    "secKillId='" + secKillId + '\'' +
                    ", secKillDes='" + secKillDes + '\'' +
                    ", secKillState='" + secKillState + '\'' +
                    ", secKillLeftTime=" + secKillLeftTime +
                    ", secKillStartTime='" + secKillStartTime + '\'' +
                    ", secKillImg='" + secKillImg + '\'' +
                    ", secKillCommodities=" + secKillCommodities +
                    ", coupons=" + coupons +
                    '}';
        }

        /**
         * One commodity in a session; prices are strings, while the sold count and stock are ints
         * that read as zero when unset.
         */
        public static class Commodity {
            public String commodityStatus;
            public String markerPrice;
            public String secKillPrice;
            public String commodityImg;
            public String commodityName;
            public String commodityCode;
            public int hotNum;//已售数量
            public int stockNumber;

            /**
             * The only Commodity field missing from toString below.
             */
            public double hotSaleIndex;
            @Override
            public String toString() {
                return "Commodity{" +
                        "commodityImg='" + commodityImg + '\'' +
                        ", commodityName='" + commodityName + '\'' +
                        ", commodityCode='" + commodityCode + '\'' +
                        ", commodityStatus='" + commodityStatus + '\'' +
                        ", markerPrice='" + markerPrice + '\'' +
                        ", secKillPrice='" + secKillPrice + '\'' +
                        ", hotNum=" + hotNum +
                        ", stockNumber=" + stockNumber +
                        '}';
            }
        }

        /**
         * One coupon in a session; exchanged and exchangeOut are separate primitive booleans, so a
         * coupon can show as exchanged, exhausted, both or neither, and either reads as false when
         * unset.
         */
        public static class Coupon {
            public String couponId;
            public String parValue;
            public int type;
            public int useIntegral;
            public String useStartdate;
            public String useEnddate;
            public String lowestPay;
            public String platform;
            public boolean isOnlyForApp;
            public String useScopeStatement;
            public boolean exchanged;
            public boolean exchangeOut;
            public String channel;
            public int hotNum;
            /**
             * Lists every Coupon field, unlike the Active and Commodity versions above.
             */
            @Override
            public String toString() {
                return "Coupon{" +
                        "couponId='" + couponId + '\'' +
                        ", parValue='" + parValue + '\'' +
                        ", type=" + type +
                        ", useIntegral=" + useIntegral +
                        ", useStartdate='" + useStartdate + '\'' +
                        ", useEnddate='" + useEnddate + '\'' +
                        ", lowestPay='" + lowestPay + '\'' +
                        ", platform='" + platform + '\'' +
                        ", isOnlyForApp=" + isOnlyForApp +
                        ", useScopeStatement='" + useScopeStatement + '\'' +
                        ", exchanged=" + exchanged +
                        ", exchangeOut=" + exchangeOut +
                        ", channel='" + channel + '\'' +
                        ", hotNum=" + hotNum +
                        '}';
            }
        }
    }

    /**
     * Flat display row: the leading fields copy a session, the coupon_ fields and exchanged,
     * exchangeOut and channel copy a Coupon, the unprefixed commodity fields copy a Commodity and
     * the ad_ fields an Ad, while type marks the kind of row.
     */
    public static class ItemData {
        public int type;//0:秒杀（含秒抢券） 1:券
        public String secKillId;
        public String secKillDes;
        public String secKillState;
        public long secKillLeftTime;
        public String secKillStartTime;

        /**
         * Starts as an empty string, not null, so a call such as couponId.equals(x) still works on
         * a row that holds no coupon.
         */
        public String couponId = "";
        public String coupon_parValue;
        public int coupon_type;
        public int coupon_useIntegral;
        public String coupon_useStartdate;
        public String coupon_useEnddate;
        public String coupon_lowestPay;
        public String coupon_platform;
        public boolean coupon_isOnlyForApp;
        public String coupon_useScopeStatement;
        public boolean exchanged;
        public boolean exchangeOut;
        public String channel;
        public int coupon_hotNum;

        public String commodityImg;
        public String commodityName;
        /**
         * Also starts empty, so a row without a commodity still holds a non-null code.
         */
        public String commodityCode = "";
        public String commodityStatus;
        public String markerPrice;
        public String secKillPrice;
        public int hotNum;//已售数量
        public int stockNumber;//剩余库存

        public double hotSaleIndex;

        public String ad_secKillAdImg;
        public String ad_type;
        public String ad_type_argu;

        public String secKillDay;

        /**
         * Omits stockNumber, hotSaleIndex and secKillDay, so those never appear in the returned
         * text.
         */
        @Override
        public String toString() {
            return "ItemData{" +
                    "type=" + type +
                    ", secKillId='" + secKillId + '\'' +
                    ", secKillDes='" + secKillDes + '\'' +
                    ", secKillState='" + secKillState + '\'' +
                    ", secKillLeftTime=" + secKillLeftTime +
                    ", secKillStartTime='" + secKillStartTime + '\'' +
                    ", couponId='" + couponId + '\'' +
                    ", coupon_parValue='" + coupon_parValue + '\'' +
                    ", coupon_type=" + coupon_type +
                    ", coupon_useIntegral=" + coupon_useIntegral +
                    ", coupon_useStartdate='" + coupon_useStartdate + '\'' +
                    ", coupon_useEnddate='" + coupon_useEnddate + '\'' +
                    ", coupon_lowestPay='" + coupon_lowestPay + '\'' +
                    ", coupon_platform='" + coupon_platform + '\'' +
                    ", coupon_isOnlyForApp=" + coupon_isOnlyForApp +
                    ", coupon_useScopeStatement='" + coupon_useScopeStatement + '\'' +
                    ", exchanged=" + exchanged +
                    ", exchangeOut=" + exchangeOut +
                    ", channel='" + channel + '\'' +
                    ", coupon_hotNum=" + coupon_hotNum +
                    ", commodityImg='" + commodityImg + '\'' +
                    ", commodityName='" + commodityName + '\'' +
                    ", commodityCode='" + commodityCode + '\'' +
                    ", commodityStatus='" + commodityStatus + '\'' +
                    ", markerPrice='" + markerPrice + '\'' +
                    ", secKillPrice='" + secKillPrice + '\'' +
                    ", hotNum=" + hotNum +
                    ", ad_secKillAdImg='" + ad_secKillAdImg + '\'' +
                    ", ad_type='" + ad_type + '\'' +
                    ", ad_type_argu='" + ad_type_argu + '\'' +
                    '}';
        }
    }
}
