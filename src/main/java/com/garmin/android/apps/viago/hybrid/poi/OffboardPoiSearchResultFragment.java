package com.garmin.android.apps.viago.hybrid.poi;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows offboard POI results fetched through a loader with id 0; the search arguments travel to
 * the loader inside a Bundle under KEY_SEARCH_ARGS.
 */
public class OffboardPoiSearchResultFragment extends PoiResultsFragment implements LoaderManager.LoaderCallbacks<List<Place>> {
    private static final String CATEGORY_KEY = "CATEGORY_ONLY_ARG_KEY";
    private static final String SUBCATEGORY_KEY = "SUBCATEGORY_KEY";
    private String categoryType;
    private ArrayList<String> subcategory;

    // Used in the bundle passed to the loader to perform the query
    private static final String KEY_SEARCH_ARGS = "KEY_SEARCH_ARGS";
    /**
     * Creates a new instance of the fragment using the provided parameters
     * @param place search reference {@link Place}
     * @param searchQuery user's search query
     * @param categoryType category or subcategory name to search by
     * @param subcategories subcategories to search by
     * @return {@link OffboardPoiSearchResultFragment} associated to the parameters and its respective view
     */
    public static OffboardPoiSearchResultFragment newInstance(Place place, String searchQuery, String categoryType, ArrayList<String> subcategories) {
        OffboardPoiSearchResultFragment fragment = new OffboardPoiSearchResultFragment();

        Bundle args = new Bundle();
        args.putParcelable("PLACE_ARGS_KEY", place);
        args.putString("FREE_TEXT_KEY", searchQuery);
        args.putString(CATEGORY_KEY, categoryType);

        // there may not be subcategories
        if (subcategories != null) {
            // The key is written only for a non-null list, so onCreate leaves subcategory null and
            // getSearchArgs searches by category alone.
            args.putStringArrayList(SUBCATEGORY_KEY, subcategories);
        }
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the arguments passed to the fragment using a bundle
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // get the category name
        categoryType = args.getString(CATEGORY_KEY);

        // get the subcategories if any
        if (args.containsKey(SUBCATEGORY_KEY)) {
            subcategory = args.getStringArrayList(SUBCATEGORY_KEY);
        }
    }

    /**
     * Restarts the POIs query by using another text as filter
     */
    @Override
    public void onSearchQuerySubmit(String query) {
        freeTextSearch = query;

        // clear previous results
        clearData();

        // restart the loader
        PoiSearchArguments mSearchArgs = getSearchArgs(refPlace, freeTextSearch, categoryType, subcategory);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SEARCH_ARGS, mSearchArgs);

        // Without a connection nothing is queried and no spinner is shown, so the list cleared
        // above stays empty.
        if (hasInternetConnection()) {
            toggleProgress(true);
            // restartLoader drops any existing loader with id 0 and builds a new one from this
            // bundle; initLoader would keep the old loader and ignore the new arguments.
            getLoaderManager().restartLoader(0, bundle, this);
        }
    }

    // ---------------------------------------------------------------------------
    // Loader Methods
    // ---------------------------------------------------------------------------
    /**
     * Starts the POIs search after the Activity is created
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a first creation starts a query; on recreation the list comes from saved state, and
        // if that key is absent nothing is shown or queried.
        if (savedInstanceState == null) {
            // launch the query task when the fragment is created for first time
            query();
        } else {
            // the fragment will be recreated with the list of results stored in poiResults instance variable
            if (savedInstanceState.containsKey("POI_RESULTS_KEY")) {
                poiResults = savedInstanceState.getParcelableArrayList("POI_RESULTS_KEY");
                populateSearchResults(poiResults);
            }
        }
    }

    /**
     * Issues the query to the loader
     */
    private void query() {
        // search for points by name
        PoiSearchArguments mSearchArgs = getSearchArgs(refPlace, freeTextSearch, categoryType, subcategory);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SEARCH_ARGS, mSearchArgs);

        // initLoader reuses a loader already registered with id 0, so these arguments only apply
        // the first time; new text goes through restartLoader in onSearchQuerySubmit.
        if (hasInternetConnection()) {
            toggleProgress(true);

            // init the loader, which is in charge of performing the query in background
            getLoaderManager().initLoader(0, bundle, this);
        }
    }

    /**
     *  Builds the Arguments object
     */
    private PoiSearchArguments getSearchArgs(final Place origin, final String searchQuery, final String categ, final List<String> subCateg) {
        // Subcategories take precedence: with any present, categ is passed alongside each one and
        // never added as a category by itself. Example: categ "A" with ["x", "y"] gives
        // addSubcategory("A", "x") and addSubcategory("A", "y").
        final PoiSearchArguments searchArgs = new PoiSearchArguments();
        searchArgs.setOrigin(origin);
        searchArgs.setName(searchQuery);

        // subcategories are more specific than categories
        if (subCateg == null || subCateg.isEmpty()) {
            // we search by category only
            if (!TextUtils.isEmpty(categ)) {
                // A null or empty category adds no filter, leaving a search by origin and name
                // only.
                searchArgs.addCategory(categ);
            }

        } else {
            // we add every added subcategory
            for (String sc : subCateg) {
                // categ is not checked in this branch and may be null or empty.
                searchArgs.addSubcategory(categ, sc);
            }
        }

        return searchArgs;
    }

    /**
     * Loader must be created here
     */
    @Override
    public Loader<List<Place>> onCreateLoader(final int id, final Bundle bundle) {
        // Both query paths store the arguments under KEY_SEARCH_ARGS, so the lookup relies on that
        // key being present.
        PoiSearchArguments args = bundle.getParcelable(KEY_SEARCH_ARGS);
        return new OffboardPoisLoader(getActivity(), args);
    }

    /**
     * Populates the list of results. We also make the progress panel invisible
     */
    @Override
    public void onLoadFinished(final Loader<List<Place>> loader, final List<Place> data) {
        toggleProgress(false);

        // OffboardPoisLoader.loadInBackground returns an empty list rather than null, both on
        // failure and when there are no records.
        if (data != null) {
            onSearchAvailable(data);
        } else {
            mListView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onLoaderReset(final Loader<List<Place>> loader) {
        // do nothing
    }

    @Override
    protected void triggerSearch(final Place place) {
        super.triggerSearch(place);
        // Resubmits the current text after super runs; getSearchArgs reads refPlace at submit
        // time, so the new search uses whatever origin is current then.
        onSearchQuerySubmit(freeTextSearch);
    }
}
