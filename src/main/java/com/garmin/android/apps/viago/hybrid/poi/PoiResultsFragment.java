/*
 * Abstract base for screens that list POI search results. Subclasses hand results in through
 * onSearchAvailable for a full set, or through onPartialSearchAvailable one place at a time. The
 * parent activity, checked in onAttach, supplies the reference place, the onboard flag and
 * internet status, and receives the chosen place. The adapter is created on the first results with
 * distances measured from the activity's reference place, and later batches reuse it. poiResults
 * mirrors what was delivered and is written into the saved state.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

public abstract class PoiResultsFragment extends Fragment implements
        AdapterView.OnItemClickListener, PoiRefPlaceSelectionListener {
    /**
     * Bundle keys shared by the fragment arguments and the saved state.
     */
    protected static final String PLACE_ARGS_KEY = "PLACE_ARGS_KEY";
    protected static final String FREE_TEXT_KEY = "FREE_TEXT_KEY";
    protected static final String POI_RESULTS_KEY = "POI_RESULTS_KEY";

    protected ListView mListView;
    protected PoiResultsAdapter mAdapter;

    protected ArrayList<Place> poiResults;
    protected View emptyView;
    protected Place refPlace;
    protected String freeTextSearch;
    protected ProgressBar pbProgress;
    protected boolean isOnboard;

    /**
     * Contract the hosting activity must implement; onAttach rejects any other activity.
     */
    public interface PoiSearchResultSupport extends PoiFragmentParent {

        void onPlaceSelected(Place place);

        void resetSearchOnPlaceSelectionChange(Place ref);
    }
    private PoiSearchResultSupport poiSearchPoiSupport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having stored the activity already, which the fragment lifecycle does
        // before onCreate.
        isOnboard = poiSearchPoiSupport.refPlaceIsOnboard();

        Bundle args = getArguments();
        // The reference place always comes from the arguments. The free text prefers the saved
        // state, so text kept across recreation wins over the original argument.
        refPlace = args.getParcelable(PLACE_ARGS_KEY);
        if (savedInstanceState == null) {
            freeTextSearch = args.getString(FREE_TEXT_KEY);
        } else {
            freeTextSearch = savedInstanceState.getString(FREE_TEXT_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FREE_TEXT_KEY, freeTextSearch);
        if (poiResults != null) {
            outState.putParcelableArrayList(POI_RESULTS_KEY, poiResults);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof PoiSearchResultSupport)) {
            throw new ClassCastException("Parent activity must implement "
                    + PoiSearchResultSupport.class.getSimpleName());
        }
        poiSearchPoiSupport = (PoiSearchResultSupport) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.single_list_with_progress_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (ListView) view.findViewById(R.id.single_list);
        pbProgress = (ProgressBar) view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.empty_view);
    }

    /**
     * Replaces the contents of poiResults in place rather than swapping the list, then shows the
     * same results in the list.
     */
    protected void onSearchAvailable(List<Place> searchResults) {
        if (poiResults != null) {
            poiResults.clear();
        } else {
            poiResults = new ArrayList<Place>();
        }
        poiResults.addAll(searchResults);
        populateSearchResults(searchResults);
    }

    protected void onPartialSearchAvailable(Place searchResult) {
        if (poiResults == null) {
            poiResults = new ArrayList<Place>();
        }
        // The first streamed result creates the adapter with just that place. Later results are
        // appended without sorting.
        if (mAdapter == null) {
            final Place refPlace = poiSearchPoiSupport.getRefPlace();
            final Location refLocation = refPlace.toLocation();
            mAdapter = new PoiResultsAdapter(getActivity(), refLocation, searchResult);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        } else {
            mAdapter.addData(searchResult);
        }
        poiResults.add(searchResult);
    }

    protected void clearData() {
        if (poiResults != null) {
            poiResults.clear();
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }
        // Hides an empty view left visible by an earlier empty result.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void populateSearchResults(List<Place> poiResults) {
        // An empty result stops the progress bar and shows the empty view. It still falls through
        // to create or refresh the adapter, so old rows are cleared.
        if (poiResults.isEmpty()) {
            toggleProgress(false);
            emptyView.setVisibility(View.VISIBLE);
            mListView.setEmptyView(emptyView);
        }
        if (mAdapter == null) {
            Place refPlace = poiSearchPoiSupport.getRefPlace();
            Location refLocation = refPlace.toLocation();

            mAdapter = new PoiResultsAdapter(getActivity(), refLocation, poiResults);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        } else {
            mAdapter.setData(poiResults);
        }
    }

    protected void toggleProgress(boolean show) {
        if (show) {
            pbProgress.setVisibility(View.VISIBLE);
        } else {
            pbProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Place place = mAdapter.getPlace(position);
        poiSearchPoiSupport.onPlaceSelected(place);
    }

    @Override
    public void onPlaceRefChanged(Place place, boolean isOnboard, boolean isWhereAmIPoi) {
        // For the where-am-I reference, the search reruns here through triggerSearch, which
        // subclasses may override. Any other reference change is handed to the activity to reset
        // the search.
        if (isWhereAmIPoi) {
            triggerSearch(place);
        } else {
            poiSearchPoiSupport.resetSearchOnPlaceSelectionChange(place);
        }
    }

    protected void triggerSearch(Place place) {
        refPlace = place;
    }

    @Override
    public boolean exposesSortAction() {
        return true;
    }

    @Override
    public void setSortType(int type) {
        // Sort requests made before any results arrive are dropped.
        if (mAdapter != null) {
            mAdapter.sortResuls(type);
        }
    }

    public boolean hasInternetConnection() {
        return poiSearchPoiSupport.hasInternetConnection();
    }
}
