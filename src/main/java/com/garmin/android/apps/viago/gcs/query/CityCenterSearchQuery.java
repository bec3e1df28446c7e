/*
 * Typed query wrapper for city center responses that passes the context and delegate to the base
 * query with true as the third argument, and adds nothing else.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.CityCenterProto;

/**
 * This class sends a city center request to GCS.
 */
public class CityCenterSearchQuery extends BaseProtoBufQuery<CityCenterProto.CityCenterResponse> {

	public CityCenterSearchQuery(Context context, ProtoBufDelegate<CityCenterProto.CityCenterResponse> delegate) {
		super(context, delegate, true);
	}

}
