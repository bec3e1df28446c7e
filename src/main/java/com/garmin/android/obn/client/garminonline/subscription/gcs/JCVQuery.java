package com.garmin.android.obn.client.garminonline.subscription.gcs;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.JunctionView;

/**
 * Class that wraps junction view queries.
 */
public class JCVQuery extends BaseProtoBufQuery<JunctionView.JunctionViewResponse> {

    /**
     * Constructor
     *
     * @param context context
     * @param delegate delegate
     */
    public JCVQuery(Context context, ProtoBufDelegate<JunctionView.JunctionViewResponse> delegate) {
        // The delegate supplies request building and response translation. The third argument is
        // passed as true to the base query.
        super(context, delegate, true);
    }
}
