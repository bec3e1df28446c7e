/*
 * Callbacks a host implements for POI screens: category taps, free-text or category-scoped
 * queries, and onboard or offboard subcategory choices, on top of PoiFragmentParent's
 * reference-place queries.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import com.garmin.android.gal.jni.SearchManager;

public interface PoiCategorySelectionSupport extends PoiFragmentParent {

    void onCategorySelected(PoiCategoryObject poiCategory);

    void performQueryNoCategory(String query);

    void performQueryForCategory(PoiCategoryObject selectedPoiCategory, String query);

    void onboardCategorySelected(SearchManager.SubCategory subcategories, SearchManager.SearchCategory searchCategory);

    void offboardSubcategorySelected(OffboardSubcategory subcategory);

}
