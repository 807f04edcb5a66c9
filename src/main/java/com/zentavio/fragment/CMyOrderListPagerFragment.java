/*
 * Shows one tab of the order list, fetched page by page and rendered in a pull-to-refresh list.
 * The tab number index, read from the arguments, picks the source. Tabs other than 4 request
 * orders with the status CMyOrderListActivity.tabStatus[index]. Tab 4 requests after-sale
 * applications. Requests go through MyOrderListPresenter, which reports back via
 * sendServerOrdersSuccess, sendServerMySaleApplysSuccess or fail. curPage and isLoadSuccess are
 * shared across these steps: getResult only sends a request while isLoadSuccess is false, a good
 * response sets it to true, and errors or empty later pages roll the page back. Pulling down
 * restarts at page 1, while pulling up asks for the next page.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.AFterSalRecordsProgressActivity;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CMyOrderListActivity;
import com.zentavio.activity.COrderDetailActivity;
import com.zentavio.activity.view.CMyOrderListPagerFragmentView;
import com.zentavio.adapter.CMyOrderListAdapter;
import com.zentavio.adapter.CMyOrderListAdapter_SaleAfter;
import com.zentavio.bean.CMyOrderListItemBean;
import com.zentavio.bean.CMyOrderListItemBean_SaleAfter;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.RequestHeaders;
import com.zentavio.persenter.MyOrderListPresenter;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ErrorInfoParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 订单列表--订单状态ViewPagerFragment
 *
 */
@SuppressLint("ValidFragment")
public class CMyOrderListPagerFragment extends BaseFragment implements CMyOrderListPagerFragmentView {

	/**
	 * Kept across onCreateView calls and only inflated while null, which is why onDestroyView
	 * detaches it from its old parent.
	 */
	View view;
	private PullToRefreshListView mExpandList;
	public CMyOrderListAdapter mAdapter;
	CMyOrderListAdapter_SaleAfter mAdapter_sale;
	private CMyOrderListItemBean bean;
	private CMyOrderListItemBean data;
	private com.lidroid.xutils.HttpUtils httpUtils;
	private View no_result_layout;
	private TextView no_result_text;

	private MyOrderListPresenter cMyOrderListPagerFragmentPersenter;

	/**
	 * Passed with every error report so the activity knows which fragment the error came from.
	 */
	String fragmentName = CMyOrderListPagerFragment.class.getSimpleName();
	/**
	 * While true, getResult sends nothing. Pull gestures clear it before requesting, a parsed
	 * success sets it, and rollBackPage restores it.
	 */
	public boolean isLoadSuccess;
	/**
	 * The page currently shown, starting at 1; sent to the presenter as a string.
	 */
	public int curPage;
	/**
	 * 0 to 3 are order-status tabs and 4 is the after-sale tab. Both click handling and request
	 * routing switch on 4.
	 */
	public int index;
	/**
	 * Bound to the thread that constructs the fragment. Message 101 makes refreshUI run from that
	 * queue with the page stored in bean, and only once mExpandList has been bound.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101: {
				printError(bean+"----------&&&--------------------"+mExpandList);
				if(mExpandList!=null){
					refreshUI(bean);
				}
			}

				break;
			}
		}
	};

	RequestParams params = null;

	/**
	 * A new instance has loaded nothing, so its first getResult requests page 1.
	 */
	public CMyOrderListPagerFragment() {
		isLoadSuccess = false;
		httpUtils = null;
		curPage = 1;
	}

	private class MyItemClickListener implements OnItemClickListener {
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list position runs one ahead of the adapter's orders, so it is shifted down
			// before indexing and shifted back up for the tracking call.
			position--;
			if (index != 4) {
				Intent intent = new Intent();
				intent.setClass(mContext, COrderDetailActivity.class);
				intent.putExtra("orderid", mAdapter.orders.get(position).orderid);
				intent.putExtra("ordertime", mAdapter.orders.get(position).time);
				intent.putExtra("price", mAdapter.orders.get(position).price);
				// The detail screen gets the status string of this tab and is started for a result
				// with request code 1.
				intent.putExtra("status", CMyOrderListActivity.tabStatus[index]);
				mContext.startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent();
				// After-sale rows come from mAdapter_sale, which is only built when tab 4 has
				// loaded a first page.
				intent.putExtra("applyId", mAdapter_sale.orders.get(position).applyId);
				intent.setClass(mContext, AFterSalRecordsProgressActivity.class);
				startActivity(intent);
			}
			SensorsDataAutoTrackHelper.trackListView(parent, view, position + 1);
		}
	}

	private void refreshUI(CMyOrderListItemBean cMyOrderListItemBean) {
		// Null or empty mainOrders on page 1 clears isLoadSuccess, so the next getResult requests
		// again, and shows the per-tab empty message; a later page goes back one page.
		if (cMyOrderListItemBean.mainOrders == null || cMyOrderListItemBean.mainOrders.size() == 0) {
			isLoadSuccess = false;
			if (curPage > 1) {
				rollBackPage();
				return;
			}
			no_result_layout.setVisibility(View.VISIBLE);
			mExpandList.setVisibility(View.GONE);
			switch (index) {
			case 0:
				no_result_text.setText("您暂无全部订单");
				break;
			case 1:
				no_result_text.setText("您暂无待付款订单");
				break;
			case 2:
				no_result_text.setText("您暂无已付款订单");
				break;
			case 3:
				no_result_text.setText("您暂无待评价订单");
				break;
			case 4:
				no_result_text.setText("您暂无售后记录");
				break;
			default:
				no_result_text.setText("暂无");
				break;
			}
			return;
		}else{
		  // Page 1 replaces the adapter and its cancel reasons, while later pages append to the
		  // existing one. When curPage equals totalpage, for example page 3 of 3, the mode narrows
		  // to pull-from-start so pulling up stops.
		  if (curPage ==1 ){
		    	
			    mAdapter = new CMyOrderListAdapter(mContext,cMyOrderListItemBean.mainOrders,index,view);
			    mAdapter.cancelReasons = cMyOrderListItemBean.cancleResons;
			    mExpandList.setAdapter(mAdapter);
			}else{
				//设置数据 ... 
				mAdapter.appendOrders(cMyOrderListItemBean.mainOrders);
				mAdapter.notifyDataSetChanged();
			}
		  //底部状态改变
		  if (curPage ==cMyOrderListItemBean.totalpage) {
			  //没有更多数据
			  mExpandList.setMode(Mode.PULL_FROM_START);
		   }
			
			no_result_layout.setVisibility(View.GONE);
			mExpandList.setVisibility(View.VISIBLE);
		}
	}
	
	private void refreshUI_saleAfter(CMyOrderListItemBean_SaleAfter cMyOrderListItemBean_SaleAfter) {
		if (cMyOrderListItemBean_SaleAfter.applys_list == null || cMyOrderListItemBean_SaleAfter.applys_list.size() == 0) {
			isLoadSuccess = false;
			if (curPage > 1) {
				rollBackPage();
				return;
			}
			no_result_layout.setVisibility(View.VISIBLE);
			mExpandList.setVisibility(View.GONE);
			switch (index) {
			case 0:
				no_result_text.setText("您暂无全部订单");
				break;
			case 1:
				no_result_text.setText("您暂无待付款订单");
				break;
			case 2:
				no_result_text.setText("您暂无已付款订单");
				break;
			case 3:
				no_result_text.setText("您暂无待评价订单");
				break;
			case 4:
				no_result_text.setText("您暂无售后记录");
				break;
			default:
				no_result_text.setText("暂无");
				break;
			}
			return;
		}else{
			 // Unlike refreshUI, this ends the refresh animation as soon as data arrives.
			 mExpandList.onRefreshComplete();
			 
			  // The same paging rules as refreshUI apply here, using the after-sale adapter and
			  // its addOrders.
			  if (curPage == 1){
			    	mAdapter_sale = new CMyOrderListAdapter_SaleAfter(mContext,cMyOrderListItemBean_SaleAfter.applys_list);
			    	mExpandList.setAdapter(mAdapter_sale);
			    	 
				}else{
					//设置数据 ... 
					mAdapter_sale.addOrders(cMyOrderListItemBean_SaleAfter.applys_list);
					mAdapter_sale.notifyDataSetChanged();
				}
			  //底部状态改变
			  if (curPage == cMyOrderListItemBean_SaleAfter.totalpage) {
				  //没有更多数据
				  mExpandList.setMode(Mode.PULL_FROM_START);
			   }
			   	no_result_layout.setVisibility(View.GONE);
				mExpandList.setVisibility(View.VISIBLE);
				
		}
	}
	
	private void server_mySaleApplys(boolean isShow) {
		// isShow is not forwarded; only the page number reaches the presenter.
		cMyOrderListPagerFragmentPersenter.requestSaleApplys(String.valueOf(curPage));
	}

	private void server_orders(boolean isShow) {
		// For tab 2, for example, this sends tabStatus[2] with curPage as text, such as "1".
		cMyOrderListPagerFragmentPersenter.requestOrders(CMyOrderListActivity.tabStatus[index],String.valueOf(curPage));
	}

	/**
	 * A later page that failed or came back empty is not counted: the pages shown stay loaded, so
	 * getResult sends nothing and the next pull-up asks for that page again.
	 */
	private void rollBackPage() {
		if (curPage > 1) {
			curPage--;
			isLoadSuccess = true;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		printError("fragment===="+outState);
		outState.putInt("index", 3);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		printError("fragment== S=="+savedInstanceState);
		if(savedInstanceState!=null){
		printError("fragment=S===" + savedInstanceState.getInt("index"));
		}
	}
	@Override
	public void onDestroyView() {
		// The retained view has to leave its old container, or returning it from the next
		// onCreateView would give it two parents.
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 DebugLog.logLongError("_____________init view___________________________________________"+view);
		// Reuses the earlier tree when the fragment outlives its view. The presenter, listeners
		// and child bindings are still rebuilt on every call.
		if (view == null) {
			view = inflater.inflate(R.layout.cmy_order_list_pager_fragment, null);
		}
		cMyOrderListPagerFragmentPersenter = new MyOrderListPresenter();
		cMyOrderListPagerFragmentPersenter.setView(this);
		mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		DebugLog.logLongError("_____________init view_________S__________________________________"+mExpandList);
		// BOTH allows refresh and load-more; refreshUI narrows it on the last page and a pull-down
		// widens it again.
		mExpandList.setMode(Mode.BOTH);
        mExpandList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing isLoadSuccess lets getResult actually send the request; curPage goes
				// back to 1 so the result replaces the adapter.
				isLoadSuccess = false;
				 curPage = 1;
				 mExpandList.setMode(Mode.BOTH);
                 getResult(false);
                 // The spinner is stopped after 1000 ms whether or not the response has arrived.
                 mExpandList.postDelayed(new Runnable() {
		             @Override
					    public void run() {
						 mExpandList.onRefreshComplete();
					 }
				 }, 1000);
					
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with pages 1 and 2 shown, curPage becomes 3. An empty or failed page 3
				// rolls it back to 2 with isLoadSuccess true.
				isLoadSuccess = false;
				 curPage = curPage + 1;
                 getResult(false);
                 mExpandList.postDelayed(new Runnable() {
		             @Override
					    public void run() {
						 mExpandList.onRefreshComplete();
					 }
				 }, 1000);
			}
		});
        mExpandList.setOnItemClickListener(new MyItemClickListener());
		no_result_layout = view.findViewById(R.id.no_result_layout);
		no_result_text = (TextView) view.findViewById(R.id.no_result_text);

		 // Overrides any index set earlier through getResult(BaseActivity, int); the default is
		 // the first tab.
		 index = getArguments().getInt("index",0);
		 // A recreated view whose data already loaded keeps its page and sends no request;
		 // otherwise loading restarts at page 1.
		 if (!isLoadSuccess) {
			 curPage =1;
		 }
		getResult();
		DebugLog.logLongError(index+"_____________init view_________S_______2___________________________"+mExpandList);
		return view;
	}

	@Override
	public List<Header> getHeaders() {
    	printError("gethead==="+mContext);
		// Each entry of the base parameter map becomes one BasicHeader, logged as it is added.
		Map<String, String> map = RequestHeaders.buildBaseParams(mContext);
		List<Header> requestHeaders = new ArrayList<Header>();
		for (Entry<String, String> entry : map.entrySet()) {
			requestHeaders.add(new BasicHeader(entry.getKey(), entry.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");
		}
		return requestHeaders;
	}

	/**
	 * The public entry point; it passes true, which only the log line reads.
	 */
	public void getResult() {
		 printError("-----------getResult-----------");
		getResult(true);

	}
	@Override
	public void sendServerMySaleApplysSuccess(String response) {
		try {
			DebugLog.logLongErrorAlt(response);
			Gson gson = new Gson();
			CMyOrderListItemBean_SaleAfter cMyOrderListItemBean_SaleAfter = gson.fromJson(response, CMyOrderListItemBean_SaleAfter.class);
			// An "error" body keeps the previous page count and hands the parsed error to the
			// activity.
			if ( cMyOrderListItemBean_SaleAfter.response.equals("error")) {
				rollBackPage();
				mContext.onDataRequestErrorForFragment(ErrorInfoParser.parseErrorInfo(response), fragmentName);
			} else {
				isLoadSuccess = true;
				refreshUI_saleAfter(cMyOrderListItemBean_SaleAfter);
				
			}
		} catch (Exception e) {
			rollBackPage();
			ErrorInfo error = new ErrorInfo(5);
			mContext.onDataRequestErrorForFragment(error, fragmentName);
		}
		// Runs on every path, including parse failures, so the spinner and the loading dialog
		// always close.
		mExpandList.onRefreshComplete();
		mContext.dismissLoadingDialog();
	}
	@Override
	public void sendServerOrdersSuccess(String response) {
		// Returns without touching any state when no activity has been attached yet.
		if( mContext==null){
			return;
		}
		try {
			DebugLog.logLongErrorAlt(response);
			Gson gson = new Gson();
			// The parsed page is held in fields because refreshUI reads it later from the handler.
			bean = gson.fromJson(response, CMyOrderListItemBean.class);
			data = bean;
			if (bean.response.equals("error")) {
				printError("--------------------------s---------------------");
				rollBackPage();
				mContext.onDataRequestErrorForFragment(ErrorInfoParser.parseErrorInfo(response), fragmentName);
			} else {
				// Marked loaded before the UI updates, so a getResult that arrives in between
				// sends nothing.
				isLoadSuccess = true;
				printError("---------------------123-----s---------------------"+mExpandList);
				Message msg = new Message();
				msg.what=101;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			printError("-----------------s---------s---------------------");
			e.printStackTrace();
			rollBackPage();
			ErrorInfo error = new ErrorInfo(5);
			mContext.onDataRequestErrorForFragment(error, fragmentName);
		}

		// The dialog dismissal is guarded separately so that its failure cannot escape this
		// callback.
		try {
			mContext.dismissLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void fail(int type) {
		   if(mContext==null){
               return;
		   }
		rollBackPage();
		// Network or presenter failures are reported with type 1, while parse failures above use
		// 5.
		ErrorInfo error = new ErrorInfo(1);
		mContext.onDataRequestErrorForFragment(error, fragmentName);
		mExpandList.onRefreshComplete();
		mContext.dismissLoadingDialog();
	}
    /**
     * Routes to the tab's request only while isLoadSuccess is false; after a loaded page this is a
     * no-op until a pull gesture clears it.
     */
    private void getResult(boolean isShow){
		    printError(isShow+"-------------------"+index);
	    	if (!isLoadSuccess) {
				if (index != 4)
					{
					  printError(context+"-------a------"+mContext);
					  server_orders(isShow);
					}
				else
				{
					printError(mContext+"------m-------"+context);
					server_mySaleApplys(isShow);
				}
			}
	    }
	/**
	 * Sends no request. It only fills mContext when that is still null and sets index, which
	 * onCreateView then replaces with the argument value.
	 */
	public void getResult(BaseActivity activity, int index2) {
		printError("mcontext==="+mContext);
		if(mContext==null){
		mContext = activity;
		}
		printError("mcontext==="+mContext);
		printError("index===" + index2);
		index = index2;
	}

}
