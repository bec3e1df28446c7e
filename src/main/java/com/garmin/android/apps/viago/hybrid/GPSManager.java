/*
 * Process-wide switch that registers the client GPS listener on start and unregisters it on stop.
 * mGPSPaused records the state, so repeated start or stop calls don't register or unregister a
 * second time.
 */
package com.garmin.android.apps.viago.hybrid;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GarminOsLocationManager;

public class GPSManager {

    private static GPSManager sInstance;

    /**
     * Starts true, so the first checkGPSStartRequired registers the listener.
     */
    private boolean mGPSPaused = true;

    private GPSManager() {

    }

    public static GPSManager getInstance() {
        if (sInstance == null) {
            sInstance = new GPSManager();
        }
        return sInstance;
    }

    public void checkGPSStartRequired() {
        if (mGPSPaused) {
            GarminOsLocationManager.registerClientGpsListener();
            mGPSPaused = false;
        }
        Log.d("GPSManager", ".checkGPSStartRequired(): mPaused : " + mGPSPaused);

    }

    public void stopGPS() {
        Log.d("GPSManager", ".stopGPS(): ");

        if (!mGPSPaused) {
            GarminOsLocationManager.unregisterClientGPSListener();
            mGPSPaused = true;
        }
    }
}
