/*
 * Shows each CSC result as a single-text row whose title is only the country.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.gal.objs.CSC;

/**
 * Adapter for CSC objects to only show country.
 */
public class CountryAdapter extends CscAdapter {

    public CountryAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CSC item = (CSC) getItem(position);

        return getSimpleListItem1View(convertView, parent, item);
    }

    /**
     * Overrides CscAdapter's title, so a search-all entry gets its country here, not the
     * all-cities string.
     */
    @Override
    public String getTitleValue(CSC object) {
        return object.getCountry();
    }
}
