/*
 * Root of the view interfaces; every implementer supplies an Android Context.
 */
package com.zentavio.activity.view;

import android.content.Context;

public interface BaseView {
	Context getContext();
}
