/*
 * Builds the road safety alerts request that tells the service no user action was taken for one
 * camera id. The last known location is read once in the constructor. The base class calls
 * buildRoadSafetyAlertsRequest to get the payload, which holds the camera id and, when one can be
 * derived, the map-matched position.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.location.Location;

import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RoadSafetyAlertsProto;

/**
 * To report when user takes no user action for a specific fixed Safety Camera
 * location.
 * 
 */
public class RoadSafetyAlertsReportNoUserActionDelegate extends AbsRoadSafetyAlertsDelegate {

    private int mCamId;
    private Location mLocation;

    public RoadSafetyAlertsReportNoUserActionDelegate(Context context, int camId) {
        super(context);
        mCamId = camId;
        // The position is captured when the delegate is created, not when the request is built, so
        // a delegate built early reports the older fix.
        mLocation = LocationHelper.getLastKnownLocation(context);
    }

    @Override
    protected RoadSafetyAlertsProto.RoadSafetyAlertsRequest buildRoadSafetyAlertsRequest() {
        RoadSafetyAlertsProto.RoadSafetyAlertsRequest request = new RoadSafetyAlertsProto.RoadSafetyAlertsRequest();
        RoadSafetyAlertsProto.RoadSafetyAlertsReportNoUserActionRequest noUserActionRequest = new RoadSafetyAlertsProto.RoadSafetyAlertsReportNoUserActionRequest();
        noUserActionRequest.camId = mCamId;

        // The matched position is optional: when LocationUtils returns null the field is left
        // unset and only the camera id is sent.
        DataTypesProto.ScPoint matchPosition = LocationUtils.getMapMatchedPosition(mLocation);
        if (matchPosition != null) {
            noUserActionRequest.matchPosition = matchPosition;
        }

        request.reportNoUserActionRequest = noUserActionRequest;
        return request;
    }

}
