/*
 * One shared instance keeps a list of pages plus one separate page. Callers add pages to the live
 * list from getActivities and set the separate page with setActivity. finishAll finishes every
 * page not already finishing, then empties both.
 */
package com.zentavio.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one after-sale request, closed together once the request is done, with the order
 * page it started from.
 */
public class ActivityStack {
	private static final ActivityStack INSTANCE = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();
	private Activity activity;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return INSTANCE;
	}

	public List<Activity> getActivities() {
		return activities;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void finishAll() {
		// Iterating over a copy keeps the loop valid even if the list changes while pages finish.
		for (Activity act : new ArrayList<Activity>(activities)) {
			if (act != null && !act.isFinishing())
				act.finish();
		}
		activities.clear();
		if (activity != null && !activity.isFinishing())
			activity.finish();
		// Cleared so the finished page is no longer held by the singleton.
		activity = null;
	}
}
