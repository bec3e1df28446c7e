/*
 * Holds the latest navigation snapshot and signpost pushed from the on-board core and serves the
 * AbstractNavInfo getters from them. setNavInfoFromOnboardCore replaces the snapshot. Every
 * snapshot-based getter returns a fixed fallback (0, null, false, -1 or a large value) until one
 * has arrived. Elevation and direction of travel do not use the snapshot; each call reads the last
 * known location instead. Unregistering is not needed, so onDestroy does nothing.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.signpost.SignpostInfo;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostUtils;
import com.garmin.android.apps.viago.hybrid.utils.LaneInfoConverter;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.Signpost;

public class OnboardNavInfo extends AbstractNavInfo {

    private Context mContext;
    private NavInfo mNavInfo;
    private SignpostInfo mSignpostInfo = new SignpostInfo();

    public OnboardNavInfo(final Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
    }

    public void setNavInfoFromOnboardCore(final NavInfo newNavInfo) {
        mNavInfo = newNavInfo;
    }

    /**
     * The pedestrian check reads the current snapshot, so the snapshot should be set before the
     * signpost for the mode to match. In walking mode the incoming signpost is dropped and only
     * the default appearance is kept.
     */
    public void setSignpostFromOnboardCore(final Signpost newSignpost) {

        if (isPedestrian()) {
            // No signposts for walking.
            mSignpostInfo.setSignpost(null);
            mSignpostInfo.setSignpostAppearance(SignpostUtils.getSignpostAppearance(null));
        } else {
            // Obtain the current signpost, and appearance object and set it on the container object.
            mSignpostInfo.setSignpost(newSignpost);
            mSignpostInfo.setSignpostAppearance(SignpostUtils.getSignpostAppearance(newSignpost));
        }
    }
    @Override
    public String getRoadText() {

        String result = null;

        if (mNavInfo != null) {
            result = mNavInfo.getRoadText();

            // If the calculating check throws, the exception is swallowed and the road text from
            // the snapshot is returned unchanged.
            try {
                // Fall back to the auto text when there is no road text or a route is being calculated.
                if (TextUtils.isEmpty(result) || NavigationManager.isCalculating()) {
                    result = mNavInfo.getAutoText();
                }
            } catch (GarminServiceException e) {}
        }

        return result;
    }

    @Override
    public float getDestinationDistance() {
        return mNavInfo != null ? mNavInfo.getDestinationDistance() : 0.0f;
    }

    @Override
    public long getTimeToDestination() {
        return mNavInfo != null ? mNavInfo.getTimeToDestination() : 0;
    }

    @Override
    public float getCurrentSpeed() {
        return mNavInfo != null ? mNavInfo.getCurrentSpeed() : 0.0f;
    }

    @Override
    public float getSpeedLimit() {
        return mNavInfo != null ? mNavInfo.getSpeedLimit() : 0.0f;
    }

    @Override
    public float getDistanceToNextTurn() {
        return mNavInfo != null ? mNavInfo.getDistanceToNextTurn() : 0.0f;
    }

    @Override
    public NavInfo.TurnArrowIconType getTurnArrowIndex() {
        return mNavInfo != null ? mNavInfo.getTurnArrowIndex() : null;
    }

    @Override
    public LaneInfoWrapper getCurrentLaneInfo() {
        // Converts the core's lane guidance into the wrapper type that the off-board path also
        // returns, so callers handle one lane type.
        return mNavInfo != null ? LaneInfoConverter.convertToLaneInfoWrapper(mNavInfo.getCurrentLaneGuidanceInfo()) : null;
    }

    @Override
    public SignpostInfo getSignpostInfo() {
        return mSignpostInfo;
    }

    @Override
    public String getNextTurnStreet() {

        String result = null;
        if (mNavInfo != null) {
            result = mNavInfo.getNextStreet();
            // Empty street names are normalised to null, so callers only need to test for null, as
            // with the off-board implementation.
            if (TextUtils.isEmpty(result)) {
                result = null;
            }
        }
        return result;
    }

    @Override
    public int getCurrentGuidancePointIndex() {
        // Returns -1 when there is no snapshot or no active guidance point; otherwise returns that
        // point's index.
        final GuidancePoint current = mNavInfo != null ? mNavInfo.getActiveGuidancePoint() : null;
        int result = -1;
        if (current != null) {
            Log.d(OnboardNavInfo.class.getSimpleName(), ".getCurrentGuidencePointInfo(): " + current);
            result = current.getIndex();
        }
        return result;
    }

    @Override
    public int getActiveRouteWaypoint() {
        return mNavInfo != null ? mNavInfo.getActiveRouteWaypoint() : -1;
    }

    @Override
    public boolean isPedestrian() {
        return mNavInfo != null ? Route.Mode.MODE_PEDESTRIAN == mNavInfo.getUsageMode() : false;
    }

    @Override
    public boolean getHasGpsFix() {
        return mNavInfo != null ? mNavInfo.getGpsFix() : false;
    }

    @Override
    public long getTimeToVia() {
        // These fallbacks are used only before any snapshot has been pushed.
        return mNavInfo != null ? mNavInfo.getNextViaPointTime() : Integer.MAX_VALUE;
    }

    @Override
    public float getDistanceToVia() {
        return mNavInfo != null ? mNavInfo.getNextViaPointDistance() : 9.9e24f;
    }

    @Override
    public double getElevation() {
        // The location is fetched on every call rather than cached. When none is known, the type's
        // maximum value is returned.
        final Location loc = LocationHelper.getLastKnownLocation(mContext);
        return  loc != null ? loc.getAltitude() : Double.MAX_VALUE;
    }

    @Override
    public float getDirectionOfTravel() {
        final Location loc = LocationHelper.getLastKnownLocation(mContext);
        return loc != null ? loc.getBearing() : Float.MAX_VALUE;
    }
}
