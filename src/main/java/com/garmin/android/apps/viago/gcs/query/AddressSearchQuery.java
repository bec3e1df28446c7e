/*
 * Typed query wrapper for address search that hands the given delegate straight to the base query
 * with true as the third argument, and adds no behaviour of its own.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.AddressProto;

public class AddressSearchQuery extends BaseProtoBufQuery<AddressProto.AddressResponse> {
	
	public AddressSearchQuery(Context context,
			ProtoBufDelegate<AddressProto.AddressResponse> delegate) {
		super(context, delegate, true);
	}

}
