package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.VehicleIcon;
import com.garmin.android.gal.service.ServiceManager;

import java.util.concurrent.Callable;

/**
 * Provides an interface for vehicle icon data.
 */
public class VehicleIconManager
{
   /**
    * Gets a single frame of a vehicle icon.
    *
    * @param aFileName: Path and name of the file to read
    * @param aFrameNum: Frame Number to get
    */
   public static AsyncTask<VehicleIcon> getSingleFrame(final String aFileName, final int aFrameNum)
   {
      Callable<VehicleIcon> callable = new Callable<VehicleIcon>()
      {
         @Override
         public VehicleIcon call()
         {
            // call() catches both service exceptions itself. A failure therefore completes the
            // task with a null icon rather than an exception.
            VehicleIcon icon = null;
            try {
               icon = ServiceManager.getService().getSingleFrame(aFileName, aFrameNum);
            }
            catch (RemoteException e) { e.printStackTrace(); }
            catch (GarminServiceException e) { e.printStackTrace(); }

            return icon;
         }
      };

      return new AsyncTask<VehicleIcon>(callable, null/*handler*/);
   }

   /**
    * Gets an array of vehicle icons
    *
    * @param aFilename: File to read from disk
    * @return all of the frames from the icon file.
    */
   public static AsyncTask<VehicleIcon[]> getAllFrames(final String aFilename)
   {
      Callable<VehicleIcon[]> callable = new Callable<VehicleIcon[]>()
      {
         @Override
         public VehicleIcon[] call()
         {
            // On failure the result is a null array, not an empty one. Callers must check for null
            // before reading frames.
            VehicleIcon[] icons = null;
            try {
               icons = ServiceManager.getService().getAllFrames(aFilename);
            }
            catch (RemoteException e) { e.printStackTrace(); }
            catch (GarminServiceException e) { e.printStackTrace(); }

            return icons;
         }
      };

      return new AsyncTask<VehicleIcon[]>(callable, null/*handler*/);
   }
}
