/*
 * Plain result holder of three strings, with no behaviour or defaults.
 */
package com.zentavio.bean;

/**
 * 
 * 圈子各种操作包括点赞的返回bean
 *
 */
public class DoServeBean {

	public String status;
	public String type;
	public String msg;

}
