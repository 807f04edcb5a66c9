/*
 * Keeps a scrolling row of text tabs in step with a ViewPager. setViewPager makes this view the
 * pager's page-change listener, so a caller's own listener must be set here through
 * setOnPageChangeListener; every pager event is forwarded to it. notifyDataSetChanged builds one
 * tab per adapter page. A tap goes to the pager, and the pager's onPageSelected comes back through
 * setCurrentItem, which recolours the tabs and centres the chosen one. selectedIndex is the state
 * shared between the rebuild and the selection.
 */
package com.zentavio.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of page titles for a ViewPager. A tap on a title selects that page; the pager's page
 * changes are passed on to the listener set here.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	protected final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Index of the highlighted tab; it is kept across rebuilds and pulled back into range when
	 * pages go away.
	 */
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to at least the view's width, so a few tabs share the whole width
		// through their layout weight instead of bunching at the left.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		// The same pager again: nothing to do, and the tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// Detaches from the previous pager so it no longer reports to this view.
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		// Tabs are built only from here on; with no pager set, notifyDataSetChanged leaves the row
		// empty.
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Rebuilds the tabs from the pager adapter's titles. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < count; i++) {
			final int index = i;
			// A null title gives an empty tab, so the tab count always matches the page count.
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
			// The listener keeps its own index and reads the viewPager field on each tap, so it
			// follows a later setViewPager.
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Keeps the selection inside the new page count. With selectedIndex 4 and 3 pages it
		// becomes 2; with no pages it becomes 0 and nothing is selected.
		if (selectedIndex >= count) {
			selectedIndex = Math.max(0, count - 1);
		}
		if (count > 0) {
			setCurrentItem(selectedIndex);
		}
		requestLayout();
	}

	/**
	 * Selecting also moves the pager. Returns at once when there is no pager; with an index past
	 * the last tab, no tab is highlighted.
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			return;
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			updateTab(tab, selected);
			if (selected) {
				scrollToTab(tab);
			}
		}
	}

	/** Colours a tab by its state. */
	protected void updateTab(TextView tab, boolean selected) {
		// Subclasses can override this to style tabs. It is called for every tab on each selection
		// change.
		tab.setTextColor(selected ? Color.parseColor("#E8473C") : Color.parseColor("#333333"));
	}

	private void scrollToTab(final View tab) {
		post(new Runnable() {
			@Override
			public void run() {
				// Posted so that it runs after layout, when the tab's left and width are set.
				// Centres the tab: in a view 400 px wide, a 100 px tab at left 500 scrolls to 500
				// - 150 = 350.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Highlights the pager's new page before the caller's listener hears of it.
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
