/*
 * Turns a view's raw touch stream into map commands sent through an executor. onTouchEvent tracks
 * down and up state, then offers each event first to a two-finger detector, then to a scale
 * detector for pinch zoom, then to a standard gesture detector. The two-finger detector handles
 * vertical swipes as tilt, twists as rotation and taps as zoom out. The gesture detector's
 * callbacks handle double tap, fling, scroll and single tap. Shared flags keep these paths from
 * colliding: a pinch makes the rest of its event stream ignored for flings, taps and two-pointer
 * scrolls, and a pending pointer-down is cancelled by a second finger, a scroll or a pinch. Pans
 * and pinch zooms both go through applyTranslationAndZoomOnAnchorPoint, which reads the goal zoom
 * and position back from the map before issuing zoomTo and moveTo.
 */
package com.garmin.android.gal.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.internal.MapCommand;

import java.lang.ref.WeakReference;

/**
 * MapViewTouchInterpreter is a class that interprets touch events and translates
 * them into MapCommands which are passed to an executor object for running.
 */
public class MapViewTouchInterpreter extends GestureDetector.SimpleOnGestureListener {

    private static final String LOG_TAG = MapViewTouchInterpreter.class.getName();


    /**
     * mPinchFactor multiplies scale factors from 1.0, and a pinch only counts as started once it
     * leaves the range 0.85 to 1.15. For example, three factors of 1.05 give 1.1025 and then
     * 1.1576, which starts it.
     */
    private static final float PINCH_THRESHOLD_TOP = 1.15f;
    private static final float PINCH_THRESHOLD_BOTTOM = .85f;
    private static final float PINCH_FACTOR_START = 1.0f;

    /**
     * Scale factors at or outside 0.1 and 10 are skipped entirely.
     */
    private static final float REASONABLE_SCALE_MIN = 0.1f;
    private static final float REASONABLE_SCALE_MAX = 10.0f;
    // Flick velocity is reversed and divided by this factor before being sent as a flick.
    private static final int FLICK_DAMPING_FACTOR = 3;
    /**
     * True after a pointerDown command is sent and until a matching up or cancel, so at most one
     * press is open.
     */
    private boolean mPointerDown = false;
    /**
     * Set when a stream is first seen without ACTION_DOWN; the closing mouseUp then sends
     * penCancel instead of pointerUp.
     */
    private boolean mFromPinch = false;
    private boolean mDownReceived = false;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private TwoFingerGestureDetector mTwoFingerGestureDetector;
    /**
     * Down time of the current event stream, used to tell whether later gesture callbacks belong
     * to the pinch being ignored.
     */
    private long mEventStreamStart = 0L;
    private boolean mIgnoringEndOfPinch = false;
    private SwipeDirection mLastSwipeDirection = SwipeDirection.NO_SWIPE;
    private boolean mPinchStarted = false;
    private float mPinchFactor;
    /**
     * Fractional pixels lost when moveTo truncates to int; they are subtracted from the next pan
     * so small moves don't drift.
     */
    private float translationRemainderX;
    private float translationRemainderY;
    /**
     * Without the view, coordinates are used unscaled and the focal point is not shifted by half
     * the map size.
     */
    private WeakReference<MapView> map;
    
    public enum SwipeDirection {
        SWIPE_DOWN,
        SWIPE_UP,
        NO_SWIPE
    }
    
    // Interface to describe objects than can execute map commands.
    public interface MapCommandExecutor {
        public MapCommand runMapCommand(MapCommand command);
    }
    

    MapCommandExecutor mMapCommandExecutor;
    
    // Constructor, which requires an object than can execute map commands.
    public MapViewTouchInterpreter(MapCommandExecutor executor, Context context, MapView map) {
        Log.d(LOG_TAG, "MapViewTouchInterpreter()");
        mMapCommandExecutor = executor;

        mScaleGestureDetector = new ScaleGestureDetector(context, new PinchZoomListener());
        mGestureDetector = new GestureDetector(context, this);
        // With long press disabled, a held finger is not reported as a long press.
        mGestureDetector.setIsLongpressEnabled(false);
        mTwoFingerGestureDetector = new TwoFingerGestureDetector( new TwoFingerListener());

        mLastSwipeDirection = SwipeDirection.NO_SWIPE;
        this.map = new WeakReference<MapView>(map);
    }

    /**
     * Interpret the specified touch event.
     * 
     * @param android.view.MotionEvent event
     * @return boolean
     */
    public boolean onTouchEvent(MotionEvent event) {

        // A new down time means a new touch stream, so any ignore-end-of-pinch state from the
        // previous stream is dropped.
        if (mEventStreamStart != event.getDownTime()) {
            mEventStreamStart = event.getDownTime();
            mIgnoringEndOfPinch = false;

        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mFromPinch = false;
            mDownReceived = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            mDownReceived = false;
        }
        else if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second pointer going down cancels the pending single pointer press.
            mouseCancel();
        } else {
            // we are starting in the middle of multi-touch.
            if (!mDownReceived) {
                mFromPinch = true;
                mDownReceived = true;
            }
        }
        

        // The two-finger detector sees every event first. A vertical swipe outside a pinch
        // consumes the event, so neither the scale nor the gesture detector receives it.
        mTwoFingerGestureDetector.onTouchEvent(event);
        if (mTwoFingerGestureDetector.isSwipe() && !mPinchStarted) {
            Log.d("MapViewTouchInterpreter", "OnTouch: mTwoFingerGest");
            return true;
        } else if (mTwoFingerGestureDetector.isTwoFingerTap()) {
            Log.d("MapViewTouchInterpreter", "OnTouch: isTwoFingerTap");
        } else {

            // While scaling or rotating, the gesture detector is not fed, so no scroll, fling or
            // tap is reported from those events.
            mScaleGestureDetector.onTouchEvent(event);
            if (mScaleGestureDetector.isInProgress()) {
                Log.d("MapViewTouchInterpreter", "OnTouch: scaleGestureDetect isInProgress");
                // hold the mouse pen down event until we're done scaling
            }
            else if (mTwoFingerGestureDetector.isRotate()) {
                Log.d("MapViewTouchInterpreter", "OnTouch: isRotate");
            }
            else if (mGestureDetector.onTouchEvent(event)) {
                Log.d("MapViewTouchInterpreter", "OnTouch: gestureDetect");
            }
            else {
                // An up not consumed by the gesture detector closes any pending pointer-down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP :
                        Log.d(LOG_TAG, "ending mouseup");
                        mouseUp(event);
                        break;
                        
                    default:
                        break;
                }
            }
        }

        // Always true, so the view keeps receiving the rest of the stream.
        return true;
    }

    /**
     * An event callback when the map is double tapped. 
     * 
     * @param MotionEvent e
     * @return boolean
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Log.d(LOG_TAG, "onDoubleTap()");
        MapCommand nativeCommand;
        
        // Center Map on Double Tap
        nativeCommand = MapCommand.centerMapOnScreenCoord((int)e.getX(), (int)e.getY());
        executeCommand(nativeCommand);

        // Zoom In on Double Tap
        nativeCommand = MapCommand.zoomIn();
        executeCommand(nativeCommand);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.d(LOG_TAG, "onDown()");

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!isPartOfPinchZoom(e1, e2)) {
            Log.d(LOG_TAG, "onFling()");
            // Velocity is negated and divided by 3, for example velocityX 900 becomes deltaX -300.
            int deltaX = (int) (-velocityX / FLICK_DAMPING_FACTOR);
            int deltaY = (int) (-velocityY / FLICK_DAMPING_FACTOR);
            executeCommand(MapCommand.pointerFlick(deltaX, deltaY));
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.d(LOG_TAG, "onLongPress()");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector distances are the previous position minus the new one, so negating them
        // gives finger motion; a finger moving right 10 px gives deltaX 10. A scale of 1.0 makes
        // this a pure pan.
        if (!isPartOfPinchZoom(e1, e2) || e2.getPointerCount() != 2) {
            Log.d(LOG_TAG, "onScroll()");
            // Cancelling first keeps a pan from ending as a tap on the map.
            mouseCancel();
            Float deltaX = -distanceX;
            Float deltaY = -distanceY;
            applyTranslationAndZoomOnAnchorPoint(deltaX, deltaY, 1.0f, (int)e2.getX(), (int)e2.getY());
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.d(LOG_TAG, "onShowPress()");
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (!isPartOfPinchZoom(e)) {
            Log.d(LOG_TAG, "onSingleTapUp()");
            // A confirmed tap is sent as a complete down and up pair, since the gesture detector
            // reports no separate down to the map.
            mouseDown(e);
            mouseUp(e); // fingerup event is now the final one of a mousedown mouseup pair
        }
        return true;
    }

    // If we are still being given multi touch events from GestureDetector,
    // we have not received the last event and so we need to ignore subsequent events.
    private boolean isPartOfPinchZoom(MotionEvent e1, MotionEvent e2) {
        boolean events = false;
        if (mIgnoringEndOfPinch) {
            if ((e1.getDownTime() == mEventStreamStart) || (e2.getDownTime() == mEventStreamStart)) {
                events = true;
            } else {
                mIgnoringEndOfPinch = false;
            }
        }
        return events;
    }

    private boolean isPartOfPinchZoom(MotionEvent e) {
        boolean events = false;
        if (mIgnoringEndOfPinch) {
            if (e.getDownTime() == mEventStreamStart) {
                events = true;
            } else {
                mIgnoringEndOfPinch = false;
            }
        }
        return events;
    }

    // Helper method to get screen coordinates for a mouse down event and send the
    // specified mouse down command to the native code.
    private void mouseDown(MotionEvent event) {
        mouseDown((int)event.getX(), (int)event.getY());
    }

    private void mouseDown(int x, int y) {
        if (!mPointerDown) {
            executeCommand(MapCommand.pointerDown(x, y));
            mPointerDown = true;
        }
    }

    // Helper method to send a mouse up event with screen coordinates.
    private void mouseUp(MotionEvent event) {
        mouseUp((int)event.getX(), (int)event.getY());
    }

    /**
     * After a pinch, the press is cancelled rather than released, so the map does not treat it as
     * a tap.
     */
    private void mouseUp(int x, int y) {
        if (mPointerDown) {
            if (mFromPinch) {
                executeCommand(MapCommand.penCancel());
            }
            else {
                executeCommand(MapCommand.pointerUp(x, y));
            }
            mPointerDown = false;
        }
    }

    /**
     * Also clears mDownReceived, so the next non-down event is treated as a stream starting mid
     * multi-touch.
     */
    public void mouseCancel() {
        if (mPointerDown) {
            executeCommand(MapCommand.penCancel());
            mPointerDown = false;
            mDownReceived = false;
        }
    }
    
    /**
     * Adds the twist to the map's goal rotation and wraps once into the range -180 to 180. For
     * example, 170 plus 20 gives 190, which becomes -170.
     */
    private void rotateMap(float degrees) 
    { 
        MapCommand newCmd = executeCommand(MapCommand.getGoalRotate());
        Float rotationDegrees = newCmd.getArgFloat1();
        
        rotationDegrees += degrees;
        if (rotationDegrees > 180f) {
            rotationDegrees -= 360f;
        } else if (rotationDegrees < -180) {
            rotationDegrees += 360f;
        }       
        MapCommand cmd = MapCommand.rotateTo(rotationDegrees);
        executeCommand(cmd);
    }

    class TwoFingerListener
                implements TwoFingerGestureDetector.OnTwoFingerGestureListener {

        /**
         * A tilt command is only sent when the direction changes, so repeated downward swipes send
         * nothing until an upward swipe occurs.
         */
        public boolean onSwipeDown(TwoFingerGestureDetector detector) {
            if (mLastSwipeDirection !=  SwipeDirection.SWIPE_DOWN) {
                MapCommand cmd = MapCommand.tiltMap(false, true);
                executeCommand(cmd);
            }
            mLastSwipeDirection = SwipeDirection.SWIPE_DOWN;
            return true;
        }

        public boolean onSwipeUp(TwoFingerGestureDetector detector) {

            if (mLastSwipeDirection !=  SwipeDirection.SWIPE_UP) {
                MapCommand cmd = MapCommand.tiltMap(true, true);
                executeCommand(cmd);
            }
            mLastSwipeDirection = SwipeDirection.SWIPE_UP;
            return true;
        }
        

        @Override
        public boolean onSwipeY(TwoFingerGestureDetector twoFingerDetector) {
            boolean isSwipe = true;

            // During a started pinch this is not a swipe, so onTouchEvent still passes the event
            // on to the scale detector.
            if (mPinchStarted) {
                isSwipe = false;
            } else {
                // manage the VerticalTilt here
                if (twoFingerDetector.getYSwipeMagnitude() > 0) {
                    onSwipeUp(twoFingerDetector);
                } else {
                    onSwipeDown(twoFingerDetector);
                }
                isSwipe = true;
            }
            return isSwipe;
        }

        @Override
        public boolean onRotateTwist(TwoFingerGestureDetector twoFingerDetector) {
            rotateMap(twoFingerDetector.getRotateDegrees());
            // Returning false leaves the event unconsumed by the rotate handler.
            return false;
        }

        @Override
        public boolean onTwoFingerTap(TwoFingerGestureDetector twoFingerDetector) {
            
            // Zoom Out
            if (!mPinchStarted) {
                MapCommand cmd = MapCommand.zoomOut();
                executeCommand(cmd);
            }

            return true;
        }
    }

    
    // Scale Gesture Detector Events
    class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Focus point of the previous scale event; its change becomes the pan applied with each
         * zoom step.
         */
        private float lastFocusX;
        private float lastFocusY;

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            Log.d(LOG_TAG, "onScaleBegin()");
            // A pinch cancels any pending press and marks the rest of this stream so its trailing
            // taps and flings are ignored.
            mouseCancel();
            mPinchFactor = PINCH_FACTOR_START;
            mPinchStarted = false;
            mIgnoringEndOfPinch = true;

            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            return true;
        }

        public boolean onScale(ScaleGestureDetector detector) {
            int x, y;
            Log.d(LOG_TAG, "onScale(scaleFactor =" + detector.getScaleFactor() + ")");
            float factor = detector.getScaleFactor();
            if (scaleFactorIsReasonable(factor)) {

                x = (int)detector.getFocusX();
                y = (int)detector.getFocusY();

                mPinchFactor *= factor;
                // Once past a threshold the factor resets to 1.0 and mPinchStarted stays true
                // until onScaleEnd, so later small steps are applied too.
                if (mPinchFactor < PINCH_THRESHOLD_BOTTOM || mPinchFactor > PINCH_THRESHOLD_TOP) {
                    mPinchFactor = PINCH_FACTOR_START;
                    mPinchStarted = true;
                }
                if (mPinchStarted) {
                    float translationX = x - lastFocusX;
                    float translationY = y - lastFocusY;
                    // Zooming about the focus while panning by the focus movement keeps the map
                    // under the fingers.
                    applyTranslationAndZoomOnAnchorPoint(translationX, translationY, factor, x, y);
                }
                lastFocusX = x;
                lastFocusY = y;
            } else {
                Log.d(LOG_TAG, "onScale( unreasonable scale factor detected )");
            }
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d(LOG_TAG, "onScaleEnd()");
            float factor = detector.getScaleFactor();
            if (scaleFactorIsReasonable(factor)) {
                mPinchFactor *= factor;
            } else {
                Log.d(LOG_TAG, "onScaleEnd( unreasonable scale factor detected )");
            }
            // The factor accumulated here is reset by the next onScaleBegin.
            mPinchStarted = false;
        }

        private boolean scaleFactorIsReasonable(float factor) {
            return (factor > REASONABLE_SCALE_MIN) && (factor < REASONABLE_SCALE_MAX);
        }
    }
    
    
    // Convenience method to run a map command through the executor.
    private MapCommand executeCommand(MapCommand cmd) {
        return mMapCommandExecutor.runMapCommand(cmd);
    }
    
    /**
     * x and y are a pan in screen pixels, z is a scale factor with values above 1 zooming in, and
     * the anchor point should stay fixed on screen.
     */
    private void applyTranslationAndZoomOnAnchorPoint(float x, float y, float z, float anchorX, float anchorY) {

        MapCommand cmdGoalZoom;
        MapCommand cmdZoomLimit;
        MapCommand cmdFocalPoint;
        MapCommand cmdGoalPosition;

        float goalMetersPerPixel;
        float goalZoomMetersPerPixel;
        float zoomLimit;
        float zoomFactor;
        float centerTranslationX = 0.0f;
        float centerTranslationY = 0.0f;
        float mapCenterX;
        float mapCenterY;
        float anchorTranslationX = 0.0f;
        float anchorTranslationY = 0.0f;
        float adjustTranslationX;
        float adjustTranslationY;
        MapView mapView = this.map.get();
        if (mapView != null) {
            float scaleRatio = mapView.getScaleRatio();

            // Screen values are converted by the view's scale ratio before being compared with map
            // coordinates.
            x *= scaleRatio;
            y *= scaleRatio;
            anchorX *= scaleRatio;
            anchorY *= scaleRatio;
        }

        cmdGoalZoom = executeCommand(MapCommand.getGoalZoom());
        goalMetersPerPixel = cmdGoalZoom.getArgFloat1();
        goalZoomMetersPerPixel = goalMetersPerPixel;
        if (z != 1.0f) {
            // Zoom is in meters per pixel, so dividing zooms in. For example, 10 m/px with z 2
            // gives 5, clamped from below by getZoomMin; zooming out is capped by getZoomMax.
            goalZoomMetersPerPixel = goalMetersPerPixel / z;

            if (z > 1.0f) {
                cmdZoomLimit = executeCommand(MapCommand.getZoomMin());
            } else {
                cmdZoomLimit = executeCommand(MapCommand.getZoomMax());
            }
            zoomLimit = cmdZoomLimit.getArgFloat1();
            if (z > 1.0f) {
                goalZoomMetersPerPixel = Math.max(goalZoomMetersPerPixel, zoomLimit);
            } else {
                goalZoomMetersPerPixel = Math.min(goalZoomMetersPerPixel, zoomLimit);
            }
            // Ratio of old to new zoom, for example 10 / 5 = 2.
            zoomFactor = goalMetersPerPixel / goalZoomMetersPerPixel;

            cmdFocalPoint = executeCommand(MapCommand.getFocalPoint());
            mapCenterX = cmdFocalPoint.getArgInt1();
            mapCenterY = cmdFocalPoint.getArgInt2();
            if (mapView != null) {
                Point mapSize = mapView.getMapSize();
                // The focal point plus half the map size gives the map's center in view pixels.
                mapCenterX = mapCenterX + mapSize.x / 2;
                mapCenterY = mapCenterY + mapSize.y / 2;
            }

            anchorX -= mapCenterX;
            anchorY -= mapCenterY;
            // The shift that keeps the anchor fixed. An anchor 100 px right of center with
            // zoomFactor 2 gives 100 - 200 = -100.
            anchorTranslationX = anchorX - anchorX * zoomFactor;
            anchorTranslationY = anchorY - anchorY * zoomFactor;
            // zoomTo is skipped when clamping left the zoom unchanged.
            if (goalZoomMetersPerPixel != goalMetersPerPixel) {
                executeCommand(MapCommand.zoomTo(goalZoomMetersPerPixel));
            }
        }

        x -= translationRemainderX;
        y -= translationRemainderY;
        if (x != 0.0f || y != 0.0f || anchorTranslationX != 0.0f || anchorTranslationY != 0.0f) {
            // Inverse of the earlier ratio, for example 5 / 10 = 0.5. With z 1 both zooms are
            // equal and the factor is 1.
            zoomFactor = goalZoomMetersPerPixel / goalMetersPerPixel;

            cmdGoalPosition = executeCommand(MapCommand.getGoalPosition());
            // The third value is checked against 1 before the position is used; otherwise no move
            // is made.
            if (cmdGoalPosition.getArgInt3() == 1) {

                int goalX = cmdGoalPosition.getArgInt1();
                int goalY = cmdGoalPosition.getArgInt2();

                centerTranslationX = x + anchorTranslationX;
                centerTranslationY = y + anchorTranslationY;
                centerTranslationX *= zoomFactor;
                centerTranslationY *= zoomFactor;
                adjustTranslationX = goalX - centerTranslationX;
                adjustTranslationY = goalY - centerTranslationY;
                
                // preserve translation remainder because the call to moveTo loses our translation remainder. 
                translationRemainderX = (float)(adjustTranslationX - Math.floor(adjustTranslationX));
                translationRemainderY = (float)(adjustTranslationY - Math.floor(adjustTranslationY));

                MapCommand cmdAdjustTranslation = MapCommand.moveTo((int)adjustTranslationX, (int)adjustTranslationY);
                executeCommand(cmdAdjustTranslation);

            } else {
                Log.d(LOG_TAG, "Java Side: Get Position Failed");
            }
        }
    }

}
