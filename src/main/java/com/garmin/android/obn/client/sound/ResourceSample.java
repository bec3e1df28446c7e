/*
 * Plays a packaged raw resource by id, marked as a non-navigation sound. doPlay opens the resource
 * as a file descriptor region, sets it as the player's source, closes the descriptor and starts
 * playback through Sample.
 */
package com.garmin.android.obn.client.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.util.io.IOAssistant;

import java.io.IOException;

class ResourceSample extends Sample {

    private final int mResId;

    ResourceSample(int id) {
        setIsNavigationSound(false);
        mResId = id;
    }

    @Override
    void doPlay(Context context) {
        MediaPlayer player;
        Resources res;
        AssetFileDescriptor afd;
        
        res = context.getResources();
        afd = res.openRawResourceFd(mResId);
        
        // Without a descriptor the shared playing flag must be released here, or every later
        // sample would be ignored.
        if (afd == null) {
            sampleFailed();
        } else {
            player = new MediaPlayer();
            
            try {
                // Offset and length are needed because the descriptor points into a larger
                // packaged file.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                                     afd.getLength());
            } catch (IOException e) {
                Log.e("Sample", "Failed to create player from resource.");
                sampleFailed();
                return;
            } finally {
                // The descriptor is closed once setDataSource returns; play runs only after a
                // successful set.
                IOAssistant.closeQuietly(afd);
            }
            
            play(player);
        }
    }

}
