package com.garmin.android.gal.jni;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.garmin.android.framework.util.location.LocationPropagator;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * This helper will manage the acquisition of location updates for the Location
 * Propagator.
 *
 */
public class LocationPropagatorHelper implements LocationListener, LocationPropagator {
    /**
     * Are we currently paused? If so, do not subscribe to OS location updates.
     */
    private boolean mActivityPaused = false;
    /**
     * Are we currently listening to updates from the OS?
     */
    private boolean mRequestingUpdates = false;
    /**
     * Weakly held listeners that receive the location updates.
     */
    private LinkedList<WeakReference<LocationListener>> mListeners =
                        new LinkedList<WeakReference<LocationListener>>();
    public LocationPropagatorHelper(Context context) {
    }
    
    /** {@inheritDoc} */
    @Override
    public void requestLocationUpdates(LocationListener listener) {
        // Listeners are held weakly, so one with no other strong reference is purged on a later
        // dispatch. Adding the same listener twice creates two entries, and it then receives each
        // update twice.
        synchronized (mListeners) {
            mListeners.add(new WeakReference<LocationListener>(listener));
        }
        checkRequestUpdates();
    }
    
    /** {@inheritDoc} */
    @Override
    public void removeUpdates(LocationListener listener) {
        synchronized (mListeners) {
            ListIterator<WeakReference<LocationListener>> iter = mListeners.listIterator();
            while (iter.hasNext()) {
                // Matches by identity and removes only the first match. A listener added twice
                // stays registered once.
                if (iter.next().get() == listener) {
                    iter.remove();
                    break;
                }
            }
        }
        checkRequestUpdates();
    }
    
    /**
     * Delegate for onActivityPause() method for the owning context object..
     */
    public void onActivityPause(){
        // Pausing drops the OS subscription but keeps the listeners, so resume can subscribe
        // again.
        mActivityPaused = true;
        checkRequestUpdates();
    }
    /**
     * Delegate for onActivityResume() method for the owning context object..
     */
    public void onActivityResume(){
        mActivityPaused = false;
        checkRequestUpdates();
    }
    
    /**
     * Check if we can request updates from the android OS
     * and if they need to be canceled or added.
     */
    private void checkRequestUpdates(){
        // Keeps the OS subscription in step: it is held exactly when not paused and the list is
        // non-empty. The flag stops duplicate requests or removals. Cleared weak references still
        // count as listeners until a dispatch purges them.
        if (mRequestingUpdates) {
            if (mActivityPaused || mListeners.isEmpty()) {
                GarminOsLocationManager.instance().removeUpdates(this);
                mRequestingUpdates = false;
            }
        } else {
            // Start requesting updates if the app is in the foreground and has listeners.
            if (!mActivityPaused && !mListeners.isEmpty()) {
                GarminOsLocationManager.instance().requestLocationUpdates(this);
                mRequestingUpdates = true;
            }
        }
    }
    /** {@inheritDoc} */
    @Override
    public void onLocationChanged(Location location) {
        // Dispatch first so collected listeners are purged. The check that follows can then end
        // the OS subscription if none remain.
        sendLocationChangedToListeners(location);
        checkRequestUpdates();
    }
    /**
     * Send the onLocationChanged message to the current listeners
     * @param location The new location (same one that comes from the method from the android OS.
     */
    private void sendLocationChangedToListeners(Location location){
        synchronized (mListeners) {
            ListIterator<WeakReference<LocationListener>> iter =
                    new LinkedList<WeakReference<LocationListener>>(mListeners).listIterator();
            while (iter.hasNext()) {
                // Listener callbacks run while the lock on mListeners is held.
                WeakReference<LocationListener> ref = iter.next();
                LocationListener listener = ref.get();
                if (null != listener) {
                    listener.onLocationChanged(location);
                } else {
                    // Garbage collected
                    mListeners.remove(ref);
                }
            }
        }
    }
    /** {@inheritDoc} */
    @Override
    public void onProviderDisabled(String provider) {
        synchronized (mListeners) {
            ListIterator<WeakReference<LocationListener>> iter = mListeners.listIterator();
            while (iter.hasNext()) {
                LocationListener listener = iter.next().get();
                if (null != listener) {
                    listener.onProviderDisabled(provider);
                } else {
                    // Garbage collected
                    iter.remove();
                }
            }
        }
        checkRequestUpdates();
    }
    /** {@inheritDoc} */
    @Override
    public void onProviderEnabled(String provider) {
        synchronized (mListeners) {
            ListIterator<WeakReference<LocationListener>> iter = mListeners.listIterator();
            while (iter.hasNext()) {
                LocationListener listener = iter.next().get();
                if (null != listener) {
                    listener.onProviderEnabled(provider);
                } else {
                    // Garbage collected
                    iter.remove();
                }
            }
        }
        checkRequestUpdates();
    }
    /** {@inheritDoc} */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        synchronized (mListeners) {
            ListIterator<WeakReference<LocationListener>> iter = mListeners.listIterator();
            while (iter.hasNext()) {
                LocationListener listener = iter.next().get();
                if (null != listener) {
                    listener.onStatusChanged(provider, status, extras);
                } else {
                    // Garbage collected
                    iter.remove();
                }
            }
        }
        checkRequestUpdates();
    }
}
