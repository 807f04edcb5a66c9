// Stand-in for xUtils 2 StringBody: httpmime's StringBody in UTF-8.
package com.lidroid.xutils.http.client.multipart.content;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.ContentType;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {

	public StringBody(String text) {
		super(text, ContentType.create("text/plain", StandardCharsets.UTF_8));
	}
}
