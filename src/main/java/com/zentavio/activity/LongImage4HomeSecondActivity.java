/*
 * Builds a scrollable long image from the home-page data held in MyApplication.data, then captures
 * it as one bitmap to share with another app or save to the gallery. initialize reads the data,
 * the title and the qrcode intent extra. createLinearBody then wires the buttons, fills
 * ll_longimage with one inflated view per supported module and draws the QR code. A button tap is
 * debounced and checks storage permission, then either reuses imageURI or captures the ScrollView
 * and hands the bitmap to getBitmapUri, which inserts it into the media store and dispatches by
 * type. imageURI and ISSaveBitmapToGallery are shared by the click, save and cleanup paths:
 * closing or pressing back removes the inserted image unless it counts as saved.
 */
package com.zentavio.activity;

import android.Manifest;
import com.zentavio.tools.ViewPathUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.Home_item_5Adapter;
import com.zentavio.adapter.ModuleDetailAdapter;
import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.Module;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ShareUtil;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ImageUtils2;
import com.zentavio.tools.QrCodeUtils;
import com.zentavio.view.MyListView;
import com.zentavio.view.ToastUtil;

import java.util.List;

/**
 * BaseActivity provides the screen shell; this class supplies the body view and layout flags, and
 * it is the click listener for the five share or save buttons and the close button.
 */
public class LongImage4HomeSecondActivity  extends BaseActivity implements View.OnClickListener{

	private LinearLayout bodyLinear,ll_longimage;
	private View weixinBtn;
	private View weixinpenyouBtn;
	private View sinaBtn;
	private View saveBtn;
	private View qqBtn;
	private TextView closeBtn,titile_tv;
	private ImageView product_qcode;
	/**
	 * Media store Uri of the last capture; while it is non-null, share and save taps reuse it
	 * instead of capturing the ScrollView again.
	 */
	Uri imageURI;
	private ScrollView scrollView;
	/**
	 * Taken from the static MyApplication.data in initialize, not from the intent.
	 */
	HomePageBean data;
	private boolean ISSaveBitmapToGallery = false;//是否已经保存到相册，false为否
	private String titile_text,qrcode;
	private ShareUtil shareUtil;
	private LayoutInflater mInflater;
	/**
	 * Time of the last accepted tap, shared by all five share and save buttons, so a tap within
	 * 500 ms of any one of them is dropped.
	 */
	private long mSaveImageBtnTime = 0;
	private int mClickType = 0;//0微信 1朋友圈 2qq 3sina 4save
	@Override
	protected View createLinearBody() {
		// findViewByIdView reads data, titile_text, qrcode and mInflater, so initialize must have
		// set them before this body is built.
		bodyLinear = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_longimage4homesecond, null);
		findViewByIdView(bodyLinear);
		return bodyLinear;
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		Intent intent = getIntent();
		// data.toString() on the next line throws if MyApplication.data is null, so it must be
		// filled before this screen starts.
		data = MyApplication.data;
		DebugLog.logLongErrorAlt("LongImage4HomeSecondActivity--HomePageBean--"+data.toString());
		titile_text= data.topActiveName;
		// Only the QR text comes from the intent; a null or empty value leaves the QR image view
		// as the layout defines it.
		qrcode = intent.getStringExtra("qrcode");
		DebugLog.logLongErrorAlt("LongImage4HomeSecondActivity--二维码生成链接--"+qrcode);
		mInflater = LayoutInflater.from(this);
	}
	/**
	 * 设置分享界面
	 */
	private void findViewByIdView(LinearLayout bodyLinear) {
		shareUtil = new ShareUtil(this);
		weixinBtn = bodyLinear.findViewById(R.id.weixinBtn);
		weixinBtn.setOnClickListener(this);
		weixinpenyouBtn = bodyLinear.findViewById(R.id.weixinpenyouBtn);
		weixinpenyouBtn.setOnClickListener(this);
		qqBtn = bodyLinear.findViewById(R.id.qqBtn);
		qqBtn.setOnClickListener(this);
		sinaBtn = bodyLinear.findViewById(R.id.sinaBtn);
		sinaBtn.setOnClickListener(this);
		saveBtn = bodyLinear.findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(this);
		titile_tv= (TextView) bodyLinear.findViewById(R.id.titile_tv);
		product_qcode =  (ImageView) bodyLinear.findViewById(R.id.product_qcode);
		scrollView =  (ScrollView) bodyLinear.findViewById(R.id.cv_layou);
		ll_longimage = (LinearLayout) bodyLinear.findViewById(R.id.ll_longimage);
		closeBtn = (TextView) bodyLinear.findViewById(R.id.closeBtn);
		TextView text_1 = (TextView) bodyLinear.findViewById(R.id.text_1);
		TextView text_2 = (TextView) bodyLinear.findViewById(R.id.text_2);
		text_1.setText("长按识别二维码，打开即可查看");
		text_2.setText("以上流程遇到问题？保存图片，打开示例商城扫一扫 ");
		closeBtn.setOnClickListener(this);
		// An empty title keeps whatever text the layout gives titile_tv.
		if(!TextUtils.isEmpty(titile_text)){
			titile_tv.setText(titile_text);
		}
		addModuleImages();
		if (qrcode != null && !TextUtils.isEmpty(qrcode)) {
			product_qcode.setVisibility(View.VISIBLE);
			// The QR bitmap is requested from QrCodeUtils at 170 by 170.
			product_qcode.setImageBitmap(QrCodeUtils.createQrCode(qrcode, 170, 170));
		}
		this.initAuthorityTips(bodyLinear);
	}

	/**
	 * 添加模块到LinearLayout中
	 */
	private void addModuleImages() {
		// Clearing first keeps a repeated call from stacking duplicate module views.
		ll_longimage.removeAllViews();
		int index;
		// count sums the detail entries of each handled module. Once it reaches 10, the loop
		// returns before the next module, so the last module added can overshoot: 8 entries
		// followed by a module of 4 gives 12 shown entries.
		int count = 0;
		if(data!=null){
			List<Module> mlist = data.module;
			if (mlist != null && mlist.size() > 0) {
				for (index = 0; index < data.module.size(); index++) {
					if(count>=10){return;}
					Module mModule = data.module.get(index);
					// moduleStyle is a string, so a non-numeric value throws NumberFormatException
					// and stops the whole build. Styles other than 11, 1, 4, 7, 10 and 8 leave v
					// null and add nothing to count.
					int moduleStyle = Integer.parseInt(mModule.moduleStyle);
					View v = null;
					switch (moduleStyle) {
						case 11://单品
							count = count+mModule.getModuleDetail().size();
							v = mInflater.inflate(R.layout.home_item_3, null);
							((MyListView)v.findViewById(R.id.listView)).setAdapter(new ModuleDetailAdapter(LongImage4HomeSecondActivity.this, mModule));//商品
						break;
						case 1://图片
							count = count+mModule.getModuleDetail().size();
							v = mInflater.inflate(R.layout.home_item_1, null);
							LinearLayout ll_module = (LinearLayout) v.findViewById(R.id.ll_module);
							ImageView imageView1 = (ImageView) v.findViewById(R.id.imageView1);
							ImageView imageView2 = (ImageView) v.findViewById(R.id.imageView2);
							ImageView imageView3 = (ImageView) v.findViewById(R.id.imageView3);
							setModuleHeightandMargin(ll_module,mModule);
							// Styles 1, 4 and 7 read detail entries 0 to 2, and style 10 reads 0
							// to 3, so a module with fewer entries throws
							// IndexOutOfBoundsException.
							loadingImage(mModule.getModuleDetail().get(0).getImage(),imageView1, 0, 0);
							loadingImage(mModule.getModuleDetail().get(1).getImage(),imageView2, 0, 0);
							loadingImage(mModule.getModuleDetail().get(2).getImage(),imageView3, 0, 0);
						break;
						case 4://一拖二--2
							count = count+mModule.getModuleDetail().size();
							v = mInflater.inflate(R.layout.home_item_4, null);
							LinearLayout ll_module4 = (LinearLayout) v.findViewById(R.id.ll_module);
							ImageView imageView4_1 = (ImageView) v.findViewById(R.id.imageView1);
							ImageView imageView4_2 = (ImageView) v.findViewById(R.id.imageView2);
							ImageView imageView4_3= (ImageView) v.findViewById(R.id.imageView3);
							setModuleHeightandMargin(ll_module4,mModule);
							loadingImage(mModule.getModuleDetail().get(0).getImage(),imageView4_1, 0, 0);
							loadingImage(mModule.getModuleDetail().get(1).getImage(),imageView4_2, 0, 0);
							loadingImage(mModule.getModuleDetail().get(2).getImage(),imageView4_3, 0, 0);
						break;
						case 7:// 二拖一--2
							count = count+mModule.getModuleDetail().size();
							v = mInflater.inflate(R.layout.home_item_7, null);
							LinearLayout ll_module7 = (LinearLayout) v.findViewById(R.id.ll_module);
							ImageView imageView7_1 = (ImageView) v.findViewById(R.id.imageView1);
							ImageView imageView7_2 = (ImageView) v.findViewById(R.id.imageView2);
							ImageView imageView7_3 = (ImageView) v.findViewById(R.id.imageView3);
							setModuleHeightandMargin(ll_module7,mModule);
							loadingImage(mModule.getModuleDetail().get(0).getImage(),imageView7_1, 0, 0);
							loadingImage(mModule.getModuleDetail().get(1).getImage(),imageView7_2, 0, 0);
							loadingImage(mModule.getModuleDetail().get(2).getImage(),imageView7_3, 0, 0);
						break;
						case 10://四合图
							count = count+mModule.getModuleDetail().size();
							v = mInflater.inflate(R.layout.home_item_10, null);
							LinearLayout ll_module10 = (LinearLayout) v.findViewById(R.id.ll_module);
							ImageView imageView10_1 = (ImageView) v.findViewById(R.id.imageView1);
							ImageView imageView10_2 = (ImageView) v.findViewById(R.id.imageView2);
							ImageView imageView10_3 = (ImageView) v.findViewById(R.id.imageView3);
							ImageView imageView10_4 = (ImageView) v.findViewById(R.id.imageView4);
							setModuleHeightandMargin(ll_module10,mModule);
							loadingImage(mModule.getModuleDetail().get(0).getImage(),imageView10_1, 0, 0);
							loadingImage(mModule.getModuleDetail().get(1).getImage(),imageView10_2, 0, 0);
							loadingImage(mModule.getModuleDetail().get(2).getImage(),imageView10_3, 0, 0);
							loadingImage(mModule.getModuleDetail().get(3).getImage(),imageView10_4, 0, 0);
						break;
						case 8://边导
							count = count+mModule.getModuleDetail().size();
							v = mInflater.inflate(R.layout.home_item_5, null);//商品
							MyListView listView = (MyListView)v.findViewById(R.id.listView);
							Home_item_5Adapter goodsAdapter = new Home_item_5Adapter(
								LongImage4HomeSecondActivity.this, mModule.getModuleDetail(), mModule, 0, "", "");
							listView.setAdapter(goodsAdapter);
						break;
					}//switch
					if(v!=null){
						ll_longimage.addView(v);
					}
				}
				// The fallback image appears only when modules exist but none of them added detail
				// entries, for example when every style is unhandled or every detail list is
				// empty. A null or empty module list adds nothing at all.
				if(count==0){
					ImageView img1 = new ImageView(this);
					img1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					img1.setImageResource(R.drawable.longimage_default);
					ll_longimage.addView(img1);
				}
			}
		}
	}
	/**
	 * 加载图片，宽高参数未使用
	 */
	private void loadingImage(String imgurl, ImageView image,int width,int height) {
		ImageUtils.loadImageOptionalCache(this, imgurl, image, false);
	}
	/**
	 * 设置模块高度
	 */
	private void setModuleHeightandMargin(LinearLayout ll_module,Module mModule) {
		// The cast requires the parent of ll_module in each item layout to be a RelativeLayout.
		RelativeLayout.LayoutParams lp_module = (RelativeLayout.LayoutParams) ll_module.getLayoutParams();
		float ll_margin = mModule.moduleSpaceLr;
		int  moduleHeight = mModule.moduleHeight;
		int  moduleWidth = mModule.moduleWidth;
		int retrunHeight = 0;
		// Without a positive moduleWidth the height stays 0 and the module collapses. Otherwise
		// ScreenUtils turns moduleWidth and moduleHeight into a height for this screen.
		if(moduleWidth>0){
			retrunHeight = ScreenUtils.getScaledHeight(LongImage4HomeSecondActivity.this,moduleWidth,moduleHeight);
		}
		//判断是否有边距
		if(ll_margin>0){
			// moduleSpaceLr is split evenly into left and right padding in dp, so 10 gives 5dp on
			// each side; top and bottom stay 0.
			ll_module.setPadding(ScreenUtils.dip2px(mContext,(float)(ll_margin/2.00)), 0, ScreenUtils.dip2px(mContext,ll_margin/2), 0);
			DebugLog.logLongInfo("hhh","ll_module.setPadding---"+ScreenUtils.dip2px(LongImage4HomeSecondActivity.this,ll_margin/2));
		}else{
			ll_module.setPadding(0,0,0,0);
		}
		lp_module.height = retrunHeight;
		ll_module.setLayoutParams(lp_module);
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.weixinBtn:
				// A tap within 500 ms of the previous accepted tap is dropped. The tracking call
				// is made here because the return skips the one at the end of the method.
				if(System.currentTimeMillis()-mSaveImageBtnTime<500){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				mSaveImageBtnTime = System.currentTimeMillis();
				// checkPermission returns true when permission is missing. mClickType records
				// which button was tapped so that onRequestPermissionsResult can resume it.
				if(checkPermission()){
					mClickType = 0;
					requestPermissionFile();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// A non-null imageURI means an earlier capture is still in the media store, so
				// that image is shared directly.
				if(imageURI!=null){
					shareUtil.shareToApp("com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareImgUI", imageURI);
				}else{
					// Capture now; getBitmapUri sets imageURI, so a later tap on any share button
					// reuses this image.
					Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
					getBitmapUri(0, bitmap);
				}
				break;
			case R.id.weixinpenyouBtn:
				if(System.currentTimeMillis()-mSaveImageBtnTime<500){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				mSaveImageBtnTime = System.currentTimeMillis();
				if(checkPermission()){
					mClickType = 1;
					requestPermissionFile();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(imageURI!=null){
					shareUtil.shareToTimeline("",
							"com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareToTimeLineUI",
							imageURI);
				}else{
					Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
					getBitmapUri(1, bitmap);
				}
				break;
			case R.id.qqBtn:
				if(System.currentTimeMillis()-mSaveImageBtnTime<500){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				mSaveImageBtnTime = System.currentTimeMillis();
				if(checkPermission()){
					mClickType = 2;
					requestPermissionFile();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(imageURI!=null){
					shareUtil.shareToApp("com.tencent.mobileqq",
							"com.tencent.mobileqq.activity.JumpActivity", imageURI);
				}else{
					Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
					getBitmapUri(2, bitmap);
				}
				break;
			case R.id.sinaBtn:
				if(System.currentTimeMillis()-mSaveImageBtnTime<500){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				mSaveImageBtnTime = System.currentTimeMillis();
				if(checkPermission()){
					mClickType = 3;
					requestPermissionFile();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(imageURI!=null){
					shareUtil.shareToApp("com.sina.weibo",
							"com.sina.weibo.composerinde.ComposerDispatchActivity",
							imageURI);
				}else{
					Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
					getBitmapUri(3, bitmap);
				}
				break;
			case R.id.saveBtn:
				if(System.currentTimeMillis()-mSaveImageBtnTime<500){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				mSaveImageBtnTime = System.currentTimeMillis();
				if(checkPermission()){
					mClickType = 4;
					requestPermissionFile();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				//uri不为空说明已经生成过图片了，不需要再生成了
				//uri为空说明现在图片还没有保存，这需要去生成
				if(this.imageURI!=null){
					ToastUtil.showToast(this, "图片保存成功", 1000);
					ISSaveBitmapToGallery = true;
				}else{
					Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
					getBitmapUri(4, bitmap);
				}
				break;
			case R.id.closeBtn:
				// Removes the inserted capture before leaving, unless it was marked saved.
				deleUriBitmap();
				onBackPressed();
				break;
		}
		// Each click that gets here, close included, is reported to the tracking helper once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 未保存到相册时，删除为分享而插入媒体库的图片
	 */
	private void deleUriBitmap() {
		try {
			// Once the image counts as saved, its media store entry is kept; otherwise the row
			// whose file path matches the resolved path of imageURI is deleted.
			if (!ISSaveBitmapToGallery) {
				if (null != imageURI) {
					String path = ViewPathUtils.getPath(LongImage4HomeSecondActivity.this,
						imageURI);
					// The LIKE pattern has no wildcards, so it matches the path text itself.
					// imageURI is not cleared here; getBitmapUri nulls it after calling this
					// method.
					getContentResolver().delete(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media.DATA + " LIKE ?",
						new String[]{path});
				}
			}
		} catch (Exception e) {
			// Any failure to resolve the path or to delete is printed and ignored, so closing
			// still goes ahead.
			e.printStackTrace();
		}
	}
	/**
	 * 将截图插入媒体库并记录Uri，再按类型分享或保存
	 */
	public void getBitmapUri(final int typeId, Bitmap bitmap) {
		// insertImage adds the bitmap to the media store and returns its Uri string, or null on
		// failure. On null, imageURI keeps its previous value, which is null at every shown
		// caller.
		String inserted = MediaStore.Images.Media.insertImage(
				getContentResolver(), bitmap, null, null);
		if (null != inserted) {
			imageURI = Uri.parse(inserted);
		}
		// typeId follows mClickType: 0 to 3 pass the Uri to ShareUtil with a target package and
		// activity, and 4 saves.
		switch (typeId) {
			case 0://微信
				shareUtil.shareToApp("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareImgUI", imageURI);
				break;
			case 1://微信朋友圈
				shareUtil.shareToTimeline("",
						"com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareToTimeLineUI",
						imageURI);
				break;
			case 2://qq
				shareUtil.shareToApp("com.tencent.mobileqq",
						"com.tencent.mobileqq.activity.JumpActivity", imageURI);
				break;
			case 3://新浪
				shareUtil.shareToApp("com.sina.weibo",
						"com.sina.weibo.composerinde.ComposerDispatchActivity",
						imageURI);
				break;
			case 4://保存
				// Saving writes a separate gallery copy. deleUriBitmap then removes the media
				// store insert while ISSaveBitmapToGallery is still false; setting the flag first
				// would skip that delete. Nulling imageURI makes the next tap capture afresh.
				ImageUtils.saveBitmapToGallery(this, bitmap);
				deleUriBitmap();
				imageURI = null;
				ISSaveBitmapToGallery = true;
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same cleanup as the close button and also clears the module views.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			deleUriBitmap();
			ll_longimage.removeAllViews();
			onBackPressed();
		}
		// The result is false for every key, back included.
		return false;
	}
	/** 检测读写权限，未授权时返回true */
	@Override
	public boolean checkPermission(){
		//权限值
		int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		int permissionWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Both read and write must be granted.
		if(permission==PackageManager.PERMISSION_GRANTED&&permissionWriteExternal==PackageManager.PERMISSION_GRANTED){
		return false;
		}
		// The tips appear on every failed check, before any permission request is made.
		showAuthorityTips(0);
		return true;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The tips close for any request code, before the code is checked.
		closeAuthorityTips();
		if(requestCode==11){
			//拒绝为-1，同意为0
			boolean permission11 = grantResults.length>1 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED;
			if (permission11) {
				// Only a pending save is resumed. For share types 0 to 3, a grant does nothing
				// beyond closing the tips.
				switch (mClickType) {
					case 4:
						// This repeats the save branch of onClick, so saving behaves the same
						// whether permission was already held or was just granted.
						if(this.imageURI!=null){
							//uri不为空说明已经生成过图片了，不需要再生成了
							ToastUtil.showToast(this, "图片保存成功", 1000);
							ISSaveBitmapToGallery = true;
						}else{
							Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
							getBitmapUri(4, bitmap);
						}
						break;
				}
			}else{
				ToastUtil.showToast(this, "未获取存储权限", 2000);
			}
		}
	}

}
