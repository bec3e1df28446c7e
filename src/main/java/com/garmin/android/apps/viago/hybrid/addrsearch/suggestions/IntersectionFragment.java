package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.StreetAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.Street;

import java.util.List;

/**
 * Lists cross streets of the street passed to newInstance() that match the user input, within the
 * city area if one is given and otherwise the country.
 */
public class IntersectionFragment extends SuggestionFragment<Street> {

	/* ******************  private Constants                         ******************/

	private static final int LOADER_ID = 2002;

	private static final String STREET_ARG = "STREET_ARG";

	/* ******************  private Members                           ******************/


	/**
	 * Search argument: the street to search intersections for ({@link #onCreate(Bundle)})
	 */
	private Street mStreet;

	/* ******************  Constructor / onCreate()                  ******************/

	/**
	 * Creates a new instance
	 */
	public IntersectionFragment() {
	}

	/**
	 * Creates a new instance of this class
	 *
	 * @param searchAreaCountry the country to search results for
	 * @param searchAreaCity the city to search results for
	 * @param street the street to search intersections for
	 * @return the new created instance
	 */
	public static IntersectionFragment newInstance(CSC searchAreaCountry, CSC searchAreaCity, Street street) {
		IntersectionFragment fragment = new IntersectionFragment();
		Bundle args = new Bundle();
		// search in an area in a city if available, otherwise in an area in a country
		if (searchAreaCity == null) {
			// The city takes precedence over the country. The key must match the one read in
			// onCreate().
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
	 *
	 * @param savedInstanceState the state if the fragment was restarted
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// read the arguments
		Bundle args = getArguments();
		// Requires creation through newInstance(). Unlike the house number and post code
		// fragments, this onCreate() does not call setRetainInstance(true).
		mSearchArea = args.getParcelable("REGION_ARG");
		mStreet = args.getParcelable(STREET_ARG);
	}

	/* ******************  SuggestionFragment  Custom Interface      ******************/

	@Override
	public Loader<List<Street>> onCreateLoader(int id, Bundle args) {
		OnboardAddressSearchLoader<Street> loader = new OnboardAddressSearchLoader<Street>(getActivity().getApplicationContext(), mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea) {
			@Override
			public void executeSearchTask() {
				// Cross streets are searched against the street held by the enclosing fragment,
				// within the current area.
				mSearchTask = SearchManager.findCrossStreets(mSearch, IntersectionFragment.this.mStreet, mSearchArea, false, this);
				mSearchTask.execute();
			}
		};
		return loader;
	}

	/**
	 * Relays the selected results back to the interested delegates
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Object object = mAdapter.getItem(position);

		if (mSuggestionWizzard != null) {
			// Adapter items must be Street instances, as produced by StreetAdapter.
			Street s = (Street) object;
			mSuggestionWizzard.onIntersectionSelected(s);
		}

		// Called whether or not a wizard is attached.
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Creates the adapter to display a sub-page with intersection
	 * suggestions for a combination of a street and a city.
	 *
	 * @return the list adapter to display the suggestions
	 */
	@Override
	protected StreetAdapter getSearchResultsAdapter() {
		return new StreetAdapter(getActivity());
	}

	/**
	 * Match the hint text of the text input to the current sub-page of the wizard {@link SuggestionFragment}
	 *
	 * @return the string resource ID of the hint text based on the current search type
	 */
	@Override
	public int getHintForTextInput() {
		return R.string.RR_ENTER_STREET_2;
	}

	/**
	 * @return the unique ID of this fragment to attach a {@link Loader} to it
	 */
	@Override
	public int getLoaderID() {
		return LOADER_ID;
	}

}
