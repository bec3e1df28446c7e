package com.garmin.android.framework.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;

import com.garmin.android.framework.util.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * <p>This class provides a single shot location update.  It will provide a location based on
 * the most recently known measurements and will request fresh updates if none is recent
 * enough, waiting up to a specified period of time.</p>
 */
public class SingleShotLocationManager {

    /**
     * The default timeout to use if no GPS location can be obtained
     */
    public static final long DEFAULT_TIMEOUT = 45000;

    /**
     * The default acceptable staleness
     */
    public static final long DEFAULT_ACCEPTABLE_STALENESS = 15000; // 15 seconds

    /**
     * Acceptable staleness
     */
    public static final long MULTI_MODAL_ACCEPTABLE_STALENESS = (60 * 10 * 1000); // ten minutes

    /**
     * Max timeout
     */
    private static final long MAX_TIMEOUT = DateUtils.MINUTE_IN_MILLIS * 3;

    /**
     * The TAG for this class
     */
    private static final String TAG = "SingleShotLocationManager";

    /**
     * The setting for how often updates should be requested
     */
    private static final int UPDATE_INTERVAL = 0;

    /**
     * The setting for the distance between updates
     */
    private static final int UPDATE_DISTANCE = 0;

    /**
     * Obtains a single shot location update using GPS and network providers
     * with the default timeout and staleness.
     */
    public static AsyncTask<Location> getSingleShotLocation(final Context context) {
        return getSingleShotLocation(context, DEFAULT_TIMEOUT, DEFAULT_ACCEPTABLE_STALENESS, true, true, true);
    }

    /**
     * Obtains a single shot location update using GPS and network providers.
     *
     * @param context             The context
     * @param timeoutMillis       The timeout if a new measurement cannot be received
     * @param acceptableStaleness How stale can a measurement be in order to be accepted.
     */
    public static AsyncTask<Location> getSingleShotLocation(final Context context, final long timeoutMillis, final long acceptableStaleness) {
        return getSingleShotLocation(context, timeoutMillis, acceptableStaleness, true, true, true);
    }

    /**
     * Obtains a single shot location. GPS is always used; network providers are used
     * unless the given provider is GPS.
     *
     * @param context The application context
     * @param provider Name of the provider to be enabled
     * @param timeoutMillis    The timeout if a new measurement cannot be received
     * @param acceptableStaleness How stale can a measurement be in order to be accepted.  If the measure is more stale,
     * it will request a fresh measurement.
     *
     * @deprecated Use {@link #getSingleShotLocation(android.content.Context, long, long, boolean, boolean, boolean)}.
     */
    @Deprecated
    public static AsyncTask<Location> getSingleShotLocation(final Context context, final String provider, final long timeoutMillis, final long acceptableStaleness) {
        // Any provider name other than GPS turns on both GPS and network. A null provider throws
        // NullPointerException here.
        return getSingleShotLocation(context, timeoutMillis, acceptableStaleness, true, !provider.equals(LocationManager.GPS_PROVIDER), true);
    }

    /**
     * Obtains a single shot location from network providers only.
     *
     * @deprecated
     *
     * @param context
     * @param timeoutMillis
     * @param acceptableStaleness
     *
     * @see #getSingleShotLocation(android.content.Context, long, long)
     */
    @Deprecated
    public static AsyncTask<Location> getSingleShotNetworkLocation(final Context context, final long timeoutMillis, final long acceptableStaleness) {
        return getSingleShotLocation(context, timeoutMillis, acceptableStaleness, false, true, true);
    }

    /**
     * Obtains a single shot location update.  The measurement will be returned asynchronously.
     *
     * @param context The context
     * @param timeoutMillis    The timeout if a new measurement cannot be received.
     *                         If this parameter is set to zero (0), only the last known location
     *                         will be considered.
     * @param acceptableStaleness How stale can a measurement be in order to be accepted.
     *                            If the measure is more stale, it will request a fresh measurement.
     * @param gpsEnabled Whether to enable GPS.
     * @param lasEnabled Whether to enable network services.
     * @param returnLastKnownOnFailure Return the last known value for the permitted LASs, even if it does not match
     *                                 the requested criteria.
     */
    public static AsyncTask<Location> getSingleShotLocation(final Context context, final long timeoutMillis, final long acceptableStaleness,
                                                            final boolean gpsEnabled, final boolean lasEnabled, final boolean returnLastKnownOnFailure) {
        Log.d(TAG, "Obtain single shot location (" + context.getPackageName() + ") Timeout=" + timeoutMillis
                + " Staleness=" + acceptableStaleness
                + " GPS=" + (gpsEnabled ? "true" : "false")
                + " LAS=" + (lasEnabled ? "true" : "false")
                + " AlwaysReturn=" + (returnLastKnownOnFailure ? "true" : "false"));

        final LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Make sure timeout is reasonable.
        final long adjustedTimeout = Math.max(0, Math.min(timeoutMillis, MAX_TIMEOUT));

        // The wait below blocks for up to adjustedTimeout. Updates are delivered on the main
        // looper, so if this runs on the main thread the poll holds up its own callbacks and can
        // only time out.
        Callable<Location> call = new Callable<Location>() {
            @Override
            public Location call() throws Exception {

                // Try to obtain the last known location, if it is recent enough.
                Location location = getLastKnownLocation(context, acceptableStaleness, lasEnabled);

                // If the last known location is not good enough, wait for a fresh update.
                if (location == null && timeoutMillis != 0) {
                    // Both listeners share this queue, so the first fix from either provider ends
                    // the wait. This branch is also entered for a negative timeout; the clamped
                    // wait of 0 then makes the poll return at once.
                    BlockingQueue<Location> locationQueue = new ArrayBlockingQueue<Location>(10);

                    SingleShotListener gpsListener = null;
                    SingleShotListener netListener = null;
                    if (gpsEnabled) {
                        gpsListener = new SingleShotListener(locationQueue);
                        // An interval and distance of 0 ask for every update the provider
                        // produces. The main looper is named because this worker thread may have
                        // no looper of its own.
                        locMgr.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, UPDATE_DISTANCE, gpsListener, Looper.getMainLooper());
                    }

                    if (lasEnabled) {
                        netListener = new SingleShotListener(locationQueue);
                        try {
                            locMgr.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER, UPDATE_INTERVAL, UPDATE_DISTANCE, netListener, Looper.getMainLooper());
                        } catch (RuntimeException e) {
                            // Do not leave the GPS listener registered when this call fails.
                            if (gpsListener != null) {
                                locMgr.removeUpdates(gpsListener);
                            }
                            throw e;
                        }
                    }

                    try {
                        // Returns null when no fix arrives in time.
                        location = locationQueue.poll(adjustedTimeout, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Log.i(TAG, "Acquiring location fix was interrupted!");
                        // Restore the interrupt flag for the caller. location stays null and falls
                        // through to the last-known fallback.
                        Thread.currentThread().interrupt();
                    } finally {
                        // Runs on every path, including interruption, so neither provider keeps
                        // delivering updates after this call ends.
                        if (gpsListener != null) {
                            locMgr.removeUpdates(gpsListener);
                        }

                        if (netListener != null) {
                            locMgr.removeUpdates(netListener);
                        }
                    }
                }

                // Return the best last known location for provided LASs
                if (location == null && returnLastKnownOnFailure) {
                    // Staleness is not applied here, so a fix of any age may be returned. A
                    // non-GPS result is then checked against the last GPS fix of any age by
                    // compareToGps.
                    location = getLastKnownLocation(context, lasEnabled);
                }

                // Return the location if one exists. If not, return null.
                return (location == null ? null : location.getProvider().equals(LocationManager.GPS_PROVIDER) ? location : compareToGps(location, getLastKnownLocation(context, false)));
            }
        };

        return new AsyncTask<Location>(call, null);
    }

    /**
     * Obtain the last known location for the specified providers. The
     * location will be null if no location was acquired.
     */
    public static Location getLastKnownLocation(Context context, boolean lasEnabled) {
        // -1 leaves the cutoff time at 0, so fixes of any age pass the filter.
        return getLastKnownLocation(context, -1, lasEnabled);
    }

    /** The GPS flag is ignored; GPS is always considered. */
    public static Location getLastKnownLocation(Context context, boolean gpsEnabled, boolean lasEnabled) {
        return getLastKnownLocation(context, lasEnabled);
    }

    /**
     * Attempts to obtain the last known location from any sensor without waiting for a fresh
     * measurement.  The location will be null if no location was acquired.
     */
    @Deprecated
    public static AsyncTask<Location> getLastKnownLocation(final Context context) {
        // A timeout of 0 skips the listener wait, so only last-known fixes are looked at, still
        // inside the AsyncTask.
        return getSingleShotLocation(context, 0 /* instant return */, DEFAULT_ACCEPTABLE_STALENESS, true /* gps */, true /* las */, true /* use last known if necessary */);
    }
    
    /**
     * Returns all last known locations from enabled LASs.
     * 
     * @param context
     * @param acceptableStaleness How stale (old) a location is allowed to be; negative allows any age
     * @param allowLAS Whether network locations are included
     */
    private static ArrayList<Location> getLastKnowLocations(Context context, long acceptableStaleness, boolean allowLAS) {
        ArrayList<Location> fix = new ArrayList<Location>(3);
        
        // Try to get a sane value based on Staleness 
        long curTime = 0;
        // Cutoff example: staleness 15000 at current time 100000 gives 85000, and a fix stamped
        // 85000 is kept. A negative staleness leaves the cutoff at 0, which accepts every fix.
        if (acceptableStaleness >= 0) {
            curTime = (System.currentTimeMillis() - acceptableStaleness);
        }

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gpsLoc = null;

        // Providers the device lacks are skipped.
        if (manager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            gpsLoc = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (gpsLoc != null && gpsLoc.getTime() >= curTime) {
                fix.add(gpsLoc);
            }
        }

        if (allowLAS && manager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            // gpsLoc is reused for the network fix; entries are told apart later by getProvider().
            gpsLoc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (gpsLoc != null && gpsLoc.getTime() >= curTime) {
                fix.add(gpsLoc);
            }
        }

        return fix;
    }
            
    /** 
     * Implementation of getLastKnownLocation.
     * @see #getLastKnownLocation(Context, boolean)
     */
    private static Location getLastKnownLocation(Context context, long acceptableStaleness, boolean lasEnabled) {
        // The list holds GPS before network, and the comparisons below are strict, so on equal
        // adjusted accuracy or equal time the GPS fix is kept.
        ArrayList<Location> fix = getLastKnowLocations(context, acceptableStaleness, lasEnabled);
        
        // Grab the "best" location
        // Locations with accuracy are preferred; among them the smallest age-adjusted accuracy wins.
        // If both lack accuracy, select the one with the most recent time.
        Location gpsLoc = null;
        Location bestLocation = null;
        for (Location loc: fix) {
            if (LocationManager.GPS_PROVIDER.equals(loc.getProvider())) {
                gpsLoc = loc;
            }
            
            if (bestLocation == null) {
                bestLocation = loc;
            } else {
                // A best fix with accuracy is never replaced by one without.
                if (bestLocation.hasAccuracy() && loc.hasAccuracy()) {                    
                    if (adjustedAccuracyForAge(loc) < adjustedAccuracyForAge(bestLocation)) {
                        bestLocation = loc;
                    } 
                } else if (!bestLocation.hasAccuracy() && loc.hasAccuracy()) {
                    bestLocation = loc;
                } else if (!bestLocation.hasAccuracy() && !loc.hasAccuracy() && loc.getTime() > bestLocation.getTime()){
                    // choose the loc that is the most up to date
                    bestLocation = loc;
                }
            }
        }
        
        // An empty list returns null, because gpsLoc is then null and bestLocation is not touched.
        // compareToGps runs only when the best fix is from network and a GPS fix exists.
        return (gpsLoc != null && !LocationManager.GPS_PROVIDER.equals(bestLocation.getProvider()) ? compareToGps(bestLocation, gpsLoc) : bestLocation);
    }

    /**
     * Returns gpsLoc when loc is null. Returns loc unchanged when gpsLoc is null or loc has no
     * accuracy.
     */
    private static Location compareToGps(Location loc, Location gpsLoc) {
        // Prefer the GPS fix when it lies within the location's accuracy radius
        // and its age-adjusted accuracy is smaller than the distance between them
        if (gpsLoc != null && loc != null && loc.hasAccuracy()) {
            if (loc.distanceTo(gpsLoc) < loc.getAccuracy()) {
                if (adjustedAccuracyForAge(gpsLoc) < loc.distanceTo(gpsLoc)) {
                    // This changes the passed-in GPS Location itself, which then carries the
                    // compared fix's timestamp.
                    gpsLoc.setTime(loc.getTime());
                    loc = gpsLoc;
                }
            }
        } else if (loc == null) {
            loc = gpsLoc;
        }
        
        return loc;
    }
    
    /* 
     * Give higher weight to newer points. This function adds one meter
     * of accuracy penalty for every 360 milliseconds of age.
     */
    private static float adjustedAccuracyForAge(Location loc) {
        // Example: accuracy 10 m and age 3600 ms give 20. The age is divided as a long, so an age
        // under 360 ms adds nothing, and a timestamp ahead of the clock lowers the value.
        return loc.getAccuracy() + (System.currentTimeMillis() - loc.getTime()) / 360;
    }

    private static class SingleShotListener implements LocationListener {

        private BlockingQueue<Location> mQueue;

        public SingleShotListener(BlockingQueue<Location> queue) {
            mQueue = queue;
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "A single shot location received: " + location.toString());

            try {
                // Only the first fix is queued; later ones arriving before removeUpdates are
                // dropped. Both listeners run on the main looper, so this check and put are not
                // interleaved with each other. put never blocks on an empty queue of capacity 10.
                if (mQueue.size() == 0) {
                    mQueue.put(location);
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "Put location into queue was interrupted!");
                // Restore the interrupt flag; this fix is lost.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "LocationProvider (" + provider + ") is disabled.");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "LocationProvider (" + provider + ") is enabled.");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "LocationProvider (" + provider + ") status changed to " + status);
        }
    }

}
