/*
 * Shows two grids of recommended products for the product id passed in the intent.
 * createLinearBody reads that id, wires both grids, then sends the GET recommendation request. The
 * response reaches inflateContentViews, which hands a RecommendBean to
 * inflateContentViewsForRecommend to fill the grids. Tapping an item records a view-path entry
 * keyed "C_TJ_" plus the item id and opens CNewProductDetails with that item and its grid's whole
 * list.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.RecommendGridAdapter;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.RecommendBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐
 */
public class CProductRecommendActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout bodyLinear;
	private ScrollView svDetailRecommend;
	private LinearLayout endBuyLayout;
	private LinearLayout sameLayout;
	private NoScrollGridView recommendGrid;
	private NoScrollGridView sameGrid;
	private RecommendGridAdapter redAdapter;
	private RecommendGridAdapter mredAdapter;
	private ArrayList<BaseProductBean> endBuyRecommend;
	private ArrayList<BaseProductBean> sameRecommend;
	private RecommendBean reb;
	private RelativeLayout activityHead;
	private String product_id;
	private String ref_productId = null;
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// Starts from the commodity code held by ViewPathUtils; each grid tap replaces it with the
		// tapped item's id.
		ref_productId = ViewPathUtils.getCommodityCode();
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		title.setText("推荐");
		TextView backBtn = (TextView) activityHead.findViewById(R.id.textBack);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		return activityHead;
	}

	@Override
	protected View createLinearBody() {
		Intent intent = getIntent();
		// product_id must be read here, before requstRecommend() at the end of this method sends
		// it as productid.
		product_id = intent.getStringExtra("product_id");
		bodyLinear = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_product_recommend, null);
		svDetailRecommend = (ScrollView) bodyLinear.findViewById(R.id.sv_detailRecommend);
		svDetailRecommend.setVisibility(View.VISIBLE);
		endBuyLayout = (LinearLayout) bodyLinear.findViewById(R.id.endBuyLayout);
		sameLayout = (LinearLayout) bodyLinear.findViewById(R.id.sameLayout);
      recommendGrid = (NoScrollGridView) bodyLinear.findViewById(R.id.recommendGrid);
      recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@SensorsDataInstrumented
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MobclickAgent.onEvent(CProductRecommendActivity.this, "1045");
			Intent intent = new Intent(CProductRecommendActivity.this, CNewProductDetails.class);
				// The position indexes endBuyRecommend, the list this grid's adapter was built
				// from.
				String commodityCode = endBuyRecommend.get(position).id;
				ref_productId = commodityCode;
				// Any exception while saving the view path is swallowed so the detail page still
				// opens; the same steps in the sameGrid handler are not wrapped.
				try {
					if (ref_productId != null && !ref_productId.equals("")) {
						// E.g. id 123 gives key C_TJ_123 and a value of the current view path
						// followed by "+C_TJ_123"; the key also travels as noteCode.
						String key ="C_TJ_"+commodityCode;
						String vlaues =ViewPathUtils.getViewPath()+"+"+key;
						ViewPathUtils.saveTopicInfo(key, vlaues, commodityCode);
						intent.putExtra("noteCode", key);
					}
				} catch (Exception e) {
				}
				
				BaseProductBean gg = endBuyRecommend.get(position);
				intent.putExtra("product_id", gg.id);
				intent.putExtra("product_name", gg.name);
				intent.putExtra("fromPageId", "106000");
				intent.putExtra("productUrl", gg.pic);
				// The whole grid list goes with the intent, so the detail screen receives every
				// recommendation from this grid.
				intent.putExtra("productlist", endBuyRecommend);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				
			  
			}
		});
    	sameGrid = (NoScrollGridView) bodyLinear.findViewById(R.id.sameGrid);
    	sameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@SensorsDataInstrumented
    		@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			MobclickAgent.onEvent(CProductRecommendActivity.this, "1045");
				Intent intent = new Intent(CProductRecommendActivity.this, CNewProductDetails.class);
				String commodityCode = sameRecommend.get(position).id;
				ref_productId = commodityCode;
				if (ref_productId != null && !ref_productId.equals("")) {
					String key ="C_TJ_"+commodityCode;
					String vlaues =ViewPathUtils.getViewPath()+"+"+key;
					ViewPathUtils.saveTopicInfo(key, vlaues, commodityCode);
					intent.putExtra("noteCode", key);
				}
				BaseProductBean gg = sameRecommend.get(position);
				intent.putExtra("product_id", gg.id);
				intent.putExtra("product_name", gg.name);
				intent.putExtra("fromPageId", "106000");
				intent.putExtra("productUrl", gg.pic);
				intent.putExtra("productlist", sameRecommend);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				
			}
		});

		requstRecommend();

		return bodyLinear;
	}

	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);
		if (result instanceof RecommendBean) {
			inflateContentViewsForRecommend((RecommendBean) result);
		}
	}

	public void inflateContentViewsForRecommend(RecommendBean result) {
		reb = result;
		// The new empty ArrayList is replaced at once by the bean's list, which may be null.
		endBuyRecommend = new ArrayList<BaseProductBean>();
		endBuyRecommend = reb.endBuyRecommend;
		// Each layout is hidden only when its list has items; a null or empty list leaves it as it
		// was.
		if (endBuyRecommend != null && endBuyRecommend.size() > 0) {
			if (null != endBuyRecommend) {
				endBuyLayout.setVisibility(View.GONE);
			}
		}
		sameRecommend = new ArrayList<BaseProductBean>();
		sameRecommend = reb.sameRecommend;
		if (sameRecommend != null && sameRecommend.size() > 0) {
			if (null != sameRecommend) {
				sameLayout.setVisibility(View.GONE);
			}
		}
		// An adapter is created on the first non-empty result; later results only call
		// notifyDataSetChanged on the adapter built earlier.
		if (endBuyRecommend != null && endBuyRecommend.size() > 0) {
			if (redAdapter == null) {
				redAdapter = new RecommendGridAdapter(CProductRecommendActivity.this, endBuyRecommend);
				recommendGrid.setAdapter(redAdapter);
			} else {
				redAdapter.notifyDataSetChanged();
			}
		}
		if (sameRecommend != null && sameRecommend.size() > 0) {
			if (mredAdapter == null) {
				mredAdapter = new RecommendGridAdapter(CProductRecommendActivity.this, sameRecommend);
				sameGrid.setAdapter(mredAdapter);
			} else {
				mredAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
    	// Only the back button is handled; the tap is tracked afterwards in every case.
    	switch(v.getId()) {
	case R.id.textBack:
		onBackPressed();
		break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
}
	/**
	 * Sends productid as a GET parameter; the reply comes back through inflateContentViews.
	 */
	public void requstRecommend() {
		mRequestTask = new ActivityResponseHandler(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", product_id);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_RECOMMEND, params);
	}

}
