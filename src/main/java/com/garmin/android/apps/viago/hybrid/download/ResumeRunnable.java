/*
 * Resumes a download by appending to an existing partial file. The constructor measures the file,
 * the HTTP request asks only for the remaining bytes through a Range header, and progress counts
 * from the existing length. When the file is missing at construction, run reports the download as
 * failed without entering the base download loop.
 */
package com.garmin.android.apps.viago.hybrid.download;

import com.garmin.android.apps.viago.hybrid.content.ContentItemProgress;
import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.net.HttpURLConnection;

public class ResumeRunnable extends DownloadRunnable {

    private long skipBytes;
    private boolean fileNotPresent;

    public ResumeRunnable( long managerId, ItemDownload request, long updateDelayInMillis,
            SingleDownloadListener downloadListener ) {
        super( managerId, request, updateDelayInMillis, downloadListener );
        File file = new File( request.getFullLocalPath() );
        if ( file.exists() && file.isFile() ) {
            // The existing file length becomes both the Range start and the initial byte count.
            skipBytes = file.length();
        } else {
            fileNotPresent = true;
        }
    }

    @Override
    public void run() {
        if ( fileNotPresent ) {
            publishFailedDownload( false );
        } else {
            super.run();
        }
    }

    @Override
    protected boolean isAppending() {
        return skipBytes > 0;
    }

    @Override
    protected void decorateHttpConnection( HttpURLConnection urlConnection ) {
        Log.i( "RRDownloadMGR", "decorating http request with range: " + skipBytes );
        if ( skipBytes > 0 ) {
            urlConnection.setRequestProperty( "Range", "bytes=" + skipBytes + "-" );
        }
    }

    @Override
    protected long getInitialCount() {
        return skipBytes;
    }

    @Override
    protected ContentItemProgress publishProgress( long readSoFar, long timeStarted,
            long currentTime ) {
        ContentItemProgress progress;
        // For a non-zero start, the elapsed time is scaled to all bytes read so far at this
        // session's rate. With skipBytes 1000 and readSoFar 3000 after 4000 time units, this gives
        // 3000 * 4000 / 2000 = 6000.
        if ( skipBytes == 0 ) {
            progress = super.publishProgress( readSoFar, timeStarted, currentTime );
        } else {
            double bytesThisSession = readSoFar - skipBytes;
            double timeElapsed = currentTime - timeStarted;
            long totalTimeTaken = (long) ( readSoFar * timeElapsed / bytesThisSession );
            progress = new ContentItemProgress( readSoFar, mRequest.getTotalSizeBytes(),
                    totalTimeTaken );
        }
        return progress;
    }
}
