/*
 * Callback contract for a two-finger scale gesture: implementations get a begin call, per-event
 * factors and an end call.
 */
package com.garmin.android.obn.client.mpm.opengl;

/**
 * Receives the pinch gestures found by {@link EclairScaleGestureDetector}.
 */
public interface EclairOnScaleGestureListener {
    /**
     * @param scaleFactor the scale change since the last event
     * @return true when the event was handled
     */
    boolean onScale(float scaleFactor);

    /**
     * @return true to go on receiving the gesture
     */
    boolean onScaleBegin();

    void onScaleEnd();
}
