/*
 * Collects a feedback category, a message, a contact value and at most one picture, then sends
 * them to the server in a multipart request. Picking a tag in the flow layout sets the type field.
 * The text watcher enables the submit button only while both text fields hold text. The picture
 * row first makes sure storage and camera permissions are granted, then opens the picker, whose
 * result sets picPath. On submit, validation, the network check, building param and dealFiles run
 * in that order, and the reply comes back through inflateContentViews.
 */
package com.zentavio.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.photoselector.ui.PhotoSelectorActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.TagAdapter;
import com.zentavio.bean.FeedbackBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.Command;
import com.zentavio.tools.DeviceUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.PermissionUtil;
import com.zentavio.view.FlowTagLayout;
import com.zentavio.view.MyLinearLayout;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CFeedbackActivity extends BaseActivity implements View.OnClickListener, TextWatcher{

	private EditText editUserEmail;
	private EditText editUserMsg;
	/**
	 * Category code sent as "type"; it starts at "0" to match the first tag, which is preselected
	 * in findViewById.
	 */
	private String type = "0";
	private FlowTagLayout flowTagLayout;
	/**
	 * Tag labels in display order; a label's index, after the swap in onItemSelect, becomes the
	 * type code.
	 */
	private static final String[] feedBack = new String[] { "配送服务", "软件报错", "意见与建议", "其他" };
	private Button mSubmit_btn;
	/**
	 * Rebuilt on each submit in submitUserMsg and then extended by dealFiles, so dealFiles must
	 * run after the map is created.
	 */
	private Map<String, String> param;
	private RelativeLayout activityHead;
	private TextView textBack;
    ArrayList<ProductCommentActivity.PictureItem> pictureItems = new ArrayList<ProductCommentActivity.PictureItem>();
    ImageView imageView;
    /**
     * Path of the one chosen picture, or null when none; onActivityResult sets or clears it and
     * dealFiles reads it.
     */
    private String picPath;
	private View picture_row_1;
	LinearLayout picture_row_123;
	AlertDialog feedback_alert;
	@Override
	public void initialize() {
		// Layout flags read by BaseActivity: the info bar is hidden, a title is used, there is no
		// menu bar and the body is shown.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	protected View createScrollBody() {
		View view = getLayoutInflater().inflate(R.layout.feedbackactivity, null);
		findViewById(view);
		return view;
	}

	/**
	 * Wires the body views; mSubmit_btn is assigned before the contact field is prefilled, because
	 * that prefill runs the text watcher, which touches the button.
	 */
	protected void findViewById(View view) {
		initAuthorityTips(view);
		flowTagLayout = (FlowTagLayout)view.findViewById(R.id.FlowTagLayout);

		final TagAdapter<String> tagAdapter = new TagAdapter<String>(this);
		// Preselecting tag 0 keeps the highlighted tag in step with the initial type "0".
		tagAdapter.setSelectedPosition(0);
		flowTagLayout.setTagCheckedMode(1);
		flowTagLayout.setAdapter(tagAdapter);
		flowTagLayout.setOnTagSelectListener(new FlowTagLayout.OnItemSelectListener() {

			@Override
			public void onItemSelect(FlowTagLayout parent, int position,
					List<Integer> selectedList) {

				// type changes only when some tag is selected, so an empty selection keeps the
				// previous code.
				if (selectedList != null && selectedList.size() > 0) {

					for (int index : selectedList) {
						String itemString = parent.getAdapter().getItem(index)
								+ "";
					}
					// Positions 1 and 2 are swapped before storing, so picking "软件报错" (position 1)
					// sends type "2" and "意见与建议" (position 2) sends "1"; positions 0 and 3 pass
					// through unchanged.
					if (position == 1){
						position = 2;
					} else if (position == 2){
						position = 1;
					}
					type = position + "";
				}

			}

		});

		tagAdapter.addAll(Arrays.asList(feedBack));
		
		imageView = (ImageView) view.findViewById(R.id.picture_1);
		picture_row_123 = (LinearLayout) view.findViewById( R.id.picture_row_123 );
		mSubmit_btn = (Button) view.findViewById(R.id.submit_btn);
		mSubmit_btn.setOnClickListener(this);
		picture_row_123.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
		        String[] PERMISSIONS_STORAGE = {
				        Manifest.permission.WRITE_EXTERNAL_STORAGE,
				        Manifest.permission.READ_EXTERNAL_STORAGE,
				        Manifest.permission.CAMERA
		        };

				// The picker opens at once only when all three permissions are already granted;
				// otherwise the tips view is shown and all three are requested together.
				if (ContextCompat.checkSelfPermission(CFeedbackActivity.this,
						Manifest.permission.READ_EXTERNAL_STORAGE) ==
						PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( CFeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) ==
						PackageManager.PERMISSION_GRANTED&& ContextCompat.checkSelfPermission( CFeedbackActivity.this, Manifest.permission.CAMERA ) ==
						PackageManager.PERMISSION_GRANTED) {
					toPictrue();

				} else {
					showAuthorityTips(2);
/*
 	没有申请权限  或者 点击禁止
 */                DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(CFeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)+"-----1");
					DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(CFeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)+"-----2");
					DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(CFeedbackActivity.this, Manifest.permission.CAMERA)+"-----3");


					// Request code 1 is the one onRequestPermissionsResult checks before opening
					// the picker.
					ActivityCompat.requestPermissions(CFeedbackActivity.this, PERMISSIONS_STORAGE, 1);
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		editUserEmail = (EditText) view.findViewById(R.id.editUserEmail);

		editUserMsg = (EditText) view.findViewById(R.id.editUserMsg);
		MyLinearLayout linearLayout = (MyLinearLayout) view
				.findViewById(R.id.feedback_ll);
		LinearLayout ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
		linearLayout.setParentLayout(ll_feedback);
		linearLayout.setEditText(editUserMsg);
		editUserMsg.addTextChangedListener(this);
		editUserEmail.addTextChangedListener(this);
		// Setting this text runs afterTextChanged; because the message is still empty, submit
		// starts greyed with no listener until a message is typed.
		editUserEmail.setText(UserEntityBean.getInstance().getUsername());

	}

	@Override
	public View createHead() {
		activityHead = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_head, null);
		findHeadViewById();
		return activityHead;
	}

	private void findHeadViewById() {
		textBack = (TextView) activityHead.findViewById(R.id.textBack);
		TextView title = (TextView) activityHead.findViewById(R.id.title);
		textBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.statistics_feedback));
		textBack.setOnClickListener(this);
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.submit_btn:
			MobclickAgent.onEvent(this, "1075");
			sumbmitMyFeedBack();
			
			// The keyboard is hidden after every submit tap, whether or not validation passed.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editUserEmail.getWindowToken(), 0);
			break;

		case R.id.textBack:
			onBackPressed();
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * The message is checked before the contact, so when both are empty only the message alert
	 * appears; both values are trimmed before checking.
	 */
	private void sumbmitMyFeedBack() {
		String strEmail = editUserEmail.getText().toString().trim();
		String strMsg = editUserMsg.getText().toString().trim();
		// validate ,check weather is valid

		if (TextUtils.isEmpty(strMsg)) {
			showSimpleAlertDialog("反馈内容不能为空!");
			return;
		}
		if (TextUtils.isEmpty(strEmail)) {
			showSimpleAlertDialog("联系方式为空!");
			return;
		}
		submitUserMsg(strEmail, strMsg);
	}

	private void submitUserMsg(String contact, String content) {
		// When offline, an alert is shown and no request is built.
		if (!DeviceUtils.isNetworkConnected(this)) {
			showSimpleAlertDialog(getString(R.string.noNetwork));
			return;
		}
		param = new HashMap<String, String>();
		param.put("type", type);
		// Device info from HttpUserAgent is appended to the typed message, so the server receives
		// both in one "content" value.
		param.put("content", content + HttpUserAgent.getDeviceInfo(getApplicationContext()));
		param.put("contact", contact);
		// Adds the picture to param, so it must come after the map is built and before the request
		// is sent.
		dealFiles();

		// A new handler is made for each submit; its reply arrives in inflateContentViews.
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_MULTIPART, Command.COMMAND_ID_FEEDBACK, param);
	}

	private void dealFiles() {
		List<String> fileList = new ArrayList<String>();
		if (!TextUtils.isEmpty(picPath)) {
			// "files" is set only when a picture is chosen; its value is a JSON array holding the
			// single picPath string.
			fileList.add(picPath); // 将文件path User上传到服务器的是文件的路径
			if (fileList.size() != 0) {
				Gson gson = new Gson();
				param.put("files", gson.toJson(fileList));
			}
		}

	}

	// Decode the bounds first, then sample so the longer side ends up near 400px
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float maxSize = 400f;
		int be = 1;
		// Sampling divides by the longer side over 400 and truncates, e.g. 1200x900 gives be = 3
		// (about 400x300), while 300x200 stays at 1; a square image matches neither branch and is
		// decoded at full size.
		if (w > h && w > maxSize) {
			be = (int) (w / maxSize);
		} else if (w < h && h > maxSize) {
			be = (int) (h / maxSize);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}

	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		// A null response shows a generic failure dialog and keeps the message; otherwise the
		// server message is shown and the message is cleared, which through the watcher greys
		// submit again.
		FeedbackBean feedbackBean = (FeedbackBean) object;
		if (feedbackBean.response == null) {
			showCustomerFinishDialog("反馈失败！");
			return;
		}
		showCustomerFinishDialog(feedbackBean.message);
		editUserMsg.setText("");
	}
	@Override
	public void afterTextChanged(Editable s) {
		setSubmitBtnState();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	/**
	 * 设置submit触发事件
	 */
	private void setSubmitBtnState() {
		// The contact is trimmed here but the message is not, so a message of only spaces enables
		// the button and is then rejected by the trimmed check in sumbmitMyFeedBack.
		if (TextUtils.isEmpty(editUserEmail.getText().toString().trim())
				|| TextUtils.isEmpty(editUserMsg.getText().toString())) {
			// Removing the listener is what disables submit; the grey colour only shows that
			// state.
			mSubmit_btn.setOnClickListener(null);
			mSubmit_btn.setBackgroundColor(Color.parseColor("#cccccc"));
		} else {
			mSubmit_btn.setOnClickListener(this);
			mSubmit_btn.setBackgroundColor(Color.parseColor("#ff4664"));
		}
	}

	private void toPictrue() {
		// Opens the picker with a limit of one photo; request code 102 is matched in
		// onActivityResult.
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		int key_max = 1;
		intent.putExtra("key_max", key_max);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("photoselectortype", 1);
		startActivityForResult(intent, 102);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK takes the first photo's original path from "photos", result code 1 reads the
		// "photoUri" extra, and result code 2 resets a set picture to the placeholder icon; any
		// other code leaves picPath as it was.
		if (requestCode == 102) {
			if (resultCode == RESULT_OK) {
				if(data != null && data.getExtras() != null) {
					List<PhotoModel> list = (List<PhotoModel>) data.getExtras().getSerializable("photos");
					if (list != null && !list.isEmpty()) {
						PhotoModel pi = list.get(0);
						picPath = pi.getOriginalPath();
						BitmapUtils bitmapUtils = new BitmapUtils(this);
						bitmapUtils.display(imageView, pi.getOriginalPath());
					}
				}
			} else if(resultCode == 1) {
				picPath = data.getStringExtra("photoUri");
				BitmapUtils bitmapUtils = new BitmapUtils(this);
				bitmapUtils.display(imageView, picPath);
			}  else if(resultCode == 2) {
				if(!TextUtils.isEmpty(picPath)) {
					imageView.setImageResource(R.drawable.photos_icon);
					picPath = null;
				}
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		closeAuthorityTips();
		// An empty result array returns after hiding the tips, without opening anything.
		if (grantResults.length == 0) {
			return;
		}
		// The logging below records results and rationale flags only and does not change the flow.
		DebugLog.logLongError(requestCode + "--"+grantResults[0]+"----0");

		DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) + "----11#-1");
		if (grantResults.length > 1) {
			DebugLog.logLongError(requestCode + "--" + grantResults[1] + "----0");

			DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) + "----1-#1");

		}
		if (grantResults.length > 2) {
			DebugLog.logLongError(requestCode + "--" + grantResults[2] + "----0");

			DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2]) + "----1#-1");

		}



		DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) + "----1-1");
		DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) + "-----22");
		DebugLog.logLongError(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) + "----3-3");
		// The picker opens only when all three entries are granted.
		if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
			toPictrue();
		} else if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
				(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || grantResults[1] == PackageManager.PERMISSION_GRANTED) &&
				(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || grantResults[2] == PackageManager.PERMISSION_GRANTED)
				) {

			// Reached when each permission is either granted or has no rationale to show, as after
			// a "don't ask again" denial; e.g. storage granted and camera permanently denied leads
			// here, so the user is sent to settings.
			PermissionUtil.showSettingDialog(this, "存储和拍摄照片");

		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}



}
