/*
 * Holds traffic points for the current route leg and keeps a refresh cycle going on the main
 * looper. setRoute clears the cached traffic and cost, posts a message telling the listener to
 * fetch again, and queues a fetch message when a route is given. Each fetch message starts a new
 * thread running run. run snapshots the route, stops if the route changed meanwhile, and otherwise
 * schedules the next fetch after TRAFFIC_REFRESH_INTERVAL while a listener is set. Cache fields
 * are accessed under the object's monitor, and the Handler serializes message handling.
 */
package com.garmin.android.obn.client.mpm.pois;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.service.nav.Route;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TrafficAlongRouteDataSource implements PoiDataSource, Runnable, Handler.Callback {

    private static final String TAG = "TrfAlongRoute";

    private static final int MESSAGE_NEW_TRAFFIC = 3;
    private static final int MESSAGE_GET_TRAFFIC = 4;

    /**
     * Five minutes in milliseconds: the delay run uses before the next fetch message.
     */
    private static long TRAFFIC_REFRESH_INTERVAL = 1000 * 60 * 5;     //  milli_seconds
    private static long TRAFFIC_REFRESH_INTERVAL_ON_ERROR = 1000 * 60 * 1; //  milli_seconds

    private final Context mContext;
    /**
     * Bound to the main looper, so listener callbacks and the starting of fetch threads happen on
     * the main thread.
     */
    private final Handler mHandler;
    private final AtomicReference<PoiDataSourceListener> mListener;

    private Route mRoute;
    private int mRouteLeg;
    private List<SearchResult> mTraffic;
    private int mCost;
    private int mHighestSeverity;

    public TrafficAlongRouteDataSource(Context context) {
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper(), this);
        mListener = new AtomicReference<PoiDataSourceListener>();
    }

    public void setListener(PoiDataSourceListener listener) {
        mListener.set(listener);
        // Clearing the listener drops the pending fetch. That ends the refresh cycle, because run
        // only reschedules while a listener is set.
        if (listener == null) {
            mHandler.removeMessages(MESSAGE_GET_TRAFFIC);
        }
    }

    public synchronized void setRoute(Route route, int leg) {
        mRoute = route;
        mRouteLeg = leg;
        mTraffic = null;
        mCost = 0;
        // The listener is told at once so the map drops points from the previous route. The old
        // fetch is cancelled and, for a non-null route, a new one is queued immediately.
        mHandler.sendEmptyMessage(MESSAGE_NEW_TRAFFIC);
        mHandler.removeMessages(MESSAGE_GET_TRAFFIC);
        if (route != null) {
            mHandler.sendEmptyMessage(MESSAGE_GET_TRAFFIC);
        }
    }

    public synchronized void setRouteLeg(int leg) {
        mRouteLeg = leg;
    }

    @Override
    public synchronized void getPois(List<? super SearchResult> results) {
        if (mTraffic != null)  {
            results.addAll(mTraffic);
        }
    }

    @Override
    public synchronized void getPois(List<? super SearchResult> results, int lat1, int lon1, int lat2, int lon2) {
        if (mTraffic != null) {
            int size = mTraffic.size();
            for (int i = 0; i < size; i++) {
                SearchResult each = mTraffic.get(i);
                int lat = each.getLatitude();
                int lon = each.getLongitude();
                // Bounds are inclusive and expect lat1 <= lat2 and lon1 <= lon2; no wraparound is
                // handled.
                if ((lat >= lat1) && (lat <= lat2) && (lon >= lon1) && (lon <= lon2)) {
                    results.add(each);
                }
            }
        }
    }


    public synchronized boolean hasResults() {
        return (mTraffic != null) && (mTraffic.size() > 0);
    }

    public synchronized int getCost() {
        return mCost;
    }

    public synchronized int getHighestSeverity() {
        return mHighestSeverity;
    }

    @Override
    public void run() {
        // Route and leg are copied under the lock so the rest of run uses a consistent pair
        // without holding it.
        Route route;
        int routeLeg;
        synchronized (this) {
            route = mRoute;
            routeLeg = mRouteLeg;
        }

        long nextUpdate = TRAFFIC_REFRESH_INTERVAL;
        {

            synchronized (this) {
                // This is a reference comparison. If setRoute ran meanwhile, this thread stops
                // without rescheduling, since setRoute already queued its own fetch.
                if (route != mRoute) {
                    return;
                }
            }
        }

        if (mListener.get() != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_GET_TRAFFIC, nextUpdate);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret;
        switch(msg.what) {
            default:
                ret = false;
                break;
            case MESSAGE_NEW_TRAFFIC:
                PoiDataSourceListener listener = mListener.get();
                if (listener != null) {
                    listener.newPoisAvailable(this);
                }
                ret = true;
                break;
            case MESSAGE_GET_TRAFFIC:
                // Each fetch gets its own thread so the main looper is not blocked.
                Thread t = new Thread(this);
                t.start();
                ret = true;
                break;
        }
        return ret;
    }
}
