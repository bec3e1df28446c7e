package com.garmin.android.apps.viago.fragment;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;

/**
 * Extends DialogFragment implementing Location Listeners
 * 
 */
public abstract class AbstractGPSListenerDialogFragment extends DialogFragment {
    /**
     * Updates come at most every 5000 ms. A distance of 0 sets no minimum movement.
     */
    private static final long LOCATION_UPDATE_INTERVAL = 5000;
    private static final float LOCATION_UPDATE_DISTANCE = 0;
    
    protected LocationManager locationManager;
    
    @Override
    public void onResume() {
        super.onResume();
        // Updates are requested in onResume and removed in onPause, so they arrive only while the
        // fragment is resumed.
        startListeningToLocationUpdates();
    }
    
    @Override
    public void onPause() {
        stopListeningToLocationUpdates();
        super.onPause();
    }
    
    /**
     * Whether the listener should be regitered to consider wireless locations
     * (ones that don't use GPS hardware) 
     * @return
     */
    protected boolean considerWirelessLocations() {
        // Subclasses return true to also receive network provider locations.
        return false;
    }
    
    /**
     * Starts listening for GPS and wireless locations
     */
    protected void startListeningToLocationUpdates() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // getLocationListener must return the same instance on every call, because removeUpdates
        // unregisters by that instance.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_INTERVAL,
                LOCATION_UPDATE_DISTANCE, getLocationListener());
        if (considerWirelessLocations()) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_UPDATE_INTERVAL, 
                    LOCATION_UPDATE_DISTANCE, getLocationListener());
        }
    }
    
    /**
     * Stops listening for GPS and wireless locations
     */
    protected void stopListeningToLocationUpdates() {
        // One call removes this listener from both the GPS and the network provider.
        locationManager.removeUpdates(getLocationListener());
    }
    
    /**
     * Returns the location listener that will be registered when on resume
     * @return
     */
    protected abstract LocationListener getLocationListener();
}
