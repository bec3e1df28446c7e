/*
 * Builds a unified search request for free-text input near a point and returns the search response
 * from the reply. The constructor stores input, point, language, mapset and country. prepare puts
 * them into a UQSearchRequest inside a UnifiedQueryRequest inside one ServiceRequest, and leaves
 * the optional values unset when they hold their "not given" markers. translate runs the base
 * translate and then unwraps the first response only.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.UnifiedQueryProto;

import java.util.ArrayList;
import java.util.List;

/*
 * This class is to perform unified search
 */
public class UnifiedSearchDelegate extends BaseProtoBufDelegate<UnifiedQueryProto.UQSearchResponse> {

    /**
     * Every request built by prepare asks for at most this many records.
     */
    public static final int MAX_NUMBER = 25;

    private DataTypesProto.ScPoint mScPoint;
    private String mInputString;

    /**
     * Integer.MIN_VALUE marks language and mapset as not given, and the empty string does the same
     * for country; the constructor always overwrites these defaults, so they only matter if the
     * caller passes them.
     */
    private int mLanguageCode = Integer.MIN_VALUE;
    private int mMapset = Integer.MIN_VALUE;
    private String mCountryCode = "";
    
    public UnifiedSearchDelegate(Context context, String inputString, DataTypesProto.ScPoint scPoint, int lanuageCode, int mapset, String countryCode) {
        super(context);
        mInputString = inputString;
        mScPoint = scPoint;
        mLanguageCode = lanuageCode;
        mMapset = mapset;
        mCountryCode = countryCode;
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        UnifiedQueryProto.UnifiedQueryRequest unifiedQueryRequest = new UnifiedQueryProto.UnifiedQueryRequest();
        UnifiedQueryProto.UQSearchRequest unifiedSearchRequest = new UnifiedQueryProto.UQSearchRequest();
        unifiedSearchRequest.input = mInputString;
        unifiedSearchRequest.point = mScPoint;
        unifiedSearchRequest.maxRecords = MAX_NUMBER;
        // Only Integer.MIN_VALUE leaves language unset; any other value, including 0, is sent.
        if (mLanguageCode != Integer.MIN_VALUE) {
            unifiedSearchRequest.language = mLanguageCode;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves country out; a value
        // such as "US" is set.
        if (!TextUtils.isEmpty(mCountryCode)) {
            unifiedSearchRequest.country = mCountryCode;
        }
        unifiedQueryRequest.uqSearchRequest = unifiedSearchRequest;
        serviceRequest.unifiedQueryRequest = unifiedQueryRequest;
        // Mapset goes on the outer ServiceRequest, not on the search request, so it applies to the
        // whole service call.
        if (mMapset != Integer.MIN_VALUE) {
            serviceRequest.mapset = mMapset;
        }
        List<RequestTypesProto.ServiceRequest> requestList = new ArrayList<RequestTypesProto.ServiceRequest>();
        requestList.add(serviceRequest);
        return requestList;
    }

    @Override
    public UnifiedQueryProto.UQSearchResponse translate(List<ResponseTypesProto.ServiceResponse> response)
            throws QueryException {
        super.translate(response);
        // A null or empty list, or a first response without a unified query part, gives null; any
        // later responses are ignored.
        if ((response != null) && (response.size() > 0)) {
            ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);
            if (serviceResponse.unifiedQueryResponse != null) {
                return serviceResponse.unifiedQueryResponse.uqSearchResponse;
            }
        }
        return null;
    }

}
