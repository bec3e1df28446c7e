package com.garmin.android.apps.viago.hybrid.poi;

import com.garmin.android.framework.util.location.Place;

public interface PoiRefPlaceSelectionListener {

    /**
     * Called when the reference place changes.
     * @param refPlaceIsOnboard whether the new Place reference is an onboard location (false for offboard).
     * @param refPlaceIsUserLocation whether the new Place reference represents the user's location.
     */
    void onPlaceRefChanged(Place refPlace, boolean refPlaceIsOnboard, boolean refPlaceIsUserLocation);

    /**
     * PoiCategoryFragment returns false here and treats setSortType as a no-op.
     */
    boolean exposesSortAction();

    void setSortType(int sortType);

    /**
     * PoiCategoryFragment forwards the query without a category filter.
     */
    void onSearchQuerySubmit(String query);

}
