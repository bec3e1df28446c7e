/*
 * Caches the latest traffic incidents on the road and the traffic along the active route, both
 * received through the TrafficManagerProxy callbacks, and sends each update on through
 * LocalBroadcastManager. Road data and route data each have their own lock, so reading or writing
 * one set never waits on the other. When route traffic arrives, it is compared with the stored
 * route before it replaces it. The first received event that has no match is kept as the "first
 * new" event and broadcast along with a copy of the route. Getters hand out copies, and the reset
 * methods clear the stored route or the new-event marker.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.TrafficManagerProxy;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViagoTrafficDataStore implements TrafficManagerProxy {

    private static final String LOG_TAG = ViagoTrafficDataStore.class.getSimpleName();

    /**
     * Distance below which two off-board events may count as the same event, in whatever unit
     * SemicircleMath.semicircleDeltaToDistance returns.
     */
    private static final int TRF_EVENT_RADIUS = 200;
    private Context mContext;
    private TrafficOnRoute mTraficOnTheRoute;
    private List<TrafficOnRoad> mGeneralTrafficOnRoad;
    /**
     * Replaced on each route update, and null when that update had no unmatched event;
     * resetNewTrafficOnRoute also clears it.
     */
    private TrafficDetail mFirstNewTrafficOnRoute;
    private final Object mTrafficOnRoadLock = new Object();
    private final Object mTrafficOnRouteLock = new Object();

    public ViagoTrafficDataStore(Context context) {
        mContext = context;
        // Initialize data stores
        mTraficOnTheRoute = new TrafficOnRoute();
        mGeneralTrafficOnRoad = new ArrayList<TrafficOnRoad>();
    }

    @Override
    public void onTrafficOnRoadReceived(List<TrafficOnRoad> incidents) {
        synchronized (mTrafficOnRoadLock) {
            // Keeps the caller's list reference itself; copies are made only when the list is
            // read.
            mGeneralTrafficOnRoad = incidents;
        }

        // Runs outside the lock and reads the list again through getTrafficOnRoad, so the
        // broadcast carries whatever list is stored at that moment.
        broadcastTrafficOnRoadReceivedEvent();
    }

    @Override
    public void onTrafficOnRouteReceived(TrafficOnRoute trafficOnRoute) {
        Log.d(LOG_TAG, ".onTrafficOnRouteReceived(): " + trafficOnRoute);

        synchronized (mTrafficOnRouteLock) {
            // Must run before the assignment below, because the received details are compared
            // against the previous route; swapped, every event would match itself and nothing
            // would ever be new.
            mFirstNewTrafficOnRoute = getNewTrafficOnTheRoute(trafficOnRoute);
            mTraficOnTheRoute = trafficOnRoute;
        }

        broadcastTrafficOnRouteReceivedEvent(mFirstNewTrafficOnRoute);
    }

    public ArrayList<TrafficOnRoad> getTrafficOnRoad() {
        Log.d(LOG_TAG, ".getTrafficOnRoads(): ");
        synchronized (mTrafficOnRoadLock) {
            // Returns a new list so a caller iterating it is unaffected when a later update swaps
            // the field; the elements themselves are shared, and a stored null is returned as
            // null.
            return mGeneralTrafficOnRoad != null ? new ArrayList<TrafficOnRoad>(
                    mGeneralTrafficOnRoad) : null;
        }
    }

    public TrafficOnRoute getTrafficOnRoute() {
        Log.d(LOG_TAG, ".getTrafficOnRoute(): ");
        synchronized (mTrafficOnRouteLock) {
            return mTraficOnTheRoute != null ? new TrafficOnRoute(
                    mTraficOnTheRoute) : null;
        }
    }

    private void broadcastTrafficOnRoadReceivedEvent() {
        // Notify local receivers of the updated incidents.
        Intent intent = new Intent("com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_INCIDENTS");
        // The payload is a copy from getTrafficOnRoad and can be null if a null incident list was
        // received.
        intent.putParcelableArrayListExtra("com.garmin.android.apps.viago.Actions.EXTRA_TRAFFIC_DATA",
                getTrafficOnRoad());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void broadcastTrafficOnRouteReceivedEvent(TrafficDetail firstNewTrafficEventOnTheRoute) {
        Intent intent = new Intent();

        Log.d(LOG_TAG, " .broadcastTrafficOnRouteReceivedEvent(): ACTION_UPDATE_TRAFFIC_DETAILS: "
                + firstNewTrafficEventOnTheRoute);
        intent.setAction("com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_DETAILS");
        // Carries a fresh copy of the stored route, with the new event as a separate extra that
        // may be null.
        intent.putExtra("com.garmin.android.apps.viago.Actions.EXTRA_TRAFFIC_DATA", getTrafficOnRoute());
        intent.putExtra("com.garmin.android.apps.viago.Actions.EXTRA_FIRST_NEW_TRAFFIC_EVENT_DATA",
                firstNewTrafficEventOnTheRoute);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public TrafficDetail getFirstNewTrafficOnRoute() {
        synchronized (mTrafficOnRouteLock) {
            return mFirstNewTrafficOnRoute;
        }
    }

    public void resetNewTrafficOnRoute() {
        synchronized (mTrafficOnRouteLock) {
            mFirstNewTrafficOnRoute = null;
        }
    }

    public void resetTrafficOnRoute() {
        synchronized (mTrafficOnRouteLock) {
            // Uses an empty route instead of null. If its details are null or empty, the next
            // update reports its first received detail as new.
            mTraficOnTheRoute = new TrafficOnRoute();
        }
    }

    /**
     * Returns the first received traffic event that has no equal among the current traffic events
     * on the route, or null if there is none.
     */
    private TrafficDetail getNewTrafficOnTheRoute(TrafficOnRoute onRouteEvents) {

        // With no stored route there is nothing to compare against, so no event is reported as
        // new.
        if (mTraficOnTheRoute == null) {
            Log.d(LOG_TAG, " .isNewTrafficOnTheRoute(): Case 1 ");
            return null;
        } else {
            List<TrafficDetail> currentTrafficDetails = mTraficOnTheRoute.getTrafficDetails();
            List<TrafficDetail> receivedTrafficDetails = onRouteEvents.getTrafficDetails();

            // If nothing is stored, the first received detail counts as new. For example, stored
            // [] with received [A, B] returns A.
            if (currentTrafficDetails == null || currentTrafficDetails.isEmpty()) {
                if (receivedTrafficDetails != null && !receivedTrafficDetails.isEmpty()) {
                    Log.d(LOG_TAG, " .isNewTrafficOnTheRoute(): Case 3");
                    return receivedTrafficDetails.get(0);
                } else {
                    Log.d(LOG_TAG, " .isNewTrafficOnTheRoute(): Case 4");
                    return null;
                }
            } else {
                // A received route with no detail list cannot contain anything new.
                if (receivedTrafficDetails == null) {
                    Log.d(LOG_TAG, " .isNewTrafficOnTheRoute(): Case 4");
                    return null;
                }
                // The search stops at the first unmatched detail. For example, with stored [A, B]
                // and received [B, C, D], where C matches nothing, it returns C even if D is
                // unmatched too.
                Iterator<TrafficDetail> iterator = receivedTrafficDetails.iterator();

                while (iterator.hasNext()) {
                    TrafficDetail receivedDetail = iterator.next();
                    boolean isTheSameTfrEventExisting = false;
                    Log.i(LOG_TAG, " .isNewTrafficOnTheRoute(): Comparing traffic events");
                    // Each received detail is checked against every stored one, so the cost grows
                    // with the product of the two list sizes.
                    for (TrafficDetail storedDetail : currentTrafficDetails) {
                        if (areTrafficEventsEqual(storedDetail, receivedDetail)) {

                            isTheSameTfrEventExisting = true;
                            break;
                        }
                    }
                    Log.i(LOG_TAG, " .isNewTrafficOnTheRoute(): Comparison ended with " + isTheSameTfrEventExisting);
                    if (!isTheSameTfrEventExisting) {
                        Log.d(LOG_TAG, " .isNewTrafficOnTheRoute(): Case 2 getID : "
                                + receivedDetail.getID() + " / getEventID: "
                                + receivedDetail.getEventID() + " lat : "
                                + receivedDetail.getEnd().getLatitude()
                                + " long "
                                + receivedDetail.getEnd().getLongitude()
                                + " type "
                                + receivedDetail.getType()
                                + " location "
                                + receivedDetail.getDetailsLocation()
                                + " Description : "
                                + receivedDetail.getDetailsDescription()
                                + " delay : "
                                + receivedDetail.getDelay()
                                + " location label : "
                                + receivedDetail.getLocationLabel());
                        return receivedDetail;
                    }
                }

                Log.d(LOG_TAG, " .isNewTrafficOnTheRoute(): Case 4");
                return null;
            }
        }
    }

    private boolean areTrafficEventsEqual(TrafficDetail first,
            TrafficDetail second) {

        // In onboard mode, events count as the same only when their event IDs are equal; position
        // and text are ignored.
        if (NavigationUtils.isOnboardNavigation()) {
            if (first.getEventID() == second.getEventID()) {
                return true;
            }
        } else {
            SemiCirclePosition firstEnd = first.getEnd();
            SemiCirclePosition secondEnd = second.getEnd();

            // Worked out up front, but only used by the radius check below, after the
            // exact-position test fails.
            long distanceBetweenEvents = SemicircleMath.semicircleDeltaToDistance(
                    firstEnd.getLatitude(), firstEnd.getLongitude(),
                    secondEnd.getLatitude(), secondEnd.getLongitude());

            // The same end point and the same type count as one event, whatever the location text
            // or severity.
            if (firstEnd.getLatitude() == secondEnd.getLatitude()
                    && firstEnd.getLongitude() == secondEnd.getLongitude()
                    && (first.getType() == second.getType())) {
                return true;
            } else if (distanceBetweenEvents < TRF_EVENT_RADIUS) {
                String location1 = first.getDetailsLocation();
                String location2 = second.getDetailsLocation();

                if (!TextUtils.isEmpty(location1) && !TextUtils.isEmpty(location2)
                        && (location1.equalsIgnoreCase(location2)
                                && (first.getType() == second.getType())
                                && (first
                                        .getSeverity() == second.getSeverity()))) {
                    return true;
                }
            }
        }
        // Every other case falls through to false, including onboard events with different IDs.
        return false;
    }
}
