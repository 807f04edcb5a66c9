// Stand-in for Android-Skin-Loader's SkinManager (obfuscated b_2; m = getInstance, b/c = attach/detach, u = load): the default skin stays, so a load fails and observers are never told of a change.
package cn.feng.skin.manager.loader;

import skin.SkinLoadListener;

public class b_2 {
	private static final b_2 INSTANCE = new b_2();

	public static b_2 m() {
		return INSTANCE;
	}

	public void b(Object observer) {
	}

	public void c(Object observer) {
	}

	public void u(String skinPackagePath, SkinLoadListener listener) {
		listener.onStart();
		listener.onFailed();
	}
}
