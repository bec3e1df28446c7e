/*
 * Offboard JCV manager whose start only logs; the JCV is shown through the inherited methods, and
 * stop hides a showing JCV so listeners are told.
 */
package com.garmin.android.apps.viago.hybrid.map.addons;

import com.garmin.android.framework.garminonline.Log;

public class OffboardJCVManager extends AbstractJCVManager {

    private static final String LOG_TAG = OffboardJCVManager.class.getSimpleName();
    
    @Override
    public void start() {
        Log.d(LOG_TAG, ".start():");
    }

    @Override
    public void stop() {
        Log.d(LOG_TAG, ".stop():");
        
        if (isJCVShowing()) {
        	hideJCV();
        }
    }
}
