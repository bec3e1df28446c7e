/*
 * Serial startup step that checks location readiness and returns one of three results: no last
 * known location, GPS provider disabled, or success.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;
import android.location.LocationManager;

import com.garmin.android.apps.viago.util.LocationHelper;

public class GpsCheckStartupTask extends SerialStartupTask {

    private Context mContext;
    private LocationManager mLocationManager;

    public GpsCheckStartupTask(Context context) {
        this.mContext = context;

        // The location manager is looked up once, at construction, and reused by each run.
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public StartupResult run() {
        return checkLastknownLocation();
    }

    private StartupResult checkLastknownLocation() {
        // The last known location is checked first, so a missing location wins even when the GPS
        // provider is also disabled.
        if (LocationHelper.getLastKnownLocation(mContext) == null) {
            return StartupResult.createStartupResult(StartupResult.GPS_CHECK_NO_LAST_KNOWN_LOCATION);
        } else if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return StartupResult.createStartupResult(StartupResult.GPS_CHECK_PROVIDER_DISABLED);
        } else {
            return StartupResult.createSuccessStartupResult();
        }
    }

}
