/*
 * Registers for accelerometer events between start() and stop(). It reports onShake whenever the
 * acceleration, less gravity, exceeds SHAKE_THRESHOLD, and offShake when stopped.
 */
package com.fendetro.zs119.publicbj.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过重力一定幅度时回调 onShake，停止监听时回调 offShake
 */
public class ShakeListener implements SensorEventListener {

	/** 超过重力的加速度（m/s²）达到此值算一次摇动 */
	private static final float SHAKE_THRESHOLD = 8f;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		// On a device with no accelerometer, start() silently does nothing.
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		// offShake runs on every stop(), even if start() never registered.
		if (onShakeListener != null) {
			onShakeListener.offShake();
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// At rest the magnitude is about 9.81, so force is near 0; a reading of magnitude 18 gives
		// about 8.19, which passes the threshold of 8.
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		// No debounce: every event above the threshold calls onShake again during one shake.
		if (force > SHAKE_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();

		void offShake();
	}
}
