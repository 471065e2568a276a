/*
 * Drives the accelerometer through SensorManager. isAvailable() looks up and caches the default
 * accelerometer, start() registers the listener from MotionSensorListener at a rate taken from the
 * interval, and stop() unregisters it, with the base-class start and stop gating each call.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import javax.inject.Inject;

public final class SensorSubscription extends BaseSensorController
{
	private ListenerRegistry2<SensorEventListener> listenerProvider;
	private SensorManager sensorManager;
	private Sensor sensor;

	@Inject
	public SensorSubscription(SensorManager sensorManager, MotionSensorListener listener)
	{
		this.sensorManager = sensorManager;
		this.listenerProvider = listener;
	}

	@Override
	public final String getName()
	{
		return decodeText("").intern();
	}

	@Override
	public final boolean stop()
	{
		if (super.stop())
		{
			// Unregistering matches only if createElement() returns the same listener that start()
			// registered.
			sensorManager.unregisterListener(listenerProvider.createElement());
			return true;
		}
		else return false;
	}

	@Override
	public final boolean isAvailable()
	{
		this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (this.sensor == null)
		{
			return false;
		}
		return true;
	}

	@Override
	public final boolean start(Equatable interval)
	{
		if (!super.start(interval)) return false;
		// sensor is set only by isAvailable(), so start fails unless that call ran first and found
		// an accelerometer.
		if (this.sensor == null) return false;

		IntPair pair = (IntPair) interval;
		int milliseconds = pair.count;
		int delay = pair.offset * 1000;
		// For count 50, 1000 / 50 = 20 and 20 * 1000 = 20000; integer division makes counts above
		// 1000 give 0, and counts of zero or less skip the division.
		int sampling = milliseconds <= 0 ? 0 : (int) (1000 / milliseconds * 1000L);

		// The overload that takes a report latency exists only from API 19, the level above
		// JELLY_BEAN_MR2.
		if (milliseconds > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			return sensorManager.registerListener(listenerProvider.createElement(), sensor, sampling, delay);
		}
		else
		{
			return sensorManager.registerListener(listenerProvider.createElement(), sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	private static String decodeText(String value)
	{
		char[] text = value.toCharArray();
		char prev = text[0];
		char[] result = new char[text.length - 1];
		for(int i = 1; i < text.length; i++)
		{
			result[i - 1] = (char) (text[i] ^ i * prev ^ -6589086341970426898L);
		}
		return new String(result);
	}
}
