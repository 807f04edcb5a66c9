/*
 * Runs a full-screen landscape camera preview that reads the card with Tesseract OCR and returns a
 * cropped photo of the ID card to the caller. Preview frames reach previewCallback, which starts
 * one MyOrcTask only while isChoice is true and then clears it. The task crops the frame to the
 * on-screen box, shrinks it and runs OCR, and onPostExecute either saves the crop to the cache
 * directory and returns its path through setResult, or sets isChoice back to true so a later frame
 * is tried. Alongside this, the handler and focusCallback keep autofocus repeating, and onStop
 * closes the camera.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils2;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.view.ToastUtil;
import com.zentavio.zxing.camera.CameraManager2;

import ocr.IdCardUtil;
import ocr.BitmapPreprocessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * OCR识别身份证
 * 
 */
public class CScanningIDActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Language name passed to TessBaseAPI.init, with MyApplication.languagepackage as the data
	 * directory.
	 */
	static final String DEFAULT_LANGUAGE = "normal";
	static final String TESSDATA_PATH = MyApplication.languagepackage + "tessdata/";

	private  Camera camera;
	
	private boolean hasSurface;
	private SurfaceHolder holder;
	private  SurfaceView surface;
	private RelativeLayout rl_ScanningBg;

	/**
	 * Back side only: the first frame with enough text just arms another attempt, and this flag
	 * makes a second hit necessary before the image is saved.
	 */
	private boolean isBackFraming = true;
	/**
	 * Gate for OCR: true lets the next preview frame start a task, so at most one task is launched
	 * until a result is rejected and the flag is restored.
	 */
	private boolean isChoice = true;

	/**
	 * Screen size and crop box in pixels, filled by setBitmapsezi and read by MyOrcTask to map the
	 * box onto the preview frame.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	int width, height = 0;
	int x, y = 0;
	View sacnningline_view;
	private String idType;

	
	/**
	 * Result codes given to setResult for the front and back images; both results carry the file
	 * path under "idimage_path".
	 */
	private static final int REQUEST_AUTHENTICATION_CODE = 235;
	private static final int REQUEST_AUTHENTICATION_CODE_BACK = 236;
	
	TextView textView;
	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Frames that arrive while a task is pending are dropped, because isChoice is already
			// false.
			if (isChoice) {
				new MyOrcTask().execute(data);
				isChoice = false;
			}
		}
	};
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reopens the gate so the next preview frame starts a new OCR pass; the back-side path
			// posts it after its first hit.
			case 2:
				isChoice = true;
				break;

			// Messages 1 and 3 restart autofocus, and focusCallback schedules the next one, so
			// focusing repeats until onStop removes them.
			case 1:
			case 3:
				try {
					camera.autoFocus(focusCallback);
				} catch (Exception e) {
					Log.i("exc", "自动对焦失败" + e.toString());
				}

				break;

			default:
				break;
			}
		}
	};
	/**
	 * 自动对焦监听
	 */
	Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// After a successful focus the next attempt waits 2 s; after a failed one it waits 1.5
			// s.
			if (success) {
				if (handler != null)
					handler.sendEmptyMessageDelayed(1, 2000);
			} else {
				if (handler != null)
					handler.sendEmptyMessageDelayed(3, 1500);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		//去掉状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		//横屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_sacn);
		CameraManager2.init(getApplication());
		initViews();
		setAnimation();
	}
	@SensorsDataInstrumented
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_surface);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// If the surface already exists, as on a resume after a pause, the camera opens now;
		// otherwise surfaceCreated opens it once the surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		CameraManager2.get().closeDriver();
		// The camera is gone, so the autofocus loop stops; reopening it on resume starts it again.
		handler.removeMessages(1);
		handler.removeMessages(3);
	}

	/**
	 * On IOException camera is set to null; on RuntimeException only a toast is shown and camera
	 * keeps its previous value.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			camera = CameraManager2.get().openDriver(surfaceHolder, previewCallback, focusCallback);
		} catch (IOException ioe) {
			DebugLog.log("ws", "相机初始化失败");
			camera = null;
			ioe.printStackTrace();
		} catch (RuntimeException e) {
			ToastUtil.showToast(CScanningIDActivity.this, "启动相机失败,请检查设备并开放权限", 2000);
		}
	}

	/**
	 * dp转px
	 */
	@SuppressWarnings("deprecation")
	public  int Dp2Px(Context context, float dp) {
		 final float scale =
				 context.getResources().getDisplayMetrics().density;
		 // Rounds to the nearest pixel, e.g. 323 dp at density 3 gives 969 + 0.5, truncated to
		 // 969.
		 return (int) (dp * scale + 0.5f);
		 }

	/**
	 * 初始化view控件
	 */
	@SuppressLint("ResourceAsColor")
	public void initViews() {
		Intent intent = getIntent();
		idType = intent.getStringExtra("idtype");
		rl_ScanningBg = (RelativeLayout) findViewById(R.id.rl_sacn);
		TextView remindTextView = (TextView) findViewById(R.id.remindtext_tv);

		// Only idtype "fornt" selects the portrait side; any other value, or none, selects the
		// emblem side, and onPostExecute repeats the same test to choose its acceptance rule.
		if (!TextUtils.isEmpty(idType) && "fornt".equals(idType)) {
			rl_ScanningBg.setBackgroundResource(R.drawable.provincecard_positive);
			remindTextView.setText("扫描身份证人像面 ,并尝试对准边缘");
		} else {
			rl_ScanningBg.setBackgroundResource(R.drawable.provincecard_rear);
			remindTextView.setText("请将国徽面放到框内，并调整好光线");
		}

		findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		setBitmapsezi();
		surface = (SurfaceView) findViewById(R.id.camera_surface);
		textView = (TextView) findViewById(R.id.textView1);
		sacnningline_view = findViewById(R.id.sacnningline_view);
		// Starts false so that onResume registers the surface callback instead of opening the
		// camera straight away.
		hasSurface = false;
	}

	/**
	 * 1:获得屏幕尺寸 2：获得自定义截图框大小
	 * 3：根据自定义框的大小以及屏幕尺寸获取到自定义框距离头部的距离
	 */
	public void setBitmapsezi() {
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		width = Dp2Px(CScanningIDActivity.this, 323);
		height = Dp2Px(CScanningIDActivity.this, 203);
		// The crop box is centred on the screen, e.g. 1920x1080 at density 3 gives 969x609 at
		// x=475, y=235. The box is scaled to the preview frame's size before it crops the frame.
		x = (screenWidth - width) / 2;
		y = (screenHeight - height) / 2;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera once per surface lifetime; surfaceDestroyed clears the flag so a new
		// surface opens it again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	class MyOrcTask extends AsyncTask<byte[], Void, Void> {

		String text = "";
		Bitmap bitmap;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(byte[]... params) {
			final byte[] data = params[0];
			ByteArrayOutputStream baos = null;
			TessBaseAPI tessBaseAPI = null;
			try {

				// If camera is null or decoding fails, the exception is caught below and text
				// stays empty, so onPostExecute rejects the frame and reopens the gate.
				Camera.Size size = camera.getParameters().getPreviewSize(); // 获取预览大小
				final YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
				baos = new ByteArrayOutputStream();
				 
				// 将NV21格式图片，以质量80压缩成Jpeg，并得到JPEG数据流
				image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, baos);
				bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
				int bw = bitmap.getWidth();
				int bh = bitmap.getHeight();
				// Scales the box from screen to frame coordinates, e.g. x=475 on a 1920-wide
				// screen with a 1280-wide frame gives 475*1280/1920 = 316, and a width of 969
				// becomes 646.
				bitmap = Bitmap.createBitmap(bitmap, x * bw / screenWidth, y * bh / screenHeight,
						width * bw / screenWidth, height * bh / screenHeight);
				if (bitmap != null) {
					isChoice = false;
					bitmap = compressBitmap(bitmap);
					// 识别用预处理后的图片，保存的仍是压缩后的原图
					Bitmap ocrBitmap = BitmapPreprocessor.preprocess(bitmap);
					// A new engine is built for every frame and released by end() in the finally
					// block.
					tessBaseAPI = new TessBaseAPI();
					tessBaseAPI.init(MyApplication.languagepackage, DEFAULT_LANGUAGE);
					// Mode 3 is Tesseract's fully automatic page segmentation without orientation
					// detection.
					tessBaseAPI.setPageSegMode(3);
					tessBaseAPI.setImage(ocrBitmap);
					text = tessBaseAPI.getUTF8Text();

					if (bitmap != null)
						Log.v("xingyun", "bitmao 大小 width：" + bitmap.getWidth() + " height:" + bitmap.getHeight());

					return null;
				}
			} catch (Exception e) {
				Log.i("exc", "图片解析出错" + e.getMessage());
			} finally {
				if (tessBaseAPI != null) {
					tessBaseAPI.end();

				}
				try {
					if (baos != null)
						baos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Newlines are removed and the text is trimmed before the length checks, so line
			// breaks in the OCR output never count toward the length.
			text = text.replaceAll("\n", "");
			text = text.trim();
			DebugLog.log("ws", "text====" + text + "length=" + text.length());
			
			if (!TextUtils.isEmpty(idType) && "fornt".equals(idType)) {
				// Front side: the last 18 characters are taken as the ID number, so text of 18
				// characters or fewer is rejected, and longer text is accepted only if its tail
				// passes IdCardUtil.isIdCardNumber.
				if (text.length() > 18) {

					text = text.substring(text.length() - 18, text.length());
					if (IdCardUtil.isIdCardNumber(text)) {
						isChoice = false;
						textView.setText(text);
						if (bitmap != null) {

							// The saved image is the compressed crop, not the preprocessed OCR
							// input; the millisecond timestamp in the name keeps repeated scans
							// from overwriting one another.
							byte[] bts = ImageUtils2.bitmapToBytes(bitmap);
							File file = new File(getCacheDir(),
									"files"+String.valueOf(System.currentTimeMillis()) + ".jpg");
							// 写入文件
							HttpImageUtils.writeBytesToFile(bts, file);
							Intent data = new Intent();
							data.putExtra("idimage_path", file.getPath());
							setResult(REQUEST_AUTHENTICATION_CODE, data);
							finish();
						}

					} else {
						isChoice = true;
					}
				} else {
					isChoice = true;
				}
			} else {
				// Back side has no content check: any text longer than six characters counts as a
				// hit.
				if (text.length() > 6) {

					// First hit clears isBackFraming and sends message 2 to reopen the gate; only
					// a later hit writes the file and finishes.
					if (isBackFraming) {
						handler.sendEmptyMessageAtTime(2, 2000);
						isChoice = false;
						isBackFraming = false;
					} else {
						byte[] bts = ImageUtils2.bitmapToBytes(bitmap);
						isChoice = false;
						File file = new File(getCacheDir(),
								"files"+String.valueOf(System.currentTimeMillis()) + ".jpg");
						// 写入文件
						HttpImageUtils.writeBytesToFile(bts, file);
						Intent data = new Intent();
						data.putExtra("idimage_path", file.getPath());
						setResult(REQUEST_AUTHENTICATION_CODE_BACK, data);
						finish();
					}

				} else {
					isChoice = true;
				}
			}
		}
	}

	/**
	 * 压缩图片 防止Tesseract overrun crash
	 */
	private Bitmap compressBitmap(Bitmap orig_bitmap) {
		// Re-encodes as JPEG at quality 100 and, if that exceeds 1024 KB, at 50, then decodes with
		// a sample size that brings the longer side near 400 px.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		orig_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int num = baos.toByteArray().length / 1024;
		int max_num = 1024;
		if (num > max_num) {
			baos.reset();
			orig_bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bais, null, options);
		int sampleSize = 1;
		int spec_w = 400;
		int spec_h = 400;
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		// E.g. 646x406 gives 646/400 = 1, so there is no downsampling, while 969x609 gives 2 and
		// decodes at about 484x304; a square image keeps sample size 1.
		if ((w > h) && w > spec_w)
			sampleSize = w / spec_w;
		else if ((w < h) && (h > spec_h))
			sampleSize = h / spec_h;
		sampleSize = sampleSize > 0 ? sampleSize : 1;
		options.inSampleSize = sampleSize;
		// The bounds pass consumed the first stream, so the bytes are wrapped again for the real
		// decode.
		bais = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(bais, null, options);
	}
	
	void setAnimation(){
		// Uses height from setBitmapsezi, so onCreate must call it after initViews; the line
		// travels the box height minus 3 dp, five seconds each way, reversing on each of 100
		// repeats.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height-Dp2Px(CScanningIDActivity.this, 3));
		animation.setDuration(5000);//设置动画持续时间
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(100);
		sacnningline_view.setAnimation(animation);
		animation.startNow();
	}
}
