/*
 * Shows a two-level category browser: a first-level list filled from the categories response, and
 * a second-level list inside a CategorySliding panel that opens when a first-level row is tapped.
 * requestNetData issues the categories GET. inflateContentViews casts the entity to a list of
 * CategoriesBean and binds it to CateAdapter, whose list also supplies the child lists on each
 * tap. Tapping a child builds category numbers from its id, stores a node code in ViewPathUtils
 * and starts CProductListActivity. A rightward swipe on the first list closes the panel.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.bean.CategoriesBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.EvnoliaEvent;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.CategorySliding;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ACategoriesActivity extends BaseActivity {

	private ListView mLvFirstCategory;
	ListView mLvSecondCategory;
	/**
	 * Created only when a non-empty category list arrives and stays null until then, so
	 * first-level taps before that do nothing.
	 */
	CateAdapter mCateAdapter;

	private View activityHead;
	private TextView textBack;
	private TextView textTitle;
	/**
	 * Same list object the first-level adapter holds; child lists inside it are edited in place
	 * when rows are tapped.
	 */
	private ArrayList<CategoriesBean> cateListData;
	private View mLayout;
	CategorySliding mCategorySliding;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mCurrentPage = 3; // 标签的位置
		mIsTop = true;
	}
	
	@Override
	public View createHead() {
		activityHead = ACategoriesActivity.this.getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textTitle.setVisibility(View.VISIBLE);
		textTitle.setText("分类");
		textBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
	}

	@Override
	public View createLinearBody() {
		mLayout = View.inflate(this, R.layout.categories_activity, null);
		mCategorySliding = (CategorySliding) mLayout.findViewById(R.id.group);
		mLvFirstCategory = (ListView) mLayout.findViewById(R.id.cate_layout_lv_first);
		mLvSecondCategory = (ListView) mLayout.findViewById(R.id.cate_layout_lv_second);
		
		// Tracks horizontal drag from the press point. A move of more than 30 pixels to the right
		// while the panel is open closes it and marks the gesture, so the release is consumed and
		// the ListView does not treat it as a row click.
		mLvFirstCategory.setOnTouchListener(new View.OnTouchListener() {
			private float downX;
			private float distanceX;
			private boolean isAllowAcross = true;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					// Reset on every press, so a gesture that closed the panel does not swallow
					// the next tap.
					isAllowAcross = true;
					break;
				case MotionEvent.ACTION_MOVE:
					distanceX = event.getX()-downX;
					// 向右滑动时收起二级列表
					if(distanceX>30&&mCategorySliding.isOpened()){
						isAllowAcross = false;
						mCategorySliding.close();
					}
					break;
				case MotionEvent.ACTION_UP:
					// True consumes the release only when this gesture closed the panel; false
					// leaves ListView to handle the release normally.
					return isAllowAcross?false:true;
				}
				return false;
			}
		});
		mLvFirstCategory
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											final int position, long arg3) {
						if(mCateAdapter != null) {
							mCateAdapter.setCheckPosition(position);
							mCateAdapter.notifyDataSetChanged();
							mCategorySliding.open();
							// getData returns the first-level list itself, so position indexes the
							// tapped parent directly.
							final ArrayList<CategoriesBean> categorySecondList = mCateAdapter.getData();
							if (categorySecondList != null) {
								CategoriesBean secondCategoryBean = categorySecondList
										.get(position);
								if (secondCategoryBean != null) {
									final ArrayList<CategoriesBean> childList = secondCategoryBean
											.getChildList();
									if(childList != null) {
										if (childList.size() > 0) {
											// Prepends a synthetic "全部" child once. It carries the
											// parent's id and title, so later taps find it at
											// index 0 and skip the insert. The insert edits the
											// parent's child list in place, so it persists across
											// taps. An empty child list gets no such entry but
											// still gets an empty adapter.
											if(!"全部".equals(childList.get(0).getTitle())){
												CategoriesBean bean = new CategoriesBean();
												bean.id = secondCategoryBean.id+"";
												bean.name = secondCategoryBean.title;
												bean.title = "全部";
												bean.isleafnode = true;
												childList.add(0, bean);
											}
										}
										// A new adapter and click listener are installed on every
										// tap, each bound to this parent's childList.
										CateSecondAdapter secondAdapter = new CateSecondAdapter(
												ACategoriesActivity.this, childList);
										mLvSecondCategory
												.setAdapter(secondAdapter);
										mLvSecondCategory
												.setOnItemClickListener(new OnItemClickListener() {
													@Override
													public void onItemClick(
															AdapterView<?> arg0,
															View arg1,
															int position, long arg3) {
														goProductList(childList, position);
													}

												});
									}
								}
								
								
								// Logs the first-level category view with the tapped parent's id.
								EvnoliaEvent.categoryPageEvent(
										getApplicationContext(),
										secondCategoryBean.id);
							}
						}
					}
				});
		return mLayout;
	}

	/**
	 * Derives up to three category numbers from the tapped child's id. An id containing '&' is
	 * split: three parts fill first, second and third, and two parts fill first and second, with
	 * getCategoryId keeping the text after the last '='. Any other count leaves all three empty.
	 * For example "12&a=34&b=56" gives 12, 34 and 56. An id without '&', such as the synthetic
	 * "全部" child, becomes the first number alone, and the title extras are overwritten with name,
	 * which for that child is the parent's title.
	 */
	final void goProductList(
			ArrayList<CategoriesBean> categorySecondList,
			int position) {
		String first_category_no = "";
		String second_category_no = "";
		String third_category_no = "";
		Intent intent = new Intent();
		intent.putExtra("cateName", categorySecondList.get(position).title);
		intent.putExtra("title", categorySecondList.get(position).title);
		if(categorySecondList.get(position).id.contains("&")){
			String strArrays[] =categorySecondList.get(position).id.trim().split("&");
			if(strArrays.length==3) {
				first_category_no = strArrays[0];
				second_category_no = getCategoryId(strArrays[1]);
				third_category_no = getCategoryId(strArrays[2]);
			}else if(strArrays.length==2) {
				first_category_no = strArrays[0];
				second_category_no = getCategoryId(strArrays[1]);
			}
		}else{
			first_category_no = categorySecondList.get(position).id.trim();
			intent.putExtra("cateName", categorySecondList.get(position).name);
			intent.putExtra("title", categorySecondList.get(position).name);
		}
		intent.putExtra("first_category_no", first_category_no);
		intent.putExtra("second_category_no", second_category_no);
		intent.putExtra("third_category_no", third_category_no);
		// Only the first and second numbers form the node code, e.g. "A_FL_1234" for the example
		// above. It is stored in ViewPathUtils both as the shared code and through saveTopicInfo
		// before the product list starts.
		nodeCode = "A_FL_"
				+ first_category_no
				+ second_category_no;
		ViewPathUtils.code = this.nodeCode;
		ViewPathUtils.saveTopicInfo(nodeCode,"",""); 

		intent.setClass(this,
				CProductListActivity.class);
		startActivity(intent);

		EvnoliaEvent.subCategoryPageEvent(
				getApplicationContext(),
				first_category_no,
				second_category_no);
	}

	/**
	 * 一级列表适配器
	 */
	public class CateAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;// 装载布局文件
		ArrayList<CategoriesBean> firstCategoryList;
		BaseActivity context;
		/**
		 * -1 means no row is highlighted; taps set it and getView reads it.
		 */
		private int mCheckPosition = -1;
		CateAdapter(BaseActivity context,
				ArrayList<CategoriesBean> firstCategoryList) {
			super();
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
			this.firstCategoryList = firstCategoryList;
		}
		
		public void setCheckPosition(int position) {
			mCheckPosition = position;
		}

		public ArrayList<CategoriesBean> getData() {
			return this.firstCategoryList;
		}

		@Override
		public int getCount() {
			return firstCategoryList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the bean; callers read beans through getData.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.categories_item,
						null);
				holder.bg = (RelativeLayout) convertView
						.findViewById(R.id.categories_bg);
				holder.name = (TextView) convertView
						.findViewById(R.id.text_categories_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Left padding follows the sliding panel's current offset plus 20 pixels and is
			// recomputed on every bind.
			holder.name.setPadding(mCategorySliding.getOffset()+20, 0, 0, 0);
			holder.name.setText(firstCategoryList.get(position).getTitle());
			// Both branches set a color because a recycled row keeps the background from its
			// previous position.
			if(mCheckPosition == position) {
				holder.bg.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
			}else {
				holder.bg.setBackgroundColor(getResources().getColor(R.color.white));
			}
			return convertView;
		}

		private class ViewHolder {
			TextView name = null;
			RelativeLayout bg = null;
		}
	}

	/**
	 * 二级列表适配器
	 */
	public class CateSecondAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;// 装载布局文件
		ArrayList<CategoriesBean> secondCategoryList;
		BaseActivity context;
		public CateSecondAdapter(BaseActivity context,
				ArrayList<CategoriesBean> secondCategoryList) {
			super();
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
			this.secondCategoryList = secondCategoryList;
		}

		@Override
		public int getCount() {
			return secondCategoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.categories_item_second, null);
				holder.bg = (RelativeLayout) convertView
						.findViewById(R.id.categories_bg);
				holder.name = (TextView) convertView
						.findViewById(R.id.text_categories_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(secondCategoryList.get(position).getTitle());
			// Set on every bind so a recycled row never carries a stale background.
			holder.bg.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}

		private class ViewHolder {
			TextView name = null;
			RelativeLayout bg = null;
		}
	}

	@Override
	public void inflateContentViews(Object entity) {
		super.inflateContentViews(entity);
		if (null != entity) {
			// Unchecked cast: the entity is taken to be the category list. An empty list leaves
			// the adapter unset, yet the screen still counts as connected.
			cateListData = (ArrayList<CategoriesBean>) entity;
			if (cateListData != null && cateListData.size() != 0) {
				mCateAdapter = new CateAdapter(this, cateListData);
				mLvFirstCategory.setAdapter(mCateAdapter);
			}
			mIsConnected = true;
		}
	}
	
	/**
	 * Returns the text after the last '='. With no '=', lastIndexOf gives -1 and the offset
	 * becomes 0, so the whole string comes back: "b=56" and "56" both give "56".
	 */
	private String getCategoryId(String s){
		return s.substring(s.lastIndexOf("=")+1);
	}

	@Override
	protected void requestNetData() {
		mRequestTask = new NetRequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_CATEGORIES, null);
	}
	
	@Override
	protected void process(Bundle msg) {
		// Reports a fixed analytics event through MobclickAgent and does nothing else.
		MobclickAgent.onEvent(this, "1012");
	}

	
}
