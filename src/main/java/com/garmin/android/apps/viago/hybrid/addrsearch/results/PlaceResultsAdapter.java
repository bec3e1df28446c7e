/*
 * A ListAdapter of Place items that can also be cleared or appended to.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.widget.ListAdapter;

import com.garmin.android.framework.util.location.Place;

public interface PlaceResultsAdapter<T extends Place> extends ListAdapter {
    void clear();

    void add(T object);
}
