/*
 * Runs a POI search through the shared protobuf query base, using the given delegate to build the
 * request and decode a POIDataSearchResponse.
 */
package com.garmin.android.obn.client.apps.poi;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.POIDataSearchProto.POIDataSearchResponse;

public class PoiSearchQuery extends BaseProtoBufQuery<POIDataSearchResponse> {

    public PoiSearchQuery(Context context, ProtoBufDelegate<POIDataSearchResponse> delegate) {

        // The third argument is always true for POI searches; its effect is defined by the base
        // class.
        super(context, delegate, true);
    }

}
