/*
 * Holds raw audio bytes given to createSample(byte[]) and, as a navigation sound, copies them
 * unchanged into the file DataSample plays. It returns true whenever the copy does not throw.
 */
package com.garmin.android.obn.client.sound;

import android.content.Context;

import com.garmin.android.obn.client.util.io.IOAssistant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class TextToSpeechSample extends DataSample {

    private final byte[] mData;
    
    public TextToSpeechSample(byte[] data) {
        setIsNavigationSound(true);
        mData = data;
    }
    
    @Override
    boolean writeToStream(Context context, FileOutputStream fos) throws IOException {
        InputStream in;
        OutputStream out = new BufferedOutputStream(fos);
        
        try {
            in = new ByteArrayInputStream(mData);
            IOAssistant.copy(in, out);
            out.flush();
            
        } finally {
            // Closing the buffered wrapper also closes the underlying file stream, which
            // DataSample closes again quietly.
            IOAssistant.closeQuietly(out);
        }
        
        return true;
    }

}
