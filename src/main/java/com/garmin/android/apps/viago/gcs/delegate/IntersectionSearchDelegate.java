/*
 * Geocodes an intersection or street address from country, state, city, street and a second street
 * value, and returns the service's IntersectionResponse. The constructor stores the search fields.
 * prepare turns them into an IntersectionRecord through createIntersectionSearchRequestBuilder,
 * adds the optional language and the country's map set, and wraps everything in one
 * ServiceRequest. translate calls the base class and returns the first reply's intersection
 * response, or null for a null or empty list.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.IntersectionProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class IntersectionSearchDelegate extends BaseProtoBufDelegate<IntersectionProto.IntersectionResponse> {

    /**
     * Supplies both the country name for the record and the map set for the request, so it must be
     * non-null before prepare is called.
     */
    private Country mCountry;
    private String mState;
    private String mCity;
    private String mStreetName;
    private String mHouseNumberOrIntersection;
    // Integer.MIN_VALUE means no language is sent
    private int mLanguage = Integer.MIN_VALUE;

    /**
     * streetNumber is stored as the house number or cross street and later sent as street2;
     * passing Integer.MIN_VALUE as language leaves the language unset.
     */
    public IntersectionSearchDelegate(Context context, Country country, String state, String city, String streetName,
            String streetNumber, int language) {
        super(context);

        mCountry = country;
        mState = state;
        mCity = city;
        mStreetName = streetName;
        mHouseNumberOrIntersection = streetNumber;
        mLanguage = language;
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        RequestTypesProto.ServiceRequest geocodeRequest = new RequestTypesProto.ServiceRequest();

        IntersectionProto.IntersectionRequest request = new IntersectionProto.IntersectionRequest();

        // Create and Populate Intersection Search Request
        IntersectionProto.IntersectionSearchRequest geocodeIntersectionSearchRequest = createIntersectionSearchRequestBuilder(mCountry,
                mState, mCity, mStreetName, mHouseNumberOrIntersection);
        request.intersectionSearchRequest = geocodeIntersectionSearchRequest;
        // For example, language 3 is copied to the request while Integer.MIN_VALUE skips the
        // field; any other value, negatives included, is still sent.
        if (mLanguage != Integer.MIN_VALUE) {
            request.language = mLanguage;
        }

        geocodeRequest.intersectionRequest = request;
        // The map set is read from the country on each call, so it follows the country given at
        // construction.
        geocodeRequest.mapset = mCountry.getMapSet();

        // Add It To List
        List<RequestTypesProto.ServiceRequest> resultList = new ArrayList<RequestTypesProto.ServiceRequest>();
        resultList.add(geocodeRequest);

        return resultList;
    }

    @Override
    public IntersectionProto.IntersectionResponse translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException {

        IntersectionProto.IntersectionResponse response = null;

        super.translate(responses);
        if (responses != null && responses.size() > 0) {
            ResponseTypesProto.ServiceResponse desResponse = responses.get(0);
            response = desResponse.intersectionResponse;
        }

        return response;
    }

    protected IntersectionProto.IntersectionSearchRequest createIntersectionSearchRequestBuilder(Country country, String state,
            String city, String street, String addrNum) {
        IntersectionProto.IntersectionSearchRequest result = new IntersectionProto.IntersectionSearchRequest();

        // Construct Intersection Record
        IntersectionProto.IntersectionRecord record = new IntersectionProto.IntersectionRecord();
        // Values are copied as given, with no trimming or null checks; the second street slot
        // carries the house number or cross-street value.
        record.country = country.getCountryName();
        record.state = state;
        record.city = city;
        record.street1 = street;
        record.street2 = addrNum;

        result.intersectionRecord = record;

        return result;
    }
}
