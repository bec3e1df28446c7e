/*
 * Adapts the off-board navigation manager's callbacks and queries to the AbstractNavInfo getters
 * used by the map screen. The constructor registers this object for navigation updates, and
 * onDestroy must be called to unregister it. Callbacks keep shared state current: the active
 * route, current leg, latest location, GPS-fix flag and upcoming maneuver with its lane details.
 * Getters then either read that cached state or ask the navigation manager directly for live
 * distance and time values. routeUpdate and turnCompleted both go through updateManeuver, which
 * reads mRoute, so the route must be stored before a maneuver index is resolved.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostInfo;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostUtils;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.gal.jni.LocationPropagatorHelper;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.settings.BaseUnitSettings;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.mpm.RouteTracker;
import com.garmin.android.obn.client.nav.NavConstants;
import com.garmin.android.obn.client.nav.NavState;
import com.garmin.android.obn.client.nav.NavigationListener;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.service.nav.Maneuver;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.service.nav.RouteLeg;
import com.garmin.proto.generated.RouteProto;

public class OffboardNavInfo extends AbstractNavInfo implements NavigationListener, LocationListener {

    /**
     * Unit factors used only by getSpeedLimit: miles per hour and kilometres per hour to metres
     * per second, plus the step of five used for rounding.
     */
    private static float MPH_TO_MPS = 0.44704f;
    private static float KMH_TO_MPS = 0.27778f;
    private static float MULTIPLY_VALUE = 5.0f;

    private LaneInfoWrapper mLaneInfoWrapper;
    private LocationPropagatorHelper mLocPropagator;
    private Maneuver mManeuver;
    private RouteTracker mRouteTracker;
    private Context mContext;
    private NavigationManager mNavMgr;
    private Route mRoute;
    private RouteLeg mCurrentRouteLeg;
    private SignpostInfo mSignpostInfo = new SignpostInfo();

    private boolean bHasGpsFix = false;
    private Location mLocation;

    /**
     * The route may still be null here; in that case the current leg stays null until
     * changedRouteLeg or a later route supplies one.
     */
    public OffboardNavInfo (final Context context) {
        mContext = context;
        mNavMgr = MapLib.getNavigationManager();
        mNavMgr.requestNavigationUpdates(this);
        mRoute = mNavMgr.getRoute();
        if (mRoute != null) {
            mCurrentRouteLeg = mRoute.getRouteLeg(mNavMgr.getCurrentRouteLeg());
        }
    }

    @Override
    public void onDestroy () {
        mNavMgr.removeUpdates(this);
    }

    @Override
    public String getRoadText() {

        String result = null;
        final NavState navState = mNavMgr.getNavState();
        // States that mean there is no usable position or route are shown as status strings
        // instead of the street name; every other state shows the current street.
        switch (navState) {
            case WAITING_FOR_GPS_TO_ROUTE:
                result = mContext.getString(R.string.RR_GPS_RECEPTION_LOST);
                break;
            case GPS_IS_OFF:
                result = mContext.getString(R.string.RR_GPS_ACCESS_DISABLED);
                break;
            case WAITING_FOR_REROUTE:
            case RECALC_ERROR:
                result = mContext.getString(R.string.RR_CALCULATING_ROUTE);
                break;
            default:
                result = mNavMgr.getCurrentStreet();
                break;
        }
        return result;
    }

    @Override
    public float getDestinationDistance() {
        return mNavMgr.getDistanceRemaining();
    }

    @Override
    public long getTimeToDestination() {
        return mNavMgr.getTimeRemaining();
    }

    @Override
    public float getCurrentSpeed() {
        if (mLocation != null) {
            return mLocation.getSpeed();
        }
        return 0;
    }

    @Override
    public float getSpeedLimit() {

        // The leg value is treated as mph, rounded to the unit system the user displays, then
        // returned in m/s; with no current leg the result is 0.
        float speedLimitMps = 0.0f;
        if (mCurrentRouteLeg != null) {

            final int speedLimitMph = mCurrentRouteLeg.getSpeedLimit();

            switch (BaseUnitSettings.Distance.Setting.get(mContext)) {
                case Statute:
                case Yards:

                    // Round to nearest five.
                    final float speedLimitMphRounded = Math.round(speedLimitMph / MULTIPLY_VALUE) * MULTIPLY_VALUE;
                    speedLimitMps = speedLimitMphRounded * MPH_TO_MPS;
                    break;

                case Metric:
                    // The mph value is converted to km/h before rounding. For example, 33 mph is
                    // about 53.1 km/h, 53.1 / 5 rounds to 11, giving 55 km/h or about 15.28 m/s.
                    final float speedLimitKphRounded = Math.round(speedLimitMph * MPH_TO_MPS / KMH_TO_MPS / MULTIPLY_VALUE) * MULTIPLY_VALUE;
                    speedLimitMps =  speedLimitKphRounded * KMH_TO_MPS;
                    break;

                default:
                    // Default to mph, but don't round.
                    speedLimitMps = speedLimitMph * MPH_TO_MPS;
            }
        }
        return speedLimitMps;
    }

    @Override
    public float getDistanceToNextTurn() {
        return mNavMgr.getRemainingLegDistance();
    }

    @Override
    public NavInfo.TurnArrowIconType getTurnArrowIndex() {
        return mManeuver != null ? ResourceManager.getIconForOffboardManuever(mManeuver) : null;
    }

    @Override
    public void arrived() {
        // Clearing the route makes isPedestrian false, turns updateManeuver into a no-op, and
        // makes the next changedRouteLeg set the leg to null.
        mRoute = null;
    }

    @Override
    public void arriving(SearchResult dest) {

    }

    @Override
    public void betterRouteAvailable() {

    }

    @Override
    public void changedRouteLeg(int integer) {
        if (mRoute != null) {
            mCurrentRouteLeg = mRoute.getRouteLeg(integer);
        } else {
            mCurrentRouteLeg = null;
        }
    }

    @Override
    public void gpsRestored() {

        // The fix flag is set only here. It is cleared by a GPS-off navigation error or by any
        // provider status other than AVAILABLE.
        bHasGpsFix = true;

    }

    @Override
    public void navError(int errorNo) {

        if (errorNo == NavConstants.ERROR_GPS_IS_OFF) {
            bHasGpsFix = false;
        }
    }

    @Override
    public void offRoute() {

    }

    @Override
    public void positionUpdate(Location loc) {
        // Location arrives both through this navigation callback and through onLocationChanged.
        // Whichever runs last wins.
        mLocation = loc;
    }

    @Override
    public void routeUpdate(Route r) {
        // A null route clears only the tracker and maneuver. The previous mRoute and current leg
        // are kept.
        if (r == null) {
            mRouteTracker = null;
            mManeuver = null;
        }
        else {
            // The route is stored before updateManeuver runs, because that method reads the
            // maneuver and next leg from mRoute.
            mRoute = r;
            mRouteTracker = new RouteTracker(mNavMgr, r);
            int currentLeg = mNavMgr.getCurrentRouteLeg();
            updateManeuver(mRouteTracker.getManeuverInformationAfter(currentLeg));
        }
    }

    @Override
    public void startingReroute() {
        mRouteTracker = null;
        mManeuver = null;
    }

    @Override
    public void turnCompleted(int i) {
        updateManeuver(i);
    }

    @Override
    public void turnGuidance(int i) {

    }

    @Override
    public void turnWarning(int i) {

    }

    @Override
    public void showJunctionView(int i) {

    }

    @Override
    public void onLocationChanged(Location loc) {

        mLocation = loc;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        // Return early if the provider is currently available...
        if (status == LocationProvider.AVAILABLE) {
            return;
        }
        bHasGpsFix = false;
    }

    /**
     * Resolves the maneuver at the given index and the lane details of the leg that follows it.
     * The result is only available while navigating with a stored route.
     */
    private void updateManeuver(int maneuverIndex) {

        // While navigating, pick up the maneuver and any lane details of the following leg.
        if (mNavMgr.isNavigating() && mRoute != null) {
            mManeuver = mRoute.getManeuver(maneuverIndex);
            // Lane info is cleared before the lookup, so a maneuver whose following leg has no
            // lane data never shows lanes left over from an earlier turn.
            mLaneInfoWrapper = null;
            if (mRoute.isRouteLeg(maneuverIndex + 1)) {
                final RouteLeg nextLeg = mRoute.getRouteLeg(maneuverIndex+1);
                if (nextLeg.hasLaneInfo()) {
                    mLaneInfoWrapper = new LaneInfoWrapper(nextLeg.getLaneInfo());
                }
            }
        }
    }

    @Override
    public LaneInfoWrapper getCurrentLaneInfo() {
        return mLaneInfoWrapper;
    }

    @Override
    public SignpostInfo getSignpostInfo() {
        // There is no signpost information for offboard directions, so only the default appearance is set.
        mSignpostInfo.setSignpostAppearance(SignpostUtils.getSignpostAppearance(null));
        return mSignpostInfo;
    }

    @Override
    public String getNextTurnStreet() {

        String result = null;
        // The cross street is prefixed unless it matches the turn street ignoring case. "Main St"
        // and "Oak Ave" give "Main St: Oak Ave". If only one of them is non-empty, that one is
        // returned. If both are empty, the result is null.
        if (mManeuver != null) {
            final String crossStreet = mManeuver.getCrossStreet();
            result = mManeuver.getNextTurnStreet();
            if (!TextUtils.isEmpty(result)) {
                if (!TextUtils.isEmpty(crossStreet) && !crossStreet.equalsIgnoreCase(result)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(crossStreet).append(": ").append(result);
                    result = sb.toString();
                }
            } else if (!TextUtils.isEmpty(crossStreet)) {
                result = crossStreet;
            } else {
                result = null;
            }
        }
        return result;
    }

    @Override
    public int getCurrentGuidancePointIndex() {
        // Off-board routes expose no guidance point or waypoint index, so -1 is returned.
        return -1;
    }

    @Override
    public int getActiveRouteWaypoint() {
        return -1;
    }

    public Maneuver getCurrentManeuver () {
        return mManeuver;
    }

    @Override
    public boolean isPedestrian() {
        return mRoute != null && RouteProto.TYPE_PEDESTRIAN == mRoute.getRouteType();
    }

    @Override
    public boolean getHasGpsFix() {
        return bHasGpsFix;
    }

    @Override
    public long getTimeToVia() {
        return mNavMgr.getTimeToVia();
    }

    @Override
    public float getDistanceToVia() {
        return mNavMgr.getDistanceToVia();
    }

    @Override
    public double getElevation() {
        // Without a location, the elevation and bearing getters return the type's maximum value
        // instead of 0, so that case can be told apart from a real reading.
        return  mLocation != null ? mLocation.getAltitude() : Double.MAX_VALUE;
    }

    @Override
    public float getDirectionOfTravel() {
        return  mLocation != null ? mLocation.getBearing() : Float.MAX_VALUE;
    }

}
