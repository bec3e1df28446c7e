/*
 * Typed query wrapper for intersection responses that passes the context and delegate to the base
 * query with true as the third argument, and adds nothing else.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.IntersectionProto;

public class IntersectionSearchQuery extends BaseProtoBufQuery<IntersectionProto.IntersectionResponse> {
	
	public IntersectionSearchQuery(Context context,
			ProtoBufDelegate<IntersectionProto.IntersectionResponse> delegate) {
		super(context, delegate, true);
	}

}
