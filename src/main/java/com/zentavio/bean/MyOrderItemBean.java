package com.zentavio.bean;

import java.util.List;

/**
 * 我的订单Item
 *
 */
public class MyOrderItemBean {

	public String id; //唯一标示 
	public String orderValue;//订单显示Id
	public String orderKey;//订单唯一id 
	public String orderType;
	public String price; //订单价格
	public String status; //订单状态
	public String time; //订单时间
	public String deliveryMethodId; //配送方式Id
	public String payMothedId; //支付方式Id
	public String payMothedName; //支付方式名称
	public String deliveryStatusId; //包裹中状态id
	public String deliveryStatusName; //包裹中状态名称
	/**
	 * Flags are strings, not booleans; compare their text rather than testing them as true or
	 * false.
	 */
	public String allowCancel; //是否允许取消
	public String allowPay; //是否允许支付
	public List<String> pic_list; //商品图片列表
	
	/**
	 * Prints only id, price, status and time; the other fields are left out.
	 */
	@Override
	public String toString() {
		return "OrderItemBean [id=" + id + ", price="
				+ price + ", status=" + status + ", time=" + time + "]";
	}
	
}
