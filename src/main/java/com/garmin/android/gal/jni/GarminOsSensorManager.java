package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

import java.util.concurrent.Callable;

/**
 * Thin wrappers over the service's sensor calls, each packaged as an AsyncTask.
 */
public class GarminOsSensorManager
{
	public static void enableCompass()
	{
		// These convenience methods start the task themselves and ignore its result.
		enableSensor(11).start();
	}

	public static void disableCompass()
	{
		disableSensor(11).start();
	}

	public static void enablePressureSensor()
	{
		enableSensor(6).start();
	}

	public static void disablePressureSensor()
	{
		disableSensor(6).start();
	}

	/**
	 * Enables a sensor given a Garmin sensor ID.
	 * 
	 * @param sensorType
	 *            A int of the sensor type.
	 */
	public static AsyncTask<Void> enableSensor(final int sensorType)
	{
		final Callable<Void> call = new Callable<Void>()
		{
			@Override
			public Void call()
			{
				// Service failures are only logged, so the caller gets no signal.
				try
				{
					ServiceManager.getService().sensorManagerEnableSensor(sensorType);
				}
				catch (RemoteException e)
				{
					Log.e("Garmin", e.getMessage(), e);
				}
				catch (GarminServiceException e)
				{
					Log.e("Garmin", e.getMessage(), e);
				}
				return null;
			}
		};
		return new AsyncTask<Void>(call, null);
	}

	/**
	 * Disables a sensor given a Garmin sensor ID.
	 * 
	 * @param sensorType
	 *            A int of the sensor type.
	 */
	public static AsyncTask<Void> disableSensor(final int sensorType)
	{
		final Callable<Void> call = new Callable<Void>()
		{
			@Override
			public Void call()
			{
				try
				{
					ServiceManager.getService().sensorManagerDisableSensor(sensorType);
				}
				catch (RemoteException e)
				{
					Log.e("Garmin", e.getMessage(), e);
				}
				catch (GarminServiceException e)
				{
					Log.e("Garmin", e.getMessage(), e);
				}
				return null;
			}
		};
		return new AsyncTask<Void>(call, null);
	}

	/**
	 * Returns whether or not the sensor associated with {@code sensorType} is enabled.
	 * 
	 * @param sensorType
	 *            A int of the sensor type.
	 * @return Whether or not the sensor associated with {@code sensorType} is
	 *         enabled.
	 */
	public static AsyncTask<Boolean> isSensorEnabled(final int sensorType)
	{
		final Callable<Boolean> call = new Callable<Boolean>()
		{

			@Override
			public Boolean call()
			{
				boolean result = false;
				try
				{
					// A sensor counts as enabled while its service reference count is above zero.
					result = (ServiceManager.getService().sensorManagerGetSensorRefCount(sensorType) > 0);
				}
				catch (RemoteException e)
				{
					// Returns null rather than false, so callers can tell a failed query from a
					// disabled sensor.
					return null;
				}
				catch (GarminServiceException e)
				{
					return null;
				}
				return result;
			}
		};
		return new AsyncTask<Boolean>(call, null);
	}

	/**
	 * Returns the number of usages currently registered for the sensor
	 * associated with {@code sensorType}.
	 * 
	 * @param sensorType
	 *            A int of the sensor type.
	 * @return The number of usages currently registered.
	 */
	public static AsyncTask<Integer> getSensorRefCount(final int sensorType)
	{
		final Callable<Integer> call = new Callable<Integer>()
		{
			@Override
			public Integer call()
			{
				try
				{
					return ServiceManager.getService().sensorManagerGetSensorRefCount(sensorType);
				}
				catch (RemoteException e)
				{
					return null;
				}
				catch (GarminServiceException e)
				{
					return null;
				}
			}
		};
		return new AsyncTask<Integer>(call, null);
	}
}
