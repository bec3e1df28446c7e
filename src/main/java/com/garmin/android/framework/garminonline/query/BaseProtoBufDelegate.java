/*
 * Base for protocol buffer GCS delegates. It adds two helpers on top of AbstractProtoBufDelegate:
 * syncing the client's mapset from a server response, and picking an image resolution tier from
 * screen density.
 */
package com.garmin.android.framework.garminonline.query;

import android.content.Context;

import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.proto.AbstractProtoBufDelegate;
import com.garmin.android.framework.util.location.Place;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.List;

/**
 * Base class for Protocol Buffer GCS Delegates
 * 
 * @param <T>
 */
public abstract class BaseProtoBufDelegate<T> extends AbstractProtoBufDelegate<T> {
    private static final String LOGTAG = BaseProtoBufDelegate.class.getSimpleName();

    public BaseProtoBufDelegate(final Context context, final int lat, final int lon) {
        super(context, lat, lon);
    }

    public BaseProtoBufDelegate(final Context context, final Place place) {
        super(context, place);
    }

    public BaseProtoBufDelegate(final Context context) {
        super(context);
    }

    /**
     * Only the first response's mapset is checked, and only when that field is present. A
     * different value is written back through the client proxy, so GCSLib.init must have been
     * called with a non-null proxy. The method always returns null, so its useful effect is the
     * mapset update.
     */
    @Override
    public T translate(final List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
        // Check mapset
        if (response != null && response.size() > 0) {
            int respMapset = 0;
            final ResponseTypesProto.ServiceResponse resp = response.get(0);
            if (resp.mapset != null) {
                respMapset = resp.mapset;
                if (respMapset != GCSLib.getClientProxy().getMapset()) {
                    GCSLib.getClientProxy().setMapset(respMapset);
                    Log.d(LOGTAG, "Mapset changed to: " + respMapset);
                }
            }
        }
        return null;
    }

    /**
     * Returns 1 for screens of 240 dpi or more and 0 below that. For example, densityDpi 160 gives
     * 0 and 320 gives 1.
     */
    protected int getImageResolution() {
        int screenResolution = 0;
        // Get screen resolution
        int screenDpi =
                mContext.getResources().getDisplayMetrics().densityDpi;
        if (screenDpi >= 240) {
            screenResolution = 1;
        }
        return screenResolution;
    }
}
