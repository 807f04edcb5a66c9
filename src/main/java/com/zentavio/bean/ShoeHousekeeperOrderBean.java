/*
 * Serializable page of order summaries with counts of ended and not-ended orders and a total page
 * count; each summary keeps its number, creation time, amount, type and status as strings.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class ShoeHousekeeperOrderBean implements Serializable {
    private static final long serialVersionUID = 123341113434L;

    public String response;
    public String label;
    public int endCount;
    public int notEndCount;
    public int totalPage;
    public List<ShoeHousekeeperOrderList> orderVos;

    public static class ShoeHousekeeperOrderList implements Serializable {
        public String orderNo;

        public String createTime;

        public String payAmount;

        public String orderType;

        public String orderStatus;
    }
}
