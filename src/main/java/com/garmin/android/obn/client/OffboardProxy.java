package com.garmin.android.obn.client;

import android.content.Context;
import android.location.Location;

import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.jni.LocationPropagatorHelper;

import java.util.Locale;

/**
 * Supplies storage, traffic, location, country-code and re-authentication services. MapLib.init
 * takes one of these and calls getStorageManager on it immediately. getLastKnownLocation and
 * getLastKnownCountryCode may return null, and reAuth can throw QueryException.
 */
public interface OffboardProxy {

    /**
     * @return the storage manager instance
     */
    StorageManagerProxy getStorageManager();
    
    /**
     * @return the TrafficManager
     */
    TrafficManagerProxy getTrafficManager();
    
    /**
     * Check to see if the currently running offboard app provides traffic data.
     * @return traffic feature availability
     */
    boolean isTrafficFeatureAvailable();
    
    /**
     * @return the LocationPropagatorHelper associated with this offboard protocol.
     */
    LocationPropagatorHelper getLocationPropagatorHelper();
    
    /**
     * @return Most recent location information. May be null
     */
    Location getLastKnownLocation(Context context);
    
    /**
     * Store the most recently determined country code
     */
    void storeCountryCode(Context context, String countryCode);
    
    /**
     * @return Country code of last known location. May be null
     */
    String getLastKnownCountryCode(Context context);
    
    /**
     * Notified when new authentication is required.
     */
    void reAuth(Context context) throws QueryException;
    
    /**
     * Gets the configured voice locale.
     */
    Locale getCurrentVoiceLocale(Context context);
}
