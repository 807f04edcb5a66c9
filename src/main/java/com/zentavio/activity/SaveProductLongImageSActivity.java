/*
 * Builds a product poster inside a ScrollView from intent values: title, up to three images,
 * prices, a QR code and badges. The poster becomes an image only when a share or save button is
 * pressed. findViewByIdView reads the fields that initialize fills, so those values apply only if
 * initialize has run first. Each click passes a 500 ms debounce and a storage-permission check.
 * The ScrollView is then captured, getBitmapUri inserts the capture into MediaStore, and the click
 * type picks the share target or the save path. Later clicks reuse imageURI. Close and back delete
 * the inserted row unless the image was saved.
 */
package com.zentavio.activity;

import android.Manifest;
import com.zentavio.tools.ViewPathUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.CommodityDetailBean;
import com.zentavio.bean.ImageCommodityBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ImageUtils2;
import com.zentavio.tools.QrCodeUtils;
import com.zentavio.tools.ShareUtil;
import com.zentavio.view.ToastUtil;

public class SaveProductLongImageSActivity extends BaseActivity implements View.OnClickListener {
	private ShareUtil shareUtil;
	private View weixinBtn;
	private View weixinpenyouBtn;
	private View qqBtn;
	private View sinaBtn;
	private LinearLayout bodyLinear;
	private View saveBtn;
	private TextView closeBtn;
	/**
	 * Set by getBitmapUri and cleared after the save case. A non-null value lets later share
	 * clicks skip capturing the view again.
	 */
	Uri imageURI;
	private String commodityNo;
	/**
	 * While false, deleUriBitmap removes the MediaStore row behind imageURI.
	 */
	private boolean ISSaveBitmapToGallery = false;
	/**
	 * Time of the last accepted click on any of the five capture buttons. Because it is shared, a
	 * tap on a different button within 500 ms is also ignored.
	 */
	private long mSaveImageBtnTime = 0;
	/**
	 * Remembers which button asked for permission, using the same codes as getBitmapUri: 0
	 * weixinBtn, 1 weixinpenyouBtn, 2 qqBtn, 3 sinaBtn, 4 saveBtn.
	 */
	private int mClickType = 0;
	private ImageCommodityBean bean;
	private TextView titile_tv, PriceValuetv, tv_plus_price;
	private ImageView product_iv1, product_iv2, product_iv3;
	private String product_iv1URL;
	private String product_iv2URL;
	private String product_iv3URL;
	private ImageView product_qcode;
	private String titile_text;
	private CommodityDetailBean pdbBean;
	private String PriceValue;
	private String Price1Value, Price4Value;
	private View container_plus;// plus小项
	private TextView tv_market_price;
	private String qrcode;
	private ImageView iv_ticket,iv_gift;
	private int coupons;// 0 影藏 1 显示
	/**
	 * Only the value 1 makes iv_gift visible. Any other value leaves the layout's default
	 * visibility.
	 */
	private int giftInfoList;
	private boolean havePlusActive;
	private boolean Is4Mobile;
	private ImageView iv_mobile;
	private ScrollView scrollView;

	@Override
	protected View createLinearBody() {
		bodyLinear = (LinearLayout) getLayoutInflater().inflate(
				R.layout.saveproductlongimages_activity, null);
		findViewByIdView(bodyLinear);
		return bodyLinear;
	}

	// 获得URI
	public void getBitmapUri(int clickType, Bitmap bitmap) {
		// Every call inserts a new MediaStore row. The switch below runs whether or not the insert
		// returned a URI.
		String inserted = MediaStore.Images.Media.insertImage(
				getContentResolver(), bitmap, null, null);
		if (null != inserted) {
			imageURI = Uri.parse(inserted);
		}
		switch (clickType) {
		case 0:
			shareUtil.shareToApp("com.tencent.mm",
					"com.tencent.mm.ui.tools.ShareImgUI", imageURI);
			break;
		case 1:
			shareUtil.shareToTimeline("", "com.tencent.mm",
					"com.tencent.mm.ui.tools.ShareToTimeLineUI", imageURI);
			break;
		case 2:
			shareUtil.shareToApp("com.tencent.mobileqq",
					"com.tencent.mobileqq.activity.JumpActivity", imageURI);
			break;

		case 3:
			shareUtil.shareToApp("com.sina.weibo",
					"com.sina.weibo.composerinde.ComposerDispatchActivity",
					imageURI);
			break;

		// Order matters here. The bitmap is first written to the gallery, then the temporary row
		// inserted above is deleted while the flag is still false. Only then is the flag set.
		// Setting the flag first would make deleUriBitmap skip the delete and leave two copies.
		case 4:
			ImageUtils.saveBitmapToGallery(this, bitmap);
			deleUriBitmap();
			ISSaveBitmapToGallery = true;
			// With imageURI cleared, the next share click captures and inserts a fresh image.
			imageURI = null;
			break;
		}

	}

	private void deleUriBitmap() {
		if (!ISSaveBitmapToGallery) {
			if (null != imageURI) {
				// Any failure while resolving or deleting is logged and swallowed, so closing the
				// screen still goes ahead.
				try {
					String realPath = ViewPathUtils.getPath(
							SaveProductLongImageSActivity.this, imageURI);
					getContentResolver().delete(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Images.Media.DATA + " LIKE ?",
							new String[] { realPath });
				} catch (Exception e) {
					DebugLog.logLongError(e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	private void findViewByIdView(LinearLayout layout) {
		shareUtil = new ShareUtil(this);
		weixinBtn = layout.findViewById(R.id.weixinBtn);
		weixinBtn.setOnClickListener(this);
		weixinpenyouBtn = layout.findViewById(R.id.weixinpenyouBtn);
		weixinpenyouBtn.setOnClickListener(this);
		qqBtn = layout.findViewById(R.id.qqBtn);
		qqBtn.setOnClickListener(this);
		sinaBtn = layout.findViewById(R.id.sinaBtn);
		sinaBtn.setOnClickListener(this);
		saveBtn = layout.findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(this);

		product_iv1 = (ImageView) layout.findViewById(R.id.product_iv1);
		product_iv2 = (ImageView) layout.findViewById(R.id.product_iv2);
		product_iv3 = (ImageView) layout.findViewById(R.id.product_iv3);
		titile_tv = (TextView) layout.findViewById(R.id.titile_tv);
		product_qcode = (ImageView) layout.findViewById(R.id.product_qcode);
		PriceValuetv = (TextView) layout.findViewById(R.id.PriceValue_tv);
		tv_market_price = (TextView) layout.findViewById(R.id.tv_market_price);
		tv_plus_price = (TextView) layout.findViewById(R.id.tv_plus_price);
		scrollView = (ScrollView) layout.findViewById(R.id.cv_layou);
		closeBtn = (TextView) layout.findViewById(R.id.closeBtn);

		iv_ticket = (ImageView) layout.findViewById(R.id.iv_ticket);
		iv_gift = (ImageView) layout.findViewById(R.id.iv_gift);
		iv_mobile = (ImageView) layout.findViewById(R.id.iv_mobile);
		container_plus = layout.findViewById(R.id.container_plus);

		TextView text1 = (TextView) layout.findViewById(R.id.text_1);
		TextView text2 = (TextView) layout.findViewById(R.id.text_2);
		text1.setText("长按识别二维码，查看详情");
		text2.setText("或保存图片后，使用示例商城APP扫一扫");
		closeBtn.setOnClickListener(this);
		// coupons, giftInfoList and Is4Mobile only ever switch their badges on. When a flag is
		// off, the badge keeps the layout's visibility.
		if (coupons == 1) {
			iv_ticket.setVisibility(View.VISIBLE);
		}

		if (giftInfoList == 1)
			iv_gift.setVisibility(View.VISIBLE);
		if (Is4Mobile)
			iv_mobile.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(titile_text))
			titile_tv.setText(titile_text);
		if (!TextUtils.isEmpty(product_iv1URL)) {
			product_iv1.setVisibility(View.VISIBLE);
			ImageUtils.loadImage(SaveProductLongImageSActivity.this,
					product_iv1URL, product_iv1);
		}
		if (!TextUtils.isEmpty(product_iv2URL)) {
			product_iv2.setVisibility(View.VISIBLE);
			ImageUtils.loadImage(SaveProductLongImageSActivity.this,
					product_iv2URL, product_iv2);
		}
		if (!TextUtils.isEmpty(product_iv3URL)) {
			product_iv3.setVisibility(View.VISIBLE);
			ImageUtils.loadImage(SaveProductLongImageSActivity.this,
					product_iv3URL, product_iv3);
		}

		if (!TextUtils.isEmpty(qrcode)) {
			product_qcode.setVisibility(View.VISIBLE);
			// Renders the qrcode string as a 170 by 170 bitmap and shows it in the poster.
			product_qcode.setImageBitmap(QrCodeUtils.createQrCode(qrcode, 170,
					170));
		}
		if (!TextUtils.isEmpty(PriceValue)) {
			PriceValuetv.setText("¥" + PriceValue);
		}
		if (!TextUtils.isEmpty(Price1Value)) {
			// The market price is drawn struck through, to mark it as the old price next to
			// PriceValue.
			tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_market_price.setText(Price1Value);
		}
		if (!TextUtils.isEmpty(Price4Value)) {
			tv_plus_price.setText(Price4Value);
		}
		// The plus block is made INVISIBLE, keeping its space, when the plus price exceeds the
		// current price. It is shown only when havePlusActive is set and the plus price is at most
		// the current price. For example, Price4Value "199" and PriceValue "159" hide it. Both
		// strings must parse as numbers.
		if (!TextUtils.isEmpty(PriceValue)
				&& !TextUtils.isEmpty(Price4Value)) {
			double plusValue = Double.parseDouble(Price4Value);
			double newValue = Double.parseDouble(PriceValue);
			if (plusValue > newValue){
				container_plus.setVisibility(View.INVISIBLE);
			}
			if (havePlusActive) {
				if (plusValue <= newValue) {
					container_plus.setVisibility(View.VISIBLE);
				}
			}
		}

		// Prepares the permission tip that checkPermission shows and onRequestPermissionsResult
		// closes.
		initAuthorityTips(layout);
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
		// Every poster value comes from intent extras. Missing strings stay null and are skipped
		// by the isEmpty checks; missing ints and booleans default to 0 and false.
		Intent intent = getIntent();
		commodityNo = intent.getStringExtra("commodityNo");
		product_iv1URL = intent.getStringExtra("produc_imge1");
		product_iv2URL = intent.getStringExtra("produc_imge2");
		product_iv3URL = intent.getStringExtra("produc_imge3");
		titile_text = intent.getStringExtra("titile_text");
		PriceValue = intent.getStringExtra("PriceValue");
		Price1Value = intent.getStringExtra("Price1Value");
		Price4Value = intent.getStringExtra("Price4Value");
		qrcode = intent.getStringExtra("qrcode");
		coupons = intent.getIntExtra("coupons", 0);
		giftInfoList = intent.getIntExtra("giftInfoList", 0);
		Is4Mobile = intent.getBooleanExtra("Is4Mobile", false);
		havePlusActive = intent.getBooleanExtra("havePlusActive", false);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.closeBtn:
			deleUriBitmap();
			onBackPressed();
			break;
		case R.id.weixinBtn: {
			// Debounce. For example, if the last accepted click was at 1000 ms, a tap at 1400 ms
			// is only tracked and then dropped, while a tap at 1500 ms goes through. The time is
			// recorded before the permission check, so a click that only triggers a permission
			// request also starts the window.
			if ((System.currentTimeMillis() - mSaveImageBtnTime) < 500) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			mSaveImageBtnTime = System.currentTimeMillis();

			// checkPermission returns true when a permission is missing. The button's code is
			// saved, permission is requested, and the click ends early. The click is tracked
			// before each early return, so every path is counted.
			if (checkPermission()) {
				mClickType = 0;
				requestPermissionFile();

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			// Reuses the image from an earlier click when it exists. Otherwise the ScrollView is
			// captured and inserted now.
			Uri uri = imageURI;
			if (null != uri) {
				shareUtil.shareToApp("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareImgUI", uri);
			} else {
				Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
				getBitmapUri(0, bitmap);
			}
		}
			break;

		case R.id.qqBtn: {
			if ((System.currentTimeMillis() - mSaveImageBtnTime) < 500) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			mSaveImageBtnTime = System.currentTimeMillis();

			if (checkPermission()) {
				mClickType = 2;
				requestPermissionFile();

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			Uri uri = imageURI;
			if (null != uri) {
				shareUtil.shareToApp("com.tencent.mobileqq",
						"com.tencent.mobileqq.activity.JumpActivity", uri);
			} else {
				Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
				getBitmapUri(2, bitmap);
			}

		}
			break;

		case R.id.weixinpenyouBtn: {
			if ((System.currentTimeMillis() - mSaveImageBtnTime) < 500) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			mSaveImageBtnTime = System.currentTimeMillis();

			if (checkPermission()) {
				mClickType = 1;
				requestPermissionFile();

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			Uri uri = imageURI;
			if (null != uri) {
				shareUtil.shareToTimeline("", "com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareToTimeLineUI", uri);
			} else {
				Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
				getBitmapUri(1, bitmap);
			}

		}
			break;

		case R.id.sinaBtn: {
			if ((System.currentTimeMillis() - mSaveImageBtnTime) < 500) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			mSaveImageBtnTime = System.currentTimeMillis();

			if (checkPermission()) {
				mClickType = 3;
				requestPermissionFile();

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			Uri uri = imageURI;
			if (null != uri) {
				shareUtil.shareToApp("com.sina.weibo",
						"com.sina.weibo.composerinde.ComposerDispatchActivity",
						uri);
			} else {
				Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
				getBitmapUri(3, bitmap);
			}

		}
			break;
		case R.id.saveBtn:

			if ((System.currentTimeMillis() - mSaveImageBtnTime) < 500) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			mSaveImageBtnTime = System.currentTimeMillis();

			if (checkPermission()) {
				mClickType = 4;
				requestPermissionFile();

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			// When an image was already inserted by a share click, saving only sets the flag so
			// that row survives closing. No new capture is made.
			if (null != imageURI) {
				ToastUtil.showToast(SaveProductLongImageSActivity.this, "图片保存成功",
						1000);
				ISSaveBitmapToGallery = true;
			} else {
				Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
				getBitmapUri(4, bitmap);
			}

			break;

		}

		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cleans up the temporary gallery row before going back, matching closeBtn.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			deleUriBitmap();
			onBackPressed();
		}
		return false;
	}

	@Override
	public boolean checkPermission() {
		// Checks both READ_ and WRITE_EXTERNAL_STORAGE. If either is not granted, it shows tip 0
		// and returns true, which the click handler reads as "stop and request".
		if ((PackageManager.PERMISSION_GRANTED != ContextCompat
				.checkSelfPermission(this,
						Manifest.permission.READ_EXTERNAL_STORAGE))
				|| (PackageManager.PERMISSION_GRANTED != ContextCompat
						.checkSelfPermission(
								this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
			showAuthorityTips(0);
			return true;
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		closeAuthorityTips();
		// Only request code 11 is handled. The tip is closed before the code is checked, whatever
		// the result.
		if (requestCode == 11) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				// Only the save action resumes automatically after permission is granted. For
				// mClickType 0–3 the user has to tap the share button again.
				if (mClickType == 4) {
					if (null != imageURI) {
						ToastUtil.showToast(SaveProductLongImageSActivity.this,
								"图片保存成功", 1000);
						ISSaveBitmapToGallery = true;
					} else {
						Bitmap bitmap = ImageUtils
								.captureScrollView(scrollView);
						getBitmapUri(4, bitmap);
					}
				}

			} else {
				// A result with fewer than two entries, or any denied entry, shows the
				// missing-storage-permission toast.
				ToastUtil.showToast(SaveProductLongImageSActivity.this,
						"未获取存储权限", 2000);
			}
		}
	}

}
