/*
 * Binds one row per suggestion cursor row: newView inflates the platform one-line list item, and
 * bindView writes the row's QUERY_TERM column into that item's text1 view.
 */
package com.garmin.android.apps.viago.searchbar;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Shows the query terms of a SuggestionLoader cursor as the search view's suggestions.
 */
public class SuggestionsAdapter extends CursorAdapter {

    public SuggestionsAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the row itself; this layout supplies the
        // text1 view that bindView fills.
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent,
                false);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the QUERY_TERM
     * column, so any cursor handed to this adapter must include it.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor
                .getColumnIndexOrThrow(SuggestionLoader.QUERY_TERM)));
    }
}
