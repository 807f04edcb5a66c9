package com.zentavio.parse;

import static org.junit.Assert.assertEquals;

import com.zentavio.bean.ProductListBean;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.zentavio.ShopTestSupport.Runner.class)
public class ProductListParserTest {

	@Test
	public void readsTheCouponPlatform() throws Exception {
		ProductListBean list = (ProductListBean) new ProductListParser().parse(null,
				"{\"redpacket\":{\"applicableCoupons\":[{\"id\":\"c1\",\"platform\":\"mobile\"}]}}");
		assertEquals("mobile", list.applicableCoupons.get(0).platform);
	}
}
