/*
 * Typed query wrapper for product list responses that forwards its delegate with true as the third
 * argument and then sets secure mode from GcsHelper.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.Auth;

/*
 * This is a wrapper for sending a GCS product list query.
 */
public class ProductListQuery extends
        BaseProtoBufQuery<Auth.ProductListResponse> {

    public ProductListQuery(Context context,
            ProtoBufDelegate<Auth.ProductListResponse> delegate) {
        super(context, delegate, true);
        // Secure mode is turned off when GcsHelper reports a server host set, and on otherwise.
        setSecure(!GcsHelper.isServerHostSet(context));
    }

}
