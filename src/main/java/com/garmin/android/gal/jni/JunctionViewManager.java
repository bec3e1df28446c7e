package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.service.ServiceManager;

/**
 * JunctionView Manager
 * 
 * Provides access to JunctionView images through the navigation service.
 */
public class JunctionViewManager {

    /**
     * Checks whether a junction view exists for the given GuidancePoint.
     */
    public static boolean isJunctionViewAvailable(GuidancePoint aGuidancePoint) {
        // Remote and service failures are logged and reported as false, the same as when no
        // junction view exists.
        try {
            return ServiceManager.getService().isJunctionViewAvailable(aGuidancePoint);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Overloaded method which takes a GuidancePoint
     */
    public static byte[] getJunctionViewBitmap(final GuidancePoint aGuidancePoint, final int aWidth, final int aHeight,
            final boolean aDayMode) {

        // Returns null if the service call fails. Otherwise it returns whatever bytes the service
        // produced for this guidance point and size.
        try {
            return ServiceManager.getService().getJunctionViewBitmap(aGuidancePoint, aWidth, aHeight, aDayMode);
        }
        catch (final RemoteException e) {
            e.printStackTrace();
        } 
        catch (GarminServiceException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Overloaded method which takes a guidance point index and route waypoint index
     */
    public static byte[] getJunctionViewBitmap(final int aGuidancePointIndex, final int aRouteWaypointIndex,
            final int aWidth, final int aHeight, final boolean aDayMode) {

        // Picks the guidance point by index within the given route waypoint. Returns null on
        // remote or service failure.
        try {
            return ServiceManager.getService().getJunctionView(aGuidancePointIndex, aRouteWaypointIndex, aWidth,
                    aHeight, aDayMode);
        }
        catch (final RemoteException e) {
            e.printStackTrace();
        } 
        catch (GarminServiceException e) {
            e.printStackTrace();
        }

        return null;
    }

}
