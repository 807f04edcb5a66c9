/*
 * Holds one table row as a list of strings, empty until filled.
 */
package com.zentavio.bean;

import java.util.ArrayList;

/**
 * @describe：积分活动界面的bean，0为标题，1为ID
 */
public class IntegraltableBean {
	public ArrayList<String> tbody = new ArrayList<>();
}
