/*
 * Checks that CheckloadParser turns a start-image JSON reply into a CheckloadBean, copying the
 * keys it finds into the bean's fields and throwing JSONException when the reply has no "response"
 * key.
 */
package com.zentavio.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentavio.bean.CheckloadBean;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.zentavio.ShopTestSupport.Runner.class)
public class CheckloadParserTest {

	@Test
	public void readsTheStartImageAndKeepsDefaultsForAbsentKeys() throws Exception {
		CheckloadBean bean = (CheckloadBean) new CheckloadParser().parse(null,
				"{\"response\":\"checkloading\",\"imgtype\":\"2\",\"url\":\"http://127.0.0.1/start.png\","
						+ "\"displaytype\":\"3\",\"staytime\":\"2\"}");
		assertEquals("checkloading", bean.response);
		assertEquals("2", bean.imgtype);
		// The reply's "displaytype" value is read into the field named type.
		assertEquals("3", bean.type);
		assertEquals("2", bean.staytime);
		// No key in this reply fills type_argu, so it keeps its null default.
		assertNull(bean.type_argu);
	}

	@Test(expected = JSONException.class)
	public void aReplyWithoutResponseIsRejected() throws Exception {
		new CheckloadParser().parse(null, "{\"url\":\"x\"}");
	}
}
