/*
 * Builds a city centre search query from a country, a state code and a city name, and unwraps the
 * reply. prepare() wraps the search fields from createCityCenterSearchRequestBuilder() in a
 * CityCenterRequest and adds the language when one was given. It sets the map set from the country
 * and returns one service request. translate() runs the base translation. It then returns the city
 * centre part of the first service response, or null for a null or empty list.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.CityCenterProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class CityCenterSearchDelegate extends
		BaseProtoBufDelegate<CityCenterProto.CityCenterResponse> {

	private Country mCountry;

	private String mStateCode;

	private String mCity;
	
	// Preferred language of response
    private int mLanguage = Integer.MIN_VALUE;
    
	public CityCenterSearchDelegate(final Context context, final Country country, final String stateCode,
									final String city, final int language) {
		super(context);
		mCountry = country;
		mStateCode = stateCode;
		mCity = city;
		mLanguage = language;
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		final RequestTypesProto.ServiceRequest request = new RequestTypesProto.ServiceRequest();
		final CityCenterProto.CityCenterRequest cityCenterRequest = new CityCenterProto.CityCenterRequest();
		final CityCenterProto.CityCenterSearchRequest cityCenterSearchRequest = createCityCenterSearchRequestBuilder(
				mCountry, mStateCode, mCity);
		cityCenterRequest.cityCenterSearchRequest = cityCenterSearchRequest;

		if (mLanguage != Integer.MIN_VALUE) {
			cityCenterRequest.language = mLanguage;
		}

		request.cityCenterRequest = cityCenterRequest;
		// The country supplies both the map set here and the country code in the search, so it
		// must not be null.
		request.mapset = mCountry.getMapSet();

		final List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
		requests.add(request);
		return requests;
	}

	@Override
	public CityCenterProto.CityCenterResponse translate(final List<ResponseTypesProto.ServiceResponse> response)
			throws QueryException {
		super.translate(response);
		CityCenterProto.CityCenterResponse cityCenterResponse = null;
		if (response != null && response.size() > 0) {
			// Only the first entry is read, and its cityCenterResponse may itself be null.
			final ResponseTypesProto.ServiceResponse res = response.get(0);
			cityCenterResponse = res.cityCenterResponse;
		}
		return cityCenterResponse;
	}

	/**
	 * Method that initializes the City Center Search Request
	 * 
	 * @param country
	 * @param state
	 * @param city
	 * @return the populated CityCenterSearchRequest
	 */
	protected CityCenterProto.CityCenterSearchRequest createCityCenterSearchRequestBuilder(
			final Country country, final String state, final String city) {
		final CityCenterProto.CityCenterSearchRequest requestBuilder = new CityCenterProto.CityCenterSearchRequest();

		requestBuilder.country = country.getCountryCode();
		// State and city are copied as given, including null or empty values, with no check.
		requestBuilder.state = state;
		requestBuilder.city = city;

		return requestBuilder;
	}
}
