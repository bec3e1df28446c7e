/*
 * Changes only how the height is measured. The list is measured against a very large AT_MOST
 * height, so it reports the full height of all its rows instead of scrolling on its own.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that takes the full height of its rows, so it can sit inside a ScrollView.
 */
public class FoursquareCustomListView extends ListView {

    public FoursquareCustomListView(Context context) {
        super(context);
    }

    public FoursquareCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoursquareCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so a size must fit in the remaining 30;
        // shifting MAX_VALUE right by 2 gives the largest size that fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
