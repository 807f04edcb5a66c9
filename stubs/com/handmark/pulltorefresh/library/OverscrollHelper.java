// Stand-in for Android-PullToRefresh's OverscrollHelper: pulling by over-scroll is not kept, the touch pull still refreshes.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
	}
}
