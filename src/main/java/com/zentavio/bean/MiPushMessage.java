/*
 * Parses a push payload shaped like type=X|type_argu=Y into type and type_argu, falling back to
 * type 1000 when the payload is empty or lacks type=.
 */
package com.zentavio.bean;

import android.text.TextUtils;

import com.zentavio.tools.DebugLog;

public class MiPushMessage {
	
	public String title;
	public String type;
	public String type_argu;
	
//	content: type=27108|type_argu=54444205
	public void setContent(String content) {
		
		// With the sample payload type=27108|type_argu=54444205, type becomes 27108 and type_argu
		// 54444205. Without a bar, type is everything after the first five characters, so the
		// payload must begin with type=.
		if (!TextUtils.isEmpty(content) && content.contains("type=")) {
			if (content.contains("|")) {
				String typePart = content.split("\\|")[0];
				this.type = typePart.substring("type=".length(), typePart.length());
				this.type_argu = content.substring(content.indexOf("type_argu=") + "type_argu=".length(), content.length());
			} else {
				this.type = content.substring("type=".length(), content.length());
			}
		} else {
			// type_argu is not touched on this path and keeps any earlier value.
			this.type = "1000";
		}
		
		DebugLog.logLongErrorAlt("mipush_type-->" + this.type);
		DebugLog.logLongErrorAlt("mipush_type_argu-->" + this.type_argu);

	}
	
}
