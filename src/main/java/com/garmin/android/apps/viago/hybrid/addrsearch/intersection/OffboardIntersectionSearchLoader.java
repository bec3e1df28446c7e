/*
 * Runs one offboard search on a background thread for the fields, country and state it was built
 * with, and wraps the outcome in an OffboardSearchResult. getInputFields reduces the fields to a
 * place, a first street and a second street. With only the first street an address query runs;
 * with both streets an intersection query runs. Query failures are returned inside the result
 * rather than thrown, and a response without its body becomes an InvalidResponseException.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.intersection;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.garmin.android.apps.viago.gcs.delegate.AddressSearchDelegate;
import com.garmin.android.apps.viago.gcs.delegate.IntersectionSearchDelegate;
import com.garmin.android.apps.viago.gcs.query.AddressSearchQuery;
import com.garmin.android.apps.viago.gcs.query.IntersectionSearchQuery;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.InvalidResponseException;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.proto.generated.AddressProto;
import com.garmin.proto.generated.IntersectionProto;

import java.util.List;

/**
 * Loader for searching online data to load on load event till required.
 * 
 */
public class OffboardIntersectionSearchLoader extends AsyncTaskLoader<OffboardSearchResult> {

    private static final String LOG_TAG = OffboardIntersectionSearchLoader.class.getSimpleName();

    /**
     * Inputs are fixed at construction, so a different query needs a new loader, as the fragment's
     * restartLoader provides.
     */
    private Country mCountry;

    private CountryState mState;

    private List<AddressField> mAddressFields;

    public OffboardIntersectionSearchLoader(Context context, Country country, CountryState state,
            List<AddressField> addressFields) {
        super(context);
        mCountry = country;
        mState = state;
        mAddressFields = addressFields;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // No result is kept between starts, so every start forces a fresh background query.
        forceLoad();
    }

    @Override
    public OffboardSearchResult loadInBackground() {
        if (mAddressFields == null) {
            // A null field list, such as the one from the fragment's initial empty Bundle, yields
            // a null result that the fragment ignores.
            return null;
        }

        // Declare local things.
        String poc = null;
        String street1 = null;
        String street2 = null;
        OffboardSearchResult result = null;

        // The array holds poc, street1 and street2 in fixed order.
        String[] inputFields = getInputFields();
        poc = inputFields[0];
        street1 = inputFields[1];
        street2 = inputFields[2];

        // With no state selected, a null state code is passed to either delegate.
        String state = mState == null ? null : mState.getStateCode();

        // Get the map language.
        int mapLanguage =  Integer.MIN_VALUE;
        try {
            // If either service exception is thrown, mapLanguage keeps Integer.MIN_VALUE and that
            // value is still passed to the delegate.
            mapLanguage =  ServiceManager.getService().getMapLanguage();
        } catch (RemoteException e) {
            Log.e(LOG_TAG, " : " + "RemoteException" + " : " + e.getMessage());
        } catch (GarminServiceException e) {
            Log.e(LOG_TAG, " : " + "GarminServiceException" + " : " + e.getMessage());
        }
        // Address search when only street 1 is given, intersection search when both streets are given.
        AddressProto.AddressResponse response;
        // For example, street1 "Main" with street2 null runs an address search, and "Main" with
        // "Oak" runs an intersection search. An empty street1 matches neither branch, so result
        // stays null.
        if (!TextUtils.isEmpty(street1) && TextUtils.isEmpty(street2)) {
            // street2 is passed here even though it is empty in this branch, and the fifth
            // argument is null.
            BaseProtoBufDelegate<AddressProto.AddressResponse> delegate =
                    new AddressSearchDelegate(getContext(), mCountry, state, poc,
                            null, street1, street2, true, mapLanguage);
            AddressSearchQuery addrSearchQuery =
                    new AddressSearchQuery(getContext(), delegate);

            try {
                response = addrSearchQuery.performQuery();
                if (response != null && response.addressSearchResponse != null) {
                    List<SearchResult> resultList = null;
                    resultList = ProtoConvertor.convertAddressFromProto(
                                    response.addressSearchResponse.addressRecord, mCountry);
                    result = new OffboardSearchResult(resultList);
                } else {
                    // Invalid response.
                    result = new OffboardSearchResult(new InvalidResponseException(
                            1));
                }
            } catch (QueryException e) {
                // The exception is stored in the result so the fragment can choose its message by
                // exception type.
                result = new OffboardSearchResult(e);
            }
        } else if (!TextUtils.isEmpty(street1)
                && !TextUtils.isEmpty(street2)) {
            // Try Intersection Search. 
            Log.d("OffboardAddressSearch", "Address search request");
            BaseProtoBufDelegate<IntersectionProto.IntersectionResponse> delegate =
                    new IntersectionSearchDelegate(getContext(), 
                            mCountry, state, poc, street1, street2, mapLanguage);
            IntersectionSearchQuery intersectionSearchQuery =
                    new IntersectionSearchQuery(getContext(), delegate);
            try {
                IntersectionProto.IntersectionResponse intersectionResponse =
                        intersectionSearchQuery.performQuery();
                if (intersectionResponse != null
                        && intersectionResponse.intersectionSearchResponse != null) {
                    List<SearchResult> resultList =
                            ProtoConvertor.convertIntersectionFromProto(
                                    intersectionResponse.
                                    intersectionSearchResponse.intersectionRecord,
                                    mCountry);
                    result =
                            new OffboardSearchResult(resultList);
                } else {
                    result = new OffboardSearchResult(new InvalidResponseException(
                            1));
                }

            } catch (QueryException e) {
                result = new OffboardSearchResult(e);
            }
        }
        // Still null when neither branch ran, for instance when only the second street was typed.
        return result;
    }

    /**
     * Returns the input field values.
     * 
     * @return The array containing the input field valus.
     */
    private String[] getInputFields() {
        
        // The city-zip, city and optional city fields all feed poc. When several are present, or a
        // type repeats, the last one in list order wins.
        String poc = null;
        String street1 = null;
        String street2 = null;
        
        for (AddressField field : mAddressFields) {
            switch (field.mType) {
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
                    poc = field.mText;
                    break;
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1:
                    street1 = field.mText;
                    break;
                case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_2:
                    street2 = field.mText;
                    break;
                default:
                    break;
            }
        }
        // loadInBackground reads this array by index, so the order must stay poc, street1,
        // street2. Any type not present stays null.
        return new String[] {poc, street1, street2};
    }
}
