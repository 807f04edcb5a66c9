// Stand-in for the Xiaomi push client: registers nothing, keeps the alias and account set on it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
	private static final Set<String> aliases = new LinkedHashSet<String>(), accounts = new LinkedHashSet<String>();

	public static void registerPush(Context context, String appId, String appKey) {
	}

	public static void setAlias(Context context, String alias, String category) {
		// The alias is kept at once here, while Xiaomi's setAlias is asynchronous and reports back
		// through the receiver's command-result callback.
		aliases.add(alias);
	}

	public static void setUserAccount(Context context, String userAccount, String category) {
		accounts.add(userAccount);
	}

	public static void unsetUserAccount(Context context, String userAccount, String category) {
		accounts.remove(userAccount);
	}

	public static List<String> getAllAlias(Context context) {
		return new ArrayList<String>(aliases);
	}

	public static List<String> getAllUserAccount(Context context) {
		return new ArrayList<String>(accounts);
	}
}
