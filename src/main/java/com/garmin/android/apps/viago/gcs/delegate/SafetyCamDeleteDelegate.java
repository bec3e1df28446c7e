/*
 * Builds the real-time safety camera request that deletes one camera by id. The base class calls
 * buildRealtimeSafetyCamRequest, which wraps a delete message carrying only the id given to the
 * constructor.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.proto.generated.RealTimeSafetyCameraProto;

public class SafetyCamDeleteDelegate extends AbsRealtimeSafetyCamDelegate {

    private int mSafetyCamId;

    public SafetyCamDeleteDelegate(Context context, int safetyCamId) {
        super(context);
        mSafetyCamId = safetyCamId;
    }

    @Override
    protected RealTimeSafetyCameraProto.RealTimeSafetyCamRequest buildRealtimeSafetyCamRequest() {
        final RealTimeSafetyCameraProto.RealTimeSafetyCamRequest request = new RealTimeSafetyCameraProto.RealTimeSafetyCamRequest();
        request.deleteCam = buildRealTimeSafetyCamDelete();
        return request;
    }

    /**
     * Only the camera id is sent; no location or timestamp goes with a delete.
     */
    private RealTimeSafetyCameraProto.RealTimeSafetyCamDelete buildRealTimeSafetyCamDelete() {
        final RealTimeSafetyCameraProto.RealTimeSafetyCamDelete delete = new RealTimeSafetyCameraProto.RealTimeSafetyCamDelete();
        delete.camId = mSafetyCamId;
        return delete;
    }
}
