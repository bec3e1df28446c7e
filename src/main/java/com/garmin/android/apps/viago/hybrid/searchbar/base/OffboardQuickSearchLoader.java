/*
 * Runs a unified offboard search for the typed text on a background thread and returns the
 * response, or null when the query fails. With a place given, the search is centered on that
 * place's coordinates. The mapset comes from the place's country, found from its address or from a
 * coordinate lookup. Without a place, the app's current mapset and the device location are used
 * instead. The map language is fetched from the Garmin service before the delegate and query are
 * built.
 */
package com.garmin.android.apps.viago.hybrid.searchbar.base;

import android.content.Context;
import android.location.Address;
import android.os.RemoteException;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.garmin.android.apps.viago.gcs.delegate.UnifiedSearchDelegate;
import com.garmin.android.apps.viago.gcs.query.UnifiedSearchQuery;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.proto.generated.DataTypesProto.ScPoint;
import com.garmin.proto.generated.UnifiedQueryProto.UQSearchResponse;

import java.util.Map;

/**
 * Loader that runs an offboard unified search for the given input.
 */
public class OffboardQuickSearchLoader extends
		AsyncTaskLoader<UQSearchResponse> {
	/**
	 * Text to search for; the constructor always replaces this default with its argument.
	 */
	private String inputString = "";
	private Place nearDaoPlace; //Specify an area for searching

	public OffboardQuickSearchLoader(Context context, String input, Place nearDaoPlace) {
		super(context);
		this.inputString = input;
		this.nearDaoPlace = nearDaoPlace;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// Every start of the loader runs a new query, so no earlier result is reused.
		forceLoad();
	}

	@Override
	public UQSearchResponse loadInBackground() {
		// Mapset 1 is kept when a place is given but its country cannot be resolved.
		int mapset = 1;
		String countryCode = "";
		ScPoint centerPos = new ScPoint();
		// A given place sets both the search center and the country used for the mapset; otherwise
		// the center comes from GcsHelper's current location.
		if(nearDaoPlace != null){
			centerPos.lat = nearDaoPlace.getLatitude();
			centerPos.lon = nearDaoPlace.getLongitude();
			Country country = getCountryFromNearDaoPlace(getContext(), nearDaoPlace);
            if(country != null){
                mapset = country.getMapSet();
            }
		} else{
			mapset = ViagoSingleton.getInstance().getMapsetManager().getMapset();
			centerPos = GcsHelper.getCurrentLocation(getContext());
		}

        // Integer.MIN_VALUE stays as the language code when the service call throws, and is passed
        // to the delegate unchanged.
        int languageCode = Integer.MIN_VALUE;
        try {
            //Request language code
            languageCode = ServiceManager.getService().getMapLanguage();
        } catch (RemoteException | GarminServiceException ignored) {
        }
        BaseProtoBufDelegate<UQSearchResponse> delegate = new UnifiedSearchDelegate(
                getContext().getApplicationContext(),
                inputString,
                centerPos,
                languageCode,
                mapset,
                countryCode);
        UnifiedSearchQuery query = new UnifiedSearchQuery(getContext(), delegate);
        // Stays null and is returned as null when performQuery throws a QueryException, after the
        // error is logged.
        UQSearchResponse response = null;
        try {
            response = query.performQuery();
        } catch (QueryException e) {
            Log.e(this.getClass().getSimpleName(), "GCS: auth failed! "
                    + e.getMessage());
        }

        return response;
	}

	/**
	 * Takes the country code from the place's address, falls back to a coordinate lookup when that
	 * code is empty, and turns a code of two characters or fewer into its three-letter form before
	 * asking CountryManager. Returns null when no code is found.
	 */
	private Country getCountryFromNearDaoPlace(Context context, Place nearDaoPlace) {
		Address address = AddressAttribute.getAddress(nearDaoPlace);
		Country country = null;
		String countryCode = "";
		if (address != null) {
			countryCode = address.getCountryCode();
		}

		if (TextUtils.isEmpty(countryCode)) {
			countryCode = GcsHelper.lookupCountryCodeBasedOnCoordinates(context, nearDaoPlace.getLatitude(),
			nearDaoPlace.getLongitude());
		}

		if (!TextUtils.isEmpty(countryCode)) {
			// A two-letter code such as "FR" is swapped for its three-letter entry from
			// AddressFormatter's map; longer codes are passed on as they are.
			if (countryCode.length() <= 2) {
				Map<String, String> iso2ToIso3Map = AddressFormatter.getIso2ToIso3Map();
				countryCode = iso2ToIso3Map.get(countryCode);
			}

			country = CountryManager.getInstance().getCountryByCode(countryCode);
		}

		return country;
	}
}
