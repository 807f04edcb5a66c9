// Stand-in for xUtils 2 FileBody (obfuscated e_2): httpmime's FileBody.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class e_2 extends FileBody {

	public e_2(File file) {
		super(file);
	}
}
