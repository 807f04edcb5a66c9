/*
 * View called back with a string result on success, or told of a failure.
 */
package com.zentavio.activity.view;

public interface AcategoriesFragmentView extends BaseView {
	void fail();
	void success(String s);
}
