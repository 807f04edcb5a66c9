/*
 * Shows customer-service contact options: a hotline row, a WeChat QR code with an account name,
 * and an entry into an in-app chat through the Unicorn SDK. createScrollBody finds the views,
 * sends request 201609, and opens the chat straight away when the launching intent set
 * istochatmsg. Replies come back through inflateContentViews. A WechatCodeBean fills the hotline
 * and QR views, and an HXUserInfoBean with code "1" opens the chat. The hotline is kept in Hotline
 * so the dial dialog built by call can use it. Opening the chat needs a valid user session;
 * otherwise the activity's own intent is handed to BaseActivity's startActivity with id "110000".
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.HXUserInfoBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.WechatCodeBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.view.MoreItemView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 联系客服
 */
public class CContactCustomerActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvCutomerPhone;//客服电话
	private ImageView ivQRCode;//二维码
	/**标题布局*/
	private RelativeLayout activityHead;

	/**主体布局*/
	private LinearLayout activityBody;
	private MoreItemView moreItemCustomerPhone;
	private TextView tv_guanzhu, tv_zixun,tv_weixinname;
	private WechatCodeBean bean;
	private MoreItemView moreItemWechat, more_item_chatmsg;
	/**
	 * Hotline number from the last WechatCodeBean. call puts it into both the dialog message and
	 * the tel: URI, so it stays null until a reply arrives.
	 */
	private String Hotline;

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		// activityHead must be assigned first, because findHeadViewById looks up the title and
		// back views inside it.
		findHeadViewById();
		return activityHead;
	}

	/**
	 * 查找头布局控件
	 */
	private void findHeadViewById() {
		TextView title = (TextView)activityHead.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("联系客服");
		title.setTextSize(18);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		title.setTextColor(Color.parseColor("#212121"));
		TextView ivBack = (TextView)activityHead.findViewById(R.id.textBack);
		ivBack.setVisibility(View.VISIBLE);
		// The back text only calls onBackPressed; the click is then reported to Sensors Data
		// tracking.
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				CContactCustomerActivity.this.onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
	}

	@Override
	public View createScrollBody() {
		activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_contact_customer, null);
		findBodyViewById();
		// The request is asynchronous and its reply lands in inflateContentViews, so the hotline
		// and QR views stay empty until then.
		getDataFromServer();
		// istochatmsg is set in initialize; when true, the chat opens at once without waiting for
		// the contact reply.
		if(istochatmsg){
			toChatMsg();
		}
		return activityBody;
	}


	/**
	 * 查找主体布局控件
	 */
	private void findBodyViewById() {
		moreItemCustomerPhone = (MoreItemView)activityBody.findViewById(R.id.more_item_custcomer_phone);
		moreItemCustomerPhone.initView();
		// The hotline row's text view is kept so the reply can fill it; the row itself gets a
		// click listener only once a non-empty hotline arrives.
		tvCutomerPhone = moreItemCustomerPhone.getTextView();
		tvCutomerPhone.setTextColor(Color.parseColor("#333333"));
		moreItemWechat = (MoreItemView)activityBody.findViewById(R.id.more_item_wechat);
		more_item_chatmsg= (MoreItemView)activityBody.findViewById(R.id.more_item_chatmsg);
		moreItemWechat.initView();
		moreItemWechat.getTextView().setTextColor(Color.parseColor("#333333"));
		more_item_chatmsg.getTextView().setTextColor(Color.parseColor("#333333"));
		// The chat row is clickable from the start; onClick routes it to toChatMsg.
		more_item_chatmsg.setOnClickListener(this);
		tv_guanzhu = (TextView)activityBody.findViewById(R.id.tv_guanzhu);
		tv_zixun = (TextView)activityBody.findViewById(R.id.tv_zixun);
		ivQRCode = (ImageView)activityBody.findViewById(R.id.iv_QR_code);
		tv_weixinname = (TextView) activityBody.findViewById(R.id.tv_weixinname);
	}
	
	
	/**
	 * @param context The context.
	 * @param uri The Uri to query.
	 *  获取图片的绝对路径
	 */
	public String getFilePathByContentResolver(Context context, Uri uri) {
	    // Returns null for a null uri and throws IllegalArgumentException when the resolver gives
	    // no cursor. A path comes back only when the query matches exactly one row; zero or
	    // several rows give null.
	    if (null == uri) {
	        return null;
	    }
	    Cursor c = context.getContentResolver().query(uri, null, null, null, null);
	    String filePath  = null;
	    if (null == c) {
	        throw new IllegalArgumentException(
	                "Query on " + uri + " returns null result.");
	    }
	    try {
	        if ((c.getCount() != 1) || !c.moveToFirst()) {
	        } else {
	            // getColumnIndexOrThrow throws IllegalArgumentException if the result has no
	            // MediaStore DATA column.
	            filePath = c.getString(
	                    c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
	        }
	    } finally {
	        // Closing in finally releases the cursor even when the column lookup throws.
	        c.close();
	    }
	    return filePath;
	}

	/**显示body*/
	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		// Replies of any other type are ignored; only the contact reply and the chat-user reply
		// are handled.
		if(object instanceof WechatCodeBean){
			if (object != null) {
				bean = (WechatCodeBean)object;
				DebugLog.logLongErrorAlt("WechatCodeBean==" + bean.toString());
				Hotline = bean.getHotline();
				// An empty hotline removes the row's listener, so the dial dialog cannot open with
				// no number.
				if (!TextUtils.isEmpty(Hotline)) {
					// The font tag colors only the number. For a hotline 400-123, the label is
					// followed by 400-123 in #FD4765.
					String hotline = String.format("客服热线：<font color=\"#FD4765\">%s", Hotline);
					tvCutomerPhone.setText(Html.fromHtml(hotline));
					moreItemCustomerPhone.setOnClickListener(this);
				} else {
					moreItemCustomerPhone.setOnClickListener(null);
				}

				// A placeholder drawable shows while the QR image loads, and an error drawable
				// shows if loading fails.
				ImageUtils.loadImageWithPlaceholder(this, bean.getAppQRcodeUrl(), false, ivQRCode, R.drawable.exchange_goods_img_def, R.drawable.image_error_product);
				tv_guanzhu.setVisibility(View.VISIBLE);
				tv_guanzhu.setText("关注微信服务号“");
				tv_zixun.setVisibility(View.VISIBLE);
				tv_weixinname.setText(bean.getWechatName());
				tv_zixun.setText("”咨询在线客服");
				ivQRCode.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// Saves whatever the view currently draws, whether the loaded QR or a
						// placeholder, by building its drawing cache. Returning true consumes the
						// long press.
						ivQRCode.buildDrawingCache();
						Bitmap bm = ivQRCode.getDrawingCache();
						ImageUtils.saveBitmapToGallery(CContactCustomerActivity.this, bm);
						return true;
					}
				});

			}
		}else if(object instanceof HXUserInfoBean){
			if("1".equals(((HXUserInfoBean) object).getCode())){
            	jumQY();
			}
		}

	}

	/**
	 * 读取本地图片
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		try {
			// Returns null when the file is missing; decodeStream also returns null for data it
			// cannot decode.
			FileInputStream fis = new FileInputStream(url);
			return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}


	//在线客服拨打电话对话框
	public void call() {
		// The confirm label sits on the negative button, so that button dials. The positive
		// button, labelled cancel, only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("客服电话");
			builder.setMessage("确认拨打电话:" + Hotline + "吗？");
		builder.setPositiveButton("取消", null);
		builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Hotline));
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);    //记录对话框控件
			}
		});
		builder.show();
	}



	/**请求微信号数据*/
	private void getDataFromServer() {
		// Request 201609 takes no parameters; a fresh handler replaces mRequestTask each time.
		Map<String, String> map = new HashMap<String, String>();
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, 201609, map);
	}

	/** 设置是否显示头布局、尾布局 */
	@Override
	public void initialize() {
		// These are flags BaseActivity reads to decide which bars and body to show; mCurrentPage
		// is set to 5 for it.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		mCurrentPage = 5;
		// productdata is logged in jumQY. istochatmsg defaults to false when the extra is missing.
		productdata = getIntent().getStringExtra("productdata");
		istochatmsg=getIntent().getBooleanExtra("istochatmsg",false);
	}
	/**
	 * Boxed, but it always holds a value, since it starts false and getBooleanExtra returns a
	 * primitive.
	 */
	private Boolean istochatmsg=false;

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the chat row and the hotline row register this listener, and the hotline row only
		// after a non-empty hotline.
		switch (v.getId()) {
			case R.id.more_item_chatmsg:
				toChatMsg();
				break;
			case R.id.more_item_custcomer_phone:
				call();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);    //记录控件点击事件
	}
	private String productdata ;
	public void reqChatUser(){
		mRequestTask = new ActivityResponseHandler(this);
		Map<String, String> map = new HashMap<String, String>();
		// Sends the session token with request 300020; the reply is handled in inflateContentViews
		// like any other.
		map.put("usersession", UserEntityBean.getInstance().getUserSession());
		mRequestTask.request(ApiClient.TYPE_GET, 300020, map);
	}
	/**
	 * 跳转七鱼的方法
	 */
	public void toChatMsg(){
		if (!UserEntityBean.getInstance().isValid()) {
			Intent intent = new Intent();
			// Reusing getIntent keeps this activity's extras, productdata and istochatmsg, on the
			// intent that is sent on.
			intent=getIntent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("tag", "1");
			startActivity("110000",0, intent);
		} else{
			jumQY();
		}
	}







	/**
	 * 解析商品指定字符串,组成七鱼商品类
	 * @param mDetails 指定的字符串，格式：$id,$name,$price,$picUrl,$num,$colorValue,$colorName,$sizeValue,$sizeName,
	 * @return ProductDetail
     */
	private ProductDetail getProductDetail(String mDetails){
		// Fields are positional: index 1 is the title, 2 the price, 3 the picture, each empty when
		// missing, and the whole string becomes the URL. For "7,Mug,19.90,pic.png" the card shows
		// Mug with description ¥19.90. A missing price shows the bare ¥ sign.
		String[] split = mDetails.split(",");
		DebugLog.logLongError("-***--"+Arrays.toString(split));
		ProductDetail mProductDetail = new ProductDetail.Builder().setTitle(split.length>1 ? split[1] : "").setDesc("\u00A5"+(split.length>2 ? split[2] :""))
				.setPicture(split.length>3 ? split[3] :"")
				.setUrl(mDetails)
				.setNote("").setShow(1).setSendByUser(true).setExt("111111").build();
		return mProductDetail;
	}
	public void jumQY(){
		// Only userId is set on the chat user, taken from the current UserEntityBean.
		YSFUserInfo userInfo = new YSFUserInfo();
		DebugLog.logLongError("userId--"+ UserEntityBean.getInstance().getUserid());
		DebugLog.logLongError("userId--"+ productdata);
		userInfo.userId = UserEntityBean.getInstance().getUserid();
		// The user info is set before the service screen opens, so the chat is tied to this user
		// id.
		Unicorn.setUserInfo(userInfo);
		ConsultSource source = new ConsultSource("https://www.shop.example/", "联系客服", "");
		TextUtils.isEmpty(productdata);
		Unicorn.openServiceActivity(getApplicationContext(), "商城客服", source);
		}
}
