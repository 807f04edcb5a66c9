/*
 * Shows a grid of recommended products and opens a product detail screen when one is tapped. The
 * list comes through the one-argument constructor or the public recommends field. onCreateView
 * inflates the layout once, finds the GridView and sets the click handler, and setgriddata must
 * then be called to attach an adapter. The inflated root is cached and detached in onDestroyView
 * so it can be reused. The lifecycle overrides call super and then report to the analytics
 * FragmentTrackHelper.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.bean.RecommendsBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ViewPathUtils;

import java.util.List;

/**
 * The lint suppression allows the argument constructor. When the platform recreates the fragment
 * it uses the empty constructor, which leaves recommends null until it is set again.
 */
@SuppressLint("ValidFragment")
public class RecommendsPageFragment extends Fragment {

	View mView;
	private GridView gv_fragment;
	public List<RecommendsBean> recommends;
	private BaseActivity mContetx;

	public RecommendsPageFragment() {
	}

	public RecommendsPageFragment(List<RecommendsBean> recommends) {
		this.recommends = recommends;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a BaseActivity, or this cast throws ClassCastException.
		mContetx = (BaseActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (mView == null)
			mView = LayoutInflater.from(getActivity()).inflate(R.layout.recommendspagefragment, null);
		DebugLog.logInfo("ws", "RecommendsPageFragment onCreateView");
		gv_fragment = (GridView) mView.findViewById(R.id.grid_recommends);
		gv_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes recommends directly, so the grid must show that same
				// list in the same order.
				String productCode = recommends.get(position).getId();
				Intent intent = new Intent();
				intent.setClass(getActivity(), CNewProductDetails.class);
				intent.putExtra("product_id", productCode);
				// The note code puts a prefix on the product id, so id 123 gives C_TJ_123. It is
				// saved along with the view path built from it, and it is also sent to
				// CNewProductDetails beside product_id.
				String noteCode = "C_TJ_" + productCode;
				String path = ViewPathUtils.buildViewPath(noteCode);
				ViewPathUtils.saveTopicInfo(noteCode, path, productCode);

				intent.putExtra("noteCode", noteCode);
				startActivity(intent);
				//神策
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
			}
		});
		return mView;
	}

	@Override
	public void onDestroyView() {
		// Detaching lets the cached mView be attached to a new container, since a View may have
		// only one parent.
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

	public void setgriddata() {
		// Binds only when there is data and onCreateView has already found the grid; otherwise the
		// call does nothing and must be made again later.
		if (recommends != null && recommends.size() > 0 && gv_fragment != null) {
			gv_fragment.setAdapter(new BaseAdapter() {

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = null;
					ViewHord viewHord = null;
					// New cells inflate the grid item and keep the image, name and price views in
					// a ViewHord tag; recycled cells reuse them.
					if (convertView == null) {
						viewHord = new ViewHord();
						view = LayoutInflater.from(getActivity())
								.inflate(R.layout.recommenddteil_grid_item, null);
						viewHord.mRecommendIV = (ImageView) view.findViewById(R.id.nine_img);
						viewHord.mRecommendIVname = (TextView) view.findViewById(R.id.nine_name);
						viewHord.mRecommendIVprice = (TextView) view.findViewById(R.id.nine_price_con);
						view.setTag(viewHord);
					} else {
						view = convertView;
						viewHord = (ViewHord) view.getTag();
					}

					if (recommends != null) {
						RecommendsBean bean = recommends.get(position);
						ImageUtils.loadImageFragment(
								RecommendsPageFragment.this, bean.getPic(), viewHord.mRecommendIV);
						viewHord.mRecommendIVname.setText(bean.getName());
						// The price shows the value of price2 after a yuan sign, so a value of 99
						// renders as ¥99.
						viewHord.mRecommendIVprice.setText("¥" + bean.getPrice2().getValue());
					}
					return view;
				}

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
					return recommends.size();
				}
			});
		}

	}

	/**
	 * As a static nested class it holds no reference to the fragment instance.
	 */
	static class ViewHord {
		ImageView mRecommendIV;
		TextView mRecommendIVname;
		TextView mRecommendIVprice;
	}
}
