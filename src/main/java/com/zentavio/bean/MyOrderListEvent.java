/*
 * Event object whose single flag tells receivers whether the tab counts need updating.
 */
package com.zentavio.bean;

/**
 * 我的订单列表Event消息
 * 
 *
 */
public class MyOrderListEvent {

	public boolean isChange;//是否需要更新Tab数量状态

	public MyOrderListEvent(boolean isChange) {
		this.isChange = isChange;
	}
	
}
