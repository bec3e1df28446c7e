/*
 * Typed query wrapper for real-time safety camera responses that passes the context and delegate
 * to the base query with true as the third argument, and adds nothing else.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;

/*
 * This class sends a query for realtime safety cameras.
 */
public class SafetyCamQuery extends
        BaseProtoBufQuery<RealTimeSafetyCameraProto.RealTimeSafetyCamResponse> {

    public SafetyCamQuery(Context context,
            ProtoBufDelegate<RealTimeSafetyCameraProto.RealTimeSafetyCamResponse> delegate) {
        super(context, delegate, true);
    }

}
