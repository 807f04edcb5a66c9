/*
 * Holds one page of logistics orders together with a response string and a total page count, both
 * kept as text.
 */
package com.zentavio.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsListBean implements Serializable{
    private static final long serialVersionUID = -4134044316705426460L;
    public List<LogisticsListItemBean> orders_list;
    public String response;
    public String totalpage;
}
