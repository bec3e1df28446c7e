/*
 * Builds a single POI search request from a category string and returns the first search response.
 * Subclasses supply the POIRecord through createPoiRecord. prepare wraps that record in a
 * POISearchRequest with a record cap and a fixed language, then in a POIDataSearchRequest and a
 * ServiceRequest, and sends it as a one-element list. translate lets the base class handle the
 * replies first, then unwraps the first one.
 */
package com.garmin.android.obn.client.apps.poi;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.POIDataSearchProto.POICategory;
import com.garmin.proto.generated.POIDataSearchProto.POIDataSearchRequest;
import com.garmin.proto.generated.POIDataSearchProto.POIDataSearchResponse;
import com.garmin.proto.generated.POIDataSearchProto.POIRecord;
import com.garmin.proto.generated.POIDataSearchProto.POISearchRequest;
import com.garmin.proto.generated.RequestTypesProto.ServiceRequest;
import com.garmin.proto.generated.ResponseTypesProto.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePoiSearchDelegate extends BaseProtoBufDelegate<POIDataSearchResponse> {

    /**
     * Upper bound on the records one search may return; sent as maxRecords on every request.
     */
    static final int MAX_RECORDS = 25;

    /**
     * Pipe-separated entries of "type" or "type,subtype"; it must be non-null by the time
     * createCategoriesList runs.
     */
    protected String mPoiCategories;

    public BasePoiSearchDelegate(Context context, String poiCategs) {
        super(context);
        mPoiCategories = poiCategs;
    }

    protected List<POICategory> createCategoriesList() {

        List<POICategory> categories = new ArrayList<POICategory>();

        // For example, "A,B|C" splits into "A,B" and "C", giving categories (type A, subtype B)
        // and (type C, no subtype); any fields after a second comma are ignored.
        String[] entries = mPoiCategories.split("\\|");
        for (String s : entries) {
            String[] split = s.split(",");

            POICategory categ = new POICategory();
            categ.type = split[0];
            // Without a comma the subtype field is left unset rather than set to an empty string.
            if (split.length >= 2) {
                categ.subtype = split[1];
            }

            categories.add(categ);
        }

        return categories;
    }

    @Override
    public List<ServiceRequest> prepare() throws QueryException {
        ServiceRequest serviceRequest = new ServiceRequest();

        POIDataSearchRequest poiDataSearchBuilder = new POIDataSearchRequest();
        // Nesting order matters: the search request goes inside the data-search wrapper, which
        // goes on the service request's poiSearchRequest field.
        poiDataSearchBuilder.poiSearchRequest = createPoiSearchRequest();
        serviceRequest.poiSearchRequest = poiDataSearchBuilder;

        List<ServiceRequest> requests = new ArrayList<ServiceRequest>();
        requests.add(serviceRequest);

        return requests;
    }

    @Override
    public POIDataSearchResponse translate(List<ServiceResponse> response) throws QueryException {

        // The base class's handling of the replies runs before the POI payload is read.
        super.translate(response);

        POIDataSearchResponse poiSearchResponse = null;
        // A null or empty list yields null, and only the first element is read; that element's
        // poiSearchResponse may itself be null.
        if (response != null && (response.size() > 0)) {

            ServiceResponse serviceResponse = response.get(0);
            poiSearchResponse = serviceResponse.poiSearchResponse;
        }
        return poiSearchResponse;
    }

    /**
     * This method creates and returns POISearchRequest.
     * @return the search request
     */
    private POISearchRequest createPoiSearchRequest() {
        POISearchRequest poiSearchBuilder = new POISearchRequest();
        poiSearchBuilder.poiRecord = createPoiRecord();
        poiSearchBuilder.maxRecords = MAX_RECORDS;
        // fixed language code sent with every search
        poiSearchBuilder.language = 4;
        return poiSearchBuilder;
    }

    /**
     * Class-specific implementation.
     * @return POIRecord
     */
    protected abstract POIRecord createPoiRecord();
}
