/*
 * Runs a product review form made of a star rating, a fit choice, free text and up to five photos,
 * and sends it to the server as one multipart request. Each photo slot is a PictureItem in
 * pictureItems. A slot's row visibility decides whether it is shown, and its url decides whether
 * it holds a photo, so the last visible slot without a url acts as the add button. Camera, gallery
 * and delete-screen results all return through onActivityResult into nextPhoto or savePicture.
 * Request fields collect in map: order and product ids in process, form values on submit, and
 * compressed photo paths in dealFiles just before sending.
 */
package com.zentavio.activity;

import android.Manifest;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.photoselector.ui.PhotoSelectorActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.CommonBean;
import com.zentavio.bean.MyOrderListEvent;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.ImageUtils2;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.PermissionUtil;
import com.zentavio.view.RatingBar;

import de.greenrobot.event.EventBus;

import com.photoselector.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductCommentActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout activityHead;
	private View activityBody;
	// 返回按钮
	private TextView backBtn;
	// 中间文字
	private TextView titleText;
	// 下一步按钮
	private TextView textNext;

	private String orderid;
	private String productid;
	/**
	 * Star count as read from the rating bar; it is sent doubled.
	 */
	private int score;// 评星个数
	/**
	 * -1 means no fit is chosen; the three fit buttons set 0, 1 or 2, and createLinearBody clicks
	 * the first one, so the form starts at 0.
	 */
	private int sizesuitable = -1;// 是否合身
	private String mycomment;// 评论内容

	private EditText contextEdit;

	private RatingBar commentRatingbar;

	private LinearLayout bigBtn;
	private LinearLayout samllBtn;
	private LinearLayout suitableBtn;
	private ImageView bigImg;
	private ImageView samllImg;
	private ImageView suitableImg;

	/**
	 * Submit parameters; entries stay in the map across submit attempts until the same key is
	 * written again.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Full-screen chooser between camera and gallery, built once in initPopup and shown by
	 * picJumpPw.
	 */
	PopupWindow pWindow;
	/**
	 * Request codes that onActivityResult uses to tell camera, delete-screen and gallery results
	 * apart.
	 */
	static final int requestCodePhoto = 100;
	static final int requestCodeDelete = 101;
	static final int requestCodePicture = 102;
	LinearLayout picture_row_123;
	LinearLayout picture_row_456;
	/**
	 * The five slots in screen order; index i here is also the slot's pos and the i in its cached
	 * file name.
	 */
	ArrayList<PictureItem> pictureItems = new ArrayList<PictureItem>();
	/**
	 * Set by toPhoto before the camera starts and read back in onActivityResult, because the
	 * camera writes into this uri instead of returning the image.
	 */
	Uri photoUri;
	/**
	 * Must match the five slots; nextPhoto stops opening a new add slot once this count is
	 * reached.
	 */
	static final int MAX_PICTURE = 5;

	/**
	 * Compresses each slot that holds a photo into the cache directory as files<i>.jpg, where i is
	 * the slot index. It then stores the paths as a JSON array under "files"; with no photos the
	 * key is left as it was. Called from requestNetData, so all decoding and writing finish before
	 * the request is sent.
	 */
	private void dealFiles() {
		ArrayList<String> files = new ArrayList<String>();
		for (int i = 0; i < pictureItems.size(); ++i) {
			PictureItem item = pictureItems.get(i);
			if (!TextUtils.isEmpty(item.url)) {
				Bitmap bitmap = ImageUtils2.decodeScaledFile(item.url, 50);
				byte[] bs = ImageUtils2.bitmapToBytes(bitmap);
				File f = new File(getCacheDir(), "files" + i + ".jpg");
				HttpImageUtils.writeBytesToFile(bs, f);
				files.add(f.getPath());
			}
		}
		if (files.size() != 0) {
			Gson gson = new Gson();
			map.put("files", gson.toJson(files));
		}
	}

	/**
	 * Urls of visible slots holding a photo, in slot order; filled slots are contiguous from 0, so
	 * list positions match indexes in pictureItems for the delete screen.
	 */
	private ArrayList<String> getPictureArray() {
		ArrayList<String> pics = new ArrayList<String>();
		for (int i = 0; i < this.getPictureShowCount(); ++i) {
			PictureItem item = pictureItems.get(i);
			if (!TextUtils.isEmpty(item.url))
				pics.add(item.url);
		}
		return pics;
	}

	/**
	 * Number of attached photos. The last visible slot is the empty add slot unless all five are
	 * filled. Example: two photos leave slots 0 to 2 visible with slot 2 empty, giving 2; with
	 * five photos slot 4 has a url and the result is 5. Needs at least one visible slot, which
	 * initPictureRow guarantees.
	 */
	private int getPictureCount() {
		if (TextUtils.isEmpty(pictureItems.get(this.getPictureShowCount() - 1).url)) {
			return this.getPictureShowCount() - 1;
		}
		return this.getPictureShowCount();
	}

	/**
	 * Counts slots whose own row view is VISIBLE; hide() sets INVISIBLE, so hidden slots are not
	 * counted. The result is photos plus one add slot, or five when full.
	 */
	private int getPictureShowCount() {
		int count = 0;
		for (PictureItem item : pictureItems) {
			if (item.picture_row.getVisibility() == View.VISIBLE)
				++count;
		}
		return count;
	}

	/**
	 * Resets every slot to hidden with no url and pos equal to its index, then makes slot 0 the
	 * add slot showing "0/5". savePicture relies on this clearing of urls before it re-adds
	 * photos.
	 */
	private void initPictureRow() {
		picture_row_123.setVisibility(View.VISIBLE);
		picture_row_456.setVisibility(View.GONE);
		for (int i = 0; i < pictureItems.size(); ++i) {
			PictureItem item = pictureItems.get(i);
			item.hide();
			item.url = null;
			item.pos = i;
		}

		PictureItem item = pictureItems.get(0);
		item.show();
		item.showText();
		// setText reads exactly three characters, so this format holds only while MAX_PICTURE is a
		// single digit.
		item.setText("0/" + MAX_PICTURE);
		item.setListenerPhoto();
	}

	/**
	 * The background area and the cancel button both dismiss the chooser, while the two option
	 * buttons start the camera or the gallery picker; onActivityResult dismisses it after either
	 * returns.
	 */
	private void initPopup() {
		// 选择拍照或相册的弹出框
		View popupWindow = getLayoutInflater().inflate(
				R.layout.popup_product_comment, null);
		pWindow = new PopupWindow(popupWindow, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_black));
		pWindow.setOutsideTouchable(true);
		// 设置动画效果
		pWindow.setAnimationStyle(R.style.popwin_anim_style);
		pWindow.setTouchable(true);
		pWindow.setFocusable(true);

		pWindow.update();

		// 退出
		OnClickListener cancelListener = new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				pWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};

		popupWindow.findViewById(R.id.pop_detail).setOnClickListener(
				cancelListener);
		popupWindow.findViewById(R.id.pop_cancel).setOnClickListener(
				cancelListener);

		// 拍照
		popupWindow.findViewById(R.id.pop_photo).setOnClickListener(
				new OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						toPhoto();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		// 相册
		popupWindow.findViewById(R.id.pop_picture).setOnClickListener(
				new OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						toPictrue();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
	}

	/**
	 * Puts a photo into the current add slot and opens the next one. pos is the visible count, so
	 * slot pos-1 is the add slot; after it is filled, slot pos becomes the new add slot labelled
	 * "pos/5", unless pos already equals MAX_PICTURE. Example: with one photo, pos is 2, slot 1
	 * gets the image and slot 2 shows "2/5".
	 */
	private void nextPhoto(String photoUri) {
		int pos = this.getPictureShowCount();
		PictureItem item = pictureItems.get(pos - 1);
		// Content uris go through Universal Image Loader; plain file paths go through xUtils
		// BitmapUtils.
		if (photoUri.startsWith("content://"))
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(photoUri, item.picture);
		else
			new BitmapUtils(this).display(
					item.picture, photoUri);
		item.hideText();
		item.url = photoUri;
		item.setListenerWatch();

		if (pos == MAX_PICTURE)
			return;
		item = pictureItems.get(pos);
		item.show();
		item.showText();
		item.setText(pos + "/" + MAX_PICTURE);
		item.setListenerPhoto();

		// The second row stays GONE until slot index 3 opens, which is when the fourth slot
		// appears.
		if (pos == 3)
			picture_row_456.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the photo list from the slot indexes the delete screen kept. The kept slots are
	 * copied first because initPictureRow clears every url. Each copy is then re-added in order
	 * through nextPhoto, so the photos close up without gaps. Example: keeping [0, 2] out of three
	 * photos moves old slot 2 into slot 1 and opens slot 2 as the add slot.
	 */
	private void savePicture(ArrayList<Integer> array) {
		ArrayList<PictureItem> items = new ArrayList<PictureItem>();
		for (int a : array) {
			items.add(pictureItems.get(a).cloneMe());
		}

		this.initPictureRow();
		for (PictureItem item : items) {
			this.nextPhoto(item.url);
		}
	}

	/**
	 * Only the positive button finishes the activity; the negative button just closes the dialog.
	 */
	private void showBackDialog() {
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.tip_title1))
		.setMessage("评论尚未完成，确定要离开？")
		.setPositiveButton(getString(R.string.OK),
				new DialogInterface.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog,
							int which) {
						finish();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				})
				.setNegativeButton(getString(R.string.Cancel), null)
				.create().show();
	}

	/**
	 * Inserts an empty image entry into the external MediaStore and passes its uri as
	 * EXTRA_OUTPUT, so the camera saves there and onActivityResult can find the picture through
	 * photoUri.
	 */
	private void toPhoto() {
		// 跳转通过系统相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		photoUri = this.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("orientation", 0);
		startActivityForResult(intent, requestCodePhoto);
	}

	/**
	 * Limits the gallery picker to the free slots. Example: with two photos attached, key_max is 5
	 * - 2 = 3.
	 */
	private void toPictrue() {
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		intent.putExtra("key_max", MAX_PICTURE - this.getPictureCount());
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, requestCodePicture);
	}

	/**
	 * 创建Head
	 * */
	@Override
	protected View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		/* 找到头部控件的ID */
		backBtn = (TextView) activityHead.findViewById(R.id.textBack);
		titleText = (TextView) activityHead.findViewById(R.id.title);
		textNext = (TextView) activityHead.findViewById(R.id.textNext);
		backBtn.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.VISIBLE);
		titleText.setText("商品点评");
		textNext.setText("提交");
		// Both header buttons go to this activity's onClick, which tells them apart by view id.
		backBtn.setOnClickListener(this);
		textNext.setOnClickListener(this);
		return activityHead;
	}

	/**
	 * 创建Body
	 * */
	@Override
	protected View createLinearBody() {
		activityBody = getLayoutInflater().inflate(R.layout.activity_productcomment, null);
		commentRatingbar = (RatingBar) activityBody.findViewById(R.id.commentRatingbar);
		contextEdit = (EditText) activityBody.findViewById(R.id.contextEdit);
		suitableBtn = (LinearLayout) activityBody
				.findViewById(R.id.suitableBtn);
		samllBtn = (LinearLayout) activityBody.findViewById(R.id.samllBtn);
		bigBtn = (LinearLayout) activityBody.findViewById(R.id.bigBtn);
		suitableImg = (ImageView) activityBody.findViewById(R.id.suitableImg);
		samllImg = (ImageView) activityBody.findViewById(R.id.samllImg);
		bigImg = (ImageView) activityBody.findViewById(R.id.bigImg);

		picture_row_123 = (LinearLayout) activityBody.findViewById(R.id.picture_row_123);
		picture_row_456 = (LinearLayout) activityBody.findViewById(R.id.picture_row_456);

		pictureItems.add(new PictureItem(activityBody.findViewById(R.id.picture_row_1),
				activityBody.findViewById(R.id.picture_1),
				activityBody.findViewById(R.id.picture_1_text)));
		pictureItems.add(new PictureItem(activityBody.findViewById(R.id.picture_row_2),
				activityBody.findViewById(R.id.picture_2),
				activityBody.findViewById(R.id.picture_2_text)));
		pictureItems.add(new PictureItem(activityBody.findViewById(R.id.picture_row_3),
				activityBody.findViewById(R.id.picture_3),
				activityBody.findViewById(R.id.picture_3_text)));
		pictureItems.add(new PictureItem(activityBody.findViewById(R.id.picture_row_4),
				activityBody.findViewById(R.id.picture_4),
				activityBody.findViewById(R.id.picture_4_text)));
		pictureItems.add(new PictureItem(activityBody.findViewById(R.id.picture_row_5),
				activityBody.findViewById(R.id.picture_5),
				activityBody.findViewById(R.id.picture_5_text)));
		// The slots must be in pictureItems before this reset, which numbers them and shows slot
		// 0.
		this.initPictureRow();
		bigBtn.setOnClickListener(this);
		samllBtn.setOnClickListener(this);
		suitableBtn.setOnClickListener(this);
		this.initPopup();
		// Defaults are five stars and the first fit option; performClick runs onClick's
		// suitableBtn case, setting sizesuitable to 0.
		this.commentRatingbar.setRating(5);
		suitableBtn.performClick();
		return activityBody;
	}

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		// Handles the server reply to the submit. The response "addcomment" marks success, any
		// other response text is shown in an alert, and a null bean is ignored.
		CommonBean bean = (CommonBean) obj;
		if (bean != null) {
			if ("addcomment".equals(bean.response)) {
				AMyZentaVioFragment.isUpdata = true;
				// When opened from the order list, success is reported through an EventBus event;
				// otherwise it is reported through setResult with code 2 and an analytics event.
				if (getIntent().hasExtra("fromMyOrderListActivity")) {
					Toast toast = Toast.makeText(ProductCommentActivity.this,
							"提交成功", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					EventBus.getDefault().post(
							new MyOrderListEvent(true));
					finish();
				} else {
					MobclickAgent.onEvent(ProductCommentActivity.this, "1099");
					setResult(2, new Intent(ProductCommentActivity.this,
							CProductCommentListActivity.class)); // 用setResult返回结果。
					finish();
				}
			} else {
				showSimpleAlertDialog(bean.response);
			}
		}
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsConnected = true;
		mIsTop = false;
		KeyValueStore.getInstance().getData()
				.put("CURRENTPAGE", "5");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.logLongError(requestCode + "-----safasdfdsa--------------------------------");
		// The camera wrote into photoUri, which is turned into a file path, announced to the media
		// scanner and added as a photo. A cancelled capture or an unresolved path adds nothing,
		// but the chooser is dismissed in either case.
		if (requestCode == requestCodePhoto) {
			if (resultCode == RESULT_OK) {
				final String path = ViewPathUtils.getPath(this, photoUri);
				if (path != null) {
					Uri uri = Uri.parse("file://" + path);
					sendBroadcast(new Intent(
							"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
							uri));
					this.nextPhoto(path);
				}
			}
			pWindow.dismiss();
		} else if (requestCode == requestCodeDelete) {
			if (resultCode == RESULT_OK)
				this.savePicture(data.getIntegerArrayListExtra("save"));
			else
				this.savePicture(new ArrayList<Integer>());
		} else if (requestCode == requestCodePicture) {
			if (resultCode == RESULT_OK) {
				if(data!=null&&data.getExtras()!=null){
					
				
				@SuppressWarnings("unchecked")
				List<PhotoModel> list = (List<PhotoModel>) data.getExtras().getSerializable("photos");
				if (list != null && !list.isEmpty()) {
					for (PhotoModel item : list)
						this.nextPhoto(item
								.getOriginalPath());
				}
				}
			} else if (resultCode == 1) {
				this.nextPhoto(data.getStringExtra("photoUri"));
			}
			pWindow.dismiss();
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.textBack:
			this.showBackDialog();
			break;
		case R.id.textNext:
			// Empty text, a zero rating or no fit choice show one message, and text shorter than
			// five characters shows another; only a passing form fills map and sends it.
			mycomment = contextEdit.getText().toString();
			score = commentRatingbar.getRating();
			if (score == 0 || sizesuitable == -1 || "".equals(mycomment)) {
				showSimpleAlertDialog("请将内容填写完整");
			} else if(mycomment.length()<5){
				showSimpleAlertDialog("您的评论不得少于5个字");
			} else {
				// The star count is sent doubled; for example, 4 stars is sent as "8".
				map.put("score", 2 * score + "");
				map.put("sizesuitable", sizesuitable + "");
				map.put("mycomment", mycomment);
				requestNetData();	
			}
			// The keyboard is dismissed whether or not the form passed.
			InputMethodManager manager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.showSoftInput(contextEdit, InputMethodManager.RESULT_SHOWN);
			manager.hideSoftInputFromWindow(contextEdit.getWindowToken(), 0);
			break;
		// The three fit options are exclusive: each sets sizesuitable, switches its own check
		// image on and switches the other two off.
		case R.id.suitableBtn:
			sizesuitable = 0;
			suitableImg.setBackgroundResource(R.drawable.gift_check_on_suitable);
			samllImg.setBackgroundResource(R.drawable.gift_check_off_big);
			bigImg.setBackgroundResource(R.drawable.gift_check_off_small);
			break;
		case R.id.samllBtn:
			sizesuitable = 1;
			suitableImg.setBackgroundResource(R.drawable.gift_check_off_suitable);
			samllImg.setBackgroundResource(R.drawable.gift_check_on_big);
			bigImg.setBackgroundResource(R.drawable.gift_check_off_small);
			break;
		case R.id.bigBtn:
			sizesuitable = 2;
			suitableImg.setBackgroundResource(R.drawable.gift_check_off_suitable);
			samllImg.setBackgroundResource(R.drawable.gift_check_off_big);
			bigImg.setBackgroundResource(R.drawable.gift_check_on_small);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		DebugLog.logLongError("_____________________start_____________________________"
				+ requestCode);
		// An empty result array means the request was interrupted, so nothing is done.
		if (grantResults.length == 0) {
			return;
		}
		DebugLog.logLongError(requestCode + "--" + grantResults[0] + "----"
				+ PackageManager.PERMISSION_GRANTED);
		// Request code 1 comes from setListenerPhoto, which asks for write storage, read storage
		// and camera in that order; the chooser opens only when all three results are granted.
		if (requestCode == 1
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& grantResults.length > 1
				&& grantResults[1] == PackageManager.PERMISSION_GRANTED
				&& grantResults.length > 2
				&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
			picJumpPw();
		} else {
			// Otherwise the settings dialog appears only when each of the three permissions either
			// would get no rationale prompt or has its paired result granted. After a denial, a
			// false rationale flag means the system prompt will not show again.
			if (requestCode == 1
					&& (!ActivityCompat.shouldShowRequestPermissionRationale(
							this, Manifest.permission.READ_EXTERNAL_STORAGE)
							|| grantResults[0] == PackageManager.PERMISSION_GRANTED)
					&& (!ActivityCompat.shouldShowRequestPermissionRationale(
							this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							|| grantResults[1] == PackageManager.PERMISSION_GRANTED)
					&& (!ActivityCompat.shouldShowRequestPermissionRationale(
							this, Manifest.permission.CAMERA) || grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
				// Permission Denied

				PermissionUtil.showSettingDialog(this, "存储和拍摄照片");
			}
		}
		DebugLog.logLongError("_____________________end_____________________________");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * One photo slot. It holds the row view (the click target), the image and the counter text,
	 * plus url, which is empty while the slot is hidden or is the add slot, and pos, its index in
	 * pictureItems.
	 */
	class PictureItem {
		RelativeLayout picture_row;
		ImageView picture;
		TextView picture_text;
		String url;
		int pos;

		public PictureItem(View v1, View v2, View v3) {
			picture_row = (RelativeLayout) v1;
			picture = (ImageView) v2;
			picture_text = (TextView) v3;
		}

		/**
		 * Shares the same views but carries its own url and pos, so savePicture keeps them after
		 * initPictureRow clears the originals.
		 */
		public PictureItem cloneMe() {
			PictureItem item = new PictureItem(this.picture_row,
					this.picture, this.picture_text);
			item.pos = this.pos;
			item.url = this.url;
			return item;
		}

		public void hide() {
			// INVISIBLE keeps the slot's space in its row, and getPictureShowCount treats the slot
			// as not shown.
			picture_row.setVisibility(View.INVISIBLE);
		}

		public void hideText() {
			picture_text.setVisibility(View.INVISIBLE);
		}

		/**
		 * Turns the slot into the add button. With read, write and camera all granted, it opens
		 * the chooser at once; otherwise it asks for them with request code 1, and
		 * onRequestPermissionsResult continues from there.
		 */
		public void setListenerPhoto() {
			picture_row.setOnClickListener(new OnClickListener() {

				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					String[] permissions = {
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.CAMERA };
					if (ContextCompat.checkSelfPermission(
							ProductCommentActivity.this,
							Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
							&& ContextCompat
									.checkSelfPermission(
											ProductCommentActivity.this,
											Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
							&& ContextCompat
									.checkSelfPermission(
											ProductCommentActivity.this,
											Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						picJumpPw();
					} else {
						ActivityCompat.requestPermissions(
								ProductCommentActivity.this, permissions, 1);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		/**
		 * Opens the delete screen at this slot's index with the current photo urls; the reply
		 * returns as requestCodeDelete.
		 */
		public void setListenerWatch() {
			picture_row.setOnClickListener(new OnClickListener() {

				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ProductCommentActivity.this,
							CommentImageDeleteActivity.class);
					intent.putExtra("index", pos);
					intent.putExtra("imgUrl", getPictureArray());
					ProductCommentActivity.this.startActivityForResult(intent,
							requestCodeDelete);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		/**
		 * Expects three characters such as "2/5": the first two are shown in red and the third in
		 * plain text. Slot 0 gets its own placeholder icon, and the other slots share one.
		 */
		public void setText(String str) {
			Spanned s = Html.fromHtml("<font color='#ff0000'>"
					+ str.charAt(0) + str.charAt(1) + "</font>" + str.charAt(2));
			picture_text.setText(s);
			if(pos==0){
				picture.setImageResource(R.drawable.photo_icon0);
			}else{
				picture.setImageResource(R.drawable.photo_icon);				
			}
		}

		public void show() {
			picture_row.setVisibility(View.VISIBLE);
		}

		public void showText() {
			picture_text.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called from the slot listener and from the permission callback once access is in place; it
	 * also hides the keyboard so the chooser is not covered.
	 */
	public void picJumpPw() {
		// 显示窗口
		pWindow.showAtLocation(activityBody, Gravity.NO_GRAVITY, 0, 0);
		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(contextEdit.getWindowToken(), 0);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			orderid = getIntent().getStringExtra("orderid");
			productid = getIntent().getStringExtra("productid");
		}
		// The ids go into map even when the extras are missing, in which case the values are null.
		map.put("orderid", orderid);
		map.put("productid", productid);
	}

	@Override
	protected void requestNetData() {
		this.showLoadingDialog("请稍候...");
		mRequestTask = new ActivityResponseHandler(this);
		// Photos are compressed into map here, so each submit re-encodes the current slots before
		// the multipart request sends map.
		this.dealFiles();
		mRequestTask.request(ApiClient.TYPE_MULTIPART, Command.COMMAND_ID_PRODUCTCOMMENT, map);
	}
}
