/*
 * Query wrapper typed to MobileAppAuthResponse, the same response type MobileAppAuthQuery uses,
 * that passes true as the base constructor's third argument and sets secure mode afterwards.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.Auth;

/*
 * This class sends a request for getting a list of subscriptions
 */
public class GetSubscriptionsQuery extends
        BaseProtoBufQuery<Auth.MobileAppAuthResponse> {

    public GetSubscriptionsQuery(Context context,
            ProtoBufDelegate<Auth.MobileAppAuthResponse> delegate) {
        super(context, delegate, true);
        // Secure mode is disabled only when GcsHelper reports a server host set.
        setSecure(!GcsHelper.isServerHostSet(context));
    }
}
