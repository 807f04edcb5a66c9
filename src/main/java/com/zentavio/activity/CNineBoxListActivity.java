/*
 * Shows a grid of topic products, or member-area products when started with from set to "member",
 * loaded 18 per page. The two modes differ only in command and parameter names. A page-1 response
 * replaces tbList and builds the adapter; later pages are appended to the same list. Scrolling to
 * the last item requests the next page while fewer items are loaded than the first item's account
 * total. A tag popup resets to page 1 with a new tagId, and tapping an item opens
 * CNewProductDetail with the ids of every loaded item.
 */
package com.zentavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.TopiceNineAdapter;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.TopicTaglistBean;
import com.zentavio.bean.TopiceBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：专题列表
 */
public class CNineBoxListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * flag is true while the tag popup is open; it is set on opening and cleared by the popup's
	 * dismiss listener.
	 */
	PopupWindow mPopupWindow;
	boolean flag;

	// 分类下拉框
	ArrayList<TopicTaglistBean.TopicTaglistBeanItem> topList;
	private TopicTaglistBean topicTaglistBean;
	
	private RelativeLayout activityHead;
	private TextView textTitle, textNext;
	private LinearLayout gridViewLiner;
	GridView gridView;
	ImageView goTop;
	// 判断是否正在下载数据
	boolean isDownloading = false;

	private TopiceNineAdapter topicAdapter;
	private ArrayList<BaseProductBean> productList;

	private ArrayList<TopiceBean> tbList;
	private String id;

	private String from = "";
	private String tagId; // 标签id
	/**
	 * 1-based page number; reset to 1 on a tag change so the next response replaces the list
	 * instead of appending.
	 */
	int page = 1;

	@Override
	protected void initialize() {
		mHideInfoBar = true;// 隐藏状态栏
		mHideTitleBar = true;// 隐藏头栏
		mHasTitle = true;// 头栏中要放东西
		mHasMenuBar = false;// 头栏中是否放menu项
		mShowBody = true;// 放body
		mIsTop = false;
		// from is null when the extra is absent, which selects topic mode; the topic id is read
		// only outside member mode.
		if (getIntent() != null) {
			from = getIntent().getStringExtra("from");
			if (!"member".equals(from)) {
				id = getIntent().getStringExtra("id");
			}
		}
	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	public void findHeadViewById() {
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textTitle = (TextView) activityHead.findViewById(R.id.title);
		textNext = (TextView) activityHead.findViewById(R.id.textNext);

		// 页面按钮显示
		textBack.setVisibility(View.VISIBLE);
		textTitle.setVisibility(View.VISIBLE);

		textTitle.setText("");
		textNext.setText("");
		textNext.setBackgroundResource(R.drawable.toptagright);
		// 标题栏右下拉框点击事件
		textNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Does nothing until tags have arrived; the first tap opens the popup and the next
				// tap dismisses it.
				if (topList != null && topList.size() > 0) {
					if (!flag) {
						addTag(topList);
						flag = true;
					} else {
						mPopupWindow.dismiss();
					}
				}
			}
		});
		// 标题栏左返回按钮点击事件
		textBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
	}

    /**
     * 创建中间部分
     */
	@Override
	protected View createLinearBody() {
        gridViewLiner = (LinearLayout) getLayoutInflater().inflate(R.layout.topiceactivity, null);
		gridView = (GridView) gridViewLiner.findViewById(R.id.gv_all);
        goTop = (ImageView) gridViewLiner.findViewById(R.id.goTop);
        // 点击回到顶部
        goTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                gridView.setSelection(0);
                goTop.setVisibility(View.GONE);
            }
        });

		return gridViewLiner;
	}

	@Override
	protected void process(Bundle arg0) {
	}

	@Override
	protected void requestNetData() {
		// 会员专区数据请求
		if ("member".equals(from)) {
			// tagId stays null until a tag is chosen in the popup.
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("currentPage", page + "");
			requestParams.put("pageSize", "18");
			requestParams.put("tagId", tagId);
			mRequestTask = new NetRequestTask(this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_MEMBER, requestParams);
		} 
        // 其它专题商品数据请求
        else {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("topicsid", id);
			requestParams.put("page", page + "");
			requestParams.put("per_page", "18");
			requestParams.put("tagId", tagId);
			mRequestTask = new NetRequestTask(this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_TOPICE, requestParams);
		}
	}

	/**
	 * 根据传入的参数设置新的请求参数
	 *
	 * @param page 页数
	 */
	final void requestpageData(int page) {
		// 会员专区数据请求
		if ("member".equals(from)) {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("currentPage", page + "");
			requestParams.put("pageSize", "18");
			requestParams.put("tagId", tagId);
			mRequestTask = new NetRequestTask(this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_MEMBER, requestParams);
		} else {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("topicsid", id);
			requestParams.put("page", page + "");
			requestParams.put("per_page", "18");
			requestParams.put("tagId", tagId);
			mRequestTask = new NetRequestTask(this);
			mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_TOPICE, requestParams);
		}
	}

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		// Any response, even null, clears isDownloading so a later scroll can request again.
		isDownloading = false;
		if (obj == null) {// return null 
			mIsConnected = false;
		} else {
            // 有标签数据时显示标题栏下拉框，否则隐藏
			mIsConnected = true;
			ArrayList<TopiceBean> temp = (ArrayList<TopiceBean>) obj;
			// The tags come from the TopicTaglistBean singleton, not from this response; the
			// dropdown button is shown only when it holds tags.
			topicTaglistBean = TopicTaglistBean.getInstatnce();
			if (topicTaglistBean.getTopList() != null && topicTaglistBean.getTopList().size() > 0) {
				topList = topicTaglistBean.getTopList();
				textNext.setVisibility(View.VISIBLE);
			} else {
				textNext.setVisibility(View.GONE);
			}
			// On page 1 the response becomes tbList itself, so later pages append to that object
			// and the adapter and scroll listener, which hold the same list, see the new items.
			if (page == 1) {
				tbList = temp;
			}
			if (tbList != null && tbList.size() > 0) {
				if (page == 1) {
					// The title is set only from page 1's first item and only when its account is
					// non-empty. A totalflag of "0" shows just titleName, any other or missing
					// totalflag adds the count, and member mode shows a fixed label with the
					// count.
					if (!tbList.get(0).account.equals("")) {
						if (!"member".equals(from)) {
							// 设置标题
							if (tbList.get(0).totalflag != null && !"".equals(tbList.get(0).totalflag)) {
								if (tbList.get(0).totalflag.equals("0")) {
									textTitle.setText(tbList.get(0).titleName);
								} else {
									textTitle.setText(tbList.get(0).titleName + "（共" + tbList.get(0).account + "件）");
								}
							} else {
								textTitle.setText(tbList.get(0).titleName + "（共" + tbList.get(0).account + "件）");
							}
						} else {
							textTitle.setText("会员专区（共" + tbList.get(0).account + "件）");
						}

					}
					createShowProductlistListbox(tbList);
				} else {
					// For a later page the items are appended, the adapter is refreshed and the
					// grid scrolls down 100dp over 1000 ms.
					tbList.addAll(temp);
					topicAdapter.notifyDataSetChanged();
					gridView.smoothScrollBy((int) (100 * mDisplayMetrics.density), 1000);
				}
			}
		}
	}

	/**
	 * 标题栏弹出分类下拉框
	 */
	public void addTag(ArrayList<TopicTaglistBean.TopicTaglistBeanItem> toplist) {
		LayoutInflater factory = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		final View funView = factory.inflate(R.layout.top_line_pop, null);

		final LinearLayout buttonContainer = (LinearLayout) funView.findViewById(R.id.top_pop_linear);
		TextView tagButton;

		// Each opening builds a new popup and new tag buttons; the dismiss listener resets flag so
		// the title button can open it again.
		mPopupWindow = new PopupWindow(funView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				flag = false;
			}
		});
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		int[] location = new int[2];
		textNext.getLocationOnScreen(location);

		for (int i = 0; i < toplist.size(); i++) {
			tagButton = new TextView(this);
			tagButton.setText(toplist.get(i).getTagName());
			tagButton.setTextSize(14f);
			tagButton.setTextColor(getResources().getColor(R.color.white));
			tagButton.setGravity(Gravity.CENTER);
			if (i == 0) {
				tagButton.setBackgroundResource(R.drawable.toptag1);
				tagButton.setPadding(0, 10, 0, 0);
			} else {
				tagButton.setBackgroundResource(R.drawable.toptag2);
			}
			buttonContainer.addView(tagButton);
			final int j = i;
			tagButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					requestTagData(j);
				}
			});
		}
		// The popup is placed relative to the title-bar button's screen position, 52dp left and
		// 37dp down; at density 2 that is 104 px and 74 px.
		mPopupWindow.showAtLocation(textNext, 0, location[0] - (int) (52 * mDisplayMetrics.density),
				location[1] + (int) (37 * mDisplayMetrics.density));
	}

	/**
	 * 标签下拉框点击事件：设置新的标签id，从第一页重新请求商品信息
	 * 
	 * @param i
	 */
	public void requestTagData(int i) {
		// Resetting page first makes inflateContentViews treat the response as a new first page,
		// rebuilding the title and adapter. Dismissing the popup runs the listener that clears
		// flag.
		page = 1;
		tagId = topList.get(i).getTagid();
		requestNetData();
		mPopupWindow.dismiss();
	}

	/**
	 * Called only for page-1 responses; list is tbList, so its size grows as pages are appended.
	 */
	private void createShowProductlistListbox(final ArrayList<TopiceBean> list) {
		if (list != null && list.size() > 0) {
			topicAdapter = new TopiceNineAdapter(this, list);
			gridView.setAdapter(topicAdapter);
			gridView.setOnItemClickListener(this);
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView arg0, int scrollState) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// Example: with account "40" and 36 loaded, page 3 is requested; once 40
						// or more are loaded, no further request is sent.
						if (arg0.getLastVisiblePosition() == arg0.getCount() - 1 && !isDownloading) {
							if (!"".equals(list.get(0).account) && list.size() < Integer.valueOf(list.get(0).account).intValue()) {
								isDownloading = true;
								page++;
								requestpageData(page);
							}
						}
					}
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
					// goTop is shown when the first child's height times the first visible
					// position exceeds the grid height, e.g. 200 px × 6 = 1200 > 1000. At position
					// 0 the visibility is left unchanged.
					if (arg0.getChildAt(0) != null && arg1 != 0) {
						if (arg0.getChildAt(0).getHeight() * arg1 > arg0.getHeight()) {
							goTop.setVisibility(View.VISIBLE);
						} else {
							goTop.setVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The detail page receives the tapped position and a list of BaseProductBean holding only
		// ids, in grid order.
		if (position < tbList.size()) {
			productList = new ArrayList<BaseProductBean>();
			for (int i = 0; i < tbList.size(); i++) {
				BaseProductBean bp = new BaseProductBean();
				bp.id = tbList.get(i).id;
				productList.add(bp);
			}
			Intent intent = new Intent();
			intent.setClass(this, CNewProductDetail.class);
			if ("member".equals(from)) {
				intent.putExtra("from", "member");
			}
			intent.putExtra("product_id", tbList.get(position).id);
			intent.putExtra("productlist", productList);
			intent.putExtra("position", position);
			// The node code joins a fixed prefix with the product id and is appended to the cached
			// view path before both are saved with ViewPathUtils.
			nodeCode = "";
			viewPath ="";
			commodityCode = "";
			commodityCode = tbList.get(position).id;
			nodeCode = "B_ZTLB_" + commodityCode;
			ViewPathUtils.code = nodeCode;
			viewPath = ViewPathUtils.cachedViewPath+"+"+nodeCode;
			ViewPathUtils.saveTopicInfo(nodeCode,viewPath,commodityCode);
			if ("1".equals(tbList.get(position).type)) {
				intent.putExtra("skill_id", tbList.get(position).activeId);
			}
			intent.putExtra("product_name", tbList.get(position).name);
			intent.putExtra("fromPageId", "105000");
			startActivity(intent);
		}
	}
}
