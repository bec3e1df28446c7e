/*
 * Periodically gathers traffic incidents near the device and the traffic delay on the active
 * route, then hands both to the app's traffic data store. A Timer thread only posts each tick to
 * the main-thread Handler, which picks the onboard engine or the offboard protobuf query by
 * navigation type and map coverage. The searches and network queries then run one at a time on a
 * single-thread executor. Start intents and three engine events rebuild the timer with a new first
 * delay and interval. When the route delay reaches the configured trigger, a recalculation starts,
 * and a better route yields a voice prompt and a local broadcast.
 */
package com.garmin.android.apps.viago.traffic;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.TrafficManager;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.NavState;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.TrafficIncident;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;
import com.garmin.android.obn.client.apps.traffic.TrafficSearchDelegate;
import com.garmin.android.obn.client.nav.BgrdRouteCalcListener;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.proto.generated.TrafficOffboardProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that periodically polls traffic data, either from the onboard
 * traffic engine or from the offboard server, depending on the navigation
 * type and map coverage.
 * <p>
 * When the traffic delay on the current route reaches the recalculation
 * trigger delay, a route recalculation is started and a better route, if
 * found, is announced and broadcast.
 * </p>
 */
public class TrafficPollingService extends Service implements BgrdRouteCalcListener {
    
    private static final String LOG_TAG = TrafficPollingService.class.getSimpleName();
    
    /**
     * Delay in milliseconds before the first poll after ACTION_START_TRAFFIC_SERVICE; every other
     * reset except a data-source change polls at once.
     */
    private static final long START_DELAY = 20000;
    
    /**
     * Thread name of each Timer; resetTimer builds a new Timer, and so a new timer thread, every
     * time.
     */
    private static final String TIMER_TAG = "TrafficServiceTimer";
    
    /** 5 minutes Poll interval */
    private static final int POLL_INTRERVAL = 5 * 60000;
    
    /** maximum number of traffic events requested from the onboard search */
    public static final int MAX_TRAFFIC_RESULTS_ALLOWED = 80;
    /** bounding box radius for search */
    private static final int RADIUS = 60 * 1000;
    
    /**
     * After a traffic data-source change, wait 2000 ms before polling, then fall back to the
     * normal 5-minute interval.
     */
    private static final long DATASOURCE_CHANGE_DELAY = 2000;
    
    /** Boolean to indicate debug level logging for traffic recalculate */
    private static final boolean IS_LOG_RECALCULATE_DETAILS = true;
    
    /**
     * Created in onCreate on the service's main thread; timer ticks, reroute requests and the
     * onboard recalculation results are posted here, so onboardAlternateComputer is only written
     * on this thread.
     */
    private Handler uiHandler;
    
    /**
     * The one active polling schedule; every reset cancels it before creating a replacement, so
     * two schedules never run side by side.
     */
    private Timer mTimer;
    
    /**
     * Single thread, so onboard searches and offboard queries run strictly in submission order. A
     * task queued from inside another task waits until the running one finishes.
     */
    protected ExecutorService mExecutor;
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so engine events only reach mHandler
     * while the service exists.
     */
    private EventHandler mEventHandler;
    
    /** Faster poll interval used while in the speed up state **/
    private static final int SPEED_UP_POLL_INTRERVAL = POLL_INTRERVAL / 5;
    
    /**
     * Non-null while an onboard recalculation is running; onboardRouteCostCompleted will not start
     * a second one until a listener callback clears it.
     */
    private TrafficRouteAlternateComputer onboardAlternateComputer;
    
    /**
     * True between onCreate and onDestroy; checked before announcing a better onboard route.
     */
    private boolean isRunning;
    
    /**
     * Polling mode: SPEED_UP is entered only through the speed-up action, NORMAL is restored by
     * the start and reset actions.
     */
    private enum RefreshState {
        NORMAL, SPEED_UP
    };
    
    /**
     * Read by the requery action to keep the current mode's interval when it restarts the timer.
     */
    private RefreshState mCurrentPoolingState = RefreshState.NORMAL;
    
    /**
     * One shared listener serves every onboard incident search. Incidents are kept in a TreeSet
     * ordered by TrafficIncidentComparator, so those the comparator treats as equal are kept once.
     * Every terminal callback clears the set so one search's results never mix into the next.
     */
    protected ISearchResultListener<TrafficIncident> mListenerForIncidents = new ISearchResultListener<TrafficIncident>() {
        TreeSet<TrafficIncident> trafficIncidents = new TreeSet<TrafficIncident>(new TrafficIncidentComparator());
        
        @Override
        public void newResult(TrafficIncident result) {
            trafficIncidents.add(result);
        }
        
        @Override
        public void searchCancelled() {
            trafficIncidents.clear();
        }
        
        @Override
        public void searchCancelRequested() {
        }
        
        @Override
        public void searchComplete() {
            // The builder gets the incidents already in comparator order.
            List<TrafficOnRoad> onRoadEvents = TrafficOnRoadBuilder.buildTrafficOnRoad(trafficIncidents);
            ViagoSingleton.getInstance().getTrafficManager().onTrafficOnRoadReceived(onRoadEvents);
            
            // Cleared after handing the list to the store, leaving the shared set empty for the
            // next poll.
            trafficIncidents.clear();
        }
        
        @Override
        public void searchError() {
            trafficIncidents.clear();
        }
    };
    
    /**
     * Receives engine events as Messages from mEventHandler and routes them to handleGalEvents on
     * this handler's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleGalEvents(msg);
        }
    };
    
    /**
     * Each known action rebuilds the timer; an unknown action changes nothing. START_NOT_STICKY
     * means the system does not restart the service after killing it until a new start intent
     * arrives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        
        if ("com.garmin.android.apps.viago.Actions.ACTION_START_TRAFFIC_SERVICE".equals(action)) {
            Log.d(LOG_TAG, " .onStartCommand(): ACTION_START_TRAFFIC_SERVICE");
            // First poll after START_DELAY (20 s), then every 5 minutes.
            mCurrentPoolingState = RefreshState.NORMAL;
            resetTimer(START_DELAY, POLL_INTRERVAL);
        } else if ("com.garmin.android.apps.viago.Actions.ACTION_RESET_TRAFFIC_SERVICE".equals(action)) {
            Log.d(LOG_TAG, " .onStartCommand(): ACTION_RESET_TRAFFIC_SERVICE");
            mCurrentPoolingState = RefreshState.NORMAL;
            // Poll at once, then every 5 minutes.
            resetTimer(POLL_INTRERVAL);
        } else if ("com.garmin.android.apps.viago.Actions.ACTION_SPEED_UP_TRAFFIC_SERVICE".equals(action)) {
            Log.d(LOG_TAG, " .onStartCommand(): ACTION_SPEED_UP_TRAFFIC_SERVICE");
            // Only the first speed-up request restarts the timer; repeated requests while already
            // sped up do not force extra immediate polls.
            if (mCurrentPoolingState == RefreshState.NORMAL) {
                mCurrentPoolingState = RefreshState.SPEED_UP;
                resetTimer(SPEED_UP_POLL_INTRERVAL);
            }
        } else if (ViagoConstants.ActivityIntentKeys.ACTION_REQUERY_TRAFFIC_EVENTS.equalsIgnoreCase(action)) {
            Log.d(LOG_TAG, " .onStartCommand(): ACTION_REQUERY_TRAFFIC_EVENTS");
            if (mCurrentPoolingState == RefreshState.SPEED_UP){
                resetTimer(SPEED_UP_POLL_INTRERVAL);
            } else {
                resetTimer(POLL_INTRERVAL);
            }
        }
        
        return START_NOT_STICKY;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        uiHandler = new Handler();
        Log.i(LOG_TAG, "Service creating");
        // Only used through the ExecutorService interface; one worker thread serializes all
        // traffic work.
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        
        // Route-calculation and traffic-notification events from the engine will reset the timer.
        setupOnboardEventListening();
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        GalEventManager.unregisterHandler(mEventHandler);

        isRunning = false;
        Log.i(LOG_TAG, "Service destroying");
        // Cancelling stops further ticks and lets the timer thread end.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    
    /**
     * Just resets the timer with the next interval.
     */
    private void resetTimer(int interval) {
        Log.d(LOG_TAG, " .resetTimer(): resetting ");
        
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Delay 0: the first poll runs right away, then repeats every interval.
        initTimer(0, interval);
    }
    
    /**
     * Same as resetTimer(int) but with a chosen first delay, used for the start action (20000 ms)
     * and the data-source change (2000 ms).
     */
    private void resetTimer(long delay, int interval) {
        Log.d(LOG_TAG, " .resetTimer(): resetting timer with delay: " + delay + " and interval: " + interval);
        
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        initTimer(delay, interval);
    }
    
    /**
     * Timer.schedule with a period uses fixed-delay execution, so each tick is timed from when the
     * previous one actually ran.
     */
    private void initTimer(long delay, long poll_interval) {
        mTimer = new Timer(TIMER_TAG);
        
        mTimer.schedule(getTimerTask(), delay, poll_interval);
    }
    
    /**
     * Protected so the tick can be replaced. The task does no work on the timer thread; it posts
     * detectNavigationTypeAndPull to uiHandler.
     */
    protected TimerTask getTimerTask(){
        return new TimerTask() {
            
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    public void run() {
                        detectNavigationTypeAndPull();
                    }
                });
            }
        };
    }
    
    /**
     * Source is chosen in a fixed order: onboard navigation, offboard navigation, onboard map
     * coverage at the location, otherwise offboard. For example, with no route active and the
     * position covered by onboard maps, pullOnboard runs with false, so only incidents are fetched
     * and no on-route delay.
     */
    private void detectNavigationTypeAndPull() {
        Location location = LocationHelper.getLastKnownLocation(TrafficPollingService.this); 
        
        if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasTrafficFeature()) {
            if (NavigationUtils.isOnboardNavigation()) {
                Log.d(LOG_TAG, ".detectNavigationTypeAndPull(): pullOnboard Navigation");
                pullOnboard(location, true);
            } else if (NavigationUtils.isOffboardNavigation()) {
                Log.d(LOG_TAG, ".detectNavigationTypeAndPull(): pullOffboard Navigation");
                pullOffboard(location, true);
            }  else if (LocationUtils.hasOnboardMapCoverage(location)) {
                Log.d(LOG_TAG, ".detectNavigationTypeAndPull(): pullOnboard Non-Navigation");
                pullOnboard(location, false);
            } else {
                Log.d(LOG_TAG, ".detectNavigationTypeAndPull(): pullOffboard Non-Navigation");
                pullOffboard(location, false);
            }
        } else {
            // Without the traffic feature, only traffic flow is requested on onboard maps
            if (LocationUtils.hasOnboardMapCoverage(location)) {
                Log.d(LOG_TAG, ".detectNavigationTypeAndPull(): pullOnboard traffic flow");
                // List cleared first, then the engine is switched to traffic flow only; off
                // onboard coverage nothing is requested.
                TrafficManager.clearTrafficList().start();
                TrafficManager.setTrafficFlowOnly(true).start();
            }
        }
    }

    /**
     * Queues an incident search of up to 80 results around the position on mExecutor. When
     * navigating onboard, it locks engine traffic and also queues a route traffic search. That
     * search runs after the incident search on the same single thread.
     */
    protected void pullOnboard(Location location, boolean isOnboardNav) {
        SemiCirclePosition mPosn = new SemiCirclePosition(location);
        GalIteratorAsyncTask<TrafficIncident> mIncidentSearchTask = TrafficManager.getTrafficEvents(MAX_TRAFFIC_RESULTS_ALLOWED, mPosn, mListenerForIncidents);
        mIncidentSearchTask.executeOnExecutor(mExecutor, (Void) null);
        
        if (isOnboardNav) {
            // Traffic is unlocked in the route listener's complete, cancel and error callbacks;
            // searchCancelRequested leaves it locked.
            TrafficManager.lockTraffic(true);
            GalIteratorAsyncTask<TrafficDetail> mDetailSearchTask = TrafficManager.getTrafficOnRoute(getRouteDetailsListenerForRoute());
            mDetailSearchTask.executeOnExecutor(mExecutor, (Void) null);
        }
    }
    
    /**
     * A fresh listener per poll, so cost and the detail list start from zero each time. Cost is
     * the sum of getDelay over all details, for example delays 120, 300 and 60 give 480 seconds.
     */
    ISearchResultListener<TrafficDetail> getRouteDetailsListenerForRoute(){
        return new ISearchResultListener<TrafficDetail>() {
            private List<TrafficDetail> trafficDetails = new ArrayList<TrafficDetail>();
            private int cost = 0;
            
            @Override
            public void newResult(TrafficDetail result) {
                cost += result.getDelay();
                trafficDetails.add(result);
            }
            
            @Override
            public void searchCancelled() {
                TrafficManager.lockTraffic(false);
                cost = 0;
                trafficDetails.clear();
            }
            
            @Override
            public void searchCancelRequested() {
            }
            
            @Override
            public void searchComplete() {
                Log.d(LOG_TAG, " .searchComplete(): " + trafficDetails.size() + "; cost: " + cost);
                // Unlock first, then publish the route data to the store, then check whether it
                // warrants a recalculation.
                TrafficManager.lockTraffic(false);
                
                ViagoSingleton.getInstance().getTrafficManager().onTrafficOnRouteReceived(new TrafficOnRoute(cost, trafficDetails));
                
                onboardRouteCostCompleted(cost, trafficDetails);
            }
            
            @Override
            public void searchError() {
                TrafficManager.lockTraffic(false);
                cost = 0;
                trafficDetails.clear();
            }
        };
    }
    
    /**
     * Trigger route recalculation if traffic on route above certain threshold. It is trying to find a better route and let user know at the end.
     * 
     * @param delay Traffic On route delay
     * @param trafficDetails Traffic events on route details
     */
    protected void onboardRouteCostCompleted(int delay, final List<TrafficDetail> trafficDetails) {
        // The comparison is inclusive: with a trigger of 600 s a total delay of 600 s starts a
        // recalculation, 599 s does not. At most one onboard recalculation runs at a time, tracked
        // by onboardAlternateComputer.
        int recalculationTriggerDelay = ViagoConstants.TmcConstants.getTmcRecalculationTriggerDelay(getApplicationContext());
        
        logRecalculateDetails("onboard traffic on route received; total delay: " + delay + "sec; recalculation trigger delay: " + recalculationTriggerDelay + "sec");
        
        if (delay >= recalculationTriggerDelay) {
            if (onboardAlternateComputer == null) {
                // The callbacks clear onboardAlternateComputer through uiHandler so the field is
                // only written on the handler's thread.
                TrafficRouteAlternateComputer.TrafficOnboardAlternateListener listener = new TrafficRouteAlternateComputer.TrafficOnboardAlternateListener() {
                    
                    @Override
                    public void noNewRouteAvailable() {
                        logRecalculateDetails("onboard route recalculation finished, no better route available");
                        
                        uiHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                onboardAlternateComputer = null;
                            }
                        });
                    }
                    
                    @Override
                    public void newShorterRouteAvailable(final int savedTime) {
                        logRecalculateDetails("onboard route recalculation finished, newShorterRouteAvailable; savedTime: " + savedTime + "sec");
                        
                        // After onDestroy no prompt or broadcast is produced.
                        if (isRunning) {
                            uiHandler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    onboardAlternateComputer = null;
                                    
                                    // The prompt is picked from the route details captured when
                                    // the recalculation was triggered.
                                    sayRouteRecalcSoundMessage(trafficDetails);
                                    
                                    // Onboard results carry only the saved time; the route extra
                                    // is left out because the route argument is null.
                                    broadcastBetterRouteEvent("ACTION_BETTER_ONBOARD_ROUTE", savedTime, null);
                                }
                            });
                        }
                    }
                };
                
                // Stored before starting, so polls that complete in the meantime see a
                // recalculation in progress.
                onboardAlternateComputer = new TrafficRouteAlternateComputer(listener, getApplicationContext());
                onboardAlternateComputer.trackTrafficAlternative();
                
                logRecalculateDetails("onboard route: trigger recalculation");
            } else {
                logRecalculateDetails("onboard route recalculation not triggered because a recalculation is already in progress");
            }
        }
    }

    /**
     * Runs on mExecutor. It converts the position to semicircles and, when navigating offboard,
     * queues the on-route poll, which runs after this task. It then queries events within RADIUS
     * of the position. A null result publishes an empty list, replacing old incidents; a
     * QueryException only logs, so the store keeps its previous incidents.
     */
    protected void pullOffboard(final Location location, final boolean isOffboardNav) {
        mExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                // if there is navigation, also poll the traffic on the route
                int lat = SemicircleMath.decmalToSemicircle(location.getLatitude());
                int lon = SemicircleMath.decmalToSemicircle(location.getLongitude());
                NavigationManager mgr = MapLib.getNavigationManager();
                if (isOffboardNav) {
                    TrafficPollingService.this.pollOnOffboardRoute(lat, lon, mgr);
                }
                // traffic events around the position
                boolean useMetric = false;
                // Metric only when the distance setting is Metric; any other value requests
                // non-metric results.
                if (UnitSettings.DistanceRR.Metric == UnitSettings.DistanceRR.Setting.get(TrafficPollingService.this.getApplicationContext())) {
                    useMetric = true;
                }
                TrafficSearchDelegate delegate = new TrafficSearchDelegate(TrafficPollingService.this.getApplicationContext(),
                        lat, lon, RADIUS, useMetric);
                BaseProtoBufQuery<List<TrafficOffboardProto.TrafficEvent>> query = new BaseProtoBufQuery<List<TrafficOffboardProto.TrafficEvent>>(TrafficPollingService.this.getApplicationContext(),
                        delegate, true);
                try {
                    List<TrafficOffboardProto.TrafficEvent> results = query.performQuery();
                    if (results != null) {
                        // Events are converted relative to the query position.
                        List<TrafficOnRoad> incidents = TrafficConverter.convertToTrafficOnRoad(results, new SemiCirclePosition(
                                lat, lon));
                        
                        ViagoSingleton.getInstance().getTrafficManager().onTrafficOnRoadReceived(incidents);
                    } else {
                        ViagoSingleton.getInstance().getTrafficManager().onTrafficOnRoadReceived(new ArrayList<TrafficOnRoad>());
                    }
                } catch (QueryException e) {
                    Log.e(LOG_TAG, " .pullOffboard(): Error at TrafficSearchDelegate " + e.getMessage());
                }
            }
        });
    }
    
    /**
     * This method uses a {@link BaseProtoBufQuery} to asynchronously download
     * traffic data for current route and updates information received.
     */
    private void pollOnOffboardRoute(final int lat, final int lon, final NavigationManager mgr ) {

        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                Route route = mgr.getRoute();

                String routeIndetificator = route.serializeRemainingRoute(route.getCurrentRouteLeg());

                
                OffboardTrafficOnRouteDelegate delegate = 
                        new OffboardTrafficOnRouteDelegate(TrafficPollingService.this,
                                lat, lon,
                                routeIndetificator);

                BaseProtoBufQuery<TrafficOffboardProto.TrafficOnRouteResponse> query = 
                        new BaseProtoBufQuery<TrafficOffboardProto.TrafficOnRouteResponse>(TrafficPollingService.this, 
                                delegate, true);

                try {
                    TrafficOffboardProto.TrafficOnRouteResponse trafficOnRoute = query.performQuery();

                    List<TrafficDetail> details = new ArrayList<TrafficDetail>();
                    int trafficEventsCost = 0;
                    
                    if (null != trafficOnRoute && null != trafficOnRoute.trafficEvents) {
                        // Events are copied into an ArrayList for the converter.
                        ArrayList<TrafficOffboardProto.TrafficEvent> trafficEventsList = new ArrayList<TrafficOffboardProto.TrafficEvent>();
                        for (TrafficOffboardProto.TrafficEvent te : trafficOnRoute.trafficEvents) {
                            trafficEventsList.add(te);
                        }
                        
                        details = TrafficConverter.convertToTrafficDetails(trafficEventsList, new SemiCirclePosition(lat, lon));
                        trafficEventsCost = trafficOnRoute.cost;
                    }
                    
                    ViagoTrafficDataStore trafficManager = ViagoSingleton.getInstance().getTrafficManager();
                    TrafficOnRoute trafficData = new TrafficOnRoute(trafficEventsCost, details);
                    
                    trafficManager.onTrafficOnRouteReceived(trafficData);
                    
                    int recalculationTriggerDelay = ViagoConstants.TmcConstants.getTmcRecalculationTriggerDelay(getApplicationContext());
                    
                    logRecalculateDetails("offboard traffic on route received; total delay: " + trafficEventsCost + "sec; recalculation trigger delay: " + recalculationTriggerDelay + "sec");
                    
                    // Inclusive, matching the onboard check: cost equal to the trigger delay
                    // requests a reroute.
                    if (trafficEventsCost >= recalculationTriggerDelay) {
                        logRecalculateDetails("trigger offboard route recalculation");
                        requestOffboardReroute(route, mgr);
                    }
                } catch (QueryException e) {
                    Log.e(LOG_TAG, " .pull(): OffboardTrafficOnRouteDelegate ERROR " + e.getMessage());
                }

            }

        });

    }
    
    /**
     * Recalculate new route from current location to the destinations of the
     * current route in the background. The result is delivered to
     * {@link #onRouteBgndCalcFinished(Route)}.
     * 
     * @param currentRoute current route
     * @param mgr NavigationManager from MapLib core
     */
    private void requestOffboardReroute(final Route currentRoute, final NavigationManager mgr) {

        // Posted to the main thread. The listener is registered before the background calculation
        // starts, so the result reaches onRouteBgndCalcFinished. Vehicle and route preference
        // default to 0 when unset, and the route goes from the last known location to all
        // destinations of the current route.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                Location loc = LocationHelper.getLastKnownLocation(TrafficPollingService.this);
                int vehicle = SettingsHelper.getIntSetting(TrafficPollingService.this, "vehicle", 0);
                int routePref = SettingsHelper.getIntSetting(TrafficPollingService.this,
                        "route_preference", 0);

                mgr.registerBgrdRouteCalcListener(TrafficPollingService.this);

                ArrayList<Place> destinations = new ArrayList<Place>();
                destinations.addAll(currentRoute.getDestinations());

                mgr.calculateRouteInBgrd(SemicircleMath.decmalToSemicircle(loc.getLatitude()),
                        SemicircleMath.decmalToSemicircle(loc.getLongitude()), destinations, vehicle, routePref);
            }
        });
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Unregisters first so only this one result is handled. The time saved is the current route's
     * remaining time minus the new route's total time. For example, 2400 s remaining and a new
     * route of 1800 s saves 600 s, which counts as better only when strictly above the threshold.
     * A null route does nothing.
     */
    @Override
    public void onRouteBgndCalcFinished(Route newRoute) {
        final NavigationManager navMngr = MapLib.getNavigationManager();
        // no need to be notified of further route calculations
        navMngr.unregisterBgrdRouteCalcListener(TrafficPollingService.this);
        if (newRoute != null) {
            int delta = navMngr.getTimeRemaining() - newRoute.getTotalTime();
            
            if (delta > ViagoConstants.TmcConstants.getTmcBetterRouteThreshold(getApplicationContext())) {
                logRecalculateDetails("offboard route recalculation finished, better route available! savedTime: " + delta + "sec");
                // The prompt uses the on-route details most recently stored by
                // pollOnOffboardRoute.
                sayRouteRecalcSoundMessage(ViagoSingleton.getInstance().getTrafficManager().getTrafficOnRoute().getTrafficDetails());
                
                broadcastBetterRouteEvent("ACTION_BETTER_OFFBOARD_ROUTE", delta, newRoute);
            } else {
                logRecalculateDetails("offboard route recalculation finished, no better route available (" +
                        "new route saved time: " + delta + "sec" +
                        "; threshold: " + ViagoConstants.TmcConstants.getTmcBetterRouteThreshold(getApplicationContext()) + "sec)");
            }
        }
    }
    
    /**
     * Broadcast a better route event to other interested UI components
     * @param action our custom intent broadcast action 
     * @param timeSaved time saved by new better route
     * @param offboardRoute the new better route (may be null)
     */
    private void broadcastBetterRouteEvent(final String action, final int timeSaved, Route offboardRoute) {
        // Sent through LocalBroadcastManager, so only receivers in this app process get the
        // better-route event.
        Intent intent = new Intent(action);
        intent.putExtra("EXTRA_TIME_SAVED", timeSaved);
        if (offboardRoute != null) {
            intent.putExtra("EXTRA_BETTER_OFFBOARD_ROUTE", offboardRoute);
        }
        
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Subscribes to route-calculation completion, notification-ahead search changes and traffic
     * source changes. EventHandler delivers them through mHandler as Messages.
     */
    private void setupOnboardEventListening() {
        List<Event.Type> eventTypes = new ArrayList<Event.Type>(3);
        eventTypes.add(Event.Type.TYPE_NAV_RTE_CALC_DONE);
        eventTypes.add(Event.Type.TYPE_TRF_NTFCTN_AHEAD_SEARCH_CHANGE);
        eventTypes.add(Event.Type.TYPE_TRF_NTFCTN_SOURCE_CHANGED);

        mEventHandler = new EventHandler(mHandler, eventTypes);
        GalEventManager.registerHandler(mEventHandler);
    }

    /**
     * msg.what is mapped to the event type and the Event is read from the "event" parcelable. Each
     * handled type restarts polling at the 5-minute interval, but mCurrentPoolingState is left
     * unchanged.
     */
    private void handleGalEvents(Message msg) {
        Event.Type eventType = GalEventManager.getEvent(msg.what);
        Event event = msg.getData().getParcelable("event");

        switch (eventType) {
        case TYPE_NAV_RTE_CALC_DONE:
            // Other calculation results leave the timer alone.
            if (event.getIntData() == NavState.NAV_RTE_CALC_SUCCESS) {
                Log.d(LOG_TAG, " .handleGalEvents(): NAV_RTE_CALC_SUCCESS");
                resetTimer(POLL_INTRERVAL);
            }
            break;
        case TYPE_TRF_NTFCTN_AHEAD_SEARCH_CHANGE:
            Log.d(LOG_TAG, " .handleGalEvents(): TYPE_TRF_NTFCTN_AHEAD_SEARCH_CHANGE");
            resetTimer(POLL_INTRERVAL);
            break;
        case TYPE_TRF_NTFCTN_SOURCE_CHANGED:
            Log.d(LOG_TAG, " .handleGalEvents(): TYPE_TRF_NTFCTN_SOURCE_CHANGED");
            // After a source change the first poll waits DATASOURCE_CHANGE_DELAY (2 s).
            resetTimer(DATASOURCE_CHANGE_DELAY, POLL_INTRERVAL);
            break;
        default:
            Log.d(LOG_TAG, ".Core Event ::: " + event);
            break;
        }
    }
    
    /**
     * Only the first detail's symbol chooses the prompt: closures and accidents play the
     * road-closed message, any other symbol the severe-traffic message. A null or empty list plays
     * nothing.
     */
    private void sayRouteRecalcSoundMessage(List<TrafficDetail> trafficDetails) {
        if (trafficDetails != null && !trafficDetails.isEmpty()) {
            TrafficDetail.EventSymbol symbol = trafficDetails.get(0).getEventSymbol();
            switch(symbol) {
            case TRF_SYM_CLOSED:
            case TRF_SYM_ENTRY_CLOSED:
            case TRF_SYM_EXIT_CLOSED:
            case TRF_SYM_ACCIDENT:
                TrafficUtil.playTrafficNotification(getApplicationContext(), VoiceManager.VpmVctMessageType.VPM_VCT_ROAD_CLOSED_AHEAD_RECALCULATING);
                break;
            default:
                TrafficUtil.playTrafficNotification(getApplicationContext(), VoiceManager.VpmVctMessageType.VPM_VCT_SEVERE_TRAFFIC_AHEAD_RECALCULATING);
            }
        }
    }
    
    /**
     * Log details for traffic recalculate, only if IS_LOG_RECALCULATE_DETAILS is true
     * @param message the message to be logged
     */
    private void logRecalculateDetails(final String message) {
        // The flag is a constant true, so every recalculation message is logged at debug level.
        if (IS_LOG_RECALCULATE_DETAILS) {
            Log.d(LOG_TAG, "Traffic Recalculate: " + message);
        }
    }
}
