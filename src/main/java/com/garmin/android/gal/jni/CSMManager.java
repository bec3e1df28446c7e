/*
 * Static wrappers that pass CSM queue control, navigation request suspension, the background timer
 * reset, the auth response, the mobile alert version, the country query and the client type
 * through to the bound service. Each method turns a RemoteException into a GarminServiceException,
 * so callers deal with a single exception type. Any GarminServiceException raised while obtaining
 * the service passes out unchanged through the throws clause. Unlike the other managers in this
 * package, nothing here swallows a failure.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

import java.util.Locale;

public class CSMManager {
	public static final int DEFAULT_REALTIME_SAFETY_CAM_VERSION = 3;
	public static final int STATIC_REALTIME_SAFETY_CAM_VERSION = 5;

    /**
     * Pause and resume act on the same service-side queue, and nothing here tracks whether it is
     * currently paused, so balancing the two calls is left to the caller.
     */
    public static void pauseCSMQueue() throws GarminServiceException {
        try {
            ServiceManager.getService().pauseCSMQueue();
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }

    public static void resumeCSMQueue() throws GarminServiceException {
        try {
            ServiceManager.getService().resumeCSMQueue();
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Suspend or resume navigation requests to observers
     *
     * @param suspend
     *            Pass in true to suspend sending requests, false to resume.
     */
    public static void suspendNavigationRequests(boolean suspend) throws GarminServiceException {
        // The flag goes straight to the service; no local state records whether requests are
        // suspended.
        try {
            ServiceManager.getService().suspendNavigationRequests(suspend);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Resets the background timer.
     */
    public static void resetBackgroundTimer() throws GarminServiceException {
        try {
            ServiceManager.getService().resetBackgroundTimer();
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Set the auth response received from CSM
     */
    public static void setAuthResponse(byte[] authResponse) throws GarminServiceException {
        // The array is handed to the service as given, without any length or null check here.
        try {
            ServiceManager.getService().setAuthResponse(authResponse);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Inform the service of the version of mobile alert currently being sent.
     */
    public static void setMobileAlertVersion(int version) throws GarminServiceException {
        // The version number is passed through unchecked.
        try {
            ServiceManager.getService().setMobileAlertVersion(version);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    public static String getCurrentCountry() throws GarminServiceException {
		Locale.getDefault().getCountry();
		
        try {
            // Returns whatever country string the service reports, with no conversion or default
            // applied here.
            return ServiceManager.getService().getCurrentCountry();
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Sets the CSM client type.
     */
    public static void setCsmClientTypeId(int csmClientTypeId) throws GarminServiceException {
        // The type id is passed through unchecked.
        try {
            ServiceManager.getService().setCsmClientTypeId(csmClientTypeId);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    private CSMManager() {
        // hide constructor since all methods are static.
    }
}
