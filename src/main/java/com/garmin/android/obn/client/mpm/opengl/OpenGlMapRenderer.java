/*
 * Adapts GLSurfaceView's renderer callbacks to a native renderer created from a
 * RenderedTileManager's native pointer. Surface creation runs init, size changes run resize and
 * each frame runs render, all on the handle held in an AtomicReference. getNativeRenderer exposes
 * the same handle, which OpenGlMapBuilder's constructor passes to its native builder, so this
 * renderer must exist before any builder that uses it. The conversions between view coordinates
 * and map positions return their results through caller-supplied arrays, and onDestroy releases
 * the handle.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGlMapRenderer implements GLSurfaceView.Renderer
{
    private final Lock mDrawLock = new ReentrantLock();
    private final Condition mCondition = mDrawLock.newCondition();

    /**
     * All access to the native pointer goes through
     * {@link AtomicReference#get()}, except when the pointer is destroyed (via
     * {@link AtomicReference#getAndSet(Object)}).
     */
    private final AtomicReference<Long> mNativePtr;

    public OpenGlMapRenderer( RenderedTileManager tileMgr )
    {
        long nativePtr = createNativeRenderer( tileMgr.getNativePointer() );
        mNativePtr = new AtomicReference<Long>( nativePtr );
    }

    public long getNativeRenderer()
    {
        return mNativePtr.get();
    }

    /**
     * GLSurfaceView calls these three callbacks on its own rendering thread, not the UI thread.
     */
    @Override
    public void onSurfaceCreated( GL10 gl, EGLConfig config )
    {
        init( mNativePtr.get() );
    }

    @Override
    public void onSurfaceChanged( GL10 gl, int width, int height )
    {
        resize( mNativePtr.get(), width, height );
    }

    @Override
    public void onDrawFrame( GL10 gl )
    {
        render( mNativePtr.get() );
    }

    public void onDestroy()
    {
        // getAndSet leaves null behind. Any later call here, including a second onDestroy, throws
        // NullPointerException when that null is unboxed to long.
        Long nativePtr = mNativePtr.getAndSet( null );
        deleteNativeRenderer( nativePtr );
    }

    /**
     * The methods return void, so all results come back through the array the caller allocates.
     * This one fills it with the top-left corner and then the bottom-right corner.
     */
    public void viewCoordsToGeoBounds( int topLeftX, int topLeftY, int width, int height,
            int[] outResultTopLeftAndBotRightXY )
    {
        viewCoordsToGeoBounds( mNativePtr.get(), topLeftX, topLeftY, width, height,
                outResultTopLeftAndBotRightXY );
    }

    public void viewCoordsToPosition( int x, int y, int[] outPositionXY )
    {
        viewCoordsToPosition( mNativePtr.get(), x, y, outPositionXY );
    }

    public void positionToViewCoords( int latitude, int longitude, int[] outXY )
    {
        positionToViewCoords( mNativePtr.get(), latitude, longitude, outXY );
    }

    public boolean stateChanged()
    {
        return stateChanged( mNativePtr.get() );
    }

    private native long createNativeRenderer( long nativeRenderer );

    private native void deleteNativeRenderer( long renderer );

    private native void resize( long renderer, int width, int height );

    private native void init( long renderer );

    private native void render( long renderer );

    private native boolean stateChanged( long renderer );

    private native void viewCoordsToGeoBounds( long renderer, int topLeftX, int topLeftY, int width,
            int height, int[] outResultTopLeftAndBotRightXY );

    private native void viewCoordsToPosition( long renderer, int x, int y, int[] outPositionXY );

    private native void positionToViewCoords( long renderer, int latitude, int longitude,
            int[] outXY );
}
