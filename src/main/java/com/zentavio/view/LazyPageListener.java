package com.zentavio.view;

/**
 * ViewPager page listener extension that has more options
 */
public interface LazyPageListener extends LazyViewPager.OnPageListener {
	/**
	 * Attach a pager view
	 * @param pager Pager to attach
	 */
	public void attachPager( LazyViewPager pager );
	
	/**
	 * Explicitly set the current item
	 * 
	 * @param item
	 *            New current item
	 */
	public void setCurrentItem( int item );
	
	/**
	 * Reset the page state
	 */
	public void reset();
	
	/**
	 * Add a delegate listener
	 * @param l Listener to add
	 */
	public void addListener( LazyViewPager.OnPageListener l );
	
	/**
	 * Called when a pager has been selected
	 * @param p Pager that has been selected
	 * @param pos The pager position
	 */
	public void onPagerSelected(LazyViewPager p, int pos);
}
