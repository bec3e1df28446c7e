/*
 * Builds the road safety request that reports a new alert at the user's current position.
 * buildRoadSafetyAlertsRequest, called by the base class, nests a report request holding a
 * one-element array of alert reports. Each report pairs the alert from buildRoadSafetyAlert with
 * the reporter state from buildReporterInfo. Both are protected hooks that subclasses such as the
 * delete delegate override. The location is read once in the constructor and used by every later
 * build.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.location.Location;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RoadSafetyAlertsProto;

public class RoadSafetyReportAlertsDelegate extends AbsRoadSafetyAlertsDelegate {

    private Location mLocation;

    public RoadSafetyReportAlertsDelegate(Context context) {
        super(context);
        mLocation = LocationHelper.getLastKnownLocation(context);
    }

    private RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest buildRoadSafetyReportAlertsRequest() {
        RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest request = new RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest();
        request.alertReports = buildAlertReports();
        return request;
    }

    private RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest.AlertReport[] buildAlertReports() {
        // The array always has length one: each delegate reports exactly one alert.
        RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest.AlertReport[] alertReports = new RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest.AlertReport[1];

        RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest.AlertReport report = new RoadSafetyAlertsProto.RoadSafetyReportAlertsRequest.AlertReport();
        // These hooks are resolved virtually, so a subclass override changes the alert and
        // reporter info sent here.
        report.alert = buildRoadSafetyAlert();
        report.reporterInfo = buildReporterInfo();
        alertReports[0] = report;

        return alertReports;
    }

    protected RoadSafetyAlertsProto.ReporterStateInfo buildReporterInfo() {
        RoadSafetyAlertsProto.ReporterStateInfo reporterInfo = new RoadSafetyAlertsProto.ReporterStateInfo();

        // The timestamp is taken when the request is built, while the position comes from the fix
        // stored at construction.
        reporterInfo.timestampSecUtc = GcsHelper.getTimeStamp();

        // The matched position is added only when available; the raw position below is always
        // sent.
        DataTypesProto.ScPoint mapMatched = LocationUtils.getMapMatchedPosition(mLocation);
        if (mapMatched != null) {
            reporterInfo.matchPosition = mapMatched;
        }

        reporterInfo.rawPosition = ProtoConvertor.convertLocationToScPoint(mLocation);

        // Location.getSpeed is in metres per second and is converted to the proto speed form.
        reporterInfo.userSpeed = ProtoConvertor.convertSpeedToProtoSpeedLimit(mLocation.getSpeed());

        // The bearing in degrees goes through the same semicircle conversion used for coordinates.
        reporterInfo.headingSc = SemicircleMath.decmalToSemicircle(mLocation.getBearing());

        return reporterInfo;
    }

    protected RoadSafetyAlertsProto.RoadSafetyAlert buildRoadSafetyAlert() {
        RoadSafetyAlertsProto.RoadSafetyAlert alert = new RoadSafetyAlertsProto.RoadSafetyAlert();

        // No id is set, unlike the delete subclass, which fills alert.id with the camera id.
        alert.alertType = 2;
        alert.action = 1; // Create

        return alert;
    }

    @Override
    protected RoadSafetyAlertsProto.RoadSafetyAlertsRequest buildRoadSafetyAlertsRequest() {
        final RoadSafetyAlertsProto.RoadSafetyAlertsRequest request = new RoadSafetyAlertsProto.RoadSafetyAlertsRequest();
        request.reportAlertsRequest = buildRoadSafetyReportAlertsRequest();
        return request;
    }
}
