/*
 * Copies a single asset, or a raw resource when a non-zero resource ID is given, to a file named
 * after the asset inside a storage directory, as a parallel startup task. Subclasses receive the
 * outcome through afterCopy. It is true only after a new copy has been written and flushed. It is
 * false when a path is empty, when the file already exists outside the first run, or when an
 * IOException occurs. Completion is reported from a finally block on every exit.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Asynchronous startup task class which copies an asset to a path in the storage.
 *
 */
public abstract class CopyStartupTask extends ParallelStartupTask {

    private static final String TAG = CopyStartupTask.class.getSimpleName();
    private String assetName;
    private String garminPath;
    private Context context;
    /**
     * Zero means the named asset is read; any other value selects a raw resource instead, while
     * assetName still names the target file.
     */
    private int resId;

    public CopyStartupTask(CountDownLatch countDownLatch, Context context, String assetName, String garminPath) {
        super(countDownLatch);

        this.context = context;
        this.assetName = assetName;
        this.garminPath = garminPath;

        resId = 0;
    }

    /**
     * Delegates to the four-argument constructor, which sets resId to 0, and then overwrites it.
     */
    public CopyStartupTask(CountDownLatch countDownLatch, Context context, String assetName, String garminPath, final int resourceId) {
        this(countDownLatch, context, assetName, garminPath);
        resId = resourceId;
    }

    @Override
    public void run() {
        try {
            // Both names must be non-empty; otherwise the subclass is told the copy failed and
            // nothing is opened.
            if(TextUtils.isEmpty(assetName) || TextUtils.isEmpty(garminPath)) {
                afterCopy(context, false);
                Log.e(TAG, "Unable to copy asset to storage: no asset name or garmin path available");
                return;
            }

            InputStream ins = null;
            OutputStream fos = null;

            try {
                if(resId != 0) {
                    ins = context.getResources().openRawResource(resId);
                } else {
                    ins = context.getAssets().open(assetName);
                }

                File targetFolder = new File(garminPath);

                if(!targetFolder.exists()) {
                    targetFolder.mkdirs();
                }

                // The file name is assetName in both modes, so a raw resource is written under the
                // asset's name.
                File file = new File(targetFolder, assetName);

                // If the asset has already been copied, delete it on the first run
                if(file.exists()) {
                    // An existing file is replaced on the first run; later runs report false and
                    // keep the file, and the input already opened is closed in the finally.
                    if (StartupEngine.getInstance(context).isFirstRun()) {
                        file.delete();
                    } else {
                        // Skip if the file already exists
                        afterCopy(context, false);
                        return;
                    }
                }

                fos = new FileOutputStream(file);

                FileUtils.copyFile(ins, fos);
                fos.flush();
                // afterCopy(true) runs before the streams are closed in the finally below.
                afterCopy(context, true);
            } catch (IOException e) {
                afterCopy(context, false);
                Log.e("Unable to copy asset '" + assetName + "' to storage path '" + garminPath + "'", e.getMessage());
            } finally {
                if(ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                    }
                }

                if(fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        } finally {
            startupTaskComplete();
        }
    }

    /**
     * Hook called once on each path that returns or catches an IOException, always before
     * startupTaskComplete(); copyResult is true only when the file was newly written.
     */
    protected abstract void afterCopy(Context context, boolean copyResult);
}
