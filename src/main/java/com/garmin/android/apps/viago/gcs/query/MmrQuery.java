/*
 * Query wrapper whose result is a list of RouteResponse rather than a single message; it forwards
 * the delegate with true as the third argument.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.RouteProto;

import java.util.List;

/**
 * This is a wrapper for sending a GCS MMR query.
 */
public class MmrQuery extends BaseProtoBufQuery<List<RouteProto.RouteResponse>> {

	public MmrQuery(Context context, ProtoBufDelegate<List<RouteProto.RouteResponse>> delegate) {
		super(context, delegate, true);
	}
}
