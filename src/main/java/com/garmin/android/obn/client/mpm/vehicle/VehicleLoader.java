package com.garmin.android.obn.client.mpm.vehicle;

import android.content.Context;
import android.content.res.AssetManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.MapLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Copies every gzipped asset under "vehicles" into the external vehicle directory, dropping
 * ".zip" from each name, and skips any file that is already there.
 */
public class VehicleLoader implements Runnable {

    private Context mContext;
    /** The folder the vehicle icons are read from (SettingsHelper.getVehiclePath). */
    private final File mVehicleDir;

    public VehicleLoader(Context context) {
        // Holds the application context, so running this on a worker thread keeps no shorter-lived
        // context alive.
        mContext = context.getApplicationContext();
        mVehicleDir = MapLib.getStorageManager().getExternalVehicleDirectory();
        mVehicleDir.mkdirs();
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        AssetManager assets = mContext.getResources().getAssets();
        String[] vehicles;
        try {
            vehicles = assets.list("vehicles");
        } catch (IOException e) {
            Log.e("GarminMobile", "Error loading vehicles - Getting asset List", e);
            // If the asset listing fails, nothing is copied.
            return;
        }

        for (String vehicle : vehicles) {
            // The file list is re-read for each asset, so it also includes files written earlier
            // in this run.
            String[] files = mVehicleDir.list();
            // For example, "sedan.zip" becomes "sedan". Every ".zip" in the name is removed, not
            // just a trailing one.
            String fileName = vehicle.replace(".zip", "");
            boolean exists = false;
            for (String file : files) {
                if (file.equals(fileName)) {
                    exists = true;
                    break;
                }
            }
            // Unpack each gzipped asset into private storage unless already there
            if (!exists) {
                InputStream str = null;
                GZIPInputStream is = null;
                FileOutputStream os = null;
                try {
                    str = assets.open("vehicles/" + vehicle, AssetManager.ACCESS_RANDOM);
                    is = new GZIPInputStream(str);
                    os = new FileOutputStream(new File(mVehicleDir, fileName));
                    byte[] bytes = new byte[256];

                    int len = -1;
                    // A read may return fewer than 256 bytes, so only len bytes are written each
                    // time.
                    while ((len = is.read(bytes, 0, 256)) != -1) {
                        os.write(bytes, 0, len);
                    }
                } catch (IOException e) {
                    // A failed asset is logged, and the loop goes on to the next one.
                    Log.e("GarminMobile", "Error loading vehicles - R/W vehicle", e);
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the others close.
                    if (str != null) {
                        try {
                            str.close();
                        } catch (IOException e) {
                            Log.e("GarminMobile", "Error loading vehicles - Closing Stream", e);
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Log.e("GarminMobile", "Error loading vehicles - Closing GZIP", e);
                        }
                    }
                    if (os != null) {
                        try {
                            // Buffered bytes are flushed before closing, so the last chunk reaches
                            // the file.
                            os.flush();
                            os.close();
                        } catch (IOException e) {
                            Log.e("GarminMobile", "Error loading vehicles - File out", e);
                        }
                    }
                }
            }
        }
        long elapsedTime = System.currentTimeMillis() - start;
        Log.d("GarminMobile", "Vehicles Loaded in " + elapsedTime + "ms");
    }
}
