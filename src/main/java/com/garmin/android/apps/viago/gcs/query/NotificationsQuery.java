/*
 * Notifications query wrapper typed to GenericFileDownloadResponse that hands its delegate to the
 * base query with true as the third argument, and adds no other behaviour.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.MyGarminMessagesProto;

/**
 * This class sends a request for getting a list of notifications
 */
public class NotificationsQuery extends BaseProtoBufQuery<MyGarminMessagesProto.GenericFileDownloadResponse> {
   
    public NotificationsQuery(Context context, ProtoBufDelegate<MyGarminMessagesProto.GenericFileDownloadResponse> delegate) {
        super(context, delegate, true);
    }

}
