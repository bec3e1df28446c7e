/*
 * Typed query wrapper for garage details responses that passes the context and delegate to the
 * base query with true as the third argument, and adds nothing else.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.GarageProto;

/*
 * This class sends a query for garage download request.
 */
public class GarageDownloadQuery extends BaseProtoBufQuery<GarageProto.GarageDetailsResponse> {

	public GarageDownloadQuery(Context context, ProtoBufDelegate<GarageProto.GarageDetailsResponse> delegate) {
        super(context, delegate, true);
    }
}
