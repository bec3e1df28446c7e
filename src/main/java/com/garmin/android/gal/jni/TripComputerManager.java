package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.TripComputerData;
import com.garmin.android.gal.service.ServiceManager;

/**
 * TripComputerManager provides an interface to trip computer data.
 *
 */
public class TripComputerManager
{

    /**
     * Gets the trip computer data.
     *
     * @return Current Trip Computer data
     *
     * @throws GarminServiceException
     */
    public static TripComputerData getTripComputerData() throws GarminServiceException
    {
        // Every method in this class follows this pattern and runs synchronously on the caller's
        // thread, unlike the AsyncTask wrappers in the other managers. A RemoteException is
        // rethrown as a GarminServiceException. A GarminServiceException from the service passes
        // through unchanged. Callers therefore handle one checked type.
        try
        {
            return ServiceManager.getService().getTripComputerData();
        }
        catch (RemoteException ex)
        {
            // Wrapping here makes a failed service connection surface as the same exception type
            // as a service-side error. Callers cannot tell the two apart by type.
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Resets the trip computer data
     *
     * @throws GarminServiceException
     */
    public static void resetTripComputerData() throws GarminServiceException
    {
        try
        {
            // This clears all trip computer data, whereas resetMaxSpeed clears only the max speed.
            ServiceManager.getService().resetTripComputerData();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Resets the max speed
     *
     * @throws GarminServiceException
     */
    public static void resetMaxSpeed() throws GarminServiceException
    {
        try
        {
            ServiceManager.getService().resetMaxSpeed();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the ambient pressure datafield value.
     *
     * @return ambient pressure datafield value
     *
     * @throws GarminServiceException
     */
    public static float getAmbientPressureDataFieldValue() throws GarminServiceException
    {
        try
        {
            // Float values are returned exactly as the service supplies them. No unit conversion
            // or range check happens here, so callers depend on the service's units.
            return ServiceManager.getService().getAmbientPressureDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the normalized pressure datafield value.
     *
     * @return normalized pressure datafield value
     *
     * @throws GarminServiceException
     */
    public static float getNormalizedPressureDataFieldValue() throws GarminServiceException
    {
        try
        {
            // This is a separate service value from the ambient pressure. Neither is derived from
            // the other here.
            return ServiceManager.getService().getNormalizedPressureDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the elevation data.
     *
     * @return elevation data.
     *
     * @throws GarminServiceException
     */
    public static float getElevationDataFieldValue() throws GarminServiceException
    {
        try
        {
            // This is separate from getElevationAboveGroundDataFieldValue. Each comes from its own
            // service call.
            return ServiceManager.getService().getElevationDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the bearing data.
     *
     * @return bearing data.
     *
     * @throws GarminServiceException
     */
    public static float getBearingDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getBearingDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the vertical speed data.
     *
     * @return the vertical speed data
     *
     * @throws GarminServiceException
     */
    public static float getVerticalSpeedDataFieldValue() throws GarminServiceException
    {
        try
        {
            // This is separate from getVerticalSpeedToDestDataFieldValue. This class computes
            // neither from the other.
            return ServiceManager.getService().getVerticalSpeedDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the glide ratio data.
     *
     * @return the glide ratio data
     *
     * @throws GarminServiceException
     */
    public static float getGlideRatioDataFieldValue() throws GarminServiceException
    {
        try
        {
            // This is separate from getGlideRatioToDestDataFieldValue. Each is fetched
            // independently.
            return ServiceManager.getService().getGlideRatioDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the glide ratio to destination data.
     *
     * @return the glide ratio to destination data
     *
     * @throws GarminServiceException
     */
    public static float getGlideRatioToDestDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getGlideRatioToDestDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the grade data.
     *
     * @return the grade data
     *
     * @throws GarminServiceException
     */
    public static float getGradeDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getGradeDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the heading data.
     *
     * @return the heading data
     *
     * @throws GarminServiceException
     */
    public static float getHeadingDataFieldValue() throws GarminServiceException
    {
        try
        {
            // Heading, compass heading and GPS heading are three distinct service values. This
            // class never derives one from another.
            return ServiceManager.getService().getHeadingDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the compass heading data.
     *
     * @return the compass heading data
     *
     * @throws GarminServiceException
     */
    public static float getCompassHeadingDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getCompassHeadingDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the turn data.
     *
     * @return the turn data
     *
     * @throws GarminServiceException
     */
    public static float getTurnDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getTurnDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the odometer data.
     *
     * @return the odometer data
     *
     * @throws GarminServiceException
     */
    public static float getOdometerDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getOdometerDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the velocity made good data.
     *
     * @return the velocity made good data
     *
     * @throws GarminServiceException
     */
    public static float getVelocityMadeGoodDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getVelocityMadeGoodDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the waypoint name at destination data.
     *
     * @return the waypoint name at destination data
     *
     * @throws GarminServiceException
     */
    public static String getWaypointAtDestDataFieldValue() throws GarminServiceException
    {
        try
        {
            // The string is passed through unchanged, so a null from the service reaches the
            // caller as null.
            return ServiceManager.getService().getWaypointAtDestDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the waypoint name at next data.
     *
     * @return the waypoint name at next data
     *
     * @throws GarminServiceException
     */
    public static String getWaypointAtNextDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getWaypointAtNextDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the vertical distance to destination data.
     *
     * @return the vertical distance to destination data
     *
     * @throws GarminServiceException
     */
    public static float getVerticalDistToDestDataFieldValue() throws GarminServiceException
    {
        try
        {
            // This is separate from getVerticalDistToNextDataFieldValue. Each is fetched
            // independently.
            return ServiceManager.getService().getVerticalDistToDestDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the vertical distance to next data.
     *
     * @return the vertical distance to next data
     *
     * @throws GarminServiceException
     */
    public static float getVerticalDistToNextDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getVerticalDistToNextDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the vertical speed to destination data.
     *
     * @return the vertical speed to destination data
     *
     * @throws GarminServiceException
     */
    public static float getVerticalSpeedToDestDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getVerticalSpeedToDestDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the elevation above ground data.
     *
     * @return the elevation above ground data
     *
     * @throws GarminServiceException
     */
    public static float getElevationAboveGroundDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getElevationAboveGroundDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the track distance data.
     *
     * @return the track distance data
     *
     * @throws GarminServiceException
     */
    public static float getTrackDistanceDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getTrackDistanceDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }

    /**
     * Retrieves the GPS heading data.
     *
     * @return the GPS heading data
     *
     * @throws GarminServiceException
     */
    public static float getGpsHeadingDataFieldValue() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getGpsHeadingDataFieldValue();
        }
        catch (RemoteException ex)
        {
            throw new GarminServiceException(ex);
        }
    }
}
