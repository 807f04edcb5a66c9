/*
 * Shows the second-level categories and the brands of one first-level category whose id comes in
 * the launch intent. requestNetData posts a GET request and resets a page counter.
 * inflateContentViews receives the NewSecondCategoriesBean response, sets the title, rebuilds the
 * list header of subcategories and refills the brand list. The brand adapter is created once and
 * wraps the shared brands list, so later responses update it in place.
 */
package com.zentavio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavio.R;
import com.zentavio.adapter.CategoriesPictureTitleAdapter;
import com.zentavio.adapter.CategoriesPictureAdapter;
import com.zentavio.bean.NewCategoriesGirdBean;
import com.zentavio.bean.NewSecondCategoriesBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BNewSecondCategoriesActivity extends BaseActivity {

	private View activityHead;
	private TextView textTitle;
	private TextView textBack;
	private String firstCategoryId;
	private String fristCategoryName;
	private View activityBody;

	/**
	 * 0 means a request is waiting for its first response. Once a response has been handled this
	 * becomes 1, and further results are ignored until requestNetData resets it.
	 */
	private int mCategoriesCurrentPage = 0;

	
	/** 响应视图 */
	private CategoriesPictureAdapter adapter;
	private PullToRefreshListView pullToRefereshView;
	private ListView mLvFirstCategory;
	private LinearLayout mListViewHeader;

	private List<NewSecondCategoriesBean.NewCategoriesBrandBean> brands=new ArrayList<NewSecondCategoriesBean.NewCategoriesBrandBean>();
	
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mCurrentPage = 3;
		mIsTop = false;
	}

	@Override
	public View createHead() {
		activityHead = getLayoutInflater().inflate(
				R.layout.common_activity_head, null);
		findHeadViewById();
		return activityHead;
	}
	
	@Override
	protected android.widget.LinearLayout.LayoutParams checkHeadLayoutParams(){
		// Fixes the head height at 48 dp in pixels; for example, a density of 2.0 gives 96 px.
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * mDisplayMetrics.density));
		}
	

	private void findHeadViewById() {

		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textTitle.setVisibility(View.VISIBLE);
		textBack.setVisibility(View.VISIBLE);
		// 一级分类的名称
		textTitle.setText("");
		// 一级分类的ID
		if (getIntent().getExtras().containsKey("firstCategoryId")) {
			firstCategoryId = getIntent().getExtras().getString(
					"firstCategoryId");
		}

		textBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public View createLinearBody() {
		activityBody = View
				.inflate(this, R.layout.new_categories_activity, null);
		findBodyViewById();
		return activityBody;
	}

	private void findBodyViewById() {
		pullToRefereshView = (PullToRefreshListView) activityBody
				.findViewById(R.id.pull_to_refresh_listview_categories);
		// Pull-to-refresh is disabled; onRefreshComplete is still called after each response.
		pullToRefereshView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		mLvFirstCategory = pullToRefereshView.getRefreshableView();
	}
	
	
	@Override
	protected void process(Bundle bundle) {

	}

	@Override
	protected void requestNetData() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The parameter key is sent exactly as written.
		paramsMap.put("firstcCtegoryId", firstCategoryId);
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_NEW_SECOND_CATEGORIES, paramsMap);
		// The counter is reset after the request is issued, which works because the response
		// arrives later through inflateContentViews.
		mCategoriesCurrentPage =0;
	}
	
	@Override
	public void inflateContentViews(Object value) {
		super.inflateContentViews(value);
		pullToRefereshView.onRefreshComplete();
		
		if (value instanceof NewSecondCategoriesBean) {
			if (mCategoriesCurrentPage > 0) {
				return;
			}
			NewSecondCategoriesBean bean = (NewSecondCategoriesBean) value;
			fristCategoryName = bean.firstcategoryName;
			textTitle.setText(fristCategoryName);
			mCategoriesCurrentPage =1;
			
			dealHeaderView((NewSecondCategoriesBean) value);
			  
			if (adapter==null) {
				
				// The column count is chosen only when the adapter is first created: 2 when
				// subcategories exist, otherwise 1. Later responses keep the first choice.
				int columns=1;
				if (bean.secondCategories!=null&&bean.secondCategories.size()>0) {
					columns=2;
				}
				
				// The adapter holds the brands list itself, so the clear, addAll and notify steps
				// below update the rows in place.
				adapter=new CategoriesPictureAdapter(this, brands, 4,columns);
				mLvFirstCategory.setAdapter(adapter);
			}
			
			// A null or empty brand list leaves the previous brands on screen.
			if (bean.brands!=null&&bean.brands.size()>0) {
				brands.clear();
				brands.addAll(bean.brands);
				adapter.notifyDataSetChanged();
			}
			// A fully transparent cache color hint.
			mLvFirstCategory.setCacheColorHint(Color.parseColor("#00000000"));
			mIsConnected = true;
		}
				
		
	}
	
	private void dealHeaderView(NewSecondCategoriesBean value){
		// The header container is added to the list only once. Later calls clear its children
		// instead, so headers do not stack up on repeated responses.
		if (mListViewHeader == null) {
			mListViewHeader = new LinearLayout(this);
			mListViewHeader.setOrientation(LinearLayout.VERTICAL);
			mLvFirstCategory.addHeaderView(mListViewHeader);
		} else {
			mListViewHeader.removeAllViews();
		}
		LinearLayout mListViewHeaderPesonalRecomentd = (LinearLayout) View
				.inflate(this, R.layout.second_category_header_list, null);
		
		LinearLayout recomentProductLl=(LinearLayout) mListViewHeaderPesonalRecomentd.findViewById(R.id.ll_recommend_word);
		ListView secondCategoryListView = (ListView) mListViewHeaderPesonalRecomentd.findViewById(R.id.cat_list1);
		List<NewCategoriesGirdBean> secondCategories = value.secondCategories;
		CategoriesPictureTitleAdapter secondCategoryAadapter = null;
		// With no subcategories, the inner list is hidden instead of getting an adapter.
		if (secondCategories != null && secondCategories.size() > 0) {
			secondCategoryAadapter = new CategoriesPictureTitleAdapter(this, secondCategories, 3,1);
			secondCategoryListView.setAdapter(secondCategoryAadapter);
		}else {
			secondCategoryListView.setVisibility(View.GONE);
		}
		
		// The recommendation section is shown only when there are brands to list below it.
		if (value.brands!=null&&value.brands.size()>0) {
			recomentProductLl.setVisibility(View.VISIBLE);
		}else {
			recomentProductLl.setVisibility(View.GONE);
		}
		
		
		
		mListViewHeader.addView(mListViewHeaderPesonalRecomentd);
	}
}
