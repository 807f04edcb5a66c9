// Stand-in for Android-Skin-Loader's ILoaderListener (here under the name the code uses).
package skin;

public interface SkinLoadListener {
	void onStart();

	void onSuccess();

	void onFailed();
}
