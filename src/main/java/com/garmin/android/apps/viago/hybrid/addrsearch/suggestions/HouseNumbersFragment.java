package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.HouseNumberAddapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

import java.util.List;

/**
 * Provide a list control to display the house numbers that have been found
 * by a search operation and initiates new searches to find house number suggestions
 * for the user input in the search text field.
 *
 */
public class HouseNumbersFragment extends SuggestionFragment<SearchResult> {

	/* ******************  private Constants                         ******************/

	private static final int LOADER_ID = 1024;

	private static final String STREET_ARG = "STREET_ARG";

	/* ******************  private Members                           ******************/


	/**
	 * Search argument: the street to search house numbers for ({@link #onCreate(Bundle)})
	 */
	private Street mStreet;

	/* ******************  Constructor / onCreate()                  ******************/

	/**
	 * Creates a new instance
	 */
	public HouseNumbersFragment() {
	}

	/**
	 * Creates a new instance of this class
	 *
	 * @param searchAreaCountry the country to search results for
	 * @param searchAreaCity the city to search results for
	 * @param street the street to search house numbers for
	 * @return the new created instance
	 */
	public static HouseNumbersFragment newInstance(CSC searchAreaCountry, CSC searchAreaCity, Street street) {
		// Search inputs travel in the fragment arguments rather than fields, so the framework can
		// re-create the fragment with the same street and area. onCreate() reads them back under
		// the same keys.
		HouseNumbersFragment fragment = new HouseNumbersFragment();
		Bundle args = new Bundle();
		// search in an area in a city if available, otherwise in an area in a country
		if (searchAreaCity == null) {
			// The city takes precedence over the country. If both are null, null is stored and
			// mSearchArea ends up null.
			args.putParcelable("REGION_ARG", searchAreaCountry);
		} else {
			args.putParcelable("REGION_ARG", searchAreaCity);
		}
		args.putParcelable(STREET_ARG, street);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * (Framework overridden) initialize the fragment
	 *
	 * 1.) read search arguments from the fragment arguments
	 * 2.) use the search area as filter for search suggestions
	 * 3.) retain the fragment instance
	 *
	 * @param savedInstanceState the state if the fragment was restarted
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// read the arguments
		Bundle args = getArguments();
		// Requires creation through newInstance(). With the no-argument constructor alone,
		// getArguments() returns null and this line throws.
		mSearchArea = args.getParcelable("REGION_ARG");
		mStreet = args.getParcelable(STREET_ARG);

		// keep this fragment instance across activity re-creation
		setRetainInstance(true);
	}

	/* ******************  SuggestionFragment  Custom Interface      ******************/

	@Override
	public Loader<List<SearchResult>> onCreateLoader(int id, Bundle args) {
		Log.d("IntersectionFragment", ".createLoader(): " + mSearch);

		// The loader gets the application context so that it, and the retained fragment, do not
		// keep a finished activity alive. It receives the search text and area as they are at
		// creation time.
		OnboardAddressSearchLoader<SearchResult> loader = new OnboardAddressSearchLoader<SearchResult>(
				getActivity().getApplicationContext(), mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea)
		{
			@Override
			public void executeSearchTask() {
				// The street is read from the enclosing fragment. The task is stored in
				// mSearchTask before execute() so the loader holds the running task.
				mSearchTask = SearchManager.findAddressSearch(50, mSearch, HouseNumbersFragment.this.mStreet, mSearchArea, this);
				mSearchTask.execute();
			}
		};
		return loader;
	}


	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {

		// The same item is cast to Place for the action branches and to SearchResult for the
		// wizard branch, so adapter items must be both, or a ClassCastException follows.
		Object object = mAdapter.getItem(position);
		final Place place = (Place) object;

		Activity activity = getActivity();
		// The launching action is compared case-insensitively. A null action matches no branch and
		// falls through to the wizard.
		String action = activity.getIntent().getAction();

		if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(action)
				|| ViagoConstants.ActivityIntentKeys.ACTION_SELECT_CONTACT_ADDRESS.equalsIgnoreCase(action))
		{
			// send back to caller
			Intent data = new Intent();
			// Picker-style launches hand the place back as the result and close the activity
			// instead of navigating further.
			data.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();

		} else if ("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equalsIgnoreCase(action)) {
			ActivityLauncherUtils.showPlaceSelection(activity, place, "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");

		} else if ("com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION".equalsIgnoreCase(action)) {
			// send place back to caller
			Intent data = new Intent();
			// This branch returns the place under a different extra key than the picker branch,
			// and the caller must read that key.
			data.putExtra("ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST", place);

			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();

		} else if ("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION".equalsIgnoreCase(action)) {
			// send place back to caller
			Intent data = new Intent();
			// Only the place's location is returned here, not the Place itself.
			data.putExtra("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SELECTED_SIMULATED_LOCATION", place.toLocation());
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();

		} else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equalsIgnoreCase(action)
				|| "com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION".equalsIgnoreCase(action)) {
			ActivityLauncherUtils.showPlaceOverviewLocation(activity, place);

		} else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_ADDRESS_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)) {
			// The last argument differs per action. The city and intersection actions pass the
			// same value.
			AddressSearchHelper.showDestinationOverview(activity, "", place, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);

		} else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CITY_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)) {
			AddressSearchHelper.showDestinationOverview(activity, "", place, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);

		} else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_INTERSECTION_SRC_FROM_WHERE_TO".equalsIgnoreCase(action)) {
			AddressSearchHelper.showDestinationOverview(activity, "", place, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);

		} else if (mSuggestionWizzard != null) {
			// Reached only when no known action matched. Without a wizard, only super handles the
			// click.
			SearchResult addressResult = (SearchResult) object;
			mSuggestionWizzard.onHouseNumberAsAddressSelected(addressResult);
		}

		// Runs after every branch, including those that already finished the activity.
		super.onListItemClick(listView, v, position, id);
	}

	/**
	 * Creates the adapter to display a sub-page with house number
	 * suggestions for a street.
	 *
	 * @return the list adapter to display the suggestions
	 */
	@Override
	protected ViagoAbstractSearchResultAdapter<SearchResult> getSearchResultsAdapter() {
		return new HouseNumberAddapter<SearchResult>(getActivity().getApplicationContext());
	}


	/**
	 * Match the hint text of the text input to the current sub-page of the wizard {@link SuggestionFragment}
	 *
	 * @return the string resource ID of the hint text based on the current search type
	 */
	@Override
	public int getHintForTextInput() {
		return R.string.RR_HOUSE_NUMBER;
	}

	/**
	 * @return the unique ID of this fragment to attach a {@link Loader} to it
	 */
	@Override
	public int getLoaderID() {
		return LOADER_ID;
	}

}
