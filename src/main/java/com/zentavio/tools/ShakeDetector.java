/*
 * Reports phone shakes from accelerometer readings. start registers the detector with the sensor
 * service, and onSensorChanged compares each reading with the last kept one. When the scaled rate
 * of change passes shakeThreshold, notifyListeners calls every registered OnShakeListener. The
 * first reading only sets the baseline, and stop unregisters the detector while the baseline
 * fields keep their values for a later start.
 */
package com.zentavio.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {
	/**
	 * 代表摇晃手机
	 *
	 */
	public interface OnShakeListener {
		/**
		 * 在摇晃手机时调用
		 */
		void onShake();
	}

	/**
	 * Compared against the scaled rate computed in onSensorChanged, and public so callers can tune
	 * it.
	 */
	public int shakeThreshold = 5000; // threshold of shake detection
	Context context;
	SensorManager sensorManager;
	ArrayList<OnShakeListener> listeners;
	float lastX, lastY, lastZ;
	long lastUpdateTime;
	final static int MIN_INTERVAL_MS = 100;

	/**
	 * 初始化相关信息
	 */
	public ShakeDetector(Context context) {
		super();
		this.context = context;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		listeners = new ArrayList<OnShakeListener>();
	}

	private void notifyListeners() {
		for (OnShakeListener listener : listeners) {
			listener.onShake();
		}
	}

	/**
	 * 加入监听列表
	 */
	public void addListener(OnShakeListener listener) {
		if (listeners.contains(listener))
			return;
		listeners.add(listener);

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * 开始工作
	 */
	public void start() {
		// Each of the three failures (no sensor service, no accelerometer, or a refused
		// registration) is reported as UnsupportedOperationException.
		if (sensorManager == null)
			throw new UnsupportedOperationException();
		Sensor sensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null)
			throw new UnsupportedOperationException();
		boolean supported = sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		if (!supported)
			throw new UnsupportedOperationException();
	}

	/**
	 * 停止工作
	 */
	public void stop() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
	}

	/**
	 * 从列表删除监听
	 */
	public void removeListener(OnShakeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		if (lastUpdateTime == 0) {
			// 首次读数只作为后续比较的基准
			lastX = event.values[0];
			lastY = event.values[1];
			lastZ = event.values[2];
			lastUpdateTime = currentTime;
			return;
		}
		long elapsedTime = currentTime - lastUpdateTime;
		// A reading that arrives 100 ms or less after the kept one is dropped without touching the
		// baseline or its time, so the next reading is measured over the longer gap.
		if (elapsedTime <= MIN_INTERVAL_MS)
			return;
		float x, y, z;
		x = event.values[0];
		y = event.values[1];
		z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		// The distance between readings is divided by the elapsed milliseconds and scaled by
		// 10000. A change of 6 over 120 ms gives 6/120*10000 = 500, so passing the default 5000
		// within 120 ms needs a change above 60.
		float dis =(float) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)/elapsedTime*10000.0F;
		if (dis > shakeThreshold) {
			notifyListeners();
		}
		lastX = x;
		lastY = y;
		lastZ = z;
		lastUpdateTime = currentTime;
	}
}
