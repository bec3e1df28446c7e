/*
 * Precaches map tiles ahead of the driver along the active route. startRoute starts a background
 * TileLoader thread, and stopRoute cancels it. The thread simulates travel from the leg after the
 * current one, picks a zoom level for each simulated position and stores the tiles around it in a
 * MapTileCache, using a set of Key objects to skip tiles it has already handled. Once the legs
 * simulated ahead add up to more than MAX_CACHED_TIME, it waits on a condition. A route update, a
 * leg change, a map_version preference change or a cancel wakes it again.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.FloatMath;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.ConnectionStatus;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.mpm.MercatorProjection;
import com.garmin.android.obn.client.mpm.RouteTracker;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.obn.client.mpm.vector.ZoomLevelResolver;
import com.garmin.android.obn.client.nav.NavigationAdapter;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.nav.RouteUpdateListener;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.service.nav.RouteLeg;
import com.garmin.android.obn.client.service.nav.RouteSimulator;
import com.garmin.android.obn.client.settings.SettingsConstants;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The Class MapCacheLoader.
 */
public class MapCacheLoader implements RouteUpdateListener {

    /** The Constant MAX_CACHED_TIME. */
    private static final int MAX_CACHED_TIME = 7200;

    /** The m context. */
    private final Context mContext;

    /** The m tile loader. */
    private TileLoader mTileLoader;

    /**
     * Instantiates a new map cache loader.
     *
     * @param context the context
     */
    public MapCacheLoader(final Context context) {
        mContext = context;
    }

    /* (non-Javadoc)
     * @see com.garmin.android.obn.client.nav.RouteUpdateListener#startRoute(com.garmin.android.obn.client.service.nav.Route)
     */
    @Override
    public void startRoute(final Route route) {
        // A new loader is created only when there is none or the previous one has finished, since
        // run clears mRunning on exit; this stops repeated startRoute calls from starting
        // duplicate threads.
        if (mTileLoader == null || !mTileLoader.isRunning()) {
            mTileLoader = new TileLoader(mContext);
            final Thread thread = new Thread(mTileLoader);
            // Priority 4 is one below Thread.NORM_PRIORITY, so precaching yields to
            // normal-priority work.
            thread.setPriority(4);
            thread.start();
        }
    }

    /* (non-Javadoc)
     * @see com.garmin.android.obn.client.nav.RouteUpdateListener#stopRoute()
     */
    @Override
    public void stopRoute() {
        if (mTileLoader != null) {
            // cancel only clears the flag and signals. The thread stops at its next mRunning
            // check, which downloadTiles makes once per tile column, and then releases its own
            // resources.
            mTileLoader.cancel();
            mTileLoader = null;
        }
    }

    /**
     * The Class TileLoader.
     */
    private static class TileLoader extends NavigationAdapter implements Runnable,
            SharedPreferences.OnSharedPreferenceChangeListener {

        /** The Constant DEBUG_LOADER. */
        private final static boolean DEBUG_LOADER = false;

        /** The Constant TAG. */
        private static final String TAG = "MapCacheLoader";

        /** The m context. */
        private final Context mContext;

        /** The m lock. */
        private final Lock mLock = new ReentrantLock();

        /** The m condition. */
        private final Condition mCondition = mLock.newCondition();

        /** The m running. */
        private final AtomicBoolean mRunning = new AtomicBoolean(true);

        /** The m map version changed. */
        private final AtomicBoolean mMapVersionChanged = new AtomicBoolean();

        /**
         * Instantiates a new tile loader.
         *
         * @param context the context
         */
        public TileLoader(final Context context) {
            mContext = context;
        }

        /**
         * Checks if is running.
         *
         * @return true, if is running
         */
        public boolean isRunning() {
            return mRunning.get();
        }

        /**
         * Cancel.
         */
        public void cancel() {
            // Condition.signalAll requires the lock to be held, so the flag is cleared and waiters
            // are woken inside it.
            mLock.lock();
            try {
                mRunning.set(false);
                mCondition.signalAll();
            } finally {
                mLock.unlock();
            }
        }

        /**
         * On shared preference changed. (non-Javadoc)
         * 
         * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences,
         *      java.lang.String)
         */
        @Override
        public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
            // Other preference keys are ignored. The flag makes run forget the tiles it has
            // handled and re-sync its leg tracking on the next pass.
            if ("map_version".equals(key)) {
                mLock.lock();

                try {
                    mMapVersionChanged.set(true);
                    mCondition.signalAll();
                } finally {
                    mLock.unlock();
                }
            }
        }

        /* (non-Javadoc)
         * @see com.garmin.android.obn.client.nav.NavigationUpdateListener#routeUpdate(com.garmin.android.obn.client.service.nav.Route)
         */
        @Override
        public void routeUpdate(final Route route) {
            mLock.lock();

            try {
                // Wakes a waiting run loop so it re-reads the route and the current leg; no state
                // is changed here.
                mCondition.signalAll();
            } finally {
                mLock.unlock();
            }
        }

        /* (non-Javadoc)
         * @see com.garmin.android.obn.client.nav.NavigationAdapter#changedRouteLeg(int)
         */
        @Override
        public void changedRouteLeg(final int legIndex) {
            mLock.lock();

            try {
                // Same wake-up as routeUpdate, so the loop can move its lookahead window after the
                // user changes leg.
                mCondition.signalAll();
            } finally {
                mLock.unlock();
            }
        }

        /**
         * Compute elapsed time.
         *
         * @param route the route
         * @param startLeg the start leg
         * @param endLeg the end leg
         * @return the int
         */
        private int computeElapsedTime(final Route route, final int startLeg, final int endLeg) {
            // Sums getTime over legs in the half-open range [startLeg, endLeg) and skips indexes
            // that isRouteLeg rejects. For example, legs 2 and 3 with times 60 and 90 give 150 for
            // (2, 4). Equal or reversed bounds give 0.
            int totalTime = 0;

            if (startLeg != endLeg) {
                for (int i = startLeg; i < endLeg; i++) {
                    if (route.isRouteLeg(i)) {
                        final RouteLeg leg = route.getRouteLeg(i);
                        totalTime += leg.getTime();
                    }
                }

            }

            return totalTime;
        }

        /**
         * Download tiles.
         *
         * @param position the position
         * @param heading the heading
         * @param zoom the zoom
         * @param cached the cached
         * @param cache the cache
         */
        private void downloadTiles(final Position position, final float heading, final int zoom,
                final HashSet<Key> cached, final MapTileCache cache) {

            // One Key is reused as the lookup probe for every tile; only copies go into the set,
            // so later changes to the probe can't alter stored entries.
            final Key key = new Key();
            key.z = zoom;

            int mercatorXY[] = new int[2];
            // Division by 512 below treats these Mercator coordinates as 512 units per tile.
            MercatorProjection.calculateCoordinates(position.lat, position.lon, key.z, mercatorXY, 0);

            // Turns heading (radians) into a math-convention angle, so the offsets point along the
            // direction of travel.
            final float azimuth = (float) (-heading + Math.PI / 2);

            // The offsets span one tile length on each side of the position. With heading 0,
            // azimuth is pi/2, dltX is 0 and dltY is 512. A Mercator y of 1300 then gives rows
            // 788/512=1 through 1812/512=3, all in a single column.
            int dltX = (int) (512.0F * FloatMath.cos(azimuth));
            int dltY = (int) (512.0F * FloatMath.sin(azimuth));

            // Calculate the range of x and y tile indexes.
            final int maxX = (Math.max(mercatorXY[0] + dltX, mercatorXY[0] - dltX)) / 512;
            final int minX = (Math.min(mercatorXY[0] + dltX, mercatorXY[0] - dltX)) / 512;

            final int maxY = (Math.max(mercatorXY[1] + dltY, mercatorXY[1] - dltY)) / 512;
            final int minY = (Math.min(mercatorXY[1] + dltY, mercatorXY[1] - dltY)) / 512;

            // The outer loop checks mRunning once per column, so a cancel takes effect after at
            // most one column of downloads.
            for (int x = minX; x <= maxX && mRunning.get(); x++) {
                for (int y = minY; y <= maxY; y++) {
                    key.x = x;
                    key.y = y;

                    // A tile is recorded once it is found in the cache or downloaded. A failed
                    // download is not recorded, so it is tried again the next time that area is
                    // covered.
                    if (!cached.contains(key)) {
                        if (cache.getMapTile(key.x, key.y, key.z) != null) {
                            cached.add(new Key(key));
                        } else if (retrieveTile(mContext, key, cache)) {
                            cached.add(new Key(key));
                        }
                    }
                }
            }
        }

        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            // Registers for navigation updates and preference changes and binds the cache; all
            // three are undone after the loop. Until the cache service connects, getMapTile
            // returns null and putMapTile stores nothing.
            final Context context = mContext;

            final MapTileCache cache = new MapTileCache(context);
            final NavigationManager navMgr = MapLib.getNavigationManager();
            navMgr.requestNavigationUpdates(this);

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            prefs.registerOnSharedPreferenceChangeListener(this);

            // The vehicle type is read once, when the thread starts.
            final int vehicle = navMgr.isPedestrian() ? SettingsConstants.VEHICLE_PEDESTRIAN : SettingsConstants.VEHICLE_CAR;

            final HashSet<Key> cached = new HashSet<Key>();
            final Position pos = new Position();

            // Loop state: legIndex is the leg the simulator has reached, startLegIndex is the leg
            // from which elapsedTime counts lookahead, and prevLegIndex is the leg of the last
            // simulated position.
            Route currentRoute = null;
            int legIndex = 0;
            RouteSimulator simulator = null;
            ZoomLevelResolver resolver = null;
            int elapsedTime = 0;
            int startLegIndex = 0;
            int prevLegIndex = 0;

            while (mRunning.get()) {
                // Restart from the current leg after a map version change.
                if (mMapVersionChanged.getAndSet(false)) {
                    cached.clear();
                    // Resetting legIndex to 0 makes the next leg check true, so simulation
                    // restarts at the leg after the user's current one.
                    legIndex = 0;
                }

                final Route route = navMgr.getRoute();
                // With no route, navigation is over, so the loop exits and the cleanup runs.
                if (route == null) {
                    mRunning.set(false);
                    break;
                }

                // Routes are compared by identity. A new Route object rebuilds the simulator and
                // zoom resolver and resets all counters.
                if (route != currentRoute) {
                    simulator = new RouteSimulator(route, 10, vehicle);
                    resolver = new ZoomLevelResolver();
                    resolver.setRouteTracker(new RouteTracker(navMgr, route));
                    currentRoute = route;

                    elapsedTime = 0;
                    prevLegIndex = startLegIndex = legIndex = 0;
                }

                final int currentLegIndex = navMgr.getCurrentRouteLeg();

                // Taken when the user has reached the simulated leg, or on the first pass when
                // legIndex is 0. For example, current leg 3 sets legIndex to 4 and restarts
                // counting from leg 4. If skipTo returns false, the loader stops.
                if (currentLegIndex >= legIndex) {
                    elapsedTime = 0;

                    legIndex = currentLegIndex + 1;
                    startLegIndex = prevLegIndex = legIndex;

                    // Arrived?
                    if (!simulator.skipTo(legIndex)) {
                        break;
                    }
                } else {
                    // The user is still behind the simulation but has moved on, so time for legs
                    // now behind them is removed. For example, startLegIndex 4, current leg 5 and
                    // leg 4 time 300 lower elapsedTime by 300.
                    if (currentLegIndex > startLegIndex) {
                        final int skippedTime = computeElapsedTime(route, startLegIndex, currentLegIndex);
                        elapsedTime -= skippedTime;
                        startLegIndex = currentLegIndex;
                    }
                }

                // Enough lookahead is stored, so the loop sleeps until a signal arrives and then
                // re-checks everything from the top.
                if (elapsedTime > MAX_CACHED_TIME) {
                    mLock.lock();

                    try {
                        mCondition.await();
                    } catch (final InterruptedException e) {
                        // Restores the interrupt status, which the catch cleared, and goes back to
                        // the top of the loop.
                        Thread.currentThread().interrupt();
                    } finally {
                        mLock.unlock();
                    }

                    continue;
                }

                // The loader stops when the simulator has no further position.
                if (!simulator.getNextPosition()) {
                    break;
                }

                legIndex = simulator.getLeg();
                // Time is added only when the simulator crosses leg boundaries. For example, going
                // from leg 4 to leg 6 adds the times of legs 4 and 5.
                elapsedTime += computeElapsedTime(route, prevLegIndex, legIndex);
                prevLegIndex = legIndex;

                simulator.getPosition(pos);

                final float heading = simulator.getHeading();

                // The resolver's zoom level for this leg, via getResolution, becomes the tile z
                // coordinate.
                downloadTiles(pos, heading,
                        resolver.resolveZoomLevel(vehicle, legIndex, MapZoomIndex.MAP_DFLT_ZOOM_IDX).getResolution(),
                        cached, cache);
            }

            // Clearing the flag on every exit path lets a later startRoute create a fresh loader.
            mRunning.set(false);

            cache.unbind(context);
            navMgr.removeUpdates(this);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        /**
         * Retrieve tile.
         *
         * @param context the context
         * @param key the key
         * @param cache the cache
         * @return true, if successful
         */
        private boolean retrieveTile(final Context context, final Key key, final MapTileCache cache) {

            // The delegate is built with precache set to true, and the query runs on this loader
            // thread.
            final MapTileDelegate delegate = new MapTileDelegate(context, key.x, key.y, key.z, true);
            final BaseProtoBufQuery<MapTileResult> query = new BaseProtoBufQuery<MapTileResult>(context, delegate, true);

            try {

                // A non-null result is stored with its version and marks the connection as up. A
                // null result returns false without changing the connection state. A
                // QueryException marks the connection as down and is logged, while other
                // exceptions propagate to run.
                final MapTileResult result = query.performQuery();
                if (result != null) {
                    cache.putMapTile(key.x, key.y, key.z, result.map, result.version);

                    ConnectionStatus.setConnectionState(true);

                    return true;
                }
            } catch (final QueryException e) {
                ConnectionStatus.setConnectionState(false);
                Log.e(TAG, "Failed to download tile", e);
            }

            return false;
        }

        /**
         * Log.
         * 
         * @param template
         *            the template
         * @param params
         *            the params
         */
        private void log(final String template, final Object... params) {
            // A null params array logs the template unformatted instead of passing it through
            // String.format.
            if (params == null) {
                Log.e(TAG, template);

            } else {
                Log.e(TAG, String.format(template, params));
            }
        }
    }

    /**
     * The Class Key.
     */
    private static final class Key {

        /** The x. */
        int x;

        /** The y. */
        int y;

        /** The z. */
        int z;

        /**
         * Instantiates a new key.
         */
        Key() {

        }

        /**
         * Instantiates a new key.
         *
         * @param key the key
         */
        Key(final Key key) {
            // The copy makes a stored set entry independent of the reused probe key in
            // downloadTiles.
            x = key.x;
            y = key.y;
            z = key.z;
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            // Combines x, y and z with the 31 multiplier; it uses the same fields as equals, which
            // HashSet lookups rely on.
            final int prime = 31;
            int result = 1;
            result = prime * result + x;
            result = prime * result + y;
            result = prime * result + z;
            return result;
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            // Exact class comparison means only Key instances can be equal.
            if (getClass() != obj.getClass()) {
                return false;
            }

            final Key other = (Key) obj;

            if (x != other.x) {
                return false;
            }

            if (y != other.y) {
                return false;
            }

            if (z != other.z) {
                return false;
            }

            return true;
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return String.format("(%d, %d, %d)", x, y, z);
        }

    }
}
