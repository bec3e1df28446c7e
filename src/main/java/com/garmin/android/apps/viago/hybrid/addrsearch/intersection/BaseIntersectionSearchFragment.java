/*
 * Creates address-search fragments for street intersections and supplies the base grid of country,
 * first street, and optional city fields. The factory methods pick the fragment class and pass the
 * search targets through an arguments bundle under string keys, which the subclasses then read. A
 * null country gives this base class, and a known country gives the onboard or offboard subclass,
 * chosen by its navigation type.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.intersection;

import android.os.Bundle;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragment;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;

public class BaseIntersectionSearchFragment<T extends Place> extends AddressSearchFragment<SearchResult> {

	protected final static String ADDRESS_FIELDS_KEY = "ADDRESS_FIELDS_KEY";

	/**
	 * Convenience method to create a new instance.
	 */
	public static AddressSearchFragment newInstanceIntersectionSearch(Country targetCountry) {

		AddressSearchFragment<SearchResult> addressFragment;
		if (targetCountry == null) {
			// With no country the navigation type is unknown, so the generic base fragment is
			// used, and a null country is still stored in the arguments.
			addressFragment = new BaseIntersectionSearchFragment<SearchResult>();
		} else {
			// Every country that is not ONBOARD gets the offboard fragment.
			addressFragment = targetCountry.getNavigationType() == CountryManager.NavType.ONBOARD ? new OnboardIntersectionSearchFragment<SearchResult>() : new OffboardIntersectionSearchFragment();
		}

		Bundle searchArgs = new Bundle();
		searchArgs.putParcelable("TARGET_COUNTRY_KEY", targetCountry);
		addressFragment.setArguments(searchArgs);

		return addressFragment;
	}

	/**
	 * Convenience method to create a new instance.
	 */
	public static OffboardIntersectionStreet2Fragment newInstanceOffboardIntersection2Search(
			Country targetCountry, CountryState targetState, CSC    targetCity, SearchResult mStreet) {
		// The second-street step gets the whole context already chosen, which is the country,
		// state, city, and the first street, so it can search within it.
		OffboardIntersectionStreet2Fragment street2Fragment = new OffboardIntersectionStreet2Fragment();

		Bundle searchArgs = new Bundle();
		searchArgs.putParcelable("TARGET_COUNTRY_KEY", targetCountry);
		searchArgs.putParcelable("TARGET_STREET_KEY",  mStreet);
		searchArgs.putParcelable("TARGET_CITY_KEY",    targetCity);
		searchArgs.putParcelable("TARGET_STATE_KEY",   targetState);
		street2Fragment.setArguments(searchArgs);

		return street2Fragment;
	}

	@Override
	protected AddressGridViewAdapter createAdapter() {
		final AddressGridViewAdapter.SearchFieldType[] sftMapping = new AddressGridViewAdapter.SearchFieldType[] { 
				AddressGridViewAdapter.SearchFieldType.COUNTRY,
				AddressGridViewAdapter.SearchFieldType.INTERSECTION_STREET_1,
				AddressGridViewAdapter.SearchFieldType.CITY_OPTIONAL
		};
		return new AddressGridViewAdapter(getActivity(), mCurrentCountry, this, sftMapping);
	}

}
