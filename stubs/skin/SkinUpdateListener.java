// Stand-in for Android-Skin-Loader's ISkinUpdate (here under the name the code uses).
package skin;

public interface SkinUpdateListener {
	void onThemeUpdate();
}
