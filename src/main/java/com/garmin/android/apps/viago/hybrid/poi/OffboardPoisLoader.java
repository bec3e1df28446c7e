/*
 * Runs an offboard POI search on a background thread: the stored search arguments go into a
 * PoiSearchDelegate, a PoiSearchQuery sends it, and the response's POI records are converted to
 * Place objects. The result is never null; a missing response or a QueryException gives an empty
 * list.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.delegate.PoiSearchDelegate;
import com.garmin.android.apps.viago.hybrid.content.BaseAsyncTaskLoader;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.obn.client.apps.poi.PoiSearchQuery;
import com.garmin.proto.generated.POIDataSearchProto;

import java.util.ArrayList;
import java.util.List;

public class OffboardPoisLoader extends BaseAsyncTaskLoader<List<Place>>{
    /**
     * Set once by the constructor and read by each load.
     */
    private PoiSearchArguments mSearchArgs;

    public OffboardPoisLoader(final Context context, final PoiSearchArguments args) {
        super(context);
        this.mSearchArgs = args;
    }

    @Override
    public List<Place> loadInBackground() {
        PoiSearchDelegate mDelegate = new PoiSearchDelegate(getContext(), mSearchArgs);
        PoiSearchQuery mSearchQuery = new PoiSearchQuery(getContext(), mDelegate);

        List<Place> pois = new ArrayList<Place>();

        try {
            POIDataSearchProto.POIDataSearchResponse res = mSearchQuery.performQuery();

            if (res != null && res.poiSearchResponse != null) {
                pois.addAll(ProtoConvertor.convertPoiSearchResponseFromProto(res.poiSearchResponse.poiRecord));
            }
        }
        catch(QueryException e) {
            // The exception is only logged, so the caller cannot tell a failed request from one
            // with no matches.
            Log.e(getClass().getSimpleName(), "Got exception when sending offboard POIs request: " + e.getMessage());

        }
        return pois;
    }
}
