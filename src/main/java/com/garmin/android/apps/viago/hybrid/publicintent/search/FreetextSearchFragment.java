/*
 * Runs a free-text place search for a string passed in through the fragment arguments and shows
 * the hits in the inherited list. onCreate reads the text and starts the task at once. createTask
 * builds the search around the device's last known location, and the inner listener adds each hit
 * to the adapter as it arrives. When the search ends, zero hits or exactly one hit are reported
 * straight to the host activity, while two or more stay on screen for the user to pick. onDestroy
 * cancels any search still running.
 */
package com.garmin.android.apps.viago.hybrid.publicintent.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchBarManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

public class FreetextSearchFragment extends SearchTaskFragment {
    private static final String KEY_ARGS_SEARCH_TEXT = "KEY_ARGS_SEARCH_TEXT";

    private String mSearchText;

    /**
     * Stores the text in the arguments bundle so that onCreate can read it again when the fragment
     * is created.
     */
    public static FreetextSearchFragment newInstance(String searchText) {
        FreetextSearchFragment fragment = new FreetextSearchFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ARGS_SEARCH_TEXT, searchText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before startSearch, because createTask passes mSearchText to the search.
        mSearchText = getArguments().getString(KEY_ARGS_SEARCH_TEXT);

        startSearch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is retained, so after its view is recreated the adapter may already hold
        // results; the progress bar is shown only while the adapter is still empty.
        if (getAdapter().isEmpty()) {
            showProgressBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelSearch();
    }

    @Override
    protected GalIteratorAsyncTask<SearchResult> createTask() {
        Activity activity = getActivity();
        // Wraps the last known location from LocationHelper in a SemiCirclePosition, which
        // doSearch receives along with the text.
        SemiCirclePosition position = new SemiCirclePosition(LocationHelper.getLastKnownLocation(activity));

        GalIteratorAsyncTask<SearchResult> task = SearchBarManager
                .doSearch(mSearchText, position, null, new FreetextSearchResultListener());
        Log.d("PublicIntent", "Freetext Search created for text: " + mSearchText);

        return task;
    }

    @Override
    protected SearchResultAdapter<SearchResult> createAdapter() {
        SearchResultAdapter<SearchResult> adapter = new SearchResultAdapter<SearchResult>(getActivity());

        return adapter;
    }

    private class FreetextSearchResultListener implements ISearchResultListener<SearchResult> {
        public FreetextSearchResultListener() {
        }

        @Override
        public void newResult(SearchResult result) {
            getAdapter().add(result);
            hideProgressBar();
            Log.d("PublicIntent", "Freetext Search task result: " + result);
        }

        @Override
        public void searchCancelled() {
            Log.d("PublicIntent", "Freetext Search task cancelled");
        }

        @Override
        public void searchCancelRequested() {
            // do nothing
        }

        @Override
        public void searchComplete() {
            hideProgressBar();

            int count = getAdapter().getCount();
            // Zero hits goes to onSearchCompletedWithoutResults, and one hit is selected for the
            // user with a total of 1; any larger count makes no call, so the list stays up for a
            // manual choice.
            if (count < 1) {
                getListener().onSearchCompletedWithoutResults();
            } else if (count == 1) {
                SearchResult result = (SearchResult) getAdapter().getItem(0);
                getListener().onResultSelected(result, getAdapter().getCount());

                Log.d("PublicIntent", "Freetext Search result found: " + result);
            }

            Log.d("PublicIntent", "Freetext Search task completed");
        }

        @Override
        public void searchError() {
            getListener().onSearchError();
            Log.d("PublicIntent", "Freetext Search task error");
        }
    }
}
