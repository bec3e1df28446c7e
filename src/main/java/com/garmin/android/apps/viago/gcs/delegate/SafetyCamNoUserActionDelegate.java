/*
 * Builds the real-time safety camera request reporting that the user took no action for one
 * camera. The camera id is given to the constructor, which also reads the last known location. The
 * base class calls buildRealtimeSafetyCamRequest, which nests the no-action message with the id
 * and, when derivable, the map-matched position.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.location.Location;

import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;

public class SafetyCamNoUserActionDelegate extends AbsRealtimeSafetyCamDelegate {

    private int mSafetyCamId;
    private Location mLocation;

    public SafetyCamNoUserActionDelegate(Context context, int safetyCamId) {
        super(context);
        mSafetyCamId = safetyCamId;
        // The fix is read once here, so the request reports the position at creation time.
        mLocation = LocationHelper.getLastKnownLocation(context);
    }

    @Override
    protected RealTimeSafetyCameraProto.RealTimeSafetyCamRequest buildRealtimeSafetyCamRequest() {
        final RealTimeSafetyCameraProto.RealTimeSafetyCamRequest request = new RealTimeSafetyCameraProto.RealTimeSafetyCamRequest();
        request.reportNoUserActionRequest = buildNoUserActionRequest();
        return request;
    }

    private RealTimeSafetyCameraProto.RealTimeSafetyCamReportNoUserActionRequest buildNoUserActionRequest() {
        final RealTimeSafetyCameraProto.RealTimeSafetyCamReportNoUserActionRequest request = new RealTimeSafetyCameraProto.RealTimeSafetyCamReportNoUserActionRequest();

        request.camId = mSafetyCamId;

        // If no map-matched position can be derived, the field stays unset and the request carries
        // only the camera id.
        DataTypesProto.ScPoint matchPosition = LocationUtils.getMapMatchedPosition(mLocation);
        if (matchPosition != null) {
            request.matchPosition = matchPosition;
        }

        return request;
    }
}
