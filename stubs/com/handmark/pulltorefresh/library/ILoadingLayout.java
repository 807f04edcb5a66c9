// Stand-in for Android-PullToRefresh's ILoadingLayout: its label setter as called (a = setReleaseLabel).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void a(String releaseLabel);
}
