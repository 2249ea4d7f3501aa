/*
 * Receives sensor events, keeps only accelerometer readings, and stores x and y turned to match
 * the display rotation given at construction, with z copied as it is. getGyro returns the live
 * array, so readers see each update without a copy; onResume zeroes it.
 */
package com.daldavel.wrapper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

// Keeps the accelerometer values, turned to the screen's rotation, in the array the engine reads (nativeInit).
public class GyroManager implements SensorEventListener
{
	private float[] gyro = new float[3];
	private int rotation;

	public GyroManager()
	{
		this(0, Surface.ROTATION_0);
	}

	public GyroManager(int orientation, int _rotation)
	{
		rotation = _rotation;
	}

	public float[] getGyro()
	{
		return gyro;
	}

	public void onResume()
	{
		gyro[0] = gyro[1] = gyro[2] = 0.0f;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

		float x = event.values[0];
		float y = event.values[1];
		switch (rotation)
		{
			// E.g. at ROTATION_90 a reading of x 2 and y 5 is stored as -5 and 2.
			case Surface.ROTATION_90:
				gyro[0] = -y; gyro[1] = x; break;
			case Surface.ROTATION_180:
				gyro[0] = -x; gyro[1] = -y; break;
			case Surface.ROTATION_270:
				gyro[0] = y; gyro[1] = -x; break;
			default:
				gyro[0] = x; gyro[1] = y; break;
		}
		gyro[2] = event.values[2];
	}
}
