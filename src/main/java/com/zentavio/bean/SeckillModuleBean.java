/*
 * Serializable flash-sale module holding id, name, time window, image, coupon values, type codes,
 * state and a list of ShopModuleBean items, all as public fields with no logic beyond toString.
 */
package com.zentavio.bean;

import com.zentavio.bean.model.ShopModuleBean;

import java.io.Serializable;
import java.util.List;

public class SeckillModuleBean implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = -598216257L;
    public String id;
    public String name;
    /**
     * startTime and endTime are primitive longs, so unset values read as zero rather than null.
     */
    public long startTime;
    public long endTime;
    public String imgUrl;
    public String secType;//0:秒杀，1：秒抢券
    public String cardType;
    public String lowestPay;
    public String parValue;
    public String channelId;

    /**
     * seckilltype and secKillType differ only in letter case and are separate fields, so each is
     * filled and read on its own.
     */
    public int seckilltype;//活动类型，0:秒杀，1：秒抢券
    public int secKillType;
    public int timeindex;

    public int secState;//秒杀状态0:尚未开始，1:进行中，2:已经结束
    /**
     * As an int of milliseconds the largest difference it can hold is 2147483647 ms, about 24.8
     * days.
     */
    public int diffTime;//时间差(毫秒)

    public List<ShopModuleBean> secKillSkusSorts;//商品列表

    public String masterShowType;
    public String masterShowImg;


    @Override
    public String toString() {
        return "SeckillModuleBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", imgUrl='" + imgUrl + '\'' +
                ", secType='" + secType + '\'' +
                ", cardType='" + cardType + '\'' +
                ", lowestPay='" + lowestPay + '\'' +
                ", parValue='" + parValue + '\'' +
                ", channelId='" + channelId + '\'' +
                ", seckilltype=" + seckilltype +
                ", secKillType=" + secKillType +
                ", timeindex=" + timeindex +
                ", secState=" + secState +
                ", diffTime=" + diffTime +
                ", secKillSkusSorts=" + secKillSkusSorts +
                ", masterShowType='" + masterShowType + '\'' +
                ", masterShowImg='" + masterShowImg + '\'' +
                '}';
    }
}
