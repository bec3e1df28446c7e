package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;

import java.util.List;

/**
 * Provide a list control to display the post codes that have been found
 * by a search operation and initiates new searches to find post code suggestions
 * for the user input in the search text field.
 *
 */
public class PostCodeFragment extends SuggestionFragment<CSC> {

	/* ******************  private Constants                         ******************/

	private static final String COUNTRY_ARG = "COUNTRY_ARG";

	/* ******************  Constructor / onCreate()                  ******************/

	/**
	 * Creates a new instance of this class
	 *
	 * @param countryCSC the country to search results for
	 * @return the new created instance
	 */
	public static PostCodeFragment newInstance(CSC countryCSC) {
		// Only a country is stored, under COUNTRY_ARG rather than REGION_ARG, so the search area
		// is always the whole country.
		PostCodeFragment fragment = new PostCodeFragment();
		Bundle args = new Bundle();
		args.putParcelable(COUNTRY_ARG, countryCSC);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * (Framework overridden) initialize the fragment
	 *
	 * 1.) read search arguments from the fragment arguments
	 * 2.) use the country as filter for postal code search suggestions
	 * 3.) retain the fragment instance
	 *
	 * @param savedInstanceState the state if the fragment was restarted
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// read the arguments
		Bundle args = getArguments();
		// Requires creation through newInstance(). Without arguments, getArguments() returns null
		// and this line throws.
		mSearchArea = args.getParcelable(COUNTRY_ARG);

		// keep this fragment instance across activity re-creation
		setRetainInstance(true);
	}

	/* ******************  SuggestionFragment Custom Interface       ******************/

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Object object = mAdapter.getItem(position);

		if (mSuggestionWizzard != null) {
			// Adapter items must be CSC instances, as produced by the postal code search.
			CSC c = (CSC) object;
			mSuggestionWizzard.onPostCodeSelected(c);
		}

		super.onListItemClick(l, v, position, id);
	}

	/**
	 * (loader framework) Setup the loader for postal code suggestions
	 *
	 * @param loaderID ID of the loader - unused - but defined by the loader framework
	 * @param args used to pass any arguments to start the loader - unused - but defined by the loader framework
	 *
	 * @return a loader instance to be initialized by the loader framework
	 */
	@Override
	public Loader<List<CSC>> onCreateLoader(int loaderID, Bundle args) {
		// Unlike the other suggestion fragments, this one stamps the start time on each loader
		// creation, so every new loader receives a fresh timestamp.
		mLoderStartedTimestamp = System.currentTimeMillis();
		OnboardAddressSearchLoader<CSC> loader = new OnboardAddressSearchLoader<CSC>(getActivity().getApplicationContext(), mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea) {
			@Override
			public void executeSearchTask() {
				// Postal codes are searched by the input text within the country only; no street
				// or city narrows the search.
				mSearchTask = SearchManager.findPostalCodes(mSearch, mSearchArea, 50, this);
				mSearchTask.execute();
			}
		};
		return loader;
	}

	/* ******************  SuggestionFragment  Custom Interface      ******************/

	/**
	 * Match the hint text of the text input to the current sub-page of the wizard {@link SuggestionFragment}
	 *
	 * @return the string resource ID of the hint text based on the current search type
	 */
	@Override
	public int getHintForTextInput() {
		return R.string.RR_POSTAL_CODE;
	}

	/**
	 * @return the unique ID of this fragment to attach a {@link Loader} to it
	 */
	@Override
	public int getLoaderID() {
		// Loader ID 0, while the house number and intersection fragments use 1024 and 2002.
		return 0;
	}

}
