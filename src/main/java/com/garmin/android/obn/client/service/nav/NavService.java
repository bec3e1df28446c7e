package com.garmin.android.obn.client.service.nav;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.app.InterpolatedLocationListener;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.CannedSpeech;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.mpm.opengl.MapCacheLoader;
import com.garmin.android.obn.client.nav.BgrdRouteCalcListener;
import com.garmin.android.apps.viago.hybrid.navsound.CannedTokens;
import com.garmin.android.obn.client.nav.NavConstants;
import com.garmin.android.obn.client.nav.NavState;
import com.garmin.android.obn.client.nav.NavigationListener;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.nav.RouteState;
import com.garmin.android.obn.client.nav.RouteUpdateListener;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.AsyncTask;
import com.garmin.android.obn.client.util.AsyncTaskListener;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This is the NAV engine. This service is responsible for providing and calculating the route and publishing the
 * progress over it. This is expected to handle background route updates too.
 */
public class NavService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, InterpolatedLocationListener {
    /** Broadcast intents we listen to from our application. */
    public static final String ACTION_APP_IN_BACKGROUND = "NavService.appInBackground";
    /**
     * These actions arrive both as local broadcasts, which drive the re-auth timer through
     * mAppBackgroundReceiver, and as service intents, which drive GPS in onStartCommand.
     */
    public static final String ACTION_APP_IN_FOREGROUND = "NavService.appInForeground";

    /** Off route distance scale per speed category. */
    static final double[] RECALC_DISTANCE_SCALE_TABLE = { 1, 1, 1, 1.25, 1.5, 1.75, 2.25, 2.55, 3, 3 };
    static final String TAG = "NavService";

    /** Notification to show when navigating. */
    private static final int NOTIFICATION_ID_ROUTING = 53;

    private static final int EVENT_ROUTE_UPDATE = 0;
    private static final int EVENT_CHANGED_LEG = 1;
    private static final int EVENT_WARNING = 2;
    private static final int EVENT_GUIDANCE = 3;
    private static final int EVENT_RECALC = 4;
    private static final int EVENT_SHOW_JCV = 5;
    private static final int EVENT_MANEUVER_COMPLETED = 10;
    private static final int EVENT_BETTER_ROUTE_AVAILABLE = 11;
    private static final int EVENT_GPS_RESTORED = 12;
    private static final int EVENT_ARRIVED = 13;
    private static final int EVENT_OFF_ROUTE = 14;
    private static final int EVENT_STOP_NAVIGATING = 15;
    private static final int EVENT_ARRIVING = 16;

    private static final String LOGTAG = NavService.class.getSimpleName();

    /** Messages sent to our handler. */
    static final int MESSAGE_CALC_ROUTE = 545;
    /**
     * Message codes for NavStateMachine.handleMessage; unknown codes go to Handler's default
     * handling.
     */
    static final int MESSAGE_DUMMY_LOCATION = 548;
    static final int MESSAGE_NEW_ROUTE = 549;
    static final int MESSAGE_NAV_PREFERENCE_CHANGED = 550;
    static final int MESSAGE_STOP_NAVIGATING = 551;
    static final int MESSAGE_REFRESH_JUNCTION_VIEWS = 554;
    static final int MESSAGE_RECALC_ROUTE = 555;
    static final int MESSAGE_PLAY_NEXT_SOUND = 556;
    static final int MESSAGE_MANUAL_RECALC_ROUTE = 557;

    /** Handles all location changes and processing. */
    private NavStateMachine mMachine;

    /** Our client binder. */
    private NavBinder mBinder;

    /* GPS transactions synchronization lock. */
    private final byte[] mGpsRequestLock = new byte[0];

    /** Navigation event listeners (aka. listeners). */
    private final CopyOnWriteArraySet<NavigationListener> mListeners = new CopyOnWriteArraySet<NavigationListener>();

    /** Route update listeners. */
    private final CopyOnWriteArraySet<RouteUpdateListener> mRouteUpdateListeners = new CopyOnWriteArraySet<RouteUpdateListener>();

    /** Background calculation listeners. */
    private final CopyOnWriteArraySet<BgrdRouteCalcListener> mBgrdRouteCalcListeners = new CopyOnWriteArraySet<BgrdRouteCalcListener>();

    /** If pedestrian mode then set true. */
    final AtomicBoolean mPedestrianMode = new AtomicBoolean();

    /** The current preferred distance units. */
    final AtomicInteger mDistanceUnits = new AtomicInteger();

    /** True if this a paid subscription version. */
    final AtomicBoolean mPaidSubscription = new AtomicBoolean();

    /** True if we should look for better routes periodically. */
    final AtomicBoolean mBetterRouteEnabled = new AtomicBoolean();

    /**
     * Set by detour() and consumed by recalculateRoute, which clears the shown route once.
     */
    private boolean mClearRoute;

    /**
     * True from detour() until the next calculateRoute, stopNavigating or arrival. Read by
     * recalculateRoute and stateWaitingForReroute.
     */
    private boolean mDetour;

    /** Handler thread/looper. */
    private Looper mLooper;

    /** Position real world NavInfo (last known). */
    private final NavInfo mPublicNavInfo = new NavInfo();

    /** Proximity point preference (passed to the routing component). */
    private String mProximityPoints;

    /**
     * The remaining maneuvers serialized by detour(), sent with the fetch as the old route.
     */
    private String mRouteToDetour;

    /**
     * Non-null only between a foreground broadcast and the next background broadcast or onDestroy.
     */
    private Timer mTimer = null;

    private BroadcastReceiver mAppBackgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                if (ACTION_APP_IN_BACKGROUND.equalsIgnoreCase(action)) {
                    cancelAuthTimer();
                }
                else if (ACTION_APP_IN_FOREGROUND.equalsIgnoreCase(action)) {
                    restartAuthTimer();
                }
                // The app signals foreground/background only by this broadcast; GPS start and
                // stop for it live in onStartCommand.
                onStartCommand(intent, 0, 0);
            }
        }
    };

    /*
     * NOT DEPENDENT ON NAV MESSAGE METHODS -----------------------------------------------------------------------------------------
     */

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.registerOnSharedPreferenceChangeListener(this);

        // retrieve distance units
        int units = SettingsHelper.getIntSetting(sp, "distance_units", 0);
        mDistanceUnits.set(units);
        int camera_alerts = SettingsHelper.getIntSetting(sp, "camera_alerts", 0);

        // Proximity points are requested only when camera alerts are on. The paid check below can
        // still clear them.
        if(camera_alerts > 0) {
        	mProximityPoints = this.getString(R.string.proximity_points);
        }
        

        mBetterRouteEnabled.set(getResources().getBoolean(R.integer.nav_better_route));

        // set paid subscription setting
        boolean isPaid = sp.getBoolean("paid_subscription", true);
        mPaidSubscription.set(isPaid);

        // clear proximity points if not paid subscription
        if (!isPaid) {
            // Comes after camera_alerts and the better-route resource are read, so an unpaid
            // subscription overrides both.
            mProximityPoints = null;
            mBetterRouteEnabled.set(false);
        }

        // let's hide as some stale notification exists from before
        stopForeground(true);

        // NavStateMachine handles its messages on this thread, and calculateRouteInBgrd fetches
        // use the same looper.
        HandlerThread t = new HandlerThread("NavService");
        t.start();
        Looper looper = t.getLooper();
        mLooper = looper;

        TrafficProbe trafficProbe = new TrafficProbe(this);
        // Launch navigation processor.
        OffboardJunctionViewHelper jvHelper = new OffboardJunctionViewHelper(this);

        mMachine = new NavStateMachine(looper, trafficProbe, jvHelper);

        mDetour = false;
        mClearRoute = false;

        // the map cache loader listens for route updates
        MapCacheLoader loader = new MapCacheLoader(this);
        // Must follow the creation of mMachine, because requestRouteUpdates reads mMachine.mRoute.
        requestRouteUpdates(loader);

        // register for receipt notifying that the app is in the background
        registerAppBackgroundReceiver();
    }

    private void registerAppBackgroundReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION_APP_IN_BACKGROUND);
        intentFilter.addAction(ACTION_APP_IN_FOREGROUND);
        // LocalBroadcastManager library permits broadcasting the in-background intent
        // back only to those with this process
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mAppBackgroundReceiver, intentFilter);
    }

    /**
     * Foreground and background intents start or stop GPS only when someone listens and no route
     * is being followed or waited for. While navigating, GPS keeps running in the background.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_APP_IN_FOREGROUND.equals(intent.getAction())) {
                synchronized (mGpsRequestLock) {
                    if (mListeners.size() > 0) {
                        if (!isNavigatingOrWaiting()) {
                            startListeningForLocations();
                        }
                    }
                }
            }
            else if (ACTION_APP_IN_BACKGROUND.equals(intent.getAction())) {
                synchronized (mGpsRequestLock) {
                    if (mListeners.size() > 0) {
                        if (!isNavigatingOrWaiting()) {
                            stopListeningForLocations();
                        }
                    }
                }
            }
        }
        // START_NOT_STICKY: the system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    private void restartAuthTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            // The task first runs 300000 ms, 5 minutes, after the app comes to the foreground,
            // then every 5 minutes. A repeated foreground broadcast does not schedule a second
            // one.
            mTimer.scheduleAtFixedRate(new ReAuthOnBorderCrossTask(getApplicationContext()), 300000L,
                    300000L);
            Log.d(LOGTAG, "APP RESUMED: Scheduled auth timer");
        }
        else {
            Log.d(LOGTAG, "APP RESUMED: Auth timer already running");
        }
    }

    /**
     * A cancelled Timer cannot be reused, so it is dropped and restartAuthTimer creates a new one.
     */
    private void cancelAuthTimer() {
        if (mTimer != null) {
            Log.d(LOGTAG, "APP ENTERS BACKGROUND: Canceling auth timer");
            mTimer.cancel();
            mTimer = null;
        }
        else {
            Log.d(LOGTAG, "APP ENTERS BACKGROUND: Auth timer already cancelled");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mAppBackgroundReceiver);
        cancelAuthTimer();
        stopForeground(true);
        stopListeningForLocations();
        // Quitting ends the HandlerThread, and messages still queued are discarded.
        mMachine.getLooper().quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created lazily, once, and the same one is returned to every client.
        synchronized (this) {
            if (mBinder == null) {
                mBinder = new NavBinder();
            }
        }

        return mBinder;
    }

    /*
     * Request Navigation Updates
     */
    public void requestNavigationUpdates(NavigationListener listener) {
        // A listener already registered is ignored and gets no initial callbacks.
        boolean hasAdded = false;

        // add a new listener to the set
        synchronized (mGpsRequestLock) {
            if (mListeners.add(listener)) {
                hasAdded = true;

                // Start GPS receipt if this is our first listener.
                if (mListeners.size() == 1) {
                    // GPS starts for the first listener only when navigation is not already
                    // keeping it on.
                    if (!isNavigatingOrWaiting()) {
                        startListeningForLocations();
                    }
                }
            }
        }

        // check if we need to notify the listener
        if (hasAdded) {
            // Runs outside the lock. A new listener gets the current route at once if navigating
            // or in pedestrian mode.
            Route route = mMachine.mRoute;
            if (route != null && (isNavigating() || mPedestrianMode.get())) {
                listener.routeUpdate(route);
            }

            /**
             * If GPS is disabled and we have destinations then it has been a while. Notify the listener that we are still
             * in GPS search state.
             */
            // TODO: what if gps is enabled after a while?
            if (getNavState() == NavState.GPS_IS_OFF && mMachine.mDestinations.size() != 0) {
                // A late listener is told GPS is off while destinations are pending, with the same
                // code gpsDisabled sends.
                listener.navError(NavConstants.ERROR_GPS_IS_OFF);
            }
        }
        return;
    }

    /**
     * GPS stops with the last listener only when nothing is navigated or waited for. Otherwise
     * arrival or stopNavigating stops it later.
     */
    public void removeNavigationUpdates(NavigationListener listener) {
        synchronized (mGpsRequestLock) {
            if (mListeners.remove(listener)) {
                // Stop GPS receipt if this is the last listener
                if (mListeners.size() == 0) {
                    // Take in account GPS status
                    if (!isNavigatingOrWaiting()) {
                        stopListeningForLocations();
                    }
                }
            }
        }
    }

    // TODO: Verify thread safety
    public void requestRouteUpdates(RouteUpdateListener listener) {
        // Adding a route listener does not affect GPS. The listener gets startRoute at once if a
        // route is active.
        mRouteUpdateListeners.add(listener);

        Route route = mMachine.mRoute;
        if (route != null && (isNavigating() || mPedestrianMode.get())) {
            listener.startRoute(route);
        }
    }

    /**
     * Route listeners are told directly; the state machine's route does not change.
     */
    public void injectRouteUpdate(Route oldRoute) {
        // TODO: tell the mapview or current route listener, that another route has been injected.
        for (RouteUpdateListener routeListener : mRouteUpdateListeners) {
            routeListener.startRoute(oldRoute);
        }

    }

    public void injectStopRoute() {
        for (RouteUpdateListener routeListener : mRouteUpdateListeners) {
            routeListener.stopRoute();
        }
    }

    public void removeRouteUpdates(RouteUpdateListener listener) {
        mRouteUpdateListeners.remove(listener);
    }

    private void startListeningForLocations() {
        GarminOsLocationManager.instance().requestLocationUpdates(mMachine);
    }

    private void stopListeningForLocations() {
        GarminOsLocationManager.instance().removeUpdates(mMachine);
    }

    /*
     * CALCULATE ROUTE
     */
    public void calculateRoute(int oLat, int oLon, List<Place> destinations, int vehicle, int routePreference) {
        mPedestrianMode.set((vehicle == SettingsConstants.VEHICLE_PEDESTRIAN));

        // if no listeners, ensure we are requesting GPS:
        synchronized (mGpsRequestLock) {
            // Without listeners GPS would be off. Arrival and stopNavigating turn it off again
            // when no listener remains.
            if (mListeners.size() == 0) {
                startListeningForLocations();
            }
        }

        // changing route, request detour to be false
        mDetour = false;

        // Origin is specifiable
        Position oPosition = (oLat != 0 && oLon != 0) ? new Position(oLat, oLon) : null;

        // The array order must match the casts in MESSAGE_CALC_ROUTE. An origin with either
        // coordinate 0 becomes null, so routing starts from GPS.
        Object obj = new Object[] { destinations, Integer.valueOf(routePreference), Integer.valueOf(vehicle), mProximityPoints,
                oPosition };
        Message msg = mMachine.obtainMessage(MESSAGE_CALC_ROUTE, obj);
        msg.sendToTarget();
    }

    /* 
     ****************************************************************
     * Allows background listeners on the calculation to receive and act upon 
     * updates to the route. A.K.A. refreshing the trip planner.  
     ****************************************************************
     */
    
    public void registerBgrdRouteCalcListener(BgrdRouteCalcListener listener)
    {
        mBgrdRouteCalcListeners.add(listener);
    }
    
    public void unregisterBgrdRouteCalcListener(BgrdRouteCalcListener listener)
    {
        mBgrdRouteCalcListeners.remove(listener);
    }
    
    /**
     * Called with null when a background calculation fails.
     */
    private void notifyBgrdRouteCalcListeners(Route route)
    {
        for (BgrdRouteCalcListener listener : mBgrdRouteCalcListeners)
        {
            listener.onRouteBgndCalcFinished(route);
        }
    }
    
    /*
     * CALCULATE ROUTE IN BACKGROUND
     */
    public void calculateRouteInBgrd(int oLat, int oLon, ArrayList<Place> destinations, int vehicle,
            int routePreference, boolean isTripPlanning) {

        Position oPosition = (oLat != 0 && oLon != 0) ? new Position(oLat, oLon) : null;

        RouteFetch.Builder b = new RouteFetch.Builder();
        b.setOrigin(oPosition);
        b.setRoutePreference(routePreference);
        b.setVehicle(vehicle);
        b.setHeading(0);
        b.setProjectionDistance(0);
        b.setReroute(false);
        b.setDetour(false);
        b.setIsTripPlanning(isTripPlanning);
        b.setDestinations(destinations);
        
        // This fetch is independent of NavStateMachine. It does not change mRoute, mRouteFetch or
        // the state, and stopNavigating does not cancel it.
        AsyncTask<RouteFetch> mRouteFetch = new AsyncTask<RouteFetch>(b.create(this), null, mLooper);
        
        mRouteFetch.addListener(new AsyncTaskListener<RouteFetch>() {
            /**
             * Upon completion, deliver the route result to the listener(s).
             */
            @Override
            public void asyncTaskComplete(AsyncTask<? extends RouteFetch> aTask) {
                try {
                    RouteFetch r = aTask.get();
                    Route mRoute = r.getRoute();
                    // start the route 
                    notifyBgrdRouteCalcListeners(mRoute);
                    
                } catch (Exception ex) {
                    notifyBgrdRouteCalcListeners(null);
                    Log.d(LOGTAG, null, ex);
                }
            }
        });
        mRouteFetch.start();
    }
    
    /*
     * START ROUTING DUE TO CLIENT REQUEST
     */
    // TODO: Verify thread safety
    public void startRouting(Route route) {
        // TODO: We are always ignoring samples until we have a better way of discovering where we are on the route
        Object obj = new Object[] { route, new HashMap<>() };
        // The map is an empty sample cache; MESSAGE_NEW_ROUTE reads only the route.
        Message msg = mMachine.obtainMessage(MESSAGE_NEW_ROUTE, obj);
        msg.sendToTarget();
    }

    /*
     * REQUEST ROUTE RECALCULATION
     */
    public void recalculateRoute() {
        Message msg = mMachine.obtainMessage(MESSAGE_RECALC_ROUTE);
        msg.sendToTarget();
    }

    /*
     * MANUAL RECALCULATION OF ROUTE (DETOUR)
     */
    public void manualRecalculateRoute() {
        Message msg = mMachine.obtainMessage(MESSAGE_MANUAL_RECALC_ROUTE);
        msg.sendToTarget();
    }

    /*
     * GET DESTINATIONS
     */
    public List<Place> getDestinations() {
        return mMachine.mDestinations;
    }

    /*
     * DETOUR
     * 
     * Stores the remaining route, clears the current route and requests a recalculation.
     */
    public void detour() {
        // Requires a current route, since mMachine.mRoute is dereferenced here. The flags are set
        // before the recalc message is posted, so recalculateRoute sees them.
        mDetour = true;
        mClearRoute = true;
        mRouteToDetour = mMachine.mRoute.serializeRemainingRoute(mMachine.mRoute.getCurrentRouteLeg()); // store all remaining maneuvers
        recalculateRoute(); // requires mDetour
    }

    /*
     * STOP NAVIGATING
     */
    public void stopNavigating() {

        // If we are not a listener, then we need to turn off in here:
        synchronized (mGpsRequestLock) {
            // Runs on the caller's thread. Route teardown happens later on the handler thread
            // through MESSAGE_STOP_NAVIGATING.
            if (mListeners.size() == 0) {
                stopListeningForLocations();
            }
        }

        // Stopping navigation, double check detour is false
        mDetour = false;

        // OS notification is no longer desired.
        stopForeground(true);

        mMachine.sendEmptyMessage(MESSAGE_STOP_NAVIGATING);
    }

    /*
     * GET NAV STATE
     */
    public NavState getNavState() {
        return mMachine.mNavState.get();
    }

    /*
     * GET NAV MANEUVER (from public Nav Info)
     */
    public Maneuver getNavInfoManeuver() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mManeuver;
        }
    }

    /*
     * GET ROUTE
     */
    public Route getRoute() {
        return this.mMachine.mRoute;
    }

    /*
     * GET Destination
     */
    public void getDestination(Position pos) {
        // Leaves pos unchanged when no destination is set.
        if (mMachine.mDestinations.size() == 0) {
            Log.e("NavService", "No destinations is set");
        } else {
            Place place = mMachine.mDestinations.get(mMachine.mDestinations.size() - 1);
            pos.set(place.getLatitude(), place.getLongitude());
        }
    }

    /*
     * GET Destination as a Place
     */
    public Place getDestinationPlace() {
        // The final destination is the last entry, because via points are removed from the front
        // as they are passed.
        if (mMachine.mDestinations.size() == 0) {
            return null;
        }
        return mMachine.mDestinations.get(mMachine.mDestinations.size() - 1);
    }

    /*
     * PLAY NEXT MANEUVER SOUND
     */
    public void playNextManeuverSound() {
        Message msg = mMachine.obtainMessage(MESSAGE_PLAY_NEXT_SOUND);
        msg.sendToTarget();
    }

    /*
     * IS NAVIGATING OR WAITING
     */
    public boolean isNavigatingOrWaiting() {
        // Unlike isNavigating, WAITING_FOR_GPS_TO_ROUTE counts here, so GPS stays on while a route
        // is awaited. GPS_IS_OFF counts only while destinations are pending.
        boolean result = true;
        NavState navState = getNavState();
        if (navState == NavState.GPS_IS_OFF) {
            if (mMachine.mDestinations.size() == 0) {
                result = false;
            }
        } else if (navState == NavState.NO_ROUTE || navState == NavState.WAITING_FOR_GPS) {
            result = false;
        }
        return result;
    }

    /*
     * IS NAVIGATING
     */
    public boolean isNavigating() {
        boolean result = true;
        NavState navState = getNavState();
        if (navState == NavState.GPS_IS_OFF) {
            if (mMachine.mDestinations.size() == 0) {
                result = false;
            }
        } else if (navState == NavState.NO_ROUTE || navState == NavState.WAITING_FOR_GPS || navState == NavState.WAITING_FOR_GPS_TO_ROUTE) {
            result = false;
        }
        return result;
    }

    /*
     * IS PEDESTRIAN
     */
    public boolean isPedestrain() {
        return mPedestrianMode.get();
    }

    /*
     * IS PAID SUBSCRIPTION
     */
    public boolean isPaidSubscription() {
        return this.mPaidSubscription.get();
    }

    /*
     * READING THE NAV INFO PUBLIC
     * 
     * Internally the NavService uses the internal mNavInfo for updating the nav state. Clients should never see the
     * mNavInfo directly, but rather the synchronized, public, mPublicNavInfo.
     */

    /*
     * getTimeRemaining Public
     */
    public int getTimeRemaining() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mTimeRemaining;
        }
    }

    /*
     * getDistanceRemaining Public
     */
    public int getDistanceRemaining() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mDistanceRemaining;
        }
    }

    /*
     * getTimeToVia Public
     */
    public int getTimeToVia() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mTimeToVia;
        }
    }

    /*
     * getDistanceToVia Public
     */
    public int getDistanceToVia() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mDistanceToVia;
        }
    }

    /*
     * getTimeToManeuver Public
     */
    public int getTimeToManeuver() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mTimeToManeuver;
        }
    }

    /*
     * getDistanceToManeuver Public
     */
    public int getDistanceToManeuver() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mDistanceToManeuver;
        }
    }

    /*
     * getCurrentRouteLeg Public
     */
    public int getCurrentRouteLeg() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mCurrentLeg;
        }
    }

    /*
     * getCurrentLegSegment Public
     */
    public int getCurrentLegSegment() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mCurrentLegSegment;
        }
    }

    /*
     * getRemainingLegDistance public
     */
    public int getRemainingLegDistance() {
        // Returns the distance to the next maneuver, the same value as getDistanceToManeuver.
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mDistanceToManeuver;
        }
    }

    /*
     * getCurrentStreet Public
     */
    public String getCurrentStreet() {
        synchronized (mPublicNavInfo) {
            return mPublicNavInfo.mCurrentStreet;
        }
    }

    /*
     * NOTIFY LISTENERS (of various events)
     */

    void notifyListeners(NavInfo info, int notify) {
        notifyListeners(info, notify, null);
    }

    /**
     * The info is published first, so getters called inside callbacks see this event's values.
     * Route listeners are told before navigation listeners. Both sets are copy-on-write, so
     * callbacks may register or unregister listeners.
     */
    void notifyListeners(NavInfo info, int notify, Object data) {
        publishNavInfo(info);

        // First: Let the route listeners know whats up:
        if (notify == EVENT_ROUTE_UPDATE) {
            for (RouteUpdateListener routeListener : mRouteUpdateListeners) {
                routeListener.startRoute((Route) data);
            }
        } else if (notify == EVENT_ARRIVED || notify == EVENT_STOP_NAVIGATING) {
            for (RouteUpdateListener routeListener : mRouteUpdateListeners) {
                routeListener.stopRoute();
            }

        }

        // Second: Let the nav listeners know what they need to know
        for (NavigationListener listener : mListeners) {
            // EVENT_STOP_NAVIGATING and unknown codes fall to default, so NavigationListeners are
            // not called for them.
            switch (notify) {
            case EVENT_ROUTE_UPDATE:
                listener.routeUpdate((Route) data);
                break;
            case EVENT_CHANGED_LEG:
                listener.changedRouteLeg(info.mCurrentLeg);
                break;
            case EVENT_WARNING:
                listener.turnWarning(info.mCurrentGuidancePoint);
                break;
            case EVENT_GUIDANCE:
                listener.turnGuidance(info.mCurrentGuidancePoint);
                break;
            case EVENT_SHOW_JCV:
                listener.showJunctionView(info.mCurrentGuidancePoint);
                break;
            case EVENT_MANEUVER_COMPLETED:
                listener.turnCompleted(info.mCurrentGuidancePoint);
                break;
            case EVENT_RECALC:
                listener.startingReroute();
                break;
            case EVENT_BETTER_ROUTE_AVAILABLE:
                listener.betterRouteAvailable();
                break;
            case EVENT_GPS_RESTORED:
                listener.gpsRestored();
                break;
            case EVENT_ARRIVED:
                listener.arrived();
                break;
            case EVENT_ARRIVING:
                listener.arriving((SearchResult) data);
                break;
            case EVENT_OFF_ROUTE:
                listener.offRoute();
                break;
            default:
                break;
            }
        }

        // when the navigation is done, stop listening for locations if no
        // application is listening.
        if (notify == EVENT_ARRIVED) {
            if (mListeners.size() == 0) {
                stopListeningForLocations();
            }
        }
    }

    /**
     * Called for every real and resent location. The NavInfo is published before listeners get the
     * position.
     */
    void notifyLocation(NavInfo info, Location location) {
        publishNavInfo(info);

        /**
         * Notify application of changed position, at a regular interval; e.g. 1 second.
         */

        for (NavigationListener listener : mListeners) {
            listener.positionUpdate(location);
        }
    }

    void notifyRecalcError(RouteFetch.RouteFetchException rfe) {
        int reason = rfe.mReason;
        notifyRecalcError(reason);
    }

    void notifyRecalcError(int reason) {
        for (NavigationListener listener : mListeners) {
            listener.navError(reason);
        }
    }

    /*
     * LISTENER FOR SHARED PREFERENCES
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TODO: move these strings to constants / settings helper
        boolean shouldReroute = false;

        if (key.equals("vehicle")) {
            // FIXME: Vehicle type changed, update NavProfile!

            int vehicle = SettingsHelper.getIntSetting(sharedPreferences, key, 0);
            // Only pedestrian mode changes here. The state machine's mVehicle changes only with
            // the next calculateRoute.
            mPedestrianMode.set(vehicle == SettingsConstants.VEHICLE_PEDESTRIAN);
        } else if (key.equals("distance_units")) {
            // Read through SettingsHelper.getDistanceUnits rather than from the given preferences.
            int units = SettingsHelper.getDistanceUnits(this);
            mDistanceUnits.set(units);
        } else if (key.equals("camera_alerts")) {
            int pref = SettingsHelper.getIntSetting(sharedPreferences, key, 0);
            if (pref > 0) {
            	mProximityPoints = this.getString(R.string.proximity_points);
            } else {
            	mProximityPoints = null;
            }
        } else if (key.equals("paid_subscription")) {

            boolean isPaid = sharedPreferences.getBoolean(
                    "paid_subscription",
                    true);

            mPaidSubscription.set(isPaid);

            if (!isPaid) {
                mProximityPoints = null;
                mBetterRouteEnabled.set(false);
            }
            else {
                // Restoring a paid subscription re-reads camera alerts and the better-route
                // resource. Proximity points are not cleared when camera alerts are off.
                int pref = SettingsHelper.getIntSetting(sharedPreferences, "camera_alerts",
                        0);
                if (pref > 0) {
                	mProximityPoints = this.getString(R.string.proximity_points);
                }
                mBetterRouteEnabled.set(getResources().getBoolean(R.integer.nav_better_route));
            }
        } else if (key.equals("route_preference")) {
            // The preference is stored as a string, and a non-numeric value makes parseInt throw.
            // Values other than 0 and 1 are ignored, with no reroute.
            int pref = Integer.parseInt(sharedPreferences.getString(
                    "route_preference",
                    "0"));

            if (pref != mMachine.mRoutePreference) {
                if (pref == SettingsConstants.ROUTE_PREF_FASTEST_TIME || pref == SettingsConstants.ROUTE_PREF_SHORTEST_DISTANCE) {
                    // Written from the preference callback directly into the state machine, not
                    // through a message.
                    mMachine.mRoutePreference = pref;
                    shouldReroute = true;
                }
            }
        }

        // Only these keys post MESSAGE_NAV_PREFERENCE_CHANGED, which reroutes only when a route is
        // active.
        if (key.equals("avoidances") || key.equals("distance_units")
                || key.equals("vehicle") || key.equals("camera_alerts")
                || key.equals("transit_types") || key.equals("limit_walking")
                || key.equals("paid_subscription") || shouldReroute) {

            Message msg = Message.obtain();
            msg.what = MESSAGE_NAV_PREFERENCE_CHANGED;
            msg.obj = key;
            mMachine.sendMessage(msg);
        }
    }

    /*
     * VARIOUS INTERNAL IMPLEMENTATIONS
     */

    /**
     * Copy our last known information about location and navigation progress to a cached version.
     */
    void publishNavInfo(NavInfo info) {
        // Copied field by field under the lock the public getters use. Object fields such as the
        // maneuver, lane info and safety cameras are shared references, not copies.
        synchronized (mPublicNavInfo) {
            mPublicNavInfo.mCurrentGuidancePoint = info.mCurrentGuidancePoint;
            mPublicNavInfo.mCurrentLaneInfo = info.mCurrentLaneInfo;
            mPublicNavInfo.mCurrentLeg = info.mCurrentLeg;
            mPublicNavInfo.mCurrentLegSegment = info.mCurrentLegSegment;
            mPublicNavInfo.mCurrentStreet = info.mCurrentStreet;
            mPublicNavInfo.mCurrentVertex = info.mCurrentVertex;
            mPublicNavInfo.mViaPointManeuver = info.mViaPointManeuver;
            mPublicNavInfo.mDestinationManeuver = info.mDestinationManeuver;
            mPublicNavInfo.mDistanceToManeuver = info.mDistanceToManeuver;
            mPublicNavInfo.mDistanceToVia = info.mDistanceToVia;
            mPublicNavInfo.mDistanceRemaining = info.mDistanceRemaining;
            mPublicNavInfo.mHeading = info.mHeading;
            mPublicNavInfo.mManeuver = info.mManeuver;
            mPublicNavInfo.mPosition.set(info.mPosition);
            mPublicNavInfo.mSafetyCamList = info.mSafetyCamList;
            mPublicNavInfo.mSpeedCategory = info.mSpeedCategory;
            mPublicNavInfo.mTimeRemaining = info.mTimeRemaining;
            mPublicNavInfo.mTimeToVia = info.mTimeToVia;
            mPublicNavInfo.mTimeToManeuver = info.mTimeToManeuver;
        }
    }

    /*
     * Cancel Notification
     */
    public void cancelNotification() {
        stopForeground(true);
    }

    /**
     * Provider changes reach the state machine through these outer callbacks; the machine's own
     * provider callbacks ignore them.
     */
    @Override
    public void onProviderDisabled(String provider) {
        mMachine.gpsDisabled();
    }

    @Override
    public void onProviderEnabled(String provider) {
        mMachine.gpsEnabled();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Location samples go straight to mMachine, the object registered with
     * GarminOsLocationManager.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Play the given TTS.
     */

    private void playManeuverSound(Maneuver maneuver) {
        say(maneuver.mManeuverPhoneme, maneuver.mCannedManeuverTokens);
    }

    private void playWarningSound(Maneuver maneuver) {
        say(maneuver.mWarningPhoneme, maneuver.mCannedWarningTokens);
    }

    private void playContinueSound(Maneuver maneuver) {
        say(maneuver.mContinuePhoneme, maneuver.mCannedContinueTokens);
    }

    /**
     * With a TTS voice the phrase is spoken. Otherwise escapedTokens must be non-null to build the
     * canned speech. Playback errors are logged and dropped.
     */
    private void say(String phrase, CannedTokens escapedTokens) {
        try {

            /**
             * This block of code initiates the voice output using either TTS or a canned set of sound files.
             **/

            if (VoiceManager.isCurrentVoiceTTS()) {
                Log.w(LOGTAG, "TTS will play: " + phrase);
                VoiceManager.playPhrase(phrase, false);
            }
            
            else {
                CannedSpeech speech = new CannedSpeech(escapedTokens.maneuver, escapedTokens.distToken, escapedTokens.index);
                Log.w(LOGTAG, "VCT will play: " + speech.getMessage() + " " + speech.getDistance() + " " + speech.getOrdinal());
                VoiceManager.playCannedSpeech(speech);
            }

        } catch (GarminServiceException gse) {
            Log.d(LOGTAG, null, gse);
        }
    }

    /*
     * PLAY WARNING SOUND
     */
    private void playWarningSound() {
        // TODO: Configurable warning sound?
    }

    /*
     * STOP SOUND PLAYBACK
     */
    private void stopSoundPlayback() {
        // TODO: Review on global navigation ended to stop speech
    }

    /**
     * Handler managing navigation progress and state.
     *
     */
    private class NavStateMachine extends Handler implements InterpolatedLocationListener,
            AsyncTaskListener<RouteFetch> {
        /** Time between re-querying for a better route */
        private static final int PERIODIC_BETTER_ROUTE_RQST_TIME = (1000 * 60 * 7); // 7 minutes
        private static final int JCV_DISTANCE_TO_GUIDANCE_POINT = 1000; // 1000 meters
        private static final int ARRIVAL_DISTANCE = 152; // 152 meters equals
        // 500 feet
        private static final int ARRIVAL_DISTANCE_PED = 75; // 75 meters
        private static final int HAS_ARRIVED_DISTANCE = 38; // 38 meters equals
        // 125 feet

        private static final int FIRST_ROUTE_REROUTE_THRESHOLD = 152; // 152
        // meters equals
        // 500 feet
        private static final int FIRST_ROUTE_REROUTE_THRESHOLD_PED = 100; // 100
        // meters

        private static final float KILOMETERS_PER_MILE = 1.61f;
        /**
         * Marks that no junction view has been handled for the current maneuver.
         */
        private static final int DEFAULT_JUNCTION_LINK_ID = Integer.MIN_VALUE;

        private static final int OFF_ROUTE_REROUTE_THRESHOLD_PED = 30;

        /** NAV callback values */
        private static final int PED_NAV_ALERT_DISTANCE = 30; // meters

        /** Recalculation flag requesting a reroute. */
        private static final int RECALC_IS_RECALC = 2;

        /**
         * The current route or null; assigned only in onSetRoute.
         */
        Route mRoute;

        /**
         * The route kept while a detour fetch runs. It is cleared after any successful fetch
         * result.
         */
        Route mSavedRoute;

        // TODO: Should we enable TrafficProbe or not?
        private static final boolean TRAFFIC_PROBE_ENABLED = true;

        private final TrafficProbe mTrafficProbe;

        /*
         * INTERNAL STATE
         */
        private final NavProfile mNavProfile;

        /* Handles project of map matched locations to the current route. */
        private RouteProjector mRouteProjector;

        /** Public WHERE info (but at least internal) in Nav. Updated by NavStateMachine from RouteProjector. */
        private final NavInfo mNavInfo = new NavInfo();
        /**
         * Speed of the last sample in m/s, used by reroutes triggered through messages.
         */
        private int mSpeed;

        /* Destinations if any. */
        private final ArrayList<Place> mDestinations = new ArrayList<Place>();

        /** Route fetch reference if download in progress. */
        private AsyncTask<RouteFetch> mRouteFetch;
        /**
         * Created only if better routes were enabled when the machine was constructed.
         */
        private BetterRouteListener mBetterRouteListener;

        /* Recalc parameters. */
        private String mProximityPoint;
        private int mVehicle;
        private int mRoutePreference;

        /** Full Position of the last reroute origin. */
        private Position mRouteOrigin;

        /** True if the currently playing warning is an upcoming maneuver warning. */
        private boolean mSaidManeuver;
        private boolean mSaidWarning;
        private boolean mSaidFirstManuer;

        /** Current leg in route: used to raise new leg notifications. */
        private int mCurrentLeg;

        /* State of state. */
        final AtomicReference<NavState> mNavState;

        private String mTtsContinuePhoneme;
        private CannedTokens mCannedContinuePhoneme;

        /** Counterbalances latency in feedback from location server. */
        private int mCorrectionCounter;

        /** Current time threshold for next better route query. */
        private long mNextBetterRouteCalc;

        /** Current distance threshold to next recalculation of route. */
        private int mRerouteDistance;

        /** Proximity point helper. */
        private ProximityPointHelper mProxPointHelper;

        /** The assumed position of the last known position on route or deviation on the map! */
        private final Position mPointOfDeviation = new Position();

        /** Used to prevent consecutive processing of a new maneuver at the jvContainer code. */
        private int mLastHandledJunctionLinkID = DEFAULT_JUNCTION_LINK_ID;

        /** Used to generate offline jv images using hsr data */
        private final OffboardJunctionViewHelper mJunctionViewHelper;

        /**
         * Time of the last recoverable fetch error; stateRecalcError waits 5000 ms after it.
         */
        private long mRecalcErrorTime;

        /** Construct default state machine. */
        public NavStateMachine(Looper looper, TrafficProbe trafficProbe, OffboardJunctionViewHelper jvHelper) {
            super(looper);
            mTrafficProbe = trafficProbe;
            mNavProfile = new NavProfile(NavService.this);
            mJunctionViewHelper = jvHelper;

            // The starting state depends on whether GPS is on at creation.
            if (GarminOsLocationManager.instance().isEnabled()) {
                mNavState = new AtomicReference<NavState>(NavState.WAITING_FOR_GPS);
            } else {
                mNavState = new AtomicReference<NavState>(NavState.GPS_IS_OFF);
            }

            if (mBetterRouteEnabled.get()) {
                mBetterRouteListener = new BetterRouteListener();
            }
        }

        /** Handle new location. */
        @Override
        public void onLocationChanged(Location location) {
            // Navigation when driving: use the traffic probe
            if (NavService.this.isNavigating() && mVehicle == SettingsConstants.VEHICLE_CAR &&
                !PreferenceManager.getDefaultSharedPreferences(NavService.this).getBoolean("key_gps_simulator", false)) {
                // The traffic probe sees only driving fixes, only while navigating,
                // and never from the GPS simulator.
                mTrafficProbe.onLocationChanged(location);
            }
            // Make sure the location is being send to helper too!
            doOnLocationChanged(location);
        }

        /** Handle GPS off. */
        public void gpsDisabled() {
            // Mark that something is wrong! If there were any destinations set.
            NavState old = mNavState.getAndSet(NavState.GPS_IS_OFF);
            /*
             * If the state was arriving then the GPS could have been once deliberately turned off with the turn off of
             * navigation service. Make sure that we are not called again just as reaction to that.
             */
            if (old == NavState.IS_ARRIVING) {
                // An arriving route is dropped when GPS goes off. In any other state the route is
                // kept while in GPS_IS_OFF.
                this.onSetRoute(null);
            }
            // Every navigation listener receives the GPS-off error each time GPS goes off.
            notifyRecalcError(NavConstants.ERROR_GPS_IS_OFF);
        }

        /** Handle GPS on. */
        public void gpsEnabled() {
            // Check if we have a route or different destinations that require a
            // route calculation!
            if (mDestinations.isEmpty()) {
                // With pending destinations, the route is recalculated on the first GPS fix.
                // Otherwise the machine waits without a route.
                mNavState.set(NavState.WAITING_FOR_GPS);
            } else {
                // if we have a destination then request update of route
                // from current position.
                mNavState.set(NavState.WAITING_FOR_GPS_TO_ROUTE);
            }
            notifyListeners(mNavInfo, NavService.EVENT_GPS_RESTORED);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Ignore as the other listener should tell this by itself
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Ignore as the other listener should tell this by itself
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Ignore, inactive location providers should be handled by the disabled/enabled events
        }

        /** Internal method shared for location events and re-sampling of location! */
        private void doOnLocationChanged(Location location) {
            // make sure this works with dummy locations and that there is only
            // one re-submitting the info
            removeMessages(MESSAGE_DUMMY_LOCATION);
            
            boolean isGps = "gps".equals(location.getProvider());

            // Latitude, longitude and heading are all kept in semicircles, with 180 degrees equal
            // to 32768 for the heading, so a bearing of 90 degrees gives 16384. Speed is
            // Location's meters per second truncated to an int.
            int lat = SemicircleMath.decmalToSemicircle(location.getLatitude());
            int lon = SemicircleMath.decmalToSemicircle(location.getLongitude());

            Position position = new Position(lat, lon);

            // Translate bearing in degrees to semicircles
            int heading = (int) (location.getBearing() * 32768.0F / 180.0F);
            int speed = (int) location.getSpeed();
            float accuracy = location.getAccuracy();

            // Remember speed.
            mSpeed = speed;

            NavState state = null;
            NavInfo navInfo = mNavInfo;
            NavState oldState = mNavState.get();
            // Any state not listed, such as NO_ROUTE or GPS_IS_OFF, is kept unchanged, and the
            // location is still published.
            switch (oldState) {
            case WAITING_FOR_GPS:
                // Only fixes from the "gps" provider move the state on. Other providers keep the
                // machine waiting, but their fixes are still relayed to listeners below.
                if (isGps) {
                    state = NavState.NO_ROUTE;
                } else {
                    state = NavState.WAITING_FOR_GPS;
                }
                break;
            case WAITING_FOR_GPS_TO_ROUTE:
                if (isGps) {
                    state = stateWaitingForGpsToRoute(position, heading, speed);
                } else {
                    state = NavState.WAITING_FOR_GPS_TO_ROUTE;
                }
                break;
            case WAITING_FOR_REROUTE:
                state = stateWaitingForReroute(position, heading, speed, navInfo);
                break;
            case NEW_ROUTE:
                state = stateNewRoute(position, heading, speed, navInfo);
                break;
            case RECALC_ERROR:
                state = stateRecalcError(position, heading, speed, navInfo);
                break;
            case NOT_STARTED:
                state = stateNotStarted(position, heading, speed, navInfo);
                break;
            case EN_ROUTE:
                state = stateEnRoute(position, heading, speed, navInfo);
                if (state == NavState.EN_ROUTE || state == NavState.IS_ARRIVING)
                {
                    // Once on route, listeners get the projected position with accuracy 0 instead
                    // of the raw fix.
                    position.set(navInfo.mPosition);
                    accuracy = 0;
                }
                break;
            case IS_ARRIVING:
                // Update the location to map match to the route unless off route
                RouteState[] routeState = new RouteState[1];
                state = stateIsArriving(position, heading, speed, navInfo, routeState);
                // While arriving the position is snapped as well, except when the projector
                // reports OFF_ROUTE. The one-element array carries that result out of
                // stateIsArriving, which returns only the NavState.
                if (routeState[0] != RouteState.OFF_ROUTE) {
                    position.set(navInfo.mPosition);
                    accuracy = 0;
                }
                break;
            default:
                state = oldState;
                break;
            }

            // Keep skipping updates until a route has been calculated and location is smooth enough for us to deviate
            // from the route.
            if (state != NavState.EN_ROUTE) {
                // While not EN_ROUTE this follows every sample. stateEnRoute moves it only on
                // ON_ROUTE or NEW_MANEUVER samples, so during EN_ROUTE it holds the last on-route
                // point that the off-route distance is measured from.
                mPointOfDeviation.set(position);
            }

            // Update state.
            mNavState.set(state);

            // Update user of current location.
            location.setLatitude(SemicircleMath.semicircleToDecmal(position.lat));
            location.setLongitude(SemicircleMath.semicircleToDecmal(position.lon));
            location.setAccuracy(accuracy);

            // The same Location object, already rewritten with the snapped position and accuracy,
            // is posted back after 1000 ms. removeMessages at the top of this method keeps at most
            // one resend pending, so a real sample always replaces it. Each resend posts the next
            // one, so updates keep coming every second until isNavigatingOrWaiting turns false.
            notifyLocation(navInfo, location);

            // Re-send the same location if no new one arrives in time.
            Message msg = this.obtainMessage(MESSAGE_DUMMY_LOCATION, location);

            // Re-sample with 1 second intervals, so listeners are informed about the current location
            // every second.
            this.sendMessageDelayed(msg, 1000);
        }

	/**
	 * Receives the result of the periodic better-route fetch started in stateEnRoute. A non-null
	 * route is handed to the handler as MESSAGE_NEW_ROUTE with the fetch's sample cache, so the
	 * switch happens in handleMessage. A cancelled or failed fetch leaves the current route in
	 * place.
	 */
	private class BetterRouteListener implements AsyncTaskListener<RouteFetch> {
		@Override
		public void asyncTaskComplete(AsyncTask<? extends RouteFetch> aTask) {
			if (!aTask.isCancelled()) {
				try {
					RouteFetch r = aTask.get();
					Route betterRoute = r.getRoute();
					if (betterRoute != null) {
						/**
						 * If a better route is found, inject that into the navigation
						 * layer. Keep the tracking going...
						 */
						Object obj = new Object[] { betterRoute,
								r.getSampleCache() };
						mMachine.obtainMessage(MESSAGE_NEW_ROUTE, obj)
								.sendToTarget();
						// Listeners hear of the better route once the message is posted, before
						// handleMessage has installed it through onSetRoute.
						NavService.this.notifyListeners(
								mMachine.mNavInfo, NavService.EVENT_BETTER_ROUTE_AVAILABLE);
						// Detaches from whichever task mMachine.mRouteFetch holds at this moment.
						mMachine.mRouteFetch.removeListener(this);
					}
				} catch (InterruptedException ex) {
				} catch (ExecutionException ex) {
				}
			}
		}
	}

        /**
         * Asynchronous route fetch task complete.
         */
        @Override
        public void asyncTaskComplete(AsyncTask<? extends RouteFetch> aTask) {
            // A cancelled fetch is dropped. This covers fetches superseded by recalculateRoute, by
            // stopping, or by a better-route request.
            if (aTask.isCancelled()) {
                return;
            }
            try {
                // Now actually start routing!
                RouteFetch r = aTask.get();
                Route route = r.getRoute();
                // An empty route ends navigation with no route available unless a route was saved for a
                // detour. In the detour case the empty result is still passed on as a new route
                // with an empty sample cache.
                if (route.getRouteRecordCount() == 0) {
                    // If we had an old route then we might have a problem
                    if (mSavedRoute == null) {
                        mNavState.set(NavState.NO_ROUTE);
                        
                        stopForeground(true);

                       notifyRecalcError(NavConstants.ERROR_NO_ROUTE_AVAILABLE);
                    } else {
                        // An old route was saved for a detour, pass the
                        // result on as a new route
                        Object obj = new Object[] { route, Collections.emptyMap() };
                        this.obtainMessage(MESSAGE_NEW_ROUTE, obj).sendToTarget();
                    }
                } else {
                    Object obj = new Object[] { route, r.getSampleCache() };
                    this.obtainMessage(MESSAGE_NEW_ROUTE, obj).sendToTarget();
                }
                // The old route was either created or not, but mission is
                // accomplished for here, so let's not keep it around
                // anymore
                mSavedRoute = null;
            } catch (ExecutionException ee) {
                // Route failed, enter NAV ERROR STATE and keep track of time to
                // auto recover.
                ee.printStackTrace();
                Throwable cause = ee.getCause();
                if (cause != null) {
                    cause.printStackTrace();
                }
                // Only RouteFetchException is handled as a routing failure. Any other cause is
                // rethrown unchecked on the handler thread instead of becoming a state.
                if (!(cause instanceof RouteFetch.RouteFetchException)) {
                    RuntimeException re = ((cause instanceof RuntimeException) ? (RuntimeException) cause
                            : new RuntimeException(cause));
                    throw re;
                }

                RouteFetch.RouteFetchException rfe = (RouteFetch.RouteFetchException) cause;
                // No route available ends in NO_ROUTE and drops the foreground notification. Any other
                // reason enters RECALC_ERROR, and stateRecalcError retries once 5000 ms have
                // passed since mRecalcErrorTime.
                if (rfe.mReason == NavConstants.ERROR_NO_ROUTE_AVAILABLE) {
                    // Enter no route running state.
                    mNavState.set(NavState.NO_ROUTE);

                    stopForeground(true);
                } else {
                    // Enter recalc error state and track time of latest recalc error
                    // to recover on a later location.
                    mRecalcErrorTime = System.currentTimeMillis();

                    mNavState.set(NavState.RECALC_ERROR);
                }
                notifyRecalcError(rfe);
            } catch (InterruptedException ee) {
                // Enter recalc error state and track time of latest recalc error
                // to recover on a later location.
                mRecalcErrorTime = System.currentTimeMillis();

                // An interrupted wait is treated as a recoverable error, but unlike the
                // ExecutionException path no listener is told.
                mNavState.set(NavState.RECALC_ERROR);
            }
        }

        /**
         * Setup when a new route has arrived.
         * 
         * @param route
         *            A new route, valid or null.
         */
        void onSetRoute(Route route) {
            // Need to reset pronounce flags on new route!
            mSaidManeuver = mSaidWarning = mSaidFirstManuer = false;
            // Voice and junction-view flags are reset for both a new route and no route, so the
            // first maneuver of the next route is announced again.
            mLastHandledJunctionLinkID = DEFAULT_JUNCTION_LINK_ID;

            // Clearing also nulls mRouteProjector, so the resulting state must be one whose
            // handler does not project. GPS_IS_OFF is kept, WAITING_FOR_GPS_TO_ROUTE becomes
            // WAITING_FOR_GPS and every other state becomes NO_ROUTE.
            if (route == null) {
                mRoute = null;
                mRouteProjector = null;
                mRerouteDistance = 0;
                mProxPointHelper = null;

                // Make sure if no route exist then we are silent!
                NavService.this.stopSoundPlayback();

                // Determine where to go from here back to "waiting"
                NavState current = mNavState.get();
                if (current != NavState.GPS_IS_OFF) {
                    mNavState.set(current == NavState.WAITING_FOR_GPS_TO_ROUTE ? NavState.WAITING_FOR_GPS : NavState.NO_ROUTE);
                }
            } else {
                // A new route gets a fresh projector and proximity helper and moves to NEW_ROUTE
                // unless GPS is off. It also turns mBetterRouteEnabled off for the whole service;
                // in this class only onCreate and a paid_subscription change turn it back on.
                mRoute = route;
                mRouteProjector = new RouteProjector(route, mNavProfile);
                mProxPointHelper = new ProximityPointHelper(route.getProximityPoints());

                // advertising the route there is
                // only necessary if the gps is enabled.
                if (mNavState.get() != NavState.GPS_IS_OFF) {
                    mNavState.set(NavState.NEW_ROUTE);
                }
                /*
                 * a better route may still be in the works, turn it off just to prevet AsyncTasks from
                 * interfering with finding a reroute
                 */
                mBetterRouteEnabled.set(false);

                /** Start raising route notifications on request of NAV. */
                notifyListeners(mNavInfo, EVENT_ROUTE_UPDATE, mRoute);
            }
        }

        /*
         * HANDLE MESSAGE
         */
        /** Handle state change. */
        @Override
        public void handleMessage(Message msg) {

            // Runs on the "NavService" HandlerThread. Most public methods post messages here
            // instead of changing the route themselves.
            switch (msg.what) {
            // The previous route is dropped first, so nothing projects against it while the new
            // destinations are installed.
            case MESSAGE_CALC_ROUTE:
            	// CLEAR EXISTING ROUTE AND SET DESTINATIONS AND RECALCULATE 
                onSetRoute(null);

                // The array layout is fixed by calculateRoute: destinations, route preference,
                // vehicle, proximity points, origin. The destinations are cast to ArrayList, so
                // the list given to calculateRoute must be one.
                Object[] ob = (Object[]) msg.obj;
                @SuppressWarnings("unchecked")
                ArrayList<Place> send = (ArrayList<Place>) ob[0];
                
                // Keep a copy of the destinations.
                mDestinations.clear();
                mDestinations.addAll(send);

                mRoutePreference = (Integer) ob[1];
                mVehicle = (Integer) ob[2];
                mProximityPoint = (String) ob[3];
                mRouteOrigin = (Position) ob[4];
                // With GPS off, a driving paid user waits for GPS if the location manager reports
                // it enabled again, and otherwise stays in GPS_IS_OFF. Pedestrian or unpaid users
                // are routed from the supplied origin when there is one.
                if (mNavState.get() == NavState.GPS_IS_OFF) {
                    if (!NavService.this.mPedestrianMode.get() && NavService.this.mPaidSubscription.get()) {
                        if (GarminOsLocationManager.instance().isEnabled()) {
                            mNavState.set(NavState.WAITING_FOR_GPS_TO_ROUTE);
                        }
                    } else {
                        // Without GPS, calculate from the given origin if there is one.
                        if (mRouteOrigin != null) {
                            mNavState.set(recalculateRoute(mRouteOrigin, 0, 0, 0, true));
                        } else {
                            mNavState.set(NavState.GPS_IS_OFF);
                        }
                    }
                } else if (mNavState.get() != NavState.GPS_IS_OFF && mRouteOrigin == null) {
                    // No route origin is given, assuming true GPS location.
                    mNavState.set(NavState.WAITING_FOR_GPS_TO_ROUTE);
                } else {
                    // Reached when GPS is not off and an origin was given: the fetch starts at
                    // once from that origin, with heading, speed and flags 0.
                    mNavState.set(recalculateRoute(mRouteOrigin, 0, 0, 0, true));
                }
                break;
            // A preference change and a recalc request do the same thing: a forced reroute from
            // the last projected position, heading and speed. Both are ignored when there is no
            // current route.
            case MESSAGE_NAV_PREFERENCE_CHANGED:
            case MESSAGE_RECALC_ROUTE:
                if (mRoute != null) {
                    NavInfo navInfo = mNavInfo;
                    mNavState.set(recalculateRoute(navInfo.mPosition, navInfo.mHeading, mSpeed, RECALC_IS_RECALC, true));
                }
                break;
            // The running fetch loses both listeners before it is cancelled, so neither a recalc
            // result nor a better-route result can arrive after stopping.
            case MESSAGE_STOP_NAVIGATING:
                NavService.this.stopSoundPlayback();

                /**
                 * The route fetch happens in an asynchronous manner. While a route calculation is in progress a route
                 * fetch will have an object reference.
                 **/
                if (mRouteFetch != null) {
                    // remove the recalc listeners on cancel
                    mRouteFetch.removeListener(this);
	            	mRouteFetch.removeListener(mBetterRouteListener);
                    mRouteFetch.cancel(true);
                    mRouteFetch = null;
                }
                // Clear the destinations here, on the thread that reads them while arriving,
                // also when GPS mode has been turned off.
                mDestinations.clear();
                // Route listeners get stopRoute through EVENT_STOP_NAVIGATING. NavigationListeners
                // have no case for that event in notifyListeners.
                onSetRoute(null);
                notifyListeners(mNavInfo, EVENT_STOP_NAVIGATING);
                break;
            case MESSAGE_REFRESH_JUNCTION_VIEWS:
                // If any existing junction views reside within the cache, these should be purged and replaced.
                mJunctionViewHelper.stop(true);
                // Generate offline junction view files if necessary!
                if (mNavInfo != null) {
                    mJunctionViewHelper.fillCache(mNavInfo.mCurrentGuidancePoint);
                }
                break;
            case MESSAGE_DUMMY_LOCATION:
                // Must not be a new position.
                // Intentionally only do max of one re-sample in case the location communication otherwise has failed.
                if (isNavigatingOrWaiting()) {
                    // Resends are processed only while navigating or waiting; once that ends, no
                    // next resend is posted.
                    doOnLocationChanged((Location) msg.obj);
                }
                break;
            case MESSAGE_PLAY_NEXT_SOUND:
                Maneuver manuever = mNavInfo.mManeuver;
                if (manuever != null) {
                    playManeuverSound(manuever);
                }
                break;
            case MESSAGE_NEW_ROUTE:
                ob = (Object[]) msg.obj;
                // Only the route is used; the sample cache in ob[1] is not read here.
                Route route = (Route) ob[0];
                onSetRoute(route);
                break;
            // Same as MESSAGE_RECALC_ROUTE but with flags 0, so the fetch is not marked as a
            // reroute. A pending detour still applies through mDetour.
            case MESSAGE_MANUAL_RECALC_ROUTE:
                if (mRoute != null) {
                    NavInfo navInfo = mNavInfo;
                    mNavState.set(recalculateRoute(navInfo.mPosition, navInfo.mHeading, mSpeed, 0, true));
                }
                break;
            default:
                super.handleMessage(msg);
                break;
            }
        }

        /**
         * The first GPS fix after destinations were set triggers a forced fetch from that fix. If
         * a route still exists, the fetch is flagged as a reroute.
         */
        private NavState stateWaitingForGpsToRoute(Position position, int heading, int speed) {
            // If a route currently exists, pass the reroute flag.
            int flagVal = 0;

            if (mRoute != null) {
                flagVal = RECALC_IS_RECALC;
            }

            // Fetch route! (no forced re-calculation recognition based on mPaidSubscription / mPedestrian)
            return recalculateRoute(position, heading, speed, flagVal, true);
        }

        /**
         * While a reroute is fetched, the old route stays usable: driving back onto it cancels the
         * fetch and resumes tracking. This shortcut is skipped without a route, while detouring,
         * or when the last recalculateRoute call was forced; then only the fetch result ends
         * WAITING_FOR_REROUTE.
         */
        private NavState stateWaitingForReroute(Position position, int heading, int speed, NavInfo navInfo) {
            // Cancel re-calculation if back on the current route
            if (mRoute == null || mDetour || isForceRecalc) {
                return NavState.WAITING_FOR_REROUTE;
            }

            // Project position onto the new route:
            RouteState rs = mRouteProjector.findWhereIAm(position, heading, speed, navInfo);

            if (RouteState.ON_ROUTE == rs || RouteState.NEW_MANEUVER == rs || RouteState.DESTINATION == rs) {
                // Stop the route fetch if one still
                // persists:
                if (mRouteFetch != null && !mRouteFetch.isDone()) {
                    // Removing the listener before cancelling keeps asyncTaskComplete from seeing
                    // this fetch.
                    mRouteFetch.removeListener(this);
                    mRouteFetch.cancel(true);
                    mRouteFetch = null;
                }
                // Inform user about the selected route!
                notifyListeners(navInfo, EVENT_ROUTE_UPDATE, mRoute);
                // Well wait the route is on, then just move on...
                return stateEnRoute(position, heading, speed, navInfo);
            }

            // Keep waiting while recalculating.
            return NavState.WAITING_FOR_REROUTE;
        }

        /**
         * Runs on the first sample after a route is set. It fixes the reroute threshold, speaks
         * the first maneuver, then continues as stateNotStarted with the same sample. findWhereIAm
         * must leave navInfo.mManeuver set, as it is dereferenced below.
         */
        private synchronized NavState stateNewRoute(Position position, int heading, int speed, NavInfo navInfo) {
            // Project the position on the route to update "navInfo"
            mRouteProjector.findWhereIAm(position, heading, speed, navInfo);

            int minRerouteDistance = FIRST_ROUTE_REROUTE_THRESHOLD;
            if (mPedestrianMode.get()) {
                minRerouteDistance = FIRST_ROUTE_REROUTE_THRESHOLD_PED;
            }
            // The threshold is the current distance from the route's source point plus a margin.
            // Standing 40 m from the source gives 40 + 152 = 192 m when driving, or 40 + 100 = 140
            // m on foot.
            mRerouteDistance = (int) SemicircleMath.semicircleDeltaToDistance(navInfo.mPosition, mRoute.mSourcePoint) + minRerouteDistance;

            // When entering a new route play first instruction
            if (mRoute.getFirstManeuver() != null && !mSaidFirstManuer) {
                playManeuverSound(mRoute.getFirstManeuver());
                mSaidFirstManuer = true;
            }

            // Initialize the continue phoneme from the current maneuver
            mTtsContinuePhoneme = navInfo.mManeuver.mContinuePhoneme;
            mCannedContinuePhoneme = navInfo.mManeuver.mCannedContinueTokens;

            // set the route object for the jv view to use!
            mJunctionViewHelper.setRoute(mRoute);

            notifyListeners(navInfo, EVENT_ROUTE_UPDATE, mRoute);
            return stateNotStarted(position, heading, speed, navInfo);
        }

        /**
         * Until the first ON_ROUTE or NEW_MANEUVER sample, only the distance from the route's
         * source point matters. Off-route samples here never reach the deviation logic of
         * stateEnRoute.
         */
        private NavState stateNotStarted(Position position, int heading, int speed, NavInfo navInfo) {
            // Update tracking until destination has been passed properly.
            RouteState rs = mRouteProjector.findWhereIAm(position, heading, speed, navInfo);

            if (RouteState.ON_ROUTE != rs && RouteState.NEW_MANEUVER != rs) {
                // if too far off the route origin, perform refetch of new route
                int trackedDistance = (int) SemicircleMath.semicircleDeltaToDistance(position, mRoute.mSourcePoint);
                
                // Only non-pedestrian paid users get an automatic reroute, and only when farther
                // from the source than mRerouteDistance. Everyone else gets an OFF_ROUTE event on
                // every off-route sample.
                if (!NavService.this.mPedestrianMode.get() && NavService.this.mPaidSubscription.get()) {
                    if (trackedDistance > mRerouteDistance) {
                        // Note: if you enter NAV Error state in here, make sure removeListener(this) has been called.
                        return recalculateRoute(position, heading, speed, RECALC_IS_RECALC, false);
                    }
                }
                else {
                    // CONSIDER: Should we generate notifications if we are off route?
                    notifyListeners(navInfo, EVENT_OFF_ROUTE);
                }
                return NavState.NOT_STARTED;
            }

            // Schedule the next better route query.
            mNextBetterRouteCalc = System.currentTimeMillis()
                + PERIODIC_BETTER_ROUTE_RQST_TIME;

            if (RouteState.NEW_MANEUVER == rs) {
                // When starting to route or passing a maneuver point then raise a upcoming guidance point event.
                notifyListeners(navInfo, EVENT_MANEUVER_COMPLETED);
            }

            // On route from start.
            return NavState.EN_ROUTE;
        }

        /**
         * Each EN_ROUTE sample projects once. When on route it then handles a completed maneuver,
         * a leg change, guidance and arrival; when off route it runs the deviation check. The
         * periodic better-route fetch comes last.
         */
        private NavState stateEnRoute(Position position, int heading, int speed,
            NavInfo navInfo) {
            // raise a guidance event and playback guidance sound
            // Track until current maneuver has been passed then complete maneuver
        	// And Project the position onto the route
            RouteState rs = mRouteProjector.findWhereIAm(position, heading, speed, navInfo);

            // We have completed the maneuver
            if (RouteState.NEW_MANEUVER == rs) {
                // Reset any playback flags on giving new voice prompt
                mSaidManeuver = mSaidWarning = mSaidFirstManuer = false;
                mLastHandledJunctionLinkID = DEFAULT_JUNCTION_LINK_ID;
                // Sayz the warning for the upcomming maneuverand move to the next
                NavService.this.say(mTtsContinuePhoneme, mCannedContinuePhoneme);

                // The continue phrase just spoken was stored for the completed maneuver. It is
                // replaced only after speaking, so the next completion speaks this maneuver's
                // phrase.
                mTtsContinuePhoneme = navInfo.mManeuver.mContinuePhoneme;
                mCannedContinuePhoneme = navInfo.mManeuver.mCannedContinueTokens;
                notifyListeners(navInfo, EVENT_MANEUVER_COMPLETED);
            }

            NavState result = NavState.EN_ROUTE;
            if (RouteState.ON_ROUTE == rs || RouteState.NEW_MANEUVER == rs) {
                // Update "last known on route" position
                mPointOfDeviation.set(position);

                // mCurrentLeg is not reset by onSetRoute, so a new route whose leg number equals
                // the old one raises no EVENT_CHANGED_LEG.
                if (mCurrentLeg != navInfo.mCurrentLeg) {
                    // Route processor advanced to new leg, tell listeners
                    mCurrentLeg = navInfo.mCurrentLeg;
                    notifyListeners(navInfo, EVENT_CHANGED_LEG);
                }
                // Detect and raise detour and guidance messages
                // compute corrected distance to next point of turn by taking counter balancing factor times speed into account.
                int eta = mCorrectionCounter * speed;
                // Independently determine if the latest guidance was triggered or the destination was just arrived at!
                boolean arrived = checkGuidancePointDistance(position, eta, navInfo);
                // checkGuidancePointDistance gets the maneuver distance shortened by
                // mCorrectionCounter times speed, so prompts fire that much earlier: 2 × 15 m/s =
                // 30 m. Arrival here reports the last destination, so mDestinations must not be
                // empty.
                if (arrived) {
                    arriveAtDestination();
                    result = NavState.IS_ARRIVING;
                    notifyListeners(navInfo, EVENT_ARRIVING, mDestinations.get(mDestinations.size() - 1));
                    stopForeground(true);
                }
            }
            else if (RouteState.OFF_ROUTE == rs) {
                // Are we detached far enough from current route, aka. the Avenue Les Champs Elysees continues ALSO in the Arc de Triomphe motorway underpass.

                boolean dropOff = false;

                // I.E. the distance we need to be off route in meters
                double deviationDistance = mNavProfile.offRouteDistance;
                int speedCategory = navInfo.mSpeedCategory;

                if (mPedestrianMode.get()) {
                    // Off route for pedestrian
                    deviationDistance = OFF_ROUTE_REROUTE_THRESHOLD_PED;
                    speedCategory = 0;
                }
                double[] recalcDistanceScales = RECALC_DISTANCE_SCALE_TABLE;
                double recalcDistanceScale = 1.0;
                // Speed categories outside the table use a scale of 1.0. Pedestrians get 30 m at
                // category 0, scale 1, so 30 m. A driver in category 4 needs 1.5 times
                // offRouteDistance, and in category 8 or 9 three times.
                if (speedCategory >= 0 && speedCategory < recalcDistanceScales.length) {
                    recalcDistanceScale = recalcDistanceScales[speedCategory];
                }
                deviationDistance *= recalcDistanceScale;

                // Check if the user as moved from the dead reckon path and is significantly above the route.

                long location_distance = SemicircleMath.semicircleDeltaToDistance(position, mPointOfDeviation);

                // The distance is taken from mPointOfDeviation, the last on-route position, not
                // from the route line. A single OFF_ROUTE sample close to that point does nothing.
                if (location_distance > deviationDistance) {
                    // Near the destination: do not re-calc but properly end the trip.
                    int arrivalDistance = ARRIVAL_DISTANCE;

                    if (mPedestrianMode.get()) {
                        arrivalDistance = ARRIVAL_DISTANCE_PED;
                    }

                    // test if we have arrived to the destination, which must be the last.
                    if (mDestinations.size() > 0) {
                        // With no destinations left, the deviation is ignored and the state stays
                        // EN_ROUTE.
                        Place place = mDestinations.get(mDestinations.size() - 1);
                        Position destinationPosition = new Position(place.getLatitude(), place.getLongitude());

                        long arriving_distance = SemicircleMath.semicircleDeltaToDistance(position, destinationPosition);

                        // Within 152 m of the final destination, or 75 m on foot, leaving the
                        // route counts as arriving instead of triggering a reroute.
                        if (arriving_distance < arrivalDistance) {
                            // Nice made it to the destination
                            arriveAtDestination();
                            result = NavState.IS_ARRIVING;

                        	stopForeground(true);
                        } else {
                            // Not over & landed yet: do a refetch of position:
                            dropOff = true;
                        }
                    }
                }
                
                // Not on route go into wait for re route state.
                if (dropOff) {
                    // The call is not forced, so pedestrian or unpaid navigation stays EN_ROUTE
                    // without a fetch.
                    result = recalculateRoute(position, heading, speed, RECALC_IS_RECALC, false);
                }
            }
            // Check if a better route is available.
            if (mBetterRouteEnabled.get()) {
                // Runs every PERIODIC_BETTER_ROUTE_RQST_TIME, 420000 ms, counted from the sample
                // on which stateNotStarted joined the route. Any running fetch, which may be a
                // reroute, is cancelled and replaced; both listeners drop cancelled results.
                if (mNextBetterRouteCalc < System.currentTimeMillis())
                {
                    // Re-set timer for better route polling
                    mNextBetterRouteCalc = System.currentTimeMillis() + PERIODIC_BETTER_ROUTE_RQST_TIME;

                    // If a better route computation is in progress, cancel it
                    if (mRouteFetch != null) {
                    	mRouteFetch.removeListener(mBetterRouteListener);
                        mRouteFetch.cancel(true);
                    }

                    // Now initiate another task to check for a better route
                    int projectionDistance = speed * mNavProfile.projectionTime;

                    RouteFetch.Builder b = new RouteFetch.Builder();
                    b.setOrigin(position);
                    b.setRoutePreference(mRoutePreference);
                    b.setVehicle(mVehicle);
                    b.setHeading(heading);
                    b.setProjectionDistance(projectionDistance);
                    b.setReroute(true);
                    b.setDetour(false);
                    b.setProximityPoints(mProximityPoint);
                    b.setGetBetterRoute(mNavInfo.mTimeRemaining, mRoute, mCurrentLeg);
                    b.setDestinations(mDestinations);

                    // Stored in mRouteFetch so that recalculateRoute and MESSAGE_STOP_NAVIGATING
                    // can cancel it.
                    mRouteFetch = new AsyncTask<RouteFetch>(b.create(NavService.this), null, getLooper());
                    mRouteFetch.addListener(mBetterRouteListener);
                    mRouteFetch.start();
                }
            }

            playWarningSound();
            return result;
        }

        /**
         * A route that still exists is resumed as soon as a sample projects onto it. Otherwise a
         * forced reroute is tried on the first sample at least 5000 ms after the last error, and
         * each new error restarts that wait.
         */
        private NavState stateRecalcError(Position position, int heading, int speed, NavInfo navInfo) {
            // Still in NavError region, but route and first position exist to try again!
            if (mRoute != null) {
                // The route must not be too far off either!
                RouteState rs = mRouteProjector.findWhereIAm(position, heading, speed, navInfo);
                if (RouteState.ON_ROUTE == rs || RouteState.NEW_MANEUVER == rs || RouteState.DESTINATION == rs) {
                    // I am on route, regardless of problems resume
                    return stateEnRoute(position, heading, speed, navInfo);
                }
            }

            // Do we need to resume / recover?
            if (System.currentTimeMillis() - mRecalcErrorTime >= 5000L) { // 5 seconds timer
                // Try to do a recovery when location comes in through a forced refetch of a route.
                return recalculateRoute(position, heading, speed, RECALC_IS_RECALC, true);
            }
            // Still in NavError region.
            return NavState.RECALC_ERROR;
        }

        /**
         * mDestinations must not be empty, as its last entry is read unconditionally.
         */
        private NavState stateIsArriving(Position position, int heading, int speed, NavInfo navInfo, RouteState[] routeState) {
            // If we are off-route, we still need to relay the
            // position to the listener
            RouteState rs = mRouteProjector.findWhereIAm(position, heading, speed, navInfo);
            routeState[0] = rs;

            // Calculate distance remaining to the destination
            Place pedPlace = mDestinations.get(mDestinations.size() - 1);
            Position pedPos = new Position(pedPlace.getLatitude(), pedPlace.getLongitude());
            // Remaining, via and maneuver distances are all overwritten with the straight-line
            // distance to the final destination, regardless of the route shape.
            int result = (int) SemicircleMath.semicircleDeltaToDistance(position, pedPos);

            // Update our projector position regardless of state.
            navInfo.mDistanceRemaining = result;
            navInfo.mDistanceToVia = result;
            navInfo.mDistanceToManeuver = result;

            // Remain arriving unless we're in ped mode
            NavState mState = NavState.IS_ARRIVING;
            // Pedestrians stay in IS_ARRIVING with no end here. Vehicles finish once within 38 m.
            if (mPedestrianMode.get()) {
                mState = NavState.IS_ARRIVING;
            } else {
                // check whether the end has been reached
                if (navInfo.mDistanceRemaining < HAS_ARRIVED_DISTANCE) {
                    mState = NavState.NO_ROUTE;
                    // Listeners get EVENT_ARRIVED before the route is cleared. Returning NO_ROUTE
                    // matters because onSetRoute(null) has just nulled mRouteProjector.
                    notifyListeners(navInfo, EVENT_ARRIVED);
                    onSetRoute(null);

                    // when the navigation is done, stop listening for locations
                    // if no application is listening.
                    synchronized (mGpsRequestLock) {
                        if (mListeners.size() == 0) {
                            stopListeningForLocations();
                        }
                    }
                }
            }
         
            // Once Arriving, always Arriving:
            mDetour = false;

            return mState;
        }

        /**
         * Junction views are cleared only when the route has a last maneuver.
         */
        private void arriveAtDestination() {
            Maneuver lastManeuver = mRoute.getLastManeuver();
            if (lastManeuver != null) {
                // clear the junction views
                mJunctionViewHelper.clear();
            }
        }

        /**
         * Set by every recalculateRoute call. stateWaitingForReroute reads it to decide whether
         * returning to the old route may abandon the fetch.
         */
        private boolean isForceRecalc;
        /**
         * Returns the next state. A non-forced call in pedestrian or unpaid use returns EN_ROUTE
         * and fetches nothing. Otherwise a fetch starts and the state becomes WAITING_FOR_REROUTE,
         * whatever onSetRoute may set in between.
         */
        private NavState recalculateRoute(Position position, int heading, int speed, int flags, boolean forceRecalculation) {
            NavState nextState;
            isForceRecalc = forceRecalculation;
            if (!forceRecalculation && (mPedestrianMode.get() || !mPaidSubscription.get())) {
                nextState = NavState.EN_ROUTE;
            } else {
                NavService.this.stopSoundPlayback();
                mJunctionViewHelper.stop(true);

                int projectionDistance = speed * mNavProfile.projectionTime;

                // Cancel any route fetch in progress.
                if (mRouteFetch != null) {
                    // Only this listener is removed from the previous fetch. A better-route
                    // listener still attached sees isCancelled and does nothing.
                    mRouteFetch.removeListener(this);
                    mRouteFetch.cancel(true);
                }
                // Fall back to the route origin if the position is unknown
                if (position != null && position.lat == 0 && position.lon == 0 && mRouteOrigin != null && mRouteOrigin.lat != 0 && mRouteOrigin.lon != 0) {
                    // A position of exactly 0,0 counts as unknown and falls back to mRouteOrigin
                    // when that has non-zero coordinates.
                    position = mRouteOrigin;
                }

                RouteFetch.Builder b = new RouteFetch.Builder();

                b.setOrigin(position);
                b.setRoutePreference(mRoutePreference);
                b.setVehicle(mVehicle);
                b.setHeading(heading);
                b.setProjectionDistance(projectionDistance);
                // RECALC_IS_RECALC is a bit flag. Flags 0, as in the first fetch or a manual
                // recalc, request a plain route rather than a reroute.
                b.setReroute((flags & RECALC_IS_RECALC) != 0);
                b.setDetour(mDetour);
                b.setProximityPoints(mProximityPoint);
                // When detouring, pass the remaining old route and keep the current route around
                if (mDetour && mRoute != null) {
                    // For a detour, the maneuvers serialized by detour() go along with the fetch.
                    // The current route is kept in mSavedRoute, which decides how
                    // asyncTaskComplete treats an empty result.
                    b.setOldRoute(mRouteToDetour);
                    mSavedRoute = mRoute;
                    // invalidate the route view immediately
                    if (mClearRoute) {
                        // mClearRoute is consumed here, so the shown route is cleared once per
                        // detour() call.
                        onSetRoute(null);
                        mClearRoute = false;
                    }
                }
                b.setDestinations(mDestinations);

                mRouteFetch = new AsyncTask<RouteFetch>(b.create(NavService.this), null, getLooper());

                mRouteFetch.addListener(this);
                mRouteFetch.start();
                // Listeners hear of a reroute only when a fetch has actually started.
                notifyListeners(mNavInfo, EVENT_RECALC);
                // Yield
                nextState = NavState.WAITING_FOR_REROUTE;
            }
            return nextState;
        }

        /**
         * Returns true only when the destination maneuver is announced outside pedestrian mode.
         * Pedestrians never arrive through this path.
         */
        private boolean checkGuidancePointDistance(Position position, int eta, NavInfo navInfo) {
            boolean arrivingAtDestination = false;
            Maneuver mManeuver = navInfo.mManeuver;
            // Every threshold below compares against the maneuver distance minus eta, so a
            // positive eta triggers each step earlier.
            int mDistanceToManeuver = navInfo.mDistanceToManeuver - eta;

            playWarningSound();

            // When close to point of turn.
            long location_distance = SemicircleMath.semicircleDeltaToDistance(position, navInfo.mPosition);
           
            // A junction view needs the raw fix within 1000 m of the projected position and the
            // maneuver within 1000 m. mLastHandledJunctionLinkID limits it to one showing per
            // junction link until a new maneuver or route resets it.
            if ((mManeuver.hasJunctionView()) && (location_distance < JCV_DISTANCE_TO_GUIDANCE_POINT) && (mDistanceToManeuver < JCV_DISTANCE_TO_GUIDANCE_POINT)) {
                // Check if the current maneuver is not already handled by the container, comparing the junction links.
                if (mLastHandledJunctionLinkID != mManeuver.getmJunctionLinkId())
                {
                    // Update & reset the current maneuver
                    mLastHandledJunctionLinkID = mManeuver.getmJunctionLinkId();
                    mJunctionViewHelper.setJunctionView(mManeuver);
                    notifyListeners(navInfo, EVENT_SHOW_JCV);
                    // Remove the junction view for the current maneuver from the junction view storage
                    @SuppressWarnings("unused")
                    boolean fileDeleted = mJunctionViewHelper.removeFromCache(mManeuver);
                    // Fillup the junction view storage with the next maneuver, for stop navigation, this would be null.
                    mJunctionViewHelper.fillCache(mRoute.getManeuverAfterIndex(navInfo.mCurrentGuidancePoint));
                }

            }

            // Only announce maneuvers that are closer than the maneuver distance.
            if (mDistanceToManeuver < mManeuver.mManeuverDistance && !mSaidManeuver) {
                // The announcement also marks the warning as said, so no warning plays after the
                // announcement for the same maneuver.
                notifyListeners(navInfo, EVENT_GUIDANCE);
                // in case of PED mode no voice is required when arriving or passing a via.
                if (!mPedestrianMode.get()) {
                    playManeuverSound(mManeuver);
                    if (navInfo.mViaPointManeuver && mMachine.mDestinations.size() > 0) {
                        // Each announced via point is removed from the front of mDestinations and
                        // reported as EVENT_ARRIVING, so the last entry stays the final
                        // destination. Pedestrian mode skips this, and via points stay in the
                        // list.
                        Place place = mMachine.mDestinations.remove(0);
                        notifyListeners(

                        navInfo, EVENT_ARRIVING, place);
                    }
                    if (navInfo.mDestinationManeuver) {
                        arrivingAtDestination = true;
                    }
                }
                mSaidManeuver = true;
                mSaidWarning = true;
            }
            if (mDistanceToManeuver < mManeuver.mWarningDistance && !mSaidWarning) {
                notifyListeners(navInfo, EVENT_WARNING);
                playWarningSound(mManeuver);
                mSaidWarning = true;
            }
            return arrivingAtDestination;
        }
    }

    public class NavBinder extends Binder {

        public NavService getService() {
            return NavService.this;
        }
    }

}
