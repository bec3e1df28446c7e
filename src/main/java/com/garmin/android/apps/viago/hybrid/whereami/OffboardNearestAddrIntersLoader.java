/*
 * Loads, through the support-library loader framework, the nearest address and intersection for a
 * fixed decimal-degree position by querying an online position-info service on a background
 * thread. onStartLoading returns a cached result from an earlier successful load, or else forces
 * loadInBackground. That method converts the coordinates to semicircles, runs the query and turns
 * the address and intersection records into SearchResult objects. A result is built and cached
 * only when both conversions yield at least one item. Otherwise, including on a QueryException,
 * the load returns null.
 */
package com.garmin.android.apps.viago.hybrid.whereami;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.garminonline.delegate.PositionInfoDelegate;
import com.garmin.android.obn.client.garminonline.query.PositionInfoQuery;
import com.garmin.proto.generated.AddressProto;
import com.garmin.proto.generated.IntersectionProto;
import com.garmin.proto.generated.PositionInfoProto;

import java.util.ArrayList;
import java.util.List;

public class OffboardNearestAddrIntersLoader extends AsyncTaskLoader<OffboardSearchResult> {

    private static final String LOG_TAG = OffboardNearestAddrIntersLoader.class.getSimpleName();

    /**
     * Cache assigned only by a successful load. Its list holds the address at index 0 and the
     * intersection at index 1.
     */
    private OffboardSearchResult mOffboardSerchResult;

    private Context context;

    private double latitude;

    private double longitude;

    /**
     * The position is fixed at construction, so looking up another point needs a new loader.
     */
    public OffboardNearestAddrIntersLoader(Context context, double latitude, double longitude) {
        super(context);

        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A later start after success redelivers the cached result without a new query. After a
        // null result the cache is still empty, so the query runs again.
        if (mOffboardSerchResult != null) {
            deliverResult(mOffboardSerchResult);
        } else {
            forceLoad();
        }
    }

    @Override
    public OffboardSearchResult loadInBackground() {
        // Latitude and longitude are converted from decimal degrees to semicircles before being
        // handed to the delegate.
        BaseProtoBufDelegate<PositionInfoProto.PositionInfoResponse> delegate = new PositionInfoDelegate(context,
                SemicircleMath.decmalToSemicircle(latitude),
                SemicircleMath.decmalToSemicircle(longitude), true);
        PositionInfoQuery query = new PositionInfoQuery(context, delegate);
        try {
            PositionInfoProto.PositionInfoResponse response = query.performQuery();

            if (response != null && response.addrInterFromLatLonResponse != null) {

                // Each proto record is wrapped in a one-element array because the converters take
                // arrays; only the first converted item is used.
                AddressProto.AddressRecord[] addrRecord = new AddressProto.AddressRecord[] {response.addrInterFromLatLonResponse.address};
                List<SearchResult> addressList = ProtoConvertor.convertAddressFromProto(addrRecord,
                        null);

                IntersectionProto.IntersectionRecord[] intersectionRecord = new IntersectionProto.IntersectionRecord[] {response.addrInterFromLatLonResponse.intersection};

                // The intersection converter receives a fresh Country, while the address converter
                // above receives null.
                List<SearchResult> intersectionList = ProtoConvertor.convertIntersectionFromProto(intersectionRecord, new Country());

                // Both lists must be non-empty; if either conversion yields nothing, no partial
                // result is produced.
                if (addressList != null && addressList.size() > 0 && intersectionList != null && intersectionList.size() > 0) {
                    List<SearchResult> offResList = new ArrayList<SearchResult>();
                    offResList.add(addressList.get(0));
                    offResList.add(intersectionList.get(0));
                    mOffboardSerchResult = new OffboardSearchResult(offResList);

                    return mOffboardSerchResult;
                }
            }
        } catch (QueryException e) {
            // A failed query is logged and falls through to the null return, leaving the cache
            // empty.
            Log.e(LOG_TAG, null, e);
        }
        return null;
    }

}
