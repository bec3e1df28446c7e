/*
 * Builds the real-time safety camera request that reports a camera seen by the user. The base
 * class calls buildRealtimeSafetyCamRequest, which nests a report holding one collected-camera
 * entry. That entry is filled from the last known location, the camera direction passed to the
 * constructor, the current timestamp and a user report type.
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
import com.garmin.proto.generated.RealTimeSafetyCameraProto;

public class SafetyCamReportDelegate extends AbsRealtimeSafetyCamDelegate {

    private int mDirection;
    /**
     * A field initializer runs after super(context) returns and before the constructor body, so it
     * reads mContext as set by the base class.
     */
    private Location mLocation = LocationHelper.getLastKnownLocation(mContext);

    public SafetyCamReportDelegate(Context context, int direction) {
        super(context);
        mDirection = direction;
    }

    @Override
    protected RealTimeSafetyCameraProto.RealTimeSafetyCamRequest buildRealtimeSafetyCamRequest() {
        final RealTimeSafetyCameraProto.RealTimeSafetyCamRequest request = new RealTimeSafetyCameraProto.RealTimeSafetyCamRequest();
        request.reportCams = buildRealtimeSafetyCamReport();
        return request;
    }

    private RealTimeSafetyCameraProto.RealTimeSafetyCamReport buildRealtimeSafetyCamReport() {
        final RealTimeSafetyCameraProto.RealTimeSafetyCamReport report = new RealTimeSafetyCameraProto.RealTimeSafetyCamReport();
        // Exactly one collected camera is reported per delegate.
        report.collectedCams = new RealTimeSafetyCameraProto.RealTimeSafetyCamCollect[1];
        report.collectedCams[0] = buildRealTimeSafetyCamCollect();
        return report;
    }

    private RealTimeSafetyCameraProto.RealTimeSafetyCamCollect buildRealTimeSafetyCamCollect() {
        final RealTimeSafetyCameraProto.RealTimeSafetyCamCollect collect = new RealTimeSafetyCameraProto.RealTimeSafetyCamCollect();

        // prefer the map matched position, fall back to the raw one
        DataTypesProto.ScPoint mapMatched = LocationUtils.getMapMatchedPosition(mLocation);
        if (mapMatched != null) {
            collect.matchPosition = mapMatched;
        } else {
            collect.rawPosition = ProtoConvertor.convertLocationToScPoint(mLocation);
        }

        // Speed uses the speed-limit-type conversion, unlike the road safety reporter, which uses
        // convertSpeedToProtoSpeedLimit.
        collect.speed = ProtoConvertor.convertSpeedToSpeedLimitType(mLocation.getSpeed());
        // Bearing in degrees is converted to semicircle units like coordinates.
        collect.heading = SemicircleMath.decmalToSemicircle(mLocation.getBearing());
        collect.directionOfCamera = getDirectionType(mDirection);
        // The timestamp is taken at build time, while position, speed and heading come from the
        // fix stored at construction.
        collect.collectTimestamp = GcsHelper.getTimeStamp();
        collect.type = getReportType();

        return collect;
    }

    private RealTimeSafetyCameraProto.DirectionType getDirectionType(int direction) {
        RealTimeSafetyCameraProto.DirectionType dirType = new RealTimeSafetyCameraProto.DirectionType();
        // The caller's int is copied through unchecked into the proto direction.
        dirType.direction = direction;
        return dirType;
    }

    private RealTimeSafetyCameraProto.ReportType getReportType() {
        RealTimeSafetyCameraProto.ReportType type = new RealTimeSafetyCameraProto.ReportType();
        type.reportType = RealTimeSafetyCameraProto.ReportType.USER;
        return type;
    }
}
