/*
 * Lets the signed-in user bind or unbind a WeChat account. Building the header requests the
 * current bindings (command 300014), and the reply sets the WeChat button's text; onClick then
 * reads that text as the bind state. Binding runs Umeng OAuth through umAuthListener and then a
 * profile lookup through umAuthListener2, whose nickname, unionid and openid go into a bind
 * request (300015). Unbinding asks for confirmation first, then sends the stored unionid, openid
 * and style to 300016. The bind and unbind replies set the button text again, and the unionid,
 * openid and style fields are shared by the listing reply, the profile callback and the unbind
 * dialog.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentavio.R;
import com.zentavio.bean.CancelThirdBindBean;
import com.zentavio.bean.GetThirDaccountBean;
import com.zentavio.bean.ThirdAccountBindBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CThirdPartyAccountManageActivity extends BaseActivity implements View.OnClickListener{
	View bodyLinear;
	private RelativeLayout activityHead;
	private GetThirDaccountBean.BindListBean bindListBean;
    /**
     * Obtained in initialize; onClick and umAuthListener both call it, so it must be set before
     * the button can start a bind.
     */
    private UMShareAPI mShareAPI = null;
    private TextView weixinBtn;
	/**
	 * Account type code sent to the server; this screen uses "5" for WeChat, both when reading the
	 * listing and when binding.
	 */
	String style;
	String screen_name;
	String unionid;
	String openid;
	private View weixin_item;
	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//授权开始的回调
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// After a successful authorization, QQ and WeChat continue to a profile lookup handled
			// by umAuthListener2; other platforms stop here.
			if(platform.equals(SHARE_MEDIA.QQ)||platform.equals(SHARE_MEDIA.WEIXIN)){
				mShareAPI.getPlatformInfo(CThirdPartyAccountManageActivity.this,platform , umAuthListener2);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};
	private UMAuthListener umAuthListener2 = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//授权开始的回调
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			//授权错误的回调
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			
			// Only WeChat profiles produce a bind request, and style is fixed to "5" to match the
			// WeChat entry in the listing reply.
			if(platform.equals(SHARE_MEDIA.WEIXIN)){
			style="5";
			// Picks the three needed values out of the profile map; a missing key leaves its field
			// with whatever it held before, possibly null.
			for (Map.Entry<String, String> entry : data.entrySet()) {
				DebugLog.logInfo("ws","key="+entry.getKey());
					if(("nickname").equals(entry.getKey())){
						screen_name=entry.getValue();
						continue;
					}
					if(("unionid").equals(entry.getKey())){
						unionid=entry.getValue();
						continue;
					}
					if(("openid").equals(entry.getKey())){
						openid=entry.getValue();
						continue;
					}
			}
			Map<String,String> map = new HashMap<>();
			map.put("nickname", screen_name);
			map.put("unionid", unionid);
			// The request uses the key "openId", while the profile map's key is "openid".
			map.put("openId", openid);
			map.put("style", style);
			map.put("loginAccountId", UserEntityBean.getInstance().getUserid());
			DebugLog.logInfo("ws", "screen_name="+screen_name+"unionid="+unionid+"openId="+openid+"style="+style);
			ThirdAccountBind(map);
			}
		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			// 取消授权的回调
		}
 	};	
 	
	/**
	 * 第三方账户绑定
	 * @param parames
	 */
	private void ThirdAccountBind(Map<String, String> parames) {
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300015, parames);
	}

	/*** 第三方账户解绑 * @param parames */
	private void CancelThirdBind(Map<String, String> parames) {
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300016, parames);
	}

	private void findHeadViewById() {
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		title.setText("第三方账户管理");
		TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				CThirdPartyAccountManageActivity.this.onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The binding list request starts as part of building the header.
		reqGetThirdAccountData();
	}

	/**
	 * 请求第三方账户管理数据
	 */
	private void reqGetThirdAccountData() {
		Map<String, String> parames = new HashMap<>();
		parames.put("loginAccountId", UserEntityBean.getInstance().getUserid());
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 300014, parames);
	}

	@Override
	protected View createLinearBody() {
		bodyLinear = getLayoutInflater().inflate(R.layout.thirdpartyaccountmanage_activity, null);
		weixinBtn = (TextView) bodyLinear.findViewById(R.id.weixinBtn);
		weixinBtn.setOnClickListener(this);
		weixin_item = bodyLinear.findViewById(R.id.weixin_item);
			
		return bodyLinear;
	}

	@Override
	public void inflateContentViews(Object feedback) {
		super.inflateContentViews(feedback);
		if (feedback == null) {
			return;
		} else if(feedback instanceof GetThirDaccountBean){
		
		    GetThirDaccountBean bean = (GetThirDaccountBean) feedback;
			List<GetThirDaccountBean.BindListBean> bindList = bean.getBindList();
			// Only the entry with style "5" changes the screen. For a bound entry, its unionid,
			// openid and style are kept for a later unbind; a null or empty list leaves the button
			// text unchanged.
			if(bindList!=null&&bindList.size()>0){
				for (int i = 0; i < bindList.size(); i++) {
					GetThirDaccountBean.BindListBean bindListBean = bindList.get(i);
					if("5".equals(bindListBean.getStyle())){
					   if(bindListBean.isBindStatus()){
						   unionid=bindListBean.getUnionid();
						   openid=bindListBean.getOpenid();
						   style=bindListBean.getStyle();
						   weixinBtn.setText("已绑定");
					    }else{
						    weixinBtn.setText("立即绑定");
					       }
					}
				}
			}
		}else if(feedback instanceof ThirdAccountBindBean){
	
			ThirdAccountBindBean bean = (ThirdAccountBindBean) feedback;
			// The bind reply sets the button from its bind status, so an unsuccessful bind leaves
			// the "bind now" text (立即绑定) in place.
			if("5".equals(bean.getStyle())){
			  if(bean.isBindStatus()){
				 weixinBtn.setText("已绑定");
			    }else{
			     weixinBtn.setText("立即绑定");
			    }
			}
		}
		else if(feedback instanceof CancelThirdBindBean){
		
			CancelThirdBindBean bean = (CancelThirdBindBean) feedback;
			if("5".equals(bean.getStyle())){
			
				// A true cancel status returns the button to the "bind now" text; otherwise it
				// keeps the "bound" text (已绑定).
				if(bean.isCancelStatus()){
				 weixinBtn.setText("立即绑定");
				 
				   }else{
				   weixinBtn.setText("已绑定");
				}
			}
		
		
		}
	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		 mShareAPI = UMShareAPI.get(this);

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if(v.getId()==R.id.weixinBtn){
			// The trimmed button text is the state: the "bind now" text starts WeChat
			// authorization, the "bound" text opens the unbind confirmation, and any other text
			// does nothing.
			if("立即绑定".equals(weixinBtn.getText().toString().trim())) {
				mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
			}
			else if ("已绑定".equals(weixinBtn.getText().toString().trim())) {
				showBackDialog();
				}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**弹出解除微信绑定dialog
	 */
	private void showBackDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CThirdPartyAccountManageActivity.this);
		builder.setTitle(getString(R.string.tip_title1));
		builder.setMessage("确定解除微信绑定吗？");
		// Cancel has no listener, so it only dismisses the dialog.
		builder.setNegativeButton(getString(R.string.Cancel), null);
		builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				// Sends the identifiers stored by the listing reply or by the last profile lookup.
				Map<String,String> map = new HashMap<>();
				map.put("unionid", unionid);
				map.put("style", style);
				map.put("openId", openid);
				CancelThirdBind(map);
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		builder.create().show();
	}
}
