/*
 * Detects shakes from the accelerometer and calls the listener's onShake. It registers itself as
 * soon as it is built, samples at most once every MIN_SHAKE_INTERVAL_MS, and compares each sample
 * with the previous accepted one. setListener must be called before any shake, and unregister must
 * be called when detection should stop.
 */
package com.zentavio.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector2 implements SensorEventListener
{
    private static final int MIN_SHAKE_INTERVAL_MS = 70;

    /**
     * Evaluates to 3000, the value the scaled speed from onSensorChanged is compared against.
     */
    private static final int MAX_SHAKE_THRESHOLD = 10000 * 3 / 10;

    private float lastX;

    private float lastY;

    private float lastZ;

    private long lastShakeTime;

    private ShakeListener listener;

    private Context context;

    private SensorManager sensorManager;

    private Sensor accelerometer;

    public ShakeDetector2(Context context)
    {
        super();
        this.context = context;
        register();
    }

    public interface ShakeListener
    {
        void onShake();
    }

    public void setListener(ShakeListener l)
    {
        this.listener = l;
    }

    public void register()
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
        {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (accelerometer != null)
        {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister()
    {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor s, int accuracy)
    {

    }

    @Override
    public void onSensorChanged(SensorEvent e)
    {
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - lastShakeTime;
        if (duration < MIN_SHAKE_INTERVAL_MS)
        {
            return;
        }
        // Updated on every accepted sample, not only on shakes, so the interval is measured
        // between samples.
        lastShakeTime = nowTime;
        float x = e.values[0];
        float y = e.values[1];
        float z = e.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // This is the change in acceleration between accepted samples per millisecond, times
        // 10000. For example, a change of magnitude 30 over 100 ms gives 30 / 100 * 10000 = 3000,
        // which meets the threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / duration * 10000;
        if (speed >= MAX_SHAKE_THRESHOLD)
        {
            listener.onShake();
        }
    }
}
