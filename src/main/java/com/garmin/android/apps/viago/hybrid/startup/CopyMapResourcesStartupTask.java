package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Startup task class which copies the map image resources to the storage.
 *
 */
public class CopyMapResourcesStartupTask extends SerialStartupTask {

    private static final String LOGTAG = InitLibsStartupTask.class.getSimpleName();
    private Context mContext;

    public CopyMapResourcesStartupTask(Context context){
        mContext = context;
    }

    /**
     * Copies the 480x272 resource, and the 800x480 one only when the first copy succeeds. The
     * result of the last copy attempted is returned.
     */
    @Override
    public StartupResult run() {
        Log.d(LOGTAG, "Start copying map resources");
        StartupResult result = copyResource(ViagoApplication.getViagoProxy().getRancoreImgRsrc_480_272_Id());

        if(result.getReturnCode() == StartupResult.RETURN_SUCCESS) {
            result = copyResource(ViagoApplication.getViagoProxy().getRancoreImgRsrc_800_480_Id());
        }

        return result;
    }

    private StartupResult copyResource(final int rsrcId){
        InputStream ins = null;
        OutputStream fos = null;

        try {
            ins = mContext.getResources().openRawResource(rsrcId);

            File targetFolder = new File(ViagoConstants.FilePathConstants.GARMIN_DIR);

            if(!targetFolder.exists()) {
                targetFolder.mkdirs();
            }

            // Target name is the resource entry name plus ".gir", inside GARMIN_DIR.
            File file = new File(targetFolder, mContext.getResources().getResourceEntryName(rsrcId) + ".gir");

            // If the map has already been copied, delete it on the first run
            if(file.exists() && StartupEngine.getInstance(mContext).isFirstRun()) {
                // On later runs FileOutputStream truncates and rewrites the existing file, so this
                // copy happens on every run.
                file.delete();
            }

            fos = new FileOutputStream(file);

            FileUtils.copyFile(ins, fos);
            fos.flush();
        } catch (IOException e) {
            // An IO failure returns a failed result with its message, which also stops run() from
            // copying the second resource.
            return StartupResult.createStartupResult(StartupResult.RETURN_FAILED, e.getMessage());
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

        return StartupResult.createSuccessStartupResult();
    }
}
