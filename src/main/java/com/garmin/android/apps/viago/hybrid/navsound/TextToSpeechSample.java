package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A sample source used by {@link Sample} to write the data from the TTS engine to a
 * temporary file before playing.
 * 
 */
class TextToSpeechSample extends DataSample {
    private final byte [] mData;
    
    public TextToSpeechSample(byte [] data) {
        // Marked as a navigation sound, so NavSoundSupport skips it.
        setIsNavigationSound(true);
        mData = data;
    }
    
    @Override
    boolean writeToStream( Context context, FileOutputStream fos )
            throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream( fos );
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream( mData );
            
            IOAssistant.copy( bais, bos );
            bos.flush();
        }
        
        finally {
            // Closing the buffered stream also closes fos, so the caller's later close of fos
            // repeats it.
            IOAssistant.closeQuietly( bos );
        }

        // Failures surface as IOException; false is never returned.
        return (true);
    }
    

}
