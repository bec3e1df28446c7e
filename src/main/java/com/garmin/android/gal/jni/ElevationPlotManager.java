/*
 * Exposes elevation and pressure profile data from the remote service as static calls. Each method
 * fetches the service from ServiceManager, passes its arguments on unchanged and returns the
 * service's answer as it comes back. One group returns double arrays of plot points over a range
 * at a given resolution. The other returns the single elevation or pressure point closest to a
 * given distance or time. No method keeps state, so calls may come in any order.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.ElevationInfoPoint;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.PressureInfoPoint;
import com.garmin.android.gal.service.ServiceManager;

public class ElevationPlotManager {
    /**
     * The private constructor stops other classes from creating instances, since every member is
     * static.
     */
    private ElevationPlotManager() {
        // should not be instantiated
    }

    /**
     * Any failure of the remote call or of the service is reported only by a null return. The
     * stack trace goes to standard error, so callers must check for null before reading the array.
     */
    public static double[] getPlotPointsElevationDistanceCurrentTrack(double startRange, double endRange, int resolution) {
        try {
            // Only RemoteException and the service's checked exception are caught here. A runtime
            // exception thrown inside getService() or the call itself reaches the caller.
            return ServiceManager.getService().getPlotPointsElevationDistanceCurrentTrack(startRange, endRange, resolution);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // Reached only after one of the two catch blocks has run. A successful call returns inside
        // the try, even when the service's own result is null.
        return null;
    }

    /**
     * Same pattern as the track version, but it reads the current navigation. The start and end
     * range are passed as they are, and neither method checks that start is not past end.
     */
    public static double[] getPlotPointsElevationDistanceCurrentNav(double startRange, double endRange, int resolution) {
        try {
            return ServiceManager.getService().getPlotPointsElevationDistanceCurrentNav(startRange, endRange, resolution);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * trackIdx is forwarded without a bounds check. Any check on an out-of-range index can only
     * happen inside the service.
     */
    public static double[] getPlotPointsElevationDistanceSavedTrack(double startRange, double endRange, int resolution, int trackIdx) {
        try {
            return ServiceManager.getService().getPlotPointsElevationDistanceSavedTrack(startRange, endRange, resolution, trackIdx);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * routeIdx, like trackIdx above, is not checked here before the call.
     */
    public static double[] getPlotPointsElevationDistanceSavedRoute(double startRange, double endRange, int resolution, int routeIdx) {
        try {
            return ServiceManager.getService().getPlotPointsElevationDistanceSavedRoute(startRange, endRange, resolution, routeIdx);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Time-based plots exist for the current track and saved tracks only. No current-navigation or
     * saved-route time plot is offered here.
     */
    public static double[] getPlotPointsElevationTimeCurrentTrack(double startRange, double endRange, int resolution) {
        try {
            return ServiceManager.getService().getPlotPointsElevationTimeCurrentTrack(startRange, endRange, resolution);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static double[] getPlotPointsElevationTimeSavedTrack(double startRange, double endRange, int resolution, int trackIdx) {
        try {
            return ServiceManager.getService().getPlotPointsElevationTimeSavedTrack(startRange, endRange, resolution, trackIdx);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The pressure plots take no track or route index. Each one picks its data source by the
     * method called: ambient, fixed barometric or variable barometric.
     */
    public static double[] getPlotPointsPressureAmbient(double startRange, double endRange, int resolution) {
        try {
            return ServiceManager.getService().getPlotPointsPressureAmbient(startRange, endRange, resolution);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static double[] getPlotPointsPressureBarometricFixed(double startRange, double endRange, int resolution) {
        try {
            return ServiceManager.getService().getPlotPointsPressureBarometricFixed(startRange, endRange, resolution);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static double[] getPlotPointsPressureBarometricVariable(double startRange, double endRange, int resolution) {
        try {
            return ServiceManager.getService().getPlotPointsPressureBarometricVariable(startRange, endRange, resolution);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns one ElevationInfoPoint rather than an array. As with the plots, null can mean either
     * a failed call or a null answer from the service, and the caller cannot tell these apart.
     */
    public static ElevationInfoPoint getClosestElevationInfoFromDistanceAlongCurrentTrack(double distanceAlongTrack) {
        try {
            return ServiceManager.getService().getClosestElevationInfoFromDistanceAlongCurrentTrack(distanceAlongTrack);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ElevationInfoPoint getClosestElevationInfoFromDistanceAlongCurrentNav(double distanceAlongNav) {
        try {
            return ServiceManager.getService().getClosestElevationInfoFromDistanceAlongCurrentNav(distanceAlongNav);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * trkIndex selects the saved track, and distanceAlongTrack is measured along it. Both are
     * forwarded without checks.
     */
    public static ElevationInfoPoint getClosestElevationInfoFromDistanceAlongSavedTrack(double distanceAlongTrack, int trkIndex) {
        try {
            return ServiceManager.getService().getClosestElevationInfoFromDistanceAlongSavedTrack(distanceAlongTrack, trkIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ElevationInfoPoint getClosestElevationInfoFromDistanceAlongSavedRoute(double distanceAlongRoute, int rteIndex) {
        try {
            return ServiceManager.getService().getClosestElevationInfoFromDistanceAlongSavedRoute(distanceAlongRoute, rteIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up by time rather than distance. Saved routes have no time variant, which matches the
     * plot methods above.
     */
    public static ElevationInfoPoint getClosestElevationInfoFromTimeAlongCurrentTrack(double timeAlongTrack) {
        try {
            return ServiceManager.getService().getClosestElevationInfoFromTimeAlongCurrentTrack(timeAlongTrack);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ElevationInfoPoint getClosestElevationInfoFromTimeAlongSavedTrack(double timeAlongTrack, int trkIndex) {
        try {
            return ServiceManager.getService().getClosestElevationInfoFromTimeAlongSavedTrack(timeAlongTrack, trkIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pressure lookups return PressureInfoPoint, and they are looked up by time only.
     */
    public static PressureInfoPoint getClosestPressureInfoFromTimeAlongAmbient(double timeAlongPressure) {
        try {
            return ServiceManager.getService().getClosestPressureInfoFromTimeAlongAmbient(timeAlongPressure);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PressureInfoPoint getClosestPressureInfoFromTimeAlongBarometricFixed(double timeAlongPressure) {
        try {
            return ServiceManager.getService().getClosestPressureInfoFromTimeAlongBarometricFixed(timeAlongPressure);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same catch-and-return-null pattern as every other method in the class.
     */
    public static PressureInfoPoint getClosestPressureInfoFromTimeAlongBarometricVariable(double timeAlongPressure) {
        try {
            return ServiceManager.getService().getClosestPressureInfoFromTimeAlongBarometricVariable(timeAlongPressure);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }
}
