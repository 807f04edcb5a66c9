/*
 * Posts a status, with an optional image, through the Weibo SDK's StatusesAPI. process reads the
 * intent's "bundle" extra and share type and loads the stored access token. onStart then fills the
 * text box and image from that bundle. Both submit buttons join the edited text and the hyperlink
 * into shareContent and call sinaShare. The SDK callbacks only post message codes to the handler,
 * which dismisses the loading dialog, records an analytics event for the type and shows the result
 * dialog on the main thread.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.zentavio.R;
import com.zentavio.tools.AccessTokenStore;
import com.zentavio.tools.DebugLog;

import java.io.IOException;

/***
 * 分享界面
 */
@SuppressLint("HandlerLeak")
public class ShareActivity extends BaseActivity implements View.OnClickListener{
	
	/** 页面头部 */
	private RelativeLayout activityHead;
	
	/** 返回按钮 */
	private TextView  backBtn;
	
	/** 提交按钮 */
	private TextView submitBtn;
	
	/** 右侧按钮 */
	private TextView  rightBtn;
	
	/** 标题 */
	private TextView  titleText;
	
	/** 页面内容 */
	private View activityBody;
	
	/** 编辑框 */
	private EditText editText;
	
	/** 图片 */
	private ImageView imageView;
	
	private String hyperlink;//分享链接
	
	private String imagesUrl;//图片地址
	
	private Bundle bundle;
	
	/**
	 * Static, so it is shared by all instances; it is reloaded from AccessTokenStore on every
	 * process call.
	 */
	public static  Oauth2AccessToken accessToken;
	
	/** 新浪微博实例 */
	private Weibo sinamWeibo;
	
    /**
     * Set from the "type" extra, default 0. Values 0, 1 and 2 each pick an analytics event on
     * success; any other value records none.
     */
    int type;//分享类型
    
    /**
     * Message codes: 1 only dismisses the loading dialog, 2 dismisses it and reports success, and
     * 3 shows the failure dialog. Both result dialogs finish the activity when OK is pressed.
     */
    Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				dismissLoadingDialog();
			}else if(msg.what==2){
				dismissLoadingDialog();
				if(type==0){
					MobclickAgent.onEvent(ShareActivity.this, "1091");
				}else if(1==type){
					MobclickAgent.onEvent(ShareActivity.this, "1093");
				}else if(2==type){
					MobclickAgent.onEvent(ShareActivity.this, "1092");
				}
				
				new AlertDialog.Builder(ShareActivity.this).setMessage("分享成功！").setPositiveButton(R.string.OK,new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
			}else if(msg.what==3){
				new AlertDialog.Builder(ShareActivity.this).setMessage("分享失败，请稍候再试！").setPositiveButton(R.string.OK,new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
			}
		}
    	
    };
	
	/*******************************************
	 * 初始化
	 ******************************************/
	@Override
	protected void initialize() {
		// 隐藏提示栏
		mHideInfoBar = true;
		// 隐藏标题栏
		mHideTitleBar = true;
		// 具有标题栏
		mHasTitle = true;
		// 无菜单栏
		mHasMenuBar = false;
		// 显示主体部分
		mShowBody = true;
		mIsConnected = true;
		mIsTop = false;
	}
	
	
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			bundle = getIntent().getBundleExtra("bundle");
			type = getIntent().getIntExtra("type", 0);
		}
		
		// Loaded on every process call, so a token saved elsewhere is picked up the next time this
		// screen is created.
		accessToken=AccessTokenStore.getAccessToken(this);
	}
	
	/**
	 * 创建头部
	 */
	@Override
	protected View createHead() {

		activityHead = (RelativeLayout)getLayoutInflater()
				.inflate(R.layout.activity_head, null);
		backBtn = (TextView) activityHead.findViewById(R.id.textBack);
		titleText = (TextView) activityHead.findViewById(R.id.title);
		rightBtn = (TextView) activityHead.findViewById(R.id.textNext);
		// 返回控件
		backBtn.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		titleText.setText("分享");
		rightBtn.setText("提交");
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		return activityHead;
	}
	
	
	/**
	 * 创建主体
	 */
	@Override
	protected View createLinearBody(){
		activityBody = getLayoutInflater()
				.inflate(R.layout.activity_share, null);
		submitBtn = (TextView) activityBody.findViewById(R.id.submitBtn);
		editText = (EditText) activityBody.findViewById(R.id.editText);
		imageView = (ImageView) activityBody.findViewById(R.id.imageView);
		submitBtn.setOnClickListener(this);
		return activityBody;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs after createLinearBody has created editText and imageView. It also reruns each time
		// the activity restarts, which resets the text box to the bundle's content.
		if(bundle != null){
			hyperlink = bundle.getString("hyperlink");
			editText.setText(bundle.getString("content"));
			imagesUrl = bundle.getString("images");
			inflateImage(imagesUrl, imageView, R.drawable.image_loading_product,
					R.drawable.image_error_product);
		}
	}
	
	@Override
	public void onClick(View arg0) {
		NBSEventTrace.onClickEvent(arg0);
		switch (arg0.getId()) {
			case R.id.textBack:
				finish();
				break;
			case R.id.textNext:
				// The top-bar and body buttons share this action. The hyperlink is appended right
				// after the edited text with no separator, e.g. "Nice" and a link become one
				// string.
				shareContent = editText.getText().toString() + hyperlink;
				sinaShare();
				break;
			case R.id.submitBtn:
				shareContent = editText.getText().toString() + hyperlink;
				sinaShare();
				break;
		}
	}
	
	private String shareContent;
	
	public void sinaShare()
	{
		// The loading dialog is shown first, so each local exit below dismisses it. An empty token
		// or empty content ends with a toast and sends no request.
		showLoadingDialog("请稍候...");
		com.weibo.sdk.android.api.StatusesAPI share = new com.weibo.sdk.android.api.StatusesAPI(accessToken);//需要将token传入
		if(!TextUtils.isEmpty(accessToken.getToken()))
		{
			if (TextUtils.isEmpty(shareContent)) {
				dismissLoadingDialog();
				Toast.makeText(this, "请输入内容!", Toast.LENGTH_LONG).show();
			} else {
				// With an image URL the status goes through upload, otherwise through update; both
				// pass "0.0" for the two location arguments.
				if(!TextUtils.isEmpty(imagesUrl))
				{
					share.upload(shareContent, imagesUrl, "0.0", "0.0", new RequestListener() {
						
						public void onIOException(IOException arg0) {
							DebugLog.log("Log", "新浪分享"+arg0);
							// I/O and API errors both map to code 3. Completion maps to code 2
							// whatever the response body says; the body is only logged.
							handler.sendEmptyMessage(3);
						}
						
						@Override
						public void onError(WeiboException arg0) {
							DebugLog.log("Log", "新浪分享"+arg0);
							handler.sendEmptyMessage(3);
						}
						
						@Override
						public void onComplete(String arg0) {
							DebugLog.log("Log", "新浪分享"+arg0);
							handler.sendEmptyMessage(2);
						}
					});
				}
				else
				{
					share.update(shareContent, "0.0", "0.0",  new RequestListener() {
						
						public void onIOException(IOException arg0) {
							DebugLog.log("Log", "新浪分享"+arg0);
							handler.sendEmptyMessage(3);
						}
						
						@Override
						public void onError(WeiboException arg0) {
							DebugLog.log("Log", "新浪分享"+arg0);
							handler.sendEmptyMessage(3);
						}
						
						@Override
						public void onComplete(String arg0) {
							DebugLog.log("Log", "新浪分享"+arg0);
							handler.sendEmptyMessage(2);
						}
					});
					
				}
			}
			
		}else{
			dismissLoadingDialog();
			Toast.makeText(this, "请登录", Toast.LENGTH_LONG).show();
		}
	}
}
