package com.garmin.android.apps.viago.hybrid.publicintent;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactAddressInfo;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactsHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchBarManager;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicIntentHelper {

	/**
	 * With find() and no anchors, any digit run with text on either side of a space counts as a
	 * house number: "12 Main St", "Main St 12" and also "Route 66 North" all match, while "Main
	 * St" does not.
	 */
	private static final String STREET_HOUSE_NUMBER_REGEX = "\\d+ .+|.+ \\d+";
	
	/**
	 * Calls google geocoder for the given address search string. If the result is not
	 * found or fails, it returns empty list.
	 */
	public static List<SearchResult> getGeocodeResults(Context context, String address, int maxResults) {
		// Never null: the caller gets an empty list when nothing is found or the geocoder fails.
		List<SearchResult> results = new ArrayList<SearchResult>();
		
		// Results are localized with the current voice locale, not the device default.
		Geocoder geocoder = new Geocoder(context, ViagoSingleton.getInstance().getCurrentVoiceLocale(context));
		try {
			List<Address> addresses = geocoder.getFromLocationName(address, maxResults);
			if (addresses != null && !addresses.isEmpty()) {
				// Both branches drop addresses that convert to null, so the list can be shorter
				// than what the geocoder returned.
				if (addresses.size() == 1) {
					SearchResult sr = ContactsHelper.convertAddressToSearchResult(addresses.get(0));
					if (sr != null) {
						results.add(sr);
					}
				} else {
					for (Address addr : addresses) {
						SearchResult sr = ContactsHelper.convertAddressToSearchResult(addr);
						if (sr != null) {
							results.add(sr);
						}
					}
				}
			}
		} catch (IOException e) {
			// Only IOException is caught and logged here; the partial or empty list is still
			// returned.
			Log.e("Geocode", "Google geocoder failed: " + e.getMessage(), e);
		}
		
		return results;
	}
	
	/**
	 * Create an asynctask to do an onboard free text search using SearchBarManager.
	 */
	public static GalIteratorAsyncTask<SearchResult> getOnboardFreeTextSearchAsyncTask(String searchString, SemiCirclePosition location,
			ISearchResultListener<SearchResult> listener) {
		return SearchBarManager.doSearch(searchString, location, null, listener);
	}
	
	/**
	 * Creates an asynctask to do an onboard address search using SearchManager.
	 */
	public static GalIteratorAsyncTask<SearchResult> getOnboardAddressSearchAsyncTask(String houseNumber, String street,
			String city, String state, String postal, String country, ISearchResultListener<SearchResult> listener) {
		return SearchManager.findFuzzyAddressSearch(20, houseNumber, street, city, state, postal, country, null,
				listener);
	}
	
	/**
	 * Checks if the given address info instance contains enough fields
	 * for a meaningful valid address or fuzzy address search per the given flag.
	 */
	public static boolean isSearchPossible(ContactAddressInfo addressInfo, boolean forValidation) {
		boolean result = false;

		// Without a country or any fields, no search is possible, whatever the flag.
		if (addressInfo.getCountry() != null && addressInfo.getAddressFields() != null) {
			boolean isCity = false;
			boolean isZip = false;
			String street = null;

			for (AddressField field : addressInfo.getAddressFields()) {
				// Only types 2, 5 and 6 are read; for a repeated type the last non-empty street
				// wins.
				switch (field.mType) {
				case 2: // street
					if (!TextUtils.isEmpty(field.mText)) {
						street = field.mText;
					}
					break;
				case 5: // city
					// City must hold non-whitespace text, while zip and street only need to be
					// non-empty, so a zip of "  " still counts.
					if (!TextUtils.isEmpty(field.mText) && field.mText.trim().length() > 0) {
						isCity = true;
					}
					break;
				case 6: // zip code
					if (!TextUtils.isEmpty(field.mText)) {
						isZip = true;
					}
					break;
				}
			}

			if (forValidation) {
				// address validation requires either city or zip code to be sent
				if (isCity || isZip) {
					result = true;
				}
			} else {
				// address fuzzy search requires (city or zip) and street name
				// address without a house number is considered for fuzzy search
				if (isCity || isZip) {
					if (!TextUtils.isEmpty(street)) {
						Pattern pattern = Pattern.compile(STREET_HOUSE_NUMBER_REGEX);
						Matcher matcher = pattern.matcher(street);
						// Fuzzy search is possible only when the street has no house-number
						// pattern; "Main St" gives true, "12 Main St" gives false.
						result = !matcher.find();
					}
				}
			}
		}

		return result;
	}
}
