/*
 * Shows one tab of the user's favorites as a paged pull-to-refresh list, and a long press can
 * remove an entry. getResult asks the server for the current page of the tab picked by index, but
 * only while isLoadSuccess is false. The reply's three bucket lists are flattened into datas,
 * which the adapter reads directly, so datas must change before the adapter is notified. Pull-down
 * restarts at page 1, pull-up adds a page, and a failed later page is rolled back. Deletes go to
 * the server, then drop the row locally and tell the host activity through NewFavoritiEvent.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CNewFavoriteActivity;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.adapter.CNewFavoriteAdapter;
import com.zentavio.bean.CNewFavoriteBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.NewFavoritiEvent;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ErrorInfoParser;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.ToastUtil;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

@SuppressLint("ValidFragment")
public class CNewFavoriteFragment extends Fragment {
    /**
     * The inflated layout is kept after the view is destroyed and is reused by onCreateView;
     * onDestroyView detaches it so it can be attached again.
     */
    View view;
    /**
     * Both request objects are rebuilt for every request; these fields only hold the latest ones.
     */
    RequestParams params = null;
    private HttpUtils httpUtils = null;
    private View no_result_layout;
    private TextView no_result_text;
    /** 上下文 */
    private BaseActivity mContext;
    /** 列表 */
    private PullToRefreshListView mExpandList;
    private CNewFavoriteBean data;
	public CNewFavoriteAdapter mAdapter;
    /**
     * Tab position, from the "index" argument or getResult(int); it selects the type sent to the
     * server through CNewFavoriteActivity.tabStatus and is passed to the adapter.
     */
    public  int index;
    /** 标识fragment */
    String fragmentName = CNewFavoriteFragment.class.getSimpleName();
    /**
     * Flattened rows from every page loaded so far. The adapter is built over this same list, so a
     * change here shows after notifyDataSetChanged.
     */
    ArrayList<DataBean> datas= new ArrayList<DataBean>();

    /** 判断是否已加载过 */
	public boolean isLoadSuccess = false;

	/**
	 * 1-based page sent as "page". Pull-up raises it before the request, rollBackPage lowers it on
	 * failure, and pull-down and onCreateView reset it.
	 */
	public int curPage = 1;

    /**
     * Wraps each item with its bucket name and appends it in server order. A null list throws, and
     * server_favorite's onSuccess catches that as ErrorInfo(5).
     */
    private void dealDataFromList(List<CNewFavoriteBean.FavoriteItem> list, String group) {
        for (int i = 0; i < list.size(); i++){
            CNewFavoriteBean.FavoriteItem item = list.get(i);
            DataBean dd= new DataBean();
            dd.item = item;
            dd.group = group;
            datas.add(dd);
        }
    }

    private void dealDataFromServer(CNewFavoriteBean bean) {
        // Buckets are appended in the fixed order OneMonth, ThrMonth, MonthAgo, so each page keeps
        // that grouping.
        dealDataFromList(bean.lastOneMonth_favorite_pictext, DataBean.OneMonth);
        dealDataFromList(bean.lastThrMonth_favorite_pictext, DataBean.ThrMonth);
        dealDataFromList(bean.thrMonthAgo_favorite_pictext, DataBean.MonthAgo);
    }

    /**
     * Removes row j, redraws, and tells the activity. Once the last row is gone it reloads page 1,
     * so the empty view or any rows still on the server appear. Any exception, such as j out of
     * range, is swallowed.
     */
    private void dealDelete(int j) {
        try {
            datas.remove(j);
            mAdapter.notifyDataSetChanged();
            updataAllList();
            if (datas.size() == 0) {
                updataList();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Page 1 replaces datas and later pages append to it. For example, page 2 adds its rows after
     * page 1's ten and only notifies the existing adapter. Because later pages keep the earlier
     * rows, the empty branch is reached only when the whole list is empty. That branch leaves
     * isLoadSuccess false, so the next getResult asks again.
     */
    private void refreshUI(CNewFavoriteBean bean) {
        if(curPage==1){
            datas.clear();
        }
        dealDataFromServer(bean);
        if (datas==null || datas.size() == 0) {
            isLoadSuccess = false;
            no_result_layout.setVisibility(View.VISIBLE);
            mExpandList.setVisibility(View.GONE);
            // Every case sets the same message, so the tab index does not change the empty text.
            switch (index) {
              case 0:
                  no_result_text.setText("您暂无收藏记录");
                  break;
              case 1:
                  no_result_text.setText("您暂无收藏记录");
                  break;
              case 2:
                  no_result_text.setText("您暂无收藏记录");
                  break;
              default:
                  no_result_text.setText("您暂无收藏记录");
                  break;
            }
            return;
        }else{
            mExpandList.onRefreshComplete();
            if(curPage==1){
                // The adapter holds datas itself, so later pages need only notifyDataSetChanged.
                mAdapter = new CNewFavoriteAdapter(mContext,datas, index);
                mExpandList.setAdapter(mAdapter);
            }else{
                mAdapter.notifyDataSetChanged();
            }
            // On the last page, pull-up is turned off by leaving only pull-from-start. For
            // example, with totalpage 3 this happens when curPage is 3; updataList restores BOTH.
            if(curPage==bean.totalpage){
            	mExpandList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            no_result_layout.setVisibility(View.GONE);
            mExpandList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes productid on the server and, on success, removes local row i. The callbacks show a
     * loading dialog while the request runs and close it and the refresh indicator at the end.
     */
    private void server_delete(final String productid,final int i) {
        String url = ApiClient.favoriteDelUrl;
        httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());
        // A cached GET reply stays valid for only 100 ms.
        httpUtils.configCurrentHttpCacheExpiry(100L);
        params = new RequestParams();
        params.z(getHeaders());
        params.addQueryStringParameter("productid",productid);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (mContext != null) {
                    mContext.showLoadingDialog("请稍候...");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (mContext != null) {
                    mContext.showLoadingDialog("请稍候...");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                	DebugLog.logLongErrorAlt(responseInfo.result.toString());
                    CNewFavoriteBean bean = new Gson().fromJson(responseInfo.result.toString(), CNewFavoriteBean.class);
                    data = bean;
                    // An "error" reply goes to the activity's error handling and the row stays.
                    // Exceptions report ErrorInfo(5), and transport failures in onFailure report
                    // ErrorInfo(1).
                    if (bean.response.equals("error")) {
                    	mContext.onDataRequestErrorForFragment(ErrorInfoParser.parseErrorInfo(responseInfo.result), fragmentName);
                    }else{
                        ToastUtil.showToast(mContext, R.string.delete_successfully, 1000);
                        dealDelete(i);
                    }
                } catch (Exception ex) {
                    ErrorInfo mInfo = new ErrorInfo(5);
                    mContext.onDataRequestErrorForFragment(mInfo, fragmentName);
                }
                mExpandList.onRefreshComplete();
                mContext.dismissLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ErrorInfo mInfo = new ErrorInfo(1);
                mContext.onDataRequestErrorForFragment(mInfo, fragmentName);
                mExpandList.onRefreshComplete();
                mContext.dismissLoadingDialog();
            }
        });
    }
    
    /**
     * Fetches curPage of the current tab, ten items per page. showLoading only controls the
     * dialog: the public getResult() passes true, and pull actions pass false.
     */
    private void server_favorite(final boolean showLoading) {
        String url = ApiClient.favoriteNewUrl;
        httpUtils = new HttpUtils(HttpUserAgent.getUserAgent());
        httpUtils.configCurrentHttpCacheExpiry(100L);
        params = new RequestParams();
        params.z(getHeaders());
        params.addQueryStringParameter("page",String.valueOf(curPage));
        params.addQueryStringParameter("per_page","10");
        // index must be a valid position in tabStatus, or this throws.
        params.addQueryStringParameter("type", CNewFavoriteActivity.tabStatus[index]);
        DebugLog.logLongErrorAlt("server_favorite-->"+url+"?"+params.u());
        // The URL given to AnalyticsTracker is rebuilt by hand with only page and per_page. It
        // omits type and does not go through addRandomQuery like the sent URL.
        String pageUrl=url+"?"+"page="+String.valueOf(curPage)+"&"+"per_page="+"10";
  		AnalyticsTracker.track(mContext, pageUrl, "", "");
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiClient.addRandomQuery(url), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (mContext != null && showLoading) {
                    mContext.showLoadingDialog("请稍候...");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (mContext != null && showLoading) {
                    mContext.showLoadingDialog("请稍候...");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	// Nothing is updated when mContext was never set.
            	if(mContext==null)return;
                try {
                	DebugLog.logLongErrorAlt(responseInfo.result.toString());
                    CNewFavoriteBean bean = new Gson().fromJson(responseInfo.result.toString(), CNewFavoriteBean.class);
                    data = bean;
                    if (bean.response.equals("error")) {
                        // An error reply undoes the page step before the error is reported.
                        rollBackPage();
                    	mContext.onDataRequestErrorForFragment(ErrorInfoParser.parseErrorInfo(responseInfo.result), fragmentName);
                    }else{
                        // Set before refreshUI so that an empty reply can clear it again.
                        isLoadSuccess = true;
                        refreshUI(bean);
                    }
                } catch (Exception ex) {
                    rollBackPage();
                    ErrorInfo mInfo = new ErrorInfo(5);
                    mContext.onDataRequestErrorForFragment(mInfo, fragmentName);
                }
                // Runs after both branches, so the indicator and dialog close on error as well.
                mExpandList.onRefreshComplete();
                mContext.dismissLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rollBackPage();
                ErrorInfo mInfo = new ErrorInfo(1);
                mContext.onDataRequestErrorForFragment(mInfo, fragmentName);
                mExpandList.onRefreshComplete();
                mContext.dismissLoadingDialog();
            }
        });
    }
    
    /**
     * A later page that failed is not counted: the pages shown stay loaded, so getResult sends
     * nothing and the next pull-up asks for that page again.
     */
    private void rollBackPage() {
        // On page 1 nothing changes and isLoadSuccess stays false, so a retry sends the first page
        // again.
        if (curPage > 1) {
            curPage--;
            isLoadSuccess = true;
        }
    }

    /**
     * Calls the host's handler directly. The cast fails if this fragment sits in any other
     * activity.
     */
    private void updataAllList(){
        ((CNewFavoriteActivity) getActivity()).onEventMainThread(new NewFavoritiEvent(true));
    }
    
    /**
     * Reloads fully from page 1 without the dialog; setting BOTH undoes a PULL_FROM_START set on
     * the last page.
     */
    private void updataList() {
        isLoadSuccess = false;
        curPage = 1;
        mExpandList.setMode(PullToRefreshBase.Mode.BOTH);
        getResult(false);
        // The indicator is closed after one second, whether or not the reply has arrived.
        mExpandList.postDelayed(new Runnable() {
		    public void run() {
		        mExpandList.onRefreshComplete();
		    }
		}, 1000);
    }
    /**
     * Turns the map from RequestHeaders.buildBaseParams into Apache headers, one per entry, and
     * logs each pair.
     */
    public List<Header> getHeaders() {
        Map<String, String> tempHttpHeaders = RequestHeaders.buildBaseParams(mContext);
        List<Header> list = new ArrayList<Header>();
        for (Map.Entry<String, String> entry : tempHttpHeaders.entrySet()) {
            list.add(new BasicHeader(entry.getKey(), entry.getValue()));
            DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "=" + entry.getValue() + "]");
        }
        return list;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request and dialog goes through this cached activity, so the host must be a
        // BaseActivity.
        mContext = (BaseActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once. Later calls reuse the same view and only rebind listeners and child
        // views.
        if(view==null){
            view = inflater.inflate(R.layout.cmy_order_list_pager_fragment, null);
        }
        mExpandList = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        mExpandList.setMode(PullToRefreshBase.Mode.BOTH);
        mExpandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                updataList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the gate and moves to the next page before asking; a failed reply steps
                // curPage back.
                isLoadSuccess = false;
                curPage++;
                getResult(false);
                mExpandList.postDelayed(new Runnable() {
        		    public void run() {
        		        mExpandList.onRefreshComplete();
        		    }
        		}, 1000);
            }
        });
        mExpandList.setOnItemClickListener(new MyItemClickListener());
        mExpandList.setOnItemLongClickListener(new MyItemLongClickListener());
        no_result_layout = view.findViewById(R.id.no_result_layout);
        no_result_text = (TextView) view.findViewById(R.id.no_result_text);
        Bundle args = getArguments();  
        // The arguments must be set before the view is created, since they are read without a null
        // check.
        index = args.getInt("index", 0);
        // Keeps curPage when the view is recreated after a good load, so the pages already in
        // datas stay counted.
        if (!isLoadSuccess) {
            curPage = 1;
        }
        return view;
    }
    @Override
	public void onDestroyView() {
		super.onDestroyView();
	    ((ViewGroup) view.getParent()).removeView(view);
	}
	/**
	 * Public entry that loads with the dialog; it does nothing if this tab has already loaded.
	 */
	public void getResult() {
        getResult(true);
	}
    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        	// List positions run one ahead of datas, so position 1 is datas index 0.
        	int realPosition = arg2-1;	
	        Intent intent = new Intent();
	        intent.putExtra("product_id", datas.get(realPosition).item.productid);
	        // Items of type "1" also pass activeid as skill_id.
	        if (datas.get(realPosition).item.type !=null && "1".equals(datas.get(realPosition).item.type)) {
	        	intent.putExtra("skill_id", datas.get(realPosition).item.activeid);
	        }
	        intent.setClass(getActivity(), CNewProductDetails.class);
            
            String fromNoteCode = "B_WD_WDSC_" + datas.get(realPosition).item.productid;
            intent.putExtra("noteCode", fromNoteCode);
          //点击某个列表，传递信息
            ViewPathUtils.saveTopicInfo(fromNoteCode, ViewPathUtils.buildViewPath(fromNoteCode), datas.get(realPosition).item.productid);
	        // Uses request code 1. onActivityResult reloads when the detail screen answers with
	        // result code 1 and isNeedRefresh true.
	        startActivityForResult(intent, 1);
		SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);  // 使用AOP自定义代码插入埋点
        }
    }
    
    private class MyItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same one-row offset. j and productid are captured so the confirm button deletes
                // this row.
                int j= i-1;
                final String productid = datas.get(j).item.productid;
                DialogUtils.showAlertDialog(getActivity(), "温馨提示", "取消收藏", "确定", new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface arg0, int arg1) {
                        	server_delete(productid, j);
							SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                        }
                }, "取消", new DialogInterface.OnClickListener(){
                    @SensorsDataInstrumented
			public void onClick(DialogInterface arg0, int arg1) {
						SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
			}
		});
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        }
    }
    /**
     * Sends only while isLoadSuccess is false. Pulls, reloads and empty results set it false; a
     * good reply or a rolled-back later page sets it true.
     */
    private void getResult(boolean showLoading) {
        if (isLoadSuccess == false) {
            server_favorite(showLoading);
        }
    }
    /**
     * Switches the tab index, then loads it; if that tab has already loaded, nothing is sent.
     */
    public void getResult(int i) {
        index = i;
        getResult();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
     	DebugLog.logLongErrorAlt("resultCode=="+resultCode);
     	DebugLog.logLongErrorAlt("data=="+data);
    	if(resultCode==1 && data!=null){
    		// getBoolean yields false when the extra is absent.
    		Boolean isNeedRefresh=data.getExtras().getBoolean("isNeedRefresh");
    		DebugLog.logLongErrorAlt("isNeedRefresh=="+isNeedRefresh);
    		if(isNeedRefresh){//是否需要刷新
    			// The activity is told first, then this tab reloads from page 1.
    			updataAllList();
    			updataList();
    		}
    	}
    }
	/**
	 * One row of the flattened list: the item plus the name of the bucket it came from, which is
	 * one of the three constants below.
	 */
	public static class DataBean{
        public final static String OneMonth = "lastOneMonth_favorite_pictext";
        public final static String ThrMonth = "lastThrMonth_favorite_pictext";
        public final static String MonthAgo = "hrMonthAgo_favorite_pictext";

        public String group;
        public CNewFavoriteBean.FavoriteItem item;
        public String id;
    }
	
	/**
   * Called when the hidden state (as returned by {@link #isHidden()} of
   * the fragment has changed.  Fragments start out not hidden; this will
   * be called whenever the fragment changes state from that.
   *
   * @param hidden True if the fragment is now hidden, false if it is not
   * visible.
   */
  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onPause() {
    super.onPause();
    // Each tracking override calls super first, then reports the same event to
    // FragmentTrackHelper.
    FragmentTrackHelper.trackFragmentPause(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }
}
