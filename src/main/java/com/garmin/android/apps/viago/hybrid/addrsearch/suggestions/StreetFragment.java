/*
 * Searches for streets matching the typed text inside the region passed as an argument and shows
 * them with a StreetAdapter. A tapped street goes to the suggestion wizard when one is set. The
 * loader reads mSearch and mSearchArea when it runs, and an optional argument chooses the input
 * hint.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.StreetAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.Street;

import java.util.List;

/**
 * Shows streets in the given region and passes the selected one to the suggestion wizard.
 * */
public class StreetFragment extends SuggestionFragment<Street> {
    protected static final String EXTRA_HINT_ID = "StreetFragment.EXTRA_HINT_ID";
    protected static final int LOADER_ID = 2003;
    /**
     * Overwritten in onCreate. Bundle.getInt returns 0 when the key is absent, so the
     * single-argument factory leaves 0 here, not this initial value.
     */
    private int mHintID = Integer.MIN_VALUE;

    public static StreetFragment newInstance(CSC city, int hintId) {
        StreetFragment streetFragment = new StreetFragment();
        Bundle args = new Bundle();
        args.putParcelable("REGION_ARG", city);
        args.putInt(EXTRA_HINT_ID, hintId);
        streetFragment.setArguments(args);
        return streetFragment;
    }

    public static StreetFragment newInstance(CSC city) {
        StreetFragment streetFragment = new StreetFragment();
        Bundle args = new Bundle();
        args.putParcelable("REGION_ARG", city);
        streetFragment.setArguments(args);
        return streetFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mSearchArea = args.getParcelable("REGION_ARG");
        mHintID = args.getInt(EXTRA_HINT_ID);
        // The instance, and with it mSearchArea and mHintID, is kept across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public Loader<List<Street>> onCreateLoader(int id, Bundle args) {
        mLoderStartedTimestamp = System.currentTimeMillis();
        OnboardAddressSearchLoader<Street> loader = new OnboardAddressSearchLoader<Street>(getActivity().getApplicationContext(),
                mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea) {
            @Override
            public void executeSearchTask() {
                // Each run starts a new street task with the current query and region, and the
                // loader itself is passed as the callback.
                mSearchTask = SearchManager.findStreetsTask(mSearch, mSearchArea, this);
                mSearchTask.execute(new Void[0]);
            }
        };
        return loader;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Object item = mAdapter.getItem(position);
        // With no wizard set, a tap only reaches the superclass handler.
        if(mSuggestionWizzard != null) {
            mSuggestionWizzard.onStreetSelected((Street) item);
        }

        super.onListItemClick(l, v, position, id);
    }

    @Override
    protected ViagoAbstractSearchResultAdapter<Street> getSearchResultsAdapter() {
        // The adapter is built with the application context rather than the activity.
        return new StreetAdapter(getActivity().getApplicationContext());
    }

    @Override
    public int getHintForTextInput(){
        // Only RR_ENTER_STREET_1 is passed through. Any other stored value, including 0 from a
        // missing argument, gives RR_STREET.
        return mHintID == R.string.RR_ENTER_STREET_1 ? mHintID : R.string.RR_STREET;
    }

    @Override
    public int getLoaderID() {
        return LOADER_ID;
    }
}
