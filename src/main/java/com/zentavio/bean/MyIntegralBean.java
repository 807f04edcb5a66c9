/*
 * Holds a page of points records, with column titles in thead, rows in integraltable, and point
 * totals as strings.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class MyIntegralBean {
    public String response;//”token”:"","response":"error"有此标志位表示不成功
    public String exchangestate;//exchangestate 是否可以兑换优惠券 (Y,N)
    /**
     * Defaults to an empty string rather than null, which matches the non-member case.
     */
    public String isMember = "";//非会员，此字段无值 "isMember":""
    public String currentpage;
    public String totalpage;
    public String pagesize;
    public ArrayList<String> thead = new ArrayList<String>();
    public ArrayList<IntegraltableBean> integraltable = new ArrayList<IntegraltableBean>();
    public String totalintegral;//累计积分
    public String unusedintegral;//未用积分
}
