/*
 * Typed query wrapper for road safety alerts responses that passes the context and delegate to the
 * base query with true as the third argument, and adds nothing else.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.RoadSafetyAlertsProto;

/*
 * This class sends a query for safety alerts.
 */
public class RoadSafetyAlertsQuery extends BaseProtoBufQuery<RoadSafetyAlertsProto.RoadSafetyAlertsResponse> {

    public RoadSafetyAlertsQuery(Context context, ProtoBufDelegate<RoadSafetyAlertsProto.RoadSafetyAlertsResponse> delegate) {
        super(context, delegate, true);
    }
}
