/*
 * Builds an address search query for one country and unwraps the reply. The constructor stores the
 * address parts. prepare() turns them into an AddressSearchRequest, adds the language when one was
 * given, and sets the request's map set from the country. isPostalSearch() decides from the stored
 * fields whether the search is postal-only, and createAddressSearchRequestBuilder() then leaves
 * out the state and street parts. translate() returns the address part of the first service
 * response, or null for a null or empty list.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.AddressProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the interface to perform Address Searches against the GARMIN Server.
 */
public class AddressSearchDelegate extends BaseProtoBufDelegate<AddressProto.AddressResponse> {

	// City or Postal code
	private String mCity;
	private String mZip;

	// State
	private String mState;

	// Country
	private Country mCountry;

	// Address split in street name and number
	private String mStreetName;
	private String mStreetNumber;
	private boolean isSplitAddress;

	// Preferred language of response
	private int mLanguageCode = Integer.MIN_VALUE;

	public AddressSearchDelegate(final Context context, final Country country, final String state, final String city, final String zip,
								 final String streetName, final String streetNumber, final boolean splitAddress, final int languageCode) {
		super(context);
		mCountry = country;
		mState = state;
		mCity = city;
		mZip = zip;
		mStreetName = streetName;
		mStreetNumber = streetNumber;
		isSplitAddress = splitAddress;
		mLanguageCode = languageCode;
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		final RequestTypesProto.ServiceRequest request = new RequestTypesProto.ServiceRequest();
		final AddressProto.AddressRequest addressRequest = new AddressProto.AddressRequest();
		final AddressProto.AddressSearchRequest addressSearchRequest = createAddressSearchRequestBuilder(mCountry, mState, mCity, mZip, mStreetName,
				mStreetNumber, isSplitAddress);
		addressRequest.addressSearchRequest = addressSearchRequest;

		if (mLanguageCode != Integer.MIN_VALUE) {
			addressRequest.language = mLanguageCode;
		}

		request.addressRequest = addressRequest;
		// mCountry must be non-null here and in the builder, because both call methods on it.
		request.mapset = mCountry.getMapSet();

		final List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
		requests.add(request);
		return requests;
	}

	@Override
	public AddressProto.AddressResponse translate(final List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
		super.translate(response);
		AddressProto.AddressResponse addressResponse = null;
		if (response != null && response.size() > 0) {
			final ResponseTypesProto.ServiceResponse res = response.get(0);
			addressResponse = res.addressResponse;
		}
		return addressResponse;
	}

	/**
	 * Method that initializes the Address Search Request
	 *
	 * @param country
	 * @param state
	 * @param city
	 * @param postalCode
	 * @param streetName
	 * @param streetNumber
	 * @param isSplitAddress
	 * @return the populated AddressSearchRequest
	 */
	protected AddressProto.AddressSearchRequest createAddressSearchRequestBuilder(final Country country, final String state, final String city, final String postalCode, final String streetName,
																	 final String streetNumber, final boolean isSplitAddress) {
		final AddressProto.AddressSearchRequest addrReqBuilder = new AddressProto.AddressSearchRequest();

		// A postal search only sends country, city and postal code; otherwise
		// state and street details are added as well.
		final boolean usePostalSearch = isPostalSearch();
		addrReqBuilder.postalSearch = usePostalSearch;
		final AddressProto.AddressRecord record = new AddressProto.AddressRecord();
		// Country, city and postal code are sent in both modes. In a postal search the city is
		// empty anyway, because isPostalSearch() requires it.
		record.country = country.getCountryCode();
		record.city = city;
		record.zipCode = postalCode;
		if (!usePostalSearch) {
			record.state = state;
			record.streetName = streetName;
			record.streetNumber = streetNumber;
		}

		addrReqBuilder.splitAddress = isSplitAddress;
		addrReqBuilder.addressRecord = record;
		return addrReqBuilder;
	}

	/**
	 * True only when a postal code is present and city, street name and street number are all null
	 * or empty; state is not checked. Example: zip "10115" with nothing else gives true and a
	 * record with only country, city and zip. Zip "10115" with city "Berlin" gives false and a
	 * full record.
	 */
	protected boolean isPostalSearch() {
		return !TextUtils.isEmpty(mZip) && TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mStreetName) && TextUtils.isEmpty(mStreetNumber);
	}
}
