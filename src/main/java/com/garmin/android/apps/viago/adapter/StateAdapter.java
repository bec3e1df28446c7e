/*
 * Shows CSC entries as one-line rows whose text is the entry's name.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.gal.objs.CSC;

public class StateAdapter extends CscAdapter {

    public StateAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CSC object = (CSC) getItem(position);
        return getSimpleListItem1View(convertView, parent, object);
    }

    @Override
    public String getTitleValue(final CSC object) {
        return object.getName();
    }
}
