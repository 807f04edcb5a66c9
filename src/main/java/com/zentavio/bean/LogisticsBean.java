/*
 * Describes one shipment: status code, carrier, tracking number, picture, item count and a list of
 * timed tracking updates.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物流bean
 */
public class LogisticsBean implements Serializable {
    public String state;//1,物流状态：0：没有记录。1：已揽收。2：在途中。201：到达派件城市。3：签收。4：问题件。
    public String logisticscorp;//4,物流公司名称
    public String logisticsid;//5,物流单号
    public String picUrl;//2,商品图片地址
    public String productNum;//3,物流中共包含的商品数量
    public ArrayList<TimeInfo> followList;//物流动态列表
    public String inde;
    public String name;


    /**
     * TimeInfo is inner, not static, so each instance keeps a reference to its LogisticsBean, and
     * serializing it also serializes that outer object.
     */
    public class TimeInfo implements Serializable {
        public String time;
        public String info;

        @Override
        public String toString() {
            return "TimeInfo[Time=" + time + ",info=" + info + "]";
        }
    }

    @Override
    public String toString() {
        // inde and name are left out of the log string.
        return "LogisticsBean [state=" + state + ", logisticscorp="
                + logisticscorp + ", logisticsid=" + logisticsid + ", picUrl="
                + picUrl + ", productNum=" + productNum + ", followList="
                + followList + "]";
    }



}
