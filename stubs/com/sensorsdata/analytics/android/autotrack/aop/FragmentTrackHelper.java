// Stand-in for the Sensors Analytics fragment auto-track helper: analytics, records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

public class FragmentTrackHelper {

	public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
	}

	/**
	 * Unlike the SDK, logs no fragment page view here.
	 */
	public static void trackFragmentResume(Object fragment) {
	}

	public static void trackFragmentPause(Object fragment) {
	}

	public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
	}

	public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
	}
}
