/*
 * Brand wall screen: a fixed "品牌" header, plus one titled grid per brand category loaded from the
 * brand-wall command. The category list fills a vertical body. Each grid's height is set from its
 * item count, for four columns of fixed row height.
 */
package com.zentavio.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.BrandGridAdapter;
import com.zentavio.bean.BrandCategoryBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;

import java.util.ArrayList;

public class ABrandActivity extends BaseActivity {
	private RelativeLayout activityHead;
	private LinearLayout activityBody;
	private GridView gridView;
	private TextView typeName;
	private ArrayList<BrandCategoryBean> brandModelList;
	
	/**
	 * These flags configure the base layout before the head and body are created. mCurrentPage 2
	 * matches the "CURRENTPAGE" value written in onStart.
	 */
	@Override
	public void initialize() {
		// 从顶部开始显示内容视图
		mIsTop = true;
		// 隐藏信息栏
		mHideInfoBar = true;
		// 隐藏标题栏
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		// 有正文视图
		mShowBody = true;
		// 页面当前位置，与菜单栏按钮对应
		mCurrentPage = 2;
	}

	@Override
	public View createHead() {
		// 标题栏
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		// This must run after the inflate, because it looks up views inside activityHead.
		findHeadViewById();
		return activityHead;
	}
	
	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.linearlayoutvertical, null);
		return activityBody;
	}

	private void findHeadViewById() {
		TextView left = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		TextView right = (TextView) activityHead.findViewById(R.id.textNext);
		left.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		left.setText("");
		title.setText("品牌");
		right.setText("");
	}

	@Override
	protected void requestNetData() {
		mRequestTask = new NetRequestTask(this);
		// The brand-wall request is a GET and sends no parameters.
		mRequestTask.sendRequest(ApiClient.TYPE_GET, Command.COMMAND_ID_BRAND_WALL, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void inflateContentViews(Object obj) {
		// A null result only marks the page as not connected, and no views are added.
		if (obj!=null) {
			mIsConnected = true;
			brandModelList = (ArrayList<BrandCategoryBean>) obj;
			final int conut = brandModelList.size();
			for (int i = 0; i < conut; i++) {
				LinearLayout ac_brand_item = (LinearLayout) getLayoutInflater().inflate(R.layout.brandactivity, null);
				// Rows are ceil(n/4) at 89dp each, plus 12dp. For example, 9 brands give (8/4)+1=3
				// rows and 12+267=279dp, which is 558px at density 2. Because Java division
				// truncates toward zero, 0 brands still give 1 row, or 101dp.
				int height = (int)((12 + (((brandModelList.get(i).bandnewBeanList.size()-1)/4) + 1)*89)*mDisplayMetrics.density);
				// These fields are reassigned on each pass, so after the loop they refer to the
				// last category's views.
				gridView = (GridView) ac_brand_item.findViewById(R.id.gridView);
				typeName = (TextView) ac_brand_item.findViewById(R.id.brand_name);
				gridView.setAdapter(new BrandGridAdapter(ABrandActivity.this, brandModelList.get(i).bandnewBeanList));
				gridView.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
				gridView.setLayoutParams(lp);
				typeName.setText(brandModelList.get(i).key);
				activityBody.addView(ac_brand_item);
			}
		} else {
			mIsConnected = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEvent(this, "1010");
		// Records this screen as page "2" in the shared key-value store, in line with
		// mCurrentPage.
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "2");
		myTracker.trackPageView("品牌");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
