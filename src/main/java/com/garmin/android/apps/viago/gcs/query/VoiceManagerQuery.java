/*
 * Typed query wrapper for contents update responses, used with a delegate of that type, that
 * passes the delegate to the base query with true as the third argument.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.MyGarminMessagesProto;

/*
 * This class sends a request for getting a list of voices
 */
public class VoiceManagerQuery extends BaseProtoBufQuery<MyGarminMessagesProto.ContentsUpdateResponse> {
    
    public VoiceManagerQuery(Context context, ProtoBufDelegate<MyGarminMessagesProto.ContentsUpdateResponse> delegate) {
        super(context, delegate, true);
    }
}
