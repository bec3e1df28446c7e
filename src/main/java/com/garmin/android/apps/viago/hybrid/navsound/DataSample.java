package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An abstract Sample which writes data to a cache file first before playing.
 * 
 */
abstract class DataSample extends Sample implements Runnable {
    private Context mContext;

    @Override
    void doPlay(Context context) {
        mContext = context;

        // Each sample is written and played on its own thread.
        new Thread(this).start();
    }

    /**
     * Runs on its own thread. It tries the cache directory first and falls back to app storage. On
     * any failure, sampleFailed() clears the shared playing flag.
     */
    public void run() {
        final Context c = mContext;
        String file = null;
        // True means file is a bare name in the app files dir, resolved with getFileStreamPath.
        // False means file is an absolute path.
        boolean internalStorage = false;

        file = writeToSdCard(c);
        if (file == null) {
            file = writeToAppStorage(c);
            internalStorage = true;
        }

        if (file == null) {
            sampleFailed();
        } else {
            final File fIn;

            if (internalStorage)
                fIn = c.getFileStreamPath(file);
            else
                fIn = new File(file);

            final MediaPlayer mp = new MediaPlayer();

            try {
                FileInputStream fis = new FileInputStream(fIn);
                mp.setDataSource(fis.getFD());
                play(mp, false);
            }

            catch (IOException e) {
                mp.release();
                sampleFailed();
            }

            finally {
                // The written file is removed on both the success and failure paths.
                if (internalStorage) {
                    c.deleteFile(file);
                } else {
                    fIn.delete();
                }
            }
        }
    }

    /**
     * Tries to write the sound data to a TMP file in the cache dir.
     * 
     * @return The absolute path of the written file; {@code null} if not
     *         successful.
     */
    String writeToSdCard(Context context) {
        FileOutputStream fos = null;
        File out = null;

        // Any exception, or writeToStream returning false, deletes the partial temp file and
        // returns null.
        try {
            // First we write the sample as a file on somewhere, then copy that
            // file over to an FD.
            out = File.createTempFile("grm", "tmp", context.getCacheDir());
            fos = new FileOutputStream(out);
            if (writeToStream(context, fos)) {
                return out.getAbsolutePath();
            }
        }

        catch (Exception e) {
            // ignore, the temp file is deleted below
        }

        finally {
            if (fos != null)
                IOAssistant.closeQuietly(fos);
        }

        if (out != null) {
            out.delete();
        }

        return null;
    }

    /**
     * Tries to write the sample to &lt;app&gt;/files/[filename]
     * 
     * @return The filename that was successful, "sound" + timestamp located in
     *         the app files dir; {@code null} if not successful/
     */
    String writeToAppStorage(Context context) {
        // Two calls in the same millisecond produce the same name, and MODE_PRIVATE then
        // overwrites the existing file.
        final String file = "sound" + System.currentTimeMillis();

        FileOutputStream fos = null;
        boolean success = false;

        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            if (writeToStream(context, fos)) {
                success = true;
            }
        }

        catch (Exception e) {
            // eat it
        }

        finally {
            if (fos != null) {
                IOAssistant.closeQuietly(fos);
            }
        }

        // A failed write leaves no file behind.
        if (!success) {
            context.deleteFile(file);
            return null;
        }

        return file;
    }

    /**
     * Writes the sound data to the given FileOutputStream.
     */
    abstract boolean writeToStream(Context context, FileOutputStream fos) throws IOException;
}
