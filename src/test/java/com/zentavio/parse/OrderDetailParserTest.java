package com.zentavio.parse;

import static org.junit.Assert.assertEquals;

import com.zentavio.bean.MyOrdderDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.zentavio.ShopTestSupport.Runner.class)
public class OrderDetailParserTest {

	@Test
	public void aReplyWithoutOrderInfoStillGivesTheSubOrders() throws Exception {
		MyOrdderDetailBean bean = (MyOrdderDetailBean) new OrderDetailParser().parse(null,
				"{\"response\":\"orderdetail\",\"Subids\":[{\"orderstatus\":\"Paid\",\"suborderid\":\"7001\",\"logistics\":false}]}");
		assertEquals("7001", bean.getProductlist().get(0).getSuborderid());
	}
}
