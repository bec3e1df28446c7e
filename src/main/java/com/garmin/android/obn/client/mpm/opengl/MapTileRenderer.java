package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;

/**
 * Controls map tile rendering through a native renderer which is created on top of a
 * {@link RenderedTileManager} instance.
 *
 * @see MapTileCache
 */
public class MapTileRenderer {
    /**
     * Handle to the native renderer. It stays valid until destroy() and must not be used after
     * that.
     */
    private final long mNativePointer;
    private final RenderedTileManager mRenderedTileManager;

    /**
     * Constructs a new native renderer for map tiles.
     *
     * @param context
     *            Context to be used for renderer.
     * @param renderedTileManager
     *            Tile manager whose native instance the renderer is created with.
     * @param tileCache
     *            Tile cache; not used by the renderer.
     */
    public MapTileRenderer(Context context, RenderedTileManager renderedTileManager, MapTileCache tileCache) {
        // The native renderer is built on the tile manager's native instance, so the manager must
        // outlive it.
        mNativePointer = createNativeMapTileRenderer(renderedTileManager.getNativePointer());
        mRenderedTileManager = renderedTileManager;
    }

    public long getNativeRenderer() {
        return mNativePointer;
    }

    /**
     * Sets the renderer's color mode.
     *
     * @param colorMode
     *            Color mode to be used for map tile rendering.
     */
    public void setColorMode(int colorMode) {
        setColorMode(mNativePointer, colorMode);
    }

    /**
     * Sets whether the renderer should render 3D models on map tiles.
     *
     * @param enable
     *            True to enable 3D models, false to disable.
     */
    public void setModelsEnabled(boolean enable) {
        setModelsEnabled(mNativePointer, enable);
    }

    /**
     * Sets whether the renderer should render traffic data on map tiles.
     *
     * @param enable
     *            True to enable traffic, false to disable.
     */
    public void setTrafficEnabled(boolean enable) {
        setTrafficEnabled(mNativePointer, enable);
    }

    /** Stops the native renderer. */
    public void stop() {
        stop(mNativePointer);
    }

    /** Stops and deletes the native renderer and destroys the RenderedTileManager. */
    public void destroy() {
        final long nativePointer = mNativePointer;
        // Order matters. The renderer is stopped, then deleted, and only then is the tile manager
        // it was built on destroyed.
        stop(nativePointer);
        deleteNativeMapTileRenderer(nativePointer);
        mRenderedTileManager.destroy();
    }

    private native long createNativeMapTileRenderer(long nativeRenderedTileManager);

    private native void deleteNativeMapTileRenderer(long nativePointer);

    private native void stop(long nativePointer);

    private native void setTrafficEnabled(long nativePointer, boolean state);

    private native void setModelsEnabled(long nativePointer, boolean state);

    private native void setColorMode(long nativePointer, int mode);
}
