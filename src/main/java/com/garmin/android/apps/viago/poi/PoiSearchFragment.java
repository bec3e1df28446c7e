/*
 * Runs a nearest-points POI search around a position and shows the results through
 * SearchResultFragment's list. The filter comes from the arguments or is built from the category
 * and sub-category, and the position comes from SearchNearHelper. While the fragment is resumed it
 * also listens for device locations; the first non-null fix replaces the position, stops the
 * updates and starts a search with empty text.
 */
package com.garmin.android.apps.viago.poi;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.SearchNearHelper;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.search.GmapConstants;

import java.util.ArrayList;

/**
 * Executes a POI search and shows the nearby results.
 */
public class PoiSearchFragment extends SearchResultFragment<SearchResult> implements LocationListener {

	private SemiCirclePosition mPosition;
	private SearchManager.SubCategory mSubCategory;
	private SearchManager.SearchCategory mCategory;
    private MdbTypeFilter mFilter;
    private MdbTypeFilterList mFilterList;
    private SearchNearHelper mSearchNearHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // A ready-made filter argument takes precedence, and category and sub-category are then
        // not read.
        final MdbTypeFilter filter = arguments.getParcelable("filter");
        final Activity activity = getActivity();
        if (filter == null) {
            // -1 marks an absent value, which becomes null before being passed to GmapConstants.
            final int category = arguments.getInt("category", -1);
            if (category != -1) {
                mCategory = SearchManager.SearchCategory.values()[category];
            } else {
                mCategory = null;
            }
            final int subCat = arguments.getInt("subcategory", -1);
            if (subCat != -1) {
                mSubCategory = SearchManager.SubCategory.values()[subCat];
            } else {
                mSubCategory = null;
            }
            // The filter pairs the type filter for this category and sub-category with the fixed
            // value 50.
            mFilter = new MdbTypeFilter(GmapConstants.getFilterForSearchType(mCategory, mSubCategory), 50);
        } else {
            mFilter = filter;
        }

        // The search call takes a filter list, so the single filter is wrapped in a one-element
        // list.
        final ArrayList<MdbTypeFilter> filters = new ArrayList<MdbTypeFilter>(1);
        filters.add(mFilter);
        mFilterList = new MdbTypeFilterList(filters);

        mSearchNearHelper = new SearchNearHelper(arguments);
        // May be null when no position is available yet; performSearch handles that case.
        mPosition = mSearchNearHelper.getPositionBasedOnSearchNearOption(activity);
        // super.onCreate runs only after the filter, helper and position are set, so base-class
        // code called during creation finds them ready.
        super.onCreate(savedInstanceState);
    }

	@Override
    public void onResume() {
	    super.onResume();
	    // Location updates are active only between onResume and onPause, so no fixes arrive while
	    // the fragment is in the background.
	    ViagoSingleton.getInstance().getLocationPropagatorHelper().requestLocationUpdates(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ViagoSingleton.getInstance().getLocationPropagatorHelper().removeUpdates(this);
    }

    @Override
	public SearchResultAdapter<SearchResult> createAdapter() {
		final SearchResultAdapter<SearchResult> adapter = new SearchResultAdapter<SearchResult>(getActivity());
		// With a reference location, distances are measured from that fixed position; otherwise
		// the adapter follows live locations from the propagator.
		if (mSearchNearHelper.isReferenceLocationSet()) {
            adapter.setReferenceLocation(mPosition.toLocation());
        } else {
            adapter.setLocationPropagator(ViagoSingleton.getInstance().getLocationPropagatorHelper());
        }
		return adapter;
	}

	@Override
	public void performSearch(final String search) {
		initialize();
        if (mPosition == null) {
            // With no position there is nothing to search around, so the list shows the acquiring
            // message and the search waits for onLocationChanged.
            mEmpty.setText(R.string.RR_SATELLITE_STATUS_ACQUIRING);
        } else {
            // Passes the fixed value 50, the one-element filter list, the search text and the
            // position, with results reported to mListener.
            mTask = SearchManager.nearestPointsSearch(50, mFilterList, search, mPosition, mListener);
            mTask.execute();
        }
	}

    @Override
    public String getHintText() {
        return getString(R.string.RR_POI_SEARCH_HINT);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null locations are ignored and updates stay active.
        if (location != null) {
            mPosition = new SemiCirclePosition(location);
            // Updates are removed before searching, so one fix leads to exactly one search until
            // onResume registers again.
            ViagoSingleton.getInstance().getLocationPropagatorHelper().removeUpdates(this);
            performSearch("");
        }
    }

    @Override
    public void onProviderEnabled(String provider) {}
    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
}
