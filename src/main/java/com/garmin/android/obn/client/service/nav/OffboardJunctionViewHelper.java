/*
 * Keeps a small in-memory cache of junction-view bitmaps keyed by the junction fields of a route's
 * maneuvers, and fills it in the background. setRoute decides whether a refill is needed.
 * fillCache then walks the upcoming maneuvers and starts one asynchronous
 * OffboardJunctionViewFetch for the uncached ones. asyncTaskComplete merges the results and resets
 * the loading state through stop. The cache map, the current task and the loading flag are shared
 * between the caller and the task callback, so cache changes and task changes are guarded by the
 * helper's own monitor, and setJunctionView copies a cached bitmap onto a maneuver.
 */
package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.graphics.Bitmap;

import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.framework.util.AsyncTaskListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class OffboardJunctionViewHelper
        implements AsyncTaskListener<Map<OffboardJunctionViewHelper.JunctionViewPoint, Bitmap>> {
    private static final String TAG = "OffboardJunctionViewHelper";
    /**
     * Upper bound on cached plus newly requested junction views that fillCache aims for; with 3
     * already cached, at most 2 more are requested.
     */
    private static final int MAX_JV_CACHE_SIZE = 5;
    /**
     * Upper bound on points per fetch, so an empty cache yields at most 4 requests even though the
     * cache limit is 5.
     */
    private static final int MAX_JV_FETCH_SIZE = 4;

    /**
     * Cache key identifying a junction view by the three junction fields of a maneuver; maneuvers
     * with equal fields share one cached bitmap.
     */
    public static class JunctionViewPoint {
        public final int mJunctionLinkId;
        public final int mJunctionMapId;
        public final int mJunctionOffset;

        public JunctionViewPoint(Maneuver m) {
            mJunctionLinkId = m.getmJunctionLinkId();
            mJunctionMapId = m.getmJunctionMapId();
            mJunctionOffset = m.getmJunctionOffset();
        }

        /**
         * Combines the three fields with multiplier 31, consistent with equals; for fields 1, 2, 3
         * the result is ((31+1)*31+2)*31+3 = 30817.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + mJunctionLinkId;
            result = prime * result + mJunctionMapId;
            result = prime * result + mJunctionOffset;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Exact class comparison means an instance of a subclass never equals a
            // JunctionViewPoint.
            if (getClass() != obj.getClass()) {
                return false;
            }
            JunctionViewPoint other = (JunctionViewPoint) obj;
            if (mJunctionLinkId != other.mJunctionLinkId) {
                return false;
            }
            if (mJunctionMapId != other.mJunctionMapId) {
                return false;
            }
            if (mJunctionOffset != other.mJunctionOffset) {
                return false;
            }
            return true;
        }
    }

    private final Context mContext;
    private final HashMap<JunctionViewPoint, Bitmap> mCache;
    private Route mRoute;
    /**
     * Set by fillCache when a fetch starts; stop and asyncTaskComplete clear it, and
     * isUpdateCacheNeeded skips its check while it is set.
     */
    private final AtomicBoolean mLoading = new AtomicBoolean();

    /**
     * Current background fetch; non-null from the moment fillCache starts one until stop detaches
     * it.
     */
    private AsyncTask<Map<JunctionViewPoint, Bitmap>> mFetch;

    public OffboardJunctionViewHelper(Context ctx) {
        mContext = ctx;
        mCache = new HashMap<JunctionViewPoint, Bitmap>();
    }

    /**
     * This method will check the cache and then set the matching
     * junction view to the current maneuver. If there is no match nothing is changed.
     * @param m the maneuver to update
     */
    public void setJunctionView(Maneuver m) {
        JunctionViewPoint jp = new JunctionViewPoint(m);
        Bitmap b = mCache.get(jp);
        if (b != null) {
            m.setJunctionView(b);
        }
    }

    /**
     * Removes the junction view of the given maneuver from the cache.
     * @param m the maneuver whose junction view is removed
     */
    public boolean removeFromCache(Maneuver m) {
        synchronized (this) {
            // Returns true only if a bitmap was cached for this maneuver's junction point.
            return mCache.remove(new JunctionViewPoint(m)) != null;
        }
    }

    /**
     * Cancels a running fetch and optionally empties the cache. getAndSet clears the flag and
     * reports whether a fetch was active in one step, so the listener is detached and the task
     * cancelled at most once per fetch.
     */
    public void stop(boolean clearCache) {
        synchronized (this) {
            // check if currently a fetch process is running
            if (mLoading.getAndSet(false)) {
                mFetch.removeListener(this);
                mFetch.cancel(true);
                mFetch = null;
            }
            if (clearCache) {
                mCache.clear();
            }
        }
    }

    public void clear() {
        synchronized (this) {
            mCache.clear();
        }
    }

    /**
     * Sets the route that is currently calculated so that junction views are loaded accordingly.
     * @param r the current route
     */
    public void setRoute(Route r) {
        // A new route instance always triggers a refill; for the same instance,
        // isUpdateCacheNeeded decides.
        boolean checkCache = true;
        if (mRoute == r) {
            // route instance has not changed: reload only if junction views of the
            // upcoming maneuvers are missing from the cache
            checkCache = isUpdateCacheNeeded(r);
            Log.i(TAG, " .setRoute(): The new route is identical with the old one " + checkCache);
        }
        mRoute = r;
        if (checkCache) {
            // Cancels any running fetch and empties the cache before refilling from the route's
            // first maneuver.
            stop(true);
            fillCache(r.getFirstManeuverIndex());            
        }
    }

    /**
     * Returns true when at least one of the next two maneuvers with a junction view, walking from
     * the first maneuver index, lacks a cached bitmap. It returns false for a null route, while a
     * fetch is in progress, or when none of those maneuvers has a junction view.
     */
    private boolean isUpdateCacheNeeded(Route r) {
        boolean checkCache = false;
        if (r == null || (r != null && mLoading.get()) ) {
            return checkCache;
        }
        int curManIndex = r.getFirstManeuverIndex();
        ArrayList<JunctionViewPoint> points = new ArrayList<JunctionViewPoint>();	
        Set<JunctionViewPoint> keys;
        synchronized (this) {
            // Copying the keys under the lock lets the maneuver walk below run without holding the
            // monitor.
            keys = new HashSet<JunctionViewPoint>(mCache.keySet());
        }
        //check only the first 2 maneuvers if their junction views are in the cache
        while(curManIndex <= r.getLastManeuverIndex() && curManIndex >= 0 && points.size() < 2) {
            Maneuver m = r.getManeuver(curManIndex);
            if (m != null && m.hasJunctionView()) {
                JunctionViewPoint jp = new JunctionViewPoint(m);
                points.add(jp);
            }
            curManIndex = r.getManeuverAfterIndex(curManIndex);
        }
        // An empty points list means there is nothing to load, so the cache counts as current.
        if (points.size()>0 && !keys.containsAll(points)) {
            checkCache = true;
        }
        return checkCache;
    }

    public void fillCache(int firstManeuver) {
        Route r = mRoute; // save current route
        if (r == null) {
            return;
        } 
        int curManIndex = firstManeuver;
        ArrayList<JunctionViewPoint> points = new ArrayList<JunctionViewPoint>();
        Set<JunctionViewPoint> keys;
        synchronized (this) {
            keys = new HashSet<JunctionViewPoint>(mCache.keySet());
            Log.d(TAG, " junction views in cache " + keys.size());
        }
        // only identify as many as necessary junction views (JCVs)
        while(curManIndex <= r.getLastManeuverIndex() && curManIndex >= 0 && keys.size() + points.size() < MAX_JV_CACHE_SIZE && points.size() < MAX_JV_FETCH_SIZE) {
            Log.d(TAG, " state : keys " + keys.size() + " points " + points.size());
            Maneuver m = r.getManeuver(curManIndex);
            if (m != null && m.hasJunctionView()) {
                JunctionViewPoint jp = new JunctionViewPoint(m);
                if (!keys.contains(jp)) {
                    points.add(jp);
                }
            }
            curManIndex = r.getManeuverAfterIndex(curManIndex);
        }

        synchronized (this) {
            // One fetch carries all collected points and uses the day/night setting read from the
            // client proxy at this moment.
            if (!points.isEmpty()) {
                mLoading.set(true);
                Log.d(TAG, " fetching JCV's : " + points.size());
                OffboardJunctionViewFetch jvf = new OffboardJunctionViewFetch(mContext, points, GCSLib
                        .getClientProxy().isDayNight());
                mFetch = new AsyncTask<Map<JunctionViewPoint, Bitmap>>(jvf, null);
                mFetch.addListener(this);
                mFetch.start();
            } else {
                mLoading.set(false); // in case of nothing being fetched reset flag 
            }          
        }
    }

    @Override
    public void asyncTaskComplete(AsyncTask<? extends Map<JunctionViewPoint, Bitmap>> aTask) {
        Log.d(TAG, " download complete");
        Map<JunctionViewPoint, Bitmap> results;
        if (aTask.isCancelled()) {
            mLoading.set(false);
        } else {
            try {
                results = aTask.get();
                Log.d(TAG, " results " + results.size());
            } catch (Exception e) {
                Throwable t = e;
                // Unwraps ExecutionException so the log shows the fetch's own failure rather than
                // the wrapper.
                if (e instanceof ExecutionException) {
                    t = e.getCause();
                }
                Log.e(TAG, "Unable get retrieve Junction Views", t);
                results = Collections.emptyMap();
            }

            synchronized (this) {
                Log.d(TAG, "putt into cache " + results.size());
                mCache.putAll(results);
                stop(false);
            }
        }
    }

}
