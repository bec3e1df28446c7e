/*
 * Builds the point-of-interest search record from a PoiSearchArguments object. The categories go
 * to the base search class at construction and are turned back into proto categories by the
 * inherited createCategoriesList. createPoiRecord copies only the criteria the arguments report as
 * present, so absent ones stay unset in the record.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.poi.PoiSearchArguments;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.obn.client.apps.poi.BasePoiSearchDelegate;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.POIDataSearchProto;

import java.util.List;

public class PoiSearchDelegate extends BasePoiSearchDelegate {

    /**
     * Kept whole so createPoiRecord can check each has*() flag at build time rather than at
     * construction.
     */
    private PoiSearchArguments mSearchParams;

    public PoiSearchDelegate(Context context, PoiSearchArguments args) {
        super(context, args.getCategories());
        mSearchParams = args;
    }

    @Override
    protected POIDataSearchProto.POIRecord createPoiRecord() {
        // Each block below is guarded by its has*() check, so empty arguments yield a bare record
        // with no point, category, name or route.
        POIDataSearchProto.POIRecord builder = new POIDataSearchProto.POIRecord();
        if (mSearchParams.hasOrigin()) {
            Place origin = mSearchParams.getOrigin();
            DataTypesProto.ScPoint point = new DataTypesProto.ScPoint();
            // Latitude and longitude go from decimal degrees to semicircle units before being
            // placed in the ScPoint.
            point.lat = SemicircleMath.decmalToSemicircle(origin.getLat());
            point.lon = SemicircleMath.decmalToSemicircle(origin.getLon());
            builder.point = point;
        }
        if (mSearchParams.hasCategories()) {
            List<POIDataSearchProto.POICategory> categsList = createCategoriesList();
            // A presized array lets toArray fill it directly, and the record takes an array rather
            // than a List.
            POIDataSearchProto.POICategory[] categsArray = categsList.toArray(new POIDataSearchProto.POICategory[categsList.size()]);
            builder.category = categsArray;
        }
        if (mSearchParams.hasName()) {
            builder.name = mSearchParams.getName();
        }
        if (mSearchParams.hasRoute()) {
            builder.route = mSearchParams.getRoute();
        }
        return builder;
    }

}
