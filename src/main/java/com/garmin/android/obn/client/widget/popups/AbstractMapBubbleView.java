/*
 * Base for map popup views. It holds the listener that subclasses report actions to, and leaves
 * content binding and state save/restore to the subclasses.
 */
package com.garmin.android.obn.client.widget.popups;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garmin.android.gal.objs.SearchResult;

import java.util.List;

/**
 * A bubble shown over the map for one or more places; it reports its actions to a
 * {@link MapBubblePopupListener}.
 */
public abstract class AbstractMapBubbleView extends FrameLayout {

    /**
     * Null until setMapBubbleListener is called, so subclasses reading it may find null.
     */
    protected MapBubblePopupListener mListener;

    public AbstractMapBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapBubbleListener(MapBubblePopupListener listener) {
        mListener = listener;
    }

    public abstract void setPlace(SearchResult place);

    public abstract void setPlaces(List<SearchResult> places);

    /**
     * saveState and restoreState must agree on the Bundle keys each subclass uses.
     */
    public abstract void saveState(Bundle state);

    public abstract void restoreState(Bundle state);
}
