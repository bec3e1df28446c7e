/*
 * Defines the protocol-buffer query whose result is a weather response; it only passes the
 * context, the delegate and a fixed true flag to BaseProtoBufQuery, which runs the request.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.WeatherProto;

public class WeatherQuery extends BaseProtoBufQuery<WeatherProto.WeatherResponse> {

    public WeatherQuery(Context context, ProtoBufDelegate<WeatherProto.WeatherResponse> protobufDelegate) {

        super(context, protobufDelegate, true);
    }

}
