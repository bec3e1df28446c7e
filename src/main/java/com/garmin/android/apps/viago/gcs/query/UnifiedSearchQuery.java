/*
 * Typed query wrapper that pairs with a delegate producing UQSearchResponse, passing the context
 * and delegate to the base query with true as the third argument.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.UnifiedQueryProto;

/*
 * This class sends a query for unified search.
 */
public class UnifiedSearchQuery extends BaseProtoBufQuery<UnifiedQueryProto.UQSearchResponse> {
    
    public UnifiedSearchQuery(Context context,
            ProtoBufDelegate<UnifiedQueryProto.UQSearchResponse> delegate) {
        super(context, delegate, true);
    }

}
