/*
 * Lists the signed-in user's comment items under two tabs, one for items still waiting for a
 * comment (commentstate "0") and one for items already commented ("1"), each paged on its own with
 * page/totalpage and page1/totalpage1. Every request is built in the shared map and sent by
 * requestNetData or execNetWork, which record in requestStatus which tab it was for.
 * inflateContentViews then appends the rows to that tab's list and points the adapter at the tab
 * currently selected. Pulling the footer asks for the selected tab's next page. A successful
 * comment submission resets both tabs and reloads from page 1.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.MyCommentAdapter;
import com.zentavio.bean.MyCommentBean;
import com.zentavio.bean.MyCommentParserBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity implements View.OnClickListener,
                                                               PullToRefreshView.OnHeaderRefreshListener,
                                                               PullToRefreshView.OnFooterRefreshListener {
    private View              activityBody;                 // 布局对象
    private RelativeLayout    activityHead;                 /* 标题 */
    private TextView          backBtn;                      // 回退按钮
    private TextView          titleText;                    // 标题
    private PullToRefreshView pullToRefreshView;            // 上下拉刷新
    private ListView          listView;                     // 我的评论列表
    private MyCommentAdapter adapter;
    private MyCommentParserBean myCommentBean;              // 我的评论列表数据
    private TextView          notCommentText;               // 待评论
    private TextView          alreadyCommentText;           // 已评论
    /**
     * Shared request parameters. Each caller clears and refills them before sending, so
     * "commentstate" always names the tab the next response belongs to.
     */
    HashMap<String, String>   map          = new HashMap<String, String>();
    protected boolean         isLoading    = false;
    /**
     * Page counter for the waiting tab. totalpage holds that tab's server page count.
     */
    int                       page         = 1;                      // 页码
    private int totalpage = 0;                                  // 总页数
    /**
     * Sent as a string because the map only holds strings.
     */
    String                    per_page     = "10";              // 每页条数
    /**
     * page1 and totalpage1 mirror page and totalpage for the commented tab, so paging one tab
     * never moves the other.
     */
    private int totalpage1 = 0;                                 // 总页数
    private int page1 = 1;                                      // 页码
    ArrayList<MyCommentBean>  notCommentList     = new ArrayList<MyCommentBean>();   //未评论的数据集
    ArrayList<MyCommentBean>  alreadyCommentList = new ArrayList<MyCommentBean>();//已评论的数据集
    /**
     * This flag marks the selected tab. A response is filed by the tab it was requested for,
     * which picks the list that receives the rows and the total page count that is updated.
     */
    boolean commentStatus =false;//false 表示未评论 true表示已评论
    private boolean requestStatus = false;                      // 请求所属的标签
    
    @Override
    protected void initialize() {
        mHideInfoBar = true; // 是否隐藏信息提示区域
        mHideTitleBar = true; // 是否隐藏标题区域
        mHasTitle = true; // 是否需要标题区域
        mHasMenuBar = false; // 是否需要菜单区域
        mShowBody = true;// 是否显示内容区域
        mIsTop = false;// 是否顶级页面
        // 当前是在哪个Activity
        KeyValueStore.getInstance().getData().put("CURRENTPAGE", "5");
    }

    @Override
    protected void process(Bundle extras) {
    	
        // Prepares the first page of the waiting tab. This method only fills the map and sends
        // nothing itself.
        map.clear();
        map.put("commentstate", "0");
        map.put("page", page + "");
        map.put("per_page", per_page);
    }

    @Override
    protected View createHead() {
        activityHead = (RelativeLayout)getLayoutInflater().inflate(
                                                                   R.layout.activity_head, null);

        backBtn = (TextView)activityHead.findViewById(R.id.textBack);
        titleText = (TextView)activityHead.findViewById(R.id.title);
        backBtn.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("我的评论");
        backBtn.setOnClickListener(this);
        return activityHead;
    }

    @Override
    protected View createLinearBody() {
        activityBody = getLayoutInflater().inflate(R.layout.activity_mycomment,
                                                   null);
        listView = (ListView)activityBody.findViewById(R.id.listView);
        pullToRefreshView = (PullToRefreshView)activityBody.findViewById(R.id.pullToRefreshView);
        notCommentText = (TextView)activityBody.findViewById(R.id.notCommentText);
        alreadyCommentText = (TextView)activityBody.findViewById(R.id.alreadyCommentText);
        notCommentText.setOnClickListener(this);
        alreadyCommentText.setOnClickListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        // Starts with the footer idle and the header reset; setFooterState decides later whether
        // more pages can be pulled.
        pullToRefreshView.stopFooterRefresh();
        pullToRefreshView.resetHeader();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only commented rows open the product page. Waiting rows act through their
				// goCommentBtn instead. Until the commented rows arrive, the adapter may still
				// show waiting rows, so position must fall inside alreadyCommentList.
				if(commentStatus && position < alreadyCommentList.size()){
					Intent intent = new Intent();
					// The product page is opened with the row's commodityNo; waiting rows supply
					// orderid and productid instead.
					intent.putExtra("product_id", alreadyCommentList.get(position).commodityNo);
					intent.putExtra("fromPageId", "103000");
					startActivity("106000", 0, intent);
				}
			}
		});
        
        // When the screen is opened for a single order, the view with id linButton is hidden, and
        // requestNetData adds orderMainNo to every request.
        if(getIntent().hasExtra("orderMainNo")){
            activityBody.findViewById(R.id.linButton).setVisibility(View.GONE);
        }
        
        return activityBody;
    }

 
	@Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.textBack:
            onBackPressed();
            break;
        case R.id.notCommentText:
            notCommentText.setBackgroundResource(R.drawable.product_seleted);
            alreadyCommentText.setBackgroundResource(R.drawable.product_normal);
            notCommentText.setTextColor(Color.parseColor("#ff0000"));
            alreadyCommentText.setTextColor(Color.parseColor("#666666"));
            commentStatus = false;
            // Switching tabs swaps the adapter's list and mode: 0 is waiting, 1 is commented.
            // Nothing changes on screen until an adapter exists, which happens after the first
            // response.
            if (adapter != null) {
				adapter.setComments(notCommentList);
				adapter.setMode(0);
				adapter.notifyDataSetChanged();
				setFooterState();
			}
            break;
        case R.id.alreadyCommentText:
            MobclickAgent.onEvent(this,"1100");
            notCommentText.setBackgroundResource(R.drawable.product_normal);
            alreadyCommentText.setBackgroundResource(R.drawable.product_seleted);
            notCommentText.setTextColor(Color.parseColor("#666666"));
            alreadyCommentText.setTextColor(Color.parseColor("#ff0000"));
            commentStatus = true;
            if (adapter != null) {
            	// The commented tab is fetched the first time it is shown, starting at page1.
            	// After that its cached rows are reused without a new request.
            	if(alreadyCommentList.size() > 0){
            		adapter.setComments(this.alreadyCommentList);
    				adapter.setMode(1);
    				adapter.notifyDataSetChanged();
    				setFooterState();
            	}else{
            		map.clear();
                    map.put("commentstate", "1");
                    map.put("page", page1 + "");
                    map.put("per_page", per_page);
            		requestNetData();
            	}
			}
            break;
        case R.id.goCommentBtn:
        	// The row index comes from the button's tag, which must be an integer string, because
        	// parseInt throws otherwise. The index is used against notCommentList.
        	int position = Integer.parseInt(v.getTag().toString());
        	Intent intent = new Intent(this, ProductCommentActivity.class);
        	intent.putExtra("orderid", notCommentList.get(position).orderid);
        	intent.putExtra("productid", notCommentList.get(position).productid);
        	// Request code 1 is sent, but onActivityResult checks only resultCode 2.
        	startActivityForResult(intent, 1);
            break;
        default:
        	break;
        }
        
    }



    @Override
    public void inflateContentViews(Object object) {
        super.inflateContentViews(object);
		// Any response, success or error, marks the screen as connected and ends the header
		// refresh.
		if (!mIsConnected) {
			mIsConnected = true;
		}
		pullToRefreshView.onHeaderRefreshComplete();
        myCommentBean = (MyCommentParserBean)object;

        // A null result only ends the header refresh; lists and adapter stay unchanged.
        if (myCommentBean != null) {
            if ("mycomments".equals(myCommentBean.response)) {
            	
        		// A missing or blank totalpage keeps the old count. A non-numeric value makes
        		// parseInt throw.
        		if (myCommentBean.totalpage != null && !"".equals(myCommentBean.totalpage)) {
        			if(requestStatus){
        				totalpage1 = Integer.parseInt(myCommentBean.totalpage);
        			}else{
        				totalpage = Integer.parseInt(myCommentBean.totalpage);
        			}
        		}
        		// The footer follows the selected tab (commentStatus), while the rows below are
        		// filed by requestStatus. These can differ if the user switched tabs while a
        		// request was pending.
        		setFooterState();
                // Rows are appended, never replaced, so page 2 adds to page 1. Only
                // onActivityResult clears the lists.
                if(myCommentBean.myCommentBean != null && myCommentBean.myCommentBean.size() > 0){
                	if(requestStatus){
                		alreadyCommentList.addAll(myCommentBean.myCommentBean);
                	}else{
                		notCommentList.addAll(myCommentBean.myCommentBean);
                	}
                }
                // The adapter is created on the first successful response, so tab clicks before
                // that only change colours.
                if (this.adapter == null) {
                    adapter = new MyCommentAdapter(this);
                    if(commentStatus){
						adapter.setComments(alreadyCommentList);
						adapter.setMode(1);
					}else{
						adapter.setComments(notCommentList);
						adapter.setMode(0);
					}
                    listView.setAdapter(adapter);
                } else {
                	if(commentStatus){
						adapter.setComments(alreadyCommentList);
						adapter.setMode(1);
					}else{
						adapter.setComments(notCommentList);
						adapter.setMode(0);
					}
                    adapter.notifyDataSetChanged();
                }

            } else {
                // Any response value other than "mycomments" is treated as an error text and shown
                // as-is.
                showSimpleAlertDialog(myCommentBean.response); // 错误提示
            }
        }
    }
    
    /**
     * Footer paging stops when the selected tab's total is at most its own page counter.
     */
    private void setFooterState() {
        // Example: totalpage = 3 and page = 3 gives 3 <= 3, so footer paging stops; with page = 2
        // it stays open.
        if (commentStatus ? totalpage1 <= page1 : totalpage <= page) {
            pullToRefreshView.setNoMoreData();
        } else {
            pullToRefreshView.stopFooterRefresh();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Result code 2 means the comment was submitted. Confirming the dialog resets both tabs.
    	if(resultCode == 2){
    		mIsActive = true;
    		mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1)).setMessage("提交成功").setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// Both page counters and both lists are reset, so neither tab keeps stale
					// rows. Only the waiting tab is requested here; the emptied commented list is
					// fetched again the next time that tab is chosen.
					page = 1;
					page1 = 1;
					map.clear();
					map.put("commentstate", "0");
					map.put("page", page + "");
					map.put("per_page", per_page);
					notCommentList.clear();
					alreadyCommentList.clear();
					requestNetData();
					
				}
			}).create();
    		
			mSimpleAlertDialog.show();
    	}
    	
    }
    
    @Override
    protected void requestNetData() {
        super.requestNetData();
        mRequestTask = new RequestTask(this);
        if(this.getIntent().hasExtra("orderMainNo"))
        map.put("orderMainNo", this.getIntent().getStringExtra("orderMainNo"));
        // The tab is read back from the map instead of commentStatus, so a late response still
        // lands in the list it was requested for.
        requestStatus = "1".equals(map.get("commentstate"));
        mRequestTask.execute(ApiClient.TYPE_POST, Command.COMMAND_ID_MYCOMMENT, map);
    }

	/**
	 * Sends the same request as requestNetData but skips the base class's requestNetData; footer
	 * paging uses it.
	 */
	private void execNetWork(HashMap<String, String> map) {
		mRequestTask = new RequestTask(this);
		if(this.getIntent().hasExtra("orderMainNo"))
            map.put("orderMainNo", this.getIntent().getStringExtra("orderMainNo"));
		requestStatus = "1".equals(map.get("commentstate"));
	        mRequestTask.execute(ApiClient.TYPE_POST, Command.COMMAND_ID_MYCOMMENT, map);
		if (isLoading) {
			dismissLoadingDialog();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Moves only the selected tab's counter forward. Example: on the waiting tab, page 1
		// becomes 2, and the map gets commentstate "0", page "2", per_page "10".
		map.clear();						
		if(!commentStatus){
			page++;
			map.put("commentstate", "0");
			map.put("page", page + "");
			map.put("per_page", per_page);
		}else{
			page1++;
			map.put("commentstate", "1");
			map.put("page", page1 + "");
			map.put("per_page", per_page);
		}
		execNetWork(map);
		
	
	}  
    
}
