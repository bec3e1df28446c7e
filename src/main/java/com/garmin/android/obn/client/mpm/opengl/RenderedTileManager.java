package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.util.DisplayMetrics;

public class RenderedTileManager {
    
    private final long mNativePointer;
    
    public RenderedTileManager( Context context ) {
        // Size the tile cache from the screen size in 512-pixel tiles, plus a border
        // of two tiles in each direction, times three.
        
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int minTilesVertical = (metrics.heightPixels / 512) + 2;
        final int minTilesHorizontal = (metrics.widthPixels / 512) + 2;
        
        // Example: a 1080x1920 screen gives (1920/512)+2 = 5 rows and (1080/512)+2 = 4 columns, so
        // 3*5*4 = 60 tiles.
        final int tileCount = 3 * minTilesVertical * minTilesHorizontal;
        
        mNativePointer = createNativeRenderedTileManager( tileCount );
    }
    
    long getNativePointer() {
        return mNativePointer;
    }
    
    /**
     * The pointer is not cleared, so a second call passes the same pointer again.
     */
    public void destroy() {
        destroyNativeRenderedTileManager( mNativePointer );
    }
    
    private native long createNativeRenderedTileManager( final int tileCount );
    private native void destroyNativeRenderedTileManager( long nativePtr );

}
