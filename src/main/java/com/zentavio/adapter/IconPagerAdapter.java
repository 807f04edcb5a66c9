package com.zentavio.adapter;

/**
 * A pager adapter that supplies one icon resource per page index.
 */
public interface IconPagerAdapter {
	/**
	 * 
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	int getCount();
}
