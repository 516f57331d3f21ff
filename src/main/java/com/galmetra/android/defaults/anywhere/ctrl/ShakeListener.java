/*
 * Detects shakes from accelerometer readings. start() looks up the sensor service and registers
 * this object for accelerometer events, and stop() unregisters it. A reading that comes less than
 * 70 ms after the last accepted one is dropped. For each accepted reading, the change from the
 * previous accepted reading is turned into a speed, and onShake fires when that speed reaches
 * 3000. The shake listener can be set before or after start().
 */
package com.galmetra.android.defaults.anywhere.ctrl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听器：监听加速度传感器，手机晃动速度超过阈值时回调 OnShakeListener
 */
public class ShakeListener implements SensorEventListener {

	// 速度阈值，当摇晃速度达到这值后产生作用
	private static final int SPEED_SHRESHOLD = 3000;
	// 两次检测的时间间隔
	private static final int UPTATE_INTERVAL_TIME = 70;

	private Context mContext;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private OnShakeListener mOnShakeListener;

	// 手机上一个位置时重力感应坐标
	private float mLastX;
	private float mLastY;
	private float mLastZ;
	// 上次检测时间
	private long mLastUpdateTime;

	public ShakeListener(Context context) {
		mContext = context;
	}

	// 开始监听
	public void start() {
		mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// If the sensor service or the accelerometer is missing, mSensor stays null, nothing is
		// registered and no callbacks arrive.
		if (mSensor != null) {
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	// 停止监听
	public void stop() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mOnShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// mLastUpdateTime starts at 0, so the first reading's interval is the whole epoch time and
		// its speed is near zero; this keeps the jump from the zeroed stored coordinates from
		// firing a shake.
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - mLastUpdateTime;
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		mLastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - mLastX;
		float deltaY = y - mLastY;
		float deltaZ = z - mLastZ;

		mLastX = x;
		mLastY = y;
		mLastZ = z;

		// Example: a change of length 21 over 70 ms gives 21 / 70 * 10000 = 3000, just enough to
		// fire; the same change over 140 ms gives only 1500.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SPEED_SHRESHOLD && mOnShakeListener != null) {
			mOnShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 摇晃监听接口
	public interface OnShakeListener {
		void onShake();
	}
}
