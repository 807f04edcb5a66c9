/*
 * Shows "hot sale" recommendations for one product, whose id comes from the "productid" intent
 * extra. The header repeats the product-detail tab bar: the introduction and comment tabs open
 * those screens for the same product, and the right-hand button adds or removes a favourite.
 * requestNetData fetches recommendations, and inflateContentViews fills two grids: items bought by
 * other buyers and similar items. Each grid is shown only when its list is non-empty. Tapping a
 * cell opens CNewProductDetail with the whole list of that grid and the cell's position. The
 * add-or-remove choice for favourites is kept in isCanAddFavourite, which is flipped locally each
 * time a request is sent.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.adapter.RecommendGridAdapter;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.RecommendBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 热销推荐Activity
 */
public class CRecommendActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout homemenu;
	private RelativeLayout layoutRecommend;
	private TextView saddShopcar;
	private TextView sbuuyNow;

	// 头部下一页按钮
	private TextView textnext;
	//商品id
	private String product_id;
	//商品数据实体类
	private RecommendBean recommendBean;

	private LinearLayout endBuyLayout;
	private LinearLayout sameLayout;
	private LinearLayout recommendLayout;

	private NoScrollGridView recommendGrid;
	private NoScrollGridView sameGrid;

	private RecommendGridAdapter redAdapter;
	private RecommendGridAdapter mredAdapter;

	/**
	 * When false, the next tap on the header button sends an add-favourite request. When true, it
	 * sends a delete request. The value is never read from the server.
	 */
	private boolean isCanAddFavourite = false;
	private TextView selectorTag;
	private RelativeLayout addCar;
	private RelativeLayout buyNow;
	private TextView tvbuynow;
	private TextView first;
	
	/**
	 * These lists hold the latest response and are passed whole as extras when a grid cell is
	 * tapped.
	 */
	ArrayList<BaseProductBean> endBuyRecommend;
	ArrayList<BaseProductBean> sameRecommend;
	private TextView tabIntroduction;
	private TextView tabComment;
	private TextView tabRecommend;
	private TextView line_recommend;
	private TextView tabDetail;
	private TextView tabSales;
	private ImageView textcollect;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;
		//获取商品id
		product_id = getIntent().getStringExtra("productid");
	}
	//头部
	@Override
	protected View createHead() {
		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_new_productdetail, null);
		layoutRecommend = (RelativeLayout) layout.findViewById(R.id.layout_recommend);
				
		tabIntroduction = (TextView) layout.findViewById(R.id.tab_introduction);
		tabIntroduction.setOnClickListener(this);
		tabComment = (TextView) layout.findViewById(R.id.tab_comment);
		tabComment.setOnClickListener(this);
		tabRecommend = (TextView) layout.findViewById(R.id.tab_recommend);
		// Gives this screen's own tab a distinct text colour. onClick has no branch for its id, so
		// tapping it does nothing.
		tabRecommend.setTextColor(Color.parseColor("#2e2118"));
		tabRecommend.setOnClickListener(this);
		if (line_recommend != null) {
			line_recommend.setBackgroundResource(R.drawable.laber_on);
		}
		
		TextView textBack = (TextView) layout.findViewById(R.id.textBack);
		TextView textTitle = (TextView) layout.findViewById(R.id.title);
		textnext = (TextView) layout.findViewById(R.id.textNext);
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);
		textnext.setVisibility(View.VISIBLE);
		textTitle.setText("热销推荐");
		// The header's right-hand button is routed to the favourite toggle in onClick.
		textnext.setOnClickListener(this);
		textBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		return layout;
	}
	//中间内容部分
	@Override
	protected View createScrollBody() {
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_recommend, null);

		endBuyLayout = (LinearLayout) layout.findViewById(R.id.endBuyLayout);
		sameLayout = (LinearLayout) layout.findViewById(R.id.sameLayout);

		recommendGrid =  (NoScrollGridView) layout.findViewById(R.id.recommendGrid);
		// The position sent with the list lets the detail screen start at the tapped item, e.g.
		// the third cell sends position 2 with endBuyRecommend.
		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CRecommendActivity.this, CNewProductDetail.class);
				intent.putExtra("productlist", endBuyRecommend);
				intent.putExtra("position", position);
				startActivity(intent);
				
			}
		});
		sameGrid = (NoScrollGridView) layout.findViewById(R.id.sameGrid);
		sameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CRecommendActivity.this, CNewProductDetail.class);
				intent.putExtra("productlist", sameRecommend);
				intent.putExtra("position", position);
				startActivity(intent);
				
			}
		});

		return layout;

	}

	@Override
	public void requestNetData() {
		mRequestTask = new RequestTask(this);
		Map<String, String> requestMapData = new HashMap<String, String>();
		// If the extra was missing, product_id is null and is still put into the map.
		requestMapData.put("productid", product_id);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_RECOMMEND, requestMapData);

	}

	@Override
	public void inflateContentViews(Object entity) {
		super.inflateContentViews(entity);
		// A null result or any other type leaves the grids and both lists untouched.
		if(entity instanceof RecommendBean){
			recommendBean = (RecommendBean) entity;
			endBuyRecommend = new ArrayList<BaseProductBean>();
			// The list just allocated is replaced by the bean's list, which may be null. In that
			// case the grid keeps its old adapter and the section is not hidden here.
			endBuyRecommend =  recommendBean.endBuyRecommend;
			//获得数据后显示对应布局
			if(endBuyRecommend != null && endBuyRecommend.size()>0){
				endBuyLayout.setVisibility(View.VISIBLE);				
			}
			sameRecommend = new ArrayList<BaseProductBean>();
			sameRecommend = recommendBean.sameRecommend;
		
			if(sameRecommend != null && sameRecommend.size()>0){
				sameLayout.setVisibility(View.VISIBLE);				
			}
			
			if (endBuyRecommend != null && endBuyRecommend.size() > 0) {
				// The first non-empty response creates the adapter and attaches it. Later
				// responses create a new adapter over the new list and attach it.
				if (redAdapter == null) {
					redAdapter = new RecommendGridAdapter(this, endBuyRecommend);
					recommendGrid.setAdapter(redAdapter);
				} else {
					redAdapter = new RecommendGridAdapter(this, endBuyRecommend);
					recommendGrid.setAdapter(redAdapter);
				}
			}
			
			// The similar-items grid follows the same rules as the bought-by-others grid above.
			if (sameRecommend != null && sameRecommend.size() > 0) {
				if (mredAdapter == null) {
					mredAdapter = new RecommendGridAdapter(this, sameRecommend);
					sameGrid.setAdapter(mredAdapter);
				} else {
					mredAdapter = new RecommendGridAdapter(this, sameRecommend);
					sameGrid.setAdapter(mredAdapter);
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		Map<String,String> params = new HashMap<String,String>();
		Intent  intent = null;
		switch (v.getId()) {
		case R.id.tab_introduction:
			intent = new Intent(this,
					CNewProductDetails.class);
			// REORDER_TO_FRONT brings an existing instance of the target screen to the front
			// instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("productid", product_id);
			startActivity(intent);
			break;
		case R.id.tab_comment:
			intent = new Intent(this,
					CCommentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("productid", product_id);
			intent.putExtra("activityFrom", "0");
			startActivity(intent);
			break;
		case R.id.textNext:
			if(!this.isCanAddFavourite){
				//是否登录，没登录状态下
				if (!UserEntityBean.getInstance().isValid()) {
					// getIntent returns this activity's own intent, so the added extra and flag
					// also stay on it for any later getIntent call.
					Intent intent1 = getIntent();
					intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent1.putExtra("tag", "1");
					startActivity("110000", 0, intent1);
					break;
				}else{
					//已登录
					mRequestTask = new RequestTask(this);
					Map<String, String> requestMapData = new HashMap<String, String>();
					requestMapData.put("productid", product_id);
					mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, requestMapData);
					// The flag flips as soon as the request is sent, whatever the response, so the
					// next tap sends the opposite request.
					isCanAddFavourite = true;
					break;
				}
				
			}else{
				mRequestTask = new RequestTask(this);
				Map<String, String> requestMapData = new HashMap<String, String>();
				requestMapData.put("productid", product_id);
				mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_DELFAVORITE, requestMapData);
				isCanAddFavourite = false;
				break;
			}
			
		}

	}

}
