/*
 * Shows the camera preview full-screen and runs each preview frame through a ZXing
 * MultiFormatReader. The camera is opened once the surface exists and released on pause, surface
 * loss, failure or a successful decode. The first decoded text is returned and the activity
 * finishes.
 */
package com.zentavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zentavio.tools.DebugLog;

/**
 * 扫一扫: decodes the camera preview until a code is found and returns its text as "result".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			DebugLog.logLongError("CaptureActivity camera: " + e);
			// A camera that opened but failed a later step is still released before the activity
			// closes.
			release();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			// The whole frame is read as luminance from its leading width-by-height bytes, which
			// in the default preview format are the brightness plane.
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			// Released before finishing, so no further frames arrive and the result is set once.
			release();
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Reset after every frame, found or not, so no state carries over.
			reader.reset();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		release();
	}

	private void release() {
		if (camera != null) {
			// The callback is removed before stopping, so no frame reaches this activity after
			// release; the null check lets every path call release more than once.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
