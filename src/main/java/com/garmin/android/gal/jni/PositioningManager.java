package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;

/**
 * A convenience class that allows GAL-Users to interact with the Positioning Service.
 */
public class PositioningManager {
    /**
     * Convert a String to a SemiCircle value based on the format bitmask.
     * @param aPosition String to convert
     * @param aFormat Bitmask corresponding with Position Format.
     * @return The {@code SemiCirclePosition}, or null on error
     */
    public static SemiCirclePosition stringToPosition(String aPosition, int aFormat){
        // Every wrapper here that returns a value turns a RemoteException or
        // GarminServiceException into a printed stack trace and a fixed result (null, false or
        // -1), never an exception.
        try {
            // aFormat is forwarded as given; this class does not check the bitmask.
            return ServiceManager.getService().stringToPosition(aPosition, aFormat);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // Null here means the call failed; a null the service returns for bad input looks the same
        // to the caller.
        return null;
    }

    /**
     * Convert a SemiCircleValue to a string based on the format bitmask.
     * @param aPosition The {@code SemiCirclePosition} to convert.
     * @param aFormat Bitmask corresponding with Position Format
     * @return string, or null on error
     */
    public static String positionToString(SemiCirclePosition aPosition, int aFormat){
        try {
            return ServiceManager.getService().positionToString(aPosition, aFormat);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the list of all possible map datums.
     * @return String Array of map datums, or null on error.
     */
    public static String [] getMapDatumStrings(){
        try {
            return ServiceManager.getService().getMapDatumStrings();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // Null, not an empty array, signals failure, so check for null before reading the length.
        return null;
    }

    /**
     * Get the list of all possible reference ellipsoids.
     * @return String Array of spheroids, or null on error.
     */
    public static String [] getMapSpheroidStrings(){
        try {
            return ServiceManager.getService().getMapSpheroidStrings();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Check if a given Map Datum is configurable.
     *
     * @param aMapDatumIndex Index of Map Datum.
     * @return true if the specified datum is configurable
     */
    public static boolean isMapDatumConfigurable(int aMapDatumIndex){
        try {
            return ServiceManager.getService().isMapDatumConfigurable(aMapDatumIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // False covers both a datum that is not configurable and a failed call; callers cannot
        // tell them apart.
        return false;
    }

    /**
     * Check if a given Map Spheroid is configurable.
     *
     * @param aMapSpheroidIndex Index of Map Spheroid.
     * @return true if the specified spheroid is configurable
     */
    public static boolean isMapSpheroidConfigurable(int aMapSpheroidIndex){
        try {
            return ServiceManager.getService().isMapSpheroidConfigurable(aMapSpheroidIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // As with datums, false also stands for a failed call.
        return false;
    }

    /**
     * Set the default position format index.
     * @param aFormatIndex Index of format to set as default.
     */
    public static void setPositionFormatIndex(int aFormatIndex){
        // Setters return nothing, so a failed call is only printed and the caller gets no sign
        // that the default did not change.
        try {
            ServiceManager.getService().setPositionFormatIndex(aFormatIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Set the Map Datum for one of the position formats.
     * @param aFormatIndex The format associated with the passed in map datum
     * @param aMapDatumIndex Index of map datum to set.
     */
    public static void setMapDatumIndex(int aFormatIndex, int aMapDatumIndex) {
        try {
            ServiceManager.getService().setMapDatumIndex(aFormatIndex, aMapDatumIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Set the Map Spheroid for one of the position formats.
     * @param aFormatIndex The format associated with the passed in map spheroid
     * @param aMapSpheroidIndex Index of map spheroid to set.
     */
    public static void setMapSpheroidIndex(int aFormatIndex, int aMapSpheroidIndex) {
        try {
            ServiceManager.getService().setMapSpheroidIndex(aFormatIndex, aMapSpheroidIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Map Datum for position reporting.
     * 
     * @return The current Map Datum, or -1 on error
     */
    public static int getMapDatumIndex() {
        try {
            return ServiceManager.getService().getMapDatumIndex();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // -1 marks failure, so check for it before using the result as an index.
        return -1;
    }

    /**
     * Returns the Map Spheroid for position reporting.
     * 
     * @return The current Map Spheroid, or -1 on error
     */
    public static int getMapSpheroidIndex() {
        try {
            return ServiceManager.getService().getMapSpheroidIndex();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // -1 marks failure here too; check for it before using the result as an index.
        return -1;
    }

    /**
     * Check if a given Lat/Long position has map coverage.
     * 
     * @param aPoint LatLon position to check.
     * @return boolean. When true, point has map coverage.
     * @throws GarminServiceException
     */
    public static boolean hasMapCoverage(SemiCirclePosition aPoint) throws GarminServiceException {
        // Unlike the methods above, this throws. A RemoteException is wrapped in
        // GarminServiceException, and a GarminServiceException from getService() passes through
        // unchanged.
        try {
            return ServiceManager.getService().hasMapCoverage(aPoint);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Retrieve the nearest road position to the passed in position.
     * 
     * @param aPosition Position used as the center point for the search.
     * @return SemiCirclePosition
     * @throws GarminServiceException
     */
    public static SemiCirclePosition getNearestRoad(SemiCirclePosition aPosition) throws GarminServiceException {
        // Same throwing contract as hasMapCoverage; the position returned comes straight from the
        // service.
        try {
            return ServiceManager.getService().getNearestRoad(aPosition);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Check if a basemap is available.
     * 
     * @return boolean. When true, a basemap is available.
     */
    public static boolean isBasemapAvailable(){
        // A RemoteException is caught without printing anything, while a GarminServiceException is
        // printed; both end in false, which reads as no basemap.
        try {
            return ServiceManager.getService().isBasemapAvailable();
        } catch (RemoteException e) {
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return false;
    }

}
