/*
 * Filters a stream only to change skip; reads and every other call pass straight to the wrapped
 * stream.
 */
package com.garmin.android.obn.client.util.network;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream whose skip() goes on until n bytes are skipped or the stream ends, as
 * BitmapFactory.decodeStream expects of a slow network stream.
 */
public class FlushedInputStream extends FilterInputStream {

    public FlushedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        // When n is zero or negative, the loop never runs and 0 is returned without touching the
        // stream.
        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            // A zero skip can mean end of stream or just no data yet, so one byte is read to tell
            // them apart. A -1 ends the loop, and any other value counts as one skipped byte.
            if (bytesSkipped == 0L) {
                if (read() < 0) {
                    break;
                }
                bytesSkipped = 1;
            }
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
