package com.garmin.android.apps.viago.hybrid.publicintent;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.publicintent.search.FreetextSearchFragment;
import com.garmin.android.apps.viago.hybrid.publicintent.search.GeocoderSearchFragment;
import com.garmin.android.apps.viago.hybrid.publicintent.search.SearchFragmentListener;
import com.garmin.android.gal.objs.SearchResult;

/**
 * Handles geo URIs such as "geo:47.6,-122.3?q=Main St". If coordinates are present, they are used
 * directly; otherwise the q value is geocoded.
 */
public class GeoUriAddressLookupActivity extends ValidationUriAddressLookupActivity implements SearchFragmentListener {
	
	// We need to save the address as a member so that we can
	// pass it to a Fragment once it's recreated after an orientation change.
	private String mAddress; 
	
	private static final String BUNDLE_KEY_ADDRESS = "BUNDLE_KEY_ADDRESS";

	/**
	 * extractQuery returns this constant when no q parameter is found, and processUri compares
	 * against it to detect that case.
	 */
	private static final String DEFAULT_QUERY = "";
	
	private static final String FRAGMENT_TAG_FREETEXT_SEARCH = "FRAGMENT_TAG_FREETEXT_SEARCH";
	private static final String FRAGMENT_TAG_GEOCODER_SEARCH = "FRAGMENT_TAG_GEOCODER_SEARCH";
	
	private static final String QUERY_PARAMETER = "q";
	private static final String QUERY_SEPARATOR = "&";
	private static final String QUERY_VALUE_SEPARATOR = "=";
	private static final String COORDINATES_SEPARATOR = ",";
	private static final String URI_SEPARATOR = "?";
	
	public static final String SCHEME = "geo";
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null) {
			mAddress = savedInstanceState.getString(BUNDLE_KEY_ADDRESS);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString(BUNDLE_KEY_ADDRESS, mAddress);
	}
	
	@Override
	public String getAddressForValidation() {
		return mAddress;
	}


	/*
	 * Implementation from SearchFragmentListener.
	 */
    @Override
    public void onResultSelected(SearchResult result, int numberOfResults) {
    	handleResult(result, numberOfResults);
    }
    
    @Override
    public void onSearchCompletedWithoutResults() {
    	FragmentManager fragmentManager = getSupportFragmentManager();
    	
    	if(fragmentManager.findFragmentByTag(FRAGMENT_TAG_GEOCODER_SEARCH) != null) {
    		// The geocoder search came up empty, now try a freetext search
    		addFreetextSearchFragment();
    		
    	} else if(fragmentManager.findFragmentByTag(FRAGMENT_TAG_FREETEXT_SEARCH) != null) {
    		// The freetext search came up empty, this address requires validation
    		removeFragment(FRAGMENT_TAG_FREETEXT_SEARCH);	
    		showValidationRequiredDialog();
    	} else if(fragmentManager.findFragmentByTag("FRAGMENT_TAG_FUZZY_ADDRESS_SEARCH") != null) {
    		// This is a validated search and there are no (valid) results
    		handleResult(null, 0);
    	}
    }

    @Override
    public void onSearchError() {
    	showNoResultsMessage();	
    }
    
    
    /*
     * Abstract implementation.
     */
	@Override
	public void processUri(Uri uri) {
		
		Location coordinates = extractCoordinates(uri);
		mAddress = extractQuery(uri);
		
		// A point at exactly 0,0 counts as no coordinates. So "geo:0,0?q=Main St" searches for
		// "Main St".
		boolean hasValidCoordinates = coordinates.getLatitude() != 0
				|| coordinates.getLongitude() != 0;
		boolean isDefaultQuery = DEFAULT_QUERY.equalsIgnoreCase(mAddress);
		
		// Coordinates take precedence over the query. "geo:47.6,-122.3?q=cafe" yields a result at
		// 47.6,-122.3 and ignores "cafe".
		if(!isDefaultQuery && !hasValidCoordinates) { // only the query param is valid
			addGeocoderSearchFragment();
			
		} else if(isDefaultQuery && !hasValidCoordinates) { // neither param is valid
			handleResult(null, 0);
			
		} else {
			// build a SearchResult out of the coordinates
			SearchResult result = new SearchResult(coordinates);
			// Named as entered coordinates are, so the place can be saved and shown.
			result.setName(getString(R.string.RR_COORDINATES));
    		// A single direct result, so the count is 1.
    		handleResult(result, 1);
		}
	}
	
	
	/*
	 * Utility methods.
	 */
	private void addGeocoderSearchFragment() {
		Fragment f = GeocoderSearchFragment.newInstance(mAddress);
		replaceFragment(f, FRAGMENT_TAG_GEOCODER_SEARCH);
	}

	/**
	 * Replaces the current search fragment with a freetext search fragment.
	 */
	private void addFreetextSearchFragment() {
		Fragment f = FreetextSearchFragment.newInstance(mAddress);
		replaceFragment(f, FRAGMENT_TAG_FREETEXT_SEARCH);
	}
	
	/**
	 * Returns 0,0 when the scheme-specific part is missing, does not split into exactly two
	 * comma-separated values, or cannot be parsed. Example: "47.6,-122.3?q=x" is cut at "?" to
	 * give "47.6,-122.3".
	 */
	private Location extractCoordinates(Uri uri) {
		String sspart = uri.getSchemeSpecificPart();
		String coordinatesString;
		
		Location coordinates = new Location(""); // Location provider name - empty
		coordinates.setLatitude(0); // default latitude 
		coordinates.setLongitude(0); // default longitude 
		
		if(sspart != null) {
			// the query part is optional
			int uriSeparatorIndex = sspart.indexOf(URI_SEPARATOR);
			coordinatesString = uriSeparatorIndex >= 0 ? sspart.substring(0, uriSeparatorIndex) : sspart;
			
			// latitude and longitude are comma separated
			if(coordinatesString != null) {
				String[] coordinatesList = coordinatesString.split(COORDINATES_SEPARATOR);
				
				if(coordinatesList != null && coordinatesList.length == 2) {
					try {
						coordinates.setLatitude(Double.parseDouble(coordinatesList[0]));
						coordinates.setLongitude(Double.parseDouble(coordinatesList[1]));
					} catch(NumberFormatException e) {
						coordinates.setLatitude(0); // default latitude
						coordinates.setLongitude(0); // default longitude 
					}
				}
			}
		}
		
		return coordinates;
	}
	
	/**
	 * Returns the value of the first pair whose name is "q", ignoring case, or DEFAULT_QUERY if no
	 * such pair exists.
	 */
	private String extractQuery(Uri uri) {
		String address, param;
		int separatorIndex;
		
		String query = uri.getQuery();
		if(query != null) {
			String[] queryList = query.split(QUERY_SEPARATOR);
			
			if(queryList != null) {
				for(String pair : queryList) {
					separatorIndex = pair.indexOf(QUERY_VALUE_SEPARATOR);
					if(separatorIndex < 0) {
						continue;
					}
					param = pair.substring(0, separatorIndex);
					
					// The only parameter we care about at the moment is
					// the one that tells us the address - "q"
					if(param != null && QUERY_PARAMETER.equalsIgnoreCase(param)) {
						// The value is everything after the first "=", so "q=a=b" yields "a=b".
						address = pair.substring(separatorIndex+1);
						
						if(address != null) {
							return address;
						}
					}
				}
			}
		}
		
		return DEFAULT_QUERY;
	}
}
