/*
 * Maps a cart update reply; state is kept as a string and compared as text.
 */
package com.zentavio.bean;

public class UpdateShopCarBean {
	/**
	 * 	‘response’：状态码，推荐品牌‘00’成功,电子全屏为20,“90”传参错误, “99” 系统错误
		‘state’：由于不确定返回值(有可能1，2，3，4)，故需要使用字符串进行比对返回值=0，更新成功，购物车更新
		否则直接更新磁条码
	 */
	public String response;
	public String state;
}
