/*
 * Serializable record of one application tied to an order: applyId, orderNo, time, status, product
 * name, picture, size, colour, count, cancel and type, all kept as strings. Besides the public
 * fields, only status and cancel have setters.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class ApplysList implements Serializable {
	public String applyId;
	public String orderNo;
	public String createTime;
	public String status;
	public String name;
	public String pic;
	public String size;
	public String color;
	public String applyCount;
	public String cancel;
	public String type;

	public String getApplyId() { return applyId; }
	public String getOrderNo() { return orderNo; }
	public String getCreateTime() { return createTime; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getName() { return name; }
	public String getPic() { return pic; }
	public String getSize() { return size; }
	public String getColor() { return color; }
	public String getApplyCount() { return applyCount; }
	public String getCancel() { return cancel; }
	public void setCancel(String cancel) { this.cancel = cancel; }
	public String getType() { return type; }
}
