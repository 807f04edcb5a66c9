package com.zentavio.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentavio.activity.MainActivity;

/**
 * Home page tabs: colours come from the skin (MainActivity.tabSelectColor / tabUnselectColor)
 * when it gives them.
 */
public class HomePageTabPageIndicator extends TabPageIndicator {

	public HomePageTabPageIndicator(Context context) {
		super(context);
	}

	public HomePageTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void updateTab(TextView tab, boolean selected) {
		String color = selected ? MainActivity.tabSelectColor : MainActivity.tabUnselectColor;
		if (TextUtils.isEmpty(color)) {
			super.updateTab(tab, selected);
			return;
		}
		try {
			tab.setTextColor(Color.parseColor(color));
		} catch (IllegalArgumentException e) {
			super.updateTab(tab, selected);
		}
	}
}
