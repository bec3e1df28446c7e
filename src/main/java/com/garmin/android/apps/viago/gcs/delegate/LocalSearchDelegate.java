/*
 * Runs a local search for a term around a location and returns the data part of the local search
 * reply. The constructors store the locale, position and term, and optionally a larger result cap
 * and a radius. prepare converts locale and location through ProtoConvertor, then fills a
 * LocalSearchDataRequest with the record cap and the optional radius. It wraps that request in one
 * ServiceRequest. translate calls the base class and takes the data response from the first reply,
 * returning null for a null or empty list.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.location.Location;

import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.LocalSearchProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalSearchDelegate extends BaseProtoBufDelegate<LocalSearchProto.LocalSearchDataResponse> {
    private Locale mLocale;
    private Location mLocation;
    private String mSearchString;
    /**
     * Lowest cap that is sent; the second constructor can raise it but never lower it.
     */
    public static final int DEFAULT_MAX_REZULTS = 25;

    private int mMaxResults = DEFAULT_MAX_REZULTS;
    /**
     * Integer.MIN_VALUE marks that no radius was given, so the request omits the field.
     */
    private int mRadius = Integer.MIN_VALUE;
    /**
     * Never changed in this class, so isDetailsEnabled is always sent as false.
     */
    private boolean mIsDetailsEnabled = false;

    public LocalSearchDelegate(Context context, Locale locale, Location location, String searchString) {
        super(context);

        mLocale = locale;
        mLocation = location;
        mSearchString = searchString;
    }

    public LocalSearchDelegate(Context context, Locale locale, Location location, String searchString, int maxResults,
            int radius) {
        this(context, locale, location, searchString);

        // Only values above the default are kept: maxResults 10 or 25 leaves the cap at 25, while
        // 50 sets it to 50.
        if (maxResults > DEFAULT_MAX_REZULTS) {
            mMaxResults = maxResults;
        }

        // A radius of zero or less keeps Integer.MIN_VALUE, so no radius is sent.
        if (radius > 0) {
            mRadius = radius;
        }
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        RequestTypesProto.ServiceRequest req = new RequestTypesProto.ServiceRequest();

        LocalSearchProto.LocalSearchRequest localSearchReq = new LocalSearchProto.LocalSearchRequest();

        LocalSearchProto.LocalSearchDataRequest localSearchDataReq = new LocalSearchProto.LocalSearchDataRequest();
        localSearchDataReq.locale = ProtoConvertor.convertLocaleToGCSLocaleFormat(mLocale);
        localSearchDataReq.position = ProtoConvertor.convertLocationToScPoint(mLocation);
        localSearchDataReq.isDetailsEnabled = mIsDetailsEnabled;
        localSearchDataReq.searchTerm = mSearchString;

        if (mRadius > 0) {
            localSearchDataReq.radius = mRadius;

        }

        // Construct Record Data
        com.garmin.proto.generated.DataTypesProto.RequestRecordData recordData = new com.garmin.proto.generated.DataTypesProto.RequestRecordData();
        recordData.maxRecords = mMaxResults;

        localSearchDataReq.requestRecordData = recordData;

        localSearchReq.dataRequest = localSearchDataReq;
        req.localSearchRequest = localSearchReq;

        List<RequestTypesProto.ServiceRequest> reqList = new ArrayList<RequestTypesProto.ServiceRequest>();
        reqList.add(req);

        return reqList;
    }

    @Override
    public LocalSearchProto.LocalSearchDataResponse translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException {
        LocalSearchProto.LocalSearchDataResponse localSearchDataResponse = null;

        super.translate(responses);

        if (responses != null && responses.size() > 0) {
            ResponseTypesProto.ServiceResponse localSearchResponse = responses.get(0);

            localSearchDataResponse = localSearchResponse.localSearchResponse.dataResponse;
        }

        return localSearchDataResponse;
    }
}
