package com.garmin.android.apps.viago.whereto;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.inputmethod.InputMethodManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.CscAdapter;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;

/**
 * Searches regions, states or cities by typed text and hands the picked item to the hosting
 * activity.
 */
public class RegionSearchFragment extends SearchResultFragment<CSC> implements
        SearchResultFragment.OnSearchResultSelectedListener<CSC> {

    public static final String REGION_ARG = "region";
    public static final String SEARCH_TYPE_ARG = "searchType";

    // Default regions shown when the search text is empty
    public static final String DEFAULT_REGIONS_ARG = "default_regions";

    public static interface RegionSearchSelectionListener {
        /**
         * Called when a region has been selected.
         * 
         * @param r The selected CSC
         * @param regionFrag The CSC Search Fragment
         */
        void onRegionSelected(CSC r, RegionSearchFragment regionFrag);
    }

    private CSC mRegion;
    private int mSearchType;
    private CSC[] mDefaultRegions;

    /**
     * Values stored under SEARCH_TYPE_ARG. Any other value means no search runs for non-empty text
     * and the hint is empty.
     */
    public static final int SEARCH_REGION = 1;
    public static final int SEARCH_STATE = 2;
    public static final int SEARCH_CITY = 3;

    private boolean mHideKeyboardOnItemSelect = true;

    private String mAltHintText;

    private RegionSearchSelectionListener mRegionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Arguments are read before super.onCreate, so these fields are already set while the base
        // class sets itself up.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(REGION_ARG)) {
                mRegion = args.getParcelable(REGION_ARG);
            }

            if (args.containsKey(SEARCH_TYPE_ARG)) {
                mSearchType = args.getInt(SEARCH_TYPE_ARG);
            } else {
                // Without a search type, a region search is used.
                mSearchType = SEARCH_REGION;
            }

            if (args.containsKey(DEFAULT_REGIONS_ARG)) {
                // getParcelableArray returns a Parcelable[], which cannot be cast to CSC[] as a
                // whole, so the elements are cast one by one.
                Parcelable[] regionsRaw = args.getParcelableArray(DEFAULT_REGIONS_ARG);
                mDefaultRegions = new CSC[regionsRaw.length];
                for (int i = 0; i < regionsRaw.length; i++) {
                    mDefaultRegions[i] = (CSC)regionsRaw[i];
                }
            } else {
                // Without defaults the array is empty rather than null, so the length check in
                // performSearch holds.
                mDefaultRegions = new CSC[0];
            }
        }
        super.onCreate(savedInstanceState);

        setOnSelectedListener(this);
        
        // Only an activity implementing the listener receives selections; otherwise a click just
        // cancels the search.
        if (getActivity() instanceof RegionSearchSelectionListener) {
            mRegionListener = (RegionSearchSelectionListener)getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public SearchResultAdapter<CSC> createAdapter() {
        return new CscAdapter(getActivity());
    }

    @Override
    public void performSearch(String text) {

        // Empty text with defaults lists them directly and completes without starting a search
        // task.
        if (text.length() == 0 && mDefaultRegions.length > 0) {
            for (int i = 0; i < mDefaultRegions.length; i++) {
                mListener.newResult(mDefaultRegions[i]);
            }

            mListener.searchComplete();
        } else {
            switch (mSearchType) {
                case SEARCH_REGION:
                    performRegionSearch(text);
                    break;
                case SEARCH_STATE:
                    performStateSearch(text);
                    break;
                case SEARCH_CITY:
                    performCitySearch(text);
                    break;
            }
        }

    }

    /**
     * Perform a region search with the given text.
     * 
     * @param text is the search query.
     */
    private void performRegionSearch(String text) {

        initialize();
        mTask = SearchManager.findRegions(text, mListener);
        mTask.execute();
    }

    /**
     * Perform a state search with the given text.
     * 
     * @param text is the search query.
     */
    private void performStateSearch(String text) {

        initialize();
        mTask = SearchManager.findStatesTask(text, mRegion, mListener);
        mTask.execute();
    }

    /**
     * Perform a city search with the given text
     * 
     * @param text is the search query
     */
    private void performCitySearch(String text) {

        initialize();
        if (text == null || text.length() == 0) {
            // With empty text, the region itself is listed first, flagged to search all, and the
            // fuzzy city search still runs. searchAll is the same object as mRegion, so the flag
            // stays set on it.
            CSC searchAll = mRegion;
            searchAll.setSearchAll(true);
            mListener.newResult(searchAll);
        }

        mTask = SearchManager.findFuzzyCityTask(text, mRegion, mListener);
        mTask.execute();
    }

    @Override
    public void itemClicked(CSC item) {

        // Stop any pending search and call the listener if
        // one was set.
        cancelSearch();

        if (mRegionListener != null) {
            /*
             * Hide the keyboard to allow for immediate transition to the next
             * search.
             */
            if (mHideKeyboardOnItemSelect) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
            }

            mRegionListener.onRegionSelected(item, this);
        }
    }

    /**
     * Set whether the keyboard should be hidden if an item is selected.
     * Defaults to true.
     * 
     * @param hide will hide the keyboard if set to true.
     */
    public void setHideKeyboardOnItemSelect(boolean hide) {
        mHideKeyboardOnItemSelect = hide;
    }

    /**
     * Set an alternate hint string to display when the search is empty.
     * 
     * @param hint The string to display
     */
    public void setAltHintText(String hint) {
        // A null or empty hint falls back to the hint for the search type.
        mAltHintText = hint;
    }

    /**
     * @return the search type.
     */
    public int getSearchType() {
        return mSearchType;
    }

    @Override
    public String getHintText() {

        String hintStr;

        // A non-empty alternate hint always takes precedence over the type-based hint.
        if(mAltHintText != null && !mAltHintText.isEmpty()) {
            hintStr = mAltHintText;
        } else {

            switch (mSearchType) {
                case SEARCH_REGION:
                    hintStr = getString(R.string.RR_ENTER_REGION);
                    break;
                case SEARCH_STATE:
                    hintStr = getString(R.string.RR_ENTER_STATE);
                    break;
                case SEARCH_CITY:
                    hintStr = getString(R.string.RR_ENTER_CITY_NAME);
                    break;
                default:
                    hintStr = "";
            }
        }

        return hintStr;
    }

}
