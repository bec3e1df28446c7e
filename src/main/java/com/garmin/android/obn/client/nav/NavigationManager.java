package com.garmin.android.obn.client.nav;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.service.nav.Maneuver;
import com.garmin.android.obn.client.service.nav.NavService;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.util.CancelableHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client interface to the Navigation service. After creating an instance of
 * NavigationManager call unBind with the context it was created on when it is
 * no longer needed.
 */
public class NavigationManager implements ServiceConnection {

    /**
     * mLock guards mService, and mCondition is signalled when a service arrives so that threads in
     * waitForService can return.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    private final Condition mCondition = mLock.newCondition();
    private NavService mService;
    /**
     * These are the registered transports, keyed by listener. They stay in the maps across a
     * disconnect and are registered again with each new service in onServiceConnected.
     */
    private final HashMap<NavigationListener, ListenerTransport> mListeners = new HashMap<NavigationListener, ListenerTransport>();
    private final HashMap<RouteUpdateListener, RouteUpdateTransport> mRouteUpdateListeners = new HashMap<RouteUpdateListener, RouteUpdateTransport>();
    public int trafficDelaySec;
    public boolean hasTrafficDelay = false;

    /**
     * Create a new NavigationManager instance that will be bound to the given
     * context. Call unBind on the context it was created on when you no longer
     * need the service.
     * 
     * @param context The context this NavigationManager is bound on.
     */
    public NavigationManager(Context context) {
        Intent intent = new Intent(context, NavService.class);
        // BIND_AUTO_CREATE starts NavService if needed. mService stays null until
        // onServiceConnected runs, so every call that goes through waitForService blocks until
        // then.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbind this client from the NavService. Call this on the same context the
     * NavigationManager was created on.
     * 
     * @param context The context that was used to create this
     *            NavigationManager.
     */
    public void unBind(Context context) {
        context.unbindService(this);
    }

    public boolean isServiceConnected() {
        return mService != null;
    }

    /**
     * Calculate a route starting at origin 0/0.
     */
    public void calculateRoute(List<Place> destinations, int vehicle, int routePreference) {
        // This blocks until the service is connected; see waitForService.
        NavService service = waitForService();
        service.calculateRoute(0, 0, destinations, vehicle, routePreference);
    }

    public void calculateRoute(int originLat, int originLon, List<Place> destinations,
            int vehicle, int routePreference) {
        NavService service = waitForService();
        service.calculateRoute(originLat, originLon, destinations, vehicle, routePreference);
    }

    public void registerBgrdRouteCalcListener(BgrdRouteCalcListener listener) {
        NavService service = waitForService();
        service.registerBgrdRouteCalcListener(listener);
    }

    public void unregisterBgrdRouteCalcListener(BgrdRouteCalcListener listener) {
        NavService service = waitForService();
        service.unregisterBgrdRouteCalcListener(listener);
    }

    public void calculateRouteInBgrd(int originLat, int originLon,
            ArrayList<Place> destinations, int vehicle, int routePreference) {
        calculateRouteInBgrd(originLat, originLon, destinations, vehicle, routePreference,
                false);
    }

    public void calculateRouteInBgrd(int originLat, int originLon,
            ArrayList<Place> destinations, int vehicle, int routePreference,
            boolean tripPlanning) {
        NavService service = waitForService();
        service.calculateRouteInBgrd(originLat, originLon, destinations, vehicle,
                routePreference, tripPlanning);
    }

    /**
     * Recalculate the current route.
     */
    public void recalculateRoute() {
        NavService service = waitForService();
        service.recalculateRoute();
    }

    public void manualRecalculateRoute() {
        NavService service = waitForService();
        service.manualRecalculateRoute();
    }

    /**
     * Calculate a detour.
     */
    public void detour() {
        NavService service = waitForService();
        service.detour();
    }

    public void stopNavigating() {
        NavService service = waitForService();
        service.stopNavigating();
    }

    public NavState getNavState() {
        NavService service = waitForService();
        return service.getNavState();
    }

    public Maneuver getNavInfoManeuver() {
        NavService service = waitForService();
        return service.getNavInfoManeuver();
    }

    public Route getRoute() {
        NavService service = waitForService();
        return service.getRoute();
    }

    /**
     * Set a variable to the current destination position of the current
     * route.
     * 
     * @param dest The reference variable that will be updated with the
     *            destination position.
     */
    public void getDestination(Position dest) {
        NavService service = waitForService();
        service.getDestination(dest);
    }

    /**
     * Gets the final destination of the current route.
     * 
     * @return The final destination of the current route.
     */
    public Place getDestinationPlace() {
        NavService service = waitForService();
        return service.getDestinationPlace();
    }

    public int getCurrentRouteLeg() {
        NavService service = waitForService();
        return service.getCurrentRouteLeg();
    }

    public int getCurrentLegSegment() {
        NavService service = waitForService();
        return service.getCurrentLegSegment();
    }

    /**
     * @return Remaining distance of the current leg.
     */
    public int getRemainingLegDistance() {
        NavService service = waitForService();
        return service.getRemainingLegDistance();
    }

    public String getCurrentStreet() {
        NavService service = waitForService();
        return service.getCurrentStreet();
    }

    /**
     * @return True if the service is currently navigating or waiting for
     *         something related to navigation.
     */
    public boolean isNavigatingOrWaiting() {
        // This reads mService without waiting, so it returns false instead of blocking while
        // unbound.
        NavService service = mService;
        return service == null ? false : service.isNavigatingOrWaiting();
    }

    /**
     * @return True if the service is currently navigating.
     */
    public boolean isNavigating() {
        // This does not wait, so it returns false while no service is connected.
        NavService service = mService;
        return service == null ? false : service.isNavigating();
    }

    /**
     * @return True if the service is waiting for a reroute, for GPS to route,
     *         or had a recalculation error.
     */
    public boolean isRecalculating() {
        // Unlike isNavigating, this blocks until connected, because getNavState waits for the
        // service.
        NavState state = getNavState();
        return state == NavState.WAITING_FOR_REROUTE || state == NavState.RECALC_ERROR
                || state == NavState.WAITING_FOR_GPS_TO_ROUTE;
    }

    public void playNextManeuverSound() {
        NavService service = waitForService();
        service.playNextManeuverSound();
    }

    /**
     * Determine if this is a pedestrian route.
     * 
     * @return true if this is a pedestrian route
     */
    public boolean isPedestrian() {
        NavService service = waitForService();
        return service.isPedestrain();
    }

    public boolean isPaidSubscription() {
        NavService service = waitForService();
        return service.isPaidSubscription();
    }

    /**
     * Returns the remaining time to the final destination
     * 
     * @return The remaining time to the final destination
     */
    public int getTimeRemaining() {
        NavService service = waitForService();
        return service.getTimeRemaining();
    }

    /**
     * Returns the remaining distance to the final destination
     * 
     * @return The remaining distance to the final destination
     */
    public int getDistanceRemaining() {
        NavService service = waitForService();
        return service.getDistanceRemaining();
    }

    /**
     * Time to the next waypoint.
     * 
     * @return Time from current position to next waypoint
     * @see #getTimeRemaining()
     */
    public int getTimeToVia() {
        NavService service = waitForService();
        return service.getTimeToVia();
    }

    /**
     * Distance to the next waypoint.
     * 
     * @return Distance to the waypoint
     * @see #getDistanceRemaining()
     */
    public int getDistanceToVia() {
        NavService service = waitForService();
        return service.getDistanceToVia();
    }

    /**
     * Returns the remaining time to the next maneuver
     * 
     * @return The remaining time to the next maneuver
     */
    public int getTimeToManeuver() {
        NavService service = waitForService();
        return service.getTimeToManeuver();
    }

    /**
     * Returns the remaining distance to the next maneuver
     * 
     * @return The remaining distance to the next maneuver
     */
    public int getDistanceToManeuver() {
        NavService service = waitForService();
        return service.getDistanceToManeuver();
    }

    /**
     * Get the destination list of the current route.
     * 
     * @return The list of destinations for the current route.
     */
    public List<Place> getDestinations() {
        NavService service = waitForService();
        return service.getDestinations();
    }

    /**
     * Request updates for changes in the route. Called using the main looper.
     * 
     * @param listener The listener used to notify the client of updates to the
     *            route.
     * @throws IllegalArgumentException if listener is null
     */
    public void requestRouteUpdates(RouteUpdateListener listener) {
        requestRouteUpdates(listener, null);
    }

    /**
     * Request updates for changes in the route.
     * 
     * @param listener The listener used to notify the client of updates to the
     *            route.
     * @param looper looper used to call the listener, or null for the main
     *            looper
     * @throws IllegalArgumentException if listener is null
     */
    public void requestRouteUpdates(RouteUpdateListener listener, Looper looper) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        // A null looper is replaced with the main looper here, so transport.init never receives
        // null from this class.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        NavService service;
        RouteUpdateTransport transport;
        // A listener that is already registered is ignored, so registering it twice neither adds a
        // second transport nor changes its looper.
        synchronized (mListeners) {
            RouteUpdateTransport existingTransport = mRouteUpdateListeners.get(listener);
            if (existingTransport != null) {
                return;
            }

            transport = new RouteUpdateTransport(listener);
            transport.init(looper);
            // The transport is stored before mService is read. If the service is not yet
            // connected, onServiceConnected registers it later.
            mRouteUpdateListeners.put(listener, transport);
        }

        mLock.lock();
        try {
            service = mService;
        }
        finally {
            mLock.unlock();
        }
        // While unbound, nothing is sent now; registration happens on connection.
        if (service != null) {
            service.requestRouteUpdates(transport);
        }
    }

    /**
     * Remove a previously registered route listener. This will stop receiving
     * notifications about route changes.
     * 
     * @param listener The listener to remove.
     * @throws IllegalArgumentException if listener is null
     */
    public void removeRouteUpdates(RouteUpdateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        NavService service;
        RouteUpdateTransport transport;
        synchronized (mListeners) {
            // Removing the transport from the map first keeps a later onServiceConnected from
            // registering it again.
            transport = mRouteUpdateListeners.remove(listener);
        }

        // no transport exists for this listener so there is nothing to do
        if (transport == null) {
            return;
        }

        mLock.lock();
        try {
            service = mService;
        }
        finally {
            mLock.unlock();
        }
        // The transport is unregistered and its handler cancelled only when a service is
        // connected.
        if (service != null) {
            service.removeRouteUpdates(transport);
            transport.destroy();
        }
    }

    /**
     * Injects a route to immediately start routing with.
     * 
     * @param route The route to start routing with.
     */
    public void injectRouteUpdate(Route route) {
        NavService service = waitForService();
        service.injectRouteUpdate(route);
    }

    /**
     * Injects a stop route event.
     */
    public void injectStopRoute() {
        NavService service = waitForService();
        service.injectStopRoute();
    }

    /**
     * Request updates for navigation.
     * 
     * @param listener The lister to be called when updates are available.
     * @param looper looper used to call the listener, or null for the main
     *            looper
     * @throws IllegalArgumentException if listener is null
     */
    public void requestNavigationUpdates(NavigationListener listener, Looper looper) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        NavService service;
        ListenerTransport transport;
        synchronized (mListeners) {
            // The same duplicate and deferred-registration rules as requestRouteUpdates apply
            // here.
            ListenerTransport existingTransport = mListeners.get(listener);
            if (existingTransport != null) {
                return;
            }

            transport = new ListenerTransport(listener);
            transport.init(looper);
            mListeners.put(listener, transport);
        }

        mLock.lock();
        try {
            service = mService;
        }
        finally {
            mLock.unlock();
        }
        if (service != null) {
            service.requestNavigationUpdates(transport);
        }
    }

    public void requestNavigationUpdates(NavigationListener listener) {
        requestNavigationUpdates(listener, null);
    }

    /**
     * @throws IllegalArgumentException if listener is null
     */
    public void removeUpdates(NavigationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        NavService service;
        ListenerTransport transport;
        synchronized (mListeners) {
            transport = mListeners.remove(listener);
        }

        if (transport == null) {
            return;
        }

        mLock.lock();
        try {
            service = mService;
        }
        finally {
            mLock.unlock();
        }
        if (service != null) {
            // Cancelling happens only after the transport is unregistered from a connected
            // service.
            service.removeNavigationUpdates(transport);
            transport.destroy();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        NavService navService;
        Log.d("BSZ", "Service connected marker 1");
        mLock.lock();
        try {
            Log.d("BSZ", "Service connected marker 2");
            // The cast holds only when NavService hands back a NavBinder; any other binder throws
            // ClassCastException here, and finally still releases the lock.
            NavService.NavBinder binder = (NavService.NavBinder)service;
            navService = binder.getService();
            Log.d("BSZ", "Service connected marker 3");
            mService = navService;
            Log.d("BSZ", "Service connected marker 4");
            // This wakes every thread blocked in waitForService. Each one checks mService again
            // under the lock before returning.
            mCondition.signalAll();
            Log.d("BSZ", "Service connected marker 5");
        }
        finally {
            mLock.unlock();
        }

        Log.d("BSZ", "Service connected marker 6");
        // This registers transports added while unbound or kept from before a disconnect. It runs
        // after mLock is released, so the threads woken above can proceed meanwhile.
        synchronized (mListeners) {
            for (ListenerTransport listenerTransport : mListeners.values()) {
                navService.requestNavigationUpdates(listenerTransport);
            }
        }

        synchronized (mListeners) {
            for (RouteUpdateTransport routeUpdateTransport : mRouteUpdateListeners.values()) {
                navService.requestRouteUpdates(routeUpdateTransport);
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("BSZ", "Service disconnected marker 1");
        mLock.lock();
        Log.d("BSZ", "Service disconnected marker 2");
        try {
            Log.d("BSZ", "Service disconnected marker 3");
            // Later blocking calls wait again until the service reconnects, and the transports
            // remain in the maps to be registered again.
            mService = null;
            Log.d("BSZ", "Service disconnected marker 4");
        }
        finally {
            Log.d("BSZ", "Service disconnected marker 5");
            mLock.unlock();
        }
        Log.d("BSZ", "Service disconnected marker 6");
    }

    /**
     * Make this thread wait until a service becomes available.
     * 
     * @return A non-null NavService.
     */
    private NavService waitForService() {
        // ServiceConnection callbacks arrive on the main thread, so calling this on the main
        // thread before the first connection never returns. The loop also absorbs spurious
        // wakeups, and an interrupt does not end the wait; the thread keeps waiting until a
        // service is set.
        mLock.lock();
        try {
            while (mService == null) {
                try {
                    mCondition.await();
                }
                catch (InterruptedException e) {
                    continue;
                }
            }
            return mService;
        }
        finally {
            mLock.unlock();
        }
    }

    /**
     * Route events from the service are posted onto the listener's looper, so the listener runs on
     * that looper's thread in the order the events arrived.
     */
    private static class RouteUpdateTransport implements RouteUpdateListener, Handler.Callback {
        /**
         * These message codes only need to be distinct within this handler's switch; a code with
         * no case is ignored.
         */
        private static final int TYPE_START_ROUTE = 888;
        private static final int TYPE_STOP_ROUTE = 889;
        private final RouteUpdateListener mListener;
        private CancelableHandler mListenerHandler;

        public RouteUpdateTransport(RouteUpdateListener listener) {
            mListener = listener;
        }

        void init(Looper looper) {
            if (looper == null) {
                // This branch is not reached from NavigationManager, whose callers always pass a
                // non-null looper.
                mListenerHandler = new CancelableHandler(this);
            }
            else {
                mListenerHandler = new CancelableHandler(looper, this);
            }
        }

        /**
         * This is called only after the transport has been unregistered from the service.
         */
        void destroy() {
            mListenerHandler.cancel();
        }

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_START_ROUTE:
                    mListener.startRoute((Route)msg.obj);
                    break;
                case TYPE_STOP_ROUTE:
                    mListener.stopRoute();
                    break;
            }

            // Returning false lets the Handler go on to its own handleMessage, as Handler.Callback
            // defines.
            return false;
        }

        @Override
        public void startRoute(Route route) {
            // The Route travels in msg.obj and is cast back in handleMessage, so both sides must
            // agree on the type.
            mListenerHandler.obtainMessage(TYPE_START_ROUTE, route).sendToTarget();
        }

        @Override
        public void stopRoute() {
            mListenerHandler.sendEmptyMessage(TYPE_STOP_ROUTE);
        }

    }

    /**
     * Forwards navigation events to a listener. Messages are sent in order
     * using the handler of the looper supplied with the request.
     */
    private static class ListenerTransport implements NavigationListener, Handler.Callback {
        /**
         * Each code must be distinct and needs a case in handleMessage; a code with no case is
         * dropped without notice.
         */
        private static final int TYPE_BETTER_ROUTE = 1;
        private static final int TYPE_CHANGE_ROUTE_LEG = 3;
        private static final int TYPE_NAV_ERROR = 4;
        private static final int TYPE_POSITION_UPDATE = 5;
        private static final int TYPE_ROUTE_UPDATE = 6;
        private static final int TYPE_STARTING_REROUTE = 7;
        private static final int TYPE_TURN_COMPLETE = 8;
        private static final int TYPE_TURN_GUIDANCE = 9;
        private static final int TYPE_TURN_WARNING = 10;
        private static final int TYPE_GPS_RESTORED = 11;
        private static final int TYPE_ARRIVED = 12;
        private static final int TYPE_OFF_ROUTE = 13;
        private static final int TYPE_ARRIVING = 14;
        private static final int TYPE_SHOW_JCV_WARNING = 15;
        private final NavigationListener mListener;
        private CancelableHandler mListenerHandler;

        ListenerTransport(NavigationListener listener) {
            mListener = listener;
        }

        void init(Looper looper) {
            if (looper == null) {
                mListenerHandler = new CancelableHandler(this);
            }
            else {
                mListenerHandler = new CancelableHandler(looper, this);
            }
        }

        void destroy() {
            mListenerHandler.cancel();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_BETTER_ROUTE:
                    mListener.betterRouteAvailable();
                    break;
                case TYPE_CHANGE_ROUTE_LEG:
                    // Int payloads are carried in arg1; the senders always set arg2 to 0.
                    mListener.changedRouteLeg(msg.arg1);
                    break;
                case TYPE_NAV_ERROR:
                    mListener.navError(msg.arg1);
                    break;
                case TYPE_POSITION_UPDATE:
                    // obj carries a Location, Route or SearchResult depending on the code, and the
                    // casts here must match what the senders put in.
                    Location loc = (Location)msg.obj;
                    mListener.positionUpdate(loc);
                    break;
                case TYPE_ROUTE_UPDATE:
                    mListener.routeUpdate((Route)msg.obj);
                    break;
                case TYPE_STARTING_REROUTE:
                    mListener.startingReroute();
                    break;
                case TYPE_TURN_COMPLETE:
                    mListener.turnCompleted(msg.arg1);
                    break;
                case TYPE_TURN_GUIDANCE:
                    mListener.turnGuidance(msg.arg1);
                    break;
                case TYPE_TURN_WARNING:
                    mListener.turnWarning(msg.arg1);
                    break;
                case TYPE_GPS_RESTORED:
                    mListener.gpsRestored();
                    break;
                case TYPE_ARRIVED:
                    mListener.arrived();
                    break;
                case TYPE_OFF_ROUTE:
                    mListener.offRoute();
                    break;
                case TYPE_ARRIVING:
                    mListener.arriving((SearchResult)msg.obj);
                    break;
                case TYPE_SHOW_JCV_WARNING:
                    mListener.showJunctionView(msg.arg1);
                    break;
            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }

        @Override
        public void betterRouteAvailable() {
            mListenerHandler.sendEmptyMessage(TYPE_BETTER_ROUTE);
        }

        @Override
        public void changedRouteLeg(int newLegIndex) {
            mListenerHandler.obtainMessage(TYPE_CHANGE_ROUTE_LEG, newLegIndex, 0).sendToTarget();
        }

        @Override
        public void navError(int errorCode) {
            mListenerHandler.obtainMessage(TYPE_NAV_ERROR, errorCode, 0).sendToTarget();
        }

        @Override
        public void positionUpdate(Location loc) {
            mListenerHandler.obtainMessage(TYPE_POSITION_UPDATE, loc).sendToTarget();
        }

        @Override
        public void routeUpdate(Route route) {
            mListenerHandler.obtainMessage(TYPE_ROUTE_UPDATE, route).sendToTarget();
        }

        @Override
        public void startingReroute() {
            mListenerHandler.sendEmptyMessage(TYPE_STARTING_REROUTE);
        }

        @Override
        public void turnCompleted(int turnId) {
            mListenerHandler.obtainMessage(TYPE_TURN_COMPLETE, turnId, 0).sendToTarget();
        }

        @Override
        public void turnGuidance(int turnId) {
            mListenerHandler.obtainMessage(TYPE_TURN_GUIDANCE, turnId, 0).sendToTarget();
        }

        @Override
        public void turnWarning(int turnId) {
            mListenerHandler.obtainMessage(TYPE_TURN_WARNING, turnId, 0).sendToTarget();
        }

        @Override
        public void showJunctionView(int turnId) {
            mListenerHandler.obtainMessage(TYPE_SHOW_JCV_WARNING, turnId, 0).sendToTarget();
        }

        @Override
        public void gpsRestored() {
            mListenerHandler.sendEmptyMessage(TYPE_GPS_RESTORED);
        }

        @Override
        public void arrived() {
            mListenerHandler.sendEmptyMessage(TYPE_ARRIVED);
        }

        @Override
        public void offRoute() {
            mListenerHandler.sendEmptyMessage(TYPE_OFF_ROUTE);
        }

        @Override
        public void arriving(SearchResult initialSearchResult) {
            mListenerHandler.obtainMessage(TYPE_ARRIVING, initialSearchResult).sendToTarget();
        }
    };

    /**
     * Start the navigation system by sending a route through
     * {@link NavService#startRouting(Route)}
     * 
     * @param route Route to start navigating.
     */
    public void startRouting(Route route) {
        NavService service = waitForService();
        service.startRouting(route);
    }
}
