package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Extension of ScrollView that allows to lock on the scrolling (like when we're zoomed in on a
 * map).
 */
public class ChildLockOnScrollView extends ScrollView {

    /**
     * While true, this view never intercepts touches, so drags go to the child (for example a
     * zoomed-in map) instead of scrolling this view.
     */
    boolean mLockedOn = false;

    /**
     * Simple default constructor override
     * 
     * @param context
     *            context of the {@link ScrollView}
     */
    public ChildLockOnScrollView(Context context) {
        super(context);
    }

    /**
     * Simple constructor override
     * 
     * @param context
     *            context of the {@link ScrollView}
     * @param attrs
     *            of the {@link ScrollView}
     */
    public ChildLockOnScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Simple constructor override
     * 
     * @param context
     *            context of the {@link ScrollView}
     * @param attrs
     *            of the {@link ScrollView}
     * @param defStyle
     *            style of the {@link ScrollView}
     */
    public ChildLockOnScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lock the scroling or not.
     * 
     * @param locked
     *            <b>true</b> to lock; <b>false</b> to unlock.
     */
    public void setLockedOn(boolean locked) {
        mLockedOn = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ScrollView only starts scrolling once it intercepts the gesture, so returning false here
        // leaves the whole gesture with the child.
        return mLockedOn ? false : super.onInterceptTouchEvent(ev);
    }
}
