// Stand-in for xUtils 2 StringBody (obfuscated g_2): httpmime's StringBody in UTF-8.
package com.lidroid.xutils.http.client.multipart.content;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

public class g_2 extends StringBody {

	public g_2(String text) {
		super(text, ContentType.create("text/plain", StandardCharsets.UTF_8));
	}
}
