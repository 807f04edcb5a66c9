/*
 * Shows a product's comments in pages of 10, requested by productid. process asks for page 1.
 * inflateContentViews fills the score summary from that first response and builds the adapter over
 * listBean.commentList. Later responses are appended to the same list. A scroll listener requests
 * the next page when the list rests on its last row, with isLoadingPage keeping one request in
 * flight at a time. page is stepped back whenever a request fails or comes back empty. The header
 * tabs close the screen with a result code, and textNext toggles the product's favourite state.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.CommentAdapter;
import com.zentavio.bean.CommentListBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情——评论列表
 */
public class CCommentActivity extends BaseActivity implements View.OnClickListener {
	private String productid;
	private CommentListBean bean = new CommentListBean();
	private CommentListBean listBean;
	/**
	 * Local toggle state only: it is flipped as soon as a favourite request is sent, not when the
	 * server answers.
	 */
	private boolean isCanAddFavourite = false;
	/**
	 * Number of the most recently requested page; inflateContentViews compares it with 1 to tell
	 * the first response from later ones.
	 */
	private int page = 1;
	private boolean isLoadingPage = false;
	private boolean hasMorePages = true;
	private RelativeLayout layoutComment, layoutRecommend;
	private TextView tabIntroduction, tabComment, tabRecommend, textnext;
	private TextView first, line_comment;
	private TextView selectorTag, tabDetail, tabSales;
	/**
	 * Kept as a string because the request map holds only strings.
	 */
	private static final String per_page = "10";
	private TextView commentAllCount = null;
	private TextView commentAllNum = null;
	private ListView mCommentList = null;
	private LinearLayout mListLayout = null;
	private RatingBar commentAllRatingbar = null;
	private TextView nullMsg;

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent data = getIntent();
		productid = data.getStringExtra("productid");
		// 商评列表查询接口
		Map<String, String> request = new HashMap<String, String>();
		request.put("productid", productid);
		request.put("page", page + "");
		request.put("per_page", per_page);
		ActivityResponseHandler task = new ActivityResponseHandler(this);
		task.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMMENT, request);
	}

	private CommentAdapter commentAdapter;
	
	/**
	 * The adapter wraps listBean.commentList, the same list that later pages are appended to, so
	 * notifyDataSetChanged is enough to show them.
	 */
	private void createShowProductlistListbox(CommentListBean bean) {
		commentAdapter = new CommentAdapter(this, listBean.commentList);
		mCommentList.setAdapter(commentAdapter);
		mCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Loads more only when scrolling stops with the last row visible, no load is
				// running and the end has not been reached. For example, with 10 rows the last
				// visible position must be 9.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
						&& !isLoadingPage && hasMorePages) {
					isLoadingPage = true;
					// Pre-increment, so page already holds the new number when the response
					// arrives and is treated as a later page.
					requestpageData(++page);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void requestpageData(int page) {
		Map<String, String> request = null;
		request = new HashMap<String, String>();
		request.put("productid", productid);
		request.put("page", page + "");
		request.put("per_page", per_page);
		ActivityResponseHandler mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMMENT, request);
	}

	@Override
	protected View createHead() {
		RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_new_productdetail, null);
		TextView textBack = (TextView) relativeLayout.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView title = (TextView) relativeLayout.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		textnext = (TextView) relativeLayout.findViewById(R.id.textNext);
		textnext.setVisibility(View.VISIBLE);
		title.setText("商品评论");
		textnext.setOnClickListener(this);
		layoutComment = (RelativeLayout) relativeLayout.findViewById(R.id.layout_comment);
		tabIntroduction = (TextView) relativeLayout.findViewById(R.id.tab_introduction);
		tabIntroduction.setOnClickListener(this);
		tabComment = (TextView) relativeLayout.findViewById(R.id.tab_comment);
		tabComment.setOnClickListener(this);
		tabRecommend = (TextView) relativeLayout.findViewById(R.id.tab_recommend);
		tabRecommend.setOnClickListener(this);
		line_comment = (TextView) relativeLayout.findViewById(R.id.line_comment);
		// Marks the comment tab as the active one under the shared header.
		line_comment.setBackgroundResource(R.drawable.laber_on);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Adds a centred label tagged "first" inside the comment tab's layout, copying the comment
		// tab's text.
		first = new TextView(this);
		first.setTag("first");
		first.setGravity(Gravity.CENTER);
		first.setTextColor(Color.parseColor("#2e2118"));
		first.setText(tabComment.getText());
		layoutComment.addView(first, params);
		return relativeLayout;
	}

	@Override
	protected View createLinearBody() {
		mListLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.simple_list_body, null);
		commentAllCount = (TextView) mListLayout.findViewById(R.id.comment_all_count);
		commentAllNum = (TextView) mListLayout.findViewById(R.id.comment_all_num);
		mCommentList = (ListView) mListLayout.findViewById(R.id.simple_list);
		commentAllRatingbar = (RatingBar) mListLayout.findViewById(R.id.comment_all_ratingbar);
		nullMsg=(TextView)mListLayout.findViewById(R.id.nullMsg);
		mCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		return mListLayout;
	}

	@Override
	public void onDataRequestError(ErrorInfo errorInfo) {
		super.onDataRequestError(errorInfo);
		// Rolls back only a scroll-triggered load, so a retry asks for the same page; a failed
		// first request leaves page at 1.
		if (isLoadingPage) {
			page--;
			isLoadingPage = false;
		}
	}

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		if (obj == null) {
			mIsConnected = false;
			if (isLoadingPage) {
				page--;
				isLoadingPage = false;
			}
			return;
		}
		mIsConnected = true;
		isLoadingPage = false;
		bean = (CommentListBean) obj;// 评论
		// listBean is set only from the first page's response; every later response is merged into
		// it.
		if (page == 1) {
			listBean = bean;
		}
		if (listBean != null) {
			if (page == 1) {
				commentAllCount.setText(bean.totalscore + "分");
				commentAllNum.setText("此商品共有" + bean.commentcount + "人评价");
				// The score is read as a whole number and halved for the star bar; a totalscore of
				// 8 shows 4.0 stars.
				float rating=Integer.parseInt(bean.totalscore);
				commentAllRatingbar.setRating(rating/2);
				createShowProductlistListbox(listBean);
			} else {
				// An empty page marks the end: further scroll loads stop, and page steps back to
				// the last page that had data, so an empty page 3 leaves page at 2.
				if (bean.commentList.isEmpty()) {
					hasMorePages = false;
					page--;
				}
				listBean.commentList.addAll(bean.commentList);
				commentAdapter.notifyDataSetChanged();
			}
			// The empty-state message follows commentcount from the latest response, whichever
			// page it came from.
			if("0".equals(bean.commentcount)){
				nullMsg.setVisibility(View.VISIBLE);
			}else{
				nullMsg.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = false;

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Intent intent;
		Map<String, String> request = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.tab_introduction:
			intent = new Intent();
			// Returns result code 101 to the caller and closes; the tab_recommend branch does the
			// same with 505.
			setResult(101);
			finish();
			break;
		case R.id.tab_recommend:
			intent = new Intent();
			setResult(505);
			finish();
			break;
		case R.id.textNext:
			if (!isCanAddFavourite) {
				// If the user is not logged in, this screen's own Intent is marked
				// REORDER_TO_FRONT and tagged "1", then handed to the base class's startActivity
				// overload with "110000". isCanAddFavourite stays false, so the next tap tries to
				// add again.
				if (!UserEntityBean.getInstance().isValid()) {
					intent = getIntent();
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("tag", "1");
					this.startActivity("110000", 0, intent);
				} else {
					// 加网络请求
					// 收藏
					mRequestTask = new ActivityResponseHandler(this);
					request = new HashMap<String, String>();
					request.put("productid", productid);
					mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, request);
					// Flipped before any response arrives, so the next tap sends the delete
					// request.
					isCanAddFavourite = true;
				}
			} else {
				// 取消收藏
				mRequestTask = new ActivityResponseHandler(this);
				request = new HashMap<String, String>();
				request.put("productid", productid);
				mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_DELFAVORITE, request);
				isCanAddFavourite = false;
			}

			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
