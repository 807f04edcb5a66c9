/*
 * One shared instance hands out its live list of pages, so every change a caller makes to it is
 * seen by all other callers.
 */
package com.zentavio.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pages below the top level (ActivityStack3 holds the top-level ones).
 */
public class ActivityStack2 {
	private static final ActivityStack2 INSTANCE = new ActivityStack2();
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack2() {
	}

	public static ActivityStack2 getInstance() {
		return INSTANCE;
	}

	public List<Activity> getActivities() {
		return activities;
	}
}
