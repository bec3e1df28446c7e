/*
 * Typed query wrapper for promo code responses that forwards its delegate with true as the third
 * argument and then derives secure mode from GcsHelper.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.ProductActivationProto;

/*
 * This is a wrapper for sending a GCS Promo Code query.
 */
public class PromoCodeQuery extends
        BaseProtoBufQuery<ProductActivationProto.PromoCodeResponse> {
    
    public PromoCodeQuery(Context context, ProtoBufDelegate<ProductActivationProto.PromoCodeResponse> delegate) {
        super(context, delegate, true);
        // Secure mode is set after the base constructor: false when a server host is set, true
        // otherwise.
        setSecure(!GcsHelper.isServerHostSet(context));
    }

}
