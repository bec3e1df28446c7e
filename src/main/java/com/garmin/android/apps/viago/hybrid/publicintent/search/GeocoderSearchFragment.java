/*
 * Looks up a free-text string with the platform geocoder through a support-library loader instead
 * of a GAL task. onCreate reads the text, and onActivityCreated starts or restarts the loader
 * under a fixed id. onCreateLoader builds a GeocoderSearchLoader capped at 20 results. When
 * loading finishes, the result list is judged as a whole: null or empty is reported as no results,
 * a single result is selected at once, and only two or more go into the adapter for the user to
 * choose from.
 */
package com.garmin.android.apps.viago.hybrid.publicintent.search;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SearchResult;

import java.util.List;

public class GeocoderSearchFragment extends SearchFragment implements
        LoaderManager.LoaderCallbacks<List<SearchResult>> {
    private static final String KEY_ARGS_SEARCH_TEXT = "KEY_ARGS_SEARCH_TEXT";
    private static final int GEOCODER_LOADER_ID = 1;

    private String mSearchText;

    public static GeocoderSearchFragment newInstance(String searchText) {
        GeocoderSearchFragment fragment = new GeocoderSearchFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ARGS_SEARCH_TEXT, searchText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSearchText = getArguments().getString(KEY_ARGS_SEARCH_TEXT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A loader already registered under this id, for example one kept by the loader manager
        // across a recreation, is restarted so that it runs a fresh search; otherwise a new loader
        // is initialised.
        Loader<List<SearchResult>> loader = getLoaderManager().getLoader(GEOCODER_LOADER_ID);
        if (loader == null) {
            startGeocoderSearch();
        } else {
            restartGeocoderSearch();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getAdapter().isEmpty()) {
            showProgressBar();
        }
    }

    @Override
    protected SearchResultAdapter<SearchResult> createAdapter() {
        SearchResultAdapter<SearchResult> adapter = new SearchResultAdapter<SearchResult>(
                getActivity());

        return adapter;
    }

    private void restartGeocoderSearch() {
        Log.d("PublicIntent", "Geocoder Search restarted");

        getAdapter().clear();
        // forceLoad is needed because GeocoderSearchLoader does not override onStartLoading, and
        // the default onStartLoading starts no work.
        getLoaderManager().restartLoader(GEOCODER_LOADER_ID, null, this).forceLoad();
    }

    private void startGeocoderSearch() {
        Log.d("PublicIntent", "Geocoder Search started");

        getAdapter().clear();
        getLoaderManager().initLoader(GEOCODER_LOADER_ID, null, this).forceLoad();
    }

    @Override
    public Loader<List<SearchResult>> onCreateLoader(int id, Bundle args) {
        // Any other id gets null, since this fragment manages only one loader.
        return id == GEOCODER_LOADER_ID ? new GeocoderSearchLoader(getActivity(), mSearchText, 20)
                : null;
    }

    @Override
    public void onLoadFinished(Loader<List<SearchResult>> loader, List<SearchResult> results) {
        Log.d("PublicIntent", "Geocoder Search finished");

        hideProgressBar();
        // A null list, which the loader returns when no geocoder is present, counts the same as an
        // empty one.
        if (results == null || results.isEmpty()) {
            getListener().onSearchCompletedWithoutResults();
            Log.d("PublicIntent", "Geocoder Search no results found");
        } else if (results.size() == 1) {
            SearchResult result = results.get(0);
            getListener().onResultSelected(result, results.size());
            Log.d("PublicIntent", "Geocoder Search result found: " + result);
        } else {
            for (SearchResult result : results) {
                getAdapter().add(result);
            }
            Log.d("PublicIntent", "Geocoder Search results: " + results.toString());
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SearchResult>> loader) {
        Log.d("PublicIntent", "Geocoder Search reseted");
        getAdapter().clear();
    }
}
