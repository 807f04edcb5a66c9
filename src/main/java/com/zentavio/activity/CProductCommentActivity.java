/*
 * Lists a product's comments under two tabs, all comments and shine (晒单) comments, loading 10 per
 * page as the user pulls at the list's end. Each tab keeps its own cached CommentListBean and page
 * counter. Requests go out through ActivityResponseHandler, and replies reach initViewsForComment
 * via inflateContentViews. requestingAll records which tab's request is in flight so each reply is
 * filed under the right tab, and tab clicks hold back new requests until it clears.
 * setCommentAdapter rebuilds the rating header and the list for one tab, while setCommentView sets
 * the empty messages and pull mode. The head's next button toggles an animated panel.
 */
package com.zentavio.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.CommentAdapter;
import com.zentavio.bean.CommentListBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品评论activity
 * 
 */
public class CProductCommentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Page size, sent as a string parameter with both comment requests.
	 */
	private static final String per_page = "10";
	private String product_id;
	private CommentAdapter commentAdapter;
	private PullToRefreshListView pullToRefreshListView;
	// 评论列表
	private ListView mCommentList;
	private View commentLayout;
	/**主标题布局*/
	private RelativeLayout activityHead;
	private LinearLayout llNoShineComment;
	/**
	 * Page counters are kept per tab and are 1-based; each is overwritten by the reply's
	 * currentpage.
	 */
	private int page = 1;
	/**
	 * Cached first reply for each tab. Null means that tab's data has not arrived, which leads to
	 * a first-page request when the tab is shown.
	 */
	private CommentListBean listBean;
	/**
	 * Header holder created once and then reused, so repeated adapter rebuilds do not stack
	 * headers.
	 */
	private LinearLayout llCommentHeader;
	private TextView nullMsg;
	private int shinePage = 1;
	private CommentListBean listShineBean;
	/**
	 * Which tab is shown: true for all comments, false for shine.
	 */
	private boolean isShowAllComment = true;
	/** Tab of the request in flight: true for all, false for shine, null when idle. */
	private Boolean requestingAll;
	/**主体布局*/
	RelativeLayout bodyLinear;
	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		((TextView)activityHead.findViewById(R.id.title)).setText("评价");
		TextView back=(TextView)activityHead.findViewById(R.id.textBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		// textNextImg toggles the commentLayout panel in onClick.
		View next=activityHead.findViewById(R.id.textNextImg);
		next.setVisibility(View.VISIBLE);
		next.setOnClickListener(this);
		return activityHead;
	}

	@Override
	protected View createLinearBody() {

		product_id = getIntent().getStringExtra("product_id");

		bodyLinear = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_product_commend, null);

        commentLayout = bodyLinear.findViewById(R.id.commentLayout);
        // The panel starts hidden; onClick checks for GONE to decide whether to show or hide it.
        commentLayout.setVisibility(View.GONE);
        llNoShineComment = (LinearLayout) bodyLinear.findViewById(R.id.ll_comment_no_shaidan);
		nullMsg = (TextView) bodyLinear.findViewById(R.id.nullMsg);
		pullToRefreshListView = (PullToRefreshListView) bodyLinear.findViewById(R.id.pullToRefreshListView);
		// PULL_FROM_END loads the next page when the user pulls at the list's end. setCommentView
		// later switches it to DISABLED on the last page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mCommentList = pullToRefreshListView.getRefreshableView();
        mCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
	// Fetch only when the all tab has no cached data.
	if (listBean == null) {
	    isShowAllComment = true;
	    page = 1;
	    requestComment(page);
	}
		return bodyLinear;
	}

	/** 设置是否显示头布局、尾布局 */
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	/**
	 * 请求评论界面
	 * @param page 页码
	 */
	private void requestComment(int page) {
	    Map<String, String> map = new HashMap<String, String>();
	    map.put("productid", product_id);
	    map.put("page", page + "");
	    map.put("per_page", per_page);
	    // The tab is marked before sending, so initViewsForComment files the reply under the all
	    // tab.
	    requestingAll = true;
	    new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, Command.COMMAND_ID_COMMENT, map);
	}

	/**
	 * 请求评论界面晒单
	 * @param page 页码
	 */
	private void requestCommentShine(int page) {
	    Map<String, String> map = new HashMap<String, String>();
	    map.put("productid", product_id);
	    map.put("page", page + "");
	    map.put("per_page", per_page);
	    requestingAll = false;
	    // The shine tab uses request 201505 with the same parameters.
	    new ActivityResponseHandler(this).request(ApiClient.TYPE_GET, 201505, map);
	}

	/**
	 * 加载下页评价数据
     */
	private void requestCommentPageData() {

		// The shown tab's counter is advanced before the request, so page 2 asks for page 3. The
		// reply's currentpage later overwrites the counter.
		if (isShowAllComment) {
			page++;
			requestComment(page);
		} else {
			shinePage++;
			requestCommentShine(shinePage);
		}
	}

	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		if (object instanceof CommentListBean) {
			CommentListBean bean = (CommentListBean) object;
			initViewsForComment(bean);
		}
	}
	private CommentListBean bean = new CommentListBean();
	private void initViewsForComment(CommentListBean bean) {

		if(pullToRefreshListView != null){
			// Stops the pull indicator whichever tab the reply belongs to.
			pullToRefreshListView.onRefreshComplete();
		}

		this.bean = bean;
		// Replies carry no tab marker. A reply is filed under the tab whose request is in
		// flight.
		boolean forAll = requestingAll != null ? requestingAll : isShowAllComment;
		// Clearing the marker lets tab clicks send new requests again.
		requestingAll = null;
		if(forAll){
		// Page 1 replaces the cached bean and rebuilds the adapter if its tab is shown. Later pages
		// append to the cached list and, on the shown tab, scroll by 100 dp over 1000 ms. At density
		// 3.0 that is 300 px.
		if(page==1){
			listBean = bean;
			if(isShowAllComment) setCommentAdapter(bean);
		}else{
			// Appends into the cached list. The adapter wraps that same list when this tab was
			// last bound, so notifyDataSetChanged shows the new rows.
			listBean.commentList.addAll(bean.commentList);
			commentAdapter.notifyDataSetChanged();
			if(isShowAllComment){
			mCommentList.smoothScrollBy((int) (ScreenUtils.getDensity(this)*100),1000);
			}
		}
			if(this.bean.currentpage!=null && !this.bean.currentpage.equals("")){
		      // The server's currentpage wins over the local counter, so "4" sets page to 4. A
		      // non-numeric value throws NumberFormatException.
		      page = Integer.parseInt(this.bean.currentpage);
			}
		}else{
			if(shinePage==1){
				listShineBean = bean;
				if(!isShowAllComment) setCommentAdapter(bean);
			}else{
				listShineBean.commentList.addAll(bean.commentList);
				commentAdapter.notifyDataSetChanged();
				if(!isShowAllComment){
				mCommentList.smoothScrollBy((int) (ScreenUtils.getDensity(this)*100),1000);
				}
			}
			if(this.bean.currentpage!=null && !this.bean.currentpage.equals("")){
  			 shinePage = Integer.parseInt(this.bean.currentpage);
			}
		}
		// If the reply was for the other tab and the shown tab has nothing cached, its first
		// request is sent now. This is the request a tab click held back while the other one was
		// in flight.
		if (forAll != isShowAllComment) {
			if (isShowAllComment && listBean == null) {
				requestComment(page);
			} else if (!isShowAllComment && listShineBean == null) {
				requestCommentShine(shinePage);
			}
		}
		// Empty states and pull mode are refreshed for the shown tab after every reply.
		setCommentView();
	}

	private void setCommentAdapter(CommentListBean bean) {
		if (llCommentHeader == null) {
			llCommentHeader = new LinearLayout(this);
			llCommentHeader.setOrientation(LinearLayout.VERTICAL);
			mCommentList.addHeaderView(llCommentHeader);
		} else {
			llCommentHeader.removeAllViews();
		}
		RelativeLayout headerTitleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_new_productdetail_comment_title, null);

		final RatingBar ratingBar = (RatingBar) headerTitleLayout.findViewById(R.id.comment_all_ratingbar);
		final TextView textComment = (TextView) headerTitleLayout.findViewById(R.id.comment_all_count);
        final TextView textCommentALL = (TextView) headerTitleLayout.findViewById(R.id.comment_all_num);
        final TextView textCommentShine = (TextView) headerTitleLayout.findViewById(R.id.comment_shaidan_num);

		// A tab click rebinds cached data at once. Missing data is requested only when no other
		// request is in flight; otherwise initViewsForComment sends it later.
		textCommentALL.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				isShowAllComment = true;
				if (listBean == null) {
					page = 1;
					if (requestingAll == null) requestComment(page);
				} else {
					setCommentAdapter(listBean);
					setCommentView();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		textCommentShine.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				isShowAllComment = false;
				if(listShineBean == null){
					shinePage = 1;
					if (requestingAll == null) requestCommentShine(shinePage);
				}else {
					setCommentAdapter(listShineBean);
					setCommentView();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The active tab becomes unclickable and red; the other becomes clickable and grey.
		if(isShowAllComment){
			textCommentALL.setClickable(false);
			textCommentShine.setClickable(true);
			textCommentALL.setBackgroundResource(R.drawable.comment_all);
			textCommentALL.setTextColor(Color.parseColor("#ff0000"));

			textCommentShine.setBackgroundResource(R.drawable.comment_shaidanl);
			textCommentShine.setTextColor(Color.parseColor("#999999"));
		}else{
			textCommentShine.setClickable(false);
			textCommentALL.setClickable(true);
			textCommentShine.setBackgroundResource(R.drawable.comment_all);
			textCommentShine.setTextColor(Color.parseColor("#ff0000"));

			textCommentALL.setBackgroundResource(R.drawable.comment_shaidanl);
			textCommentALL.setTextColor(Color.parseColor("#999999"));
		}

		if(listBean!=null){
			// totalscore must be an integer string, and it is halved for the rating bar. For
			// example, "9" gives 4.5 stars and the label 9分.
			float comment = Integer.parseInt(listBean.totalscore) / 2.0f;
			ratingBar.setRating(comment);
			textComment.setText(listBean.totalscore + "分");

			// Both tab counts come from the all-tab reply, so they keep their layout text until
			// listBean exists.
			textCommentALL.setText("全部（" + listBean.commentcount + "）");
			textCommentShine.setText("晒单（" + listBean.commentShineCount + "）");
		}

		llCommentHeader.addView(headerTitleLayout);

		// A new adapter wraps the given bean's list directly, so later addAll calls on that list
		// feed it.
		commentAdapter = new CommentAdapter(this, bean.commentList);

		mCommentList.setAdapter(commentAdapter);
		// The listener loads the next page of whichever tab is shown at the moment of the pull.
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载下页数据
				requestCommentPageData();
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textBack:
				// 返回键
				onBackPressed();
				break;
			case R.id.textNextImg:
				// The panel's visibility is the toggle state.
				if(commentLayout.getVisibility() == View.GONE){
					showCommentAnimation();
				}else {
					hideCommentAnimation();
				}
				break;

			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);    //记录控件点击事件
	}

	private void setCommentView() {
		if (isShowAllComment) {
			if (listBean != null) {
				// A commentcount of "0" hides the list and shows nullMsg.
				if ("0".equals(listBean.commentcount)) {
					nullMsg.setVisibility(View.VISIBLE);
					pullToRefreshListView.setVisibility(View.GONE);
				} else {
					nullMsg.setVisibility(View.GONE);
					pullToRefreshListView.setVisibility(View.VISIBLE);
					// Pulling stops on the last page. Page 3 with totalpage "3" disables it, while
					// page 2 keeps PULL_FROM_END. A non-numeric totalpage throws
					// NumberFormatException.
					if("0".equals(listBean.commentcount) ||"0".equals(listBean.totalpage) || page >= Integer.valueOf(listBean.totalpage)){
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}else{
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					}
				}
			}
			// The no-shine notice is always hidden on the all tab.
			llNoShineComment.setVisibility(View.GONE);
		} else {
			if (listShineBean != null) {
				if("0".equals(listShineBean.commentShineCount)){
					// On the shine tab, an empty result shows llNoShineComment but leaves the
					// list's visibility as it was.
					llNoShineComment.setVisibility(View.VISIBLE);
				}else {
					llNoShineComment.setVisibility(View.GONE);
				}
				if("0".equals(listShineBean.commentShineCount) ||"0".equals(listShineBean.totalpage) || shinePage >= Integer.valueOf(listShineBean.totalpage)){
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}else{
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			}
		}
	}

    private void showCommentAnimation(){
        // The panel is made visible first so the popupwindow_in animation has something to draw.
        commentLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupwindow_in);
        commentLayout.startAnimation(animation);
    }

    private void hideCommentAnimation(){
		// The panel stays visible while popupwindow_out runs; GONE is set only in onAnimationEnd.
		commentLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.popupwindow_out);
		commentLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// After the animation ends it is cleared and the panel set GONE, which onClick
				// reads as hidden on the next toggle.
				commentLayout.clearAnimation();
				commentLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
    }

}
