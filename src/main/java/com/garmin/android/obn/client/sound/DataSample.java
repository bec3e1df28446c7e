/*
 * Plays generated audio by writing a subclass's bytes to a temporary file and giving that file to
 * a MediaPlayer on a new thread. doPlay keeps the context and starts the thread, and run tries the
 * external cache first and app storage second. If neither write works, sampleFailed releases the
 * shared playing flag. Otherwise the file is opened, set as the player's data source and passed to
 * Sample's play(MediaPlayer), and the file is deleted in every case.
 */
package com.garmin.android.obn.client.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.StorageManagerProxy;
import com.garmin.android.obn.client.util.io.IOAssistant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

abstract class DataSample extends Sample implements Runnable {

    private Context mContext;

    @Override
    void doPlay(Context context) {
        mContext = context;
        new Thread(this).start();
    }

    @Override
    public void run() {
        String filename;
        Context context = mContext;
        boolean isInAppStorage = false;
        // writeToSdCard returns null both on an exception and when writeToStream returns false, so
        // either case falls back to app storage.
        if ((filename = writeToSdCard(context)) == null) {
            filename = writeToAppStorage(context);
            isInAppStorage = true;
        }

        if (filename == null) {
            sampleFailed();
        } else {
            MediaPlayer player;
            File file;
            if (isInAppStorage) {
                // App storage yields a bare file name that must be resolved through the context,
                // while the external path is already absolute.
                file = context.getFileStreamPath(filename);
            } else {
                file = new File(filename);
            }
            player = new MediaPlayer();
            
            // A missing file or a failing setDataSource raises an IOException, which releases the
            // player and clears the playing flag.
            try {
                FileInputStream fis = new FileInputStream(file);
                player.setDataSource(fis.getFD());
                play(player);
            } catch (IOException e) {
                player.release();
                sampleFailed();
            } finally {
                // Deletion runs right after the data source is set, whether or not that succeeded;
                // the player reads through the descriptor already handed to it.
                if (isInAppStorage) {
                    mContext.deleteFile(filename);
                } else {
                    file.delete();
                }
            }
        }
    }

    String writeToSdCard(Context context) {
        String filename;
        FileOutputStream fos = null;
        File file = null;

        try {
            StorageManagerProxy sd = MapLib.getStorageManager();
            // The temp file in the external cache has a unique name; any exception here, such as
            // an unusable cache directory, ends in a null result.
            file = File.createTempFile("grm", "tmp", sd.getExternalCacheDir(context));
            fos = new FileOutputStream(file);
            if (writeToStream(context, fos)) {
                filename = file.getAbsolutePath();
            } else {
                file.delete();
                filename = null;
            }
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            filename = null;
        } finally {
            if (fos != null) {
                IOAssistant.closeQuietly(fos);
            }
        }

        return filename;
    }

    String writeToAppStorage(Context context) {
        String filename;
        FileOutputStream fos = null;

        // The name is made from the current milliseconds and returned without a path, which is why
        // run resolves it with getFileStreamPath.
        filename = "sound" + System.currentTimeMillis();

        try {
            fos = context.openFileOutput(filename, Context.MODE_WORLD_READABLE);
            if (!writeToStream(context, fos)) {
                context.deleteFile(filename);
                filename = null;
            }
        } catch (Exception e) {
            context.deleteFile(filename);
            filename = null;
        } finally {
            if (fos != null) {
                IOAssistant.closeQuietly(fos);
            }
        }

        return filename;
    }

    /**
     * Subclasses write the whole sound to the stream and return true, or return false when there
     * is nothing to play; the callers then delete the partial file.
     */
    abstract boolean writeToStream(Context context, FileOutputStream fos) throws IOException;

}
