/*
 * Reuses the report-alerts request path to ask for removal of an existing road safety alert. It
 * overrides the two hooks that RoadSafetyReportAlertsDelegate calls while assembling its single
 * alert report. The alert carries the camera id and the delete action, and the reporter info
 * carries only the raw position.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.location.Location;

import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.proto.generated.RoadSafetyAlertsProto;

public class RoadSafetyDeleteAlertsDelegate extends RoadSafetyReportAlertsDelegate {

    private int mCamId;
    /**
     * The parent's location field is private, so this class reads and keeps its own copy of the
     * last known location.
     */
    private Location mLocation;

    public RoadSafetyDeleteAlertsDelegate(Context context, int camId) {
        super(context);
        mCamId = camId;
        mLocation = LocationHelper.getLastKnownLocation(context);
    }

    @Override
    protected RoadSafetyAlertsProto.RoadSafetyAlert buildRoadSafetyAlert() {
        RoadSafetyAlertsProto.RoadSafetyAlert alert = new RoadSafetyAlertsProto.RoadSafetyAlert();

        alert.id = mCamId;
        // The same alertType value is used by the parent's create alert.
        alert.alertType = 2;
        alert.action = 3; // Delete

        return alert;
    }

    @Override
    protected RoadSafetyAlertsProto.ReporterStateInfo buildReporterInfo() {
        // Unlike the parent, no timestamp, matched position, speed or heading is sent; only the
        // raw position is filled.
        RoadSafetyAlertsProto.ReporterStateInfo reporterInfo = new RoadSafetyAlertsProto.ReporterStateInfo();
        reporterInfo.rawPosition = ProtoConvertor.convertLocationToScPoint(mLocation);
        return reporterInfo;
    }

}
