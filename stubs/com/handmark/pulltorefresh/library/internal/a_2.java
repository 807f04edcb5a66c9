// Stand-in for Android-PullToRefresh's EmptyViewMethodAccessor (obfuscated a_2; a = setEmptyViewInternal).
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface a_2 {
	void a(View emptyView);

	void setEmptyView(View emptyView);
}
