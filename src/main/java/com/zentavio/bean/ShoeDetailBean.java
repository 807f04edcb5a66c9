/*
 * Shoe service order detail response: a warehouse address, a list of timed log lines, and the
 * order itself with its delivery address and item details. All members are public fields with no
 * logic, and of all these classes only ItemDetail implements Serializable.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class ShoeDetailBean {
    public String response;
    public String serviceItems;
    public String itemCount;
    public Warehouse warehouse;
    public List<Log> logs;
    public PlusOrderVo plusOrderVo;

    public static class Warehouse {
        public String Name;
        public String Address;
        public String Tel;
        public String ExpAreaName;
        public String CityName;
        public String ProvinceName;
    }

    public static class Log {
        public String time;
        public String context;
    }

    public static class PlusOrderVo {
        public String orderNo;
        public String payAmount;
        public String orderStatus;
        public String orderType;
        public String addressMobile;
        public String addressName;
        public AddressVo addressVo;
        public List<ItemDetail> itemDetails;

        public static class AddressVo {
            public String address;
            public String areaName;
            public String cityName;
            public String provinceName;
        }

        /**
         * Declares no serialVersionUID, so the runtime derives one from the class shape and any
         * field change alters it, making older serialized instances unreadable.
         */
        public static class ItemDetail implements Serializable {
            public String name;
            public String color;
            public String flaw;
            public List<String> picList;
        }
    }
}
