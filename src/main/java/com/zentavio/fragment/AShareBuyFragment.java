/*
 * Hosts a pull-to-refresh web page titled 分享购 with a share button in its header. onCreate settles
 * the page URL, and onCreateView registers on EventBus, wires the header and refresh listener,
 * then calls refreshUI. refreshUI wraps the URL in a one-element style-103 module and hands it
 * with the web view to HomePageX. A pull gesture or a matching login event reruns refreshUI. The
 * share button asks for storage permissions when either is missing, otherwise opens a share dialog
 * whose outcome umShareListener reports as a toast.
 */
package com.zentavio.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.H5ShareDataBean;
import com.zentavio.bean.LoginEvent;
import com.zentavio.bean.Module;
import com.zentavio.bean.Module_Detail;
import com.zentavio.net.RequestHeaders;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ShareDialogUtils;
import com.zentavio.tools.ShareUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class AShareBuyFragment extends Fragment{

	/**
	 * Cached across onCreateView calls so the same inflated layout is reused; onDestroyView
	 * detaches it so it can be attached again.
	 */
	View view;
	PullToRefreshWebView webViewPull;
	private int page = 0;
	public boolean isLoadSuccess = false;
	boolean isShowLoading = true;

	private WebView webView;
	HomePageX homePageX;
	private Context mContext;

	private String id;
	/**
	 * Static, so it is shared by every instance; onCreate only fills in the default when it is
	 * still null, so an earlier assignment is kept.
	 */
	public static String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Identifies this fragment in LoginEvent filtering and is passed to HomePageX with each
		// refresh.
		id = "AShareBuyFragment";
		if (url == null) {
			url = "https://m.zentavio.com/gd-share-home.sc";
		}
		DebugLog.logLongErrorAlt("AShareBuyFragment-->" + url);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with the unregister in onDestroyView; each onCreateView registers again after a
		// destroyed view.
		EventBus.getDefault().register(this);

		if (view == null) {
			view = inflater.inflate(R.layout.share_buy_fragment, null);
		}
		initHead(view);
		webViewPull = (PullToRefreshWebView) view.findViewById(R.id.webView);

		webView = webViewPull.getRefreshableView();

		// A pull resets the paging and loading flags to their initial values before rebuilding the
		// page.
		webViewPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {

				isShowLoading = false;
				isLoadSuccess = false;
				page = 0;
				refreshUI();
			}
		});

		// Must exist before refreshUI runs, since refreshUI calls into it.
		homePageX = new HomePageX(getActivity());
		refreshUI();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LoginEvent event) {
		// Only type 1 events addressed to this fragment's id trigger a reload, so events for other
		// screens are ignored.
		if (event.type == 1 && event.id.equals(id)) {
			DebugLog.logLongErrorAlt("event.id==" + event.id);
			DebugLog.logLongErrorAlt("id==" + id);
			isShowLoading = false;
			isLoadSuccess = false;
			page = 0;
			refreshUI();
		}
	}

	/**
	 * Throwaway TextView and RelativeLayout instances fill the parameters that this screen does
	 * not display; the refresh indicator is stopped right after the call returns.
	 */
	private void refreshUI() {
		homePageX.home_item_103(webView, new TextView(mContext),
				new RelativeLayout(mContext), getListModule().get(0), 1, "", "",
				umShareListener, id);
		webViewPull.onRefreshComplete();
	}

	/**
	 * Builds a fresh list on each call from the current static url, so a changed url takes effect
	 * on the next refresh.
	 */
	private List<Module> getListModule() {
		List<Module> modulesFilter = new ArrayList<Module>();
		Module module = new Module();
		module.moduleTitle = "";
		module.moduleStyle = "103";
		module.moduleDetail = new ArrayList<Module_Detail>();
		Module_Detail detail = new Module_Detail();
		detail.type = "13";
		detail.type_argu = url;

		module.moduleDetail.add(detail);
		modulesFilter.add(module);
		return modulesFilter;
	}

	private void initHead(View headView) {
		TextView back = (TextView) headView.findViewById(R.id.textBack);
		// The back button is hidden but its space is kept, because INVISIBLE still lays it out.
		back.setVisibility(View.INVISIBLE);

		TextView btShare = ((TextView) headView
				.findViewById(R.id.textNextSecond));
		btShare.setBackgroundResource(R.drawable.pro_share_selector);
		btShare.setVisibility(View.VISIBLE);
		btShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final BaseActivity context = (BaseActivity) mContext;
				MobclickAgent.onEvent(context, "90009");
				// checkPermission returns true when a permission is missing, so this branch
				// requests permissions and the share dialog is only opened once both are granted.
				if (checkPermission()) {// 检查是否断权限，没有开则去开启
					requestPermissionFile();

				} else {// 去分享
					ShareDialogUtils.getInstance(context).showShareDialog(
							context, new ShareDialogUtils.ShareResultListener() {
								@Override
								@SuppressLint("NewApi")
								public void result(int shareType) {
									// Page-supplied share data wins and is cleared after use, so
									// it applies to one share only; without it, generic text, the
									// page url and an empty image are shared.
									H5ShareDataBean bean = MyApplication.shareBean;
									if (bean != null) {
										ShareUtils
												.shareByType(context, shareType,
														bean.title,
														bean.desc,
														bean.share_url,
														bean.img_url,
														umShareListener);
										MyApplication.shareBean = null;
									} else {
										DebugLog.logLongErrorAlt("分享的url链接--->"
												+ url);
										ShareUtils
												.shareByType(
														context,
														shareType,
														"好内容，要分享",
														"独享不如众享，发现好内容，大家一起来看。",
														url,
														"",
														umShareListener);
									}

								}
							}, 1);
				}
			}
		});

		TextView textTitle = (TextView) headView.findViewById(R.id.title);
		textTitle.setVisibility(View.VISIBLE);
		textTitle.setText("分享购");

	}

	/**
	 * Returns true when either the read or the write storage permission is not granted, and false
	 * only when both are.
	 */
	public boolean checkPermission() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * Shared by the share calls here and by HomePageX; each outcome is shown as a toast using a
	 * string resource.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		String result = "";

		@Override
		public void onResult(SHARE_MEDIA platform) {

			result = getResources().getString(R.string.errcode_success);
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onStart(SHARE_MEDIA arg0) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			result = getResources().getString(R.string.errcode_deny);
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

			result = getResources().getString(R.string.errcode_cancel);
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Request code 11 identifies this request in the permission result callback.
	 */
	public void requestPermissionFile() {
		ActivityCompat.requestPermissions(getActivity(), new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE }, 11);
	}

	/**
	 * Forwards the result to UMShareAPI so that platforms which return through an activity result
	 * reach umShareListener.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(getActivity()).onActivityResult(requestCode,
				resultCode, data);
	};

	/**
	 * Turns the base parameter map from RequestHeaders into Apache BasicHeader objects, logging
	 * each pair; mContext must be a BaseActivity for the cast to succeed.
	 */
	public List<Header> getHeaders() {
		Map<String, String> httpHeaders = RequestHeaders.buildBaseParams((BaseActivity)mContext);
		List<Header> headers = new ArrayList<Header>();
		for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
			headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
			DebugLog.logLongErrorAlt("httpHeaders[ " + entry.getKey() + "="
					+ entry.getValue() + "]");
		}
		return headers;
	}
	
	/**
	 * 通过反射清空子 FragmentManager
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Looks up the field by name on the support Fragment class; if it is missing or cannot
			// be set, the checked exception is rethrown unchecked, so detaching fails.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
