package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.garmin.android.framework.garminonline.Log;

/**
 * Detects a two-pointer rotation. If a pointer starts inside the edge slop band, the gesture is
 * held as sloppy and begins only once both pointers are clear of the band.
 */
public class RotateGestureDetector {
    
    private static final String TAG = RotateGestureDetector.class.getSimpleName();

    private float mEdgeSlop;
    private float mPrevX0;
    private float mPrevY0;
    private float mPrevX1;
    private float mPrevY1;
    private float mCurrX0;
    private float mCurrY0;
    private float mCurrX1;
    private float mCurrY1;
    private float mPrevPressure;
    private float mCurrPressure;
    private float mRightSlopEdge;
    private float mBottomSlopEdge;
    private float mRotation;

    private boolean mSloppyGesture;
    private boolean mGestureInProgress;

    private MotionEvent mPrevEvent;
    private MotionEvent mCurrEvent;
    
    private static final  float PRESSURE_THRESHOLD = 0.67f;

    private OnRotateGestureListener mListener;

    private Context mContext;

    
    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mContext = context;
        mListener = listener;
        
        ViewConfiguration config = ViewConfiguration.get( mContext );
        mEdgeSlop = config.getScaledEdgeSlop();
    }
    
    /**
     * Accepts MotionEvents and dispatches events to a {@link OnRotateGestureListener} when appropriate.
     * 
     * <p>Applications should pass a complete and consistent event stream to this method.
     * A complete and consistent event stream involves all MotionEvents from the initial
     * ACTION_DOWN to the final ACTION_UP or ACTION_CANCEL. 
     * 
     * @param event The event to process.
     * @return Always true.
     */
    public boolean onTouchEvent(MotionEvent event ) {
        final int action = event.getAction();
        if ( !mGestureInProgress ) {
            // getAction() is compared without masking, so only the exact values listed here match.
            if ( (action == MotionEvent.ACTION_POINTER_DOWN || action == 0x105) && event.getPointerCount() >= 2) {
                // Second pointer went down: start a gesture unless a pointer is near the screen edge
                final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                // The edges are recomputed at each gesture start, so screen size changes are
                // picked up.
                mRightSlopEdge = metrics.widthPixels - mEdgeSlop;
                mBottomSlopEdge = metrics.heightPixels - mEdgeSlop;
                
                // reset() recycles any held events before new ones are obtained.
                reset();
                mPrevEvent = MotionEvent.obtain( event );
                
                // setContext reads mPrevEvent, so it must be set first. At this point both events
                // hold the same pointers, so getRotation gives 0.
                setContext( event );
                
                
                final float edgeSlop = mEdgeSlop;
                final float rightSlop = mRightSlopEdge;
                final float bottomSlop = mBottomSlopEdge;
                final float x0 = event.getRawX();
                final float y0 = event.getRawY();
                // If pointer 1 cannot be read, these return 0, which lies below any positive edge
                // slop and marks the pointer as sloppy.
                final float x1 = getRawX( event, 1 );
                final float y1 = getRawY( event, 1 );
                
                final boolean p0sloppy = x0 < edgeSlop || y0 < edgeSlop
                        || x0 > rightSlop || y0 > bottomSlop;
                final boolean p1sloppy = x1 < edgeSlop || y1 < edgeSlop || x1 > rightSlop
                        || y1 > bottomSlop;
                
                if ( p0sloppy && p1sloppy ) {
                    mSloppyGesture = true;
                } else if ( p0sloppy ) {
                    mSloppyGesture = true;
                } else if ( p1sloppy ) {
                    mSloppyGesture = true;
                } else {
                    // If the listener declines, the detector stays idle and not sloppy, so later
                    // moves are ignored.
                    mGestureInProgress = mListener.onRotateBegin(this);
                }
            } else if ( action == MotionEvent.ACTION_MOVE && mSloppyGesture ) {
                final float edgeSlop = mEdgeSlop;
                final float rightSlop = mRightSlopEdge;
                final float bottomSlop = mBottomSlopEdge;
                final float x0 = event.getRawX();
                final float y0 = event.getRawY();
                final float x1 = getRawX( event, 1 );
                final float y1 = getRawY( event, 1 );
                
                final boolean p0sloppy = x0 < edgeSlop || y0 < edgeSlop
                        || x0 > rightSlop || y0 > bottomSlop;
                final boolean p1sloppy = x1 < edgeSlop || y1 < edgeSlop || x1 > rightSlop
                        || y1 > bottomSlop;
                
                if ( p0sloppy && p1sloppy ) {
                    // Still sloppy
                } else if ( p0sloppy ) {
                    // Still sloppy
                    
                } else if ( p1sloppy ) {
                    // Still sloppy
                    
                } else {
                    // This path does not call setContext, so the detector still holds the
                    // pointer-down event as both previous and current.
                    mSloppyGesture = false;
                    mGestureInProgress = mListener.onRotateBegin( this );
                }
            } else if ( (action == MotionEvent.ACTION_POINTER_UP || action == 0x106) && mSloppyGesture ) {
                // End sloppy gesture
                reset();
            }
        } else {
            switch ( action ) {
            case MotionEvent.ACTION_MOVE:
                setContext( event );
                
                // normal gesture handling
                boolean updatePrevious = false;
                
                // onRotate runs only while the combined pressure stays above 67% of the previous
                // value. For example, 0.6/1.0 is skipped but 0.7/1.0 is passed on.
                if ( (mCurrPressure / mPrevPressure) > PRESSURE_THRESHOLD) {
                    // Pass gesture to listener
                    updatePrevious = mListener.onRotate( this );
                }
                // The previous event advances only when the listener accepts. Rejected or skipped
                // moves therefore add up into the next rotation.
                if ( updatePrevious ) {
                    mPrevEvent.recycle();
                    mPrevEvent = MotionEvent.obtain( event );
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case 0x106:
                setContext( event );
                
                // Gesture ended
                if (!mSloppyGesture) {
                    mListener.onRotateEnd( this );
                }
                
                reset();
                break;
            // No setContext here, so getRotation in onRotateEnd reflects the last move.
            case MotionEvent.ACTION_CANCEL:
                if (!mSloppyGesture) {
                    mListener.onRotateEnd( this );
                }
                
                reset();
                break;
            }
        }
        
        return true;
    }
    
    /**
     * Applies pointer 0's offset between getX and getRawX to another pointer to estimate its raw
     * position. On any exception it logs and returns 0.
     */
    private static float getRawX(MotionEvent event, int pointerIndex) {
        float offset = event.getX() - event.getRawX();
        
        try {
            return event.getX(pointerIndex) + offset;
        } catch ( Exception ex ) {
            Log.e( "RotateGestureDetector", "Exception: " + ex.toString() );
            return 0;
        }
    }
    
    private static float getRawY( MotionEvent event, int pointerIndex ) {
        try {
            float offset = event.getY() - event.getRawY();
            return event.getY( pointerIndex ) + offset;
        } catch ( Exception e ) {
            Log.e( TAG, "Exception: " + e );
            return 0;
        }
    }
    
    /*
     * Sets the previous and current coordinates and pressures based on curr and mPrevEvent
     */
    private void setContext( MotionEvent curr ) {

        if ( mCurrEvent != null ) {
            mCurrEvent.recycle();
        }
        mCurrEvent = MotionEvent.obtain( curr );
        
        // -1 marks the rotation as not yet computed. getRotation fills it in lazily.
        mRotation = -1.0f;
        
        // Set mPrevX0, mPrevX1, mPrevY0, mPrevY1
        final MotionEvent prev = mPrevEvent;
        // Both events must hold at least two pointers, since index 1 is read.
        mPrevX0 = prev.getX( 0 );
        mPrevY0 = prev.getY( 0 );
        mPrevX1 = prev.getX( 1 );
        mPrevY1 = prev.getY( 1 );
        
        
        // Set mCurrX0, mCurrX1, mCurrY0, mCurrY1
        mCurrX0 = curr.getX( 0 );
        mCurrY0 = curr.getY( 0 );
        mCurrX1 = curr.getX( 1 );
        mCurrY1 = curr.getY( 1 );
        
        // Set current and previous pressure
        mCurrPressure = curr.getPressure(0) + curr.getPressure(1);
        mPrevPressure = prev.getPressure(0) + prev.getPressure(1);
    }
            
    /**
     * Resets the RotateGestureDetector. After the call to this method, the detector if in the
     * initial state, i.e. the state as if just created. 
     */
    public void reset() {
        if ( mPrevEvent != null ) {
            mPrevEvent.recycle();
            mPrevEvent = null;
        }
        
        if ( mCurrEvent != null ) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        
        mGestureInProgress = false;
        mSloppyGesture = false;
    }
    
    /**
     * <p>The rotation is the previous angle of the line between the two pointers minus
     * the current angle of that line, both computed with Math.atan2.<p>
     * 
     * @return The current rotation in radians
     */
    public float getRotation() {
        // Example: a previous line along x (angle 0) and a current line at pi/2 give -pi/2. The
        // result is not wrapped, so it can fall anywhere in (-2pi, 2pi). A computed value of
        // exactly -1 is simply recomputed on the next call.
        if (mRotation == -1.0f) {
            double prevAngle = Math.atan2( mPrevY1 - mPrevY0, mPrevX1 - mPrevX0 );
            double currAngle = Math.atan2( mCurrY1 - mCurrY0, mCurrX1 - mCurrX0 );
            mRotation = (float)(prevAngle - currAngle);
        }
        return mRotation;
    }
    
    public interface OnRotateGestureListener {
        
        /**
         * Responds to rotation events for a gesture in progress.
         * 
         * <p>Reject the event by returning false. The current point and previous point will not
         * be updated if the event is rejected.
         * 
         * @param detector The detector reporting the event; use this to retrieve extended info about event state.
         * @return True to indicate the event was handled, or false to reject the event.
         */
        boolean onRotate( RotateGestureDetector detector );
        
        /**
         * Responds to the beginning of a rotation gesture. Reject by returning
         * false to ignore the rest of the gesture.
         * 
         * @param detector The active rotate gesture detector.
         * @return True to accept the gesture, false otherwise.
         */
        boolean onRotateBegin( RotateGestureDetector detector );
        
        /**
         * Responds to the end of a rotation gesture.
         * 
         * @param detector The rotate gesture detector reporting the event; use this to retrieve extended info about event state.
         */
        void onRotateEnd( RotateGestureDetector detector );
    }
}
