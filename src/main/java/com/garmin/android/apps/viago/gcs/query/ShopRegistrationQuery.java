package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.MarketingPermissionProto;

/*
 * This class is to send a query for the shop registration operation.
 * It sends the information about the user to GCS.
 */
public class ShopRegistrationQuery extends
        BaseProtoBufQuery<MarketingPermissionProto.EmailSubscriptionResponse> {

    /**
     * Uses the response type that ShopRegistrationDelegate returns. It passes true to the base
     * constructor and is marked secure, so it is sent with the user's details.
     */
    public ShopRegistrationQuery(Context context,
            ProtoBufDelegate<MarketingPermissionProto.EmailSubscriptionResponse> delegate) {
        super(context, delegate, true);
        setSecure(!GcsHelper.isServerHostSet(context));
    }
}
