/*
 * Supplies safety-camera points to the map from a cache that a background download refills. Each
 * getPois call records the requested box and may start a DownloadTask, then filters the current
 * cache into the caller's list. A download starts only if none is running and one of three things
 * holds: no download has happened yet, a route has just started, or more than REFRESH_INTERVAL
 * seconds have passed since the last one finished. The task finds the country code for the
 * device's last known position, fetches the cameras around that position and replaces the cache.
 * asyncTaskComplete then stamps the sync time, frees the query flag and tells the listener to
 * fetch again.
 */
package com.garmin.android.obn.client.mpm.pois;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.apps.safetycams.SafetyCameraPointDelegate;
import com.garmin.android.obn.client.garminonline.delegate.PositionInfoDelegate;
import com.garmin.android.obn.client.garminonline.query.PositionInfoQuery;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.location.attributes.OffboardSafetyCamAttribute;
import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;
import com.garmin.android.obn.client.nav.RouteUpdateListener;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.util.AsyncTask;
import com.garmin.android.obn.client.util.AsyncTaskListener;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.proto.generated.PositionInfoProto;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SafetyCamDataSource implements PoiDataSource, AsyncTaskListener<Void>, RouteUpdateListener {

    private static final String LOG_TAG = SafetyCamDataSource.class.getSimpleName();

    /**
     * Seconds between downloads. getPois starts one only when strictly more than 180 s have passed
     * since the last completed one, so at exactly 180 s it still waits.
     */
    private static final int REFRESH_INTERVAL = 180;

    private final Context mContext;
    /**
     * Set while a DownloadTask is in flight. getPois claims it with compareAndSet so at most one
     * download runs; asyncTaskComplete or the no-download branch clears it.
     */
    private final AtomicBoolean mIsQuerying = new AtomicBoolean(false);
    /**
     * When true, the next getPois that claims mIsQuerying downloads regardless of the interval and
     * resets this flag. The constructor and startRoute set it.
     */
    private final AtomicBoolean mForceRun = new AtomicBoolean();
    private final AtomicReference<PoiDataSourceListener> mListener = new AtomicReference<PoiDataSourceListener>();
    /**
     * Cache of parsed cameras. The list also serves as the lock for every read and write of its
     * contents.
     */
    private List<SearchResult> mSafetyCameras = new ArrayList<>();
    /**
     * Box from the latest getPois call, in the integer coordinates the caller passed.
     * retrievePoisInBox filters against it.
     */
    private GeoBoundingBox mBox;
    /**
     * Epoch seconds when the last download task finished. Starting at 0 makes the first passedTime
     * equal to the whole current epoch time, far above the interval.
     */
    private int mLastSyncTimeInSeconds = 0;

    public SafetyCamDataSource(Context context){
        Log.d(LOG_TAG, " SafetyCamDataSource ");
        mContext = context;
        mForceRun.set(true);
    }

    public final void setListener(PoiDataSource.PoiDataSourceListener listener) {
        mListener.set(listener);
    }

    @Override
    public final void asyncTaskComplete(AsyncTask<? extends Void> aTask) {
        aTask.removeListener(this);

        // The sync time is stamped at completion whether or not the task found a location or got
        // cameras. A failed attempt therefore also waits a full interval, unless a route start
        // forces a download.
        mLastSyncTimeInSeconds = (int)(Calendar.getInstance().getTimeInMillis() / 1000);
        mIsQuerying.set(false);

        PoiDataSourceListener listener = mListener.get();
        if (listener != null) {
            // Notifying lets the map call getPois again and pick up the refreshed cache.
            listener.newPoisAvailable(this);
        }
        return;
    }



    /**
     * The unbounded query adds nothing; this source only answers box queries.
     */
    @Override
    public void getPois(List<? super SearchResult> results) {
    }

    @Override
    public void getPois(List<? super SearchResult> results, int lat1, int lon1, int lat2, int lon2) {
        Log.d(LOG_TAG, " .getPois(): ");

        // The box is replaced before the download decision, so the filter below uses the caller's
        // current view even while a download for an older position runs.
        mBox = new GeoBoundingBox(lat1, lon1, lat2, lon2);
        int CurrentTimeInSeconds = (int)(Calendar.getInstance().getTimeInMillis() / 1000);

        // Only the caller that flips the flag from false to true decides about a download;
        // concurrent callers go straight to the cached results.
        if(mIsQuerying.compareAndSet(false, true)){
            // compareAndSet both reads and clears the force flag, so a forced download happens
            // once per constructor or startRoute call.
            boolean firstRun =  mForceRun.compareAndSet(true, false);
            int passedTime = CurrentTimeInSeconds - mLastSyncTimeInSeconds;

            Log.i(LOG_TAG, " getPois passed Time " + passedTime + " time to pass : " + REFRESH_INTERVAL);

            // Example: last sync at 1000 s and now 1181 s gives 181 > 180, so a download starts;
            // at 1180 s it does not.
            boolean IntervalPassed = (passedTime > REFRESH_INTERVAL);

            if(firstRun || IntervalPassed){
                Log.d(LOG_TAG, " .getPois(): Starting Download : first Run " + firstRun +
                        " interval passed : " + IntervalPassed +
                        " /// current Time : " + CurrentTimeInSeconds +
                        " last sync time : " + mLastSyncTimeInSeconds +
                        " refresh interval : " + REFRESH_INTERVAL);
                DownloadTask downloadTask = new DownloadTask(CurrentTimeInSeconds);
                downloadTask.addListener(this);
                downloadTask.start();
            } else {
                // No download is needed, so the flag is released at once for the next call.
                mIsQuerying.set(false);
            }
        }

        // Cached cameras are returned on every call, including the one that just started a
        // download. New cameras appear after the listener is notified.
        retrievePoisInBox(results);

        return;
    }

    private List<? super SearchResult> retrievePoisInBox(List<? super SearchResult> result)
    {
        synchronized (mSafetyCameras) {
            for( SearchResult camera : mSafetyCameras){
                // Camera positions are read as decimal degrees and converted to semicircles so
                // they can be compared with the integer box.
                if( mBox.contains(SemicircleMath.decmalToSemicircle(camera.getLat()), SemicircleMath.decmalToSemicircle(camera.getLon()))) {
                    result.add(camera);
                }
            }

            return result;
        }
    }

    /**
     * Blocking position-info query that runs on the download thread. It returns an empty string
     * when there is no response or no state section, or when QueryException is thrown. It returns
     * null when the country code is empty, and the code otherwise.
     */
    private String lookupCountryCodeBasedOnCoordinates(int lat, int lon)
    {
        String countryCode="";

        BaseProtoBufDelegate<PositionInfoProto.PositionInfoResponse> delegate =  new PositionInfoDelegate(mContext, lat, lon);
        PositionInfoQuery mPositionInfoQuery = new PositionInfoQuery(mContext, delegate);

        try {
            PositionInfoProto.PositionInfoResponse response = mPositionInfoQuery.performQuery();
            if (response != null) {
                if (response.stateFromLatLonResponse != null) {
                    PositionInfoProto.StateFromLatLonResponse stateResponse = response.stateFromLatLonResponse;
                    if (TextUtils.isEmpty(stateResponse.countryCode)) {
                        countryCode = null;
                    } else {
                        countryCode = stateResponse.countryCode;
                    }
                }
            }
        } catch (QueryException e) {
            Log.e("UserCoordsLocationLoader", "GCS: auth failed", e);
        }

        return countryCode;
    }

    /**
     * Blocking fetch of cameras near the given position. Any exception is logged and treated as no
     * result.
     */
    private void retrieveSafetyCameras(int timeOnClient, String CountryCode, int latitude, int longitude, boolean checkLocation, float speedInMills)
    {
        Log.d(LOG_TAG, " .retrieveSafetyCameras(): timeOnClient : " +timeOnClient);
        SafetyCameraPointDelegate delegate = SafetyCameraPointDelegate.
                createSpeedCameraPointDelegate(mContext, CountryCode, timeOnClient, latitude, longitude, checkLocation, speedInMills);

        Log.d(LOG_TAG, " .retrieveSafetyCameras(): 1 " + delegate);

        BaseProtoBufQuery<RealTimeSafetyCameraProto.RealTimeSafetyCamPointResponse> query = new BaseProtoBufQuery<RealTimeSafetyCameraProto.RealTimeSafetyCamPointResponse>(mContext, delegate, true);

        Log.d(LOG_TAG, " .retrieveSafetyCameras(): 2");

        RealTimeSafetyCameraProto.RealTimeSafetyCamPointResponse result = null;
        try {
            result = query.performQuery();
        } catch (QueryException ex){
            Log.e(LOG_TAG, " .retrieveSafetyCameras(): Error 1 " +ex.getMessage());
        } catch (Exception e) {
            Log.e(LOG_TAG, " .retrieveSafetyCameras(): Error 2 " + e.getMessage());
            e.printStackTrace();
        }

        // Without a response or a camera list, the old cache is kept as it is.
        if( result != null && result.camList != null){
            Log.d(LOG_TAG, " .retrieveSafetyCameras(): Parsing Result");

            // The cache is emptied, then the parsed cameras are appended to it.
            synchronized (mSafetyCameras) {
                mSafetyCameras.clear();
            }
            for (RealTimeSafetyCameraProto.RealTimeSafetyCam camera : result.camList) {
                SearchResult place = new SearchResult();
                // Each camera becomes a proximity-point SearchResult named after its camera type
                // and decorated with its id, bearing and delete flag.
                PlaceUtils.setPlaceType(place, PlaceType.PROXIMITY_POINT);
                place.setLatitude(camera.position.lat);
                place.setLongitude(camera.position.lon);
                place.setName(camera.typeOfCamera.toString());

                OffboardSafetyCamAttribute.decorate(place, camera.camId, camera.bearing, camera.allowedToDelete);

                Log.d(LOG_TAG, " .doCall(): SafetyCam : " + camera.toString());
                synchronized (mSafetyCameras) {
                    mSafetyCameras.add(place);
                }
            }

            Log.d(LOG_TAG, " .retrieveSafetyCameras(): Request Interval : " + REFRESH_INTERVAL + " last sync time : " + mLastSyncTimeInSeconds);
        }else {
            Log.e(LOG_TAG, " .retrieveSafetyCameras(): Result IS NULL");
        }

    }

    // Route Listener
    @Override
    public void startRoute(Route route) {
        // Forces the next getPois to download even if the interval has not passed.
        mForceRun.set(true);
    }

    //  Route Listener
    @Override
    public void stopRoute() {
    }

    /**
     * Background job started by getPois with the time at which it decided to download; that time
     * is sent to the server as the client time.
     */
    private class DownloadTask extends AsyncTask<Void> {

        private int mTimeOnClient;

        public DownloadTask(int currTimeInSeconds) {
            mTimeOnClient = currTimeInSeconds;
        }

        @Override
        protected Void doCall() {

            Log.d(LOG_TAG, " .doCall():");

            // The communication link's position is preferred and LocationHelper is the fallback.
            // With neither, the task ends without touching the cache.
            Location lastLocation = MapLib.getCommunicationLink().getLastKnownLocation(mContext);
            if (lastLocation == null){
                lastLocation = LocationHelper.getLastKnownLocation(mContext);
            }
            if (lastLocation == null) {
                Log.e(LOG_TAG, " .doCall(): no last known location");
                return null;
            }
            final float speedInMills = lastLocation.getSpeed();
            float speedInKph  = 0;
            if(speedInMills != 0){
                speedInKph = speedInMills / (speedInMills/1000);
            }
            // Coordinates are converted to semicircles for both the country lookup and the camera
            // request.
            final int lat = SemicircleMath.decmalToSemicircle(lastLocation.getLatitude());
            final int lon = SemicircleMath.decmalToSemicircle(lastLocation.getLongitude());

            // The country lookup finishes before the camera request starts, because its result is
            // an argument. The location check flag is passed as false, and the raw Location speed
            // in metres per second is sent.
            retrieveSafetyCameras(mTimeOnClient, lookupCountryCodeBasedOnCoordinates(lat, lon), lat, lon, false, speedInMills);
            Log.d(LOG_TAG, " .doCall(): Ended !");

            return null;
        }
    }
}
