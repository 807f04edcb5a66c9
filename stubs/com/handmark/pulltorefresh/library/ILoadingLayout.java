// Stand-in for Android-PullToRefresh's ILoadingLayout: its label setter as called.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setReleaseLabel(String releaseLabel);
}
