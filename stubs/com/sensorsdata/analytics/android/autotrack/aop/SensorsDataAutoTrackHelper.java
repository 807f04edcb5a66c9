// Stand-in for the Sensors Analytics auto-track helper: analytics, records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {

	/**
	 * The SDK sends an $AppClick event from these click hooks; none is sent here.
	 */
	public static void trackViewOnClick(View view) {
	}

	public static void trackDialog(DialogInterface dialog, int which) {
	}

	public static void trackListView(AdapterView<?> parent, View view, int position) {
	}

	public static void trackExpandableListViewOnGroupClick(ExpandableListView parent, View view, int groupPosition) {
	}

	public static void trackExpandableListViewOnChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition) {
	}

	public static void trackRadioGroup(RadioGroup group, int checkedId) {
	}

	public static void trackTabHost(String tabName) {
	}
}
