/*
 * Serializable log entry of an operate time string and a remark, read through getters.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class OrderLog implements Serializable {
	public String operateTime;
	public String remark;

	public String getOperateTime() { return operateTime; }
	public String getRemark() { return remark; }
}
