/*
 * Mutable holder pairing a selected category with a native search subcategory; no constructor sets
 * the fields, so both stay null until their setters are called.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import com.garmin.android.gal.jni.SearchManager;

public class PoiObject {

    private PoiCategoryObject category;

    private SearchManager.SubCategory subcategory;

    public PoiCategoryObject getCategory() {
        return category;
    }

    public void setCategory(PoiCategoryObject category) {
        this.category = category;
    }

    public SearchManager.SubCategory getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(SearchManager.SubCategory subcategory) {
        this.subcategory = subcategory;
    }
}
