/*
 * Plays a sound stored as a raw app resource through a MediaPlayer, handing the result to the
 * shared Sample playback path. It is marked as not a navigation sound, and the force flag lets
 * play skip the audio focus check.
 */
package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.garmin.android.framework.garminonline.Log;

import java.io.IOException;

/**
 * An "in-the-box" sound resource that is played using a {@link AssetFileDescriptor}.
 * 
 */
class ResourceSample extends Sample {
    private final int mResId;
    private final boolean mForce;
    
    ResourceSample(int resId, boolean force) {
        setIsNavigationSound(false);
        mResId = resId;
        mForce = force;
    }
    
    @Override
    void doPlay( Context context ) {
        // A null descriptor means the resource cannot be opened; sampleFailed clears the shared
        // playing flag so other samples can play.
        final AssetFileDescriptor afd = context.getResources().openRawResourceFd( mResId );
        if ( null == afd ) {
            sampleFailed();
        }
        else {
            final MediaPlayer mp = new MediaPlayer();
            
            try {
                // Offset and length are needed because a raw resource is a region inside a larger
                // file.
                mp.setDataSource( afd.getFileDescriptor(),
                                  afd.getStartOffset(), afd.getLength() );
            }
            
            catch ( IOException e ) {
                Log.e( "Sample", "Failed to create player from resource." );
                sampleFailed();
                return;
            }
            
            finally {
                // The descriptor is closed even on success, once the player has been given its
                // data source.
                IOAssistant.closeQuietly( afd );
            }
            
            play( mp, mForce );
        }
    }

}
