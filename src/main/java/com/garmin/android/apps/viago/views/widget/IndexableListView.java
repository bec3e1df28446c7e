/*
 * Adds nothing to ListView but the XML constructor, so it can only be created from a layout; the
 * letter index comes entirely from the adapter and the fast scroll setting.
 */
package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for long alphabetical lists. Its adapter is a SectionIndexer (IndexableBaseAdapter),
 * so with fast scroll enabled the list shows the letter index while scrolling.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
