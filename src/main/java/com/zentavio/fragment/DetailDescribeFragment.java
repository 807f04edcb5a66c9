/*
 * Shows a product's description as a list of label and value rows. onCreateView inflates the
 * layout and finds the SrollListview once, caching both. setListviewData then wraps a string list
 * in an adapter and attaches it. The root view is detached from its parent in onDestroyView so the
 * cached tree can be returned on the next onCreateView. The lifecycle overrides call super and
 * then notify the analytics FragmentTrackHelper.
 */
package com.zentavio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.view.SrollListview;

import java.util.List;

public class DetailDescribeFragment extends Fragment {
	
    public SrollListview mListView;

	View mView;
	public BaseAdapter adapter;
	public boolean mHasLoadedOnce = false;
	

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.detaildescribefragment, null);
			mListView = (SrollListview) mView.findViewById(R.id.lv_DetailDescribeFragment);
		}
		return mView;

	}

	/**
	 * Detaching is needed because a View can have only one parent, and the cached mView is
	 * returned again by the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) mView.getParent()).removeView(mView);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	private boolean isIdle;

	private boolean isAtTop = false;


	/**
	 * Builds a fresh adapter over mList on each call. It is attached only when mListView exists,
	 * that is after onCreateView; otherwise it is only stored in the adapter field.
	 */
	public void setListviewData(final List<String> mList) {
		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				ViewHord viewHord = null;
				// Rows are recycled: a new row inflates the item layout and keeps its two
				// TextViews in a ViewHord tag, while a recycled row reads them back from the tag.
				if (convertView == null) {
					viewHord = new ViewHord();
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.describe_listview_item, null);
					viewHord.imTextView = (TextView) view
							.findViewById(R.id.tv_describe_titile);
					viewHord.tv_describe_conten =(TextView) view.findViewById(R.id.tv_describe_conten);

					view.setTag(viewHord);
				} else {
					view = convertView;
					viewHord = (ViewHord) view.getTag();
				}
				if (mList != null && mList.size() > 0) {
					// Each entry is split at colons, so "Color:Red" gives the title "Color: " and
					// the content "Red"; with "a:b:c" only "b" is shown as content.
					String[] strs = mList.get(position).split(":");
					viewHord.imTextView.setText(strs[0] +":");
					if(strs.length>0){
						viewHord.imTextView.setText(strs[0] + ": ");
					}
					if(strs.length>1){
						viewHord.tv_describe_conten.setText(strs[1]);
					}
				}
				return view;
			}

			// Item and id lookups return placeholders; rows are drawn straight from mList by
			// position.
			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return mList.size();
			}
		};
		if (mListView != null)
			mListView.setAdapter(adapter);
	}

	class ViewHord {
		TextView imTextView;
		TextView tv_describe_conten;
	}
}
