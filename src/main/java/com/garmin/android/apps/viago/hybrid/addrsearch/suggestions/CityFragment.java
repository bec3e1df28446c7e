/*
 * Suggests cities, and optionally postal codes, inside a search area while the user types.
 * newInstance stores the country, the area CSC and a postal-code flag, and onCreate restores them
 * into fields. onCreateLoader builds a loader whose executeSearchTask picks a city-only search or
 * a combined city-and-postal-code search. Each result first has a missing country filled in from
 * the area, then passes a country filter before it is added to mResultList and published. A tap
 * forwards the chosen CSC to mSuggestionWizzard.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.location.Address;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.SpecialCountriesHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;

import java.util.List;

public class CityFragment extends SuggestionFragment<CSC> {

	/**
	 * Loader id reported through getLoaderID.
	 */
	private static final int LOADER_ID = 2001;
	private static final String COUNTRY_ARG = "COUNTRY_ARG";
	private static final String COUNTRY_CSC_ARG = "COUNTRY_CSC_ARG";
	private static final String POSTAL_CODE_ACTIVE_ARG = "POSTAL_CODE_ACTIVE_ARG";

	/**
	 * Its country code is the one newResult filters results against, so it must be non-null by the
	 * time results arrive.
	 */
	private Country mCountry;

	/**
	 * isPostalCodeActive selects both the combined search in executeSearchTask and the zip-or-city
	 * hint.
	 */
	public static CityFragment newInstance(Country country, CSC areaCSC, boolean isPostalCodeActive) {
		CityFragment f = new CityFragment();
		
		Bundle args = new Bundle();
	    
	    args.putParcelable(COUNTRY_ARG, country);
	    args.putParcelable(COUNTRY_CSC_ARG, areaCSC);
	    args.putBoolean(POSTAL_CODE_ACTIVE_ARG, isPostalCodeActive);

	    f.setArguments(args);

	    return f;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	Bundle args = getArguments();
    	mCountry = args.getParcelable(COUNTRY_ARG);
    	// The loader below reads mSearchArea both to run the search and as the source of the
    	// country code that gets filled in.
    	mSearchArea = args.getParcelable(COUNTRY_CSC_ARG);
    	isPostalCodeActive = args.getBoolean(POSTAL_CODE_ACTIVE_ARG);
    	
    	// Keeps the fragment, and the arguments read above, when the activity is recreated.
    	setRetainInstance(true);
    }
    
    @Override
	public Loader<List<CSC>> onCreateLoader(int id, Bundle args) {
		// A fresh timestamp is stored each time a loader is created and passed into that loader.
		mLoderStartedTimestamp = System.currentTimeMillis();
    	// The application context is passed so the loader does not hold on to the activity. The
    	// anonymous subclass supplies both the search to run and the handling of each result.
    	OnboardAddressSearchLoader<CSC> loader = new OnboardAddressSearchLoader<CSC>(getActivity().getApplicationContext(), mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea) {

            /**
             * Adds the search result to the found address list and notify, if
             * new Result suits to the currently selected country.
             * 
             * @param searchResult
             *            new search result
             */
            @Override
            public void newResult(CSC searchResult) {
                    Log.i("EXT"," .newResult(): ");
                // The country fill-in happens only for areas with extended postal codes, and only
                // when a result's address has no country code; every other result passes through
                // unchanged.
                if(mSearchArea.hasExtendedPostalCodes()) {
                    Log.i("EXT"," .newResult(): has Extended postal latitude:"+searchResult.getLat()+"longitude:"+searchResult.getLon());

                    Address searchResultAddress = AddressAttribute.getAddress(searchResult);
                    Address searchAreaAddress = AddressAttribute.getAddress(mSearchArea);

                    Log.i("EXT"," .newResult(): adress  :  "+searchResultAddress);
                    Log.i("EXT"," .newResult(): address of country "+searchAreaAddress);
                    // fill in the country of the search area when the result has none
                    if(searchResultAddress != null && TextUtils.isEmpty(searchResultAddress.getCountryCode())) {
                        searchResultAddress.setCountryCode(searchAreaAddress.getCountryCode());
                        searchResultAddress.setCountryName(searchAreaAddress.getCountryName());

                        // Writes the edited address back into the result's attributes so that
                        // later readers see the country.
                        AddressAttribute.setAddress(searchResult,searchResultAddress);
                        Log.i("EXT"," .newResult(): the result is "+searchResult +"/// "+searchResult.getAttributes()+"///"+searchResult.getType()
                                +"///"+searchResultAddress.getThoroughfare() +"///latitude:"+searchResult.getLat()+"longitude:"+searchResult.getLon());

                    }

                }

                // add the new search result if it suits the current country
                SpecialCountriesHelper.filterResults(mSearchArea, CityFragment.this.mCountry.getCountryCode(), searchResult,
                        new SpecialCountriesHelper.AddressResultAdapter() {
                            @Override
                            public void newResult(CSC result) {
                                mResultList.add(result);
                                publishPartialResult(result);
                            }
                        }, getContext());
            }

			@Override
			public void executeSearchTask() {
				// A city-only search runs when the area has no extended postal codes and postal
				// codes are not active; if either condition holds, the combined search is used
				// instead.
				if (!mSearchArea.hasExtendedPostalCodes()&& !CityFragment.this.isPostalCodeActive) {
					// search cities only, unless postal codes have to be searched too
					mSearchTask = SearchManager.findCityTask(mSearch, mSearchArea, this);
				} else {
					mSearchTask = SearchManager.findCitiesAndPostalCodes(mSearch, mSearchArea, 50, this);
				}

				// The task is stored in mSearchTask before it starts.
				mSearchTask.execute();
			}
		};
	    
		return loader;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Object csc = mAdapter.getItem(position);
		// The wizard may be absent, in which case the tap is only passed to the superclass.
		if(mSuggestionWizzard != null) {
			mSuggestionWizzard.onCitySelected((CSC) csc);
		}
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public int getHintForTextInput() {
		// The hint mentions zip codes only when postal-code search is active.
		return isPostalCodeActive ? R.string.RR_ZIP_OR_CITY : R.string.RR_CITY;
	}

	@Override
	public int getLoaderID() {
	         return LOADER_ID;
	    }
}
