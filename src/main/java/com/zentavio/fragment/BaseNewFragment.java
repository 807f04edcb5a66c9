/*
 * Minimal Fragment base whose view, visibility, pause and resume callbacks each call super and
 * then report the same event to the analytics FragmentTrackHelper, without BaseFragment's request
 * helpers.
 */
package com.zentavio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Subclasses that override these callbacks must call super to keep the tracking.
 */
public class BaseNewFragment extends Fragment {

	/**
	 * 视图创建后调用
	 */
	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
	  super.onViewCreated(view, savedInstanceState);
	  FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
	
	
	/**
	 * fragment显示或隐藏时调用
	 */
	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
	  super.onHiddenChanged(hidden);
	  FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}
	

	/**
	 * 每次fragment可见都调用
	 */
	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
	  // The visibility flag reaches the tracker unchanged, after the framework has stored it.
	  super.setUserVisibleHint(isVisibleToUser);
	  FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}


	/**
	 * fragment暂停时调用
	 */
	@Override
	@SensorsDataInstrumented
	public void onPause() {
	  super.onPause();
	  FragmentTrackHelper.trackFragmentPause(this);
	}
	
	/**
	 * fragment恢复时调用
	 */
	@Override
	@SensorsDataInstrumented
	public void onResume() {
	  super.onResume();
	  FragmentTrackHelper.trackFragmentResume(this);
	}

}
