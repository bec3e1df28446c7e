package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The Class EclairScaleGestureDetector. Wrapper for {@link ScaleGestureDetector}.
 */
class EclairScaleGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {

    /** The number touches. */
    private int mNumTouches;

    /** The first span. */
    private float mFirstSpan;

    /** The listener. */
    private final EclairOnScaleGestureListener mListener;

    /** The gesture detector. */
    private final ScaleGestureDetector mGestureDetector;

    /**
     * Instantiates a new eclair scale gesture detector.
     *
     * @param context the context
     * @param listener the listener
     */
    public EclairScaleGestureDetector(final Context context, final EclairOnScaleGestureListener listener) {
        mListener = listener;
        mGestureDetector = new ScaleGestureDetector(context, this);
    }

    /* (non-Javadoc)
     * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScale(android.view.ScaleGestureDetector)
     */
    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        // Ratio of the current span to the span recorded in onScaleBegin. For example, fingers 200
        // px apart at the start and 300 px apart now give 1.5. mFirstSpan is set only when a
        // two-pointer gesture begins.
        final float scale = detector.getCurrentSpan() / mFirstSpan;
        return mListener.onScale(scale);
    }

    /* (non-Javadoc)
     * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleBegin(android.view.ScaleGestureDetector)
     */
    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        boolean eat = false;

        // Only accept pinch-zoom on two-finger gestures.
        if (mNumTouches == 2) {
            mFirstSpan = detector.getCurrentSpan();
            eat = mListener.onScaleBegin();
        }

        // Returning false rejects the gesture, so the detector makes no onScale calls for it.
        return eat;
    }

    /* (non-Javadoc)
     * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleEnd(android.view.ScaleGestureDetector)
     */
    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        mListener.onScaleEnd();
    }

    /**
     * On touch event.
     *
     * @param event the event
     * @return true, if successful
     */
    public boolean onTouchEvent(final MotionEvent event) {
        // The pointer count must be stored before forwarding the event. The detector calls
        // onScaleBegin synchronously from inside onTouchEvent, and the check there must see this
        // event's count.
        mNumTouches = event.getPointerCount();
        return mGestureDetector.onTouchEvent(event);
    }
}
