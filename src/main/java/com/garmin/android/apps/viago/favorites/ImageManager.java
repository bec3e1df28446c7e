/*
 * Deletes a waypoint photo's full-size and thumbnail files, which share one file name across two
 * directories, and then asks the service to drop its reference to that photo.
 */
package com.garmin.android.apps.viago.favorites;

import android.os.RemoteException;

import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

import java.io.File;

public class ImageManager {

    public static void removeImages(String filename) {

        File mainImageFile = new File(
                ViagoConstants.FilePathConstants.WAYPOINT_PICS_DIR, filename);
        if (mainImageFile.exists()) {
            mainImageFile.delete();
        }

        File thumbImageFile = new File(
                ViagoConstants.FilePathConstants.WAYPOINT_THUMBS_DIR, filename);
        if (thumbImageFile.exists()) {
            thumbImageFile.delete();
        }

        // This runs even when neither file existed. Remote and service failures are swallowed, so
        // callers get no sign that removing the reference failed.
        try {
            ServiceManager.getService()
                    .deleteWaypointPhotoReference(filename);

        } catch (RemoteException | GarminServiceException e) {
            // Do nothing
        }
    }
}
