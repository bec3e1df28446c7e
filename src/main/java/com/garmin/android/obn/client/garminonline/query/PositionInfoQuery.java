/*
 * Binds the protobuf query base to the position-info response type, passing the context and the
 * caller's delegate straight through and always supplying true as the base constructor's third
 * argument.
 */
package com.garmin.android.obn.client.garminonline.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.PositionInfoProto;

/**
 * Query class for processing a position info request.
 */
public class PositionInfoQuery extends BaseProtoBufQuery<PositionInfoProto.PositionInfoResponse>
{

    public PositionInfoQuery(Context context, 
                             ProtoBufDelegate<PositionInfoProto.PositionInfoResponse> delegate)
    {
        super(context, delegate, true);
    }

}
