/*
 * Returns a best-effort location that is never null. Outside the service's demo mode it prefers
 * the platform's last known fix and falls back to the service position; in demo mode it uses only
 * the service position.
 */
package com.garmin.android.gal.jni;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.garmin.android.framework.util.location.SingleShotLocationManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

 public class LocationHelper {
    public static Location getLastKnownLocation(Context context) {
        Location location = null;
        try {
            if (!ServiceManager.getService().isInDemoMode()) {
                // Outside demo mode, use the last known location
                // if it's available.
                location = SingleShotLocationManager.getLastKnownLocation(context, false);
                if (null == location) {
                    location = ServiceManager.getService().getCurrentPosition();
                }
            } else {
                // Demo mode uses the service's current position
                location = ServiceManager.getService().getCurrentPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        
        // A remote or service failure, or no fix at all, gives a placeholder at latitude and
        // longitude zero, which looks like an ordinary fix to callers.
        if (null == location) {
            location = new Location("");
            location.setLatitude(0f);
            location.setLongitude(0f);
        }
        return location;
    }
}
