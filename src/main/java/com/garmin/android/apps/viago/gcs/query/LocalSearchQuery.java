/*
 * Typed query wrapper for local search responses; it is the only query here that lets the caller
 * choose the base constructor's third argument instead of fixing it.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.LocalSearchProto;

/*
 * This class sends a query for local search.
 */
public class LocalSearchQuery extends BaseProtoBufQuery<LocalSearchProto.LocalSearchDataResponse> {
	
	public LocalSearchQuery(Context context, ProtoBufDelegate<LocalSearchProto.LocalSearchDataResponse> delegate, boolean isTransactionKeyRequired) {
		// The caller's flag goes to the base class unchanged.
		super(context, delegate, isTransactionKeyRequired);
	}
}
