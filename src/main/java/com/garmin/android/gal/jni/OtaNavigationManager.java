/*
 * Forwards display and state changes for OtaRoute objects to the service returned by
 * ServiceManager.getService() on each call. One group of methods acts on the active route
 * (visibility, muting, itinerary index and maneuver index), while a parallel group takes an
 * explicit OtaRoute as first argument for the same four settings, alongside displayRoute,
 * removeRoute and clearRoutes. No state is kept locally, and every RemoteException is rethrown as
 * GarminServiceException without printing its stack trace.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.OtaRoute;
import com.garmin.android.gal.service.ServiceManager;

public class OtaNavigationManager {

    /**
     * The route object is handed to the service as given; removeRoute and the setRoute methods
     * also take an OtaRoute to name the route they act on.
     */
    public static void displayRoute(OtaRoute route) throws GarminServiceException {
    	try {
            ServiceManager.getService().displayRoute(route);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    /**
     * Takes no route argument, so it is one remote call covering all routes at once rather than a
     * loop over removeRoute.
     */
    public static void clearRoutes() throws GarminServiceException {
    	try {
            ServiceManager.getService().clearRoutes();
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    public static void setActiveRouteVisible(boolean visible) throws GarminServiceException {
    	try {
            ServiceManager.getService().setActiveRouteVisible(visible);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    public static void setActiveRouteMuted(boolean muted) throws GarminServiceException {
    	try {
            ServiceManager.getService().setActiveRouteMuted(muted);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    /**
     * The index is passed unchanged, and no range check is made here; the maneuver index setter
     * below behaves the same way.
     */
    public static void setActiveRouteItineraryIndex(int index) throws GarminServiceException {
    	try {
            ServiceManager.getService().setActiveRouteItineraryIndex(index);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    public static void setActiveRouteManeuverIndex(int index) throws GarminServiceException {
    	try {
            ServiceManager.getService().setActiveRouteManeuverIndex(index);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    public static void removeRoute(OtaRoute route) throws GarminServiceException {
    	try {
            ServiceManager.getService().removeRoute(route);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    public static void setRouteVisible(OtaRoute route, boolean visible) throws GarminServiceException {
    	try {
            ServiceManager.getService().setRouteVisible(route, visible);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    public static void setRouteMuted(OtaRoute route, boolean muted) throws GarminServiceException {
    	try {
            ServiceManager.getService().setRouteMuted(route, muted);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    /**
     * Same as setActiveRouteItineraryIndex, but the target is the given route instead of the
     * active one.
     */
    public static void setRouteItineraryIndex(OtaRoute route, int index) throws GarminServiceException {
    	try {
            ServiceManager.getService().setRouteItineraryIndex(route, index);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

    public static void setRouteManeuverIndex(OtaRoute route, int index) throws GarminServiceException {
    	try {
            ServiceManager.getService().setRouteManeuverIndex(route, index);
    	} catch (RemoteException e) {
            throw new GarminServiceException(e);
    	}
    }

}
