/*
 * Runs one online address lookup in the background from the fields the user filled in.
 * loadInBackground sorts the fields into city, zip, street and number by field type and asks the
 * map service for the map language. If zip, street and number are all empty it sends a city-center
 * query, and otherwise a full address query. The outcome is wrapped in an OffboardSearchResult
 * that holds either the converted SearchResult list or the exception. onStartLoading always forces
 * a load, so each start queries again rather than returning an earlier result.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.garmin.android.apps.viago.gcs.delegate.AddressSearchDelegate;
import com.garmin.android.apps.viago.gcs.delegate.CityCenterSearchDelegate;
import com.garmin.android.apps.viago.gcs.query.AddressSearchQuery;
import com.garmin.android.apps.viago.gcs.query.CityCenterSearchQuery;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryState;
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
import com.garmin.proto.generated.CityCenterProto;

import java.util.List;

public class OffboardAddressSearchLoader extends AsyncTaskLoader<OffboardSearchResult> {

    private static final String LOG_TAG = OffboardAddressSearchLoader.class.getSimpleName();

	/**
	 * A null list makes loadInBackground return null without sending any query.
	 */
	private List<AddressField> mAddressFields;
	private Country mCountry;
	/**
	 * Optional; when null the queries get a null state code.
	 */
	private CountryState mState;
	
	public OffboardAddressSearchLoader(Context context, Country country, CountryState state, List<AddressField> addressFields) {
		super(context);
		mCountry = country;
		mState = state;
		mAddressFields = addressFields;
	}

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // No result is kept for reuse, so a restarted loader always sends the query again.
        forceLoad();
    }

	@Override
	public OffboardSearchResult loadInBackground() {
        if (mAddressFields == null) {
            return null;
        }
        OffboardSearchResult ret = null;
        // The indices below follow the fixed return order of getInputFields: city, zip, street,
        // number.
        String[] fields = getInputFields();

        String city = fields[0];
        String zip = fields[1];
        String street1 = fields[2];
        String street2Number = fields[3];
        String state = mState == null ? null : mState.getStateCode();

        // Integer.MIN_VALUE stays as the language value if the service call throws; both
        // exceptions are only logged and the query still goes ahead.
        int mapMsgTransVer = Integer.MIN_VALUE;
        try {
            mapMsgTransVer = ServiceManager.getService().getMapLanguage();
        }
        catch (RemoteException e) {
            Log.e(LOG_TAG," : RemoteException : " + e.getMessage());
        }
        catch (GarminServiceException e) {
            Log.e(LOG_TAG," : GarminServiceException : " + e.getMessage());
        }
        // Is it a city center request?
        if (TextUtils.isEmpty(zip)
                && TextUtils.isEmpty(street1)
                && TextUtils.isEmpty(street2Number)) {
            // Chosen when zip, street and number are all null or empty; city may be empty too.
            // Example: only "Paris" entered gives a city-center query, while "Paris" plus a zip
            // gives an address query.
            Log.d("OffboardAddressSearch", "City center request ");
            BaseProtoBufDelegate<CityCenterProto.CityCenterResponse> delegate = new CityCenterSearchDelegate(getContext(), mCountry, state, city, mapMsgTransVer);
            CityCenterSearchQuery query = new CityCenterSearchQuery(getContext(), delegate);

            try {
                CityCenterProto.CityCenterResponse response = query.performQuery();
                // A null response or a null inner search response is reported as an
                // InvalidResponseException, not as an empty list.
                if (response != null && response.cityCenterSearchResponse != null) {
                    List<SearchResult> resultList = ProtoConvertor.convertCityCenterFromProto(response.cityCenterSearchResponse.record, mCountry);
                    ret = new OffboardSearchResult(resultList);
                    
                } else {
                    ret = new OffboardSearchResult(new InvalidResponseException(1));
                }
            }
            catch (QueryException qe) {
                // Query failures are stored in the result rather than thrown, so the caller reads
                // them through getException.
                ret = new OffboardSearchResult(qe);
            }

        }
        else {
            Log.d("OffboardAddressSearch", "Address search request");
            // The fourth field holds the house number, or the intersecting street, and is passed
            // to the delegate as one value.
            BaseProtoBufDelegate<AddressProto.AddressResponse> delegate = new AddressSearchDelegate(getContext(), mCountry, state, city, zip, street1, street2Number, false, mapMsgTransVer);
            AddressSearchQuery query = new AddressSearchQuery(getContext(), delegate);
            try {
                AddressProto.AddressResponse response = query.performQuery();
                if (response != null && response.addressSearchResponse != null) {
                    List<SearchResult> resultList = ProtoConvertor.convertAddressFromProto(response.addressSearchResponse.addressRecord, mCountry);
                    ret = new OffboardSearchResult(resultList);
                } else {
                    ret = new OffboardSearchResult(new InvalidResponseException(1));
                }
            }
            catch (QueryException qe) {
                ret = new OffboardSearchResult(qe);
            }

        }
		return ret;
	}
	
	/**
	 * Collects the entered text by field type.
	 * @return city, zip, street and house number (or intersection), in that order
	 */
	private String[] getInputFields() {
		// Fields of the same kind overwrite each other, so the last one in list order wins; types
		// that are not matched are ignored, and kinds that are absent stay null.
		int i, length = mAddressFields.size();
		AddressField af;
		String street = null, city = null, zip = null, number = null;
		for (i = 0; i < length; i++) {
			af = mAddressFields.get(i);
			switch (af.mType) {
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
				city = af.mText;
				break;
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET:
				street = af.mText;
				break;
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE:
				number = af.mText;
				break;
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OR_ZIP:
				// The city-or-zip field is shared: it holds the city while its primary type is
				// active, and the zip otherwise.
				if (af.getActiveFieldType() == af.getPrimaryFieldType()) {
					city = af.mText;
				}
				else {
					zip = af.mText;
				}
				break;
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP:
			case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL:
				zip = af.mText;
				break;
    		}
		}
		// Example: a CITY_OR_ZIP field showing its secondary type with text "10115", plus a STREET
		// field, gives {null, "10115", street, null}.
		return new String[] {city, zip, street, number };
 
	}

}
