package com.garmin.android.gal.service;

import com.garmin.android.gal.objs.GarminServiceException;

/**
 * Class used for storing a reference to the garmin service in one place
 * since it can be used by multiple classes.
 * Stores a reference to an IGarminOsService for future access.
 */
public class ServiceManager
{
  /**
   * Static, so one reference is shared process-wide; it is null until setService is called.
   */
  private static IGarminOsService mService;

  public static void setService(IGarminOsService service)
  {
    mService = service;
  }

  /**
   * Throws instead of returning null, so every caller has to handle GarminServiceException when no
   * service has been set.
   */
  public static IGarminOsService getService() throws GarminServiceException
  {
    if (mService != null)
    {
      return mService;
    }

    throw new GarminServiceException();
  }
}
