/*
 * Feeds trip information displays from two sources: a SensorCompassDriver whose single anonymous
 * Compass forwards each heading to every display, and a LocationListener that pushes ground speed,
 * bearing, distance from the start and distance to the destination. start() begins compass polling
 * and location updates together, and stop() ends both. The setters and add return the driver so
 * calls can be chained. If no start location has been set, the first fix received becomes the
 * start, so later fixes measure distance from it. Both the compass callback and the location
 * callback write the heading, so whichever runs last wins.
 */
package com.garmin.android.apps.viago.views.driver;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.garmin.android.apps.viago.views.model.Compass;
import com.garmin.android.apps.viago.views.model.TripInfoDisplay;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class DefaultTripDriver implements TripDriver {

    private static final String TAG = DefaultTripDriver.class.getSimpleName();

    private final Context mContext;
    private final CompassDriver mDriver;
    private final ArrayList<TripInfoDisplay> mDisplays = new ArrayList<TripInfoDisplay>();
    private final LocationManager mLocationManager;
    private final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            Log.v(TAG, "location=" + location);
            // Copied to locals so one pass over the displays uses the same start and destination
            // even if a setter runs meanwhile.
            final Location startLocation = mStartLocation;
            final Location destinationLocation = mDestinationLocation;
            final Iterator<TripInfoDisplay> iter = mDisplays.iterator();
            while (iter.hasNext()) {
                final TripInfoDisplay display = iter.next();
                display.setGroundSpeed(location.getSpeed());
                display.setHeading(location.getBearing());

                if (startLocation != null) {
                    // distanceTo gives straight-line meters from the start, not distance
                    // travelled: driving out 5 km and back to the start reports about 0.
                    display.setTripDistance(location.distanceTo(startLocation));
                }
                if (destinationLocation != null) {
                    display.setDistanceToDestination(location.distanceTo(destinationLocation));
                }
            }

            // Done after the display pass, so on the very first fix with no start set the displays
            // get no trip distance; the next fix measures from this one.
            if (mStartLocation == null) {
                mStartLocation = location;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    };

    private Location mStartLocation;

    private Location mDestinationLocation;

    public DefaultTripDriver(Context context) {
        super();
        mContext = context;
        // The no-argument constructor builds a non-widget driver, which polls every 1000/60 ms,
        // that is 16 ms.
        mDriver = new SensorCompassDriver();
        mLocationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);

        mDriver.add(new Compass() {

            @Override
            public float getDegrees() {
                // Never read by the compass driver shown; this compass only serves as a sink for
                // setDegrees.
                return 0;
            }

            @Override
            public void setDegrees(float degrees) {
                final Iterator<TripInfoDisplay> iter = mDisplays.iterator();
                while (iter.hasNext()) {
                    final TripInfoDisplay display = iter.next();
                    display.setHeading(degrees);
                }
            }
        });
    }

    @Override
    public TripDriver setStartLocation(Location start) {
        mStartLocation = start;
        return this;
    }

    @Override
    public TripDriver setDestination(Location destination) {
        mDestinationLocation = destination;
        return this;
    }

    @Override
    public TripDriver add(TripInfoDisplay display) {
        // Plain list, so a display added twice receives every update twice.
        mDisplays.add(display);
        return this;
    }

    @Override
    public TripDriver clearDisplays() {
        mDisplays.clear();
        return this;
    }

    @Override
    public TripDriver start() {
        mDriver.start();
        final Criteria crit = new Criteria();
        crit.setBearingRequired(true);
        crit.setSpeedRequired(true);
        crit.setAccuracy(Criteria.ACCURACY_FINE);
        // With enabledOnly true this returns null when no matching provider is enabled, and the
        // code then falls back to GPS by name.
        String provider = mLocationManager.getBestProvider(crit, true);
        if (provider == null) {
            provider = LocationManager.GPS_PROVIDER;
        }
        // At most one update about every 1000 ms, with no minimum distance, so fixes arrive even
        // when standing still.
        mLocationManager.requestLocationUpdates(provider, 1000, 0f,
                mLocationListener);
        return this;
    }

    @Override
    public TripDriver stop() {
        mDriver.stop();
        mLocationManager.removeUpdates(mLocationListener);
        return this;
    }

}
