/*
 * Holds a themed subject page response: the subject's title, its time window as strings, and its
 * ordered detail entries. The time strings are kept unparsed, so any comparison must parse them
 * first.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 *  {
 *   "response": "00",//响应码(00代表正确)
 *   "subject_title": "这是主题",//主题名字
 *   "start_time": "2015-01-10 9:12:32",//活动开始时间
 *   "end_time": "2015-01-12 9:12:32",//活动结束时间
 *   "subject_details": [
 *   {
 *   "type":"1",//1：专题，2：品牌，3：商品，4：活动，99：其它
 *   "type_argu":"001",//跳转页面id
 *   "image":"xx.jpg",//图片Id
 *   "subject_desc":"这是一个品牌楼层",//描述
 *   "enable": "3"//是否要商品自己定义标签显示（1红，2绿，3灰）
 *   },{
 *    .....
 *   }]
 *
 *   }
 */
public class SubjectBean {
    public String response;
    public String subject_title;
    public String start_time;
    public String end_time;

    @Override
    public String toString() {
        // subject_details prints through ArrayList.toString, which calls
        // SubjectDetailBean.toString for each entry, so the whole nested list appears on one line;
        // a null list prints as null.
        return "SubjectBean [response=" + response +
                ", subject_title=" + subject_title +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", subject_details=" + subject_details +
                "]";
    }

    /**   "type":"1",//1：专题，2：品牌，3：商品，4：活动，99：其它
    *   "type_argu":"001",//跳转页面id
    *   "image":"xx.jpg",//图片Id
    *   "subject_desc":"这是一个品牌楼层",//描述
    *   "enable": "3"//是否要商品自己定义标签显示（1红，2绿，3灰）
    */
    public ArrayList<SubjectDetailBean> subject_details;
}
