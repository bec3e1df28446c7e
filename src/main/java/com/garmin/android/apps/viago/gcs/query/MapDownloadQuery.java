/*
 * Typed query wrapper for map download details responses that passes the context and delegate to
 * the base query with true as the third argument, and adds nothing else.
 */
package com.garmin.android.apps.viago.gcs.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.proto.generated.MapDownload;

/*
 * This class sends a query for map download request.
 */
public class MapDownloadQuery extends BaseProtoBufQuery<MapDownload.DownloadDetailsResponse> {

	public MapDownloadQuery(Context context, ProtoBufDelegate<MapDownload.DownloadDetailsResponse> delegate) {
        super(context, delegate, true);
    }
}
