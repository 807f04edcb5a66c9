/*
 * Sets the base activity's display flags in initialize and nothing else; the two grid fields are
 * never assigned in this class.
 */
package com.zentavio.activity;

import android.widget.GridView;

/***
 * 推荐
 */
public class CProductDetailRecommend extends BaseActivity {
	
	private GridView recommend_proGrid;
	private GridView hotsales_proGrid;
    
    
    @Override
    protected void initialize() {
    	mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		
		getIntent();
		
    }





}
