/*
 * Lists CSC results as single-text rows. The title is the display name, or the all-cities string
 * for a search-all entry. The detail value is always empty.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.objs.CSC;

import java.util.List;

public class CscAdapter extends SearchResultAdapter<CSC> {

    public CscAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Seeds the adapter with an initial list, passed straight to the parent.
     */
    public CscAdapter(Context ctx, List<CSC> items) {
        super(ctx, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CSC item = (CSC) getItem(position);

        return getSimpleListItem1View(convertView, parent, item);
    }

    @Override
    public String getTitleValue(CSC object) {
        return object.isSearchAll() ? mContext.getString(R.string.RR_ALL_CITIES) : object.getDisplayName();
    }

    @Override
    public String getDetailValue(CSC object) {
        // Empty string rather than null for every CSC object.
        return "";
    }
}
