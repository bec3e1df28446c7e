/*
 * Two callbacks: one per chosen action with its place, and one with the bubble's new bounds and
 * size.
 */
package com.garmin.android.obn.client.widget.popups;

import com.garmin.android.gal.objs.SearchResult;

/**
 * Receives the actions chosen in a map bubble and its layout changes.
 */
public interface MapBubblePopupListener {
    void onQuickAction(SearchResult place, MapBubbleAction action);

    void onMapBubbleUpdated(int left, int top, int right, int bottom, int height, int width);
}
