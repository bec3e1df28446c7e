/*
 * Adds nothing beyond the two constructors used from code and from layout inflation, so it behaves
 * as a plain ListView.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of itinerary groups on the multimodal itinerary screen.
 */
public class GroupListView extends ListView {

    public GroupListView(Context context) {
        super(context);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
