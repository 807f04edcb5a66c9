// Stand-in for Android-Skin-Loader's SkinManager: the default skin stays, so a load fails and observers are never told of a change.
package cn.feng.skin.manager.loader;

import skin.SkinLoadListener;

public class SkinManager {
	private static final SkinManager INSTANCE = new SkinManager();

	public static SkinManager getInstance() {
		return INSTANCE;
	}

	public void attach(Object observer) {
	}

	public void detach(Object observer) {
	}

	public void load(String skinPackagePath, SkinLoadListener listener) {
		listener.onStart();
		// Always fails at once; the library loads the skin package asynchronously.
		listener.onFailed();
	}
}
