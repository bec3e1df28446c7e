/*
 * Authentication query wrapper that passes false as the base constructor's third argument and then
 * sets secure mode from GcsHelper.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.Auth;

/*
 * This class sends an authentication request to GCS.
 */
public class MobileAppAuthQuery extends BaseProtoBufQuery<Auth.MobileAppAuthResponse> {

	public MobileAppAuthQuery(Context context, ProtoBufDelegate<Auth.MobileAppAuthResponse> delegate) {
		super(context, delegate, false);
		// Secure mode stays on unless GcsHelper reports a server host set for this context.
		setSecure(!GcsHelper.isServerHostSet(context));
	}
}
