/*
 * Map view that turns touch input into calls on a single OnMapGestureListener. Each touch event
 * goes to a GestureDetector and, on SDK versions above 7, to a scale detector and a rotate
 * detector. Their callbacks land in this class, which forwards them to the listener read from an
 * AtomicReference at each call; with no listener set, a callback simply returns false. The
 * mScaling and mRotating flags are set when a pinch or twist begins and cleared when the touch
 * ends, and they block single-finger events such as pan, fling, taps and long press during
 * multi-touch. setRenderer accepts only an OpenGlMapRenderer, which onDestroy later tears down.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicReference;

public class OpenGlMapView extends GLSurfaceView implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, EclairOnScaleGestureListener,
        RotateGestureDetector.OnRotateGestureListener
{
    /**
     * Held in an AtomicReference so setGestureListener can replace the listener while callbacks
     * read it. Each callback takes one snapshot and null-checks it.
     */
    private final AtomicReference<OnMapGestureListener> mListener =
            new AtomicReference<OnMapGestureListener>();

    /**
     * Null until setRenderer runs, and onDestroy dereferences it, so onDestroy must come after
     * setRenderer.
     */
    private OpenGlMapRenderer mMapRenderer;
    private final GestureDetector mGestureDetector;
    private final EclairScaleGestureDetector mScaleDetector;
    private final RotateGestureDetector mRotateDetector;

    /**
     * While either flag is set, onDown, onScroll, onFling, onLongPress, onDoubleTap and
     * onSingleTapConfirmed skip the listener and return false.
     */
    private boolean mScaling;
    private boolean mRotating;

    public OpenGlMapView( Context context )
    {
        super( context );
        // Because this class also implements OnDoubleTapListener, the detector delivers double-tap
        // and confirmed single-tap callbacks here too.
        mGestureDetector = new GestureDetector( this );
        // Scale and rotate detection exist only on SDK versions above 7. Below that both detectors
        // stay null, onTouchEvent skips them, and only single-finger gestures work.
        if( Build.VERSION.SDK_INT > 7 )
        {
            mScaleDetector = new EclairScaleGestureDetector( context, this );
            mRotateDetector = new RotateGestureDetector( context, this );
        }
        else
        {
            mScaleDetector = null;
            mRotateDetector = null;
        }
    }

    /**
     * Same setup as the one-argument constructor; this is the form used when the view is inflated
     * from layout XML.
     */
    public OpenGlMapView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        mGestureDetector = new GestureDetector( this );
        if( Build.VERSION.SDK_INT > 7 )
        {
            mScaleDetector = new EclairScaleGestureDetector( context, this );
            mRotateDetector = new RotateGestureDetector( context, this );
        }
        else
        {
            mScaleDetector = null;
            mRotateDetector = null;
        }
    }

    @Override
    public void setRenderer( GLSurfaceView.Renderer renderer )
    {
        // Checked before super.setRenderer, so a renderer of the wrong type throws without
        // anything being installed.
        if( renderer instanceof OpenGlMapRenderer == false )
        {
            throw new IllegalArgumentException(
                    "Renderer must be an instanceof OpenGlMapRenderer." );
        }
        mMapRenderer = (OpenGlMapRenderer) renderer;
        super.setRenderer( renderer );
    }

    public void setGestureListener( OnMapGestureListener listener )
    {
        mListener.set( listener );
    }

    public void onDestroy()
    {
        mMapRenderer.onDestroy();
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        // The results are combined with |= rather than ||, so every detector sees each event even
        // after an earlier one has consumed it. The event counts as handled if any detector
        // handled it.
        boolean result = mGestureDetector.onTouchEvent( event );
        if( mScaleDetector != null )
        {
            result |= mScaleDetector.onTouchEvent( event );
        }
        if( mRotateDetector != null )
        {
            result |= mRotateDetector.onTouchEvent( event );
        }
        final int action = event.getAction();
        // getAction() is compared unmasked, so this matches only the last finger lifting or a
        // cancel, not ACTION_POINTER_UP. The flags are cleared only here, not in onScaleEnd or
        // onRotateEnd.
        if( ( action == MotionEvent.ACTION_UP && event.getPointerCount() == 1 )
                || action == MotionEvent.ACTION_CANCEL )
        {
            mRotating = false;
            mScaling = false;
        }
        // This fires on every ACTION_UP, whatever the pointer count, and after the flags above are
        // cleared, so the listener learns that the gesture ended once the touch stream finishes.
        if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL )
        {
            final OnMapGestureListener listener = mListener.get();
            if( listener != null )
            {
                listener.onMapGestureEnded();
            }
        }
        return result;
    }

    @Override
    public boolean onDown( MotionEvent e )
    {
        // If no detector reports the down event as handled, onTouchEvent returns false for it and
        // the view receives no further events of that touch. A missing listener therefore drops
        // the whole gesture.
        boolean result = false;
        if( mScaling == false && mRotating == false )
        {
            OnMapGestureListener listener = mListener.get();
            if( listener != null )
            {
                listener.onMapGestureStarted( e.getX(), e.getY() );
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
    {
        boolean result = false;
        if( mScaling == false && mRotating == false )
        {
            OnMapGestureListener listener = mListener.get();
            if( listener != null )
            {
                // Reports where the fling ended, truncated to int, along with GestureDetector's
                // velocities in pixels per second.
                listener.onFling( (int) e2.getX(), (int) e2.getY(), velocityX, velocityY );
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onLongPress( MotionEvent e )
    {
        if( mScaling == false && mRotating == false )
        {
            OnMapGestureListener listener = mListener.get();
            if( listener != null )
            {
                listener.onLongPress( e.getX(), e.getY() );
            }
        }
    }

    @Override
    public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
    {
        boolean result = false;
        if( mScaling == false && mRotating == false )
        {
            OnMapGestureListener listener = mListener.get();
            if( listener != null )
            {
                // GestureDetector's distances since the previous scroll event are passed on
                // unchanged.
                listener.onPan( distanceX, distanceY );
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onShowPress( MotionEvent e )
    {
    }

    @Override
    public boolean onSingleTapUp( MotionEvent e )
    {
        // Taps are reported from onSingleTapConfirmed instead, which fires only once a double tap
        // has been ruled out.
        return false;
    }

    @Override
    public boolean onRotateBegin( RotateGestureDetector detector )
    {
        // The flag is set whether or not a listener exists, so single-finger gestures stay blocked
        // until the touch ends either way.
        boolean result = true;
        mRotating = true;
        OnMapGestureListener listener = mListener.get();
        if( listener != null )
        {
            listener.onMapGestureStarted();
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onRotate( RotateGestureDetector detector )
    {
        // Rotate and scale updates are not gated by the flags; they reach the listener whenever
        // one is set.
        boolean result = false;
        OnMapGestureListener listener = mListener.get();
        if( listener != null )
        {
            listener.onRotate( detector.getRotation() );
            result = true;
        }
        return result;
    }

    @Override
    public void onRotateEnd( RotateGestureDetector detector )
    {
        OnMapGestureListener listener = mListener.get();
        if( listener != null )
        {
            listener.onRotateEnd();
        }
    }

    @Override
    public boolean onScale( float scaleFactor )
    {
        boolean result = false;
        OnMapGestureListener listener = mListener.get();
        if( listener != null )
        {
            listener.onScale( scaleFactor );
            result = true;
        }
        return result;
    }

    @Override
    public boolean onScaleBegin()
    {
        boolean result = true;
        // Set before the listener check, as in onRotateBegin.
        mScaling = true;
        OnMapGestureListener listener = mListener.get();
        if( listener != null )
        {
            listener.onMapGestureStarted();
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    public void onScaleEnd()
    {
        OnMapGestureListener listener = mListener.get();
        if( listener != null )
        {
            listener.onScaleEnd();
        }
    }

    @Override
    public boolean onDoubleTap( MotionEvent e )
    {
        boolean result = false;
        if( mScaling == false && mRotating == false )
        {
            OnMapGestureListener listener = mListener.get();
            if( listener != null )
            {
                listener.onDoubleTap( e.getX(), e.getY() );
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onSingleTapConfirmed( MotionEvent e )
    {
        boolean result = false;
        if( mScaling == false && mRotating == false )
        {
            OnMapGestureListener listener = mListener.get();
            if( listener != null )
            {
                listener.onTap( e.getX(), e.getY() );
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onDoubleTapEvent( MotionEvent e )
    {
        // Returning false leaves the move and up events inside a double tap unhandled here; only
        // onDoubleTap acts.
        return false;
    }

    /**
     * An interface for listening for map gestures.
     */
    public static interface OnMapGestureListener
    {
        /**
         * The no-argument form is sent when a scale or rotate begins, and the coordinate form
         * comes from onDown.
         */
        public void onMapGestureStarted();

        public void onMapGestureStarted( float x, float y );

        public void onMapGestureEnded();

        public void onRotate( float angle );

        public void onRotateEnd();

        public void onScale( float factor );

        public void onScaleEnd();

        public void onDoubleTap( float x, float y );

        public void onTap( float x, float y );

        public void onPan( float deltaX, float deltaY );

        public void onLongPress( float x, float y );

        /**
         * Takes int coordinates, unlike the float ones of the other callbacks, because onFling
         * truncates them.
         */
        public void onFling( int x, int y, float velocityX, float velocityY );
    }
}
