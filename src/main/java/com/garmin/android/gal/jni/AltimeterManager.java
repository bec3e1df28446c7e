/*
 * Static wrappers that forward altimeter auto-calibration, the barometer mode flag, trend time,
 * elevation queries and calibration requests to the bound service. Every method catches both
 * RemoteException and GarminServiceException, prints the stack trace and carries on, so callers
 * never see an error. Instead the boolean getters fall back to false, the trend time falls back to
 * 0, and both elevation getters fall back to 1E25f. Setters and calibration calls simply have no
 * effect when the service fails.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;

public class AltimeterManager
{

	/**
	 * Private so that this class, which has only static members, cannot be instantiated.
	 */
	private AltimeterManager()
	{
	}
	
	public static boolean isAltimeterAutoCalibrated() 
	{
		try {
			return ServiceManager.getService().isAltimeterAutoCalibrated();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		
		// A false here cannot be told apart from a real false answer from the service.
		return false;
	}
	
	public static boolean isBarometerModeFixed() 
	{
		try {
			return ServiceManager.getService().isBarometerModeFixed();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static void setAltimeterAutoCalibrated( boolean isAutoCalibrated ) 
	{
		try {
			ServiceManager.getService().setAltimeterAutoCalibrated( isAutoCalibrated );
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}
	
	public static void setBarometerModeFixed( boolean isFixed ) 
	{
		try {
			ServiceManager.getService().setBarometerModeFixed( isFixed );
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}
	
	
	public static long getLastTrendRecordTime()
	{
		try {
			// The 0 returned on failure looks the same as a zero time reported by the service.
			return ServiceManager.getService().getLastTrendRecordTime();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	/**
	 * On failure this falls through to 1E25f, far outside any real elevation, so callers should
	 * compare the result against that value before using it; getCurrentGpsAltitude uses the same
	 * fallback.
	 */
	public static float getElevationForPosition( SemiCirclePosition position )
	{
		try {
			return ServiceManager.getService().getElevationForPosition( position );
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		
		// invalid elevation
		return 1E25f;
	}
	
	public static float getCurrentGpsAltitude() 
	{
		try {
			return ServiceManager.getService().getCurrentGpsAltitude();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		
		// invalid elevation
		return 1E25f;
	}
	
	/**
	 * Nothing tells the caller whether the calibration reached the service; the same holds for
	 * calibrateFromPressure.
	 */
	public static void calibrateFromAltitude(float altitude)
	{
		try {
			ServiceManager.getService().calibrateFromAltitude(altitude);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}

	public static void calibrateFromPressure(float pressure)
	{
		try {
			ServiceManager.getService().calibrateFromPressure(pressure);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}

}
