package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.SearchResultActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers, and the private constructor prevents instances.
 */
public class AddressSearchHelper
{
	private static final String LOG_TAG = AddressSearchHelper.class.getSimpleName();

	private AddressSearchHelper()
	{

	}

	/**
	 * Validate address search input fields before submitting the search. <br>
	 * E.g. If zip is enabled, validate if city has zip. <br>
	 * If zip is NOT enabled, validate if street exists.
	 * @param currentCountry
	 * @param selectedCity
	 * @param selectedStreet
	 * @param selectedIntersection
	 * @param houseNumber
	 * @return returns true if input parameters are valid for search. Otherwise return false;
	 */
	public static boolean validateOnbSearchInputFields(Country currentCountry, CSC selectedCity, Street selectedStreet, Street selectedIntersection, String houseNumber)
	{
		// Stays false unless a branch below sets it. Only the first CSC entry decides whether the
		// country uses extended postal codes.
		boolean isValid = false;
		List<CSC> cscs = CountryManager.getInstance().getCountryCSC(currentCountry);

		// Without CSC data for the country the input is invalid, whatever was selected.
		if (cscs == null || cscs.size() < 1)
		{
			Log.d(LOG_TAG, " .validateSearchInputFields() : case 1");
		}
		else if (selectedCity == null)
		{
			Log.d(LOG_TAG, " .validateSearchInputFields() : case 2");
		}
		else if (cscs.get(0).hasExtendedPostalCodes())
		{
			if (selectedCity.getRegionType() == CSC.POSTAL_CODE_REGION)
			{
				// A zip region is valid only with both latitude and longitude, and without them
				// the result stays false.
				if (selectedCity.hasLatitude() && selectedCity.hasLongitude())
				{
					// return isValid = true if Search only for extended postal code
					Log.d(LOG_TAG, " .validateSearchInputFields() : case 3");
					isValid = true;
				}
			}
			else
			{
				// return isValid = true if Search only for city / city center
				isValid = true;
				Log.d(LOG_TAG, " .validateSearchInputFields() : case 4");
			}

		}
		else if (!TextUtils.isEmpty(selectedCity.getCountry()) && !TextUtils.isEmpty(selectedCity.getFullStateName()))
		{
			// return isValid = true if Search only for city / city center
			isValid = true;
			// Without extended postal codes a city needs both country and full state name. A
			// selected street is checked only when either is empty.
			Log.d(LOG_TAG, " .validateSearchInputFields() : case 5");
		}
		else if (selectedStreet != null)
		{
			// return isValid = true if a street is selected, even without state name
			isValid = true;
			Log.d(LOG_TAG, " .validateSearchInputFields() : case 6");

		}
		else
		{
			Log.d(LOG_TAG, " .validateSearchInputFields() : case 7");
		}

		return isValid;
	}

	/**
	 * Result codes: 4000 validation error, 1 house number, 0 extended postal code only, 4001 city
	 * center, 4002 city, street and intersection, 4003 city and street.
	 */
	public static int getSearchType(Country currentCountry, CSC selectedCity, Street selectedStreet, Street selectedIntersection, SearchResult selectedHouseNumber)
	{
		int searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_NOT_VALID;
		List<CSC> cscs = CountryManager.getInstance().getCountryCSC(currentCountry);

		if (cscs == null || cscs.size() < 1)
		{
			Log.d(LOG_TAG, " .getSearchType() : Case 1 - country is null");
		}
		else if (selectedCity == null)
		{
			Log.d(LOG_TAG, " .getSearchType() : Case 2 - city is null");
		}
		else
		{
			Log.d(LOG_TAG, ".getSearchType(): " + selectedCity.getAttributes() + " //// " + AddressAttribute.getAddress(selectedCity));

			// A house number with both coordinates takes priority over every city, zip or street
			// case.
			if (selectedHouseNumber != null && selectedHouseNumber.hasLatitude() && selectedHouseNumber.hasLongitude())
			{
				Log.d(LOG_TAG, ".getSearchType(): Case 3 - house No. ");
				searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_JUMP_TO_DESTINATION_WITH_HOUSENO;
			}
			else if (cscs.get(0).hasExtendedPostalCodes())
			{
				// A zip region with coordinates wins even when a street is also selected.
				if (selectedCity.hasLatitude() && selectedCity.hasLongitude() && selectedCity.getRegionType() == CSC.POSTAL_CODE_REGION)
				{
					// Search only for extended postal code
					Log.d(LOG_TAG, ".getSearchType(): Case 4 - Extended Postal Code only");
					searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_JUMP_TO_DESTINATION_WITH_CITY;

				}
				else if (selectedStreet != null)
				{
					// An intersection counts only together with a selected street.
					if (selectedIntersection != null)
					{
						// Search for city, and street (at least), and intersection as well
						Log.d(LOG_TAG, ".getSearchType(): Case 5 - city, street, intersection (Extended Postal Codes)");
						searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_INTERSECTION;
					}
					else
					{
						// Search for city, and street
						Log.d(LOG_TAG, ".getSearchType(): Case 6 - city, street (Extended Postal Code)");
						searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_STANDARD_ADDRESS;
					}
				}
				else
				{
					Log.d(LOG_TAG, ".getSearchType(): Case 7 - go to CityCenter from city (Extended Postal Codes)");
					searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_CITY_CENTER;
				}
			}
			else if (selectedStreet != null)
			{
				if (selectedIntersection != null)
				{
					// Search for city, and street (at least), and intersection as well
					Log.d(LOG_TAG, ".getSearchType(): Case 8 - city, street, intersection (Non-Extended Postal Codes) ");
					searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_INTERSECTION;
				}
				else
				{
					Log.d(LOG_TAG, ".getSearchType(): Case 9 - city, street (Non-Extended Postal Code)");
					// Search for city, and street
					searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_STANDARD_ADDRESS;
				}
			}
			else if (!TextUtils.isEmpty(selectedCity.getCountry()) && !TextUtils.isEmpty(selectedCity.getFullStateName()))
			{
				Log.d(LOG_TAG, ".getSearchType(): Case 10 - go to CityCenter from city (Non-Extended Postal Codes)");
				searchType = ViagoConstants.AddressSearchConstants.LOADER_ID_CITY_CENTER;
			}
		}
		return searchType;
	}

	/**
	 * Handle a list of search results
	 * 
	 * @param act
	 *            the activity to launch from
	 * @param intentAction
	 *            the given action from the intent which launched the activity
	 * @param country
	 *            the country where the search is performed
	 * @param result
	 *            search result
	 * @param placeDetailsParentIntentKey
	 *            the key for the parent view mode for the PlaceDetails view controller.
	 */
	public static void handleSearchResults(final Activity act, final String intentAction, final Country country, final List<SearchResult> result, int placeDetailsParentIntentKey)
	{
		// The intersection action is checked before the result count, so even a single result goes
		// to the list screen with request code 3915.
		if (intentAction != null && "com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION".equals(intentAction))
		{
			handleIntersectionCallingActivity(act, result, country, "com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION");
		}
		else if (result.size() == 1)
		{
			// A single result skips the list screen and is acted on directly.
			handleResultHasCoordinates(act, intentAction, result.get(0), country, placeDetailsParentIntentKey);
		}
		else if (intentAction != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(intentAction))
		{
			// Choose-position, go-home and simulated-location use request code 3913, while
			// select-location and map-selection use 3914. The caller tells these flows apart by
			// the code.
			handleExternalCallingActivity(act, result, country, "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION");
		}
		else if (intentAction != null && "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equals(intentAction))
		{
			handleExternalCallingActivity(act, result, country, "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
		}
		else if (intentAction != null && "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION".equals(intentAction))
		{
			handleExternalCallingActivity(act, result, country, "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION");
		}
		else if (intentAction != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(intentAction))
		{
			handleExternalLocationActivity(act, result, country, "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
		}
		else if (intentAction != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION".equals(intentAction))
		{
			handleExternalLocationActivity(act, result, country, "com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION");
		}
		else
		{
			// Any other action, null included, opens the list screen without expecting a result.
			// An empty list also ends up here.
			Intent myIntent = getSearchResultIntentForAction(act, result, country, intentAction);
			act.startActivity(myIntent);
		}
	}

	/**
	 * Handle a search result for calling activity result.
	 * 
	 * @param act
	 *            the activity to launch from
	 * @param result
	 * @param country
	 *            the country of the result
	 * @param actionIntent
	 *            the intent action indicating that SearchResultActivity is launched
	 */
	private static void handleExternalCallingActivity(final Activity act, final List<SearchResult> result, final Country country, final String actionIntent)
	{

		Intent myIntent = getSearchResultIntentForAction(act, result, country, actionIntent);
		act.startActivityForResult(myIntent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);

	}

	/**
	 * Handle a search result for location selection result.
	 * 
	 * @param act
	 *            the activity to launch from
	 * @param result
	 * @param country
	 *            the country of the result
	 * @param actionIntent
	 *            the intent action indicating that SearchResultActivity is launched
	 */
	public static void handleExternalLocationActivity(final Activity act, final List<SearchResult> result, final Country country, final String actionIntent)
	{

		Intent myIntent = getSearchResultIntentForAction(act, result, country, actionIntent);
		act.startActivityForResult(myIntent, ViagoConstants.AddressSearchConstants.SELECT_LOCATION_REQUEST_CODE);

	}

	/**
	 * Populate an Intent to be used to launch SearchResultActivity.
	 * 
	 * @param act
	 *            the activity used as the intent's context
	 * @param result
	 * @param country
	 *            the country of the result
	 * @param actionIntent
	 *            the intent action indicating that SearchResultActivity is launched
	 * @return the intent to launch SearchResultActivity
	 */
	public static Intent getSearchResultIntentForAction(final Activity act, final List<SearchResult> result, final Country country, final String actionIntent)
	{
		Intent myIntent = new Intent(act, SearchResultActivity.class);
		// The list must be an ArrayList, or this cast throws ClassCastException.
		myIntent.putParcelableArrayListExtra("SearchResultActivity.EXTRA_DATA", (ArrayList<? extends Parcelable>) result);
		myIntent.putExtra("SearchResultActivity.EXTRA_COUNTRY", country);
		// The action tells the result screen which flow it serves, and it may be null.
		myIntent.setAction(actionIntent);
		return myIntent;
	}

	/**
	 * Handle a search result for intersection search result.
	 * 
	 * @param act
	 *            the activity to launch from
	 * @param result
	 * @param country
	 *            the country of the result
	 * @param actionIntent
	 *            the intent action indicating that SearchResultActivity is launched
	 */
	private static void handleIntersectionCallingActivity(final Activity act, final List<SearchResult> result, final Country country, final String actionIntent)
	{
		Intent myIntent = getSearchResultIntentForAction(act, result, country, actionIntent);
		act.startActivityForResult(myIntent, ViagoConstants.AddressSearchConstants.INTERSECTION_REQUEST_CODE);
	}

	/**
	 * Handle a search result when it has coordinates defined or when it had only one result in a search
	 * 
	 * @param act
	 *            the activity to launch from
	 * @param intentAction
	 *            the intent action that started the activity
	 * @param searchResult
	 *            the result
	 * @param country
	 *            the country where the search is performed
	 * @param placeDetailsParentKey
	 *            the key for the parent view mode for the PlaceDetails view controller.
	 */
	public static void handleResultHasCoordinates(final Activity act, final String intentAction, final SearchResult searchResult, final Country country, int placeDetailsParentKey)
	{
		// Choose-position still goes through the result screen, wrapped in a one-element list, so
		// the answer returns under request code 3913.
		if (intentAction != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(intentAction))
		{
			List<SearchResult> result = new ArrayList<SearchResult>();
			result.add(searchResult);
			handleExternalCallingActivity(act, result, country, "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION");
		}
		else if (intentAction != null && "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equals(intentAction))
		{
			ActivityLauncherUtils.showPlaceSelection(act, searchResult, "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");

		}
		else if (intentAction != null && "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION".equals(intentAction))
		{
			// The simulated location goes back to the caller as the activity result, this activity
			// finishes, and no further screen opens.
			Intent intent = new Intent();
			intent.putExtra("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SELECTED_SIMULATED_LOCATION", searchResult.toLocation());
			act.setResult(Activity.RESULT_OK, intent);
			act.finish();

		}
		else if (intentAction != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(intentAction))
		{
			ActivityLauncherUtils.showPlaceOverviewLocation(act, searchResult);
		}
		else
		{
			// A null action, and any action not matched above such as map selection, opens the
			// place overview.
			showDestinationOverview(act, intentAction, searchResult, placeDetailsParentKey);
		}
	}

	/**
	 * Opens the place overview activity
	 * 
	 * @param ctxt
	 *            a valid, non-null context
	 * @param goBackToAction
	 *            the intent action to set on the launched intent.
	 * @param place
	 *            the selected destination, should be non-null
	 * @param placeDetailsParentIntentKey
	 *            the key for the parent view mode for the PlaceDetails view controller.
	 */

	public static void showDestinationOverview(final Context ctxt, String goBackToAction, final Place place, int placeDetailsParentIntentKey)
	{
		Intent i = ActivityLauncherUtils.getPlaceOverviewIntent(ctxt, place);
		i.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", placeDetailsParentIntentKey);
		// The calling action is carried over to the overview, and it may be null.
		i.setAction(goBackToAction);
		ctxt.startActivity(i);
	}

}
