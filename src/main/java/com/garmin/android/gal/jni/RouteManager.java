package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.service.ServiceManager;

import java.util.List;

/**
 * This class provides methods for manipulating and retrieving
 * information (start and end points as well as route points) for a
 * route stored in the single CBase route storage area.
 */
public class RouteManager {
	/**
	 * Do not instantiate this class.  Use its static methods instead.
	 */
	private RouteManager() {
	}
	
    /**
     * The index of the first route in the database.
     */
    public static final int UDB_TRIP_PLANNER_FIRST_RTE_IDX = 60;

    /**
     * The index of the last route in the database.
     */
    public static final int UDB_TRIP_PLANNER_LAST_RTE_IDX = 89;

    /**
     * The number of routes stored in the database.
     */
    public static final int UDB_NUM_TRIP_PLANNER_RTES = 30;

	/**
	 * 
	 * @return true if the route is being calculated in the background.
	 * @throws GarminServiceException
	 */
	public static boolean isBkgdCalculating()throws GarminServiceException {
	    try {
            // A RemoteException is printed and rewrapped; a GarminServiceException from
            // getService() propagates unchanged.
            return ServiceManager.getService().isBkgdCalculating();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
	}

    /**
     * If a route is being calculated in the background, the method
     * causes it to stop.
     */
    public static void cancelBkgdRouteCalc() throws GarminServiceException {
        try {
            ServiceManager.getService().cancelBkgdRouteCalc();
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }	

	/**
	 * Begins calculating a route in the background.<br>
	 * <br>
	 * The status of the background calculation can be found with the<br> 
	 * method isBkgdCalculating.<br> 
	 * <br>
	 * @param aRouteIdx the route index
	 * @param aWaypoints the list of waypoints
	 * @param aRouteMode mode used to calculate the route.
	 * @throws GarminServiceException 
	 * 
	 * @see Route.Mode
	 * @see #isBkgdCalculating
	 */
	public static void calcBkgdRouteWithVias(int aRouteIdx, List<MapPoint> aWaypoints, Route.Mode aRouteMode) throws GarminServiceException {
        // The trip planner constants span indices 60 through 89, so 89 - 60 + 1 = 30 routes;
        // aRouteIdx is not checked against that range here.
        try {
            // ordinal() sends the declaration position of aRouteMode, so reordering the Route.Mode
            // constants changes the mode the service receives. A null mode throws
            // NullPointerException before any remote call.
            ServiceManager.getService().calcBkgdRouteWithVias(aRouteIdx, aWaypoints, aRouteMode.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
	}	

	/**
	 * Calculate a route with the specified via points (blocking).
	 * 
	 * @param aRouteIndex route index to calculate
	 * @param aWaypoints List of MapPoints
	 * @param aMode Route Mode to use
	 * @return the result code of the calculation
	 */
	public static int calcRouteWithVias(int aRouteIndex, List<MapPoint> aWaypoints, Route.Mode aMode) throws GarminServiceException {
	       try {
	            // The ordinal rule from calcBkgdRouteWithVias applies to aMode, and a null aMode
	            // fails before the call.
	            return ServiceManager.getService().calcBlockingRouteWithVias(aRouteIndex, aWaypoints, aMode.ordinal());
	        } catch (RemoteException e) {
	            e.printStackTrace();
	            throw new GarminServiceException(e);
	        }
	}

    /**
     * Locks a route.  When a route is locked, it cannot be cleared,
     * changed or recalculated.
     * 
     * @param aRoute the route to be locked or unlocked.
     * @return true if there was no error, false if there was
     */
    public static boolean lockRoute(Route aRoute) throws GarminServiceException {
        try {
            // False reports an error from the service; transport failures arrive as
            // GarminServiceException instead.
            return ServiceManager.getService().lockRoute(aRoute);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);            
        }
    }

	/**
	 * Loads the details of the selected route (index).
	 * 
	 * @param aRouteIdx the index of the route to load.
	 * @return a route with the contents of an existing route.
	 */
	public static Route loadRouteDetails(int aRouteIdx) throws GarminServiceException {
        try {
            return ServiceManager.getService().loadRouteDetails(aRouteIdx);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
	}
	

    /**
     * Determines if the map for a given route is installed.
     *
     * @param aRoute the route in question
     * @return true if the route's map is installed
     */
    public static boolean mapFound(Route aRoute) throws GarminServiceException {
        try {
            return ServiceManager.getService().mapFound(aRoute);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }

	/**
     * Reorder the points in a list of vias to produce a shortest path.
     * 
     * @param aMapPoints a list of MapPoints to reorder.
     * @return a list of points arranged to provide a shortest path
     */
    static public List<MapPoint> computeOptimumViaOrder(List<MapPoint> aMapPoints) throws GarminServiceException {
        try {
            return ServiceManager.getService().computeOptimumViaOrder(aMapPoints);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);            
        }
    }

}
