/*
 * Typed query wrapper that passes its add-subscription delegate to the base query with true as the
 * third constructor argument and then sets secure mode from GcsHelper.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.Auth;

/*
 * This class sends a query for adding a subscription.
 */
public class AddSubscriptionQuery extends
        BaseProtoBufQuery<Auth.AddSubscriptionResponse> {

    public AddSubscriptionQuery(Context context,
            ProtoBufDelegate<Auth.AddSubscriptionResponse> delegate) {
        super(context, delegate, true);
        // Secure mode is turned off when GcsHelper reports a server host set, and on otherwise;
        // this runs after the base constructor.
        setSecure(!GcsHelper.isServerHostSet(context));
    }

}
