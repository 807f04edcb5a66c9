/*
 * Shows the user's reservations as a list that grows by pulling up at its end, requesting page
 * nowPage with count rows per page. onRefresh advances nowPage and asks again; inflateContentViews
 * replaces the list on page 1 and appends rows on later pages, then decides whether pull-up stays
 * enabled. When the accumulated list is empty, a no-result panel replaces the list, and its button
 * starts another activity through the base helper. Tapping a row opens that reservation's product
 * details.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavio.R;
import com.zentavio.adapter.MyReserveListAdapter;
import com.zentavio.bean.MyReserveListBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;

import java.util.HashMap;

public class MyReserveListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView pullToRefreshView;
	private MyReserveListBean bean;
	/**
	 * bean accumulates all pages shown so far; newBean holds only the latest response and is used
	 * for its totalPage.
	 */
	private MyReserveListBean newBean;
	private RelativeLayout myReserveListBody;
    private RelativeLayout shakesecondbackre;
    private LinearLayout mNoProducLayout = null;
    private Button mNoProducButton = null;
    private TextView mNoProducText;
	private MyReserveListAdapter adapter;
	protected boolean isLoading = false;
	/**
	 * One-based page number sent as "page"; only onRefresh changes it.
	 */
	private int nowPage=1;
	private String count="10";
	
	@Override
	protected void initialize() {

		mHasTitle = true; // 是否需要标题区域
        mShowBody = true;// 是否显示内容区域
        mHasMenuBar = false; // 是否需要菜单区域

	}

	@Override
	protected View createHead() {
		RelativeLayout activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        TextView backBtn = (TextView) activityHead.findViewById(R.id.textBack);
        TextView titleText = (TextView) activityHead.findViewById(R.id.title);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        titleText.setText("我的预约");
		return activityHead;
	}

	@Override
	protected View createLinearBody() {
		myReserveListBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.myreservelist_body, null);
		pullToRefreshView = (PullToRefreshListView) myReserveListBody
				.findViewById(R.id.myreserveList);
		mNoProducText = (TextView) myReserveListBody.findViewById(R.id.no_result_text);
		
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}
		});

		pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		myReserveListBody.setVisibility(View.VISIBLE);
		
        mNoProducLayout = (LinearLayout) myReserveListBody.findViewById(R.id.no_product_layout);
        mNoProducButton = (Button) myReserveListBody.findViewById(R.id.no_result_button);
        mNoProducButton.setText(R.string.random_look);
        mNoProducButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_REORDER_TO_FRONT is set on the intent passed to the base helper.
                // With this flag Android brings an existing instance of the target forward instead
                // of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity("100000", 0, intent);
            }
        });

		return myReserveListBody;
	}

	@Override
	protected void requestNetData() {
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(nowPage));
        map.put("per_page", count);
        mRequestTask = new RequestTask(MyReserveListActivity.this);
        mRequestTask.execute(ApiClient.TYPE_GET, Command.COMMAND_ID_MYRESERVELIST, map);
	}

	@Override
	public void inflateContentViews(Object object) {
		// onRefreshComplete runs only for loads started by a pull-up; the first load never set
		// isLoading.
		if(isLoading){
			pullToRefreshView.onRefreshComplete();
		}
		isLoading = false;
		// Page 1 replaces the data. Later pages copy newBean's rows into bean's list, which
		// requires an earlier page 1 to have set bean.
		if(nowPage <= 1){
			bean = (MyReserveListBean) object;
			newBean = (MyReserveListBean) object;
		}else{
			newBean = (MyReserveListBean) object;
			bean.reserveList.addAll(newBean.reserveList);
		}
		// A totalPage of "1" disables pull-up paging. With more pages it stays enabled until nowPage
		// reaches totalPage.
		if (newBean.totalPage.equals("1")) {
			mIsConnected = false;
			pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			mIsConnected = true;
			// Example: with totalPage "3", nowPage 2 keeps PULL_FROM_END and nowPage 3 disables
			// pulling. The match is a string comparison against nowPage's decimal form.
			pullToRefreshView.setMode(newBean.totalPage.equals(String.valueOf(nowPage))
					? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
		}

		if (adapter == null) {
			adapter = new MyReserveListAdapter(this, bean, true);
			pullToRefreshView.setAdapter(adapter);
		} else {
			adapter.setListBean(bean);
			adapter.notifyDataSetChanged();
			// On appended pages the list scrolls down 100 dp over 1000 ms; at density 2.0 this is
			// 200 px.
			pullToRefreshView.getRefreshableView().smoothScrollBy((int) (100 * mDisplayMetrics.density), 1000);
		}
        if(bean.getReserveList().size() <= 0){
        	mNoProducLayout.setVisibility(View.VISIBLE);
        	mNoProducText.setText("抱歉，当前列表无商品");
        	pullToRefreshView.setVisibility(View.GONE);
        }else{
        	mNoProducLayout.setVisibility(View.GONE);
        	pullToRefreshView.setVisibility(View.VISIBLE);
        }
		// The item listener is set again after every response; the same activity is always the
		// listener.
		pullToRefreshView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexes the accumulated list, so rows from every page loaded so far can be opened.
		Intent intent = new Intent(this,
				CNewProductDetails.class);
		// 列表头部占用第一个位置
		intent.putExtra("product_id",
				bean.getReserveList().get(position - 1).productNo);
		startActivity(intent);
	}
	
	/**
	 * isLoading tells the next inflateContentViews call to finish the pull-up animation.
	 */
	public void onRefresh() {
		isLoading = true;
		nowPage ++;
		requestNetData();
	}

}
