/*
 * Forwards user-data requests to the service from ServiceManager.getService(). Any RemoteException
 * or GarminServiceException is printed and swallowed, so callers get a fallback instead: nothing
 * for sync, -1 for the flog index, 0 for a size. getImportedSize chooses one of four size queries
 * using the TYPE_ constants.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

/**
 * UserDataManager provides an interface to device user data activities.
 */
public class UserDataManager
{
   /**
    * These equal the lowest and highest TYPE_ values below, so looping from MIN_TYPE to MAX_TYPE
    * inclusive covers all four types.
    */
   public static final int MIN_TYPE = 0;
   public static final int MAX_TYPE = 3;

   public static final int TYPE_WAYPOINTS = 0;
   public static final int TYPE_GEOCACHES = 1;
   public static final int TYPE_TRACKS = 2;
   public static final int TYPE_ROUTES = 3;

   /**
    * Syncs up the user data
    */
   public static void sync()
   {
      try {
         ServiceManager.getService().userDataSync();
      }
      catch (RemoteException  e) { e.printStackTrace(); }
      catch (GarminServiceException e) { e.printStackTrace(); }
   }

   /**
    * Gets the last imported flog index
    * @return flog idx, or -1 if it could not be retrieved
    */
   public static int getLastImportedFlogIdx()
   {
      // Stays -1 if the call throws, which keeps failure distinct from a real index such as 0.
      int flog_idx = -1;
      try {
         flog_idx = ServiceManager.getService().getLastImportedFlogIdx();
      }
      catch (RemoteException  e) { e.printStackTrace(); }
      catch (GarminServiceException e) { e.printStackTrace(); }
      return flog_idx;
   }

   /**
    * @return size of the imported data type
    */
   public static int getImportedSize(int aType)
   {
      // Stays 0 when the type is outside 0..3 or the service call throws, so both look like an
      // empty import. For example, getImportedSize(4) takes the default branch and returns 0
      // without calling the service.
      int size = 0;
      switch (aType)
      {
         case TYPE_WAYPOINTS:
            try {
               size = ServiceManager.getService().getImportedWaypointSize();
            } catch (RemoteException e) {
               e.printStackTrace();
            } catch (GarminServiceException e) {
               e.printStackTrace();
            }
            break;
         case TYPE_GEOCACHES:
            try {
               size = ServiceManager.getService().getImportedGeocacheSize();
            } catch (RemoteException e) {
               e.printStackTrace();
            } catch (GarminServiceException e) {
               e.printStackTrace();
            }
            break;
         case TYPE_TRACKS:
            try {
               size = ServiceManager.getService().getImportedTrackSize();
            } catch (RemoteException e) {
               e.printStackTrace();
            } catch (GarminServiceException e) {
               e.printStackTrace();
            }
            break;
         case TYPE_ROUTES:
            try {
               size = ServiceManager.getService().getImportedRouteSize();
            } catch (RemoteException e) {
               e.printStackTrace();
            } catch (GarminServiceException e) {
               e.printStackTrace();
            }
            break;
         default:
            break;
      }

      return size;
   }

   /**
    * A private constructor keeps this static-only class from being instantiated.
    */
   private UserDataManager()
   {
   }
}
