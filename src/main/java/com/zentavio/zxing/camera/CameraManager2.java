/*
 * Holds one process-wide camera. init creates the instance once, openDriver opens and starts the
 * camera on first use, and closeDriver releases it so the next openDriver starts afresh.
 */
package com.zentavio.zxing.camera;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera for the ID card scan: one shared instance, opened on a surface with a preview and
 * an autofocus callback, closed when the scan page stops.
 */
public class CameraManager2 {
	private static CameraManager2 cameraManager;
	private final Application context;
	private Camera camera;

	private CameraManager2(Application context) {
		this.context = context;
	}

	/**
	 * Later calls are ignored, so the first application passed in stays.
	 */
	public static void init(Application context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager2(context);
		}
	}

	/**
	 * Null until init has run.
	 */
	public static CameraManager2 get() {
		return cameraManager;
	}

	public Camera openDriver(SurfaceHolder holder, Camera.PreviewCallback previewCallback,
			Camera.AutoFocusCallback focusCallback) throws IOException {
		// While the camera is open, further calls return it unchanged and ignore the new holder
		// and callbacks; autofocus is requested only once.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(focusCallback);
		}
		return camera;
	}

	public void closeDriver() {
		if (camera != null) {
			// The preview callback is cleared before stopping, so no frame arrives after release.
			// The field is reset so that reopening works.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
