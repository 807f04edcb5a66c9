// Stand-in for xUtils 2 MultipartEntity (obfuscated g_2, c = addPart): httpmime's MultipartEntity.
package com.lidroid.xutils.http.client.multipart;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

@SuppressWarnings("deprecation")
public class g_2 extends MultipartEntity {

	public void c(String name, ContentBody body) {
		addPart(name, body);
	}
}
