/*
 * Lists intersection results with the search-list row view. Each row is titled by the two street
 * names joined with " & " and placed using the intersection's own location.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.gal.objs.Intersection;

import java.util.List;

public class IntersectionAdapter extends SearchResultAdapter<Intersection> {

    public IntersectionAdapter(Context ctx) {
        super(ctx);
    }

    public IntersectionAdapter(Context ctx, List<Intersection> items) {
        super(ctx, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intersection item = (Intersection) getItem(position);

        return getSearchListItemView(convertView, parent, item);
    }

    @Override
    public String getTitleValue(Intersection object) {
        // Plain concatenation: street1 "A" and street2 "B" give "A & B".
        return (object.getStreet1() + " & " + object.getStreet2());
    }

    @Override
    public String getDetailValue(Intersection object) {
        // Null detail value, unlike the empty string that CscAdapter returns.
        return null;
    }


    @Override
    public Location getLocation(Intersection object) {
        // The location comes from the intersection's own toLocation conversion.
        return object.toLocation();
    }
}
