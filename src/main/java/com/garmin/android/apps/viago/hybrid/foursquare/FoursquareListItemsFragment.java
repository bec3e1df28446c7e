/*
 * Shows Foursquare results for a reference place, either for one category or for a free-text
 * query, loading them through a loader with id 0. Arguments supply the place, query, mode and
 * category in onCreate, and onActivityCreated starts the loader. restartLoader is the entry point
 * the host activity uses to reload after a new query or place. Results go to the base list, and
 * the host is told through IEventListener when a load finishes and when the keyboard should hide.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.searchbar.IOnQuickSearchListener;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;

public class FoursquareListItemsFragment extends FoursquareBaseSearchResult<SearchResult> implements
        LoaderManager.LoaderCallbacks<ArrayList<SearchResult>>, IOnQuickSearchListener {

    /**
     * Callbacks to the host activity. hideKeyboardListener is called after every load and sort
     * choice; detectLoadFinished only after a load that returned results.
     */
    interface IEventListener {

        public void hideKeyboardListener();

        void detectLoadFinished();

    }

    private SearchResult mSearchResult;
    private IEventListener mHideKeysoftListener;
    private String mQueryFreeText;
    private boolean isFreeTextAvailable;
    private FoursquareCategory mFoursquareCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are read only when both query keys exist. Otherwise the place and query stay
        // null, the mode stays false, and the null category selects the free-text loader.
        if (bundle != null) {
            if (bundle.containsKey("free.text.query.search") && bundle.containsKey("is.free.text.search")) {
                mSearchResult = bundle.getParcelable("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                mQueryFreeText = bundle.getString("free.text.query.search");
                isFreeTextAvailable = bundle.getBoolean("is.free.text.search");
                mFoursquareCategory = (FoursquareCategory) bundle.getSerializable("categoty.position.search");
            }
        }

        updateIsSearchNear(isFreeTextAvailable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateListResult();
    }

    /**
     * Uses the Foursquare row adapter and gives it the shared location propagator from
     * ViagoSingleton.
     */
    @Override
    public SearchResultAdapter<SearchResult> createAdapter() {
        FoursquareListItemAdapter searchListAdapterMix = new FoursquareListItemAdapter(getActivity());
        searchListAdapterMix.setLocationPropagator(ViagoSingleton.getInstance().getLocationPropagatorHelper());

        return searchListAdapterMix;
    }

    /**
     * Uses the activity's LoaderManager, so an existing loader with id 0 is reused rather than
     * recreated.
     */
    private void populateListResult() {
        LoaderManager loaderManager = getActivity().getSupportLoaderManager();
        loaderManager.initLoader(0, null, this);
    }

    /**
     * Resets state through initialize, then discards the old loader and builds a new one from the
     * current fields.
     */
    public void restartLoader() {
        initialize();
        LoaderManager loaderManager = getActivity().getSupportLoaderManager();
        loaderManager.restartLoader(0, null, this);
    }

    /**
     * A category loader gets the category's ordinal and no query. Without a category, the
     * free-text category constant is used together with mQueryFreeText.
     */
    @Override
    public Loader<ArrayList<SearchResult>> onCreateLoader(int id, Bundle args) {
        this.initialize();
        FoursquareLoader loader = null;
        if (mFoursquareCategory != null) {
            int position = mFoursquareCategory.ordinal();
            loader = new FoursquareLoader(getActivity(), position, mSearchResult, null);
        } else {
            loader = new FoursquareLoader(getActivity(), FoursquareUtil.SEARCH_CATEGORY_FREE_TEXT, mSearchResult, mQueryFreeText);
        }
        return loader;
    }

    /**
     * Non-empty results replace the list and let the activity show sorting. Null or empty results
     * show the empty state and hide the progress dialog. The keyboard is hidden in both cases.
     */
    @Override
    public void onLoadFinished(Loader<ArrayList<SearchResult>> loader, ArrayList<SearchResult> places) {
        if (places != null && places.size() > 0) {
            clearList();
            addListSearchResult(places);
            mHideKeysoftListener.detectLoadFinished();
        } else {
            showEmptyResult(true);
            hideProgressDialog();
        }
        mHideKeysoftListener.hideKeyboardListener();
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<SearchResult>> loader) {

    }

    /**
     * The host must be FoursquareListItemsActivity or the cast throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mHideKeysoftListener = (FoursquareListItemsActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHideKeysoftListener = null;
    }

    /**
     * Replaces the listener set in onAttach.
     */
    public void registerHideKeysoftListener(IEventListener mHideKeysoftListener) {
        this.mHideKeysoftListener = mHideKeysoftListener;
    }

    @Override
    public void updateNearPlaceString(Place place) {
        super.updateNearPlaceString(place);
    }

    @Override
    public void onTextChanged(String inputString) {
        // Do nothing here
    }

    /**
     * Stored for the next onCreateLoader; the host restarts the loader right after calling this.
     */
    @Override
    public void onTextSubmit(String query) {
        mQueryFreeText = query;
    }

    /**
     * Re-sorts through doSearchBySortType with the chosen position, then asks the host to hide the
     * keyboard.
     */
    @Override
    public void openSortAlertDialog(int position) {
        doSearchBySortType(position);
        mHideKeysoftListener.hideKeyboardListener();
    }
}
