/*
 * Provides the base list screen for the search fragments. It inflates the results layout with its
 * progress bar, binds an adapter that subclasses create, and passes taps on a result to the host
 * activity as a selection. The host must implement SearchFragmentListener, which subclasses reach
 * through getListener to report outcomes.
 */
package com.garmin.android.apps.viago.hybrid.publicintent.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SearchResult;

public abstract class SearchFragment extends ListFragment {
    private SearchFragmentListener mListener;

    private SearchResultAdapter<SearchResult> mAdapter;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the adapter and any running search alive across activity
        // recreation, so onCreate and this createAdapter call run once per retained fragment.
        setRetainInstance(true);
        mAdapter = createAdapter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement
        // SearchFragmentListener.
        mListener = (SearchFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rr_search_fragment_results_layout, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        setListAdapter(mAdapter);

        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SearchResult result = (SearchResult) mAdapter.getItem(position);
        // The total passed along is the adapter's current count, not the position that was tapped.
        mListener.onResultSelected(result, mAdapter.getCount());

        Log.d("PublicIntent", "Search result selected: " + result);
    }

    protected SearchFragmentListener getListener() {
        return mListener;
    }

    protected SearchResultAdapter<SearchResult> getAdapter() {
        return mAdapter;
    }

    public void showProgressBar() {
        // The bar is null until onCreateView has run, so calls that arrive earlier do nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected abstract SearchResultAdapter<SearchResult> createAdapter();
}
