// Stand-in for Android-PullToRefresh's OverscrollHelper (obfuscated d_2; d = overScrollBy): pulling by over-scroll is not kept, the touch pull still refreshes.
package com.handmark.pulltorefresh.library;

public final class d_2 {

	public static void d(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
	}
}
