package com.garmin.android.apps.viago.hybrid.publicintent;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.publicintent.search.FreetextSearchFragment;
import com.garmin.android.apps.viago.hybrid.publicintent.search.GeocoderSearchFragment;
import com.garmin.android.apps.viago.hybrid.publicintent.search.SearchFragmentListener;
import com.garmin.android.gal.objs.SearchResult;

/**
 * Takes an address from the first row of a content URI and looks it up. If the geocoder finds
 * nothing, a freetext search runs. If that also finds nothing, a validation dialog is shown.
 */
public class ContentUriAddressLookupActivity extends ValidationUriAddressLookupActivity implements SearchFragmentListener {
	
	// We need to save the address as a member so that we can
	// pass it to a Fragment once it's recreated after an orientation change.
	private String mAddress; 
	
	private static final String BUNDLE_KEY_ADDRESS = "BUNDLE_KEY_ADDRESS";
	
	public static final String SCHEME = "content";
	
	private static final String FRAGMENT_TAG_FREETEXT_SEARCH = "FRAGMENT_TAG_FREETEXT_SEARCH";
	private static final String FRAGMENT_TAG_GEOCODER_SEARCH = "FRAGMENT_TAG_GEOCODER_SEARCH";
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On first launch mAddress stays null until processUri fills it.
		if(savedInstanceState != null) {
			mAddress = savedInstanceState.getString(BUNDLE_KEY_ADDRESS);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Restored in onCreate so recreated search fragments get the same address.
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
    	
    	// The tag that is present shows which stage just came up empty, and that decides the next
    	// step.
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
		// The queried data is usually an address, so we forward it
		// to a geocoding service
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		// Only the first row is read. If the "data1" column is missing, getColumnIndexOrThrow
		// throws. An empty cursor leaves mAddress unchanged.
		if(cursor != null && cursor.moveToFirst()) {
			mAddress = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
		}
		if(cursor != null) {
			cursor.close();
		}
		
		// A null or empty address skips all searches and reports no result.
		if(!TextUtils.isEmpty(mAddress)) {
			addGeocoderSearchFragment();
		} else {
			handleResult(null, 0);
		}
	}
	
	
	/*
	 * Helper methods.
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
}
