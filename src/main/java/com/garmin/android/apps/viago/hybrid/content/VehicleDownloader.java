/*
 * Loads the vehicles in the user's online garage and returns them as a content list. The garage
 * query runs on the loader's background thread. A successful response is turned into ContentItems
 * by ProtoConvertor. The list then passes through ContentUtils.getUpdatedContentsList.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.delegate.GarageDownloadDelegate;
import com.garmin.android.apps.viago.gcs.query.GarageDownloadQuery;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.GarageProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the vehicles from the Garmin garage.
 */
public class VehicleDownloader extends BaseContentListLoader<List<ContentItem>> {

    public VehicleDownloader(final Context context) {
        super(context);

    }

    /**
     * If the query fails, the exception is logged and garminGarage stays null. The method then
     * returns getUpdatedContentsList applied to an empty list, so no exception reaches the caller.
     */
    @Override
    public List<ContentItem> loadInBackground() {
        Context context = getContext();

        GarageDownloadDelegate garageDownloadDelegate = new GarageDownloadDelegate(context);
        GarageDownloadQuery garageDownloadQuery = new GarageDownloadQuery(context, garageDownloadDelegate);
        GarageProto.GarageDetailsResponse garminGarage = null;

        try {
            garminGarage = garageDownloadQuery.performQuery();
        } catch (QueryException e) {
            // not fatal, an empty garage list is used
            Log.e("RRGarageDownloadMGR", null, e);
        }
        
        List<ContentItem> unsortedGarminGarageItems = new ArrayList<ContentItem>();
        
        if (garminGarage != null) {
            // addAll copies the converted items into the list, so the list returned by the
            // converter is not passed on directly.
            unsortedGarminGarageItems.addAll(ProtoConvertor.convertGarminGarage(context, garminGarage));
            
            Log.d("RRDownloadMGR", "GarminGarage items size: " + unsortedGarminGarageItems.size());
        }
        
        return ContentUtils.getUpdatedContentsList(context, unsortedGarminGarageItems);
    }

}
