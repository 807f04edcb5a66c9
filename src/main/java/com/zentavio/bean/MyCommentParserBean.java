/*
 * Holds one page of MyCommentBean items; the paging fields are strings, and the list starts empty.
 */
package com.zentavio.bean;

import java.util.ArrayList;

public class MyCommentParserBean {


    public String response;
    public String totalpage;
    public String pagesize;
    public String currentpage;
    public ArrayList<MyCommentBean> myCommentBean = new ArrayList<MyCommentBean>();

}
