/*
 * Shows a product's long image in a WebView and lets the user share it to other apps or keep it in
 * the gallery. initialize reads commodityNo from the intent, and requestNetData sends it in a GET
 * request. When inflateContentViews receives an ImageCommodityBean, it loads longImageURL into the
 * WebView and also downloads the image as a bitmap. That bitmap is inserted into MediaStore, and
 * the resulting content URI is stored in imageURI for the share buttons. Close and back delete
 * that gallery row unless the save button has set ISSaveBitmapToGallery.
 */
package com.zentavio.activity;

import android.annotation.TargetApi;
import com.zentavio.tools.ViewPathUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.zentavio.R;
import com.zentavio.bean.ImageCommodityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ImageUtils2;
import com.zentavio.tools.ShareUtil;
import com.zentavio.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SaveProductLongImageActivity extends BaseActivity implements View.OnClickListener{
	private ShareUtil shareUtil;
	private View weixinBtn;
	private View weixinpenyouBtn;
	private View qqBtn;
	private View sinaBtn;
	private LinearLayout bodyLinear;
	private WebView webView;
	private View saveBtn;
	private TextView closeBtn;
	/**
	 * Content URI of the MediaStore row made from the downloaded bitmap. It is null until that
	 * insert succeeds, and while it is null the share buttons do nothing.
	 */
	Uri imageURI;
	private String commodityNo;
	/**
	 * Only the save button sets this flag. Once it is set, deleUriBitmap leaves the inserted
	 * gallery row in place when the screen closes.
	 */
	private boolean ISSaveBitmapToGallery=false;
	@Override
	protected View createLinearBody() {
		bodyLinear = (LinearLayout) getLayoutInflater().inflate(
				R.layout.saveproductlongimage_activity, null);
		findViewByIdView(bodyLinear);
		return bodyLinear;
	}
	private void findViewByIdView(LinearLayout layout){
		// ShareUtil is created here, so it exists before any click listener below can fire.
		shareUtil=new ShareUtil(this);
		weixinBtn=layout.findViewById(R.id.weixinBtn);
		weixinBtn.setOnClickListener(this);
		weixinpenyouBtn=layout.findViewById(R.id.weixinpenyouBtn);
		weixinpenyouBtn.setOnClickListener(this);
		qqBtn=layout.findViewById(R.id.qqBtn);
		qqBtn.setOnClickListener(this);
		sinaBtn=layout.findViewById(R.id.sinaBtn);
		sinaBtn.setOnClickListener(this);
		saveBtn=layout.findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(this);
		webView=(WebView)layout.findViewById(R.id.web);
		setWebView(webView);
		closeBtn=(TextView)layout.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);
	}
	
	/**
	 * The WebView reads from its cache before the network. Wide viewport plus overview mode scales
	 * the long page to fit the screen width.
	 */
	private void setWebView(WebView  webView){
		 webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
		 webView.getSettings().setSupportZoom(true);//支持缩放 
		 webView.getSettings().setUseWideViewPort(true);
		 webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		 webView.getSettings().setLoadWithOverviewMode(true); 
	     webView.setWebViewClient(new WebViewClient(){
	        @Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	        	// Every load is reported to JSHookAop just before loadUrl. Returning true keeps
	        	// link navigation inside this WebView instead of handing it to another app.
	        	JSHookAop.loadUrl(view, url);
	            view.loadUrl(url);  
	            return true;  
	        }  
	  
	    });  
		
	}
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// If the extra is missing, this is null, and requestNetData puts that null into its
		// parameter map.
		commodityNo =getIntent().getStringExtra("commodityNo");
	}
	@Override 
    public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		if(object instanceof ImageCommodityBean){
			if(null != ((ImageCommodityBean) object)){
			final ImageCommodityBean bean=(ImageCommodityBean) object; 
			if(!TextUtils.isEmpty(bean.longImageURL)){
				JSHookAop.loadUrl(webView, bean.longImageURL);
				webView.loadUrl(bean.longImageURL);
				// The bitmap download runs separately from the WebView load, so imageURI may still
				// be null while the page is already visible.
				ImageUtils.loadBitmap(SaveProductLongImageActivity.this,bean.longImageURL,
						new ImageUtils.BitmapCallback() {
							
							@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
							@Override
							public void resource(Bitmap bitmap) {
								// insertImage returns the new row's URI as a string, or null on
								// failure. A null result leaves imageURI unset, so sharing stays
								// unavailable.
								String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null, null);
								if(null!=inserted){
									imageURI = Uri.parse(inserted);
								}
							}
						});
				
			}
		}
		}
    }
	
	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.closeBtn:
			// The temporary gallery row is removed before leaving, unless it was kept with the
			// save button.
			deleUriBitmap();
			onBackPressed();
			break;
		case R.id.weixinBtn:
		{
			Uri uri=imageURI;
			if(null!=uri){
				shareUtil.shareToApp("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI",uri);
			}
		}
			break;
			
		case R.id.qqBtn:
		{
			Uri uri=imageURI;
			if(null!=uri){
				shareUtil.shareToApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", uri);
			}
		}
		break;
		case R.id.weixinpenyouBtn:
		{
			Uri uri=imageURI;
			if(null!=uri){
				shareUtil.shareToTimeline("","com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI",uri);
			}
		}
			break;
			
		case R.id.sinaBtn:
		{
			Uri uri=imageURI;
			if(null!=uri){
				shareUtil.shareToApp("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", uri);
			}
		}
			break;
		case R.id.saveBtn:
			// No new file is written here, because the image was already inserted into MediaStore
			// on load. Saving only sets the flag that stops deleUriBitmap from removing that row.
			ToastUtil.showToast(SaveProductLongImageActivity.this, "图片保存成功", 1000);
			ISSaveBitmapToGallery=true;
			break;
			
		}
		
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	deleUriBitmap();
	    	onBackPressed();	
	    }
		return false;  
	}
	
	/**
	 * Resolves imageURI to a file path with ViewPathUtils, then deletes the MediaStore image rows
	 * whose DATA column matches that path. A `LIKE ?` argument with no wildcards matches only that
	 * exact path.
	 */
	private void deleUriBitmap(){
		if(!ISSaveBitmapToGallery){
			if( null!=imageURI){
				String realPath=ViewPathUtils.getPath(SaveProductLongImageActivity.this, imageURI);
				getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA+" LIKE ?" , new String[]{realPath});
			}
		}
	}
	
	
	@Override
	protected void requestNetData() {
		super.requestNetData();
		Map<String, String> map = new HashMap<String, String>();
		map.put("commodityNo", commodityNo);
		mRequestTask=new ActivityResponseHandler(this);
		// Sends a GET request with request code 300011 and the commodityNo parameter, handled by
		// an ActivityResponseHandler bound to this activity.
		mRequestTask.request(ApiClient.TYPE_GET, 300011, map);
	}
	
	
}
