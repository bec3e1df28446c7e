/*
 * Device registration query wrapper that passes false as the base constructor's third argument,
 * unlike most queries here, and then sets secure mode from GcsHelper.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.Auth;

/*
 * This class sends a query for device registration request.
 */
public class DeviceRegistrationQuery extends BaseProtoBufQuery<Auth.DeviceRegistrationResponse> {

    public DeviceRegistrationQuery(Context context, ProtoBufDelegate<Auth.DeviceRegistrationResponse> delegate) {
        super(context, delegate, false);
        // Secure mode is on unless GcsHelper reports a server host set for this context.
        setSecure(!GcsHelper.isServerHostSet(context));
    }
}
